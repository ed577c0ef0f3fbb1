// Stand-in for Google Mobile Ads (not served): native ad options.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
  public static final int ADCHOICES_TOP_RIGHT = 1;
  public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;

  private NativeAdOptions() {}

  public static final class Builder {
    /**
     * Each setter here ignores its argument, whereas the real builder keeps it for build.
     */
    public Builder setVideoOptions(VideoOptions videoOptions) {
      return this;
    }

    public Builder setAdChoicesPlacement(int placement) {
      return this;
    }

    public Builder setMediaAspectRatio(int ratio) {
      return this;
    }

    public NativeAdOptions build() {
      return new NativeAdOptions();
    }
  }
}
