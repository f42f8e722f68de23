package com.teldalio.chaodewang.fangdong.api.result;

/**
 * 接口返回的统一格式 {status, msg, data}。status 为 "ok" 表示成功，其它值见 ApiCode 及 BaseObserver。
 */
public class ApiResult<T> {

    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
