// Stand-in for com.mapbox.mapboxsdk:mapbox-android-plugin-annotation (OnSymbolClickListener): it draws through the Mapbox Maps SDK, whose
// native libraries are built for Android and cannot load on a JVM. Same package and names, only the members the app
// calls; symbols are kept as state and clicks are called back.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener {
    /** Return true to consume the click. */
    boolean onAnnotationClick(Symbol symbol);
}
