// Stand-in for Google Mobile Ads (not served): video options of native ads.
package com.google.android.gms.ads;

public final class VideoOptions {
  private VideoOptions() {}

  public static final class Builder {
    public Builder setStartMuted(boolean startMuted) {
      return this;
    }

    public Builder setClickToExpandRequested(boolean clickToExpandRequested) {
      return this;
    }

    public Builder setCustomControlsRequested(boolean customControlsRequested) {
      return this;
    }

    public VideoOptions build() {
      return new VideoOptions();
    }
  }
}
