/*
 * Gives Retrofit access to the GraphQL endpoint through the OkHttpClient from OuterSpatialAPI, so
 * these calls get the same headers and token refresh; call reports each result through
 * OSAPICallbacks.
 */
package com.valvatix.outerspatial.utilities.network;

import android.content.Context;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class RetrofitClient {
    /**
     * Retrofit requires a base URL ending in a slash; with it, the "." path in Calls resolves to
     * the endpoint itself.
     */
    private static final String BASE_URL = ServerSetting.url("https://graphql.trailmaps.example/v1/graphql/");

    private Retrofit retrofit;
    private final Calls mCalls;

    public RetrofitClient(Context context) {
        // Each RetrofitClient gets its own OuterSpatialAPI, so its refresh lock is not shared with
        // other clients.
        OuterSpatialAPI api = new OuterSpatialAPI(context);

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(api.getOkHttpClient(context))
                    .build();
        }

        mCalls = retrofit.create(Calls.class);
    }

    public Calls getCalls() {
        return mCalls;
    }

    public interface Calls {

        /**
         * Posts a JSON body to the base URL; Gson parses the reply into an untyped Object.
         */
        @Headers("Content-Type: application/json")
        @POST(".")
        Call<Object> getCommunityFeatureIndex(@Body JsonObject jsonObject);
    }

    /**
     * Only successful HTTP responses reach onSuccess. Other status codes and transport errors go
     * to onFailure.
     */
    public void call(Call<Object> call, final OSAPICallbacks topLevelCallbacks) {

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    topLevelCallbacks.onSuccess(response.body());
                } else {
                    // Wrapping the response in HttpException lets callers read the status code
                    // from the Throwable.
                    topLevelCallbacks.onFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                topLevelCallbacks.onFailure(t);
            }
        });
    }


    public interface OSAPICallbacks {

        void onSuccess(Object body);
        void onFailure(Throwable t);
    }
}
