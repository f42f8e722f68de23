/*
 * Holds one renter list row: the lease id as an int, plus name, renterType, house name, room
 * number and telephone as read-only strings.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 租客管理列表的一项
 */
public class RenterManageInfo {

    private int leaseId;
    private String name;
    private String renterType;
    private String houseName;
    private String roomNumber;
    private String telephone;

    public int getLeaseId() {
        return leaseId;
    }

    public String getName() {
        return name;
    }

    public String getRenterType() {
        return renterType;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getTelephone() {
        return telephone;
    }
}
