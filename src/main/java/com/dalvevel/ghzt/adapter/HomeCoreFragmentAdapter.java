/*
 * Maps the 智淘行业 tab positions to six page fragments, and takes titles and count from the given
 * array. The case order must match the title order in R.array.tab_core, because the adapter pairs
 * them only by index.
 */
package com.dalvevel.ghzt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalvevel.ghzt.ui.fragment.first.HomeCoreFifthFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreFirstFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreFourthFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreMainFragment;
import com.dalvevel.ghzt.ui.fragment.first.HomeCoreSecondFragment;
import com.dalvevel.ghzt.ui.fragment.first.ZJBSubFragment;

/**
 * 智淘行业 tabs (R.array.tab_core), in HomeCoreFragment's order: zjb, zlb, lgt, rzb, ddb, mrb.
 */
public class HomeCoreFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public HomeCoreFragmentAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The zjb page is the only one built with an argument, 0 here.
                return ZJBSubFragment.newInstance(0);
            case 1:
                return HomeCoreMainFragment.newInstance();
            case 2:
                return HomeCoreFourthFragment.newInstance();
            case 3:
                return HomeCoreFifthFragment.newInstance();
            case 4:
                return HomeCoreSecondFragment.newInstance();
            // Position 5, the mrb tab, lands here, and so would any higher index if the array held
            // more than six titles.
            default:
                return HomeCoreFirstFragment.newInstance();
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
