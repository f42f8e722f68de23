/*
 * Holds the reply of a device-add call nested three levels deep: the outer object holds itemData,
 * which holds the brand and product model plus an ExtraBean with model and staMac. Any level is
 * null when absent, so readers must check each step.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * ewelink 添加设备的返回
 */
public class DeviceAddInfo {

    private ItemDataBean itemData;

    public ItemDataBean getItemData() {
        return itemData;
    }

    public static class ItemDataBean {

        private String brandName;
        private String productModel;
        private ExtraBean extra;

        public String getBrandName() {
            return brandName;
        }

        public String getProductModel() {
            return productModel;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean {

            private String model;
            private String staMac;

            public String getModel() {
                return model;
            }

            public String getStaMac() {
                return staMac;
            }
        }
    }
}
