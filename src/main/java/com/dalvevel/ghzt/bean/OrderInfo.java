package com.dalvevel.ghzt.bean;

/**
 * One cell of a scrollable panel.
 */
public class OrderInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
