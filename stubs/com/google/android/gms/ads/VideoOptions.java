// Stand-in for Google Mobile Ads (not served): video options of native ads.
package com.google.android.gms.ads;

public final class VideoOptions {
  private final boolean startMuted;

  private VideoOptions(boolean startMuted) {
    this.startMuted = startMuted;
  }

  public boolean getStartMuted() {
    return startMuted;
  }

  public static final class Builder {
    private boolean startMuted = true;

    public Builder setStartMuted(boolean startMuted) {
      this.startMuted = startMuted;
      return this;
    }

    private boolean clickToExpandRequested, customControlsRequested;

    public Builder setClickToExpandRequested(boolean clickToExpandRequested) {
      this.clickToExpandRequested = clickToExpandRequested;
      return this;
    }

    public Builder setCustomControlsRequested(boolean customControlsRequested) {
      this.customControlsRequested = customControlsRequested;
      return this;
    }

    public VideoOptions build() {
      return new VideoOptions(startMuted);
    }
  }
}
