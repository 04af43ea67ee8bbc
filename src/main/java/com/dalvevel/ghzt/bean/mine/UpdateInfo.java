/*
 * Holds six independent String values, each read and written through its own getter and setter
 * with no checks.
 */
package com.dalvevel.ghzt.bean.mine;

public class UpdateInfo {
 /**
  * Fields ending in Enum are plain String, so no fixed set of allowed values is enforced here; any
  * text, or null, is stored.
  */
 private String occupationEnum;

    public String getOccupationEnum() {
        return occupationEnum;
    }

    public void setOccupationEnum(String occupationEnum) {
        this.occupationEnum = occupationEnum;
    }

    public String getEducationalLevelEnum() {
        return educationalLevelEnum;
    }

    public void setEducationalLevelEnum(String educationalLevelEnum) {
        this.educationalLevelEnum = educationalLevelEnum;
    }

    public String getUserAgeEnum() {
        return userAgeEnum;
    }

    public void setUserAgeEnum(String userAgeEnum) {
        this.userAgeEnum = userAgeEnum;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSharesAgeEnum() {
        return sharesAgeEnum;
    }

    public void setSharesAgeEnum(String sharesAgeEnum) {
        this.sharesAgeEnum = sharesAgeEnum;
    }

    /**
     * Declaring these fields below the accessors changes nothing in Java: they still start null
     * and the methods above use them normally.
     */
    private String educationalLevelEnum;
private String userAgeEnum;
private String photoPath;
private String nickName;

private String sharesAgeEnum;

}
