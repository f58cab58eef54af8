// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (Projection): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// Web Mercator with 512-dp tiles at the map's camera and the map view's size; bearing and tilt are not drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    /** World width in dp at zoom 0 (stand-in helper). */
    public static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.051128779806;

    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldPx(camera.zoom);
        double x = (mercatorX(latLng.getLongitude()) - mercatorX(camera.target.getLongitude())) * world + getWidthPx() / 2.0;
        double y = (mercatorY(latLng.getLatitude()) - mercatorY(camera.target.getLatitude())) * world + getHeightPx() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldPx(camera.zoom);
        double mx = mercatorX(camera.target.getLongitude()) + (point.x - getWidthPx() / 2.0) / world;
        double my = mercatorY(camera.target.getLatitude()) + (point.y - getHeightPx() / 2.0) / world;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    private double worldPx(double zoom) {
        return TILE_SIZE * Math.pow(2, zoom) * getDensity();
    }

    // Stand-in helpers (also used by CameraUpdateFactory).

    public int getWidthPx() {
        return view.getWidth();
    }

    public int getHeightPx() {
        return view.getHeight();
    }

    public float getDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Longitude to x in [0, 1]. */
    public static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to y in [0, 1], north at 0. */
    public static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / Math.PI) / 2;
    }

    public static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    public static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
