/*
 * Wraps the single data string of a response, read through getData.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 加密接口的返回：公钥，或 AES 加密后的用户信息
 */
public class PublicKeyInfo {

    private String data;

    public String getData() {
        return data;
    }
}
