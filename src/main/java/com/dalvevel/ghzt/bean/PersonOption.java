package com.dalvevel.ghzt.bean;

/**
 * A row of the personal page: an arrow when it leads further (hasMore), a gap after it (hasBlank)
 * and an optional message on its right.
 */
public class PersonOption {

    private String title;
    private boolean hasMore;
    private boolean hasBlank;
    private String msg;

    public PersonOption(String title, boolean hasMore, boolean hasBlank) {
        this.title = title;
        this.hasMore = hasMore;
        this.hasBlank = hasBlank;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isHasBlank() {
        return hasBlank;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
