package com.teldalio.chaodewang.fangdong.api.result;

/**
 * ewelink 接口的返回格式 {error, msg, data}，error 为 0 表示成功。
 */
public class ApiResultWeLink<T> {

    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
