/*
 * A line series of plain Entry values. It adds a line width (default 1) and whether point circles
 * are drawn (default on) to the common DataSet options, and exposes both through ILineDataSet.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import com.dalvevel.ghzt.ui.activity.market.chart.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }
}
