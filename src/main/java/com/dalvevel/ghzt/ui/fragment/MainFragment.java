/*
 * Hosts four tab pages under a bottom bar, switches between them by showing and hiding, and
 * manages the red dots on the tabs in response to EventBus events. onActivityCreated fills
 * mFragments, either with new instances or with the instances the fragment manager restored.
 * initView adds the four tabs in the same order as the index constants, and the tab listener uses
 * a tab position directly as an index into mFragments. Dot state is read from static accessors on
 * HomeFragment, MacroscopicFragment and YanbaoFragment. The fragment registers with EventBus in
 * initData and unregisters in onDestroyView.
 */
package com.dalvevel.ghzt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.BottomBarEvent;
import com.dalvevel.ghzt.event.MessageEvent;
import com.dalvevel.ghzt.event.RedClickEvent;
import com.dalvevel.ghzt.event.StartBrotherEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierMyEvent;
import com.dalvevel.ghzt.ui.fragment.first.HomeFragment;
import com.dalvevel.ghzt.ui.fragment.fourth.MyFragment;
import com.dalvevel.ghzt.ui.fragment.second.MacroscopicFragment;
import com.dalvevel.ghzt.ui.fragment.second.NewspaperFragment;
import com.dalvevel.ghzt.ui.fragment.second.YanbaoFragment;
import com.dalvevel.ghzt.ui.fragment.third.MarketFragment;
import com.dalvevel.ghzt.utils.UIUtils;
import com.dalvevel.ghzt.view.BottomBar;
import com.dalvevel.ghzt.view.BottomBarTab;
import com.dalvevel.ghzt.view.top_snackbar.TopSnackBar;

