// Stand-in for Firebase Dynamic Links (not served): a built link (no shortening service exists, so it is the long link).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
  Uri getShortLink();

  Uri getPreviewLink();
}
