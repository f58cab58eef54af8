// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (Style): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// A style is "loaded" (on the main thread, after setStyle) with its URI and the images added to it; the stand-in
// neither fetches nor draws the style's own sources and layers; it holds the sources and layers added to it (a test
// adds them as the served style would hold them).
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final String uri;
    private final Map<String, Bitmap> images = new HashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Source> sources = new HashMap<>();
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

    /** In the order added: the last is drawn on top. */
    public List<Layer> getLayers() {
        return new ArrayList<>(layers.values());
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    /** Null when the style has no source of that id. */
    public Source getSource(String id) {
        return sources.get(id);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
