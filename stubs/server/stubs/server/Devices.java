package stubs.server;

/**
 * Stand-in part of the replacement server: the landlord backend's device endpoints: devices, channels, timers, shares, permissions, logs, service plans (api.md §3.K, §3.L); filled by issue [17].
 */
public class Devices {

    private final Backend backend;

    Devices(Backend backend) {
        this.backend = backend;
    }
}
