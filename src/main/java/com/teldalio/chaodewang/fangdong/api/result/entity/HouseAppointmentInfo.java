/*
 * Describes one house-viewing appointment. It covers the listing (name, layout, room type, number,
 * area, rent, picture, position), the people involved (handler, contact phone, booker's phone),
 * and its status, timestamps, remark and tag list. Every field is a string except the tag list, so
 * times and the status code reach callers in the same text form they were set in. Only rentMoney
 * and roomArea are reformatted, through BigDecimalUtils.toStripZeroString in their getters; every
 * other getter returns its field unchanged.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class HouseAppointmentInfo {

    /**
     * Creation time, kept as unparsed text like updateTime and viewingTime.
     */
    private String addTime;
    private String apartmentLayout;//	string	Y	户型
    private String cancelReason;//	string	Y	取消原因
    private String handler;//	string	Y	处理人
    private String houseName;//	string	Y	房源名称
    private String housingInformationId;//	string	Y	房源id
    private String id;//	string	Y	ID
    private String pictureUrl;//	string	Y	图片url
    private String position;//	string	Y	位置
    private String remark;//	string	Y	备注

    private String rentMoney;//	string	Y	租金
    private String roomArea;//	string	Y	房屋面积
    private String roomNumber;//	string	Y	房间号
    private String roomTypeName;//	string	Y	房型名
    /**
     * The status is held as text, so code that branches on it must match strings such as "0" or
     * "3", not ints.
     */
    private String seeStatus;//	string	Y	预约看房状态{0预约看房中 1完成预约 2取消预约 3超时预约}
    private String updateTime;//	string	Y	变更时间
    private String viewingTime;//	string	Y	看房时间
    /**
     * telephone and reservationTelephone are separate fields set independently; neither getter
     * falls back to the other.
     */
    private String telephone;//	string	Y	手机号码
    private String reservationTelephone;//	string	Y	预约人手机号码

    /**
     * Tags as bare strings, unlike the ShowTagsListBean objects in HouseSourceSetInfo; the getter
     * returns this same list.
     */
    private List<String> showTagsList;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getApartmentLayout() {
        return apartmentLayout;
    }

    public void setApartmentLayout(String apartmentLayout) {
        this.apartmentLayout = apartmentLayout;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Links to a listing only by its string id; this class holds no listing object itself.
     */
    public String getHousingInformationId() {
        return housingInformationId;
    }

    public void setHousingInformationId(String housingInformationId) {
        this.housingInformationId = housingInformationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Formatted on each read through BigDecimalUtils; the field itself keeps the text exactly as
     * it was set.
     */
    public String getRentMoney() {
        return BigDecimalUtils.toStripZeroString(rentMoney);
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    /**
     * Area goes through the same formatting as rent; roomNumber and roomTypeName beside it do not.
     */
    public String getRoomArea() {
        return BigDecimalUtils.toStripZeroString(roomArea);
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    /**
     * Returns the raw status code; this class does no mapping of it to a label.
     */
    public String getSeeStatus() {
        return seeStatus;
    }

    public void setSeeStatus(String seeStatus) {
        this.seeStatus = seeStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getViewingTime() {
        return viewingTime;
    }

    public void setViewingTime(String viewingTime) {
        this.viewingTime = viewingTime;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getReservationTelephone() {
        return reservationTelephone;
    }

    public void setReservationTelephone(String reservationTelephone) {
        this.reservationTelephone = reservationTelephone;
    }

    public List<String> getShowTagsList() {
        return showTagsList;
    }

    public void setShowTagsList(List<String> showTagsList) {
        this.showTagsList = showTagsList;
    }

}
