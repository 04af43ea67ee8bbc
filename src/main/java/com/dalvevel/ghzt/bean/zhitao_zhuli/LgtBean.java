/*
 * Holds stock rows one level deeper than DdbBean, under data.rows. Each row has the company name
 * and code, an int attention degree, and two doubles: net increase and its seven-day form.
 */
package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

public class LgtBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String company_name;
            private String company_code;
            private int attention_degree;
            /**
             * If the JSON lacks data or rows, getData or getRows returns null, so callers check
             * both levels before iterating.
             */
            private double net_increase;
            private double day7_net_increase;

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_code() {
                return company_code;
            }

            public int getAttention_degree() {
                return attention_degree;
            }

            public double getNet_increase() {
                return net_increase;
            }

            public double getDay7_net_increase() {
                return day7_net_increase;
            }
        }
    }
}
