/*
 * Collects the Wi-Fi name and password a device should receive, then passes them to
 * DeviceAdd2Fragment along with the access point's BSSID and the add type. On start it asks for
 * fine location. Every refresh runs check(), which tests permission, then location services, then
 * the Wi-Fi connection, and stops early with a dialog when a step fails. A successful refresh
 * fills the name from the current network and fills the password only when that name matches the
 * network saved under WIFI_INFO_KEY. An OK result from the next step is reported to this
 * fragment's caller before the fragment removes itself.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;
import com.teldalio.chaodewang.fangdong.App;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WifiDataInfo;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipDialog;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceAdd1Contract;
import com.teldalio.chaodewang.fangdong.module.home.device.presenter.DeviceAdd1Presenter;
import com.teldalio.chaodewang.fangdong.module.login.ui.HtmlTextFragment;
import com.teldalio.chaodewang.fangdong.util.NetUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import java.net.InetAddress;
import java.util.Objects;

/**
 * Also acts as the presenter's view: initView hands this fragment to the presenter, and the page
 * content comes back through getPageInfoSuc.
 */
public class DeviceAdd1Fragment extends BaseFragment implements DeviceAdd1Contract.View {
    @BindView(R.id.top_bar) QMUITopBarLayout mTopBar;
    @BindView(R.id.tv_wifi) TextView mTvWifi;
    @BindView(R.id.et_pwd) EditText mEtPwd;
    @BindView(R.id.iv_clear_pwd) ImageView mIvClearPwd;
    @BindView(R.id.iv_show_pwd) ImageView mIvShowPwd;
    @BindView(R.id.btn_next) QMUIRoundButton mBtnNext;

    /**
     * Set in initView from the application context; checkWifi reads connection info from it, so
     * initView must run before any refresh.
     */
    private WifiManager mWifiManager;
    /**
     * Each dialog is built the first time it is needed and then reused, so repeated refreshes
     * re-show the same instance instead of stacking new ones.
     */
    private TipDialog mWifiErrorDialog, mLocationErrorDialog, m5GWifiDialog;
    /**
     * Saved network parsed in initView; onWifiChanged treats null as no saved network.
     */
    private WifiDataInfo mWifiDataInfo;
    /**
     * Stays null until getPageInfoSuc runs; until then tv_setting_method only shows a toast.
     */
    private AgreementInfo mAgreementInfo;

    /**
     * The "addType" key must match the read in initView; DeviceAddApFragment passes
     * DeviceAddFragment.ADD_NORMAL_AP here.
     */
    public static DeviceAdd1Fragment newInstance(int addType) {
        Bundle bundle = new Bundle();
        bundle.putInt("addType", addType);
        DeviceAdd1Fragment fragment = new DeviceAdd1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 when no arguments are set, and is forwarded unchanged to DeviceAdd2Fragment.
     */
    private int addType;

    @Override
    public void initView() {
        // The page request starts first; its answer arrives later through getPageInfoSuc.
        new DeviceAdd1Presenter(this, this).getPageInfo();
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            addType = getArguments().getInt("addType");
        }
        // requireNonNull throws if the fragment is not attached to an activity.
        mWifiManager = (WifiManager) Objects.requireNonNull(getActivity()).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // On API 23 and higher, the first refresh comes from onRequestPermissionsResult once the
        // user answers; on older versions no request is made, and refreshes come only from the
        // broadcast observer below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        }

        // Any broadcast event reruns onWifiChanged, whatever it carries, so the form follows
        // network changes while this screen is open.
        App.getInstance().observeBroadcast(this, event -> onWifiChanged());

        // The password starts out visible, so the first tap on iv_show_pwd masks it (see
        // showHintPwd).
        mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Reads the JSON stored under WIFI_INFO_KEY, with an empty default; onWifiChanged compares
        // its SSID to the connected one.
        mWifiDataInfo = new Gson().fromJson(SPUtils.getInstance().getString("WIFI_INFO_KEY", ""), WifiDataInfo.class);
    }

