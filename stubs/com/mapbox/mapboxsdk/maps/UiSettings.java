// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (UiSettings): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// The settings are not kept: nothing here draws a compass or moves the camera by gestures, and clicks reach the map's
// click listeners whatever the gesture settings, as in the SDK.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
