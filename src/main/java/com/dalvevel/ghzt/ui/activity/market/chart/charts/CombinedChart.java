/*
 * Draws bar, candle and line data sets that share x indices. Each set is placed through the
 * transformer of the value axis it depends on, inside a content area sized from the axis labels
 * and offsets. notifyDataSetChanged fills the x axis, computes both value ranges, then the
 * offsets, then the matrices. With auto-scaling, drawContent repeats the range and matrix steps
 * for the visible indices on every draw. Series and highlights are clipped to the content
 * rectangle, while borders, labels and the legend are drawn around it. A touch maps back to the
 * nearest x index and picks the set whose value lies closest in y.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalvevel.ghzt.ui.activity.market.chart.components.XAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.components.YAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.BarEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CandleEntry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.ChartData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.CombinedData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.DataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineData;
import com.dalvevel.ghzt.ui.activity.market.chart.data.LineDataSet;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.renderer.XAxisRenderer;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.Transformer;

import java.util.List;

/**
 * Bars, candles and lines on shared x values, with an x axis and a left and right value axis.
 * Bars are drawn first, then candles, then lines.
 */
public class CombinedChart extends Chart {
    protected CombinedData mData;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft, mAxisRight;
    /**
     * Both transformers are built on the same view-port; prepareMatrices gives each the same x
     * count and its own axis range. Lookups by x alone, such as pixelX, the visible range and
     * touch mapping, use the left one.
     */
    protected Transformer mLeftAxisTransformer, mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawBorders;
    protected Paint mBorderPaint, mGridPaint, mLabelPaint, mRenderPaint, mHighlightPaint;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // This runs from Chart's constructor, before this class's field initializers, which is why
        // the fields set here have no initial values.
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(dp(1f));
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint.setTextSize(dp(10f));
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint();
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(CombinedData data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    protected Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** The value axes then fit the visible part of the data only. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(dp(width));
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    @Override
    protected boolean hasData() {
        return mData != null;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        // The x range ends at the last index, so 50 x values give indices 0 to 49.
        mXAxis.mValues = mData.getXVals();
        mXAxis.mAxisRange = mData.getXValCount() - 1;
        // The order matters: the offsets measure the axis labels that calculate has just produced,
        // and the matrices are prepared after the content area is set.
        calcMinMax(0, mData.getXValCount() - 1);
        calculateOffsets();
        prepareMatrices();
    }

    /** Sets both value axes from the entries with x index in [from, to]. */
    protected void calcMinMax(int from, int to) {
        // Each array holds a {min, max} pair, starting inverted so that any entry replaces both
        // values. A min above the max afterwards means no entry fell in the range.
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ChartData<?> data : mData.getAllData()) {
            for (DataSet<?> set : data.getDataSets()) {
                // r refers to one of the two accumulators, so the updates below land on the set's
                // own axis.
                float[] r = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
                for (Entry e : set.getValues()) {
                    if (e.getXIndex() < from || e.getXIndex() > to) continue;
                    // Low and high are used so that a candle's wick counts toward the range.
                    float low = e.getLow(), high = e.getHigh();
                    // Bars grow from zero, so zero always lies within a bar set's range; bars of 3
                    // and 5 give a range of 0 to 5.
                    if (set instanceof BarDataSet) {
                        low = Math.min(low, 0f);
                        high = Math.max(high, 0f);
                    }
                    r[0] = Math.min(r[0], low);
                    r[1] = Math.max(r[1], high);
                }
            }
        }
        // An axis with no entries borrows the other axis's range, and with neither both become 0
        // to 0. Left is settled first, so right can copy it.
        if (left[0] > left[1]) left = right[0] > right[1] ? new float[]{0f, 0f} : right;
        if (right[0] > right[1]) right = left;
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
    }

    protected void calculateOffsets() {
        float left = dp(mExtraLeft), top = dp(mExtraTop), right = dp(mExtraRight), bottom = dp(mExtraBottom);
        // Only labels drawn outside the content take width away from it.
        left += outsideLabelWidth(mAxisLeft);
        right += outsideLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            // The x labels below the content take one line of label text plus 4 dp.
            bottom += mLabelPaint.getFontSpacing() + dp(4f);
        }
        float min = dp(mMinOffset);
        // Each side gets at least the minimum offset, for example 15 dp at density 2 gives 30 px,
        // even when no labels need room.
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        float w = 0f;
        // The widest formatted label, plus 6 dp of space.
        for (float v : axis.getLabelValues()) w = Math.max(w, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        return w + dp(6f);
    }

