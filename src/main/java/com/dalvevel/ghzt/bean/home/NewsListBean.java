/*
 * Holds one news entry's fields for display in a list driven by the adapter library's multi-item
 * support. Values arrive through the setters and leave through the getters unchanged, except
 * getFinallyAttention, which normalises its text before returning it. getItemType reports a fixed
 * type of 0, so every instance shares one view type.
 */
package com.dalvevel.ghzt.bean.home;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsListBean implements MultiItemEntity {

    private String id;
    private String title;
    private String image;
    /**
     * releaseTime and collectionTime are primitive longs that read 0 until set, and their getters
     * do no formatting.
     */
    private long releaseTime;
    private String dataSource;
    private String author;
    private String content;
    private String summary;
    /**
     * Like attentionUpdateTime, industryCode, companyName, createTime, companyCode and aboutPic,
     * this field is typed Object, so its getter returns whatever was stored with no conversion and
     * callers must check or cast the value before using it.
     */
    private Object pdf;
    private String keyWord;
    private String attention;
    private Object attentionUpdateTime;
    private String industryName;
    private Object industryCode;
    private Object companyName;
    private Object createTime;
    private Object companyCode;
    private String attention48;
    /**
     * lastSort and nowSort are primitive ints, so an entry whose values were never set reads 0 for
     * both rather than null.
     */
    private int lastSort;
    private int nowSort;
    private Object aboutPic;
    private String hsId;

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    private String type1;
    private long collectionTime;
    private String sitename;

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    /**
     * Despite the is prefix this returns the raw int, not a boolean, so callers compare it
     * themselves; an entry never marked reads 0.
     */
    public int isIsreaded() {
        return isreaded;
    }

    public void setIsreaded(int isreaded) {
        this.isreaded = isreaded;
    }

    private int isreaded; // 是否已读
    private String finallyAttention;

    /**
     * Returns the stored text cut at its first dot, or "0" when the text is null or empty, so a
     * missing value shows as 0 instead of null. For example, "123.45" gives "123", "1.2.3" gives
     * "1", and "88" comes back as is.
     */
    public String getFinallyAttention() {
        if (!TextUtils.isEmpty(finallyAttention)) {
            if (finallyAttention.contains(".")){
                // split takes a regular expression, so the dot is escaped; an unescaped "." would
                // match every character and no whole-number part would come back.
                return finallyAttention.split("\\.")[0];
            }
            return finallyAttention;
        }else{
            return "0";
        }
    }

    public void setFinallyAttention(String finallyAttention) {
        this.finallyAttention = finallyAttention;
    }

    public String getHsId() {
        return hsId;
    }

    public void setHsId(String hsId) {
        this.hsId = hsId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Object getPdf() {
        return pdf;
    }

    public void setPdf(Object pdf) {
        this.pdf = pdf;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public Object getAttentionUpdateTime() {
        return attentionUpdateTime;
    }

    public void setAttentionUpdateTime(Object attentionUpdateTime) {
        this.attentionUpdateTime = attentionUpdateTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public Object getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(Object industryCode) {
        this.industryCode = industryCode;
    }

    public Object getCompanyName() {
        return companyName;
    }

    public void setCompanyName(Object companyName) {
        this.companyName = companyName;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(Object companyCode) {
        this.companyCode = companyCode;
    }

    public String getAttention48() {
        return attention48;
    }

    public void setAttention48(String attention48) {
        this.attention48 = attention48;
    }

    public int getLastSort() {
        return lastSort;
    }

    public void setLastSort(int lastSort) {
        this.lastSort = lastSort;
    }

    public int getNowSort() {
        return nowSort;
    }

    public void setNowSort(int nowSort) {
        this.nowSort = nowSort;
    }

    public Object getAboutPic() {
        return aboutPic;
    }

    public void setAboutPic(Object aboutPic) {
        this.aboutPic = aboutPic;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Always 0 here, unlike MarketFragementBean, which returns a type chosen per instance, so a
     * multi-type adapter showing these entries finds each under view type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
