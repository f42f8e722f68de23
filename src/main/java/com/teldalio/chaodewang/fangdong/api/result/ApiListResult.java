/*
 * Generic holder for a list response: status and message alongside a data list whose element type
 * is set by the caller's type argument.
 */
package com.teldalio.chaodewang.fangdong.api.result;

import java.util.List;

/**
 * 列表接口的统一格式 {status, msg, data: [...]}。
 */
public class ApiListResult<T> {

    private String status;
    private String msg;
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
