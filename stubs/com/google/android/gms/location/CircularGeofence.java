// Stand-in for com.google.android.gms:play-services-location (Geofence implementation): the served library works only through the Google
// Play services app of a device, which is absent here. This one hands on to android.location.LocationManager.
// Package-private: what Geofence.Builder builds and GeofencingEvent hands back.
package com.google.android.gms.location;

import android.os.Bundle;

/**
 * Unlike the real library's geofence object, which is Parcelable, this one is not: it travels in
 * Intent extras only as the Bundle that toBundle writes and fromBundle reads back.
 */
final class CircularGeofence implements Geofence {

    final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationDuration;
    final int loiteringDelay;

    CircularGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius,
                     long expirationDuration, int loiteringDelay) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDuration = expirationDuration;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("request_id", requestId);
        b.putInt("transition_types", transitionTypes);
        b.putDouble("latitude", latitude);
        b.putDouble("longitude", longitude);
        b.putFloat("radius", radius);
        b.putLong("expiration_duration", expirationDuration);
        b.putInt("loitering_delay", loiteringDelay);
        return b;
    }

    static CircularGeofence fromBundle(Bundle b) {
        return new CircularGeofence(b.getString("request_id"), b.getInt("transition_types"), b.getDouble("latitude"),
                b.getDouble("longitude"), b.getFloat("radius"), b.getLong("expiration_duration"),
                b.getInt("loitering_delay"));
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + " t=" + transitionTypes + "]";
    }
}
