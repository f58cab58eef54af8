package com.valvatix.outerspatial.utilities.network;

import android.content.Context;
import android.os.AsyncTask;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthResponse;

import com.valvatix.outerspatial.utilities.storage.SharedPreferencesManager;

import java.io.IOException;

/**
 * Runs the token request of an OAuth2Client built by OuterSpatialAPI, stores the tokens it gets
 * in SharedPreferencesManager and reports to the listener. The request runs on an AsyncTask
 * worker thread, so every callback arrives off the main thread.
 */
public class OAuthHelper {

    private final OAuth2Client mClient;
    private final OAuthListener mListener;

    public OAuthHelper(OAuth2Client client, OAuthListener listener) {
        mClient = client;
        mListener = listener;
    }

    /**
     * On success both the access token and the refresh token are stored, which marks the user as
     * logged in. A rejected request reports the server's error body.
     */
    public void retrievePasswordGrantAccessToken(Context context) {
        AsyncTask.execute(() -> {
            try {
                OAuthResponse response = mClient.requestAccessToken();
                if (response.isSuccessful()) {
                    SharedPreferencesManager.setPasswordGrantAccessToken(context, response.getAccessToken());
                    SharedPreferencesManager.setPasswordGrantRefreshToken(context, response.getRefreshToken());
                    mListener.onPasswordGrantAccessTokenReceived(response.getAccessToken());
                } else {
                    String error = response.getBody();
                    mListener.onPasswordGrantAccessTokenFailed(error != null ? error : "Could not retrieve password grant token.");
                }
            } catch (IOException e) {
                String error = e.getLocalizedMessage();
                mListener.onPasswordGrantAccessTokenFailed(error != null ? error : "Could not retrieve password grant token.");
            }
        });
    }

    public void retrieveClientCredentialsAccessToken(Context context) {
        AsyncTask.execute(() -> {
            try {
                OAuthResponse response = mClient.requestAccessToken();
                if (response.isSuccessful()) {
                    SharedPreferencesManager.setClientCredentialsAccessToken(context, response.getAccessToken());
                    mListener.onClientCredentialsAccessTokenReceived(response.getAccessToken());
                } else {
                    mListener.onClientCredentialsAccessTokenFailed();
                }
            } catch (IOException e) {
                mListener.onClientCredentialsAccessTokenFailed();
            }
        });
    }

    public interface OAuthListener {

        void onNoConnection();

        void onClientCredentialsAccessTokenReceived(String clientCredentialsAccessToken);

        void onClientCredentialsAccessTokenFailed();

        void onPasswordGrantAccessTokenReceived(String passwordGrantAccessToken);

        void onPasswordGrantAccessTokenFailed(String error);
    }
}
