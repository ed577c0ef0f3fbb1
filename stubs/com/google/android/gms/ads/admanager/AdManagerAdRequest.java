// Stand-in for Google Mobile Ads (not served): an Ad Manager request.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
  private AdManagerAdRequest() {}

  public static final class Builder extends AdRequest.Builder {
    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest();
    }
  }
}
