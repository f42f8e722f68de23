/*
 * Estimates the receive rate between successive getNetSpeed calls. The previous byte count and
 * timestamp live in instance fields, so one instance must be reused across calls.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.net.TrafficStats;

public class NetSpeed {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    String getNetSpeed(int uid) {
        long totalRxBytes = getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // Divides the KB difference by the elapsed milliseconds and multiplies by 1000. For
        // example, 512 KB over 2000 ms gives 256.
        long speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
        return speed + "kb/s";
    }

    private long getTotalRxBytes(int uid) {
        // Returns 0 when per-uid statistics are unsupported, and otherwise the device-wide
        // received total in KB.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }
}
