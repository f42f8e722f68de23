package stubs.server;

import static stubs.server.ReplacementServer.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Accounts.User;
import stubs.server.Devices.Device;
import stubs.server.ReplacementServer.Call;
import stubs.server.ReplacementServer.Refusal;

/**
 * Stand-in part of the replacement server: the landlord backend's camera endpoints (api.md §3.K).
 * A camera is a device of {@link Devices} with channelNums "998" (made by addMonitor there); this
 * part lists an account's cameras, binds one to a switch or door of the same account (an empty id
 * unbinds it), and keeps each camera's pan speed (2 slow, 4 normal, 6 fast) and speaker volume
 * (0-100), which the device detail reports. The picture, the card and the camera's own settings
 * go through the camera's SDK, which is not rebuilt.
 */
public class Cameras {

    static final int DEFAULT_SPEED = 4;
    static final int DEFAULT_VOLUME = 50;

    private final Backend backend;
    private final Map<Device, Integer> speeds = new HashMap<>();
    private final Map<Device, Integer> volumes = new HashMap<>();

    Cameras(Backend backend) {
        this.backend = backend;
        ReplacementServer server = backend.server;
        server.route("/accessControlDevice/getMonitorList", call -> {
            List<Object> list = new ArrayList<>();
            for (Device device : backend.devices.owned(user(call))) {
                if ("998".equals(device.channelNums)) {
                    list.add(map("deviceId", device.deviceId, "deviceName", device.name));
                }
            }
            return list;
        });
        server.route("/accessControlDevice/bindMonitor", call -> {
            User user = user(call);
            Device device = owned(user, call.required("deviceId"));
            if ("998".equals(device.channelNums)) {
                throw new Refusal("paramError", "摄像头不能绑定摄像头");
            }
            String monitorDeviceId = call.text("monitorDeviceId");
            if (monitorDeviceId == null || monitorDeviceId.isEmpty()) {
                device.monitorDeviceId = null;
                return new ReplacementServer.Ok(null, "解绑成功");
            }
            Device camera = owned(user, monitorDeviceId);
            if (!"998".equals(camera.channelNums)) {
                throw new Refusal("paramError", "请选择摄像头");
            }
            device.monitorDeviceId = camera.deviceId;
            return new ReplacementServer.Ok(null, "绑定成功");
        });
        server.route("/accessControlDevice/headShakingSetting", call -> {
            Device camera = camera(user(call), call.required("deviceId"));
            int speed = call.integer("nums");
            if (speed != 2 && speed != 4 && speed != 6) {
                throw new Refusal("paramError", "摇头速度为慢、正常或快");
            }
            speeds.put(camera, speed);
            return new ReplacementServer.Ok(null, "设置成功");
        });
        server.route("/accessControlDevice/speakerVolumeSetting", call -> {
            Device camera = camera(user(call), call.required("deviceId"));
            int volume = call.integer("nums");
            if (volume < 0 || volume > 100) {
                throw new Refusal("paramError", "音量为0-100");
            }
            volumes.put(camera, volume);
            return new ReplacementServer.Ok(null, "设置成功");
        });
    }

    /** The camera's pan speed: 2 slow, 4 normal, 6 fast. */
    public int speed(Device camera) {
        synchronized (backend.server) {
            return speeds.getOrDefault(camera, DEFAULT_SPEED);
        }
    }

    /** The camera's speaker volume, 0-100. */
    public int volume(Device camera) {
        synchronized (backend.server) {
            return volumes.getOrDefault(camera, DEFAULT_VOLUME);
        }
    }

    /** The serial of the camera bound to the device, or null. */
    public String bound(Device device) {
        synchronized (backend.server) {
            return device.monitorDeviceId;
        }
    }

    /** The camera fields of a device's detail: its speed and volume, and the camera bound to it. */
    Map<String, Object> detail(Device device) {
        Device camera = device.monitorDeviceId == null ? null : backend.devices.byDeviceId(device.monitorDeviceId);
        return map("headShakingSpeed", speed(device), "speakerVolume", volume(device),
                "monitorDeviceId", camera == null ? null : camera.deviceId,
                "monitorDeviceName", camera == null ? null : camera.name);
    }

    private User user(Call call) throws Refusal {
        return backend.accounts.user(call);
    }

    /** A device of the account's own; cameras are bound and set by their owner. */
    private Device owned(User user, String deviceId) throws Refusal {
        Device device = backend.devices.byDeviceId(deviceId);
        if (device == null || device.owner != user) {
            throw new Refusal("notFound", "设备不存在");
        }
        return device;
    }

    private Device camera(User user, String deviceId) throws Refusal {
        Device camera = owned(user, deviceId);
        if (!"998".equals(camera.channelNums)) {
            throw new Refusal("paramError", "该设备不是摄像头");
        }
        return camera;
    }
}
