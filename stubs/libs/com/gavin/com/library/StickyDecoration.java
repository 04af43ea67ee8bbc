// Stand-in for com.gavin.com.library StickyDecoration: draws a text header above the first row of each group (groups are
// runs of positions with the same GroupListener name), keeps the top group's header stuck to the top until the next group
// pushes it up, reports header taps, and (resetSpan) makes each group start on a new grid row.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.gavin.com.library.listener.GroupListener;
import com.gavin.com.library.listener.OnGroupClickListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener mGroupListener;
    private final Paint mGroupPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividePaint = new Paint();
    private int mGroupHeight = 120;
    private int mDivideHeight;
    private int mTextSideMargin = 10;
    private boolean mAlignLeft = true;
    private OnGroupClickListener mOnGroupClickListener;
    private final SparseArray<Rect> mHeaders = new SparseArray<>();
    private RecyclerView mTouchTarget;

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
    }

    private String groupName(int position) {
        return mGroupListener.getGroupName(position);
    }

    private int groupStart(int position) {
        while (position > 0 && TextUtils.equals(groupName(position - 1), groupName(position))) position--;
        return position;
    }

    private boolean isFirstRowOfGroup(RecyclerView parent, int position) {
        int start = groupStart(position);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            return lookup.getSpanGroupIndex(position, manager.getSpanCount())
                    == lookup.getSpanGroupIndex(start, manager.getSpanCount());
        }
        return position == start;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        outRect.top = isFirstRowOfGroup(parent, position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivideHeight <= 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && !isFirstRowOfGroup(parent, position)) {
                c.drawRect(child.getLeft(), child.getTop() - mDivideHeight, child.getRight(), child.getTop(), mDividePaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        listenForClicks(parent);
        mHeaders.clear();
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            String name = groupName(position);
            int start = groupStart(position);
            if (mHeaders.get(start) != null) continue;
            int groupBottom = child.getBottom();
            for (int j = i + 1; j < count; j++) {
                int p = parent.getChildAdapterPosition(parent.getChildAt(j));
                if (p == RecyclerView.NO_POSITION || !TextUtils.equals(groupName(p), name)) break;
                groupBottom = Math.max(groupBottom, parent.getChildAt(j).getBottom());
            }
            int bottom = Math.min(Math.max(top + mGroupHeight, child.getTop()), groupBottom);
            Rect header = new Rect(left, bottom - mGroupHeight, right, bottom);
            mHeaders.put(start, header);
            c.drawRect(header, mGroupPaint);
            if (name != null) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float x = mAlignLeft ? left + mTextSideMargin : (left + right - mTextPaint.measureText(name)) / 2f;
                c.drawText(name, x, header.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }

    private int headerAt(float x, float y) {
        for (int i = 0; i < mHeaders.size(); i++) {
            if (mHeaders.valueAt(i).contains((int) x, (int) y)) return mHeaders.keyAt(i);
        }
        return -1;
    }

    private void listenForClicks(RecyclerView parent) {
        if (mOnGroupClickListener == null || mTouchTarget == parent) return;
        mTouchTarget = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private int mDownHeader = -1;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int header = headerAt(e.getX(), e.getY());
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownHeader = header;
                } else if (e.getAction() == MotionEvent.ACTION_UP && header != -1 && header == mDownHeader) {
                    mOnGroupClickListener.onClick(header);
                    return true;
                }
                return false;
            }
        });
    }

    private void resetSpan(final RecyclerView recyclerView, final GridLayoutManager manager) {
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position + 1 < recyclerView.getAdapter().getItemCount()
                        && TextUtils.equals(groupName(position), groupName(position + 1))) return 1;
                int spanCount = manager.getSpanCount();
                return spanCount - (position - groupStart(position)) % spanCount;
            }
        });
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int color) {
            mDecoration.mGroupPaint.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int height) {
            mDecoration.mGroupHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            mDecoration.mTextPaint.setTextSize(size);
            return this;
        }

        public Builder setDivideColor(int color) {
            mDecoration.mDividePaint.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int height) {
            mDecoration.mDivideHeight = height;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            mDecoration.mTextSideMargin = margin;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            mDecoration.mAlignLeft = alignLeft;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            mDecoration.mOnGroupClickListener = listener;
            return this;
        }

        public Builder resetSpan(RecyclerView recyclerView, GridLayoutManager manager) {
            mDecoration.resetSpan(recyclerView, manager);
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
