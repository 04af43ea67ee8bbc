/*
 * Shows a tab strip over a pager whose tab titles come from a string array, with each tab drawn by
 * a custom view holding a title and an icon. Selecting a tab restyles its title and hides its
 * icon, and a HomeCompanyTabEvent makes the icon visible on a tab that is not selected. When the
 * first tab is selected, or a TierSelfChooseEvent arrives while it is current, a
 * TierStockPoolEvent is posted. The fragment registers with the default EventBus in initData and
 * unregisters in onDestroyView.
 */
package com.dalvevel.ghzt.ui.fragment.fourth;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.adapter.SelfChooseFragmentAdapter;
import com.dalvevel.ghzt.base.BaseMainFragment;
import com.dalvevel.ghzt.event.HomeCompanyTabEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierSelfChooseEvent;
import com.dalvevel.ghzt.event.StockPageTier.TierStockPoolEvent;
import com.dalvevel.ghzt.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选股 Fragment
 */
public class SelfChooseFragment extends BaseMainFragment {

  /**
   * Filled in initData and read by initTab and getTabView, so it must be loaded before initView
   * runs.
   */
  String[] mTitles;
  @BindView(R.id.tab)
  TabLayout mTab;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  /**
   * Last selected tab index, written by the tab listener; it starts at 0, so tierSelfChooseEvent
   * treats the first tab as current before any tab has been tapped.
   */
  int position;

  public static SelfChooseFragment newInstance() {
    Bundle args = new Bundle();
    SelfChooseFragment fragment = new SelfChooseFragment();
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
    return R.layout.fragment_selfchoose;
  }

  @Override
  protected int setShimmerLayoutId() {
    return 0;
  }

  @Override
  protected void initData() {
    super.initData();
    EventBus.getDefault().register(this);
    mTitles = UIUtils.getStringArray(R.array.tab_self_choose);
  }

  @Override
  protected void initView() {
    super.initView();
    initTab();
    // Keeps up to two pages on each side of the current one alive, so the child pages are not
    // rebuilt when switching between nearby tabs.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.setAdapter(new SelfChooseFragmentAdapter(getChildFragmentManager(), mTitles));
    mTab.setupWithViewPager(mViewPager);
    // Runs after setupWithViewPager so the custom views attach to the tabs that setup built from
    // the adapter.
    setDot();
    addOnTabSelectedListener();
  }

  private void initTab() {
    for(int i = 0; i< mTitles.length; i++){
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
        position = tab.getPosition();
        // Only the first tab's selection triggers the event; the restyling below applies to every
        // tab.
        if(position == 0)  EventBus.getDefault().post(new TierStockPoolEvent());
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color.white));
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_company_bg_pressed);
        // Selecting a tab clears its icon, so an icon shown by showTablayoutDot disappears once
        // the user opens that tab.
        tab.getCustomView().findViewById(R.id.icon).setVisibility(View.INVISIBLE);
      }

      // Restores only the title style; the icon's visibility is left as it was.
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setTextColor(UIUtils.getColor(R.color._999999));
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setBackgroundResource(R.drawable.tab_company_bg_normal);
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

  /**
   * The parameter hides the field of the same name. Index 0 gets the pressed style because it is
   * the tab shown first.
   */
  private View getTabView(int position) {
    View tabView = LayoutInflater.from(_mActivity).inflate(R.layout.tab_dot_second_layout, null);
    TextView tabTitle = (TextView) tabView.findViewById(R.id.title);
    tabTitle.setText(mTitles[position]);
    tabTitle.setTextSize(14);
    if(position == 0){
      tabTitle.setTextColor(UIUtils.getColor(R.color.white));
      tabTitle.setBackgroundResource(R.drawable.tab_company_bg_pressed);
    }else{
      tabTitle.setTextColor(UIUtils.getColor(R.color._999999));
      tabTitle.setBackgroundResource(R.drawable.tab_company_bg_normal);
    }
    return tabView;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showTablayoutDot(HomeCompanyTabEvent event){
    int count = mTab.getTabCount();
    // Out-of-range positions are ignored; with 2 tabs, a position of 2 or -1 does nothing.
    if(event.position>=0&&event.position<count){
      // The icon is never shown on the tab already selected.
      if(event.position!= mTab.getSelectedTabPosition()){
        mTab.getTabAt(event.position).getCustomView().findViewById(R.id.icon).setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Having no thread mode, this is delivered on the thread that posted the event.
   */
  @Subscribe
  public void tierSelfChooseEvent(TierSelfChooseEvent event){
    if(position==0) EventBus.getDefault().post(new TierStockPoolEvent());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }
}
