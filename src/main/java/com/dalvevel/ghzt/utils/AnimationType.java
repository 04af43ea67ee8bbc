/*
 * Names the five animation styles: fade, scale, and slides from three edges.
 */
package com.dalvevel.ghzt.utils;

public enum AnimationType {
    ALPHA,  //透明动画
    SCALE, //缩放动画
    SLIDE_FROM_BOTTOM,
    SLIDE_FROM_LEFT,
    SLIDE_FROM_RIGHT
}
