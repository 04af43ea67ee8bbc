/*
 * Connects KLineFragment to its layout: it stores the combined chart and the bar chart in the
 * fragment, and wires the minus and plus buttons to ibUniversalMinus and ibUniversalPlus. The two
 * button views are kept in view2131755565 and view2131755566 so that unbind can remove their
 * listeners. unbind then clears the chart fields and the stored button views.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaop.chartlib.charting.charts.BarChart;
import com.jiaop.chartlib.charting.charts.CombinedChart;
import com.dalvevel.ghzt.R;

public class KLineFragment_ViewBinding implements Unbinder {
  private KLineFragment target;

  /**
   * Minus button, kept only so unbind can remove its click listener.
   */
  private View view2131755565;

  /**
   * Plus button, kept for the same reason.
   */
  private View view2131755566;

  @UiThread
  public KLineFragment_ViewBinding(final KLineFragment target, View source) {
    this.target = target;

    View view;
    target.combinedchart = Utils.findRequiredViewAsType(source, R.id.combinedchart, "field 'combinedchart'", CombinedChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.ib_universal_minus, "method 'ibUniversalMinus'");
    view2131755565 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so quick double taps call the
    // fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibUniversalMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_universal_plus, "method 'ibUniversalPlus'");
    view2131755566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibUniversalPlus();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.combinedchart = null;
    target.barChart = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold a
    // handler that points to the fragment.
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
    view2131755566.setOnClickListener(null);
    view2131755566 = null;
  }
}
