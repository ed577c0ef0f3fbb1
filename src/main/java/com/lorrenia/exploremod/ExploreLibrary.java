package com.lorrenia.exploremod;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;

import org.json.JSONArray;

import java.util.Map;

/**
 * Static hook through which the explore module calls back into the host app (city search, media
 * stories of the trending videos, profile screens); the app registers it at start.
 */
public abstract class ExploreLibrary {

    /**
     * Null until registerExploreMod is called. A later registration replaces the earlier one.
     */
    public static ExploreInterface myExploreLib;

    public static void registerExploreMod(ExploreInterface exploreLib) {
        myExploreLib = exploreLib;
    }

    public interface ExploreInterface {
        void getExploreCityDataOnSearch(Activity activity, String searchText, int pageNo, ResponseListener responseListener);

        void openExploreAdClickForPushType(Activity activity, String pushType, String rewardId);

        void exploreTrendingVideoMediaStoryView(Activity activity, int position);

        void clearExploreTrendVideosStaticList();

        JsonObject getTrendPostDtlRequest(Context context, String postIds);

        void makeExploreTrendVideosPostDetailsStaticList(Activity activity, Map<String, String> postIdMap, JSONArray postDetails);

        void openExploreProfileScreen(View view, Activity activity, FriendResponseModel friendResponseModel);
    }
}
