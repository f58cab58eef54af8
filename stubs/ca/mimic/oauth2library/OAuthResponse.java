// Stand-in for ca.mimic:oauth2library (OAuthResponse): the library is not served by any registry reachable here.
// Holds the HTTP status and body of a token request and reads the token fields from the JSON body with Gson.
package ca.mimic.oauth2library;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OAuthResponse {

    private final int code;
    private final String body;
    private final JsonObject json;

    OAuthResponse(int code, String body) {
        this.code = code;
        this.body = body;
        JsonObject parsed = null;
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) parsed = element.getAsJsonObject();
        } catch (RuntimeException e) {
            // not JSON: the fields stay null, the body is still readable
        }
        this.json = parsed;
    }

    /** True for an HTTP 2xx answer. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** Raw response body (the error body when not successful). */
    public String getBody() {
        return body;
    }

    public String getAccessToken() {
        return string("access_token");
    }

    public String getRefreshToken() {
        return string("refresh_token");
    }

    private String string(String name) {
        JsonElement e = json == null ? null : json.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
