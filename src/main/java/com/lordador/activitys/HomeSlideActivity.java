/*
 * Runs the home screen: a ViewPager of four fragment pages driven by a custom five-button bottom
 * bar, a navigation drawer whose Compose dashboard is filled from locally stored data, and one
 * local broadcast receiver that routes app-wide events such as tab changes, forced logout, theme
 * switches and version checks. onCreate first shows a dashboard built from session values.
 * Background reads of the local database then hand their results to parse methods, which update
 * the UI through runOnUiThread. Intent extras either choose a starting tab or carry camera media,
 * which is written into the draft post tables. Logout starts in logoutApi, and its successful
 * response triggers clearDataAndLogout.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DraggableFloatingActionButton;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.profile.level.LorreniaLevelRewardFragment;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import androidx.annotation.NonNull;
import com.appsflyer.AppsFlyerLib;
import com.lorrenia.dashboardmod.DashboardCompose;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.dashboard.DashProfileSummary;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.location.ExLocationUtils;
import com.google.ads.mediation.inmobi.InMobiConsent;
import android.os.Debug;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.monetizationmod.MonetizationUtil;
import com.lorrenia.rewards.listener.RewardDetailsListener;
import com.lorrenia.rewards.views.fragments.UserRewardsFragment;
import com.lorrenia.trending_module.fragment.ExTrendingFragment;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.LogoutUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.networking.apis.MasterBulkApiRepo;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.settingsmod.DeleteDeactivateRepo;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lordador.showcaseview.utils.ShowCaseUtils;
import android.util.Log;
import com.lorrenia.resources.utils.AdmobBannerUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.signup.secure.SecureSocialAccountUpdateActivity;
import org.json.JSONArray;
import android.app.NotificationManager;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import com.lorrenia.models_module.master.MDCountResponseModel;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.trending_module.database.ExTrendsDbClient;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.Services.UploadImageService;
import com.lordador.Utils.ImageUtil;
import com.lordador.activitys.login.views.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import java.io.File;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.listeners.DoubleClick;
import com.lorrenia.resources.listeners.DoubleClickListener;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.profile.DashboardProfileSummeryActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import com.lorrenia.analyticsmod.AnalyticsActivity;
import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.models_module.dashboard.MyActivity;
import com.lordador.activitys.profile.views.ExProfileEditActivity;
import com.lorrenia.monetisemod.apply.MonetizationActivity;
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.ExCustomTabUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.settingsmod.activity.SettingMainActivity;
import com.lorrenia.wallmod.videoViews.ExVideoViewsActivity;
import com.lordador.activitys.setting.WhatIsLorreniaActivity;

/**
 * The activity passes itself to setKeyboardVisibilityListener in onCreate, so onVisibilityChanged
 * below receives each keyboard open and close. The public static fields live for the whole
 * process, not for one instance: onCreate and initHome overwrite context, viewPager and
 * mDrawerLayout, and receivers and other methods read them through the class.
 */
