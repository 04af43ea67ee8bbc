/*
 * A login screen with two paths. One is a phone number plus an SMS code, with an extra image code
 * when UserController asks for it. The other is third-party sign-in through UMShareAPI for QQ,
 * WEIXIN and SINA. Focus listeners check each field as it loses focus, and onViewClicked sends
 * each tap to its action. Both login paths call ClientModule's API service and deliver the result
 * on the main thread through RxsRxSchedulers.io_main. Each then saves the returned user in
 * UserController, opens a follow-up screen or posts a LoginEvent, and finishes. The third-party
 * result only reaches authListener because onActivityResult forwards to UMShareAPI.
 */
package com.dalvevel.ghzt.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.event.LoginEvent;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.router.PageRouter;
import com.dalvevel.ghzt.utils.CodeUtils;
import com.dalvevel.ghzt.utils.LoginUtil;
import com.dalvevel.ghzt.utils.RxCountDown;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.StringUtil;
import com.dalvevel.ghzt.utils.UserController;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_weixin)
    TextView tvWx;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_weibo)
    TextView tvWb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.line_phone)
    View linePhone;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.line_code)
    View lineCode;
    @BindView(R.id.line_msg)
    View lineMsg;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_get_msg)
    TextView tvGetMsg;
    @BindView(R.id.tv_msg_hint)
    TextView tvMsgHint;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_code_hint)
    TextView tvCodeHint;
    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.tv_tort)
    TextView tvTort;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;


    /**
     * Tag for the Log.e calls in this activity.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Built in initData and handed to getPlatformInfo by getUserMsg, so it has to exist before any
     * social button is tapped.
     */
    private UMAuthListener authListener;
    /**
     * Set to true only in initView when the image-code row is shown; it stays false otherwise, and
     * the tv_login branch reads it to decide whether the image code is checked.
     */
    boolean isShowCode;

    @Override
    protected void initData() {

        // Receives the result of getPlatformInfo; only onComplete starts a server request, while
        // error and cancel just show a toast.
        authListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // Values are read by the SDK's key names; a key missing from the map gives null,
                // which is passed on to threePartyLogin unchanged.
                String name = data.get("name");
                String uid = data.get("uid");
                String iconurl = data.get("iconurl");

                Log.e(TAG, "onComplete: " + name + uid + iconurl);
                // Each platform puts its uid in a different position of threePartyLogin (qq,
                // weixin, weibo), with empty strings in the other two. For example, a WEIXIN uid
                // "abc" becomes threePartyLogin("", "abc", "", name, iconurl). The platform name
                // is stored in UserController before the request, and any other SHARE_MEDIA value
                // sends nothing.
                switch (platform) {
                    case QQ:
                        UserController.getInstance().setPlatform("QQ");
                        threePartyLogin(uid, "", "", name, iconurl);
                        break;
                    case WEIXIN:
                        UserController.getInstance().setPlatform("WEIXIN");
                        threePartyLogin("", uid, "", name, iconurl);
                        break;
                    case SINA:
                        UserController.getInstance().setPlatform("SINA");
                        threePartyLogin("", "", uid, name, iconurl);
                        break;
                }
            }


            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e(TAG, "onComplete: " + t.getMessage());
                // A long toast shows the throwable's message after a fixed prefix.
                Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

            }
        };

    }

    @Override
    protected void initView() {

        // When the row is shown, a fresh bitmap is drawn; the focus listener and the login tap
        // both compare the typed text with CodeUtils.getInstance().getCode().
        if (UserController.getInstance().isShowCode()) {
            isShowCode = true;
            rlCode.setVisibility(View.VISIBLE);
            ivCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        } else {
            // GONE takes the row out of the layout, and isShowCode stays false, so login skips the
            // image check entirely.
            rlCode.setVisibility(View.GONE);

        }
    }

    @Override
    protected void setListener() {
        // On focus the cursor and underline turn on; on losing focus they turn off and the phone
        // hint is shown unless StringUtil.isMobile accepts the trimmed number.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etPhone.setCursorVisible(true);
                    linePhone.setSelected(true);
                } else {
                    linePhone.setSelected(false);
                    etPhone.setCursorVisible(false);
                    if (StringUtil.isMobile(getPhone())) {
                        tvPhoneHint.setVisibility(View.GONE);
                    } else {
                        tvPhoneHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    lineCode.setSelected(true);
                } else {
                    // The match ignores case, so a typed "ab3d" is accepted for a drawn "AB3D"; on
                    // a mismatch the hint appears.
                    if (!getCode().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
                        tvCodeHint.setVisibility(View.VISIBLE);
                    } else {
                        tvCodeHint.setVisibility(View.GONE);
                    }
                    lineCode.setSelected(false);
                }
            }
        });
        // Only the underline state changes here; the SMS code is judged by the server's
        // VALIDATE_FAIL reply in login.
        etMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    lineMsg.setSelected(true);
                } else {
                    lineMsg.setSelected(false);
                }
            }
        });
    }

    /**
     * Trimmed so leading or trailing spaces do not make a valid number fail isMobile.
     */
    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getAuthCode() {
        return etMsg.getText().toString().trim();
    }


    private String getCode() {
        return etCode.getText().toString().trim();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int statusBarColor() {
        return R.color.white;
    }

    @Override
    protected View setStatusBarView() {
        return null;
    }

    @Override
    protected boolean statusBarDarkFont() {
        return true;
    }


    @OnClick({R.id.iv_back, R.id.tv_qq, R.id.tv_weixin, R.id.tv_weibo, R.id.tv_get_msg, R.id.tv_login, R.id.iv_code, R.id.tv_disclaimer, R.id.tv_tort})
    public void onViewClicked(View view) {
        // Each bound view id leads to one action; ids not listed in @OnClick never reach this
        // method.
        switch (view.getId()) {
            case R.id.tv_disclaimer:
                // The two rules pages differ only by the key passed to routeToRules: "declare" or
                // "handle".
                PageRouter.routeToRules(this, "declare");
                break;
            case R.id.tv_tort:
                PageRouter.routeToRules(this, "handle");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_code:
                // A tap redraws the image, and the comparisons always read CodeUtils' current
                // code, so text typed for the old image stops matching.
                ivCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
                break;
            case R.id.tv_get_msg:
                // The countdown, SMS request and setTimeStramp run only for a number that isMobile
                // accepts; for any other number the tap does nothing and shows no hint.
                if (StringUtil.isMobile(getPhone())) {
                    coutDown60();
                    getSmsCode(getPhone());
                    UserController.getInstance().setTimeStramp();
                }
                break;
            case R.id.tv_login:
                // The hint is refreshed here as well, because the focus listener only runs when
                // the phone field loses focus.
                if (StringUtil.isMobile(getPhone())) {
                    tvPhoneHint.setVisibility(View.GONE);
                } else {
                    tvPhoneHint.setVisibility(View.VISIBLE);
                }
                // Login needs a valid mobile and a non-empty SMS code; if either is missing, or
                // the shown image code is empty or wrong, nothing is sent and no message appears.
                if (StringUtil.isMobile(getPhone()) && !TextUtils.isEmpty(getAuthCode())) {
                    if (isShowCode) {
                        // the image code must also match when it is shown
                        if (!TextUtils.isEmpty(getCode()) && getCode().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
                            login(getPhone(), getAuthCode());
                        }
                    } else {
                        login(getPhone(), getAuthCode());
                    }
                }
                break;

            case R.id.tv_qq:
                // Each social button only asks the SDK for user info; the login itself starts from
                // authListener.onComplete.
                getUserMsg(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_weixin:
                getUserMsg(SHARE_MEDIA.WEIXIN);

                break;
            case R.id.tv_weibo:
                getUserMsg(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void coutDown60() {
        // RxCountDown.countdown(60) feeds this subscriber. The button is disabled as soon as it
        // subscribes, each emitted number becomes its label, and completion enables it again with
        // a retry label. The subscription goes through BaseActivity.addSubscription.
        addSubscription(RxCountDown.countdown(60).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                tvGetMsg.setEnabled(false);
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                tvGetMsg.setEnabled(true);
                tvGetMsg.setText("重新获取");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                tvGetMsg.setText(integer + "秒重发");
                Log.e(TAG, "onNext: " + integer);
            }
        }));
    }

    /**
     * As called from authListener, one of qq, weixin and weibo carries the uid and the other two
     * are empty; the request also sends "android" and LoginUtil.getOnlyId.
     */
    private void threePartyLogin(final String qq, final String weixin, final String weibo, String nickname, String photo) {
        ClientModule.getApiService().threePartyLogin(qq, weixin, weibo, nickname, photo, "android", LoginUtil.getOnlyId(this))
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .subscribe(new Action1<BaseBean<LoginBean>>() {
                    @Override
                    public void call(BaseBean<LoginBean> loginBeanBaseBean) {
                        // Null data means no user came back, so the server's message is toasted
                        // and the screen stays open.
                        if (loginBeanBaseBean.getData() == null) {
                            ToastUtils.showShort(loginBeanBaseBean.getMessage());
                            return;
                        }
                        UserController.getInstance().saveUser(loginBeanBaseBean.getData());

                        // The user is saved before isReal is read. A user that is not real is
                        // routed to registration with the same ids plus the server's user id, and
                        // exitNoPlatform is called. Otherwise a LoginEvent is posted. The activity
                        // finishes in both cases.
                        if (!UserController.getInstance().isReal()) {
                            PageRouter.routeToRegister(LoginActivity.this, qq, weixin, weibo, loginBeanBaseBean.getData().getId());
                            UserController.getInstance().exitNoPlatform();
                        } else {
                            EventBus.getDefault().post(new LoginEvent());

                        }
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
        ;
    }

    private void login(String mobile, String authCode) {
        // The keyboard is hidden before the request so it is gone whether the screen stays open or
        // finishes.
        closeKeyboard();
        ClientModule.getApiService().login(mobile, authCode, "android", LoginUtil.getOnlyId(this))
                .compose(RxsRxSchedulers.<BaseBean<LoginBean>>io_main())
                .subscribe(new Action1<BaseBean<LoginBean>>() {
                    @Override
                    public void call(BaseBean<LoginBean> loginBeanBaseBean) {

                        // The code "VALIDATE_FAIL" only reveals the SMS hint and keeps the screen
                        // open. Any other code toasts the message first, and null data then stops
                        // there without saving.
                        if (TextUtils.equals("VALIDATE_FAIL", loginBeanBaseBean.getCode())) {
                            tvMsgHint.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(loginBeanBaseBean.getMessage());
                            if (loginBeanBaseBean.getData() == null) {
                                return;
                            }
                            UserController.getInstance().saveUser(loginBeanBaseBean.getData());
                            // An IsConsentAgreement of 0 opens FuWuActivity instead of posting a
                            // LoginEvent; any other value posts the event. The activity finishes
                            // either way.
                            if (loginBeanBaseBean.getData().getIsConsentAgreement() == 0) {
                                Intent intent = new Intent(LoginActivity.this, FuWuActivity.class);
                                startActivity(intent);
                            } else {
                                EventBus.getDefault().post(new LoginEvent());
                            }
                            finish();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the manager is active and a focused view with a window
        // token exists; otherwise the method does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void getSmsCode(String phone) {
        // The call is queued asynchronously and its reply is ignored; the caller has already
        // started the countdown, whatever the outcome.
        ClientModule.getApiService().getSmsCode(phone).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is what lets UMShareAPI finish the third-party authorization and call
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void getUserMsg(SHARE_MEDIA platform) {
        // The SDK instance is taken with the base context, but getPlatformInfo gets the activity
        // itself along with authListener.
        UMShareAPI.get(getBaseContext()).getPlatformInfo(this, platform, authListener);
    }
}
