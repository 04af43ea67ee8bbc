package com.dalvevel.ghzt.ui.fragment.first;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.TabAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.HomeTabEvent;
import com.dalvevel.ghzt.event.RedClickEvent;
import com.dalvevel.ghzt.event.change.ZhiTaoEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智淘: the home tab with its pages 要闻, 智淘行业 and 智淘公司. Each tab name is added to
 * App.PAGENAME once the user has seen it, so pushes for it reach the tab (HomeTabEvent). New
 * content on the open page is announced to it at once (ZhiTaoEvent with isCurrent true); on any
 * other page, or while another bottom tab is open, the tab gets a dot and a flag in hasChangeNew,
 * and the page reloads when it is next shown (ZhiTaoEvent with isCurrent false).
 */
public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    static HomeFragment fragment;
    String[] mTitles = {"要闻", "智淘行业", "智淘公司"};
    /**
     * The page the user is looking at; -1 while another bottom tab is open (MainFragment sets it).
     */
    private int selectTabPosition;
    Map<Integer, Boolean> hasChangeNew = new HashMap<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeFragment getFragment() {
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
        return R.layout.fragment_tablayout;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
            hasChangeNew.put(i, false);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeNewsFragment.newInstance());
        fragments.add(HomeCoreFragment.newInstance());
        fragments.add(HomeCompanyFragment.newInstance());
        mViewPager.setAdapter(new TabAdapter(getChildFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        mTab.setupWithViewPager(mViewPager);
        // After setupWithViewPager, which rebuilds the tabs from the adapter.
        setDot();
        if (!App.PAGENAME.contains(mTitles[0])) {
            App.PAGENAME.add(mTitles[0]);
        }
        addOnTabSelectedListener();
    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectTabPosition = position;
                if (!App.PAGENAME.contains(mTitles[position])) {
                    App.PAGENAME.add(mTitles[position]);
                }
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color._ff3d3d));
                clearChange(position);
                EventBus.getDefault().post(new RedClickEvent(0));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color._cccccc));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The page at position is being shown: its dot goes, and if it had new content it reloads.
     */
    private void clearChange(int position) {
        mTab.getTabAt(position).getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
        if (hasChangeNew.get(position)) {
            hasChangeNew.put(position, false);
            EventBus.getDefault().post(new ZhiTaoEvent(false, position));
        }
    }

    private void setDot() {
        for (int i = 0; i < mTab.getTabCount(); i++) {
            mTab.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    private View getTabView(int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_layout, null);
        TextView tabTitle = tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color._ff3d3d));
        }
        return tabView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(HomeTabEvent event) {
        if (event.position >= 0 && event.position < mTab.getTabCount()) {
            if (event.position != selectTabPosition) {
                hasChangeNew.put(event.position, true);
                mTab.getTabAt(event.position).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
            } else {
                EventBus.getDefault().post(new ZhiTaoEvent(true, event.position));
            }
        }
    }

    /**
     * Called when the user comes back to the home tab: the page on show takes its news.
     */
    public void sendMsg() {
        clearChange(mTab.getSelectedTabPosition());
    }

    public void setSelectTabPosition(int selectTabPosition) {
        this.selectTabPosition = selectTabPosition;
    }

    public TabLayout getmTab() {
        return mTab;
    }

    public Map<Integer, Boolean> getHasChangeNew() {
        return hasChangeNew;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        PageRouter.routeToSearch(getActivity());
    }
}
