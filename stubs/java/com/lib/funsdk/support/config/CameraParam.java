package com.lib.funsdk.support.config;

import com.lib.funsdk.support.utils.MyUtils;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "Camera.Param" configuration.
 */
public class CameraParam extends BaseConfig {
    public static final String CONFIG_NAME = "Camera.Param";
    public boolean getPictureFlip() {
        return MyUtils.getIntFromHex(mJson.optString("PictureFlip", "0x0")) != 0;
    }

    public void setPictureFlip(boolean flip) {
        put("PictureFlip", flip ? "0x00000001" : "0x00000000");
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
