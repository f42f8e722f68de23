/*
 * Holds a rented room's current lease: leaseId and billId, dates, rent, deposit, paySeveral,
 * waitHandleBill and the renters. leaseId and waitHandleBill are ints that read 0 when absent,
 * while billId is a string.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 已出租房间的租约
 */
public class RentOutRoomInfo {

    private int leaseId;
    private String billId;
    private String startDate;
    private String endDate;
    private String rent;
    private String deposit;
    private String paySeveral;
    private int waitHandleBill;
    private List<RenterInfo> renterList;

    public int getLeaseId() {
        return leaseId;
    }

    public String getBillId() {
        return billId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRent() {
        return rent;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getPaySeveral() {
        return paySeveral;
    }

    public int getWaitHandleBill() {
        return waitHandleBill;
    }

    public List<RenterInfo> getRenterList() {
        return renterList;
    }
}
