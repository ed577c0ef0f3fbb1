/*
 * Launch screen that picks its look from dark mode and the device country, resets some per-launch
 * state, and then, after a short delay, sends the user to the next screen. onCreate does the
 * setup: it counts app opens, starts the version-check service and, for a logged-in user, the
 * master API service. It then lets otherCountryView set SCREEN_DELAY_TIME and schedules
 * processSplashLoadingV1 with that delay. processSplashLoadingV1 sends logged-in users who arrive
 * with intent extras to a screen chosen by Push_Type, which comes from the extras or from a deep
 * link's query. Every other launch goes through startProcess, which routes by the stored account
 * type and profile completeness to home, social sign-up completion or login.
 */
package com.lordador.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.bucketlistmod.PostBucketListActivity;
import com.lorrenia.businessmod.utils.SwitchAccountUtil;
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.messagemod.activity.ExMessagingTestActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.PushTypeUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lorrenia.wallmod.internalads.AdsDetailsActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.R;
import com.lordador.Services.AppVersionCheckService;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.lordador.activitys.setting.PrivacySettingActivity;
import com.lordador.friends.FindUserSearchActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.rewards.CountSummeryActivity;
import com.lordador.showcaseview.utils.ShowCaseUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;

/**
 * The activity keeps no state across launches beyond what it writes to the session stores; each
 * instance routes once and then finishes itself in most paths.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * App-side session wrapper, created in onCreate; processSplashLoadingV1 and startProcess read
     * it, so both must run after onCreate has set it.
     */
    private MySession mySession;
    private RelativeLayout rl;
    private MyDialog myDialog;
    private int tempVersionStatus = 0;
    boolean timerWorking = false;
    boolean apiWorking = false;
    /**
     * Push type parsed from the notification extras or deep-link query; it stays 0 when nothing
     * parses. It is also forwarded to HomeSlideActivity by startHomeScreen and by the
     * normal-account path of startProcess.
     */
    int Push_Type = 0;
    /**
     * Assigned only on the video branch of otherCountryView; on the other branch it stays null.
     */
    VideoView mVideoView;
    MediaController mediaController = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Delay in milliseconds before processSplashLoadingV1 runs. otherCountryView overwrites it
     * with 1500 or 600 before onCreate schedules the runnable, so the value read at scheduling
     * time is the one that counts.
     */
    long SCREEN_DELAY_TIME=600;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Font and density scaling is applied before setContentView so the inflated layout uses
        // the adjusted configuration.
        ExResUtils.adjustFontandDensityScale(this, getResources().getConfiguration(), getWindowManager());
        // The portrait lock is skipped only on API 26, and any exception from the request is
        // swallowed, so the launch never fails over orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
            }
        }
        try {
            ExLog.ShowELog(SplashActivity.class.getSimpleName(), "callDeepLinkFromScreen " + ExSession.getInstance(SplashActivity.this).getString(ExSessionKeys.Event_Deep_Link_Uri));
        } catch (Exception e) {
        }

        // Resets the chat screen's static paging and session fields plus its message list, so a
        // new app launch starts the bot conversation from page 1. A null list throws here, and the
        // catch skips the remaining resets silently.
        try {
            NivuBotActivityV10.chatPageNo = 1;
            NivuBotActivityV10.SessionID = "";
            NivuBotActivityV10.SessionName = "";
            NivuBotActivityV10.SessionView = null;
            NivuBotActivityV10.messages.clear();
        } catch (Exception e) {
        }

        // Increments a persisted launch counter: a stored 4 becomes 5 and is written back under
        // the same key. Any session failure leaves the count untouched.
        try {
            int Exp_App_Open_count = ExSession.getInstance(SplashActivity.this).getInt(ExSessionKeys.Exp_App_Open_count);
            ExLog.ShowELog(SplashActivity.class.getSimpleName(), "Exp_App_Open_count " + Exp_App_Open_count);
            Exp_App_Open_count += 1;
            ExLog.ShowELog(SplashActivity.class.getSimpleName(), "Exp_App_Open_count " + Exp_App_Open_count);
            ExSession.getInstance(SplashActivity.this).SaveIntPref(ExSessionKeys.Exp_App_Open_count, Exp_App_Open_count);
        } catch (Exception e) {
        }

        // Starts the app-version check in the background on every launch, independent of login
        // state; processSplashLoadingV1 later clears its cached result when the app version rises.
        try {
            Intent siIntent = new Intent(this, AppVersionCheckService.class);
            startService(siIntent);
        } catch (Exception e) {
        }

        // The layout choice must come before any findViewById below, since the logo, splash
        // container and video views all live in whichever layout is inflated here.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_splash_dark_mode);
        } else {
            setContentView(R.layout.activity_splash);
        }

        mySession = new MySession(this);

        // Dialog helper bound to this activity.
        myDialog = new MyDialog(SplashActivity.this);

        // On API 35 and above, the system bars are hidden and the logo is pushed 55dp down from
        // the top of its RelativeLayout parent. The cast requires the logo's parent to be a
        // RelativeLayout; a ClassCastException is absorbed by the catch.
        try {
            ViewGroup container = findViewById(android.R.id.content);
            View view = container.getChildAt(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                if (windowInsetsController == null) {
                    // A null insets controller returns from onCreate itself, so otherCountryView,
                    // the service start and the delayed routing below would not run for that
                    // launch.
                    return;
                }

                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.igm_exp_logo)).getLayoutParams();
                params.topMargin = ExResUtils.dpToPx(SplashActivity.this, 55);
            }
        } catch (Exception e) {

        }

        //Set other country screen
        otherCountryView();

        initAdmob();

        // Read defensively because the session call may throw; app_logged_in stays an empty
        // string, which fails the "1" check below.
        String app_logged_in = "";
        try {
            app_logged_in = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.app_logged_in);
        } catch (Exception e) {
        }

        // The master API service runs only when a non-empty token exists and the logged-in flag is
        // exactly "1", the same pair of conditions processSplashLoadingV1 uses to decide between
        // push routing and startProcess.
        try {
            String tokenId = ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey);
            if (!TextUtils.isEmpty(tokenId) && app_logged_in.equals("1")) {
                Intent intent = new Intent(SplashActivity.this, CallMasterAPIService.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.splashScreen.toString());
                startService(intent);
            }
        } catch (Exception e) {
        }

        // Resets the showcase tutorial sequence and marks it visible on every launch, so the
        // guided hints can show again after each cold start.
        showCaseForThisUser(true);
        // Records deep-link analytics from the launch intent before routing consumes it.
        CommonMethods.makeDeepLinkAnalytics(this, getIntent(), SplashActivity.class.getSimpleName(), "");

        try {
            ExLog.ShowELog(SplashActivity.class.getSimpleName(), "callDeepLinkFromScreen " + ExSession.getInstance(SplashActivity.this).getString(ExSessionKeys.Event_Deep_Link_Uri));
        } catch (Exception e) {
        }

        // Handler() binds to the main looper of onCreate's thread, so processSplashLoadingV1 runs
        // on the UI thread SCREEN_DELAY_TIME ms later, for example 1500 ms when the video branch
        // was taken.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                processSplashLoadingV1();
            }
        }, SCREEN_DELAY_TIME);

        // Analytics collection is switched on for each launch, after routing has been scheduled;
        // the scheduled runnable cannot run before onCreate returns.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void onResume() {
        // Open events go to both analytics channels on every resume, not only on the first, so
        // returning to a still-alive splash counts again.
        super.onResume();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Lorrenia_App_Open);
        ExResUtils.logAdjustCustomEvent(this, ExResUtils.ADJUST_EVENT_EXP_APP_OPEN);
    }

    @Override
    public void onDestroy() {
        // Only logs; pending Handler runnables are not removed, so a routing runnable can still
        // fire after this.
        super.onDestroy();
        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "onDestroy()");
    }

    /**
     * Clears every stored showcase sequence and then saves the visibility flag, in that order, so
     * the fresh sequence starts in the requested state.
     */
    public void showCaseForThisUser(boolean toShowcaseViewOrNot) {
        ShowCaseUtils.getInstance().resetAllShowCaseViewSequence(this);
        ApplicationClass.getSession().SaveBooleanPref(SessionKeys.appShowCaseVisibleForUser, toShowcaseViewOrNot);
    }

    /**
     * Handed off for Push_Type 16, after which the splash finishes.
     */
    private void appPlayStoreNavigation() {
        StaticMethods.openAppInPlayStore(this);
    }

    /**
     * Opens the home screen with the current Push_Type as INTENT_DATA1 so HomeSlideActivity can
     * react to it, then finishes the splash after any shared-element transition.
     */
    public void startHomeScreen(){
        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
        startActivity(goNext);
        ActivityCompat.finishAfterTransition(SplashActivity.this);
    }

    /**
     * Version bookkeeping first, then routing. Logged-in users with extras go through the
     * push-type chain and everyone else goes to startProcess.
     */
    @SuppressLint("WrongConstant")
    private void processSplashLoadingV1() {

        //Version Code Check
        String versionCode = mySession.getString(SessionKeys.appVersionCode);
        // The cached version-check data is cleared when the running build is newer than the stored
        // one. With stored "41" and current 42, both the check JSON and the remind-later flag
        // become empty so the new build re-checks. An empty stored code skips the comparison, as
        // on first install.
        if (!TextUtils.isEmpty(versionCode) && ResourceLibrary.myResource.getAppVersionCodeForFirebaseEvents() > Integer.valueOf(versionCode)) {
            mySession.SaveStringPref(SessionKeys.appVersionCheckJson, "");
            mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "");
        }
        // The current code is always saved after the comparison, so the next launch compares
        // against this build.
        mySession.SaveStringPref(SessionKeys.appVersionCode, ResourceLibrary.myResource.getAppVersionCodeForFirebaseEvents() + "");

        String app_logged_in = "";
        try {
            app_logged_in = ApplicationClass.getSession().readPrefParameter(ExSessionKeys.app_logged_in);
        } catch (Exception e) {
        }

        // The logged-in test matches onCreate's, so the service started there and the routing here
        // agree on who is logged in.
        String tokenId = ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey);
        if (!TextUtils.isEmpty(tokenId) && app_logged_in.equals("1")) {
            // Extras decide the split: a plain launcher start normally has none and falls through
            // to startProcess even for a logged-in user.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Counted as a notification click whenever extras exist, before any field is
                // validated.
                ExResUtils.logFirebaseCustomEvent(SplashActivity.this, ExResUtils.FIREBASE_EVENT_Push_Notification_Clicks);
                try {
                    String User_FirstName = bundle.getString("User_FirstName");
                    String User_Pict_MediaPath = bundle.getString("User_Pict_MediaPath");
                    String User_TokenKey = bundle.getString("User_TokenKey");
                    String Msg_Title = bundle.getString("Msg_Title");
                    String Push_Type_Str = bundle.getString("Push_Type");
                    String Post_ID = bundle.getString("Post_ID");
                    String Place_Id = bundle.getString("Place_Id");
                    // Ad ids start empty; the wallAdsOpen branch needs a non-empty Ads_ID, so an
                    // empty value here keeps that branch from being taken.
                    String Ads_ID = "";
                    String Advertiser_ID = "";
                    try {
                        // A missing Notify_Source throws on equals inside this try, so admin
                        // campaign logging is skipped but routing goes on. Only "admin" pushes
                        // with a non-empty Campaign_ID log the campaign event.
                        String Notify_Source = bundle.getString("Notify_Source");
                        if (Notify_Source.equals("admin")) {
                            String Campaign_ID = bundle.getString("Campaign_ID");
                            if (!TextUtils.isEmpty(Campaign_ID)) {
                                Bundle bundle_cam = new Bundle();
                                bundle_cam.putString("Campaign_ID", Campaign_ID);
                                ExResUtils.logFirebaseCustomEvent(SplashActivity.this, ExResUtils.FIREBASE_EVENT_ADMIN_PUSH_NOTIFY, bundle_cam);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // With no Push_Type extra, the values come from the launch Uri's query
                    // parameters instead of the bundle, and the title is forced to "Lorrenia".
                    if (TextUtils.isEmpty(Push_Type_Str)) {
                        try {
                            // A missing query key yields null rather than an exception, so the
                            // bundle's values for those fields are overwritten with null whenever
                            // a Uri is present.
                            Uri uriLink = getIntent().getData();
                            ExLog.ShowELog(SplashActivity.class.getSimpleName(), "uriLink " + uriLink);
                            if (uriLink != null) {
                                try {
                                    Push_Type_Str = uriLink.getQueryParameter(ExApiUrls.DeepLinkPushType);
                                } catch (Exception e) {
                                }

                                try {
                                    Post_ID = uriLink.getQueryParameter(ExApiUrls.DeepLinkPostId);
                                } catch (Exception e) {
                                }

                                try {
                                    User_TokenKey = uriLink.getQueryParameter(ExApiUrls.DeepLinkUserTokenKey);
                                } catch (Exception e) {
                                }
                                try {
                                    Place_Id = uriLink.getQueryParameter(ExApiUrls.DeepLinkPlaceId);
                                } catch (Exception e) {
                                }

                                // Ads deep link ids arrive encrypted; spaces stand for '+' lost in the URL
                                try {
                                    ExLog.ShowELog("DomainUriPrefixV1 ", "Splash DomainUriPrefixV1 before : " + Uri.parse(ExApiUrls.DomainUriPrefixV1 + ExCommonVar.NotifyPushType.wallAdsOpen.getAction() + "&" + ExApiUrls.DeepLinkAdsId + "=" + uriLink.getQueryParameter(ExApiUrls.DeepLinkAdsId) + "&" + ExApiUrls.DeepLinkAdvertiserID + "=" + uriLink.getQueryParameter(ExApiUrls.DeepLinkAdvertiserID)));
                                    // Each id is trimmed and every remaining whitespace run
                                    // becomes '+' before decryption. If either query key is
                                    // absent, trim throws, the catch leaves both ids empty, and
                                    // wallAdsOpen cannot be chosen.
                                    Ads_ID = ExTermLayoutUtil.decryptionAdsModule(uriLink.getQueryParameter(ExApiUrls.DeepLinkAdsId).trim().replaceAll("\\s", "+"));
                                    Advertiser_ID = ExTermLayoutUtil.decryptionAdsModule(uriLink.getQueryParameter(ExApiUrls.DeepLinkAdvertiserID).trim().replaceAll("\\s", "+"));
                                    ExLog.ShowELog("DomainUriPrefixV1 ", "Splash DomainUriPrefixV1 after : " + Uri.parse(ExApiUrls.DomainUriPrefixV1 + ExCommonVar.NotifyPushType.wallAdsOpen.getAction() + "&" + ExApiUrls.DeepLinkAdsId + "=" + Ads_ID + "&" + ExApiUrls.DeepLinkAdvertiserID + "=" + Advertiser_ID));
                                } catch (Exception e) {
                                }
                            }
                            Msg_Title = "Lorrenia";
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            // Notification pushes carry the ad ids directly in the bundle, with no
                            // decryption step.
                            Ads_ID = bundle.getString("Ads_ID");
                            Advertiser_ID = bundle.getString("Advertiser_ID");
                        } catch (Exception e) {
                        }
                    }
                    try {
                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "" + bundle.toString());
                    } catch (Exception e) {
                    }

                    // A non-numeric or missing type leaves Push_Type at its previous value, 0 for
                    // a fresh activity.
                    try {
                        Push_Type = Integer.parseInt(Push_Type_Str);
                    } catch (Exception e) {
                    }

                    // When a notification id exists, a read/unread update is sent 100 ms later
                    // with a listener that ignores both result and error, so routing never waits
                    // on it.
                    try {
                        final String Notify_Type_ID = bundle.getString("Notify_Type_ID");
                        if (!TextUtils.isEmpty(Notify_Type_ID)) {
                            Handler handler = new Handler();
                            // Post_ID is reassigned above, so it is copied into a final local that
                            // the anonymous Runnable can capture.
                            String finalPost_ID = Post_ID;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UserRequestApi.getInstance().requestNotificationReadUnread(Notify_Type_ID, finalPost_ID, ExApiUrls.API_notificationReadUnread, new ResponseListener() {
                                        @Override
                                        public void getResponse(String apiName, String response) throws JSONException {
                                        }

                                        @Override
                                        public void getResponseError(String apiName, String error) {
                                        }
                                    });
                                }
                            }, 100);

                        }
                    } catch (Exception e) {
                    }

                    // The chain is tested top to bottom and the first match wins. If an enum
                    // action shares a value with one of the numeric cases further down, the enum
                    // branch takes it, so new cases must be placed with that order in mind.
                    if (Push_Type == ExCommonVar.NotifyPushType.openAutomaticTravelogue.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.openNivu.getAction()) {
                        // Starts home with NEW_TASK and CLEAR_TASK so it becomes the task root,
                        // then lets PushTypeUtil open the bot screen on top and finishes the
                        // splash.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                        finish();
                    } else if (Push_Type == ExCommonVar.NotifyPushType.openAnalytics.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.profileShare.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.pinMessageReceived.getAction() || Push_Type == ExCommonVar.NotifyPushType.pinMessageSent.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.pinMessage.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.openCaptainBadge.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.postBucketListScreenOpen.getAction() && !TextUtils.isEmpty(Post_ID)) {
                        ExResUtils.logFirebaseCustomEvent(SplashActivity.this, ExResUtils.PostBucketListEvents.Bucket_PlaceAdd_PushNotify.getAction());
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        Intent goNext = new Intent(SplashActivity.this, PostBucketListActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_POST_ID, Post_ID);
                        goNext.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.pushNotification.toString());
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        goNext.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.countSummeryReferralScreenOpen.getAction() || Push_Type == ExCommonVar.NotifyPushType.countSummeryScreenOpen.getAction()) {

                        // Both summary types share this branch; the referral flag is true only for
                        // countSummeryReferralScreenOpen and reaches the screen as INTENT_DATA3.
                        boolean isReferral = Push_Type == ExCommonVar.NotifyPushType.countSummeryReferralScreenOpen.getAction();
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        Intent goNext = new Intent(SplashActivity.this, CountSummeryActivity.class);
                        // The summary opens for the session's own token under the profile screen
                        // type.
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
                        goNext.putExtra(ExIntentKeys.INTENT_DATA2, ExPublicEnumVar.ScreenType.profile.toString());
                        goNext.putExtra(ExIntentKeys.INTENT_DATA3, isReferral);
                        startActivity(goNext);

                    } else if (Push_Type == ExCommonVar.NotifyPushType.monetizationScreenOpen.getAction()) {
                        PushTypeUtil.handlePushTypeRequest(SplashActivity.this, getIntent(), null);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.wallAdsOpen.getAction() && !TextUtils.isEmpty(Ads_ID)) {
                        // Home becomes the cleared task root first; the ad details screen is
                        // started 300 ms later on the main looper so it lands above home.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        // Ad ids are copied into locals so the lambda can capture effectively
                        // final values.
                        String finalAds_ID = Ads_ID;
                        String finalAdvertiser_ID = Advertiser_ID;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent1 = null;
                            try {
                                intent1 = new Intent(SplashActivity.this, AdsDetailsActivity.class);
                                intent1.putExtra(ExApiUrls.DeepLinkAdsId, finalAds_ID);
                                intent1.putExtra(ExApiUrls.DeepLinkAdvertiserID, finalAdvertiser_ID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivity(intent1);
                        }, 300);

                    } else if (Push_Type == ExCommonVar.NotifyPushType.exploreHotelDeal.getAction()) {
                        // Both the home start and the hotel-deal screen are deferred by 50 ms, and
                        // any failure inside is swallowed without a fallback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                                    startActivity(intent);
                                    Intent goNext = null;
                                    try {
                                        goNext = new Intent(SplashActivity.this, ExploreHotelsWebActivity.class);
                                        goNext.putExtra("", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(goNext);
                                } catch (Exception e) {
                                }
                            }
                        }, 50);

                    } else if (Push_Type == ExCommonVar.NotifyPushType.placeDetailsOpen.getAction()) {
                        // Home is cleared and restarted as the root, then the place screen opens
                        // above it and the splash finishes.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        Intent goNext = null;
                        try {
                            goNext = new Intent(SplashActivity.this, PlaceDetailsActivity.class);
                            // The origin is sent as "0.0<->0.0" and both string extras are empty;
                            // the screen receives only the place id as real data.
                            goNext.putExtra("from", 0.0 + "<->" + 0.0);
                            goNext.putExtra(ExIntentKeys.INTENT_DATA1, "");
                            goNext.putExtra(ExIntentKeys.INTENT_DATA2, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only Place_Id comes from the push or deep link; name, address, URLs and
                        // images are empty, coordinates are "0.0" and distance "0".
                        PlaceResponseModel modelPlace = new PlaceResponseModel();
                        modelPlace.setPlaceName("");
                        modelPlace.setPlaceAddress("");
                        modelPlace.setMapUrl("");
                        modelPlace.setPlaceImage("");
                        modelPlace.setPlaceID(Place_Id);
                        modelPlace.setMapUrlPath("");
                        modelPlace.setPlacePhotoUrlPath("");
                        modelPlace.setPlaceLat("0.0");
                        modelPlace.setPlaceLong("0.0");
                        modelPlace.setDistance("0");
                        goNext.putExtra(ExIntentKeys.INTENT_DATA3, modelPlace);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.pushNotification.toString());
                        goNext.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(goNext);

                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.switchUserAccountType.getAction()) {
                        // Home becomes the cleared root before the switch-account screen opens, so
                        // backing out lands on home.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);
                        SwitchAccountUtil.Companion.getInstance().openSwitchAccountScreen(this);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.exploreUserSearch.getAction()
                            || Push_Type == ExCommonVar.NotifyPushType.exploreHotelSearch.getAction()) {
                        // Both explore search types open the tab screen with the push type value
                        // itself as INTENT_TAB_POSITION, so those action values double as tab
                        // indexes.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);
                        Intent goNext = null;
                        try {
                            goNext = new Intent(SplashActivity.this, ExploreTabActivity.class);
                            goNext.putExtra(ExIntentKeys.INTENT_TAB_POSITION, Push_Type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 27) {
                        // Home is restarted as the cleared root before the level screen opens.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        // The level screen depends on whose token came with the push: the user's
                        // own token opens reward details and any other token opens another user's
                        // level details.
                        String tokenId_from_value = ApplicationClass.getSession().getTokenId();
                        if (User_TokenKey.equals(tokenId_from_value)) {
                            ActivityUtills.intentLorreniaLevelRewardDetails(SplashActivity.this, User_TokenKey, ExPublicEnumVar.ScreenType.profile.toString());
                        } else {
                            ActivityUtills.intentLorreniaLevelDetails(SplashActivity.this, User_TokenKey, ExPublicEnumVar.ScreenType.profile.toString());
                        }
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 26) {
                        // Home opens with the push type passed through; unlike the cleared-task
                        // branches there are no flags, and the splash finishes after the
                        // transition.
                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == ExCommonVar.NotifyPushType.chatConversation.getAction()) {
                        // The conversation list gets the raw push type under the plain "Push_Type"
                        // key and the splash finishes with no home screen started.
                        Intent intent = new Intent(SplashActivity.this, ExMsgUserListActivity.class);
                        intent.putExtra("Push_Type", Push_Type);
                        startActivity(intent);
                        finish();
                    } else if (Push_Type == ExCommonVar.NotifyPushType.birthdayLabels.getAction()) {
                        // A greeting push is logged, then home opens with the push type before the
                        // messaging screens.
                        ExResUtils.logFirebaseCustomEvent(SplashActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Push_Notification_Greetings);
                        String Msg_Body = bundle.getString("Msg_Body");
                        String File_Count = bundle.getString("File_Count");
                        String User_ID = bundle.getString("User_ID");
                        String Msg_Type = bundle.getString("Msg_Type");
                        String Conversation_ID = bundle.getString("Conversation_ID");
                        String Msg_Label = bundle.getString("Msg_Label");

                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "Msg_Label " + Msg_Label);
                        ExLog.ShowELog(SplashActivity.class.getSimpleName(), "Conversation_ID " + Conversation_ID);

                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);

                        // The conversation extras go out under the list screen's own keys:
                        // conversation_id, User_TokenKey, Msg_Label and User_ID, with request_from
                        // naming this class.
                        Intent goExMsg = new Intent(SplashActivity.this, ExMsgUserListActivity.class);
                        goExMsg.putExtra("request_from", SplashActivity.class.getSimpleName());
                        goExMsg.putExtra("Push_Type", Push_Type);
                        goExMsg.putExtra("conversation_id", Conversation_ID);
                        goExMsg.putExtra("User_TokenKey", User_TokenKey);
                        goExMsg.putExtra("Msg_Label", Msg_Label);
                        goExMsg.putExtra("User_ID", User_ID);
                        startActivity(goExMsg);
                        finish();

                        // The messaging test screen receives the same six extras; it is started
                        // after the list screen, so it sits above it in the task.
                        Intent goExMsgTest = new Intent(SplashActivity.this, ExMessagingTestActivity.class);
                        goExMsgTest.putExtra("request_from", SplashActivity.class.getSimpleName());
                        goExMsgTest.putExtra("Push_Type", Push_Type);
                        goExMsgTest.putExtra("conversation_id", Conversation_ID);
                        goExMsgTest.putExtra("User_TokenKey", User_TokenKey);
                        goExMsgTest.putExtra("Msg_Label", Msg_Label);
                        goExMsgTest.putExtra("User_ID", User_ID);
                        startActivity(goExMsgTest);
                        finish();

                    } else if (Push_Type == ExCommonVar.NotifyPushType.chatMessageHistory.getAction() || Push_Type == ExCommonVar.NotifyPushType.chatConversationRequest.getAction()) {
                        String Msg_Body = bundle.getString("Msg_Body");
                        String File_Count = bundle.getString("File_Count");
                        String User_ID = bundle.getString("User_ID");
                        String Msg_Type = bundle.getString("Msg_Type");
                        String Conversation_ID = bundle.getString("Conversation_ID");

                        // Home opens first, then the conversation list with only the push type and
                        // conversation_id; these two chat types use no label or user extras.
                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);

                        Intent goExMsg = new Intent(SplashActivity.this, ExMsgUserListActivity.class);
                        goExMsg.putExtra("request_from", SplashActivity.class.getSimpleName());
                        goExMsg.putExtra("Push_Type", Push_Type);
                        goExMsg.putExtra("conversation_id", Conversation_ID);
                        startActivity(goExMsg);
                        finish();
                    } else if (Push_Type == 17) {
                        // Home and the rewards screen open only when the session token is
                        // non-null; otherwise nothing is launched and the splash stays on screen.
                        String tokenId_from_value = ApplicationClass.getSession().getTokenId();
                        if (tokenId_from_value != null) {
                            startHomeScreen();
                            ActivityUtills.intentUserRewardsActivity(this, tokenId_from_value, ExPublicEnumVar.ScreenType.pushNotification.toString());
                        }
                    } else if (Push_Type == 18) {
                        // Home always opens here; the reward details screen needs a non-null token
                        // and receives the Reward_ID extra from the push bundle.
                        startHomeScreen();
                        String tokenId_from_value = ApplicationClass.getSession().getTokenId();
                        if (tokenId_from_value != null) {
                            ActivityUtills.intentUserRewardsActivityWithOpenDetails(this, tokenId_from_value, ExPublicEnumVar.ScreenType.pushNotification.toString(), bundle.getString("Reward_ID"));
                        }
                    } else if (Push_Type == 19) {
                        startHomeScreen();
                        // The dark-mode details screen opens above the newly started home.
                        ActivityUtills.intentDarkModeOnOffDetails(this);
                        finish();
                    } else if (Push_Type == 20) {
                        startHomeScreen();
                        // The static HomeSlideActivity.viewPager is read now, before the home
                        // screen started on the previous line has run onCreate, so it holds
                        // whatever an earlier home instance left there.
                        ExTrendUtils.startMediaStoryV1(SplashActivity.this, Post_ID, ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey), ApplicationClass.getSession().getString(ExApiKeys.User_Private_Key), HomeSlideActivity.viewPager);
                    } else if (Push_Type == 21) {
                        startHomeScreen();
                        startActivity(new Intent(SplashActivity.this, PrivacySettingActivity.class));
                    } else if (Push_Type == 22) {
                        startHomeScreen();
                        ActivityUtills.getInstance().homeSearchPopulerLorreniaActivity(SplashActivity.this, ExPublicEnumVar.ScreenType.home.toString(), getResources().getString(com.lorrenia.resources.R.string.popular_explurgers));
                    } else if (Push_Type == 23) {
                        startHomeScreen();
                        Intent iBucket = new Intent(SplashActivity.this, UserBucketListActivity.class);
                        // The bucket list opens with the value from ApplicationClass.getGAS() as
                        // INTENT_DATA1.
                        iBucket.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                        startActivity(iBucket);
                    } else if (Push_Type == 24) {
                        startHomeScreen();
                        startActivity(new Intent(SplashActivity.this, FindUserSearchActivity.class));
                    } else if (Push_Type >= 1 && Push_Type <= 3) {
                        // For types 1 to 3 the profile is built from the push's token and picture,
                        // with request and fellow status "0" and an empty user id and level.
                        FrndListModel frndListModel1 = new FrndListModel();
                        frndListModel1.setTokenId(User_TokenKey);
                        frndListModel1.setImage(User_Pict_MediaPath);
                        frndListModel1.setReqStatus("0");
                        frndListModel1.setFellowStatus("0");
                        frndListModel1.setUserId("");
                        frndListModel1.setFellowLevel("");
                        ActivityUtills.intentNewProfileScreen(this, frndListModel1);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type >= 111) {
                        // Every value of 111 or more not matched by an earlier branch opens the
                        // same profile screen as types 1 to 3.
                        FrndListModel frndListModel1 = new FrndListModel();
                        frndListModel1.setTokenId(User_TokenKey);
                        frndListModel1.setImage(User_Pict_MediaPath);
                        frndListModel1.setReqStatus("0");
                        frndListModel1.setFellowStatus("0");
                        frndListModel1.setUserId("");
                        frndListModel1.setFellowLevel("");
                        ActivityUtills.intentNewProfileScreen(this, frndListModel1);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 4 || Push_Type == 11) {
                        // Types 4 and 11 build the same profile model but open it only for a
                        // non-empty token; otherwise nothing is launched and the splash remains.
                        FrndListModel frndListModel = new FrndListModel();
                        frndListModel.setTokenId(User_TokenKey);
                        frndListModel.setImage(User_Pict_MediaPath);
                        frndListModel.setReqStatus("0");
                        frndListModel.setFellowStatus("0");
                        frndListModel.setUserId("");
                        frndListModel.setFellowLevel("");

                        if (frndListModel.getTokenId() != null && !frndListModel.getTokenId().equals("")) {
                            ActivityUtills.intentNewProfileScreen(this, frndListModel);
                            ActivityCompat.finishAfterTransition(SplashActivity.this);
                        }
                    } else if (Push_Type >= 5 && Push_Type <= 10) {

                        // Types 5 to 10 open the comment screen above a cleared home, using an
                        // empty FeedsModel plus the Post_ID, the title and the push type as a
                        // string; the screen must load the post itself from the id.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        Intent intentSayComment = new Intent(getApplicationContext(), ExPostCommentActivity.class);
                        intentSayComment.putExtra("feedsModel", new FeedsModel());
                        intentSayComment.putExtra(ExIntentKeys.INTENT_POST_ID, Post_ID);
                        intentSayComment.putExtra(ExIntentKeys.INTENT_DATA3, ExPublicEnumVar.ScreenType.pushNotification.toString());
                        intentSayComment.putExtra(ExIntentKeys.INTENT_DATA5, Msg_Title);
                        intentSayComment.putExtra(ExIntentKeys.INTENT_DATA6, String.valueOf(Push_Type));
                        startActivity(intentSayComment);

                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 12) {
                        // The finish is requested before home is started; finishAfterTransition
                        // does not stop this method, so the start on the following lines still
                        // happens.
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                    } else if (Push_Type == 13) {
                        // Home becomes the cleared root immediately; the user search opens 100 ms
                        // later, and the splash finishes only inside that delayed runnable.
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                        startActivity(intent);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent1 = new Intent(SplashActivity.this, FindUserSearchActivity.class);
                                startActivity(intent1);
                                ActivityCompat.finishAfterTransition(SplashActivity.this);
                            }
                        }, 100);

                    } else if (Push_Type == 14) {
                        // Types 14 and 15 behave the same: home receives the raw push type as
                        // INTENT_DATA1 and the splash finishes.
                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 15) {
                        Intent goNext = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        goNext.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(goNext);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else if (Push_Type == 16) {
                        // Type 16 leaves for the store listing and finishes the splash without
                        // opening home.
                        appPlayStoreNavigation();
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else {
                        // Any type not matched above, including 0 when parsing failed and no
                        // branch uses 0, goes to home with the current Push_Type.
                        startHomeScreen();
                    }
                } catch (Exception e) {
                }
            } else {
                startProcess();
            }
        } else {
            startProcess();
        }
    }

    /**
     * Used for every launch that is not a logged-in start with extras; it routes on the stored
     * account type after a 10 ms post to the main thread.
     */
    private void startProcess() {
        // The splash root is looked up but not used by the routing below.
        rl = (RelativeLayout) findViewById(R.id.splash);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Normal accounts need the OTP-verified flag "1" to reach home; any other value,
                // including empty, sends them to login.
                if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {

                    // This path starts home directly with Push_Type rather than through
                    // startHomeScreen; the extra and the finish are the same.
                    if (mySession.getUserOTPVerifyStatus().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(SplashActivity.this, HomeSlideActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, Push_Type);
                        startActivity(intent);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    } else {
                        startActivity(new Intent(SplashActivity.this, com.lordador.activitys.login.views.LoginActivity.class));
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    }

                } else if (mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB) || mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER) || mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE) || mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_APPLE) || mySession.getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_INSTAGRAM)) {
                    // Social accounts, checked case-insensitively against five login types, reach
                    // home only when country, city, gender, date of birth and name are all
                    // non-empty; one empty field routes to the sign-up completion screen.
                    if (!TextUtils.isEmpty(mySession.getUserCountry())
                            && !TextUtils.isEmpty(mySession.getUserCity())
                            && !TextUtils.isEmpty(mySession.getUserGender())
                            && !TextUtils.isEmpty(mySession.getUserDob())
                            && !TextUtils.isEmpty(mySession.getName())) {

                        startHomeScreen();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, AfterSocialSignupActivity.class);
                        startActivity(intent);
                        ActivityCompat.finishAfterTransition(SplashActivity.this);
                    }
                } else {
                    // Unknown or empty account types, such as a fresh install, go to login.
                    startActivity(new Intent(SplashActivity.this, com.lordador.activitys.login.views.LoginActivity.class));
                    ActivityCompat.finishAfterTransition(SplashActivity.this);
                }
            }
        }, 10);
    }

    public void initAdmob() {
    }

    /**
     * Chooses the splash variant from the country code returned by ExGeocoderUtils and sets
     * SCREEN_DELAY_TIME to match. It must run before onCreate schedules processSplashLoadingV1.
     */
    private void otherCountryView() {
        try {
            String CountryCode = ExGeocoderUtils.getCountryDialCodeByCountryCode(this);
            ExLog.ShowLog("NewSplaseScreenActivity", " NewSplaseScreenActivity Locale " + CountryCode);
            // The test is case-insensitive because of the upper-casing; a code such as "IN" or
            // "in" keeps the image splash. A null code throws, the catch skips both branches, and
            // the delay keeps its default of 600 with the layout's default visibility.
            if (!(CountryCode.toUpperCase().startsWith("IN") || CountryCode.toUpperCase().startsWith("IND"))) {
                ExResUtils.setStatusBarColor(this, getWindow());
                // The video path gets the longer 1500 ms delay before routing.
                SCREEN_DELAY_TIME = 1500;// timer for splash video
                // The two containers are mutually exclusive: one is hidden while the other is
                // shown, and the image branch below swaps them back.
                findViewById(R.id.rl_sonu_splash).setVisibility(View.GONE);
                findViewById(R.id.fl_video_splash).setVisibility(View.VISIBLE);
                mVideoView = (VideoView) findViewById(R.id.video_control_view);
                // The controller is anchored to the video view so its playback controls attach to
                // it.
                mediaController = new MediaController(this);
                mediaController.setAnchorView(mVideoView);
                Uri video = null;
                mVideoView.setVideoURI(video);
                mVideoView.setMediaController(mediaController);
                mVideoView.setVisibility(View.VISIBLE);
                // setZOrderOnTop places the video surface above the window contents, so it is
                // drawn over the rest of the layout.
                mVideoView.setZOrderOnTop(true);
                mVideoView.start();
                // Once playback is prepared, the view background matches the theme: black in dark
                // mode, transparent otherwise.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (ExSession.getInstance(SplashActivity.this).isScreenDarkMode()) {
                            mVideoView.setBackgroundColor(Color.BLACK);
                        } else {
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });
            } else {
                // The image splash restores the 600 ms delay and applies the splash status-bar
                // color instead of the generic one used for the video path.
                SCREEN_DELAY_TIME = 600;
                findViewById(R.id.rl_sonu_splash).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_video_splash).setVisibility(View.GONE);
                ExResUtils.setStatusBarSplashColor(SplashActivity.this, getWindow());
            }
        } catch (Exception e) {
        }
    }
}
