/*
 * Asks ConnectivityManager for the active network; having no network gives null and so false.
 */
package com.midefen.crackgpsc.Constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether a network connection is up (the silent form of AppConstant.isOnline). */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    /**
     * Needs the ACCESS_NETWORK_STATE permission; a connected network does not prove the internet
     * is reachable.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
