/*
 * Row model for a multi-type list whose getItemType returns the stored type; the class defines the
 * codes TIYAN, TITLE and CONTENT for it. Each instance carries an industry grouping name, total
 * attention, a list of InformationListBean entries, two position fields and a count string. No
 * rule in the class ties any of these to a particular type. The nested InformationListBean holds
 * one entry's fields as plain getters and setters.
 */
package com.dalvevel.ghzt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubIndustryBean implements MultiItemEntity {
    /**
     * Type codes a list adapter can switch on through getItemType: 2, 1 and 0.
     */
    public static final int CONTENT = 2;
    public static final int TITLE = 1;
    public static final int TIYAN = 0;
    private double totalAttention;
    private String industryNameByGrouping;
    private List<InformationListBean> informationList;
    /**
     * Source of getItemType; an instance made with the no-arg constructor keeps 0, the value of
     * TIYAN.
     */
    private int type;
    private int title_position;//标题位置
    private int content_index;//内容位置
    /**
     * Package-private and held as a String, not a number.
     */
    String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getContent_index() {
        return content_index;
    }

    public void setContent_index(int content_index) {
        this.content_index = content_index;
    }

    public int getTitle_position() {
        return title_position;
    }

    public void setTitle_position(int title_position) {
        this.title_position = title_position;
    }

    /**
     * Changing type changes the view type getItemType reports for this item.
     */
    public void setType(int type) {
        this.type = type;
    }

    public SubIndustryBean(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, so getItemType returns TIYAN until setType is called.
     */
    public SubIndustryBean() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getIndustryNameByGrouping() {
        return industryNameByGrouping;
    }

    public void setIndustryNameByGrouping(String industryNameByGrouping) {
        this.industryNameByGrouping = industryNameByGrouping;
    }

    public double getTotalAttention() {
        return totalAttention;
    }

    public void setTotalAttention(double totalAttention) {
        this.totalAttention = totalAttention;
    }

    /**
     * Null until setInformationList is called.
     */
    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<InformationListBean> informationList) {
        this.informationList = informationList;
    }

    /**
     * One information entry; nearly every member is a plain field with a getter and a setter.
     */
    public static class InformationListBean {

        private String finallyAttention;
        /**
         * Read state stored as an int, not a boolean; isIsreaded returns the raw int.
         */
        private int isreaded;
        private String hsId;
        private String id;
        private String title;
        /**
         * Release time kept as a long; this class does not fix its unit.
         */
        private long releaseTime;
        private String dataSource;
        private String author;
        private String content;
        private String summary;
        /**
         * Fields typed Object take whatever value is assigned and return it uncast, so callers
         * must check and cast the type themselves.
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
         * lastSort and nowSort are separate ints; this class never compares them.
         */
        private int lastSort;
        private int nowSort;
        private Object aboutPic;

        public int isIsreaded() {
            return isreaded;
        }

        public void setIsreaded(int isreaded) {
            this.isreaded = isreaded;
        }

        public String getFinallyAttention() {
            return finallyAttention;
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
    }
}
