/*
 * Shows one of three web pages in a WebView, picked by a type string from the launching intent:
 * "1" privacy, "2" terms and "3" the general page. onCreate uses that value to choose the toolbar
 * title and analytics event, and initWebView uses it to choose the URL. A network error panel,
 * inflated from a ViewStub, is shown when no connection is found at start, and its refresh link
 * retries the load. Page load errors replace the content with the inline HTML in summary. A
 * connectivity broadcast receiver is registered at the end of onCreate and unregistered in
 * onDestroy.
 */
package com.lordador.activitys.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.R;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Internet.NetworkChangeReceiver;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;

public class TermServiceActivity extends BaseActivity {
    /**
     * The URL fields are shared by every instance of the activity. The view and type fields belong
     * to each instance, and initViewAndListener assigns the views on each onCreate.
     */
    WebView mWebView;
    /**
     * The default "1" is always overwritten in onCreate by the intent extra, before initWebView
     * reads it.
     */
    String urlType = "1";
    static String url_lorrenia = "https://www.sampleapp.example/";
    static String url_privacy = "https://www.sampleapp.example/privacy.html";
    static String url_terms = "https://www.sampleapp.example/terms.html";
    TextView tv_check_connection;
    ProgressBar progressBar;
    boolean isLoading = false;
    /**
     * onReceivedError loads this HTML into the WebView in place of the page that failed.
     */
    String summary = "<html><p><span style=\"color: #ff0000;\"><strong>Network Error or Internet Connection Problem !!!</strong></span></p></html>";
    /**
     * After inflate(), setVisibility on a ViewStub is forwarded to the inflated layout, so
     * showHideInternetError can keep toggling the error panel through this reference.
     */
    ViewStub viewStub;
    private BroadcastReceiver mNetworkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the frame container supplied by BaseActivity, not set
        // as the content view.
        getLayoutInflater().inflate(R.layout.activity_term_service, getFrameContainer());
        Slidr.attachForLeftSwipe(this);
        // The session's dark-mode flag picks the root background colour; the error panel and its
        // GIF follow the same flag further down.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        } else {
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
        }
        // Any failure while styling the window or applying insets is swallowed, so the rest of the
        // screen is still built.
        try {
            View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception e) {
        }

        // The type is compared case-insensitively. A value other than "1", "2" or "3" sets no
        // toolbar title, and initWebView then loads no URL.
        urlType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        if (urlType.equalsIgnoreCase("1")) {
            // Only the privacy and terms types log an analytics event; type "3" only sets the
            // title.
            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_EXP_PRIVACY_POLICY);
            setupToolbarV1(getResources().getString(R.string.menu_privacy_policy), ExPublicEnumVar.appToolbarType.backTitle.toString());
        } else if (urlType.equalsIgnoreCase("2")) {
            ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FIREBASE_EVENT_TERMS_OF_SERVICES);
            setupToolbarV1(getResources().getString(R.string.menu_terms_of_service), ExPublicEnumVar.appToolbarType.backTitle.toString());
        } else if (urlType.equalsIgnoreCase("3")) {
            setupToolbarV1(getResources().getString(R.string.menu_learn_about_lorrenia), ExPublicEnumVar.appToolbarType.backTitle.toString());
        }

        // This must run before initWebView, because the web clients and the back handling use the
        // views assigned here.
        initViewAndListener();

        // The stub must be inflated before setupNetworkErrorGif runs, since that method looks up
        // the image and texts inside the inflated error layout.
        setupInternetError();
        setupNetworkErrorGif();
        // When offline, the WebView is never loaded here; only the refresh link can start it
        // later.
        if (CheckInternet.isNetwork(context)) {
            showHideInternetError(false);
            initWebView();
        } else {
            showHideInternetError(true);
        }

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
        checkPermission();

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and closes the screen only when there
        // is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack(); //instead of onBackPressed()
        } else {
            super.onBackPressed();
            // The slide animation pairs the exit with the left-to-right swipe attached in
            // onCreate.
            overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        }
    }

    private void initViewAndListener() {

        mWebView = findViewById(R.id.webview);
        tv_check_connection = findViewById(R.id.tv_check_connection);
        progressBar = findViewById(R.id.progressBar);
        // The toolbar arrow calls the same onBackPressed, so it also steps back through web
        // history before leaving.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setupInternetError() {
        viewStub = (ViewStub) findViewById(R.id.layout_stub);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            viewStub.setLayoutResource(com.lorrenia.resources.R.layout.ex_frame_network_error_dark_mode);
        } else {
            viewStub.setLayoutResource(com.lorrenia.resources.R.layout.ex_frame_network_error);
        }
        // A ViewStub can be inflated only once, so this method must run exactly once for each
        // onCreate.
        View layoutInflated = viewStub.inflate();

        // The panel starts hidden until the connectivity check in onCreate decides whether to show
        // it.
        showHideInternetError(false);
        layoutInflated.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is hidden first. With a connection the page is loaded; without one,
                // the panel comes back after 200 ms, so each tap briefly clears and then redraws
                // it.
                showHideInternetError(false);
                if (CheckInternet.isNetwork(context)) {
                    initWebView();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHideInternetError(true);
                        }
                    }, 200);
                }
            }
        });
    }

    private void showHideInternetError(boolean isShowInternetError) {
        // This guards calls made before setupInternetError has found the stub.
        if (viewStub == null) return;
        if (isShowInternetError) {
            viewStub.setVisibility(View.VISIBLE);
        } else {
            viewStub.setVisibility(View.GONE);
        }
    }

    private void initWebView() {
        // Each successful refresh calls this again, which reloads the page and installs fresh
        // client objects on the same WebView.
        if (urlType.equalsIgnoreCase("1")) {
            mWebView.loadUrl(url_privacy);
        } else if (urlType.equalsIgnoreCase("2")) {
            mWebView.loadUrl(url_terms);
        } else if (urlType.equalsIgnoreCase("3")) {
            mWebView.loadUrl(url_lorrenia);
        }


        // Each progress update shows the bar at that value and sets the title to "Loading...". At
        // 100 the title returns to the app name and the bar hides; for example, 40 draws the bar
        // at 40, and the last update hides it.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                TermServiceActivity.this.setTitle("Loading...");
                progressBar.setVisibility(View.VISIBLE);
                TermServiceActivity.this.progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    TermServiceActivity.this.setTitle(com.lordador.R.string.app_name);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // JavaScript is enabled for the loaded pages.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // A value of 0 means no error has been seen since the last finished page. handleError
            // sets it, and onPageFinished clears it.
            int errorCode = 0;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("MainActivity", "shouldOverrideUrlLoading url " + url);
                // handleUri always returns true, so the WebView never navigates by itself. Each
                // link either starts an external app or is loaded into this same view.
                boolean overiding = handleUri(view, url);
                return overiding;
            }

            // mailto: and tel: links go to external apps, everything else stays in the WebView
            private boolean handleUri(WebView view, String uri) {
                // A failure such as no app being able to handle the intent is swallowed, and the
                // tapped link then does nothing.
                try {
                    if (uri.toString().startsWith("mailto:")) {

                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(uri)));
                    } else if (uri.toString().startsWith("tel:")) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
                    } else {
                        view.loadUrl(uri.toString());
                    }
                } catch (Exception e) {

                }

                return true;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

                // When the page first becomes visible, it is shown only if no error was recorded;
                // otherwise the WebView stays hidden and the progress bar stays up.
                if (this.errorCode == 0) {
                    mWebView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("MainActivity", "onPageFinished");
                isLoading = false;
                int stae = progressBar.getVisibility();
                // After an error the code is reset to 0, so the next page starts clean while this
                // one stays hidden.
                if (this.errorCode == 0) {
                    Log.e("MainActivity", "onPageFinished  url " + url);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    this.errorCode = 0;
                    mWebView.setVisibility(View.GONE);
                    Log.e("MainActivity", "onPageFinished  url " + url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This records the code, hides the WebView and may set the message text before the
                // page is cleared below.
                int finalErrorCode = handleError(errorCode);
                Log.e("MainActivity", "onReceivedError " + description + " failingUrl " + failingUrl + " errorCode " + errorCode);
                try {
                    // Stopping and clearing can throw on some WebView states, and each is guarded
                    // so the error HTML is still loaded.
                    view.stopLoading();
                } catch (Exception e) {
                }

                try {
                    view.clearView();
                } catch (Exception e) {
                }

                // Stepping back before loading the summary keeps the failed URL out of the spot
                // that back navigation would return to.
                if (view.canGoBack()) {
                    view.goBack();
                }

                // A null base URL loads the message as a standalone document with no origin of its
                // own.
                view.loadDataWithBaseURL(null, summary, "text/html", null, null);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public int handleError(int errorCode) {
                this.errorCode = errorCode;
                mWebView.setVisibility(View.GONE);
                // The error codes are WebViewClient constants, used unqualified inside this
                // anonymous subclass. Only four of them set a message in tv_check_connection; any
                // other code leaves the text unchanged.
                switch (errorCode) {
                    case ERROR_BAD_URL:
                        tv_check_connection.setText("ERROR_BAD_URL.");
                        Log.e("MainActivity", "handleError errorCode ERROR_BAD_URL " + errorCode);
                        break;
                    case ERROR_AUTHENTICATION:
                        tv_check_connection.setText("ERROR AUTHENTICATION");
                        Log.e("MainActivity", "handleError errorCode ERROR_AUTHENTICATION " + errorCode);
                        break;
                    case ERROR_CONNECT:
                        tv_check_connection.setText("ERROR CONNECT...");
                        Log.e("MainActivity", "handleError errorCode ERROR_CONNECT " + errorCode);
                        break;
                    case ERROR_HOST_LOOKUP:
                        tv_check_connection.setText("Could not Connect to internet");
                        Log.e("MainActivity", "handleError errorCode ERROR_HOST_LOOKUP " + errorCode);
                        break;
                    default:
                        break;
                }

                int finalErrorCode = errorCode;

                return finalErrorCode;
            }
        });
    }

    private void registerNetworkBroadcastForNougat() {
        // The receiver is registered for the system connectivity-change broadcast, with no
        // permission or handler arguments.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. That case is caught and printed, so onDestroy completes.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration at the end of onCreate.
        unregisterNetworkChanges();
    }

    private void setupNetworkErrorGif() {
        // These views live in the inflated error layout, so they can be found only after
        // setupInternetError has inflated the stub.
        ImageView gifImageView = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_white_gif)
                    .into(gifImageView);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_black_gif)
                    .into(gifImageView);
        }
    }

    private void checkPermission() {
    }
}
