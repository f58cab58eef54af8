// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (Style): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// A style is "loaded" (on the main thread, after setStyle) with its URI and the images added to it; the stand-in
// neither fetches nor draws the style's own sources and layers; it holds the layers added to it.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Style {

    private final String uri;
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private boolean fullyLoaded;

    Style(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    void setFullyLoaded(boolean fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    /** Null when the style has no layer of that id. */
    public Layer getLayer(String layerId) {
        return layers.get(layerId);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
