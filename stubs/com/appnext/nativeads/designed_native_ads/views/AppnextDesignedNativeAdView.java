// Stand-in for Appnext designed native ads (not served): the ad view (it shows no ads).
package com.appnext.nativeads.designed_native_ads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class AppnextDesignedNativeAdView extends FrameLayout {
  public AppnextDesignedNativeAdView(Context context) {
    super(context);
  }
}
