package com.dalvevel.ghzt.bean.zhitao_zhuli;

import java.util.List;

/**
 * Holds two separate lists, buy and sale. Each row names a sales department and a money amount,
 * and the two row types differ only in the amount field, bmoney or smoney.
 */
public class MrbTopBean {

    private List<BuyBean> buy;
    /**
     * Either list is null when its key is missing from the JSON, so each is checked on its own.
     */
    private List<SaleBean> sale;

    public List<BuyBean> getBuy() {
        return buy;
    }

    public List<SaleBean> getSale() {
        return sale;
    }

    public static class BuyBean {

        private String sales_department_name;
        private double bmoney;

        public String getSales_department_name() {
            return sales_department_name;
        }

        public double getBmoney() {
            return bmoney;
        }
    }

    public static class SaleBean {

        private String sales_department_name;
        private double smoney;

        public String getSales_department_name() {
            return sales_department_name;
        }

        public double getSmoney() {
            return smoney;
        }
    }
}
