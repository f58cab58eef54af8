package com.valvatix.outerspatial.utilities.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.models.challenge.OSChallenge;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;
import com.valvatix.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

/** The app's GraphQL client (operation documents, custom scalars, auth interceptor) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestUser.reset(context);
    }

    @Test
    public void challengesQueryIsReadWithTheAppsScalarAdapters() {
        Calls calls = new Calls();
        sQueryHelper.queryForChallenges(context, calls.of(GetChallengeListener.class));
        calls.await("onChallengesReceived");

        List<OSChallenge> challenges = calls.arg("onChallengesReceived");
        assertEquals(1, challenges.size());
        assertEquals("Summer Explorer", challenges.get(0).getName());
        assertEquals(LocalDateTime.of(2021, 6, 1, 0, 0), challenges.get(0).getStartDate());
        assertEquals(LocalDateTime.of(2030, 9, 1, 0, 0), challenges.get(0).getEndDate());
        assertEquals("badge.png", challenges.get(0).getBadgeImage().getUploadedFile());
    }

    @Test
    public void expiredTokenIsRefreshedByTheInterceptor() {
        TestUser.logIn(context);
        String token = SharedPreferencesManager.getPasswordGrantAccessToken(context);
        String refresh = SharedPreferencesManager.getPasswordGrantRefreshToken(context);
        server.expire(token);

        assertEquals("hiker@example.com", TestUser.reloadUser(context).getUser().getEmail());
        assertNotNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNotEquals(token, SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNotEquals(refresh, SharedPreferencesManager.getPasswordGrantRefreshToken(context));
    }

    @Test
    public void failedRefreshLogsTheUserOut() {
        TestUser.logIn(context);
        server.expire(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        SharedPreferencesManager.setPasswordGrantRefreshToken(context, "revoked");

        assertNull(TestUser.reloadUser(context));
        assertFalse(SharedPreferencesManager.isUserLoggedIn(context));
        assertNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
    }
}
