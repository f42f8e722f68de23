package com.lib.funsdk.support.utils;

import android.os.Handler;
import android.os.Looper;

import com.lib.FunSDK;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * two-way talk with a camera. No camera answers, so each link attempt reports
 * {@link FunSDK#EE_DEV_NOT_ONLINE} to OnCreateLinkResult; closing reports 0.
 */
public class TalkManager {
    private final String mDevSn;
    private final OnTalkButtonListener mListener;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public interface OnTalkButtonListener {
        void OnCreateLinkResult(int result);

        void OnVoiceOperateResult(int type, int result);

        void OnCloseTalkResult(int result);

        boolean isPressed();

        void onUpdateUI();
    }

    public TalkManager(String devSn, OnTalkButtonListener listener) {
        mDevSn = devSn;
        mListener = listener;
    }

    public void startTalkByDoubleDirection(boolean doubleDirection, int channel) {
        mMain.post(() -> mListener.OnCreateLinkResult(FunSDK.EE_DEV_NOT_ONLINE));
    }

    public void stopTalkByDoubleDirection() {
        mMain.post(() -> mListener.OnCloseTalkResult(0));
    }

    public void stopTalkThread() {
    }

    public void sendStopTalkCommand() {
    }
}
