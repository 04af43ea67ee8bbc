// Stand-in for PictureSelector (com.luck.picture.lib) PictureConfig: request code and selection mode constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
