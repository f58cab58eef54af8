// Stand-in for com.mapbox.mapboxsdk:mapbox-android-plugin-annotation (Symbol): it draws through the Mapbox Maps SDK, whose
// native libraries are built for Android and cannot load on a JVM. Same package and names, only the members the app
// calls; symbols are kept as state and clicks are called back.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {

    private final long id;
    private final LatLng latLng;
    private String iconImage;
    private final JsonElement data;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.latLng = options.getLatLng();
        this.iconImage = options.getIconImage();
        this.data = options.getData();
    }

    public long getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public JsonElement getData() {
        return data;
    }
}
