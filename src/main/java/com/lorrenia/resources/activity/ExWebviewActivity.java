/*
 * Displays a link from the launching intent's "link_url" extra in a WebView, with a toolbar
 * showing the domain of the current page. onCreate picks a light or dark layout from the session,
 * then may rewrite the link or hand it to another app. It then configures and loads the WebView
 * and wires the close controls. The inner MyBrowser client keeps the toolbar title in step with
 * navigation and hides the progress bar when a page finishes. On two kinds of load error it
 * retries over https or opens the link outside the app. Back press, the bottom sheet and both
 * toolbar icons all leave through closeScreen, so they share the slide-down exit animation.
 */
package com.lorrenia.resources.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCustomTabUtil;
import com.lorrenia.resources.utils.ExResUtils;

public class ExWebviewActivity extends AppCompatActivity {

    private WebView wv1;
    /**
     * Link being shown; it is read in onCreate, may be rewritten there, and is reused by
     * MyBrowser's error fallback, which opens this value rather than the failing URL.
     */
    private String link_url;
    private TextView toolbar_title;
    private ImageView toolbarback,img_toolbar_close;
    private ProgressBar webViewProgress;
    private RelativeLayout rl_preview_bottom_sheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must define the same view IDs, because every findViewById below runs
        // whichever layout was chosen.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_webview_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_webview);
        }


        link_url = getIntent().getStringExtra("link_url");
        ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "link_url " + link_url);

        // Links under the app's own domain prefix are replaced by a fixed site address before
        // loading. If the extra is missing, contains throws and the empty catch leaves link_url
        // null.
        try {
            if (link_url.contains(ExApiUrls.DomainUriPrefix)) {
                link_url = "https://www.home-site.example";
            }
        } catch (Exception e) {

        }

        try {
            // Store links are handed to an external app instead of the web view
            if (link_url.contains("play.google.com/store")) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(link_url));
                startActivity(in);
                finish();
                // finish() does not stop onCreate, so the rest of the method still runs. Clearing
                // link_url makes the later loadUrl and title lookup work on an empty string
                // instead of the store link.
                link_url = "";
            }
        } catch (Exception e) { }

        wv1 = findViewById(R.id.webView);

        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setUseWideViewPort(true);
        wv1.getSettings().setLoadWithOverviewMode(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.getSettings().setAllowFileAccess(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv1.getSettings().setDomStorageEnabled(true);
        // Clearing the cache, disk files included, before the first load makes the page come from
        // the network rather than from earlier visits.
        wv1.clearCache(true);

        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);


        wv1.loadUrl(link_url);

        rl_preview_bottom_sheet = findViewById(R.id.rl_preview_bottom_sheet);

        rl_preview_bottom_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });

        toolbar_title = findViewById(R.id.toolbar_title);

        // The title starts as the domain of the initial link. MyBrowser replaces it on each
        // navigation, and a failure in the domain parse leaves the layout's text.
        try {
            toolbar_title.setText(ExResUtils.getUrlDomainName(link_url));
        } catch (Exception e) { }

        toolbarback = findViewById(R.id.toolbarback);
        img_toolbar_close = findViewById(R.id.img_toolbar_close);

        toolbarback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });

        img_toolbar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });

        // Assigned after loadUrl; this works because WebView callbacks run on the main thread only
        // after onCreate returns, so the field is set before onPageFinished reads it.
        webViewProgress = findViewById(R.id.webViewProgress);

        ExResUtils.setStatusBarColor(ExWebviewActivity.this, getWindow());
    }

    /**
     * Back always closes the activity, even when the WebView has pages it could go back to.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    public void closeScreen(){
        finish();
        // Called after finish() so the slide-down pair replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Client for wv1. Both URL-override methods return false, so the WebView loads every
     * navigation itself instead of handing it to the app.
     */
    public class MyBrowser extends WebViewClient {
        private MyBrowser() {}

        /**
         * Newer override: logs the target and moves the toolbar title to the new page's domain
         * before letting the load proceed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "shouldOverrideUrlLoading1 " + request.getUrl());
            try {
                toolbar_title.setText(ExResUtils.getUrlDomainName(request.getUrl().toString()));
            } catch (Exception e) { }
            return  false;
        }

        /**
         * Any certificate error cancels the load, so a page with a bad certificate is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }

        /**
         * Older string overload; it only logs and does not update the title.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "shouldOverrideUrlLoading " + url);
            return false;
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedHttpError");

        }

        /**
         * Only logs; the outcome is left to the default handling.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onRenderProcessGone");

            return super.onRenderProcessGone(view, detail);
        }


        /**
         * Older error overload; only ERROR_UNKNOWN and ERROR_UNSUPPORTED_SCHEME get handling, and
         * other codes are just logged.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError " + description);

            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError " + errorCode);

            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError " + failingUrl);





            switch (errorCode) {
                case WebViewClient.ERROR_UNKNOWN:
                    ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError ERROR_UNKNOWN");

                    // Retry over https, otherwise open the original link outside the app
                    try {
                        if (failingUrl.toLowerCase().startsWith("www.")) {
                            String newUrl = "https://" + failingUrl;
                            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError new url www. " + newUrl);
                            wv1.loadUrl(newUrl);
                        } else if (failingUrl.toLowerCase().startsWith("http://")) {
                            String newUrl = "https://" + failingUrl.substring(7);
                            ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError new url http:// " + newUrl);
                            wv1.loadUrl(newUrl);
                        } else {
                            Intent in = new Intent(Intent.ACTION_VIEW);
                            in.setData(Uri.parse(link_url));
                            startActivity(in);
                            finish();
                        }
                    } catch (Exception e) { }
                    break;

                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    // Sets the static flag on ExCustomTabUtil before handing link_url to an
                    // outside app and closing this screen.
                    ExCustomTabUtil.isWebViewUnkownUrlScheme = true;
                    try {
                        ExLog.ShowELog(ExWebviewActivity.class.getSimpleName(), "onReceivedError ERROR_UNSUPPORTED_SCHEME");
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(link_url));
                        startActivity(in);
                        finish();
                    } catch (Exception e) { }
                    break;
            }

        }

        /**
         * Passes every request through unchanged, so no response is substituted.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Nothing in this class makes the bar visible again, so it is hidden after the first
            // finished page and stays hidden for later navigations.
            webViewProgress.setVisibility(View.GONE);
        }
    }
}
