/*
 * Carries one report list entry and tells a multi-type RecyclerView adapter which row layout to
 * use. Most fields are stored and returned unchanged through plain accessors. There are two
 * exceptions: getItemType returns the type given to the constructor or to setType, and
 * getFinallyAttention normalizes its text before returning it. Since the only constructor takes
 * the type, every instance built in code starts with an explicit item type.
 */
package com.dalvevel.ghzt.bean.news;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReportBean implements MultiItemEntity {

    /**
     * id : eadc1703a648459c927db696cd6b8224
     * title : 挖机：景气拐点显现，量价齐升
     * releaseTime : 1619788800
     * dataSource : 信达证券
     * content : null
     * summary : null
     * pdf : static/research/20210430/eadc1703a648459c927db696cd6b8224.pdf
     * keyWord : null
     * attention : 0
     * attentionUpdateTime : null
     * industryName : 挖掘机|工程机械
     * industryCode : null
     * companyName : null
     * createTime : 1619797833000
     * companyCode : null
     * attention48 : 1
     * lastSort : 0
     * nowSort : 0
     * aboutPic : null
     * finallyAttention : 0
     * hsId : null
     */

    private String id;
    private String title;
    /**
     * releaseTime and createTime are longs kept exactly as set; no unit conversion or formatting
     * happens here.
     */
    private long releaseTime;
    private String dataSource;
    private String author;
    /**
     * Fields typed Object keep whatever the deserializer or caller supplies, so callers must check
     * the runtime type, or null, before casting.
     */
    private Object content;
    private String summary;
    private String pdf;
    private String keyWord;
    private String attention;
    private Object attentionUpdateTime;
    private String industryName;
    private Object industryCode;
    private Object companyName;
    private long createTime;
    private Object companyCode;
    private String attention48;
    private Object lastSort;
    private Object nowSort;
    private Object aboutPic;
    private String finallyAttention;
    private String hsId;
    /**
     * sitename and pdfUrl are extra fields not in the sample above, stored and returned unchanged.
     */
    private String sitename;
    private String pdfUrl;
    /**
     * Not part of the sample payload above; it is the value getItemType returns and is set by the
     * constructor or setType.
     */
    private int type;
    /**
     * An int read back through isIsreaded, despite the boolean-style name.
     */
    private int isreaded;

    /**
     * The required type becomes the adapter item type; there is no no-argument constructor in this
     * class.
     */
    public ReportBean(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    /**
     * Returns the stored int as is, 0 when never set; it does not reduce it to a boolean.
     */
    public int isIsreaded() {
        return isreaded;
    }

    public void setIsreaded(int isreaded) {
        this.isreaded = isreaded;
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

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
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
     * Returns "0" when the value is null or empty. Otherwise, if it contains a dot, only the text
     * before the first dot is returned, so "58.7" gives "58" and "-3.9" gives "-3" (truncation, no
     * rounding). A value without a dot, such as "61", is returned unchanged. The stored field
     * itself is never altered.
     */
    public String getFinallyAttention() {
        return TextUtils.isEmpty(finallyAttention) ? "0" : finallyAttention.contains(".") ? finallyAttention.split("\\.")[0] : finallyAttention;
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

    @Override
    public int getItemType() {
        return type;
    }

}
