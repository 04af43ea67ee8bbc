/*
 * Holds the list it is given instead of a copy, so the caller's changes become visible after
 * notifyDataSetChanged. The count, items and ids all read from that list.
 */
package com.dalvevel.ghzt.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list that the caller may keep and change; subclasses write getView.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public IBaseAdapter(List<T> list) {
        this.mList = list;
    }

    public void setList(List<T> list) {
        this.mList = list;
        // Replacing the list refreshes the attached views straight away.
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the shared list itself, so the caller's list is emptied too. A null list throws
        // here.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across inserts or removals.
        return position;
    }
}
