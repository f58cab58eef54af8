// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (PropertyFactory): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyFactory {

    private PropertyFactory() {
    }

    /** Property.VISIBLE or Property.NONE. */
    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }
}
