package stubs.server;

/**
 * Stand-in part of the replacement server: the Mine tab's calls: profile, the room-capacity plan and its orders, wallet and withdrawals, feedback, proxy (api.md §3.A rest, §3.L, §3.N); filled by issue [16].
 */
public class Plans {

    private final Backend backend;

    Plans(Backend backend) {
        this.backend = backend;
    }
}
