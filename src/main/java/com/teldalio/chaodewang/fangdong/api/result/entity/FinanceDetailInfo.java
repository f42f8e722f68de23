/*
 * Finance summary entry: an item label, a money total and a list of detail rows, each row holding
 * a bill date, house name, money, renter name and room number as strings. Both money getters, the
 * outer one and the row's, pass the stored string through BigDecimalUtils.toStripZeroString.
 * Setters therefore store raw text, and the formatting is applied on every read.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class FinanceDetailInfo
{

    private String item;
    private String money;
    /**
     * Null until set; the getter returns this same list rather than a copy.
     */
    private List<FinanceDetailBean> financeStatisticsDetailDtoList;

    public String getItem()
    {
        return item;
    }

    public void setItem(String item)
    {
        this.item = item;
    }

    public String getMoney()
    {
        return BigDecimalUtils.toStripZeroString(money);
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public List<FinanceDetailBean> getFinanceStatisticsDetailDtoList()
    {
        return financeStatisticsDetailDtoList;
    }

    public void setFinanceStatisticsDetailDtoList(List<FinanceDetailBean> financeStatisticsDetailDtoList)
    {
        this.financeStatisticsDetailDtoList = financeStatisticsDetailDtoList;
    }

    /**
     * Static nested row type that can be created without an outer instance; billDate stays a
     * string and is not parsed here.
     */
    public static class FinanceDetailBean
    {
        private String billDate;
        private String houseName;
        private String money;
        private String renterName;
        private String roomNumber;

        public String getBillDate()
        {
            return billDate;
        }

        public void setBillDate(String billDate)
        {
            this.billDate = billDate;
        }

        public String getHouseName()
        {
            return houseName;
        }

        public void setHouseName(String houseName)
        {
            this.houseName = houseName;
        }

        public String getMoney()
        {
            return BigDecimalUtils.toStripZeroString(money);
        }

        public void setMoney(String money)
        {
            this.money = money;
        }

        public String getRenterName()
        {
            return renterName;
        }

        public void setRenterName(String renterName)
        {
            this.renterName = renterName;
        }

        public String getRoomNumber()
        {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber)
        {
            this.roomNumber = roomNumber;
        }
    }
}
