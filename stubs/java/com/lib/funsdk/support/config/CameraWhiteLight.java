package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "Camera.WhiteLight" configuration.
 */
public class CameraWhiteLight extends BaseConfig {
    public static final String CONFIG_NAME = "Camera.WhiteLight";
    /** "KeepOpen" or "Close". */
    public String WorkMode;

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        WorkMode = mJson.optString("WorkMode", null);
        return true;
    }

    @Override
    public String getSendMsg() {
        put("WorkMode", WorkMode);
        return super.getSendMsg();
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
