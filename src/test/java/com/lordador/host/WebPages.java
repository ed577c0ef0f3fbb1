package com.lordador.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Android's WebView, online: a page it is given (a URL, or data) loads, and its clients hear so on the main thread
 * (onPageStarted, onProgressChanged, onPageFinished), as a device tells them; Robolectric's WebView only keeps the URL.
 * A "javascript:" URL runs in the page shown and loads none, as on a device. No page is drawn (there is no renderer).
 */
@Implements(WebView.class)
public class WebPages extends ShadowWebView {

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url != null && url.startsWith("javascript:")) {
            performNoPageLoadClientCallbacks();
        } else {
            performSuccessfulPageLoadClientCallbacks();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        // Data with no base URL is the page about:blank, as on a device: its clients hear that URL.
        super.loadDataWithBaseURL(baseUrl == null ? "about:blank" : baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadData(data, mimeType, encoding);
    }
}
