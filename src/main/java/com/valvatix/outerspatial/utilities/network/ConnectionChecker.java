package com.valvatix.outerspatial.utilities.network;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvatix.outerspatial.R;

/**
 * Connectivity checks made before a network call, and the dialog shown when there is none.
 */
public class ConnectionChecker {

    /**
     * True when the active network is connected. No active network counts as not connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The dialog is returned unshown, so the caller must call show(). OK only dismisses it.
     */
    public static AlertDialog getNoConnectionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.OSAlertDialog);
        builder.setTitle(R.string.connection_error);
        builder.setMessage(R.string.connection_error_text);

        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();
        });

        return builder.create();
    }
}
