// Stand-in for Google Mobile Ads (not served): the AdMob banner view ("no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
  public AdView(Context context) {
    super(context, null);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    load(request);
  }
}
