/*
 * Builds and sends the trending-post requests and opens the media story screen from their replies.
 * callSingleVideoPostsApi posts the stored location and session keys for page one of the trending
 * list and passes the reply to the caller's listener. startMediaStoryV1 waits a short delay and
 * requests details for one or more post IDs, using the body from trendingPostDataRequest. With the
 * result it either opens MStoryActivity through startMediaStory or, when the context is
 * ExploreActivity, caches the posts in the explore table on a background executor.
 * trendingExplorePostDataRequest builds the same body from an explicit screen name, and
 * internetConnectionErrorSnackbar shows a styled connection error on an activity.
 */
package com.lorrenia.trending_module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so nothing is shared between calls here; session values
 * and the database are reached through their own singletons.
 */
public abstract class ExTrendUtils {
    /**
     * Sends the trending request without waiting and returns at once. The reply or error reaches
     * responseListener under the tag "TAG_TRENDING_POST_ID_LIST". If building the request throws,
     * the error is only logged and the listener is never called.
     */
    public static void callSingleVideoPostsApi(Context context, ResponseListener responseListener) {
        String mlatitude = "0.0";
        String mLongitude = "0.0";
        try {
            // Parsing through Double normalises the stored text, so "12" is sent as "12.0". A
            // missing or non-numeric value throws, which leaves the latitude empty.
            mlatitude = "" + Double.valueOf(ExSession.getInstance(context).getString(ExSessionKeys.USER_LATITUDE));
        } catch (Exception e) {
            mlatitude = "";
        }
        // The longitude is only read when the latitude could be parsed
        if (!TextUtils.isEmpty(mlatitude)) {
            // A longitude that fails to parse keeps its "0.0" default, because the assignment
            // never completes.
            try {
                mLongitude = "" + Double.valueOf(ExSession.getInstance(context).getString(ExSessionKeys.USER_LONGITUDE));
                ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "WallVideoPosts initReceivers mlatitude " + mlatitude);
                ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "WallVideoPosts initReceivers mLongitude " + mLongitude);
            } catch (Exception e) {
            }
        }


        // An empty latitude from a failed parse is sent as "0.0", so the request always carries
        // both coordinates.
        try {
            if (TextUtils.isEmpty(mlatitude)) {
                mlatitude = "0.0";
            }
            if (TextUtils.isEmpty(mLongitude)) {
                mLongitude = "0.0";
            }
            JSONObject mJsonObject = new JSONObject();
            // The token and private key are read from the session under the same key names the
            // request uses.
            mJsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey));
            mJsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key));
            mJsonObject.put(ExApiKeys.Latitude, "" + mlatitude);
            mJsonObject.put(ExApiKeys.Longitude, "" + mLongitude);
            mJsonObject.put(ExApiKeys.Page_No, "1");
            mJsonObject.put(ExApiKeys.Request_Type, "1");
            // The version fields are taken from the "com.lordador" package, not from context.
            // If that package can't be found, the request is sent without them.
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        "com.lordador", PackageManager.GET_ACTIVITIES);
                String app_ver_code = String.valueOf(packageInfo.versionCode);
                String app_ver_name = String.valueOf(packageInfo.versionName);
                mJsonObject.put("App_Version_Name", "" + app_ver_name);
                mJsonObject.put("App_Version_Code", "" + app_ver_code);
            } catch (Exception e) {

            }

            // The whole JSON body is sent as one string under Request_Data in a form map, not as a
            // JSON body.
            HashMap<String, String> userDataMap = new HashMap<>();
            userDataMap.put(ExApiKeys.Request_Data, mJsonObject.toString());
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.trendingPosts, userDataMap),
                    "TAG_TRENDING_POST_ID_LIST", responseListener);


        } catch (Exception e1) {
            // Reached for JSON or client errors. The request is then not sent and the listener
            // hears nothing.
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts initReceivers e1 " + e1.toString());
        }


    }

    /**
     * Opens the story screen for postId, which may be a comma-separated list when called from
     * ExploreActivity. Because new Handler() binds to the calling thread's Looper, this must be
     * called on a thread that has one, normally the main thread. pager is only used outside
     * ExploreActivity, and then only after the story screen is started.
     */
    public static void startMediaStoryV1(Context context, String postId,
                                         String mTokenKey, String mPrivateKey,ViewPager pager) {
        long mDelay = 200; //Delay in Milliseconds
        String mActivityNme = context.getClass().getName();
        // The context is matched by full class name, so a splash screen waits 1500 ms and every
        // other caller waits 200 ms before the request is built.
        if (mActivityNme.equals("com.lordador.activitys.SplashActivity")) mDelay = 1500;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // The dialog is created for every caller so the reply handlers can always
                    // cancel it, but it is shown only when the context is not ExploreActivity.
                    ExDialog dialog = new ExDialog(context);
                    if (!context.getClass().getSimpleName().equals("ExploreActivity")) {
                        dialog.ShowProgressDialog(true);
                    }

                    JsonObject jsonObject = new JsonObject();
                    // The request object holds the nested JSON body from trendingPostDataRequest
                    // plus the device info as a string.
                    jsonObject.add(ExApiKeys.Request_Data, trendingPostDataRequest(context, postId,
                            mTokenKey, mPrivateKey));
                    jsonObject.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context).toString());
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.trendingPostDetails, jsonObject),
                            ExApiTags.TAG_TRENDING_LIST, new ResponseListener() {
                        @Override
                        public void getResponse(String Response, String Tag) throws JSONException {
                            try {
                                // The "data" field is itself parsed as a JSON array. A missing or
                                // malformed value throws here and falls into the catch below,
                                // which switches the home screen to the trending tab.
                                JSONObject jsonObject1 = new JSONObject(Response);
                                String mData = jsonObject1.optString("data");
                                JSONArray jsonArray = new JSONArray(mData);
                                dialog.CancelProgressDialog();
                                // An empty array only closes the dialog: no screen opens and
                                // nothing is cached.
                                if (jsonArray.length() > 0) {
                                    ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "startMediaStoryV1 getResponse " + jsonArray.length());
                                    // A LinkedHashMap keeps the requested IDs in the order they
                                    // were given. For example, a request for "a,b,c" answered with
                                    // posts b and a yields the order a, b, c. Here c keeps an
                                    // empty string as its data, and any returned post not
                                    // requested is added at the end.
                                    Map<String, String> postIdMap = new LinkedHashMap<>();
                                    try {
                                        if (context.getClass().getSimpleName().equals("ExploreActivity")) {
                                            // Pre-seeding the map before the loop fixes the cache
                                            // order to the request order rather than the reply
                                            // order. A duplicate ID in the list takes only one
                                            // slot.
                                            String postIdSplit[] = postId.split(",");
                                            ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "postIdSplit " + postIdSplit.length);
                                            for (int i = 0; i < postIdSplit.length; i++) {
                                                postIdMap.put(postIdSplit[i], "");
                                            }
                                            ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "postIdMap " + postIdMap.size());
                                        }
                                    } catch (Exception e) {

                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject12 = jsonArray.getJSONObject(i);
                                        String mPostId = jsonObject12.optString("Post_ID");
                                        if (context.getClass().getSimpleName().equals("ExploreActivity")) {

                                            // Stores the whole post JSON as text, replacing the
                                            // empty placeholder for that ID.
                                            postIdMap.put(mPostId, "" + jsonObject12);
                                        } else {
                                            dialog.CancelProgressDialog();
                                            // Outside ExploreActivity, the story screen starts
                                            // once, for the first item in the response, with
                                            // the whole array. The start also schedules the pager
                                            // to move to page 1 after 500 ms. Any failure there is
                                            // ignored.
                                            startMediaStory(context, "" + jsonArray, mTokenKey, mPrivateKey, "ExTrendingFragmentForDeepLink", mPostId);
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    try {
                                                        pager.setCurrentItem(1);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }, 500);
                                            break;
                                        }
                                    }
                                    // Runs for every non-empty reply, but the database work
                                    // happens only for ExploreActivity. Running it on the app
                                    // executor keeps the delete and insert off the main thread,
                                    // and any database failure is swallowed.
                                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (context.getClass().getSimpleName().equals("ExploreActivity")) {
                                                    List<TableExplore> dbVideosList = new ArrayList<>();
                                                    for (Map.Entry<String, String> entry : postIdMap.entrySet()) {
                                                        String postId = entry.getKey();
                                                        String object = entry.getValue();
                                                        TableExplore tableExplore = new TableExplore();
                                                        tableExplore.setCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS_POST_DETAILS);
                                                        tableExplore.setData("" + object);
                                                        dbVideosList.add(tableExplore);
                                                    }
                                                    ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "dbVideosList " + dbVideosList.size());
                                                    // The old trending rows are deleted before the
                                                    // insert, so the category holds only the latest set.
                                                    // Reversing the two calls would wipe the rows just
                                                    // written.
                                                    ExDbClient.getInstance(context).getAppDatabase()
                                                            .tableExploreDao().
                                                            deleteCategoryData(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS_POST_DETAILS);
                                                    // Each row gets only the category and the post text;
                                                    // the map key is read but not stored in the row.
                                                    Long[] insertTrendingVideos = ExDbClient.getInstance(context).getAppDatabase()
                                                            .tableExploreDao().
                                                            insert(dbVideosList);
                                                    ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "insertTrendingVideos(trends) " + insertTrendingVideos.length);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), e.toString());
                                dialog.CancelProgressDialog();
                                try {
                                    // The local broadcast asks the home screen to switch to the
                                    // trending tab, passing its position in
                                    // INTENT_BROADCAST_DATA1. A failure to send is only printed.
                                    Intent internetCheckIntent = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
                                    internetCheckIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_TRENDING);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(internetCheckIntent);
                                }catch (Exception l1){
                                    l1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void getResponseError(String Error, String Tag) {
                            // A network error only closes the dialog; the home-tab broadcast is
                            // sent only for a reply that fails to parse.
                            dialog.CancelProgressDialog();
                        }
                    });

                } catch (Exception e) {

                }
            }
        }, mDelay);
    }

    /**
     * Packs the session keys, the post array text, the request type and the clicked post ID into
     * the intent and starts MStoryActivity at once. request_type must not be null, since equals is
     * called on it.
     */
    public static void startMediaStory(Context context, String data, String mTokenKey,
                                       String mPrivateKey, String request_type, String postId) {

        try {
            ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "startMediaStory context " + context.getClass().getSimpleName());
        } catch (Exception e) {

        }

        Intent mMainActivity = new Intent(context, MStoryActivity.class);
        mMainActivity.putExtra(ExApiKeys.User_TokenKey, mTokenKey);
        mMainActivity.putExtra(ExApiKeys.User_Private_Key, mPrivateKey);
        mMainActivity.putExtra(ExApiKeys.Data, "" + data);
        mMainActivity.putExtra(ExApiKeys.Request_Type, request_type);
        mMainActivity.putExtra("clickedTrendPostId", postId);
        // The checks run in order, so the first match decides Screen_Type. For example, a
        // deep-link call from an ExploreTabActivity context is sent as "ExploreTabActivity",
        // because the context check comes before the deep-link check; "WallVideoPosts" wins over
        // both.
        if (request_type.equals("WallVideoPosts")) {
            mMainActivity.putExtra(ExApiKeys.Screen_Type, "" + request_type);
        } else if (context.getClass().getSimpleName()
                .equals("ExploreTabActivity")) {
            mMainActivity.putExtra(ExApiKeys.Screen_Type, "ExploreTabActivity");
        } else if (request_type.equals("ExTrendingFragmentForDeepLink")) {
            mMainActivity.putExtra(ExApiKeys.Screen_Type, "ExTrendingFragmentForDeepLink");
        } else
            mMainActivity.putExtra(ExApiKeys.Screen_Type, "ExTrendingFragment");
        // No intent flags are added, so the screen starts in the task of the given context.
        context.startActivity(mMainActivity);
    }

    /**
     * Builds the same body as trendingPostDataRequest but picks Ad_Request_Type from fromScreen
     * instead of the context's class.
     */
    public static JsonObject trendingExplorePostDataRequest(Context context,
                                                            String postId, String mTokenKey, String mPrivateKey,
                                                            String fromScreen) {
        JsonObject jsonObject = new JsonObject();
        String mIsProductionUrl = "0";
        // Account_Type is "1" only when the base URL equals one fixed address, ignoring case; any
        // other base URL gives "0".
        if (ExApiUrls.BaseUrl.equalsIgnoreCase("https://explurgerapi.com/")) {
            mIsProductionUrl = "1";
        } else {
            mIsProductionUrl = "0";
        }
        // The country code is fetched before the try, so an exception from it reaches the caller
        // rather than being swallowed.
        String mCurrentCountryCode = ExResUtils.getCountryCodeFromCurrentOrProfile();
        try {
            jsonObject.addProperty(ExApiKeys.User_TokenKey, mTokenKey);
            jsonObject.addProperty(ExApiKeys.User_Private_Key, mPrivateKey);
            // Prefixing with "" turns a null postId into the text "null" instead of failing.
            jsonObject.addProperty(ExApiKeys.Post_ID, "" + postId);
            jsonObject.addProperty(ExApiKeys.Country_Code, mCurrentCountryCode);
            jsonObject.addProperty(ExApiKeys.Screen_Type, "1");
            jsonObject.addProperty(ExApiKeys.Device_Type, "2");
            jsonObject.addProperty(ExApiKeys.Account_Type, "" + mIsProductionUrl);
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        "com.lordador", PackageManager.GET_ACTIVITIES);
                String app_ver_code = String.valueOf(packageInfo.versionCode);
                String app_ver_name = String.valueOf(packageInfo.versionName);
                jsonObject.addProperty("App_Version_Name", "" + app_ver_name);
                jsonObject.addProperty("App_Version_Code", "" + app_ver_code);
            } catch (Exception e) {

            }
            // A null fromScreen throws here, and the catch returns the object without
            // Ad_Request_Type and without the log line.
            if (fromScreen.equals("ExploreTabActivity")) {
                jsonObject.addProperty("Ad_Request_Type", "0");
            } else {
                jsonObject.addProperty("Ad_Request_Type", "1");
            }

            ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "trendingPostDataRequest jsonObject " + jsonObject);
        } catch (Exception e) {

        }
        // Always returns an object. Fields added before any failure stay in it, so a caller cannot
        // tell a partial body from a full one.
        return jsonObject;
    }

    /**
     * Used by startMediaStoryV1 as the nested request data. It matches
     * trendingExplorePostDataRequest except that the context's class name decides Ad_Request_Type.
     */
    public static JsonObject trendingPostDataRequest(Context context,
                                                     String postId, String mTokenKey, String mPrivateKey) {
        JsonObject jsonObject = new JsonObject();
        String mIsProductionUrl = "0";
        if (ExApiUrls.BaseUrl.equalsIgnoreCase("https://explurgerapi.com/")) {
            mIsProductionUrl = "1";
        } else {
            mIsProductionUrl = "0";
        }
        String mCurrentCountryCode = ExResUtils.getCountryCodeFromCurrentOrProfile();
        try {
            jsonObject.addProperty(ExApiKeys.User_TokenKey, mTokenKey);
            jsonObject.addProperty(ExApiKeys.User_Private_Key, mPrivateKey);
            jsonObject.addProperty(ExApiKeys.Post_ID, "" + postId);
            jsonObject.addProperty(ExApiKeys.Country_Code, mCurrentCountryCode);
            jsonObject.addProperty(ExApiKeys.Screen_Type, "1");
            jsonObject.addProperty(ExApiKeys.Device_Type, "2");
            jsonObject.addProperty(ExApiKeys.Account_Type, "" + mIsProductionUrl);
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        "com.lordador", PackageManager.GET_ACTIVITIES);
                String app_ver_code = String.valueOf(packageInfo.versionCode);
                String app_ver_name = String.valueOf(packageInfo.versionName);
                jsonObject.addProperty("App_Version_Name", "" + app_ver_name);
                jsonObject.addProperty("App_Version_Code", "" + app_ver_code);
            } catch (Exception e) {

            }
            // Only an ExploreTabActivity context gets "0"; every other context, including
            // ExploreActivity, gets "1".
            if (context.getClass().getSimpleName()
                    .equals("ExploreTabActivity")) {
                jsonObject.addProperty("Ad_Request_Type", "0");
            } else {
                jsonObject.addProperty("Ad_Request_Type", "1");
            }

            ExLog.ShowELog(ExTrendUtils.class.getSimpleName(), "trendingPostDataRequest jsonObject " + jsonObject);
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * The message is read before the try, so a missing string resource throws to the caller. Any
     * failure after that only means no snackbar appears.
     */
    public static void internetConnectionErrorSnackbar(Activity mActivity) {
        String mErrorDisplayMsg = mActivity.getResources()
                .getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line);

        try {
            // The snackbar is anchored to the window's content view, so the activity must already
            // have its content set.
            View mRootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            mRootView.getRootView();
            // Create the Snackbar
            Snackbar mSnackbar = Snackbar.make(mRootView, mErrorDisplayMsg, Snackbar.LENGTH_SHORT);
            // Get the Snackbar's layout view
            View layout = mSnackbar.getView();

            // Set snackbar background color
            layout.setBackgroundColor(mActivity.getResources().getColor(com.lorrenia.resources.R.color.grey_x));
            // Reaches the snackbar's own text view through the material library's id to allow up
            // to three left-aligned white lines. If that id is not found, the call fails and the
            // catch skips showing it.
            TextView tv = (TextView) layout.findViewById(R.id.snackbar_text);
            tv.setMaxLines(3);
            tv.setGravity(Gravity.LEFT);
            tv.setTextColor(mActivity.getResources().getColor(com.lorrenia.resources.R.color.white));

            // showing the snackbar
            mSnackbar.show();
        } catch (Exception e) {
        }
    }
}
