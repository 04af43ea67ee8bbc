package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

/**
 * Holds one page of bought-stock rows plus maxPage, the number of pages. Each row has the buy time
 * as text, company name and id, buy money, buyNum, and two doubles named a10day and a10di.
 */
public class ZlnSubListBean {

    /**
     * This is 0 when the key is absent, which a pager comparing page numbers against it would
     * treat as no further pages.
     */
    private int maxPage;
    private List<RowsBean> rows;

    public int getMaxPage() {
        return maxPage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String buyTime;
        private String companyName;
        private String companyId;
        private double buyMoney;
        private double a10day;
        private double a10di;
        private int buyNum;

        public String getBuyTime() {
            return buyTime;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public double getBuyMoney() {
            return buyMoney;
        }

        public double getA10day() {
            return a10day;
        }

        public double getA10di() {
            return a10di;
        }

        public int getBuyNum() {
            return buyNum;
        }
    }
}
