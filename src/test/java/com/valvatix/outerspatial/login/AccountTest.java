package com.valvatix.outerspatial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.valvatix.outerspatial.Calls;
import com.valvatix.outerspatial.TestServer;
import com.valvatix.outerspatial.TestUser;
import com.valvatix.outerspatial.challenge.challenge_task.GetChallengeListener;
import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.helper_models.OSDeeplink;
import com.valvatix.outerspatial.profile.EmailVerificationListener;
import com.valvatix.outerspatial.profile.ProfileUpdateListener;
import com.valvatix.outerspatial.profile.TokenedUserListener;
import com.valvatix.outerspatial.utilities.deeplink.sDeepLinkHelper;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The account jobs through OuterSpatialAPI, OAuthHelper and SharedPreferencesManager against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestUser.reset(context);
    }

    /** Signs in as the login dialog does; returns the listener's calls. */
    public static Calls signIn(Context context, String email, String password) {
        Calls calls = new Calls();
        new OuterSpatialAPI(context).getPasswordGrantAccessToken(context, new OSLogin(email, password), calls.of(OAuthHelper.OAuthListener.class));
        calls.await("onPasswordGrantAccessTokenReceived", "onPasswordGrantAccessTokenFailed", "onNoConnection");
        return calls;
    }

    /** The signed-in user as the app fetches it through its ApolloClient, or null when that fails. */
    public static OSTokenedUser tokenedUser(Context context) {
        Calls calls = new Calls();
        sQueryHelper.getTokenedUser(context, calls.of(TokenedUserListener.class), null, false);
        return calls.await("onTokenedUserRetrieved", "onTokenedUserFailed").equals("onTokenedUserFailed") ? null : calls.arg("onTokenedUserRetrieved");
    }

    /** The app's first query: with no token yet, the interceptor fetches and stores a client-credentials token. */
    private void startApp() {
        Calls calls = new Calls();
        sQueryHelper.queryForChallenges(context, calls.of(GetChallengeListener.class));
        calls.await("onChallengesReceived");
        assertNotNull(SharedPreferencesManager.getClientCredentialsAccessToken(context));
    }

    @Test
    public void signInStoresTokensAndTheUserIsFetched() {
        Calls calls = signIn(context, "hiker@example.com", "trailpass");

        assertEquals("onPasswordGrantAccessTokenReceived", calls.names.get(0));
        assertEquals(calls.arg("onPasswordGrantAccessTokenReceived"), SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNotNull(SharedPreferencesManager.getPasswordGrantRefreshToken(context));
        assertTrue(SharedPreferencesManager.isUserLoggedIn(context));
        OSTokenedUser user = tokenedUser(context);
        assertEquals("hiker@example.com", user.getUser().getEmail());
        assertEquals("Pat Hiker", user.getUser().getProfile().getName());
        assertEquals("hiker@example.com", SharedPreferencesManager.getUserEmail(context));
        assertEquals(user, sUserManager.getInstance().getTokenedUser());
    }

    @Test
    public void wrongPasswordIsReportedToTheListener() {
        Calls calls = signIn(context, "hiker@example.com", "wrong");

        assertEquals(List.of("onPasswordGrantAccessTokenFailed"), calls.names);
        assertTrue(calls.<String>arg("onPasswordGrantAccessTokenFailed").contains("invalid_grant"));
        assertNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertFalse(SharedPreferencesManager.isUserLoggedIn(context));
    }

    @Test
    public void signUpCreatesTheAccountAndSignsIn() {
        startApp();
        Calls calls = new Calls();
        new OuterSpatialAPI(context).signUserUp(context, "new@example.com", "newpass1", calls.of(OAuthHelper.OAuthListener.class));

        assertEquals("onPasswordGrantAccessTokenReceived", calls.await("onPasswordGrantAccessTokenReceived", "onPasswordGrantAccessTokenFailed"));
        assertTrue(SharedPreferencesManager.getConfirmationUrl(context).contains("/v2/users/confirmation?confirmation_token="));
        assertEquals("new@example.com", tokenedUser(context).getUser().getEmail());
    }

    @Test
    public void passwordResetIsSentForAKnownEmailOnly() {
        startApp();
        Calls calls = new Calls();
        new OuterSpatialAPI(context).resetPassword(context, "hiker@example.com", calls.of(LoginListener.class));
        assertEquals("onPasswordResetSuccess", calls.await("onPasswordResetSuccess", "onPasswordResetFailed"));

        Calls unknown = new Calls();
        new OuterSpatialAPI(context).resetPassword(context, "nobody@example.com", unknown.of(LoginListener.class));
        assertEquals("onPasswordResetFailed", unknown.await("onPasswordResetSuccess", "onPasswordResetFailed"));
    }

    @Test
    public void changeEmailLetsTheUserSignInWithTheNewOne() {
        signIn(context, "hiker@example.com", "trailpass");
        Calls calls = new Calls();
        new OuterSpatialAPI(context).updateEmail(context, "pat@example.com", calls.of(ProfileUpdateListener.class));

        assertEquals("onUpdateEmailSuccess", calls.await("onUpdateEmailSuccess", "onUpdateEmailFailed"));
        assertEquals("pat@example.com", tokenedUser(context).getUser().getEmail());
        assertEquals("onPasswordGrantAccessTokenReceived", signIn(context, "pat@example.com", "trailpass").names.get(0));
    }

    @Test
    public void confirmationEmailIsResent() {
        startApp();
        Calls calls = new Calls();
        new OuterSpatialAPI(context).sendEmailConfirmation(context, "hiker@example.com", calls.of(EmailVerificationListener.class));

        assertEquals("onVerificationEmailSent", calls.await("onVerificationEmailSent", "onVerificationEmailFailed"));
    }

    @Test
    public void logoutClearsTheUserAndRevokesTheTokenOnTheServer() throws Exception {
        signIn(context, "hiker@example.com", "trailpass");
        String token = SharedPreferencesManager.getPasswordGrantAccessToken(context);
        assertNotNull(tokenedUser(context));

        SharedPreferencesManager.logout(context);

        assertFalse(SharedPreferencesManager.isUserLoggedIn(context));
        assertNull(SharedPreferencesManager.getPasswordGrantAccessToken(context));
        assertNull(sUserManager.getInstance().getTokenedUser());
        TestServer.await(() -> !accepted(token));
    }

    @Test
    public void deepLinkFromAnIntentIsSavedInTheHandlersForm() {
        Intent intent = new Intent().putExtra("community_id", "7").putExtra("entity_type", "Point Of Interest").putExtra("entity_id", "3");

        sDeepLinkHelper.setSavedDeeplinkFromIntent(context, intent.getExtras());

        assertTrue(sDeepLinkHelper.isSavedDeeplinkAvailable(context));
        OSDeeplink link = sDeepLinkHelper.getSavedDeeplinkFromSharedPreferences(context);
        assertEquals("7", link.getCommunityId());
        assertEquals("pointofinterest", link.getEntityType());
        assertEquals(3, Integer.parseInt(link.getEntityId()));
        sDeepLinkHelper.clearSavedDeeplinkFromSharedPreferences(context);
        assertFalse(sDeepLinkHelper.isSavedDeeplinkAvailable(context));
    }

    /** Whether the GraphQL server still takes the token. */
    private static boolean accepted(String token) {
        Request request = new Request.Builder().url(System.getProperty("outerspatial.server") + "/v1/graphql")
                .post(RequestBody.create("{\"query\":\"{ token_user { id } }\"}", MediaType.parse("application/json")))
                .addHeader("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return !response.body().string().contains("Authentication hook unauthorized");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
