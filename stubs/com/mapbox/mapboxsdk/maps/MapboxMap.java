// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (MapboxMap): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// Camera moves apply at once (animations end where they would end); a style loads on the main thread after setStyle,
// replacing the previous one; clicks on the MapView reach the click listeners in order until one returns true.
// queryRenderedFeatures answers from what the style holds (its layers and their GeoJSON sources), computed from the point.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    private static final double MAX_TILT = 60;
    /** How near a point or line drawn by a layer a tap still hits it, in dp. */
    private static final float TAP_DP = 8;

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

    // Rendered features

    /**
     * The features the named layers (every layer when none is named) draw at the point of the map
     * view, topmost layer first: of each layer's GeoJSON source, a point or a line within TAP_DP
     * of it, a polygon around it. A layer whose visibility is "none" draws nothing; layer filters
     * are not applied.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        Style loaded = getStyle();
        if (loaded == null) return found;
        List<Layer> layers = loaded.getLayers();
        Collections.reverse(layers);
        for (Layer layer : layers) {
            Source source = loaded.getSource(layer.getSourceId());
            if ((layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId()))
                    || Property.NONE.equals(layer.getVisibility().getValue()) || !(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ((GeoJsonSource) source).getFeatures()) {
                if (drawsAt(feature.geometry(), coordinates)) found.add(feature);
            }
        }
        return found;
    }

    private boolean drawsAt(Geometry geometry, PointF at) {
        float tap = TAP_DP * projection.getDensity();
        if (geometry instanceof Point) return nearLine(Collections.singletonList((Point) geometry), at, tap);
        if (geometry instanceof LineString) return nearLine(((LineString) geometry).coordinates(), at, tap);
        if (geometry instanceof Polygon) return inside(((Polygon) geometry).coordinates(), at);
        boolean hit = false;
        if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) hit |= nearLine(line, at, tap);
        } else if (geometry instanceof MultiPolygon) {
            for (List<List<Point>> polygon : ((MultiPolygon) geometry).coordinates()) hit |= inside(polygon, at);
        }
        return hit;
    }

    /** Whether a segment of the line (a single point counts as one) passes within tap pixels. */
    private boolean nearLine(List<Point> line, PointF at, float tap) {
        for (int i = 0; i < line.size(); i++) {
            PointF a = screen(line.get(i));
            PointF b = screen(line.get(Math.min(i + 1, line.size() - 1)));
            double dx = b.x - a.x, dy = b.y - a.y;
            double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((at.x - a.x) * dx + (at.y - a.y) * dy) / (dx * dx + dy * dy)));
            if (Math.hypot(at.x - a.x - t * dx, at.y - a.y - t * dy) <= tap) return true;
        }
        return false;
    }

    /** Even-odd rule over the rings, so a hole is outside. */
    private boolean inside(List<List<Point>> rings, PointF at) {
        boolean inside = false;
        for (List<Point> ring : rings) {
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                PointF a = screen(ring.get(i));
                PointF b = screen(ring.get(j));
                if ((a.y > at.y) != (b.y > at.y) && at.x < (b.x - a.x) * (at.y - a.y) / (b.y - a.y) + a.x) inside = !inside;
            }
        }
        return inside;
    }

    private PointF screen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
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
