package com.dalvevel.ghzt.event.change;

/**
 * A home tab became current or not; flag names the page.
 */
public class ZhiTaoEvent {

    private boolean isCurrentFragemnt;
    private int flag;

    public ZhiTaoEvent(boolean isCurrentFragemnt, int flag) {
        this.isCurrentFragemnt = isCurrentFragemnt;
        this.flag = flag;
    }

    public boolean isCurrentFragemnt() {
        return isCurrentFragemnt;
    }

    public int getFlag() {
        return flag;
    }
}
