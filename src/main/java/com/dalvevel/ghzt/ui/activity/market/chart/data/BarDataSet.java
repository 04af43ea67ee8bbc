package com.dalvevel.ghzt.ui.activity.market.chart.data;

import java.util.List;

/**
 * Bars; with two colours a rising bar takes the first and a falling bar the second.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private float mBarSpace = 0.15f;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** Gap between bars, in percent of the slot width. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public int getColor(BarEntry e) {
        return mColors.size() > 1 && !e.isIncreasing() ? mColors.get(1) : mColors.get(0);
    }
}
