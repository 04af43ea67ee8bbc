/*
 * Stand-in for com.jiaop.chartlib's MyBarChart (chart library not served by any registry): the
 * library's time-sharing volume chart, here the stand-in BarChart.
 */
package com.jiaop.chartlib.mychart;

import android.content.Context;
import android.util.AttributeSet;

import com.jiaop.chartlib.charting.charts.BarChart;

public class MyBarChart extends BarChart {
    public MyBarChart(Context context) {
        super(context);
    }

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
