package com.dalvevel.ghzt.bean;

/**
 * Push extra telling that the account signed in on another phone.
 */
public class OhterLoginBean {

    private String mobileNum;
    private String mobileType;

    public String getMobileNum() {
        return mobileNum;
    }

    public String getMobileType() {
        return mobileType;
    }
}
