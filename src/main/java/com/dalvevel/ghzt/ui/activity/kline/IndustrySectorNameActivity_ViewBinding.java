/*
 * Connects an IndustrySectorNameActivity to its layout. The constructor looks up each required
 * view by id and assigns it to the activity's fields. It also wires seven clickable views to the
 * activity's back handler and chart-period handlers. The clickable views are kept in private
 * fields so that unbind can later detach their listeners and drop every reference. Construction
 * must run after the activity's content is set, and unbind may run only once per instance.
 */
package com.dalvevel.ghzt.ui.activity.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.view.CustomViewPager;

/**
 * 行业板块名字的K线图
 */
public class IndustrySectorNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and unbind nulls it, so a null value marks the
   * binding as already cleared.
   */
  private IndustrySectorNameActivity target;

  @UiThread
  public IndustrySectorNameActivity_ViewBinding(IndustrySectorNameActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustrySectorNameActivity_ViewBinding(IndustrySectorNameActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view is not of the given class. The layout and the field must therefore be
    // changed together.
    target.cvpKline = Utils.findRequiredViewAsType(source, R.id.cvp_kline, "field 'cvpKline'", CustomViewPager.class);
    target.tvKlineTime = Utils.findRequiredViewAsType(source, R.id.tv_kline_time, "field 'tvKlineTime'", TextView.class);
    // The view_* fields are looked up as plain View with no class check; each one sits next to the
    // tv_* label bound just above it.
    target.viewKlineTime = Utils.findRequiredView(source, R.id.view_kline_time, "field 'viewKlineTime'");
    target.tvKlineFive = Utils.findRequiredViewAsType(source, R.id.tv_kline_five, "field 'tvKlineFive'", TextView.class);
    target.viewKlineFive = Utils.findRequiredView(source, R.id.view_kline_five, "field 'viewKlineFive'");
    target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tv_kline_day, "field 'tvKlineDay'", TextView.class);
    target.viewKlineDay = Utils.findRequiredView(source, R.id.view_kline_day, "field 'viewKlineDay'");
    target.tvKlineWeek = Utils.findRequiredViewAsType(source, R.id.tv_kline_week, "field 'tvKlineWeek'", TextView.class);
    target.viewKlineWeek = Utils.findRequiredView(source, R.id.view_kline_week, "field 'viewKlineWeek'");
    target.tvKlineMonth = Utils.findRequiredViewAsType(source, R.id.tv_kline_month, "field 'tvKlineMonth'", TextView.class);
    target.viewKlineMonth = Utils.findRequiredView(source, R.id.view_kline_month, "field 'viewKlineMonth'");
    target.tvKlineMore = Utils.findRequiredViewAsType(source, R.id.tv_kline_more, "field 'tvKlineMore'", TextView.class);
    target.rlIndustrySector = Utils.findRequiredViewAsType(source, R.id.rl_industry_sector, "field 'rlIndustrySector'", RelativeLayout.class);
    // The description string names the handler method, so a missing view gives an error that
    // points at that method.
    View view = Utils.findRequiredView(source, R.id.ib_back_sector_name, "method 'backSectorName'");
    // Kept so that unbind can remove this listener later.
    backSectorNameView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a fast
    // double tap calls backSectorName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSectorName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_time, "method 'klineTime'");
    klineTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_five, "method 'klineFive'");
    klineFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_day, "method 'klineDay'");
    klineDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_week, "method 'klineWeek'");
    klineWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_month, "method 'klineMonth'");
    klineMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kline_more, "method 'klineMore'");
    klineMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.klineMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustrySectorNameActivity target = this.target;
    // A second call to unbind throws here instead of failing on the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above trips on any later call.
    this.target = null;

    target.cvpKline = null;
    target.tvKlineTime = null;
    target.viewKlineTime = null;
    target.tvKlineFive = null;
    target.viewKlineFive = null;
    target.tvKlineDay = null;
    target.viewKlineDay = null;
    target.tvKlineWeek = null;
    target.viewKlineWeek = null;
    target.tvKlineMonth = null;
    target.viewKlineMonth = null;
    target.tvKlineMore = null;
    target.rlIndustrySector = null;

    // Each listener is removed before its field is nulled, so the view no longer holds the
    // anonymous listener, which captures the activity.
    backSectorNameView.setOnClickListener(null);
    backSectorNameView = null;
    klineTimeView.setOnClickListener(null);
    klineTimeView = null;
    klineFiveView.setOnClickListener(null);
    klineFiveView = null;
    klineDayView.setOnClickListener(null);
    klineDayView = null;
    klineWeekView.setOnClickListener(null);
    klineWeekView = null;
    klineMonthView.setOnClickListener(null);
    klineMonthView = null;
    klineMoreView.setOnClickListener(null);
    klineMoreView = null;
  }

  /**
   * Views that got click listeners in the constructor; unbind needs them to detach those
   * listeners.
   */
  private View backSectorNameView;
  private View klineTimeView;
  private View klineFiveView;
  private View klineDayView;
  private View klineWeekView;
  private View klineMonthView;
  private View klineMoreView;
}
