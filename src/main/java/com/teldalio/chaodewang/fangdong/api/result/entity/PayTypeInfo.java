/*
 * Holds one payment option: a display name, a payMethod string and a checked flag. The constructor
 * sets all three; afterwards only check can change, through setCheck.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 支付方式
 */
public class PayTypeInfo {

    private String payName;
    private String payMethod;
    private boolean check;

    public PayTypeInfo(String payName, String payMethod, boolean check) {
        this.payName = payName;
        this.payMethod = payMethod;
        this.check = check;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
