// Stand-in for the AppsFlyer SDK (not served): attribution is not rebuilt, events and the user id go nowhere.
package com.appsflyer;

import android.content.Context;
import java.util.Map;

public final class AppsFlyerLib {
  private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

  public static AppsFlyerLib getInstance() {
    return INSTANCE;
  }

  public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {}

  public void setCustomerUserId(String id) {}
}
