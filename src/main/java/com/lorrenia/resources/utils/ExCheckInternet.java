/*
 * Reports whether the device has an active network carried over cellular, Wi-Fi or Ethernet. On
 * Android 10 (API 29) and later it uses NetworkCapabilities; on older versions it uses the
 * NetworkInfo connected check. Both public methods run the same steps and give the same answer for
 * the same device state. They log every false result, and on the older path they also log a true
 * result and any caught exception.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.lorrenia.resources.logs.ExLog;

/**
 * Abstract only so that it cannot be instantiated; every member is static.
 */
public abstract class ExCheckInternet {
    /**
     * Returns false for a null context or a missing ConnectivityManager, without querying
     * anything.
     */
    public static boolean isNetwork(Context mContext) {
        if (mContext == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // From API 29 on, the check is by transport type only, so an active network on any
            // other transport (for example Bluetooth alone) yields false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                // A null capabilities object, as when there is no active network, skips the
                // transport checks and falls through to the false result.
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                // Only the pre-API 29 path is wrapped in try/catch; an exception here is logged
                // and the method then returns false.
                try {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        ExLog.ShowELog("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("update_statut", "" + e.getMessage());
                }
            }
        }
        ExLog.ShowELog("update_statut", "Network is available : FALSE ");
        return false;
    }

    /**
     * Follows isNetwork step for step, so either method can be called with identical results.
     */
    public static boolean isConnectedNetwork(Context mContext) {
        if (mContext == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    }
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            } else {
                try {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        ExLog.ShowELog("update_statut", "Network is available : true");
                        return true;
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("update_statut", "" + e.getMessage());
                }
            }
        }
        ExLog.ShowELog("update_statut", "Network is available : FALSE ");
        return false;
    }
}
