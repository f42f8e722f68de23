package stubs.server;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Stand-in: the replacement backend as a whole, the object a test or the start command holds. It
 * starts the {@link ReplacementServer} and Qiniu's cloud ({@link Qiniu}) on 127.0.0.1, points the
 * app at them, and gives the calls of the people outside the app (the SMS the landlord reads, a
 * release of the app, ...).
 */
public class Backend {

    public final ReplacementServer server = new ReplacementServer();
    public final Accounts accounts;
    public final Misc misc;
    public final Houses houses;
    public final Leases leases;
    public final Listings listings;
    public final Plans plans;
    public final Devices devices;
    public final Ewelink ewelink;
    public final Cameras cameras;
    public final Qiniu qiniu;

    private Backend() throws GeneralSecurityException {
        accounts = new Accounts(server);
        misc = new Misc(server);
        houses = new Houses(this);
        leases = new Leases(this);
        listings = new Listings(this);
        plans = new Plans(this);
        devices = new Devices(this);
        ewelink = new Ewelink(this);
        cameras = new Cameras(this);
        qiniu = new Qiniu(this);
    }

    /** A new backend with empty state, running and set as the app's server address. */
    public static Backend start() throws IOException, GeneralSecurityException {
        Backend backend = new Backend();
        backend.server.start();
        backend.qiniu.start();
        return backend;
    }

    public void stop() throws IOException {
        qiniu.stop();
        server.stop();
    }
}
