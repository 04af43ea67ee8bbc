/*
 * Drives a market detail list of four row types: a quote header, a tab strip that picks a chart
 * period, a chart container and a sector-data container. Binding the quote row stores amount and
 * volume in fields. Those values are copied into a chart fragment's arguments when that fragment
 * is first created, and are pushed into the intraday fragment on every rebind once it exists.
 * Chart fragments are created lazily and kept in fields. They are swapped inside R.id.framelayout
 * by hiding the current one and showing or adding the next, so each period is built once and keeps
 * its state.
 */
package com.dalvevel.ghzt.ui.activity.market.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.ui.activity.market.MarkerDetailsActivity;
import com.dalvevel.ghzt.ui.activity.market.fragment.FenShiFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.KFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.PlateNumberFragment;
import com.dalvevel.ghzt.ui.activity.market.fragment.WuRiFragment;
import com.dalvevel.ghzt.utils.MoneyFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Items must report one of TYPE_1 to TYPE_4 as their item type so the matching layout is used. All
 * fragment work goes through the host's support FragmentManager, so the adapter must be built with
 * a MarkerDetailsActivity context.
 */
public class MarketAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


  public static final int TYPE_1 = 1; //指数
  public static final int TYPE_2 = 2; // 分时，五日，k线切换
  public static final int TYPE_3 = 3; // 分时
  public static final int TYPE_4 = 4; // 板块数据


  /**
   * Last values from a TYPE_1 bind. Both stay 0 until the quote row has been bound, so a chart
   * fragment created before that receives zeros in its arguments.
   */
  double amount, volume;

  /**
   * Each chart fragment is created on its first selection and then reused, so returning to a
   * period shows the existing instance rather than a new one.
   */
  FenShiFragment fenShiFragment;
  WuRiFragment wuRiFragment;
  KFragment kDayFragment, kWeekFragment, kMonthFragment, kQuarterFragment, kYearFragment, k1Fragment, k5Fragment, k15Fragment, k30Fragment, k60Fragment, k120Fragment;
  PlateNumberFragment plateNumberFragment;
  /**
   * The chart currently visible in R.id.framelayout. It is the from side of every switchContent
   * call, so it must be set, by the TYPE_3 bind or a tab choice, before a switch runs.
   */
  Fragment showKFragment;

  int flag;   //  0 分时  1 5日  2 day 3 week 4 month  5-10 分钟k线(1/5/15/30/60/120)
  String code, shareIndex;
  DecimalFormat df = new DecimalFormat("######0.00");

  LinearLayout ll_root;

  private CustomPopWindow moreMenuPop;

  /**
   * code goes into every fragment's arguments, shareIndex only into the sector fragment's, and
   * ll_root is the anchor for the more popup.
   */
  public MarketAdapter(List<MultiItemEntity> data,String code,String shareIndex,LinearLayout ll_root) {
    super(data);
    this.code = code;
    this.shareIndex = shareIndex;
    this.ll_root = ll_root;
    // 参数分别为 item 的 type 值和对应的布局
    addItemType(TYPE_1, R.layout.item_market_1);
    addItemType(TYPE_2, R.layout.item_market_2);
    addItemType(TYPE_3, R.layout.item_market_3);
    addItemType(TYPE_4, R.layout.item_market_4);
  }

  @Override
  protected void convert(BaseViewHolder holder, MultiItemEntity item) {
    switch (holder.getItemViewType()) {
      case TYPE_1:
        // Items reporting TYPE_1 must be IndexBean.DataBean instances, otherwise this cast throws
        // ClassCastException.
        IndexBean.DataBean bean = (IndexBean.DataBean) item;
        holder.setText(R.id.tv_price, ""+df.format(bean.getPrice())); // 最新价
        // pctChange is a fraction: 0.0123 is shown as "1.23%".
        holder.setText(R.id.tv_pctChange, df.format(bean.getPctChange()*100)+ "%");  // 涨跌幅
        holder.setText(R.id.tv_change, ""+df.format(bean.getChange())); // 涨跌额
        holder.setText(R.id.tv_open, ""+df.format(bean.getOpen())); // 开盘
        holder.setText(R.id.tv_high, ""+df.format(bean.getHigh())); // 最高
        holder.setText(R.id.tv_low, ""+df.format(bean.getLow())); // 最低
        holder.setText(R.id.tv_changeHands, df.format(bean.getChangeHands()*100)+ "%"); // 换手率
        // The display divides volume by 100, but the volume field set below keeps the undivided
        // value that is handed to the fragments.
        holder.setText(R.id.tv_volume, MoneyFormatUtil.format(bean.getVolume()/100,true));  //  总量
        holder.setText(R.id.tv_amount, MoneyFormatUtil.format(bean.getAmount(),true)); //总金额
        holder.setText(R.id.tv_riseNum, ""+bean.getRiseNum());  // 涨家数
        holder.setText(R.id.tv_fallNum, ""+bean.getFallNum()); // 跌家数
        holder.setText(R.id.tv_flatNum, ""+bean.getFlatNum()); // 平家数

        amount = bean.getAmount();
        volume = bean.getVolume();

        // Keeps the intraday chart's figures current on each rebind of the quote row. The other
        // chart fragments only get the values present when they were created.
        if (fenShiFragment != null) {
          fenShiFragment.setAmountAndVolume(amount,volume);
        }

        // The color follows the sign of pctChange and is applied alike to price, change and
        // percent: one color below zero, "#000000" at exactly zero, another above zero.
        if (bean.getPctChange() < 0) {
          holder.setTextColor(R.id.tv_price, Color.parseColor("#038C84"));
          holder.setTextColor(R.id.tv_change, Color.parseColor("#038C84"));
          holder.setTextColor(R.id.tv_pctChange, Color.parseColor("#038C84"));
        } else if (bean.getPctChange() == 0) {
          holder.setTextColor(R.id.tv_price, Color.parseColor("#000000"));
          holder.setTextColor(R.id.tv_change, Color.parseColor("#000000"));
          holder.setTextColor(R.id.tv_pctChange, Color.parseColor("#000000"));
        } else {
          holder.setTextColor(R.id.tv_price, Color.parseColor("#ff3d3d"));
          holder.setTextColor(R.id.tv_change, Color.parseColor("#ff3d3d"));
          holder.setTextColor(R.id.tv_pctChange, Color.parseColor("#ff3d3d"));
        }
        break;

      case TYPE_2:
        RadioGroup rGroup = holder.getView(R.id.rgroup);
        // view is the more button; its label is changed both here and by the popup options.
        final RadioButton view = holder.getView(R.id.rb_more);
        // 分别设置事件
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            view.setText("更多");
            switch (checkedId) {
              case R.id.rb_fenshi:
                flag = 0;
                if (fenShiFragment == null) {
                  fenShiFragment = new FenShiFragment();
                  Bundle args = new Bundle();
                  args.putString("code", code);
                  args.putDouble("volume", volume);
                  args.putDouble("amount", amount);
                  fenShiFragment.setArguments(args);
                }
                // If TYPE_3 has not been bound yet, the intraday fragment is not in the manager,
                // so it is added straight into framelayout without hiding showKFragment.
                if (!fenShiFragment.isAdded()) {
                  addFragment(fenShiFragment, R.id.framelayout, "fenshi");
                } else {
                  // When already added, switchContent hides the previous chart and shows this one.
                  switchContent(showKFragment, fenShiFragment, "fenshi");
                }
                // Recorded after the switch so that the next switch hides this chart.
                showKFragment = fenShiFragment;
                break;

              case R.id.rb_wuri:
                flag = 1;
                if (wuRiFragment == null) {
                  wuRiFragment = new WuRiFragment();
                  Bundle args = new Bundle();
                  args.putString("code", code);
                  args.putDouble("volume", volume);
                  args.putDouble("amount", amount);
                  wuRiFragment.setArguments(args);
                }
                // switchContent adds wuRiFragment on first use and only shows it on later uses.
                switchContent(showKFragment, wuRiFragment, "wuri");
                showKFragment = wuRiFragment;
                break;

              case R.id.rb_day:
                flag = 2;
                if (kDayFragment == null) {
                  // The KFragment instances differ only in their "type" argument (plus "minute"
                  // for the minute charts) and in their tag.
                  kDayFragment = new KFragment();
                  Bundle args = new Bundle();
                  args.putString("code", code);
                  args.putString("type", "Day");
                  args.putDouble("volume", volume);
                  args.putDouble("amount", amount);
                  kDayFragment.setArguments(args);
                }
                switchContent(showKFragment, kDayFragment, "kDay");
                showKFragment = kDayFragment;
                break;

              case R.id.rb_week:
                flag = 3;
                if (kWeekFragment == null) {
                  kWeekFragment = new KFragment();
                  Bundle args = new Bundle();
                  args.putString("code", code);
                  args.putString("type", "Week");
                  args.putDouble("volume", volume);
                  args.putDouble("amount", amount);
                  kWeekFragment.setArguments(args);
                }
                switchContent(showKFragment, kWeekFragment, "kWeek");
                showKFragment = kWeekFragment;
                break;

              case R.id.rb_month:
                flag = 4;
                if (kMonthFragment == null) {
                  kMonthFragment = new KFragment();
                  Bundle args = new Bundle();
                  args.putString("code", code);
                  args.putString("type", "Month");
                  args.putDouble("volume", volume);
                  args.putDouble("amount", amount);
                  kMonthFragment.setArguments(args);
                }
                switchContent(showKFragment, kMonthFragment, "kMonth");
                showKFragment = kMonthFragment;
                break;

              case R.id.rb_more:
                // Choosing more opens the popup without switching charts; the chart on screen
                // stays until a popup option is picked.
                showMoreMenu(view);
                view.setChecked(false);    // 不默认选择更多按钮
                break;
            }
          }
        });
        break;

      case TYPE_3:
        // When this row binds first, the intraday fragment is created with only code and receives
        // volume and amount through setAmountAndVolume from the quote row instead.
        if (fenShiFragment == null) {
          fenShiFragment = new FenShiFragment();
          Bundle args = new Bundle();
          args.putString("code", code);
          fenShiFragment.setArguments(args);
        }
        // The first bind adds the fragment and makes it the current chart. A later rebind re-shows
        // it while it is current and does nothing while another period is current, so scrolling
        // the list back does not reset the chosen period.
        if (!fenShiFragment.isAdded()) {
          addFragment(fenShiFragment, R.id.framelayout, "fenshi");
          showKFragment = fenShiFragment;
        } else if (showKFragment == fenShiFragment) {
          // Hiding and then showing the same fragment in one transaction leaves it visible.
          switchContent(showKFragment, fenShiFragment, "fenshi");
        }
        break;

      case TYPE_4:
        // Sector data lives in its own container, framelayout2, is added once and never takes part
        // in chart switching.
        if (plateNumberFragment == null) {
          plateNumberFragment = new PlateNumberFragment();
          Bundle args = new Bundle();
          args.putString("code", code);
          args.putString("shareIndex", shareIndex);
          plateNumberFragment.setArguments(args);
        }
        if (!plateNumberFragment.isAdded()) {
          addFragment(plateNumberFragment, R.id.framelayout2, "market");
        }
        break;
    }
  }

  /**
   * If to is new, it is added with toTag, and from is hidden only if from is itself added;
   * otherwise from is hidden and to shown. from must be non-null. commitAllowingStateLoss lets the
   * switch run even after the activity has saved its state, and the change is then not kept on
   * restore.
   */
  public void switchContent(Fragment from, Fragment to, String toTag) {
    FragmentManager fm = ((MarkerDetailsActivity) mContext).getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    if (!to.isAdded()) { //先判断是否被add过
      if (from.isAdded()) {
        ft.hide(from);
      }
      ft.add(R.id.framelayout, to, toTag).commitAllowingStateLoss(); //隐藏当前的fragment，add下一个到Activity中
    } else {
      ft.hide(from).show(to).commitAllowingStateLoss(); //隐藏当前的fragment，显示下一个
    }
  }


  /**
   * A plain add into any container, committed with commit(), which throws IllegalStateException if
   * run after the activity has saved its state.
   */
  public void addFragment(Fragment fragment, int layoutId, String tag) {
    FragmentManager fm = ((MarkerDetailsActivity) mContext).getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.add(layoutId, fragment, tag);
    ft.commit();
  }
  public void setIsShowListView(boolean isShowListView) {
  }

  /**
   * Inflates a fresh menu and popup on every opening, so no option from an earlier opening stays
   * checked.
   */
  private void showMoreMenu(final RadioButton view) {
    View moreMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_more_menu, null);
    RadioGroup rgMoreMenu = (RadioGroup) moreMenuView.findViewById(R.id.rg_more_menu);
    rgMoreMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the group's checked id instead of the callback argument; the two match when a
        // button is being checked.
        switch (radioGroup.getCheckedRadioButtonId()) {
          case R.id.rb_more_menu_one:

            // Each option renames the more button and records flag 5 to 10 for the minute periods.
            // It creates its KFragment once with "type" "Minute" and a "minute" count.
            view.setText("1分");
            flag = 5;
            if (k1Fragment == null) {
              k1Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "1");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k1Fragment.setArguments(args);
            }
            switchContent(showKFragment, k1Fragment, "k1");
            showKFragment = k1Fragment;
            break;
          case R.id.rb_more_menu_five:

            view.setText("5分");
            flag = 6;
            if (k5Fragment == null) {
              k5Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "5");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k5Fragment.setArguments(args);
            }
            switchContent(showKFragment, k5Fragment, "k5");
            showKFragment = k5Fragment;
            break;
          case R.id.rb_more_menu_fifteen:

            view.setText("15分");
            flag = 7;
            if (k15Fragment == null) {
              k15Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "15");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k15Fragment.setArguments(args);
            }
            switchContent(showKFragment, k15Fragment, "k15");
            showKFragment = k15Fragment;
            break;
          case R.id.rb_more_menu_thirty:
            view.setText("30分");
            flag = 8;
            if (k30Fragment == null) {
              k30Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "30");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k30Fragment.setArguments(args);
            }
            switchContent(showKFragment, k30Fragment, "k30");
            showKFragment = k30Fragment;
            break;
          case R.id.rb_more_menu_sixty:
            view.setText("60分");
            flag = 9;
            if (k60Fragment == null) {
              k60Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "60");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k60Fragment.setArguments(args);
            }
            switchContent(showKFragment, k60Fragment, "k60");
            showKFragment = k60Fragment;
            break;
          case R.id.rb_more_menu_hundred:
            view.setText("120分");
            flag = 10;
            if (k120Fragment == null) {
              k120Fragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Minute");
              args.putString("minute", "120");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              k120Fragment.setArguments(args);
            }
            switchContent(showKFragment, k120Fragment, "k60");
            showKFragment = k120Fragment;
            break;
          case R.id.rb_more_menu_season:
            // Quarter and year charts are built the same way, with "type" "Quarter" or "Year" and
            // no minute count.
            view.setText("季K");
            if (kQuarterFragment == null) {
              kQuarterFragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Quarter");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              kQuarterFragment.setArguments(args);
            }
            switchContent(showKFragment, kQuarterFragment, "kQuarter");
            showKFragment = kQuarterFragment;
            break;
          case R.id.rb_more_menu_year:
            view.setText("年K");
            if (kYearFragment == null) {
              kYearFragment = new KFragment();
              Bundle args = new Bundle();
              args.putString("code", code);
              args.putString("type", "Year");
              args.putDouble("volume", volume);
              args.putDouble("amount", amount);
              kYearFragment.setArguments(args);
            }
            switchContent(showKFragment, kYearFragment, "kYear");
            showKFragment = kYearFragment;
            break;
        }
        // Any checked option closes the popup. moreMenuPop is already assigned here, because a tap
        // can only happen after showAtLocation has run.
        moreMenuPop.dissmiss();
      }
    });

    moreMenuView.findViewById(R.id.tv_more_menu_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (moreMenuPop != null) {
          moreMenuPop.dissmiss();
        }
      }
    });

    // The popup is full width and content height, anchored to the bottom of ll_root, with the
    // background dimmed to alpha 0.7. It is focusable so it takes input ahead of the list.
    moreMenuPop = new CustomPopWindow.PopupWindowBuilder(mContext)
        .setView(moreMenuView)
        .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        .enableBackgroundDark(true)
        .setBgDarkAlpha(0.7f)
        .setFocusable(true)
        .create()
        .showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
  }
}
