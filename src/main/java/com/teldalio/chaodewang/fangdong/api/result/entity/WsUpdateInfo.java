/*
 * Holds one pushed device state: the deviceid, a userAgent, and params carrying an optional
 * setClose value and a list of per-outlet switch states.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 长连接推送的设备状态
 */
public class WsUpdateInfo {

    private String deviceid;
    private String userAgent;
    private ParamsBean params;

    public String getDeviceid() {
        return deviceid;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {

        /**
         * The -1 default survives parsing when the key is missing, because Gson builds ParamsBean
         * through its implicit no-arg constructor, which runs this initializer.
         */
        @SerializedName("setclose")
        private int setClose = -1; //窗帘开合度，-1 表示消息里没有
        private List<SwitchesBean> switches;

        public int getSetClose() {
            return setClose;
        }

        public List<SwitchesBean> getSwitches() {
            return switches;
        }

        public static class SwitchesBean {

            private int outlet;
            /**
             * switch is a Java keyword, so the JSON key is mapped onto switchX.
             */
            @SerializedName("switch")
            private String switchX;

            public int getOutlet() {
                return outlet;
            }

            public String getSwitchX() {
                return switchX;
            }
        }
    }
}
