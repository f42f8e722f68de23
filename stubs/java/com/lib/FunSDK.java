package com.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for Xiongmai FunSDK (not served by a registry; a camera SDK and its devices are not rebuilt).
 * No camera is ever found here: every device call answers its receiver on the main thread with
 * the message of that call and arg1 = {@link #EE_DEV_NOT_ONLINE}, as for a device that does not
 * answer. The message numbers are the ones the app's receivers switch on.
 */
public class FunSDK {
    /** The error of a device that is not online. */
    public static final int EE_DEV_NOT_ONLINE = -11307;
    static final int MSG_START_UPGRADE = 5119;
    static final int MSG_STOP_UPGRADE = 5121;
    static final int MSG_CHECK_UPGRADE = 5125;
    static final int MSG_GET_CONFIG_JSON = 5128;
    static final int MSG_SET_CONFIG_JSON = 5129;
    static final int MSG_CMD_GENERAL = 5131;
    static final int MSG_DOWNLOAD_RECORD_IMAGE = 5535;

    private static final SparseArray<IFunSDKResult> USERS = new SparseArray<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int sNextId = 1;

    public static synchronized int RegUser(IFunSDKResult result) {
        int id = sNextId++;
        USERS.put(id, result);
        return id;
    }

    /** The receiver gets no more answers. */
    public static synchronized void UnRegUser(int id) {
        USERS.remove(id);
    }

    /** The handle id already stands for this receiver if it is one; else a new handle. */
    public static synchronized int GetId(int id, IFunSDKResult result) {
        if (id > 0 && USERS.get(id) == result) {
            return id;
        }
        return RegUser(result);
    }

    /** Seconds since 1970 (UTC) of {year, month (1-12), day, hour, minute, second}. */
    public static int ToTimeType(int[] time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    public static void DownloadRecordBImage(int user, String devSn, int chn, int utcTime, String path, int type, int seq) {
        answer(user, MSG_DOWNLOAD_RECORD_IMAGE, seq, path);
    }

    public static void DevGetConfigByJson(int user, String devSn, String cfgName, int bufLen, int chn, int timeout, int seq) {
        answer(user, MSG_GET_CONFIG_JSON, seq, cfgName);
    }

    public static void DevSetConfigByJson(int user, String devSn, String cfgName, String json, int chn, int timeout, int seq) {
        answer(user, MSG_SET_CONFIG_JSON, seq, cfgName);
    }

    public static void DevCmdGeneral(int user, String devSn, int cmdId, String cmdName, int bufLen, int timeout, byte[] data, int chn, int seq) {
        answer(user, MSG_CMD_GENERAL, seq, cmdName);
    }

    public static void DevCheckUpgrade(int user, String devSn, int seq) {
        answer(user, MSG_CHECK_UPGRADE, seq, devSn);
    }

    public static void DevStartUpgrade(int user, String devSn, int type, int seq) {
        answer(user, MSG_START_UPGRADE, seq, devSn);
    }

    public static void DevStopUpgrade(int user, String devSn, int seq) {
        answer(user, MSG_STOP_UPGRADE, seq, devSn);
    }

    public static void DevStartUpgradeByFile(int user, String devSn, String path, int seq) {
        answer(user, MSG_START_UPGRADE, seq, devSn);
    }

    private static void answer(int user, int what, int seq, String str) {
        final IFunSDKResult result;
        synchronized (FunSDK.class) {
            result = USERS.get(user);
        }
        if (result == null) {
            return;
        }
        MAIN.post(() -> {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = EE_DEV_NOT_ONLINE;
            MsgContent content = new MsgContent();
            content.seq = seq;
            content.str = str;
            result.OnFunSDKResult(msg, content);
            msg.recycle();
        });
    }
}
