/*
 * Holds one message in full: its title, its creation time as text and its body, all read-only once
 * filled.
 */
package com.dalvevel.ghzt.bean.mine;

public class SystemMsgDetail {

    private String createTime;
    private String title;
    private String content;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
