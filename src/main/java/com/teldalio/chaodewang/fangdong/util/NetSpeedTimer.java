/*
 * Polls network speed on a background Timer and posts each result to a Handler. The Handler's
 * thread receives what NET_SPEED_TIMER_DEFAULT, with the value from NetSpeed.getNetSpeed for this
 * app's uid in obj. Delay and period are set with the chained setters and take effect only on the
 * next startSpeedTimer.
 */
package com.teldalio.chaodewang.fangdong.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时测网速：每个周期把 NetSpeed 算出的速度文字以 what = 101010 发给 handler
 */
public class NetSpeedTimer {

    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final NetSpeed mNetSpeed;
    private final Handler mHandler;
    private final int mUid;
    private long mDelayTime = 0;
    private long mPeriodTime = 1000;
    private Timer mTimer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
        // The uid is read once, and every tick passes it to getNetSpeed.
        this.mUid = context.getApplicationInfo().uid;
    }

    public NetSpeedTimer setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(int periodTime) {
        this.mPeriodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Stopping first means a second start replaces the running timer instead of adding another
        // one.
        stopSpeedTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = NET_SPEED_TIMER_DEFAULT;
                message.obj = mNetSpeed.getNetSpeed(mUid);
                mHandler.sendMessage(message);
            }
        }, mDelayTime, mPeriodTime);
    }

    public void stopSpeedTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and a new one is
            // created on the next start.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