    @OnClick({R.id.btn_next, R.id.iv_show_pwd, R.id.iv_clear_pwd, R.id.layout_wifi, R.id.tv_setting_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Repeated taps are dropped before anything is logged or opened.
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                String wifiName = mTvWifi.getText().toString().trim();
                String wifiPwd = mEtPwd.getText().toString();
                MobclickAgent.onEvent(getActivity(),"tianjiashebei_click_xiayibu");
                // Request code 888 is the one onFragmentResult waits for; mBssid holds whatever
                // the last successful refresh stored, or null if none has run.
                startFragmentForResult(DeviceAdd2Fragment.newInstance(wifiName, wifiPwd, mBssid, addType), 888);
                break;
            case R.id.iv_show_pwd:
                showHintPwd();
                break;
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.layout_wifi:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.tv_setting_method:
                // This analytics event is logged before the fast-click check, so rapid taps are
                // all counted even though only one opens the page.
                MobclickAgent.onEvent(getActivity(),"tianjiashebei_click_changjianluyouqishezhifangfa");
                if (ViewOnClickUtils.isFastClick(view)) {
                    return;
                }
                // The content comes from the presenter request started in initView.
                if (mAgreementInfo != null) {
                    startFragment(HtmlTextFragment.newInstance("常见路由器设置方法", mAgreementInfo.getContent()));
                } else {
                    showToast("获取内容失败，请稍后再试");
                }
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only code 888 from btn_next is handled. On OK, this fragment reports OK to its own
        // caller before calling popBackStackInclusive for its class, so a caller such as
        // DeviceAddApFragment can unwind the same way.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            setFragmentResult(Activity.RESULT_OK, null);
            getBaseFragmentActivity().popBackStackInclusive(DeviceAdd1Fragment.class);
        }
    }

    /**
     * Also fires when onWifiChanged sets the name programmatically, not only on user input.
     */
    @OnTextChanged(R.id.tv_wifi)
    void onWifiNameChanged() {
        changeBtnState();
    }

    @OnTextChanged(R.id.et_pwd)
    void onPwdChanged(CharSequence charSequence) {
        // The clear icon is shown only while the password is non-empty.
        if (!Utils.isEmpty(charSequence.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        changeBtnState();
    }

    /**
     * Called from both text listeners, so Next tracks the latest contents of both fields: name
     * "Home" with password "" disables it, and typing "a" enables it.
     */
    private void changeBtnState() {
        String wifiName = mTvWifi.getText().toString();
        String wifiPwd = mEtPwd.getText().toString();
        // This tests the untrimmed text, while btn_next sends a trimmed Wi-Fi name.
        mBtnNext.setEnabled(!(Utils.isEmpty(wifiName) || Utils.isEmpty(wifiPwd)));
    }

    private void showHintPwd() {
        // The cursor position is saved before swapping the transformation method and restored
        // afterwards.
        int index = mEtPwd.getSelectionStart();
        // Identity comparison works because getInstance returns a shared instance; the initial
        // HideReturns method falls to the else branch and becomes masked.
        if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEtPwd.setSelection(index);
    }

    /**
     * Must equal the code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    /**
     * Returns null when permission or location fails, so onWifiChanged leaves the form untouched;
     * a disconnected Wi-Fi still yields a result, with wifiConnected false. Each step builds a new
     * StateResult, which is why flags from earlier steps are copied forward by hand.
     */
    @Nullable
    private StateResult check() {
        StateResult result = checkPermission();
        if (!result.permissionGranted) {
            // No dialog here; the denial dialog comes from onRequestPermissionsResult.
            return null;
        }
        result = checkLocation();
        result.permissionGranted = true;
        if (result.locationRequirement) {
            // checkLocation has already shown the location dialog before returning this.
            return null;
        }
        result = checkWifi();
        result.permissionGranted = true;
        result.locationRequirement = false;
        return result;
    }

    /**
     * BSSID from the last successful refresh, passed to DeviceAdd2Fragment by btn_next.
     */
    private String mBssid;

    /**
     * The password is cleared first and refilled only when the SSID equals the saved one:
     * connected "Home" with saved "Home" restores the saved password, while connected "Office"
     * leaves it empty.
     */
    private void onWifiChanged() {
        StateResult result = check();
        if (result == null) {
            return;
        }
        // When Wi-Fi is disconnected, ssid is null, which a TextView shows as empty text, so
        // onWifiNameChanged then disables Next.
        mTvWifi.setText(result.ssid);
        mBssid = result.bssid;
        mEtPwd.setText("");
        if (mWifiDataInfo != null) {
            if (result.ssid != null && result.ssid.equals(mWifiDataInfo.getSsid())) {
                mEtPwd.setText(mWifiDataInfo.getPassword());
            }
        }
        if (!result.wifiConnected) {
            showWifiErrorDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first entry is checked because exactly one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onWifiChanged();
            } else {
                // On denial, the dialog's button closes this screen through popBackStack.
                TipDialog dialog = new TipDialog(getActivity());
                dialog.setData(getString(R.string.tip),
                        getString(R.string.esptouch1_location_permission_message),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeviceAdd1Fragment.this.popBackStack();
                            }
                        });
                dialog.show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Snapshot produced by one check step; check() merges the flags from the steps into the last
     * one.
     */
    protected static class StateResult {
        boolean permissionGranted = false;
        boolean locationRequirement = false;
        boolean wifiConnected = false;
        boolean is5G = false;
        public InetAddress address = null;
        String ssid = null;
        byte[] ssidBytes = null;
        String bssid = null;
    }

    private StateResult checkPermission() {
        StateResult result = new StateResult();
        result.permissionGranted = false;
        // The runtime check applies from API 23; older versions grant permissions at install time.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Objects.requireNonNull(getActivity()).checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                result.permissionGranted = true;
            }
        } else {
            result.permissionGranted = true;
        }
        return result;
    }

