/*
 * Base subscriber that turns a BaseBean stream into callbacks: onNext routes each reply by its
 * code, and onError maps the exception type to a localized message for onFailure, which shows it
 * as a toast. Subclasses implement onFinish and may override onFailure.
 */
package com.dalvevel.ghzt.api;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.BaseBean;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 统一处理接口返回结果和网络错误的订阅者
 */
public abstract class ApiServiceResult<T> extends Subscriber<BaseBean<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("onError: ", e.toString());
        //展示错误信息，可以根据不同的异常定制
        String msg;
        // Retrofit's HttpException message reads "HTTP code reason", so codes other than 504, 502
        // and 404 keep that text and onFailure suppresses the toast. For example, a 500 stays
        // silent, while a 404 shows the localized string.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            msg = httpException.getMessage();
            if (code == 504) {
                msg = App.getContext().getString(R.string.error_net_504);
            } else if (code == 502 || code == 404) {
                msg = App.getContext().getString(R.string.error_net_404);
            }
        } else if (e instanceof SocketTimeoutException) {
            msg = App.getContext().getString(R.string.error_net_time_out);
        } else if (e instanceof ConnectException) {
            msg = App.getContext().getString(R.string.error_net_connect);
        } else if (e instanceof IOException) {
            // SocketTimeoutException and ConnectException are also IOException subclasses, which
            // is why they are tested before this branch.
            IOException ioException = (IOException) e;
            if (ioException instanceof SSLHandshakeException) {
                msg = App.getContext().getString(R.string.error_server_ssl_failed);
            } else {
                //本地抛出的IO异常
                msg = App.getContext().getString(R.string.error_net_server);
            }
        } else {
            msg = e.toString();
        }
        onFailure(msg);
    }

    /**
     * 失败的回调，不含"HTTP"字样的信息以Toast显示
     *
     * @param msg msg
     */
    public void onFailure(String msg) {
        if (!msg.contains("HTTP")) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onNext(BaseBean<T> t) {
        // "ERROR" shows the server message and skips onFinish, and any other unlisted code is
        // dropped silently. "500" reaches onFinish just like success, so onFinish must check the
        // code itself.
        if (t.getCode().equals("OK") || t.getCode().equals("200")) {
            onFinish(t);
        } else if (t.getCode().equals("ERROR")) {
            ToastUtils.showShort(t.getMessage());
        } else if (t.getCode().equals("500")) {
            onFinish(t);
        }
    }

    public abstract void onFinish(BaseBean<T> bean);
}
