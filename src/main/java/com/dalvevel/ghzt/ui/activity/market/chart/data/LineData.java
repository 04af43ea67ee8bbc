/*
 * Line data on the given x values, built from ILineDataSet items that are each cast to
 * LineDataSet, so any other implementation throws ClassCastException.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals);
        for (ILineDataSet set : dataSets) mDataSets.add((LineDataSet) set);
    }
}
