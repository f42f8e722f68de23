/*
 * Holds one room's meter record: an id, a room number, a rent date kept as text, and a before and
 * a current reading. The two readings are stored as raw strings and only go through
 * BigDecimalUtils.toStripZeroString when they are read.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class MeterInfo {

    /**
     * beforeReading : 0.00
     * currentReading : 0.00
     * id : 1
     * rentDate : string
     * roomNumber : string
     */

    private String beforeReading;
    /**
     * The setters store the reading text exactly as given, and the getters return it reformatted.
     * A get may therefore not give back the same string that was set.
     */
    private String currentReading;
    /**
     * Because this is an int, a record that never received an id reads as 0.
     */
    private int id;
    private String rentDate;
    private String roomNumber;

    public String getBeforeReading() {
        return BigDecimalUtils.toStripZeroString(beforeReading);
    }

    public void setBeforeReading(String beforeReading) {
        this.beforeReading = beforeReading;
    }

    public String getCurrentReading() {
        return BigDecimalUtils.toStripZeroString(currentReading);
    }

    public void setCurrentReading(String currentReading) {
        this.currentReading = currentReading;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The rent date stays text and is never parsed here.
     */
    public String getRentDate() {
        return rentDate;
    }

    public void setRentDate(String rentDate) {
        this.rentDate = rentDate;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
