package com.valvatix.outerspatial.utilities.storage.feature_index;

/**
 * Called when the feature distances have been stored.
 */
public interface FeatureDistanceLoadListener {

    void onDistancesLoaded();
}
