package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lordador.Utils.ActivityUtills;
import com.lordador.network.Volley.UserRequestApi;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's side of ExploreLibrary: the city search of the explore screens, the reward opened by an
 * explore ad, the media story of the trending videos (kept in MStoryUtils.exploreStoriesList) and
 * the profile of an explore user.
 */
public class AppExploreListener implements ExploreLibrary.ExploreInterface {

    /**
     * City/country search, answered to responseListener under ExApiUrls.API_CITY_COUNTRY_RESULT_TAG.
     */
    @Override
    public void getExploreCityDataOnSearch(Activity activity, String searchText, int pageNo, ResponseListener responseListener) {
        UserRequestApi.getInstance().requestGetCityCountrySearchResult(searchText, "" + pageNo, ExApiUrls.API_CITY_COUNTRY_RESULT_TAG, responseListener);
    }

    /**
     * Push type 18 of an explore ad opens the reward it names, as the push notification does.
     */
    @Override
    public void openExploreAdClickForPushType(Activity activity, String pushType, String rewardId) {
        String tokenId = ExSession.getInstance(activity).getTokenId();
        if ("18".equals(pushType) && tokenId != null) {
            ActivityUtills.intentUserRewardsActivityWithOpenDetails(activity, tokenId, ExPublicEnumVar.ScreenType.explore.toString(), rewardId);
        }
    }

    /**
     * Opens the media story of the trending videos, starting at the clicked one.
     */
    @Override
    public void exploreTrendingVideoMediaStoryView(Activity activity, int position) {
        Intent intent = new Intent(activity, MStoryActivity.class);
        intent.putExtra(ExApiKeys.User_TokenKey, ExSession.getInstance(activity).getTokenId());
        intent.putExtra(ExApiKeys.User_Private_Key, ExSession.getInstance(activity).getPrivateKey());
        intent.putExtra(ExApiKeys.Screen_Type, "ExploreTabActivity");
        intent.putExtra("videoClickedPos", position);
        activity.startActivity(intent);
    }

    @Override
    public void clearExploreTrendVideosStaticList() {
        MStoryUtils.exploreStoriesList.clear();
    }

    /**
     * The Request_Data of trendingPostDetails for the comma-separated post ids, with the session's keys.
     */
    @Override
    public JsonObject getTrendPostDtlRequest(Context context, String postIds) {
        return ExTrendUtils.trendingPostDataRequest(context, postIds,
                ExSession.getInstance(context).getTokenId(), ExSession.getInstance(context).getPrivateKey());
    }

    /**
     * Parses the trending post details into the explore story list, in the order of postIdMap.
     */
    @Override
    public void makeExploreTrendVideosPostDetailsStaticList(Activity activity, Map<String, String> postIdMap, JSONArray postDetails) {
        try {
            FeedModel feedModel = new FeedModel();
            feedModel.feeds = new ArrayList<>();
            JSONObject result = new JSONObject();
            result.put("data", postDetails.toString());
            ExWallApiParser.parsLorreniaResponse(activity, ExSession.getInstance(activity).getTokenId(),
                    ExSession.getInstance(activity).getPrivateKey(), result.toString(), feedModel, 1);
            MStoryUtils.exploreStoriesList.clear();
            for (String postId : postIdMap.keySet()) {
                for (Feed feed : feedModel.feeds) {
                    if (feed.getData() != null && postId.equals(feed.getData().getPostId())) {
                        MStoryUtils.exploreStoriesList.add(feed);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openExploreProfileScreen(View view, Activity activity, FriendResponseModel friendResponseModel) {
        FrndListModel model = new FrndListModel();
        model.setTokenId(friendResponseModel.getUserFriendsTokenKey());
        model.setUserId(friendResponseModel.getFellowUserID());
        model.setName(friendResponseModel.getUserFirstName());
        model.setImage(friendResponseModel.getUserPictMediaPath());
        model.setFellowStatus(friendResponseModel.getFellowStatus());
        model.setCity(friendResponseModel.getUserCity());
        model.setCountry(friendResponseModel.getUserCountry());
        ActivityUtills.intentNewProfileScreen(activity, model);
    }
}
