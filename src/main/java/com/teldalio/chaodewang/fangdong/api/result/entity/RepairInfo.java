/*
 * Holds one repair request: an id, the house and room, the device, the renter's name and
 * telephone, a renter remark and a landlord remark, a status, and the times it was added and
 * handled. Every getter and setter reads or writes its field unchanged, and every value except the
 * id is text.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class RepairInfo {

    /**
     * addTime : string
     * deviceName : string
     * handleTime : string
     * houseName : string
     * id : 0
     * landlordRemark : string
     * renterName : string
     * renterRemark : string
     * renterTelephone : string
     * repairStatus : string
     * roomNumber : string
     */

    private String addTime;
    private String deviceName;
    /**
     * addTime and handleTime are kept as text and never parsed, so ordering records by them
     * depends on the format the source uses.
     */
    private String handleTime;
    private String houseName;
    /**
     * Because the id is an int, a record without one reads as 0.
     */
    private int id;
    /**
     * landlordRemark and renterRemark are separate fields, so setting one leaves the other as it
     * was.
     */
    private String landlordRemark;
    private String renterName;
    private String renterRemark;
    private String renterTelephone;
    /**
     * The repair status is free text, and no set of allowed values is checked here.
     */
    private String repairStatus;
    private String roomNumber;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLandlordRemark() {
        return landlordRemark;
    }

    public void setLandlordRemark(String landlordRemark) {
        this.landlordRemark = landlordRemark;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRenterRemark() {
        return renterRemark;
    }

    public void setRenterRemark(String renterRemark) {
        this.renterRemark = renterRemark;
    }

    public String getRenterTelephone() {
        return renterTelephone;
    }

    public void setRenterTelephone(String renterTelephone) {
        this.renterTelephone = renterTelephone;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

}
