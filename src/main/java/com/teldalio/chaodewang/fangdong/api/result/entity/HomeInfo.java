/*
 * Gathers home-screen figures: integer counters for rent collection, renters, leases, repairs,
 * settlements, houses, rooms and idle rooms, three money totals and an idle-room rate kept as
 * text, and a list of BannerInfo slides. The counters are ints, so a value that is never set reads
 * as 0 rather than null. The rate and the three money fields are stored raw and passed through
 * BigDecimalUtils.toStripZeroString in their getters on each call.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class HomeInfo {

    private int collectRentsNum;//收租数量
    private int renterNum;//租客数量
    private int leaseNum;//租约数量
    private int repairNum;//维修数量
    private int settlementNum;//结算数量

    /**
     * The house, room and idle-room counts have no field notes; unlike the rate below, they are
     * plain ints returned as set.
     */
    private int houseNum;
    private int roomNum;
    private int inIdleRoomNum;
    /**
     * Kept as a string rather than a number, and formatted on read by the same helper as the money
     * fields below.
     */
    private String inIdleRoomRate;

    /**
     * Receivable, received and uncollected amounts; each getter formats the stored text instead of
     * returning it directly.
     */
    private String receivable;
    private String received;
    private String uncollected;

    /**
     * The getter returns the very list that was set, without a copy.
     */
    private List<BannerInfo> slideshowList;

    public int getCollectRentsNum() {
        return collectRentsNum;
    }

    public void setCollectRentsNum(int collectRentsNum) {
        this.collectRentsNum = collectRentsNum;
    }

    public int getSettlementNum() {
        return settlementNum;
    }

    public void setSettlementNum(int settlementNum) {
        this.settlementNum = settlementNum;
    }

    public int getRenterNum() {
        return renterNum;
    }

    public void setRenterNum(int renterNum) {
        this.renterNum = renterNum;
    }

    public int getLeaseNum() {
        return leaseNum;
    }

    public void setLeaseNum(int leaseNum) {
        this.leaseNum = leaseNum;
    }

    public int getRepairNum() {
        return repairNum;
    }

    public void setRepairNum(int repairNum) {
        this.repairNum = repairNum;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getInIdleRoomNum() {
        return inIdleRoomNum;
    }

    public void setInIdleRoomNum(int inIdleRoomNum) {
        this.inIdleRoomNum = inIdleRoomNum;
    }

    public String getInIdleRoomRate() {
        return BigDecimalUtils.toStripZeroString(inIdleRoomRate);
    }

    public void setInIdleRoomRate(String inIdleRoomRate) {
        this.inIdleRoomRate = inIdleRoomRate;
    }

    public String getReceivable() {
        return BigDecimalUtils.toStripZeroString(receivable);
    }

    public void setReceivable(String receivable) {
        this.receivable = receivable;
    }

    public String getReceived() {
        return BigDecimalUtils.toStripZeroString(received);
    }

    public void setReceived(String received) {
        this.received = received;
    }

    public String getUncollected() {
        return BigDecimalUtils.toStripZeroString(uncollected);
    }

    public void setUncollected(String uncollected) {
        this.uncollected = uncollected;
    }

    public List<BannerInfo> getSlideshowList() {
        return slideshowList;
    }

    public void setSlideshowList(List<BannerInfo> slideshowList) {
        this.slideshowList = slideshowList;
    }


}
