// Stand-in for Firebase Dynamic Links (not served): the deep link a dynamic link opened.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
  private final Uri link;

  PendingDynamicLinkData(Uri link) {
    this.link = link;
  }

  public Uri getLink() {
    return link;
  }
}
