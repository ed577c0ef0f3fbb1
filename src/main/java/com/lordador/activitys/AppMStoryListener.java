package com.lordador.activitys;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lorrenia.mediastorymod.MStoryLibrary;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.trending_module.utils.ExTrendUtils;

/**
 * The app's side of MStoryLibrary: the Request_Data of the trending post details call that loads a
 * media story's posts, for the signed-in user.
 */
public class AppMStoryListener implements MStoryLibrary.MStoryInterface {

    /**
     * postIds are the story's post ids (comma separated); screenType names the screen the story
     * was opened from, which picks the ad request type.
     */
    @Override
    public JsonObject getMStoryTrendPostDtlRequest(Context mContext, String postIds, String screenType) {
        ExSession session = ExSession.getInstance(mContext);
        return ExTrendUtils.trendingExplorePostDataRequest(mContext, postIds,
                session.getString(ExApiKeys.User_TokenKey), session.getString(ExApiKeys.User_Private_Key), screenType);
    }
}
