/*
 * Works out a value axis's visible range and which values get labels. calculate must run with the
 * data's lowest and highest values before getLabelValues, which reads mAxisMinimum and
 * mAxisMaximum. getFormattedLabel then turns each value into text, either through a set formatter
 * or through a fixed two-decimal or whole-number pattern.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.components;

import com.dalvevel.ghzt.ui.activity.market.chart.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A value axis. Its range comes from the data (with space above and below, in percent of the
 * range) unless a minimum or maximum is set.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    /**
     * Results of calculate; both stay 0 until it has run.
     */
    public float mAxisMinimum, mAxisMaximum;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mSpaceTop = 10f, mSpaceBottom = 10f;
    private boolean mShowOnlyMinMax, mShowOnlyMax, mShowAttention;
    private boolean mDrawZeroLine;
    /**
     * NaN means unset: calculate then takes the data's bound and adds the space, while a set value
     * is used exactly, with no space added.
     */
    private float mCustomMin = Float.NaN, mCustomMax = Float.NaN;
    private YAxisValueFormatter mFormatter;
    private static final DecimalFormat PRICE = new DecimalFormat("######0.00");
    private static final DecimalFormat COUNT = new DecimalFormat("######0");

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setLabelCount(int count, boolean force) {
        // At least one label; a count of 1 falls into the min-and-max case of getLabelValues.
        mLabelCount = Math.max(count, 1);
        mForceLabels = force;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        mShowOnlyMinMax = enabled;
    }

    /** Only the top label is drawn (volume: the bottom is always 0). */
    public void setShowOnlyMax(boolean enabled) {
        mShowOnlyMax = enabled;
    }

    /** Labels are whole numbers (attention counts). */
    public void setShowAttention(boolean enabled) {
        mShowAttention = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    public void resetAxisMinValue() {
        mCustomMin = Float.NaN;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** Sets the range from the data's lowest and highest value. */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomMin) ? dataMin : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? dataMax : mCustomMax;
        // A flat range, such as every value 5, is widened by 1 each way so the axis has height;
        // with 10% spaces it becomes 3.8 to 6.2.
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= 1f;
            range = 2f;
        }
        // Space is a percentage of the range: data from 10 to 20 with 10% on each side gives an
        // axis from 9 to 21.
        mAxisMinimum = Float.isNaN(mCustomMin) ? min - range / 100f * mSpaceBottom : min;
        mAxisMaximum = Float.isNaN(mCustomMax) ? max + range / 100f * mSpaceTop : max;
    }

    /** The values that get a label and a grid line, from the bottom up. */
    public float[] getLabelValues() {
        // Only-max is checked first, so it wins over only-min-max when both are set.
        if (mShowOnlyMax) return new float[]{mAxisMaximum};
        if (mShowOnlyMinMax || mLabelCount < 2) return new float[]{mAxisMinimum, mAxisMaximum};
        int n = mLabelCount;
        float step = (mAxisMaximum - mAxisMinimum) / (n - 1);
        // Unforced, the even step is rounded up to its leading digit and labels start at the first
        // multiple of it, so fewer labels than asked can come: for 9 to 21 and six labels, 2.4
        // becomes 3 and the labels are 9, 12, 15, 18, 21.
        if (!mForceLabels) {
            double mag = Math.pow(10, Math.floor(Math.log10(step)));
            step = (float) (Math.ceil(step / mag) * mag);
            float first = (float) (Math.ceil(mAxisMinimum / step) * step);
            n = (int) Math.floor((mAxisMaximum - first) / step) + 1;
            float[] v = new float[Math.max(n, 0)];
            for (int i = 0; i < v.length; i++) v[i] = first + i * step;
            return v;
        }
        // Forced, exactly the asked count is spread evenly from minimum to maximum, for example 9,
        // 11.4, 13.8, 16.2, 18.6, 21.
        float[] v = new float[n];
        for (int i = 0; i < n; i++) v[i] = mAxisMinimum + i * step;
        return v;
    }

    public String getFormattedLabel(float value) {
        // A set formatter replaces both patterns; otherwise 3.7 shows as 3.70, or as 4 in
        // attention mode.
        if (mFormatter != null) return mFormatter.getFormattedValue(value, this);
        return (mShowAttention ? COUNT : PRICE).format(value);
    }
}
