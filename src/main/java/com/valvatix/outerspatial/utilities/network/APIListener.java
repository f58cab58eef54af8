package com.valvatix.outerspatial.utilities.network;

/**
 * Shared start and failure callbacks of the sQueryHelper instance queries.
 */
public interface APIListener {

    void onCallBeingMade();
    void onFailure(String errorMessage);
}
