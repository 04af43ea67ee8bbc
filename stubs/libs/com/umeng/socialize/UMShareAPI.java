// Stand-in for Umeng share UMShareAPI: third-party sign-in is not rebuilt. getPlatformInfo answers with the account
// that the Java system property "umeng.account" names, given as "uid,name,iconurl" (e.g. -Dumeng.account=u1,Ann,
// http://host/a.png; name and iconurl may be left out), for whichever platform is asked; with the property unset it
// calls onCancel. deleteOauth always completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String account = System.getProperty("umeng.account");
        if (account == null || account.isEmpty()) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
            return;
        }
        String[] parts = account.split(",", 3);
        Map<String, String> data = new HashMap<>();
        data.put("uid", parts[0]);
        data.put("name", parts.length > 1 ? parts[1] : "");
        data.put("iconurl", parts.length > 2 ? parts[2] : "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }
}
