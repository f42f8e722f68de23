/*
 * Carries a single whole-number count of given days, which reads as 0 when never set.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

public class GiveDayInfo {
    private int giveDay;//赠送天数

    public int getGiveDay() {
        return giveDay;
    }

    public void setGiveDay(int giveDay) {
        this.giveDay = giveDay;
    }
}
