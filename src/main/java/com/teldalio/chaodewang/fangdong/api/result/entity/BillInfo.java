/*
 * Carries one bill as returned by the API: house, room and renter details, date fields, money
 * amounts and a list of pay items. Dates and amounts are kept as strings exactly as received, so
 * any arithmetic or date handling must parse them first. Only rent, deposit and reduceMoney have
 * setters. A caller can overwrite those three amounts in place, while every other field stays as
 * deserialised.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 账单（含退租账单）
 */
public class BillInfo {

    /**
     * Numeric id that reads as 0 when the response omits it.
     */
    private int id;
    private String billName;
    private String billType;
    private String billStatus;
    private String houseName;
    private String roomNumber;
    private String renterName;
    private String renterTelephone;
    private String startDate;
    private String endDate;
    private String rentDate;
    private String quitDate;
    private String rent;
    private String deposit;
    private String payItemMoney;
    private String reduceMoney;
    private String amountMoney;
    private String remark;
    private String payMethod;
    private String payTime;
    private String closingTime;
    private String cancelTime;
    /**
     * Primitive boolean, so it stays false when the field is absent.
     */
    private boolean showMeterReadingFlag;
    /**
     * Null when the response omits it, so callers that iterate it need a null check.
     */
    private List<BillPayItemInfo> billPayItemList;

    public int getId() {
        return id;
    }

    public String getBillName() {
        return billName;
    }

    public String getBillType() {
        return billType;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getRenterName() {
        return renterName;
    }

    public String getRenterTelephone() {
        return renterTelephone;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRentDate() {
        return rentDate;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPayItemMoney() {
        return payItemMoney;
    }

    public String getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    public String getRemark() {
        return remark;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public boolean isShowMeterReadingFlag() {
        return showMeterReadingFlag;
    }

    public List<BillPayItemInfo> getBillPayItemList() {
        return billPayItemList;
    }
}
