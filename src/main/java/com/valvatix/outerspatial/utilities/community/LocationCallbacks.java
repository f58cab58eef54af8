package com.valvatix.outerspatial.utilities.community;

import android.location.Location;

/**
 * Callbacks for getting the device location. onLocationAvailable does nothing unless overridden.
 */
public interface LocationCallbacks {

    void onRetrievingLocation();
    void onLocationReceived(Location location);
    void onLocationFailed();
    void onLocationPermissionNeeded();
    default void onLocationAvailable() {}
}
