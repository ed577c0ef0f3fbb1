package com.lordador.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.monetizationmod.MonetizationUtil;
import com.lorrenia.networking.apis.MasterBulkApiRepo;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.settingsmod.DeleteDeactivateRepo;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.showcaseview.utils.ShowCaseUtils;
import com.google.android.material.navigation.NavigationView;
import org.json.JSONException;

/**
 * Home screen host. It listens for app-wide local broadcasts and routes each action to tab,
 * drawer, badge, theme or account handling. The static context, drawer and reason id are shared
 * with other screens while this activity is alive.
 */
public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {
    public static Activity context;
    public static DrawerLayout mDrawerLayout;
    public static String strReasonId;
    AutomaticTravelogueFragment automaticTravelogueFragment;
    ImageView imgTab1;
    ImageView imgTab2;
    ImageView imgTab3;
    ImageView imgTab4;
    ImageView imgTab5;
    NavigationView mNavigationView;
    private BroadcastReceiver myLocalBroadcastReceiver;
    int tabPosition;
    TextView tvNotificationBadge;
    Handler handlerApiAddDailyStreak = null;
    boolean isLocationRequestForMasterData = false;
    public int mUnSeenNotificationCount = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The handler is copied to a local so the null check and removeCallbacksAndMessages
            // act on the same reference. Passing null clears every pending daily-streak callback
            // and message, so none of them runs against a destroyed activity.
            Handler handler = this.handlerApiAddDailyStreak;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception unused) {
        }
        // The ad unit id and strReasonId are static, so they outlive this instance. They are reset
        // to empty here so a later home instance does not pick up stale values.
        MStoryAdmobUtils.Ad_Source_Unit_Id = "";
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onDestroy()");
        unregisterWifiReceiver();
        strReasonId = "";
        // The receiver is unregistered last, after the other cleanup. If it were skipped, the
        // local broadcast manager would keep delivering events to this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.myLocalBroadcastReceiver);
    }

    // Builds the receiver that handles the home screen's local broadcast events.
    private void initReceivers() {
        // One receiver handles every home action, matched by exact string comparison in a fixed
        // order. Two actions, custom-post-list-refresh and SUGGESTED_FRIEND_UPDATE_FROM_API, are
        // deliberately matched and then do nothing. Every unknown action also does nothing.
        // getAction() is dereferenced without a check, so an intent with no action throws here.
        this.myLocalBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("FORCE_LOGOUT_LOGIN")) {
                    try {
                        String logoutAction = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                        ExLog.ShowELog("forceLogoutLogin", "initReceivers forceLogoutLogin " + logoutAction);
                        ExApiKeys.ForceLogoutLogin forceLogoutLogin = ExApiKeys.ForceLogoutLogin.userPostDataFlush;
                        // A post-data flush cancels any pending upload and flushes the preview
                        // post before master data is requested again. The early return keeps this
                        // case from also being tested as an admin logout.
                        if (logoutAction.equals(forceLogoutLogin.getAction())) {
                            LocalBroadcastManager.getInstance(HomeSlideActivity.this).sendBroadcast(new Intent("ACTION_EVENT_FORCE_LOGOUT_POST_UPLOAD_CANCEL"));
                            LocalBroadcastManager.getInstance(HomeSlideActivity.this).sendBroadcast(new Intent("FORCE_PREVIEW_POST_FLUSH"));
                            ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers requestMasterData");
                            // The response listener only logs. The flush counts as finished once
                            // the request is sent, and the outcome does not change the screen.
                            MasterBulkApiRepo.Companion.getInstance().requestMasterData(HomeSlideActivity.this, ExApiUrls.UserModuleEAN.masterDataCount.name(), forceLogoutLogin.getAction(), new ResponseListener() {
                                public void getResponse(String str, String str2) throws JSONException {
                                    ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers getResponse Tag " + str2);
                                }

                                public void getResponseError(String str, String str2) {
                                    ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers getResponseError Tag " + str2);
                                }
                            });
                            return;
                        }
                        ExApiKeys.ForceLogoutLogin forceLogoutLogin2 = ExApiKeys.ForceLogoutLogin.logoutByAdmin;
                        if (logoutAction.equals(forceLogoutLogin2.getAction())) {
                            // An admin logout shows the progress dialog first, so the user sees
                            // work in progress while logoutApi runs. Any exception in this branch,
                            // including a missing action extra, is swallowed.
                            BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                            ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin initReceivers forceLogoutLogin " + logoutAction);
                            HomeSlideActivity.this.logoutApi(forceLogoutLogin2.getAction());
                        }
                    } catch (Exception ignored) {
                    }
                } else if (intent.getAction().equals("AUTOMATIC_TRAVELOGUE_UPDATE")) {
                    AutomaticTravelogueFragment fragment = HomeSlideActivity.this.automaticTravelogueFragment;
                    // Business profiles never refresh the automatic travelogue. A refresh also
                    // needs the fragment to be attached to this activity.
                    if (fragment != null && !ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                        ExLog.ShowELog("initReceivers", "initReceivers AUTOMATIC_TRAVELOGUE_UPDATE");
                        HomeSlideActivity.this.automaticTravelogueFragment.refreshScreenV1();
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_SWITCH_ACCOUNT_TYPE")) {
                    HomeSlideActivity.this.finish();
                } else {
                    if (intent.getAction().equals("master_data_delete_deactivate_status")) {
                        intent.getStringExtra("User_Deactivate_Delete_Status");
                        String deactivateMsg = intent.getStringExtra("User_Deactivate_Delete_Msg");
                        String deactivateHeading = intent.getStringExtra("User_Deactivate_Delete_Heading");
                        final String accountReqHeading = intent.getStringExtra("Account_Req_Heading");
                        final String accountReqMsg = intent.getStringExtra("Account_Req_Msg");
                        // This is a two-step confirmation. Choosing "Activate" then "Yes" logs the
                        // user out with the default action. Choosing "Cancel" on the first dialog,
                        // or "No" on the second, sends the cancel-delete/deactivate request. Both
                        // branches that send the request share the activity's responseListener.
                        ExToast.alertDialogConfirmDeleteDeactivate(HomeSlideActivity.this, deactivateHeading, deactivateMsg, "Activate", "Cancel", new ExToast.AlertDialogCallback() {
                            public void alertDialogCallback(boolean z) {
                                if (z) {
                                    ExToast.alertDialogConfirmDeleteDeactivateV1(HomeSlideActivity.this, accountReqHeading, accountReqMsg, "Yes", "No", new ExToast.AlertDialogCallback() {
                                        public void alertDialogCallback(boolean z) {
                                            if (z) {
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
                        // The suggested-friend master data is read from the database and re-saved
                        // on a background executor, off the main thread, so the theme switch does
                        // not block on the database. A missing row throws inside the runnable and
                        // is only printed.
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
                        // The bottom bar, its divider line and the navigation view are recoloured
                        // before recreate(). This keeps them consistent for the short time the old
                        // instance is still visible.
                        if (ExSession.getInstance(HomeSlideActivity.this).isScreenDarkMode()) {
                            HomeSlideActivity.this.findViewById(R.id.customBottomNavigation).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                            HomeSlideActivity.this.mNavigationView.setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
                        } else {
                            HomeSlideActivity.this.findViewById(R.id.customBottomNavigation).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
                            HomeSlideActivity.this.findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_divider_line_color));
                            HomeSlideActivity.this.mNavigationView.setBackgroundColor(HomeSlideActivity.this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                        }
                        // recreate() rebuilds the activity so every view picks up the new theme.
                        // The colours set just above apply only until then.
                        HomeSlideActivity.this.recreate();
                    } else if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                        try {
                            String screenRequested = intent.getStringExtra("screenRequested");
                            // Location updates are also broadcast for other screens. Only the ones
                            // tagged with this class name are handled here.
                            if (screenRequested != null && screenRequested.equals(HomeSlideActivity.class.getName())) {
                                String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                                // A status of "1", compared without regard to case, means success.
                                // Any other value, or a missing status, is only logged and leaves
                                // the progress dialog showing.
                                if (status == null || !status.equalsIgnoreCase("1")) {
                                    MyLog.ShowELog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                                } else {
                                    BaseActivity.myDialog.CancelProgressDialog();
                                    MyLog.ShowELog("callMasterDataAPI", "onReceivers ACTION_EVENT_LOCATION_UPDATE");
                                    // Master data is fetched only when the location request was
                                    // made for that purpose. Other location requests just close
                                    // the dialog.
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
                            // The badge is hidden both for an empty or missing count and for the
                            // literal string "0". Any other string is shown as given, without
                            // being parsed.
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
                                    // The stored unseen count is read, incremented and written
                                    // back as a string. For example, a stored "4" becomes "5". If
                                    // the stored value is missing or not a number, the parse fails
                                    // and nothing is saved, but the badge is still refreshed from
                                    // whatever is stored.
                                    HomeSlideActivity.this.mUnSeenNotificationCount = Integer.parseInt(ExSession.getInstance(HomeSlideActivity.this).readPrefParameter(ExSessionKeys.NotificationUnSeenCount));
                                    HomeSlideActivity.this.mUnSeenNotificationCount++;
                                    ExSession.getInstance(HomeSlideActivity.this).SaveStringPref(ExSessionKeys.NotificationUnSeenCount, String.valueOf(HomeSlideActivity.this.mUnSeenNotificationCount));
                                } catch (Exception unused) {
                                }
                                HomeSlideActivity.this.initNotificationBadgeCount();
                            } catch (Exception ignored) {
                            }
                        } else if (intent.getAction().equals("ACTION_EVENT_EDIT_LORRENIA_IN")) {
                            // The 200 ms delay lets the current transition settle before the
                            // Explurge-in tab is selected.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    HomeSlideActivity.this.initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                                }
                            }, 200L);
                        } else if (intent.getAction().equals("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE")) {
                            // A missing tab extra defaults to 0, the first tab. Position 4 opens
                            // the message screen instead of calling initTab, and it returns before
                            // the tab-tinting runnable is posted.
                            HomeSlideActivity.this.tabPosition = intent.getIntExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, 0);
                            HomeSlideActivity.this.closeDashboardDrawer();
                            // The drawer is closed first, and the tab change follows 200 ms later,
                            // so both changes do not happen at once.
                            if (HomeSlideActivity.this.tabPosition == 4) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        HomeSlideActivity.this.openMessageTabScreen();
                                    }
                                }, 200L);
                                return;
                            }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    HomeSlideActivity.this.initTab(HomeSlideActivity.this.tabPosition);
                                    int i = HomeSlideActivity.this.tabPosition;
                                    // Positions 0 to 4 tint imgTab1 to imgTab5 respectively. Any
                                    // other position is still passed to initTab but tints no icon.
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
                            // This acts as a toggle: it opens the start drawer when it is closed,
                            // otherwise it calls closeDrawer.
                            if (!HomeSlideActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                HomeSlideActivity.mDrawerLayout.openDrawer(GravityCompat.START);
                            } else {
                                HomeSlideActivity.mDrawerLayout.closeDrawer(GravityCompat.END);
                            }
                        } else if (intent.getAction().equals("ACTION_EVENT_HOME_DASHBOARD_SCREEN_CLOSE")) {
                            try {
                                if (HomeSlideActivity.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                                    HomeSlideActivity.mDrawerLayout.closeDrawer(GravityCompat.END);
                                }
                            } catch (Exception ignored) {
                            }
                        } else if (!intent.getAction().equals("SUGGESTED_FRIEND_UPDATE_FROM_API")) {
                            if (intent.getAction().equals("FELLOW_LIST_UPDATE_FROM_API")) {
                                new Thread(new Runnable() {
                                    public void run() {
                                        // The following list is always requested from page 1 with
                                        // an empty second argument, on a new thread. The result
                                        // goes to the shared responseListener under the
                                        // followingUsers tag.
                                        UserModuleApiRepo.Companion.getInstance().apiFollowingList(HomeSlideActivity.this, "", 1, ExApiUrls.UserModuleEAN.followingUsers.name(), HomeSlideActivity.this.responseListener);
                                    }
                                }).start();
                            } else if (intent.getAction().equals("EVENT_APP_VERSION_CHECK")) {
                                HomeSlideActivity.this.parseApiVersioncheckResponse(intent);
                            } else if (intent.getAction().equals("ACTION_EVENT_DASHBOARD_API")) {
                                try {
                                    String dataType = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
                                    // Only the dashboard and masterdata types trigger a local
                                    // reload. Other types are ignored, and a missing type throws
                                    // and is swallowed.
                                    if (dataType.equals(ExPublicEnumVar.masterDataType.dashboard.toString())) {
                                        HomeSlideActivity.this.loadDashboardDataFromLocal();
                                    } else if (dataType.equals(ExPublicEnumVar.masterDataType.masterdata.toString())) {
                                        HomeSlideActivity.this.getMasterDataFromLocalBD();
                                    }
                                } catch (Exception ignored) {
                                }
                            } else if (intent.getAction().equals("ACTION_EVENT_SHOWCASE_SHOWING")) {
                                try {
                                    // The status flag defaults to false, the step index to 0, and
                                    // the action extra must be present, or the whole branch is
                                    // skipped by the catch.
                                    boolean booleanExtra = intent.getBooleanExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, false);
                                    int intExtra = intent.getIntExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, 0);
                                    String showcaseAction = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                                    // The monetization sheet opens when the showcase is skipped,
                                    // or when it is dismissed on its last step, index 8, with a
                                    // delay of 100 ms.
                                    if (showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onSkip.getAction()) || (showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onDismiss.getAction()) && intExtra == 8)) {
                                        ExLog.ShowELog("MonetizationAlert", "MonetizationAlert openMonetizationAlertScreen HomeSlideActivity " + ExSession.getInstance(HomeSlideActivity.this).isFirstTimeOpenMonetizationScreen());
                                        HomeSlideActivity homeSlideActivity = HomeSlideActivity.this;
                                        MonetizationUtil.Companion.openMonetizationBSheet(homeSlideActivity, 100L, homeSlideActivity.getSupportFragmentManager());
                                    }
                                    // A bypass leaves the tab labels as they are. Otherwise all
                                    // five labels are shown first, and while the showcase is
                                    // active the label for steps 4 to 8 is hidden. For example,
                                    // step 6 hides txt3, so the highlighted tab has no overlapping
                                    // text.
                                    if (!showcaseAction.equals(ShowCaseUtils.ShowcaseAction.onByPass.getAction())) {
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
}
