package com.lordador.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.dashboardmod.DashboardCompose;
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AdmobBannerUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.SessionKeys;
import com.lordador.signup.secure.SecureSocialAccountUpdateActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen activity that applies master-data ad and app-version settings, keeps the
 * notification badge in step with the saved unseen count, and listens for app-wide local
 * broadcasts.
 */
public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {

    public Activity mContext;

    ExPostsFragment exPostsFragment;

    private BroadcastReceiver myLocalBroadcastReceiver;

    public int mUnSeenNotificationCount = 0;

    public static DrawerLayout mDrawerLayout;

    /**
     * Reads the JSON string in INTENT_DATA1. The ad list is parsed in its own try block, so a
     * missing or bad "Int_Ad_Data" skips only ad setup and still lets the version check run. Any
     * other parse failure lands in the outer catch, which closes the progress dialog.
     */
    public void parseApiVersioncheckResponse(Intent intent) {
        try {
            String output1 = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);

            JSONObject jsonObject = new JSONObject(output1);

            try {
                // optString gives "" when the key is absent, and new JSONArray("") throws, so a
                // response without ads drops straight to the empty catch below.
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

                    // Only entries with status "1" and source type "admob" (any case) are used.
                    // Every other entry is logged and ignored.
                    if (Ad_Status.equals("1") && Ad_Source_Type.toLowerCase().equals("admob")) {
                        //initialize ads
                        if (Ad_Source_Category.toLowerCase().equals("Banner".toLowerCase())) {
                            // Ad_Screen chooses which map key or keys receive the decrypted unit
                            // id. Screens 3, 4, 5 and 7 each queue two banner loads with the same
                            // id under two keys. Screen 6 queues nothing.
                            if (Ad_Screen.equals("2")) {
                                String keyMap = ExResUtils.admobMapKeyCreateExplurge;
                                // Each AdmobBannerUtils is queued on the shared app executor, so
                                // the banners load off the calling thread and in no guaranteed
                                // order.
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
                            // The full-screen native id is stored in a static field rather than
                            // loaded here, so its last assignment holds for later readers.
                            if (Ad_Screen.equals("8")) {
                                MStoryAdmobUtils.Ad_Source_Unit_Id = Ad_Source_Unit_Id_Android_Decrypt;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // When status is false, nothing below runs and the progress dialog is left as it is.
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);

            if (status) {

                try {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "parseApiVersioncheckResponse Say_Post_Spread_Msg " + jsonObject.optString("Say_Post_Spread_Msg"));
                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg, jsonObject.optString("Say_Post_Spread_Msg"));
                } catch (Exception e) {
                }

                String title = jsonObject.optString(ExApiKeys.Title);
                String Message = jsonObject.optString(ExApiKeys.Message);
                String Data = jsonObject.optString(ExApiKeys.Data);

                // If "Data" is not a JSON object, this throws and the outer catch only cancels the
                // dialog. In that case the raw response is not saved and no version dialog is
                // shown.
                JSONObject JData = new JSONObject(Data);
                String Force_Update = JData.optString("Force_Update");
                JData.optString("Store_Version");

                try {
                    String User_ID = JData.optString(ExApiKeys.User_ID);
                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExApiKeys.User_ID, User_ID);
                } catch (Exception e) {
                }

                myDialog.CancelProgressDialog();

                // The raw response is saved before any dialog is shown, so the saved copy reflects
                // the latest check whatever the user chooses.
                mySession.SaveStringPref(SessionKeys.appVersionCheckJson, output1);

                // "1" shows the dialog with an empty second button label, so there is no way to
                // defer. "0" offers "Later", which records appVersionCheckLater = "1". "2" and any
                // other value clear both the saved response and the later flag.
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

                    // The log only shows the current later flag before the optional dialog
                    // appears.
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
        // Posted to the UI thread because the drawer and the Compose dashboard state may only be
        // touched there. The scroll-to-top flag is set even when the drawer is already closed or
        // null.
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
            // If the saved value is missing or not a number, the previous count is kept instead of
            // being reset.
            mUnSeenNotificationCount = Integer.parseInt(ExSession.getInstance(this).readPrefParameter(ExSessionKeys.NotificationUnSeenCount));
        } catch (Exception e) {
        }

        try {
            String setCount = "";
            // Counts above 99 are clamped. For example, 150 becomes 99, the label becomes "99+",
            // and the launcher badge shows 99.
            if (mUnSeenNotificationCount > 99) {
                mUnSeenNotificationCount = 99;
                setCount = mUnSeenNotificationCount + "+";
                StaticMethods.setBadge(mContext, mUnSeenNotificationCount);
            } else if (mUnSeenNotificationCount > 0) {
                // A count from 1 to 99 sets the label only. The launcher badge is not updated here
                // for non-business profiles.
                setCount = mUnSeenNotificationCount + "";
            } else {
                // A count of zero or below clears the launcher badge and leaves the label as "".
                StaticMethods.setBadge(mContext, 0);
            }

            // For business profiles, the fragment label is updated only when the count is
            // positive, so a zero count does not clear a label already shown. Other profiles
            // always receive the label, including "" for zero.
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
        // Unregistering first means repeated calls do not leave the same receiver subscribed twice
        // to each action.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        // Each action is added with its own registerReceiver call. All of them feed the one
        // receiver, which must tell them apart by intent action.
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

        // LocalBroadcastManager keeps a single instance per process, so registering through this
        // activity reaches the same manager as the application-context calls above.
        LocalBroadcastManager.getInstance(this).registerReceiver
                (myLocalBroadcastReceiver, new IntentFilter("master_data_delete_deactivate_status"));

        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SHOWCASE_SHOWING"));

        LocalBroadcastManager.getInstance(HomeSlideActivity.this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SWITCH_ACCOUNT_TYPE"));

        LocalBroadcastManager.getInstance(HomeSlideActivity.this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("AUTOMATIC_TRAVELOGUE_UPDATE"));
    }

    private void sendBroadcastForPostListRefresh(int tabPositionOfPostList) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("EX_WALL_ACTION_POST_LIST_TAB_EVENT");
        // You can also include some extra data.
        intent.putExtra("eventType", tabPositionOfPostList + "");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Same payload shape as the post-list refresh, but sent on the trending-list action.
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

        // Only logs. Leaving through the home button changes no state here.
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "App_Launch_Icon onUserLeaveHint Home buton pressed");
    }

    /**
     * Shows the secure-account prompt only when the status from the count response is exactly "1".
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
                                // A true result logs the skip event and goes nowhere. A false
                                // result logs the continue event and opens
                                // SecureSocialAccountUpdateActivity.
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
                                        // Passes the saved account type and marks the dashboard as
                                        // the origin, so the next screen knows where the flow
                                        // started.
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
}
