/*
 * Holds the full editable description of a house listing. It covers the address, names and ids;
 * the room, hall, kitchen and toilet counts; rent, area, publish flag and repair phone; and lists
 * of pictures, room types, facilities and tags, each held as a nested bean. PictureListBean and
 * ShowTagsListBean each hold an enum type alongside their data, and the facility, tag and
 * room-type beans each hold a selectedStatus flag. Only rentMoney and roomArea are reformatted on
 * read, through BigDecimalUtils.toStripZeroString. All other getters return what was set, and the
 * list getters hand back the stored list itself.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class HouseSourceSetInfo {

    private String address;//	全称	必传;
    /**
     * Check-in date as unparsed text; no date format is enforced here.
     */
    private String checkInDate;
    private String description;//	简介	可选
    /**
     * Floor and room number held in one string, not split into parts.
     */
    private String floorRoomNumber;
    /**
     * The room-layout counts are ints, so an omitted optional count reads as 0 rather than null.
     */
    private int hallNums;//	厅	可选
    /**
     * houseId and id are two separate string fields, and no link is kept between them.
     */
    private String houseId;//	id	修改时必传
    private String houseName;//	全称	新增时必传
    private String id;//	id	可选
    private int kitchenNums;//		可选
    private String param;//	关键字	可选
    private String position;//	位置	可选
    /**
     * Publish state as a string code, matched against text values rather than a number.
     */
    private String publishFlag;//	发布状态	可选{0未发布 1已发布}
    private String rentMoney;//	租金	可选
    private String roomArea;//	面积	可选
    private int roomNums;//	房间总数	必传
    /**
     * These lists start null, not empty, so code that iterates over them must check for null
     * first.
     */
    private List<PictureListBean> pictureList;
    private List<RoomTypeListBean> roomTypeList;
    /**
     * Read back through getFacilitiesList, while the setter keeps this field's own name,
     * setSupportingFacilitiesDtoList.
     */
    private List<FacilitiesListBean> supportingFacilitiesDtoList;
    private List<ShowTagsListBean> showTagsList;
    private String telephone;//	维修电话	可选
    private int toiletNums;//	卫生间	可选

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHallNums() {
        return hallNums;
    }

    public void setHallNums(int hallNums) {
        this.hallNums = hallNums;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getKitchenNums() {
        return kitchenNums;
    }

    public void setKitchenNums(int kitchenNums) {
        this.kitchenNums = kitchenNums;
    }


    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(String publishFlag) {
        this.publishFlag = publishFlag;
    }

    /**
     * Formatted on each read; the field keeps the rent text exactly as it was set.
     */
    public String getRentMoney() {
        return BigDecimalUtils.toStripZeroString(rentMoney);
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    /**
     * Gets the same read-time formatting as rent; hallNums, roomNums and the other counts skip it.
     */
    public String getRoomArea() {
        return BigDecimalUtils.toStripZeroString(roomArea);
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public int getRoomNums() {
        return roomNums;
    }

    public void setRoomNums(int roomNums) {
        this.roomNums = roomNums;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFloorRoomNumber() {
        return floorRoomNumber;
    }

    public void setFloorRoomNumber(String floorRoomNumber) {
        this.floorRoomNumber = floorRoomNumber;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public int getToiletNums() {
        return toiletNums;
    }

    public void setToiletNums(int toiletNums) {
        this.toiletNums = toiletNums;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public List<RoomTypeListBean> getRoomTypeList() {
        return roomTypeList;
    }

    public void setRoomTypeList(List<RoomTypeListBean> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }

    public List<ShowTagsListBean> getShowTagsList() {
        return showTagsList;
    }

    public void setShowTagsList(List<ShowTagsListBean> showTagsList) {
        this.showTagsList = showTagsList;
    }

    /**
     * Returns the same list object the setter stored, with no copy.
     */
    public List<FacilitiesListBean> getFacilitiesList() {
        return supportingFacilitiesDtoList;
    }

    public void setSupportingFacilitiesDtoList(List<FacilitiesListBean> supportingFacilitiesDtoList) {
        this.supportingFacilitiesDtoList = supportingFacilitiesDtoList;
    }

    /**
     * One facility with a text id and two image references, one for the selected state and one for
     * the unselected state.
     */
    public static class FacilitiesListBean {
        private String name;//	名称
        private String selectedImg;//	选中图片
        /**
         * Plain boolean, false until set.
         */
        private boolean selectedStatus;
        private String supportingFacilitiesId;
        private String unSelectedImg;//	未选中图片

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelectedImg() {
            return selectedImg;
        }

        public void setSelectedImg(String selectedImg) {
            this.selectedImg = selectedImg;
        }

        public boolean isSelectedStatus() {
            return selectedStatus;
        }

        public void setSelectedStatus(boolean selectedStatus) {
            this.selectedStatus = selectedStatus;
        }

        public String getSupportingFacilitiesId() {
            return supportingFacilitiesId;
        }

        public void setSupportingFacilitiesId(String supportingFacilitiesId) {
            this.supportingFacilitiesId = supportingFacilitiesId;
        }

        public String getUnSelectedImg() {
            return unSelectedImg;
        }

        public void setUnSelectedImg(String unSelectedImg) {
            this.unSelectedImg = unSelectedImg;
        }
    }

    /**
     * A tag entry whose type enum is set by both constructors. No no-argument constructor is
     * declared, so one of these two must be chosen when an entry is created.
     */
    public static class ShowTagsListBean {

        /**
         * Three kinds of tag entry; this class stores the value but never branches on it.
         */
        public enum  HouseTagType{
            ADD,SYSTEM,CUSTOM
        }

        private String name;//	ID  名称
        private boolean selectedStatus;//	选中状态布
        private String systemTagsId;//	房源id
        private String tagsId;//	标签id
        private String tagsBelong;//	归属类别
        private HouseTagType type;

        /**
         * Type-only form: name, tagsBelong and both ids stay null, and selectedStatus stays false.
         */
        public ShowTagsListBean(HouseTagType type) {
            this.type = type;
        }

        /**
         * Named form: sets name and tagsBelong along with the type, and leaves systemTagsId and
         * tagsId null.
         */
        public ShowTagsListBean(String name, String tagsBelong, HouseTagType type) {
            this.name = name;
            this.tagsBelong = tagsBelong;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelectedStatus() {
            return selectedStatus;
        }

        public void setSelectedStatus(boolean selectedStatus) {
            this.selectedStatus = selectedStatus;
        }

        public String getSystemTagsId() {
            return systemTagsId;
        }

        public void setSystemTagsId(String systemTagsId) {
            this.systemTagsId = systemTagsId;
        }

        public String getTagsBelong() {
            return tagsBelong;
        }

        public void setTagsBelong(String tagsBelong) {
            this.tagsBelong = tagsBelong;
        }

        public String getTagsId() {
            return tagsId;
        }

        public void setTagsId(String tagsId) {
            this.tagsId = tagsId;
        }

        public HouseTagType getType() {
            return type;
        }

        public void setType(HouseTagType type) {
            this.type = type;
        }
    }

    /**
     * A room type with a text id and a selection flag. Unlike the tag and picture beans, it has
     * only the implicit no-argument constructor.
     */
    public static class RoomTypeListBean {
        private String name;//	房型名称
        private String roomTypeId;//	房型id
        private boolean selectedStatus;//	选中状态布

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoomTypeId() {
            return roomTypeId;
        }

        public void setRoomTypeId(String roomTypeId) {
            this.roomTypeId = roomTypeId;
        }

        public boolean isSelectedStatus() {
            return selectedStatus;
        }

        public void setSelectedStatus(boolean selectedStatus) {
            this.selectedStatus = selectedStatus;
        }
    }

    /**
     * A picture entry; its three constructors cover url only, type only, or both, and none of them
     * sets pictureId.
     */
    public static class PictureListBean {

        /**
         * Image entry kinds; the value is stored in type and never inspected by this class.
         */
        public enum  AddImageType{
            ADD,NORMAL,URL
        }

        private String pictureId;//	图片id	可选
        private String pictureUrl;//	图片url	必传
        private AddImageType type;

        /**
         * The URL-only form leaves type null, so code reading getType must allow for null.
         */
        public PictureListBean(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        /**
         * The type-only form leaves pictureUrl null.
         */
        public PictureListBean(AddImageType type) {
            this.type = type;
        }

        /**
         * Sets both url and type; pictureId is set separately through its setter.
         */
        public PictureListBean(String pictureUrl, AddImageType type) {
            this.pictureUrl = pictureUrl;
            this.type = type;
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public AddImageType getType() {
            return type;
        }

        public void setType(AddImageType type) {
            this.type = type;
        }
    }

}
