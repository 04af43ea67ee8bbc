/*
 * Holds the switches and colours shared by the x and y axes: whether the axis, its labels, its
 * grid lines and its axis line are drawn, plus the grid's dash pattern and the text and grid
 * colours. Renderers read these getters while drawing, and every drawing flag starts true.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class AxisBase {
    private boolean mEnabled = true;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    /**
     * Null until enableGridDashedLine is called, so grid lines stay solid by default; the x
     * renderer hands this straight to its grid paint.
     */
    private DashPathEffect mGridDashPathEffect;
    private int mTextColor = Color.BLACK;
    private int mGridColor = Color.GRAY;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /**
     * The array holds one dash length and one gap length that repeat along the line; phase shifts
     * where the pattern starts.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getGridColor() {
        return mGridColor;
    }
}
