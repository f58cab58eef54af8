/*
 * Stores app state in one private SharedPreferences file: access and refresh tokens, the signed-in
 * user's profile fields, the chosen community and map style, per-community timestamps, location
 * bases and database versions, challenge geofence flags and a pending deeplink. Every method is
 * static and opens the same file by PREF_FILE_KEY, so all calls read and write one shared store.
 * Many keys are scoped by appending the id from getCommunityId, so after setCommunityId the
 * per-community getters read a different set of entries. Login state follows the tokens:
 * setPasswordGrantAccessToken marks the user logged in, and logout clears the user fields, resets
 * other managers and sends a logout request in the background.
 */
package com.valvatix.outerspatial.utilities.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.models.base_classes.OSUser;
import com.valvatix.outerspatial.utilities.analytics.AnalyticsHelper;
import com.valvatix.outerspatial.utilities.network.ServerSetting;
import com.valvatix.outerspatial.utilities.community.sCommunityManager;
import com.valvatix.outerspatial.utilities.date_time.DateTimeHelper;
import com.valvatix.outerspatial.utilities.help_scout.BeaconHelper;
import com.valvatix.outerspatial.utilities.sUserManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Static-only holder; the private constructor below keeps it from being instantiated.
 */
public class SharedPreferencesManager {

    /**
     * Name of the single preferences file that every method opens; changing it would orphan all
     * values already stored on a device.
     */
    private static final String PREF_FILE_KEY = "com.valvatix.outerspatial.daycation";

    private static final String CLIENT_CREDENTIALS_ACCESS_TOKEN = "client_credentials_access_token";
    private static final String PASSWORD_GRANT_ACCESS_TOKEN = "password_grant_access_token";
    private static final String PASSWORD_GRANT_REFRESH_TOKEN = "password_grant_refresh_token";

    private static final String USER_LOGGED_IN = "user_logged_in";
    private static final String USER_ID = "user_id";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_FIRST_NAME = "user_first_name";
    private static final String USER_LAST_NAME = "user_last_name";
    private static final String USER_NAMES = "user_names";
    private static final String USER_CREATED_AT = "user_created_at";
    private static final String COMMUNITY_FEATURES_DATE = "community_features_date";
    /**
     * Prefix for per-community keys; the id and a "-lat" or "-lng" suffix are appended in
     * setCommunityLocationBase and getCommunityLocationBase.
     */
    private static final String COMMUNITY_LOCATION_BASE = "location_base";

    private static final String SOCIAL_UPDATE_NEEDED = "social_update_needed";

    private static final String CONFIRMATION_URL = "confirmation_url";

    /**
     * Prefix for per-community keys; a dash and the community id are appended, e.g.
     * "db_version-5".
     */
    private static final String DB_VERSION = "db_version";

    private static final String INITIAL_INSTANCE = "initial_instance";

    private static final String MAP_STYLE = "map_style";

    private static final String COMMUNITY_ID = "community_id";

    private SharedPreferencesManager() {
    }

