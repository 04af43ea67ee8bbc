package com.dalvevel.ghzt.ui.activity.market.my.utils;

import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Volume axis labels: the value divided by divider, with the unit that divider stands for
 * (10^4 万, 10^8 亿).
 */
public class VolFormatter implements YAxisValueFormatter {
    private final int divider;
    private final String unit;
    private final DecimalFormat df = new DecimalFormat("#0.00");

    public VolFormatter(int divider) {
        this.divider = divider;
        this.unit = divider == 100000000 ? "亿" : divider == 10000 ? "万" : "";
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return df.format(value / divider) + unit;
    }
}
