// Stand-in for Google Mobile Ads (not served): an ad request; the stand-in ad views and loaders answer it with "no fill".
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
  public static final int ERROR_CODE_INTERNAL_ERROR = 0;
  public static final int ERROR_CODE_INVALID_REQUEST = 1;
  public static final int ERROR_CODE_NETWORK_ERROR = 2;
  public static final int ERROR_CODE_NO_FILL = 3;

  final List<String> keywords;

  protected AdRequest(List<String> keywords) {
    this.keywords = keywords;
  }

  public static class Builder {
    protected final List<String> keywords = new ArrayList<>();

    public Builder addKeyword(String keyword) {
      keywords.add(keyword);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(keywords);
    }
  }
}
