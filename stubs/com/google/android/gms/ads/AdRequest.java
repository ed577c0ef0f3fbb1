// Stand-in for Google Mobile Ads (not served): an ad request; the stand-in ad views and loaders answer it with "no fill".
package com.google.android.gms.ads;

public class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  protected AdRequest() {}

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
