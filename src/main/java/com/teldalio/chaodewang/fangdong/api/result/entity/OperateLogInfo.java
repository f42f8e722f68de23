/*
 * Groups log entries under one date string. Each OperateLogDtoListBean gives a time, a telephone
 * and an operateType, all read-only strings.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 设备操作日志，按日期分组
 */
public class OperateLogInfo {

    private String date;
    private List<OperateLogDtoListBean> operateLogDtoList;

    public String getDate() {
        return date;
    }

    public List<OperateLogDtoListBean> getOperateLogDtoList() {
        return operateLogDtoList;
    }

    public static class OperateLogDtoListBean {

        private String time;
        private String telephone;
        private String operateType;

        public String getTime() {
            return time;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getOperateType() {
            return operateType;
        }
    }
}
