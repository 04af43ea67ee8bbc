/*
 * Shows a white, centred, padded text view across the top of the given parent for a set time.
 * show() adds it at full width and wrap-content height, slides it down into place from above its
 * own height, and schedules dismiss() after mDuration milliseconds. dismiss() slides it up again
 * and only then removes it from the parent.
 */
package com.dalvevel.ghzt.view.top_snackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A one-line message that slides down over the top of the given parent, stays for the given
 * number of milliseconds and slides back out.
 */
public class TopSnackBar {
    private final ViewGroup mParent;
    private final TextView mView;
    private final int mDuration;

    private TopSnackBar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new TextView(parent.getContext());
        // Converts 12dp to pixels for this screen's density; at density 2.0 the padding is 24px on
        // each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        mView.setPadding(padding, padding, padding, padding);
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mView.setText(text);
    }

    public static TopSnackBar make(ViewGroup parent, CharSequence text, int duration) {
        return new TopSnackBar(parent, text, duration);
    }

    public View getView() {
        return mView;
    }

    public void show() {
        mParent.addView(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits for a layout pass, so getHeight() is the measured height; before
                // layout it is 0 and the view would not start off-screen.
                mView.setTranslationY(-mView.getHeight());
                mView.animate().translationY(0).setDuration(250);
            }
        });
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, mDuration);
    }

    public void dismiss() {
        mView.animate().translationY(-mView.getHeight()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removing the view in the end action, not at once, lets the slide-out play before
                // the view leaves the parent.
                mParent.removeView(mView);
            }
        });
    }
}
