/*
 * Describes a room-capacity package: its effective start date, room count, room price and the
 * durations on offer. Each MealDurationListBean gives an id, a name, a length in months and a
 * discount string. check is the only field in the file with a setter, so it is the one value a
 * caller can change; it defaults to false.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 房间容量套餐
 */
public class MealInfo {

    private String effectiveStartDate;
    private int roomCount;
    private String roomPrice;
    private List<MealDurationListBean> mealDurationList;

    public String getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public List<MealDurationListBean> getMealDurationList() {
        return mealDurationList;
    }

    public static class MealDurationListBean {

        private int id;
        private String name;
        private int month;
        private String discount;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getMonth() {
            return month;
        }

        public String getDiscount() {
            return discount;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
