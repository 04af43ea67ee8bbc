/*
 * Carries one int, the main tab position, which can only be read after construction.
 */
package com.dalvevel.ghzt.event;

public class RedClickEvent {

    private int mainTabPosition;

    public RedClickEvent(int mainTabPosition) {
        this.mainTabPosition = mainTabPosition;
    }

    public int getMainTabPosition() {
        return mainTabPosition;
    }
}
