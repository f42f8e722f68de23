package stubs.server;

/**
 * Stand-in part of the replacement server: houses, floors, rooms and their charge items (api.md §3.B, §3.C) and the map service's geocoder (§5); filled by issue [14].
 */
public class Houses {

    private final Backend backend;

    Houses(Backend backend) {
        this.backend = backend;
    }
}
