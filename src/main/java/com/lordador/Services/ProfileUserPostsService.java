/*
 * Turns a paged JSON response of a user's profile posts into FeedsModel records, stores them
 * through DatabaseHandler, then tells receivers in the same app that the page is ready.
 * onHandleIntent takes the raw response string from the intent's "response" extra and passes it,
 * with a new DatabaseHandler, to parseMemoryLaneData. That method walks each post and its media
 * list on the IntentService worker thread. sendMessage broadcasts the page number and total post
 * count only when the status flag is true and parsing ends without an exception.
 */
package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Database.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileUserPostsService extends IntentService {

    public ProfileUserPostsService() {
        // The string passed to the superclass names the worker thread that IntentService creates.
        super("MemoryLaneIService");

    }
  @Override
  public void onHandleIntent(Intent workIntent) {
      // A null intent is ignored, so nothing is parsed, stored or broadcast.
      if (workIntent != null){
          final DatabaseHandler db = new DatabaseHandler(this);
          final String dataString = workIntent.getAction();
          final String response = workIntent.getStringExtra("response");

          //Do the work here
          parseMemoryLaneData(response, db);

      }
  }

    /**
     * Any exception thrown anywhere in this method ends all remaining parsing, because the single
     * catch wraps the whole loop.
     */
    private void parseMemoryLaneData(String response, DatabaseHandler db) {

        try {

            JSONObject object = new JSONObject(response);
            boolean status = object.optBoolean(ExApiKeys.Key_status);
            if (status) {
                String mPageNo = object.optString("page_no");
                String mTotalePosts = object.optString(ExApiKeys.total_explurges);

                // optString returns an empty string when the key is absent, and new JSONArray("")
                // throws, so a response without this key stores nothing and sends no broadcast.
                JSONArray dataArray = new JSONArray(object.optString(ExApiKeys.Data));
                // An empty array stores no posts, but the broadcast below is still sent with the
                // page number and total.
                if (dataArray.length() != 0){

                    for (int j = 0; j < dataArray.length(); j++) { //feeds level

                        JSONObject data = dataArray.optJSONObject(j);
                        String mPostID = data.optString(ExApiKeys.Post_ID);

                        FeedsModel feedsModel = new FeedsModel();
                        feedsModel.setPostId(mPostID);
                        feedsModel.setKudoGiven(data.optString(ExApiKeys.User_Kudos_Count));
                        feedsModel.setCreatedBy(data.optString(ExApiKeys.Creater_Name));
                        feedsModel.setCreatedDate(data.optString(ExApiKeys.Created_DateTime));
                        feedsModel.setPostType(data.optString(ExApiKeys.Post_Type));
                        feedsModel.setPostFutureDate(data.optString(ExApiKeys.Future_Travel_Date));
                        feedsModel.setPostString(data.optString(ExApiKeys.Post_String));
                        feedsModel.setUpdatedDate(data.optString(ExApiKeys.Updated_DateTime));
                        feedsModel.setPostText(data.optString(ExApiKeys.Post_Text));
                        feedsModel.setToLatLong(data.optString(ExApiKeys.To_Lat_Long));
                        feedsModel.setFromLatLong(data.optString(ExApiKeys.From_Lat_Long));
                        feedsModel.setTotalPostShare(data.optString(ExApiKeys.Total_Post_Shares));
                        feedsModel.setTotalPostSays(data.optString(ExApiKeys.Total_Post_Says));
                        feedsModel.setTotalPostKudos(data.optString(ExApiKeys.Total_Post_Kudos));


                        // The creator token is kept in a local because each media URL below is
                        // built from it.
                        String mPostCreteToken = data.optString(ExApiKeys.Creater_TokenKey);
                        feedsModel.setPostCreatedToken(mPostCreteToken);

                        feedsModel.setMiles(data.optString(ExApiKeys.Miles_Explurged));
                        // The server sends a relative picture path, so BaseUrl is prepended; the
                        // shared owner's picture below is built the same way.
                        feedsModel.setPostCreatedImage(ExApiUrls.BaseUrl + data.optString(ExApiKeys.Creater_ProfilePic));
                        feedsModel.setTravelBy(data.optString(ExApiKeys.User_Travel_By));
                        feedsModel.setToPlace(data.optString(ExApiKeys.To_PlaceName));
                        feedsModel.setFromPlace(data.optString(ExApiKeys.From_PlaceName));

                        feedsModel.setFromPlaceId(data.optString(ExApiKeys.From_Place_ID));
                        feedsModel.setToPlaceId(data.optString(ExApiKeys.To_Place_ID));
                        feedsModel.setSharedParentId(data.optString(ExApiKeys.Shared_Post_Parent_ID));
                        feedsModel.setShareStatus(data.optString(ExApiKeys.Post_Shared));
                        feedsModel.setSharedName(data.optString(ExApiKeys.Shared_Post_Owner_Name));
                        feedsModel.setSharedToken(data.optString(ExApiKeys.Shared_Post_Owner_TokenKey));
                        feedsModel.setSharedImage(ExApiUrls.BaseUrl + data.optString(ExApiKeys.Shared_Post_Owner_ProfilePic));
                        feedsModel.setSharedDate(data.optString(ExApiKeys.Shared_Post_Created_DateTime));
                        feedsModel.setDaysLeft(data.optString(ExApiKeys.Will_Go_To_Left_Days));
                        feedsModel.setLeftMonths(data.optString(ExApiKeys.Will_Go_To_Left_Month));
                        feedsModel.setExplurgeLevel(data.optString(ExApiKeys.Total_Explurged_Level));
                        feedsModel.setTaggedUserStatus(data.optString(ExApiKeys.Tagged_User_Status));

                        feedsModel.setPostUpdateStatus(data.optString(ExApiKeys.Post_Updated_Status));
                        feedsModel.setSharedMiles(data.optString(ExApiKeys.Shared_User_Miles_Explurge));

                        String tagFrndsTxt = data.optString(ExApiKeys.Tagged_User_Name);
                        if (tagFrndsTxt != null)
                            feedsModel.setTagFrnds(tagFrndsTxt);

                        // Parsed the same way as the data array: a post without this key throws,
                        // so posts already saved stay saved, later posts are skipped and no
                        // broadcast is sent.
                        JSONArray postMediaArray = new JSONArray(data.optString(ExApiKeys.Media_FilePath));

                        if (postMediaArray.length() != 0) {

                            List<AppDataModel> mediaDataList = new ArrayList<>();
                            int mCount = postMediaArray.length();
                            feedsModel.setMediCount(mCount);

                            for (int k = 0; k < mCount; k++) { //image level

                                AppDataModel mediaDataModel = new AppDataModel();
                                JSONObject mediaObject = postMediaArray.optJSONObject(k);

                                // For example, creator token "abc" and file path "p1.jpg" give
                                // BaseUrl + "media/users/abc/p1.jpg".
                                String mediaPath = ExApiUrls.BaseUrl + "media/users/" + mPostCreteToken + "/" + mediaObject.optString(ExApiKeys.Media_FilePath);
                                mediaDataModel.setName(mediaPath);
                                mediaDataModel.setTokenId(mediaObject.optString(ExApiKeys.Media_Type));
                                String serialNo = mediaObject.optString(ExApiKeys.Media_Serial_No);
                                mediaDataModel.setSerialNo(serialNo);

                                // Media rows are keyed by post id plus serial number: 0 inserts, 1
                                // updates, and any other value writes neither, though the model is
                                // still added to the list.
                                int isMediaAv = db.checkMediaAvail(mPostID, serialNo);
                                if (isMediaAv == 0) {
                                    db.addMediaData(mediaDataModel, mPostID);
                                } else if (isMediaAv == 1) {
                                    db.updateMediaData(mPostID, mediaDataModel);
                                }
                                mediaDataList.add(mediaDataModel);

                            }

                            feedsModel.setMediaFile(mediaDataList);

                        }
                        // Every post is saved whether or not it has media; the media count and
                        // list are set only when the media array is non-empty.
                        db.addProfilePosts(feedsModel);
                    }
                }

                // Sent once, after all posts are stored.
                sendMessage(mPageNo, mTotalePosts);
            }

        } catch (Exception e) {
            // The error is only printed, so receivers get no broadcast and cannot tell a failed
            // parse from a missing reply.
            e.printStackTrace();
        }

    }

    /**
     * Posts "custom-event-profile" through LocalBroadcastManager, so only receivers in this app
     * process see it; the page number and total are passed on as the raw strings from the
     * response.
     */
    private void sendMessage(String mPageNo, String mTotalePosts) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-profile");
        intent.putExtra("pageNo", mPageNo);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, mTotalePosts);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
