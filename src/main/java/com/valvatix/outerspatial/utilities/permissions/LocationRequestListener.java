package com.valvatix.outerspatial.utilities.permissions;

/**
 * A request for location access, and the map's location component having started.
 */
public interface LocationRequestListener {

    void onLocationAccessRequested();
    void onLocationComponentStarted();
}
