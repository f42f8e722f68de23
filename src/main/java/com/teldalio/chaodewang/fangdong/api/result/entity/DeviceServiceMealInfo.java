/*
 * Describes service plans in three levels: a plan type with a tip, a list of named plans, and
 * under each name a list of priced options. The two inner levels each carry disable and check
 * flags. Check can be set at both levels, but disable can be set only on the innermost option.
 * This lets a caller mark an option unavailable or picked without touching the server values
 * around it. Prices and device counts are kept as strings.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import java.util.List;

/**
 * 设备服务套餐
 */
public class DeviceServiceMealInfo {

    private String tip;
    private String mealType;
    private List<DeviceMealNameListBean> deviceMealNameList;

    public String getTip() {
        return tip;
    }

    public String getMealType() {
        return mealType;
    }

    public List<DeviceMealNameListBean> getDeviceMealNameList() {
        return deviceMealNameList;
    }

    public static class DeviceMealNameListBean {

        private String mealName;
        private String deviceNums;
        private boolean disable;
        private boolean check;
        private List<DeviceMealListBean> deviceMealList;

        public String getMealName() {
            return mealName;
        }

        public String getDeviceNums() {
            return deviceNums;
        }

        public boolean isDisable() {
            return disable;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<DeviceMealListBean> getDeviceMealList() {
            return deviceMealList;
        }

        public static class DeviceMealListBean {

            private int id;
            private String payType;
            private String servicePrice;
            /**
             * Can be set here, unlike disable on the plan-name level, which comes only from the
             * response.
             */
            private boolean disable;
            private boolean check;

            public int getId() {
                return id;
            }

            public String getPayType() {
                return payType;
            }

            public String getServicePrice() {
                return servicePrice;
            }

            public boolean isDisable() {
                return disable;
            }

            public void setDisable(boolean disable) {
                this.disable = disable;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
