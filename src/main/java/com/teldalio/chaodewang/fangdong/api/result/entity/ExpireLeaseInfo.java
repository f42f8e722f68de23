/*
 * Splits leases into two lists of the same ExpireLeaseBean type, one for leases that have already
 * expired and one for leases expiring soon. Either list is null if the response omits it.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 已到期和一个月内到期的租约
 */
public class ExpireLeaseInfo {

    private List<ExpireLeaseBean> expireRenterDtoList;
    private List<ExpireLeaseBean> fastExpireRenterDtoList;

    public List<ExpireLeaseBean> getExpireRenterDtoList() {
        return expireRenterDtoList;
    }

    public List<ExpireLeaseBean> getFastExpireRenterDtoList() {
        return fastExpireRenterDtoList;
    }

    /**
     * Read-only lease entry with tenant name, house, room and date strings, also used by
     * ExpireLeaseListInfo.
     */
    public static class ExpireLeaseBean {

        private String name;
        private String houseId;
        private String houseName;
        private String roomNumber;
        private String startDate;
        private String endDate;
        /**
         * Plain int, so an absent value reads as 0.
         */
        private int expire;

        public String getName() {
            return name;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getExpire() {
            return expire;
        }
    }
}
