/*
 * Holds one stock's basic indicator figures plus a nested company record, exposed through plain
 * getters and setters that store and return values unchanged. Unlike GuBenBean it does not
 * implement MultiItemEntity, so it cannot be handed to a BaseMultiItemQuickAdapter as an item.
 * Each setter overwrites a single field, so callers fill and read an instance in any order, and no
 * field depends on another.
 */
package com.dalvevel.ghzt.ui.activity.market.bean;

/**
 * Description: k线详情的基本指标
 */
public class NewIndexBean {

    private String id;
    /**
     * This is a separate nested class from GuBenBean.MarketCompanyBean despite having the same
     * fields, so a company record from one bean cannot be assigned to the other.
     */
    private MarketCompanyBean marketCompany;
    /**
     * Share counts are long, so they hold whole numbers only; a fractional value has to be rounded
     * or cast by the caller before it is set, and an unset count reads as 0.
     */
    private long totalshare;
    private long liqashare;
    /**
     * The ratio and growth figures are doubles that default to 0.0, which cannot be told apart
     * from a reported zero; no sign or range is enforced.
     */
    private double peRatios;
    private double pb;
    private double epsNew;
    private double bpsNew;
    private double grTTM;
    private double yoygr;
    private double niTTM;
    private double yoyni;
    private double grossMarginTTM;
    private double nroa;
    private double roewa;
    private double liabilityToAsset;
    /**
     * mv is a double while aliqMV is a long, so comparing them needs a cast, and a value for
     * setAliqMV must already be a whole number.
     */
    private double mv;
    private long aliqMV;
    /**
     * Stored as the raw string it was given; no parsing or format check happens here.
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

    /**
     * Getters return the stored primitive directly, with no unit conversion between the long share
     * counts and the double market values.
     */
    public long getTotalshare() {
        return totalshare;
    }

    public void setTotalshare(long totalshare) {
        this.totalshare = totalshare;
    }

    public long getLiqashare() {
        return liqashare;
    }

    public void setLiqashare(long liqashare) {
        this.liqashare = liqashare;
    }

    public double getPeRatios() {
        return peRatios;
    }

    public void setPeRatios(double peRatios) {
        this.peRatios = peRatios;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public double getEpsNew() {
        return epsNew;
    }

    public void setEpsNew(double epsNew) {
        this.epsNew = epsNew;
    }

    public double getBpsNew() {
        return bpsNew;
    }

    public void setBpsNew(double bpsNew) {
        this.bpsNew = bpsNew;
    }

    public double getGrTTM() {
        return grTTM;
    }

    public void setGrTTM(double grTTM) {
        this.grTTM = grTTM;
    }

    public double getYoygr() {
        return yoygr;
    }

    public void setYoygr(double yoygr) {
        this.yoygr = yoygr;
    }

    public double getNiTTM() {
        return niTTM;
    }

    public void setNiTTM(double niTTM) {
        this.niTTM = niTTM;
    }

    public double getYoyni() {
        return yoyni;
    }

    public void setYoyni(double yoyni) {
        this.yoyni = yoyni;
    }

    public double getGrossMarginTTM() {
        return grossMarginTTM;
    }

    public void setGrossMarginTTM(double grossMarginTTM) {
        this.grossMarginTTM = grossMarginTTM;
    }

    public double getNroa() {
        return nroa;
    }

    public void setNroa(double nroa) {
        this.nroa = nroa;
    }

    public double getRoewa() {
        return roewa;
    }

    public void setRoewa(double roewa) {
        this.roewa = roewa;
    }

    public double getLiabilityToAsset() {
        return liabilityToAsset;
    }

    public void setLiabilityToAsset(double liabilityToAsset) {
        this.liabilityToAsset = liabilityToAsset;
    }

    public double getMv() {
        return mv;
    }

    public void setMv(double mv) {
        this.mv = mv;
    }

    public long getAliqMV() {
        return aliqMV;
    }

    public void setAliqMV(long aliqMV) {
        this.aliqMV = aliqMV;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Every field except id is Object, so readers must check the type and cast at runtime, and
     * they get null for anything never set.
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
