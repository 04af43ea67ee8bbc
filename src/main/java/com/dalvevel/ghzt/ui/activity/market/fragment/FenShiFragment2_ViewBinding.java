/*
 * Looks up the views of a FenShiFragment2 layout in the given root view, stores each one in the
 * matching field of the fragment, and wires two clickable views to the fragment's showMoreMenu and
 * fenshi methods. The constructor does all binding at once, so every field is usable as soon as it
 * returns. unbind reverses this: it nulls every view field and detaches both listeners. It may run
 * only once per binding instance, because a second call finds target already cleared and throws.
 */
package com.dalvevel.ghzt.ui.activity.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyCombinedChartX;

public class FenShiFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private FenShiFragment2 target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View mTvEntityView;

  /**
   * The ll_fenshi view is bound to a click method but to no fragment field, so this is the only
   * reference unbind has for removing its listener.
   */
  private View llFenshiView;

  @UiThread
  public FenShiFragment2_ViewBinding(final FenShiFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and the
    // quoted field description goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_fsch = Utils.findRequiredViewAsType(source, R.id.tv_fsch, "field 'tv_fsch'", TextView.class);
    target.mChartPrice = Utils.findRequiredViewAsType(source, R.id.chart_price, "field 'mChartPrice'", MyCombinedChartX.class);
    target.mChartCharts = Utils.findRequiredViewAsType(source, R.id.kline_chart_charts, "field 'mChartCharts'", MyCombinedChartX.class);
    // Ten rows follow, five s-prefixed and five b-prefixed, counting down from 5 to 1; each row is
    // a LinearLayout plus its two TextViews, _1 and _2.
    target.ll_s5 = Utils.findRequiredViewAsType(source, R.id.ll_s5, "field 'll_s5'", LinearLayout.class);
    target.tv_s5_1 = Utils.findRequiredViewAsType(source, R.id.tv_s5_1, "field 'tv_s5_1'", TextView.class);
    target.tv_s5_2 = Utils.findRequiredViewAsType(source, R.id.tv_s5_2, "field 'tv_s5_2'", TextView.class);
    target.ll_s4 = Utils.findRequiredViewAsType(source, R.id.ll_s4, "field 'll_s4'", LinearLayout.class);
    target.tv_s4_1 = Utils.findRequiredViewAsType(source, R.id.tv_s4_1, "field 'tv_s4_1'", TextView.class);
    target.tv_s4_2 = Utils.findRequiredViewAsType(source, R.id.tv_s4_2, "field 'tv_s4_2'", TextView.class);
    target.ll_s3 = Utils.findRequiredViewAsType(source, R.id.ll_s3, "field 'll_s3'", LinearLayout.class);
    target.tv_s3_1 = Utils.findRequiredViewAsType(source, R.id.tv_s3_1, "field 'tv_s3_1'", TextView.class);
    target.tv_s3_2 = Utils.findRequiredViewAsType(source, R.id.tv_s3_2, "field 'tv_s3_2'", TextView.class);
    target.ll_s2 = Utils.findRequiredViewAsType(source, R.id.ll_s2, "field 'll_s2'", LinearLayout.class);
    target.tv_s2_1 = Utils.findRequiredViewAsType(source, R.id.tv_s2_1, "field 'tv_s2_1'", TextView.class);
    target.tv_s2_2 = Utils.findRequiredViewAsType(source, R.id.tv_s2_2, "field 'tv_s2_2'", TextView.class);
    target.ll_s1 = Utils.findRequiredViewAsType(source, R.id.ll_s1, "field 'll_s1'", LinearLayout.class);
    target.tv_s1_1 = Utils.findRequiredViewAsType(source, R.id.tv_s1_1, "field 'tv_s1_1'", TextView.class);
    target.tv_s1_2 = Utils.findRequiredViewAsType(source, R.id.tv_s1_2, "field 'tv_s1_2'", TextView.class);
    target.ll_b5 = Utils.findRequiredViewAsType(source, R.id.ll_b5, "field 'll_b5'", LinearLayout.class);
    target.tv_b5_1 = Utils.findRequiredViewAsType(source, R.id.tv_b5_1, "field 'tv_b5_1'", TextView.class);
    target.tv_b5_2 = Utils.findRequiredViewAsType(source, R.id.tv_b5_2, "field 'tv_b5_2'", TextView.class);
    target.ll_b4 = Utils.findRequiredViewAsType(source, R.id.ll_b4, "field 'll_b4'", LinearLayout.class);
    target.tv_b4_1 = Utils.findRequiredViewAsType(source, R.id.tv_b4_1, "field 'tv_b4_1'", TextView.class);
    target.tv_b4_2 = Utils.findRequiredViewAsType(source, R.id.tv_b4_2, "field 'tv_b4_2'", TextView.class);
    target.ll_b3 = Utils.findRequiredViewAsType(source, R.id.ll_b3, "field 'll_b3'", LinearLayout.class);
    target.tv_b3_1 = Utils.findRequiredViewAsType(source, R.id.tv_b3_1, "field 'tv_b3_1'", TextView.class);
    target.tv_b3_2 = Utils.findRequiredViewAsType(source, R.id.tv_b3_2, "field 'tv_b3_2'", TextView.class);
    target.ll_b2 = Utils.findRequiredViewAsType(source, R.id.ll_b2, "field 'll_b2'", LinearLayout.class);
    target.tv_b2_1 = Utils.findRequiredViewAsType(source, R.id.tv_b2_1, "field 'tv_b2_1'", TextView.class);
    target.tv_b2_2 = Utils.findRequiredViewAsType(source, R.id.tv_b2_2, "field 'tv_b2_2'", TextView.class);
    target.ll_b1 = Utils.findRequiredViewAsType(source, R.id.ll_b1, "field 'll_b1'", LinearLayout.class);
    target.tv_b1_1 = Utils.findRequiredViewAsType(source, R.id.tv_b1_1, "field 'tv_b1_1'", TextView.class);
    target.tv_b1_2 = Utils.findRequiredViewAsType(source, R.id.tv_b1_2, "field 'tv_b1_2'", TextView.class);
    // Looked up untyped first because the same view needs both a TextView field and a click
    // listener; the description names both so a missing id reports each use.
    View view = Utils.findRequiredView(source, R.id.kline_tv_entity, "field 'mTvEntity' and method 'showMoreMenu'");
    target.mTvEntity = Utils.castView(view, R.id.kline_tv_entity, "field 'mTvEntity'", TextView.class);
    mTvEntityView = view;
    // ButterKnife's debouncing listener disables itself on a click and re-enables on the next
    // main-thread pass, so a second tap in that window does not call showMoreMenu again.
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
    // Reuses the local view variable; this view has only a click method and no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_fenshi, "method 'fenshi'");
    llFenshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenshi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing the field, so the null check also protects against a
    // repeated unbind.
    FenShiFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding views of a destroyed layout; after this any
    // access to them in the fragment sees null.
    target.recyclerView = null;
    target.tv_fsch = null;
    target.mChartPrice = null;
    target.mChartCharts = null;
    target.ll_s5 = null;
    target.tv_s5_1 = null;
    target.tv_s5_2 = null;
    target.ll_s4 = null;
    target.tv_s4_1 = null;
    target.tv_s4_2 = null;
    target.ll_s3 = null;
    target.tv_s3_1 = null;
    target.tv_s3_2 = null;
    target.ll_s2 = null;
    target.tv_s2_1 = null;
    target.tv_s2_2 = null;
    target.ll_s1 = null;
    target.tv_s1_1 = null;
    target.tv_s1_2 = null;
    target.ll_b5 = null;
    target.tv_b5_1 = null;
    target.tv_b5_2 = null;
    target.ll_b4 = null;
    target.tv_b4_1 = null;
    target.tv_b4_2 = null;
    target.ll_b3 = null;
    target.tv_b3_1 = null;
    target.tv_b3_2 = null;
    target.ll_b2 = null;
    target.tv_b2_1 = null;
    target.tv_b2_2 = null;
    target.ll_b1 = null;
    target.tv_b1_1 = null;
    target.tv_b1_2 = null;
    target.mTvEntity = null;
    target.tv_d1 = null;
    target.tv_d2 = null;
    target.tv_d3 = null;
    target.tv_6 = null;
    target.tv_7 = null;

    // The anonymous listeners capture target, so removing them drops the last reference this
    // binding holds to the fragment.
    mTvEntityView.setOnClickListener(null);
    mTvEntityView = null;
    llFenshiView.setOnClickListener(null);
    llFenshiView = null;
  }
}
