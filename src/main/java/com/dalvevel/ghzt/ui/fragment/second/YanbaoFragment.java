/*
 * Shows a row of date tabs over a ViewPager of child pages and marks tabs that have new content
 * with a dot. Each instance serves one type, 0 or 1, read from its arguments. It reacts only to
 * NewspaperTabEvent positions 4 and 5, and only when the position maps to its own type.
 * hasChangeNew records, per tab, whether a new-content notice is pending. An event naming a tab
 * that is not selected sets that flag and the dot. Selecting the tab clears the flag and posts
 * YanBaoEvent(false, ...). An event for the tab already selected posts YanBaoEvent(true, ...) at
 * once.
 */
package com.dalvevel.ghzt.ui.fragment.second;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.MacroscopicFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.NewspaperTabEvent;
import com.dalvevel.ghzt.event.RedClickEvent;
import com.dalvevel.ghzt.event.change.YanBaoEvent;
import com.dalvevel.ghzt.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YanbaoFragment extends BaseMainFragment {
    /**
     * Position 0 stores its instance in fragment0 and any other position in fragment1; each
     * newInstance call replaces the stored one.
     */
    static YanbaoFragment fragment0;
    static YanbaoFragment fragment1;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    String[] mTitles;

    int position;
    private int type;
    /**
     * Maps tab index to pending-notice flag; initTab puts false for each title index, so those
     * lookups never return null.
     */
    Map<Integer, Boolean> hasChangeNew = new HashMap<>();


    public static YanbaoFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("type", position);

        if (position == 0) {
            fragment0 = new YanbaoFragment();
            fragment0.setArguments(args);
            return fragment0;
        } else {
            fragment1 = new YanbaoFragment();
            fragment1.setArguments(args);
            return fragment1;
        }
    }

    public Map<Integer, Boolean> getHasChangeNew() {
        return hasChangeNew;
    }

    public static YanbaoFragment getFragment0() {
        return fragment0;
    }

    public static YanbaoFragment getFragment1() {
        return fragment1;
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
        return R.layout.fragment_yanbao;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }


    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        mTitles = UIUtils.getStringArray(R.array.tab_date);

        // Also passed to the adapter and compared with event positions; the value is fixed by the
        // newInstance argument.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        super.initView();
        initTab();
        mViewPager.setAdapter(new MacroscopicFragmentAdapter(getChildFragmentManager(), mTitles, type, 4));
        mViewPager.setOffscreenPageLimit(10);
        mTab.setupWithViewPager(mViewPager);

        // Must follow setupWithViewPager, which rebuilds the tabs from the adapter, so the custom
        // views are put on the final tabs.
        setDot();
        addOnTabSelectedListener();


    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTab.addTab(mTab.newTab());
            hasChangeNew.put(i, false);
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

                position = tab.getPosition();
                //选中字体颜色改变
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color.white));
                //选中
                title.setBackgroundResource(R.drawable.tab_company_bg_pressed);


                tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);

                //按钮是否消失
                if (hasChangeNew.get(position)) {
                    hasChangeNew.put(position, false);
                    EventBus.getDefault().post(new YanBaoEvent(false, type, mTab.getSelectedTabPosition()));
                }
                //点击事件
                EventBus.getDefault().post(new RedClickEvent(1));


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中字体颜色改变
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTextColor(UIUtils.getColor(R.color._999999));

                //未选中
                title.setBackgroundResource(R.drawable.tab_company_bg_normal);


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void setDot() {
        int length = mTab.getTabCount();
        for (int i = 0; i < length; i++) {
            View tabView = getTabView(i);
            mTab.getTabAt(i).setCustomView(tabView);
        }

    }

    private View getTabView(int position) {
        View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_second_layout, null);
        TextView tabTitle = tabView.findViewById(R.id.title);
        tabTitle.setText(mTitles[position]);
        tabTitle.setTextSize(14);
        // Tab 0 is drawn as selected by hand, because the listener is added only after the first
        // selection.
        if (position == 0) {
            tabTitle.setTextColor(UIUtils.getColor(R.color.white));
            //选中
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_pressed);
        } else {
            tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
            //未选中
            tabTitle.setBackgroundResource(R.drawable.tab_company_bg_normal);
        }
        return tabView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTablayoutDot(NewspaperTabEvent event) {
        int count = mTab.getTabCount();
        // Position 4 targets type 0 and 5 targets type 1; for example, position 5 is handled only
        // by the instance whose type is 1, and any other position is ignored.
        if (event.getPosition() == 4 || event.getPosition() == 5) {
            if (type == event.getPosition() - 4) {


                // subPosition must be a valid tab index. If it is not the tab in view, the flag
                // and dot wait for selection; otherwise the notice is posted right away with true.
                if (event.getSubPosition() >= 0 && event.getSubPosition() < count) {
                    if (event.getSubPosition() != mTab.getSelectedTabPosition()) {
                        hasChangeNew.put(event.getSubPosition(), true);
                        mTab.getTabAt(event.getSubPosition()).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);

                    } else {
                        EventBus.getDefault().post(new YanBaoEvent(true, type, event.getSubPosition()));
                    }

                }
            }


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, since EventBus rejects a second registration
        // of the same object.
        EventBus.getDefault().unregister(this);
    }

}
