package com.lib.funsdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lib.FunSDK;
import com.lib.funsdk.support.config.BaseConfig;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FINDINFO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt).
 * It knows the FunDevices the app hands it, and no camera is ever found: each device request is
 * answered on the main thread with its failure callback and {@link FunSDK#EE_DEV_NOT_ONLINE}, as
 * for a camera that does not answer; a download reports nothing. Wi-Fi quick configuration finds a
 * camera only while the system property {@value #CAMERA_PROPERTY} holds "serial,MAC": after a short
 * delay, as a camera joining the Wi-Fi, it answers once with a FunDevice of that serial and MAC;
 * unset, it finds none.
 */
public class FunSupport {
    public static final String CAMERA_PROPERTY = "funsdk.camera";
    private static final FunSupport INSTANCE = new FunSupport();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<OnFunDeviceOptListener> mOptListeners = new CopyOnWriteArrayList<>();
    private final List<OnFunDeviceFileListener> mFileListeners = new CopyOnWriteArrayList<>();
    private final List<OnFunDeviceWiFiConfigListener> mWiFiConfigListeners = new CopyOnWriteArrayList<>();
    private final List<FunDevice> mDevices = new ArrayList<>();
    private Context mContext;
    private int mControlSpeed;
    private boolean mWiFiQuickConfig;
    private Runnable mCameraJoins;

    public static FunSupport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void term() {
        mOptListeners.clear();
        mFileListeners.clear();
        mWiFiConfigListeners.clear();
        synchronized (mDevices) {
            mDevices.clear();
        }
        stopWiFiQuickConfig();
    }

    public FunDevice findDeviceById(int id) {
        synchronized (mDevices) {
            for (FunDevice device : mDevices) {
                if (device.getId() == id) {
                    return device;
                }
            }
        }
        return null;
    }

    private void remember(FunDevice device) {
        synchronized (mDevices) {
            if (device != null && !mDevices.contains(device)) {
                mDevices.add(device);
            }
        }
    }

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener listener) {
        if (!mOptListeners.contains(listener)) {
            mOptListeners.add(listener);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener listener) {
        mOptListeners.remove(listener);
    }

    public void registerOnFunDeviceFileListener(OnFunDeviceFileListener listener) {
        if (!mFileListeners.contains(listener)) {
            mFileListeners.add(listener);
        }
    }

    public void removeOnFunDeviceFileListener(OnFunDeviceFileListener listener) {
        mFileListeners.remove(listener);
    }

    public void registerOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        if (!mWiFiConfigListeners.contains(listener)) {
            mWiFiConfigListeners.add(listener);
        }
    }

    public void removeOnFunDeviceWiFiConfigListener(OnFunDeviceWiFiConfigListener listener) {
        mWiFiConfigListeners.remove(listener);
    }

    private interface Answer {
        void to(OnFunDeviceOptListener listener);
    }

    private void answer(Answer answer) {
        mMain.post(() -> {
            for (OnFunDeviceOptListener listener : mOptListeners) {
                answer.to(listener);
            }
        });
    }

    public void requestDeviceLogin(FunDevice device) {
        remember(device);
        answer(listener -> listener.onDeviceLoginFailed(device, FunSDK.EE_DEV_NOT_ONLINE));
    }

    public void requestDeviceAdd(FunDevice device) {
        remember(device);
        answer(listener -> listener.onDeviceOptionFailed(device, "DeviceAdd", FunSDK.EE_DEV_NOT_ONLINE));
    }

    public void requestDeviceStatus(FunDevice device) {
        remember(device);
    }

    public void requestDeviceConfig(FunDevice device, String configName) {
        requestDeviceConfig(device, configName, -1);
    }

    public void requestDeviceConfig(FunDevice device, String configName, int channel) {
        if (device == null) {
            return;
        }
        answer(listener -> listener.onDeviceGetConfigFailed(device, FunSDK.EE_DEV_NOT_ONLINE));
    }

    /** True when the request went out (it then fails in onDeviceSetConfigFailed). */
    public boolean requestDeviceSetConfig(FunDevice device, BaseConfig config) {
        if (device == null || config == null) {
            return false;
        }
        answer(listener -> listener.onDeviceSetConfigFailed(device, config.getConfigName(), FunSDK.EE_DEV_NOT_ONLINE));
        return true;
    }

    public void requestDevicePTZControl(FunDevice device, int command, boolean stop, int channel) {
        if (device == null) {
            return;
        }
        answer(listener -> listener.onDeviceOptionFailed(device, "OPPTZControl", FunSDK.EE_DEV_NOT_ONLINE));
    }

    /** The files found on the camera's card would come in onDeviceFileListChanged(device, files). */
    public void requestDeviceFileList(FunDevice device, H264_DVR_FINDINFO info) {
        if (device == null) {
            return;
        }
        answer(listener -> listener.onDeviceFileListGetFailed(device));
    }

    public void requestDeviceDownloadByFile(FunDevice device, byte[] fileData, String path, int seq) {
        mMain.post(() -> {
            for (OnFunDeviceFileListener listener : mFileListeners) {
                listener.onDeviceFileDownStart(false, seq);
            }
        });
    }

    public void setControlSpeed(int speed) {
        mControlSpeed = speed;
    }

    /** Starts looking for a camera that joins the Wi-Fi; only the one that the setting names does. */
    public void startWiFiQuickConfig(String ssid, String data, String info, String gateway, int type, int isBroad, String mac, int timeout) {
        stopWiFiQuickConfig();
        mWiFiQuickConfig = true;
        String[] camera = System.getProperty(CAMERA_PROPERTY, "").split(",");
        if (camera.length != 2 || camera[0].trim().isEmpty()) {
            return;
        }
        FunDevice device = new FunDevice();
        device.devSn = camera[0].trim();
        device.devMac = camera[1].trim();
        mCameraJoins = () -> {
            mCameraJoins = null;
            for (OnFunDeviceWiFiConfigListener listener : mWiFiConfigListeners) {
                listener.onDeviceWiFiConfigSuccess(device);
            }
        };
        mMain.postDelayed(mCameraJoins, 3000);
    }

    public void stopWiFiQuickConfig() {
        mWiFiQuickConfig = false;
        if (mCameraJoins != null) {
            mMain.removeCallbacks(mCameraJoins);
            mCameraJoins = null;
        }
    }
}
