/*
 * Holds one funds entry: an int id, with money, addTime, capitalFlowType and businessStatus as
 * read-only strings. money must be parsed before any arithmetic.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 资金流水
 */
public class WithdrawCashListInfo {

    private int id;
    private String money;
    private String addTime;
    private String capitalFlowType;
    private String businessStatus;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCapitalFlowType() {
        return capitalFlowType;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }
}
