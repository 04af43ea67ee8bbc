/*
 * Hosts the saved-items screen: a title bar whose back action pops this fragment, and a ViewPager
 * filled by MineCollectionAdapter with a TabLayout bound to it. initData loads the tab titles from
 * a string array resource, and initView, which needs them, uses them to add the tabs and build the
 * adapter.
 */
package com.dalvevel.ghzt.ui.fragment.fourth.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.MineCollectionAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.CommonTitle;

public class MyCollectionFragment extends BaseMainFragment {
    public static MyCollectionFragment newInstance() {
        Bundle args = new Bundle();
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.title)
    CommonTitle title;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles loaded in initData; they are also passed to the adapter.
     */
    String[] mTitles;

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        mTitles = UIUtils.getStringArray(R.array.tab_mine_collection);
    }

    @Override
    protected void initView() {

        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        initTab();

        // The adapter is given the child fragment manager, so its pages are nested inside this
        // fragment.
        tab.setupWithViewPager(viewPager);
        viewPager.setAdapter(new MineCollectionAdapter(getChildFragmentManager(), mTitles));
    }

    private void initTab() {
        // Adds one blank tab per title.
        for (int i = 0; i < mTitles.length; i++) {
            tab.addTab(tab.newTab());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment and returns true to mark the back press as handled.
        pop();
        return true;
    }
}
