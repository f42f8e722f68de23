/*
 * Lets the user pick a pan speed of 2, 4 or 6 for a camera, with the speed passed in preselected.
 * Saving hands the checked speed and its label to the presenter, which reports start, success or
 * failure back through the contract methods. On success the speed is stored in FunSupport and
 * returned to the caller as a fragment result under "name" and "speed", and the page closes.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.funsdk.support.FunSupport;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBasicInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.DeviceCameraBasicAdapter;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraSpeedContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraSpeedPresenter;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇头速度
 */
public class DeviceSetCameraSpeedFragment extends BaseFragment implements DeviceSetCameraSpeedContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.list)
    RecyclerView mList;
    private DeviceCameraBasicAdapter mAdapter;
    private List<CameraBasicInfo> mInfos;
    /**
     * The default of 4 applies only when the fragment has no arguments; the choice whose id equals
     * this value is checked at start.
     */
    private int shakingSpeed = 4;
    /**
     * Passed unchanged to the presenter on save.
     */
    private String deviceId;
    private DeviceSetCameraSpeedPresenter mPresenter;

    public static DeviceSetCameraSpeedFragment newInstance(String deviceId, int shakingSpeed) {
        Bundle args = new Bundle();
        args.putString("deviceId",deviceId);
        args.putInt("shakingSpeed", shakingSpeed);
        DeviceSetCameraSpeedFragment fragment = new DeviceSetCameraSpeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set_camera_speed;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceSetCameraSpeedPresenter(this, this);

        mTopBar.setTitle("摇头速度").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener((v) -> {
            popBackStack();
        });
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        // Arguments must be read before initData, since it checks the choice matching
        // shakingSpeed.
        if (getArguments() != null){
            deviceId = getArguments().getString("deviceId");
            shakingSpeed = getArguments().getInt("shakingSpeed");
        }
        mInfos = new ArrayList<>();
        initData();
        mAdapter = new DeviceCameraBasicAdapter(mInfos);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every choice is cleared before the tapped one is checked, so save sends at most
                // one speed.
                if (mInfos.size() > position) {
                    for (CameraBasicInfo info : mInfos) {
                        info.setChecked(false);
                    }
                    mInfos.get(position).setChecked(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initData() {
        mInfos.add(new CameraBasicInfo(2, false, "慢"));
        mInfos.add(new CameraBasicInfo(4, false, "正常"));
        mInfos.add(new CameraBasicInfo(6, false, "快"));

        // Example: shakingSpeed 6 checks the third choice; a value other than 2, 4 or 6 leaves
        // none checked until the user taps one.
        for (CameraBasicInfo info : mInfos) {
            if (shakingSpeed == info.getId()) {
                info.setChecked(true);
            }
        }
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                // One request per checked choice; with none checked, save sends nothing and the
                // page stays open.
                for (CameraBasicInfo info : mInfos) {
                    if (info.isChecked()) {
                        mPresenter.headShakingSetting(deviceId,info.getId(), info.getName());
                    }
                }
                break;
        }
    }

    @Override
    public void headShakingSettingStart() {
        showLoadingDialog();
    }

    @Override
    public void headShakingSettingSuc(int deId,String name) {
        cancelLoadingDialog();
        // deId is both stored as the control speed and returned under "speed", with the label
        // under "name".
        FunSupport.getInstance().setControlSpeed(deId);
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("speed", deId);
        setFragmentResult(Activity.RESULT_OK, intent);
        popBackStack();
    }

    @Override
    public void headShakingSettingFail() {
        // Failure only hides the dialog; the selection stays so the user can save again.
        cancelLoadingDialog();
    }
}
