/*
 * Pages the collection screen with two CollectionFragments that differ only in their type flag.
 * Titles and page count come from the given array.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.fourth.personal.CollectionFragment;

/**
 * Collection tabs (R.array.tab_mine_collection): collected news, then collected reports.
 */
public class MineCollectionAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public MineCollectionAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets TYPE_NEW and every other position gets TYPE_PAPER, so a third title
        // would show reports a second time.
        return CollectionFragment.newInstance(position == 0 ? CollectionFragment.TYPE_NEW : CollectionFragment.TYPE_PAPER);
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
