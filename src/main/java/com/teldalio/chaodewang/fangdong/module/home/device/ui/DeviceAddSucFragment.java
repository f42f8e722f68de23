/*
 * Final step of adding a device. It shows the device's name for editing plus a switch, then
 * submits through DeviceAddSucPresenter: addMonitor for the camera add type, addAccessControl
 * otherwise. Device fields and Wi-Fi info come from the arguments read in initView, and the
 * presenter answers through addStart, addSuc, addException and addFail. On success the Wi-Fi info
 * is saved as JSON, RESULT_OK is set and the fragment is popped. The close button, back press and
 * finish button all go through the same name check and submit.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WifiDataInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceAddSucContract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceAddSucPresenter;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;
import com.teldalio.chaodewang.fangdong.widget.UISwitchButton;

/**
 * 描述：添加设备成功页面
 */
public class DeviceAddSucFragment extends BaseFragment implements DeviceAddSucContract.View {

    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.switch_button)
    UISwitchButton mSwitchButton;
    /**
     * Device details copied from the DeviceDetailInfo argument; they stay null when that argument
     * is missing.
     */
    private String deviceId;
    private String deviceName;
    private String model;
    private String brandName;
    private String productModel;
    /**
     * Compared with DeviceAddFragment.ADD_CAMERA in finish to choose the presenter call. It is 0
     * when no argument is set.
     */
    private int addType;
    /**
     * Persisted only after a successful add.
     */
    private WifiDataInfo mWifiDataInfo;
    private DeviceAddSucPresenter mPresenter;
    private String staMac;

    public DeviceAddSucFragment() {
    }


    /**
     * Packs the keys that initView reads back: "info", "wifiDataInfo" and "addType".
     */
    static DeviceAddSucFragment newInstance(DeviceDetailInfo info, WifiDataInfo wifiDataInfo, int addType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        bundle.putParcelable("wifiDataInfo", wifiDataInfo);
        bundle.putInt("addType", addType);
        DeviceAddSucFragment fragment = new DeviceAddSucFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add_suc;
    }

    @Override
    public void initView() {
        mPresenter = new DeviceAddSucPresenter(this, this);
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The close button submits through finish instead of just leaving, so an empty name keeps
        // the user on this page.
        mTopBar.addLeftImageButton(R.drawable.icon_close_black, R.id.qmui_topbar_item_left_back
        ).setOnClickListener(view ->
                finish());

        if (getArguments() != null) {
            DeviceDetailInfo info = getArguments().getParcelable("info");
            mWifiDataInfo = getArguments().getParcelable("wifiDataInfo");
            addType = getArguments().getInt("addType");
            if (info != null) {
                deviceId = info.getDeviceId();
                deviceName = info.getDeviceName();
                brandName = info.getBrandName();
                model = info.getModel();
                productModel = info.getProductModel();
                staMac = info.getStaMac();
            }
        }
        mEtName.setText(deviceName);

        // The switch only reports an analytics event here; its state is read later with isOn in
        // finish.
        mSwitchButton.setOnSwitchStateChangeListener(new UISwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                MobclickAgent.onEvent(getActivity(), "tianjiashebeichenggong_click_shezhichangyongshebeiicon");

            }
        });
    }

    @OnClick({R.id.iv_clear_name, R.id.btn_finish})
    public void onViewClicked(View view) {
        if (ViewOnClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.iv_clear_name:

                MobclickAgent.onEvent(getActivity(), "tianjiashebeichenggong_click_shanchumorenshebeimingcheng");
                mEtName.setText("");
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    /**
     * Replaces the text with the result of Utils.stringFilter when they differ. That setText runs
     * this method again, which stops once the filter leaves the text unchanged. The cursor is
     * moved to the end each time.
     */
    @OnTextChanged(R.id.et_name)
    void onNameChanged(CharSequence charSequence) {
        String firstName = charSequence.toString();
        String newName = Utils.stringFilter(firstName);
        if (!firstName.equals(newName)){
            mEtName.setText(newName);
        }
        mEtName.setSelection(mEtName.length());

    }

    @Override
    protected void onBackPressed() {
        finish();
    }

    private void finish() {

        // The trimmed name must not be empty; otherwise a toast asks for a name and nothing is
        // sent.
        String deviceName = mEtName.getText().toString().trim();
        if (Utils.isEmpty(deviceName)) {
            showToast("请输入设备名称");
            return;
        }

        MobclickAgent.onEvent(getActivity(), "tianjiashebeichenggong_click_wanchengicon");

        // Cameras go through addMonitor with only id, name and MAC; other types also send brand,
        // model and product model. Both calls pass "wifi" and the switch state.
        if (addType == DeviceAddFragment.ADD_CAMERA){
            mPresenter.addMonitor(deviceId, deviceName, staMac, "wifi", mSwitchButton.isOn());
        }else {
            mPresenter.addAccessControl(deviceId, deviceName, brandName, model, productModel, staMac, "wifi", mSwitchButton.isOn());

        }


    }

    /**
     * Swipe-back is disabled so the page can only be left through finish.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * 添加开始
     */
    @Override
    public void addStart() {
        showLoadingDialog();
    }

    /**
     * 添加成功
     */
    @Override
    public void addSuc() {
        cancelLoadingDialog();
        // The Wi-Fi info is stored under WIFI_INFO_KEY as Gson JSON only when it was passed in.
        if (mWifiDataInfo != null) {
            SPUtils.getInstance().put("WIFI_INFO_KEY", new Gson().toJson(mWifiDataInfo));

        }

        setFragmentResult(Activity.RESULT_OK, null);
        popBackStack();
    }

    /**
     * Only hides the loading dialog; no message is shown and the user stays on the page.
     */
    @Override
    public void addException() {
        cancelLoadingDialog();
    }

    /**
     * The server's error text is shown in a dialog; the code argument is not used.
     */
    @Override
    public void addFail(String code, String errorString) {
        cancelLoadingDialog();
        TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setData(getString(R.string.tip), errorString);
        tipDialog.show();
    }
}
