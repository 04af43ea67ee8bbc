/*
 * Connects a KFragment to its inflated layout. The constructor looks up two MyCombinedChart views
 * and thirteen TextViews by id and stores them in the fragment's fields. It also wires the
 * kline_tv_entity view to target.showMoreMenu() through a debouncing click listener. unbind undoes
 * all of this by nulling every field and removing that listener, and it may be called only once.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyCombinedChart;

public class KFragment_ViewBinding implements Unbinder {
  private KFragment target;

  /**
   * Kept so unbind can detach the click listener, whose closure holds the fragment.
   */
  private View mTvEntityView;

  @UiThread
  public KFragment_ViewBinding(final KFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has a different
    // type. The quoted field name appears in that message.
    target.mChartKline = Utils.findRequiredViewAsType(source, R.id.kline_chart_k, "field 'mChartKline'", MyCombinedChart.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChart.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_ma5 = Utils.findRequiredViewAsType(source, R.id.tv_ma5, "field 'tv_ma5'", TextView.class);
    target.tv_ma10 = Utils.findRequiredViewAsType(source, R.id.tv_ma10, "field 'tv_ma10'", TextView.class);
    target.tv_ma20 = Utils.findRequiredViewAsType(source, R.id.tv_ma20, "field 'tv_ma20'", TextView.class);
    target.tv_d1 = Utils.findRequiredViewAsType(source, R.id.tv_d1, "field 'tv_d1'", TextView.class);
    target.tv_d2 = Utils.findRequiredViewAsType(source, R.id.tv_d2, "field 'tv_d2'", TextView.class);
    target.tv_d3 = Utils.findRequiredViewAsType(source, R.id.tv_d3, "field 'tv_d3'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler. The view is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.kline_tv_entity, "field 'mTvEntity' and method 'showMoreMenu'");
    target.mTvEntity = Utils.castView(view, R.id.kline_tv_entity, "field 'mTvEntity'", TextView.class);
    mTvEntityView = view;
    // The debouncing listener ignores rapid repeat clicks, so a fast double tap calls showMoreMenu
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartKline = null;
    target.mChartCharts = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_ma5 = null;
    target.tv_ma10 = null;
    target.tv_ma20 = null;
    target.tv_d1 = null;
    target.tv_d2 = null;
    target.tv_d3 = null;
    target.mTvEntity = null;

    // Relies on mTvEntityView, which the constructor always sets before it returns.
    mTvEntityView.setOnClickListener(null);
    mTvEntityView = null;
  }
}
