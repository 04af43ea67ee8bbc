/*
 * Maps the 我的 tab positions to the watch-list page and two NewsSummaryFragments. Titles and count
 * come from the array passed in.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.fourth.NewsSummaryFragment;
import com.dalvevel.ghzt.ui.fragment.fourth.SelfChooseFragment;

/**
 * 我的 tabs (R.array.tab_mine): the watch-list, then the news and the reports about it.
 */
public class MineFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public MineFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SelfChooseFragment.newInstance();
            case 1:
                // Both summary tabs use one fragment class, and only the type constant separates
                // news from reports.
                return NewsSummaryFragment.newInstance(NewsSummaryFragment.TYPE_NEWS);
            // Covers position 2 and beyond, so an array with more titles repeats the report
            // summary.
            default:
                return NewsSummaryFragment.newInstance(NewsSummaryFragment.TYPE_PAPER);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }
}
