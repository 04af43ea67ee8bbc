/*
 * A candle's high, low, open and close at one x index. Its plain value is the midpoint, so high 12
 * and low 8 give 10, while getHigh and getLow report the real extremes.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

/**
 * One candle; its value is the middle of high and low.
 */
public class CandleEntry extends Entry {
    private float mHigh, mLow, mOpen, mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    @Override
    public float getHigh() {
        return mHigh;
    }

    @Override
    public float getLow() {
        return mLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }
}
