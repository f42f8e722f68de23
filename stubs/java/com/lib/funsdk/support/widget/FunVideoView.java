package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lib.FunSDK;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt):
 * the camera's video view, a black panel. No camera is found, so every play request ends in the
 * error listener's onError(null, MEDIA_ERROR_UNKNOWN, {@link FunSDK#EE_DEV_NOT_ONLINE}) and the view
 * never plays, so it captures and records nothing.
 */
public class FunVideoView extends FrameLayout {
    /** Direction 0 up, 1 down, 2 left, 3 right; continuous while the finger stays down. */
    public interface OnControlListener {
        void onControl(int direction, boolean continuous);
    }

    public boolean bRecord;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private OnControlListener mOnControlListener;
    private FunDevice mFunDevice;
    private FunStreamType mStreamType = FunStreamType.STREAM_MAIN;
    private int mPlayPosition;

    public FunVideoView(Context context) {
        this(context, null);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setFunDevice(FunDevice funDevice) {
        mFunDevice = funDevice;
    }

    public void setRealDevice(String devSn, int channel) {
        failToPlay();
    }

    public void playRecordByFile(String devSn, H264_DVR_FILE_DATA fileData, int channel) {
        failToPlay();
    }

    private void failToPlay() {
        post(() -> {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, FunSDK.EE_DEV_NOT_ONLINE);
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnControlListener(OnControlListener listener) {
        mOnControlListener = listener;
    }

    public void stopPlayback() {
        bRecord = false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public void setMediaSound(boolean on) {
    }

    public void setMediaSound(int volume) {
    }

    public int getStartTime() {
        return 0;
    }

    public int getEndTime() {
        return 0;
    }

    public int getPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int position) {
        mPlayPosition = position;
    }

    public void seek(int position) {
        mPlayPosition = position;
    }

    /** The path of the saved picture; null, as nothing plays. */
    public String captureImage(String path) {
        return null;
    }

    public void startRecordVideo(String path) {
    }

    public void stopRecordVideo() {
        bRecord = false;
    }

    public FunStreamType getStreamType() {
        return mStreamType;
    }

    public void setStreamType(FunStreamType streamType) {
        mStreamType = streamType;
    }
}
