package com.dalvevel.ghzt.event.change;

/**
 * A research list tab became current or not: superPosition is the research page, position the tab inside it.
 */
public class YanBaoEvent {

    private boolean isCurrentFragemnt;
    private int superPosition;
    private int position;

    public YanBaoEvent(boolean isCurrentFragemnt, int superPosition, int position) {
        this.isCurrentFragemnt = isCurrentFragemnt;
        this.superPosition = superPosition;
        this.position = position;
    }

    public boolean isCurrentFragemnt() {
        return isCurrentFragemnt;
    }

    public int getSuperPosition() {
        return superPosition;
    }

    public int getPosition() {
        return position;
    }
}
