// Stand-in for PictureSelector (com.luck.picture.lib) PictureMimeType: the media kind to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
