/*
 * Holds the x labels and a list of data sets that share them; subclasses fill mDataSets in their
 * constructors. A null x list becomes an empty one, so getXValCount returns 0 instead of failing.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x values (labels) and the data sets laid out on them.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets = new ArrayList<>();

    public ChartData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        // An index out of range returns null instead of throwing, which lets CombinedData pass a
        // highlight's data set index unchecked.
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(T set) {
        mDataSets.add(set);
    }

    public void addEntry(Entry e, int dataSetIndex) {
        // Unlike getDataSetByIndex, a bad index throws here; the entry is appended without
        // re-sorting.
        mDataSets.get(dataSetIndex).addEntry(e);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }
}
