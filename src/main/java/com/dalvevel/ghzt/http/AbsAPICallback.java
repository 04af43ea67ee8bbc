package com.dalvevel.ghzt.http;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.text.ParseException;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * A subscriber that sorts failures the way api.ApiServiceResult does and hands each to one callback with the
 * message to show: 401/403 answers to onPermissionError, other HTTP errors and network errors to onError with
 * networkMsg, unreadable answers to onError with parseMsg, an ApiException raised on a result to onResultError,
 * anything else to onError with unknownMsg.
 */
public abstract class AbsAPICallback<T> extends Subscriber<T> {

    private final String networkMsg;
    private final String parseMsg;
    private final String unknownMsg;

    public AbsAPICallback(String networkMsg, String parseMsg, String unknownMsg) {
        this.networkMsg = networkMsg;
        this.parseMsg = parseMsg;
        this.unknownMsg = unknownMsg;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onResultError((ApiException) e);
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            ApiException ex = wrap(e, code, networkMsg);
            if (code == 401 || code == 403) {
                onPermissionError(ex);
            } else {
                onError(ex);
            }
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            onError(wrap(e, ApiException.PARSE_ERROR, parseMsg));
        } else if (e instanceof IOException) {
            onError(wrap(e, ApiException.NETWORK_ERROR, networkMsg));
        } else {
            onError(wrap(e, ApiException.UNKNOWN, unknownMsg));
        }
    }

    private static ApiException wrap(Throwable e, int code, String displayMessage) {
        ApiException ex = new ApiException(e, code);
        ex.setDisplayMessage(displayMessage);
        return ex;
    }

    protected abstract void onError(ApiException ex);

    protected abstract void onPermissionError(ApiException ex);

    protected abstract void onResultError(ApiException ex);
}
