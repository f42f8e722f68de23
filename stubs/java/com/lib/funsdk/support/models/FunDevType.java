package com.lib.funsdk.support.models;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * kinds of camera.
 */
public enum FunDevType {
    EE_DEV_NORMAL_MONITOR,
    EE_DEV_SMALLEYE
}
