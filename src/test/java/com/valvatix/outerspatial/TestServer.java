package com.valvatix.outerspatial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvatix.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in for tests: started in-process on this machine with the given data, fresh for each call, on the
 * same port for the whole run (the app reads its server address once), and the app pointed at it.
 */
public final class TestServer {

    public static final String EXAMPLE_DATA = "stubs/server/example-data.json";

    private static StubServer server;
    private static int port;

    public static StubServer start() throws IOException {
        return start(EXAMPLE_DATA);
    }

    public static StubServer start(String dataFile) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(new File(dataFile), port);
        port = server.port();
        System.setProperty("outerspatial.server", "http://127.0.0.1:" + port);
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads), at most 20 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
