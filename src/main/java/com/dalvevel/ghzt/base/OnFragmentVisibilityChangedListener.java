/*
 * One-method callback whose boolean argument carries the new visibility state.
 */
package com.dalvevel.ghzt.base;

/**
 * Fragment隐藏或者显示时回调
 */

public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visible);
}
