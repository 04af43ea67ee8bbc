/*
 * Holds one stock's share-structure figures plus a nested company record, exposed through plain
 * getters and setters with no validation or derived values. It implements MultiItemEntity with a
 * fixed type of 0, so a BaseMultiItemQuickAdapter that registers a layout for type 0 can list it
 * directly. Every setter just overwrites its own field, so an instance is a mutable snapshot that
 * callers fill and read in any order.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: k线详情的基本信息
 */
public class GuBenBean implements MultiItemEntity {

    private String id;
    /**
     * This nested company record is a different class from the identically shaped one in
     * NewIndexBean, so a record cannot be passed between the two beans without copying it field by
     * field.
     */
    private MarketCompanyBean marketCompany;
    /**
     * The share and percentage figures are primitive doubles, so an unset value reads as 0.0 and
     * cannot be told apart from a real zero; nothing here checks their scale or that the parts add
     * up to a total.
     */
    private double totalRestrictedShare;
    private double nonLiqPct;
    private double freeLiqShare;
    private double liqPct;
    private double totalShare;
    private double totalSharePct;
    private double liqAShare;
    private double liqAPct;
    private double restrictedAShare;
    private double restrictedAPct;
    /**
     * Kept as the raw string it was set with; no date parsing or format check happens in this
     * class.
     */
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MarketCompanyBean getMarketCompany() {
        return marketCompany;
    }

    public void setMarketCompany(MarketCompanyBean marketCompany) {
        this.marketCompany = marketCompany;
    }

    public double getTotalRestrictedShare() {
        return totalRestrictedShare;
    }

    public void setTotalRestrictedShare(double totalRestrictedShare) {
        this.totalRestrictedShare = totalRestrictedShare;
    }

    public double getNonLiqPct() {
        return nonLiqPct;
    }

    public void setNonLiqPct(double nonLiqPct) {
        this.nonLiqPct = nonLiqPct;
    }

    public double getFreeLiqShare() {
        return freeLiqShare;
    }

    public void setFreeLiqShare(double freeLiqShare) {
        this.freeLiqShare = freeLiqShare;
    }

    public double getLiqPct() {
        return liqPct;
    }

    public void setLiqPct(double liqPct) {
        this.liqPct = liqPct;
    }

    public double getTotalShare() {
        return totalShare;
    }

    public void setTotalShare(double totalShare) {
        this.totalShare = totalShare;
    }

    public double getTotalSharePct() {
        return totalSharePct;
    }

    public void setTotalSharePct(double totalSharePct) {
        this.totalSharePct = totalSharePct;
    }

    public double getLiqAShare() {
        return liqAShare;
    }

    public void setLiqAShare(double liqAShare) {
        this.liqAShare = liqAShare;
    }

    public double getLiqAPct() {
        return liqAPct;
    }

    public void setLiqAPct(double liqAPct) {
        this.liqAPct = liqAPct;
    }

    public double getRestrictedAShare() {
        return restrictedAShare;
    }

    public void setRestrictedAShare(double restrictedAShare) {
        this.restrictedAShare = restrictedAShare;
    }

    public double getRestrictedAPct() {
        return restrictedAPct;
    }

    public void setRestrictedAPct(double restrictedAPct) {
        this.restrictedAPct = restrictedAPct;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Always 0, so every instance maps to whatever layout the adapter registers for type 0;
     * showing these in a second row style would need a different number here.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Only id is typed; the other fields are plain Object, so callers must check the type and cast
     * at runtime, and they get null when a value was never set.
     */
    public static class MarketCompanyBean {

        private String id;
        private Object companyCode;
        private Object companyName;
        private Object isHighTransfer;
        private Object isIndustryLeader;
        private Object attentionDegree;
        private Object updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(Object companyCode) {
            this.companyCode = companyCode;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getIsHighTransfer() {
            return isHighTransfer;
        }

        public void setIsHighTransfer(Object isHighTransfer) {
            this.isHighTransfer = isHighTransfer;
        }

        public Object getIsIndustryLeader() {
            return isIndustryLeader;
        }

        public void setIsIndustryLeader(Object isIndustryLeader) {
            this.isIndustryLeader = isIndustryLeader;
        }

        public Object getAttentionDegree() {
            return attentionDegree;
        }

        public void setAttentionDegree(Object attentionDegree) {
            this.attentionDegree = attentionDegree;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
