/*
 * Shows a hotel deals web page in a WebView, themed for light or dark mode. On create it shows a
 * progress dialog and a background task reads the dashboard master-data JSON. It stores the hotel
 * fields, then sets the toolbar title and loads the deals URL on the UI thread. The nested
 * WebViewClient keeps the page hidden until it finishes loading. It sends hotel search links to a
 * separate web screen with the order suffix appended, and resolves in-app dynamic links to an ad
 * details screen or another explore action. Back navigation steps through WebView history before
 * it leaves the activity.
 */
package com.lorrenia.exploremod.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.internalads.AdsDetailsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import org.json.JSONObject;

public class ExploreHotelsWebActivity extends AppCompatActivity {

    private String TAG = ExploreHotelsWebActivity.class.getSimpleName();
    WebView exploreWebview;
    /**
     * These four fields are filled from the dashboard JSON on a worker thread and stay empty until
     * then, so a search link clicked before the read finishes gets an empty order suffix.
     */
    String hotel_deals_title="";
    String hotel_deals_status="";
    String hotel_Order_By="";
    String hotel_deals_Url="";
    TextViewMediumFont txtExploreLabel;
    public View toolbarLine;
    public View tabLine;
    /**
     * Shared progress dialog. It is shown in onCreate and again before a dynamic link is resolved.
     * It is cancelled when a page finishes, on a legacy load error, in each dynamic-link listener,
     * or when the local data read fails.
     */
    private ExDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide transition is set before the content view so it applies to this activity's
        // entry.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_explore_hotels_web);
        Slidr.attach(this);

        setStatusBarColor();
        // Inset handling is best effort: any exception, such as a content view with no child, is
        // ignored and setup goes on.
        try {
            final View view = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35InsetsSettings(view, false);
        } catch (Exception e) {

        }

        txtExploreLabel=findViewById(R.id.txtExploreLabel);
        exploreWebview=findViewById(R.id.exploreHotelsWebview);
        // Stays invisible until onPageFinished, so the progress dialog covers the blank or partial
        // load.
        exploreWebview.setVisibility(View.INVISIBLE);
        // Passing true also clears disk-cached files, so each open fetches the deals page fresh.
        exploreWebview.clearCache(true);
        exploreWebview.setWebViewClient(new MyBrowser());
        // All settings are applied here, before any URL is loaded, because loadUrl runs only after
        // the database read finishes.
        exploreWebview.getSettings().setJavaScriptEnabled(true);
        exploreWebview.getSettings().setLoadsImagesAutomatically(true);
        exploreWebview.getSettings().setUseWideViewPort(true);
        exploreWebview.getSettings().setLoadWithOverviewMode(true);
        exploreWebview.getSettings().setAllowFileAccess(true);
        exploreWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        exploreWebview.getSettings().setDomStorageEnabled(true);
        // Compatibility mode lets some insecure subresources load on secure pages instead of
        // blocking all of them.
        exploreWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        dialog= new ExDialog(this);
        dialog.ShowExploreGifProgressDialog(false, "");

        // The deals URL is read from the local database on a background thread, so the page load
        // starts only after that read finishes. If the row is missing or its JSON is bad, the
        // exception is swallowed. The title stays empty, no URL is loaded, and the dialog is
        // dismissed.
        loadDashboardDataFromLocal();

