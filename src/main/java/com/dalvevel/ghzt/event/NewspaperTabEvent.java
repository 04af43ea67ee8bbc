package com.dalvevel.ghzt.event;

/**
 * Opens a tab of the research page (position) and a tab inside it (subPosition).
 */
public class NewspaperTabEvent {

    private int position;
    private int subPosition;

    public NewspaperTabEvent(int position, int subPosition) {
        this.position = position;
        this.subPosition = subPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSubPosition() {
        return subPosition;
    }
}
