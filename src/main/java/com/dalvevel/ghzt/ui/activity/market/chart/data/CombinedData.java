/*
 * Joins up to one line, one bar and one candle data on shared x values and resolves a highlight
 * back to its entry. getAllData lists only the parts that are set, so a highlight's data index
 * shifts when a part is missing: with no line data, index 0 means the bars.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar, candle and line data on one set of x values. A highlight's data index counts the parts
 * present, in the order line, bar, candle.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mCandleData != null) all.add(mCandleData);
        return all;
    }

    public Entry getEntryForHighlight(Highlight h) {
        List<ChartData<?>> all = getAllData();
        // Each step has its own guard, so a data index outside the present parts, a missing data
        // set or no entry at that x index all give null.
        if (h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) return null;
        DataSet<?> set = all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }
}
