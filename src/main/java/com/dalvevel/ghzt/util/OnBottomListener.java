/*
 * Single no-argument callback; implementers act when onBottom is called.
 */
package com.dalvevel.ghzt.util;

public interface OnBottomListener {
    void onBottom();
}
