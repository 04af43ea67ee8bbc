package com.dalvevel.ghzt.ui.activity.market.chart.data;

/**
 * One value of a data set at an x index (the position in the chart's x values).
 */
public class Entry {
    private float mVal;
    private int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    /** Lowest and highest value the entry covers; a candle overrides them with its low and high. */
    public float getLow() {
        return mVal;
    }

    public float getHigh() {
        return mVal;
    }
}
