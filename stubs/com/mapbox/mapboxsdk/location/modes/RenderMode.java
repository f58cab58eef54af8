// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (RenderMode): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {

    public static final int NORMAL = 18;
    public static final int COMPASS = 4;
    public static final int GPS = 8;

    private RenderMode() {
    }
}
