package com.lordador.Internet;

/**
 * Connectivity receiver of the screens that register their own; it reports like
 * ConnectivityReceiver.
 */
public class NetworkChangeReceiver extends ConnectivityReceiver {
}
