/*
 * Refreshes server-backed user data each time the service is started. One ResponseListener routes
 * every API response by tag, and each success handler requests the next API, so the calls run one
 * after another rather than in parallel. The screenType extra picks where the chain starts and how
 * far it runs: suggested friends, dashboard, master data count, following list, then bucket list.
 * Results go to session preferences and the local database, and screens learn of changes through
 * local broadcasts. The error counters, screenType and isNeedToUpdateFCMToken are shared by all
 * handlers, and a separate explore request runs alongside the chain.
 */
package com.lordador.Services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.master.BucketResponseBaseModel;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.master.MDCountResponseModel;
import com.lorrenia.monetizationmod.MonetizationUtil;
import com.lorrenia.networking.apis.MasterBulkApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.shareprofilemod.ShareProfileUtils;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lordador.Logs.MyLog;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallMasterAPIService extends Service {
    String TAG = CallMasterAPIService.class.getSimpleName();
    /**
     * Upper bound for the per-API error counters below. The counters start at 1 and are
     * incremented before the check, so a SERVER_ERROR is retried while the count is 2 to 5. That
     * gives four retries, or five attempts in all, before the chain moves on to the next API.
     */
    int maxApiErrorHitCount = 5;

    /**
     * One failure counter per API in the chain, read only by getResponseError. All are reset to 1
     * in onStartCommand, so each start gets a fresh retry budget. Because the fields are shared, a
     * second start while a chain is still running also resets the counters of the chain in flight.
     */
    int suggestedApiErrorHitCount = 1;
    int dashboardApiErrorHitCount = 1;
    int masterDataApiErrorHitCount = 1;
    int alongWithApiErrorHitCount = 1;


    /**
     * Bucket-list failures have no fallback request, so once this count passes the limit the chain
     * simply ends there.
     */
    int bucketListApiErrorHitCount = 1;



    @Override
    public void onCreate() {
        ExLog.eLog(TAG, "onCreate");


    }

    /**
     * Screen that started the service, taken from the INTENT_DATA1 extra. It decides the first API
     * and whether the master-data handler continues the chain. A null value (extra missing) and an
     * empty value take different paths at the later checks.
     */
    String screenType = "";

    /**
     * Resets the retry counters and reads the screen type. It then resolves the country dial code
     * for the stored coordinates and starts the API chain only when that lookup answers, while the
     * explore request is sent at once. START_STICKY lets the system restart the service after it
     * is killed, and such a restart can deliver a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExLog.eLog(TAG, "onStartCommand");

        suggestedApiErrorHitCount = 1;
        dashboardApiErrorHitCount = 1;
        masterDataApiErrorHitCount = 1;
        alongWithApiErrorHitCount = 1;
        bucketListApiErrorHitCount = 1;

        // A null intent throws here and is swallowed. screenType then keeps its current value,
        // which is the empty initializer for a fresh instance.
        try {
            screenType = intent.getStringExtra(ExIntentKeys.INTENT_DATA1);
        } catch (Exception ex) {

        }


        // Neither callback reads the address or dial code, and both pick the same first API, so
        // this step only delays the chain until the lookup finishes or fails. Example: wallRefresh
        // starts at master data, dashboard starts at the dashboard call, and any other value
        // (including null or empty) starts at suggested friends.
        ExGeocoderUtils.getInstance().getCountryDialCode(this, ExSession.getInstance(this).getUserLatitude(), ExSession.getInstance(this).getUserLongitude(), new ExGeocoderUtils.ExGeocoderUtilsListener() {
            @Override
            public void OnSuccess(Address address, String countryDialCode) {

                if (!TextUtils.isEmpty(screenType) && screenType.equals(ExPublicEnumVar.ScreenType.wallRefresh.toString())) {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.masterdata.toString());
                } else if (!TextUtils.isEmpty(screenType) && screenType.equals(ExPublicEnumVar.ScreenType.dashboard.toString())) {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.dashboard.toString());
                } else {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                }
            }

            @Override
            public void OnFailure(String msg, String error) {
                if (!TextUtils.isEmpty(screenType) && screenType.equals(ExPublicEnumVar.ScreenType.wallRefresh.toString())) {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.masterdata.toString());
                } else if (!TextUtils.isEmpty(screenType) && screenType.equals(ExPublicEnumVar.ScreenType.dashboard.toString())) {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.dashboard.toString());
                } else {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                }
            }
        });

        // Sent independently of the chain. Its response is handled by the explore branch of
        // responseListener, and the call does nothing when there is no network.
        callExploreApi();

        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        ExLog.eLog(TAG, "onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ExLog.eLog(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Single callback shared by every request in the service. getResponse and getResponseError
     * dispatch on the Tag string, compared case-insensitively. A tag that matches no branch is
     * ignored, which ends the chain at that point.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String Tag) {

            // Suggested friends: the decrypted payload is cached in the database and, when the
            // wall's current activity is the contacts screen, also handed to the wall parser. The
            // finally block requests the dashboard even when conversion or decryption throws, so a
            // bad payload does not stall the chain.
            if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name())) {
                try {
                    // Conversion and decryption run on the thread delivering the response; only
                    // the database write below is moved off it.
                    UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                    String decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                    // The database write runs on the AsyncTask executor. A failure there is
                    // dropped and does not affect the steps that follow.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MasterData masterData = new MasterData();
                                masterData.setData(decryptUserApiModelRes);
                                masterData.setMasterDataType(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                                CommonDao.insertOrUpdateMasterData(CallMasterAPIService.this, masterData);
                            } catch (Exception ignore) {
                            }
                        }
                    });

                    // A failure handing the list to the wall is only logged to file; it affects
                    // neither the database copy nor the next request.
                    try {
                        if (ExWall.getInstance().getActivity() != null && ExWall.getInstance().getActivity() instanceof ExContactsActivity) {
                            MyLog.printLogInFile(Tag, " saveSuggestedFriendResponse start ");
                            ExWallApiParser.saveSuggestedFriendResponse(ExWall.getInstance().getActivity(), decryptUserApiModelRes);

                        }
                    } catch (Exception ex) {
                        MyLog.printLogInFile(Tag, " saveSuggestedFriendResponse Exception " + ex.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.dashboard.toString());
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.dashboardNotice.name())) {
                // Dashboard: parse and cache the response, then, whether or not that failed, wait
                // 100 ms and notify a dashboard screen. After a further 600 ms master data is
                // requested, so that request goes out about 700 ms after this response arrives.
                try {
                    saveDashboardDataResponseInDb(response);
                } catch (Exception ex) {

                } finally {

                    // new Handler() binds to the looper of the thread delivering this response, so
                    // that thread must have one. Both delays run on that looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null screenType skips only this broadcast; the master-data request
                            // below still goes out.
                            if (screenType != null && screenType.equals(ExPublicEnumVar.ScreenType.dashboard.toString())) {
                                sendApiCallResponse(ExPublicEnumVar.masterDataType.dashboard.toString());
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.masterdata.toString());
                                }
                            }, 600);
                        }
                    }, 100);
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.masterDataCount.name())) {
                ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                        "response masterDataCount start");


                // Master data count: parsing and the many session writes run on the app executor
                // instead of the response thread. Anything aimed at screens, broadcasts or Glide
                // targets is posted back to the main looper. Most field groups have their own try,
                // so a missing or malformed field usually skips only its own group.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                                "response masterDataCount thread start");
                        try {
                            MDCountResponseBaseModel mdCountResponseBaseModel = (MDCountResponseBaseModel) JsonUtil.convertJsonToModel(response, MDCountResponseBaseModel.class);
                            // When status is false nothing below is read or saved, but the finally
                            // block still continues the chain.
                            boolean status = mdCountResponseBaseModel.getStatus();
                            if (status) {
                                try {
                                    // Fields not mapped on the model are read from a second, raw
                                    // JSON parse of the same response. If that parse fails, these
                                    // fields are skipped and processing resumes at the
                                    // monetization step, which uses the model.
                                    JSONObject masterDataCountResJsonObj = new JSONObject(response);
                                    try {
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Captain_Badge_Profile_Text,
                                                masterDataCountResJsonObj.optString("Captain_Badge_Profile_Text"));
                                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "saveMasterData Captain_Badge_Profile_Text " +
                                                masterDataCountResJsonObj.optString("Captain_Badge_Profile_Text"));

                                    } catch (Exception ex) {

                                    }

                                    // A failure here skips the remaining JSON values
                                    ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Video_Audio_Mute_Msg,
                                            masterDataCountResJsonObj.optString("Video_Audio_Mute_Msg"));
                                    ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "saveMasterData Video_Audio_Mute_Msg " +
                                            masterDataCountResJsonObj.optString("Video_Audio_Mute_Msg"));

                                    try {
                                        // optJSONObject returns null when Nivu_Text_Data is absent
                                        // or not an object. The string "null" is then saved, the
                                        // optString call throws, and no switch broadcast is sent.
                                        JSONObject nivuDataObj = masterDataCountResJsonObj.optJSONObject("Nivu_Text_Data");
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Nivu_Text_Data, "" + nivuDataObj);
                                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "nivuDataObj : " + nivuDataObj);

                                        String nivuStatus = nivuDataObj.optString("Nivu_Status");
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            Intent nivuIntent = new Intent("ACTION_EVENT_SWITCH_NIVU_ON_OFF");
                                            nivuIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, nivuStatus);
                                            LocalBroadcastManager.getInstance(CallMasterAPIService.this).sendBroadcast(nivuIntent);
                                        });


                                    } catch (Exception ex) {

                                    }

                                    // Get profile QR Data
                                    try {
                                        // A missing Profile_QR_Data is saved as the string "null".
                                        // A missing Profile_QR_Link_Data is saved the same way but
                                        // then throws at the toString log line, which skips the QR
                                        // image download. Profile_Deep_Link falls back to an empty
                                        // string.
                                        JSONObject profileQrObj = masterDataCountResJsonObj.optJSONObject("Profile_QR_Data");
                                        JSONObject profileQRLinkObj = masterDataCountResJsonObj.optJSONObject("Profile_QR_Link_Data");
                                        String profileDeepLink = masterDataCountResJsonObj.optString("Profile_Deep_Link");
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Profile_QR_Data, "" + profileQrObj);
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Profile_QR_Link_Data, "" + profileQRLinkObj);
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Profile_Deep_Link, "" + profileDeepLink);
                                        ExLog.ShowELog("profileQRObj", "Profile_QR_Data : " + profileQrObj);
                                        ExLog.ShowELog("profileQRObj", "Profile_QR_Link_Data : " + profileQRLinkObj.toString());

                                        // Glide's into() has to be called on the main thread,
                                        // hence the post. The QR URL is passed through
                                        // decryptDeepLinkM before loading, and the bitmap is
                                        // requested at 300 by 300 dp.
                                        new Handler(Looper.getMainLooper()).post(() -> {
                                            Glide.with(CallMasterAPIService.this).asBitmap().apply(new RequestOptions().override(ExResUtils.dpToPx(CallMasterAPIService.this, 300), ExResUtils.dpToPx(CallMasterAPIService.this, 300))).load(ExTermLayoutUtil.decryptDeepLinkM(profileQRLinkObj.optString("QR_Code_URL"))).into(new CustomTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                                    // write this bitmap into local storage
                                                    File directory = CallMasterAPIService.this.getFilesDir();
                                                    // The QR image is written to
                                                    // ShareProfileUtils.QR_LOCAL_FILEPATH under the
                                                    // app's internal files directory and is overwritten
                                                    // on each successful load. try-with-resources closes
                                                    // the stream even when compress or the write fails.
                                                    File file = new File(directory, ShareProfileUtils.QR_LOCAL_FILEPATH);
                                                    try (FileOutputStream out = new FileOutputStream(file)) {
                                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "QR_Code_URL " + "Bitmap saved to: " + file.getAbsolutePath());
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // The target keeps no reference to the bitmap after
                                                // writing it, so there is nothing to release when
                                                // the load is cleared.
                                                @Override
                                                public void onLoadCleared(Drawable placeholder) {

                                                }
                                            });
                                        });


                                    } catch (Exception ex) {

                                    }

                                    // Get pm expiry array
                                    try {
                                        // getJSONArray throws when PmExpiryDateList is missing or
                                        // not an array, which leaves the previously saved list
                                        // untouched.
                                        JSONArray pmExpiryDateJSONArray = masterDataCountResJsonObj.getJSONArray("PmExpiryDateList");
                                        ExLog.ShowELog("PmExpiryDateList", "PmExpiryDateList : " + pmExpiryDateJSONArray.toString());
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref("PmExpiryDateList", pmExpiryDateJSONArray.toString());

                                    } catch (Exception ex) {

                                    }

                                    // Set Post Type Post Spread Template
                                    try {
                                        // Builds a map keyed by Post_Type and Spread_Type joined
                                        // with an underscore, each value being that element's
                                        // whole JSON text. Example:
                                        // {"Post_Type":"2","Spread_Type":"1",...} is stored under
                                        // "2_1", and a later element with the same pair overwrites
                                        // the earlier one. A non-object element makes
                                        // optJSONObject return null and throw, so nothing is
                                        // saved.
                                        JSONArray postStringTypeArray = masterDataCountResJsonObj.getJSONArray("Post_String");
                                        ExLog.ShowELog("Post_String", "Post_String : " + postStringTypeArray.toString());
                                        Map<String, String> postTypeStringMap = new HashMap<>();
                                        for (int i = 0; i < postStringTypeArray.length(); i++) {
                                            postTypeStringMap.put(postStringTypeArray.optJSONObject(i).optString("Post_Type") + "_" +
                                                            postStringTypeArray.optJSONObject(i).optString("Spread_Type"),
                                                    postStringTypeArray.optJSONObject(i).toString());

                                        }

                                        // An empty array leaves the existing template map in the
                                        // session rather than clearing it.
                                        if (postTypeStringMap.size() > 0) {
                                            ExSession.getInstance(CallMasterAPIService.this).saveSessionMapData(ExSessionKeys.PostStringTemplate,
                                                    postTypeStringMap);
                                        }

                                    } catch (Exception ex) {

                                    }

                                } catch (Exception ex) {

                                }

                                // Monetization status comes from screen1 of the alert. If the
                                // alert or screen1 is missing, the chain of getters throws, and
                                // neither the status, the alert data nor the show/hide broadcast
                                // is updated. The broadcast goes out only after the alert data is
                                // set.
                                try {
                                    // Here we store monetization status.
                                    ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.MonetizationStatus, mdCountResponseBaseModel.getMonetizationAlert().getScreen1().getMonetizationStatus());
                                    MonetizationUtil.Companion.setMonetizationAlertData(mdCountResponseBaseModel.getMonetizationAlert());
                                    com.lorrenia.resources.logs.ExLog.ShowELog("MonetizationAlert", "MonetizationAlert CallMasterData " +
                                            "FirstTimeOpenMonetizationScreen " + ExSession.getInstance(CallMasterAPIService.this).isFirstTimeOpenMonetizationScreen() +
                                            " MonetizationStatus " + ExSession.getInstance(CallMasterAPIService.this).readPrefParameter(ExSessionKeys.MonetizationStatus));
                                    new Handler(Looper.getMainLooper()).post(() -> ExBroadcastUtil.sendBroadcastMonetizationShowHide(CallMasterAPIService.this));
                                } catch (Exception ex) {

                                }

                                // This save has no try of its own. A failure here jumps to the
                                // outer catch and skips every save after it, while the finally
                                // block still continues the chain.
                                ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.social_Spread_allowed_fb,
                                        mdCountResponseBaseModel.getSocial_Spread_allowed_fb());

                                MDCountResponseModel mdCountResponseModel;
                                try {
                                    // The return value is not used; every read below goes through
                                    // the same mdCountResponseBaseModel, so each sees whatever
                                    // state this call leaves it in. If this call throws, all the
                                    // steps down to the badge saves are skipped.
                                    DecryptApiDataUtils.getInstance().decryptMasterDataApiRes(mdCountResponseBaseModel);
                                    try {
                                        ExLog.ShowELog("mdCountResponseBaseModel",
                                                "mdCountResponseBaseModel NotifyCount : " + mdCountResponseBaseModel.getData().getNotifyCount());
                                        // Unread notification count from the data block; missing
                                        // data skips only this save.
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.NotificationUnSeenCount, mdCountResponseBaseModel.getData().getNotifyCount());
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        // Both logo URLs are saved first, then the images are
                                        // prefetched with submit(), which fills Glide's disk cache
                                        // (DiskCacheStrategy.ALL) without a view. The logo-change
                                        // broadcast is posted to the main looper afterwards, and a
                                        // missing app icon skips the whole group.
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.App_Logo_Light, mdCountResponseBaseModel.getAppIcon().getAppLogoLight());
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.App_Logo_Dark, mdCountResponseBaseModel.getAppIcon().getAppLogoDark());

                                        ExLog.ShowELog("App_Icon", "App_Logo_Light : " + ExSession.getInstance(CallMasterAPIService.this).readPrefParameter(ExSessionKeys.App_Logo_Light));
                                        ExLog.ShowELog("App_Icon", "App_Logo_Dark : " + ExSession.getInstance(CallMasterAPIService.this).readPrefParameter(ExSessionKeys.App_Logo_Dark));

                                        Glide.with(CallMasterAPIService.this).asBitmap().load(mdCountResponseBaseModel.getAppIcon().getAppLogoLight()).diskCacheStrategy(DiskCacheStrategy.ALL).submit();
                                        Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp()).asBitmap().load(mdCountResponseBaseModel.getAppIcon().getAppLogoDark()).diskCacheStrategy(DiskCacheStrategy.ALL).submit();
                                        new Handler(Looper.getMainLooper()).post(() -> ExBroadcastUtil.getInstance().sendBroadcastAppLogoChange(CallMasterAPIService.this));
                                    } catch (Exception ex) {
                                    }

                                    try {
                                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "API_TAG_MASTER_DATA Say_Post_Spread_Msg " + mdCountResponseBaseModel.getSay_Post_Spread_Msg());
                                        ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg, mdCountResponseBaseModel.getSay_Post_Spread_Msg());
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        com.lorrenia.resources.logs.ExLog.ShowELog("ProfileRestrictedText", "Master name_restriction " + mdCountResponseBaseModel.getNameRestriction());
                                        com.lorrenia.resources.logs.ExLog.ShowELog("ProfileRestrictedText", "Master name_restriction_msg " + mdCountResponseBaseModel.getNameRestrictionMsg());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION, mdCountResponseBaseModel.getNameRestriction());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.NAME_RESTRICTION_MSG, mdCountResponseBaseModel.getNameRestrictionMsg());
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "API_TAG_MASTER_DATA User_Deactivate_Delete_Status "
                                                + mdCountResponseBaseModel.getUser_Deactivate_Delete_Status());
                                        // Only the value "1" triggers the deactivate/delete
                                        // broadcast, which carries the status, messages and
                                        // headings as extras. A null status throws and is ignored.
                                        if (mdCountResponseBaseModel.getUser_Deactivate_Delete_Status().equals("1")) {
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                Intent nivuIntent = new Intent("master_data_delete_deactivate_status");
                                                nivuIntent.putExtra("User_Deactivate_Delete_Status", mdCountResponseBaseModel.getUser_Deactivate_Delete_Status());
                                                nivuIntent.putExtra("User_Deactivate_Delete_Msg", mdCountResponseBaseModel.getUser_Deactivate_Delete_Msg());
                                                nivuIntent.putExtra("User_Deactivate_Delete_Heading", mdCountResponseBaseModel.getUser_Deactivate_Delete_Heading());
                                                nivuIntent.putExtra("Account_Req_Heading", mdCountResponseBaseModel.getAccount_Req_Heading());
                                                nivuIntent.putExtra("Account_Req_Msg", mdCountResponseBaseModel.getAccount_Req_Msg());
                                                LocalBroadcastManager.getInstance(CallMasterAPIService.this).sendBroadcast(nivuIntent);
                                            });
                                        }
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // The decrypted model is serialized back to JSON and
                                        // cached as the MasterCount row, so the database holds the
                                        // model's fields rather than the raw response text.
                                        saveMasterDataResponseInDB(ExJsonUtil.convertModelToJson(mdCountResponseBaseModel));
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // An empty or missing reward message keeps whatever unlock
                                        // message ExRewards already holds.
                                        if (mdCountResponseBaseModel.getRewardsMsg() != null && mdCountResponseBaseModel.getRewardsMsg().length() > 0) {
                                            ExRewards.getInstance().setRewardUnlockMsg(mdCountResponseBaseModel.getRewardsMsg());
                                            ExLog.ShowELog(TAG, " RewardUnlockMsg " + ExRewards.getInstance().getRewardUnlockMsg());
                                        }

                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // Sets isNeedToUpdateFCMToken, which the bucket-list
                                        // handler reads later in the chain. Example: an empty
                                        // server key means update; server "x" against local "y"
                                        // means update; equal keys mean no update. If this block
                                        // throws, the flag keeps its previous value.
                                        String fcmDeviceKey = mdCountResponseBaseModel.getFCMDeviceKey();

                                        if (TextUtils.isEmpty(fcmDeviceKey)) {
                                            MyLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, "APi FCM Getting black FCM Is : " + fcmDeviceKey);
                                            isNeedToUpdateFCMToken = true;
                                        } else if (fcmDeviceKey.length() > 0 && !fcmDeviceKey.equals(ApplicationClass.getSession().getFCMToken())) {
                                            MyLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, " APi FCM and Local FCm both is deff FCM Is : " + fcmDeviceKey + " User FCM is : " + ApplicationClass.getSession().getFCMToken());
                                            isNeedToUpdateFCMToken = true;
                                        } else {
                                            MyLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, " Not Need To Update");
                                            isNeedToUpdateFCMToken = false;

                                        }
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // Saved as an int preference; a failure keeps the previous
                                        // trim length.
                                        ApplicationClass.getSession().SaveIntPref(SessionKeys.Video_Trim_Length, mdCountResponseBaseModel.getVideo_Trim_Length());
                                    } catch (Exception ignore) {

                                    }

                                    // If getData() returns null, each later read of
                                    // mdCountResponseModel throws inside its own try, so those
                                    // saves are skipped one by one.
                                    mdCountResponseModel = mdCountResponseBaseModel.getData();

                                    try {
                                        // Once the ExSessionKeys.Showcase preference reads "1",
                                        // the server value is no longer written. A null preference
                                        // throws and also skips the write.
                                        boolean isShowcase = ExSession.getInstance(CallMasterAPIService.this).readPrefParameter(ExSessionKeys.Showcase).equals("1") ? true : false;

                                        if (!isShowcase) {
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys.Showcase, mdCountResponseModel.getShowcase());
                                            ExLog.ShowELog("MasterDataCountApi", "SessionKeys.Showcase : " + mdCountResponseModel.getShowcase());
                                        }

                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // An empty user id keeps the stored one.
                                        if (!TextUtils.isEmpty(mdCountResponseBaseModel.getUserId())) {
                                            ExLog.ShowELog("MasterDataCountApi", "mdCountResponseModel.getUserID() : " + mdCountResponseBaseModel.getUserId());
                                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_ID, mdCountResponseBaseModel.getUserId());
                                        } else {
                                            ExLog.ShowELog("MasterDataCountApi_else", "mdCountResponseModel.getUserID() isEmpty: ");
                                        }

                                    } catch (Exception ex) {

                                    }

                                    try {
                                        ApplicationClass.getSession().SaveStringPref(SessionKeys.Share_Heading, mdCountResponseBaseModel.getShareHeading());
                                        ApplicationClass.getSession().SaveStringPref(SessionKeys.Share_Text, mdCountResponseBaseModel.getShareText());
                                    } catch (Exception ex) {

                                    }

                                    // First Compare old and new user
                                    // If same then update session
                                    // If different the do not allow to update session
                                    try {
                                        // A null local token throws and skips the whole profile
                                        // block, just as a mismatch does. Inside the block, the
                                        // location fields are saved only when non-empty, so blank
                                        // server values never erase stored ones.
                                        String localUserToken = ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey);
                                        String newUserToken = mdCountResponseBaseModel.getUserTokenKey();
                                        if (localUserToken.equals(newUserToken)) {
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfilePic, mdCountResponseModel.getUserThumbProfilePic());
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileLargePic, mdCountResponseModel.getUserWallProfilePic());
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys.UserProfileCoverPic, mdCountResponseModel.getUserProfileCover());


                                            // SET Profile Type
                                            if (!TextUtils.isEmpty(mdCountResponseBaseModel.getProfileType())) {
                                                com.lorrenia.resources.logs.ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "CallMasterApiService PROFILE_TYPE "
                                                        + mdCountResponseBaseModel.getProfileType());
                                                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.PROFILE_TYPE, mdCountResponseBaseModel.getProfileType());
                                            }


                                            //Save user set country code
                                            if(!TextUtils.isEmpty(mdCountResponseBaseModel.getCountryCode())) {
                                                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_COUNTRY_CODE,
                                                        mdCountResponseBaseModel.getCountryCode());
                                            }

                                            //Save user set CityCode
                                            if(!TextUtils.isEmpty(mdCountResponseBaseModel.getCityID())) {
                                                ApplicationClass.getSession().SaveStringPref(ExSessionKeys.USER_PROFILE_CITY_CODE,
                                                        mdCountResponseBaseModel.getCityID());
                                            }

                                            //Save user set CityName
                                            if (!TextUtils.isEmpty(mdCountResponseBaseModel.getUserCity())) {
                                                ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City,
                                                        mdCountResponseBaseModel.getUserCity());
                                                ExLog.ShowELog("", "SaveStringPref_M ExApiKeys.User_City "
                                                        + mdCountResponseBaseModel.getUserCity());
                                            }

                                            //Save user set CountryName
                                            if (!TextUtils.isEmpty(mdCountResponseBaseModel.getUserCountry())) {
                                                ApplicationClass.getSession().SaveStringPref(ExApiKeys.User_City_Country,
                                                        mdCountResponseBaseModel.getUserCountry());
                                                ExLog.ShowELog("", "SaveStringPref_M ExApiKeys.User_City_Country "
                                                        + mdCountResponseBaseModel.getUserCountry());
                                            }

                                            // Here we Save City and Country text.
                                            StringBuilder userCityCountryStrSb = new StringBuilder();
                                            // Builds the display string from the session getters
                                            // after the saves above. Example: "Pune" and "India"
                                            // give "Pune, India"; a city alone gives "Pune, ",
                                            // which is trimmed to "Pune"; a country alone gives
                                            // "India". With neither, the string is empty and is
                                            // not saved.
                                            if (!TextUtils.isEmpty(BaseActivity.mySession.getUserCity())) {
                                                userCityCountryStrSb.append(BaseActivity.mySession.getUserCity() + ", ");
                                            }
                                            if (!TextUtils.isEmpty(BaseActivity.mySession.getUserCountry())) {
                                                userCityCountryStrSb.append(BaseActivity.mySession.getUserCountry());
                                            } else {
                                                // Drops the trailing ", " added after the city.
                                                // Math.max keeps the length at zero when no city was
                                                // appended.
                                                userCityCountryStrSb.setLength(Math.max(0, userCityCountryStrSb.length() - 2));
                                            }
                                            if (!TextUtils.isEmpty(userCityCountryStrSb)) {
                                                BaseActivity.mySession.saveUserCityCountryStr(userCityCountryStrSb.toString());
                                            }

                                            // Save the city and country text again when a city id is present
                                            if (mdCountResponseBaseModel.getCityID() != null
                                                    && userCityCountryStrSb.length() > 0) {
                                                BaseActivity.mySession.saveUserCityCountryStr(userCityCountryStrSb.toString());
                                            }

                                        }
                                    } catch (Exception ignore) {

                                    }


                                    try {
                                        String localeUserPassword = ApplicationClass.getSession().getString(SessionKeys.Password);

                                        // The server password is stored only when no local
                                        // password exists; an existing local value is left as it
                                        // is.
                                        if (!TextUtils.isEmpty(localeUserPassword)) {
                                            String apiResponsePassword = mdCountResponseModel.getUser_Password();

                                            localeUserPassword.equalsIgnoreCase(apiResponsePassword);
                                        } else {
                                            ApplicationClass.getSession().SaveStringPref(SessionKeys.Password, mdCountResponseModel.getUser_Password());
                                        }
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        // A null value throws and is ignored. Only the
                                        // logoutByAdmin and userPostDataFlush actions produce the
                                        // FORCE_LOGOUT_LOGIN broadcast, with the action as its
                                        // extra.
                                        String forceLogoutLogin = mdCountResponseModel.getForceLogoutLogin();

                                        ExLog.ShowELog("forceLogoutLogin", "forceLogoutLogin " + forceLogoutLogin);

                                        if (forceLogoutLogin.equals(ExApiKeys.ForceLogoutLogin.logoutByAdmin.getAction())
                                                || forceLogoutLogin.equals(ExApiKeys.ForceLogoutLogin.userPostDataFlush.getAction())) {
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                Intent nivuIntent = new Intent("FORCE_LOGOUT_LOGIN");
                                                nivuIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, forceLogoutLogin);
                                                LocalBroadcastManager.getInstance(CallMasterAPIService.this).sendBroadcast(nivuIntent);
                                            });
                                        }
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_RegistrationDate, mdCountResponseModel.getUserRegistrationDate());
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Explurged_Level, mdCountResponseModel.getLorreniaLevel());
                                    } catch (Exception ex) {

                                    }


                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Says_Status, mdCountResponseBaseModel.getPrivacySays());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Privacy_Spread_Status, mdCountResponseBaseModel.getPrivacySpread());
                                        // The privacy broadcast is sent straight from the executor
                                        // thread, unlike most broadcasts here, which are posted to
                                        // the main looper.
                                        ExBroadcastUtil.getInstance().sendPrivacyUpdateBroadcast(getApplicationContext());
                                    } catch (Exception ex) {

                                    }


                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.Says_Privacy_Msg, mdCountResponseBaseModel.getSaysPrivacyMsg());
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.Spread_Privacy_Msg, mdCountResponseBaseModel.getSpreadPrivacyMsg());
                                    } catch (Exception ignore) {

                                    }


                                    // Here store profile badge status
                                    // If profile badge status is change then we update preview screen top user name text view
                                    try {
                                        ExLog.ShowELog("Profile_Badge_Update", "Profile_Badge_Update CallMasterApiService " +
                                                "Session ProfileBadge " + ExSession.getInstance(CallMasterAPIService.this).getProfileBadge() + " API ProfileBadge " + mdCountResponseModel.getProfileBadge());
                                        // Compares the stored badge values before the saves below
                                        // write the new ones. A change in either the profile badge
                                        // or the verify-badge status sends a single
                                        // PREVIEW_SCREEN_UPDATE_PROFILE_NAME broadcast, not two.
                                        if (!ExSession.getInstance(CallMasterAPIService.this).getProfileBadge().equals(mdCountResponseModel.getProfileBadge())) {
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                Intent nivuIntent = new Intent("PREVIEW_SCREEN_UPDATE_PROFILE_NAME");
                                                LocalBroadcastManager.getInstance(CallMasterAPIService.this).sendBroadcast(nivuIntent);
                                            });
                                        } else if (!ExSession.getInstance(CallMasterAPIService.this).getUserVerifyBadgeStatus().equals(mdCountResponseModel.getBadgeStatus())) {
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                Intent nivuIntent = new Intent("PREVIEW_SCREEN_UPDATE_PROFILE_NAME");
                                                LocalBroadcastManager.getInstance(CallMasterAPIService.this).sendBroadcast(nivuIntent);
                                            });
                                        }
                                    } catch (Exception ex) {

                                    }


                                    // Saved only after the comparison above, so that comparison
                                    // still sees the previous values.
                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.User_Verify_Badge_Status, mdCountResponseModel.getBadgeStatus());
                                    } catch (Exception ex) {

                                    }

                                    try {
                                        ApplicationClass.getSession().SaveStringPref(ExSessionKeys.Profile_Badge, mdCountResponseModel.getProfileBadge());
                                    } catch (Exception ex) {

                                    }

                                } catch (Exception e) {
                                    // Reached when decryption, or a step with no try of its own,
                                    // fails after the status check. Most field failures are caught
                                    // earlier by their own catch blocks.
                                    ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                                            Tag + " Parsing Error " + e.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                            // Catches failures of the model conversion and anything not caught
                            // deeper; the finally block below still runs.
                            ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                                    Tag + " Parsing Error " + ex.getMessage());
                        } finally {
                            // Decides the rest of the chain. A null screenType or wallRefresh ends
                            // it after master data; dashboard broadcasts the master-data event and
                            // goes on to the bucket list; any other value, including empty, goes
                            // to the following list. Because this is in finally, it happens even
                            // after a parse error.
                            if (screenType != null && !screenType.equals(ExPublicEnumVar.ScreenType.wallRefresh.toString())) {
                                // Posted to the main looper because this code runs on the executor
                                // thread, so the inner new Handler() also uses the main looper.
                                // The next request goes out about 400 ms after this point.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (screenType.equals(ExPublicEnumVar.ScreenType.dashboard.toString())) {
                                            sendApiCallResponse(ExPublicEnumVar.masterDataType.masterdata.toString());
                                        }
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (screenType != null && screenType.equals(ExPublicEnumVar.ScreenType.dashboard.toString())) {
                                                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.userBucketList.toString());

                                                } else {
                                                    callUserMasterApisAPI(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                                                }
                                            }
                                        }, 300);

                                    }
                                }, 100);
                            }
                            ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                                    "response masterDataCount thread end");
                        }
                    }
                });

                // Logged as soon as the work is queued, before the executor thread has parsed
                // anything.
                ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(),
                        "response masterDataCount end");
            } else if (Tag.equalsIgnoreCase(ExApiTags.API_FOLLOWING_USERS)) {
                // Following list: the bucket-list request is issued before parsing, so it has
                // already gone out even if the conversion or decryption below throws.
                callUserMasterApisAPI(ExPublicEnumVar.masterDataType.userBucketList.toString());

                UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                String decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MasterData masterData = new MasterData();
                            // The empty-string concatenation turns a null decrypted value into the
                            // string "null" instead of passing null.
                            masterData.setData("" + decryptUserApiModelRes);
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                            CommonDao.insertOrUpdateMasterData(CallMasterAPIService.this, masterData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.masterBucketList.name())) {

                try {
                    // Decryption runs before the status check. The decrypted text is handed to
                    // BucketListService as its "response" extra only when status is true.
                    BucketResponseBaseModel bucketResponseModel = (BucketResponseBaseModel) JsonUtil.convertJsonToModel(response, BucketResponseBaseModel.class);
                    String bucketListResponse = DecryptApiDataUtils.getInstance().decryptMasterBucketListApiRes(bucketResponseModel);
                    if (bucketResponseModel.getStatus()) {
                        Intent intent = new Intent(CallMasterAPIService.this, BucketListService.class);
                        intent.putExtra("response", bucketListResponse);
                        startService(intent);
                    }
                } catch (Exception ex) {

                } finally {
                    // Runs even when parsing fails. With a stored FCM token the update is sent
                    // after 200 ms; without one, addFcmInSession fetches a token first and then
                    // sends the update itself.
                    if (isNeedToUpdateFCMToken) {
                        if (!TextUtils.isEmpty(ApplicationClass.getSession().getFCMToken())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, "requestUpdateFCMTokenKey calling ");
                                    UserModuleApiRequest.requestUpdateFCMTokenKey(CallMasterAPIService.this, ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, responseListener);
                                }
                            }, 200);
                        } else {
                            addFcmInSession();
                        }

                    }
                }

            } else if (Tag.equalsIgnoreCase(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG)) {
                // The update reply is used only for its Say_Post_Spread_Msg, which overwrites the
                // value saved from master data under the same key.
                ExLog.ShowELog(" API_UPDATE_USER_FCM_DEVICE_KEY_TAG", "Responce : " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExLog.ShowELog(CallMasterAPIService.class.getSimpleName(), "API_UPDATE_USER_FCM_DEVICE_KEY_TAG Say_Post_Spread_Msg " + jsonObject.optString("Say_Post_Spread_Msg"));
                    ExSession.getInstance(CallMasterAPIService.this).SaveStringPref(ExSessionKeys.Say_Post_Spread_Msg, jsonObject.optString("Say_Post_Spread_Msg"));
                } catch (Exception ignore) {

                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.Api_explore_Tag)) {
                // The explore response is cached as received, without decryption, under the
                // DB_EXPLORE_API_DATA category.
                try {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TableExplore tableExplore = new TableExplore();
                                tableExplore.setCategory(CommonDao.DB_EXPLORE_API_DATA);
                                tableExplore.setData(response);
                                CommonDao.insertOrUpdateExploreData(CallMasterAPIService.this, tableExplore);
                            } catch (Exception ignored) {

                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The error path keeps the chain moving. Each counter is incremented first; a SERVER_ERROR
        // within the limit retries the same API, and anything else (another error type, or the
        // limit passed) skips straight to the next API. Unlike the success path, no screen
        // broadcasts are sent and screenType is not consulted, so a master-data failure leads to
        // the along-with request even for wallRefresh.
        @Override
        public void getResponseError(String responseError, String Tag) {
            MyLog.ShowELog(" Data Response Error", responseError);
            if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name())) {
                suggestedApiErrorHitCount++;

                // Example: the first failure makes the count 2, so the request is retried. The
                // fifth failure makes it 6, which is past the limit of 5, so the dashboard is
                // requested instead.
                if (responseError.equals(ExWallVollyError.SERVER_ERROR) && (suggestedApiErrorHitCount <= maxApiErrorHitCount)) {
                    MasterBulkApiRepo.Companion.getInstance().apiCallForSuggestedFriend(CallMasterAPIService.this, 1, responseListener, true);
                } else {
                    MasterBulkApiRepo.Companion.getInstance().requestDashboardUserDetails(CallMasterAPIService.this,
                            ExApiUrls.UserModuleEAN.dashboardNotice.name(), responseListener);
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.dashboardNotice.name())) {
                dashboardApiErrorHitCount++;

                if (responseError.equals(ExWallVollyError.SERVER_ERROR) && dashboardApiErrorHitCount <= maxApiErrorHitCount) {
                    MasterBulkApiRepo.Companion.getInstance().requestDashboardUserDetails(CallMasterAPIService.this,
                            ExApiUrls.UserModuleEAN.dashboardNotice.name(), responseListener);
                } else {
                    MasterBulkApiRepo.Companion.getInstance().requestMasterData(CallMasterAPIService.this, ExApiUrls.UserModuleEAN.masterDataCount.name(),
                            ExApiKeys.ForceLogoutLogin.defaultValue.getAction(),
                            responseListener);
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.masterDataCount.name())) {
                masterDataApiErrorHitCount++;
                if (responseError.equals(ExWallVollyError.SERVER_ERROR) && masterDataApiErrorHitCount <= maxApiErrorHitCount) {
                    MasterBulkApiRepo.Companion.getInstance().requestMasterData(CallMasterAPIService.this, ExApiUrls.UserModuleEAN.masterDataCount.name(),
                            ExApiKeys.ForceLogoutLogin.defaultValue.getAction(),
                            responseListener);
                } else {
                    // A master-data failure does not lead to the following list as the success
                    // path does. It requests the along-with API, whose own failures then lead on
                    // to the bucket list.
                    MasterBulkApiRepo.Companion.getInstance().requestAlongWithAPIV1(CallMasterAPIService.this, 1, responseListener);

                }
            } else if (Tag.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_RESULT)) {
                alongWithApiErrorHitCount++;
                if (responseError.equals(ExWallVollyError.SERVER_ERROR) && alongWithApiErrorHitCount <= maxApiErrorHitCount) {
                    MasterBulkApiRepo.Companion.getInstance().requestAlongWithAPIV1(CallMasterAPIService.this, 1, responseListener);
                } else {
                    MasterBulkApiRepo.Companion.getInstance().requestAddMasterBucketList(CallMasterAPIService.this, responseListener);
                }
            }
            else if (Tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.masterBucketList.name())) {
                bucketListApiErrorHitCount++;
                // Any error other than SERVER_ERROR ends the chain here, so the FCM update step in
                // the bucket-list success handler is not reached.
                if (responseError.equals(ExWallVollyError.SERVER_ERROR) && bucketListApiErrorHitCount <= maxApiErrorHitCount) {
                    MasterBulkApiRepo.Companion.getInstance().requestAddMasterBucketList(CallMasterAPIService.this, responseListener);
                }
            }


        }
    };


    /**
     * Maps a masterDataType name to its request, and every request is answered by
     * responseListener. A type that matches none of the branches sends nothing.
     */
    private void callUserMasterApisAPI(String type) {
        if (type.equals(ExPublicEnumVar.masterDataType.suggestedFriend.toString())) {
            MasterBulkApiRepo.Companion.getInstance().apiCallForSuggestedFriend(this, 1, responseListener, true);
        } else if (type.equals(ExPublicEnumVar.masterDataType.dashboard.toString())) {
            MasterBulkApiRepo.Companion.getInstance().requestDashboardUserDetails(this, ExApiUrls.UserModuleEAN.dashboardNotice.name(), responseListener);
        } else if (type.equals(ExPublicEnumVar.masterDataType.masterdata.toString())) {
            MasterBulkApiRepo.Companion.getInstance().requestMasterData(this, ExApiUrls.UserModuleEAN.masterDataCount.name(),
                    ExApiKeys.ForceLogoutLogin.defaultValue.getAction(),
                    responseListener);
        } else if (type.equals(ExPublicEnumVar.masterDataType.userFollowingList.toString())) {
            MasterBulkApiRepo.Companion.getInstance().requestFellowListAPI(this, "", 1, ExApiTags.API_FOLLOWING_USERS, responseListener);
        } else if (type.equals(ExPublicEnumVar.masterDataType.userBucketList.toString())) {
            MasterBulkApiRepo.Companion.getInstance().requestAddMasterBucketList(this, responseListener);
        }
    }


    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * A null response is not saved. Otherwise the write runs on the AsyncTask executor and stores
     * the text under MasterCount through insertOrUpdateMasterData; failures are dropped.
     */
    private void saveMasterDataResponseInDB(String response) {
        if (response != null) {
            try {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MasterData masterData = new MasterData();
                            masterData.setData("" + response);
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.MasterCount.toString());
                            CommonDao.insertOrUpdateMasterData(CallMasterAPIService.this, masterData);
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Result of the last dashboard parse. It is passed back into the parser on the next response
     * and then replaced by whatever the parser returns, so it becomes null if the parser returns
     * null.
     */
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();
    boolean flagAllowToUpdateData = true;

    private void saveDashboardDataResponseInDb(String response) {
        if (response != null) {
            try {
                // A decryption failure skips both the parse and the database write. The decrypted
                // text, not the raw response, is what gets cached.
                String decryptDashboardApiRes = DecryptApiDataUtils.getInstance().decryptDashboardApiRes(response);
                Map<String, DashboardResponse> l_dashboardResponseMap = JsonParserUtil.parseAndSaveDashboardResponse(this, decryptDashboardApiRes, dashboardResponseMap, true);
                dashboardResponseMap = l_dashboardResponseMap;
                if (l_dashboardResponseMap != null) {
                    l_dashboardResponseMap.size();
                }

                // The database copy is queued only after the in-memory parse has returned.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            MasterData masterData = new MasterData();
                            masterData.setData(decryptDashboardApiRes);
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.dashboard.toString());
                            CommonDao.insertOrUpdateMasterData(CallMasterAPIService.this, masterData);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the local broadcast ACTION_EVENT_DASHBOARD_API with the finished data type in
     * INTENT_DATA1. It is called only when screenType is dashboard, after the dashboard and
     * master-data responses.
     */
    private void sendApiCallResponse(String type) {
        com.lorrenia.resources.logs.ExLog.ShowLog(TAG, "sendApiCallResponse" + " apiType " + type);
        Intent intent = new Intent("ACTION_EVENT_DASHBOARD_API");
        intent.putExtra(ExIntentKeys.INTENT_DATA1, type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Starts false, so no token update is sent unless a master-data response has set it. It is
     * cleared only when a later master-data response finds the keys equal.
     */
    boolean isNeedToUpdateFCMToken = false;


    // When session is null then we again call token
    private void addFcmInSession() {
        // getResult() throws when the token task failed, and the catch only logs. A non-empty
        // token is saved under FCM_Device_Key before the update request, whose reply comes back
        // through responseListener.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        try {
                            String token = task.getResult();
                            if (!TextUtils.isEmpty(token)) {
                                ApplicationClass.getSession().SaveStringPref(ExApiKeys.FCM_Device_Key, token);
                                ExLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, " addFcmInSession try"
                                        + token);
                                UserModuleApiRequest.requestUpdateFCMTokenKey(CallMasterAPIService.this, ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, responseListener);
                            }
                        } catch (Exception ignore) {
                            ExLog.ShowELog(ExApiTags.API_UPDATE_USER_FCM_DEVICE_KEY_TAG, " addFcmInSession catch " + ApplicationClass.getSession().getFCMToken());
                        }
                    }
                });
    }


    /**
     * Sends the explore request only when a network is available. Nothing is queued or retried
     * otherwise.
     */
    public void callExploreApi() {
        if (ExCheckInternet.isNetwork(this)) {

            // Prepare the screen size string
            String screenSize = "";

            // The height sent is the screen height minus 48, 70 and 48 dp converted to pixels.
            // Example: on a 1080x2400 screen where those convert to 144, 210 and 144 px,
            // screenSize is "1080,1902".
            float withScreen = (float) getResources().getDisplayMetrics().widthPixels;
            float heightScreen = (float) getResources().getDisplayMetrics().heightPixels;
            int paddingWithHeight = (int) (heightScreen - ExResUtils.dpToPx(CallMasterAPIService.this, 48)
                    - ExResUtils.dpToPx(CallMasterAPIService.this, 70) - ExResUtils.dpToPx(CallMasterAPIService.this, 48));
            screenSize = (int) withScreen + "," + paddingWithHeight;


            String str_base_latitude = String.valueOf(ExSession.getInstance(this).getUserLatitude());
            String str_base_longitude = String.valueOf(ExSession.getInstance(this).getUserLongitude());
            String str_base_address;
            String str_base_countryCode;
            String streetCode = "";

            // checkSelfPermission returns 0 when a permission is granted and -1 when it is denied,
            // so the sum is non-zero unless both location permissions are granted. Without them,
            // the profile city code, city and country are sent with coordinates "0.0".
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    + ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                streetCode = (ExSession.getInstance(this).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
                str_base_address = ExSession.getInstance(this).getString(ExApiKeys.User_City);
                str_base_countryCode = ExSession.getInstance(this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                str_base_latitude = "0.0";
                str_base_longitude = "0.0";
            } else if (!TextUtils.isEmpty(ExSession.getInstance(this).getString(ExSessionKeys.USER_LATITUDE))) {
                // With permissions and a stored latitude, the current city and country are used. A
                // coordinate that fails to parse keeps the value read from getUserLatitude or
                // getUserLongitude above. Latitude is assigned first, so a longitude failure keeps
                // the new latitude.
                str_base_address = ExSession.getInstance(this).getString(ExSessionKeys.USER_CURRENT_CITY);
                str_base_countryCode = ExSession.getInstance(this).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                try {
                    str_base_latitude = "" + Double.valueOf(ExSession.getInstance(ApplicationClass.getInstance()).
                            getString(ExSessionKeys.USER_LATITUDE));
                    str_base_longitude = "" + Double.valueOf(ExSession.getInstance(ApplicationClass.getInstance()).
                            getString(ExSessionKeys.USER_LONGITUDE));
                } catch (Exception ignore) {
                }
            } else {
                // Same fallback as the no-permission branch, used when permissions are granted but
                // no latitude has been stored yet.
                streetCode = (ExSession.getInstance(this).getString(ExSessionKeys.USER_PROFILE_CITY_CODE));
                str_base_address = ExSession.getInstance(this).getString(ExApiKeys.User_City);
                str_base_countryCode = ExSession.getInstance(this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                str_base_latitude = "0.0";
                str_base_longitude = "0.0";
            }

            HashMap<String,String> bodyData = ExploreUtils.prepareExploreApiBodyMap(this, "",
                    "1", streetCode, "", ExploreUtils.EXPLORE_HOTEL_DEALS_CURRENCY,
                    screenSize, str_base_address, str_base_countryCode, "",
                    str_base_latitude, str_base_longitude);

            ExploreUtils.callExploreAPIFinal(this, bodyData, responseListener);
        }
    }
}
