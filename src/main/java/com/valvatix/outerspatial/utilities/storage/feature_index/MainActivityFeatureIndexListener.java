package com.valvatix.outerspatial.utilities.storage.feature_index;

/**
 * Called when the community's feature index has been updated in the local database.
 */
public interface MainActivityFeatureIndexListener {

    void onFeatureIndexUpdatedInRoom(String message);
}
