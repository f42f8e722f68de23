package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "General.General" configuration.
 */
public class GeneralGeneral extends BaseConfig {
    public static final String CONFIG_NAME = "General.General";
    public enum OverWriteType { OverWrite, StopRecord }

    public OverWriteType getOverWrite() {
        return "StopRecord".equals(mJson.optString("OverWrite")) ? OverWriteType.StopRecord : OverWriteType.OverWrite;
    }

    public void setOverWrite(OverWriteType type) {
        put("OverWrite", type.name());
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
