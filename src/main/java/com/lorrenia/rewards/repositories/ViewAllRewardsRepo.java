/*
 * Fetches rewards data from the server and hands each result to observers through a LiveData
 * field. getUserRewards loads the reward categories with their rewards, getRewardsDetails loads
 * one page of a single reward's details, and getRewardsCategory loads the category list. Requests
 * run asynchronously, and their callbacks post results with postValue, so observers get them on
 * the main thread. Successful responses also copy the level and unlock messages into the ExRewards
 * singleton. Depending on the method, a failure posts a status-false model with code 101, posts
 * null, or posts nothing. Two instance counters limit automatic retries and are shared by all
 * calls on the same instance.
 */
package com.lorrenia.rewards.repositories;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.rewards.RewardDetailsBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.RewardsApiService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.wallmod.api.ExWallVollyError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllRewardsRepo {

    /**
     * Code set on every failure RewardsBaseModel that getUserRewards posts, whether it comes from
     * a thrown exception, a non-2xx status or a failed call.
     */
    int apiErrorCode=101;
    int networkErrorCode=102;

    public MutableLiveData<Boolean> mIsUpdating = new MutableLiveData<>();
    public MutableLiveData<String> apiResponseErrorLiveData = new MutableLiveData<>();
    /**
     * Receives null when there is no network, a status-false model with code 101 on a failure, or
     * otherwise the server's model, which may itself be null or have status false.
     */
    public MutableLiveData<RewardsBaseModel> rewardsBaseModelLiveData = new MutableLiveData<>();
    public MutableLiveData<RewardInfoBaseModel> rewardInfoBaseModelLiveData = new MutableLiveData<>();
    /**
     * Receives a model only when a response succeeds with status true and a non-empty data list,
     * or null once the retries for a non-IO failure run out; every other outcome posts nothing, so
     * observers cannot count on getting a value.
     */
    public MutableLiveData<RewardDetailsBaseModel> rewardDetailsBaseModelLiveData = new MutableLiveData<>();
    public MutableLiveData<List<MasterDataModel>> rewardsCategoryLiveData = new MutableLiveData<>();
    /**
     * In-memory cache for getRewardsCategory: once it is filled, later calls return it without a
     * request. A successful load replaces its contents rather than adding to them.
     */
    public List<MasterDataModel> rewardsCategory = new ArrayList<>();

    Map<String, String> apiResponseError = new HashMap<>();  // Error Msg
    /**
     * Retry counts for the details and category requests. The details count resets on a successful
     * HTTP response and the category count on any reply; retrying stops once a count reaches 2.
     */
    int RewardsDetailsResponseError = 0;
    int RewardsCategoryResponseError = 0;



    /**
     * Loads all reward categories for categoryId with their rewards and posts the outcome to
     * rewardsBaseModelLiveData. The request carries the session token, the private key, and the
     * user's current city and country from preferences. If the API service is null, nothing is
     * posted.
     */
    public void getUserRewards(final Context context, int categoryId) {
        try {
            // With no network, null is posted instead of a failure model, which lets observers
            // tell this case apart from a server error.
            if (!ExCheckInternet.isNetwork(context)) {
                rewardsBaseModelLiveData.postValue(null);
                return; // no network
            }

        }catch (Exception ex){
            ex.printStackTrace();
            // If the network check itself throws, its message is posted as a failure model and no
            // request is made.
            RewardsBaseModel rewardsBaseModel = new RewardsBaseModel();
            rewardsBaseModel.setStatus(false);
            rewardsBaseModel.setMessage(ex.getMessage());
            rewardsBaseModel.setCode(apiErrorCode);
            rewardsBaseModelLiveData.postValue(rewardsBaseModel);
            return;
        }

        try {
            RewardsApiService apiService = ExpApiClient.getRewardsApiService();
            if (apiService != null) {

                Call<RewardsBaseModel> call = apiService.getUserRewardResult(ExSession.getInstance(context).getTokenId(),
                        ExSession.getInstance(context).getPrivateKey() ,
                        "" + categoryId,
                        "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY),
                        "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY));
                // The result arrives asynchronously, so this method returns before any value is
                // posted.
                call.enqueue(new Callback<RewardsBaseModel>() {
                    @Override
                    public void onResponse(Call<RewardsBaseModel> call, Response<RewardsBaseModel> response) {
                        if (response.isSuccessful()) {
                            try {
                                RewardsBaseModel rewardsBaseModel = response.body();

                                // Only a body with status true and at least one category updates
                                // the ExRewards singleton; otherwise the messages stored earlier
                                // stay in place.
                                if(rewardsBaseModel!=null && rewardsBaseModel.getStatus() && rewardsBaseModel.getData()!=null && rewardsBaseModel.getData().size()>0) {
                                    ExRewards.getInstance().setRewardsBaseModel(rewardsBaseModel);
                                    ExRewards.getInstance().setRewardUnlockMsg(rewardsBaseModel.getRewardUnlockMsg());
                                    ExRewards.getInstance().setWebViewRewardContent(context, rewardsBaseModel.getRewardUnlockMsg());
                                    ExRewards.getInstance().setCobaltLevelMsg(rewardsBaseModel.getCobaltLevelMsg());
                                    ExRewards.getInstance().setSilverLevelMsg(rewardsBaseModel.getSilverLevelMsg());
                                    ExRewards.getInstance().setGoldLevelMsg(rewardsBaseModel.getGoldLevelMsg());
                                    ExRewards.getInstance().setSpectraLevelMsg(rewardsBaseModel.getSpectraLevelMsg());
                                    ExRewards.getInstance().setSpectraPrimeLevelMsg(rewardsBaseModel.getSpectraPrimeLevelMsg());
                                }

                                try {
                                    if (rewardsBaseModel != null) {
                                        // Builds a count label for each category the server left
                                        // without one. Example: three rewards with pause values
                                        // "0", "1" and "0" give "(Active 2 of 3)", and a category
                                        // with no rewards gets an empty label. An exception here,
                                        // such as one from a null data list or a null pause value,
                                        // ends the labelling, but the model is still posted.
                                        for (RewardsCatModel item : rewardsBaseModel.getData()) {
                                            if (TextUtils.isEmpty(item.getActiveStatusText())) {
                                                int totalRewards = item.getRewardInfo().size();
                                                int activeRewardsSize = 0;
                                                for (RewardInfoModel rewardInfo : item.getRewardInfo()) {
                                                    // A pause value of "0", in any letter case, counts
                                                    // the reward as active.
                                                    if (rewardInfo.getRewardPause().equalsIgnoreCase("0")) {
                                                        activeRewardsSize++;
                                                    }
                                                }
                                                if (activeRewardsSize >= 0 && totalRewards > 0) {
                                                    item.setActiveStatusText("(Active " + activeRewardsSize + " of " + totalRewards + ")");
                                                } else {
                                                    item.setActiveStatusText("");
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception ex){

                                }
                                // Posted even when status is false, and posted as null when the
                                // body is null, so observers must check for both.
                                rewardsBaseModelLiveData.postValue(rewardsBaseModel);

                            }catch (Exception ex){
                            }
                        }else {
                            // A non-2xx response becomes a failure model whose message comes from
                            // ExpApiClient.getErrorBody for the HTTP code.
                            RewardsBaseModel rewardsBaseModel = new RewardsBaseModel();
                            rewardsBaseModel.setStatus(false);
                            rewardsBaseModel.setMessage(ExpApiClient.getErrorBody(response.code()));
                            rewardsBaseModel.setCode(apiErrorCode);
                            rewardsBaseModelLiveData.postValue(rewardsBaseModel);
                        }
                    } // on response end

                    @Override
                    public void onFailure(Call<RewardsBaseModel> call, Throwable t) {
                        // Retrofit calls onFailure when the request could not complete, for
                        // example because of a lost connection or a timeout. ExpApiClient turns
                        // the throwable into a message, which is posted as a failure model.
                        String responseCode = ExpApiClient.getOnFailureResponseSMS(t);
                        RewardsBaseModel rewardsBaseModel = new RewardsBaseModel();
                        rewardsBaseModel.setStatus(false);
                        rewardsBaseModel.setMessage(responseCode);
                        rewardsBaseModel.setCode(apiErrorCode);
                        rewardsBaseModelLiveData.postValue(rewardsBaseModel);
                    } // on failure end
                }); // call end

            }
        }catch (Exception ex){
        }
    } // end

    /**
     * Loads page pageNo of the details for rewardId and posts them to
     * rewardDetailsBaseModelLiveData. Unlike getUserRewards it does no network check first, and if
     * the API service is null nothing is posted.
     */
    public void getRewardsDetails(final Context context, final int pageNo, final String rewardId) {
        try {
            RewardsApiService apiService = ExpApiClient.getRewardsApiService();
            if (apiService != null) {

                Call<RewardDetailsBaseModel> call = apiService.getRewardDetailsResult(ExSession.getInstance(context).getTokenId(),
                        ExSession.getInstance(context).getPrivateKey(),
                         ""+pageNo,
                        rewardId,
                        "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY),
                        "" + ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY));
                call.enqueue(new Callback<RewardDetailsBaseModel>() {
                    @Override
                    public void onResponse(Call<RewardDetailsBaseModel> call, Response<RewardDetailsBaseModel> response) {
                            try {
                                if(response.isSuccessful())
                                {
                                    RewardDetailsBaseModel model = response.body();
                                    // A successful response restores the retry budget, so the next
                                    // failure can again retry twice.
                                    RewardsDetailsResponseError=0;
                                    // A null body throws here; the catch below swallows the
                                    // exception and nothing is posted.
                                    if (model.getStatus()) {
                                        ExRewards.getInstance().setRewardUnlockMsg(model.getRewardUnlockMsg());
                                        ExRewards.getInstance().setWebViewRewardContent(context, model.getRewardUnlockMsg());
                                        ExRewards.getInstance().setCobaltLevelMsg(model.getCobaltLevelMsg());
                                        ExRewards.getInstance().setSilverLevelMsg(model.getSilverLevelMsg());
                                        ExRewards.getInstance().setGoldLevelMsg(model.getGoldLevelMsg());
                                        ExRewards.getInstance().setSpectraLevelMsg(model.getSpectraLevelMsg());
                                        ExRewards.getInstance().setSpectraPrimeLevelMsg(model.getSpectraPrimeLevelMsg());

                                        // A page with no data posts nothing, so the LiveData keeps
                                        // its previous value.
                                        if (model.getData() != null && model.getData().size() > 0) {
                                            RewardsCatModel rewardsCatModel = new RewardsCatModel();
                                            rewardsCatModel.setCategoryName(model.getCategoryName());
                                            rewardsCatModel.setActiveStatusText(model.getActiveRewardsText());

                                            rewardsCatModel.setRewardInfo(model.getData());
                                            rewardDetailsBaseModelLiveData.postValue(model);

                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                    } // on response end

                    @Override
                    public void onFailure(Call<RewardDetailsBaseModel> call, Throwable t) {
                        // IOException failures also post nothing, so observers keep the previous
                        // value.
                        if (t instanceof IOException) {
                            // network failures are not retried
                        } else {
                            // retry up to twice before giving up
                            if (RewardsDetailsResponseError < 2) {
                                // The counter belongs to the instance, not to the reward. With a
                                // limit of 2, three failures in a row end in null: fail, retry,
                                // fail, retry, fail, then null is posted.
                                RewardsDetailsResponseError++;
                                // new Handler() binds to the Looper of the thread running this
                                // callback, then repeats the request with the same arguments after
                                // 500 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getRewardsDetails(context, pageNo, rewardId
                                        );
                                    }
                                }, 500);
                            } else {
                                // Null here signals that the details could not be loaded after the
                                // retries.
                                rewardDetailsBaseModelLiveData.postValue(null);
                            }
                        }
                    } // on failure end
                }); // call end

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads the reward category list from the rewardsCategory cache when it is non-empty.
     * Otherwise it POSTs the token, page 1 and the current country to the category endpoint and
     * parses the JSON reply by hand.
     */
    public void getRewardsCategory(final Context context) {
        try {
            // The cache list object itself is posted, so later changes to the cache are visible to
            // anyone holding it.
            if(rewardsCategory!=null && rewardsCategory.size()>0){
                rewardsCategoryLiveData.postValue(rewardsCategory);
                return;
            }
            HashMap<String, String> mapParam = new HashMap<>();
            mapParam.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
            mapParam.put(ExApiKeys.Page_No, String.valueOf(1));
            mapParam.put(ExApiKeys.Country_Code, ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY));
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.rewardCategory, mapParam), ExApiTags.TAG_API_REWARD_Category, new ResponseListener() {
                @Override
                public void getResponse(final String response, final String apiTAG) throws JSONException
                {
                    try{
                        // Any reply, even one with status false, restores the retry budget.
                        RewardsCategoryResponseError=0;
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            // The data field is read as a string and parsed again, which works
                            // when it holds a JSON array; any other value throws, the exception is
                            // swallowed, and nothing is posted.
                            JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                            // An empty array posts nothing and leaves the cache unchanged.
                            if (jsonArray.length() == 0) {
                                return;
                            }
                            List<MasterDataModel> rewardsCategoryList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MasterDataModel model = new MasterDataModel();
                                // optJSONObject returns null for an element that is not an object;
                                // the next line then throws, and the whole list is dropped.
                                JSONObject object = jsonArray.optJSONObject(i);
                                // The category id fills both the lookup code and the lookup id.
                                model.setLookupCode(object.optString("Reward_Category_ID"));
                                model.setLookupId(object.optString("Reward_Category_ID"));
                                model.setLookupValue(object.optString("Category_Name"));
                                model.setLookupIcon(object.optString("Category_Logo"));
                                // lookupCount is given the BKGD_Color value.
                                model.setLookupCount(object.optString("BKGD_Color"));
                                rewardsCategoryList.add(model);
                            }
                            if (rewardsCategoryList.size() > 0) {
                                // The cache is filled before the list is posted, so a call made
                                // from an observer gets the new list back from the cache.
                                rewardsCategory.clear();
                                rewardsCategory.addAll(rewardsCategoryList);
                                ExRewards.getInstance().setRewardsCategory(rewardsCategoryList);
                                rewardsCategoryLiveData.postValue(rewardsCategoryList);
                            }
                        }
                    } catch (final Exception e) {

                    }
                }

                @Override
                public void getResponseError(String error, String apiTAG) {
                    // Timeout and network errors post nothing and are not retried, and neither are
                    // errors other than SERVER_ERROR.
                    if(!error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        if (!error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            // only server errors are retried, up to twice
                            if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                                // The limit matches the details retry: two retries 500 ms apart,
                                // and after that the branch below posts null.
                                if(RewardsCategoryResponseError<2) {
                                    RewardsCategoryResponseError++;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getRewardsCategory(context);
                                        }
                                    }, 500);
                                } else {
                                    // After two failed retries, null is posted to
                                    // rewardsCategoryLiveData to signal that the categories
                                    // could not be loaded.
                                    rewardsCategoryLiveData.postValue(null);
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
