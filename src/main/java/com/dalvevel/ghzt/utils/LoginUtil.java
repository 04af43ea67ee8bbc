/*
 * Handles login with a phone number and SMS code, auto-login with stored credentials, and a
 * per-install device id. login subscribes to the API call on the io_main schedulers and stores the
 * returned phone, password and id in UserController. autoLogin only builds the Retrofit Call from
 * those stored values and returns it. Both requests send "android" and the id from getOnlyId.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.http.ClientModule;

import java.security.SecureRandom;

import retrofit2.Call;

import rx.functions.Action1;

public class LoginUtil {

    private static final String TAG = "LoginUtil";

    /**
     * 登录
     * @param phone  手机号
     * @param authCode  短信验证码
     */
    public static void login(Context context, String phone, String authCode) {
        ClientModule.getApiService().login(phone, authCode, "android", getOnlyId(context))
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new Action1<BaseBean<LoginBean>>() {
                    @Override
                    public void call(BaseBean<LoginBean> baseBean) {
                        // A null response or null data leaves UserController untouched, and each
                        // field is copied only when non-null, so a partial response keeps the
                        // older stored values.
                        if (baseBean != null && baseBean.getData() != null) {
                            if (baseBean.getData().getMobileNumber() != null) {
                                UserController.getInstance().setPhone(baseBean.getData().getMobileNumber());
                            }
                            if (baseBean.getData().getPassword() != null) {
                                UserController.getInstance().setPassword(baseBean.getData().getPassword());
                            }
                            if (baseBean.getData().getId() != null) {
                                UserController.getInstance().setUserId(baseBean.getData().getId());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the caller gets no callback either way.
                        Log.e(TAG, "login failed", throwable);
                    }
                });
    }

    /**
     * 自动登陆
     */
    public static Call<BaseBean<LoginBean>> autoLogin(Context context) {
        Log.e(TAG, "autoLogin: " + UserController.getInstance().getUserId());
        Call<BaseBean<LoginBean>> call = ClientModule.getApiService()
                .autoLogin(UserController.getInstance().getUserId(),
                        UserController.getInstance().getPassword(),
                        "android", getOnlyId(context));

        // The Call is only built, not executed, so the caller must enqueue or execute it; the
        // stored user id and password are read now, when it is built.
        return call;
    }

    /**
     * 获取设备的唯一标识ID
     * @param activity
     * @return
     */
    public static String getOnlyId(Context activity) {
        // The id is made once, when no mobileNum value is stored, and reused on every later call.
        if (TextUtils.isEmpty(SpUtil.getStringSF(activity, "mobileNum"))) {
            // The parentheses make this a numeric sum before string conversion: current millis
            // plus a random int in 10000..99999, e.g. 1,000,000 + 42,000 + 10,000 gives "1052000".
            SpUtil.setStringSF(activity, "mobileNum", (System.currentTimeMillis() + new SecureRandom().nextInt(90000) + 10000) + "");
        }

        return SpUtil.getStringSF(activity, "mobileNum");
    }
}
