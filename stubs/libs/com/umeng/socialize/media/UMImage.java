// Stand-in for Umeng share UMImage: a picture from a drawable resource, attached to shared content.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {
    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }

    /** The picture as another app reads it: an android.resource URI of the app's resource. */
    public Uri asUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(mContext.getPackageName()).appendPath(String.valueOf(mResId)).build();
    }
}
