/*
 * Carries one public int, the bottom bar position, set at construction.
 */
package com.dalvevel.ghzt.event;

public class BottomBarEvent {

    public int position;

    public BottomBarEvent(int position) {
        this.position = position;
    }
}
