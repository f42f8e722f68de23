package stubs.server;

import static stubs.server.ReplacementServer.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldalio.chaodewang.fangdong.util.AESUtils;
import com.teldalio.chaodewang.fangdong.util.ApiSecurityExample;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import stubs.server.Accounts.User;

/**
 * Stand-in part of the replacement server: eWeLink's cloud and the devices' own pages, a server
 * that commands other machines and devices, not rebuilt: a plain stand-in that answers the device
 * calls and the WebSocket (api.md §5). A device waiting to be added answers its own /device and
 * /ap pages (wherever the app addresses it: the app's server setting sends them here); the cloud
 * registers it (v2/device/add) to the account whose access token the call carries; the WebSocket
 * (/api/ws) takes the app's handshake, answers pings and firmware upgrades, and carries the state
 * changes that the landlord backend reports ({@link #report}).
 */
public class Ewelink {

    /** A device as eWeLink knows it. */
    public static class Thing {
        public final String deviceId;
        final String apikey;
        final String channelNums;
        final String brandName = "易微联";
        final String model;
        final String productModel;
        final String staMac;
        String version = "3.5.0";
        /** The newest firmware for the device, when one was released. */
        String firmware;
        User owner;
        /** The Wi-Fi the device was given on its /ap page. */
        public String ssid;

        Thing(String deviceId, String channelNums) {
            this.deviceId = deviceId;
            this.apikey = AESUtils.generateString(16).toLowerCase();
            this.channelNums = channelNums;
            this.model = "PSF-" + channelNums + "CH";
            this.productModel = map("1", "单路开关", "4", "四路开关", "0", "卷闸门控制器", "11", "窗帘电机")
                    .getOrDefault(channelNums, "开关").toString();
            this.staMac = String.format("D0:27:00:%02X:%02X:%02X", deviceId.hashCode() & 0xff,
                    deviceId.hashCode() >> 8 & 0xff, deviceId.hashCode() >> 16 & 0xff);
        }
    }

    /** An app connected to the WebSocket, known after its handshake by the account's apikey. */
    private static class Socket {
        final WebSocket webSocket;
        String apikey;

        Socket(WebSocket webSocket) {
            this.webSocket = webSocket;
        }
    }

    private final Backend backend;
    private final Map<String, Thing> things = new LinkedHashMap<>();
    private final List<Socket> sockets = new ArrayList<>();
    private Thing pairing;
    private int nextId = 0x1000;

