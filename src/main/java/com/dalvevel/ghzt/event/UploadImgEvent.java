/*
 * Carries one public path string, picPath, given at construction.
 */
package com.dalvevel.ghzt.event;

public class UploadImgEvent {

    public String picPath;

    public UploadImgEvent(String picPath) {
        this.picPath = picPath;
    }
}
