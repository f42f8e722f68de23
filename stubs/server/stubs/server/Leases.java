package stubs.server;

/**
 * Stand-in part of the replacement server: renters, leases, bills, move-outs, finance statistics and the Home dashboard (api.md §3.D, §3.F, §3.I); filled by issue [15].
 */
public class Leases {

    private final Backend backend;

    Leases(Backend backend) {
        this.backend = backend;
    }
}
