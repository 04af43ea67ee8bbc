/*
 * Holds the view-port and touch matrix that a concrete chart draws through, and turns touch events
 * into drags, x-only pinch zoom, taps and long-press highlights. onDraw keeps the matrix within
 * its limits and hands drawing to the subclass. onSizeChanged passes the size to the view-port,
 * recomputes through notifyDataSetChanged and replays a scroll that was requested before the size
 * was known. Touches drive a small state machine in mTouchMode, with a posted runnable for long
 * presses and a per-frame runnable that carries on a released drag. Highlights set from touches
 * are also sent to the selection listener; those set through the public highlight methods are not.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.dalvevel.ghzt.ui.activity.market.chart.animation.ChartAnimator;
import com.dalvevel.ghzt.ui.activity.market.chart.components.Legend;
import com.dalvevel.ghzt.ui.activity.market.chart.data.Entry;
import com.dalvevel.ghzt.ui.activity.market.chart.highlight.Highlight;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartGestureListener;
import com.dalvevel.ghzt.ui.activity.market.chart.listener.OnChartValueSelectedListener;
import com.dalvevel.ghzt.ui.activity.market.chart.utils.ViewPortHandler;

/**
 * Base chart view: the content area and its touch matrix, animation phases, highlights and the
 * touch handling. A drag moves along x, a two-finger pinch zooms x, a tap highlights the value
 * under the finger (or clears the highlight), a long press highlights and follows the finger.
 */
public abstract class Chart extends View {
    /**
     * Touch modes. NONE lasts until the finger leaves the slop. MOVED marks a gesture that passed
     * the slop but was not taken as a drag, so the rest of it is ignored and its release does not
     * count as a tap.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HIGHLIGHT = 3, MOVED = 4;

    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected Legend mLegend;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mDrawMarkerViews;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected String mNoDataText;
    protected String mDescription;
    protected Paint mInfoPaint;
    protected boolean mDragEnabled, mScaleXEnabled;
    protected boolean mDragDecelerationEnabled;
    protected float mDragDecelerationCoef;
    /**
     * These offsets are kept in dp; the layout code converts them with dp when it sizes the
     * content.
     */
    protected float mMinOffset, mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    private int mTouchMode;
    /**
     * mDownX and mDownY hold where the finger went down, for the slop test. mLastX and mLastY hold
     * the previous position, used for drag deltas and by the long press. mPinchDist is the x
     * distance between two fingers at the last zoom step.
     */
    private float mDownX, mDownY, mLastX, mLastY, mPinchDist;
    private VelocityTracker mVelocityTracker;
    /**
     * The fling speed in pixels per second and the animation time of its last step. A new touch
     * zeroes the speed, which stops a running fling at its next frame.
     */
    private float mDecelerationVelocity;
    private long mDecelerationTime;
    /**
     * A moveViewToX target waiting for the chart size and data; NaN means none is waiting.
     */
    private float mPendingMoveX = Float.NaN;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up the chart's parts; the constructors call it, so subclasses that override it must
     * call super first and must not give those fields initial values.
     */
    protected void init() {
        mViewPortHandler = new ViewPortHandler();
        mAnimator = new ChartAnimator(this);
        mLegend = new Legend();
        mDrawMarkerViews = true;
        mNoDataText = "No chart data available.";
        mDescription = "";
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mDragEnabled = mScaleXEnabled = true;
        mDragDecelerationEnabled = true;
        mDragDecelerationCoef = 0.9f;
        mMinOffset = 15f;
    }

    protected float dp(float value) {
        // Converts dp to pixels with the display density, for example 12 dp at density 2 gives 24
        // px.
        return value * getResources().getDisplayMetrics().density;
    }

    protected abstract boolean hasData();

    /** Recomputes ranges, offsets and matrices after the data or the settings changed. */
    public abstract void notifyDataSetChanged();

    protected abstract void drawContent(Canvas canvas);

    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    public abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    /** Pixel x of the left edge of slot xIndex at zoom 1. */
    protected abstract float getSlotLeft(float xIndex);

