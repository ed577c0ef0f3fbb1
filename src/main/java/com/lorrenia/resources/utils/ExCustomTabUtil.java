/*
 * Launches a URL in a Custom Tab and, once launchUrl returns without throwing, sets the shared
 * static flag isCustomTabLaunched to true.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public abstract class ExCustomTabUtil {

    public static boolean isWebViewUnkownUrlScheme = false;
    public static boolean isCustomTabLaunched = false;

    public static void launchCustomTab(CustomTabsIntent customTabsIntent, Context context, String url) {
        customTabsIntent.launchUrl(context, Uri.parse(url));
        isCustomTabLaunched = true;
    }
}
