package com.valvatix.outerspatial.explore;

/**
 * Called once the map's style has loaded.
 */
public interface OnMapLoadedListener {

    void onMapLoaded();
}
