/*
 * Keeps one device-status WebSocket for the app: init opens it and ties it to an activity's
 * destruction, the Listener sends the login handshake on open, onText parses each pushed message,
 * and onReply starts the ping timer once an error-free handshake reply carries a config.
 * mWebSocket marks the current socket, and every callback and the lifecycle observer compare their
 * own socket with it under the instance lock, so events from a replaced socket neither stop the
 * newer heartbeat nor clear the newer socket. Only the latest upgrade request is tracked.
 */
package com.teldalio.chaodewang.fangdong.module;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalio.chaodewang.fangdong.api.ApiClient;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LoginInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsAddressInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsHandInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsUpdateInfo;
import com.teldalio.chaodewang.fangdong.constant.KeyConstant;
import com.teldalio.chaodewang.fangdong.constant.RxBusCode;
import com.teldalio.chaodewang.fangdong.rxbus.RxBus;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;
import com.teldalio.chaodewang.fangdong.util.Utils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * ewelink 长连接：连到 getWsAddress 给的地址（wss://domain:port/api/ws，服务器地址设置同 ApiClient），
 * 连上后发 userOnline 握手，握手成功（WsHandInfo.error 为 0）后每 hbInterval 秒发 "ping"；
 * 推送的设备状态转成 RxBus 事件：
 * <ul>
 * <li>action "sysmsg"，params.online true/false → ONLINE/OFFLINE_DEVICE_SUC_CODE（deviceid）</li>
 * <li>action "update"，params.switch "on"/"off" → OPEN/CLOSE_DEVICE_SUC_CODE（deviceid）</li>
 * <li>action "update"，params.childLock "on"/"off" → OPEN/CLOSE_CHILD_SUC_CODE（deviceid）</li>
 * <li>action "update"，params.switches → CHANNEL_DEVICE_SWITCH_CODE（WsUpdateInfo）</li>
 * <li>action "update"，params.setclose → CURTAIN_DEVICE_SWITCH_CODE（WsUpdateInfo）</li>
 * <li>upgrade 请求的回复（同一 sequence）error 为 0 → UPDATE_DEVICE_SUC_CODE（deviceid）</li>
 * </ul>
 */
public class WebSocketManager {

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    private final Gson mGson = new Gson();
    /**
     * Pings are posted to the main looper, while OkHttp delivers listener callbacks on its own
     * threads, which is why shared fields are touched under the instance lock.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Null while disconnected; callbacks use identity against this reference to tell the current
     * connection from a replaced one.
     */
    private WebSocket mWebSocket;
    private Runnable mHeartbeat;
    /**
     * A later updateDevice overwrites both, so only the newest request's reply can post the
     * success event.
     */
    private String mUpgradeSequence;
    private String mUpgradeDeviceId;