    protected void prepareMatrices() {
        int count = mData.getXValCount();
        mLeftAxisTransformer.prepareMatrix(count, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mRightAxisTransformer.prepareMatrix(count, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
    }

    /** First and last x index at least partly inside the content. */
    protected int[] getVisibleRange() {
        // The content edges are converted to x values, rounded to the nearest index and clamped to
        // the data. Edges at 9.6 and 30.4 give 10 to 30, since slot 9 ends at 9.5 and slot 30
        // starts at 29.5.
        float[] p = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mLeftAxisTransformer.pixelsToValue(p);
        return new int[]{Math.max(0, Math.round(p[0])), Math.min(mData.getXValCount() - 1, Math.round(p[2]))};
    }

    @Override
    protected float getSlotLeft(float xIndex) {
        // Slots are centred on their index, so slot xIndex starts at xIndex - 0.5 and slot 0
        // starts at -0.5. Dividing the gap from slot 0 by the x scale gives zoom-1 pixels: at
        // scale 2, a 600 px gap becomes 300.
        float[] p = {xIndex - 0.5f, 0f};
        mLeftAxisTransformer.pointValuesToPixel(p);
        float[] origin = {-0.5f, 0f};
        mLeftAxisTransformer.pointValuesToPixel(origin);
        return mViewPortHandler.contentLeft() + (p[0] - origin[0]) / mViewPortHandler.getScaleX();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The axes are fitted to the visible indices on every draw, and the range is read again
        // below from the newly prepared matrices.
        if (mAutoScaleMinMaxEnabled) {
            int[] r = getVisibleRange();
            calcMinMax(r[0], r[1]);
            prepareMatrices();
        }
        int[] range = getVisibleRange();
        // At 101 x values and phase 0.5 this gives ceil(0.5 × 100) = 50, so indices past 50 are
        // not drawn yet; rounding up shows the index the animation has just reached.
        int phaseLast = (int) Math.ceil(mAnimator.getPhaseX() * (mData.getXValCount() - 1));
        int last = Math.min(range[1], phaseLast);
        drawYGrid(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYGrid(canvas, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        // The clip confines bars, candles, lines and highlights to the content. It is restored
        // before the border and labels, which lie on or outside the content's edge.
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mData.getBarData() != null) {
            for (BarDataSet set : mData.getBarData().getDataSets()) drawBars(canvas, set, range[0], last);
        }
        if (mData.getCandleData() != null) {
            for (CandleDataSet set : mData.getCandleData().getDataSets()) drawCandles(canvas, set, range[0], last);
        }
        if (mData.getLineData() != null) {
            for (LineDataSet set : mData.getLineData().getDataSets()) {
                // Lines take one more index on each side, so the segments crossing the content
                // edges are drawn and then clipped; the right end still stops at the animation
                // phase.
                drawLine(canvas, set, range[0] - 1, Math.min(range[1] + 1, phaseLast));
            }
        }
        if (valuesToHighlight()) drawHighlights(canvas);
        canvas.restoreToCount(save);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer, false);
        if (mLegend.isEnabled()) drawLegend(canvas);
    }

    protected float pixelY(Transformer t, float value) {
        float[] p = {0f, value};
        t.pointValuesToPixel(p);
        return p[1];
    }

    /**
     * The x pixel always comes from the left transformer, whichever axis a set depends on.
     */
    protected float pixelX(float xIndex) {
        float[] p = {xIndex, 0f};
        mLeftAxisTransformer.pointValuesToPixel(p);
        return p[0];
    }

    private void drawYGrid(Canvas c, YAxis axis, Transformer t) {
        if (!axis.isEnabled()) return;
        float l = mViewPortHandler.contentLeft(), r = mViewPortHandler.contentRight();
        mGridPaint.setColor(axis.getGridColor());
        if (axis.isDrawGridLinesEnabled()) {
            mGridPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float v : axis.getLabelValues()) {
                float y = pixelY(t, v);
                c.drawLine(l, y, r, y, mGridPaint);
            }
        }
        mGridPaint.setPathEffect(null);
        // The zero line is drawn only when 0 lies within the axis range, and it is solid because
        // the dash effect was removed above.
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
            float y = pixelY(t, 0f);
            c.drawLine(l, y, r, y, mGridPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            // The axis line sits on the content edge on the axis's own side.
            float x = axis == mAxisLeft ? l : r;
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    private void drawYLabels(Canvas c, YAxis axis, Transformer t, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        mLabelPaint.setColor(axis.getTextColor());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        // The ascent is negative, so its negation is the text height above the baseline.
        float textHeight = -mLabelPaint.ascent();
        for (float v : axis.getLabelValues()) {
            String label = axis.getFormattedLabel(v);
            float w = mLabelPaint.measureText(label);
            // Inside labels sit 3 dp within the content edge. Outside labels sit 3 dp beyond it,
            // and on the left the label's width is subtracted so the text ends 3 dp before the
            // edge.
            float x = left ? (inside ? mViewPortHandler.contentLeft() + dp(3f) : mViewPortHandler.contentLeft() - dp(3f) - w)
                    : (inside ? mViewPortHandler.contentRight() - dp(3f) - w : mViewPortHandler.contentRight() + dp(3f));
            // Adding half the text height centres the label on its grid line. The clamp keeps the
            // top label's ascent and the bottom label's baseline within the content.
            float y = pixelY(t, v) + textHeight / 2f;
            y = Math.max(mViewPortHandler.contentTop() + textHeight, Math.min(y, mViewPortHandler.contentBottom() - dp(1f)));
            c.drawText(label, x, y, mLabelPaint);
        }
    }

    private void drawBars(Canvas c, BarDataSet set, int from, int to) {
        Transformer t = getTransformer(set.getAxisDependency());
        // A bar is one slot wide minus the bar space, centred on its index: a bar space of 0.2
        // gives half of 0.4, spanning x - 0.4 to x + 0.4.
        float half = (1f - set.getBarSpace()) / 2f;
        float[] p = new float[4];
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarEntry e : set.getValues()) {
            int x = e.getXIndex();
            if (x < from || x > to) continue;
            p[0] = x - half;
            // Bars grow from 0 with the y phase, so a value of 10 at phase 0.5 is drawn to 5.
            p[1] = e.getVal() * mAnimator.getPhaseY();
            p[2] = x + half;
            p[3] = 0f;
            t.pointValuesToPixel(p);
            mRenderPaint.setColor(set.getColor(e));
            // Taking the min and max lets negative values draw downward from the zero line.
            c.drawRect(p[0], Math.min(p[1], p[3]), p[2], Math.max(p[1], p[3]), mRenderPaint);
        }
    }

    private void drawCandles(Canvas c, CandleDataSet set, int from, int to) {
        Transformer t = getTransformer(set.getAxisDependency());
        // p holds the wick's top and bottom points, then the body's open and close corners, 0.8 of
        // a slot wide.
        float[] p = new float[8];
        CandleEntry highest = null, lowest = null;
        for (CandleEntry e : set.getValues()) {
            int x = e.getXIndex();
            if (x < from || x > to) continue;
            p[0] = x;
            p[1] = e.getHigh();
            p[2] = x;
            p[3] = e.getLow();
            p[4] = x - 0.4f;
            p[5] = e.getOpen();
            p[6] = x + 0.4f;
            p[7] = e.getClose();
            t.pointValuesToPixel(p);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(set.getShadowWidth()));
            mRenderPaint.setColor(set.getShadowColor(e));
            c.drawLine(p[0], p[1], p[2], p[3], mRenderPaint);
            mRenderPaint.setStrokeWidth(dp(1f));
            mRenderPaint.setColor(set.getCandleColor(e));
            mRenderPaint.setStyle(set.getCandleStyle(e));
            // Equal open and close would give a zero-height body, so it is drawn as a horizontal
            // line instead.
            if (e.getOpen() == e.getClose()) {
                c.drawLine(p[4], p[5], p[6], p[5], mRenderPaint);
            } else {
                c.drawRect(p[4], Math.min(p[5], p[7]), p[6], Math.max(p[5], p[7]), mRenderPaint);
            }
            // Only the drawn candles are tracked, and the strict comparisons keep the first candle
            // on ties.
            if (highest == null || e.getHigh() > highest.getHigh()) highest = e;
            if (lowest == null || e.getLow() < lowest.getLow()) lowest = e;
        }
        // lowest is set whenever highest is, since both take the first visible candle.
        if (set.isDrawValuesEnabled() && highest != null) {
            drawExtreme(c, t, set, highest.getXIndex(), highest.getHigh());
            drawExtreme(c, t, set, lowest.getXIndex(), lowest.getLow());
        }
    }

    /** Labels the visible high or low with its price, on the side facing the middle. */
    private void drawExtreme(Canvas c, Transformer t, DataSet<?> set, int xIndex, float value) {
        float[] p = {xIndex, value};
        t.pointValuesToPixel(p);
        mLabelPaint.setColor(set.getValueTextColor());
        mLabelPaint.setTextSize(dp(set.getValueTextSize()));
        String text = String.format(java.util.Locale.US, "%.2f", value);
        // Points right of the middle are labelled on their left, with the arrow pointing right
        // toward them; the others are labelled on their right.
        boolean toLeft = p[0] > (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2f;
        String label = toLeft ? text + "→" : "←" + text;
        float x = toLeft ? p[0] - mLabelPaint.measureText(label) : p[0];
        // The baseline sits 4 dp below the point, clamped so the text stays between the content's
        // top and bottom.
        float y = Math.max(mViewPortHandler.contentTop() - mLabelPaint.ascent(), Math.min(p[1] + dp(4f), mViewPortHandler.contentBottom()));
        c.drawText(label, x, y, mLabelPaint);
        // The text size goes back to 10 dp because mLabelPaint is shared with the axis labels.
        mLabelPaint.setTextSize(dp(10f));
    }

    private void drawLine(Canvas c, LineDataSet set, int from, int to) {
        Transformer t = getTransformer(set.getAxisDependency());
        Path path = new Path();
        float[] p = new float[2];
        // The first drawn point starts the path with moveTo, and later points join it with lineTo.
        boolean started = false;
        mRenderPaint.setColor(set.getColor());
        for (Entry e : set.getValues()) {
            int x = e.getXIndex();
            if (x < from || x > to) continue;
            p[0] = x;
            p[1] = e.getVal();
            t.pointValuesToPixel(p);
            if (started) path.lineTo(p[0], p[1]);
            else path.moveTo(p[0], p[1]);
            started = true;
            // Circles are drawn during the loop, before the path is stroked, so the line lies over
            // them.
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(p[0], p[1], dp(2f), mRenderPaint);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
        c.drawPath(path, mRenderPaint);
    }

    private void drawHighlights(Canvas c) {
        List<ChartData<?>> all = mData.getAllData();
        for (Highlight h : mIndicesToHighlight) {
            // Highlights that point outside the data, or at a missing or non-highlightable set,
            // are skipped.
            if (h == null || h.getDataIndex() < 0 || h.getDataIndex() >= all.size()) continue;
            DataSet<?> set = all.get(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            mHighlightPaint.setColor(set.getHighLightColor());
            // The alpha is applied after setColor, because setColor also replaces the paint's
            // alpha.
            if (set instanceof BarDataSet) mHighlightPaint.setAlpha(((BarDataSet) set).getHighLightAlpha());
            mHighlightPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            float x = pixelX(h.getXIndex());
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
            // Bars get only the vertical line. Other sets may add a horizontal line at the
            // highlighted value, placed on the set's own axis.
            if (!(set instanceof BarDataSet) && set.isHorizontalHighlightIndicatorEnabled()) {
                float y = pixelY(getTransformer(set.getAxisDependency()), h.getValue());
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
            }
        }
    }

    private void drawLegend(Canvas c) {
        float x = mViewPortHandler.contentLeft() + dp(4f), y = mViewPortHandler.contentTop() + dp(4f);
        // Each swatch is a square as tall as the text ascent, and the items run left to right in
        // one row from the content's top-left corner.
        float size = -mLabelPaint.ascent();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ChartData<?> data : mData.getAllData()) {
            for (DataSet<?> set : data.getDataSets()) {
                // Sets without a label are left out of the legend.
                if (set.getLabel() == null || set.getLabel().length() == 0) continue;
                mRenderPaint.setColor(set.getColor());
                c.drawRect(x, y, x + size, y + size, mRenderPaint);
                x += size + dp(3f);
                mLabelPaint.setColor(Color.BLACK);
                c.drawText(set.getLabel(), x, y + size, mLabelPaint);
                x += mLabelPaint.measureText(set.getLabel()) + dp(8f);
            }
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) return null;
        float[] p = {x, y};
        mLeftAxisTransformer.pixelsToValue(p);
        // Rounds to the nearest index and clamps it, so 3.6 becomes 4, and touches beyond either
        // end pick the first or last index.
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(p[0])));
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        List<ChartData<?>> all = mData.getAllData();
        for (int di = 0; di < all.size(); di++) {
            for (int si = 0; si < all.get(di).getDataSetCount(); si++) {
                DataSet<?> set = all.get(di).getDataSetByIndex(si);
                Entry e = set.isHighlightEnabled() ? set.getEntryForXIndex(xIndex) : null;
                if (e == null) continue;
                // Closeness is measured in pixels on each set's own axis. The strict comparison
                // keeps the first match on ties, in order of data and then set.
                float dist = Math.abs(pixelY(getTransformer(set.getAxisDependency()), e.getVal()) - y);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(xIndex, e.getVal(), di, si);
                }
            }
        }
        if (best != null) {
            // The raw touch y and its left-axis value are stored alongside the chosen entry.
            best.setTouchY(y);
            best.setTouchYValue(p[1]);
        }
        return best;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getEntryForHighlight(h);
    }

    @Override
    public float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] p = {e.getXIndex(), highlight.getValue()};
        List<ChartData<?>> all = mData.getAllData();
        DataSet<?> set = highlight.getDataIndex() >= 0 && highlight.getDataIndex() < all.size()
                ? all.get(highlight.getDataIndex()).getDataSetByIndex(highlight.getDataSetIndex()) : null;
        // Falls back to the left transformer when the highlight does not point at an existing set.
        Transformer t = set == null ? mLeftAxisTransformer : getTransformer(set.getAxisDependency());
        t.pointValuesToPixel(p);
        return p;
    }
}