    public static void setCommunityId(Context context, int communityId) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(COMMUNITY_ID, communityId);
        // commit writes to disk synchronously; its boolean result is ignored here and in the other
        // commit calls.
        editor.commit();
    }

    public static int getCommunityId(Context context) {
        // A null context skips the lookup and falls through to the default of 1.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // Community 1 is returned when no id has been stored yet. Most per-community keys
                // in this class are built from this value.
                return sharedPreferences.getInt(COMMUNITY_ID, 1);
            }
        }
        return 1;
    }

    public static void setCurrentMapStyle(Context context, int mapStyle) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(MAP_STYLE, mapStyle);
        editor.commit();
    }

    public static int getCurrentMapStyle(Context context) {
        SharedPreferences sharedPreferences =  context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Returns 0 when no style has been stored.
        return sharedPreferences.getInt(MAP_STYLE,0);
    }

    public static void setInitialInstance(Context context, boolean isInitialInstance) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(INITIAL_INSTANCE, isInitialInstance);
        editor.commit();
    }

    public static boolean isInitialInstance(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Defaults to true, so it reads as an initial instance until setInitialInstance stores
        // false.
        return sharedPreferences.getBoolean(INITIAL_INSTANCE, true);
    }
    public static boolean isUserLoggedIn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Defaults to false. Only setPasswordGrantAccessToken sets it to true, and logout sets it
        // back to false.
        return sharedPreferences.getBoolean(USER_LOGGED_IN, false);
    }

    public static void logout(Context context) {

        // Shared helpers are reset before local storage is cleared.
        BeaconHelper.Companion.resetBeacon(context);
        sCommunityManager.getInstance().setChallenges(null);

        // Flags the login change for sUserManager before the stored user fields are removed below.
        sUserManager.getInstance().setLogInChange(true);

        // The token must be read before it is removed below; read afterwards it would be null and
        // no server logout would be sent.
        String logoutToken = getPasswordGrantAccessToken(context);

        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // The client credentials token is not removed here. Only the password grant tokens and
        // these user fields are cleared.
        editor.remove(PASSWORD_GRANT_ACCESS_TOKEN);
        editor.remove(PASSWORD_GRANT_REFRESH_TOKEN);
        editor.remove(USER_ID);
        editor.remove(USER_NAMES);
        editor.remove(USER_EMAIL);
        editor.remove(USER_FIRST_NAME);
        editor.remove(USER_LAST_NAME);
        editor.remove(USER_CREATED_AT);
        // The flag is stored as false rather than removed. Both give false from isUserLoggedIn,
        // since its default is false.
        editor.putBoolean(USER_LOGGED_IN, false);
        editor.commit();

        // Runs after commit, so AnalyticsHelper reads the cleared user fields.
        AnalyticsHelper.updateUser(context);

        sUserManager.getInstance().removeTokenedUser();

        // With no stored password grant token, logout finishes locally and no request is made.
        if (logoutToken != null) {
            OkHttpClient client = new OkHttpClient();
            // OkHttp's post needs a request body, so an empty body with a JSON media type is sent.
            RequestBody body = RequestBody.create("", MediaType.parse("application/json"));
            // The endpoint is passed through ServerSetting.url before use.
            String url = ServerSetting.url("https://auth.api.example/v2/users/logout");

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Authorization", "Bearer " + logoutToken)
                    .build();

            // enqueue runs the call on OkHttp's thread pool, so logout returns without waiting.
            // Local state is already cleared either way.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    //nothing to do
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // Closing the response frees its connection; the body is never read.
                    response.close();
                }
            });

        }

    }

    public static void setClientCredentialsAccessToken(Context context, String accessToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(CLIENT_CREDENTIALS_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    /**
     * Storing the access token also marks the user logged in, in the same commit.
     */
    public static void setPasswordGrantAccessToken(Context context, String accessToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PASSWORD_GRANT_ACCESS_TOKEN, accessToken);
        // This is the only place that sets the logged-in flag to true.
        editor.putBoolean(USER_LOGGED_IN, true);
        editor.commit();
    }

    public static void setPasswordGrantRefreshToken(Context context, String refreshToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(PASSWORD_GRANT_REFRESH_TOKEN, refreshToken);
        editor.commit();
    }

    public static String getClientCredentialsAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Each token getter returns null when nothing is stored or after logout has removed the
        // key.
        return sharedPreferences.getString(CLIENT_CREDENTIALS_ACCESS_TOKEN, null);
    }

    public static String getPasswordGrantAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PASSWORD_GRANT_ACCESS_TOKEN, null);
    }

    public static String getPasswordGrantRefreshToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PASSWORD_GRANT_REFRESH_TOKEN, null);
    }

    /**
     * Each call replaces the stored id and email. Name and created-at fields change only when the
     * user has a profile.
     */
    public static void setUser(Context context, OSUser user) {

        // Like logout, this resets the beacon helper before the stored user changes.
        BeaconHelper.Companion.resetBeacon(context);

        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(USER_ID, user.getId());
        editor.putString(USER_EMAIL, user.getEmail());

        // With no profile, the name and created-at entries keep any values stored earlier; they
        // are not removed.
        if (user.getProfile() != null) {
            // The profile's creation time is stored as an ISO 8601 string made by DateTimeHelper.
            editor.putString(USER_CREATED_AT, DateTimeHelper.getISO8601FormattedDateString(user.getProfile().getCreatedAt()));
            editor.putString(USER_FIRST_NAME, user.getProfile().getFirstName());
            editor.putString(USER_LAST_NAME, user.getProfile().getLastName());
            // Full name is the first and last name joined by one space, e.g. "Ada" and "Lee" give
            // "Ada Lee".
            editor.putString(USER_NAMES, user.getProfile().getFirstName() + " " + user.getProfile().getLastName());
        }

        editor.commit();

        // Runs after commit so the analytics update reads the new user fields.
        AnalyticsHelper.updateUser(context);
    }

    public static String getUserNames(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_NAMES, null);
    }

    public static int getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Returns -1 when no user id is stored, including after logout.
        return sharedPreferences.getInt(USER_ID, -1);
    }

    public static String getUserEmail(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_EMAIL, null);
    }

    public static String getUserFirstName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_FIRST_NAME, null);
    }

    public static String getUserLastName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_LAST_NAME, null);
    }

    public static String getUserCreatedAt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_CREATED_AT, null);
    }

    public static void setSocialUpdateNeeded(Context context, boolean isNeeded) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(SOCIAL_UPDATE_NEEDED, isNeeded);
        editor.commit();
    }

    public static boolean getSocialUpdateNeeded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Defaults to false when never set.
        return sharedPreferences.getBoolean(SOCIAL_UPDATE_NEEDED, false);
    }

    /**
     * The key has " - " and the given id appended, e.g. "community_features_date - 5". The time
     * comes from DateTimeHelper.getCurrentDateTimeStamp.
     */
    public static void setCommunityFeatureTimeStamp(Context context, int communityId) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(COMMUNITY_FEATURES_DATE + " - " + communityId, DateTimeHelper.getCurrentDateTimeStamp());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    public static String getCommunityFeatureTimeStamp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Reads the key for the current community, not the one passed to the setter. A stamp saved
        // for community 5 is only seen while getCommunityId returns 5; otherwise the fixed default
        // string is returned.
        return sharedPreferences.getString(COMMUNITY_FEATURES_DATE + " - " + getCommunityId(context),"1900-01-01T00:00:00.0001");
    }

    public static boolean isSearchAvailable(Context context) {
        // True only when a stamp is stored for the current community, that is, when the getter
        // returns something other than its default string.
        return !getCommunityFeatureTimeStamp(context).equalsIgnoreCase("1900-01-01T00:00:00.0001");
    }

    public static void setCommunityLocationBase(Context context, Location locationBase) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Both coordinates go under the current community's id, e.g. "location_base-5-lat" and
        // "location_base-5-lng".
        int communityId = getCommunityId(context);
        // Coordinates are stored as decimal strings and parsed back with Double.parseDouble in the
        // getter.
        editor.putString(COMMUNITY_LOCATION_BASE + "-" + communityId + "-lat", String.valueOf(locationBase.getLatitude()));
        editor.putString(COMMUNITY_LOCATION_BASE + "-" + communityId + "-lng", String.valueOf(locationBase.getLongitude()));
        editor.apply();
    }

    public static LatLng getCommunityLocationBase(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        int communityId = getCommunityId(context);
        String latString = sharedPreferences.getString(COMMUNITY_LOCATION_BASE + "-" + communityId + "-lat", "");
        String lngString = sharedPreferences.getString(COMMUNITY_LOCATION_BASE + "-" + communityId + "-lng", "");
        // If either coordinate is missing for the current community, null is returned rather than
        // a partial LatLng.
        if (latString.equals("") || lngString.equals("")) {
            return null;
        }
        return new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));
    }

    public static void setDbVersionForCommunity(Context context, int communityId, int version) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored under "db_version-" plus the given id, not the current community.
        editor.putInt(DB_VERSION + "-" + communityId, version);
        editor.apply();
    }

    public static int getDbVersionForCommunity(Context context, int communityId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Returns 0 for a community that has no stored version.
        return sharedPreferences.getInt(DB_VERSION + "-" + communityId, 0);
    }

    public static void setConfirmationUrl(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIRMATION_URL, url);
        editor.apply();
    }

    public static String getConfirmationUrl(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Returns null when no confirmation URL is stored.
        return sharedPreferences.getString(CONFIRMATION_URL, null);
    }

    public static void setChallengeGeofencesStarted(Context context, int challengeId, boolean geofencesStarted) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the challenge_geofences_started string resource formatted with the current
        // community id, then the challenge id, in that order.
        editor.putBoolean(context.getString(R.string.challenge_geofences_started, getCommunityId(context), challengeId), geofencesStarted);
        editor.apply();
    }

    public static boolean getChallengeGeofencesStarted(Context context, int challengeId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Must format the resource with the same arguments in the same order as the setter, or it
        // reads a different key and returns the false default.
        return sharedPreferences.getBoolean(context.getString(R.string.challenge_geofences_started, getCommunityId(context), challengeId), false);
    }

    public static void setChallengeGeofencesAddedForTask(Context context, int challengeId, int taskId, boolean geofencesAdded) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the challenge_geofences resource formatted with community id, challenge id
        // and task id, so each task of a challenge has its own flag.
        editor.putBoolean(context.getString(R.string.challenge_geofences, getCommunityId(context), challengeId, taskId), geofencesAdded);
        editor.apply();
    }

    public static boolean getChallengeGeofencesAddedForTask(Context context, int challengeId, int taskId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Defaults to false for any task whose flag was never stored.
        return sharedPreferences.getBoolean(context.getString(R.string.challenge_geofences, getCommunityId(context), challengeId, taskId), false);
    }

    public static int getNewGeofenceIntentNumber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // The key comes from a string resource; returns 0 before the first increment.
        return sharedPreferences.getInt(context.getString(R.string.geofence_intent_number), 0);
    }

    /**
     * Reads the current number, adds one and stores it, e.g. 0 becomes 1. apply updates the
     * in-memory value at once, so the next getNewGeofenceIntentNumber returns 1.
     */
    public static void incrementGeofenceIntentNumber(Context context) {
        int newIntentNumber = getNewGeofenceIntentNumber(context);
        newIntentNumber++;
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(context.getString(R.string.geofence_intent_number), newIntentNumber);
        editor.apply();
    }

    /**
     * Always stores true; no method here clears this flag once set for a challenge.
     */
    public static void setBackgroundLocationRejectedForChallenge(Context context, int challengeId) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Scoped by the current community id and the challenge id through the resource's format
        // arguments.
        editor.putBoolean(context.getString(R.string.background_location_for_challenge, getCommunityId(context), challengeId), true);
        editor.apply();
    }

    public static boolean getBackgroundLocationRejectedForChallenge(Context context, int challengeId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.background_location_for_challenge, getCommunityId(context), challengeId), false);
    }

    public static void setReloadGeofences(Context context, int challengeId, boolean reloadGeofence) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Same key pattern as the other challenge flags: resource formatted with the current
        // community id, then the challenge id.
        editor.putBoolean(context.getString(R.string.reload_geofences_for_challenge, getCommunityId(context), challengeId), reloadGeofence);
        editor.apply();
    }

    public static boolean getReloadGeofences(Context context, int challengeId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.reload_geofences_for_challenge, getCommunityId(context), challengeId), false);
    }

    public static void setGeofenceNotificationClicked(Context context, boolean tapped) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // One flag for the whole app, not scoped by community or challenge.
        editor.putBoolean(context.getString(R.string.geofence_clicked), tapped);
        editor.apply();
    }

    public static boolean getGeofenceNotificationClicked(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(context.getString(R.string.geofence_clicked), false);
    }

    public static String getDeeplinkString(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        // Returns the comma-joined text from setDeeplinkString, or null when none is stored or
        // after clearDeeplink.
        return sharedPreferences.getString(context.getString(R.string.consumed_deeplink), null);
    }

    public static void setDeeplinkString(Context context, String communityId, String entityType, String entityId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The three parts are joined with commas, e.g. "12", "park" and "34" give "12,park,34".
        String deeplink = communityId + "," + entityType + "," + entityId;
        editor.putString(context.getString(R.string.consumed_deeplink), deeplink);
        editor.apply();
    }

    public static void clearDeeplink(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // In SharedPreferences, putting null for a key removes it, so getDeeplinkString then
        // returns its null default.
        editor.putString(context.getString(R.string.consumed_deeplink), null);
        editor.apply();
    }

}
