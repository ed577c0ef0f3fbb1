// Stand-in for Google Mobile Ads (not served): a native ad's media.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
  VideoController getVideoController();

  Drawable getMainImage();
}
