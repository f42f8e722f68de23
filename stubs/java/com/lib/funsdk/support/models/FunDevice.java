package com.lib.funsdk.support.models;

import com.lib.funsdk.support.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a camera as the app names it (serial, name, login) with the configurations read from it so far,
 * by name.
 */
public class FunDevice {
    private static int sNextId = 1;

    private final int mId;
    private final Map<String, BaseConfig> mConfigs = new HashMap<>();
    public String devSn;
    public String devName;
    public String devMac;
    public String loginName;
    public String loginPsw;
    public FunDevType devType;
    public int CurrChannel;

    public FunDevice() {
        synchronized (FunDevice.class) {
            mId = sNextId++;
        }
    }

    public int getId() {
        return mId;
    }

    public String getDevSn() {
        return devSn;
    }

    public String getDevMac() {
        return devMac;
    }

    public FunDevType getDevType() {
        return devType;
    }

    public synchronized BaseConfig getConfig(String name) {
        return mConfigs.get(name);
    }

    public synchronized void setConfig(BaseConfig config) {
        mConfigs.put(config.getConfigName(), config);
    }

    public synchronized void invalidConfig(String name) {
        mConfigs.remove(name);
    }

    /** The configuration held under the name, or a new empty one of the class the name stands for. */
    public synchronized BaseConfig checkConfig(String name) {
        BaseConfig config = mConfigs.get(name);
        return config != null ? config : BaseConfig.create(name);
    }
}
