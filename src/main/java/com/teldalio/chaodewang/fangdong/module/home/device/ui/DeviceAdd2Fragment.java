/*
 * Drives the second step of adding a device: it reads the Wi-Fi SSID, password, BSSID and add mode
 * from its arguments, provisions the device, registers it with the cloud API, and then replaces
 * itself with a success or error fragment. In ADD_NORMAL mode an EsptouchTask broadcast finds the
 * device, device() reads its id and key from the device's own HTTP endpoint, addDevice() registers
 * it, and ap() pushes the home Wi-Fi settings to it. In ADD_NORMAL_AP mode the phone polls for the
 * device's hotspot, joins it and reads the device. It then pushes the Wi-Fi settings first,
 * rejoins the home network and registers last. ADD_CAMERA hands the work to FunSupport quick
 * config and waits for the listener callback. The isError and isSuc flags, together with
 * mDeviceInfo, record the outcome so that onResume can repeat the navigation, and the three step
 * icons are lit as each stage completes.
 */
package com.teldalio.chaodewang.fangdong.module.home.device.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.OnFunDeviceWiFiConfigListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.utils.MyUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.teldalio.chaodewang.fangdong.R;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.ApiService;
import com.teldalio.chaodewang.fangdong.api.interceptor.HeaderInterceptor;
import com.teldalio.chaodewang.fangdong.api.interceptor.Level;
import com.teldalio.chaodewang.fangdong.api.interceptor.LoggingInterceptor;
import com.teldalio.chaodewang.fangdong.api.observer.BaseObserverWeLink;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceAddInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WifiDataInfo;
import com.teldalio.chaodewang.fangdong.api.util.RetryWithDelay;
import com.teldalio.chaodewang.fangdong.base.BaseFragment;
import com.teldalio.chaodewang.fangdong.dialog.TipSureDialog;
import com.teldalio.chaodewang.fangdong.module.main.MainActivity;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.NetUtils;
import com.teldalio.chaodewang.fangdong.util.Utils;
import com.teldalio.chaodewang.fangdong.util.ViewOnClickUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as both the screen and a FunSupport Wi-Fi config listener. In camera mode it registers
 * itself so that quick-config results arrive in onDeviceWiFiConfigSuccess, and it unregisters in
 * onDestroy.
 */
public class DeviceAdd2Fragment extends BaseFragment implements OnFunDeviceWiFiConfigListener {
    @BindView(R.id.top_bar)
    QMUITopBarLayout mTopBar;

    /**
     * Spinning indicator: rotate_anim is started when provisioning begins, and only cancelEspTouch
     * clears it.
     */
    @BindView(R.id.iv_anim)
    ImageView mIvAnim;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    /**
     * These are three icon and label pairs for the search, register and Wi-Fi-push stages. Each
     * stage swaps the idle image for the lit one and sets the label text, and
     * onDeviceWiFiConfigSuccess compares the label text to see whether a stage is already shown.
     */
    @BindView(R.id.iv_search_device)
    ImageView mIvSearch;
    @BindView(R.id.tv_search_device)
    TextView mTvSearch;
    @BindView(R.id.iv_add_device)
    ImageView mIvAdd;
    @BindView(R.id.tv_add_device)
    TextView mTvAdd;
    @BindView(R.id.iv_ap_device)
    ImageView mIvAp;
    @BindView(R.id.tv_ap_device)
    TextView mTvAp;

    /**
     * Set only in ADD_NORMAL_AP and ADD_CAMERA modes, and only when an activity is attached.
     * startQuickCamera treats null as failure, and scanWifiList stops polling while it is null.
     */
    private WifiManager mWifiManager;

    /**
     * Home network credentials from the arguments. ap() pushes them to the device, addDeviceDelay
     * uses them to rejoin the home network, and they are handed to the success fragment as
     * WifiDataInfo.
     */
    private String ssid;
    private String password;
    private String bssid;
    /**
     * Selects one of the three flows in initView and also chooses the branch taken in device(),
     * addDevice() and ap(). A value matching none of the three constants starts nothing.
     */
    private int addType;

    /**
     * Created lazily by close(). Every exit path dismisses it before navigating, so the
     * confirmation dialog is not left showing over the next page.
     */
    private TipSureDialog mCloseDialog;

