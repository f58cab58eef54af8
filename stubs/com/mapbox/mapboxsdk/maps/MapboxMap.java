// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (MapboxMap): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// Camera moves apply at once (animations end where they would end); a style loads on the main thread after setStyle,
// replacing the previous one; clicks on the MapView reach the click listeners in order until one returns true.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    private static final double MAX_TILT = 60;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final LocationComponent locationComponent;
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<Style.OnStyleLoaded> styleLoadedCallbacks = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
        this.locationComponent = new LocationComponent(this);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnMapClickListener {
        /** Return true to consume the click, so later listeners don't get it. */
        boolean onMapClick(LatLng point);
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void setCameraPosition(CameraPosition position) {
        moveCamera(map -> position);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.getCameraPosition(this);
        if (p == null) return;
        LatLng target = p.target != null ? p.target : cameraPosition.target;
        double zoom = p.zoom >= 0 ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)) : cameraPosition.zoom;
        double tilt = p.tilt >= 0 ? Math.min(MAX_TILT, p.tilt) : cameraPosition.tilt;
        double bearing = p.bearing >= 0 ? p.bearing % 360 : cameraPosition.bearing;
        cameraPosition = new CameraPosition(target, zoom, tilt, bearing);
        mapView.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** A null callback is allowed; else onFinish is called once the camera is there. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    // Style

    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        if (style != null) style.setFullyLoaded(false);
        Style loading = new Style(uri);
        style = loading;
        if (callback != null) styleLoadedCallbacks.add(callback);
        mapView.handler.post(() -> {
            if (style != loading) return;
            loading.setFullyLoaded(true);
            List<Style.OnStyleLoaded> callbacks = new ArrayList<>(styleLoadedCallbacks);
            styleLoadedCallbacks.clear();
            for (Style.OnStyleLoaded c : callbacks) c.onStyleLoaded(loading);
        });
    }

    /** The style once fully loaded, else null. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Calls back now when the style is loaded, else when it loads. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null && style.isFullyLoaded()) {
            callback.onStyleLoaded(style);
        } else {
            styleLoadedCallbacks.add(callback);
        }
    }

    // Clicks

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    void onClick(PointF screenPoint) {
        LatLng point = projection.fromScreenLocation(screenPoint);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(point)) return;
        }
    }

    void onStart() {
        locationComponent.onStart();
    }

    void onStop() {
        locationComponent.onStop();
    }

    void onDestroy() {
        locationComponent.onDestroy();
        mapClickListeners.clear();
        styleLoadedCallbacks.clear();
    }
}
