/*
 * Shows a service agreement fetched from the server and records the user's acceptance. initData
 * requests the agreement node, and a successful response loads its HTML body into the web view.
 * Tapping agree calls the agree endpoint and then, whether that call succeeds or fails, posts a
 * LoginEvent on the default EventBus and closes the page. Leaving by the title's back button or
 * the back key instead clears App.Cookie and calls UserController's exit.
 */
package com.dalvevel.ghzt.ui.activity.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.mine.MineRule;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 服务协议页面
 */
public class FuWuActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title)
    CommonTitle title;

    @Override
    protected void initData() {
        super.initData();
        getNode();
    }

    @Override
    protected void initView() {
        // Backing out without agreeing clears the cookie and the user session, then closes the
        // page.
        title.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.Cookie = "";
                UserController.getInstance().exit();
                FuWuActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same cleanup as the title back button; super then handles the key, so the usual back
        // behaviour still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            App.Cookie = "";
            UserController.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);

    }

    private void getNode() {
        // Requests the agreement by the node id "dlxy". onNext touches the web view, so the
        // io_main transformer must deliver results on the UI thread.
        ClientModule.getApiService().findNodeById("dlxy")
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Subscriber<BaseBean<MineRule>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are shown to the user; the web view then stays empty.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FuWuActivity.this, "服务协议加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseBean<MineRule> mineRuleBaseBean) {
                        // getData may be null; setWeb skips a null bean or an empty body, leaving
                        // the page blank.
                        setWeb(mineRuleBaseBean.getData());
                    }
                });
    }


    private void setWeb(MineRule data) {
        if (data != null && !TextUtils.isEmpty(data.getBody())) {
            // Loads the body as inline HTML with a base URL, so relative links and resources
            // inside it resolve against that host. The last argument is an empty history URL.
            webView.loadDataWithBaseURL("http://app.example:9527", data.getBody(), "text/html; charset=UTF-8", null, "");

        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fuwu;
    }


    @Override
    protected int statusBarColor() {
        return 0;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return false;
    }

    @OnClick(R.id.tv_agree)
    public void agree() {
        ClientModule.getApiService().agree()
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path does the same as success: the login flow continues and
                        // the page closes even when the agree call failed.
                        EventBus.getDefault().post(new LoginEvent());
                        finish();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        EventBus.getDefault().post(new LoginEvent());
                        finish();
                    }
                });

    }
}
