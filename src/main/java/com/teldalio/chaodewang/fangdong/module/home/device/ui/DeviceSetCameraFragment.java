/*
 * Shows and edits the settings of one camera device, chosen by the id passed in the fragment
 * arguments. initView looks the device up in FunSupport and asks the presenter for the backend
 * device record and the mini-program config. It then registers with FunSDK and FunSupport and
 * requests the device's "SystemInfo" and "Camera.Param" configs along with an upgrade check.
 * Presenter callbacks fill the name, MAC, common-use switch and the owner-only rows; config
 * callbacks fill serial, model, version and the flip switch. FunSDK messages update checkUpgrade
 * and isUpdating, which the version row's click handler reads, and onDestroy undoes both
 * registrations.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.common.DeviceConfigType;
import com.lib.funsdk.support.FunPath;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.CameraParam;
import com.lib.funsdk.support.config.SystemInfo;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.glide.GlideCacheUtil;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetCameraPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view, as a FunSupport device listener and as a FunSDK result receiver,
 * so results from all three sources land on this one object.
 */
public class DeviceSetCameraFragment extends BaseFragment implements DeviceSetCameraContract.View, OnFunDeviceOptListener, IFunSDKResult {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.iv_arrow_device)
    ImageView mIvArrowDevice;
    @BindView(R.id.btn_delete)
    QMUIAlphaTextView mBtnDelete;
    @BindView(R.id.tv_deviceName)
    TextView mTvDeviceName;
    @BindView(R.id.tv_staMac)
    TextView mTvStaMac;
    @BindView(R.id.tv_staMac_title)
    TextView mTvStaMacTitle;
    @BindView(R.id.tv_deviceModel)
    TextView mTvDeviceModel;
    @BindView(R.id.tv_deviceSn)
    TextView mTvDeviceSn;
    @BindView(R.id.tv_devicePubDate)
    TextView mTvDevicePubDate;
    @BindView(R.id.layout_share)
    QMUIAlphaLinearLayout mLayoutShare;
    @BindView(R.id.layout_version)
    LinearLayout mLayoutVersion;
    @BindView(R.id.line_version)
    View mLineVersion;
    @BindView(R.id.line_share)
    View mLineShare;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    @BindView(R.id.switch_button_flip)
    UISwitchButton mSwitchButtonFlip;
    @BindView(R.id.tv_newVersion)
    TextView mTvNewVersion;
    @BindView(R.id.tv_curVersion)
    TextView mTvCurVersion;


    private DeviceSetCameraPresenter mPresenter;
    private int deviceId;
    private DeviceDetailInfo mDeviceDetailInfo;
    private FunDevice mFunDevice;
    /**
     * FunSDK user handle returned by RegUser; it stays 0 when initView returns early, and
     * onDestroy uses that 0 to skip UnRegUser.
     */
    private int mHandler;
    /**
     * Set from the upgrade-check result's arg1 and passed unchanged to DevStartUpgrade when the
     * version row is tapped.
     */
    private int checkUpgrade = -1;//-1：未知，0:不需要升级，大于0:需要升级
    private boolean isUpdating = false;//是否在升级中
    /**
     * Defaults used until getAccessControlSuc overwrites them from the backend record; both are
     * handed to the "more" settings screen.
     */
    private int shakingSpeed = 4;//舵机摇头速度
    private int speakerVolume = 50;//喇叭音量
    /**
     * Stays null until getWxConfigSuc receives a non-null result; the control row refuses to
     * launch while it is null.
     */
    private WxConfigInfo mWxConfigInfo;

    /**
     * Config names this screen fetches, invalidates and waits for; DEV_CONFIGS is the array that
     * every loop below reads.
     */
    private final String[] DEV_CONFIGS_FOR_CAMERA = {
            "SystemInfo", "Camera.Param"
    };

    private String[] DEV_CONFIGS = DEV_CONFIGS_FOR_CAMERA;
    /**
     * Names of configs with a pending set request; onDeviceSetConfigSuccess removes entries under
     * its lock and closes the loading dialog once the list is empty.
     */
    private final List<String> mSettingConfigs = new ArrayList<String>();

    /**
     * Stores the id under "deviceId", the key initView reads back; without arguments deviceId
     * stays 0.
     */
    static DeviceSetCameraFragment newInstance(int deviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("deviceId", deviceId);
        DeviceSetCameraFragment fragment = new DeviceSetCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set_camera;
    }

    @Override
    public void initView() {
        // The presenter is created first because the later presenter calls in this method depend
        // on it.
        mPresenter = new DeviceSetCameraPresenter(this, this);
        mTopBar.setTitle(R.string.device_setting).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            deviceId = getArguments().getInt("deviceId");
        }
        // Every later device call goes through this lookup; when it returns null the screen closes
        // before any registration happens.
        mFunDevice = FunSupport.getInstance().findDeviceById(deviceId);
        if (mFunDevice == null) {
            popBackStack();
            return;
        }

        mPresenter.getWxConfig();

        mPresenter.getAccessControl(mFunDevice.getDevSn());

        // Registration must come before tryGetCameraConfig, because DevCheckUpgrade passes
        // mHandler and its answer is delivered to OnFunSDKResult.
        mHandler = FunSDK.RegUser(this);
        // The listener is added before configs are requested, so their success callbacks reach
        // this fragment.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);

        tryGetCameraConfig();
        mSwitchButton.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isChecked) {
                // Toggles are ignored until the backend record has loaded; if the update fails,
                // updateFail puts the switch back to the original flag.
                if (mDeviceDetailInfo != null) {
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shifoshezhiweichangyong");
                    mPresenter.updateCommonUseAccessControl(mDeviceDetailInfo.getDeviceId(), isChecked);
                }
            }
        });
        //设备翻转
        mSwitchButtonFlip.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isChecked) {
                // Uses the cached Camera.Param; if it has not arrived yet, the toggle sends
                // nothing to the device.
                CameraParam config = (CameraParam) mFunDevice.getConfig("Camera.Param");
                if (config != null) {
                    if (isChecked != config.getPictureFlip()) {
                        config.setPictureFlip(isChecked);
                    }
                    // The whole cached config object is sent back, even when its flip flag already
                    // matched the switch.
                    FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, config);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Both registrations made in initView are released here; UnRegUser is skipped when no
        // handle was obtained.
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        if (mHandler != 0) {
            FunSDK.UnRegUser(mHandler);
        }
        // Clears the FunSDK download cache folder when the screen is destroyed.
        GlideCacheUtil.deleteFolderFile(FunPath.PATH_DOWNLOAD_CACHE, true);
        super.onDestroy();
    }

    @OnClick({R.id.btn_delete, R.id.layout_deviceName, R.id.layout_share, R.id.layout_version, R.id.layout_set_record, R.id.layout_set_more, R.id.layout_store_list, R.id.layout_store_manage, R.id.layout_control})
    public void onViewClicked(View view) {
        // Debounces repeated taps so that no action below fires twice.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_delete:
                if (mDeviceDetailInfo != null) {
                    // A "held" share type marks the owner, who deletes the device outright; any
                    // other type only removes this user's share.
                    if ("held".equals(mDeviceDetailInfo.getShareType())) {
                        TipSureDialog dialog = new TipSureDialog(getActivity());
                        dialog.setData("确定移除设备吗？", "移除设备后，设备将恢复出厂设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ViewOnClickUtils.isFastClick(v)) {
                                    return;
                                }
                                if (mDeviceDetailInfo != null) {
                                    mPresenter.deleteDevice(mDeviceDetailInfo.getDeviceId());
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        TipSureDialog dialog = new TipSureDialog(getActivity());
                        dialog.setData("确定移除分享吗？", "移除分享后，您将失去控制该设备的权限", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ViewOnClickUtils.isFastClick(v)) {
                                    return;
                                }
                                if (mDeviceDetailInfo != null) {
                                    mPresenter.removeDeviceShare(mDeviceDetailInfo.getDeviceId());
                                }
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.layout_control:
                // The WeChat client must be installed and the mini-program config must be loaded;
                // each missing condition shows a toast and stops.
                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                if (mWxConfigInfo == null) {
                    showToast("获取微信小程序配置失败，请稍后再试");
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shiyongxiaochengxukongzhi");
                gotoWXLaunchMiniProgram(mWxConfigInfo);
                break;
            case R.id.layout_deviceName:
                // Only the owner may rename the device; the result comes back under request code
                // 666.
                if (mDeviceDetailInfo != null && "held".equals(mDeviceDetailInfo.getShareType())) {
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shebeimingcheng");
                    startFragmentForResult(DeviceSetNameFragment.newInstance(mDeviceDetailInfo), 666);
                }
                break;
            case R.id.layout_version:
                // The row toggles between actions: when idle with checkUpgrade above 0 it starts
                // an upgrade, when updating it stops it. A checkUpgrade of -1 or 0 does nothing.
                if (!isUpdating) {
                    if (checkUpgrade > 0) {
                        if (mFunDevice != null) {
                            FunSDK.DevStartUpgrade(mHandler, mFunDevice.devSn, checkUpgrade, 0);
                        }
                    }
                } else {
                    if (mFunDevice != null) {
                        FunSDK.DevStopUpgrade(mHandler, mFunDevice.devSn, 0);
                    }
                }
                break;
            case R.id.layout_share:
                if (mDeviceDetailInfo != null) {
                    startFragment(DeviceShareListFragment.newInstance(mDeviceDetailInfo.getDeviceId()));
                }
                break;
            case R.id.layout_set_record:
                startFragment(DeviceSetCameraRecordFragment.newInstance(deviceId));
                break;
            case R.id.layout_set_more:
                if (mFunDevice != null) {
                    // Passes the current speed and volume; request code 888 makes onFragmentResult
                    // reload the backend record when the user comes back.
                    startFragmentForResult(DeviceSetCameraMoreFragment.newInstance(mFunDevice.devSn, shakingSpeed, speakerVolume), 888);
                }
                break;
            case R.id.layout_store_manage:
                startFragment(DeviceCameraStoreManageFragment.newInstance(deviceId));
                break;
            case R.id.layout_store_list:
                if (mFunDevice != null) {
                    startFragment(DeviceCameraStoreListFragment.newInstance(deviceId, mFunDevice.devSn));
                }
                break;
        }
    }

    /**
     * 跳转微信小程序-智能门禁
     */
    private void gotoWXLaunchMiniProgram(WxConfigInfo info) {
        // Returns early when the fragment is detached, since the API object needs an activity
        // context.
        if (getActivity() == null) {
            return;
        }
        // The app id comes from the field while the original id comes from the parameter; the only
        // caller passes that same field, so both values come from one object.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), mWxConfigInfo.getAndroidAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.getOriginalId();
        req.path = "pages/index/intelligentAccessControl/intelligentAccessControl";
        req.miniprogramType = 0;
        iwxapi.sendReq(req);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The new name is written into the cached record as well, so later rename or share
            // screens start from it.
            if (requestCode == 666) {
                String deviceName = data.getStringExtra("deviceName");
                mTvDeviceName.setText(deviceName);
                if (mDeviceDetailInfo != null) {
                    mDeviceDetailInfo.setDeviceName(deviceName);
                }
            } else if (requestCode == 777) {//升级
                String path = data.getStringExtra("path");
                if (mFunDevice != null) {
                    // Starts an upgrade from the file path returned by the child screen, using the
                    // registered handle.
                    FunSDK.DevStartUpgradeByFile(mHandler, mFunDevice.devSn, path, 0);
                }
            }
        }

        // This check sits outside the OK test, so the record is reloaded even when the "more"
        // screen returns without a result.
        if (requestCode == 888) {
            if (mFunDevice != null) {
                mPresenter.getAccessControl(mFunDevice.devSn);
            }
        }
    }

    @Override
    public void getAccessControlStart() {

    }

    @Override
    public void getAccessControlSuc(DeviceDetailInfo deviceDetailInfo) {
        // A null record keeps any previous state instead of clearing the screen.
        if (deviceDetailInfo == null) {
            return;
        }
        mDeviceDetailInfo = deviceDetailInfo;
        mTvDeviceName.setText(deviceDetailInfo.getDeviceName());
        // The MAC row, its title and the divider above it are hidden together whenever the MAC is
        // empty.
        mLine2.setVisibility(Utils.isEmpty(deviceDetailInfo.getStaMac()) ? View.GONE : View.VISIBLE);
        mTvStaMacTitle.setVisibility(Utils.isEmpty(deviceDetailInfo.getStaMac()) ? View.GONE : View.VISIBLE);
        mTvStaMac.setVisibility(Utils.isEmpty(deviceDetailInfo.getStaMac()) ? View.GONE : View.VISIBLE);
        mSwitchButton.setOn(deviceDetailInfo.isCommonUseFlag());
        mTvStaMac.setText(deviceDetailInfo.getStaMac());
        speakerVolume = deviceDetailInfo.getSpeakerVolume();
        shakingSpeed = deviceDetailInfo.getHeadShakingSpeed();
        // Shared users lose the arrow, the version and share rows and their dividers, and the
        // delete button reads as removing the share.
        if (!"held".equals(deviceDetailInfo.getShareType())) {
            mIvArrowDevice.setVisibility(View.GONE);
            mLineVersion.setVisibility(View.GONE);
            mLayoutVersion.setVisibility(View.GONE);
            mLayoutShare.setVisibility(View.GONE);
            mLineShare.setVisibility(View.GONE);
            mBtnDelete.setText("移除分享");
        } else {
            mIvArrowDevice.setVisibility(View.VISIBLE);
            mLineVersion.setVisibility(View.VISIBLE);
            mLayoutVersion.setVisibility(View.VISIBLE);
            mLineShare.setVisibility(View.VISIBLE);
            mLayoutShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAccessControlFail() {

    }

    @Override
    public void updateStart() {
        showLoadingDialog();
    }

    @Override
    public void updateSuc() {
        cancelLoadingDialog();
    }

    @Override
    public void updateFail(boolean originalCommonUseFlag) {
        cancelLoadingDialog();
        mSwitchButton.setOn(originalCommonUseFlag);
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();
        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    @Override
    public void deleteFail() {
        cancelLoadingDialog();
    }

    @Override
    public void getWxConfigStart() {
        showLoadingDialog();
    }

    @Override
    public void getWxConfigSuc(WxConfigInfo wxConfigInfo) {
        cancelLoadingDialog();
        if (wxConfigInfo == null) {
            return;
        }
        mWxConfigInfo = wxConfigInfo;
    }

    @Override
    public void getWxConfigFail() {
        cancelLoadingDialog();
    }

    /**
     * Shows the loading dialog, which onDeviceGetConfigSuccess closes once every config is cached.
     * Each cached config is invalidated first, so isAllConfigGetted waits for fresh values. Each
     * name is requested either as a common or as a per-channel config, depending on which
     * DeviceConfigType list holds it, and a name in neither list is invalidated but not requested.
     */
    private void tryGetCameraConfig() {
        showLoadingDialog();
        FunSupport.getInstance().requestDeviceConfig(mFunDevice, "SystemInfo");
        FunSDK.DevCheckUpgrade(mHandler, mFunDevice.devSn, 0);
        for (String config : DEV_CONFIGS) {
            mFunDevice.invalidConfig(config);
            if (Utils.contains(DeviceConfigType.DeviceConfigCommon, config)) {
                FunSupport.getInstance().requestDeviceConfig(mFunDevice, config);
            } else if (Utils.contains(DeviceConfigType.DeviceConfigByChannel, config)) {
                FunSupport.getInstance().requestDeviceConfig(mFunDevice, config, mFunDevice.CurrChannel);
            }
        }
    }

    /**
     * Filters config callbacks so that only names in DEV_CONFIGS update this screen.
     */
    private boolean isCurrentUsefulConfig(String config) {
        for (String usefulConfig : DEV_CONFIGS) {
            if (usefulConfig.equals(config))
                return true;
        }
        return false;
    }

    /**
     * True only when every name in DEV_CONFIGS has a non-null cached config; one missing entry
     * keeps the dialog open.
     */
    private boolean isAllConfigGetted() {
        for (String config : DEV_CONFIGS) {
            Object object = mFunDevice.getConfig(config);
            if (object == null)
                return false;
        }
        return true;
    }

    /**
     * Each config is applied on its own, so the method can run after every single arrival without
     * waiting for the other one.
     */
    private void refreshSystemInfo() {
        if (mFunDevice != null) {
            SystemInfo config = (SystemInfo) mFunDevice.getConfig("SystemInfo");
            if (config != null) {
                mTvDeviceSn.setText(config.getSerialNo());
                mTvDeviceModel.setText(config.getHardware());
                mTvCurVersion.setText("当前版本" + config.getSoftWareVersion());
                mTvDevicePubDate.setText(config.getBuildTime());
            }

            //设备翻转状态初始化
            CameraParam cameraParam = (CameraParam) mFunDevice.getConfig("Camera.Param");
            if (cameraParam != null) {
                mSwitchButtonFlip.setOn(cameraParam.getPictureFlip());
            }
        }
    }

    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {

    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer errCode) {

    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int seq) {
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            if (isCurrentUsefulConfig(configName)) {
                if (isAllConfigGetted())
                    cancelLoadingDialog();
                refreshSystemInfo();
            }
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
        cancelLoadingDialog();
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            synchronized (mSettingConfigs) {
                mSettingConfigs.remove(configName);

                if (mSettingConfigs.size() == 0) {
                    cancelLoadingDialog();
                }
            }
        }
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {

    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {

    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errCode) {

    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String opName) {

    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String opName, Integer errCode) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] files) {

    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        cancelLoadingDialog();
        switch (msg.what) {
            case 5125://检查升级结果
                if (msg.arg1 < 0) {
                    mTvNewVersion.setText(R.string.device_setup_system_info_dev_update);
                    mLayoutVersion.setEnabled(false);
                } else {
                    checkUpgrade = msg.arg1;
                    if (checkUpgrade == 0) {
                        mLayoutVersion.setEnabled(false);
                        mTvNewVersion.setText(R.string.device_setup_dev_check_update_version_last);
                    } else {
                        mTvNewVersion.setText(R.string.device_setup_dev_check_update_click_update);
                        mLayoutVersion.setEnabled(true);
                    }
                }
                break;
            case 5120://升级进度
                // arg1 selects the stage and arg2 carries a percentage from 0 to 100; for example
                // arg1 1 with arg2 45 shows "下载中....45%", and any arg2 outside 0..100 shows an
                // error.
                switch (msg.arg1) {
                    case 1://下载升级文件
                        if (msg.arg2 < 0 || msg.arg2 > 100) {
                            mTvNewVersion.setText(R.string.device_setup_device_download_error);
                        } else {
                            mTvNewVersion.setText("下载中...." + msg.arg2 + "%");
                        }
                        break;
                    case 2://上传升级文件
                        if (msg.arg2 < 0 || msg.arg2 > 100) {
                            mTvNewVersion.setText(R.string.device_setup_device_update_error);
                        } else {
                            mTvNewVersion.setText("上传中...." + msg.arg2 + "%");
                        }
                        break;
                    case 3://升级
                        if (msg.arg2 < 0 || msg.arg2 > 100) {
                            mTvNewVersion.setText(R.string.device_setup_device_update_error);
                        } else {
                            mTvNewVersion.setText("升级中...." + msg.arg2 + "%");
                        }
                        break;
                    case 10://检查升级情况
                        if (msg.arg2 < 0) {
                            mTvNewVersion.setText(R.string.device_setup_device_update_error);
                        } else {
                            mTvNewVersion.setText(R.string.device_setup_dev_check_update_version_last);
                            // Resetting to 0 means a later tap on the version row does not start
                            // another upgrade.
                            checkUpgrade = 0;
                        }
                        break;
                }
                break;
            case 5119://开始升级
                if (msg.arg1 < 0) {
                    mTvNewVersion.setText(R.string.device_setup_device_update_error);
                }
                // isUpdating becomes true whatever the sign of arg1, so the next tap on the
                // version row calls DevStopUpgrade.
                isUpdating = true;
                break;
            case 5121://停止升级
                isUpdating = false;
                break;
            default:
                break;
        }
        // Returns 0 for every message, whichever branch handled it.
        return 0;
    }
}
