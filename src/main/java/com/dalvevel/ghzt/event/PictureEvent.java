/*
 * Carries one public path string, picPath, given at construction.
 */
package com.dalvevel.ghzt.event;

public class PictureEvent {

    public String picPath;

    public PictureEvent(String picPath) {
        this.picPath = picPath;
    }
}
