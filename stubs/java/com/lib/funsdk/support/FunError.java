package com.lib.funsdk.support;

import com.lib.FunSDK;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the text shown for an SDK error code.
 */
public class FunError {
    public static String getErrorStr(int error) {
        if (error == FunSDK.EE_DEV_NOT_ONLINE) {
            return "设备不在线";
        }
        return "操作失败(" + error + ")";
    }
}
