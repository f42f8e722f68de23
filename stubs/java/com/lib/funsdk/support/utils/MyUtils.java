package com.lib.funsdk.support.utils;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * an IPv4 address from the int Android's DhcpInfo holds, and a number from "0x..." text.
 */
public class MyUtils {
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    public static int getIntFromHex(String hex) {
        if (hex == null) {
            return 0;
        }
        String digits = hex.trim();
        if (digits.startsWith("0x") || digits.startsWith("0X")) {
            digits = digits.substring(2);
        }
        try {
            return (int) Long.parseLong(digits, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
