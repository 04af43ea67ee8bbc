/*
 * Abstract base screen for activities: onCreate loads a shared frame layout, inflates the subclass
 * layout into its container, binds views with ButterKnife and styles the status bar through
 * ImmersionBar. It then runs the initData, initView and setListener hooks in that order and
 * registers a NetReceiver. Subclasses supply the layout id, the status bar color and the font
 * choice through abstract methods. Rx subscriptions, three error dialogs, the view binder, the bar
 * and the receiver are all released together in onDestroy.
 */
package com.dalvevel.ghzt.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.interfaces.NetEvent;
import com.dalvevel.ghzt.receiver.NetReceiver;
import com.dalvevel.ghzt.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends SwipeBackActivity implements IView, NetEvent {
    private FrameLayout container;
    /**
     * Created lazily by addSubscription and null until the first subscription is added, which is
     * why onUnSubscribe checks for null.
     */
    public CompositeSubscription mCompositeSubscription;
    private Unbinder unbinder;
    private NetReceiver mReceiver;
    private ImmersionBar mImmersionBar;
    private View statusBar;
    /**
     * One reference per error dialog, so each kind is not created again while its last dialog is
     * still showing, and onDestroy can dismiss it.
     */
    Dialog dialog, dialog1, dialogOtherLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // addView must run first: ButterKnife binds against container and initImmersionBar reads
        // statusBar, and addView looks up both. registerReceiver runs last and is paired with
        // unregisterReceiver in onDestroy.
        addView();
        unbinder = ButterKnife.bind(this, container);
        initImmersionBar();
        initData();
        initView();
        setListener();
        registerReceiver();
    }

    /**
     * Does not call super, so nothing is written to outState and the framework saves no view or
     * fragment state here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void addView() {
        container = findViewById(R.id.fl_container);
        statusBar = findViewById(R.id.statusBar);
        // A layout id of 0 means the subclass adds no content and the container stays empty.
        // Otherwise the view is inflated without a parent and added to the container with its
        // default layout params.
        if (setLayoutId() != 0) {
            View view = View.inflate(getBaseContext(), setLayoutId(), null);
            container.addView(view);
        }
    }

    protected abstract View setStatusBarView();

    /**
     * 设置布局文件
     */
    protected abstract int setLayoutId();

    /**
     * 设置状态栏颜色
     */
    protected abstract int statusBarColor();

    /**
     * 状态栏亮色才能使用
     */
    protected abstract boolean statusBarDarkFont();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //---------------------------------------------初始化封装方法--------------------------------------------

    // #################################################################################################################
    //                                                    init
    // #################################################################################################################
    private void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (statusBar != null) {
            mImmersionBar.statusBarView(statusBar);
        }
        // A color of 0 is no resource id, so getColor throws Resources.NotFoundException, which is
        // only printed. The check below then leaves the library's default bar color.
        int color = statusBarColor();
        try {
            statusBar.setBackgroundColor(getResources().getColor(color));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (color != 0) { //设置颜色发生了改变
            mImmersionBar.statusBarColor(color);
        }
        if (statusBarDarkFont()) {//状态栏字体是深色，不写默认为亮色
            mImmersionBar.statusBarDarkFont(true, 0.2f);
        }
        // None of the settings collected above take effect until init applies them.
        mImmersionBar.init();
    }

    /**
     * Collects a subscription so that onUnSubscribe unsubscribes it; onDestroy calls
     * onUnSubscribe.
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * clear unsubscribes and removes every held subscription but keeps the composite usable, so
     * addSubscription can add more afterwards.
     */
    public void onUnSubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Empty hooks that onCreate runs in the order initData, initView, setListener; subclasses
     * override only what they need.
     */
    protected void initData() {
    }

    protected void initView() {

    }

    protected void setListener() {

    }

    @Override
    public void isConnectedListener(boolean isConnected) {
        // Only a lost connection shows a dialog; a regained connection does not dismiss one
        // already shown.
        if (!isConnected) {
            if (dialog1 == null || !dialog1.isShowing())
                dialog1 = DialogUtils.showImageDialog(this, R.drawable.wlychang, "网络连接失败，请检查您的网络");
        }
    }

    @Override
    public void net() {
        // Shows the server error dialog under the same rule: only when none exists or the last one
        // is no longer showing.
        if (dialog == null || !dialog.isShowing())
            dialog = DialogUtils.showImageDialog(this, R.drawable.fwqychang, "服务器开小差了，努力修复中...");
    }

    @Override
    public void otherLogin() {
        if (dialogOtherLogin == null || !dialogOtherLogin.isShowing())
            dialogOtherLogin = DialogUtils.showImageDialog(this, R.drawable.otherlogin, "您的帐号已在其他设备登录。");
    }

    private void registerReceiver() {
        // The receiver gets this activity as its NetEvent. Besides the system connectivity action,
        // it listens for two actions built from the package name, so only broadcasts carrying this
        // app's package prefix match.
        mReceiver = new NetReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(getPackageName() + ".net");
        mFilter.addAction(getPackageName() + ".otherLogin");
        registerReceiver(mReceiver, mFilter);
    }


    @Override
    protected void onDestroy() {
        // Releases everything onCreate set up. unregisterReceiver needs the receiver registered in
        // onCreate, and dialogs still showing are dismissed so they do not outlive the activity's
        // window.
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();  //在BaseActivity里销毁
        if (unbinder != null) unbinder.unbind();
        onUnSubscribe();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (dialog1 != null && dialog1.isShowing()) dialog1.dismiss();
        if (dialogOtherLogin != null && dialogOtherLogin.isShowing()) dialogOtherLogin.dismiss();
        unregisterReceiver(mReceiver);
    }
}
