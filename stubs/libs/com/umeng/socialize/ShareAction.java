// Stand-in for Umeng share ShareAction: sharing to third-party platforms is not rebuilt, so share() and open() report
// through the listener's onError that sharing is not available here.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withText(String text) {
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
        if (mListener != null)
            mListener.onError(mPlatform, new UnsupportedOperationException("sharing is not available here"));
    }

    public void open() {
        if (mPlatform == null && mDisplayList.length > 0) mPlatform = mDisplayList[0];
        share();
    }
}
