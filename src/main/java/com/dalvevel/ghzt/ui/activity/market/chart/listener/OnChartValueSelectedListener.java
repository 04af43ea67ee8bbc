/*
 * Callback pair for selection: one gets a chosen entry with its data set index and highlight, the
 * other a notice that nothing is selected.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.listener;

import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