    /** Draws the marker views at the highlights; the base chart has none. */
    protected void drawMarkers(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // Brings the touch matrix back within the view-port's limits before each draw, since the
        // data or the size may have changed since the last gesture.
        mViewPortHandler.limitTransAndScale();
        drawContent(canvas);
        if (mDrawMarkerViews && valuesToHighlight()) drawMarkers(canvas);
        if (mDescription.length() > 0) {
            // The info paint is centre-aligned, so subtracting half the text width puts the right
            // end of the description 4 dp from the right edge; its baseline sits 4 dp above the
            // bottom.
            canvas.drawText(mDescription, getWidth() - mInfoPaint.measureText(mDescription) / 2f - dp(4f),
                    getHeight() - dp(4f), mInfoPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size must reach the view-port before notifyDataSetChanged, which lays out the
        // offsets and matrices.
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        if (!Float.isNaN(mPendingMoveX)) {
            // The field is cleared before the call, so if data is still missing, moveViewToX can
            // store the target again and it waits for the next size change.
            float x = mPendingMoveX;
            mPendingMoveX = Float.NaN;
            moveViewToX(x);
        }
    }

    /** Scrolls so that x index xIndex is at the left edge of the content. */
    public void moveViewToX(float xIndex) {
        // Without a size or data the slot positions cannot be computed, so the target is kept for
        // onSizeChanged to replay.
        if (!mViewPortHandler.hasChartDimens() || !hasData()) {
            mPendingMoveX = xIndex;
            return;
        }
        mViewPortHandler.limitTransAndScale();
        // For example, a slot 300 px from the content's left edge at zoom 1, at scale 2, gives a
        // translation of -600, which brings that slot's left edge to the content's left edge.
        float left = getSlotLeft(xIndex) - mViewPortHandler.contentLeft();
        mViewPortHandler.setTransX(-left * mViewPortHandler.getScaleX());
        invalidate();
    }

    public boolean valuesToHighlight() {
        // A highlight counts only if the array is non-empty and its first element is set; later
        // elements are not checked here.
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Highlights without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** Highlights h, or clears the highlight when h is null, without telling the listener. */
    public void highlightValue(Highlight h) {
        highlightValues(h == null ? null : new Highlight[]{h});
    }

    /** Highlights from a touch and tells the listener. */
    protected void highlightTouch(Highlight h) {
        highlightValue(h);
        if (mSelectionListener == null) return;
        // A null highlight, from a tap on empty space or a tap that clears, reaches the listener
        // as onNothingSelected.
        if (h == null) {
            mSelectionListener.onNothingSelected();
        } else {
            Entry e = getEntryForHighlight(h);
            mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without data the chart does no gesture handling and leaves the event to the default View
        // handling.
        if (!hasData()) return super.onTouchEvent(e);
        // The tracker lasts for one gesture: it is obtained at the gesture's first event and
        // recycled on up or cancel.
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(e);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Zeroing the fling speed makes a running deceleration stop at its next frame, so
                // a touch catches a moving chart.
                mDecelerationVelocity = 0f;
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mTouchMode = NONE;
                // The long press fires unless a pinch, a move past the slop, an up or a cancel
                // removes it first.
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and not once a long press is
                // highlighting. The parent is asked not to intercept, so it keeps delivering the
                // gesture here.
                if (e.getPointerCount() == 2 && mScaleXEnabled && mTouchMode != HIGHLIGHT) {
                    removeCallbacks(mLongPress);
                    mTouchMode = PINCH;
                    mPinchDist = Math.abs(e.getX(0) - e.getX(1));
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == HIGHLIGHT) {
                    // In highlight mode the highlight follows the finger, and the listener hears
                    // of each change.
                    highlightTouch(getHighlightByTouchPoint(e.getX(), e.getY()));
                } else if (mTouchMode == PINCH) {
                    if (e.getPointerCount() >= 2) {
                        float dist = Math.abs(e.getX(0) - e.getX(1));
                        // Distances within the slop are skipped, which keeps a near-zero starting
                        // distance from producing a huge or infinite scale.
                        if (dist > slop && mPinchDist > slop) {
                            // The scale is relative to the last step, because mPinchDist is
                            // updated below. Fingers moving from 200 to 220 px apart zoom by 1.1
                            // about their midpoint, measured from the content's left edge, and y
                            // is never scaled.
                            float scale = dist / mPinchDist;
                            float focus = (e.getX(0) + e.getX(1)) / 2f - mViewPortHandler.contentLeft();
                            mViewPortHandler.getMatrixTouch().postScale(scale, 1f, focus, 0f);
                            mViewPortHandler.limitTransAndScale();
                            mPinchDist = dist;
                            if (mGestureListener != null) mGestureListener.onChartScale(e, scale, 1f);
                            invalidate();
                        }
                    }
                } else if (mTouchMode == DRAG) {
                    // The drag moves by the change since the previous event, not since the finger
                    // went down.
                    translate(e.getX() - mLastX, e);
                } else if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                    removeCallbacks(mLongPress);
                    if (mDragEnabled && Math.abs(e.getX() - mDownX) > Math.abs(e.getY() - mDownY)) {
                        mTouchMode = DRAG;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        mTouchMode = MOVED;
                    }
                }
                // These are updated in every mode, so the long press highlights where the finger
                // is now and drags measure from the previous event.
                mLastX = e.getX();
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mTouchMode == NONE) {
                    // A tap while a highlight is showing clears it. Otherwise the tap highlights
                    // the value under the finger, or reports nothing selected when there is none.
                    highlightTouch(valuesToHighlight() ? null : getHighlightByTouchPoint(e.getX(), e.getY()));
                } else if (mTouchMode == DRAG && mDragDecelerationEnabled) {
                    // The velocity is in pixels per second. Only x is used, since the chart moves
                    // only along x.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mDecelerationVelocity = mVelocityTracker.getXVelocity();
                    mDecelerationTime = AnimationUtils.currentAnimationTimeMillis();
                    postOnAnimation(mDecelerate);
                }
                mTouchMode = NONE;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                mTouchMode = NONE;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }

    private void translate(float dx, MotionEvent e) {
        // Translation is along x only; the y offset of the touch matrix is left as it is.
        mViewPortHandler.getMatrixTouch().postTranslate(dx, 0f);
        mViewPortHandler.limitTransAndScale();
        // The event is null when this is called from the fling, so gesture listeners must accept a
        // null event.
        if (mGestureListener != null) mGestureListener.onChartTranslate(e, dx, 0f);
        invalidate();
    }

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            // Switching the mode first makes later moves follow the finger and keeps a second
            // finger from starting a pinch.
            mTouchMode = HIGHLIGHT;
            getParent().requestDisallowInterceptTouchEvent(true);
            highlightTouch(getHighlightByTouchPoint(mLastX, mLastY));
        }
    };