    /**
     * The running EspTouch task, set back to null in onPostExecute. A new broadcast cancels the
     * previous one first, and onDestroy cancels one that is still running.
     */
    private EspTouchAsyncTask4 mTask;

    /**
     * Set once a matching hotspot is found and never cleared. scanWifiList reschedules itself only
     * while this is false.
     */
    private boolean isScan;
    /**
     * isError and isSuc record the final outcome so onResume can redo the navigation to the error
     * or success page whenever the fragment resumes.
     */
    private boolean isError;
    private boolean isSuc;

    /**
     * Details handed to DeviceAddSucFragment. In the Wi-Fi modes they are filled from the cloud
     * registration response; in camera mode they come from the FunDevice.
     */
    private DeviceDetailInfo mDeviceInfo;

    /**
     * Packs the four values under the same keys initView reads back. A fragment built without
     * these arguments keeps null credentials and an addType of 0.
     */
    static DeviceAdd2Fragment newInstance(String ssid, String password, String bssid, int addType) {
        Bundle bundle = new Bundle();

        bundle.putString("ssid", ssid);
        bundle.putString("password", password);
        bundle.putString("bssid", bssid);
        bundle.putInt("addType", addType);

        DeviceAdd2Fragment instance = new DeviceAdd2Fragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public int getContextViewId() {
        return R.layout.fragment_device_add2;
    }

    /**
     * Reads the arguments, then starts the flow for addType. ADD_NORMAL begins the EspTouch
     * broadcast at once, while the other two modes start the spinner, get the WifiManager and wait
     * for runtime permissions before doing any network work.
     */
    @Override
    public void initView() {
        mTopBar.setTitle(R.string.add_device).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeated taps so one tap opens the confirmation only once.
                if (ViewOnClickUtils.isFastClick(v)) {
                    return;
                }
                close();
            }
        });

        if (getArguments() != null) {
            ssid = getArguments().getString("ssid");
            password = getArguments().getString("password");
            bssid = getArguments().getString("bssid");
            addType = getArguments().getInt("addType");
        }

        if (addType == DeviceAddFragment.ADD_NORMAL) {
            // Asks for exactly one result; the string "1" is parsed back to the integer 1 in
            // doInBackground.
            executeEspTouch(ssid, password, bssid, "1");
        } else if (addType == DeviceAddFragment.ADD_NORMAL_AP) {
            // Without an activity the spinner and WifiManager are skipped, but the permission
            // request still runs, and scanning then stops at the null WifiManager.
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);

                // Taken from the application context, which outlives the activity hosting this
                // fragment.
                mWifiManager = (WifiManager) getActivity().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
            requestBasicPermission();
        } else if (addType == DeviceAddFragment.ADD_CAMERA) {
            if (getActivity() != null) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);

                mWifiManager = (WifiManager) getActivity().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
            }
            requestCameraPermission();

            // Registered right after the permission request is issued. Only onDestroy removes the
            // listener, and only in this mode.
            FunSupport.getInstance().registerOnFunDeviceWiFiConfigListener(this);
        }
    }

    /**
     * Asks for storage, location, Wi-Fi, network, camera and microphone permissions. RxPermissions
     * emits one combined result, and quick config starts only when all of them were granted;
     * otherwise a toast is shown and the spinner keeps running.
     */
    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.CHANGE_NETWORK_STATE
                , Manifest.permission.CHANGE_WIFI_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (!granted) {
                    showToast("未全部授权，部分功能可能无法正常运行～");
                } else {
                    startQuickCamera(ssid, password);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Collects the phone's current DHCP lease and MAC, formats them into one space-separated
     * descriptor, and starts FunSupport Wi-Fi quick config; the outcome arrives later in
     * onDeviceWiFiConfigSuccess. The two delayed posts light the search and register icons on
     * fixed 5 s and 10 s timers, whatever the real progress is. They are scheduled even when an
     * earlier branch has already navigated to the error page.
     */
    private void startQuickCamera(String ssid, String password) {
        try {
            if (mWifiManager != null) {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();

                String strNetmask;
                // When DHCP reports a netmask of 0, the descriptor uses the fixed /24 mask string
                // instead of formatting 0.
                if (dhcpInfo.netmask == 0) {
                    strNetmask = "255.255.255.0";
                } else {
                    strNetmask = MyUtils.formatIpAddress(dhcpInfo.netmask);
                }

                String strMac = wifiInfo.getMacAddress();

                // Built as key:value pairs in the order gateway, ip, submask, dns1, dns2, mac,
                // with a single space between them and a trailing space after the MAC.
                String strDhcp = "gateway:" + MyUtils.formatIpAddress(dhcpInfo.gateway) +
                        " ip:" + MyUtils.formatIpAddress(dhcpInfo.ipAddress) +
                        " submask:" + strNetmask +
                        " dns1:" + MyUtils.formatIpAddress(dhcpInfo.dns1) +
                        " dns2:" + MyUtils.formatIpAddress(dhcpInfo.dns2) +
                        " mac:" + strMac + " ";

                //快速配置要求的密码格式
                FunSupport.getInstance().startWiFiQuickConfig(ssid, "S:" + ssid + "P:" + password + "T:1", strDhcp, MyUtils.formatIpAddress(dhcpInfo.gateway), 1, 0, strMac, -1);
            } else {
                // Without a WifiManager quick config cannot run, so the flow goes straight to the
                // error page.
                if (mCloseDialog != null) {
                    mCloseDialog.dismiss();
                }
                startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
            }
        } catch (Exception e) {
            // Any exception thrown while reading the network info or starting quick config leads
            // to the same error page as a missing WifiManager.
            e.printStackTrace();
            if (mCloseDialog != null) {
                mCloseDialog.dismiss();
            }
            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
        }

        // new Handler() binds to the calling thread's looper. getActivity is checked again when
        // the post fires because the fragment may have been detached by then.
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mIvSearch.setImageResource(R.mipmap.icon_search_device);
                    mTvSearch.setText(getActivity().getApplicationContext().getResources().getString(R.string.search_device));
                });
            }
        }, 5000);

        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mIvAdd.setImageResource(R.mipmap.icon_add_device);
                    mTvAdd.setText(getActivity().getApplicationContext().getResources().getString(R.string.register_device));
                });
            }
        }, 10000);
    }

    /**
     * Uses the same pattern as the camera flow but asks only for location, Wi-Fi and network
     * permissions; scanning starts only when all are granted.
     */
    private void requestBasicPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.CHANGE_NETWORK_STATE
                , Manifest.permission.CHANGE_WIFI_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (!granted) {
                    showToast("未全部授权，部分功能可能无法正常运行～");
                } else {
                    scanWifiList();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Polls for the device's hotspot. Every 5 s it triggers a scan, reads the scan results and
     * connects to the first SSID with the expected prefix; otherwise it schedules itself again.
     * startScan is asynchronous and getScanResults is read straight after it, so each pass sees
     * the results of an earlier scan.
     */
    private void scanWifiList() {
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (mWifiManager != null) {
                        mWifiManager.startScan();
                        List<ScanResult> results = mWifiManager.getScanResults();
                        // Empty SSIDs are skipped before the prefix check.
                        if (results != null && results.size() > 0) {
                            for (ScanResult result : results) {
                                if (!result.SSID.isEmpty() && result.SSID.startsWith("ITEAD-")) {
                                    connectWifi(result.SSID, ssid);
                                    isScan = true;
                                    return;
                                }
                            }
                        }

                        if (!isScan) {
                            //递归，5秒扫描一次是否有ITEAD-热点
                            scanWifiList();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * Joins the device hotspot on a worker thread, using a fixed hotspot password and passing the
     * home SSID along to NetUtils. On success the search stage is lit, and device() queries the
     * device at a fixed hotspot address, keeping the hotspot SSID for later. On failure
     * scanWifiList is called again.
     */
    private void connectWifi(String wifiApSSID, String wifiSSID) {
        String wifiApPWD = "12345678";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getActivity is called here on the worker thread. The callback checks it again
                // before touching views and switches to the UI thread.
                NetUtils.connectWifiApByNameAndPwd(getActivity(), wifiApSSID, wifiApPWD, wifiSSID, isConnected -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            if (isConnected) {
                                mIvSearch.setImageResource(R.mipmap.icon_search_device);
                                mTvSearch.setText(getActivity().getApplicationContext().getResources().getString(R.string.search_device));
                                device("10.10.7.1", wifiApSSID);
                            } else {
                                //递归，5秒扫描一次是否有ITEAD-热点
                                scanWifiList();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 点击返回按钮或者物理返回按钮
     */
    @Override
    protected void onBackPressed() {
        // The system back key goes through the same confirmation as the top-bar back button.
        close();
    }

    /**
     * Builds the confirmation dialog once and reuses it. Only its confirm button pops the back
     * stack; the fragment's onDestroy then stops quick config or the EspTouch task.
     */
    private void close() {
        if (mCloseDialog == null) {
            mCloseDialog = new TipSureDialog(getActivity());
            mCloseDialog.setData(getString(R.string.tip), "您确定放弃连接设备吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewOnClickUtils.isFastClick(v)) {
                        return;
                    }
                    popBackStack();
                }
            });
        }
        mCloseDialog.show();
    }

    /**
     * Converts the arguments to byte arrays in the order EspTouchAsyncTask4.doInBackground unpacks
     * them: SSID, BSSID, transformed password, device count, broadcast flag. Each password byte is
     * shifted before sending: even positions get +7 and odd positions +2, masked to one byte. For
     * example, "ab" (0x61 0x62) becomes 0x68 0x64, and a byte 0xFE at index 0 wraps as -2+7=5,
     * giving 0x05.
     */
    private void executeEspTouch(String apSsid, String password, String bssid, String deviceCount) {
        // getBytes uses the platform default charset, so non-ASCII SSIDs and passwords are encoded
        // with it.
        byte[] ssid = apSsid.getBytes();
        byte[] pwd = password.getBytes();
        int[] all = new int[pwd.length];
        for (int i = 0; i < pwd.length; i++) {
            if (i % 2 == 0) {
                all[i] = pwd[i] + 7;
            } else {
                all[i] = pwd[i] + 2;
            }
            pwd[i] = (byte) (all[i] & 0xFF);
        }
        // The BSSID text from the previous step is parsed into raw bytes by the EspTouch utility.
        byte[] bssidBytes = TouchNetUtil.parseBssid2bytes(bssid);
        byte[] deviceCountData = deviceCount.getBytes();
        // With a zero flag, doInBackground calls setPackageBroadcast(false).
        byte[] broadcast = {(byte) 0};

        // Only one broadcast runs at a time: the earlier one is interrupted and the step icons are
        // reset.
        if (mTask != null) {
            mTask.cancelEspTouch();
        }

        // The activity is cast to MainActivity, and the task keeps only a weak reference to it.
        mTask = new EspTouchAsyncTask4((MainActivity) getActivity());
        mTask.execute(ssid, bssidBytes, pwd, deviceCountData, broadcast);
    }

    /**
     * Runs the EspTouch broadcast off the UI thread and then routes the outcome on the UI thread.
     * Every device found goes to device(), while a null, cancelled or unsuccessful result goes to
     * the error page. As an inner class it reads and writes the fragment's views and mTask
     * directly.
     */
    private class EspTouchAsyncTask4 extends AsyncTask<byte[], Integer, List<IEsptouchResult>> {
        private WeakReference<MainActivity> mActivity;

        /**
         * Held while mEspTouchTask is built from the parameters in doInBackground.
         */
        private final Object mLock = new Object();

        /**
         * Null until doInBackground creates it; cancelEspTouch interrupts it if it exists.
         */
        private IEsptouchTask mEspTouchTask;

        EspTouchAsyncTask4(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Cancels the AsyncTask, stops the spinner, interrupts the broadcast if it has started,
         * and returns all three step icons to their idle images with empty labels.
         */
        void cancelEspTouch() {
            cancel(true);
            mIvAnim.clearAnimation();
            if (mEspTouchTask != null) {
                mEspTouchTask.interrupt();
            }

            mIvSearch.setImageResource(R.mipmap.icon_search_device_normal);
            mTvSearch.setText("");

            mIvAdd.setImageResource(R.mipmap.icon_add_device_normal);
            mTvAdd.setText("");

            mIvAp.setImageResource(R.mipmap.icon_ap_device_normal);
            mTvAp.setText("");
        }

        /**
         * Runs on the UI thread before the broadcast; the spinner starts only if the activity is
         * still referenced.
         */
        @Override
        protected void onPreExecute() {
            MainActivity activity = mActivity.get();
            if (activity != null) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_anim);
                mIvAnim.startAnimation(animation);
            }
        }

        /**
         * Unpacks the five byte arrays in the order executeEspTouch passed them and blocks until
         * the broadcast returns. The device count is parsed from its text: "1" gives 1, and an
         * empty array gives -1 for executeForResults.
         */
        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            MainActivity activity = mActivity.get();

            int taskResultCount;
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                byte[] broadcastData = params[4];
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEspTouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
                // Packet broadcast is enabled only when the flag byte is exactly 1.
                mEspTouchTask.setPackageBroadcast(broadcastData[0] == 1);
            }
            // Called outside the lock; it blocks this background thread until the broadcast
            // finishes or is interrupted.
            return mEspTouchTask.executeForResults(taskResultCount);
        }

        /**
         * Clears mTask first, so that a later onDestroy does not cancel a task that has already
         * finished. Only the first result is checked for cancellation and success; once it passes,
         * every result is queried with device().
         */
        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            MainActivity activity = mActivity.get();
            mTask = null;
            // A null result list, a cancelled first result and an unsuccessful first result all
            // set isError and replace this fragment with the error page.
            if (result == null) {
                isError = true;
                if (mCloseDialog != null) {
                    mCloseDialog.dismiss();
                }
                startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                return;
            }

            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled
            if (firstResult.isCancelled()) {
                isError = true;
                if (mCloseDialog != null) {
                    mCloseDialog.dismiss();
                }
                startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                return;
            }
            if (!firstResult.isSuc()) {
                isError = true;
                if (mCloseDialog != null) {
                    mCloseDialog.dismiss();
                }
                startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                return;
            }
            // Each device found starts its own device() call and therefore its own registration
            // chain.
            for (IEsptouchResult touchResult : result) {
                if (activity != null) {
                    mIvSearch.setImageResource(R.mipmap.icon_search_device);
                    mTvSearch.setText(activity.getApplicationContext().getResources().getString(R.string.search_device));
                }

                // The address reported by the broadcast is the device's address on the home
                // network, and device() uses it as the host.
                device(touchResult.getInetAddress().getHostAddress(), "");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }
    }

    /**
     * Fetches the device's id and API key from its local /device endpoint through RetryWithDelay,
     * then continues by mode. ADD_NORMAL registers with the cloud first, while ADD_NORMAL_AP
     * pushes Wi-Fi settings first. The subscription is disposed automatically at ON_DESTROY, so
     * callbacks stop once the fragment is destroyed.
     */
    private void device(String ip, String deviceApSsid) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Rewrites the host of every request on this client to the device address;
                    // scheme, path and port come from the request URL.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request newRequest = request.newBuilder().url(request.url().newBuilder()
                                .host(ip)
                                .build())
                                .build();

                        return chain.proceed(newRequest.newBuilder()
                                .build());
                    }
                })
                .addInterceptor(ApiClient.SERVER_INTERCEPTOR)
                //打印请求log
                .addInterceptor(new LoggingInterceptor.Builder()
                        //是否开启日志打印
                        .loggable(false)
                        //打印的等级
                        .setLevel(Level.BASIC)
                        //打印类型
                        .log(4)
                        .build())
                .build();
        // Retrofit requires a base URL, but this call passes an absolute URL and the interceptor
        // replaces its host, so the base URL's host is not contacted.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://cn-apia.coolkit.cn/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        apiService.device("http://" + ip + "/device")
                .retryWhen(new RetryWithDelay(5, 5 * 1000))
                .subscribeOn(Schedulers.io())                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中执行
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Observer<DeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfo deviceInfo) {
                        // The name built here from a fixed prefix and Utils.generateString(6) is
                        // carried through the rest of the chain into DeviceDetailInfo.
                        if (addType == DeviceAddFragment.ADD_NORMAL) {
                            addDevice(ip, deviceInfo.getDeviceid(), deviceInfo.getApikey(), "我的设备" + Utils.generateString(6));
                        } else if (addType == DeviceAddFragment.ADD_NORMAL_AP) {
                            // deviceApSsid fills ap()'s brandName slot and later becomes the
                            // fourth argument to NetUtils in addDeviceDelay; model, productModel
                            // and staMac are empty in this mode.
                            ap(ip, ssid, password, deviceInfo.getDeviceid(), "我的设备" + Utils.generateString(6), deviceApSsid, "", "", "", deviceInfo.getApikey());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ADD_NORMAL and ADD_NORMAL_AP both move to the error page on failure.
                        if (addType == DeviceAddFragment.ADD_NORMAL || addType == DeviceAddFragment.ADD_NORMAL_AP) {
                            isError = true;
                            if (mCloseDialog != null) {
                                mCloseDialog.dismiss();
                            }
                            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers the device with the cloud API. The body holds the id, the name and a SHA-256
     * digest of the lowercased id+apikey, and HeaderInterceptor adds the logged-in user's bearer
     * token and the value from ApiSecurityExample.getRandom(). On success ADD_NORMAL continues to
     * ap(), while ADD_NORMAL_AP, which has already pushed its Wi-Fi settings, ends on the success
     * page. A JSONException while building the body is only logged, and the screen stays in
     * progress.
     */
    private void addDevice(String ip, String deviceId, String apikey, String deviceName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("name", deviceName);
            // Example: id "AB1" with key "K" is hashed as "ab1k"; lowercasing applies to the whole
            // concatenation, not just the id.
            jsonObject.put("digest", ApiSecurityExample.getSHA256((deviceId + apikey).toLowerCase()));

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            // A new header interceptor is created on each call, so the access token is read from
            // LoginInfo at the moment of the request.
            Interceptor headerInterceptor = new HeaderInterceptor("Bearer " + LoginInfo.getInstance().getAt(), ApiSecurityExample.getRandom());

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    //添加请求头
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(ApiClient.SERVER_INTERCEPTOR)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    //打印请求log
                    .addInterceptor(new LoggingInterceptor.Builder()
                            //是否开启日志打印
                            .loggable(false)
                            //打印的等级
                            .setLevel(Level.BASIC)
                            //打印类型
                            .log(4)
                            .build())
                    .build();

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://cn-apia.coolkit.cn/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            ApiService apiService = retrofit.create(ApiService.class);
            apiService.addDevice(body)
                    .retryWhen(new RetryWithDelay(10, 10 * 1000))
                    .subscribeOn(Schedulers.io())                //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中执行
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new BaseObserverWeLink<DeviceAddInfo>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(DeviceAddInfo deviceAddInfo) {
                            // If the fragment was detached while the request ran, the result is
                            // dropped without touching any views.
                            if (getActivity() == null) {
                                return;
                            }

                            if (deviceAddInfo != null) {
                                String brandName = "";
                                String productModel = "";
                                String model = "";
                                String staMac = "";

                                // brandName, productModel, model and staMac stay empty strings
                                // when itemData or its extra part is missing.
                                if (deviceAddInfo.getItemData() != null) {
                                    brandName = deviceAddInfo.getItemData().getBrandName();
                                    productModel = deviceAddInfo.getItemData().getProductModel();
                                    if (deviceAddInfo.getItemData().getExtra() != null) {
                                        model = deviceAddInfo.getItemData().getExtra().getModel();
                                        staMac = deviceAddInfo.getItemData().getExtra().getStaMac();
                                    }
                                }

                                if (addType == DeviceAddFragment.ADD_NORMAL) {
                                    mIvAdd.setImageResource(R.mipmap.icon_add_device);
                                    mTvAdd.setText(getString(R.string.register_device));

                                    ap(ip, ssid, password, deviceId, deviceName, brandName, model, productModel, staMac, apikey);
                                } else if (addType == DeviceAddFragment.ADD_NORMAL_AP) {
                                    mIvAp.setImageResource(R.mipmap.icon_ap_device);
                                    mTvAp.setText(getString(R.string.ap_device));

                                    mDeviceInfo = new DeviceDetailInfo();
                                    mDeviceInfo.setDeviceId(deviceId);
                                    mDeviceInfo.setDeviceName(deviceName);
                                    mDeviceInfo.setBrandName(brandName);
                                    mDeviceInfo.setModel(model);
                                    mDeviceInfo.setProductModel(productModel);
                                    mDeviceInfo.setStaMac(staMac);
                                    isSuc = true;
                                    if (mCloseDialog != null) {
                                        mCloseDialog.dismiss();
                                    }
                                    // The home credentials are passed to the success page together
                                    // with the device details.
                                    WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
                                    startFragmentAndDestroyCurrent(DeviceAddSucFragment.newInstance(mDeviceInfo, wifiDataInfo, addType));
                                }
                            } else {
                                isError = true;
                                if (mCloseDialog != null) {
                                    mCloseDialog.dismiss();
                                }
                                startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                            }
                        }

                        @Override
                        public void onFail(int statusCode, String message) {
                            isError = true;
                            if (mCloseDialog != null) {
                                mCloseDialog.dismiss();
                            }
                            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                        }

                        @Override
                        public void onException(String message) {
                            isError = true;
                            if (mCloseDialog != null) {
                                mCloseDialog.dismiss();
                            }
                            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                        }

                        @Override
                        public void onApSuccess() {
                            isError = true;
                            if (mCloseDialog != null) {
                                mCloseDialog.dismiss();
                            }
                            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the home Wi-Fi credentials, a fixed server host name and port 443 to the device's
     * local HTTP service; the base URL is built from the device address. Only onApSuccess acts on
     * the outcome, since onSuccess does nothing. ADD_NORMAL then ends on the success page, while
     * ADD_NORMAL_AP goes on to rejoin home Wi-Fi and register.
     */
    private void ap(String ip, String ssid, String password, String deviceId, String deviceName, String brandName, String model, String productModel, String staMac, String apikey) {
        // JSONObject.quote escapes quotes and backslashes, so an SSID of my"net is written as
        // "my\"net" and the hand-built JSON stays valid.
        RequestBody body = RequestBody.create("{\"ssid\":" + JSONObject.quote(ssid) + ",\"password\":" + JSONObject.quote(password) + ",\"serverName\":\"cn-dispd.coolkit.cn\",\"port\":443}", MediaType.parse("application/json; charset=utf-8"));

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    // Same host rewrite as in device(); here the base URL already points at the
                    // device, so the host stays the same.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request newRequest = request.newBuilder().url(request.url().newBuilder()
                                .host(ip)
                                .build())
                                .build();

                        return chain.proceed(newRequest.newBuilder()
                                .build());
                    }
                })
                .addInterceptor(ApiClient.SERVER_INTERCEPTOR)
                //打印请求log
                .addInterceptor(new LoggingInterceptor.Builder()
                        //是否开启日志打印
                        .loggable(false)
                        //打印的等级
                        .setLevel(Level.BASIC)
                        //打印类型
                        .log(4)
                        .build())
                .build();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + ip + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        apiService.ap(body)
                .retryWhen(new RetryWithDelay(5, 5 * 1000))
                .subscribeOn(Schedulers.io())                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中执行
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new BaseObserverWeLink<EmptyData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EmptyData o) {

                    }

                    @Override
                    public void onApSuccess() {
                        // If the fragment was detached while the request ran, the callback returns
                        // without touching views.
                        if (getActivity() == null) {
                            return;
                        }

                        if (addType == DeviceAddFragment.ADD_NORMAL) {
                            mIvAp.setImageResource(R.mipmap.icon_ap_device);
                            mTvAp.setText(getString(R.string.ap_device));

                            mDeviceInfo = new DeviceDetailInfo();
                            mDeviceInfo.setDeviceId(deviceId);
                            mDeviceInfo.setDeviceName(deviceName);
                            mDeviceInfo.setBrandName(brandName);
                            mDeviceInfo.setModel(model);
                            mDeviceInfo.setProductModel(productModel);
                            mDeviceInfo.setStaMac(staMac);
                            isSuc = true;
                            if (mCloseDialog != null) {
                                mCloseDialog.dismiss();
                            }
                            WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
                            startFragmentAndDestroyCurrent(DeviceAddSucFragment.newInstance(mDeviceInfo, wifiDataInfo, addType));
                        } else if (addType == DeviceAddFragment.ADD_NORMAL_AP) {
                            mIvAdd.setImageResource(R.mipmap.icon_add_device);
                            mTvAdd.setText(getString(R.string.register_device));

                            // ip, id, key and name carry over to the registration step; in this
                            // mode brandName holds the hotspot SSID passed in from device().
                            addDeviceDelay(ip, deviceId, apikey, deviceName, brandName);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String message) {
                        isError = true;
                        if (mCloseDialog != null) {
                            mCloseDialog.dismiss();
                        }
                        startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                    }

                    @Override
                    public void onException(String message) {
                        isError = true;
                        if (mCloseDialog != null) {
                            mCloseDialog.dismiss();
                        }
                        startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Reconnects the phone to the home network with the stored credentials, then waits 5 s before
     * calling addDevice on the UI thread. If the reconnect fails, no further action is taken here.
     */
    private void addDeviceDelay(String ip, String deviceId, String apikey, String deviceName, String brandName) {
        NetUtils.connectWifiApByNameAndPwd(getActivity(), ssid, password, brandName, isConnected -> {
            if (isConnected) {
                // new Handler() binds to the looper of the thread that runs this callback;
                // runOnUiThread then puts addDevice on the UI thread.
                new Handler().postDelayed(() -> {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> addDevice(ip, deviceId, apikey, deviceName));
                    }
                }, 5000);
            }
        });
    }

    /**
     * Quick-config success callback in camera mode. It requests the device status from FunSupport
     * and lights any stage the 5 s and 10 s timers have not lit yet. It then builds the device
     * details from the FunDevice serial and MAC and opens the success page. Labels are compared by
     * their text, so a stage that is already marked is not set again.
     */
    @Override
    public void onDeviceWiFiConfigSuccess(FunDevice devInfo) {
        FunSupport.getInstance().requestDeviceStatus(devInfo);

        if (getActivity() != null) {
            if (!mTvSearch.getText().toString().trim().equals(getString(R.string.search_device))) {
                mIvSearch.setImageResource(R.mipmap.icon_search_device);
                mTvSearch.setText(getString(R.string.search_device));
            }

            if (!mTvAdd.getText().toString().trim().equals(getString(R.string.register_device))) {
                mIvAdd.setImageResource(R.mipmap.icon_add_device);
                mTvAdd.setText(getString(R.string.register_device));
            }

            mIvAp.setImageResource(R.mipmap.icon_ap_device);
            mTvAp.setText(getString(R.string.ap_device));
        }

        // Brand, model and product model stay unset in this mode; only id, name and MAC are
        // filled.
        mDeviceInfo = new DeviceDetailInfo();
        mDeviceInfo.setDeviceId(devInfo.getDevSn());
        mDeviceInfo.setDeviceName("我的设备" + Utils.generateString(6));
        mDeviceInfo.setStaMac(devInfo.getDevMac());
        isSuc = true;
        if (mCloseDialog != null) {
            mCloseDialog.dismiss();
        }
        WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
        startFragmentAndDestroyCurrent(DeviceAddSucFragment.newInstance(mDeviceInfo, wifiDataInfo, addType));
    }

    /**
     * Also runs on the first resume, when both flags are false and mDeviceInfo is null, so nothing
     * happens then. Success is checked before error, and each path dismisses the dialog before
     * navigating.
     */
    @Override
    public void onResume() {
        super.onResume();

        //回到前台时根据已有结果跳转页面
        if (mDeviceInfo != null && isSuc) {
            if (mCloseDialog != null) {
                mCloseDialog.dismiss();
            }
            WifiDataInfo wifiDataInfo = new WifiDataInfo(ssid, password);
            startFragmentAndDestroyCurrent(DeviceAddSucFragment.newInstance(mDeviceInfo, wifiDataInfo, addType));
        }

        if (isError) {
            if (mCloseDialog != null) {
                mCloseDialog.dismiss();
            }
            startFragmentAndDestroyCurrent(DeviceAddErrorFragment.newInstance());
        }
    }

    /**
     * In camera mode it stops quick config and removes the listener, so FunSupport no longer calls
     * into this fragment. An EspTouch task that is still running is cancelled, which also resets
     * the step views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (addType == DeviceAddFragment.ADD_CAMERA) {
            FunSupport.getInstance().stopWiFiQuickConfig();
            FunSupport.getInstance().removeOnFunDeviceWiFiConfigListener(this);
        }
        if (mTask != null) {
            mTask.cancelEspTouch();
        }
    }

    /**
     * 是否可以滑动返回
     */
    @Override
    protected boolean canDragBack() {
        // Returning false turns off swipe-back for this screen; the back button and back key shown
        // here both go through close().
        return false;
    }

}
