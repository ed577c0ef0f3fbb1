package com.lordador.Internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordador.Utils.CheckInternet;

/**
 * Receives connectivity changes and tells the screen registered as the listener whether the
 * device is online.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The screen to notify; ApplicationClass.setConnectivityListener sets it.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = CheckInternet.isNetwork(context);
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
