/*
 * A CombinedChart that swaps in MyLineXAxisRenderer and draws up to three marker views for each
 * highlighted point. The first is a horizontal marker as wide as the content area, centered on the
 * point's height. The second is a left marker clamped vertically inside the content area. The
 * third is a bottom marker showing the point's date as MM.dd, clamped horizontally. Each setMarker
 * overload sets only its own marker fields plus the DataParse, so a marker given in an earlier
 * call stays. The DataParse attention list is indexed by the highlight's x index to supply the
 * left value and the bottom date.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalvevel.ghzt.ui.activity.market.bean.DataParse;
import com.dalvevel.ghzt.ui.activity.market.chart.charts.CombinedChart;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyBottomMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyHMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyLeftMarkerView;
import com.dalvevel.ghzt.ui.activity.market.my.mychart.MyLineXAxisRenderer;

import java.text.SimpleDateFormat;

/**
 * Line chart with custom left, horizontal and bottom marker views.
 */
public class MyLineChart extends CombinedChart {
    String format = "MM.dd";
    /**
     * Formats each bottom marker's date with the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    private MyLeftMarkerView myMarkerViewLeft;
    private MyHMarkerView myMarkerViewH;
    private MyBottomMarkerView myBottomMarkerView;
    /**
     * Must be set through setMarker before a left or bottom marker is drawn; its attention list
     * needs an item at every highlighted x index.
     */
    private DataParse minuteHelper;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyHMarkerView markerH, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myMarkerViewH = markerH;
        this.minuteHelper = minuteHelper;
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyBottomMarkerView markerBottom, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myBottomMarkerView = markerBottom;
        this.minuteHelper = minuteHelper;
    }

    public void setMarker(MyLeftMarkerView markerLeft, MyBottomMarkerView markerBottom, MyHMarkerView markerH, DataParse minuteHelper) {
        this.myMarkerViewLeft = markerLeft;
        this.myBottomMarkerView = markerBottom;
        this.myMarkerViewH = markerH;
        this.minuteHelper = minuteHelper;
    }

    @Override
    protected void init() {
        super.init();

        // Assigned after super.init so this renderer replaces the default x-axis renderer; it maps
        // values with the left-axis transformer.
        mXAxisRenderer = new MyLineXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
    }

    @Override
    protected void drawMarkers(Canvas canvas) {

        // draw only if marker drawing is enabled and values are highlighted
        if (mDrawMarkerViews && valuesToHighlight()) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                Highlight highlight = mIndicesToHighlight[i];
                int xIndex = mIndicesToHighlight[i].getXIndex(); // get the x-position
                mIndicesToHighlight[i].getDataSetIndex();

                // The highest drawable index is the x-axis range, or the data count minus 1 when
                // there is no axis (-1 with no data). Example: with a range of 240 and an
                // animation phase of 0.5, indices above 120 are skipped until the animation
                // advances.
                final float xMax = mXAxis == null ? (mData == null ? 0 : mData.getXValCount()) - 1 : mXAxis.mAxisRange;

                if (xIndex > xMax || (float) xIndex > (mAnimator.getPhaseX() * xMax))
                    continue;

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Skipped when no entry exists or the entry's x index differs from the
                // highlight's.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;

                // Pixel position of the highlighted entry; [0] is x and [1] is y.
                float[] position = getMarkerPosition(e, highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(position[0], position[1]))
                    continue;
                // callbacks to update the content
                if (myMarkerViewH != null) {
                    myMarkerViewH.refreshContent(e, mIndicesToHighlight[i]);
                    // The marker is laid out as wide as the content area and drawn from
                    // contentLeft, so it spans the plot horizontally.
                    int tvWidth = (int) mViewPortHandler.contentWidth();
                    myMarkerViewH.setTvWidth(tvWidth);
                    myMarkerViewH.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    myMarkerViewH.layout(0, 0, tvWidth, myMarkerViewH.getMeasuredHeight());
                    // Centered on the point: with a measured height of 30 and the point at y=200,
                    // its top is drawn at 185.
                    myMarkerViewH.draw(canvas, mViewPortHandler.contentLeft(), position[1] - myMarkerViewH.getMeasuredHeight() / 2);
                }
                if (myMarkerViewLeft != null) {
                    // The attention value is stored as a string and parsed here; a non-numeric
                    // string throws NumberFormatException during drawing.
                    myMarkerViewLeft.setData(Float.parseFloat(minuteHelper.getAttentionDatas().get(xIndex).getAttention()));
                    myMarkerViewLeft.refreshContent(e, mIndicesToHighlight[i]);
                    myMarkerViewLeft.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    myMarkerViewLeft.layout(0, 0, myMarkerViewLeft.getMeasuredWidth(),
                            myMarkerViewLeft.getMeasuredHeight());
                    // Vertical clamp using integer half-height. With a height of 40, a point at
                    // y=15 is below 20, so the marker is pinned to contentTop. With contentBottom
                    // 500, a point at y=490 gives 510 > 500, so the top becomes 460. Otherwise the
                    // marker is centered at y-20.
                    float y;
                    //判断位置
                    if (position[1] < myMarkerViewLeft.getMeasuredHeight() / 2) {
                        y = mViewPortHandler.contentTop();
                    } else if (position[1] + myMarkerViewLeft.getMeasuredHeight() / 2 > mViewPortHandler.contentBottom()) {
                        y = mViewPortHandler.contentBottom() - myMarkerViewLeft.getMeasuredHeight();
                    } else {
                        y = position[1] - myMarkerViewLeft.getMeasuredHeight() / 2;
                    }
                    myMarkerViewLeft.draw(canvas, mViewPortHandler.contentLeft(), y);
                }

                if (myBottomMarkerView != null) {
                    // The label is the createTime of the attention item at the same x index,
                    // formatted by sdf.
                    String format = sdf.format(minuteHelper.getAttentionDatas().get(mIndicesToHighlight[i].getXIndex()).getCreateTime());
                    myBottomMarkerView.setData(format);
                    myBottomMarkerView.refreshContent(e, mIndicesToHighlight[i]);
                    myBottomMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    myBottomMarkerView.layout(0, 0, myBottomMarkerView.getMeasuredWidth(),
                            myBottomMarkerView.getMeasuredHeight());
                    float x;
                    //判断位置
                    if (position[0] < myBottomMarkerView.getWidth() / 2) {
                        x = mViewPortHandler.contentLeft();
                    } else if (position[0] + myBottomMarkerView.getWidth() / 2 > mViewPortHandler.contentRight()) {
                        x = mViewPortHandler.contentRight() - myBottomMarkerView.getWidth();
                    } else {
                        x = position[0] - myBottomMarkerView.getWidth() / 2;
                    }
                    // Its top edge sits at contentBottom, so the label is drawn under the plot
                    // area.
                    myBottomMarkerView.draw(canvas, x, mViewPortHandler.contentBottom());
                }
            }
        }
    }

}
