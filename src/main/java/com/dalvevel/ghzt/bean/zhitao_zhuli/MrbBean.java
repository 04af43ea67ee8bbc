package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

/**
 * Holds a flat rows list as DdbBean does, with fewer columns: the company name and code, an int
 * attention degree and a double net inflow.
 */
public class MrbBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String company_name;
        private String company_code;
        private int attention_degree;
        private double net_inflow;

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_code() {
            return company_code;
        }

        public int getAttention_degree() {
            return attention_degree;
        }

        public double getNet_inflow() {
            return net_inflow;
        }
    }
}
