/*
 * After each scale or translate gesture on the source chart, copies its touch matrix into every
 * destination chart's viewport and redraws them, so all share one zoom and scroll position.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.view.MotionEvent;

import com.dalvevel.ghzt.ui.activity.market.chart.charts.Chart;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartGestureListener;

/**
 * Keeps the destination charts zoomed and scrolled like the source chart.
 */
public class CoupleChartGestureListener implements OnChartGestureListener {
    private final Chart srcChart;
    private final Chart[] dstCharts;

    public CoupleChartGestureListener(MyCombinedChart srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        syncCharts();
    }

    private void syncCharts() {
        for (Chart dst : dstCharts) {
            dst.getViewPortHandler().refresh(srcChart.getViewPortHandler().getMatrixTouch());
            // Redraw so the copied matrix shows at once.
            dst.invalidate();
        }
    }
}
