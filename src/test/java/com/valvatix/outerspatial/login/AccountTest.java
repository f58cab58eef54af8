/*
 * Account calls made straight through OuterSpatialAPI and sQueryHelper, with no screen. Each test
 * makes a Calls recorder and passes a listener from calls.of(...) to the call. It then awaits the
 * first of the named callbacks and checks which one came and what was stored. setUp starts
 * TestServer and resets the test user, so no token carries over between tests. The reset and
 * confirmation tests first run startApp, which makes a query and checks that a client-credentials
 * token was stored.
 */
package com.valvatix.outerspatial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.profile.EmailVerificationListener;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The account jobs through OuterSpatialAPI, OAuthHelper and SharedPreferencesManager against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context given to every call and to SharedPreferencesManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestUser.reset(context);
    }

    /** The app's first query: with no token yet, the interceptor fetches and stores a client-credentials token. */
    private void startApp() {
        Calls calls = new Calls();
        // The recorder stands in for GetChallengeListener, so await can see when the challenges
        // callback arrives.
        sQueryHelper.queryForChallenges(context, calls.of(GetChallengeListener.class));
        calls.await("onChallengesReceived");
        assertNotNull(SharedPreferencesManager.getClientCredentialsAccessToken(context));
    }

    @Test
    public void wrongPasswordIsReportedToTheListener() {
        Calls calls = new Calls();
        new OuterSpatialAPI(context).getPasswordGrantAccessToken(context, new OSLogin(TestUser.EMAIL, "wrong"), calls.of(OAuthHelper.OAuthListener.class));
        // All three outcomes are awaited, so a failed connection also ends the wait and the next
        // assertion shows which outcome came.
        calls.await("onPasswordGrantAccessTokenReceived", "onPasswordGrantAccessTokenFailed", "onNoConnection");

        // calls.names holds each callback in the order received: exactly one, the failure.
        assertEquals(List.of("onPasswordGrantAccessTokenFailed"), calls.names);
        // The failure's string argument carries the OAuth error code invalid_grant.
        assertTrue(calls.<String>arg("onPasswordGrantAccessTokenFailed").contains("invalid_grant"));
        // After a failed grant nothing is stored and the user is not logged in.
        assertNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertFalse(SharedPreferencesManager.isUserLoggedIn(context));
    }

    @Test
    public void passwordResetFailsForAnUnknownEmail() {
        startApp();
        Calls calls = new Calls();
        new OuterSpatialAPI(context).resetPassword(context, "nobody@example.com", calls.of(LoginListener.class));

        // await returns the name of the callback that arrived, so one comparison checks the
        // outcome.
        assertEquals("onPasswordResetFailed", calls.await("onPasswordResetSuccess", "onPasswordResetFailed"));
    }

    @Test
    public void confirmationEmailIsResent() {
        startApp();
        Calls calls = new Calls();
        new OuterSpatialAPI(context).sendEmailConfirmation(context, TestUser.EMAIL, calls.of(EmailVerificationListener.class));

        assertEquals("onVerificationEmailSent", calls.await("onVerificationEmailSent", "onVerificationEmailFailed"));
    }
}
