/*
 * Binds a caller-owned list to RecyclerView rows. getItemViewType asks the subclass for each
 * item's layout id, onCreateViewHolder inflates that id into a CommonViewHolder, and
 * onBindViewHolder passes holder, item and position to convert, then sets a row click listener.
 * The list is held by reference, so the caller changes it and notifies the adapter.
 */
package com.dalvevel.ghzt.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over the caller's list. Each item names its own layout, which also serves
 * as its view type.
 */
public abstract class CommonBaseAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so rows with the same layout share recycled
        // holders; the value must be a real layout resource, because onCreateViewHolder inflates
        // it.
        return getItemViewLayoutId(position, mDatas.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than the bound one, so clicks
                    // after inserts or removes still reach the right item. NO_POSITION means the
                    // row is leaving, and the click is dropped.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, mDatas.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }
}
