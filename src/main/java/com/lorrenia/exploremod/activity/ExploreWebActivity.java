/*
 * Hosts a WebView that loads the URL passed in the launching intent's "url" extra, showing a
 * progress dialog until a page finishes and only then revealing the view. The inner WebViewClient
 * does several things as the user navigates. It sets the toolbar title from each URL, reloads
 * plain http navigations over https, and records the latest started URL in currentUrl for
 * pull-to-refresh. It also injects a script that hides a header wrapper and a footer in the page.
 * The hardware back key, the toolbar arrow and one load-error case all go through handleBackPress.
 * Dark-mode colours come from the session flag and are applied in onCreate, onResume and
 * setStatusBarColor.
 */
package com.lorrenia.exploremod.activity;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.exploremod.R;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;

public class ExploreWebActivity extends AppCompatActivity {
    /**
     * Progress dialog shown in onCreate and cancelled by onPageFinished or the int-code
     * onReceivedError overload.
     */
    ExDialog dialog;
    WebView exploreWebview;
    public View toolbarLine, tabLine;
    TextViewMediumFont txtExploreLabel;
    private String TAG = ExploreWebActivity.class.getSimpleName();
    /**
     * The only writer is onPageStarted, and only the swipe-to-refresh listener reads it; the
     * locals of the same name inside MyBrowser shadow this field and never change it.
     */
    String currentUrl = "";

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * Steps back through the WebView history while any exists. Only when history is empty does it
     * log an analytics event and fall through to the default back handling, which closes the
     * activity.
     */
    public void handleBackPress() {
        if (exploreWebview.canGoBack()) {
            exploreWebview.goBack();
        } else {
            ExResUtils.logFirebaseCustomEvent(ExploreWebActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_list_BackButton);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_web_v1);
        setStatusBarColor();
        dialog = new ExDialog(ExploreWebActivity.this);
        // The dialog stays up across the whole first load, because nothing cancels it until a
        // MyBrowser callback fires.
        dialog.ShowExploreGifProgressDialog(false, "");
        ImageView img_toolbar_back = findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPress();
            }
        });
        txtExploreLabel = findViewById(R.id.txtExploreLabel);
        exploreWebview = findViewById(R.id.exploreWebview);
        // Kept invisible until onPageFinished sets it visible, so during the first load only the
        // progress dialog is shown.
        exploreWebview.setVisibility(View.INVISIBLE);
        // Passing true also drops disk-cached files, so each launch fetches the page from the
        // network.
        exploreWebview.clearCache(true);
        // The client is installed before loadUrl so that even the first navigation reaches its
        // callbacks and updates the title and currentUrl.
        exploreWebview.setWebViewClient(new MyBrowser());
        exploreWebview.getSettings().setJavaScriptEnabled(true);
        exploreWebview.getSettings().setLoadsImagesAutomatically(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen width.
        exploreWebview.getSettings().setUseWideViewPort(true);
        exploreWebview.getSettings().setLoadWithOverviewMode(true);
        exploreWebview.getSettings().setAllowFileAccess(false);
        exploreWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        exploreWebview.getSettings().setDomStorageEnabled(true);
        // Compatibility mode lets WebView load some insecure subresources on a secure page rather
        // than blocking all of them.
        exploreWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        try {
            // A missing extra yields null here; any exception from loading is swallowed.
            String url = getIntent().getStringExtra("url");
            exploreWebview.loadUrl(url);
        } catch (Exception e) {
        }
        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeExploreWebRefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        // Pull distance, in pixels, the user must drag before a refresh fires.
        swipeRefresh.setDistanceToTriggerSync(150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once and the progress dialog is not reopened, so the
                // reload runs without a loading indicator.
                swipeRefresh.setRefreshing(false);
                try {
                    // Reloads the last page that started loading, which after in-page navigation
                    // differs from the original extra.
                    exploreWebview.loadUrl(currentUrl);
                } catch (Exception e) {
                }
            }
        });
        ImageView img_explore_web_close = findViewById(R.id.img_explore_web_close);
        img_explore_web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen outright, unlike the back arrow, which first walks the WebView
                // history.
                ExploreWebActivity.this.finish();
            }
        });
        // Any failure in this block, such as a view without a background drawable, silently skips
        // the remaining tinting.
        try {
            toolbarLine = findViewById(R.id.toolbarLine);
            tabLine = findViewById(R.id.tabLine);
            // The tab line is hidden, yet it is still tinted below so it matches the theme if it
            // is ever shown.
            tabLine.setVisibility(View.GONE);
            if (ExSession.getInstance(ExploreWebActivity.this).isScreenDarkMode()) {
                // SRC_ATOP paints the colour only over the drawable's existing pixels, keeping its
                // shape and transparency.
                toolbarLine.getBackground().setColorFilter(
                        getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
                tabLine.getBackground().setColorFilter(
                        getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            } else {
                toolbarLine.getBackground().setColorFilter(
                        getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
                tabLine.getBackground().setColorFilter(
                        getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line), PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){
        }
    }

    /**
     * Runs on every resume, so the toolbar, title and screen colours follow the current session
     * dark-mode flag each time the activity returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ExSession.getInstance(ExploreWebActivity.this).isScreenDarkMode()) {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            TextViewMediumFont title = findViewById(R.id.txtExploreLabel);
            title.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(ExploreWebActivity.this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        } else {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            TextViewMediumFont title = findViewById(R.id.txtExploreLabel);
            title.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_title));
            // In normal mode the screen background uses the toolbar background colour, and the
            // back icon's colour filter is left as it is.
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
        }
    }

    /**
     * Translucent status must be cleared and system-bar background drawing enabled for
     * setStatusBarColor to apply. Dark mode then clears all system UI flags so status icons draw
     * light, while normal mode sets the light-status-bar flag so they draw dark.
     */
    public void setStatusBarColor() {
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (ExSession.getInstance(ExploreWebActivity.this).isScreenDarkMode()) {
                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(0);
            } else {
                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.status_bar_color));
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
        }
    }

    public class MyBrowser extends WebViewClient {

        private MyBrowser() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ExLog.ShowELog(ExploreWebActivity.class.getSimpleName(), "shouldOverrideUrlLoading1 " + request.getUrl());
            try {
                String currentUrl = request.getUrl().toString();
                if (currentUrl.startsWith("https://search.hotellook.com")) {
                    txtExploreLabel.setText("Hotel Deals");
                } else {
                    txtExploreLabel.setText(ExResUtils.getUrlDomainName(currentUrl));
                }
            } catch (Exception e) {
                ExLog.ShowELog(TAG, "shouldOverrideUrlLoading " + e.toString());
            }
            try {
                String currentUrl = request.getUrl().toString();
                if (currentUrl.startsWith("http://")) {
                    currentUrl = currentUrl.replace("http://", "https://");
                    view.loadUrl(currentUrl);
                    return true;
                }
            } catch (Exception e) {
            }
            // The script acts on whatever document is current when called. If the header class has
            // no element, indexing [0] throws inside the page and the footer is not hidden either.
            view.loadUrl("javascript:(function() { document.getElementsByClassName('TPWL-header-content-wrapper')[0].style.display='none'; document.getElementsByClassName('footer')[0].style.display='none';})()");
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The sole assignment to the field read by the refresh listener.
            currentUrl = url;
            ExLog.ShowELog(ExploreWebActivity.class.getSimpleName(), "onPageStarted " + url);
            try {
                // The title is set again here because the initial loadUrl and redirects reach
                // onPageStarted but not shouldOverrideUrlLoading.
                String currentUrl = url;
                if (currentUrl.startsWith("https://search.hotellook.com")) {
                    txtExploreLabel.setText("Hotel Deals");
                } else {
                    txtExploreLabel.setText(ExResUtils.getUrlDomainName(currentUrl));
                }

            } catch (Exception e) {
                ExLog.ShowELog(TAG, "shouldOverrideUrlLoading " + e.toString());
            }
            view.loadUrl("javascript:(function() { document.getElementsByClassName('TPWL-header-content-wrapper')[0].style.display='none'; document.getElementsByClassName('footer')[0].style.display='none';})()");
        }

        /**
         * Called for every finished page, not just the first, so visibility and dialog
         * cancellation are repeated each time. The hide script runs once more here, when the
         * page's elements exist.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            exploreWebview.setVisibility(View.VISIBLE);
            dialog.CancelGifProgressDialog();
            ExLog.ShowELog(ExploreWebActivity.class.getSimpleName(), "onPageFinished " + url);
            view.loadUrl("javascript:(function() { document.getElementsByClassName('TPWL-header-content-wrapper')[0].style.display='none'; document.getElementsByClassName('footer')[0].style.display='none';})()");
        }

        /**
         * Cancels the dialog so a failed load does not leave it spinning. Error code -10 is
         * handled by going back in history, or closing the screen when there is none.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dialog.CancelGifProgressDialog();
            ExLog.ShowELog(ExploreWebActivity.class.getSimpleName(), "onReceivedError1 " + description);
            if (errorCode == -10) {
                handleBackPress();
            }
        }

        /**
         * This overload only logs, and leaves both the dialog and navigation untouched.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            ExLog.ShowELog(ExploreWebActivity.class.getSimpleName(), "onReceivedError " + error.toString());
        }
    }
}
