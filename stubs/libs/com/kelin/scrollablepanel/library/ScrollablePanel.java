// Stand-in for ScrollablePanel (com.kelin.scrollablepanel.library, not served by any registry): shows a PanelAdapter's
// table with row 0 fixed at the top and column 0 fixed at the left. The other columns scroll sideways together with
// the header row; the rows scroll vertically together with the first column. Cell sizes come from the cells' own
// layouts.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanel extends LinearLayout {
    private final FrameLayout mCorner;
    private final RecyclerView mFirstColumn;
    private final RecyclerView mRows;
    private final Row mHeaderRow;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mColumnAdapter;
    private final RecyclerView.Adapter<Row> mRowAdapter;
    private PanelAdapter mAdapter;
    private boolean mSyncing;

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        mCorner = new FrameLayout(context);
        left.addView(mCorner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFirstColumn = new RecyclerView(context);
        mFirstColumn.setLayoutManager(new LinearLayoutManager(context));
        left.addView(mFirstColumn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        mHeaderRow = new Row(context);
        right.addView(mHeaderRow.itemView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRows = new RecyclerView(context);
        mRows.setLayoutManager(new LinearLayoutManager(context));
        right.addView(mRows, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        scroll.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mColumnAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return mAdapter == null ? 0 : Math.max(0, mAdapter.getRowCount() - 1);
            }

            @Override
            public int getItemViewType(int position) {
                return mAdapter.getItemViewType(position + 1, 0);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                mAdapter.onBindViewHolder(holder, position + 1, 0);
            }
        };
        mRowAdapter = new RecyclerView.Adapter<Row>() {
            @Override
            public int getItemCount() {
                return mColumnAdapter.getItemCount();
            }

            @Override
            public Row onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Row(parent.getContext());
            }

            @Override
            public void onBindViewHolder(Row holder, int position) {
                bindRow(holder, position + 1);
            }
        };
        mFirstColumn.setAdapter(mColumnAdapter);
        mRows.setAdapter(mRowAdapter);
        RecyclerView.OnScrollListener sync = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mSyncing || dy == 0) return;
                mSyncing = true;
                (recyclerView == mRows ? mFirstColumn : mRows).scrollBy(0, dy);
                mSyncing = false;
            }
        };
        mFirstColumn.addOnScrollListener(sync);
        mRows.addOnScrollListener(sync);
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        mAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mCorner.removeAllViews();
        if (mAdapter.getRowCount() > 0 && mAdapter.getColumnCount() > 0) {
            RecyclerView.ViewHolder corner = mAdapter.onCreateViewHolder(mCorner, mAdapter.getItemViewType(0, 0));
            mCorner.addView(corner.itemView);
            mAdapter.onBindViewHolder(corner, 0, 0);
        }
        bindRow(mHeaderRow, 0);
        mColumnAdapter.notifyDataSetChanged();
        mRowAdapter.notifyDataSetChanged();
    }

    /** Fills row's cells with columns 1.. of the given row, reusing a cell whose view type is unchanged. */
    private void bindRow(Row row, int rowIndex) {
        LinearLayout layout = (LinearLayout) row.itemView;
        int cells = rowIndex < mAdapter.getRowCount() ? Math.max(0, mAdapter.getColumnCount() - 1) : 0;
        while (row.cells.size() > cells) {
            int last = row.cells.size() - 1;
            row.cells.remove(last);
            row.types.remove(last);
            layout.removeViewAt(last);
        }
        for (int i = 0; i < cells; i++) {
            int type = mAdapter.getItemViewType(rowIndex, i + 1);
            if (i == row.cells.size() || row.types.get(i) != type) {
                RecyclerView.ViewHolder cell = mAdapter.onCreateViewHolder(layout, type);
                if (i == row.cells.size()) {
                    row.cells.add(cell);
                    row.types.add(type);
                } else {
                    row.cells.set(i, cell);
                    row.types.set(i, type);
                    layout.removeViewAt(i);
                }
                layout.addView(cell.itemView, i);
            }
            mAdapter.onBindViewHolder(row.cells.get(i), rowIndex, i + 1);
        }
    }

    private static class Row extends RecyclerView.ViewHolder {
        final List<RecyclerView.ViewHolder> cells = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();

        Row(Context context) {
            super(new LinearLayout(context));
        }
    }
}
