// Stand-in for the Places SDK (not served): a place and the fields that can be asked for.
package com.google.android.libraries.places.api.model;

import java.util.List;

public interface Place {
  List<PhotoMetadata> getPhotoMetadatas();

  enum Field {
    PHOTO_METADATAS
  }
}
