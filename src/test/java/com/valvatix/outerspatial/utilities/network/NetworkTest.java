/*
 * Runs the app's network layer against the StubServer that TestServer.start() returns, after
 * TestUser.reset clears the user. The tests cover reading a challenges query through custom scalar
 * adapters, refreshing an expired access token in the auth interceptor, and retrying a refresh
 * that failed on the network. They also cover keeping the stored refresh token when none comes
 * back, logging out when a refresh is refused, and reporting failure for a Retrofit 500 and for
 * post queries answered without data. Server switches such as expire, tokensDown and
 * keepRefreshTokens steer its answers down each path. Calls builds listener objects whose
 * callbacks are awaited by method name and whose arguments can be read back.
 */
package com.valvatix.outerspatial.utilities.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.social.SocialAPIListener;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's GraphQL client (operation documents, custom scalars, auth interceptor) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept in a field so each test can change how it treats tokens.
        server = TestServer.start();
        TestUser.reset(context);
    }

    @Test
    public void challengesQueryIsReadWithTheAppsScalarAdapters() {
        Calls calls = new Calls();
        // The listener comes from Calls, and await below blocks until its named callback runs.
        sQueryHelper.queryForChallenges(context, calls.of(GetChallengeListener.class));
        calls.await("onChallengesReceived");

        List<OSChallenge> challenges = calls.arg("onChallengesReceived");
        assertEquals(1, challenges.size());
        assertEquals("Summer Explorer", challenges.get(0).getName());
        // These asserts pass only if the scalar adapters turned the server's date-time and file
        // fields into LocalDateTime values and an uploaded-file object.
        assertEquals(LocalDateTime.of(2021, 6, 1, 0, 0), challenges.get(0).getStartDate());
        assertEquals(LocalDateTime.of(2030, 9, 1, 0, 0), challenges.get(0).getEndDate());
        assertEquals("badge.png", challenges.get(0).getBadgeImage().getUploadedFile());
    }

    @Test
    public void expiredTokenIsRefreshedByTheInterceptor() {
        TestUser.logIn(context);
        String token = SharedPreferencesManager.getPasswordGrantAccessToken(context);
        String refresh = SharedPreferencesManager.getPasswordGrantRefreshToken(context);
        // Expiring the current token makes the next request fail authorization, so reloading the
        // user goes through a refresh.
        server.expire(token);

        assertEquals(TestUser.EMAIL, TestUser.reloadUser(context).getUser().getEmail());
        assertNotNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        // Both stored tokens now differ from the old ones, so the refreshed pair was saved.
        assertNotEquals(token, SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNotEquals(refresh, SharedPreferencesManager.getPasswordGrantRefreshToken(context));
    }

    /** A refresh lost to a network error fails its request; the next rejected request, on the same client, refreshes. */
    @Test
    public void aRefreshLostToTheNetworkIsMadeAgainByTheNextRequest() throws Exception {
        TestUser.logIn(context);
        // Both requests use this one client, so the second shows the interceptor's state after the
        // failed refresh.
        OkHttpClient client = new OuterSpatialAPI(context).getOkHttpClient(context);
        server.expire(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        server.tokensDown(true);
        // communityName returns null when the request fails, here because the refresh could not
        // reach the token endpoint.
        assertNull(communityName(client));
        server.tokensDown(false);
        assertEquals("Front Range", communityName(client));
    }

    /** A refresh answered without a new refresh token keeps the stored one, so the next expiry refreshes too. */
    @Test
    public void aRefreshWithoutANewRefreshTokenKeepsTheStoredOne() {
        TestUser.logIn(context);
        String refresh = SharedPreferencesManager.getPasswordGrantRefreshToken(context);
        // From here the server answers refreshes without a new refresh token.
        server.keepRefreshTokens(true);
        server.expire(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNotNull(TestUser.reloadUser(context));
        assertEquals(refresh, SharedPreferencesManager.getPasswordGrantRefreshToken(context));
    }

    /** A server error status reaches the Retrofit caller's failure callback. */
    @Test
    @SuppressWarnings("unchecked")
    public void aServerErrorReachesTheFailureCallback() {
        // Every method called on this proxy takes its first argument as the Callback, answers it
        // with a 500 response and returns null.
        Call<Object> answeredWith500 = (Call<Object>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class},
                (call, method, args) -> {
                    ((Callback<Object>) args[0]).onResponse((Call<Object>) call, Response.error(500, ResponseBody.create("{}", MediaType.get("application/json"))));
                    return null;
                });
        Calls calls = new Calls();
        new RetrofitClient(context).call(answeredWith500, calls.of(RetrofitClient.OSAPICallbacks.class));
        // Whichever of the two named callbacks runs first is returned.
        assertEquals("onFailure", calls.await("onSuccess", "onFailure"));
    }

    /** Post queries answered with errors and no data (a rejected token that cannot be refreshed) report the failure. */
    @Test
    public void postsAnsweredWithoutDataReportTheFailure() {
        // The same setup runs once for each post query, so both queries must report the failure.
        for (int query = 0; query < 2; query++) {
            TestUser.logIn(context);
            server.expire(SharedPreferencesManager.getPasswordGrantAccessToken(context));
            // The refresh token is one the server refuses, and the client-credentials token is
            // cleared, so the requests are answered with errors and no data.
            SharedPreferencesManager.setPasswordGrantRefreshToken(context, "revoked");
            SharedPreferencesManager.setClientCredentialsAccessToken(context, null);
            Calls calls = new Calls();
            if (query == 0) {
                SocialQueryHelper.queryForFeaturePosts(context, calls.of(SocialAPIListener.class), 1, 4, null);
            } else {
                SocialQueryHelper.queryForOrganizationPosts(context, calls.of(SocialAPIListener.class), 1, null);
            }
            assertEquals("onCommunityPostsFailed", calls.await("onPostsReceived", "onCommunityPostsFailed"));
        }
    }

    @Test
    public void failedRefreshLogsTheUserOut() {
        TestUser.logIn(context);
        server.expire(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        SharedPreferencesManager.setPasswordGrantRefreshToken(context, "revoked");

        // reloadUser gives null once the refresh is refused, and the stored login is cleared.
        assertNull(TestUser.reloadUser(context));
        assertFalse(SharedPreferencesManager.isUserLoggedIn(context));
        assertNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
    }

    /** Community 7's name, asked through the client on a thread of its own and answered within 20 s; null when the request fails. */
    private static String communityName(OkHttpClient client) throws Exception {
        JsonObject body = new JsonObject();
        // The query is sent as raw JSON on the given OkHttp client, so only that client's
        // interceptors act on it.
        body.addProperty("query", "{ communities(where: {id: {_eq: 7}}) { name } }");
        // The server's base URL comes from a system property.
        Request request = new Request.Builder().url(System.getProperty("outerspatial.server") + "/v1/graphql")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        FutureTask<String> call = new FutureTask<>(() -> {
            try (okhttp3.Response response = client.newCall(request).execute()) {
                // A rejected request returns JSON without a "data" member, which maps to null; an
                // IOException also maps to null.
                JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
                return data == null ? null : data.getAsJsonArray("communities").get(0).getAsJsonObject().get("name").getAsString();
            } catch (IOException e) {
                return null;
            }
        });
        // The call runs off the test thread, and get waits at most 20 seconds, throwing
        // TimeoutException if it has not finished by then.
        new Thread(call).start();
        return call.get(20, TimeUnit.SECONDS);
    }
}
