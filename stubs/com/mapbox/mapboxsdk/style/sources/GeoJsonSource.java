// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (GeoJsonSource): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// A source holding the GeoJSON features given to it, which MapboxMap.queryRenderedFeatures reads.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {

    private final List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        if (features.features() != null) this.features.addAll(features.features());
    }

    /** Stand-in helper: the features held. */
    public List<Feature> getFeatures() {
        return features;
    }
}
