/*
 * Animates two independent drawing phases for a chart view, each running from 0 to 1 over its own
 * duration and asking the view to redraw on every frame. The view reads getPhaseX and getPhaseY
 * while it draws. Until animateXY is called both phases stay at 1, so the data is drawn in full.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Phases from 0 to 1: x limits how far along the data is drawn, y how far bars have grown.
 */
public class ChartAnimator {
    private float mPhaseX = 1f, mPhaseY = 1f;
    private final View mView;

    public ChartAnimator(View view) {
        mView = view;
    }

    public void animateXY(int durationX, int durationY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The phase is stored before the redraw request, so the next draw reads the new
                // value.
                mPhaseX = (float) a.getAnimatedValue();
                mView.postInvalidate();
            }
        });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                mPhaseY = (float) a.getAnimatedValue();
                mView.postInvalidate();
            }
        });
        x.start();
        y.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
