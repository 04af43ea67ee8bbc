/*
 * Base for each series: holds its entries, its label, its colours and its drawing and highlight
 * options, and finds an entry by x index with a binary search. That search needs mValues sorted
 * ascending by x index. The list passed in is kept as is, not copied, and a null list becomes an
 * empty one.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import android.graphics.Color;

import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries sorted by x index, with how they are drawn and highlighted.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private String mLabel;
    /**
     * Starts with one default colour; getColor reads index 0 and BarDataSet also reads index 1.
     */
    protected List<Integer> mColors = new ArrayList<>();
    private boolean mHighlightEnabled = true;
    private boolean mDrawHorizontalHighlightIndicator = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mHighlightLineWidth = 0.5f;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    @SuppressWarnings("unchecked")
    public void addEntry(Entry e) {
        mValues.add((T) e);
    }

    /**
     * The entry at exactly this x index, or null.
     */
    public T getEntryForXIndex(int xIndex) {
        // Exact match only: with x indices 0, 2, 4, 6, asking for 3 checks 2 and then 4 and
        // returns null rather than a neighbour.
        int lo = 0, hi = mValues.size() - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum even if lo + hi passes the int limit.
            int mid = (lo + hi) >>> 1;
            int x = mValues.get(mid).getXIndex();
            if (x == xIndex) return mValues.get(mid);
            if (x < xIndex) lo = mid + 1;
            else hi = mid - 1;
        }
        return null;
    }

    public void setColor(int color) {
        // This clears the current list in place, so a list handed to setColors earlier is emptied
        // as well.
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        // Keeps the caller's own list, so later changes to that list change the colours.
        mColors = colors;
    }

    public int getColor() {
        return mColors.get(0);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return mDrawHorizontalHighlightIndicator;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
