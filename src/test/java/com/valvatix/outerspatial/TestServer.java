package com.valvatix.outerspatial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    /** The stand-in on the example data with one of its texts replaced, as a test needs the server's data changed. */
    public static StubServer startWith(String text, String replacement) throws IOException {
        String example = Files.readString(Path.of(EXAMPLE_DATA));
        assertTrue("the example data holds " + text, example.contains(text));
        // Beside the stand-in's images, as its data file's folder holds them.
        Path data = Files.createTempDirectory("data").resolve("example-data.json");
        Files.createSymbolicLink(data.resolveSibling("images"), Path.of(EXAMPLE_DATA).toAbsolutePath().resolveSibling("images"));
        Files.writeString(data, example.replace(text, replacement));
        return start(data.toString());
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

    /**
     * Runs the main looper and its clock (delayed reveals, scrolling, animations) until the condition holds, for 1000
     * rounds of 50 ms and 20 s at least. The condition is asked once a round, so it may take what it finds.
     */
    public static void awaitAdvancing(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        boolean met = false;
        for (int round = 0; !met && (round < 1000 || System.currentTimeMillis() < end); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = condition.getAsBoolean();
            if (!met) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        assertTrue("condition not met in time", met);
    }

    /** A GraphQL request as the signed-in user, made past the app (as another device would); its data. */
    public static JsonObject graphql(Context context, String query) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("query", query);
        Request request = new Request.Builder()
                .url(System.getProperty("outerspatial.server") + "/v1/graphql")
                .header("Authorization", "Bearer " + SharedPreferencesManager.getPasswordGrantAccessToken(context))
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
