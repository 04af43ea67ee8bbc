/*
 * Holds a list of company rows under a data object. Each row gives a company's name and code, an
 * attention degree, its new price, today's applies value and turnover rate. Everything is
 * read-only: an absent number parses to 0, and an absent object, list or string stays null.
 * Callers must therefore check data and rows before iterating.
 */
package com.dalvevel.ghzt.bean.company;

import java.util.List;

public class QsbBean {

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
            private double newPrice;
            private double today_applies;
            private double today_turnover_rate;

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_code() {
                return company_code;
            }

            public int getAttention_degree() {
                return attention_degree;
            }

            public double getNewPrice() {
                return newPrice;
            }

            public double getToday_applies() {
                return today_applies;
            }

            public double getToday_turnover_rate() {
                return today_turnover_rate;
            }
        }
    }
}
