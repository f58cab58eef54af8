// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (CameraMode): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {

    public static final int NONE = 8;
    public static final int TRACKING = 24;

    private CameraMode() {
    }
}
