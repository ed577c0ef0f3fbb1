/*
 * Sends navigation away from this WebView and themes what it shows. Any request carrying a URL
 * starts ExWebviewActivity with that URL as the "link_url" extra. After each page load, a script
 * sets the body colors from isDarkMode and restyles every anchor.
 */
package com.lorrenia.analyticsmod.utils

import android.app.Activity
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorrenia.resources.activity.ExWebviewActivity

class AnalyticsWebViewClient(
    private val activity: Activity, private val webView: WebView, private val isDarkMode: Boolean
) : WebViewClient() {
    // Opens tapped links in ExWebviewActivity instead of inside this view
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL skips the block and returns false, so the WebView loads it itself.
        request?.url?.let { url ->
            activity.startActivity(Intent(activity, ExWebviewActivity::class.java).apply {
                putExtra("link_url", url.toString())
            })
            // True cancels this WebView's own load of the URL.
            return true
        }
        return false
    }

    // Restyles the loaded page to match the current theme
    override fun onPageFinished(view: WebView, url: String) {
        // Runs on the constructor's webView, not the view argument. For example, dark mode gives
        // background #121212 with #FFFFFF text, while light mode gives #FFFFFF with #000000.
        webView.loadUrl(
            """
             javascript:(function() {
                 document.body.style.backgroundColor = '${if (isDarkMode) "#121212" else "#FFFFFF"}';
                 document.body.style.color = '${if (!isDarkMode) "#000000" else "#FFFFFF"}';
                 var links = document.getElementsByTagName('a');
                 for (var i = 0; i < links.length; i++) {
                     links[i].style.color = 'DodgerBlue';
                     links[i].style.textDecoration = 'none';
                 }
             })();
             """.trimIndent()
        )
    }
}
