// Stand-in for the Places SDK (not served): a request for a place photo at a maximum size.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.PhotoMetadata;

public final class FetchPhotoRequest {
  private FetchPhotoRequest() {}

  public static Builder builder(PhotoMetadata photoMetadata) {
    return new Builder();
  }

  public static final class Builder {
    public Builder setMaxWidth(Integer maxWidth) {
      return this;
    }

    public Builder setMaxHeight(Integer maxHeight) {
      return this;
    }

    public FetchPhotoRequest build() {
      return new FetchPhotoRequest();
    }
  }
}
