/*
 * Bar data on the given x values, starting with the one data set passed in.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
