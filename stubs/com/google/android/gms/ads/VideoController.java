// Stand-in for Google Mobile Ads (not served): the video controls of a native ad's media (no video: none is ever loaded).
package com.google.android.gms.ads;

public final class VideoController {
  private VideoLifecycleCallbacks callbacks;

  public boolean hasVideoContent() {
    return false;
  }

  public boolean isCustomControlsEnabled() {
    return false;
  }

  public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  public abstract static class VideoLifecycleCallbacks {
    public void onVideoEnd() {}
  }
}
