package stubs.server;

/**
 * Stand-in part of the replacement server: eWeLink's cloud and the devices' own pages, a server that commands other machines and devices, not rebuilt: a plain stand-in that answers the device calls and the WebSocket (api.md §5); filled by issue [17].
 */
public class Ewelink {

    private final Backend backend;

    Ewelink(Backend backend) {
        this.backend = backend;
        // the dispatch answer: the WebSocket's address, which the app's setting sends here too
        backend.server.route("/dispatch/app", call -> new ReplacementServer.Raw(ReplacementServer.map(
                "error", 0, "reason", "ok", "IP", "127.0.0.1", "port", call.url.port(), "domain", "127.0.0.1")));
    }
}
