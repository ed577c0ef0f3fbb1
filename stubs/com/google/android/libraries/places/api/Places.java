// Stand-in for the Places SDK (not served): Google's Places service cannot be reached; lookups fail with ApiException.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
  private static boolean initialized;

  private Places() {}

  public static synchronized void initialize(Context context, String apiKey) {
    initialized = true;
  }

  public static synchronized PlacesClient createClient(Context context) {
    if (!initialized) throw new IllegalStateException("Places must be initialized first.");
    return new PlacesClient();
  }
}
