/*
 * Pager adapter that makes one tab per title. Each tab is a YanbaoSubFragment built from the
 * shared type and page type, its own position, and a report type derived from that position.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.second.YanbaoSubFragment;

public class MacroscopicFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private int type;
    private int pagetype;

    public MacroscopicFragmentAdapter(FragmentManager fm, String[] mTitles, int type, int pagetype) {
        super(fm);
        this.mTitles = mTitles;
        this.type = type;
        this.pagetype = pagetype;
    }


    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 swap their report types, 0 giving 1 and 1 giving 0; any later position
        // passes through unchanged, so 2 gives 2.
        int researchReportType = 0;
        if (position == 0) {
            researchReportType = 1;
        } else if (position == 1) {
            researchReportType = 0;
        } else {
            researchReportType = position;
        }
        return YanbaoSubFragment.newInstance(type, researchReportType, pagetype, position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount() {
        // The title array sets the page count, and it must be non-null.
        return mTitles.length;
    }

}
