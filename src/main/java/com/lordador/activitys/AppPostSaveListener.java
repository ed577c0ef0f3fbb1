package com.lordador.activitys;

import android.app.Activity;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableProfileExMedia;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.postsavemod.listeners.PostSaveLibrary;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.FeedModel;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's side of PostSaveLibrary: the media story list of the saved media grid, which the story
 * screen (MStoryActivity, screen type SavedMediaPostExplurgeFragment) plays from the clicked post.
 */
public class AppPostSaveListener implements PostSaveLibrary.PostSaveListener {

    /**
     * Rebuilds the story list from the saved media posts stored so far, in grid order; called as
     * each grid page (starting at mediaPosition) is built.
     */
    @Override
    public void preparePostSaveMediaStoryList(Activity mActivity, int mediaPosition) {
        ExThreadsUtil.getAppExecutor().execute(() -> {
            FeedModel stories = new FeedModel();
            stories.feeds = new ArrayList<>();
            for (TableProfileExMedia row : ExDbClient.getInstance(mActivity).getAppDatabase().profileExMediaDao().getExMediaDataForLimitWithoutOrder()) {
                try {
                    ExWallApiParser.parsePostApiData(mActivity, new JSONObject(row.getExMediaData()), stories);
                } catch (Exception e) {
                    // a row that is not a post is left out
                }
            }
            mActivity.runOnUiThread(() -> {
                MStoryUtils.postSavedMediaStoriesList.clear();
                MStoryUtils.postSavedMediaStoriesList.addAll(stories.feeds);
            });
        });
    }
}
