package com.espressif.iot.esptouch.util;

/**
 * Stand-in for EspTouch's TouchNetUtil (com.espressif.iot.esptouch, not served by a registry):
 * the six bytes of a BSSID written as "aa:bb:cc:dd:ee:ff".
 */
public class TouchNetUtil {
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
