/*
 * Stand-in for QMUI arch's swipe-back activity manager (QMUI 1.4-era API, not served on Maven
 * Central), written from the app's one call in App. Swipe-back gestures are not rebuilt, so there
 * is no activity stack to keep: init only has to exist.
 */
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
    }
}
