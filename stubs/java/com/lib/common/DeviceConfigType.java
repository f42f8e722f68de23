package com.lib.common;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * which configuration names are asked of the whole device and which of one channel.
 */
public class DeviceConfigType {
    public static final String[] DeviceConfigCommon = {
            "SystemInfo", "SystemFunction", "General.General", "StorageInfo", "NetWork.CloudStorage",
            "OPStorageManager", "FishEyePlatform", "SupportExtRecord"};
    public static final String[] DeviceConfigByChannel = {
            "Camera.Param", "Simplify.Encode", "Record", "Camera.FishEye", "Camera.WhiteLight"};
}
