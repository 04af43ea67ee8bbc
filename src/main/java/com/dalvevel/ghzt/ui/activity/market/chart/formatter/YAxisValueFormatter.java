/*
 * Lets callers replace the built-in label text of YAxis; it also receives the axis itself.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.formatter;

import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
