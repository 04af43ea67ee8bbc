/*
 * Carries one public int position for the company tab, given at construction.
 */
package com.dalvevel.ghzt.event;

public class HomeCompanyTabEvent {

    public int position;

    public HomeCompanyTabEvent(int position) {
        this.position = position;
    }
}
