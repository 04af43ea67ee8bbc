package com.dalvevel.ghzt.bean.zhitao_zhuli;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Holds buying offices under data.rows, shaped for an expandable multi-type list. A RowsBean is a
 * level-0 group row of item type 1, and MarketCompanyIdBean is the item type 2 under it. The JSON
 * gives each office a list of SalesDepartmentBuyStockListBean wrappers, but the expandable base
 * holds MarketCompanyIdBean. Nothing here fills the sub-items from that list, so they stay empty
 * until code adds each marketCompanyId.
 */
public class ZlbBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * A buying office: group row (type 1) of the expandable list; its bought stocks are the child rows.
         * no is its place in the list, set on the page.
         */
        public static class RowsBean extends AbstractExpandableItem<RowsBean.SalesDepartmentBuyStockListBean.MarketCompanyIdBean> implements MultiItemEntity {

            private String orgId;
            private String orgName;
            private double a10di;
            private int no;
            /**
             * These are the wrappers as parsed; each one holds its stock in marketCompanyId, which
             * is what the expandable sub-item list takes.
             */
            private List<SalesDepartmentBuyStockListBean> salesDepartmentBuyStockList;

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public double getA10di() {
                return a10di;
            }

            public int getNo() {
                return no;
            }

            public void setNo(int no) {
                this.no = no;
            }

            public List<SalesDepartmentBuyStockListBean> getSalesDepartmentBuyStockList() {
                return salesDepartmentBuyStockList;
            }

            @Override
            public int getItemType() {
                // Type 1 picks the group layout in a multi-type adapter and must stay different
                // from the 2 that MarketCompanyIdBean returns, or the two rows would share a
                // layout.
                return 1;
            }

            @Override
            public int getLevel() {
                // Level 0 marks this as a top-level row for the adapter's expand and collapse.
                return 0;
            }

            public static class SalesDepartmentBuyStockListBean {

                private MarketCompanyIdBean marketCompanyId;

                public MarketCompanyIdBean getMarketCompanyId() {
                    return marketCompanyId;
                }

                /**
                 * A stock bought (type 2, child row).
                 */
                public static class MarketCompanyIdBean implements MultiItemEntity {

                    private String id;
                    private String companyName;

                    public String getId() {
                        return id;
                    }

                    public String getCompanyName() {
                        return companyName;
                    }

                    @Override
                    public int getItemType() {
                        return 2;
                    }
                }
            }
        }
    }
}
