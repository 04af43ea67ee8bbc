/*
 * A plain LinearLayout whose one change is that it never intercepts. Its own onTouchEvent sees a
 * sequence only when no child consumes it.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 从不拦截触摸事件，全部交给子 View 处理
 */
public class InterceptScrollContainer2 extends LinearLayout {
    public InterceptScrollContainer2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollContainer2(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