    private StateResult checkLocation() {
        StateResult result = new StateResult();
        result.locationRequirement = true;
        // Location services are required only on API 28 and higher; lower versions pass this step
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = Objects.requireNonNull(getActivity()).getSystemService(LocationManager.class);
            // A missing LocationManager counts as location disabled.
            boolean enabled = locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
            if (!enabled) {
                showLocationErrorDialog();
                return result;
            }
        }
        result.locationRequirement = false;
        return result;
    }

    @NonNull
    private StateResult checkWifi() {
        StateResult result = new StateResult();
        result.wifiConnected = false;
        WifiInfo info = mWifiManager.getConnectionInfo();
        // When not connected, the returned result keeps a null ssid and bssid and wifiConnected
        // false.
        if (!NetUtils.isWifiConnected(mWifiManager)) {
            showWifiErrorDialog();
            return result;
        }

        String ssidString = NetUtils.getSsidString(info);
        // A zero IP from WifiInfo is treated as unset, so the address is looked up from the
        // interfaces instead, IPv4 first and then IPv6.
        if (info.getIpAddress() != 0) {
            result.address = NetUtils.getAddress(info.getIpAddress());
        } else {
            result.address = NetUtils.getIPv4Address();
            if (result.address == null) {
                result.address = NetUtils.getIPv6Address();
            }
        }
        result.wifiConnected = true;
        // A 5 GHz network only triggers a warning; the result is still returned and filled in.
        result.is5G = NetUtils.is5G(info.getFrequency());
        if (result.is5G) {
            show5GWifiDialog();
        }
        result.ssid = ssidString;
        // Uses the raw SSID bytes when available, otherwise the decoded string's bytes in the
        // default charset.
        result.ssidBytes = NetUtils.getRawSsidBytesOrElse(info, ssidString.getBytes());
        result.bssid = info.getBSSID();
        return result;
    }

    private void showWifiErrorDialog() {
        if (mWifiErrorDialog == null) {
            mWifiErrorDialog = new TipDialog(getActivity());
            mWifiErrorDialog.setData(getString(R.string.tip),
                    getString(R.string.esptouch1_configure_wifi_change_message),
                    "去连接",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
        }
        mWifiErrorDialog.show();
    }

    private void showLocationErrorDialog() {
        if (mLocationErrorDialog == null) {
            mLocationErrorDialog = new TipDialog(getActivity());
            mLocationErrorDialog.setData(getString(R.string.tip),
                    getString(R.string.esptouch_message_location),
                    "去开启",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    });
        }
        mLocationErrorDialog.show();
    }

    /**
     * Unlike the other two dialogs, this one gets no action button or listener.
     */
    private void show5GWifiDialog() {
        if (m5GWifiDialog == null) {
            m5GWifiDialog = new TipDialog(getActivity());
            m5GWifiDialog.setData(getString(R.string.tip),
                    getString(R.string.esptouch_message_wifi_frequency));
        }
        m5GWifiDialog.show();
    }

    @Override
    public void getPageInfoSuc(AgreementInfo info) {
        mAgreementInfo = info;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add1;
    }
}
