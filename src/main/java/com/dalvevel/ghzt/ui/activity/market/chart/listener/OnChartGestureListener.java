package com.dalvevel.ghzt.ui.activity.market.chart.listener;

import android.view.MotionEvent;

/**
 * Told after a drag or pinch has changed the chart's touch matrix (me is null while a fling
 * decelerates).
 */
public interface OnChartGestureListener {
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
