/*
 * Holds the detail record of one report as a mutable bean whose accessors store and return each
 * field unchanged. It mirrors most of the report list entry's fields but differs in a few places:
 * content is a String here, hsId is an Object, type4 and collectionTime are extra, and there is no
 * item type or read flag. Unlike the list entry, getFinallyAttention here applies no defaulting or
 * trimming, so callers get null, empty or decimal text exactly as stored.
 */
package com.dalvevel.ghzt.bean.news;

public class YanBaoDetailBean {

    /**
     * id : 13cf3bbc1a4c4c6099d92eeee97888ad
     * title : 雅克科技：黄磷扩产提供充足弹药，半导体、综合气、锗加速打开
     * releaseTime : 1620057600
     * dataSource : 浙商证券
     * content :
     * summary :
     * pdf : static/research/20210504/13cf3bbc1a4c4c6099d92eeee97888ad.pdf
     * keyWord : 雅克科技
     * attention : 61
     * attentionUpdateTime : 2021-05-12 10:33:25
     * industryName : 电子化学品|电子化学品
     * industryCode : 610502
     * companyName : 雅克科技
     * createTime : 1620123332000
     * companyCode : 002409
     * attention48 : 2
     * lastSort : 13
     * nowSort : 13
     * aboutPic : null
     * finallyAttention : 58
     * hsId : d62126ebea814e0697e0cdb86cbdb27d
     * collectionTime : 1629013342435
     */

    private String id;
    private String title;
    /**
     * releaseTime and createTime are longs returned as set, with no unit conversion.
     */
    private long releaseTime;
    private String dataSource;
    private String author;
    /**
     * Typed String here, so a JSON string value binds directly; the list entry keeps the same
     * field as Object.
     */
    private String content;
    private String summary;
    private String pdf;
    /**
     * Untyped and absent from the sample above; callers must check its runtime type before use.
     */
    private Object type4;
    private String keyWord;
    private String attention;
    /**
     * The sample shows this as formatted date text, while the field is Object, so nothing here
     * parses it into a time.
     */
    private Object attentionUpdateTime;
    private String industryName;
    private Object industryCode;
    private Object companyName;
    private long createTime;
    /**
     * Nothing in this class assigns it; without field-level deserialization getCollectionTime
     * returns 0.
     */
    private long collectionTime;
    private Object companyCode;
    private String attention48;
    private Object lastSort;
    private Object nowSort;
    private Object aboutPic;
    private String finallyAttention;
    /**
     * Object here rather than String as in the list entry, so callers need a cast or toString to
     * compare ids.
     */
    private Object hsId;
    /**
     * sitename and pdfUrl are not in the sample above and, like the rest, pass through unchanged.
     */
    private String sitename;
    private String pdfUrl;

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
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

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public Object getType4() {
        return type4;
    }

    public void setType4(Object type4) {
        this.type4 = type4;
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

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the raw long; it is 0 if the field was never filled.
     */
    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCreateTime(long createTime) {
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

    public Object getLastSort() {
        return lastSort;
    }

    public void setLastSort(Object lastSort) {
        this.lastSort = lastSort;
    }

    public Object getNowSort() {
        return nowSort;
    }

    public void setNowSort(Object nowSort) {
        this.nowSort = nowSort;
    }

    public Object getAboutPic() {
        return aboutPic;
    }

    public void setAboutPic(Object aboutPic) {
        this.aboutPic = aboutPic;
    }

    /**
     * Returns the raw text: null stays null and "58.5" stays "58.5", so code that shows both beans
     * must normalize it itself if it wants the list entry's "0" default and whole-number form.
     */
    public String getFinallyAttention() {
        return finallyAttention;
    }

    public void setFinallyAttention(String finallyAttention) {
        this.finallyAttention = finallyAttention;
    }

    public Object getHsId() {
        return hsId;
    }

    public void setHsId(Object hsId) {
        this.hsId = hsId;
    }
}
