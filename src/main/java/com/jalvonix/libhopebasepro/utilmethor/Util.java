/*
 * Checks connectivity by asking the system ConnectivityManager for the active network.
 */
package com.jalvonix.libhopebasepro.utilmethor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

    /**
     * True when a network is connected.
     */
    public static boolean networkconection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this gives null, which the next line reports as not connected
        // instead of failing.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
