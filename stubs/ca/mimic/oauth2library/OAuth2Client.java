// Stand-in for ca.mimic:oauth2library (OAuth2Client): the library is not served by any registry reachable here.
// A working OAuth2 token client: it POSTs the token form to the site URL the caller gives (the token endpoint)
// with OkHttp and reads the JSON answer into an OAuthResponse.
package ca.mimic.oauth2library;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OAuth2Client {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String clientId;
    private final String clientSecret;
    private final String site;
    private final String grantType;
    private final String username;
    private final String password;

    private OAuth2Client(Builder builder) {
        this.clientId = builder.clientId;
        this.clientSecret = builder.clientSecret;
        this.site = builder.site;
        this.grantType = builder.grantType;
        this.username = builder.username;
        this.password = builder.password;
    }

    /** Synchronous token request with the builder's grant type (password unless set otherwise). */
    public OAuthResponse requestAccessToken() throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("grant_type", grantType);
        if (username != null) form.add("username", username);
        if (password != null) form.add("password", password);
        return post(form);
    }

    /** Synchronous refresh_token grant with the given refresh token. */
    public OAuthResponse refreshAccessToken(String refreshToken) throws IOException {
        FormBody.Builder form = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken);
        return post(form);
    }

    private OAuthResponse post(FormBody.Builder form) throws IOException {
        form.add("client_id", clientId).add("client_secret", clientSecret);
        Request request = new Request.Builder()
                .url(site)
                .header("Accept", "application/json")
                .post(form.build())
                .build();
        try (Response response = HTTP.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            return new OAuthResponse(response.code(), body);
        }
    }

    public static class Builder {
        private final String clientId;
        private final String clientSecret;
        private final String site;
        private String grantType = "password";
        private String username;
        private String password;

        /** site is the token endpoint URL, e.g. https://host/oauth/token. */
        public Builder(String clientId, String clientSecret, String site) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.site = site;
        }

        public Builder grantType(String grantType) {
            this.grantType = grantType;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public OAuth2Client build() {
            return new OAuth2Client(this);
        }
    }
}
