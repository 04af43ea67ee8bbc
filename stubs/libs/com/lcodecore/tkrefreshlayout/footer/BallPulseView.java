// Stand-in for TwinklingRefreshLayout's footer.BallPulseView (com.lcodecore.tkrefreshlayout, not served by any
// registry): three dots that pulse in turn between startAnim() and stopAnim().
package com.lcodecore.tkrefreshlayout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BallPulseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#EE454A"));
    }

    public void startAnim() {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 3f);
        mAnimator.setDuration(750);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 9f, getHeight() / 2f);
        float gap = radius * 3;
        float startX = getWidth() / 2f - gap;
        for (int i = 0; i < 3; i++) {
            float d = Math.abs(mPhase - i - 0.5f);
            float scale = mAnimator == null ? 1f : 0.5f + 0.5f * Math.max(0f, 1f - d);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, radius * scale, mPaint);
        }
    }
}
