// Stand-in for the Places SDK (not served): a fetched place photo.
package com.google.android.libraries.places.api.net;

import android.graphics.Bitmap;

public interface FetchPhotoResponse {
  Bitmap getBitmap();
}
