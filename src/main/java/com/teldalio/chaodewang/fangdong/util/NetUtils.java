/*
 * Wi-Fi helpers for adding devices. They check and read the current connection, convert WifiInfo's
 * integer IP, and find the first non-loopback local address of a given family.
 * connectWifiApByNameAndPwd runs connect on a new thread. connect enables Wi-Fi, adds and enables
 * a WifiConfiguration, then polls getConnectionInfo every 500 ms for up to 10 seconds until the
 * SSID matches. The result reaches ConnectCallback on the UI thread.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * Wi-Fi 与网络地址工具（添加设备时用）
 */
public class NetUtils {

    /**
     * 连接结束的回调，在主线程执行
     */
    public interface ConnectCallback {
        void onConnect(boolean isConnected);
    }

    /**
     * This is the polling limit in connect; the total wait can run past it by up to one 500 ms
     * sleep.
     */
    private static final long CONNECT_TIMEOUT = 10 * 1000;

    public static boolean isWifiConnected(WifiManager wifiManager) {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means Wi-Fi is on but not associated with any network.
        return info != null && info.getNetworkId() != -1;
    }

    /**
     * 去掉系统给 SSID 加的引号
     */
    public static String getSsidString(WifiInfo info) {
        String ssid = info.getSSID();
        // The length check keeps a lone quote character away from substring(1, 0), which would
        // throw. Unquoted values are returned as they are.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * WifiInfo 的 IP（小端整数）转为地址
     */
    public static InetAddress getAddress(int ipAddress) {
        // The lowest byte holds the first octet, so 0x0101A8C0 becomes 192.168.1.1.
        byte[] bytes = {(byte) (ipAddress & 0xff), (byte) (ipAddress >> 8 & 0xff),
                (byte) (ipAddress >> 16 & 0xff), (byte) (ipAddress >> 24 & 0xff)};
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            // getByAddress throws only for an illegal array length, and four bytes is always
            // legal, so this branch is not reached.
            return null;
        }
    }

    public static InetAddress getIPv4Address() {
        return getLocalAddress(Inet4Address.class);
    }

    public static InetAddress getIPv6Address() {
        return getLocalAddress(Inet6Address.class);
    }

    private static InetAddress getLocalAddress(Class<? extends InetAddress> type) {
        try {
            // The first non-loopback match wins, in the order the system lists interfaces, so the
            // result can depend on which interfaces are up. Any exception, including from a null
            // interface list, gives null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && type.isInstance(address)) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean is5G(int frequency) {
        // The bounds are in MHz and cover the 5 GHz band, so 5180 gives true and 2437 gives false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * SSID 的原始字节，取不到时用 orElse
     */
    public static byte[] getRawSsidBytesOrElse(WifiInfo info, byte[] orElse) {
        try {
            // getWifiSsid and getOctets are looked up by reflection. Any failure along the way,
            // including a missing method or an empty result, yields orElse.
            Method getWifiSsid = info.getClass().getMethod("getWifiSsid");
            Object wifiSsid = getWifiSsid.invoke(info);
            if (wifiSsid != null) {
                Method getOctets = wifiSsid.getClass().getMethod("getOctets");
                byte[] bytes = (byte[]) getOctets.invoke(wifiSsid);
                if (bytes != null && bytes.length > 0) {
                    return bytes;
                }
            }
        } catch (Exception e) {
            // 取不到原始字节
        }
        return orElse;
    }

    /**
     * 连接名为 ssid 的 Wi-Fi（密码 password），在后台等待连上或超时，结果回到主线程。
     *
     * @param previousSsid 连接前手机所在的网络
     */
    public static void connectWifiApByNameAndPwd(FragmentActivity activity, String ssid, String password,
                                                 String previousSsid, ConnectCallback callback) {
        // With no activity there is nowhere to post the result, so callback is never called.
        if (activity == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // connect blocks for up to the timeout, so it runs off the main thread.
        new Thread(() -> {
            boolean connected = connect(wifiManager, ssid, password);
            activity.runOnUiThread(() -> callback.onConnect(connected));
        }).start();
    }

    @SuppressWarnings("deprecation")
    private static boolean connect(WifiManager wifiManager, String ssid, String password) {
        // Turning Wi-Fi on is requested without waiting for it to finish.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and the pre-shared key in double quotes. An empty
        // password creates an open network with key management NONE.
        config.SSID = "\"" + ssid + "\"";
        if (Utils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int netId = wifiManager.addNetwork(config);
        // A failed add (-1) or a failed enable ends the attempt at once, with no polling. Passing
        // true to enableNetwork disables the other configured networks.
        if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
            return false;
        }
        wifiManager.reconnect();
        long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
        while (System.currentTimeMillis() < end) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // Success requires the current connection's unquoted SSID to equal the requested ssid
            // exactly.
            if (info != null && ssid.equals(getSsidString(info))) {
                return true;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports failure.
                return false;
            }
        }
        return false;
    }
}
