package com.valvatix.outerspatial.utilities.network;

/**
 * The one setting for the server address. The system property "outerspatial.server" (e.g. "http://127.0.0.1:8080")
 * replaces the scheme and host of each server URL the code names; the paths stay. Unset, the URLs are as given.
 */
public final class ServerSetting {

    public static String url(String url) {
        String base = System.getProperty("outerspatial.server");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base == null ? url : base + (path < 0 ? "" : url.substring(path));
    }
}
