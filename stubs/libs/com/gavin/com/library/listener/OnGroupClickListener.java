// Stand-in for com.gavin.com.library (StickyDecoration) OnGroupClickListener: a tap on a group header.
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position);
}
