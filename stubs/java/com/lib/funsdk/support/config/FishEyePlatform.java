package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "FishEyePlatform" configuration.
 */
public class FishEyePlatform extends BaseConfig {
    public static final String CONFIG_NAME = "FishEyePlatform";
    public int LedAbility;

    @Override
    public boolean onParse(String json) {
        if (!super.onParse(json)) {
            return false;
        }
        LedAbility = mJson.optInt("LedAbility");
        return true;
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
