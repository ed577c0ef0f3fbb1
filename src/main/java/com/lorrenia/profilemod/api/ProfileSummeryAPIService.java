/*
 * A started Android service that loads one profile's data by chaining network requests, each one
 * fired from the response handler of the one before. The requests run in this order: profile
 * details, the summary lists, miles, continents, countries, cities, the "ins" summary, kudos,
 * fellows and then the post list. Each parsed result is written into one ExProfileBaseModel, which
 * is taken from ExProfile for the requested token or created new. Progress goes out as local
 * broadcasts, once after the details and once after the post list. The chain stops at whichever
 * step finds no network.
 */
package com.lorrenia.profilemod.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.CityLorreniaBaseApiResponse;
import com.lorrenia.profilemod.models.ContinentsSummeryBaseApiResponse;
import com.lorrenia.profilemod.models.CountryLorreniaBaseApiResponse;
import com.lorrenia.profilemod.models.ExProfileBaseModel;
import com.lorrenia.profilemod.models.LorreniaSummaryBaseModel;
import com.lorrenia.profilemod.models.KudosExplurgedBaseAPIResponse;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.ProfileApisUtil;
import com.lorrenia.profilemod.utils.ProfileDataService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.wallmod.models.FeedModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSummeryAPIService extends Service {

    /**
     * Set to the service itself in onStartCommand; it must be set before the first request,
     * because the network check reads it.
     */
    Context mContext;
    ProfileDataService profileDataService;

    /**
     * The model every response handler writes into. It is the instance ExProfile returns for
     * mRequestForTokenKey, or a new one when that lookup returns null.
     */
    ExProfileBaseModel exProfileBaseModel;
    /**
     * The three keys are read from the start intent and passed unchanged to every ProfileApisUtil
     * call; mRequestForTokenKey is also the key for the ExProfile model lookup.
     */
    private String mUserTokenKey;
    private String mRequestForTokenKey;
    private String mUserPrivateKey;
    /**
     * Page number sent with the post-list request at the end of the chain; nothing in this class
     * changes it from 0.
     */
    int postPageNo=0;

    // Each response triggers the next summary request in a fixed chain.
    ResponseListener responseListener = new ResponseListener() {
        // Dispatches on apiTag. In each branch the finally block issues the next request, so the
        // chain goes on even when parsing throws or the status is false; such failures are only
        // logged.
        @Override
        public void getResponse(String apiResponse, String apiTag) throws JSONException {
            if (apiTag.equals(ExApiTags.USER_PROFILE_DETAILS)) {

                try {
                    // The details response is converted straight to a model; its data is stored
                    // only when the model is non-null and its status is true.
                    ProfileDetailsBaseModel profileDetailsBaseModel = (ProfileDetailsBaseModel) ExJsonUtil.convertJsonToModel(apiResponse, ProfileDetailsBaseModel.class);
                    if (profileDetailsBaseModel != null && profileDetailsBaseModel.getStatus()) {
                        exProfileBaseModel.setProfileSummeryModel(profileDetailsBaseModel.getData());

                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    // This broadcast goes out with flash set to true before the remaining requests
                    // start, so listeners can react to the details on their own.
                    setupLithoView(exProfileBaseModel, true);
                    apiProfileSummery(ExApiTags.LORRENIA_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.LORRENIA_SUMMARY_LISTS)) {

                try {

                    JSONObject jsonObject = new JSONObject(apiResponse);
                    // optBoolean returns false when the status key is missing, so only an explicit
                    // true status stores the response; a body that is not valid JSON throws above
                    // and is logged.
                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // The raw JSON string is also kept in the ExProfile singleton, apart from
                        // the parsed model set below.
                        ExProfile.getInstance().setLorreniaSummaryApiResponse(apiResponse);
                        LorreniaSummaryBaseModel lorreniaSummeryApiResponse = (LorreniaSummaryBaseModel) ExJsonUtil.convertJsonToModel(apiResponse, LorreniaSummaryBaseModel.class);

                        exProfileBaseModel.setLorreniaSummaryBaseModel(lorreniaSummeryApiResponse);
                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.MILES_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.MILES_SUMMARY_LISTS)) {

                try {
                    JSONObject jsonObject = new JSONObject(apiResponse);
                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        MilesBaseApiResponse milesBaseApiResponse = (MilesBaseApiResponse) ExJsonUtil.convertJsonToModel(apiResponse, MilesBaseApiResponse.class);
                        exProfileBaseModel.setMilesBaseApiResponse(milesBaseApiResponse);

                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.CONTINENTS_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.CONTINENTS_SUMMARY_LISTS)) {

                try {
                    JSONObject jsonObject = new JSONObject(apiResponse);
                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        ContinentsSummeryBaseApiResponse continentsSummeryBaseApiResponse = (ContinentsSummeryBaseApiResponse) ExJsonUtil.convertJsonToModel(apiResponse, ContinentsSummeryBaseApiResponse.class);
                        exProfileBaseModel.setContinentsSummeryBaseApiResponse(continentsSummeryBaseApiResponse);

                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.COUNTRY_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.COUNTRY_SUMMARY_LISTS)) {

                try {

                    JSONObject jsonObject = new JSONObject(apiResponse);
                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse = (CountryLorreniaBaseApiResponse) ExJsonUtil.convertJsonToModel(apiResponse, CountryLorreniaBaseApiResponse.class);
                        exProfileBaseModel.setCountryLorreniaBaseApiResponse(countryLorreniaBaseApiResponse);

                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.CITY_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.CITY_SUMMARY_LISTS)) {

                try {

                    JSONObject jsonObject = new JSONObject(apiResponse);

                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        CityLorreniaBaseApiResponse cityLorreniaBaseApiResponse = (CityLorreniaBaseApiResponse) ExJsonUtil.convertJsonToModel(apiResponse, CityLorreniaBaseApiResponse.class);
                        exProfileBaseModel.setCityLorreniaBaseApiResponse(cityLorreniaBaseApiResponse);
                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.LORRENIA_INS_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.LORRENIA_INS_SUMMARY_LISTS)) {

                try {

                    JSONObject jsonObject = new JSONObject(apiResponse);
                    if (apiResponse != null && jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        PlaceExplurgedBaseAPIResponse placeExplurgedBaseAPIResponse = (PlaceExplurgedBaseAPIResponse) ExJsonUtil.convertJsonToModel(apiResponse, PlaceExplurgedBaseAPIResponse.class);
                        exProfileBaseModel.setPlaceExplurgedBaseAPIResponse(placeExplurgedBaseAPIResponse);
                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.KUDOS_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.KUDOS_SUMMARY_LISTS)) {

                try {

                    // Kudos and fellow responses skip the JSONObject check and use the converted
                    // model's own status, so a null conversion result is treated like a false
                    // status.
                    KudosExplurgedBaseAPIResponse kudosExplurgedBaseAPIResponse = (KudosExplurgedBaseAPIResponse) ExJsonUtil.convertJsonToModel(apiResponse, KudosExplurgedBaseAPIResponse.class);

                    if (kudosExplurgedBaseAPIResponse != null && kudosExplurgedBaseAPIResponse.getStatus()) {
                        exProfileBaseModel.setKudosExplurgedBaseAPIResponse(kudosExplurgedBaseAPIResponse);
                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    apiProfileSummery(ExApiTags.FELLOW_SUMMARY_LISTS);
                }

            } else if (apiTag.equals(ExApiTags.FELLOW_SUMMARY_LISTS)) {

                try {
                    UserApiModel userApiModel = (UserApiModel) ExJsonUtil.convertJsonToModel(apiResponse, UserApiModel.class);
                    if (userApiModel != null && userApiModel.getStatus()) {
                        exProfileBaseModel.setUserApiModel(userApiModel);
                    }

                } catch (Exception e) {
                    ExLog.ShowELog(apiTag, e.getMessage());
                } finally {
                    // Last summary step; its finally hands over to the post-list request instead
                    // of apiProfileSummery.
                    apiProfilePostList(postPageNo);
                }

            } else if (apiTag.equals(ExApiTags.USER_PROFILE_POST_LIST)) {
                {
                    try{
                        // Parsing only updates mPageCount and the post title in ExProfile; the
                        // broadcast in finally is sent with flash set to false whether or not
                        // parsing succeeded.
                        paresPostsListResult(apiResponse);


                    } catch (Exception e) {
                        ExLog.ShowELog(apiTag, e.getMessage());
                    } finally {
                        setupLithoView(exProfileBaseModel, false);
                    }

                }
            }
        }

        @Override
        public void getResponseError(String apiResponse, String apiTag) {

        }
    };
    /**
     * Maps a tag to its ProfileApisUtil request, each made with the same three keys and this
     * class's listener. With no network it returns silently; no later request is queued and no
     * broadcast is sent. A tag that matches no branch sends nothing.
     */
    private void apiProfileSummery(String apiTag) {
        if (!ExCheckInternet.isNetwork(mContext))
            return;
        if (apiTag.equals(ExApiTags.USER_PROFILE_DETAILS)) {

                // Unlike the summary calls below, the details request takes no page argument.
                ProfileApisUtil.getInstance().apiProfileDetails(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, ExApiTags.USER_PROFILE_DETAILS, responseListener);

            } else if (apiTag.equals(ExApiTags.LORRENIA_SUMMARY_LISTS)) {

                ProfileApisUtil.getInstance().apiLorreniaSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, ExApiTags.LORRENIA_SUMMARY_LISTS, responseListener);
            }else if (apiTag.equals(ExApiTags.MILES_SUMMARY_LISTS) ) {

                // The summary requests all ask for page 1 with the same false flag.
                ProfileApisUtil.getInstance().apiMilesExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.MILES_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.CONTINENTS_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiContinentExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.CONTINENTS_SUMMARY_LISTS, responseListener);

            } else if (apiTag.equals(ExApiTags.COUNTRY_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiCountryExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.COUNTRY_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.CITY_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiCityExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.CITY_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.LORRENIA_INS_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiPlaceExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1, false, ExApiTags.LORRENIA_INS_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.KUDOS_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiKudosExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.KUDOS_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.FELLOW_SUMMARY_LISTS) ) {

                ProfileApisUtil.getInstance().apiFellowExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.FELLOW_SUMMARY_LISTS, responseListener);

            }else if (apiTag.equals(ExApiTags.USER_PROFILE_POST_LIST) ) {
                ProfileApisUtil.getInstance().apiFellowExplurgedSummery(mContext, mUserTokenKey, mUserPrivateKey, mRequestForTokenKey, 1,false, ExApiTags.USER_PROFILE_POST_LIST, responseListener);

            }
        }


    /**
     * Requests the given page of posts; the response comes back under USER_PROFILE_POST_LIST and
     * is handled in the listener's last branch. With no network it returns without sending
     * anything.
     */
    private void apiProfilePostList(int pageNo) {
        if (!ExCheckInternet.isNetwork(mContext))
            return;


        ProfileApisUtil.getInstance().apiProfilePostList(mContext, mUserTokenKey, mUserPrivateKey,
                mRequestForTokenKey,pageNo,ExApiTags.USER_PROFILE_POST_LIST, responseListener);

    }
    @Override
    public void onCreate() {
        Log.d("", "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start intent must carry extras: getExtras() returns null when there are none, and
        // these reads would then throw.
        this.mUserTokenKey = intent.getExtras().getString(ExIntentKeys.INTENT_USER_TOKEN_KEY);
        this.mUserPrivateKey = intent.getExtras().getString(ExIntentKeys.INTENT_USER_PRIVATE_KEY);
        this.mRequestForTokenKey=intent.getExtras().getString(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY);

        // Reuse the cached profile model when one exists, otherwise start a new one.
        if (ExProfile.getInstance().getExProfileBaseModel(mRequestForTokenKey)!=null) {
            this.exProfileBaseModel = ExProfile.getInstance().getExProfileBaseModel(mRequestForTokenKey);
        } else {
            this.exProfileBaseModel = new ExProfileBaseModel();
        }

        this.profileDataService = new ProfileDataService();
        // Assigned before the first request because apiProfileSummery checks the network with
        // mContext.
        this.mContext = this;

        // Starts the chain; every later request is made from responseListener.
        apiProfileSummery(ExApiTags.USER_PROFILE_DETAILS);
        // START_REDELIVER_INTENT allows the system to restart the service after it is killed. Such
        // a restart delivers this intent again, so the extras read above are there.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService.
        return null;
    }

    /**
     * Sends status "1" each time. isFlash is true after the details and false after the post list.
     */
    private void setupLithoView(ExProfileBaseModel data, boolean isFlash) {
        sendMessage("1", isFlash);
    }
    /**
     * Page count sent with every broadcast. It is set only by paresPostsListResult, so the details
     * broadcast carries 0, or the value left from a previous post-list parse in this service
     * instance.
     */
    int mPageCount=0;
    private void sendMessage(String status, boolean isFlash) {

        // Receivers must register for this exact action string and read the status,
        // "flashAndUpdate" and "mPageCount" extras.
        Intent intent = new Intent("ACTION_PROFILE_SUMMERY_UPDATE_EVENT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_STATUS, status);
        intent.putExtra("flashAndUpdate", isFlash);
        intent.putExtra("mPageCount", mPageCount);
        // LocalBroadcastManager delivers only to receivers in this app's own process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Reads "page_count" with optInt and "total_explurges" with optString, so missing keys give
     * their defaults instead of throwing. If the body is not valid JSON, the empty catch leaves
     * mPageCount and the stored title unchanged.
     */
    private void paresPostsListResult(String apiResponse) {
        FeedModel userPostsFeedBaseApiResponse = new FeedModel();
        userPostsFeedBaseApiResponse.feeds = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(apiResponse);

             // For example, {"page_count":3,"total_explurges":"42"} sets mPageCount to 3 and the
             // post title to "42", and the broadcast that follows carries mPageCount 3.
             mPageCount = json.optInt("page_count");
            String totalPosts=json.optString("total_explurges");
            ExProfile.getInstance().setProfilePostTitle(totalPosts);

        } catch (Exception e) {
        }
    }

}
