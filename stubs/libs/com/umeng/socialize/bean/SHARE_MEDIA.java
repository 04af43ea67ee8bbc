// Stand-in for Umeng share SHARE_MEDIA: the third-party platforms the app names, each with the package of the app
// that receives a share to it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), SINA("com.sina.weibo");

    public final String app;

    SHARE_MEDIA(String app) {
        this.app = app;
    }
}
