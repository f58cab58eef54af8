package com.valvatix.outerspatial.utilities.network;

/**
 * Changes of the network connection.
 */
public interface NetworkConnectionListener {

    void onConnectionLost();
    void onConnectionRestored();
}
