package com.lib;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the payload of a FunSDK result: the caller's sequence number, a name and the data.
 */
public class MsgContent {
    public int seq;
    public String str;
    public byte[] pData;
}
