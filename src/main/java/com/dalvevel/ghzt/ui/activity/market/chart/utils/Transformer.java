package com.dalvevel.ghzt.ui.activity.market.chart.utils;

import android.graphics.Matrix;

/**
 * Turns (x index, value) into pixels and back: values to content space, then the touch matrix,
 * then the content offset. Slot i spans x from i - 0.5 to i + 0.5.
 */
public class Transformer {
    private final Matrix mMatrixValueToPx = new Matrix();
    private final Matrix mMatrixOffset = new Matrix();
    private final Matrix mAll = new Matrix();
    private final Matrix mInverse = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrix(int xCount, float yMin, float yMax) {
        float scaleX = mViewPortHandler.contentWidth() / Math.max(xCount, 1);
        float scaleY = mViewPortHandler.contentHeight() / (yMax - yMin);
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(0.5f, -yMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    private Matrix all() {
        mAll.set(mMatrixValueToPx);
        mAll.postConcat(mViewPortHandler.getMatrixTouch());
        mAll.postConcat(mMatrixOffset);
        return mAll;
    }

    public void pointValuesToPixel(float[] pts) {
        all().mapPoints(pts);
    }

    public void pixelsToValue(float[] pixels) {
        all().invert(mInverse);
        mInverse.mapPoints(pixels);
    }

    /** Width of one x slot in pixels at the current zoom. */
    public float getSlotWidth() {
        float[] p = {0f, 0f, 1f, 0f};
        all().mapPoints(p);
        return p[2] - p[0];
    }
}
