package stubs.server;

/**
 * Stand-in part of the replacement server: listings, viewing appointments, notices, repairs and meters (api.md §3.E, §3.G, §3.H, §3.J); filled by issue [16].
 */
public class Listings {

    private final Backend backend;

    Listings(Backend backend) {
        this.backend = backend;
    }
}
