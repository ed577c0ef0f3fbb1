// Stand-in for Google Mobile Ads (not served): the container that binds a native ad to its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
  private View headlineView, bodyView, callToActionView, iconView, priceView, storeView, starRatingView, advertiserView;
  private MediaView mediaView;
  private NativeAd nativeAd;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * This only stores the ad, whereas the real view registers it to track clicks and impressions on
   * the asset views.
   */
  public void setNativeAd(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }

  public View getHeadlineView() { return headlineView; }
  public void setHeadlineView(View v) { headlineView = v; }
  public View getBodyView() { return bodyView; }
  public void setBodyView(View v) { bodyView = v; }
  public View getCallToActionView() { return callToActionView; }
  public void setCallToActionView(View v) { callToActionView = v; }
  public View getIconView() { return iconView; }
  public void setIconView(View v) { iconView = v; }
  public View getPriceView() { return priceView; }
  public void setPriceView(View v) { priceView = v; }
  public View getStoreView() { return storeView; }
  public void setStoreView(View v) { storeView = v; }
  public View getStarRatingView() { return starRatingView; }
  public void setStarRatingView(View v) { starRatingView = v; }
  /**
   * This stub has no setAdvertiserView, so this always gives null.
   */
  public View getAdvertiserView() { return advertiserView; }
  public MediaView getMediaView() { return mediaView; }
  public void setMediaView(MediaView v) { mediaView = v; }
}
