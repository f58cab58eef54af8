// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (MapboxMapOptions): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;

public class MapboxMapOptions {

    public static MapboxMapOptions createFromAttributes(Context context) {
        return new MapboxMapOptions();
    }

    /** Not kept: the stand-in draws nothing, on a texture or otherwise. */
    public MapboxMapOptions textureMode(boolean textureMode) {
        return this;
    }
}
