package com.dalvevel.ghzt.bean.news;

/**
 * attention is a number kept as text; createTime is in milliseconds.
 */
public class AttentionDatas {

    private String attention;
    private long createTime;

    public String getAttention() {
        return attention;
    }

    public long getCreateTime() {
        return createTime;
    }
}
