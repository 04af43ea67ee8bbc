/*
 * Gives the watch-list pager its two pages and takes titles and count from the given array.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.fourth.StockPoolFragment;
import com.dalvevel.ghzt.ui.fragment.fourth.StrategyChooseFragment;

/**
 * Watch-list tabs (R.array.tab_self_choose): my stocks, then strategy picks.
 */
public class SelfChooseFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public SelfChooseFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is the stock pool, and every other position gets a new
        // StrategyChooseFragment.
        if (position == 0) {
            return StockPoolFragment.newInstance();
        }
        return StrategyChooseFragment.newInstance();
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
