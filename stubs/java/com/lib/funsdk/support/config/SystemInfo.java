package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "SystemInfo" configuration.
 */
public class SystemInfo extends BaseConfig {
    public static final String CONFIG_NAME = "SystemInfo";
    public String getSerialNo() {
        return mJson.optString("SerialNo");
    }

    public String getHardware() {
        return mJson.optString("HardWare");
    }

    public String getHardwareVersion() {
        return mJson.optString("HardWareVersion");
    }

    public String getSoftWareVersion() {
        return mJson.optString("SoftWareVersion");
    }

    public String getBuildTime() {
        return mJson.optString("BuildTime");
    }

    public int getVideoInChannel() {
        return mJson.optInt("VideoInChannel", 1);
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
