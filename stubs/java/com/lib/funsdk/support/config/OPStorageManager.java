package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "OPStorageManager" configuration.
 */
public class OPStorageManager extends BaseConfig {
    public static final String CONFIG_NAME = "OPStorageManager";
    public void setAction(String action) {
        put("Action", action);
    }

    public void setSerialNo(int serialNo) {
        put("SerialNo", serialNo);
    }

    public void setType(String type) {
        put("Type", type);
    }

    public void setPartNo(int partNo) {
        put("PartNo", partNo);
    }

    public int getPartNo() {
        return mJson.optInt("PartNo");
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
