/*
 * Shows a row of newspaper tabs over a ViewPager of child pages, and each tab has a small dot that
 * events can turn on. initData loads the tab titles from a string array and registers for events.
 * initView then builds the pager, the custom tab views and the selection listener, in that order.
 * The selected index is kept in selectTabPosition, so a NewspaperTabEvent never turns on the dot
 * of the tab being viewed. Each time a tab is selected or the fragment is shown again, the user
 * type is checked. A toast may then ask an ordinary user whose trial has ended to buy VIP.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.NewspaperFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.utils.UserController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewspaperFragment extends BaseMainFragment {

    @BindView(R.id.tab)
    TabLayout mTab;
    /**
     * Holds the last instance made by newInstance; getFragment returns it, or null before the
     * first call.
     */
    static NewspaperFragment fragment;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    Unbinder unbinder;
    /**
     * One title per page; it must be filled before initView runs, since initTab, the adapter and
     * getTabView all read it.
     */
    String[] mTitles;
    //滑动后选中的下标
    private int selectTabPosition;

    public static NewspaperFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new NewspaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewspaperFragment getFragment() {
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
        // Registered here and unregistered in onDestroyView; EventBus throws if the same object
        // registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        mTitles = UIUtils.getStringArray(R.array.tab_newspaper);


    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        mViewPager.setAdapter(new NewspaperFragmentAdapter(getChildFragmentManager(), mTitles));
        //预加载更多的Fragment
        mViewPager.setOffscreenPageLimit(10);
        mTab.setupWithViewPager(mViewPager);

        // Runs after setupWithViewPager, which rebuilds the tab list from the adapter, so the
        // custom views are put on the tabs that are finally shown.
        setDot();
        // Added last, because the listener calls getCustomView on every tab and needs setDot to
        // have run first.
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


    /**
     * 在这个Fragment出现在用户面前的时候判断用户类型
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkUserType();
        }

    }

    private void addOnTabSelectedListener() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Stored so showTablayoutDot can skip the tab the user is on.
                selectTabPosition = position;
                checkUserType();
                //选中字体颜色改变
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color._ff3d3d));
                // Opening a tab hides its dot, clearing any dot turned on by showTablayoutDot.
                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中字体颜色改变
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color._cccccc));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 检测用户类型
     */
    private void checkUserType() {
        // Only one case shows the toast: logged in, an ordinary user, and no longer in the trial;
        // every other combination does nothing.
        if (UserController.getInstance().isLogin()) { //已经登录
            if (UserController.getInstance().isOrdinaryUser()) {  //普通用户
                if (!UserController.getInstance().isExperience()) { //不是体验用户
                    ToastUtils.showShort("您已超过用户体验期，请购买VIP");
                }
            }
        }
    }

    private void setDot() {
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }

    }

    private View getTabView(int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_layout, null);
        TextView tabTitle = tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        // Tab 0 is the page shown first, and the selection listener is added only after this, so
        // its selected colour is set here by hand.
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color._ff3d3d));
        }
        return tabView;
    }

    /***
     * 控制点是否显示
     *
     * @param event
     */
    @Subscribe
    public void showTablayoutDot(NewspaperTabEvent event) {
        //检测下标是否合法
        int count = mTab.getTabCount();
        // Out-of-range positions are ignored; with five tabs, for example, -1 or 5 does nothing,
        // and a position equal to selectTabPosition leaves the current tab without a dot.
        if (event.getPosition() >= 0 && event.getPosition() < count) {

            if (event.getPosition() != selectTabPosition)
                mTab.getTabAt(event.getPosition()).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);

        }


    }

    /**
     * Lets other code set the index used by showTablayoutDot without a tab select callback; it
     * does not move the pager.
     */
    public void setSelectTabPosition(int selectTabPosition) {
        this.selectTabPosition = selectTabPosition;
    }

    /**
     * 获取TabLayout
     *
     * @return
     */
    public TabLayout getmTab() {
        return mTab;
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
