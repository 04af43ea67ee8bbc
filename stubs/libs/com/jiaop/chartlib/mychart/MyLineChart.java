/*
 * Stand-in for com.jiaop.chartlib's MyLineChart (chart library not served by any registry): the
 * library's time-sharing line chart, here the stand-in CombinedChart drawing lines only.
 */
package com.jiaop.chartlib.mychart;

import android.content.Context;
import android.util.AttributeSet;

import com.jiaop.chartlib.charting.charts.CombinedChart;

public class MyLineChart extends CombinedChart {
    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
