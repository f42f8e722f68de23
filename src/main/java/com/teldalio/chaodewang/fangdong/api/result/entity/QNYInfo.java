/*
 * Holds an upload token and a domain, both read-only strings.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 七牛上传配置
 */
public class QNYInfo {

    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
