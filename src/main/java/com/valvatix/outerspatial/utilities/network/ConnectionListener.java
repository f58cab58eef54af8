package com.valvatix.outerspatial.utilities.network;

/**
 * A restored connection, and a manual retry while offline.
 */
public interface ConnectionListener {

    void onConnectionRestored();
    void onRefreshAttempted();
}
