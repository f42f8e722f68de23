package stubs.server;

/**
 * Stand-in part of the replacement server: the landlord backend's camera endpoints (api.md §3.K); filled by issue [18].
 */
public class Cameras {

    private final Backend backend;

    Cameras(Backend backend) {
        this.backend = backend;
    }
}
