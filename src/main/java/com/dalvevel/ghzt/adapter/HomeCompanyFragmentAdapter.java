/*
 * Maps the 智淘公司 tab positions to their fragments, and takes titles and count from the given array.
 * Position 0 is the news page, position 1 the hmb list, and every other position a
 * HomeCompanyListFragment.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.first.HomeCompanyHmbListFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCompanyListFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCompanyNewsFragment;

/**
 * 智淘公司 tabs (R.array.tab_company): company news, 黑马榜 (hmb), 强势榜 (qsb).
 */
public class HomeCompanyFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public HomeCompanyFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeCompanyNewsFragment.newInstance();
            case 1:
                return HomeCompanyHmbListFragment.newInstance();
            // Covers position 2 and any higher index, so an array with more than three titles
            // repeats the list fragment.
            default:
                return HomeCompanyListFragment.newInstance();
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
