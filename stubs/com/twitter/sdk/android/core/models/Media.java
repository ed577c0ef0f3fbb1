// Stand-in for Twitter Kit (not served): an uploaded media item.
package com.twitter.sdk.android.core.models;

public class Media {
  public final long mediaId;
  public final String mediaIdString;

  public Media(long mediaId, String mediaIdString) {
    this.mediaId = mediaId;
    this.mediaIdString = mediaIdString;
  }
}
