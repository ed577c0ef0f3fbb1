// Stand-in for Google Mobile Ads (not served): a banner view that loads nothing and reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener;

  protected BaseAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  /** No ad server is reachable: the listener hears "no fill" on the main thread. */
  protected void load(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
    });
  }

  public void pause() {}

  public void resume() {}

  public void destroy() {
    adListener = null;
  }
}
