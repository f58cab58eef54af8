// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (MapboxMapOptions): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;

public class MapboxMapOptions {

    private boolean textureMode;

    public static MapboxMapOptions createFromAttributes(Context context) {
        return new MapboxMapOptions();
    }

    public MapboxMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }

    public boolean getTextureMode() {
        return textureMode;
    }
}
