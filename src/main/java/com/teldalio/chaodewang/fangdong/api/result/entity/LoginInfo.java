package com.teldalio.chaodewang.fangdong.api.result.entity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.teldalio.chaodewang.fangdong.module.login.ui.LoginActivity;

/**
 * Process-wide holder of the logged-in user. It is cached in memory and mirrored as JSON in
 * SPUtils under "USER_INFO_KEY".
 */
public class LoginInfo {

    private UserInfo userInfo;

    private LoginInfo() { }

    public static LoginInfo getInstance() {
        return LoginInfo.SingletonHolder.instance;
    }

    /**
     * This class loads on the first getInstance call, so the JVM creates the single instance
     * lazily and only once.
     */
    private static class SingletonHolder {
        private static final LoginInfo instance = new LoginInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Never returns null. A missing or cleared store parses to null and is replaced by a blank
     * UserInfo.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String saveUser = SPUtils.getInstance().getString("USER_INFO_KEY", "");
            Gson gson = new Gson();
            userInfo = gson.fromJson(saveUser, UserInfo.class);
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public boolean isLogin() {
        return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getToken());
    }

    /**
     * With a null or empty token this opens LoginActivity from the given activity and returns
     * false.
     */
    public boolean isLoginAndStart(Activity activity) {
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getToken())) {
            return true;
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            return false;
        }
    }

    /**
     * Updates both memory and the stored copy. A bare setUserInfo is lost when the process
     * restarts.
     */
    public void refreshInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
        SPUtils.getInstance().put("USER_INFO_KEY", new Gson().toJson(userInfo));
    }

    public String getAt() {
        return getUserInfo() == null ? "" : getUserInfo().getAt();
    }

    public String getApiKey() {
        return getUserInfo() == null ? "" : getUserInfo().getApikey();
    }

    public String getAppId() {
        return getUserInfo() == null ? "" : getUserInfo().getAppid();
    }

    public String getToken() {
        return getUserInfo() == null ? "" : getUserInfo().getToken();
    }

    /**
     * Stores "" instead of removing the key, which getUserInfo reads back as a blank user.
     */
    public void clear() {
        setUserInfo(null);
        SPUtils.getInstance().put("USER_INFO_KEY", "");
    }

}
