/*
 * Carries the fields of a payment request as the server sends them (app and partner ids, prepay
 * id, nonce, timestamp, signature and package), plus an int code.
 */
package com.dalvevel.ghzt.bean.mine;

import com.google.gson.annotations.SerializedName;

public class WxPay {

    private int code;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * The JSON key is package, which is a Java keyword, so Gson maps it onto packageX through this
     * annotation.
     */
    @SerializedName("package")
    private String packageX;

    public int getCode() {
        return code;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageX() {
        return packageX;
    }
}
