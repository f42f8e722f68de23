package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "Camera.FishEye" configuration.
 */
public class CameraFishEye extends BaseConfig {
    public static final String CONFIG_NAME = "Camera.FishEye";
    public int WorkMode;

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        WorkMode = mJson.optInt("WorkMode");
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
