// Stand-in for Umeng analytics MobclickAgent: analytics is not rebuilt, so page visits are not recorded.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
