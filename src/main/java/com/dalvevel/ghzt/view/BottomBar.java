/*
 * Lays tabs out left to right and tracks one current position shared by every click handler.
 * addItem gives each tab the next index and a click handler. A click compares that index with
 * mCurrentPosition, flips the selected state of the two tabs, then tells the listener.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTab items of equal width. Tab 0 starts selected; a tap on another tab selects
 * it and reports the new and the previous position, a tap on the current one reports a reselect.
 */
public class BottomBar extends LinearLayout {
    private List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // addItem set this index from the tab count, so the first tab added is 0.
                int position = tab.getTabPosition();
                if (mCurrentPosition == position) {
                    if (mListener != null) mListener.onTabReselected(position);
                } else {
                    // The old position is saved before mCurrentPosition changes, so the previous
                    // tab can be unselected and reported. The listener hears onTabSelected before
                    // onTabUnselected; without a listener only the tab states change.
                    int prePosition = mCurrentPosition;
                    mCurrentPosition = position;
                    tab.setSelected(true);
                    mTabs.get(prePosition).setSelected(false);
                    if (mListener != null) {
                        mListener.onTabSelected(position, prePosition);
                        mListener.onTabUnselected(prePosition);
                    }
                }
            }
        });
        tab.setTabPosition(mTabs.size());
        // A width of 0 with weight 1 splits the row equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mListener = listener;
    }

    public BottomBarTab getItem(int index) {
        return mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
