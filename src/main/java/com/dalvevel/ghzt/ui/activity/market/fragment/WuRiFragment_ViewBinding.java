/*
 * Binds WuRiFragment's two combined charts and two text views from the source view. It also wires
 * a click on the entity text view to showMoreMenu through ButterKnife's debouncing listener.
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
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyCombinedChartX;

public class WuRiFragment_ViewBinding implements Unbinder {
  private WuRiFragment target;

  private View klineTvEntityView;

  @UiThread
  public WuRiFragment_ViewBinding(final WuRiFragment target, View source) {
    this.target = target;

    target.mChartPrice = Utils.findRequiredViewAsType(source, R.id.chart_price, "field 'mChartPrice'", MyCombinedChartX.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChartX.class);
    View view = Utils.findRequiredView(source, R.id.kline_tv_entity, "field 'mTvEntity' and method 'showMoreMenu'");
    target.mTvEntity = Utils.castView(view, R.id.kline_tv_entity, "field 'mTvEntity'", TextView.class);
    // Kept so that unbind can remove the click listener.
    klineTvEntityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMoreMenu();
      }
    });
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WuRiFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartPrice = null;
    target.mChartCharts = null;
    target.mTvEntity = null;
    target.tv_6 = null;

    klineTvEntityView.setOnClickListener(null);
    klineTvEntityView = null;
  }
}
