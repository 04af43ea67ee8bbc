/*
 * Holds parsed rows, each pairing a ZX industry group with its price, percent change and main net
 * inflow. There are no setters, so these values can only be filled by reflection, such as a JSON
 * mapper matching field names. An absent number reads as 0.
 */
package com.dalvevel.ghzt.bean;

import java.util.List;

public class ZjbBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private ZxIndustryGroupsBean zxIndustryGroups;
        private double price;
        private double pctChange;
        private double mainNetInflow;

        public ZxIndustryGroupsBean getZxIndustryGroups() {
            return zxIndustryGroups;
        }

        public double getPrice() {
            return price;
        }

        public double getPctChange() {
            return pctChange;
        }

        public double getMainNetInflow() {
            return mainNetInflow;
        }

        /**
         * Identifies the group by its name and code. Either is null when missing from the data.
         */
        public static class ZxIndustryGroupsBean {

            private String groupsName;
            private String groupsCode;

            public String getGroupsName() {
                return groupsName;
            }

            public String getGroupsCode() {
                return groupsCode;
            }
        }
    }
}
