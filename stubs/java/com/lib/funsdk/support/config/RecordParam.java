package com.lib.funsdk.support.config;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the "Record" configuration.
 */
public class RecordParam extends BaseConfig {
    public static final String CONFIG_NAME = "Record";
    /** Minutes a recording file lasts. */
    public int getPacketLength() {
        return mJson.optInt("PacketLength");
    }

    public void setPacketLength(int minutes) {
        put("PacketLength", minutes);
    }

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
