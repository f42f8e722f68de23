package com.google.zxing.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the zxing capture module's InactivityTimer (com.google.zxing.activity, not served
 * by a registry): finishes the activity after five minutes on the scan screen with no decode;
 * paused while the screen is paused, stopped by shutdown().
 */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinish;

    public InactivityTimer(Activity activity) {
        mActivity = activity;
        mFinish = mActivity::finish;
        onActivity();
    }

    public void onActivity() {
        mHandler.removeCallbacks(mFinish);
        mHandler.postDelayed(mFinish, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        mHandler.removeCallbacks(mFinish);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinish);
    }
}
