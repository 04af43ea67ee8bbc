package com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets;

/**
 * A data set drawn as a line.
 */
public interface ILineDataSet {
    float getLineWidth();

    boolean isDrawCirclesEnabled();
}
