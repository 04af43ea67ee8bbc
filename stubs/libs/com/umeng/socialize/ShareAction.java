// Stand-in for Umeng share ShareAction: share() hands what the app gave it to the system as the share that the
// platform's app receives: an ACTION_SEND text/plain intent for that app's package, with the web page's title
// (EXTRA_SUBJECT), its description and link (EXTRA_TEXT) or the text, and its thumb (ClipData, an android.resource
// URI). The listener gets onStart, then onResult once the share is handed on, or onError when no installed app
// receives it. open() shares to the first platform of the display list.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;
    private UMWeb mWeb;
    private String mText;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mListener != null) mListener.onStart(mPlatform);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (mPlatform != null) intent.setPackage(mPlatform.app);
        String text = mText;
        if (mWeb != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
            text = TextUtils.isEmpty(mWeb.getDescription()) ? mWeb.getUrl()
                    : mWeb.getDescription() + " " + mWeb.getUrl();
            if (mWeb.getThumb() != null)
                intent.setClipData(ClipData.newRawUri(null, mWeb.getThumb().asUri()));
        }
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
        if (mPlatform == null || intent.resolveActivity(mActivity.getPackageManager()) == null) {
            if (mListener != null)
                mListener.onError(mPlatform, new IllegalStateException("no app here receives a share to " + mPlatform));
            return;
        }
        mActivity.startActivity(intent);
        if (mListener != null) mListener.onResult(mPlatform);
    }

    public void open() {
        if (mPlatform == null && mDisplayList.length > 0) mPlatform = mDisplayList[0];
        share();
    }
}
