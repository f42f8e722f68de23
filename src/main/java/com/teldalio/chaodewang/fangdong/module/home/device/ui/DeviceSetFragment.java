/*
 * Shows and edits the settings of one device whose id arrives in the fragment arguments. initView
 * asks the presenter for the mini program config and for the device detail. The presenter answers
 * through the contract callbacks, which fill the rows, cache the detail and config, and open or
 * close the loading dialog. The cached detail gates every row click, which opens child screens,
 * launches a mini program, starts a firmware upgrade over the web socket, or sends a delete or
 * unshare request. Child screens opened for a result report back through onFragmentResult, which
 * patches both the labels and the cached detail so later clicks see the new values.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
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
import com.teldalio.chaodewang.fangdong.module.WebSocketManager;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceSetPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

import java.util.Map;
import java.util.Objects;

/**
 * Serves as the view half of DeviceSetContract: each request the presenter runs reports back
 * through a Start method and then a Suc or Fail method.
 */
public class DeviceSetFragment extends BaseFragment implements DeviceSetContract.View {


    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_deviceName)
    TextView mTvDeviceName;
    @BindView(R.id.tv_houseName)
    TextView mTvHouseName;
    @BindView(R.id.tv_curVersion)
    TextView mTvCurVersion;
    @BindView(R.id.tv_newVersion)
    TextView mTvNewVersion;
    @BindView(R.id.tv_brandName)
    TextView mTvBrandName;
    @BindView(R.id.tv_deviceId)
    TextView mTvDeviceId;
    @BindView(R.id.tv_staMac)
    TextView mTvStaMac;
    @BindView(R.id.tv_productModel)
    TextView mTvProductModel;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.btn_delete)
    QMUIAlphaTextView mBtnDelete;
    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    @BindView(R.id.iv_arrow_device)
    ImageView mIvArrowDevice;
    @BindView(R.id.iv_arrow_house)
    ImageView mIvArrowHouse;
    @BindView(R.id.layout_house)
    QMUIAlphaLinearLayout mLayoutHouse;
    @BindView(R.id.line_share)
    View mLineShare;
    @BindView(R.id.line_version)
    View mLineVersion;
    @BindView(R.id.tv_set_title)
    TextView mTvSetTitle;
    @BindView(R.id.tv_powerSet)
    TextView mTvPowerSet;
    @BindView(R.id.line_set)
    View mLineSet;
    @BindView(R.id.layout_share)
    QMUIAlphaLinearLayout mLayoutShare;
    @BindView(R.id.layout_version)
    QMUIAlphaLinearLayout mLayoutVersion;
    @BindView(R.id.layout_powerSet)
    QMUIAlphaLinearLayout mLayoutPowerSet;
    @BindView(R.id.layout_jogSet)
    QMUIAlphaLinearLayout mLayoutJogSet;
    @BindView(R.id.line_house)
    View mLineHouse;
    @BindView(R.id.line_timing_power)
    View mLineTimingPower;
    @BindView(R.id.layout_timing_power)
    QMUIAlphaLinearLayout mLayoutTimingPower;

    /**
     * Read from the "deviceId" argument in initView. It stays null when no arguments were set, and
     * it is also the preference key checked for a running upgrade.
     */
    private String deviceId;
    /**
     * Null until getAccessControlSuc receives a non-null detail; every click branch and the switch
     * listener do nothing while it is null.
     */
    private DeviceDetailInfo mDeviceDetailInfo;
    private DeviceSetPresenter mPresenter;
    /**
     * Stays null if the config request fails or returns null, so the mini program row then only
     * shows a toast.
     */
    private WxConfigInfo mWxConfigInfo;

    /**
     * Stores the id under the "deviceId" key, the same key initView reads back; use this factory
     * rather than the bare constructor, or deviceId stays null.
     */
    static DeviceSetFragment newInstance(String deviceId){
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        DeviceSetFragment setFragment = new DeviceSetFragment();
        setFragment.setArguments(bundle);
        return setFragment;
    }


    @Override
    public void initView() {
        // The presenter must exist before the two requests below and before the switch listener,
        // which both call it.
        mPresenter = new DeviceSetPresenter(this, this);
        mTopBar.setTitle(R.string.device_setting).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        // Must run before getAccessControl so the request carries the id; without arguments the
        // request is sent with null.
        if (getArguments()!=null) deviceId = getArguments().getString("deviceId");

        // Both requests are started back to back, and each one's Start callback shows the loading
        // dialog while its Suc or Fail callback cancels it.
        mPresenter.getWxConfig();
        mPresenter.getAccessControl(deviceId);

        // Toggling before the detail has loaded is ignored, so no update is sent for an unknown
        // device; a failed update calls updateFail, which sets the switch to the value the
        // presenter passes back.
        mSwitchButton.setOnSwitchStateChangeListener(isOn -> {
            if (mDeviceDetailInfo!=null){
                MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shifoshezhiweichangyong");
                mPresenter.updateCommonUseAccessControl(mDeviceDetailInfo.getDeviceId(), isOn);
            }
        });
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set;
    }

    @OnClick({R.id.btn_delete, R.id.layout_control, R.id.layout_share, R.id.layout_version, R.id.layout_powerSet,
            R.id.layout_jogSet, R.id.layout_deviceName, R.id.layout_house, R.id.layout_record,R.id.layout_timing_power})
    public void onViewClicked(View view) {

        // Drops rapid repeat taps so a double tap cannot open two child screens or two dialogs.
        if (ViewOnClickUtils.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.layout_control://调微信小程序控制
                // Checks for the WeChat package first, then for a loaded config, because launching
                // the mini program needs both.
                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                if (mWxConfigInfo==null){
                    showToast("获取微信小程序配置失败，请稍后再试");
                    return;
                }

                MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shiyongxiaochengxukongzhi");
                gotoWXLaunchMiniProgram(mWxConfigInfo);
                break;
            case R.id.layout_deviceName://设备命名
                // Renaming and house binding are only allowed when the share type is "held"; for
                // any other type, null included, the tap does nothing.
                if (mDeviceDetailInfo!=null&&"held".equals(mDeviceDetailInfo.getShareType())){
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_shebeimingcheng");
                    // The request codes 888 here, 777 for the house and 999 for the power set
                    // decide which branch of onFragmentResult handles the reply.
                    startFragmentForResult(DeviceSetNameFragment.newInstance(mDeviceDetailInfo), 888);
                }

                break;
            case R.id.layout_house://绑定房产
                if (mDeviceDetailInfo!=null&&"held".equals(mDeviceDetailInfo.getShareType())){
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_bangdingfangchan");
                    startFragmentForResult(BindHouseFragment.newInstance(mDeviceDetailInfo.getDeviceId()), 777);
                }

                break;
            case R.id.layout_share://查看分享列表
                // Only the null check guards this row; for devices that are not "held" the row is
                // already hidden by getAccessControlSuc.
                if (mDeviceDetailInfo!=null)
                startFragment(DeviceShareListFragment.newInstance(mDeviceDetailInfo.getDeviceId()));
                break;
            case R.id.layout_record://查看操作记录
                if (mDeviceDetailInfo!=null){
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_caozuojilu");
                    startFragment(OperateLogListFragment.newInstance(mDeviceDetailInfo.getDeviceId()));
                }

                break;
            case R.id.layout_powerSet://通电反应
                if (mDeviceDetailInfo!=null){
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_tongdianfanying");

                    startFragmentForResult(DevicePowerSetFragment.newInstance(mDeviceDetailInfo.getDeviceId(),
                            mDeviceDetailInfo.getPowerOnSet()), 999);
                }

                break;
            case R.id.layout_jogSet://电动设置
                if (mDeviceDetailInfo!=null) {
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_diandongshezhi");
                    startFragment(DeviceJogSetFragment.newInstance(mDeviceDetailInfo.getDeviceId(),
                            mDeviceDetailInfo.getChannelNums()));
                }

                break;
            case R.id.layout_timing_power://权限设置
                if (mDeviceDetailInfo!=null) {
                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_quanxianshezhi");
                    startFragment(DevicePowerSetTimingFragment.newInstance(mDeviceDetailInfo.getDeviceId()));
                }
                break;
            case R.id.layout_version://升级
                // The label text doubles as a lock: once it reads the in-progress text, set below
                // or restored from preferences, further taps are ignored, and there must also be
                // OTA info to send.
                if (mDeviceDetailInfo!=null && mDeviceDetailInfo.getOtaInfoDto()!=null
                        && !"正在升级中".equals(mTvNewVersion.getText().toString())){

                    TipSureDialog dialog = new TipSureDialog(getActivity());
                    dialog.setData("固件升级", "固件升级会重启设备，是否升级？", "立即升级", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The upgrade is sent through the shared web socket with the OTA info,
                            // and the label is switched to the in-progress text right away without
                            // waiting for any reply.
                            WebSocketManager.getInstance().updateDevice(mDeviceDetailInfo.getDeviceId(),
                                    mDeviceDetailInfo.getOtaInfoDto());
                            mTvNewVersion.setText("正在升级中");
                            mTvNewVersion.setTextColor(getResources().getColor(R.color.app_color));
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.btn_delete://删除
                if (mDeviceDetailInfo!=null){
                    // A "held" device is deleted outright, while any other share type only removes
                    // this user's share; the delete button text was set to match in
                    // getAccessControlSuc.
                    if ("held".equals(mDeviceDetailInfo.getShareType())){
                        TipSureDialog dialog = new TipSureDialog(getActivity());
                        dialog.setData("确定移除设备吗？","移除设备后，设备将恢复出厂设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button gets its own fast-click check, since repeated
                                // taps in the dialog would otherwise send the delete more than
                                // once.
                                if (ViewOnClickUtils.isFastClick(v)) return;

                                if (mDeviceDetailInfo!=null)
                                mPresenter.deleteDevice(mDeviceDetailInfo.getDeviceId());
                            }
                        });
                        dialog.show();
                    } else {

                        TipSureDialog dialog = new TipSureDialog(getActivity());
                        dialog.setData("确定移除分享吗？","移除分享后，您将失去控制该设备的权限", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ViewOnClickUtils.isFastClick(v)) return;

                                if (mDeviceDetailInfo!=null){
                                    MobclickAgent.onEvent(getActivity(), "shebeishezhi_click_yichufenxiang");
                                    mPresenter.removeDeviceShare(mDeviceDetailInfo.getDeviceId());
                                }

                            }
                        });
                        dialog.show();
                    }

                }
                break;
                default:break;
        }
    }

    /**
     * 跳转微信小程序
     */
    private void gotoWXLaunchMiniProgram(WxConfigInfo mWxConfigInfo) {

        if (getActivity() == null){
            return;
        }
        // The SDK handle is built from the Android app id in the fetched config; userName takes
        // the config's original id, and the page path and release type are fixed.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), mWxConfigInfo.getAndroidAppId());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mWxConfigInfo.getOriginalId();
        req.path = "pages/index/intelligentAccessControl/intelligentAccessControl";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled screens or replies without data change nothing; the house and name labels are
        // then set even if the extra is missing, which shows empty text.
        if (resultCode == RESULT_OK&&data!=null){
            if (requestCode==777){
                String houseName = data.getStringExtra("houseName");
                mTvHouseName.setText(houseName);
                // The cached detail is updated too, so a later click passes the new value on.
                if (mDeviceDetailInfo!=null) mDeviceDetailInfo.setHouseName(houseName);
            } else if (requestCode==888){
                String deviceName = data.getStringExtra("deviceName");
                mTvDeviceName.setText(deviceName);
                if (mDeviceDetailInfo!=null) mDeviceDetailInfo.setDeviceName(deviceName);
            } else if (requestCode==999){
                String powerOnSet = data.getStringExtra("powerOnSet");
                // The raw value is cached before mapping; an empty value or one other than "on",
                // "off" or "stay" leaves the label as it was.
                if (mDeviceDetailInfo!=null) mDeviceDetailInfo.setPowerOnSet(powerOnSet);
                if (!Utils.isEmpty(powerOnSet)){
                    switch (powerOnSet){
                        case "on"://开启
                            mTvPowerSet.setText("开启");
                            break;
                        case "off"://关闭
                            mTvPowerSet.setText("关闭");
                            break;
                        case "stay"://恢复断电前
                            mTvPowerSet.setText("恢复断电前状态");
                            break;
                    }
                }

            }
        }
    }

    @Override
    public void getAccessControlStart() {
        showLoadingDialog();
    }

    @Override
    public void getAccessControlSuc(DeviceDetailInfo deviceDetailInfo) {

        // A null detail only closes the dialog, leaving mDeviceDetailInfo and every label as they
        // were.
        if (deviceDetailInfo==null){
            cancelLoadingDialog();
            return;
        }

        mDeviceDetailInfo = deviceDetailInfo;
        mTvDeviceName.setText(deviceDetailInfo.getDeviceName());
        mTvHouseName.setText(deviceDetailInfo.getHouseName());
        mTvCurVersion.setText("当前版本"+deviceDetailInfo.getCurrentVersion());
        mTvNewVersion.setText(deviceDetailInfo.getNewVersion());
        // Resets the color to gray, undoing the app color set while an upgrade was shown as in
        // progress; the preference check at the end may set it again.
        mTvNewVersion.setTextColor(getResources().getColor(R.color.text_color_gray));
        mTvBrandName.setText(deviceDetailInfo.getBrandName());
        mTvDeviceId.setText(deviceDetailInfo.getDeviceId());
        mTvStaMac.setText(deviceDetailInfo.getStaMac());
        mTvProductModel.setText(deviceDetailInfo.getProductModel());
        mTvModel.setText(deviceDetailInfo.getModel());//型号
        mSwitchButton.setOn(deviceDetailInfo.isCommonUseFlag());

        if (!Utils.isEmpty(deviceDetailInfo.getPowerOnSet())){
            switch (deviceDetailInfo.getPowerOnSet()){
                case "on"://开启
                    mTvPowerSet.setText("开启");
                    break;
                case "off"://关闭
                    mTvPowerSet.setText("关闭");
                    break;
                case "stay"://恢复断电前
                    mTvPowerSet.setText("恢复断电前状态");
                    break;
            }
        }

        // Any share type other than "held", null included, gets the reduced layout: sharing,
        // version and all settings rows are hidden. The house row stays only as a read-only label,
        // and only when a house name exists.
        if (!"held".equals(deviceDetailInfo.getShareType())){//只从分享列表中过来的，不显示更多设置
            mLineShare.setVisibility(View.GONE);
            mLayoutShare.setVisibility(View.GONE);
            mLineVersion.setVisibility(View.GONE);
            mLayoutVersion.setVisibility(View.GONE);
            mTvSetTitle.setVisibility(View.GONE);
            mLayoutPowerSet.setVisibility(View.GONE);
            mLineSet.setVisibility(View.GONE);
            mLayoutJogSet.setVisibility(View.GONE);
            mLineTimingPower.setVisibility(View.GONE);
            mLayoutTimingPower.setVisibility(View.GONE);

            mIvArrowDevice.setVisibility(View.GONE);
            if (Utils.isEmpty(deviceDetailInfo.getHouseName())){
                mLineHouse.setVisibility(View.GONE);
                mLayoutHouse.setVisibility(View.GONE);
            } else {
                mLineHouse.setVisibility(View.VISIBLE);
                mLayoutHouse.setVisibility(View.VISIBLE);
                mIvArrowHouse.setVisibility(View.GONE);
            }
            mBtnDelete.setText("移除分享");

        } else {
            mIvArrowDevice.setVisibility(View.VISIBLE);

            mLineHouse.setVisibility(View.VISIBLE);
            mLayoutHouse.setVisibility(View.VISIBLE);
            mIvArrowHouse.setVisibility(View.VISIBLE);
            mLineShare.setVisibility(View.VISIBLE);
            mLayoutShare.setVisibility(View.VISIBLE);
            mLineVersion.setVisibility(View.VISIBLE);
            mLayoutVersion.setVisibility(View.VISIBLE);
            mTvSetTitle.setVisibility(View.VISIBLE);
            mLayoutTimingPower.setVisibility(View.VISIBLE);

            // Channel count picks the setting rows. For example, "4" shows jog set but hides power
            // set, "0" or "11" hides both, and "2" or any other value shows both.
            if ("4".equals(deviceDetailInfo.getChannelNums())) {
                mLayoutPowerSet.setVisibility(View.GONE);
                mLineSet.setVisibility(View.GONE);
                mLayoutJogSet.setVisibility(View.VISIBLE);
                mLineTimingPower.setVisibility(View.VISIBLE);
            } else if ("0".equals(deviceDetailInfo.getChannelNums())||"11".equals(deviceDetailInfo.getChannelNums())) {

                //通道为0和11，隐藏
                mLayoutPowerSet.setVisibility(View.GONE);
                mLineSet.setVisibility(View.GONE);
                mLayoutJogSet.setVisibility(View.GONE);
                mLineTimingPower.setVisibility(View.GONE);;
            } else {
                mLayoutPowerSet.setVisibility(View.VISIBLE);
                mLineSet.setVisibility(View.VISIBLE);
                mLayoutJogSet.setVisibility(View.VISIBLE);
                mLineTimingPower.setVisibility(View.VISIBLE);;
            }

        }

        cancelLoadingDialog();

        // Runs after the version label was filled so it can override it: any stored preference
        // whose key equals deviceId marks an upgrade as still running.
        Map<String, ?> sp = SPUtils.getInstance().getAll();
        if (sp.containsKey(deviceId)){
            mTvNewVersion.setText("正在升级中");
            mTvNewVersion.setTextColor(getResources().getColor(R.color.app_color));
        }

    }

    @Override
    public void getAccessControlFail() {
        cancelLoadingDialog();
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
    public void updateFail(boolean isOn) {
        cancelLoadingDialog();
        // Sets the switch to the value the presenter passes, so the display follows what the
        // presenter reports after a failed update.
        mSwitchButton.setOn(isOn);
    }

    @Override
    public void deleteStart() {
        showLoadingDialog();
    }

    @Override
    public void deleteSuc() {
        cancelLoadingDialog();
        // Throws if the fragment is no longer attached to an activity; otherwise it marks the
        // activity result OK with no data before leaving this screen.
        Objects.requireNonNull(getActivity()).setResult(RESULT_OK, null);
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
        // The dialog is closed before the null check, so a null config still ends the loading
        // state.
        cancelLoadingDialog();

        // A null config keeps the previous value, which stays null if no earlier call succeeded.
        if (wxConfigInfo==null) return;

        mWxConfigInfo = wxConfigInfo;
    }

    @Override
    public void getWxConfigFail() {
        cancelLoadingDialog();
    }
}
