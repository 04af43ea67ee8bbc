package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

/**
 * Holds a flat list of stock rows. Each row gives the company name and code, an int attention
 * degree, and four doubles: buying amount, buy number, net inflow and turnover rate.
 */
public class DdbBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String company_name;
        private String company_code;
        private int attention_degree;
        /**
         * The numeric fields are primitives, so a key missing from the JSON reads as 0 or 0.0. It
         * never reads as null, and a missing value can't be told from a real zero.
         */
        private double buying_amount;
        private double buy_number;
        private double net_inflow;
        private double turnover_rate;

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_code() {
            return company_code;
        }

        public int getAttention_degree() {
            return attention_degree;
        }

        public double getBuying_amount() {
            return buying_amount;
        }

        public double getBuy_number() {
            return buy_number;
        }

        public double getNet_inflow() {
            return net_inflow;
        }

        public double getTurnover_rate() {
            return turnover_rate;
        }
    }
}
