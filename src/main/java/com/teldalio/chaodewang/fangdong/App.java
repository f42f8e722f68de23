/*
 * Application entry that, when the process starts, stores itself as a static instance, initializes
 * the analytics, swipe-back, utility, crash-reporting and FunSupport libraries, and registers a
 * receiver for Wi-Fi network-state changes and, on Android 9 and later, location-provider changes.
 * The receiver forwards each action string into one LiveData, and screens read it through
 * observeBroadcast, tied to their lifecycle. exit() shuts down the FunSupport session that
 * onCreate started.
 */
package com.teldalio.chaodewang.fangdong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.lib.funsdk.support.FunSupport;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {
    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static App mInstance;
    private MutableLiveData<String> mBroadcastData;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initUM();
        initQMUI();
        Utils.init(this);
        // Created before registerReceiver so the receiver never writes to a null LiveData.
        mBroadcastData = new MutableLiveData<>();
        // 注册广播接收者
        IntentFilter filter= new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Location-provider changes are only listened for on API 28 and up; older devices get
        // Wi-Fi events alone.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(mReceiver, filter);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        FunSupport.getInstance().init(this);
    }

    public static App getInstance() {
        return mInstance;
    }

    private void initUM() {
        UMConfigure.init(this, getString(R.string.umeng_key), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void initQMUI() {
        QMUISwipeBackActivityManager.init(this);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    // setValue needs the main thread, which is where a receiver registered without
                    // a Handler runs. LiveData keeps only the latest action, so an observer that
                    // becomes active later gets the most recent one at once.
                    mBroadcastData.setValue(action);
                    break;
            }
        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(mReceiver);
    }

    public void exit() {
        FunSupport.getInstance().term();
    }

    public void observeBroadcast(LifecycleOwner owner, Observer<String> observer) {
        mBroadcastData.observe(owner, observer);
    }
}
