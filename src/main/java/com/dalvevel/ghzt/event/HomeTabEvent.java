/*
 * Carries one public int position for the home tab, given at construction.
 */
package com.dalvevel.ghzt.event;

public class HomeTabEvent {

    public int position;

    public HomeTabEvent(int position) {
        this.position = position;
    }
}
