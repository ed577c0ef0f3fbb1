/*
 * Reports whether the device has a usable network, asking ConnectivityManager through the API that
 * suits the platform level. On Android 10 (API 29) and newer it checks the active network's
 * capabilities for cellular, Wi-Fi or Ethernet transport. On older versions it uses the legacy
 * NetworkInfo connected flag. A null context, a missing service, null results and thrown
 * exceptions all end in false.
 */
package com.lorrenia.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public abstract class ExpCheckInternet {
   public static boolean isNetwork(Context context) {
      if (context == null) {
         return false;
      } else {
         ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
         if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               // When no network is active the capabilities come back null, and control falls
               // through to the final false.
               NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
               if (capabilities != null) {
                  // Only these three transports count; a network that reports only some other
                  // transport yields false.
                  if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                     return true;
                  }

                  if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                     return true;
                  }

                  if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                     return true;
                  }
               }
            } else {
               // The labeled block lets a failing getActiveNetworkInfo call jump straight to the
               // false return without needing a flag variable.
               activeInfo: {
                  NetworkInfo networkInfo;
                  try {
                     networkInfo = connectivityManager.getActiveNetworkInfo();
                  } catch (Exception e) {
                     break activeInfo;
                  }

                  if (networkInfo != null) {
                     try {
                        if (networkInfo.isConnected()) {
                           return true;
                        }
                     } catch (Exception e) {
                     }
                  }
               }
            }
         }

         return false;
      }
   }
}
