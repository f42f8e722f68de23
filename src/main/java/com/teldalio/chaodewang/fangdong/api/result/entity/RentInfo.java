/*
 * Holds a lease's full details: dates, rent, deposit, paySeveral and payDay, addTime, a remark,
 * quit date, time and money, its charge items as PayItemInfo and its renters as RenterInfo. Only
 * id is an int; every money and date value is a string, and nothing has a setter.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 租约详情
 */
public class RentInfo {

    private int id;
    private String startDate;
    private String endDate;
    private String rent;
    private String deposit;
    private String paySeveral;
    private String payDay;
    private String addTime;
    private String remark;
    private String quitDate;
    private String quitTime;
    private String quitMoney;
    /**
     * Both lists stay null when never filled, since no initializer or setter assigns them.
     */
    private List<PayItemInfo> leasePayItemList;
    private List<RenterInfo> renterList;

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRent() {
        return rent;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getPaySeveral() {
        return paySeveral;
    }

    public String getPayDay() {
        return payDay;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public String getQuitMoney() {
        return quitMoney;
    }

    public List<PayItemInfo> getLeasePayItemList() {
        return leasePayItemList;
    }

    public List<RenterInfo> getRenterList() {
        return renterList;
    }
}
