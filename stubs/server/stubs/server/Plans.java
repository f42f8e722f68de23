package stubs.server;

/**
 * Stand-in part of the replacement server: the Mine tab's calls: profile, the room-capacity plan and its orders, wallet and withdrawals, feedback, proxy (api.md §3.A rest, §3.L, §3.N); filled by issue [16].
 */
public class Plans {

    /** Rooms that a new account's free trial holds. */
    static final int TRIAL_ROOMS = 10;

    private final Backend backend;

    Plans(Backend backend) {
        this.backend = backend;
    }

    /** The rooms the account's plan holds (-1: no limit): the trial's until a plan is bought. */
    public int roomCapacity(Accounts.User user) {
        return TRIAL_ROOMS;
    }
}
