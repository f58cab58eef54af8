// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (CircleLayer): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class CircleLayer extends Layer {

    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    /** Not kept: nothing is drawn, and queryRenderedFeatures applies no filter. */
    public void setFilter(Expression filter) {
    }
}
