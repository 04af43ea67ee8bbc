/*
 * Holds the user record as parsed: id, mobile number, password, type, nickname and photo, plus the
 * experience flag and two int flags. Everything is read-only. An absent int reads as 0 and an
 * absent boolean as false, so a missing key cannot be told apart from a real 0 or false.
 */
package com.dalvevel.ghzt.bean.login;

public class LoginBean {

    private String id;
    private String mobileNumber;
    private String password;
    private String type;
    private String nickname;
    private String photo;
    private boolean experience;
    private int isRealNameAuthentication;
    private int isConsentAgreement;

    public String getId() {
        return id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isExperience() {
        return experience;
    }

    public int getIsRealNameAuthentication() {
        return isRealNameAuthentication;
    }

    public int getIsConsentAgreement() {
        return isConsentAgreement;
    }
}
