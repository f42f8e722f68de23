/*
 * Carries the profile data for an account: name, head, telephone numbers, token, a meal name and
 * status with start and end dates, room capacity, remaining days and a password flag. Every getter
 * returns its field unchanged, unlike the entities that reformat numeric text on read.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class MineUserInfo {

    /**
     * endDate : string
     * head : string
     * mealName : string
     * mealStatus : string
     * name : string
     * remainDays : 0
     * roomCapacity : 0
     * startDate : string
     * telephone : string
     * token : string
     */

    private String endDate;
    private String head;
    private String mealName;
    private String mealStatus;
    private String name;
    /**
     * roomCapacity and remainDays are ints, so an unset value reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int roomCapacity;
    private String startDate;
    private String telephone;
    /**
     * This token belongs to this object only; nothing in this class writes it into LoginInfo.
     */
    private String token;
    /**
     * passwordFlag, proxyTelephone and bindPhone are not in the sample list above. An instance
     * that never gets them keeps false and null.
     */
    private boolean passwordFlag;
    private int remainDays;
    private String proxyTelephone;
    private String bindPhone;

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * The start and end dates are kept as text with no parsing or checking, so whatever format
     * they arrive in is passed straight through to callers.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(int roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(boolean passwordFlag) {
        this.passwordFlag = passwordFlag;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public String getProxyTelephone() {
        return proxyTelephone;
    }

    public void setProxyTelephone(String proxyTelephone) {
        this.proxyTelephone = proxyTelephone;
    }

}
