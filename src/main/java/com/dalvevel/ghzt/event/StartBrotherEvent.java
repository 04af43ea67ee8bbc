package com.dalvevel.ghzt.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the main fragment to start targetFragment over the whole page.
 */
public class StartBrotherEvent {

    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
