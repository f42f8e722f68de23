package com.lib.funsdk.support;

import com.lib.funsdk.support.models.FunDevice;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a camera that joined the Wi-Fi during quick configuration.
 */
public interface OnFunDeviceWiFiConfigListener {
    void onDeviceWiFiConfigSuccess(FunDevice funDevice);
}
