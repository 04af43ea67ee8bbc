/*
 * Tracks the chart size, the content rectangle inside its offsets and the touch matrix used for
 * horizontal zoom and drag. setChartDimens must come before restrainViewPort, which builds the
 * rectangle from the stored size. Changes made through refresh or setTransX pass through
 * limitTransAndScale, which clamps the x scale and translation and resets the y scale and
 * translation.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The content rectangle inside the chart's offsets and the touch matrix that zooms and drags it.
 * The matrix works in content coordinates (0 at the content's left edge); only x is zoomed and
 * moved.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;
    private float mMinScaleX = 1f, mMaxScaleX = Float.MAX_VALUE;
    /**
     * Scratch array reused by each method that reads or writes the matrix values.
     */
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void setMaximumScaleX(float scale) {
        // Never below 1, so the maximum cannot fall under the minimum scale of 1.
        mMaxScaleX = Math.max(scale, 1f);
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Takes over the given matrix, kept within the zoom limits and the content. */
    public void refresh(Matrix matrix) {
        mMatrixTouch.set(matrix);
        limitTransAndScale();
    }

    public void limitTransAndScale() {
        mMatrixTouch.getValues(mValues);
        float scaleX = Math.min(Math.max(mMinScaleX, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        // At scale s the content is s times as wide, so it may move left by the width times (s -
        // 1) and not right at all: width 300 at scale 2 allows a translation from -300 to 0.
        float maxTrans = contentWidth() * (scaleX - 1f);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], -maxTrans), 0f);
        // Y is pinned to scale 1 with no offset, whatever the incoming matrix held.
        mValues[Matrix.MSCALE_Y] = 1f;
        mValues[Matrix.MTRANS_Y] = 0f;
        mMatrixTouch.setValues(mValues);
    }

    public void setTransX(float transX) {
        mMatrixTouch.getValues(mValues);
        mValues[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(mValues);
        limitTransAndScale();
    }

    public boolean isInBounds(float x, float y) {
        // Accepts a one-pixel margin around the content, so a touch right on the edge still
        // counts.
        return x >= mContentRect.left - 1f && x <= mContentRect.right + 1f
                && y >= mContentRect.top - 1f && y <= mContentRect.bottom + 1f;
    }
}
