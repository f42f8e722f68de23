/*
 * Debounces clicks per view. isFastClick returns true when the same view had a click accepted less
 * than 800 ms earlier; otherwise it records the new time.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 防止重复点击：同一个控件在间隔内的再次点击视为过快
 */
public class ViewOnClickUtils {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    public static final long MIN_CLICK_DELAY_TIME = 800;

    /**
     * Weak keys let views be garbage-collected once nothing else holds them, so entries do not
     * pile up.
     */
    private static final Map<View, Long> LAST_CLICK_TIMES = new WeakHashMap<>();

    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK_TIMES.get(view);
        if (last != null && now - last < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks update the time, so rapid taps are measured from the last accepted
        // one.
        LAST_CLICK_TIMES.put(view, now);
        return false;
    }
}
