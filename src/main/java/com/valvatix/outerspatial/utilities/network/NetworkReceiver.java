package com.valvatix.outerspatial.utilities.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION by the screen that owns it. Each change
 * is reported to the listener as lost or restored, judged by ConnectionChecker.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private NetworkConnectionListener mListener;

    public void setListener(NetworkConnectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        if (ConnectionChecker.isConnected(context)) {
            mListener.onConnectionRestored();
        } else {
            mListener.onConnectionLost();
        }
    }
}
