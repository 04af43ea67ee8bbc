/*
 * Keeps the signed-in user's profile, search history, read-news list and a saved timestamp in the
 * private "config" SharedPreferences, behind a lazily created singleton. The constructor assigns
 * the static sp field, so getInstance must have run before any static method such as
 * setHasReadNews, which otherwise works on a null sp. Writes use apply, so they go to disk
 * asynchronously but later reads through the same preferences already see them. Login state and
 * checks such as seeList and isOrdinaryUser are derived only from the stored user_id, user_type
 * and experience values.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dalvevel.ghzt.App;
import com.dalvevel.ghzt.bean.login.LoginBean;

public class UserController {
    private static final String TAG = "UserController";
    /**
     * Values compared against the stored user_type; saveUser stores whatever type string the login
     * bean carries.
     */
    public static final String USER_ORDINARY = "ORDINARY";
    public static final String USER_VIP1 = "VIP1";
    public static final String USER_VIP2 = "VIP2";

    private UserController() {
        sp = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static UserController user;
    private static SharedPreferences sp;

    /**
     * Creates the instance, and with it sp, on the first call; later calls return the same object.
     */
    public static UserController getInstance() {
        if (user == null) {
            user = new UserController();
        }
        return user;
    }

    public void setPhone(String phone) {
        sp.edit().putString("phone", phone).apply();
    }

    public void setPassword(String password) {
        sp.edit().putString("password", password).apply();
    }

    public void setNickName(String nickname) {
        sp.edit().putString("nickname", nickname).apply();
    }

    public String getNickName() {
        return sp.getString("nickname", "");
    }

    /**
     * Keeps a comma-separated list with the newest entry last and moves a repeated entry to the
     * end. Example: "a,b,c" plus "b" removes "b," to give "a,c", collapses any ",," and appends,
     * giving "a,c,b"; on an empty history the entry is stored alone.
     */
    public void setHistory(String history) {
        String str = getHistory();
        if (!TextUtils.isEmpty(str)) {
            if (str.contains(history)) {
                str = str.replace(history + ",", "").replace(history, "");
            }
        }
        str = str.replaceAll(",,", ",");
        if (!TextUtils.isEmpty(str)) {
            str += "," + history;
        } else {
            str = history;
        }
        sp.edit().putString("history", str).apply();
    }

    public void deleteHistory() {
        sp.edit().remove("history").apply();
    }

    public String getHistory() {
        return sp.getString("history", "");
    }

    /**
     * Appends an id to a comma-separated list unless contains already finds that text; a repeat
     * leaves the order unchanged.
     */
    public static void setHasReadNews(String hasread) {
        String str = getHasReadNews();
        if (!TextUtils.isEmpty(str)) {
            if (!str.contains(hasread)) {
                str += "," + hasread;
            }
        } else {
            str = hasread;
        }
        sp.edit().putString("hasreadnews", str).apply();
    }

    public static void deleteReadNews() {
        sp.edit().remove("hasreadnews").apply();
    }

    public static String getHasReadNews() {
        return sp.getString("hasreadnews", "");
    }

    public void setUserType(String type) {
        sp.edit().putString("user_type", type).apply();
    }

    public String getUserType() {
        return sp.getString("user_type", "");
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public String getPassword() {
        return sp.getString("password", "");
    }

    public String getUserId() {
        return sp.getString("user_id", "");
    }

    public void setUserId(String id) {
        sp.edit().putString("user_id", id).apply();
    }

    /**
     * True only when a timestamp was saved and the elapsed milliseconds, divided by 3600 and then
     * by 24, is at most 24. Example: 2,073,600 ms elapsed gives 576 and then 24, so it is still
     * true; a stored 0 means it was never saved and gives false.
     */
    public boolean isShowCode() {
        boolean flag = false;
        if (getTimeStramp() != 0L) {
            Log.e(TAG, "isShowCode: " + getTimeStramp());
            long timestamp = System.currentTimeMillis() - getTimeStramp();
            Log.e(TAG, "isShowCode: " + timestamp);
            long time = timestamp / 3600 / 24;
            if (time <= 24) {
                flag = true;
            }
        }
        return flag;
    }

    public void setTimeStramp() {
        sp.edit().putLong("timestamp", System.currentTimeMillis()).apply();
    }

    /**
     * 0 when setTimeStramp has never run.
     */
    public Long getTimeStramp() {
        return sp.getLong("timestamp", 0);
    }

    /**
     * Clears the login data, including platform and cookie; history, read news and the timestamp
     * are kept.
     */
    public void exit() {
        sp.edit().remove("user_type").remove("user_id").remove("password").remove("phone").remove("user_photo")
                .remove("experience").remove("platform").remove("experience").remove("real").remove("cookie")
                .remove("nickname").apply();
    }

    /**
     * Like exit, but keeps platform and cookie.
     */
    public void exitNoPlatform() {
        sp.edit().remove("user_type").remove("user_id").remove("password").remove("phone").remove("user_photo")
                .remove("experience").remove("experience").remove("real").remove("nickname").apply();
    }

    /**
     * 保存用户信息
     *
     * @param bean 用户信息
     */
    public void saveUser(LoginBean bean) {
        // Only non-null fields overwrite stored values, and a non-empty phone also marks the user
        // as real; experience is always written from the bean.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getMobileNumber())) {
                setPhone(bean.getMobileNumber());
                setReal(true);
            }
            if (bean.getPassword() != null)
                setPassword(bean.getPassword());
            if (bean.getId() != null)
                setUserId(bean.getId());
            if (bean.getType() != null)
                setUserType(bean.getType());
            if (bean.getNickname() != null)
                setNickName(bean.getNickname());
            if (!TextUtils.isEmpty(bean.getPhoto()))
                setPhoto(bean.getPhoto());
            setExperience(bean.isExperience());
        }
    }

    public void setExperience(boolean experience) {
        sp.edit().putBoolean("experience", experience).apply();
    }

    public boolean isExperience() {
        return sp.getBoolean("experience", false);
    }

    public void setPhoto(String path) {
        sp.edit().putString("user_photo", path).apply();
    }

    public String getPhoto() {
        return sp.getString("user_photo", "");
    }

    public void setReal(boolean isReal) {
        sp.edit().putBoolean("real", isReal).apply();
    }

    public boolean isReal() {
        return sp.getBoolean("real", false);
    }

    public void setPlatform(String platform) {
        sp.edit().putString("platform", platform).apply();
    }

    public String getPlatform() {
        return sp.getString("platform", "");
    }

    public boolean isLogin() {
        String id = sp.getString("user_id", null);
        // A missing key and an empty id are both treated as logged out.
        return id != null && !TextUtils.isEmpty(id);
    }

    /**
     * 已登录，且不是普通用户或普通用户开启过体验，才可以查看列表
     */
    public boolean seeList() {
        // Example: logged in as ORDINARY without experience gives false; as VIP1 it gives true
        // whatever the experience flag; logged out it gives false.
        boolean flag = true;
        if (UserController.getInstance().isLogin()) {
            if (UserController.getInstance().isOrdinaryUser()) {
                if (!UserController.getInstance().isExperience()) {
                    flag = false;
                }
            }
        } else {
            flag = false;
        }
        return flag;

    }

    /**
     * 是普通用户
     */
    public boolean isOrdinaryUser() {
        // Exact, case-sensitive match; an unset type reads as "" and returns false.
        switch (getUserType()) {
            case UserController.USER_ORDINARY:
                return true;
        }
        return false;
    }

    /**
     * 是Vip2用户
     */
    public boolean isVIP2User() {
        // The same exact match against VIP2; VIP1 returns false here.
        switch (getUserType()) {
            case UserController.USER_VIP2:
                return true;
        }
        return false;
    }
}
