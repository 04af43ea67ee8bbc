/*
 * Holds one unread-message count; the field is package-private, not private.
 */
package com.dalvevel.ghzt.bean;

public class MsgNumBean {

    int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
