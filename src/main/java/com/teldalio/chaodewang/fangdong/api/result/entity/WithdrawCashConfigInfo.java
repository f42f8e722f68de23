/*
 * Holds withdrawal settings as strings; getMax, getMin and getRate pass the stored value through
 * BigDecimalUtils.toStripZeroString on each read, while openFlag comes back exactly as set.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.teldalio.chaodewang.fangdong.util.BigDecimalUtils;

public class WithdrawCashConfigInfo {
    private String max;
    private String min;
    private String openFlag;
    private String rate;

    public String getMax() {
        // Formatting happens only on read, so the field keeps the raw string given to setMax.
        return BigDecimalUtils.toStripZeroString(max);
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return BigDecimalUtils.toStripZeroString(min);
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
    }

    public String getRate() {
        return BigDecimalUtils.toStripZeroString(rate);
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
