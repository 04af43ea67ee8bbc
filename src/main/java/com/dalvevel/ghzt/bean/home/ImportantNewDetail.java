/*
 * Holds one news item in full: title, author, site, type, body content, and the company and
 * industry it concerns, each by name and code. releaseTime and collectionTime are longs here, so
 * they need no parsing from text. An absent value reads as 0, and an absent string as null.
 */
package com.dalvevel.ghzt.bean.home;

public class ImportantNewDetail {

    private String id;
    private String title;
    private String author;
    private String type1;
    private String sitename;
    private String content;
    private String companyName;
    private String companyCode;
    private String industryName;
    private String industryCode;
    private long releaseTime;
    private long collectionTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getType1() {
        return type1;
    }

    public String getSitename() {
        return sitename;
    }

    public String getContent() {
        return content;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public long getCollectionTime() {
        return collectionTime;
    }
}
