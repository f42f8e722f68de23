/*
 * Holds the user's token, telephone, bindPhone, appWxOpenId and the at, rt, apikey and appid
 * values. Only at and rt have setters, so those two can be replaced on an existing object while
 * the rest stay as first filled.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 登录用户（token 及 ewelink 账号）
 */
public class UserInfo {

    private String token;
    private String telephone;
    private String bindPhone;
    private String appWxOpenId;
    private String at;
    private String rt;
    private String apikey;
    private String appid;

    public String getToken() {
        return token;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getAppWxOpenId() {
        return appWxOpenId;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getApikey() {
        return apikey;
    }

    public String getAppid() {
        return appid;
    }
}
