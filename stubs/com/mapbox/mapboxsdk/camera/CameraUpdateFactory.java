// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (CameraUpdateFactory): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// newLatLngBounds fits the bounds into the map view (less padding, in pixels) in Web Mercator with 512-dp tiles,
// as the SDK does.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> merge(map.getCameraPosition(), new CameraPosition(latLng, -1, -1, -1));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> merge(map.getCameraPosition(), new CameraPosition(latLng, zoom, -1, -1));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return map -> {
            Projection projection = map.getProjection();
            double north = Projection.mercatorY(bounds.getLatNorth());
            double south = Projection.mercatorY(bounds.getLatSouth());
            double west = Projection.mercatorX(bounds.getLonWest());
            double east = Projection.mercatorX(bounds.getLonEast());
            // Spans in dp at zoom 0, where the world is 512 dp wide.
            double spanX = (east - west) * Projection.TILE_SIZE;
            double spanY = (south - north) * Projection.TILE_SIZE;
            double width = (projection.getWidthPx() - 2.0 * padding) / projection.getDensity();
            double height = (projection.getHeightPx() - 2.0 * padding) / projection.getDensity();
            double zoom = Math.min(log2(width / spanX), log2(height / spanY));
            if (Double.isNaN(zoom)) zoom = 0;
            LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2), Projection.longitudeOf((west + east) / 2));
            return new CameraPosition(center, zoom, 0, 0);
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static CameraPosition merge(CameraPosition current, CameraPosition update) {
        return new CameraPosition(
                update.target != null ? update.target : current.target,
                update.zoom >= 0 ? update.zoom : current.zoom,
                update.tilt >= 0 ? update.tilt : current.tilt,
                update.bearing >= 0 ? update.bearing : current.bearing);
    }
}
