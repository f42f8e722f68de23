/*
 * Summarises one entry for listing screens: its id and name, integer room counts by state,
 * receivable, received and uncollected money as text, and a delete flag. The money getters
 * reformat their stored strings through BigDecimalUtils.toStripZeroString each time. The counts
 * and the delete flag are returned as set.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class HouseInfo {

    private String id;//	string	Y	房间ID
    private String name;//	string	Y	房间名称
    /**
     * Each count is set on its own and none is derived from another, so rentOut + inIdle is not
     * forced to equal roomCount.
     */
    private int roomCount;//	int	Y	总房间数
    private int rentOut;//	int	Y	出租房间数
    private int inIdle;//	int	Y	空闲房间数
    private int expire;//	int	Y	到期房间数

    private String receivable;//	BigDecimal	Y	应收(元)
    private String received;//	BigDecimal	Y	实收(元)
    private String uncollected;//	BigDecimal	Y	未收(元)
    /**
     * The delete flag is text, not a boolean, and gets no formatting.
     */
    private String deleteFlag;


    /**
     * The only constructor takes id and name; the counts start at 0, and the money fields and
     * deleteFlag start at null until set.
     */
    public HouseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getRentOut() {
        return rentOut;
    }

    public void setRentOut(int rentOut) {
        this.rentOut = rentOut;
    }

    public int getInIdle() {
        return inIdle;
    }

    public void setInIdle(int inIdle) {
        this.inIdle = inIdle;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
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

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
