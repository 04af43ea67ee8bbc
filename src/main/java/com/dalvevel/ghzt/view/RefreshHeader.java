/*
 * Implements the refresh library's header contract with a single centered grey label. The layout
 * drives it through pull, release, start and finish calls. Each call only changes the text, and
 * reset restores the pull prompt.
 */
package com.dalvevel.ghzt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * The app's pull-to-refresh header (MainActivity makes it every list's default): one line of text
 * that follows the pull, says so while loading and closes at once when the load is done.
 */
public class RefreshHeader extends FrameLayout implements IHeaderView {
    private TextView mText;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#999999"));
        mText.setTextSize(13);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sets the pull prompt so the header shows text before its first pull.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction below 1 shows the pull prompt; 1 or more shows the release prompt.
        mText.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Only a release short of the full pull resets the text; a full one keeps the release
        // prompt until startAnim.
        if (fraction < 1f) mText.setText("下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        mText.setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        mText.setText("刷新完成");
        // Calling onAnimEnd here, with no animation in between, hands control straight back to the
        // layout.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        mText.setText("下拉刷新");
    }
}
