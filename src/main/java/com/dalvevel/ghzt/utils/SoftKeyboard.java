/*
 * Keeps one lazily created instance that toggles the soft keyboard through the system
 * InputMethodManager and guesses whether it is showing. It does this by watching layout changes of
 * one registered view. An attach listener clears that view when it leaves the window and takes the
 * next attached view if none is held.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvevel.ghzt.App;

//软键盘工具类
public class SoftKeyboard {
    private static final String TAG = "SoftKeyboard";
    private View v; //用于与软键盘交换信息的view
    private InputMethodManager imm;
    private boolean show = false; //软键盘是否显示
    /**
     * Created on the first getInstance() call; there is no locking around the null check.
     */
    private static SoftKeyboard keyboard = null;

    private SoftKeyboard() {
        imm = (InputMethodManager) App.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static SoftKeyboard getInstance() {
        if (keyboard == null) {
            keyboard = new SoftKeyboard();
        }
        return keyboard;
    }

    /**
     * 弹出软键盘
     */
    public static void popSoftKeyboard() {
        getInstance().popSoftWindow();
    }

    /**
     * 设置用于与软键盘交换信息的view
     *
     * @param v
     */
    public void setView(View v) {

        if (v == null) {
            throw new NullPointerException("view不能为空！");
        }
        // Both the old and the new view lose the listeners first, so calling setView twice with
        // the same view never registers them twice.
        if (this.v != null) {
            this.v.removeOnLayoutChangeListener(layoutListener);
            this.v.removeOnAttachStateChangeListener(attachListener);
        }
        v.removeOnLayoutChangeListener(layoutListener);
        v.removeOnAttachStateChangeListener(attachListener);
        this.v = v;
        v.addOnLayoutChangeListener(layoutListener);
        v.addOnAttachStateChangeListener(attachListener);
    }

    private final View.OnAttachStateChangeListener attachListener =
            new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Only adopts the view when none is held, as after a detach cleared it; removing first
            // avoids a second layout listener on that view.
            if (v == null) {
                v = view;
                view.removeOnLayoutChangeListener(layoutListener);
                view.addOnLayoutChangeListener(layoutListener);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // The attach listener stays on the view, so a later re-attach runs the branch above
            // and adopts it again.
            if (v == view) {
                view.removeOnLayoutChangeListener(layoutListener);
                v = null;
            }
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A top edge moving up is taken as the keyboard opening. Example: top 800 becomes
                // 500, so show is true; 500 back to 800 sets it false. An equal top keeps the last
                // value, yet the listener is still told.
                if (oldTop > top) {
                    show = true;
                } else if (oldTop < top) {
                    show = false;
                }
                if (listener != null) {
                    listener.isShow(show);
                }
            }
        };

    /**
     * 弹出软键盘
     */
    public void popSoftWindow() {
        if (imm == null)
            imm = (InputMethodManager) App.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling shows the keyboard when hidden and hides it when shown, so this method does not
        // only pop it up.
        imm.toggleSoftInput(0, 2);
    }

    private KeyboardShowListener listener;

    public void setKeyboardListener(KeyboardShowListener listener) {
        this.listener = listener;
    }

    public boolean isShow() {
        return show;
    }

    public interface KeyboardShowListener {
        void isShow(boolean show);
    }
}
