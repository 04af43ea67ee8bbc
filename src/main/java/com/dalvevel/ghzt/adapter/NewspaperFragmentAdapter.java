/*
 * Maps 研报 tab positions to fragments, and takes titles and count from the given array. Positions 3
 * and 4 get their own fragment classes, and every other position gets a MacroscopicFragment.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.second.CompanyFragment;
import com.dalvevel.ghzt.ui.fragment.second.MacroscopicFragment;
import com.dalvevel.ghzt.ui.fragment.second.SubIndustryFragment;

/**
 * 研报 tabs (R.array.tab_newspaper), in the order of the push codes "1,a,…": 0–2 the report types of
 * MacroscopicFragment, 3 sub-industry reports, 4 company reports.
 */
public class NewspaperFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public NewspaperFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 3:
                return SubIndustryFragment.newInstance();
            case 4:
                return CompanyFragment.newInstance();
            default:
                // Positions 0, 1 and 2 pass their own index as the report type. For example, tab 1
                // builds MacroscopicFragment.newInstance(1). Any position above 4 would also land
                // here with its index.
                return MacroscopicFragment.newInstance(position);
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
