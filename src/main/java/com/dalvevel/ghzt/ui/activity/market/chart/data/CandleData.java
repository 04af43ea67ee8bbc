/*
 * Candle data on the given x values, starting with the one data set passed in.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals);
        mDataSets.add(dataSet);
    }
}
