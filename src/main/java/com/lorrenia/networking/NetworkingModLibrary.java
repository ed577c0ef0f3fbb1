/*
 * Keeps one globally registered NetorkingModInterface implementation in a static field, so
 * networking code can call back into whichever component registered itself.
 */
package com.lorrenia.networking;

import android.content.Context;

import com.lorrenia.networking.listeners.ResponseListener;

public abstract class NetworkingModLibrary {
   public static NetworkingModLibrary.NetorkingModInterface myNetorkingModLib;

   /**
    * Until this runs the field is null; each later call replaces the previous implementation.
    */
   public static void registerNetorkingMod(NetworkingModLibrary.NetorkingModInterface netorkingModLib) {
      myNetorkingModLib = netorkingModLib;
   }

   public interface NetorkingModInterface {
      String getAnalyticsObjForFreindRequest(Context context, String first, String second, String third, String fourth, String fifth, ResponseListener listener);

      String getExploreHotelDealsCurrencyFromAppSession();
   }
}
