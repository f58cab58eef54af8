package com.valvatix.outerspatial;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;

import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.models.base_classes.OSTokenedUser;
import com.valvatix.outerspatial.models.social.OSSocialPostDetails;
import com.valvatix.outerspatial.profile.TokenedUserListener;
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
 * fresh start signed out or in, the user and posts as the server now holds them, a photo picked
 * from the gallery, and the device's location.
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
        assertNotNull("the example user did not load", reloadUser(context));
    }

    /**
     * The signed-in user as the server now holds it, fetched as the app fetches it (and then held
     * in sUserManager); null when that fails.
     */
    public static OSTokenedUser reloadUser(Context context) {
        Calls calls = new Calls();
        sQueryHelper.getTokenedUser(context, calls.of(TokenedUserListener.class), null, false);
        return calls.await("onTokenedUserRetrieved", "onTokenedUserFailed").equals("onTokenedUserFailed") ? null : calls.arg("onTokenedUserRetrieved");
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

    /**
     * The device is at the point: fine and coarse location granted, location and GPS on, and a
     * fix there just in.
     */
    public static void at(Context context, double latitude, double longitude) {
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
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
