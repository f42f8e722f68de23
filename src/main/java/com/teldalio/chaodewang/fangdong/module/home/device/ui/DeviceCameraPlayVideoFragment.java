/*
 * Plays a recorded video file from a camera device in a FunVideoView, with play and pause
 * controls, a seek bar and clock labels. initView finds the device, sets the prepared and error
 * listeners and the seek bar listener, and starts playback; onPrepared then sizes the seek bar
 * from the record's start and end times and starts a Handler loop that moves the bar to the
 * current position every 100 ms. Drags on the seek bar are debounced through the same Handler.
 * Reaching the maximum stops playback and shows the pause overlay, after which either play control
 * requests the file again, and onDestroyView stops playback and clears the Handler.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.widget.FunVideoView;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.DateUtils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DeviceCameraPlayVideoFragment extends BaseFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.funVideoView)
    FunVideoView mFunVideoView;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.tv_currentTime)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_durationTime)
    TextView mTvDurationTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.layout_progress)
    LinearLayout mLayoutProgress;

    private int devId;
    private FunDevice mFunDevice;
    private H264_DVR_FILE_DATA mData;
    /**
     * True while the video plays; iv_play pauses or resumes based on it.
     */
    private boolean isPlay;

    /**
     * Length of the record as end time minus start time; seek bar values are offsets from the
     * start time, and times are multiplied by 1000 before formatting, so they count seconds.
     */
    private int maxProgress;
    private final int MESSAGE_REFRESH_PROGRESS = 0x100;
    private final int MESSAGE_SEEK_PROGRESS = 0x101;
    /**
     * Carries both the 100 ms progress polling and the delayed seek; it is set to null in
     * onDestroyView, so each use checks it for null first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REFRESH_PROGRESS:
                    refreshProgress();
                    break;
                case MESSAGE_SEEK_PROGRESS:
                    seekRecordVideo(msg.arg1);
                    break;
            }
        }
    };

    static DeviceCameraPlayVideoFragment newInstance(int devId, H264_DVR_FILE_DATA data, String title) {
        Bundle args = new Bundle();
        args.putInt("devId", devId);
        args.putSerializable("data", data);
        args.putString("title", title);
        DeviceCameraPlayVideoFragment fragment = new DeviceCameraPlayVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            devId = getArguments().getInt("devId");
            String title = getArguments().getString("title");
            mData = (H264_DVR_FILE_DATA) getArguments().getSerializable("data");
            mTvTitle.setText(title);
        }
        mFunDevice = FunSupport.getInstance().findDeviceById(devId);
        if (mFunDevice == null) {
            popBackStack();
            return;
        }

        mFunVideoView.setOnPreparedListener(this);
        mFunVideoView.setOnErrorListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each user change cancels any pending seek and schedules a new one 100 ms later,
                // so during a fast drag only the last position is sought; a drag through 10, 11
                // and 12 within 100 ms seeks only to 12. seekRecordVideo closes the loading dialog
                // shown here.
                if (fromUser) {
                    showLoadingDialog();
                    if (mHandler != null) {
                        mHandler.removeMessages(MESSAGE_SEEK_PROGRESS);
                        Message msg = new Message();
                        msg.what = MESSAGE_SEEK_PROGRESS;
                        msg.arg1 = progress;
                        mHandler.sendMessageDelayed(msg, 100);
                    }
                }

                // This check runs for programmatic changes too, so when refreshProgress sets the
                // bar to maxProgress, playback is stopped here.
                if (progress == maxProgress) {
                    mFunVideoView.stopPlayback();
                    mSeekBar.setEnabled(false);
                    mIvPlay.setImageResource(R.mipmap.icon_video_pause);
                    mIvPause.setVisibility(View.VISIBLE);
                    isPlay = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        if (mData != null) {
            playRecordVideoByFile(mData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
    }

    @Override
    public void onDestroyView() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        if (null != mFunVideoView) {
            mFunVideoView.stopPlayback();
        }
        // Pending refresh and seek messages are dropped, and the Handler is nulled, so none of
        // them runs after the views are released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back, R.id.iv_pause, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (ViewOnClickUtils.isFastClick(view)) return;
                popBackStack();
                break;
            case R.id.iv_pause:
                if (null != mFunVideoView) {
                    // At the end of the record, playback was already stopped by the seek bar
                    // listener, so the file is requested again instead of resumed.
                    if (mSeekBar.getProgress() == maxProgress) {
                        playRecordVideoByFile(mData);
                    } else {
                        mFunVideoView.resume();
                        mIvPlay.setImageResource(R.mipmap.icon_video_play);
                        mIvPause.setVisibility(View.GONE);
                        isPlay = true;
                    }
                }
                break;
            case R.id.iv_play:
                if (null != mFunVideoView) {
                    if (mSeekBar.getProgress() == maxProgress) {
                        playRecordVideoByFile(mData);
                    } else {
                        if (isPlay) {
                            mFunVideoView.pause();
                            mIvPlay.setImageResource(R.mipmap.icon_video_pause);
                            mIvPause.setVisibility(View.VISIBLE);
                            isPlay = false;
                        } else {
                            mFunVideoView.resume();
                            mIvPlay.setImageResource(R.mipmap.icon_video_play);
                            mIvPause.setVisibility(View.GONE);
                            isPlay = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog stays up until onPrepared or onError closes it, and playback uses the
     * device's current channel.
     */
    private void playRecordVideoByFile(H264_DVR_FILE_DATA data) {
        showLoadingDialog();
        mFunVideoView.playRecordByFile(mFunDevice.getDevSn(), data, mFunDevice.CurrChannel);
    }

    private void seekRecordVideo(int progress) {
        if (null != mFunVideoView) {
            // The seek bar holds an offset from the start, so the absolute time is start plus
            // offset; with a start of 3600 and a progress of 90 the seek goes to 3690.
            int time = mFunVideoView.getStartTime() + progress;
            mFunVideoView.setPlayPosition(time);
            mFunVideoView.seek(time);
            mFunVideoView.setMediaSound(true);
        }
        cancelLoadingDialog();
    }

    private void refreshPlayInfo() {
        int startTime = mFunVideoView.getStartTime();
        int endTime = mFunVideoView.getEndTime();
        // maxProgress is set before the check below, so invalid times still change it; a start of
        // 100 and an end of 400 give 300.
        maxProgress = endTime - startTime;

        // The progress row is shown and polling starts only when the start is positive and the end
        // lies after it; otherwise the row is hidden and polling stops.
        if (startTime > 0 && endTime > startTime) {
            String curStartTime = DateUtils.dateFormat(1000L * startTime, "HH:mm:ss");
            String curEndTime = DateUtils.dateFormat(1000L * endTime, "HH:mm:ss");
            mTvCurrentTime.setText(curStartTime);
            mTvDurationTime.setText(curEndTime);
            mSeekBar.setMax(maxProgress);
            mSeekBar.setProgress(0);
            mLayoutProgress.setVisibility(View.VISIBLE);
            resetProgressInterval();
        } else {
            mLayoutProgress.setVisibility(View.GONE);
            cleanProgressInterval();
        }
    }

    private void resetProgressInterval() {
        if (mHandler != null) {
            // Removing the message before sending keeps at most one refresh pending at a time.
            mHandler.removeMessages(MESSAGE_REFRESH_PROGRESS);
            mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_PROGRESS, 100);
        }
    }

    private void cleanProgressInterval() {
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_REFRESH_PROGRESS);
        }
    }

    private void refreshProgress() {
        int curTime = mFunVideoView.getPosition();
        // Polling goes on only while the position is positive; with a start of 3600 and a position
        // of 3690 the bar moves to 90. A position of zero or less ends the loop until
        // refreshPlayInfo starts it again.
        if (curTime > 0) {
            String curStartTime = DateUtils.dateFormat((long) curTime * 1000, "HH:mm:ss");
            mTvCurrentTime.setText(curStartTime);
            mSeekBar.setProgress(curTime - mFunVideoView.getStartTime());
            resetProgressInterval();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        cancelLoadingDialog();
        // Runs after the dialog closes; it resets the bar to 0 and starts polling.
        refreshPlayInfo();
        mFunVideoView.setMediaSound(true);
        mIvPlay.setImageResource(R.mipmap.icon_video_play);
        mIvPause.setVisibility(View.GONE);
        mSeekBar.setEnabled(true);
        isPlay = true;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        cancelLoadingDialog();
        // Under the MediaPlayer.OnErrorListener contract, returning false reports the error as not
        // handled; only the loading dialog is closed here.
        return false;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_camera_play_video;
    }
}
