/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected.
 */
package com.lansarex.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkConnection {
    private final Context context;

    public NetworkConnection(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Null means there is no active network, as in flight mode. A network that is still
        // connecting does not count yet.
        return info != null && info.isConnected();
    }
}
