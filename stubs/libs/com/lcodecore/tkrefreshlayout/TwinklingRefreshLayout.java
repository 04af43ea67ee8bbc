// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served by any registry): a container around
// one scrolling child. Pulling down at the top opens the header; released past the header height it refreshes
// (onRefresh) until finishRefreshing(). Pulling up at the bottom opens a footer of pulsing dots; released past its
// height it loads more (onLoadMore) until finishLoadmore(). Views given to addFixedExHeader stay fixed between the
// header and the child. The header is made by reflection from the class named in setDefaultHeader, through its
// (Context) constructor.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

public class TwinklingRefreshLayout extends RelativeLayout {
    private static String sDefaultHeader;

    private final FrameLayout mHeadLayout;
    private final FrameLayout mExtraHeadLayout;
    private final FrameLayout mBottomLayout;
    private final BallPulseView mBottomView;
    private final int mTouchSlop;
    private final float mDensity;
    private IHeaderView mHeaderView;
    private View mChildView;
    private RefreshListenerAdapter mListener;
    private float mHeadHeight, mMaxHeadHeight, mBottomHeight, mMaxBottomHeight;
    private boolean mEnableRefresh = true, mEnableLoadmore = true;
    private boolean mRefreshing, mLoadingMore;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;

    public static void setDefaultHeader(String className) {
        sDefaultHeader = className;
    }

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadHeight = 60 * mDensity;
        mMaxHeadHeight = 120 * mDensity;
        mBottomHeight = 50 * mDensity;
        mMaxBottomHeight = 100 * mDensity;
        mHeadLayout = new FrameLayout(context);
        mHeadLayout.setId(View.generateViewId());
        mExtraHeadLayout = new FrameLayout(context);
        mExtraHeadLayout.setId(View.generateViewId());
        mBottomLayout = new FrameLayout(context);
        mBottomLayout.setId(View.generateViewId());
        mBottomView = new BallPulseView(context);
        mBottomLayout.addView(mBottomView, new FrameLayout.LayoutParams((int) (50 * mDensity), (int) (16 * mDensity), Gravity.CENTER));
        // When no default header class is set, the header stays empty in this stub, whereas the
        // library falls back to a built-in header view of its own.
        if (sDefaultHeader != null) {
            try {
                setHeaderView((IHeaderView) Class.forName(sDefaultHeader).getDeclaredConstructor(Context.class).newInstance(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildView = getChildAt(0);
        addView(mHeadLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        LayoutParams extra = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        extra.addRule(BELOW, mHeadLayout.getId());
        addView(mExtraHeadLayout, extra);
        LayoutParams bottom = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bottom.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomLayout, bottom);
        LayoutParams child = (LayoutParams) mChildView.getLayoutParams();
        child.addRule(BELOW, mExtraHeadLayout.getId());
        child.addRule(ABOVE, mBottomLayout.getId());
    }

    public void setHeaderView(IHeaderView headerView) {
        mHeadLayout.removeAllViews();
        mHeadLayout.addView(headerView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderView = headerView;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /** In dp. */
    public void setHeaderHeight(float headHeightDp) {
        mHeadHeight = headHeightDp * mDensity;
        mMaxHeadHeight = Math.max(mMaxHeadHeight, mHeadHeight);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    public void addFixedExHeader(View view) {
        mExtraHeadLayout.addView(view);
    }

    public View getExtraHeaderView() {
        return mExtraHeadLayout;
    }

    /** What a pull released past the header height does. */
    public void startRefresh() {
        if (!mEnableRefresh || mRefreshing) return;
        mRefreshing = true;
        // The header takes its refresh height at once here, while the library animates it open.
        setHeight(mHeadLayout, mHeadHeight);
        if (mHeaderView != null) mHeaderView.startAnim(mMaxHeadHeight, mHeadHeight);
        if (mListener != null) mListener.onRefresh(this);
    }

    /** What a pull-up released past the footer height does. */
    public void startLoadMore() {
        if (!mEnableLoadmore || mLoadingMore) return;
        mLoadingMore = true;
        setHeight(mBottomLayout, mBottomHeight);
        mBottomView.startAnim();
        if (mListener != null) mListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        if (!mRefreshing) return;
        mRefreshing = false;
        if (mHeaderView == null) {
            setHeight(mHeadLayout, 0);
            return;
        }
        mHeaderView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                // The header closes at once once the header's finish animation ends, where the
                // library animates it back to zero.
                setHeight(mHeadLayout, 0);
                mHeaderView.reset();
            }
        });
    }

    public void finishLoadmore() {
        if (!mLoadingMore) return;
        mLoadingMore = false;
        mBottomView.stopAnim();
        // The footer closes immediately in this stub; the library animates it shut.
        setHeight(mBottomLayout, 0);
    }

    private static void setHeight(View view, float height) {
        view.getLayoutParams().height = (int) height;
        view.requestLayout();
    }

    /** Starts a pull when the child can scroll no further in the drag's direction. */
    private boolean startPull(float y) {
        if (mRefreshing || mLoadingMore || mChildView == null) return false;
        float dy = y - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && !mChildView.canScrollVertically(-1)) {
            mPull = 1;
        } else if (dy < -mTouchSlop && mEnableLoadmore && !mChildView.canScrollVertically(1)) {
            mPull = -1;
        } else {
            return false;
        }
        mDownY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY())) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0 && !startPull(ev.getY())) return true;
                float distance = (ev.getY() - mDownY) / 2;
                if (mPull == 1) {
                    float height = Math.max(0, Math.min(distance, mMaxHeadHeight));
                    setHeight(mHeadLayout, height);
                    if (mHeaderView != null) mHeaderView.onPullingDown(height / mHeadHeight, mMaxHeadHeight, mHeadHeight);
                } else {
                    float height = Math.max(0, Math.min(-distance, mMaxBottomHeight));
                    setHeight(mBottomLayout, height);
                    if (mListener != null) mListener.onPullingUp(this, height / mBottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull == 1) {
                    if (mHeadLayout.getLayoutParams().height >= mHeadHeight) {
                        startRefresh();
                    } else {
                        if (mHeaderView != null) mHeaderView.onPullReleasing(0, mMaxHeadHeight, mHeadHeight);
                        // A pull released short of the header height snaps shut here instead of
                        // being animated back as in the library.
                        setHeight(mHeadLayout, 0);
                    }
                } else if (mPull == -1) {
                    if (mBottomLayout.getLayoutParams().height >= mBottomHeight) {
                        startLoadMore();
                    } else {
                        setHeight(mBottomLayout, 0);
                    }
                }
                mPull = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
