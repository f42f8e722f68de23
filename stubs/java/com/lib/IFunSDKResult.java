package com.lib;

import android.os.Message;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a receiver of FunSDK results (msg.what the request, msg.arg1 above 0 success, else an error).
 */
public interface IFunSDKResult {
    int OnFunSDKResult(Message msg, MsgContent msgContent);
}
