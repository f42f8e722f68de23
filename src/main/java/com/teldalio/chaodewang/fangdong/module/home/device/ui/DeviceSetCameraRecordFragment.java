/*
 * Shows and edits a camera's recording settings: audio on/off and video quality from the
 * "Simplify.Encode" config, and record packet length in minutes from the "Record" config. initView
 * finds the device, fills the quality choices, registers as device listener, then either asks the
 * device over JSON about extended recording or fetches straight away. DEV_CONFIGS holds the names
 * in use; fetching, the completeness check and the callback filter all read it. Saving writes
 * changed values into the config objects, sends them, and closes the page once every sent name
 * reports success.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.basic.G;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.common.DeviceConfigType;
import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.config.RecordParam;
import com.lib.funsdk.support.config.SimplifyEncode;
import com.lib.funsdk.support.config.SystemInfo;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.VideoDefinitionInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.module.home.device.adapter.VideoDefinitionAdapter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;
import com.teldalio.chaodewang.fangdong.widget.wheelview.MinutePickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录像
 */
public class DeviceSetCameraRecordFragment extends BaseFragment implements OnFunDeviceOptListener, IFunSDKResult {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.picker_view)
    MinutePickerView mPickerView;
    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * Quality choices shown in the grid; each id is compared with the device's video Quality
     * value, and since the ids are distinct, a tap or a refresh leaves at most one checked.
     */
    private List<VideoDefinitionInfo> mVideoDefinitionInfos;
    private VideoDefinitionAdapter mAdapter;
    /**
     * Set from the "deviceId" argument in initView; stays 0 when there are no arguments.
     */
    private int deviceId;

    /**
     * Config list for devices that answer the extended-recording query; OnFunSDKResult replaces it
     * with the list matching the reported ability, and it keeps these three names when the value
     * matches none.
     */
    private String[] DEV_CONFIGS_FOR_CAMERA = {"Simplify.Encode", "Record", "ExtRecord"};
    private final String[] DEV_CONFIGS_FOR_CHANNELS = {"Record"};
    /**
     * Config names this page fetches, waits for and reacts to; it starts as the single "Record"
     * name and switches to the camera list only after the ability reply.
     */
    private String[] DEV_CONFIGS = DEV_CONFIGS_FOR_CHANNELS;
    /**
     * Names of configs sent by the current save whose success has not arrived yet; every access is
     * inside a block synchronized on the list itself, and the page closes when it empties.
     */
    private final List<String> mSettingConfigs = new ArrayList<>();

    private FunDevice mFunDevice;
    /**
     * SDK user handle, set only when the extended-recording query is sent and null otherwise, so
     * onDestroy unregisters only a handle that was made.
     */
    private Integer mUserId;

    /**
     * The id goes into the arguments bundle so initView can read it back once the fragment is
     * created.
     */
    static DeviceSetCameraRecordFragment newInstance(int deviceId) {
        Bundle args = new Bundle();
        args.putInt("deviceId", deviceId);
        DeviceSetCameraRecordFragment fragment = new DeviceSetCameraRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_set_camera_record;
    }

    @Override
    public void initView() {
        mTopBar.setTitle("录像设置").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener((v) -> {
            popBackStack();
        });
        if (getArguments() != null) {
            deviceId = getArguments().getInt("deviceId");
        }
        mFunDevice = FunSupport.getInstance().findDeviceById(deviceId);
        // No device with this id: the page is left before any listener is registered or any
        // request is sent.
        if (mFunDevice == null) {
            popBackStack();
            return;
        }

        // Four columns lay the five quality choices out in two rows.
        mList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mList.setHasFixedSize(true);
        mVideoDefinitionInfos = new ArrayList<>();
        // Ids 2 to 6 are the values written to and read from the device's video Quality; the
        // labels rank them from worst to best.
        mVideoDefinitionInfos.add(new VideoDefinitionInfo(2, "较差", false));
        mVideoDefinitionInfos.add(new VideoDefinitionInfo(3, "一般", false));
        mVideoDefinitionInfos.add(new VideoDefinitionInfo(4, "好", false));
        mVideoDefinitionInfos.add(new VideoDefinitionInfo(5, "很好", false));
        mVideoDefinitionInfos.add(new VideoDefinitionInfo(6, "最好", false));
        mAdapter = new VideoDefinitionAdapter(mVideoDefinitionInfos);
        mList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the list; all items are cleared first so the
                // tapped one ends up as the only checked choice.
                if (mVideoDefinitionInfos.size() > position) {
                    for (VideoDefinitionInfo info : mVideoDefinitionInfos) {
                        info.setChecked(false);
                    }
                    mVideoDefinitionInfos.get(position).setChecked(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Audio shows as on until a fetched "Simplify.Encode" config sets the real value.
        mSwitchButton.setOn(true);

        // Registered before any request so that config callbacks for this device reach this page.
        FunSupport.getInstance().registerOnFunDeviceOptListener(this);
        //查询系统配置 确定是否支持扩展录像配置
        SystemInfo systemInfo = (SystemInfo) mFunDevice.getConfig("SystemInfo");
        // The extended-recording ability is asked for only when the device reports more video
        // inputs than the current channel index; the reply arrives in OnFunSDKResult, which picks
        // the config list and fetches. Otherwise only "Record" is requested.
        if (systemInfo != null && systemInfo.getVideoInChannel() > mFunDevice.CurrChannel) {
            mUserId = FunSDK.RegUser(this);
            FunSDK.DevGetConfigByJson(mUserId, mFunDevice.getDevSn(), "SupportExtRecord", 1024 * 4, -1, 5000, 0);
        } else {
            DEV_CONFIGS = DEV_CONFIGS_FOR_CHANNELS;
            tryGetRecordConfig();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initView; mUserId is cleared so the handle is not
        // unregistered twice.
        FunSupport.getInstance().removeOnFunDeviceOptListener(this);
        if (mUserId != null) {
            FunSDK.UnRegUser(mUserId);
            mUserId = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_save})
    public void onViewClicked(View view) {
        // Repeated taps inside the fast-click window are dropped so one save is not sent twice.
        if (ViewOnClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_save:
                trySaveRecordConfig();
                break;
        }
    }

    /**
     * 尝试拉取配置信息
     */
    private void tryGetRecordConfig() {
        // mFunDevice is null only if initView left early, and then nothing is requested.
        if (mFunDevice == null) {
            return;
        }
        if (getActivity() != null) {
            showLoadingDialog();
        }
        // Each name's cached copy is invalidated before its request. Names listed as common
        // configs are requested device-wide, names listed per channel are requested for
        // CurrChannel, and names in neither list are invalidated but not requested.
        for (String configName : DEV_CONFIGS) {
            mFunDevice.invalidConfig(configName);
            // "NetWork.CloudStorage" is fetched only for EE_DEV_SMALLEYE devices; every other name
            // is fetched for all devices.
            if (mFunDevice.getDevType() == FunDevType.EE_DEV_SMALLEYE || !configName.equals("NetWork.CloudStorage")) {
                if (Utils.contains(DeviceConfigType.DeviceConfigCommon, configName)) {
                    FunSupport.getInstance().requestDeviceConfig(mFunDevice, configName);
                } else if (Utils.contains(DeviceConfigType.DeviceConfigByChannel, configName)) {
                    FunSupport.getInstance().requestDeviceConfig(mFunDevice, configName, mFunDevice.CurrChannel);
                }
            }
        }
    }

    /**
     * 是否所有的配置都已经获取到了
     */
    private boolean isAllConfigGetted() {
        // A name counts as missing when its config is null, except "NetWork.CloudStorage" on
        // devices other than EE_DEV_SMALLEYE, which is not waited for; true is returned once every
        // other name has a config.
        for (String configName : DEV_CONFIGS) {
            if (mFunDevice.getConfig(configName) == null) {
                if (mFunDevice.getDevType() == FunDevType.EE_DEV_SMALLEYE || !configName.equals("NetWork.CloudStorage")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否为当前界面所需要的配置信息
     */
    private boolean isCurrentUsefulConfig(String configName) {
        // Callbacks for names outside DEV_CONFIGS are ignored, so other configs of this device do
        // not redraw the form.
        for (String tmp : DEV_CONFIGS) {
            if (tmp.equals(configName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新录像配置
     */
    private void refreshRecordConfig() {
        // Each part is applied only when its config is present, so on the first reply only one of
        // the two may be filled in.
        SimplifyEncode simplifyEncode = (SimplifyEncode) mFunDevice.getConfig("Simplify.Encode");
        if (simplifyEncode != null) {
            mSwitchButton.setOn(simplifyEncode.mainFormat.AudioEnable);
            // Checks the choice whose id equals the device Quality and clears the rest; Quality 4
            // checks the third choice, and a value outside 2 to 6 leaves none checked.
            for (VideoDefinitionInfo info : mVideoDefinitionInfos) {
                if (info.getId() == simplifyEncode.mainFormat.video.Quality) {
                    info.setChecked(true);
                } else {
                    info.setChecked(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        RecordParam record = (RecordParam) mFunDevice.getConfig("Record");
        if (record != null) {
            // The minute picker gets the packet length, and trySaveRecordConfig later compares the
            // picker with this same value.
            mPickerView.setDate(record.getPacketLength());
        }
    }

    /**
     * 保存录像配置
     */
    private void trySaveRecordConfig() {
        // Changed values are written straight into the objects returned by getConfig; each flag
        // marks whether its config must be sent.
        SimplifyEncode simplifyEncode = (SimplifyEncode) mFunDevice.getConfig("Simplify.Encode");
        boolean isNeedSaveConfig1 = false;
        if (simplifyEncode != null) {
            if (simplifyEncode.mainFormat.AudioEnable != mSwitchButton.isOn()) {
                isNeedSaveConfig1 = true;
                simplifyEncode.mainFormat.AudioEnable = mSwitchButton.isOn();
            }
            // Takes the id of the checked choice. Example: checked id 5 against a device Quality
            // of 3 sets Quality to 5 and marks the encode config for sending.
            int id = -1;
            for (VideoDefinitionInfo info : mVideoDefinitionInfos) {
                if (info.isChecked()) {
                    id = info.getId();
                }
            }
            if (simplifyEncode.mainFormat.video.Quality != id) {
                simplifyEncode.mainFormat.video.Quality = id;
                isNeedSaveConfig1 = true;
            }
        }
        boolean isNeedSaveConfig2 = false;
        RecordParam recordParam = (RecordParam) mFunDevice.getConfig("Record");
        if (recordParam != null && mPickerView.getMinute() != recordParam.getPacketLength()) {
            isNeedSaveConfig2 = true;
            recordParam.setPacketLength(mPickerView.getMinute());
        }
        // Nothing differs from the device values, so the page reports success and closes without
        // sending anything.
        if (!isNeedSaveConfig1 && !isNeedSaveConfig2) {
            showToast("保存成功");
            popBackStack();
        } else {
            showLoadingDialog();
            // Names left by an earlier failed save are dropped, so only this save's names are
            // waited for.
            synchronized (mSettingConfigs) {
                mSettingConfigs.clear();
            }
            // Each name is added before its request so its success callback finds it in the list.
            // Example: both configs changed gives two names, and the page closes only after the
            // second success empties the list.
            if (isNeedSaveConfig1) {
                synchronized (mSettingConfigs) {
                    mSettingConfigs.add(simplifyEncode.getConfigName());
                }
                FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, simplifyEncode);
            }
            if (isNeedSaveConfig2) {
                synchronized (mSettingConfigs) {
                    mSettingConfigs.add(recordParam.getConfigName());
                }
                FunSupport.getInstance().requestDeviceSetConfig(mFunDevice, recordParam);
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
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String configName, int arg2) {
        // Replies for other devices are ignored. The dialog is hidden only once all configs have
        // arrived, but the form is refreshed on every useful reply.
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            if (isCurrentUsefulConfig(configName)) {
                if (isAllConfigGetted()) {
                    cancelLoadingDialog();
                }
                refreshRecordConfig();
            }
        }
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer errCode) {
        // Any failed fetch hides the dialog, whatever the device; the form keeps the values it
        // already has.
        cancelLoadingDialog();
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String configName) {
        if (mFunDevice != null && funDevice.getId() == mFunDevice.getId()) {
            synchronized (mSettingConfigs) {
                // Removing a name that is not in the list changes nothing; the toast and close
                // happen only once no sent name is outstanding.
                mSettingConfigs.remove(configName);
                if (mSettingConfigs.size() == 0) {
                    cancelLoadingDialog();
                    showToast("保存成功");
                    popBackStack();
                }
            }
        }
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String configName, Integer errCode) {
        // A failed save only hides the dialog. Its name stays in mSettingConfigs until the next
        // save starts, and the page stays open.
        cancelLoadingDialog();
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String methodName) {

    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String methodName, Integer errCode) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {

    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] h264_dvr_file_datas) {

    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer i) {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        // 5128: result of DevGetConfigByJson
        if (msg.what == 5128) {
            // Only the SupportExtRecord reply is handled. A positive arg1 is taken as success and
            // pData is parsed; otherwise the error text for arg1 is shown and nothing is fetched.
            if ("SupportExtRecord".equals(msgContent.str)) {
                if (msg.arg1 > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(G.ToString(msgContent.pData));
                        // If either JSON key is missing or parsing fails, no config is requested
                        // and the loading dialog is never shown.
                        if (jsonObject.has("SupportExtRecord")) {
                            jsonObject = jsonObject.getJSONObject("SupportExtRecord");
                            if (jsonObject.has("AbilityPram")) {
                                String value = jsonObject.getString("AbilityPram");
                                // The ability may come as decimal or hex text: 0 selects "Record",
                                // 1 "ExtRecord", 2 both, each with "Simplify.Encode"; any other
                                // value keeps the current camera list, which is then fetched all
                                // the same.
                                if ("0".equals(value) || "0x00000000".equals(value)) {
                                    DEV_CONFIGS_FOR_CAMERA = new String[]{"Simplify.Encode", "Record"};
                                } else if ("1".equals(value) || "0x00000001".equals(value)) {
                                    DEV_CONFIGS_FOR_CAMERA = new String[]{"Simplify.Encode", "ExtRecord"};
                                } else if ("2".equals(value) || "0x00000002".equals(value)) {
                                    DEV_CONFIGS_FOR_CAMERA = new String[]{"Simplify.Encode", "Record", "ExtRecord"};
                                }
                                DEV_CONFIGS = DEV_CONFIGS_FOR_CAMERA;
                                tryGetRecordConfig();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(FunError.getErrorStr(msg.arg1));
                }
            }
        }
        return 0;
    }
}
