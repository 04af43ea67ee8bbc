/*
 * Runs a real-name check for a user who arrives from a third-party login. The user enters a mobile
 * number, an SMS code and the text shown in an on-screen picture code, and the server links that
 * number to the account. The account id and three social ids arrive as intent extras and are sent
 * with the request. On success the user record is saved and marked real, and an automatic login
 * runs with the stored credentials, which opens FuWuActivity and closes this page. Leaving by back
 * clears the cookie and the user session.
 */
package com.dalvevel.ghzt.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.base.BaseActivity;
import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.http.ClientModule;
import com.dalvevel.ghzt.utils.CodeUtils;
import com.dalvevel.ghzt.utils.LoginUtil;
import com.dalvevel.ghzt.utils.RxCountDown;
import com.dalvevel.ghzt.utils.RxsRxSchedulers;
import com.dalvevel.ghzt.utils.StringUtil;
import com.dalvevel.ghzt.utils.UserController;
import com.dalvevel.ghzt.view.CommonTitle;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 个人实名认证
 */
public class IdentifyActivity extends BaseActivity {

  @BindView(R.id.title)
  CommonTitle title;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.line_phone)
  View linePhone;
  @BindView(R.id.et_msg)
  EditText etMsg;
  @BindView(R.id.line_msg)
  View lineMsg;
  @BindView(R.id.tv_get_msg)
  TextView tvGetMsg;
  @BindView(R.id.tv_msg_hint)
  TextView tvMsgHint;
  @BindView(R.id.iv_code)
  ImageView ivCode;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.line_code)
  View lineCode;
  @BindView(R.id.tv_identity)
  TextView tvIdentity;
  @BindView(R.id.tv_phone_hint)
  TextView tvPhoneHint;
  @BindView(R.id.tv_code_hint)
  TextView tvCodeHint;

  /**
   * Any extra that is missing stays null and is passed to realNameAuthentication as null.
   */
  String id;
  String qq;
  String weixin;
  String weibo;
  private static final String TAG = "IdentifyActivity";
  /**
   * Receives callbacks from the deleteOauth calls in setListener; only errors are logged.
   */
  private UMAuthListener authListener;

  @Override
  protected void initData() {
    id = getIntent().getStringExtra("id");
    qq = getIntent().getStringExtra("qq");
    weixin = getIntent().getStringExtra("weixin");
    weibo = getIntent().getStringExtra("weibo");
  }

  @Override
  protected void initView() {
    // All three error hints start hidden and appear only after focus leaves a field whose content
    // fails its check.
    tvPhoneHint.setVisibility(View.GONE);
    tvCodeHint.setVisibility(View.GONE);
    tvMsgHint.setVisibility(View.GONE);
    title.setOnBackListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        exit();
        IdentifyActivity.this.finish();
      }
    });
    // Draws the first picture code; etCode is later compared against CodeUtils' current code.
    ivCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exit();
    }
    return super.onKeyDown(keyCode, event);

  }

  /**
   * Shared by the title back button and the back key; it clears the cookie and the stored user
   * session.
   */
  private void exit() {
    App.Cookie = "";
    UserController.getInstance().exit();
  }

  @Override
  protected void setListener() {
    authListener = new UMAuthListener() {
      @Override
      public void onStart(SHARE_MEDIA platform) {

      }

      @Override
      public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

      }

      @Override
      public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Log.e(TAG, "onComplete: " + t.getMessage());
      }

      @Override
      public void onCancel(SHARE_MEDIA platform, int action) {

      }
    };
    // Drops the third-party authorisation for the platform recorded in UserController, matched by
    // the exact name "QQ", "WEIXIN" or "SINA". Any other value skips the call.
    if (TextUtils.equals(UserController.getInstance().getPlatform(), "QQ")) {
      UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, authListener);
    } else if (TextUtils.equals(UserController.getInstance().getPlatform(), "WEIXIN")) {
      UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, authListener);
    } else if (TextUtils.equals(UserController.getInstance().getPlatform(), "SINA")) {
      UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.SINA, authListener);
    }

    etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // The cursor shows only while the field has focus, and the underline is highlighted
          // through its selected state.
          etPhone.setCursorVisible(true);
          linePhone.setSelected(true);
        } else {
          linePhone.setSelected(false);
          etPhone.setCursorVisible(false);
          // On focus loss the hint appears for anything StringUtil.isMobile rejects.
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
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          lineCode.setSelected(true);
        } else {
          // The comparison ignores case, so an entry of "ab3d" is accepted when the current code
          // is "AB3D".
          if (!getCode().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
            tvCodeHint.setVisibility(View.VISIBLE);
          } else {
            tvCodeHint.setVisibility(View.GONE);
          }
          lineCode.setSelected(false);
        }
      }
    });

    etMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          lineMsg.setSelected(true);
        } else {
          lineMsg.setSelected(false);
        }
      }
    });
  }


  @Override
  protected int setLayoutId() {
    return R.layout.activity_identify;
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
    return true;
  }


  @OnClick({R.id.tv_get_msg, R.id.iv_code, R.id.tv_identity})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_get_msg:
        // For an invalid number nothing happens: no countdown, no request and no hint.
        if (StringUtil.isMobile(getPhone())) {
          // The countdown starts before the request, so the button is disabled at once and a
          // second tap cannot send another SMS.
          coutDown60();
          getSmsCode(getPhone());
          // Records the send time in UserController after the request has been queued.
          UserController.getInstance().setTimeStramp();
        }

        break;
      case R.id.iv_code:
        // Tapping the picture draws a new one. The typed code is checked against CodeUtils' code
        // at the moment of submission, not against the picture it was read from.
        ivCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        break;
      case R.id.tv_identity:
        // Submits only if the number is valid, the SMS code is not empty and the picture code
        // matches, ignoring case. Otherwise the tap does nothing and shows no message.
        if (StringUtil.isMobile(getPhone()) && !TextUtils.isEmpty(getAuthCode()) && !TextUtils.isEmpty(getCode())
            && getCode().equalsIgnoreCase(CodeUtils.getInstance().getCode())) {
          realNameRegister(getPhone(), getAuthCode());
        }
        break;
      default:
        break;
    }
  }


  private void realNameRegister(String mobile, String authCode) {

    ClientModule.getApiService().realNameAuthentication(id, mobile, authCode, qq, weixin, weibo)
        .compose(RxsRxSchedulers.io_main())
        .subscribe(new Action1<BaseBean<LoginBean>>() {
          @Override
          public void call(BaseBean<LoginBean> baseBean) {
            // When the data field is null, the server's message is shown as a toast and the user
            // stays on this page.
            if (baseBean.getData() != null) {
              UserController.getInstance().saveUser(baseBean.getData());
              // Only a result flagged 1 counts as verified and goes on to the automatic login. Any
              // other value keeps the saved user but leaves the page open.
              if (baseBean.getData().getIsRealNameAuthentication() == 1) {
                UserController.getInstance().saveUser(baseBean.getData());
                UserController.getInstance().setReal(true);
                autoLogin();
              }
            } else {
              ToastUtils.showShort(baseBean.getMessage());
            }
          }
        }, new Action1<Throwable>() {
          // When the request fails, nothing is shown and the page stays open.
          @Override
          public void call(Throwable throwable) {

          }
        });
  }

  private void autoLogin() {
    // Needs both a stored user id and password, as saved from the verification result just before.
    // If either is empty, no login is made and the page stays open.
    if (!TextUtils.isEmpty(UserController.getInstance().getUserId()) && !TextUtils.isEmpty(UserController.getInstance().getPassword())) {
      // Sends the device id from LoginUtil.getOnlyId and the "android" tag along with the
      // credentials.
      ClientModule.getApiService().autoLogin(UserController.getInstance().getUserId(), UserController.getInstance().getPassword(), "android", LoginUtil.getOnlyId(this)).enqueue(new Callback<BaseBean<LoginBean>>() {
        @Override
        public void onResponse(Call<BaseBean<LoginBean>> call, Response<BaseBean<LoginBean>> response) {
          // Only a successful HTTP response with a body moves on to the agreement page; the saved
          // user is replaced by the returned data first.
          if (response.isSuccessful() && response.body() != null) {
            UserController.getInstance().saveUser(response.body().getData());
            Intent intent = new Intent(IdentifyActivity.this, FuWuActivity.class);
            startActivity(intent);
            finish();
          }
        }

        @Override
        public void onFailure(Call<BaseBean<LoginBean>> call, Throwable throwable) {

        }
      });
    }

  }

  private void getSmsCode(String mobile) {
    // The reply and any failure are ignored; the countdown already started runs regardless of the
    // outcome.
    ClientModule.getApiService().getSmsCode(mobile)
        .enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {

          }
        });
  }

  private void coutDown60() {
    // The countdown is handed to BaseActivity through addSubscription, and the button is disabled
    // as soon as it is subscribed.
    addSubscription(RxCountDown.countdown(60)
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {

            tvGetMsg.setEnabled(false);
          }
        })
        .subscribe(new Subscriber<Integer>() {
          @Override
          public void onCompleted() {
            // The button is re-enabled only when the countdown completes, and it then shows the
            // re-fetch label.
            tvGetMsg.setEnabled(true);
            tvGetMsg.setText("重新获取");
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Integer integer) {
            // Each tick shows the emitted number followed by the resend label.
            tvGetMsg.setText(integer + "秒重发");

          }
        }));
  }

  /**
   * All three getters trim whitespace, so input made only of spaces counts as empty.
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
}
