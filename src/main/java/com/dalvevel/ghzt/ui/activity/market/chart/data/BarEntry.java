package com.dalvevel.ghzt.ui.activity.market.chart.data;

/**
 * A bar. increasing picks the first of the data set's colours, otherwise the second: by default a
 * bar rises when its value is not negative (MACD), a volume bar follows its candle.
 */
public class BarEntry extends Entry {
    private boolean mIncreasing;

    public BarEntry(float val, int xIndex) {
        this(val, xIndex, val >= 0);
    }

    public BarEntry(float val, int xIndex, boolean increasing) {
        super(val, xIndex);
        mIncreasing = increasing;
    }

    public boolean isIncreasing() {
        return mIncreasing;
    }
}
