// Stand-in for Appnext banners (not served): banner callbacks.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public abstract class BannerListener {
  public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {}

  public void onAdClicked() {}

  public void onError(AppnextError error) {}

  public void adImpression() {}
}