public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {

    /**
     * Set in onCreate to the current instance. logoutApi, parseDashboardResponse, the theme-switch
     * task, the back-press cache clear and the bucket-list transition all use this static
     * reference instead of this.
     */
    public static Activity context;
    /**
     * Assigned in initHome. The miles-check dialog callback in responseListener moves it to page 2
     * through this static field.
     */
    public static ViewPager viewPager;
    /**
     * Cleared to an empty string in onDestroy.
     */
    public static String strReasonId;
    public static ArrayList<String> strReasonIdList = new ArrayList<>();
    public static List<String> removedImages = new ArrayList<>();
    public static ArrayList<String> mServerLorreniaImageList = new ArrayList<String>();
    public static ArrayList<Uri> mSelectedImageStackList = new ArrayList<Uri>();
    public static int maxImageOnWallLimit = 10;
    public static boolean isMemoryLaneFirstPageDataLoaded = false;
    public static boolean isNotificationPageDataLoaded = false;
    /**
     * saveMasterData parses the block, follow and following totals from the master count data, and
     * each keeps its old value when its field fails to parse. mNotificationCount is set to 0 only
     * when the unseen notification count cannot be parsed.
     */
    public static int mBlockUserTotalCount = 0, mFollowsUserTotalCount = 0, mFollowingUserTotalCount = 0, mNotificationCount = 0, iDefaultTagUserValue = 0;
    /**
     * Set to true once processCameraIntent has written camera media into the draft post tables.
     */
    public static boolean isEditPostChanges = false;
    public static boolean isUserProfilePicChanged = false, isHomeWallRefresh = false;
    /**
     * Updated 200 ms after each keyboard visibility change in onVisibilityChanged, not at the
     * moment of the change.
     */
    public static boolean isKeyboardOpen = false;
    public static ArrayList<String> bucketListMasterData = new ArrayList<>();
    public static List<TagEntityModel> tagUserModelList = new ArrayList<>();
    public static String tagSearchedText = "";
    /**
     * While true, onBackPressed does nothing and every bottom-tab click handler returns early, so
     * navigation cannot interrupt a running showcase.
     */
    public static boolean SHOW_CASE_IS_ACTIVE = false;
    /**
     * processCameraIntent replaces it with the media list carried in the incoming intent and reads
     * it on that method's worker thread.
     */
    public static ArrayList<UploadImageModel> mCameraLibMediaList = new ArrayList<>();
    Toolbar mToolbar;
    NavigationView mNavigationView;
    private CharSequence mTitle;

    private CharSequence mDrawerTitle;

    ActionBarDrawerToggle mDrawerToggle;

    ExPostsFragment exPostsFragment;
    AutomaticTravelogueFragment automaticTravelogueFragment;
    CreateExplurgeFragment lorreniaFragmentBottom;
    LorreniaLevelRewardFragment lorreniaLevelRewardFragment;
    public ViewPagerAdapter viewPagerAdapter;
    /**
     * Tab request read from the launch intent or a new intent. changeTabBasedOnPushType resets it
     * to 0, so a later onStart does not apply the same request again.
     */
    private int pushType = 0;
    Handler handlerApiAddDailyStreak = null;

    /**
     * Set when checkPermissionAndCallMasterDataAPI asks for a location fix before the master data
     * call. A matching EVENT_LOCATION_UPDATE with status 1, or a cancelled location-settings
     * result, then starts the master data service. It is not reset here, so each later matching
     * location update with status 1 starts the service again.
     */
    boolean isLocationRequestForMasterData = false;
    VolumeChangeObserver volumeChangeObserver;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Registered in onCreate through registerWifiReceiver and unregistered in onDestroy. It
     * therefore listens for the activity's whole lifetime, including while the activity is
     * stopped.
     */
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " mWifiReceiver " + intent.getAction());
            } catch (Exception e) {
            }
            // Only the connectivity change acts; the two Wi-Fi actions in the filter reach just
            // the log call. When a network is present and no Firebase credentials are stored in
            // preferences, the credentials are fetched.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (ExCheckInternet.isNetwork(HomeSlideActivity.this)) {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " mWifiReceiver onReceive true");
                    try {
                        if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(HomeSlideActivity.this))) {
                            ExFirebaseUtil.getInstance().fetchFirebaseCredentials(HomeSlideActivity.this);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
    };

    /**
     * Arms the exit confirmation in onBackPressed for 3000 ms after the first back press on the
     * home page.
     */
    private boolean doubleBackToExitPressedOnce=false;
    public static VideoView videoView;
    /**
     * Static so that the local broadcast receiver can open or close the drawer through the class.
     * onCreate looks it up twice, and both lookups return the same view.
     */
    public static DrawerLayout mDrawerLayout;
    FrameLayout frame_viewPager1;
    /**
     * The same activity as context, but held per instance. Background tasks use it to reach the
     * database and session, so it must be set before getMasterDataFromLocalBD runs.
     */
    public Activity mContext;
    DraggableFloatingActionButton floatingActionButton;

    Handler MonetizationOpenScreenHandler = new Handler();

    /**
     * Tab index from the last ACTION_EVENT_HOME_SCREEN_TAB_CHANGE broadcast. The delayed runnable
     * reads this field, not a copy, so a second broadcast within 200 ms changes what the first
     * runnable applies.
     */
    int tabPosition;
    /**
     * Master count model read back from the local database. parseDashboardResponse copies its
     * Int_Ad_Data onto each newly parsed dashboard response, so it must be loaded for the
     * dashboard to carry ad data.
     */
    public MDCountResponseBaseModel mdCountResponseBaseModel;
    /**
     * Unseen notification count, stored as a string in the session under NotificationUnSeenCount.
     * initNotificationBadgeCount lowers this field to 99 when it exceeds that.
     */
    public int mUnSeenNotificationCount = 0;
    TextView tvNotificationBadge;
    /**
     * One listener serves several requests and tells them apart by the tag returned with the JSON:
     * invite link update, cancelling a delete or deactivate request, miles check, following list
     * and logout. Any new request sent with this listener needs its own tag branch here.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String json_res, String tag_json_obj) throws JSONException {

            if (tag_json_obj.equals(ExApiTags.TAG_POST_LINK_UPDATE)) {
                // openLinkView receives the raw response JSON and builds the share sheet titled
                // "Share via" for the dashboard invite.
                ExResUtils.openLinkView(HomeSlideActivity.this, "DashboardInvite", json_res, "Share via");
            } else if (tag_json_obj.equals(ExApiUrls.UserModuleEAN.updateUserStatusCancelDelDeactivateRequest.name())) {
                // Closes the progress dialog that the delete/deactivate receiver shows before
                // sending this request.
                BaseActivity.myDialog.CancelProgressDialog();
                try {
                    JSONObject apiResponseJSONObject = new JSONObject(json_res);
                    apiResponseJSONObject.getBoolean(ExApiKeys.Key_status);
                } catch (Exception e) {
                }
            } else if (tag_json_obj.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_MILES_CHECK)) {
                // The dialog appears only when status is true, Notify_Status is "1" and the
                // message is longer than one character. String.replace swaps every "0" character
                // of the decoded message for "100", so a decoded "out of 0 miles" reads "out of
                // 100 miles".
                try {
                    JSONObject mRootJsonObject = new JSONObject(json_res);
                    boolean isSuccess = mRootJsonObject.getBoolean(ExApiKeys.Key_status);
                    if (isSuccess) {
                        JSONObject dataJsonObj = mRootJsonObject.getJSONObject(ExApiKeys.Data);
                        String mNotifyTypeId = dataJsonObj.optString("Notify_Type_ID");
                        String mMilesCheckMessageStatus = dataJsonObj.optString("Notify_Status");
                        if (mMilesCheckMessageStatus.equals("1")) {
                            if (mRootJsonObject.getString(ExApiKeys.Message).length() > 1) {
                                String milesCheckMessage = EncodeUtils.decodeString(mRootJsonObject.getString(ExApiKeys.Message)).replace("0", "100");
                                ExToast.alertAppMilesCheckOutOf100MilesDialog(mContext, "", milesCheckMessage, "", "", new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean status) {
                                        // Whichever button is pressed, the current time is stored
                                        // as MILES_CHECK_DATE. Only the positive answer switches
                                        // to page 2, without animation.
                                        ApplicationClass.getSession().SaveLongPref(SessionKeys.MILES_CHECK_DATE, Calendar.getInstance().getTimeInMillis());
                                        if (status) {
                                            viewPager.setCurrentItem(2, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (tag_json_obj.equalsIgnoreCase(ExApiUrls.UserModuleEAN.followingUsers.name())) {
                // Answers the request sent for FELLOW_LIST_UPDATE_FROM_API. The response is mapped
                // and decrypted on the calling thread. The decrypted text is then inserted or
                // updated as the userFollowingList master data row on a background thread.
                BaseActivity.myDialog.CancelProgressDialog();

                UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(json_res, UserApiModel.class);
                final String decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            MasterData masterData = new MasterData();
                            masterData.setData(decryptUserApiModelRes);
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                        CommonDao.insertOrUpdateMasterData(HomeSlideActivity.this.mContext,masterData);
                    } catch (Exception e){
                            e.printStackTrace();
                    }
                }

                });

            } else if (tag_json_obj.equalsIgnoreCase(ExApiUrls.Api_userLogout)) {

                // Only a response with status true goes on to clear local data and open the login
                // screen. A parse failure just closes the progress dialog. The finally block
                // always lowers isLogoutApiCalling, so another logout can be requested.
                try {
                    JSONObject jsonObject = new JSONObject(json_res);

                    if (jsonObject.optBoolean(ExApiKeys.Key_status))
                        clearDataAndLogout();

                } catch (Exception e) {
                    BaseActivity.myDialog.CancelProgressDialog();
                } finally {
                    isLogoutApiCalling = false;
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag_json_obj) {

            // Without this reset, a failed logout would leave isLogoutApiCalling true, and
            // logoutApi would drop every later request.
            if (tag_json_obj.equalsIgnoreCase(ExApiUrls.Api_userLogout))
                isLogoutApiCalling = false;
        }
    };

    /**
     * Guard that allows only one logout request in flight. logoutApi sets it, and both listener
     * callbacks clear it for the logout tag.
     */
    boolean isLogoutApiCalling = false;

    private int REQUEST_TWITTER_LOGIN = 681;
    private int REQUEST_FACEBOOK_LOGIN = 682;

    /**
     * Allows one automatic master data call per activity instance when the stored dashboard row is
     * missing or empty while online. After that, only opening the drawer or pulling to refresh
     * fetches again.
     */
    boolean retryOnesIfDashboardDataBlank = false;
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();
    /**
     * Starts as the session-based placeholder built in onCreate. parseDashboardResponse replaces
     * it on a worker thread, and it is then read on the UI thread.
     */
    DashboardApiBaseResponse dashboardApiBaseResponse = null;
    /**
     * Refreshed from the stored session coordinates when the location-settings request returns
     * RESULT_OK.
     */
    public Double mUserPreviousLatitude = 0.0, mUserPreviousLongitude = 0.0;
    NestedScrollView nestedScrollViewDashboard;
    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, img3Add;
    TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;

    ComposeView composeView = null;

    boolean isDashboardDataLoading = false;

    /**
     * Order matters in onCreate: theme and layout come first, then the context fields, then the
     * background reads that use them. Drawer and pager setup follow, then tab selection, and last
     * the receivers and the session-count work.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay HomeSlideActivity onCreate()...");

        /** Start - Set Background color on window **/
        try {
            // The window background is set before the layout is inflated, so the area behind the
            // content already matches the dark or normal theme.
            if (getWindow() != null) {
                if (ExSession.getInstance(this).isScreenDarkMode()) {
                    getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.dark_mode_screen_background_color);
                } else {
                    getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.normal_mode_screen_background_color);
                }
            }
        } catch (Exception e) {
        }
        /** End - Set Background color on window **/
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onCreate onActivityCreated");
        // Called before setContentView, so the layout chosen below is inflated after the font and
        // density scale has been adjusted.
        ExResUtils.adjustFontandDensityScale(HomeSlideActivity.this, getResources().getConfiguration(), getWindowManager());
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_slide_main_dm);
        } else {
            setContentView(R.layout.activity_slide_main);
        }

        /** Start - Set Custom User Id for AppsFlyer **/
        try {
            // The session's User_TokenKey becomes the AppsFlyer customer user id. Any exception
            // from this step is caught and ignored.
            AppsFlyerLib.getInstance().setCustomerUserId(ExSession.getInstance(HomeSlideActivity.this).getString(ExApiKeys.User_TokenKey));
        } catch (Exception e) {
        }
        /** End - Set Custom User Id for AppsFlyer **/

        mContext = this;
        // Both references must be set before getMasterDataFromLocalBD, whose background task uses
        // mContext to open the database.
        context = HomeSlideActivity.this;
        // Load master data from the local database
        getMasterDataFromLocalBD();

        /** Start - Set intent request for push notification**/
        try {
            // Only stored here; onStart applies it through changeTabBasedOnPushType once the pager
            // exists. A missing extra gives 0, which selects no tab.
            pushType = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA1, 0);
            ExLog.ShowELog("pushType", "Home Screen Try pushType2 " + pushType);
        } catch (Exception e) {
            pushType = 0;
            ExLog.ShowELog("pushType", "Home Screen Catch pushType " + pushType);
        }
        /** End - Set intent request for push notification**/

        try {
            // Runs only when the intent says the screen was reached from login. After 800 ms, the
            // wall library is asked to call the master data API after its refresh.
            if (getIntent() != null && getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_FLOW) != null && getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_FLOW).equalsIgnoreCase(ExPublicEnumVar.ScreenType.login.name())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // update wall data after login
                        WallLibrary.myWall.callMasterDataApiAfterWallRefresh(HomeSlideActivity.this);
                    }
                }, 800);
            }
        } catch (Exception e) {

        }

        /** Start - save appintro is viewed or not **/
        try {
            // Every opening of the home screen records the app intro as skipped.
            ApplicationClass.getSession().SaveStringPref(SessionKeys.AppIntro, SessionKeys.ShowcaseSkiped);
        } catch (Exception e) {
        }
        /** End - save appintro is viewed or not **/


        setKeyboardVisibilityListener(this);

        mTitle = mDrawerTitle = getTitle();
        // Apply the API 35 inset settings to the drawer layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ExResUtils.applyAndroid35InsetsSettings(mDrawerLayout, false);

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        setupComposeView();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Opening the drawer logs session events and refreshes the dashboard. Online, the stored
        // dashboard row is shown first and fresh data is then requested. Offline, only the stored
        // row is parsed.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            /*  Called when a drawer's position changes. */
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Dashboard_Sessions);
                ExResUtils.logAdjustCustomEvent(HomeSlideActivity.this, ExResUtils.ADJUST_EVENT_Exp_Dashboard_Sessions);
                isDashboardDataLoading = false;
                if (CheckInternet.isConnectedNetwork(mContext)) {
                    if (dashboardResponseMap != null) {
                        dashboardResponseMap.size();
                    }
                    ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd onDrawerOpened_1 loadDashboardComposeView-------------");

                    // The stored row appears at once. The master data request that follows
                    // refreshes it later, when ACTION_EVENT_DASHBOARD_API makes the receiver call
                    // loadDashboardDataFromLocal again.
                    loadDashboardDataFromLocal();
                    checkPermissionAndCallMasterDataAPI();
                } else {
                    // The database read runs off the main thread. Parsing starts on the UI thread
                    // only when the row exists and holds text.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                final MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                                if (masterData != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (masterData.getData() != null && masterData.getData().length() > 0) {

                                                ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd OnReceiver loadDashboardComposeView-------------");

                                                ExLog.ShowELog("loadDashboardData", "loadDashboardData call parseDashboardResponse OnReceiver");

                                                parseDashboardResponse(masterData.getData());
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                try {
                    // After 300 ms, the Compose dashboard is told to scroll to the top, so the
                    // next opening starts at its header.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExLog.ShowELog("DashboardCompose", "DashboardCompose onDrawerClosed scrollToTop");
                            DashboardCompose.Companion.getInstance().setScrollToTop(true);
                        }
                    }, 300);


                } catch (Exception e) {
                }
            }

            /**
             * Called when the drawer motion state changes. The new state will
             * be one of {@link DrawerLayout#STATE_IDLE}, {@link DrawerLayout#STATE_DRAGGING} or {@link DrawerLayout#STATE_SETTLING}.
             *
             * @param newState The new drawer motion state.
             */
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_SETTLING) {
                    mDrawerLayout.isDrawerOpen(Gravity.START);
                }
            }
        });

        // Set the drawer toggle as the DrawerListener
        setupDrawerToggle();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // initHome builds the pager, fragments and receivers. initBottomTab then wires the tab
        // buttons and selects the home tab again.
        initHome(savedInstance);

        // Initialize All Bottom tabs
        initBottomTab();

        initFloatingActionButton();

        try {
            // A stored draft post id means an unfinished post. If no preview row exists for it,
            // the null result throws NullPointerException inside this try and the check is
            // skipped.
            if (ApplicationClass.getSession().getPostID() != null) {
                PostDataModel postDataModel = MySingltonClass.getDatabaseInstance().getPostPreviewData(ApplicationClass.getSession().getPostID());
                /** start - delete the draft post if it is a Say post without Say text, otherwise open the Explurge In tab **/
                if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY && TextUtils.isEmpty(postDataModel.getSay())) {
                    MySingltonClass.getDatabaseInstance().deletePostPostId(postDataModel.getPostId());
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, "");
                } else if (postDataModel.getPostId() != null) {
                    // The 500 ms delay lets the pager finish its first home selection before the
                    // create tab is opened.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                        }
                    }, 500);

                }
                /** End - delete the draft post if it is a Say post without Say text, otherwise open the Explurge In tab **/
            }
        } catch (Exception e) {
        }

        // Handle a camera intent that started this screen
        try {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "oncreate processCameraIntent");
            // A plain launch intent without media extras takes the last branch of
            // processCameraIntent, which closes the drawer and selects the home tab.
            processCameraIntent(getIntent());
        } catch (Exception e) {
        }

        // Set Statusbar color
        ExResUtils.setStatusBarColor(HomeSlideActivity.this, getWindow());

        // Listen for Wifi state changes
        registerWifiReceiver();

        // Set data in {@code dashboardApiBaseResponse} attribute before get response from API
        if (dashboardApiBaseResponse == null || dashboardApiBaseResponse.getProfileSummary() == null) {
            dashboardApiBaseResponse = new DashboardApiBaseResponse();
            DashProfileSummary dashProfileSummary = new DashProfileSummary();
            dashProfileSummary.setUserFirstName(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.ProfileHandle));
            dashProfileSummary.setCityName(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.User_City));
            dashProfileSummary.setCountryName(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.User_City_Country));
            dashProfileSummary.setUserHandle(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.ProfileHandle));
            dashProfileSummary.setUserPictMediaPath(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.UserProfilePic));
            dashProfileSummary.setUserProfileCover(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.UserProfileCoverPic));
            dashboardApiBaseResponse.setProfileSummary(dashProfileSummary);
            loadDashboardComposeView(dashboardApiBaseResponse, true);
        }
        // Observe device volume changes
        volumeChangeObserver = new VolumeChangeObserver(new Handler(), this);

        // Save app open state and log session count events in the background
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.app_logged_in, "1");
                ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.Event_Deep_Link_Uri, "");
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Total_App_Inside_Open);
                try {
                    // The stored count goes up by one each time this screen is created. Milestone
                    // events fire only at exactly 2, 3, 5, 10, 15, 100 and 200. Example: a stored
                    // 4 becomes 5 and logs the 5-session event; a stored 5 becomes 6 and logs
                    // nothing.
                    int Exp_App_Session_Count = ExSession.getInstance(HomeSlideActivity.this).getInt(ExSessionKeys.Exp_App_Session_Count);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count " + Exp_App_Session_Count);
                    Exp_App_Session_Count = Exp_App_Session_Count + 1;
                    ExSession.getInstance(HomeSlideActivity.this).SaveIntPref(ExSessionKeys.Exp_App_Session_Count, Exp_App_Session_Count);
                    if (Exp_App_Session_Count == 2) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 2 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_2);
                    } else if (Exp_App_Session_Count == 3) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 3 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_3);
                    } else if (Exp_App_Session_Count == 5) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 5 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_5);
                    } else if (Exp_App_Session_Count == 10) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 10 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_10);
                    } else if (Exp_App_Session_Count == 15) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 15 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_15);
                    } else if (Exp_App_Session_Count == 100) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 100 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_100);
                    } else if (Exp_App_Session_Count == 200) {
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Exp_App_Session_Count == 200 " + Exp_App_Session_Count);
                        ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Exp_App_Session_200);
                    }
                } catch (Exception e) {
                }
                //InMobi update GDPR consent info
                JSONObject consentObject = new JSONObject();
                // The consent object is rebuilt and passed to InMobi on every creation of this
                // screen, with the GDPR flags fixed to available and "1".
                try {
                    consentObject.put("gdpr_consent_available", true);
                    consentObject.put("gdpr", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InMobiConsent.updateGDPRConsent(consentObject);
            }
        });
    }

    // Pass volume key changes on to the wall autoplay
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume keys are handled here. All three branches pass the current stream volume
        // to the wall autoplay handler when ResourceLibrary.myResource is set. Returning
        // super.onKeyDown leaves the default key handling to the platform.
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "button onKeyDown ");
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) { // Checking button
            if (VolumeHelper.getCurrentVolume(this) == 0) { // Muted
                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(VolumeHelper.getCurrentVolume(this));
                }
            } else if (VolumeHelper.getCurrentVolume(this) == VolumeHelper.getMaxVolume(this)) { // Max
                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(VolumeHelper.getCurrentVolume(this));
                }
            } else {
                if (ResourceLibrary.myResource != null) {
                    ResourceLibrary.myResource.handleWallAutoplayVolumeChanges(VolumeHelper.getCurrentVolume(this));
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initFloatingActionButton() {
        // The button is found and then hidden at once. If it is shown, a click opens the edit
        // screen with the profile screen type.
        floatingActionButton = (DraggableFloatingActionButton) findViewById(R.id.draggable_fab);
        floatingActionButton.setVisibility(View.GONE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start edit explurge activity
                Intent intent = new Intent(HomeSlideActivity.this, EditLorreniaActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.profile.toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Check user's location permission and call api master data api accordingly
     */
    private void checkPermissionAndCallMasterDataAPI() {

        // With location permission, the master data call waits for a fresh fix: the location
        // service is started for this class name, and a later EVENT_LOCATION_UPDATE with status 1
        // calls callMasterDataAPI. Without permission, the call goes out at once.
        if (ExLocationUtils.getInstance().checkUserAllowPermissionForLocation(this)) {
            MyLog.ShowELog("callMasterDataAPI", "checkPermissionAndCallMasterDataAPI");
            isLocationRequestForMasterData = true;
            ExLocationUtils.getInstance().startLocationUpdateService(this, this.getClass().getName());
        } else {
            MyLog.ShowELog("callMasterDataAPI", "without checkPermissionAndCallMasterDataAPI");
            callMasterDataAPI();
        }
    }

    /**
     * Start the master data service for the dashboard
     */
    private void callMasterDataAPI() {
        // Starts CallMasterAPIService with the dashboard screen type as INTENT_DATA1. This
        // activity reloads from the database when an ACTION_EVENT_DASHBOARD_API broadcast asks it
        // to.
        Intent i = new Intent(this, CallMasterAPIService.class);
        i.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
        startService(i);
    }

    /**
     * Each start applies any stored push tab request. Because the value is cleared when applied, a
     * request fires only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay onStart");
        /** Handle notification push type **/
        try {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onStart() pushtype " + pushType);
        } catch (Exception e) {
        }

        // Runs on every onStart; the stored pushType is cleared once applied, so a push tab is
        // applied only once.
        changeTabBasedOnPushType(pushType);
    }

    /**
     * pushType is cleared first. A request passed directly from onNewIntent therefore leaves 0
     * behind, and the following onStart does nothing. After 500 ms the value picks the target: 151
     * and 100 open the level reward tab, 12 the create tab, 15 trending, and 26 opens the drawer.
     * Zero, negative and other values do nothing.
     */
    public void changeTabBasedOnPushType(int pPushType) {
        pushType = 0;
        if (pPushType > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (pPushType == 151) {
                        initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                    } else if (pPushType == 12) {
                        initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                    } else if (pPushType == 15) {
                        initTab(ExCommonVar.TAB_POSITION_TRENDING);
                    } else if (pPushType == 100) {
                        initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                    } else if (pPushType == 26) {
                        try {
                            mDrawerLayout.openDrawer(Gravity.START);
                        } catch (Exception e) {
                        }
                    }

                }
            }, 500);

        }
    }

    /**
     * Register a Network info change receiver
     */
    private void registerWifiReceiver() {

        // Create info change filters
        IntentFilter wifiStateFilter = new IntentFilter();
        // Both WifiManager actions and the connectivity broadcast go to mWifiReceiver, which acts
        // only on the connectivity one. It is registered on this activity, so only this instance
        // can unregister it.
        wifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiStateFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        // Register a receiver for the network info changes
        registerReceiver(mWifiReceiver, wifiStateFilter);
    }

    /**
     * Unregister the Network info change receiver
     */
    private void unregisterWifiReceiver() {

        // Unregister network info change receiver
        unregisterReceiver(mWifiReceiver);
    }

    /**
     * Every resume does three things: it marks the app as in the foreground, reparses the stored
     * dashboard, and starts the pending-request service when there is work for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay onResume");

        // Application is not in background
        ApplicationClass.isHomeButtonPressed = false;
        // Both flags are cleared on every resume, so the application class sees the app as in the
        // foreground again.
        ApplicationClass.isHomeBackDoublePressed = false;
        ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "onStateChanged onTrimMemory onResume() level ");

        // Reload the dashboard from the locally stored master data
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reparsing on each resume means dashboard data saved while another screen was
                    // on top appears when the user returns.
                    final MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null) {
                                if (masterData.getData() != null && masterData.getData().length() > 0) {
                                    ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd onResume loadDashboardComposeView-------------");
                                    parseDashboardResponse(masterData.getData());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        // Call for pending api if there any call need to send
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pending request table is read off the main thread. The service starts
                    // only with a connection and at least one row, with
                    // INTENT_PENDING_API_CALL_FOR set to 1.
                    if (CheckInternet.isConnectedNetwork(mContext)
                            && ExDbClient.getInstance(mContext).getAppDatabase().pendingApiRequestDao().getAll().size() > 0) {
                        // API call for pending api request
                        Intent i = new Intent(HomeSlideActivity.this, PendingApiRequestService.class);
                        i.putExtra(ExIntentKeys.INTENT_PENDING_API_CALL_FOR, 1);
                        startService(i);
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                }
            }
        });

        changeBannerAdBgColor();
    }

    /**
     * Handles intents delivered to the existing instance: a push tab request and camera or shared
     * media, the same extras onCreate reads from the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the launch intent. The new extras
        // are read only from the intent argument.
        super.onNewIntent(intent);

        try {
            // The value is applied at once through changeTabBasedOnPushType, which resets the
            // field, so the next onStart finds 0.
            pushType = intent.getIntExtra(ExIntentKeys.INTENT_DATA1, 0);
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " onNewIntent pushType2 " + pushType);
            changeTabBasedOnPushType(pushType);
        } catch (Exception e) {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " onNewIntent Catch pushType " + pushType);
        }

        processCameraIntent(intent);
    }

    /**
     * Turns media handed over by the camera library into draft post rows, or routes shared and
     * plain intents to a tab.
     */
    private void processCameraIntent(Intent intent) {

        // The work runs on a new thread so the draft database writes stay off the main thread; tab
        // changes return to it through runOnUiThread. MEDIA_TO_APP_KEY picks one of three paths:
        // camera media, shared media, or anything else.
        new Thread() {

            public void run() {
                super.run();

                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "processCameraIntent thread");

                if (intent.getIntExtra(ExCommonVar.MEDIA_TO_APP_KEY, 0) == ExCommonVar.CAMERA_LIB_TO_MAIN_APP_MEDIA_RECEIVER) {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " processCameraIntent thread if");

                    mCameraLibMediaList = (ArrayList<UploadImageModel>) intent.getSerializableExtra(ExCommonVar.MEDIA_TO_APP_LIST);


                    PostDataModel mCurrentPostData = null;

                    // An empty stored post id means there is no draft. A new id made from the
                    // current time in milliseconds is saved and its row added. mCurrentPostData
                    // stays null, so the next block reloads it.
                    if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
                        String sPostId = System.currentTimeMillis() + "";
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                        db.addPostData(sPostId);
                    } else {
                        mCurrentPostData = db.getPostData(ApplicationClass.getSession().getPostID());
                    }

                    // Add default Post type with image if post data is not available
                    if (mCurrentPostData == null) {
                        // The stored id is read again here. If it already has a row, such as the
                        // one just created above, no second row is added. Non-empty media turns
                        // the draft into an image post in both the session and the table.
                        String sPostId = ApplicationClass.getSession().getPostID();
                        if (db.getPostData(sPostId) == null) {
                            sPostId = System.currentTimeMillis() + "";
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                            db.addPostData(sPostId);
                        }

                        if (!mCameraLibMediaList.isEmpty()) {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft,
                                    ExCommonVar.POST_TYPE_WITH_IMAGE + "");
                            db.updatePostTypeInDraft(sPostId, ExCommonVar.POST_TYPE_WITH_IMAGE);
                        }

                        mCurrentPostData = db.getPostData(sPostId);
                    }


                    // After this step, a Say draft that received media is an image post, and an
                    // image draft that received no media becomes a Say post. A new draft with the
                    // default Say text is created only when no id is stored.
                    if (mCurrentPostData != null && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY
                            && mCameraLibMediaList.size() > 0) {
                        // update this post with type from say to image
                        db.updatePostTypeInDraft(ApplicationClass.getSession().getPostID(), ExCommonVar.POST_TYPE_WITH_IMAGE);

                    } else if (mCurrentPostData != null && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_IMAGE
                            && mCameraLibMediaList.size() == 0) {
                        // Create New Post Id if needed And Update Post type

                        if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
                            String sPostId = System.currentTimeMillis() + "";
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(com.lorrenia.resources.R.string.post_string_for_says));
                            db.addPostDataWithPostType(sPostId, ExCommonVar.POST_TYPE_WITH_SAY);
                        } else {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                            db.updatePostTypeInDraft(ApplicationClass.getSession().getPostID(), ExCommonVar.POST_TYPE_WITH_SAY);
                        }
                    }

                    MyLog.ShowELog("mediaList", mCameraLibMediaList.size() + "");
                    List<com.lordador.Models.UploadImageModel> cameraMediaList = null;
                    try {
                        // The draft's stored images are read and then all deleted, so the loop
                        // below replaces the draft's media with the camera list. Only a spread
                        // post gets its first stored image back before the new ones.
                        cameraMediaList = db.getImageList(ApplicationClass.getSession().getPostID());
                        db.deleteImagePostId(ApplicationClass.getSession().getPostID());

                        // a spread post keeps its first stored image
                        if (mCurrentPostData != null
                                && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD
                                && cameraMediaList.size() >= 1) {
                            com.lordador.Models.UploadImageModel mNoticeModeUploadMediaModel = cameraMediaList.get(0);
                            db.addUploadImages(mNoticeModeUploadMediaModel);
                        }
                    } catch (Exception e) {
                    }

                    // Each camera item becomes a draft image row, numbered after the rows already
                    // present. Example: a spread draft kept one image, so two new camera items get
                    // select counts 2 and 3.
                    for (int i = 0; i < mCameraLibMediaList.size(); i++) {
                        String sMediaPath = mCameraLibMediaList.get(i).get_mPath();
                        String sMediaType = mCameraLibMediaList.get(i).get_mType();
                        mCameraLibMediaList.get(i).get_media_category();

                        String sMediaBGColor = mCameraLibMediaList.get(i).get_media_bg_color();
                        if (sMediaBGColor == null || sMediaBGColor.length() == 0) {
                            // derive the background colour from the media file
                            sMediaBGColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(sMediaPath);
                        }

                        // Clicked, edited and posted start at 0. A media path starting with
                        // BaseMediaUrl is then marked as edited with 1.
                        com.lordador.Models.UploadImageModel model = new com.lordador.Models.UploadImageModel();
                        model.setPostId(ApplicationClass.getSession().getPostID());
                        model.setImage(sMediaPath);
                        model.setIsClicked(0);
                        model.setIsEdited(0);
                        model.setIsPosted(0);
                        model.setMediaBGColor(sMediaBGColor);

                        // Compared, ignoring case, with the camera library's video capture type.
                        // Videos get category 2 and type mp4; everything else gets category 0 and
                        // jpg.
                        if (sMediaType.equalsIgnoreCase(Constants.CAPTURE_TYPE_VIDEO)) {
                            model.setImgCat(2);
                            model.setImageType("mp4");
                        } else {
                            model.setImgCat(0);
                            model.setImageType("jpg");
                        }

                        model.set_mVideoThumbFrameInterval(mCameraLibMediaList.get(i).get_mVideoThumbFrameInterval());

                        MyLog.ShowELog("sMediaBGColor", "OnNew sMediaBGColor " + model.getMediaBGColor() + " Seq " + i);

                        if (sMediaPath != null && sMediaPath.startsWith(ExApiUrls.BaseMediaUrl)) {
                            model.setIsEdited(1);
                        } else {
                            model.setIsEdited(0);
                        }

                        // The count is read from the table before each insert, so successive rows
                        // get consecutive numbers starting one past the rows already there.
                        int sImgCount = db.getImageCount(ApplicationClass.getSession().getPostID()) + 1;
                        model.setSelectCount(sImgCount);
                        model.setCount(sImgCount + "");

                        db.addUploadImages(model);
                    }

                    // Set only after every row has been written.
                    isEditPostChanges = true;

                    // While edit mode is on, the session stores the key's own name as the value.
                    // In that case the edit screen opens from this worker thread; otherwise the
                    // create tab is selected on the UI thread.
                    if (ApplicationClass.getSession().readPrefParameter(SessionKeys.LorreniaIsEditMode)
                            .equalsIgnoreCase(SessionKeys.LorreniaIsEditMode)) {
                        startActivity(new Intent(HomeSlideActivity.this, EditLorreniaActivity.class));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                            }
                        });
                    }

                } else if (intent.getIntExtra(ExCommonVar.MEDIA_TO_APP_KEY, 0)
                        == ExCommonVar.SHARE_IT_TO_MAIN_APP_MEDIA_RECEIVER) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                        }
                    });
                } else {

                    // The default path closes the drawer first, then returns to the home tab.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawers();
                            }
                            initTab(ExCommonVar.TAB_POSITION_HOME);
                        }
                    });

                }


            }
        }.start();

        // Sent right after the thread starts, without waiting for the draft writes above to
        // finish.
        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle handle the home button before the default menu handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toggle icon match whether the drawer is open.
        mDrawerToggle.syncState();
    }

    /**
     * Called in onCreate after the drawer listeners are added; onPostCreate syncs it again once
     * saved state is restored.
     */
    public void setupDrawerToggle() {

        // Both accessibility descriptions use the app name string.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.app_name,
                R.string.app_name);
        mDrawerToggle.syncState();
    }

    /**
     * Setup order matters: views and pager first, then the page listener and adapter, then the
     * badge, the fragments, the first tab selection and finally the local broadcast receiver.
     */
    private void initHome(Bundle savedInstanceState) {

        imgTab1 = findViewById(R.id.img1);
        imgTab2 = findViewById(R.id.img2);
        imgTab3 = findViewById(R.id.img3);
        imgTab4 = findViewById(R.id.img4);
        imgTab5 = findViewById(R.id.img5);

        txtTab1 = findViewById(com.lorrenia.resources.R.id.txt1);
        txtTab2 = findViewById(com.lorrenia.resources.R.id.txt2);
        txtTab3 = findViewById(com.lorrenia.resources.R.id.txt3);
        txtTab4 = findViewById(com.lorrenia.resources.R.id.txt4);
        txtTab5 = findViewById(com.lorrenia.resources.R.id.txt5);
        img3Add = findViewById(com.lorrenia.resources.R.id.img3Add);

        viewPager = findViewById(R.id.frame_viewPager);

        // Every branch of initFragment adds four pages, so a limit of 5 keeps all of them attached
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        frame_viewPager1 = findViewById(R.id.frame_viewPager1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Leaving page 0 releases the wall autoplay player.
                if (position != 0) {
                    ExWallAutoplayTest.getInstance().releasePlayer();
                }

                // Keeps the tab tint and the stored tab position in step with swipes as well as
                // taps.
                initTab(position);

                try {
                    final RelativeLayout.LayoutParams rllParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    // Page 2, the create page, runs to the bottom edge. Every other page gets a 52
                    // dp bottom margin, leaving room for the bottom bar.
                    if (position == 2) {
                        rllParams.setMargins(0, 0, 0, 0);
                    } else {
                        rllParams.setMargins(0, 0, 0, CommonMethods.convertDpToPx(52));
                    }
                    frame_viewPager1.setLayoutParams(rllParams);
                } catch (Exception e) {
                }

                // For business profiles on position 3, and for any profile on position 4, the
                // level reward fragment, when present, is told it is not visible. Every other
                // position resets the status bar colour.
                if (ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile() && position == 3) {
                    if (lorreniaLevelRewardFragment != null) {
                        lorreniaLevelRewardFragment.screenIsVisible(false);
                    }
                } else if (position == 4) {

                    if (lorreniaLevelRewardFragment != null) {
                        lorreniaLevelRewardFragment.screenIsVisible(false);
                    }

                } else {
                    ExResUtils.setStatusBarColor(HomeSlideActivity.this, getWindow());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the selected page reaches RESUMED and
        // the others stop at STARTED. Page fragments should therefore start and stop their work in
        // onResume and onPause.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPager.setAdapter(viewPagerAdapter);

        tvNotificationBadge = findViewById(com.lorrenia.resources.R.id.txt_notification_badge_count);

        // Runs before initFragment, so exPostsFragment is still null and only the launcher badge
        // can change here; later calls reach the wall badge as well.
        initNotificationBadgeCount();

        // Fragments must be added before initTab, which selects a page and touches
        // lorreniaFragmentBottom.
        initFragment(savedInstanceState);

        initTab(ExCommonVar.TAB_POSITION_HOME);

        // Must come before registerLocalBroadcast, which registers the receiver object this
        // creates.
        initReceivers();

        registerLocalBroadcast();

    }

    /**
     * Builds the four pages in a fixed order that the tab positions depend on.
     */
    private void initFragment(Bundle savedInstanceState) {

        // Both credentials come from the session and are passed as arguments to the posts and
        // trending fragments.
        String sUserToken = ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey);
        String sUserPrivateKey = ApplicationClass.getSession().getString(ExApiKeys.User_Private_Key);

        exPostsFragment = ExPostsFragment.newInstance(sUserToken, sUserPrivateKey, ApplicationClass.getSession().getWallBackgroudColor());

        // Page order: 0 posts, 1 trending, 2 create, 3 rewards for business profiles or travelogue
        // for others.
        viewPagerAdapter.addFragment(exPostsFragment);
        // Trending receives, as strings, the coordinates held in BaseActivity.mLatitude and
        // mLongitude when the fragment is created.
        viewPagerAdapter.addFragment(ExTrendingFragment.newInstance(sUserToken, sUserPrivateKey, BaseActivity.mLatitude + "", BaseActivity.mLongitude + "", ApplicationClass.getSession().getWallBackgroudColor()));
        lorreniaFragmentBottom = CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString());
        viewPagerAdapter.addFragment(lorreniaFragmentBottom);


        if (ExSession.getInstance(mContext).isBusinessProfile()) {

            // The rewards page's listener ignores show and hide requests.
            viewPagerAdapter.addFragment(UserRewardsFragment.Companion.newInstance(new RewardDetailsListener() {
                @Override
                public void showHideRewardInfo(boolean flag) {
                }

            }, ExPublicEnumVar.ScreenType.home.toString(), ""));
        } else {

            automaticTravelogueFragment = AutomaticTravelogueFragment.Companion.newInstance(ExSession.getInstance(HomeSlideActivity.this).getTokenId(), null,
                    ExCommonVar.PROFILE_All_SUMMERY);
            viewPagerAdapter.addFragment(automaticTravelogueFragment);
        }

        viewPagerAdapter.notifyDataSetChanged();

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Central tab switch used by taps, swipes, broadcasts and intents: it moves the pager, saves
     * the position and tints the chosen icon.
     */
    public void initTab(final int position) {
        // When the page actually changes, setCurrentItem calls onPageSelected synchronously, and
        // that calls initTab again with the same position. The nested call finds the item already
        // current, so it only saves the position and tints again.
        viewPager.setCurrentItem(position, false);
        // The chosen position is saved under App_Bottom_Tab_Position on every call.
        ExSession.getInstance(mContext).SaveIntPref(ExSessionKeys.App_Bottom_Tab_Position, position);
        // The callers shown here all run on the UI thread, so runOnUiThread executes the tint
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    case 0:
                        setTintColor(imgTab1);
                        break;

                    case 1:
                        setTintColor(imgTab2);
                        break;

                    case 2:
                        // Position 2 also opens the create fragment's bottom sheet, so
                        // lorreniaFragmentBottom must exist before the create tab is selected.
                        lorreniaFragmentBottom.toggleBottomSheetState(true);
                        setTintColor(imgTab3);
                        break;

                    case 3:
                        setTintColor(imgTab4);
                        break;

                    case 4:
                        setTintColor(imgTab5);
                        break;

                }
            }
        });
    }

    /**
     * Back is a four-step ladder: showcase guard, open drawer, non-home page, then the
     * double-press exit on home.
     */
    @Override
    public void onBackPressed() {


        // During a showcase, the back key is ignored entirely.
        if (!SHOW_CASE_IS_ACTIVE) {

            try {

                // Heap and native memory figures are written to the log on each back press.
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "VM Heap Size " + Runtime.getRuntime().totalMemory());
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Allocated VM Memory " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "VM Heap Size Limit " + Runtime.getRuntime().maxMemory());
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Native Allocated Memory " + Debug.getNativeHeapAllocatedSize());
            } catch (Exception e) {

            }

            // Back first closes an open drawer, then returns any other page to home, and only on
            // the home page starts the double-press exit.
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {

                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    // Example: a press at 0 s shows the toast and arms the flag. A second press at
                    // 2 s exits; a press at 4 s only arms the flag again, because the 3000 ms
                    // runnable has already cleared it.
                    if (doubleBackToExitPressedOnce) {

                        // The flag is set and the cache directory cleared on a separate thread,
                        // while super.onBackPressed finishes the activity at once.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                ApplicationClass.isHomeBackDoublePressed = true;

                                ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "onStateChanged appStopCase double black pressed -------------------");

                                LogoutUtil.clearAppCacheDirectoryV1(context);

                            }
                        }.start();

                        super.onBackPressed();

                        return;
                    }

                    this.doubleBackToExitPressedOnce = true;
                    ExToast.Smsg(this, getResources().getString(com.lorrenia.resources.R.string.confirm_for_double_tab_exit));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;

                        }
                    }, 3000L);
                }

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            ExLog.ShowELog("MonetizationAlert", "MonetizationAlert monetizationHandler HomeSlideActivity onPause....");
            // Pending monetization callbacks are removed whenever the screen pauses, and again in
            // onStop.
            MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            ExLog.ShowELog("MonetizationAlert", "MonetizationAlert monetizationHandler onStop....");
            MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(this);
        } catch (Exception e) {
        }

        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onStop()");

        // The shared ExoPlayer stops playing when the screen is no longer visible; it is paused,
        // not released.
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }

        try {
            if (nestedScrollViewDashboard != null) {
                nestedScrollViewDashboard.scrollTo(0, 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Undoes what onCreate and initHome set up: handler messages, the native ad unit id, both
     * receivers and the stored reason id.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Handler handler = this.handlerApiAddDailyStreak;
            if (handler != null) {
                // Passing null removes every pending callback and message on that handler.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception unused) {
        }
        // Clears the native ad unit id that parseApiVersioncheckResponse sets for Ad_Screen 8.
        MStoryAdmobUtils.Ad_Source_Unit_Id = "";
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onDestroy()");
        // Must stay paired with the registration in onCreate, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterWifiReceiver();
        strReasonId = "";
        // LocalBroadcastManager keeps a single manager per process, so this one call removes every
        // filter added in registerLocalBroadcast, whichever context was used there.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.myLocalBroadcastReceiver);
    }

    // Builds the receiver that handles the home screen's local broadcast events.
    private void initReceivers() {
        // One receiver handles every local action by branching on the action string. An action
        // added here also needs a filter in registerLocalBroadcast, or it never arrives.
        this.myLocalBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FORCE_LOGOUT_LOGIN")) {
                    try {
                        String logoutAction = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                        ExLog.ShowELog("forceLogoutLogin", "initReceivers forceLogoutLogin " + logoutAction);
                        // A missing action extra throws inside this try and is ignored. For
                        // userPostDataFlush, the screen cancels uploads, flushes the preview and
                        // requests the master count data with the flush action. That listener only
                        // logs, and no logout follows.
                        if (logoutAction.equals(ExApiKeys.ForceLogoutLogin.userPostDataFlush.getAction())) {
                            LocalBroadcastManager.getInstance(HomeSlideActivity.this).sendBroadcast(new Intent("ACTION_EVENT_FORCE_LOGOUT_POST_UPLOAD_CANCEL"));
                            LocalBroadcastManager.getInstance(HomeSlideActivity.this).sendBroadcast(new Intent("FORCE_PREVIEW_POST_FLUSH"));
                            ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers requestMasterData");
                            MasterBulkApiRepo.Companion.getInstance().requestMasterData(HomeSlideActivity.this, ExApiUrls.UserModuleEAN.masterDataCount.name(), ExApiKeys.ForceLogoutLogin.userPostDataFlush.getAction(), new ResponseListener() {
                                public void getResponse(String response, String apiTag) throws JSONException {
                                    ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers getResponse Tag " + apiTag);
                                }

                                public void getResponseError(String error, String apiTag) {
                                    ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers getResponseError Tag " + apiTag);
                                }
                            });
                            return;
                        }
                        // An admin logout shows the progress dialog and calls logoutApi with the
                        // admin action.
                        if (logoutAction.equals(ExApiKeys.ForceLogoutLogin.logoutByAdmin.getAction())) {
                            BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                            ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers forceLogoutLogin " + logoutAction);
                            HomeSlideActivity.this.logoutApi(ExApiKeys.ForceLogoutLogin.logoutByAdmin.getAction());
                        }
                    } catch (Exception ignored) {
                    }
                } else if (intent.getAction().equals("AUTOMATIC_TRAVELOGUE_UPDATE")) {
                    AutomaticTravelogueFragment fragment = HomeSlideActivity.this.automaticTravelogueFragment;
                    // Business profiles have no travelogue page, so the refresh runs only for
                    // other profiles, and only once the fragment exists.
                    if (fragment != null && !ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                        ExLog.ShowELog("initReceivers", "initReceivers AUTOMATIC_TRAVELOGUE_UPDATE");
                        HomeSlideActivity.this.automaticTravelogueFragment.refreshScreenV1();
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_SWITCH_ACCOUNT_TYPE")) {
                    // Finishes this screen when the account type switch is announced.
                    HomeSlideActivity.this.finish();
                } else {
                    if (intent.getAction().equals("master_data_delete_deactivate_status")) {
                        intent.getStringExtra("User_Deactivate_Delete_Status");
                        String deactivateMsg = intent.getStringExtra("User_Deactivate_Delete_Msg");
                        String deactivateHeading = intent.getStringExtra("User_Deactivate_Delete_Heading");
                        final String accountReqHeading = intent.getStringExtra("Account_Req_Heading");
                        final String accountReqMsg = intent.getStringExtra("Account_Req_Msg");
                        // The first dialog offers Activate or Cancel. Activate leads to a second
                        // dialog: Yes logs out with the default action, and No sends the request
                        // that cancels the pending delete or deactivate. Cancel on the first
                        // dialog sends that same cancel request.
                        ExToast.alertDialogConfirmDeleteDeactivate(HomeSlideActivity.this, deactivateHeading, deactivateMsg, "Activate", "Cancel", new ExToast.AlertDialogCallback() {
                            public void alertDialogCallback(boolean isActivate) {
                                if (isActivate) {
                                    ExToast.alertDialogConfirmDeleteDeactivateV1(HomeSlideActivity.this, accountReqHeading, accountReqMsg, "Yes", "No", new ExToast.AlertDialogCallback() {
                                        public void alertDialogCallback(boolean isYes) {
                                            if (isYes) {
                                                HomeSlideActivity.this.logoutApi(ExApiKeys.ForceLogoutLogin.defaultValue.getAction());
                                                return;
                                            }
                                            BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                                            DeleteDeactivateRepo.Companion.getInstance().updateUserStatusCancelDelDeactivateRequest(HomeSlideActivity.this, HomeSlideActivity.this.responseListener);
                                        }
                                    });
                                    return;
                                }
                                BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                                DeleteDeactivateRepo.Companion.getInstance().updateUserStatusCancelDelDeactivateRequest(HomeSlideActivity.this, HomeSlideActivity.this.responseListener);
                            }
                        });
                    } else if (intent.getAction().equals("ACTION_THEME_SWITCH")) {
                        // The stored suggested-friend row is saved again through the wall parser
                        // on a background thread. A missing row throws inside the try.
                        AsyncTask.execute(new Runnable() {
                            public void run() {
                                try {
                                    ExWallApiParser.saveSuggestedFriendResponse(HomeSlideActivity.this, ExDbClient.getInstance(HomeSlideActivity.context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.suggestedFriend.toString()).getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "ACTION_THEME_SWITCH");
                        ExResUtils.setStatusBarColor(HomeSlideActivity.this, HomeSlideActivity.this.getWindow());
                        // The bottom bar, its divider and the navigation view are recoloured for
                        // the new mode. recreate then rebuilds the activity, so onCreate picks the
                        // matching layout.
                        if (ExSession.getInstance(HomeSlideActivity.this).isScreenDarkMode()) {
                            HomeSlideActivity.this.findViewById(R.id.customBottomNavigation).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                            HomeSlideActivity.this.mNavigationView.setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
                        } else {
                            HomeSlideActivity.this.findViewById(R.id.customBottomNavigation).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_divider_line_color));
                            HomeSlideActivity.this.mNavigationView.setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                        }
                        HomeSlideActivity.this.recreate();
                    } else if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                        try {
                            String screenRequested = intent.getStringExtra("screenRequested");
                            // Only updates requested by this class are handled, matching the class
                            // name passed to startLocationUpdateService.
                            if (screenRequested != null && screenRequested.equals(HomeSlideActivity.class.getName())) {
                                String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                                // Any status other than "1", including a missing one, only logs,
                                // and the progress dialog stays as it is.
                                if (status == null || !status.equalsIgnoreCase("1")) {
                                    MyLog.ShowELog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                                } else {
                                    BaseActivity.myDialog.CancelProgressDialog();
                                    MyLog.ShowELog("callMasterDataAPI", "onReceivers ACTION_EVENT_LOCATION_UPDATE");
                                    if (HomeSlideActivity.this.isLocationRequestForMasterData) {
                                        HomeSlideActivity.this.callMasterDataAPI();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (!intent.getAction().equals("custom-post-list-refresh")) {
                        if (intent.getAction().equals("ACTION_EVENT_WALL_CHAT_NOTIFICATION")) {
                            String unreadConvCount = intent.getStringExtra("unreadConvCount");
                            // Empty text or "0" hides the badge. Any other text is shown
                            // unchanged, with no cap at 99: "150" appears as 150.
                            if (TextUtils.isEmpty(unreadConvCount)) {
                                HomeSlideActivity.this.tvNotificationBadge.setVisibility(View.GONE);
                            } else if (unreadConvCount.equals("0")) {
                                HomeSlideActivity.this.tvNotificationBadge.setVisibility(View.GONE);
                            } else {
                                HomeSlideActivity.this.tvNotificationBadge.setVisibility(View.VISIBLE);
                                HomeSlideActivity.this.tvNotificationBadge.setText(unreadConvCount);
                            }
                        } else if (intent.getAction().equals("ACTION_EVENT_FIREBASE_NOTIFICATION")) {
                            try {
                                intent.getStringExtra("title");
                                intent.getStringExtra("message");
                                try {
                                    // The stored count is a string, and each notification
                                    // broadcast adds one: "4" is saved as "5". If the stored value
                                    // does not parse, nothing is saved and the badge is redrawn
                                    // from the old value.
                                    HomeSlideActivity.this.mUnSeenNotificationCount = Integer.parseInt(ExSession.getInstance(HomeSlideActivity.this).readPrefParameter(ExSessionKeys.NotificationUnSeenCount));
                                    HomeSlideActivity.this.mUnSeenNotificationCount++;
                                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.NotificationUnSeenCount, String.valueOf(HomeSlideActivity.this.mUnSeenNotificationCount));
                                } catch (Exception unused) {
                                }
                                HomeSlideActivity.this.initNotificationBadgeCount();
                            } catch (Exception ignored) {
                            }
                        } else if (intent.getAction().equals("ACTION_EVENT_EDIT_LORRENIA_IN")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    HomeSlideActivity.this.initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                                }
                            }, 200L);
                        } else if (intent.getAction().equals("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE")) {
                            // A missing extra selects tab 0. The drawer is closed before any tab
                            // change.
                            HomeSlideActivity.this.tabPosition = intent.getIntExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, 0);
                            HomeSlideActivity.this.closeDashboardDrawer();
                            // Index 4 is not a pager page; it opens the message list screen
                            // instead.
                            if (HomeSlideActivity.this.tabPosition == 4) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        HomeSlideActivity.this.openMessageTabScreen();
                                    }
                                }, 200L);
                                return;
                            }
                            // After 200 ms, the pager moves to the requested page and its icon is
                            // tinted. Index 1, for example, shows trending and tints imgTab2.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    HomeSlideActivity.this.initTab(HomeSlideActivity.this.tabPosition);
                                    int i = HomeSlideActivity.this.tabPosition;
                                    if (i != 0) {
                                        if (i != 1) {
                                            if (i != 2) {
                                                if (i != 3) {
                                                    if (i == 4) {
                                                        HomeSlideActivity.this.setTintColor(HomeSlideActivity.this.imgTab5);
                                                        return;
                                                    }
                                                    return;
                                                }
                                                HomeSlideActivity.this.setTintColor(HomeSlideActivity.this.imgTab4);
                                                return;
                                            }
                                            HomeSlideActivity.this.setTintColor(HomeSlideActivity.this.imgTab3);
                                            return;
                                        }
                                        HomeSlideActivity.this.setTintColor(HomeSlideActivity.this.imgTab2);
                                        return;
                                    }
                                    HomeSlideActivity.this.setTintColor(HomeSlideActivity.this.imgTab1);
                                }
                            }, 200L);
                        } else if (intent.getAction().equals("ACTION_EVENT_HOME_SCREEN_DRAWER_CHANGE")) {
                            // Toggles the drawer from its current state.
                            if (!HomeSlideActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                HomeSlideActivity.mDrawerLayout.openDrawer(GravityCompat.START);
                            } else {
                                HomeSlideActivity.mDrawerLayout.closeDrawer(GravityCompat.START);
                            }
                        } else if (intent.getAction().equals("ACTION_EVENT_HOME_DASHBOARD_SCREEN_CLOSE")) {
                            try {
                                if (HomeSlideActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                    HomeSlideActivity.mDrawerLayout.closeDrawer(GravityCompat.START);
                                }
                            } catch (Exception ignored) {
                            }
                        } else if (!intent.getAction().equals("SUGGESTED_FRIEND_UPDATE_FROM_API")) {
                            if (intent.getAction().equals("FELLOW_LIST_UPDATE_FROM_API")) {
                                // The following-list request goes out from a new thread for page
                                // 1. Its response arrives in responseListener under the
                                // followingUsers tag.
                                new Thread(new Runnable() {
                                    public void run() {
                                        UserModuleApiRepo.Companion.getInstance().apiFollowingList(HomeSlideActivity.this, "", 1, ExApiUrls.UserModuleEAN.followingUsers.name(), HomeSlideActivity.this.responseListener);
                                    }
                                }).start();
                            } else if (intent.getAction().equals("EVENT_APP_VERSION_CHECK")) {
                                HomeSlideActivity.this.parseApiVersioncheckResponse(intent);
                            } else if (intent.getAction().equals("ACTION_EVENT_DASHBOARD_API")) {
                                try {
                                    // The dashboard type reloads and redraws the drawer data. The
                                    // masterdata type reloads the master count data and applies it
                                    // again through saveMasterData.
                                    String dataType = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
                                    if (dataType.equals(ExPublicEnumVar.masterDataType.dashboard.toString())) {
                                        HomeSlideActivity.this.loadDashboardDataFromLocal();
                                    } else if (dataType.equals(ExPublicEnumVar.masterDataType.masterdata.toString())) {
                                        HomeSlideActivity.this.getMasterDataFromLocalBD();
                                    }
                                } catch (Exception ignored) {
                                }
                            } else if (intent.getAction().equals("ACTION_EVENT_SHOWCASE_SHOWING")) {
                                try {
                                    // The status extra says whether the showcase is showing, the
                                    // first data extra is its step number, and the second data
                                    // extra is the showcase action.
                                    boolean booleanExtra = intent.getBooleanExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, false);
                                    int intExtra = intent.getIntExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, 0);
                                    String showcaseAction = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                                    // Skipping the showcase, or dismissing it at step 8, opens the
                                    // monetization sheet after 100 ms.
                                    if (showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onSkip.getAction()) || (showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onDismiss.getAction()) && intExtra == 8)) {
                                        ExLog.ShowELog("MonetizationAlert", "MonetizationAlert openMonetizationAlertScreen HomeSlideActivity " + ExSession.getInstance(HomeSlideActivity.this).isFirstTimeOpenMonetizationScreen());
                                        HomeSlideActivity homeSlideActivity = HomeSlideActivity.this;
                                        MonetizationUtil.Companion.openMonetizationBSheet(homeSlideActivity, 100L, homeSlideActivity.getSupportFragmentManager());
                                    }
                                    if (!showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onByPass.getAction())) {
                                        // While the showcase is showing, all five labels become
                                        // visible and the label of the highlighted step is hidden:
                                        // step 4 hides txt1, up to step 8 hiding txt5; step 6, for
                                        // example, hides txt3. When it is not showing, all five
                                        // are visible. onByPass leaves the labels unchanged.
                                        if (booleanExtra) {
                                            HomeSlideActivity.this.findViewById(R.id.txt1).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt2).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt3).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt4).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt5).setVisibility(View.VISIBLE);
                                            if (intExtra == 4) {
                                                HomeSlideActivity.this.findViewById(R.id.txt1).setVisibility(View.INVISIBLE);
                                            } else if (intExtra == 5) {
                                                HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt2).setVisibility(View.INVISIBLE);
                                            } else if (intExtra == 6) {
                                                HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt3).setVisibility(View.INVISIBLE);
                                            } else if (intExtra == 7) {
                                                HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt4).setVisibility(View.INVISIBLE);
                                            } else if (intExtra == 8) {
                                                HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt5).setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            HomeSlideActivity.this.findViewById(R.id.txt1).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt2).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt3).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt4).setVisibility(View.VISIBLE);
                                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.txt5).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * The version check JSON arrives as a string in INTENT_DATA1. Ad settings are read first in
     * their own try, so a bad ad array does not stop the version handling below.
     */
    public void parseApiVersioncheckResponse(Intent intent) {
        try {
            String output1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);

            JSONObject jsonObject = new JSONObject(output1);

            try {
                // Each entry's Android unit id is passed through decryptionUM before use.
                JSONArray Int_Ad_Data_array = new JSONArray(jsonObject.optString("Int_Ad_Data"));

                for (int i = 0; i < Int_Ad_Data_array.length(); i++) {

                    JSONObject jobj = Int_Ad_Data_array.getJSONObject(i);

                    String Ad_Status = jobj.optString("Ad_Status");
                    String Ad_Screen = jobj.optString("Ad_Screen");
                    String Ad_Source_Unit_Id_Android = jobj.optString("Ad_Source_Unit_Id_Android");
                    String Ad_Source_Type = jobj.optString("Ad_Source_Type");
                    String Ad_Source_Category = jobj.optString("Ad_Source_Category");

                    String Ad_Source_Unit_Id_Android_Decrypt = ExTermLayoutUtil.decryptionUM(Ad_Source_Unit_Id_Android);

                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse admob ADS Ad_Source_Type " + Ad_Source_Type);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse admob ADS Ad_Screen " + Ad_Screen);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse admob ADS Ad_Status " + Ad_Status);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse admob ADS Ad_Source_Unit_Id_Android " + Ad_Source_Unit_Id_Android);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse dmob ADS Ad_Source_Unit_Id_Android decrypt " + Ad_Source_Unit_Id_Android_Decrypt);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "MasterData parseApiVersioncheckResponse dmob ADS Ad_Source_Category " + Ad_Source_Category);

                    // Only entries with Ad_Status "1" and source type admob, in any letter case,
                    // are used. Banner entries preload ads on the app executor: screen 2 fills one
                    // map key, screens 3, 4, 5 and 7 two keys each, and screen 6 none.
                    if (Ad_Status.equals("1") && Ad_Source_Type.toLowerCase().equals("admob")) {
                        //initialize ads
                        if (Ad_Source_Category.toLowerCase().equals("Banner".toLowerCase())) {
                            if (Ad_Screen.equals("2")) {
                                String keyMap = ExResUtils.admobMapKeyCreateExplurge;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                            } else if (Ad_Screen.equals("3")) {
                                String keyMap = ExResUtils.admobMapKeyNotification1;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                                keyMap = ExResUtils.admobMapKeyNotification2;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                            } else if (Ad_Screen.equals("4")) {
                                String keyMap = ExResUtils.admobMapKeyConversationList1;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                                keyMap = ExResUtils.admobMapKeyConversationList2;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                            } else if (Ad_Screen.equals("5")) {
                                String keyMap = ExResUtils.admobMapKeyConversationReqList1;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));

                                keyMap = ExResUtils.admobMapKeyConversationReqList2;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                            } else if (Ad_Screen.equals("6")) {
                            } else if (Ad_Screen.equals("7")) {
                                String keyMap = ExResUtils.admobMapKeyAccountList1;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                                keyMap = ExResUtils.admobMapKeyAccountList2;
                                ExThreadsUtil.getAppExecutor().execute(new AdmobBannerUtils(this, null, Ad_Source_Unit_Id_Android_Decrypt, keyMap));
                            }
                        } else if (Ad_Source_Category.toLowerCase().equals("Full_Screen_Native".toLowerCase())) {
                            // The full-screen native entry for screen 8 only stores the unit id,
                            // which onDestroy clears again.
                            if (Ad_Screen.equals("8")) {
                                MStoryAdmobUtils.Ad_Source_Unit_Id = Ad_Source_Unit_Id_Android_Decrypt;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);

            // Everything below needs status true. A false status leaves the session and the dialog
            // as they are.
            if (status) {

                try {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "parseApiVersioncheckResponse Say_Post_Spread_Msg " + jsonObject.optString("Say_Post_Spread_Msg"));
                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg, jsonObject.optString("Say_Post_Spread_Msg"));
                } catch (Exception e) {
                }

                String title = jsonObject.optString(ExApiKeys.Title);
                String Message = jsonObject.optString(ExApiKeys.Message);
                String Data = jsonObject.optString(ExApiKeys.Data);

                // Data is itself a JSON string, and Force_Update and User_ID are read from it. An
                // invalid Data string jumps to the outer catch, which closes the dialog.
                JSONObject JData = new JSONObject(Data);
                String Force_Update = JData.optString("Force_Update");
                JData.optString("Store_Version");

                try {
                    String User_ID = JData.optString(ExApiKeys.User_ID);
                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExApiKeys.User_ID, User_ID);
                } catch (Exception e) {
                }

                myDialog.CancelProgressDialog();

                // The full response is kept under appVersionCheckJson; the "2" and default
                // branches clear it again.
                mySession.SaveStringPref(SessionKeys.appVersionCheckJson, output1);

                // "1" shows the dialog with Update only. "0" adds Later, which records
                // appVersionCheckLater as "1". "2" and any other value clear both stored keys.
                if (Force_Update.equals("1")) {
                    ExToast.alertAppVersionCheckDialog(HomeSlideActivity.this, title, Message,
                            "Update", "", new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isBooleanValue) {
                                    if (isBooleanValue) {
                                        //update
                                        appPlayStoreNavigation();
                                    }
                                }
                            });
                } else if (Force_Update.equals("0")) {

                    MyLog.ShowELog("appVersionCheckLater", "hello" + mySession.getString(SessionKeys.appVersionCheckLater));

                    ExToast.alertAppVersionCheckDialog(HomeSlideActivity.this, title, Message,
                            "Update", "Later", new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isBooleanValue) {
                                    if (isBooleanValue) {
                                        //update
                                        appPlayStoreNavigation();
                                    } else {
                                        mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "1");
                                    }
                                }
                            });
                } else if (Force_Update.equals("2")) {
                    mySession.SaveStringPref(SessionKeys.appVersionCheckJson, "");
                    mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "");
                } else {
                    mySession.SaveStringPref(SessionKeys.appVersionCheckJson, "");
                    mySession.SaveStringPref(SessionKeys.appVersionCheckLater, "");
                }
            }
        } catch (Exception e) {
            myDialog.CancelProgressDialog();
        }
    }

    private void appPlayStoreNavigation() {
        StaticMethods.openAppInPlayStore(HomeSlideActivity.this);
    }

    private void closeDashboardDrawer() {
        // Runs on the UI thread whatever thread calls it. It also scrolls the dashboard to the top
        // before closing the drawer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExLog.ShowELog("DashboardCompose", "DashboardCompose onDrawerClosed scrollToTop");

                DashboardCompose.Companion.getInstance().setScrollToTop(true);

                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }
                }
            }
        });
    }

    private void initNotificationBadgeCount() {
        try {
            // A missing or non-numeric stored value leaves the field at its previous value.
            mUnSeenNotificationCount = Integer.parseInt(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.NotificationUnSeenCount));
        } catch (Exception e) {
        }

        try {
            String setCount = "";
            // Counts above 99 show as "99+" and set the launcher badge to 99. Counts from 1 to 99
            // show as plain numbers. Zero or less gives an empty string and a launcher badge of 0.
            // Example: 120 shows "99+", and 5 shows "5".
            if (mUnSeenNotificationCount > 99) {
                mUnSeenNotificationCount = 99;
                setCount = mUnSeenNotificationCount + "+";
                StaticMethods.setBadge(mContext, mUnSeenNotificationCount);
            } else if (mUnSeenNotificationCount > 0) {
                setCount = mUnSeenNotificationCount + "";
            } else {
                StaticMethods.setBadge(mContext, 0);
            }

            // Business profiles update the launcher and wall badges only for a positive count.
            // Other profiles always pass the text to the wall, so an empty string clears the wall
            // badge at 0.
            if (ExSession.getInstance(this).isBusinessProfile()) {
                if (mUnSeenNotificationCount > 0) {
                    StaticMethods.setBadge(mContext, mUnSeenNotificationCount);

                    if (exPostsFragment != null) {
                        exPostsFragment.setNotificationBadgeCount(setCount);
                    }
                }
            } else {
                if (exPostsFragment != null) {
                    exPostsFragment.setNotificationBadgeCount(setCount);
                }
            }
        } catch (Exception e) {
        }

    }

    private void registerLocalBroadcast() {
        // Removing any earlier registration first means a second call does not register the
        // receiver twice for the same actions.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("FORCE_LOGOUT_LOGIN"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("custom-post-list-refresh"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_EDIT_LORRENIA_IN"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_HOME_SCREEN_DRAWER_CHANGE"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("SUGGESTED_FRIEND_UPDATE_FROM_API"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_FIREBASE_NOTIFICATION"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_WALL_CHAT_NOTIFICATION"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("FELLOW_LIST_UPDATE_FROM_API"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("EVENT_APP_VERSION_CHECK"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("ACTION_THEME_SWITCH"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_HOME_DASHBOARD_SCREEN_CLOSE"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(
                myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_DASHBOARD_API"));

        LocalBroadcastManager.getInstance(this).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("master_data_delete_deactivate_status"));

        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SHOWCASE_SHOWING"));

        LocalBroadcastManager.getInstance(HomeSlideActivity.this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SWITCH_ACCOUNT_TYPE"));

        LocalBroadcastManager.getInstance(HomeSlideActivity.this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("AUTOMATIC_TRAVELOGUE_UPDATE"));
    }

    /**
     * The event type travels as a string: the home tab passes 1 for a single tap and 2 for a
     * double tap while already on that page.
     */
    private void sendBroadcastForPostListRefresh(int tabPositionOfPostList) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("EX_WALL_ACTION_POST_LIST_TAB_EVENT");
        // You can also include some extra data.
        intent.putExtra("eventType", tabPositionOfPostList + "");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Trending uses the same scheme: 1 for a single tap and 2 for a double tap on the current
     * trending page.
     */
    private void sendBroadcastForTrendingListRefresh(int tabPositionOfPostList) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("EX_TREND_ACTION_TRENDING_LIST_REFRESH");
        // You can also include some extra data.
        intent.putExtra("eventType", tabPositionOfPostList + "");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "App_Launch_Icon onUserLeaveHint Home buton pressed");
    }

    /**
     * Shows the secure-account dialog only when the master count status is "1". A true callback
     * logs the skip event. A false one logs the continue event and opens the secure update screen
     * with the account type and a dashboard flow marker.
     */
    private void secureaccountForSocialFacebook(MDCountResponseBaseModel mdCountResponseBaseModel) {
        try {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(),
                    "secureaccountForSocialFacebook " + mdCountResponseBaseModel.getSecureSocialAccountStatus());
        } catch (Exception e) {
        }

        if (mdCountResponseBaseModel.getSecureSocialAccountStatus().equals("1")) {

            try {

                ExToast.alertDialogSecureAccountUpdateFacebook(HomeSlideActivity.this,
                        "Secure Your Account",
                        "It will just take a minute to update your information to secure your account.",
                        "Continue", "Skip", new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isBooleanValue) {
                                ExLog.ShowELog(ExPostsFragment.class.getSimpleName(),
                                        "accountUpdateForSocialFacebook alertDialogCallback value " +
                                                isBooleanValue);
                                if (isBooleanValue) {
                                    ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this,
                                            ExResUtils.FIREBASE_EVENT_Exp_SSA_Wall_Skip_Btn);
                                } else {
                                    //continue
                                    ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this,
                                            ExResUtils.FIREBASE_EVENT_Exp_SSA_Wall_Continue_Btn);
                                    try {
                                        Intent intent = new Intent(HomeSlideActivity.this,
                                                SecureSocialAccountUpdateActivity.class);
                                        intent.putExtra("User_Account_Type",
                                                ExSession.getInstance(HomeSlideActivity.this).getString(ExApiKeys.User_Account_Type));
                                        intent.putExtra("User_Account_Flow_From",
                                                ExCommonVar.ScreenType.dashboard.toString());

                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applies master count data. The preference writes run on the app executor, each in its own
     * try, so one missing field does not stop the rest. The badge, password check, privacy flags
     * and create-page ad run on the calling thread.
     */
    private void saveMasterData(final MDCountResponseBaseModel mdCountResponseBaseModel, final String response) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "saveMasterData App_Launch_Icon");
        secureaccountForSocialFacebook(mdCountResponseBaseModel);
        final MDCountResponseModel mdCountResponseModel = mdCountResponseBaseModel.getData();

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String Clarity_SDK_Status = mdCountResponseBaseModel.getClarity_SDK_Status();
                    // A missing Clarity status is stored as "0".
                    if (TextUtils.isEmpty(Clarity_SDK_Status)) {
                        Clarity_SDK_Status = "0";
                    }
                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.Clarity_SDK_Status, Clarity_SDK_Status);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Clarity_SDK_Status " + Clarity_SDK_Status);

                } catch (Exception e) {
                }
                try {
                    String appIconURI_light = mdCountResponseBaseModel.getAppIcon().getAppLogoLight();
                    String appIconURI_dark = mdCountResponseBaseModel.getAppIcon().getAppLogoDark();
                    // The web URI is stored when either logo is present, and cleared when both are
                    // empty.
                    if (!TextUtils.isEmpty(appIconURI_light) || !TextUtils.isEmpty(appIconURI_dark)) {
                        ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.App_Icon_Web_URI, mdCountResponseBaseModel.getAppIcon().getWeb_URI());
                    } else if (TextUtils.isEmpty(appIconURI_light) && TextUtils.isEmpty(appIconURI_dark)) {
                        ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.App_Icon_Web_URI, "");
                    }
                } catch (Exception e) {
                }

                try {
                    ApplicationClass.getSession().SaveIntPref(SessionKeys.Video_Trim_Length, mdCountResponseBaseModel.getVideo_Trim_Length());
                } catch (Exception e) {
                }

                try {
                    mBlockUserTotalCount = Integer.parseInt(mdCountResponseModel.getBlockedFollowersCount());
                } catch (Exception e) {
                }

                try {
                    mFollowingUserTotalCount = Integer.parseInt(mdCountResponseModel.getFellowCount());
                } catch (Exception e) {
                }

                try {
                    mFollowsUserTotalCount = Integer.parseInt(mdCountResponseModel.getFollowersCount());
                } catch (Exception e) {
                }

                try {
                    // The server's showcase value is taken only while the local one is not yet
                    // "1".
                    String showcase_status_session = ExSession.getInstance(HomeSlideActivity.this).readPrefParameter(ExSessionKeys.Showcase);
                    if (!showcase_status_session.equals("1")) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.Showcase, mdCountResponseModel.getShowcase());
                    }
                } catch (Exception e) {
                }

                try {
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.Share_Heading, mdCountResponseBaseModel.getShareHeading());
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.Share_Text, mdCountResponseBaseModel.getShareText());
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.Share_Invite_User_Deep_Link, mdCountResponseBaseModel.getInvite_User_Deep_Link());
                } catch (Exception e) {
                }

                try {
                    // Profile pictures are only taken over when the response belongs to the logged-in user
                    if (ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey).equals(new JSONObject(response).optString("User_TokenKey"))) {
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, mdCountResponseModel.getUserThumbProfilePic());
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileLargePic, mdCountResponseModel.getUserWallProfilePic());
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, mdCountResponseModel.getUserProfileCover());
                    }
                } catch (Exception e) {
                }
                try {
                    ApplicationClass.getSession().SaveStringPref(ExApiKeys.Explurged_Level, mdCountResponseModel.getLorreniaLevel());
                } catch (Exception e) {
                }


                try {
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Save_Media_Status, mdCountResponseBaseModel.getPrivacyMediaSaved());
                } catch (Exception e) {
                }

                try {
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.Says_Privacy_Msg, mdCountResponseBaseModel.getSaysPrivacyMsg());
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.Spread_Privacy_Msg, mdCountResponseBaseModel.getSpreadPrivacyMsg());
                } catch (Exception e) {
                }

                try {
                    ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Verify_Badge_Status, mdCountResponseModel.getBadgeStatus());
                } catch (Exception e) {
                }
            }
        });


        // The server's unseen count replaces the local one and the badge is redrawn. If the count
        // fails to parse, the badge is left alone and mNotificationCount is reset.
        try {
            mUnSeenNotificationCount = Integer.parseInt(mdCountResponseModel.getNotifyCount());
            initNotificationBadgeCount();
        } catch (Exception e) {
            mNotificationCount = 0;
        }
        try {
            String localPassword = ApplicationClass.getSession().getString(SessionKeys.Password);

            // A password changed on the server forces a logout; an empty local one is just stored
            if (!TextUtils.isEmpty(localPassword)) {
                // The comparison ignores case: local "abc" matches server "ABC". Any other
                // difference sends a logout with the default action.
                String apiResponsePassword = mdCountResponseModel.getUser_Password();
                if (!localPassword.equalsIgnoreCase(apiResponsePassword)) {
                    ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity apiResponsePassword differs from localPassword");
                    logoutApi(ExApiKeys.ForceLogoutLogin.defaultValue.getAction());
                }
            } else {
                ApplicationClass.getSession().SaveStringPref(SessionKeys.Password, mdCountResponseModel.getUser_Password());
            }
        } catch (Exception e) {
        }

        // The privacy flags are saved and then announced through the privacy update broadcast.
        try {
            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Says_Status, mdCountResponseBaseModel.getPrivacySays());
            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Spread_Status, mdCountResponseBaseModel.getPrivacySpread());
            ExBroadcastUtil.getInstance().sendPrivacyUpdateBroadcast(getApplicationContext());
        } catch (Exception e) {
        }

        try {
            String ad_data = JsonUtil.convertModelToJson(mdCountResponseBaseModel.getInt_Ad_Data());
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Ad_DATA " + ad_data);
            // The ad settings are serialised back to JSON and handed to the create page for its
            // external banner.
            lorreniaFragmentBottom.setUpExternalBannerAd(ad_data);
        } catch (Exception e) {
        }

    }

    public void changeBannerAdBgColor() {
        try {
            ExSession.getInstance(this).isScreenDarkMode();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the logout request; clearing local data happens only in the response handler.
     */
    private void logoutApi(String forceLogoutLoginStatus) {
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity logoutApi.......forceLogoutLoginStatus " + forceLogoutLoginStatus);
        // Offline, the progress dialog is closed and an internet error dialog is shown. Online, a
        // request is sent only when no logout request is pending.
        if (CheckInternet.isNetwork(context)) {
            if (!isLogoutApiCalling)  {
                isLogoutApiCalling = true;

                // The request carries the user token, private key, FCM token and force-logout
                // action. The answer returns to responseListener under Api_userLogout.
                HashMap<String, String> map = new HashMap<>();
                map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(this).getString(ExApiKeys.User_TokenKey));
                map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(this).getString(ExApiKeys.User_Private_Key));
                map.put(ExApiKeys.FCM_Device_Key, ApplicationClass.getSession().getFCMToken());
                map.put(ExApiKeys.Force_Logout_Login_Status, forceLogoutLoginStatus);
                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(this, map, ExApiUrls.userLogoutApiName, ExApiUrls.Api_userLogout, responseListener);
            }
        } else {
            BaseActivity.myDialog.CancelProgressDialog();
            ExToast.alertInternetErrorDialog(context, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isOkButtonPressed) {

                }
            });
        }
    }

    /**
     * Wipes the signed-in state: provider sessions, session preferences except a few kept values,
     * databases, caches and notifications. It then starts the login screen as a fresh task.
     */
    private void clearDataAndLogout() {
        // Each provider sign-out has its own try, so one failing SDK does not stop the rest of the
        // wipe.
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
        }
        try {
            TwitterSession sessionTwitter = TwitterCore.getInstance().getSessionManager().getActiveSession();
            if (sessionTwitter != null) {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
            }
        } catch (Exception e) {
        }
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
        }
        try {
            GoogleSignInClient mGoogleSignInClient;
            final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(com.lordador.R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            // Google access is revoked only after sign-out completes, from inside the sign-out
            // callback.
            mGoogleSignInClient.signOut().addOnCompleteListener(
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            mGoogleSignInClient.revokeAccess().addOnCompleteListener(
                                    new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                        }
                                    }
                            );
                        }
                    });
        } catch (Exception e) {
        }

        if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_INSTAGRAM)) {
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_TWITER)) {
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_FB)) {
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_GOOGLE)) {
        } else if (ApplicationClass.getSession().getUserAccountType().equalsIgnoreCase(ExCommonVar.LOGIN_ACCOUNT_TYPE_NORMAL)) {
        }
        ImageUtil.deleteProfileImageFromLocal(this);
        CommonMethods.clearData();
        // Values kept across the session wipe
        String FCMToken = ApplicationClass.getSession().getString(ExApiKeys.FCM_Device_Key);
        String appVersionCheckJson = ApplicationClass.getSession().getString(SessionKeys.appVersionCheckJson);
        String appVersionCheckLater = ApplicationClass.getSession().getString(SessionKeys.appVersionCheckLater);
        String appVersionCode = ApplicationClass.getSession().getString(SessionKeys.appVersionCode);
        String appIntroSession = ApplicationClass.getSession().getString(ExSessionKeys.AppIntro);
        // clearAll wipes the session, and then the kept values are written back. The cover picture
        // and password are explicitly saved as empty.
        ApplicationClass.getSession().clearAll();
        ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, "");
        ApplicationClass.getSession().SaveStringPref(ExApiKeys.FCM_Device_Key, FCMToken);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCheckJson, appVersionCheckJson);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCheckLater, appVersionCheckLater);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.appVersionCode, appVersionCode);
        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.AppIntro, appIntroSession);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.Password, "");


        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        TwitterSession sessionTwitter = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (sessionTwitter != null) {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
        try {
            // cancelAll removes every notification this app has posted.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
        }

        try {
            stopService(new Intent(this, UploadImageService.class));
        } catch (Exception e) {
        }
        // The trend and wall databases are emptied on two separate threads, and this method does
        // not wait for either.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    ExTrendsDbClient.getInstance(HomeSlideActivity.this).getAppDatabase().clearAllTables();

                } catch (Exception e) {
                    ExLog.ShowELog("HomeSLideActivity trend logout new db ", e.toString());
                }
            }
        };
        thread.start();

        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ExDbClient.getInstance(HomeSlideActivity.this).getAppDatabase().clearAllTables();
                } catch (Exception e) {
                    ExLog.ShowELog("HomeSLideActivity wall logout new db ", e.toString());
                }
            }
        };
        t.start();

        try {
            Fresco.getImagePipeline().clearCaches();
        } catch (Exception e) {
        }
        try {
            // Glide requires its disk cache to be cleared off the main thread, hence the extra
            // thread.
            Thread fresco_cache_clear_thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Glide.get(HomeSlideActivity.this).clearDiskCache();
                }
            };
            fresco_cache_clear_thread.start();
        } catch (Exception e) {
        }
        try {
            // Only entries directly inside picasso-cache are deleted; the folder itself stays.
            File dir = getCacheDir();
            if (dir.exists()) {
                for (File child : dir.listFiles()) {
                    MyLog.ShowELog("cache dir", child.getName());
                    if (child.getName().toLowerCase().equals("picasso-cache")) {
                        try {
                            File[] childs = child.listFiles();
                            for (int i = 0; i < childs.length; i++) {
                                MyLog.ShowELog("cache dir delete", "" + childs[i].delete());
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // Only entries inside the images folder of the lorrenia folder in internal storage are
            // removed.
            File dir = getFilesDir();
            if (dir.exists()) {
                for (File child : dir.listFiles()) {
                    MyLog.ShowELog("files dir", child.getName());
                    if (child.getName().toLowerCase().equals("lorrenia")) {
                        try {
                            File[] childs = child.listFiles();
                            for (int i = 0; i < childs.length; i++) {
                                MyLog.ShowELog("files dir child", "" + childs[i]);
                                MyLog.ShowELog("files dir child", "" + childs[i].getName());
                                if (childs[i].getName().toLowerCase().equals("images")) {
                                    File[] childs2 = childs[i].listFiles();
                                    for (int j = 0; j < childs2.length; j++) {
                                        MyLog.ShowELog("files dir delete", "" + childs2[j].delete());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        try {
            // The database files themselves are deleted by name.
            getApplicationContext().deleteDatabase("lorrenia_database");
            getApplicationContext().deleteDatabase(ExDbClient.db_name);
            getApplicationContext().deleteDatabase(ExTrendsDbClient.db_name);
        } catch (Exception e) {
        }
        LogoutUtil.clearAppIconSession(this);
        ShowCaseUtils.getInstance().resetAllShowCaseViewSequence(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the whole task, this activity included, so the
        // login screen becomes the only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Handles the location-settings and spread results itself, and hands every other request code
     * to the attached LorreniaFragmentAdv fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 124: result of the location settings request
            if (requestCode == 124) {
                // Both session coordinates must be non-empty. They are kept as the previous
                // position, and then the location service is restarted.
                if (resultCode == Activity.RESULT_OK) {
                    if (!ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE).equals("") && !ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE).equals("")) {
                        mUserPreviousLatitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
                        mUserPreviousLongitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
                        ExLocationUtils.getInstance().startLocationUpdateService(this, getClass().getName());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // If location settings are refused, master data is requested without a new
                    // fix, provided that request was waiting for one.
                    if (isLocationRequestForMasterData) {
                        callMasterDataAPI();
                    }
                    BaseActivity.myDialog.CancelProgressDialog();
                }
            } else if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful spread result broadcasts custom-post-list-refresh.
                    Intent new_intent = new Intent("custom-post-list-refresh");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new_intent);
                }
            } else {
                // Any other request code goes to each LorreniaFragmentAdv attached to the fragment
                // manager.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof LorreniaFragmentAdv) {
                        ((LorreniaFragmentAdv) fragments.get(i)).onActivityResult(requestCode, resultCode, data);
                    }
                }

            }


        } catch (Exception e) {
        }
    }

    /**
     * Set from Exp_Essential_Url by parseDashboardResponse on a worker thread. The essentials item
     * opens nothing while it is empty.
     */
    String expEssentialURL;

    /**
     * Reads the master count data that CallMasterAPIService saved off the main thread, then keeps
     * and applies it on the UI thread. Nothing happens while no master data is stored.
     */
    private void getMasterDataFromLocalBD() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.MasterCount.toString());
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                        final MDCountResponseBaseModel model = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(masterData.getData(), MDCountResponseBaseModel.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The model is stored before saveMasterData runs, so
                                // parseDashboardResponse can attach its Int_Ad_Data from then on.
                                mdCountResponseBaseModel = model;
                                saveMasterData(model, masterData.getData());
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Clicks from the dashboard drawer's profile header and activity items.
     */
    private final DashboardCompose.OnDashboardClickListener dashboardClickListener = new DashboardCompose.OnDashboardClickListener() {
        @Override
        public void onDashPullToRefresh() {
            // Pull-to-refresh follows the same path as opening the drawer online, waiting for a
            // location fix first when permission allows.
            checkPermissionAndCallMasterDataAPI();
        }

        @Override
        public void onItemClick(MyActivity objData) {
            dashboardClickHandler(objData);
        }

        @Override
        public void onClick(String type) {
            // profile_edit opens profile editing; every other type opens the user's full profile
            // summary.
            if (type.equals("profile_edit")) {
                startActivity(new Intent(mContext, ExProfileEditActivity.class));
            } else {
                openProfileActivity(ExCommonVar.PROFILE_All_SUMMERY);
            }
        }
    };

    /**
     * The dashboard in the drawer is a Compose view.
     */
    private void setupComposeView() {
        // Null when the layout has no compose_view, in which case loadDashboardComposeView does
        // nothing.
        composeView = findViewById(R.id.compose_view);
    }

    /**
     * Shows the dashboard for the response: true while it holds only the session's own profile
     * values, false once it comes from the dashboard data.
     */
    private void loadDashboardComposeView(DashboardApiBaseResponse response, boolean isSessionData) {
        // isSessionData is only logged; both kinds of data are drawn the same way.
        ExLog.ShowELog("loadDashboardData", "loadDashboardComposeView isSessionData " + isSessionData);
        if (composeView != null) {
            // showDashboard draws the response into the Compose view, with the shared click
            // listener attached.
            HomeSlideDashboardKt.showDashboard(composeView, this, response, dashboardClickListener);
        }
    }

    /**
     * Reads the stored dashboard row and either parses it or, once per instance, asks the server
     * for one.
     */
    private void loadDashboardDataFromLocal() {
        ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd loadDashboardDataFromLocal_1 loadDashboardComposeView-------------");
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The read runs on a background thread; the decision about what to do with it
                    // runs on the UI thread.
                    MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd loadDashboardDataFromLocal loadDashboardComposeView masterData not null-------------");
                                isDashboardDataLoading = true;
                                parseDashboardResponse(masterData.getData());
                            } else {
                                // Example: the first empty read while online starts the master
                                // data service after 100 ms. A second empty read in the same
                                // activity instance does nothing.
                                if (CheckInternet.isConnectedNetwork(mContext) && !retryOnesIfDashboardDataBlank) {
                                    retryOnesIfDashboardDataBlank = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            callMasterDataAPI();
                                        }
                                    }, 100);
                                }
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Parses a dashboard JSON string into dashboardApiBaseResponse and redraws the drawer when it
     * holds activity items.
     */
    private void parseDashboardResponse(String strResponse) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "parseDashboardResponse");
        // Parsing runs on the app executor, and the Compose view is updated on the UI thread
        // afterwards.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    expEssentialURL = jsonObject.optString(ExApiKeys.Exp_Essential_Url);
                } catch (Exception ignored) {

                }

                try {
                    // A parse failure leaves the previous response in place, for example the
                    // session placeholder built in onCreate.
                    dashboardApiBaseResponse = JsonParserUtil.parseAndSaveDashboardResponse(context, strResponse, false);
                    if (mdCountResponseBaseModel != null && mdCountResponseBaseModel.getInt_Ad_Data() != null) {
                        dashboardApiBaseResponse.setIntAdData(mdCountResponseBaseModel.getInt_Ad_Data());
                    }
                } catch(Exception ignored) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExLog.ShowELog("loadDashboardData", "loadDashboardData 123...");
                            // The view is redrawn after 200 ms only when the activity list is
                            // non-empty. A response without activities leaves the previous view
                            // showing.
                            if (dashboardApiBaseResponse != null && !dashboardApiBaseResponse.getMyActivity().isEmpty()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExLog.ShowELog("loadDashboardData", "loadDashboardData DATA...");
                                        loadDashboardComposeView(dashboardApiBaseResponse, false);
                                    }
                                }, 200);
                            } else {
                                ExLog.ShowELog("loadDashboardData", "loadDashboardData Null...");
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog("loadDashboardData", "loadDashboardData Exception ... "+e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets keyboard visibility listener.
     *
     * @param onKeyboardVisibilityListener the on keyboard visibility listener
     */
    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Hooks the first child of the content frame, so it must be called after setContentView,
        // as onCreate does.
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            // The threshold is 148 dp, converted to pixels for the device's density on each layout
            // pass.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                // The keyboard counts as open when the visible frame is short of the root height by at least the estimated keyboard height
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // Example at density 3.0: the threshold is 444 px. A root 2400 px tall with a
                // visible frame 1500 px tall gives a difference of 900, so the keyboard counts as
                // open.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Only changes are reported. alreadyOpen starts false, so a first layout without a
                // keyboard reports nothing.
                if (isShown == this.alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                this.alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    /**
     * Hides or shows the bottom bar, updates isKeyboardOpen, and broadcasts the new state.
     */
    @Override
    public void onVisibilityChanged(final boolean visible) {
        // The bottom bar and its divider are hidden while the keyboard is open.
        if(visible){
            findViewById(R.id.customBottomNavigation).setVisibility(View.GONE);
            findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setVisibility(View.GONE);
        }else{
            findViewById(R.id.customBottomNavigation).setVisibility(View.VISIBLE);
            findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setVisibility(View.VISIBLE);
        }
        // isKeyboardOpen changes 200 ms later, while the broadcast below goes out immediately,
        // with the visibility as a boolean extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isKeyboardOpen = visible;
            }
        }, 200);
        Intent customMessageIntent = new Intent("custom-event-keyboard_hide_show");
        customMessageIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, visible);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(customMessageIntent);
    }

    private void openProfileActivity(final String summeryType) {

        // After 180 ms, a model for the current user opens the profile screen, with request and
        // fellow status "0" and the chosen summary type.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FrndListModel frndListModel = new FrndListModel();
                frndListModel.setTokenId(ApplicationClass.getSession().getTokenId());
                frndListModel.setImage(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                frndListModel.setReqStatus("0");
                frndListModel.setFellowStatus("0");
                frndListModel.setType(summeryType);
                ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
            }
        }, 180);
    }

    private void openProfileSummeryActivity(final String summeryType, final String title) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Passes an empty profile details model, the user token, the dashboard screen type
                // and the title.
                ProfileDetailsResponseModel api_response = new ProfileDetailsResponseModel();
                Intent intent = new Intent(HomeSlideActivity.this, DashboardProfileSummeryActivity.class);
                intent.putExtra(ExApiKeys.profileAPI, summeryType);
                intent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, api_response);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString());
                intent.putExtra(ExIntentKeys.INTENT_DATA5, title);
                startActivity(intent);
            }
        }, 180);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On each touch-down outside the focused EditText, except editSearchKey, focus and
            // cursor are cleared and the keyboard is hidden. The event is still dispatched
            // normally.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText && ((EditText) v).getId() != R.id.editSearchKey) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e){
            // If dispatching throws, the touch is reported as not handled.
            return false;
        }
    }

    /**
     * Wires the five bottom buttons. Buttons 1 to 4 map to pager pages; button 5 opens messages.
     * Every handler ignores taps during a showcase.
     */
    private void initBottomTab() {
        // The home tab is selected here as well as in initHome.
        findViewById(R.id.navigationCustom).setVisibility(View.VISIBLE);
        initTab(ExCommonVar.TAB_POSITION_HOME);
        // DoubleClick splits taps into single and double callbacks. On home, a single tap
        // broadcasts refresh type 1 and a double tap type 2. From another page, both return home,
        // and the single tap also schedules the monetization sheet after 1000 ms.
        findViewById(R.id.frameimg1).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!SHOW_CASE_IS_ACTIVE) {
                    if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_HOME) {
                        sendBroadcastForPostListRefresh(1);
                    } else {
                        try {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_HOME_BUTTON);
                        } catch (Exception ignored) {

                        }
                        MonetizationUtil.Companion.openMonetizationBSheet(HomeSlideActivity.this, 1000, getSupportFragmentManager());
                        initTab(ExCommonVar.TAB_POSITION_HOME);
                    }
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_HOME) {
                    sendBroadcastForPostListRefresh(2);
                } else {
                    initTab(ExCommonVar.TAB_POSITION_HOME);
                }
            }
        }));

        // Trending
        findViewById(R.id.frameimg2).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!SHOW_CASE_IS_ACTIVE) {
                    // Tapping any tab other than home cancels pending monetization callbacks
                    // first.
                    MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                    if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_TRENDING) {
                        sendBroadcastForTrendingListRefresh(1);
                    } else {
                        try {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_TRENDING_BUTTON);
                        } catch (Exception ignored) {

                        }
                        initTab(ExCommonVar.TAB_POSITION_TRENDING);
                    }
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_TRENDING) {
                    sendBroadcastForTrendingListRefresh(2);
                } else {
                    initTab(ExCommonVar.TAB_POSITION_TRENDING);
                }
            }
        }));


        // The create tab uses a plain click listener, so it has no double-tap action.
        findViewById(R.id.frameimg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_CREATE_BUTTON);
                } catch (Exception ignored) {

                }
                initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
            }
        });

        //Rewards
        findViewById(R.id.frameimg4).setOnClickListener(new DoubleClick(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                // The analytics event is logged only when arriving from another page. Its name
                // depends on whether the profile is a business one.
                if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                    try {
                        if(ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_REWARDS_BUTTON);
                        }else {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_TRAVELGOUE_BUTTON);
                        }
                    } catch (Exception ignored) {

                    }
                }
                initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);

            }

            @Override
            public void onDoubleClick(View v) {
                    if (SHOW_CASE_IS_ACTIVE) {
                        return;
                    }
                    MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                    // A double tap on the current page refreshes it: rewards for business
                    // profiles, travelogue for others.
                    if(ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                        if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                            initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                        }else {
                            if (lorreniaLevelRewardFragment != null) {
                                lorreniaLevelRewardFragment.refreshScreen();
                            }
                        }
                    }else {
                        if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                            initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                        } else {
                            if (automaticTravelogueFragment != null) {
                                automaticTravelogueFragment.refreshScreen();
                            }
                        }
                    }
            }
        }));
        findViewById(R.id.frameimg5).setOnClickListener(new DoubleClick(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                // The fifth button opens the message list screen instead of a pager page.
                openMessageTabScreen();
            }

            @Override
            public void onDoubleClick(View v) {
                // A double tap on the message tab does nothing
            }
        }));

    }

    public void openMessageTabScreen() {
        try {
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.PinMessageEvent.Exp_Tab_Bar_Message_Button.getAction());
        } catch (Exception ignored) {
        }
        try {
            Intent intent = new Intent(this, ExMsgUserListActivity.class);
            // FLAG_ACTIVITY_NO_ANIMATION skips the window transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void setTintColor(ImageView iconName_Image) {
        // Passes the selected icon together with all five icons and labels.
        DarkModeOnOffUtils.setBottomMenuIconsText(this, iconName_Image,
                imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, txtTab1, txtTab2, txtTab3, txtTab4, txtTab5);
    }

    /**
     * Routes a dashboard item to its screen by screen ID, ignoring case, through an if-else chain.
     * A second, independent block afterwards handles counted items.
     */
    private void dashboardClickHandler(MyActivity myActivity) {

        final String screenType = myActivity.getScreenID();

        // The drawer stays open while the essentials loader is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (!screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString())) {
                        closeDashboardDrawer();
                    }
                } catch (Exception e) {
                }
            }
        }, 500);

        // Analytics opens only with a network connection; otherwise a connection toast is shown.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.analytics.toString())) {
            try {
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.AnalyticsEvents.Dashboard_Analytics_Btn.getAction());
            } catch (Exception e) {
            }

            try {
                if (ExCheckInternet.isNetwork(HomeSlideActivity.this)) {
                    Intent menuIntent = new Intent(HomeSlideActivity.this, AnalyticsActivity.class);
                    startActivity(menuIntent);
                } else {
                    ExToast.internetConnectionErrorToast(HomeSlideActivity.this);
                }
            } catch (Exception e) {
            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.monetization.toString())) {

            // Both monetization items open their screen after 50 ms, with the dashboard screen
            // type.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.dashboardMonetizationBtn.getAction());

                        Intent menuIntent = new Intent(mContext, MonetizationActivity.class);
                        menuIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.dashboard.toString());
                        startActivity(menuIntent);

                    } catch (Exception e) {
                    }
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.postMonetization.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.dashboardMonetizationBtn.getAction());

                        Intent menuIntent = new Intent(mContext, MonetizeEarningActivity.class);
                        menuIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.dashboard.toString());
                        startActivity(menuIntent);

                    } catch (Exception e) {
                    }
                }
            }, 50);

        }  else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString())) {

            // Essentials online with a URL shows a GIF loader for 1500 ms and then launches a
            // Custom Tab; if that throws, the URL opens in the app's web view. Offline shows a
            // connection toast, and an empty URL does nothing.
            final ExDialog exDialog = new ExDialog(mContext);

            try {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FirebaseDashboardMenuEvent.lorreniaEssentialsClick.getAction());

                if (ExCheckInternet.isNetwork(mContext)) {

                    if (!TextUtils.isEmpty(expEssentialURL)) {

                        exDialog.ShowGifProgressDialogMap(HomeSlideActivity.this, true, false, "", R.drawable.ic_gif_essentials_loader);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exDialog.CancelGifProgressDialog();

                                // Launching Custom Tab
                                try {

                                    // The URL bar hides on scroll, the title is hidden, sharing is
                                    // off, and the slide animations play on entry.
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                            .setUrlBarHidingEnabled(true)
                                            .setShowTitle(false)
                                            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                            .setStartAnimations(mContext, com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right)
                                            .build();

                                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FirebaseDashboardMenuEvent.lorreniaEssentialsSuccess.getAction());

                                    ExCustomTabUtil.launchCustomTab(customTabsIntent, mContext, expEssentialURL);

                                } catch (Exception e) {
                                    try {
                                        Intent intent = new Intent(HomeSlideActivity.this, ExWebviewActivity.class);
                                        intent.putExtra("link_url", expEssentialURL);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }, 1500);
                    }

                } else {
                    ExToast.internetConnectionErrorToast(mContext);
                }
            } catch (Exception e) {
                ExLog.ShowELog("", "getPackageName : " + e.getMessage());
            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                            try {
                                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_EXPLORE_BUTTON_DASHBOARD);

                                Intent intent = null;
                                try {
                                    intent = new Intent(mContext, ExploreTabActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);

                            } catch (Exception e) {
                            }


                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                            try {
                                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_EXPLORE_BUTTON_DASHBOARD);

                                Intent intent = null;
                                try {
                                    intent = new Intent(mContext, ExploreTabActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);

                            } catch (Exception e) {
                            }


                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreHotel.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_HD_BUTTON_DASHBOARD);

                        Intent intent = null;
                        try {
                            intent = new Intent(mContext, ExploreHotelsWebActivity.class) ;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);

                    } catch (Exception e) {
                    }

                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString())) {

            // Popular places opens the search screen after 50 ms with the home screen type.
            ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_PopularPlaces_Click.getAction());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ActivityUtills.getInstance().homeSearchPopulerLorreniaActivity(mContext, ExPublicEnumVar.ScreenType.home.toString(), getResources().getString(R.string.popular_explurgers));
                    } catch (Exception e) {
                    }

                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.postSaved.toString())) {

            // Saved posts open at once, without a delay.
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_SP_Dashboard_Saved_Button);

            Intent obj = new Intent(mContext, CollectionActivity.class);
            startActivity(obj);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.memoryLane.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(mContext, MemoryLaneActivity.class);
                    startActivity(intent);
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.syncContact.toString())) {

            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.DashboardEvent.Dashboard_ConnectContacts_Click.getAction());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtills.getInstance().startContactsSyncActivity(mContext);
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString())) {

            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.DashboardEvent.Dashboard_InviteOnLorrenia_Click.getAction());

            try {

                // The share heading and text are templates saved from the master data. %NAME% is
                // replaced by the session name, so for a session name N, "Join %NAME%" becomes
                // "Join N".
                String shareHeading = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Heading);
                String shareText = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Text);
                String mShareDeepLink = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Invite_User_Deep_Link);

                try {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Heading " + shareHeading);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Text " + shareText);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Invite_User_Deep_Link " + mShareDeepLink);

                } catch (Exception e) {

                }

                try {
                    shareHeading = shareHeading.replace("%NAME%", ApplicationClass.getSession().getName());
                } catch (Exception e) {

                }

                try {
                    shareText = shareText.replace("%NAME%", ApplicationClass.getSession().getName());
                } catch (Exception e) {

                }


                // Without a stored invite link, the link update request goes out, and its answer
                // under TAG_POST_LINK_UPDATE opens the share view in responseListener. With a
                // link, %Invite_Link% is filled in and the system share chooser opens.
                if (TextUtils.isEmpty(mShareDeepLink)) {

                    UserModuleApiRequest.requestExpLinkUpdate(context,
                            ExApiTags.TAG_POST_LINK_UPDATE,
                            responseListener,
                            ExSession.getInstance(context).getString(ExApiKeys.User_ID),
                            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey),
                            "" + ExCommonVar.NotifyPushType.inviteLorrenia.getAction(),
                            "0",
                            "",
                            "",
                            "",
                            ExSession.getInstance(context).getString(ExApiKeys.User_FirstName),
                            ExSession.getInstance(context).getString(SessionKeys.UserProfilePic),
                            "",
                            "1",
                            "",
                            "",
                            "",
                            "");
                } else {


                    shareText = shareText.replace("%Invite_Link%", mShareDeepLink);

                    String txtMessage = shareText;
                    String txtTitle = shareHeading;

                    // create intent to show the chooser dialog
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, txtMessage);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }

            } catch (Exception e) {

            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString())) {

            ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Learn_About_Lorrenia);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent i = new Intent(mContext, WhatIsLorreniaActivity.class);
                        i.putExtra(ExIntentKeys.INTENT_DATA1,  "3");
                        startActivity(i);
                        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                    } catch (Exception e) {
                    }
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.settings.toString())) {

            try {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_DASHBOARD_BUTTON_DISCOVER_SETTINGS);
            } catch (Exception e) {
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent obj = new Intent(mContext, SettingMainActivity.class);
                    obj.putExtra("version_name", "4.95");
                    startActivity(obj);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                }
            }, 50);

        }

        // This block is independent of the chain above. exp_level, bucket_list and any item whose
        // count is non-empty and not "0" come here, so an item handled above also reaches this
        // block when it has such a count.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exp_level.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.bucket_list.toString()) || (!TextUtils.isEmpty(myActivity.getCount())
                && !myActivity.getCount().equalsIgnoreCase("0"))) {
            if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.bucket_list.toString())) {

                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_BucketList_Click.getAction());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(HomeSlideActivity.this, UserBucketListActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                        startActivity(intent);
                        HomeSlideActivity.context.overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                    }
                }, 180);
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.kudo.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.kudos.toString())) {
                // Kudos open the summary screen after 180 ms, with the item's category as the
                // title.
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_Kudos_Click.getAction());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProfileSummeryActivity(ExCommonVar.PROFILE_KUDOS_SUMMERY, myActivity.getCategory());
                    }
                }, 180);
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.explurge.toString())) {

                // The item's text goes along as the count argument, and the session token fills
                // both user arguments.
                String count = myActivity.getText();
                if (ApplicationClass.getSession().getTokenId() != null) {


                    ProfileDetailsResponseModel profileDetailDataResponseModel = new ProfileDetailsResponseModel();
                    ActivityUtills.intentPostKudosListActivity(
                            this,
                            ApplicationClass.getSession().getTokenId(),
                            ApplicationClass.getSession().getTokenId(),
                            ExPublicEnumVar.ScreenType.profilePostDetails.toString(),
                            count, profileDetailDataResponseModel,
                            myActivity.getCount(), ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));


                } else {
                    MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                    ExToast.showToastDebug(mContext, "User Token not found.. ");
                }
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.videoView.toString())) {


                // Video views pass the token, private key, total count and category.
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_VideoViews_Click.getAction());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(HomeSlideActivity.this, ExVideoViewsActivity.class);

                            intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
                            intent.putExtra(ExIntentKeys.INTENT_DATA3, myActivity.getTotalCount());
                            intent.putExtra(ExIntentKeys.INTENT_DATA4, myActivity.getCategory());

                            startActivity(intent);
                        } catch (Exception ex) {
                            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "videoView click exception " + ex.toString());
                        }
                    }
                }, 180);

            } else {
                // Any other counted item, exp_level included, opens the user's full profile
                // summary.
                openProfileActivity(ExCommonVar.PROFILE_All_SUMMERY);
            }
        }
    }
}
