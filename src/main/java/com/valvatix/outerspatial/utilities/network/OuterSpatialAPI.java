/*
 * Builds the app's network clients and runs its account requests. getApolloClient and
 * getApolloClientForImageUpload produce Apollo GraphQL clients that share custom scalar adapters,
 * a memory-over-SQL normalized cache and the OkHttp client from getOkHttpClient. That client's
 * interceptors tag each request with client headers and attach a bearer token, refreshing the
 * token when the server rejects the request. Tokens live in SharedPreferencesManager: the
 * interceptor reads them on every call and writes refreshed ones back, while LOCK and
 * mIsRefreshing, held per instance, let one password-grant refresh run as other rejected requests
 * wait. The sign-up, password reset, email update and confirmation methods each send an
 * asynchronous OkHttp request and report the outcome to a listener.
 */
package com.valvatix.outerspatial.utilities.network;

import android.content.Context;
import android.os.Build;
import android.os.ConditionVariable;
import android.util.Log;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthResponse;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.CustomTypeValue;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.cache.normalized.CacheKey;
import com.apollographql.apollo.cache.normalized.CacheKeyResolver;
import com.apollographql.apollo.cache.normalized.NormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.lru.EvictionPolicy;
import com.apollographql.apollo.cache.normalized.lru.LruNormalizedCacheFactory;
import com.apollographql.apollo.cache.normalized.sql.ApolloSqlHelper;
import com.apollographql.apollo.cache.normalized.sql.SqlNormalizedCacheFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvatix.outerspatial.R;
import com.valvatix.outerspatial.login.LoginListener;
import com.valvatix.outerspatial.models.base_classes.OSLogin;
import com.valvatix.outerspatial.profile.EmailVerificationListener;
import com.valvatix.outerspatial.profile.ProfileUpdateListener;
import com.valvatix.outerspatial.type.CustomType;
import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.time.LocalDateTime;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OuterSpatialAPI {

    private static final String TAG = "OuterSpatialAPI";

    /**
     * GraphQL endpoint for getApolloClient; like API_URL it passes through ServerSetting.url once,
     * when the class loads.
     */
    private static final String HASURA_URL = ServerSetting.url("https://graphql.trailmaps.example/v1/graphql");
    /**
     * Base for the OAuth token endpoint and the account routes; the methods below append paths
     * such as /oauth/token and /v2/users.
     */
    public static final String API_URL = ServerSetting.url("https://auth.trailmaps.example");

    /**
     * Starts open, so requests only wait while a refreshing thread has closed it; the success,
     * failure and IOException outcomes of the refresh call each open it again.
     */
    private final ConditionVariable LOCK = new ConditionVariable(true);
    /**
     * True while one thread refreshes the password-grant token, so other rejected requests wait on
     * LOCK instead of starting a second refresh. Both fields belong to this instance, so only
     * clients built from the same OuterSpatialAPI coordinate.
     */
    private final AtomicBoolean mIsRefreshing = new AtomicBoolean(false);

    public OuterSpatialAPI(Context context) {

    }

    /**
     * Builds a new client on each call, with connect, read and write timeouts of 15, 30 and 60
     * seconds. Interceptors run in the order added, so the client headers are already on the
     * request the authorization interceptor sees, and its retries, built from that request, carry
     * them too.
     */
    public OkHttpClient getOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(getClientAwarenessInterceptor());
        builder.addInterceptor(getInterceptor(context));
        return builder.build();
    }

    /**
     * Maps the four custom scalars so generated models get JsonObject, LocalDateTime and String
     * values; each call builds a new cache factory and OkHttp client.
     */
    public ApolloClient getApolloClient(Context context) {
        return ApolloClient.builder()
                .addCustomTypeAdapter(CustomType.GEOMETRY, getJsonCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.JSONB, getJsonCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.TIMESTAMP, getDateCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.UUID, getUuidCustomTypeAdapter())
                .serverUrl(HASURA_URL)
                .normalizedCache(getCacheFactory(context), getCacheKeyResolver())
                .okHttpClient(getOkHttpClient(context))
                .build();
    }

    /**
     * Same configuration as getApolloClient apart from the server URL, so uploads share the
     * adapters, the cache database and the token handling.
     */
    public ApolloClient getApolloClientForImageUpload(Context context) {
        return ApolloClient.builder()
                .addCustomTypeAdapter(CustomType.GEOMETRY, getJsonCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.JSONB, getJsonCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.TIMESTAMP, getDateCustomTypeAdapter())
                .addCustomTypeAdapter(CustomType.UUID, getUuidCustomTypeAdapter())
                .serverUrl(ServerSetting.url("https://uploader.trailmaps.example/graphql"))
                .normalizedCache(getCacheFactory(context), getCacheKeyResolver())
                .okHttpClient(getOkHttpClient(context))
                .build();
    }

    /**
     * Describes the device as a Gson object. batteryPercentage is multiplied by 100 and printed as
     * a float, so 0.5f gives "50.0%" and 0.25f gives "25.0%"; app_version and build_number are
     * literals in the code.
     */
    public static JsonObject getMetadata(float batteryPercentage) {

        String batteryString = batteryPercentage * 100  + "%";

        JsonObject metadata = new JsonObject();
        metadata.addProperty("device_type", "android");
        metadata.addProperty("manufacturer", Build.MANUFACTURER);
        metadata.addProperty("model", Build.MODEL);
        metadata.addProperty("os_version", Build.VERSION.RELEASE);
        metadata.addProperty("app_version", "2.4.12");
        metadata.addProperty("build_number", 300084);
        metadata.addProperty("battery_%", batteryString);

        return metadata;
    }

    /**
     * Maps the TIMESTAMP scalar. decode parses the raw value's text with LocalDateTime.parse,
     * which accepts only ISO-8601 local date-time text; text carrying a zone offset or zone id
     * throws DateTimeParseException out of the adapter.
     */
    private CustomTypeAdapter<LocalDateTime> getDateCustomTypeAdapter() {
        return new CustomTypeAdapter<LocalDateTime>() {
            @Override
            public LocalDateTime decode(CustomTypeValue customTypeValue) {
                return LocalDateTime.parse(customTypeValue.value.toString());
            }

            @Override
            public CustomTypeValue<LocalDateTime> encode(LocalDateTime localDateTime) {
                // The LocalDateTime itself is handed to fromRawValue; the unchecked cast only
                // satisfies the declared return type.
                return (CustomTypeValue<LocalDateTime>) CustomTypeValue.fromRawValue(localDateTime);
            }
        };
    }

    /**
     * Serves both GEOMETRY and JSONB. decode turns whatever raw value Apollo holds into a
     * JsonObject by serializing it to JSON text with Gson and parsing that text back.
     */
    private CustomTypeAdapter<JsonObject> getJsonCustomTypeAdapter() {
        return new CustomTypeAdapter<JsonObject>() {
            @Override
            public JsonObject decode(CustomTypeValue customTypeValue) {
                Gson gson = new Gson();
                String stringObj = gson.toJson(customTypeValue.value);

                return  gson.fromJson(stringObj, JsonObject.class);
            }

            @Override
            public CustomTypeValue<JsonObject> encode(JsonObject jsonObject) {
                Gson gson = new Gson();
                // Parsing into a HashMap gives fromRawValue a Map, which it wraps as a JSON object
                // value; Gson reads JSON numbers in the map as Double, so 5 goes out as 5.0.
                HashMap hashMap = gson.fromJson(jsonObject.toString(), HashMap.class);
                return (CustomTypeValue<JsonObject>) CustomTypeValue.fromRawValue(hashMap);
            }
        };
    }

    /**
     * Keeps UUID scalars as plain strings both ways; encode sends them as a GraphQL string value.
     */
    private CustomTypeAdapter<String> getUuidCustomTypeAdapter() {
        return new CustomTypeAdapter<String>() {
            @Override
            public String decode(CustomTypeValue customTypeValue) {
                return customTypeValue.value.toString();
            }

            @Override
            public CustomTypeValue<?> encode(String uuid) {
                return new CustomTypeValue.GraphQLString(uuid);
            }
        };
    }

    /**
     * Reads go to the in-memory LRU layer first and fall back to the SQL layer chained behind it;
     * NO_EVICTION means the memory layer never drops records for size. The database name is fixed,
     * so every client built here persists into the same SQLite database.
     */
    private NormalizedCacheFactory<?> getCacheFactory(Context context) {
        return new LruNormalizedCacheFactory(EvictionPolicy.NO_EVICTION)
                .chain(new SqlNormalizedCacheFactory(ApolloSqlHelper.create(context, "db_outerspatial")));
    }

    private CacheKeyResolver getCacheKeyResolver() {
        return new CacheKeyResolver() {
            @Override
            public CacheKey fromFieldArguments(ResponseField field, Operation.Variables variables) {
                return CacheKey.NO_KEY;
            }

            @Override
            public CacheKey fromFieldRecordSet(ResponseField field, Map<String, Object> recordSet) {
                // A record set with both __typename and id gets a key of the form type-id, so
                // "Trail" with id 42 becomes "Trail-42", and the same object returned by different
                // queries is stored and updated as one record. A record missing either field gets
                // NO_KEY and is stored under its path in the query.
                String typename =  (String) recordSet.get("__typename");
                if (recordSet.get("id") != null && typename != null) {
                    return CacheKey.from(typename + "-" + recordSet.get("id"));
                }
                return CacheKey.NO_KEY;
            }
        };
    }

    private Interceptor getClientAwarenessInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Adds the client name and version headers to each request; the version text is
                // the same literal as app_version in getMetadata.
                Request.Builder builder = chain.request().newBuilder()
                        .addHeader("apollographql-client-name", "Daycation Android")
                        .addHeader("apollographql-client-version", "2.4.12");
                Request request = builder.build();

                return chain.proceed(request);
            }
        };
    }

    // Adds the Authorization header and refreshes tokens when the request is rejected.
    private Interceptor getInterceptor(Context context) {
        // A new interceptor is created for each OkHttpClient, but its synchronized blocks, LOCK
        // and mIsRefreshing all belong to the enclosing OuterSpatialAPI instance.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Both tokens are read once here; later branches decide from these snapshots, and
                // only the waiting branch re-reads the stored user token.
                String clientInternalToken = SharedPreferencesManager.getClientCredentialsAccessToken(context);
                Request original = chain.request();
                // Add the JWT as an Authorization header
                String userJwt = SharedPreferencesManager.getPasswordGrantAccessToken(context);
                Request.Builder builder = original.newBuilder();

                // With neither token stored, a client-credentials token is fetched synchronously,
                // stored and used for this one request. A null or unsuccessful response fails the
                // request with an IOException, and an IOException from the token call itself
                // propagates. The monitor serializes these fetches, but each thread that started
                // without tokens still performs its own.
                if (userJwt == null && clientInternalToken == null) {
                    // We have no tokens, try to get a client credentials token.
                    synchronized (OuterSpatialAPI.this){
                        OAuthResponse response = refreshClientCredentialsAccessToken(context);

                        if (response != null && response.isSuccessful()) {
                            String token = response.getAccessToken();
                            SharedPreferencesManager.setClientCredentialsAccessToken(context, token);
                            Request.Builder newRequestBuilder = original.newBuilder();
                            newRequestBuilder.addHeader("Authorization", "Bearer " + token);
                            Request newRequest = newRequestBuilder.build();
                            return chain.proceed(newRequest);
                        } else {
                            throw new IOException();
                        }
                    }
                }

                // The signed-in user's token wins; the client-credentials token is sent only when
                // no user token is stored.
                if (userJwt != null) {
                    builder.addHeader("Authorization", "Bearer " + userJwt);
                } else {
                    builder.addHeader("Authorization", "Bearer " + clientInternalToken);
                }

                Request request = builder.build();
                Response response = chain.proceed(request);
                ResponseBody body = response.body();
                // The whole body is read into memory so its JSON can be inspected, which consumes
                // the original body.
                String s = body.string();

                // A rejected token is detected inside a successful HTTP response: s is parsed and
                // the first entry of its errors array is compared with the hook's unauthorized
                // message. Any other outcome, including a non-2xx status, skips to the end and
                // returns the response unchanged.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    JsonArray errors = jsonObject.getAsJsonArray("errors");
                    if (errors != null && errors.get(0)
                            .getAsJsonObject().get("message")
                            .getAsString().equals("Authentication hook unauthorized this request")) {
                        // Token expired or is invalid.
                        // Allow either a Client Internal or a JWT to lock it
                        synchronized (OuterSpatialAPI.this) {

                            if (userJwt != null) {

                                // The first rejected request sets the flag, closes LOCK and
                                // performs the refresh itself, while later ones take the waiting
                                // branch. The check and the set both run under the instance
                                // monitor, so two requests cannot both start a refresh.
                                if (!mIsRefreshing.get()) {
                                    mIsRefreshing.set(true);

                                    LOCK.close();
                                    OAuthResponse refreshTokenResponse;
                                    try {
                                        // Synchronous call using the stored refresh token; it
                                        // returns null when none is stored, which is handled below
                                        // as a failed refresh.
                                        refreshTokenResponse = refreshPasswordGrantAccessToken(context);
                                    } catch (IOException e) {
                                        // A network error fails this request; the next rejected
                                        // one refreshes again.
                                        LOCK.open();
                                        mIsRefreshing.set(false);
                                        throw e;
                                    }

                                    // On success the new access token is stored before LOCK opens,
                                    // so waiting requests re-read the new value; the original
                                    // request is then resent once with it.
                                    if (refreshTokenResponse != null && refreshTokenResponse.isSuccessful()) {
                                        String token = refreshTokenResponse.getAccessToken();
                                        SharedPreferencesManager.setPasswordGrantAccessToken(context, token);
                                        // The refresh response may carry a new refresh token; without
                                        // one, the stored refresh token stays.
                                        if (refreshTokenResponse.getRefreshToken() != null) {
                                            SharedPreferencesManager.setPasswordGrantRefreshToken(context, refreshTokenResponse.getRefreshToken());
                                        }
                                        Request.Builder newRequestBuilder = original.newBuilder();
                                        newRequestBuilder.addHeader("Authorization", "Bearer " + token);
                                        Request newRequest = newRequestBuilder.build();
                                        LOCK.open();
                                        mIsRefreshing.set(false);

                                        return chain.proceed(newRequest);
                                    } else {
                                        // Refresh token might be invalid
                                        SharedPreferencesManager.logout(context); // Log user out
                                        // After logout the request is retried once with the
                                        // client-credentials token read at the start; without one,
                                        // the lock is released and the rebuilt original response,
                                        // carrying the error, is returned.
                                        if (clientInternalToken != null) {
                                            Request.Builder newRequestBuilder = original.newBuilder();
                                            newRequestBuilder.addHeader("Authorization", "Bearer " + clientInternalToken);
                                            Request newRequest = newRequestBuilder.build();
                                            LOCK.open();
                                            mIsRefreshing.set(false);
                                            // Proceed with Client Credentials (JWT + Not Authenticated)
                                            return chain.proceed(newRequest);
                                        }
                                        LOCK.open();
                                        mIsRefreshing.set(false);
                                    }
                                } else{
                                    // Allow 5 seconds for the LOCK to open before proceeding
                                    if (LOCK.block(5000)) {
                                        // If LOCK opens within the 5000 ms, the stored user token
                                        // is re-read so a token written by the refreshing thread
                                        // is used; if none remains, the start-time client token is
                                        // sent instead. If the wait times out or neither token
                                        // exists, the original error response is returned.
                                        String retryToken = SharedPreferencesManager.getPasswordGrantAccessToken(context);
                                        if (retryToken != null) {
                                            Request.Builder newRequestBuilder = original.newBuilder();
                                            newRequestBuilder.addHeader("Authorization", "Bearer " + retryToken);
                                            return chain.proceed(newRequestBuilder.build());
                                        } else if (clientInternalToken != null){
                                            Request.Builder newRequestBuilder = original.newBuilder();
                                            newRequestBuilder.addHeader("Authorization", "Bearer " + clientInternalToken);
                                            return chain.proceed(newRequestBuilder.build());
                                        }
                                    }
                                }
                            } else {
                                // Internal Client Token has expired
                                if (clientInternalToken == null) {
                                    SharedPreferencesManager.logout(context);
                                    throw new IOException();
                                }
                                // Refresh the Client
                                OAuthResponse refreshResponse = refreshClientCredentialsAccessToken(context);

                                // A null or unsuccessful client-credentials refresh falls through
                                // to return the original error response.
                                if (refreshResponse != null && refreshResponse.isSuccessful()) {
                                    String token = refreshResponse.getAccessToken();
                                    SharedPreferencesManager.setClientCredentialsAccessToken(context, token);
                                    Request.Builder newRequestBuilder = original.newBuilder();
                                    newRequestBuilder.addHeader("Authorization", "Bearer " + token);
                                    Request newRequest = newRequestBuilder.build();
                                    return chain.proceed(newRequest);
                                }
                            }
                        }
                    }
                }
                // Paths that neither retry nor throw end here; because the body was consumed into
                // s, the returned copy carries a new body built from s with the original content
                // type.
                MediaType contentType = body.contentType();

                return response.newBuilder()
                        .body(ResponseBody.create(s, contentType)).build();
            }
        };
    }

    /**
     * Registers an account with a multipart form authorized by the client-credentials token, then
     * signs in with the same email and password. Registration errors and the sign-in outcome reach
     * the same listener.
     */
    public void signUserUp(final Context context, String emailAddress, String password, OAuthHelper.OAuthListener listener) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user[email]", emailAddress)
                .addFormDataPart("user[password]", password)
                .addFormDataPart("skip_confirmation_email", "true")
                .build();

        final Request registerRequest = new Request.Builder()
                .url(API_URL + "/v2/users")
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + SharedPreferencesManager.getClientCredentialsAccessToken(context))
                .build();

        client.newCall(registerRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                listener.onPasswordGrantAccessTokenFailed(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    // Stored user tokens are cleared before signing in as the new account.
                    // setConfirmationUrl reads this response's body, so it has to run before the
                    // body is closed below.
                    SharedPreferencesManager.setPasswordGrantAccessToken(context, null);
                    SharedPreferencesManager.setPasswordGrantRefreshToken(context, null);
                    setConfirmationUrl(context, response);

                    // Calls a new API instance, which will act as sign in
                    OuterSpatialAPI api = new OuterSpatialAPI(context);
                    api.getPasswordGrantAccessToken(context, new OSLogin(emailAddress, password), listener);
                } else {
                    ResponseBody body = response.body();
                    try {
                        // The server's error body text becomes the failure message.
                        String error = body.string();
                        listener.onPasswordGrantAccessTokenFailed(error);
                    } catch (IOException e) {
                        listener.onPasswordGrantAccessTokenFailed("Could not retrieve password grant token.");
                    }
                }
                if (response.body() != null) {
                    response.body().close();
                }
            }
        });

    }

    /**
     * Stores the confirmation_url field from the registration response. Any failure, such as a
     * body that is not JSON or lacks the field, is caught and printed, leaving the stored URL
     * unchanged while sign-in still proceeds.
     */
    private void setConfirmationUrl(Context context, Response response) {
        try {
            String responseJson = response.body().string();
            JSONObject confirmationObj = new JSONObject(responseJson);
            String confirmationUrl = confirmationObj.getString("confirmation_url");
            SharedPreferencesManager.setConfirmationUrl(context, confirmationUrl);
            Log.d(TAG, "onResponse: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends password reset email to user
     */
    public void resetPassword(Context context, String emailAddress, final LoginListener listener) {

        // Posts the email as JSON with the client-credentials token; a 2xx status reports success,
        // while transport errors and other statuses both report failure without detail.
        OkHttpClient client = new OkHttpClient();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", emailAddress);
        jsonObject.addProperty("skip_confirmation_email", "true");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

        final Request passwordResetRequest = new Request.Builder()
                .url(API_URL + "/v2/users/password")
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + SharedPreferencesManager.getClientCredentialsAccessToken(context))
                .build();

        client.newCall(passwordResetRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                listener.onPasswordResetFailed();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    listener.onPasswordResetSuccess();
                } else {
                    listener.onPasswordResetFailed();
                }
                response.close();
            }
        });
    }

    /**
     * Same request as the LoginListener overload, but it reports to a ProfileUpdateListener.
     */
    public void resetPassword(Context context, String emailAddress, final ProfileUpdateListener listener) {
        // A 2xx status maps to onResetPasswordSuccess; any other status or transport error maps to
        // onResetPasswordFailed.
        OkHttpClient client = new OkHttpClient();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", emailAddress);
        jsonObject.addProperty("skip_confirmation_email", "true");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

        final Request passwordResetRequest = new Request.Builder()
                .url(API_URL + "/v2/users/password")
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + SharedPreferencesManager.getClientCredentialsAccessToken(context))
                .build();

        client.newCall(passwordResetRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                listener.onResetPasswordFailed();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    listener.onResetPasswordSuccess();
                } else {
                    listener.onResetPasswordFailed();
                }
                if (response.body() != null) {
                    response.body().close();
                }
            }
        });
    }

    public void updateEmail(Context context, String emailAddress, final ProfileUpdateListener listener) {
        // Sends a PATCH to the current-user route, authorized by the stored password-grant token
        // rather than the client token, with the new email as a JSON body.
        OkHttpClient client = new OkHttpClient();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", emailAddress);
        jsonObject.addProperty("skip_confirmation_email", "true");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

        final Request update = new Request.Builder()
                .url(API_URL + "/v2/me")
                .patch(requestBody)
                .addHeader("Authorization", "Bearer " + SharedPreferencesManager.getPasswordGrantAccessToken(context))
                .addHeader("Content-Type", "multipart/form-data")
                .addHeader("Content-Disposition", "form-data")
                .build();

        client.newCall(update).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                listener.onUpdateEmailFailed();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.isSuccessful()) {
                    listener.onUpdateEmailSuccess();
                } else {
                    listener.onUpdateEmailFailed();
                }
                if (response.body() != null) {
                    response.body().close();
                }
            }
        });
    }

    /**
     * When offline, onNoConnection is reported and no request is made. Otherwise a
     * client-credentials OAuth client is built from the string-resource credentials and passed
     * with the listener to OAuthHelper.
     */
    private void getClientCredentialsAccessToken(Context context, OAuthHelper.OAuthListener listener) {
        if (!ConnectionChecker.isConnected(context)) {
            listener.onNoConnection();
            return;
        }

        OAuth2Client.Builder builder = new OAuth2Client.Builder(
                context.getString(R.string.outerspatial_client_id),
                context.getString(R.string.outerspatial_client_secret),
                API_URL + "/oauth/token")
                .grantType("client_credentials");

        OAuth2Client client = builder.build();
        OAuthHelper helper = new OAuthHelper(client, listener);

        helper.retrieveClientCredentialsAccessToken(context);

    }


    // Retrieve the password grant token for the given login.
    public void getPasswordGrantAccessToken(Context context, OSLogin login, OAuthHelper.OAuthListener listener) {

        // When offline, onNoConnection is reported and no request is made.
        if (!ConnectionChecker.isConnected(context)) {
            listener.onNoConnection();
            return;
        }

        // Configure the request for this request type.
        OAuth2Client.Builder builder = new OAuth2Client.Builder(
                context.getString(R.string.outerspatial_client_id),
                context.getString(R.string.outerspatial_client_secret),
                API_URL + "/oauth/token")
                .grantType("password")
                .username(login.getUsername())
                .password(login.getPassword());
        OAuth2Client client = builder.build();
        OAuthHelper helper = new OAuthHelper(client, listener);

        // Actually configure and make the network request
        helper.retrievePasswordGrantAccessToken(context);
    }

    // If a call to Hasura fails, interceptor will refresh it using these calls
    private OAuthResponse refreshClientCredentialsAccessToken(Context context) throws IOException {
        // Runs synchronously on the interceptor's thread and returns the library response without
        // storing anything; the interceptor writes the token to SharedPreferencesManager.
        OAuth2Client.Builder builder = new OAuth2Client.Builder(
                context.getString(R.string.outerspatial_client_id),
                context.getString(R.string.outerspatial_client_secret),
                API_URL + "/oauth/token")
                .grantType("client_credentials");

        OAuth2Client client = builder.build();

        return client.requestAccessToken();
    }

    private OAuthResponse refreshPasswordGrantAccessToken(Context context) throws IOException {
        // With no stored refresh token this returns null and makes no request; the interceptor
        // treats that like a failed refresh.
        String refreshToken = SharedPreferencesManager.getPasswordGrantRefreshToken(context);

        OAuth2Client.Builder builder = null;
        if (refreshToken != null) {
            builder = new OAuth2Client.Builder(
                    context.getString(R.string.outerspatial_client_id),
                    context.getString(R.string.outerspatial_client_secret),
                    API_URL + "/oauth/token");

            OAuth2Client client = builder.build();
            return client.refreshAccessToken(refreshToken);
        } else {
            return null;
        }
    }

    public void sendEmailConfirmation(Context context, String email, EmailVerificationListener emailVerificationListener) {
        // Asks for confirmation instructions using the client-credentials token; a 2xx status
        // reports sent, any other status or transport error reports failure, and the response is
        // closed afterwards.
        OkHttpClient client = new OkHttpClient();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("skip_confirmation_email", "true");
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

        final Request confirmationRequest = new Request.Builder()
                .url(API_URL + "/v2/users/send_confirmation_instructions")
                .post(requestBody)
                .addHeader("Authorization", "Bearer " + SharedPreferencesManager.getClientCredentialsAccessToken(context))
                .build();

        client.newCall(confirmationRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                emailVerificationListener.onVerificationEmailFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    emailVerificationListener.onVerificationEmailSent();
                } else {
                    emailVerificationListener.onVerificationEmailFailed();
                }
                response.close();
            }
        });
    }

}
