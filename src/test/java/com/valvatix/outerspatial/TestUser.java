package com.valvatix.outerspatial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.social.detail.SocialPostCallbacks;
import com.valvatix.outerspatial.utilities.network.OAuthHelper;
import com.valvatix.outerspatial.utilities.network.OuterSpatialAPI;
import com.valvatix.outerspatial.utilities.network.SocialQueryHelper;
import com.valvatix.outerspatial.utilities.network.sQueryHelper;
import com.valvatix.outerspatial.utilities.sUserManager;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The example user (hiker@example.com, community 7) for tests, through the app's own calls: a
 * fresh start signed out or in, posts as the server now holds them, and a photo picked from the
 * gallery.
 */
public final class TestUser {

    public static final String EMAIL = "hiker@example.com";
    public static final String PASSWORD = "trailpass";

    /** Signed out in community 7, with nothing held from an earlier test. */
    public static void reset(Context context) {
        sUserManager.getInstance().setTokenedUser(null);
        SharedPreferencesManager.setCommunityId(context, 7);
    }

    /** Signs the example user in and loads the tokened user, as a completed login does. */
    public static void logIn(Context context) {
        new OuterSpatialAPI(context).getPasswordGrantAccessToken(context, new OSLogin(EMAIL, PASSWORD), new Calls().of(OAuthHelper.OAuthListener.class));
        TestServer.await(() -> SharedPreferencesManager.getPasswordGrantAccessToken(context) != null);
        sQueryHelper.getTokenedUser(context, null, null, false);
        TestServer.await(() -> sUserManager.getInstance().getTokenedUser() != null);
    }

    /** A fresh server stand-in and the app reset; the app's context. */
    public static Context signedOut() throws IOException {
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        reset(app);
        return app;
    }

    /** As signedOut, with the example user logged in. */
    public static Context signedIn() throws IOException {
        Context app = signedOut();
        logIn(app);
        return app;
    }

    /** The post as the server holds it now; null once it is gone. */
    public static OSSocialPostDetails post(Context context, int postId) {
        Calls calls = new Calls();
        SocialQueryHelper.queryForPost(context, postId, calls.of(SocialPostCallbacks.class));
        return calls.await("onPostReceived", "onPostCallFailed").equals("onPostReceived") ? calls.arg("onPostReceived") : null;
    }

    /** Answers the gallery pick the activity just started with a photo (the stand-in's photo.png). */
    public static void pickPhoto(Activity activity) throws IOException {
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/photo.png"));
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
