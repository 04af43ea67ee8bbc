/*
 * Keeps a list of scroll listeners and calls each one on every scroll change of this view.
 * onScrollChanged first stores the four offsets in public fields, then notifies the shared
 * ScrollViewObserver, then lets HorizontalScrollView do its own work. Listeners can therefore read
 * the fields already updated.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroll view that tells its listeners every scroll change, so table rows and their
 * header can follow one another. The last offsets stay readable in l, t, oldl and oldt.
 */
public class MyHScrollView extends HorizontalScrollView {
    public ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();
    public int l, t, oldl, oldt;

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        this.l = l;
        this.t = t;
        this.oldl = oldl;
        this.oldt = oldt;
        // Listeners run before the superclass call, in the order they were added.
        if (mScrollViewObserver != null) {
            mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollViewObserver.AddOnScrollChangedListener(listener);
    }

    public void RemoveOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollViewObserver.RemoveOnScrollChangedListener(listener);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public static class ScrollViewObserver {
        List<OnScrollChangedListener> mList = new ArrayList<>();

        public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
            // Adding the same listener twice makes it run twice per change; remove takes out one
            // occurrence.
            mList.add(listener);
        }

        public void RemoveOnScrollChangedListener(OnScrollChangedListener listener) {
            mList.remove(listener);
        }

        public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt) {
            // The size is read on each pass, so a listener added during notification is called in
            // the same pass.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
