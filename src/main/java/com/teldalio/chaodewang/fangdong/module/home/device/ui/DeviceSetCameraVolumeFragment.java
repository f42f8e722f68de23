/*
 * Lets the user pick a camera speaker's volume on a seek bar and save it through the presenter.
 * initView reads the device id and starting volume from the arguments that newInstance packs, then
 * sets the bar to that volume. save sends the bar's current value to the presenter, which reports
 * back through the start, success and fail callbacks. Only success ends the screen: it hands the
 * value to the calling fragment as an OK result and pops back.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraVolumeContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraVolumePresenter;

/**
 * 设置喇叭音量
 */
public class DeviceSetCameraVolumeFragment extends BaseFragment implements DeviceSetCameraVolumeContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    private String deviceId;
    /**
     * Starts at 50, which is kept only when there is no arguments bundle; with one, getInt
     * replaces it, giving 0 if the key is missing.
     */
    private int speakerVolume = 50;

    private DeviceSetCameraVolumePresenter mPresenter;

    public DeviceSetCameraVolumeFragment() {

    }

    /**
     * These keys must match the ones read in initView.
     */
    public static DeviceSetCameraVolumeFragment newInstance(String deviceId, int speakerVolume) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putInt("speakerVolume", speakerVolume);
        DeviceSetCameraVolumeFragment fragment = new DeviceSetCameraVolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceSetCameraVolumePresenter(this, this);

        mTopBar.setTitle("喇叭音量").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addRightTextButton(getString(R.string.save), R.id.topbar_right_text).setOnClickListener(v -> save());
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Without arguments, deviceId stays null and the bar shows 50.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            speakerVolume = getArguments().getInt("speakerVolume");
        }
        mSeekBar.setProgress(speakerVolume);
    }

    private void save() {
        mPresenter.speakerVolumeSetting(deviceId, mSeekBar.getProgress());
    }

    @Override
    public void speakerVolumeSettingStart() {
        showLoadingDialog();
    }

    @Override
    public void speakerVolumeSettingSuc(int progress) {
        cancelLoadingDialog();
        Intent intent = new Intent();
        // The value goes back twice, as text under "name" and as an int under "progress": 70 gives
        // "70" and 70.
        intent.putExtra("name", "" + progress);
        intent.putExtra("progress", progress);
        setFragmentResult(Activity.RESULT_OK, intent);
        popBackStack();
    }

    @Override
    public void speakerVolumeSettingFail() {
        // Only the dialog is closed, so the screen stays open for another try.
        cancelLoadingDialog();
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set_camera_volume;
    }

}
