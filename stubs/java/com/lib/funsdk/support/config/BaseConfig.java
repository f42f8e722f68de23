package com.lib.funsdk.support.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a device configuration in the SDK's JSON form {"Name": name, name: {...}}. onParse keeps the
 * configuration's object, which the subclasses read their values from; getSendMsg writes it back.
 */
public abstract class BaseConfig {
    protected JSONObject mJson = new JSONObject();

    public abstract String getConfigName();

    public boolean onParse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            Object body = root.opt(getConfigName());
            if (!(body instanceof JSONObject)) {
                return false;
            }
            mJson = (JSONObject) body;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String getSendMsg() {
        try {
            JSONObject root = new JSONObject();
            root.put("Name", getConfigName());
            root.put(getConfigName(), mJson);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void put(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new configuration of the class the name stands for. */
    public static BaseConfig create(String name) {
        switch (name) {
            case CameraFishEye.CONFIG_NAME: return new CameraFishEye();
            case CameraWhiteLight.CONFIG_NAME: return new CameraWhiteLight();
            case FishEyePlatform.CONFIG_NAME: return new FishEyePlatform();
            case CameraParam.CONFIG_NAME: return new CameraParam();
            case GeneralGeneral.CONFIG_NAME: return new GeneralGeneral();
            case OPStorageManager.CONFIG_NAME: return new OPStorageManager();
            case RecordParam.CONFIG_NAME: return new RecordParam();
            case SimplifyEncode.CONFIG_NAME: return new SimplifyEncode();
            case StorageInfo.CONFIG_NAME: return new StorageInfo();
            case SystemFunction.CONFIG_NAME: return new SystemFunction();
            case SystemInfo.CONFIG_NAME: return new SystemInfo();
            default: return new BaseConfig() {
                @Override
                public String getConfigName() {
                    return name;
                }
            };
        }
    }
}
