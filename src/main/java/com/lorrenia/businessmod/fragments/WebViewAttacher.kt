/*
 * Puts the web view held in state into a FrameLayout. It first detaches the view from any earlier
 * parent, then enables JavaScript and sets a default font size of 13. A null state leaves the
 * layout as it is.
 */
package com.lorrenia.businessmod.fragments

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

internal class WebViewAttacher(private val webViewState: MutableState<WebView?>) : Function1<FrameLayout, Unit> {
    override fun invoke(frameLayout: FrameLayout) {
        val webView = webViewState.value
        if (webView != null) {
            // A view can only have one parent, so detach it before re-adding
            if (webView.parent != null) {
                val parent = webView.parent
                // The cast throws if the current parent is not a ViewGroup.
                parent as ViewGroup
                parent.removeView(webView)
            }
            webView.apply {
                settings.javaScriptEnabled = true
                settings.defaultFontSize = 13
            }
            // Clearing the container first means it holds only this web view, even after the full
            // and short views swap.
            frameLayout.removeAllViews()
            frameLayout.addView(webView)
        }
    }
}
