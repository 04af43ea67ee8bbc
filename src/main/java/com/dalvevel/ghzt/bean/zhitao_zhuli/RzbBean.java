package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

/**
 * Holds stock rows under data.rows, like LgtBean. Each row has the company name and code, an int
 * attention degree and three doubles: today_fb, fb_increment and a seven-day net increase.
 */
public class RzbBean {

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
            /**
             * A key absent from the response leaves these doubles at 0.0, not null, so a missing
             * value can't be told apart from a real zero. A null data or rows level still has to
             * be checked first.
             */
            private double today_fb;
            private double fb_increment;
            private double day7_net_increase;
            private int attention_degree;

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_code() {
                return company_code;
            }

            public double getToday_fb() {
                return today_fb;
            }

            public double getFb_increment() {
                return fb_increment;
            }

            public double getDay7_net_increase() {
                return day7_net_increase;
            }

            public int getAttention_degree() {
                return attention_degree;
            }
        }
    }
}
