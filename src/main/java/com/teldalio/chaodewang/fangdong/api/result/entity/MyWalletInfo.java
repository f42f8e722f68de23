/*
 * Holds the wallet figures, a balance and a deposit, kept as text and returned through
 * BigDecimalUtils.toStripZeroString.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class MyWalletInfo {

    /**
     * balance : 0
     * deposit : 0
     */

    private String balance;
    private String deposit;

    /**
     * The stored string is left untouched; only this read applies the formatting.
     */
    public String getBalance() {
        return BigDecimalUtils.toStripZeroString(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDeposit() {
        return BigDecimalUtils.toStripZeroString(deposit);
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
