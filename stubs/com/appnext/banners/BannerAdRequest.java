// Stand-in for Appnext banners (not served): a banner request.
package com.appnext.banners;

public class BannerAdRequest {}
