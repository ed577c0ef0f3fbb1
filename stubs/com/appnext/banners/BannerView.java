// Stand-in for Appnext banners (not served): a banner view that loads nothing and reports "no ads".
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.appnext.core.AppnextError;

/**
 * loadAd ignores its request and delivers the no-ads error later, posted to the main looper.
 */
public class BannerView extends FrameLayout {
  private String placementId;
  private BannerSize bannerSize;
  private BannerListener bannerListener;

  public BannerView(Context context) {
    super(context);
  }

  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }

  public void setBannerSize(BannerSize bannerSize) {
    this.bannerSize = bannerSize;
  }

  public void setBannerListener(BannerListener bannerListener) {
    this.bannerListener = bannerListener;
  }

  public void destroy() {
    bannerListener = null;
  }

  public void loadAd(BannerAdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (bannerListener != null) bannerListener.onError(new AppnextError(AppnextError.NO_ADS));
    });
  }
}