    Ewelink(Backend backend) {
        this.backend = backend;
        // the dispatch answer: the WebSocket's address, which the app's setting sends here too
        backend.server.route("/dispatch/app", call -> new ReplacementServer.Raw(ReplacementServer.map(
                "error", 0, "reason", "ok", "IP", "127.0.0.1", "port", call.url.port(), "domain", "127.0.0.1")));
        // the device's own page: its id and key, while it waits to be added
        backend.server.route("/device", call -> {
            if (pairing == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new ReplacementServer.Raw(map("deviceid", pairing.deviceId, "apikey", pairing.apikey));
        });
        // the device's own page: the Wi-Fi and server it is to join
        backend.server.route("/ap", call -> {
            if (pairing == null) {
                return new MockResponse().setResponseCode(404);
            }
            if (call.text("ssid") == null || call.text("serverName") == null) {
                return new ReplacementServer.Raw(map("error", 400, "msg", "参数错误", "data", null));
            }
            pairing.ssid = call.text("ssid");
            return new ReplacementServer.Raw(map("error", 0, "msg", "ok", "data", null));
        });
        backend.server.route("/v2/device/add", call -> {
            String auth = call.request.getHeader("Authorization");
            Thing thing = things.get(call.text("deviceid"));
            User caller = auth == null ? null : backend.accounts.byAt(auth.replaceFirst("^Bearer ", ""));
            if (caller == null) {
                return new ReplacementServer.Raw(map("error", 401, "msg", "access token invalid", "data", null));
            }
            if (thing == null || !ApiSecurityExample.getSHA256((thing.deviceId + thing.apikey).toLowerCase())
                    .equals(call.text("digest"))) {
                return new ReplacementServer.Raw(map("error", 400, "msg", "device not found", "data", null));
            }
            if (thing.owner != null && thing.owner != caller) {
                return new ReplacementServer.Raw(map("error", 403, "msg", "device belongs to another account", "data", null));
            }
            thing.owner = caller;
            return new ReplacementServer.Raw(map("error", 0, "msg", "ok", "data", map("itemData", map(
                    "brandName", thing.brandName, "productModel", thing.productModel,
                    "extra", map("model", thing.model, "staMac", thing.staMac)))));
        });
        backend.server.route("/api/ws", call -> new MockResponse().withWebSocketUpgrade(new Listener()));
    }

    // ---- calls of people outside the app (tests) ----

    /** A new device switched on and waiting to be added (channelNums as {@link Devices#install}). */
    public Thing powerOn(String channelNums) {
        synchronized (backend.server) {
            pairing = make(channelNums);
            return pairing;
        }
    }

    /** The device waiting to be added, or null. */
    public Thing pairing() {
        synchronized (backend.server) {
            return pairing;
        }
    }

    /** Someone presses the device's own button: its first channel turns over, and it reports so. */
    public void press(String deviceId) {
        synchronized (backend.server) {
            backend.devices.turnedOver(deviceId);
        }
    }

    /** The device's maker releases a newer firmware. */
    public void release(String deviceId, String version) {
        synchronized (backend.server) {
            things.get(deviceId).firmware = version;
        }
    }

    /** The firmware the device runs. */
    public String version(String deviceId) {
        synchronized (backend.server) {
            return things.get(deviceId).version;
        }
    }

    /** The device as eWeLink knows it, or null. */
    public Thing thing(String deviceId) {
        synchronized (backend.server) {
            return things.get(deviceId);
        }
    }

    // ---- for the landlord backend ----

    Thing make(String channelNums) {
        Thing thing = new Thing(String.format("1000%06x", nextId++), channelNums);
        things.put(thing.deviceId, thing);
        return thing;
    }

    /** The device is reset to its factory state: it no longer belongs to an account. */
    void reset(String deviceId) {
        Thing thing = things.get(deviceId);
        if (thing != null) {
            thing.owner = null;
        }
    }

    /** A device's new state, pushed to the apps of the accounts that see it. */
    void report(List<User> viewers, String deviceId, Map<String, Object> params) {
        String message = backend.server.gson.toJson(map("action", "update", "deviceid", deviceId,
                "userAgent", "device", "params", params));
        for (Socket socket : sockets) {
            for (User user : viewers) {
                if (user.apikey.equals(socket.apikey)) {
                    socket.webSocket.send(message);
                }
            }
        }
    }

    private void onMessage(Socket socket, String text) {
        if ("ping".equals(text)) {
            socket.webSocket.send("pong");
            return;
        }
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        String action = json.has("action") ? json.get("action").getAsString() : "";
        String sequence = json.has("sequence") ? json.get("sequence").getAsString() : "";
        if ("userOnline".equals(action)) {
            User user = backend.accounts.byAt(json.get("at").getAsString());
            if (user == null || !user.apikey.equals(json.get("apikey").getAsString())) {
                socket.webSocket.send(backend.server.gson.toJson(map("error", 406, "sequence", sequence)));
                return;
            }
            socket.apikey = user.apikey;
            socket.webSocket.send(backend.server.gson.toJson(map("error", 0, "apikey", user.apikey,
                    "config", map("hb", 1, "hbInterval", 90), "sequence", sequence)));
        } else if ("upgrade".equals(action)) {
            Thing thing = things.get(json.get("deviceid").getAsString());
            JsonObject params = json.getAsJsonObject("params");
            if (socket.apikey == null || thing == null || thing.owner == null || !thing.owner.apikey.equals(socket.apikey)
                    || params == null || !params.has("version") || !params.get("version").getAsString().equals(thing.firmware)) {
                socket.webSocket.send(backend.server.gson.toJson(map("error", 400, "sequence", sequence)));
                return;
            }
            thing.version = thing.firmware;
            socket.webSocket.send(backend.server.gson.toJson(map("error", 0, "deviceid", thing.deviceId, "sequence", sequence)));
        }
    }

    private class Listener extends WebSocketListener {
        private Socket socket;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (backend.server) {
                socket = new Socket(webSocket);
                sockets.add(socket);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (backend.server) {
                Ewelink.this.onMessage(socket, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (backend.server) {
                sockets.remove(socket);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (backend.server) {
                sockets.remove(socket);
            }
        }
    }
}
