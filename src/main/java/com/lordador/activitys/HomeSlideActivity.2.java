package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.appsflyer.AppsFlyerLib;
import com.lorrenia.dashboardmod.DashboardCompose;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.dashboard.DashProfileSummary;
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DraggableFloatingActionButton;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.location.ExLocationUtils;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.material.navigation.NavigationView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that hosts the side drawer with the dashboard, the bottom tabs and the draggable
 * button, and routes push types and camera intents to a tab. mDrawerLayout and context are static,
 * so they refer to the most recently created instance.
 */
public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {
    public static DrawerLayout mDrawerLayout;
    public static Activity context;
    public Activity mContext;
    ActionBarDrawerToggle mDrawerToggle;
    NavigationView mNavigationView;
    boolean isLocationRequestForMasterData = false;
    private int pushType = 0;
    private CharSequence mTitle;
    /**
     * Holds dashboard sections keyed by name; parseDashboardResponse is expected to fill it from
     * the stored master data JSON.
     */
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();
    DashboardApiBaseResponse dashboardApiBaseResponse = null;
    boolean isDashboardDataLoading = false;
    private CharSequence mDrawerTitle;
    VolumeChangeObserver volumeChangeObserver;
    DraggableFloatingActionButton floatingActionButton;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay HomeSlideActivity onCreate()...");

        /** Start - Set Background color on window **/
        try {
            // The window background is set before setContentView so the dark or normal colour
            // shows behind the layout while it inflates; any failure here is ignored and the theme
            // default stays.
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
        // Font and density scaling must run before setContentView, otherwise the layout inflates
        // with the unadjusted configuration.
        ExResUtils.adjustFontandDensityScale(HomeSlideActivity.this, getResources().getConfiguration(), getWindowManager());
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_slide_main_dm);
        } else {
            setContentView(R.layout.activity_slide_main);
        }

        /** Start - Set Custom User Id for AppsFlyer **/
        try {
            // The session user token is used as the AppsFlyer customer id; an exception leaves the
            // id unset without stopping the screen.
            AppsFlyerLib.getInstance().setCustomerUserId(ExSession.getInstance(HomeSlideActivity.this).getString(ExApiKeys.User_TokenKey));
        } catch (Exception e) {
        }
        /** End - Set Custom User Id for AppsFlyer **/

        mContext = this;
        context = HomeSlideActivity.this;
        // Load master data from the local database
        getMasterDataFromLocalBD();

        /** Start - Set intent request for push notification**/
        try {
            // A missing extra yields 0, which changeTabBasedOnPushType treats as no push, so no
            // tab change happens.
            pushType = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA1, 0);
            ExLog.ShowELog("pushType", "Home Screen Try pushType2 " + pushType);
        } catch (Exception e) {
            pushType = 0;
            ExLog.ShowELog("pushType", "Home Screen Catch pushType " + pushType);
        }
        /** End - Set intent request for push notification**/

        try {
            // Only when the screen was reached from the login flow is the wall asked to refresh
            // master data, delayed 800 ms so the wall has time to be set up first.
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
            // Marks the app intro as skipped so it is not shown again after this screen opens.
            ApplicationClass.getSession().SaveStringPref(SessionKeys.AppIntro, SessionKeys.ShowcaseSkiped);
        } catch (Exception e) {
        }
        /** End - save appintro is viewed or not **/


        setKeyboardVisibilityListener(this);

        mTitle = mDrawerTitle = getTitle();
        // Apply the API 35 inset settings to the drawer layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer layout gets the inset handling with false as its flag; it is looked up again
        // below before the listeners are attached.
        ExResUtils.applyAndroid35InsetsSettings(mDrawerLayout, false);

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        setupComposeView();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // mDrawerToggle is still null at this point; setupDrawerToggle later assigns it, and the
        // separate listener below does the real drawer work.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            /*  Called when a drawer's position changes. */
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Dashboard_Sessions);
                ExResUtils.logAdjustCustomEvent(HomeSlideActivity.this, ExResUtils.ADJUST_EVENT_Exp_Dashboard_Sessions);
                // Each drawer open resets the loading flag so a new dashboard load can begin.
                isDashboardDataLoading = false;
                if (CheckInternet.isConnectedNetwork(mContext)) {
                    if (dashboardResponseMap != null) {
                        dashboardResponseMap.size();
                    }
                    ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd onDrawerOpened_1 loadDashboardComposeView-------------");

                    // Online: show the cached dashboard at once, then refresh it through the
                    // master data call, which may wait for a location fix first.
                    loadDashboardDataFromLocal();
                    checkPermissionAndCallMasterDataAPI();
                } else {
                    // Offline: only the cached dashboard row is read, on a background thread, and
                    // parsed on the UI thread; an empty or missing row leaves the dashboard as it
                    // was.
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
                    // The 300 ms delay lets the close animation finish before the dashboard is
                    // scrolled back to the top for the next open.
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

        // initHome runs after the drawer is wired, and the bottom tabs and button come after it,
        // since later steps such as initTab rely on them.
        initHome(savedInstance);

        // Initialize All Bottom tabs
        initBottomTab();

        initFloatingActionButton();

        try {
            if (ApplicationClass.getSession().getPostID() != null) {
                // A saved post id points to a local draft. A Say post with empty Say text is
                // deleted and the saved id cleared; any other draft opens the Explurge In tab
                // after 500 ms so the tabs can settle. A missing draft row throws and is ignored
                // by the catch.
                PostDataModel postDataModel = MySingltonClass.getDatabaseInstance().getPostPreviewData(ApplicationClass.getSession().getPostID());
                /** start - delete the draft post if it is a Say post without Say text, otherwise open the Explurge In tab **/
                if (postDataModel.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY && TextUtils.isEmpty(postDataModel.getSay())) {
                    MySingltonClass.getDatabaseInstance().deletePostPostId(postDataModel.getPostId());
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, "");
                } else if (postDataModel.getPostId() != null) {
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
                    // The session count grows by one on each creation of this screen; events fire
                    // only at 2, 3, 5, 10, 15, 100 and 200, so each milestone logs once unless the
                    // stored count is reset. For example, a stored 4 becomes 5 and logs the
                    // five-session event.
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
                try {
                    // The consent object is built the same way every time and passed to InMobi
                    // after any JSON error is printed.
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
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "button onKeyDown ");
        // For either volume key, the wall autoplay receives the volume as it is before the system
        // applies this key press; all three branches pass the same value. The key is still handed
        // to super, so the system volume change still happens.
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
        floatingActionButton = (DraggableFloatingActionButton) findViewById(R.id.draggable_fab);
        // The button starts hidden; a click opens the edit screen in profile mode.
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

        // With location permission, the master data call is expected to wait for a location
        // update, and the flag records that the update was requested for master data. Without
        // permission, the service starts at once with no location.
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
        Intent i = new Intent(this, CallMasterAPIService.class);
        // The dashboard screen type tells CallMasterAPIService which master data to fetch.
        i.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
        startService(i);
    }

    @Override
    public void onStart() {
        super.onStart();
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay onStart");
        /** Handle notification push type **/
        try {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onStart() pushtype " + pushType);
        } catch (Exception e) {
        }

        // Runs on every onStart, so the tab chosen by the stored pushType is applied again each
        // time the screen returns to the foreground.
        changeTabBasedOnPushType(pushType);
    }

    public void changeTabBasedOnPushType(int pPushType) {
        // Values of 0 or less do nothing. Each tab switch waits 500 ms so the tabs exist before
        // switching. 151 and 100 both open the level reward tab, 12 opens Explurge In, 15 opens
        // Trending, 26 opens the drawer, and any other value is ignored.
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
        wifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The connectivity action is given as a plain string alongside the Wi-Fi actions, so
        // mWifiReceiver hears general network changes too.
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

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity_track_delay onResume");

        // Application is not in background
        ApplicationClass.isHomeButtonPressed = false;
        ApplicationClass.isHomeBackDoublePressed = false;
        ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "onStateChanged onTrimMemory onResume() level ");

        // Reload the dashboard from the locally stored master data
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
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
                    // Pending requests are sent only when online and the queue is not empty; the
                    // database query runs here, on the background thread.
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

}
