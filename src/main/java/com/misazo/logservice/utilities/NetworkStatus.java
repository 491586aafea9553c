/*
 * Answers connectivity questions through Android's ConnectivityManager: whether the active network
 * is usable, and whether it is Wi-Fi or mobile. A null Context leaves the manager null, and every
 * query then reports no network.
 */
package com.misazo.logservice.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    ConnectivityManager connectivityManager;

    public NetworkStatus(Context context) {
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    public static final String MOBILE = "MOBILE";
    public static final String WIFI = "WIFI";

    public boolean isNetworkAvailable() {
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        return isNetworkUsable(netInfo);
    }

    public boolean isNetworkUsable(NetworkInfo netInfo) {
        // A network counts as usable only if it is both available and connected; a null info,
        // meaning no active network, gives false.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public String getNetworkType() {
        String type = null;

        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (isNetworkUsable(netInfo)) {
                // The result stays null when no network is usable, or when the type is neither
                // Wi-Fi nor mobile.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = MOBILE;
                }
            }
        }
        return type;
    }

    public boolean isWifi(){
        // The constant is the receiver, so a null network type gives false instead of a
        // NullPointerException.
        return WIFI.equalsIgnoreCase(getNetworkType());
    }

}
