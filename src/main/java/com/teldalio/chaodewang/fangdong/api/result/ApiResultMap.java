package com.teldalio.chaodewang.fangdong.api.result;

/**
 * 腾讯地图 WebService 的返回格式 {status, message, result}，status 为 0 表示成功。
 */
public class ApiResultMap<T> {

    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
