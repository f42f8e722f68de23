/*
 * Holds one withdrawal or capital-flow record as independent fields with getters and setters. The
 * four amount getters (factorage, money, profitMoney and totalProfit) pass the stored string
 * through BigDecimalUtils.toStripZeroString on every read, so a getter can return a different
 * string than its setter received. All other fields, including the time values kept as strings and
 * the int counters, come back unchanged. No field depends on another, so setters can be called in
 * any order.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class WithdrawCashInfo {
    /**
     * Times and dates are kept as strings, so this class does no parsing or time-zone handling.
     */
    private String addTime;
    private String billCycle;
    private String billName;
    private String capitalFlowType;
    /**
     * The int fields read as 0 when never set, while the String fields stay null.
     */
    private int days;
    private String endProfitTime;
    private String factorage;
    private String handleTime;
    private String money;
    private int needPayerNums;
    /**
     * needPayerNums, promoteNums and realPayerNums are plain ints, and nothing here relates one to
     * another.
     */
    private String orderNumber;
    private String payTime;
    private String profitMoney;
    private int promoteNums;
    /**
     * Values are stored as given; nothing checks their order, for example that startProfitTime
     * comes before endProfitTime.
     */
    private String quitDate;
    private int realPayerNums;
    private String reason;
    private String renterName;
    private String roomInfo;
    private String settlementTime;
    private String startProfitTime;
    private String totalProfit;
    private String userName;
    private String withdrawCashStatus;
    private String withdrawCashType;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public String getCapitalFlowType() {
        return capitalFlowType;
    }

    public void setCapitalFlowType(String capitalFlowType) {
        this.capitalFlowType = capitalFlowType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getEndProfitTime() {
        return endProfitTime;
    }

    public void setEndProfitTime(String endProfitTime) {
        this.endProfitTime = endProfitTime;
    }

    public String getFactorage() {
        // Formats on every read rather than in the setter, so reading the field directly yields
        // the raw, unformatted string.
        return BigDecimalUtils.toStripZeroString(factorage);
    }

    public void setFactorage(String factorage) {
        this.factorage = factorage;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getMoney() {
        // Same read-time formatting as getFactorage; the field keeps exactly the string passed to
        // setMoney.
        return BigDecimalUtils.toStripZeroString(money);
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getNeedPayerNums() {
        return needPayerNums;
    }

    public void setNeedPayerNums(int needPayerNums) {
        this.needPayerNums = needPayerNums;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getProfitMoney() {
        // Whatever BigDecimalUtils returns for a null or non-numeric stored string is passed
        // straight back to the caller.
        return BigDecimalUtils.toStripZeroString(profitMoney);
    }

    public void setProfitMoney(String profitMoney) {
        this.profitMoney = profitMoney;
    }

    public int getPromoteNums() {
        return promoteNums;
    }

    public void setPromoteNums(int promoteNums) {
        this.promoteNums = promoteNums;
    }

    public String getQuitDate() {
        return quitDate;
    }

    public void setQuitDate(String quitDate) {
        this.quitDate = quitDate;
    }

    public int getRealPayerNums() {
        return realPayerNums;
    }

    public void setRealPayerNums(int realPayerNums) {
        this.realPayerNums = realPayerNums;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getStartProfitTime() {
        return startProfitTime;
    }

    public void setStartProfitTime(String startProfitTime) {
        this.startProfitTime = startProfitTime;
    }

    public String getTotalProfit() {
        // Formatted on read like money and profitMoney; the raw value set by setTotalProfit is
        // never altered.
        return BigDecimalUtils.toStripZeroString(totalProfit);
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWithdrawCashStatus() {
        return withdrawCashStatus;
    }

    public void setWithdrawCashStatus(String withdrawCashStatus) {
        this.withdrawCashStatus = withdrawCashStatus;
    }

    public String getWithdrawCashType() {
        return withdrawCashType;
    }

    public void setWithdrawCashType(String withdrawCashType) {
        this.withdrawCashType = withdrawCashType;
    }
}
