/*
 * Binds the two chart views of a TimeFragment from a layout and later releases them. The
 * constructor looks up each required view by id and stores it in the fragment's fields, and unbind
 * clears those fields and the stored target.
 */
package com.dalvevel.ghzt.ui.fragment.kline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaop.chartlib.mychart.MyBarChart;
import com.jiaop.chartlib.mychart.MyLineChart;
import com.dalvevel.ghzt.R;

public class TimeFragment_ViewBinding implements Unbinder {
  private TimeFragment target;

  @UiThread
  public TimeFragment_ViewBinding(TimeFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not of the given chart class; the
    // quoted field name is used in that error.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", MyBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFragment target = this.target;
    // A second unbind finds the target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.barChart = null;
  }
}
