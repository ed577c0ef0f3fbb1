// Stand-in for Google Mobile Ads (not served): SDK set-up (nothing to start; ads answer "no fill").
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {}

  public static void initialize(Context context) {}
}
