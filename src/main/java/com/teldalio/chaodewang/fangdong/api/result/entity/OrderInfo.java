/*
 * Describes one meal order: its id and number, meal name and status, the order, pay, start and end
 * times, the paid amount, room price and capacity, remaining days, and a flag for showing an
 * add-capacity option. The money fields are stored as given and reformatted through
 * BigDecimalUtils.toStripZeroString on read, and every other field is returned as stored.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class OrderInfo {

    /**
     * endDate : string
     * mealName : string
     * mealOrderId : 0
     * mealStatus : string
     * orderNumber : string
     * orderTime : string
     * payMoney : string
     * payTime : string
     * roomCapacity : 0
     * roomPrice : string
     * showAddCapacity : true
     * startDate : string
     */

    private String endDate;
    private String mealName;
    /**
     * Because the id is an int, an unset order id reads as 0 rather than null.
     */
    private int mealOrderId;
    private String mealStatus;
    private String orderNumber;
    /**
     * orderTime, payTime, startDate and endDate are all kept as text and never parsed, so
     * comparing or sorting them depends on how the source formats them.
     */
    private String orderTime;
    /**
     * payMoney and roomPrice stay strings. Their getters reformat them, so getPayMoney may not
     * match the text that setPayMoney received.
     */
    private String payMoney;
    private String payTime;
    private int roomCapacity;
    private String roomPrice;
    /**
     * This is a plain boolean, so it reads false until it is set.
     */
    private boolean showAddCapacity;
    private String startDate;
    /**
     * remainDays is not in the sample above. Like roomCapacity, it defaults to 0.
     */
    private int remainDays;

    public int getMealOrderId() {
        return mealOrderId;
    }

    public void setMealOrderId(int mealOrderId) {
        this.mealOrderId = mealOrderId;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public String getRoomPrice() {
        return BigDecimalUtils.toStripZeroString(roomPrice);
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealStatus() {
        return mealStatus;
    }

    public void setMealStatus(String mealStatus) {
        this.mealStatus = mealStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPayMoney() {
        return BigDecimalUtils.toStripZeroString(payMoney);
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(int roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public boolean isShowAddCapacity() {
        return showAddCapacity;
    }

    public void setShowAddCapacity(boolean showAddCapacity) {
        this.showAddCapacity = showAddCapacity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