        ((ImageView)findViewById(R.id.img_toolbar_msg_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back icon shares this path with the unsupported-scheme error
                // handler.
                handleBackPress();
            }
        });

        // The divider tinting is wrapped in a try block, so a missing view or background skips it
        // without affecting the rest of the screen. The tab line is hidden, but it is still tinted
        // like the toolbar line.
        try {
            toolbarLine=findViewById(R.id.toolbarLine);
            tabLine=findViewById(R.id.tabLine);
            tabLine.setVisibility(View.GONE);
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                // SRC_ATOP replaces the drawable's color while keeping its alpha, so the line
                // keeps its shape.
                toolbarLine.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line),
                        PorterDuff.Mode.SRC_ATOP);
                tabLine.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line),
                        PorterDuff.Mode.SRC_ATOP);
            }else{
                toolbarLine.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line),
                        PorterDuff.Mode.SRC_ATOP);
                tabLine.getBackground().setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }catch (Exception e){

        }
    }

    /**
     * Pops WebView history first. Only when no earlier page exists does it log the back event and
     * finish, so the event fires once per exit and not once per page step.
     */
    public void handleBackPress(){
        if (exploreWebview.canGoBack()) {
            exploreWebview.goBack();
        } else {
            ExResUtils.logFirebaseCustomEvent(ExploreHotelsWebActivity.this,ExResUtils.FIREBASE_EVENT_Exp_HD_Dashboard_Back);
            ExploreHotelsWebActivity.super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        // Theme colors are reapplied on every resume, so a dark-mode setting changed on another
        // screen shows on return. Only the dark branch tints the back icon.
        super.onResume();
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            ((TextViewMediumFont) findViewById(R.id.txtExploreLabel)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((ImageView)findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        } else {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            ((TextViewMediumFont) findViewById(R.id.txtExploreLabel)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_title));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
        }
    }

    /**
     * Translucent status must be cleared and system bar background drawing enabled for
     * setStatusBarColor to take effect. The dark branch clears the decor view's UI visibility
     * flags, while the light branch sets a non-zero value. Any exception is ignored.
     */
    public void setStatusBarColor() {
        try {
            Window window = this.getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (ExSession.getInstance(this).isScreenDarkMode()) {
                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                window.getDecorView().setSystemUiVisibility(0);
            } else {
                window.setStatusBarColor(getResources().getColor(com.lorrenia.resources.R.color.status_bar_color));
                window.getDecorView().setSystemUiVisibility(8192);
            }
        }catch (Exception e){}
    }

    /**
     * Decides per navigation. Hotel search host links open in ExploreWebActivity, and in-app
     * dynamic links are resolved through Firebase Dynamic Links. Every other URL returns false and
     * loads in this WebView.
     */
    public class MyBrowser extends WebViewClient {
        private MyBrowser() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            ExLog.ShowELog(TAG,"shouldOverrideUrlLoading1 "+request.getUrl());
            if(request.getUrl().toString().startsWith("https://search.hotellook.com")) {
                // The list analytics event is logged for every search host URL except those under
                // the hotels path.
                if(!request.getUrl().toString().startsWith("https://search.hotellook.com/hotels")) {
                    ExResUtils.logFirebaseCustomEvent(ExploreHotelsWebActivity.this, ExResUtils.FIREBASE_EVENT_Exp_HD_Dashboard_Showlist);
                }
                if(ExCheckInternet.isNetwork(ExploreHotelsWebActivity.this)) {

                    Intent intent = new Intent(ExploreHotelsWebActivity.this, ExploreWebActivity.class);
                    // The order suffix is plain string concatenation. With hotel_Order_By
                    // "&sort=price" and a link ending "?city=1", the new screen receives
                    // "?city=1&sort=price", so the stored suffix must carry its own separator.
                    intent.putExtra("url", request.getUrl().toString() + hotel_Order_By);
                    startActivity(intent);

                } else {
                    ExResUtils.internetConnectionErrorSnackbar(ExploreHotelsWebActivity.this);
                }
                // Returns true whether or not the network is up, so the WebView never loads the
                // search link itself.
                return true;

            } else if(request.getUrl().toString().startsWith("https://app.travelapp.example/dl/")) {
                try {
                    String sAdUrl = request.getUrl().toString();
                    ExLog.ShowELog(TAG,"loadDashboardDataFromLocal hotel_deals_Url ad_deep_link "+sAdUrl);
                    // The dialog stays up while the link resolves, and both the success and the
                    // failure listener cancel it.
                    dialog.ShowExploreGifProgressDialog(false, "");
                    ExResUtils.logFirebaseCustomEvent(ExploreHotelsWebActivity.this,ExResUtils.FIREBASE_EVENT_Exp_Explore_HD_Dashboard_AD_Click);
                    FirebaseDynamicLinks.getInstance()
                            .getDynamicLink(Uri.parse(sAdUrl))
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    try {
                                        dialog.CancelGifProgressDialog();
                                    } catch (Exception e1) { }
                                }
                            })
                            .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                                // The decrypted ad and advertiser ids are kept per listener
                                // instance and passed to AdsDetailsActivity.
                                private String sAdsId = "";
                                private String sAdvertiserID = "";

                                @Override
                                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                                    try {
                                        dialog.CancelGifProgressDialog();
                                    } catch (Exception e) { }

                                    try {
                                        ExLog.ShowELog(ExploreHotelsWebActivity.class.getSimpleName(), "handleMsgDeepLinkClick onSuccess " + pendingDynamicLinkData.getLink());
                                        Uri oUri1 = pendingDynamicLinkData.getLink();
                                        oUri1.getQueryParameterNames();

                                        // A missing Push_Type makes parseInt throw
                                        // NumberFormatException. That skips all routing and goes
                                        // to the outer catch, which opens the fallback web page.
                                        int iPushType = Integer.parseInt(oUri1.getQueryParameter("Push_Type"));
                                        String sUser_TokenKey = "", sRewardId = "";
                                        try { sUser_TokenKey = oUri1.getQueryParameter("User_TokenKey"); } catch (Exception e) { }
                                        try { oUri1.getQueryParameter("Post_ID"); } catch (Exception e) { }
                                        try { sRewardId = oUri1.getQueryParameter("Reward_ID"); } catch (Exception e) { }
                                        ExLog.ShowELog(ExploreHotelsWebActivity.class.getSimpleName(), "handleMsgDeepLinkClick onSuccess Push_Type " + iPushType);
                                        try { oUri1.getQueryParameter("Place_Id"); } catch (Exception e) { }
                                        ExLog.ShowELog(ExploreHotelsWebActivity.class.getSimpleName(), "handleMsgDeepLinkClick onSuccess User_TokenKey " + sUser_TokenKey);
                                        sAdsId = "";
                                        try {
                                            // Whitespace in the query values is turned back into
                                            // '+' before decryption. If either parameter is
                                            // missing, trim on null throws and sAdvertiserID is
                                            // reset. sAdsId keeps any value decrypted before the
                                            // throw.
                                            sAdsId = ExTermLayoutUtil.decryptionAdsModule(oUri1.getQueryParameter(ExApiUrls.DeepLinkAdsId).trim().replaceAll("\\s", "+"));
                                            sAdvertiserID = ExTermLayoutUtil.decryptionAdsModule(oUri1.getQueryParameter(ExApiUrls.DeepLinkAdvertiserID).trim().replaceAll("\\s", "+"));
                                        } catch (Exception e) {
                                            sAdvertiserID = "";
                                        }

                                        // Ad details open only for the wall-ads push type with a
                                        // non-empty ads id. Push type 18 goes to ExploreLibrary
                                        // with the reward id. Any other type does nothing beyond
                                        // the dialog having been cancelled.
                                        if ((iPushType == ExCommonVar.NotifyPushType.wallAdsOpen.getAction() && !TextUtils.isEmpty(sAdsId))) {
                                            try {
                                                ExLog.ShowELog(ExploreHotelsWebActivity.class.getSimpleName(), "handleMsgDeepLinkClick onSuccess sAdsId " + sAdsId + " sAdvertiserID : " + sAdvertiserID);
                                                Intent in = null;
                                                try {
                                                    in = new Intent(ExploreHotelsWebActivity.this.getApplicationContext(), AdsDetailsActivity.class);
                                                    in.putExtra(ExApiUrls.DeepLinkAdsId, sAdsId);
                                                    in.putExtra(ExApiUrls.DeepLinkAdvertiserID, sAdvertiserID);
                                                } catch (Exception e) { e.printStackTrace(); }
                                                ExploreHotelsWebActivity.this.startActivity(in);
                                            } catch (Exception e) { }
                                        } else if (iPushType == 18) {
                                            ExploreLibrary.myExploreLib.openExploreAdClickForPushType(ExploreHotelsWebActivity.this, iPushType + "", sRewardId);
                                        }
                                    } catch (Exception e) {
                                        // Any failure while reading the link opens a fixed web
                                        // page in ExWebviewActivity with a slide-up transition.
                                        ExLog.ShowELog(ExploreHotelsWebActivity.class.getSimpleName(), "handleMsgDeepLinkClick If ERROR Push_Type " + e);
                                        try {
                                            Intent intent = new Intent(ExploreHotelsWebActivity.this, ExWebviewActivity.class);
                                            intent.putExtra("link_url", "https://www.travelapp.example");
                                            ExploreHotelsWebActivity.this.startActivity(intent);
                                            ExploreHotelsWebActivity.this.overridePendingTransition(com.lorrenia.resources.R.anim.slide_up, com.lorrenia.resources.R.anim.slide_down);
                                        } catch (Exception e1) { }
                                    }
                                }
                            });
                } catch (Exception e) {
                    try {
                        dialog.CancelGifProgressDialog();
                    } catch (Exception e1) { }
                }
                // Returning true stops the WebView from navigating to the dynamic link URL itself.
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished (WebView view, String url){

            super.onPageFinished(view, url);
            // Runs for every finished page, including later in-WebView navigations, so cancelling
            // the dialog here can also hit a dialog that is already closed.
            exploreWebview.setVisibility(View.VISIBLE);
            dialog.CancelGifProgressDialog();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            dialog.CancelGifProgressDialog();
            ExLog.ShowELog(TAG,"onReceivedError1 "+description);

            if(errorCode== WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                handleBackPress();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // The super call keeps the platform's default, which forwards main-frame errors to the
            // legacy overload above, where the dialog is cancelled.
            super.onReceivedError(view, req, rerr);
            ExLog.ShowELog(TAG,"onReceivedError "+rerr.toString());

        }
    }

    /**
     * The database read runs on the shared app executor, off the main thread. Only the title and
     * the loadUrl call are posted back with runOnUiThread, since views must be touched on the UI
     * thread.
     */
    private void loadDashboardDataFromLocal() {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterData oMasterData = ExDbClient.getInstance(ExploreHotelsWebActivity.this).getAppDatabase()
                            .masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());

                    // A missing row fails on getData with a NullPointerException, and malformed
                    // JSON throws JSONException. Both land in the catch below.
                    JSONObject exploreDataJson = new JSONObject(oMasterData.getData());

                    // optString returns an empty string for absent keys, so a JSON object missing
                    // some fields still loads, with those values empty.
                    hotel_deals_title = exploreDataJson.optString("hotel_deals_title");
                    hotel_deals_status = exploreDataJson.optString("hotel_deals_status");
                    hotel_Order_By = exploreDataJson.optString("hotel_Order_By");
                    hotel_deals_Url = exploreDataJson.optString("hotel_deals_Url");

                    ExLog.ShowELog(TAG, "loadDashboardDataFromLocal hotel_deals_title " + hotel_deals_title);
                    ExLog.ShowELog(TAG, "loadDashboardDataFromLocal hotel_deals_status " + hotel_deals_status);
                    ExLog.ShowELog(TAG, "loadDashboardDataFromLocal hotel_Order_By " + hotel_Order_By);
                    ExLog.ShowELog(TAG, "loadDashboardDataFromLocal hotel_deals_Url " + hotel_deals_Url);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtExploreLabel.setText(hotel_deals_title);
                            try {
                                exploreWebview.loadUrl(hotel_deals_Url);
                            } catch (Exception e) { }
                        }
                    });
                } catch (Exception e) {
                    // On failure only the dialog is closed. No page ever finishes loading, so the
                    // WebView stays invisible and the title stays empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dialog.CancelGifProgressDialog();
                            } catch (Exception e1) { }
                        }
                    });
                }
            }
        });
    }


}