import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseMainFragment {

    /**
     * These indexes serve both as mFragments slots and as bottom bar positions, so the addItem
     * order in initView must match them.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    private static final int REQ_MSG = 10;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    /**
     * Sized to exactly four tabs; a tab position outside 0..3 passed to the tab listener would
     * throw here.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Last selected tab, starting at 0 (FIRST); showBottomBarDot re-checks this tab after it sets
     * any dot.
     */
    private int currentPosition;

    public static MainFragment newInstance() {
        // Empty arguments bundle; nothing in this class reads it.
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int setShimmerLayoutId() {
        return 0;
    }

    @Nullable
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
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presence of HomeFragment tells a first start apart from a restore, in which case the
        // fragment manager has already recreated the children.
        SupportFragment firstFragment = findFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = NewspaperFragment.newInstance();
            mFragments[THIRD] = MarketFragment.newInstance();
            mFragments[FOURTH] = MyFragment.newInstance();

            // Adds all four pages to fl_container at once and shows the FIRST one; the others stay
            // hidden until a tab switch shows them.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            // After a restore, the remaining pages are found by class, so each page class is
            // expected to appear only once among the hosted fragments.
            mFragments[SECOND] = findFragment(NewspaperFragment.class);
            mFragments[THIRD] = findFragment(MarketFragment.class);
            mFragments[FOURTH] = findFragment(MyFragment.class);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroyView; registering again without that unregister
        // makes EventBus throw.
        EventBus.getDefault().register(MainFragment.this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Each tab gets two drawables and a label; the order of these four calls defines positions
        // 0 to 3.
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ztao_q, R.drawable.ztao_h, "智淘"));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ybao_q, R.drawable.ybao_h, "研报"));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.hqing_q, R.drawable.hqing_h, "行情"));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.wde_q, R.drawable.wde_h, "我的"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Stored first so that dot events arriving later re-check the tab that is now
                // showing.
                currentPosition = position;
                // TierMyEvent is posted on every switch to that tab.
                if (position == FOURTH) {
                    // Lets whatever subscribes to TierMyEvent react each time the FOURTH tab
                    // becomes selected.
                    EventBus.getDefault().post(new TierMyEvent());
                }

                if (position != FIRST) {
                    // Any tab other than FIRST sets HomeFragment's selected tab position to -1;
                    // returning to FIRST restores it from HomeFragment's own tab layout, then
                    // calls sendMsg().
                    HomeFragment.getFragment().setSelectTabPosition(-1);
                } else {
                    HomeFragment.getFragment().setSelectTabPosition(HomeFragment.getFragment().getmTab().getSelectedTabPosition());
                    HomeFragment.getFragment().sendMsg();
                }
                // Shows the new page and hides the previous one; both indexes come straight from
                // the bar and must be in 0..3.
                showHideFragment(mFragments[position], mFragments[prePosition]);

                // Switching tabs may clear the dot of the newly shown tab when it has no pending
                // changes.
                checkRed(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RedClickEvent(RedClickEvent event) {
        if (event != null) {
            checkRed(event.getMainTabPosition());
        }

    }

    /**
     * Only ever hides a dot, never shows one, and does nothing unless the tab is visible. The dot
     * stays only if some relevant hasChangeNew map holds a true value. For THIRD or FOURTH no map
     * is consulted, hasChange stays false, and the dot is always hidden.
     */
    private void checkRed(int position) {
        BottomBarTab tab = bottomBar.getItem(position);
        if (tab.getVisibility() == View.VISIBLE) {
            Boolean hasChange = false;
            if (position == FIRST) {
                Map<Integer, Boolean> hasChangeNew = HomeFragment.getFragment().getHasChangeNew();
                // Example: for entries {1: false, 2: true}, hasChange becomes true at the second
                // entry and the loop stops.
                for (Map.Entry<Integer, Boolean> entry : hasChangeNew.entrySet()) {
                    // The loop stops at the first true, so hasChange ends as "any entry true". An
                    // empty map leaves it false.
                    hasChange = entry.getValue();
                    if (hasChange) {
                        break;
                    }
                }
            } else if (position == SECOND) {
                // For SECOND, five maps are checked in order and the check stops at the first
                // true. All five checks sit inside this null test, so if getFragment0() returns
                // null, hasChange stays false and the dot is hidden.
                if (MacroscopicFragment.getFragment0() != null) {
                    Map<Integer, Boolean> hasChangeNew = MacroscopicFragment.getFragment0().getHasChangeNew();
                    for (Map.Entry<Integer, Boolean> entry : hasChangeNew.entrySet()) {
                        hasChange = entry.getValue();
                        if (hasChange) {
                            break;
                        }
                    }
                    // Each later map is consulted only while no earlier map has produced true.
                    if (!hasChange) {
                        if (MacroscopicFragment.getFragment1() != null) {
                            Map<Integer, Boolean> hasChangeNew1 = MacroscopicFragment.getFragment1().getHasChangeNew();
                            for (Map.Entry<Integer, Boolean> entry : hasChangeNew1.entrySet()) {
                                hasChange = entry.getValue();
                                if (hasChange) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasChange) {
                        if (MacroscopicFragment.getFragment2() != null) {
                            Map<Integer, Boolean> hasChangeNew2 = MacroscopicFragment.getFragment2().getHasChangeNew();
                            for (Map.Entry<Integer, Boolean> entry : hasChangeNew2.entrySet()) {
                                hasChange = entry.getValue();
                                if (hasChange) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasChange) {
                        if (YanbaoFragment.getFragment0() != null) {
                            Map<Integer, Boolean> hasChangeNew3 = YanbaoFragment.getFragment0().getHasChangeNew();
                            for (Map.Entry<Integer, Boolean> entry : hasChangeNew3.entrySet()) {
                                hasChange = entry.getValue();
                                if (hasChange) {
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasChange) {
                        if (YanbaoFragment.getFragment1() != null) {
                            Map<Integer, Boolean> hasChangeNew4 = YanbaoFragment.getFragment1().getHasChangeNew();
                            for (Map.Entry<Integer, Boolean> entry : hasChangeNew4.entrySet()) {
                                hasChange = entry.getValue();
                                if (hasChange) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Showing a dot is left to showBottomBarDot; this method only decides whether to hide
            // it.
            if (!hasChange) {
                tab.setDotVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Adds nothing to the base class; requestCode, resultCode and data are passed through
        // unchanged.
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 打开兄弟fragment
     */
    @Subscribe
    public void startBrotherFragment(StartBrotherEvent event) {
        // Uses the default thread mode, so it runs on the thread that posted the event. It lets
        // any poster open event.targetFragment through this fragment's start().
        start(event.targetFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBottomBarDot(BottomBarEvent event) {
        // A position outside the tab range is ignored silently.
        if (event.position >= 0 && event.position < bottomBar.getTabCount()) {
            bottomBar.getItem(event.position).setDotVisibility(View.VISIBLE);
            // Re-checks the current tab, so a dot set on the tab already showing can be hidden
            // again at once. Example: a dot posted for SECOND while currentPosition is SECOND and
            // every checked map is false ends up invisible.
            checkRed(currentPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessage(MessageEvent event) {
        // Shown on the coordinator for 2000 ms, at 0.9 alpha, with a fixed background color.
        TopSnackBar topSnackBar = TopSnackBar.make(coordinator, event.message, 2000);
        View view = topSnackBar.getView();
        view.setAlpha(0.9f);
        view.setBackgroundColor(UIUtils.getColor(R.color._ff8383));
        topSnackBar.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ends event delivery once the view is gone; the bottomBar and
        // coordinator that the handlers use belong to that view.
        EventBus.getDefault().unregister(this);
    }
}
