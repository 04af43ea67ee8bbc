/*
 * Carries one public int position for the core tab, given at construction.
 */
package com.dalvevel.ghzt.event;

public class HomeCoreTabEvent {

    public int position;

    public HomeCoreTabEvent(int position) {
        this.position = position;
    }
}
