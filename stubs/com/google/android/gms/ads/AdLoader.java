// Stand-in for Google Mobile Ads (not served): a native ad loader; every load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
  private final AdListener adListener;

  private AdLoader(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
    });
  }

  public static final class Builder {
    private AdListener adListener;

    public Builder(Context context, String adUnitId) {}

    /**
     * The listener is dropped, so no native ad ever arrives; the real builder hands each loaded ad
     * to it.
     */
    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.adListener = listener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(adListener);
    }
  }
}
