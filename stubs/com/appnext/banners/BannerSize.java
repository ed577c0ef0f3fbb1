// Stand-in for Appnext banners (not served): banner sizes.
package com.appnext.banners;

public enum BannerSize {
  BANNER
}