    private final Runnable mDecelerate = new Runnable() {
        @Override
        public void run() {
            // Below 1 px/s the fling ends and the runnable stops posting itself.
            if (Math.abs(mDecelerationVelocity) < 1f) return;
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The speed shrinks by the coefficient once per frame, whatever the frame length, and
            // each step moves by speed times elapsed time. At 1000 px/s with a coefficient of 0.9
            // and a 16 ms frame, the next step is 900 × 0.016 = 14.4 px.
            mDecelerationVelocity *= mDragDecelerationCoef;
            translate(mDecelerationVelocity * (now - mDecelerationTime) / 1000f, null);
            mDecelerationTime = now;
            postOnAnimation(this);
        }
    };

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDescription(String description) {
        // Null is stored as an empty string, which onDraw treats as no description.
        mDescription = description == null ? "" : description;
    }

    /** Least offset of the content from every edge, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** Offsets added around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** The chart zooms along x only, so y stays unzoomed whatever is set here. */
    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    /** Share of the fling speed kept per frame, from 0 (stops at once) to below 1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        // Clamped to [0, 0.999], so 1.2 becomes 0.999 and -1 becomes 0, and a fling always decays.
        mDragDecelerationCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void animateXY(int durationX, int durationY) {
        mAnimator.animateXY(durationX, durationY);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }
}
