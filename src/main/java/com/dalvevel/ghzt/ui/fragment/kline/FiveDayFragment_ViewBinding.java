/*
 * Connects FiveDayFragment to its layout: the constructor finds the line chart, the bar chart and
 * the top and bottom dotted LinearLayouts by id and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaop.chartlib.mychart.MyBarChart;
import com.jiaop.chartlib.mychart.MyLineChart;
import com.dalvevel.ghzt.R;

public class FiveDayFragment_ViewBinding implements Unbinder {
  private FiveDayFragment target;

  @UiThread
  public FiveDayFragment_ViewBinding(FiveDayFragment target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", MyBarChart.class);
    target.klineDottedTop = Utils.findRequiredViewAsType(source, R.id.ll_kline_dotted_top, "field 'klineDottedTop'", LinearLayout.class);
    target.klineDottedBottom = Utils.findRequiredViewAsType(source, R.id.ll_kline_dotted_bottom, "field 'klineDottedBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiveDayFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.barChart = null;
    target.klineDottedTop = null;
    target.klineDottedBottom = null;
  }
}
