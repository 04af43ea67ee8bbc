/*
 * Draws the x axis from the XAxis settings, using the Transformer to map x indices to pixels.
 * labelIndices picks the indices to mark from the visible range and the width of the first visible
 * label. Grid lines and labels both use that same list, so they line up. The paints are reused
 * across calls, and each render method sets its colour and path effect before drawing.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dalvevel.ghzt.ui.activity.market.chart.components.XAxis;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.Transformer;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.Utils;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.ViewPortHandler;

/**
 * Draws the x labels under the content, with as many visible labels as fit, and their grid
 * lines.
 */
public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    /** First and last x index at least partly inside the content. */
    protected int[] visibleRange() {
        // Only x matters here. The content edges are mapped back to fractional x indices, and
        // rounding picks the slot that holds each edge: a left edge at 2.4 gives 2. The result is
        // then clamped to 0 and to the last index.
        float[] p = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mTrans.pixelsToValue(p);
        int last = mXAxis.mValues.size() - 1;
        return new int[]{Math.max(0, Math.round(p[0])), Math.min(last, Math.round(p[2]))};
    }

    /** The x indices that get a label. */
    protected int[] labelIndices() {
        int[] r = visibleRange();
        // An empty range, as with no x values (last is -1), gives no labels.
        if (r[1] < r[0]) return new int[0];
        // The first visible label's width, plus half again as a gap, sets how many slots one label
        // needs: 60 px over 25 px slots gives a skip of 3.
        float labelWidth = mLabelPaint.measureText(mXAxis.mValues.get(r[0])) * 1.5f;
        int skip = Math.max(1, (int) Math.ceil(labelWidth / mTrans.getSlotWidth()));
        // Labels sit on multiples of skip, so they keep the same indices while dragging: a range
        // of 4 to 20 with skip 3 gives 6, 9, 12, 15, 18.
        int first = (r[0] + skip - 1) / skip * skip;
        int n = first > r[1] ? 0 : (r[1] - first) / skip + 1;
        int[] out = new int[n];
        for (int i = 0; i < n; i++) out[i] = first + i * skip;
        return out;
    }

    protected float pixelX(int index) {
        // The y value does not matter; only the mapped x is used.
        float[] p = {index, 0f};
        mTrans.pointValuesToPixel(p);
        return p[0];
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (int i : labelIndices()) {
            float x = pixelX(i);
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        mGridPaint.setColor(mXAxis.getGridColor());
        // Clears the dash effect that renderGridLines may have left, so the axis line is drawn
        // solid.
        mGridPaint.setPathEffect(null);
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mGridPaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mLabelPaint.setColor(mXAxis.getTextColor());
        // ascent is negative, so subtracting it moves the baseline down by the text height and
        // puts the top of the text 4 dp below the content.
        float y = mViewPortHandler.contentBottom() + Utils.convertDpToPixel(4f) - mLabelPaint.ascent();
        for (int i : labelIndices()) {
            String label = mXAxis.mValues.get(i);
            drawLabel(c, label, pixelX(i), y, mXAxis.isAvoidFirstLastClippingEnabled());
        }
    }

    /** Draws the label centred on x; keepInside shifts it so it does not leave the content. */
    protected void drawLabel(Canvas c, String label, float x, float y, boolean keepInside) {
        float w = mLabelPaint.measureText(label);
        float left = x - w / 2f;
        if (keepInside) {
            // The label is clamped between the content's left edge and its right edge minus the
            // label width: a 40 px label centred at 10, with content starting at 0, moves from -10
            // to 0.
            left = Math.max(mViewPortHandler.contentLeft(), Math.min(left, mViewPortHandler.contentRight() - w));
        }
        c.drawText(label, left, y, mLabelPaint);
    }
}
