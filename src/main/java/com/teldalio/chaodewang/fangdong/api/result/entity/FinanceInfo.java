/*
 * Holds an account finance summary: the balance, monthly expenditure and monthly income as text,
 * plus a list of per-item amounts held in FinanceBean. Setters store the strings as given. Each
 * money getter passes its string through BigDecimalUtils.toStripZeroString at read time, so the
 * raw value is kept and reformatted on every call.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

import java.util.List;

public class FinanceInfo {

    private String balance;//	string	Y	账户余额
    private String expenditure;//	string	Y	月支出(元)
    private String income;//	string	Y	月收入(元)
    /**
     * Per-item breakdown; the getter hands back this same list, so changes a caller makes to it
     * show up here.
     */
    private List<FinanceBean> financeStatisticsDtoList;

    public String getBalance() {
        return BigDecimalUtils.toStripZeroString(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExpenditure() {
        return BigDecimalUtils.toStripZeroString(expenditure);
    }

    public void setExpenditure(String expenditure) {
        this.expenditure = expenditure;
    }

    public String getIncome() {
        return BigDecimalUtils.toStripZeroString(income);
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<FinanceBean> getFinanceStatisticsDtoList() {
        return financeStatisticsDtoList;
    }

    public void setFinanceStatisticsDtoList(List<FinanceBean> financeStatisticsDtoList) {
        this.financeStatisticsDtoList = financeStatisticsDtoList;
    }

    /**
     * Pairs an item label, which is returned unchanged, with an amount that is formatted on read
     * like the outer totals.
     */
    public static class FinanceBean{
        private String item; //项目名称
        private String money; //金额

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getMoney() {
            return BigDecimalUtils.toStripZeroString(money);
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
