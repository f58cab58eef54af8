package com.valvatix.outerspatial.utilities.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvatix.outerspatial.R;

/**
 * Shown by MainActivity in place of its tabs while there is no connection. The host must implement
 * ConnectionListener: it is told when the connection comes back while this screen is showing, and
 * when the user taps "Try again".
 */
public class NoConnectionFragment extends Fragment implements NetworkConnectionListener {

    private ConnectionListener mListener;
    private NetworkReceiver mNetworkReceiver;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (ConnectionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection, container, false);
        view.findViewById(R.id.no_connection_refresh_button).setOnClickListener(v -> mListener.onRefreshAttempted());
        return view;
    }

    /**
     * The receiver is registered only while this screen is resumed. A sticky connectivity
     * broadcast may arrive at once on registering.
     */
    @Override
    public void onResume() {
        super.onResume();
        mNetworkReceiver = new NetworkReceiver();
        mNetworkReceiver.setListener(this);
        requireContext().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(mNetworkReceiver);
        mNetworkReceiver = null;
    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onConnectionRestored() {
        mListener.onConnectionRestored();
    }
}
