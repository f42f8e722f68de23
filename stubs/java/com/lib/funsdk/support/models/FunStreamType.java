package com.lib.funsdk.support.models;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * a camera's main (high quality) and secondary stream.
 */
public enum FunStreamType {
    STREAM_MAIN,
    STREAM_SECONDARY
}
