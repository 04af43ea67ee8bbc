// Stand-in for ImmersionBar (com.gyf.barlibrary): sets the activity window's status bar colour (API 21+) and dark status
// bar icons (API 23+; below that the colour is darkened by the given alpha instead), and gives a placeholder view the same
// colour. The window is not made translucent.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;

public class ImmersionBar {
    private final Activity mActivity;
    private View mStatusBarView;
    private int mColorRes;
    private boolean mDarkFont;
    private float mDarkAlpha;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarView(View view) {
        mStatusBarView = view;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkAlpha = statusAlpha;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = mActivity.getWindow();
        boolean lightBar = mDarkFont && Build.VERSION.SDK_INT >= 23;
        if (lightBar) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (mColorRes == 0) return;
        int color = ContextCompat.getColor(mActivity, mColorRes);
        if (mDarkFont && !lightBar) color = ColorUtils.blendARGB(color, Color.BLACK, mDarkAlpha);
        window.setStatusBarColor(color);
        if (mStatusBarView != null) mStatusBarView.setBackgroundColor(color);
    }

    public void destroy() {
    }
}
