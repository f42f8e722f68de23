package com.espressif.iot.esptouch;

import java.net.InetAddress;

/**
 * Stand-in for EspTouch's result (com.espressif.iot.esptouch, not served by a registry): whether
 * a device was provisioned, whether the task was cancelled, and the device's address.
 */
public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();

    InetAddress getInetAddress();
}
