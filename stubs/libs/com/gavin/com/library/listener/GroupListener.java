// Stand-in for com.gavin.com.library (StickyDecoration) GroupListener: names the group of each adapter position.
package com.gavin.com.library.listener;

public interface GroupListener {
    String getGroupName(int position);
}
