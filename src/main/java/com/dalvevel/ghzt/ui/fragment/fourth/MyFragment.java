/*
 * Hosts a tabbed page whose ViewPager is fed by MineFragmentAdapter, with titles from the tab_mine
 * string array, and gives each tab a custom view with a title and an icon. initData registers on
 * the default EventBus and loads the titles before initView builds the pager and tabs, so the
 * titles must exist by then. Selecting tab 0, or receiving TierMyEvent while tab 0 is current,
 * posts TierSelfChooseEvent to ask for a data refresh. The search button routes to the search
 * page, and the person button posts a StartBrotherEvent carrying a new PersonalFragment.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.MineFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.event.StartBrotherEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierMyEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierSelfChooseEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.ui.fragment.fourth.personal.PersonalFragment;
import com.dalvevel.ghzt.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseMainFragment {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Tab titles read in initData; their count sets how many tabs are added, and each index
     * supplies one tab's text.
     */
    String[] mTitles;

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        mTitles = UIUtils.getStringArray(R.array.tab_mine);
    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new MineFragmentAdapter(getChildFragmentManager(), mTitles));
        // setupWithViewPager repopulates the tabs from the adapter's pages, so the custom tab
        // views are attached only after this call, by setDot.
        mTab.setupWithViewPager(mViewPager);
        setDot();
        addOnTabSelectedListener();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembers the selected index in the field that tierMyEvent reads.
                position = tab.getPosition();
                if (position == 0) {
                    EventBus.getDefault().post(new TierSelfChooseEvent());//事件通知刷新数据
                }
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color._ff3d3d));
                // Hides the icon of the tab that has just been selected.
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color._cccccc));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Gives every tab a view inflated from tab_dot_layout2, so the listener's getCustomView
     * lookups of R.id.title and R.id.icon find these views.
     */
    private void setDot() {
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * Builds the view for one tab with the title at the same index in mTitles. Tab 0 is colored as
     * selected here because the selection listener is added only after the tabs exist, so no
     * callback runs for the first tab.
     */
    private View getTabView(int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_layout2, null);
        TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color._ff3d3d));
        }
        return tabView;
    }

    /**
     * Index of the last selected tab; it starts at 0, which matches the first tab being current.
     */
    int position;

    @Subscribe
    public void tierMyEvent(TierMyEvent event) {
        if (position == 0) {
            EventBus.getDefault().post(new TierSelfChooseEvent());//事件通知刷新数据
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(NewspaperTabEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_search, R.id.iv_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                PageRouter.routeToSearch(getActivity());
                break;
            case R.id.iv_person:
                EventBus.getDefault().post(new StartBrotherEvent(PersonalFragment.newInstance()));
                break;
        }
    }
}
