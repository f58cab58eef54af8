package com.valvatix.outerspatial.detail;

/**
 * Tap on the map style button of a map screen.
 */
public interface MapStyleListener {

    void onMapFabClicked();
}
