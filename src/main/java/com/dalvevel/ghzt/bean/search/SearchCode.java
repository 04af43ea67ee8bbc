/*
 * Holds one company search result as a mutable bean. Each field has a getter and setter that pass
 * the value through unchanged. The flags arrive in mixed forms (an int, two Strings and a
 * boolean), so callers must test each in its own way.
 */
package com.dalvevel.ghzt.bean.search;

public class SearchCode {
    /**
     * id : d3ebc2ce4f904dc45a8ca911e2a2d0d0c065d981
     * companyCode : 601001
     * companyName : 大同煤业
     * updateTime : null
     * attentionDegree : null
     * isOptional : 0
     */


    private String id;
    private String companyCode;
    private String companyName;
    private Object updateTime;
    private Object attentionDegree;
    /**
     * An int flag read through getIsOptional; it is 0 when never set.
     */
    private int isOptional;
    /**
     * Not in the sample above; it is a plain int that defaults to 0.
     */
    private int maxPage;

    private String isIndustryLeader;  // 是否为行业龙头
    private String isHighTransfer;  // 是否高送转
    /**
     * The boolean accessors are isAdd and setAdd, not getIsAdd, which matters for any tool that
     * maps properties by accessor name.
     */
    private boolean isAdd;

    public int getIsOptional() {
        return isOptional;
    }

    public void setIsOptional(int isOptional) {
        this.isOptional = isOptional;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * The parameter is named add, so the bare assignment needs no this qualifier.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getIsHighTransfer() {
        return isHighTransfer;
    }

    public void setIsHighTransfer(String isHighTransfer) {
        this.isHighTransfer = isHighTransfer;
    }

    public Object getAttentionDegree() {
        return attentionDegree;
    }

    public void setAttentionDegree(Object attentionDegree) {
        this.attentionDegree = attentionDegree;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsIndustryLeader() {
        return isIndustryLeader;
    }

    public void setIsIndustryLeader(String isIndustryLeader) {
        this.isIndustryLeader = isIndustryLeader;
    }
}
