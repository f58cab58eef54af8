// Stand-in for com.mapbox.mapboxsdk:mapbox-android-sdk (LocationComponent): the served SDK renders through native libraries built for
// Android, which a JVM cannot load, so its MapView cannot be created under Robolectric. Same package and names, only
// the members the app calls; camera, style, annotations and listeners are kept as state and called back.
// Hands on to android.location.LocationManager: while activated, enabled and started (MapView.onStart..onStop) it
// listens to every provider but the passive one, keeps the newest location (seeded from the last known ones) and, in
// CameraMode.TRACKING, moves the camera target to it.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {

    private static final long INTERVAL_MS = 1000;

    private final MapboxMap mapboxMap;
    private final LocationListener listener = this::onLocation;
    private LocationManager locationManager;
    private boolean activated;
    private boolean enabled;
    private boolean started;
    private boolean listening;
    private int cameraMode = CameraMode.NONE;
    private Location lastLocation;

    /** Created by MapboxMap; reach it through MapboxMap.getLocationComponent(). */
    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        if (activated) return;
        Context context = options.context().getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        activated = true;
        update();
    }

    public boolean isLocationComponentActivated() {
        return activated;
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivated();
        this.enabled = enabled;
        update();
    }

    public void setCameraMode(int cameraMode) {
        checkActivated();
        this.cameraMode = cameraMode;
        if (lastLocation != null) follow(lastLocation);
    }

    public Location getLastKnownLocation() {
        checkActivated();
        return lastLocation;
    }

    public void onStart() {
        started = true;
        update();
    }

    public void onStop() {
        started = false;
        update();
    }

    public void onDestroy() {
        started = false;
        update();
    }

    private void checkActivated() {
        if (!activated) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the "
                    + "LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    private void update() {
        boolean listen = activated && enabled && started;
        if (listen && !listening) {
            listening = true;
            for (String provider : locationManager.getAllProviders()) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && isNewer(known)) lastLocation = known;
                locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0f, listener, Looper.getMainLooper());
            }
            if (lastLocation != null) follow(lastLocation);
        } else if (!listen && listening) {
            listening = false;
            locationManager.removeUpdates(listener);
        }
    }

    private boolean isNewer(Location location) {
        return lastLocation == null || location.getElapsedRealtimeNanos() >= lastLocation.getElapsedRealtimeNanos();
    }

    private void onLocation(Location location) {
        if (!isNewer(location)) return;
        lastLocation = location;
        follow(location);
    }

    private void follow(Location location) {
        if (cameraMode == CameraMode.TRACKING) {
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
