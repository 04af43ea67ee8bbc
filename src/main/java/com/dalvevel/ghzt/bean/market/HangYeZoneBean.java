/*
 * Extends the inherited quote fields with a three-day percent change and change-hands value, a
 * headShare string, and mv and liqMv. Being an IndexBean.DataBean, it is also a MultiItemEntity,
 * and its row type comes from the inherited type field.
 */
package com.dalvevel.ghzt.bean.market;

/**
 * The quote of an industry group: the index quote fields and the group.
 */
public class HangYeZoneBean extends IndexBean.DataBean {

    /**
     * Null when the parsed data has no industryGroups object. Check it before reading the group's
     * name or code.
     */
    private IndustryGroupsBean industryGroups;
    private double day3PctChange;
    private String headShare;
    private double day3ChangeHands;
    private double mv;
    private double liqMv;

    public IndustryGroupsBean getIndustryGroups() {
        return industryGroups;
    }

    public double getDay3PctChange() {
        return day3PctChange;
    }

    public String getHeadShare() {
        return headShare;
    }

    public double getDay3ChangeHands() {
        return day3ChangeHands;
    }

    public double getMv() {
        return mv;
    }

    public double getLiqMv() {
        return liqMv;
    }

    /**
     * Identifies the industry group by id, name and code, all read-only.
     */
    public static class IndustryGroupsBean {

        private String id;
        private String groupsName;
        private String groupsCode;

        public String getId() {
            return id;
        }

        public String getGroupsName() {
            return groupsName;
        }

        public String getGroupsCode() {
            return groupsCode;
        }
    }
}
