/*
 * Gives a ViewPager one company-report page per title in the array it is given, so the array's
 * length sets the tab count. Each page is a YanbaoFragment whose type is its tab position, so
 * titles and report types must stay in the same order.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.second.YanbaoFragment;

/**
 * Company report tabs (R.array.tab_yanbao): page i is YanbaoFragment of type i.
 */
public class CompanyAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public CompanyAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // a new instance here does not replace a page that is showing.
        return YanbaoFragment.newInstance(position);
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
