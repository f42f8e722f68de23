/*
 * Shows the camera's extra settings with the current shake speed and speaker volume, and opens a
 * sub-screen to change each. Values arrive through newInstance's argument bundle, are read in
 * initView and turned into labels. A click on a settings row starts a child fragment with a
 * request code. onFragmentResult uses that code to update both the label and the stored value, so
 * the next child screen opens with the latest choice.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

public class DeviceSetCameraMoreFragment extends BaseFragment {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.tv_shake_speed)
    TextView mTvShakeSpeed;
    @BindView(R.id.tv_speak_volume)
    TextView mTvSpeakVolume;

    private String deviceId;
    /**
     * Defaults used only when the fragment has no arguments.
     */
    private int shakingSpeed = 4;
    private int speakerVolume = 50;


    /**
     * Values go into the argument bundle rather than fields so they survive fragment recreation;
     * every instance made here carries all three keys.
     */
    static DeviceSetCameraMoreFragment newInstance(String deviceId, int shakingSpeed, int speakerVolume) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putInt("shakingSpeed", shakingSpeed);
        args.putInt("speakerVolume", speakerVolume);
        DeviceSetCameraMoreFragment fragment = new DeviceSetCameraMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set_camera_more;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("更多设置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        // Since newInstance always writes all three keys, getInt's fallback of 0 does not arise
        // for instances created through it.
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            shakingSpeed = getArguments().getInt("shakingSpeed");
            speakerVolume = getArguments().getInt("speakerVolume");
        }
        // Only 2, 4 and 6 get a label; any other speed leaves the text view as the layout defined
        // it. For example, newInstance(id, 6, 30) shows the third label and a volume of 30.
        switch (shakingSpeed) {
            case 2:
                mTvShakeSpeed.setText("慢");
                break;
            case 4:
                mTvShakeSpeed.setText("正常");
                break;
            case 6:
                mTvShakeSpeed.setText("快");
                break;
        }
        // Concatenating with an empty string passes a String; setText with a bare int would be
        // taken as a string resource id.
        mTvSpeakVolume.setText(speakerVolume + "");
    }

    @OnClick({R.id.layout_set_language, R.id.layout_set_shake_speed, R.id.layout_set_speak_volume})
    public void onViewClicked(View view) {
        // Taps that ViewOnClickUtils judges too fast are ignored, on top of the binding's own
        // debounce.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        // The request codes 777 and 888 must match the cases in onFragmentResult, which is how
        // each result finds its label and field.
        switch (view.getId()) {
            case R.id.layout_set_shake_speed:
                startFragmentForResult(DeviceSetCameraSpeedFragment.newInstance(deviceId, shakingSpeed), 777);
                break;
            case R.id.layout_set_speak_volume:
                startFragmentForResult(DeviceSetCameraVolumeFragment.newInstance(deviceId, speakerVolume), 888);
                break;
        }
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave labels and values unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The child supplies the display text in name, so the label is not recomputed from the
            // number here.
            String name = data.getStringExtra("name");
            switch (requestCode) {
                case 666:// 语言选择
                    mTvLanguage.setText(name);
                    break;
                case 777:
                    // If the child omits speed, 4 is stored. For example, a result with speed 2
                    // sets shakingSpeed to 2, so the next speed screen opens at 2.
                    int speed = data.getIntExtra("speed", 4);
                    mTvShakeSpeed.setText(name);
                    shakingSpeed = speed;
                    break;
                case 888:
                    // If the child omits progress, 50 is stored. For example, progress 70 sets
                    // speakerVolume to 70 for the next volume screen.
                    int progress = data.getIntExtra("progress", 50);
                    mTvSpeakVolume.setText(name);
                    speakerVolume = progress;
                    break;
            }
        }
    }
}
