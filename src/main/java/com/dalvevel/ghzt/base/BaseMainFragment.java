/*
 * Builds each page's view as a FrameLayout that stacks the content layout and then the placeholder
 * layout, both optional. It binds ButterKnife over both layouts and sets up the status bar before
 * the subclass hooks run. Placeholder visibility is switched by the page through the shimmer
 * methods. Rx subscriptions are collected in one composite that lives until onDestroy, longer than
 * the view.
 */
package com.dalvevel.ghzt.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base page. The subclass layout sits in a frame with the shimmer placeholder (if any) over it,
 * shown until the page hides it. Views are bound before the template runs, in BaseActivity's
 * order: initData, then initView, then setListener.
 */
public abstract class BaseMainFragment extends SupportFragment {
    /**
     * The subclass layout as inflated.
     */
    protected View mRootView;
    /**
     * Stays null when setShimmerLayoutId returns 0, which is why the shimmer methods check for
     * null.
     */
    private View mShimmerView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created on the first addSubscription, and null until then.
     */
    public CompositeSubscription mCompositeSubscription;
    /**
     * True until the page's first load is through; pages show their "n new items" note only after.
     */
    protected boolean isFirstOpen = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views added later draw on top in a FrameLayout, so adding the placeholder after the
        // content makes it cover the content.
        FrameLayout root = new FrameLayout(_mActivity);
        // A layout id of 0 means no content, and mRootView then stays null.
        if (setLayoutId() != 0) {
            // Inflated with root but not attached, so root's layout params apply. The view is
            // added explicitly on the next line.
            mRootView = inflater.inflate(setLayoutId(), root, false);
            root.addView(mRootView);
        }
        if (setShimmerLayoutId() != 0) {
            mShimmerView = inflater.inflate(setShimmerLayoutId(), root, false);
            root.addView(mShimmerView);
        }
        // Bound to the frame rather than mRootView, so @BindView can reach views in the
        // placeholder layout as well as the content.
        unbinder = ButterKnife.bind(this, root);
        // Runs before initData, so the hooks already have the status bar set up.
        initImmersionBar();
        initData();
        initView();
        setListener();
        return root;
    }

    /**
     * May return null, in which case no status bar view is passed to ImmersionBar.
     */
    protected abstract View setStatusBarView();

    /**
     * 设置布局文件
     */
    protected abstract int setLayoutId();

    /**
     * 加载中的占位布局，0 表示没有
     */
    protected abstract int setShimmerLayoutId();

    /**
     * 设置状态栏颜色
     */
    protected abstract int statusBarColor();

    /**
     * 状态栏亮色才能使用
     */
    protected abstract boolean statusBarDarkFont();

    /**
     * Applies only the options the subclass asks for: a color of 0 and a false dark-font flag
     * leave ImmersionBar's defaults in place. The final init call applies them.
     */
    private void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(_mActivity);
        View statusBar = setStatusBarView();
        if (statusBar != null) {
            immersionBar.statusBarView(statusBar);
        }
        if (statusBarColor() != 0) {
            immersionBar.statusBarColor(statusBarColor());
        }
        if (statusBarDarkFont()) {
            // The 0.2f is the second argument of ImmersionBar's statusBarDarkFont.
            immersionBar.statusBarDarkFont(true, 0.2f);
        }
        immersionBar.init();
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    public void setShimmerLayoutVisibie() {
        if (mShimmerView != null) mShimmerView.setVisibility(View.VISIBLE);
    }

    public void setShimmerLayoutGone() {
        if (mShimmerView != null) mShimmerView.setVisibility(View.GONE);
    }

    public void hideShimmerLayout() {
        setShimmerLayoutGone();
    }

    /**
     * Shows msg in the page's note line for two seconds.
     */
    protected void showToast(final TextView textView, String msg) {
        textView.setText(msg);
        textView.setVisibility(View.VISIBLE);
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Lazily creates the composite, so pages that never subscribe allocate nothing.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void onUnSubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // clear unsubscribes the members but keeps the composite usable, so calls made after
            // this one can still add subscriptions.
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, since the views are gone while the fragment
        // may live on.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are dropped here, not in onDestroyView, so a result can still arrive
        // while the view is gone.
        onUnSubscribe();
    }
}
