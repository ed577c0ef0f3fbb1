package com.lordador.activitys;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.master.MDCountResponseModel;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.trending_module.database.ExTrendsDbClient;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Services.UploadImageService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.LogoutUtil;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.showcaseview.utils.ShowCaseUtils;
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
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {


    public static Activity context;
    CreateExplurgeFragment lorreniaFragmentBottom;

    public static int mBlockUserTotalCount = 0;
    public static int mFollowsUserTotalCount = 0;
    public static int mFollowingUserTotalCount = 0;
    public static int mNotificationCount = 0;

    public int mUnSeenNotificationCount = 0;


    boolean isLogoutApiCalling = false;


    private void saveMasterData(final MDCountResponseBaseModel mdCountResponseBaseModel, final String response) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "saveMasterData App_Launch_Icon");
        secureaccountForSocialFacebook(mdCountResponseBaseModel);
        final MDCountResponseModel mdCountResponseModel = mdCountResponseBaseModel.getData();

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String Clarity_SDK_Status = mdCountResponseBaseModel.getClarity_SDK_Status();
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

        try {
            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Says_Status, mdCountResponseBaseModel.getPrivacySays());
            ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Spread_Status, mdCountResponseBaseModel.getPrivacySpread());
            ExBroadcastUtil.getInstance().sendPrivacyUpdateBroadcast(getApplicationContext());
        } catch (Exception e) {
        }

        try {
            String ad_data = mdCountResponseBaseModel.getInt_Ad_Data();
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Ad_DATA " + ad_data);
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

    private void logoutApi(String forceLogoutLoginStatus) {
        ExLog.ShowELog("HomeSlideActivity", "HomeSlideActivity logoutApi.......forceLogoutLoginStatus " + forceLogoutLoginStatus);
        if (CheckInternet.isNetwork(context)) {
            if (!isLogoutApiCalling)  {
                isLogoutApiCalling = true;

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

    private void clearDataAndLogout() {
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
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
        }

        try {
            stopService(new Intent(this, UploadImageService.class));
        } catch (Exception e) {
        }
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
            getApplicationContext().deleteDatabase("lorrenia_database");
            getApplicationContext().deleteDatabase(ExDbClient.db_name);
            getApplicationContext().deleteDatabase(ExTrendsDbClient.db_name);
        } catch (Exception e) {
        }
        LogoutUtil.clearAppIconSession(this);
        ShowCaseUtils.getInstance().resetAllShowCaseViewSequence(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    boolean isLocationRequestForMasterData = false;
    public Double mUserPreviousLatitude = 0.0;
    public Double mUserPreviousLongitude = 0.0;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 124: result of the location settings request
            if (requestCode == 124) {
                if (resultCode == Activity.RESULT_OK) {
                    if (!ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE).equals("") && !ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE).equals("")) {
                        mUserPreviousLatitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
                        mUserPreviousLongitude = Double.valueOf(ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
                        ExLocationUtils.getInstance().startLocationUpdateService(this, getClass().getName());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (isLocationRequestForMasterData) {
                        callMasterDataAPI();
                    }
                    BaseActivity.myDialog.CancelProgressDialog();
                }
            } else if (requestCode == ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    Intent new_intent = new Intent("custom-post-list-refresh");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new_intent);
                }
            } else {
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


}
