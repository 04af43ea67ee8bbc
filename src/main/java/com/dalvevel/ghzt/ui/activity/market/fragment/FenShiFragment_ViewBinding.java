/*
 * Binds the chart, entity label and five text views of a FenShiFragment layout onto that
 * fragment's fields, and routes clicks on the entity label to showMoreMenu. The constructor does
 * all lookups; unbind clears the fields and the listener, and may be called only once.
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

public class FenShiFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated unbind throws.
   */
  private FenShiFragment target;

  private View mTvEntityView;

  @UiThread
  public FenShiFragment_ViewBinding(final FenShiFragment target, View source) {
    this.target = target;

    target.mChartPrice = Utils.findRequiredViewAsType(source, R.id.chart_price, "field 'mChartPrice'", MyCombinedChartX.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChartX.class);
    // Fetched as a plain View so it can get both the typed field and the click listener; a missing
    // id throws with a message naming both.
    View view = Utils.findRequiredView(source, R.id.kline_tv_entity, "field 'mTvEntity' and method 'showMoreMenu'");
    target.mTvEntity = Utils.castView(view, R.id.kline_tv_entity, "field 'mTvEntity'", TextView.class);
    mTvEntityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMoreMenu();
      }
    });
    target.tv_d1 = Utils.findRequiredViewAsType(source, R.id.tv_d1, "field 'tv_d1'", TextView.class);
    target.tv_d2 = Utils.findRequiredViewAsType(source, R.id.tv_d2, "field 'tv_d2'", TextView.class);
    target.tv_d3 = Utils.findRequiredViewAsType(source, R.id.tv_d3, "field 'tv_d3'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenShiFragment target = this.target;
    // A null target means unbind already ran, which is reported as an IllegalStateException rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartPrice = null;
    target.mChartCharts = null;
    target.mTvEntity = null;
    target.tv_d1 = null;
    target.tv_d2 = null;
    target.tv_d3 = null;
    target.tv_6 = null;
    target.tv_7 = null;

    // The listener holds the fragment through its captured target, so it is removed here along
    // with the stored view.
    mTvEntityView.setOnClickListener(null);
    mTvEntityView = null;
  }
}