    public static WebSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * 连接长连接（已有的连接先断开）；activity 销毁时断开
     */
    public synchronized void init(FragmentActivity activity, WsAddressInfo info) {
        // Closing first ensures a repeated init never leaves two sockets or two heartbeats
        // running.
        disConnect();
        if (info == null) {
            return;
        }
        // The domain is preferred and the IP is used only when the domain is empty; a port of 0 or
        // less falls back to 443.
        String host = Utils.isEmpty(info.getDomain()) ? info.getIp() : info.getDomain();
        // HttpUrl only accepts http or https, and OkHttp's newWebSocket performs the WebSocket
        // upgrade over such a URL, so https here yields a secure WebSocket connection.
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(host)
                .port(info.getPort() > 0 ? info.getPort() : 443).addPathSegments("api/ws").build();
        Request request = new Request.Builder().url(ApiClient.serverUrl(url)).build();
        // Captured in a final local so the observer below can check whether this socket is still
        // the current one.
        final WebSocket webSocket = mClient.newWebSocket(request, new Listener());
        mWebSocket = webSocket;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer removes itself so the destroyed activity's lifecycle no longer
                    // holds it.
                    source.getLifecycle().removeObserver(this);
                    synchronized (WebSocketManager.this) {
                        // A later init, possibly from another activity, may already have replaced
                        // this socket; the check keeps that newer connection open.
                        if (webSocket == mWebSocket) {
                            disConnect();
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求设备按 otaInfo 升级固件
     */
    public synchronized void updateDevice(String deviceId, DeviceDetailInfo.OtaInfoDtoBean otaInfo) {
        // With no open socket or no OTA data the request is dropped and no event is posted.
        if (mWebSocket == null || otaInfo == null) {
            return;
        }
        // The millisecond timestamp is the sequence that onReply compares the reply against.
        mUpgradeSequence = String.valueOf(System.currentTimeMillis());
        mUpgradeDeviceId = deviceId;
        JsonObject message = new JsonObject();
        message.addProperty("action", "upgrade");
        message.addProperty("deviceid", deviceId);
        message.addProperty("apikey", LoginInfo.getInstance().getApiKey());
        message.addProperty("userAgent", "app");
        message.addProperty("sequence", mUpgradeSequence);
        // otaInfo is serialised with Gson, so its field names become the keys inside params.
        message.add("params", mGson.toJsonTree(otaInfo));
        mWebSocket.send(message.toString());
    }

    /**
     * 断开长连接
     */
    public synchronized void disConnect() {
        stopHeartbeat();
        if (mWebSocket != null) {
            // Code 1000 is a normal closure; the reference is cleared at once, so later callbacks
            // for this socket fail the identity checks.
            mWebSocket.close(1000, "disConnect");
            mWebSocket = null;
        }
    }

    /**
     * The first ping goes out after one interval and each run reposts itself, so pings repeat
     * until stopHeartbeat removes the runnable; for example, hbInterval 90 gives a ping every
     * 90000 ms.
     */
    private synchronized void startHeartbeat(WebSocket webSocket, int interval) {
        stopHeartbeat();
        mHeartbeat = new Runnable() {
            @Override
            public void run() {
                webSocket.send("ping");
                mHandler.postDelayed(this, interval * 1000L);
            }
        };
        mHandler.postDelayed(mHeartbeat, interval * 1000L);
    }

    private synchronized void stopHeartbeat() {
        if (mHeartbeat != null) {
            mHandler.removeCallbacks(mHeartbeat);
            mHeartbeat = null;
        }
    }

    private void onText(WebSocket webSocket, String text) {
        // The plain-text pong answering the heartbeat is not JSON, so it is skipped before
        // parsing.
        if ("pong".equals(text)) {
            return;
        }
        // Malformed or non-object text throws here; onMessage catches the RuntimeException and
        // drops the message.
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        JsonElement action = json.get("action");
        if (action == null) {
            onReply(webSocket, json);
            return;
        }
        // A missing deviceid becomes an empty string and a missing or non-object params becomes an
        // empty object, so the has() checks below simply fail.
        String deviceId = json.has("deviceid") ? json.get("deviceid").getAsString() : "";
        JsonObject params = json.has("params") && json.get("params").isJsonObject()
                ? json.getAsJsonObject("params") : new JsonObject();
        if ("sysmsg".equals(action.getAsString()) && params.has("online")) {
            RxBus.getDefault().post(params.get("online").getAsBoolean()
                    ? RxBusCode.ONLINE_DEVICE_SUC_CODE : RxBusCode.OFFLINE_DEVICE_SUC_CODE, deviceId);
        } else if ("update".equals(action.getAsString())) {
            // These checks are independent: an update carrying both switch and childLock posts two
            // events, and any value other than "on" counts as off.
            if (params.has("switch")) {
                RxBus.getDefault().post("on".equals(params.get("switch").getAsString())
                        ? RxBusCode.OPEN_DEVICE_SUC_CODE : RxBusCode.CLOSE_DEVICE_SUC_CODE, deviceId);
            }
            if (params.has("childLock")) {
                RxBus.getDefault().post("on".equals(params.get("childLock").getAsString())
                        ? RxBusCode.OPEN_CHILD_SUC_CODE : RxBusCode.CLOSE_CHILD_SUC_CODE, deviceId);
            }
            if (params.has("switches")) {
                // Multi-channel and curtain updates carry the whole message parsed into
                // WsUpdateInfo instead of only the device id.
                RxBus.getDefault().post(RxBusCode.CHANNEL_DEVICE_SWITCH_CODE, mGson.fromJson(json, WsUpdateInfo.class));
            }
            if (params.has("setclose")) {
                RxBus.getDefault().post(RxBusCode.CURTAIN_DEVICE_SWITCH_CODE, mGson.fromJson(json, WsUpdateInfo.class));
            }
        }
    }

    /**
     * 没有 action 的消息是对本端请求的回复：握手的回复带 config，升级的回复带升级请求的 sequence
     */
    private void onReply(WebSocket webSocket, JsonObject json) {
        // A matching upgrade reply with a non-zero error posts nothing, and a reply matching
        // neither branch is ignored.
        WsHandInfo info = mGson.fromJson(json, WsHandInfo.class);
        if (info.getSequence() != null && info.getSequence().equals(mUpgradeSequence)) {
            if (info.getError() == 0) {
                RxBus.getDefault().post(RxBusCode.UPDATE_DEVICE_SUC_CODE, mUpgradeDeviceId);
            }
        } else if (info.getConfig() != null && info.getError() == 0) {
            // hbInterval is in seconds; startHeartbeat converts it to milliseconds.
            startHeartbeat(webSocket, info.getConfig().getHbInterval());
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
            // Sent on every open, so each new connection from init logs in again; ts is in seconds
            // while sequence is in milliseconds.
            LoginInfo loginInfo = LoginInfo.getInstance();
            JsonObject hand = new JsonObject();
            hand.addProperty("action", "userOnline");
            hand.addProperty("version", KeyConstant.EWELINK_VERSION);
            hand.addProperty("ts", System.currentTimeMillis() / 1000);
            hand.addProperty("at", loginInfo.getAt());
            hand.addProperty("userAgent", "app");
            hand.addProperty("apikey", loginInfo.getApiKey());
            hand.addProperty("appid", loginInfo.getAppId());
            hand.addProperty("nonce", ApiSecurityExample.getRandom());
            hand.addProperty("sequence", String.valueOf(System.currentTimeMillis()));
            // Sent on the socket passed to the callback rather than mWebSocket, so it reaches the
            // connection that just opened.
            webSocket.send(hand.toString());
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            try {
                onText(webSocket, text);
            } catch (RuntimeException e) {
                // 看不懂的消息丢掉
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // Answering the server's close with code 1000 completes the closing handshake.
            webSocket.close(1000, null);
            synchronized (WebSocketManager.this) {
                if (webSocket == mWebSocket) {
                    stopHeartbeat();
                    mWebSocket = null;
                }
            }
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            // The failed socket is only forgotten here; nothing reconnects, so a new init call is
            // needed.
            t.printStackTrace();
            synchronized (WebSocketManager.this) {
                if (webSocket == mWebSocket) {
                    stopHeartbeat();
                    mWebSocket = null;
                }
            }
        }
    }
}
