/*
 * Extends the combined chart to draw its own cross-hair markers and to publish the left axis
 * range. After the base class computes the range in calcMinMax, a candle chart with hidden left
 * labels posts the new maximum and minimum on the EventBus, but only when either has changed.
 * drawMarkers walks every highlight. The horizontal line and the left value marker are drawn only
 * when the touch lies inside this chart's content area. The bottom label is looked up from the
 * DataParse bars given to setMarker. Markers left null are skipped, so nothing shows until
 * setMarker has been called.
 */
package com.dalvevel.ghzt.ui.activity.market.my.mychart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalvevel.ghzt.event.KNumEvent;
import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.bean.KLineBean;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * K-line chart with a cross-hair: the horizontal line and the left value marker follow the touch
 * (only in the chart that is touched), the bottom marker shows the date of the highlighted bar.
 * A candle chart whose left labels are hidden posts its price range as a KNumEvent, for the host
 * to label.
 */
public class MyCombinedChart extends CombinedChart {
    private MyLeftMarkerView myMarkerViewLeft;
    private MyHMarkerView myMarkerViewH;
    private MyBottomMarkerView myBottomMarkerView;
    private DataParse minuteHelper;
    /**
     * Last range posted. It starts as NaN, and NaN compares unequal to every value, so the first
     * computed range is always posted.
     */
    private float postedMax = Float.NaN, postedMin = Float.NaN;

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Variant without a bottom marker. myBottomMarkerView keeps whatever it held before, which is
     * null unless the other overload set it.
     */
    public void setMarker(MyLeftMarkerView markerLeft, MyHMarkerView markerH, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myMarkerViewH = markerH;
        this.minuteHelper = minuteHelper;
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyBottomMarkerView markerBottom, MyHMarkerView markerH, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myBottomMarkerView = markerBottom;
        this.myMarkerViewH = markerH;
        this.minuteHelper = minuteHelper;
    }

    @Override
    protected void calcMinMax(int from, int to) {
        super.calcMinMax(from, to);
        if (getCandleData() != null && !mAxisLeft.isDrawLabelsEnabled()
                && (mAxisLeft.mAxisMaximum != postedMax || mAxisLeft.mAxisMinimum != postedMin)) {
            postedMax = mAxisLeft.mAxisMaximum;
            postedMin = mAxisLeft.mAxisMinimum;
            EventBus.getDefault().post(new KNumEvent(postedMax, postedMin));
        }
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        for (Highlight h : mIndicesToHighlight) {
            int xIndex = h.getXIndex();
            // Skips highlights past the axis range or past the part revealed so far by the x
            // animation. For example, with range 100 and phaseX 0.5, index 60 is not drawn.
            if (xIndex > mXAxis.mAxisRange || xIndex > mAnimator.getPhaseX() * mXAxis.mAxisRange) continue;
            float y = h.getTouchY();
            // Only a chart whose content area contains the touch y draws the horizontal and left
            // markers. The bottom label below does not depend on this.
            boolean touched = y >= mViewPortHandler.contentTop() && y <= mViewPortHandler.contentBottom();
            if (myMarkerViewH != null && touched) {
                int width = (int) mViewPortHandler.contentWidth();
                myMarkerViewH.refreshContent(null, h);
                // The width is set before measuring, so the measured line spans the whole content
                // width.
                myMarkerViewH.setTvWidth(width);
                measureMarker(myMarkerViewH);
                // Centred vertically on the touch y.
                myMarkerViewH.draw(canvas, mViewPortHandler.contentLeft(), y - myMarkerViewH.getMeasuredHeight() / 2f);
            }
            if (myMarkerViewLeft != null && touched) {
                myMarkerViewLeft.setData(h.getTouchYValue());
                myMarkerViewLeft.refreshContent(null, h);
                measureMarker(myMarkerViewLeft);
                float height = myMarkerViewLeft.getMeasuredHeight();
                // Clamps the marker inside the content. With content 0..300 and height 20, a touch
                // at 295 gives min(285, 280) = 280, and a touch at 5 gives max(0, -5) = 0.
                float top = Math.max(mViewPortHandler.contentTop(), Math.min(y - height / 2f, mViewPortHandler.contentBottom() - height));
                myMarkerViewLeft.draw(canvas, mViewPortHandler.contentLeft(), top);
            }
            String label = getBottomLabel(xIndex);
            if (myBottomMarkerView != null && label != null) {
                myBottomMarkerView.setData(label);
                myBottomMarkerView.refreshContent(null, h);
                measureMarker(myBottomMarkerView);
                float width = myBottomMarkerView.getMeasuredWidth();
                // The same clamping applied horizontally around the bar's pixel x, keeping the
                // label between contentLeft and contentRight.
                float left = Math.max(mViewPortHandler.contentLeft(), Math.min(pixelX(xIndex) - width / 2f, mViewPortHandler.contentRight() - width));
                myBottomMarkerView.draw(canvas, left, mViewPortHandler.contentBottom());
            }
        }
    }

    /**
     * Measures with no constraints so the view takes its natural size, then lays it out at the
     * origin. The caller reads the measured size right afterwards for positioning.
     */
    private void measureMarker(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** The date or time of the bar at xIndex, from the data the markers were given. */
    protected String getBottomLabel(int xIndex) {
        // There is no label without data, or when xIndex lies beyond the bar list.
        if (minuteHelper == null) return null;
        List<KLineBean> beans = minuteHelper.getKLineDatas();
        return xIndex < beans.size() ? beans.get(xIndex).date : null;
    }
}
