// Stand-in for Google Mobile Ads (not served): the Ad Manager banner view ("no fill").
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
  public AdManagerAdView(Context context) {
    super(context, null);
  }

  public AdManagerAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdManagerAdRequest request) {
    load(request);
  }
}
