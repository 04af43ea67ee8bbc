/*
 * Holds one hot-word record as a plain mutable bean: every field is private and reached only
 * through its own getter and setter, which read or store the value directly with no checks,
 * conversion or derived results.
 */
package com.dalvevel.ghzt.bean.news;

public class HotWords {
    /**
     * id : b7190c6127e44093ac426b7331ecea75
     * hotKeyId : 926f5311862b4b0c8156dd77a5070849
     * name : 并购重组
     * attention : 60
     * publishDay : 24
     * nowSort : 0
     * lastSort : 0
     * informationIds : 398500
     */

    private String id;
    private String hotKeyId;
    private String name;
    /**
     * Stored as a String, not a number, so any sorting or arithmetic on it needs parsing by the
     * caller.
     */
    private String attention;
    /**
     * These int fields read 0 until a setter or deserializer assigns them, so 0 cannot be told
     * apart from a missing value.
     */
    private int publishDay;
    private int nowSort;
    private int lastSort;
    private String informationIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotKeyId() {
        return hotKeyId;
    }

    public void setHotKeyId(String hotKeyId) {
        this.hotKeyId = hotKeyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public int getPublishDay() {
        return publishDay;
    }

    public void setPublishDay(int publishDay) {
        this.publishDay = publishDay;
    }

    public int getNowSort() {
        return nowSort;
    }

    public void setNowSort(int nowSort) {
        this.nowSort = nowSort;
    }

    public int getLastSort() {
        return lastSort;
    }

    public void setLastSort(int lastSort) {
        this.lastSort = lastSort;
    }

    public String getInformationIds() {
        return informationIds;
    }

    public void setInformationIds(String informationIds) {
        this.informationIds = informationIds;
    }
}
