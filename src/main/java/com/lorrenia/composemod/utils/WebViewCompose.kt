/*
 * Renders an HTML string in a WebView inside Compose and colors the page for dark or light mode.
 * Link taps open ExWebviewActivity with the URL. The WebView is built once in the factory, and
 * update does nothing. Later changes to webContent, bgColorRes or the dark-mode flag therefore do
 * not reach a view that already exists. After each page finishes, injected script sets body and
 * link colors, and then onLoaded runs.
 */
package com.lorrenia.composemod.utils

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.lorrenia.resources.activity.ExWebviewActivity
import com.lorrenia.resources.session.ExSession

@Composable
fun WebAndroidViewCompose(
    pActivity: Activity,
    modifier: Modifier = Modifier.fillMaxSize(),
    webContent:String,
    @ColorRes bgColorRes: Int =  DarkModeUtils.getInstance().getScreenBgColorV1(pActivity),
    onLoaded: (() -> Unit)? = null
)  {
    // Read from the session at composition time; the factory and the WebViewClient capture this
    // value.
    val isDarkMode = ExSession.getInstance(pActivity).isScreenDarkMode()
    val modifier2 = modifier.background(color = colorResource(bgColorRes))
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadsImagesAutomatically = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                // In light mode the view keeps its default background until the injected script
                // recolors the body.
                if (isDarkMode) setBackgroundColor(ContextCompat.getColor(context, bgColorRes))
                // With a null base URL, relative links and resources have no origin to resolve
                // against.
                loadDataWithBaseURL(
                    null,
                    webContent.toString(),
                    "text/html",
                    "UTF-8",
                    null
                )
                setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null)

                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // A request with a URL is never loaded here: it opens ExWebviewActivity
                        // with the "link_url" extra and returns true. A null URL returns false and
                        // leaves loading to the WebView.
                        return if (request?.url != null) {
                            val intent =
                                Intent(pActivity, ExWebviewActivity::class.java).apply {
                                    putExtra("link_url", request.url.toString())
                                }
                            pActivity.startActivity(intent)
                            true
                        } else {
                            false
                        }
                    }

                    // The script colors are fixed black or white and do not follow bgColorRes.
                    // onLoaded is called right after the script is queued, not after it has run.
                    override fun onPageFinished(view: WebView, url: String) {
                        // Inject JavaScript for color styles
                        val backgroundColor = if (isDarkMode) "#000000" else "#FFFFFF"
                        val textColor = if (isDarkMode) "#FFFFFF" else "#000000"
                        view.loadUrl(
                            """
                            javascript:(function() {
                                document.body.style.backgroundColor = '$backgroundColor';
                                document.body.style.color = '$textColor';
                                var links = document.getElementsByTagName('a');
                                for (var i = 0; i < links.length; i++) {
                                    links[i].style.color = 'DodgerBlue';
                                    links[i].style.textDecoration = 'none';
                                }
                            })();
                            """.trimIndent()
                        )
                        onLoaded?.invoke()
                    }
                }
            }
        },
        modifier = modifier2,
        update = { /* No-op */ }
    )
}
