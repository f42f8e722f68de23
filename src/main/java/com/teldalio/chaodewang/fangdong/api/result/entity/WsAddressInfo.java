/*
 * Holds the ip, port and domain returned for the long connection.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.google.gson.annotations.SerializedName;

/**
 * ewelink 长连接地址（dispatch/app 的返回）
 */
public class WsAddressInfo {

    /**
     * The response key is the uppercase IP, mapped here onto the lowercase field.
     */
    @SerializedName("IP")
    private String ip;
    private int port;
    private String domain;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getDomain() {
        return domain;
    }
}
