/*
 * Turns a JSON page of memory-lane posts, passed in the intent's "response" extra, into FeedsModel
 * objects with their media lists, writes each post and media item into the local database as an
 * insert or an update, then announces the page number through a local broadcast. Control runs from
 * onHandleIntent to a worker thread that calls parseMemoryLaneData, which calls sendMessage only
 * after every post is stored. A false status or any parsing exception ends the work without a
 * broadcast.
 */
package com.lordador.Services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Emoji.EmojiJson;
import com.lordador.Utils.EncodeUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.lorrenia.resources.api.ExApiKeys.*;

/**
 * IntentService queues incoming intents and hands them to onHandleIntent one at a time on a single
 * background thread, then stops itself when the queue is empty.
 */
public class MemoryLaneIService extends IntentService {

    public MemoryLaneIService() {
        // The string passed to the superclass names the background worker thread.
        super("MemoryLaneIService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // A null intent is skipped, so nothing is written and no broadcast is sent.
        if (intent != null) {
            // Assigned exactly once, so the variable is effectively final and the anonymous
            // Runnable below can capture it.
            String response;
            // One handler per intent, created with the service as its Context and shared with the
            // parser thread.
            final DatabaseHandler db = new DatabaseHandler(MemoryLaneIService.this);
            intent.getAction();
            // If the extra is missing, the JSON constructor in parseMemoryLaneData throws and the
            // catch there swallows it, so no broadcast follows.
            response = intent.getStringExtra("response");

            // Parsing runs on its own thread and onHandleIntent waits for it, so the service
            // stays alive until the database writes finish and intents are parsed one at a time.
            Thread parser = new Thread(new Runnable() {
                @Override
                public void run() {
                    parseMemoryLaneData(response, db);
                }

            });
            parser.start();
            try {
                parser.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; onHandleIntent then returns even though the parser
                // thread may still be writing.
                Thread.currentThread().interrupt();
            }


        }
    }


    /**
     * Expects a root object holding a boolean status, a page_no and a data array of posts. Each
     * post is written as soon as it is built, so an exception partway through keeps the posts
     * already stored, drops the rest of the page and skips the broadcast.
     */
    private void parseMemoryLaneData(String response, DatabaseHandler db) {

        try {

            JSONObject jsonRootObject = new JSONObject(response);

            // optBoolean gives false when the key is missing or not a boolean, which skips both
            // parsing and the broadcast.
            boolean checkStatus = jsonRootObject.optBoolean(Key_status);

            if (checkStatus) {

                String pageNo = jsonRootObject.optString("page_no");
                // The value is read as text and parsed again, so the server may send either a JSON
                // array or a string holding one.
                JSONArray indexData = new JSONArray(jsonRootObject.optString(Data));


                // An empty array skips the loop but still reaches the broadcast below.
                if (indexData.length() != 0) {

                    for (int j = 0; j < indexData.length(); j++) {

                        JSONObject jsonObject = indexData.optJSONObject(j);

                        String postId = jsonObject.optString(Post_ID);

                        FeedsModel appDataFeeds = new FeedsModel();
                        appDataFeeds.setPostId(postId);
                        appDataFeeds.setKudoGiven(jsonObject.optString(User_Kudos_Count));
                        appDataFeeds.setCreatedBy(jsonObject.optString(Creater_Name));
                        appDataFeeds.setCreatedDate(jsonObject.optString(Created_DateTime));
                        appDataFeeds.setPostType(jsonObject.optString(Post_Type));
                        appDataFeeds.setPostFutureDate(jsonObject.optString(Future_Travel_Date));
                        appDataFeeds.setPostString(jsonObject.optString(Post_String));
                        appDataFeeds.setUpdatedDate(jsonObject.optString(Updated_DateTime));
                        appDataFeeds.setPostText(jsonObject.optString(Post_Text));
                        appDataFeeds.setToLatLong(jsonObject.optString(To_Lat_Long));
                        appDataFeeds.setFromLatLong(jsonObject.optString(From_Lat_Long));
                        appDataFeeds.setTotalPostShare(jsonObject.optString(Total_Post_Shares));
                        appDataFeeds.setTotalPostSays(jsonObject.optString(Total_Post_Says));
                        appDataFeeds.setTotalPostKudos(jsonObject.optString(Total_Post_Kudos));
                        String postCreaterToken = jsonObject.optString(Creater_TokenKey);
                        appDataFeeds.setPostCreatedToken(postCreaterToken);
                        appDataFeeds.setMiles(jsonObject.optString(Miles_Explurged));
                        appDataFeeds.setPostCreatedImage(ExApiUrls.BaseUrl + jsonObject.optString(Creater_ProfilePic));
                        appDataFeeds.setTravelBy(jsonObject.optString(User_Travel_By));
                        appDataFeeds.setToPlace(jsonObject.optString(To_PlaceName));
                        appDataFeeds.setFromPlace(jsonObject.optString(From_PlaceName));
                        appDataFeeds.setFromPlaceId(jsonObject.optString(From_Place_ID));
                        appDataFeeds.setToPlaceId(jsonObject.optString(To_Place_ID));
                        appDataFeeds.setSharedParentId(jsonObject.optString(Shared_Post_Parent_ID));
                        appDataFeeds.setShareStatus(jsonObject.optString(Post_Shared));
                        appDataFeeds.setSharedName(jsonObject.optString(Shared_Post_Owner_Name));
                        appDataFeeds.setSharedToken(jsonObject.optString(Shared_Post_Owner_TokenKey));
                        appDataFeeds.setSharedImage(ExApiUrls.BaseUrl + jsonObject.optString(Shared_Post_Owner_ProfilePic));
                        appDataFeeds.setSharedDate(jsonObject.optString(Shared_Post_Created_DateTime));
                        appDataFeeds.setSharedMiles(jsonObject.optString(Shared_User_Miles_Explurge));
                        appDataFeeds.setDaysLeft(jsonObject.optString(Will_Go_To_Left_Days));
                        appDataFeeds.setLeftMonths(jsonObject.optString(Will_Go_To_Left_Month));
                        appDataFeeds.setExplurgeLevel(jsonObject.optString(Total_Explurged_Level));
                        appDataFeeds.setTaggedUserStatus(jsonObject.optString(Tagged_User_Status));
                        appDataFeeds.setPostUpdateStatus(jsonObject.optString(Post_Updated_Status));

                        String tagFrndsName = jsonObject.optString(Tagged_User_Name);
                        if(tagFrndsName!=null){
                            appDataFeeds.setTagFrnds(tagFrndsName);
                        }

                        // The shared text is emoji-parsed here, decoded at the second try block,
                        // then emoji-parsed again after the media step.
                        String wallSayText = jsonObject.optString(Shared_Post_Text);
                        String parseCloudText = EmojiJson.getInstance(this).getParsedEmojisText(wallSayText);
                        appDataFeeds.setWallSpreadSay(parseCloudText);

                        appDataFeeds.setWallPlaceMap(jsonObject.optString(Post_Map_Url));
                        appDataFeeds.setWallPlaceLogo(jsonObject.optString(Map_Place_Photo_Url));

                        appDataFeeds.setPostTextTagUser(jsonObject.optString(Post_Text_Tag));
                        appDataFeeds.setPostString2(jsonObject.optString(Post_String2));
                        appDataFeeds.setKudosBy(jsonObject.optString(Kudos_By));


                        appDataFeeds.setOtherEngmt(jsonObject.optString(Other_Engmt));
                        appDataFeeds.setMediaSaveEngmt(jsonObject.optString(Media_Save_Engmt));
                        appDataFeeds.setMediaShareEngmt(jsonObject.optString(Media_Share_Engmt));
                        appDataFeeds.setVideoViewEngmt(jsonObject.optString(Video_View_Engmt));
                        appDataFeeds.setBucketCount(jsonObject.optString(Bucket_Count));



                        // URLDecoder turns "+" into a space and %XX escapes into characters; a
                        // malformed escape throws, and the catch keeps the undecoded text.
                        try {
                            // decode URL-encoded post text
                            String sattusText = appDataFeeds.getPostText();
                            String parsedStatusText = URLDecoder.decode(sattusText, "UTF-8");
                            appDataFeeds.setPostText(parsedStatusText);
                        } catch (Exception e) {
                        }

                        // If decoding fails, the emoji-parsed but undecoded text stays in the
                        // model.
                        try {
                            // decode encoded wall text
                            String wallText = appDataFeeds.getWallSpreadSay();
                            String parsedWallText = EncodeUtils.decodeString(wallText);
                            appDataFeeds.setWallSpreadSay(parsedWallText);
                        } catch (Exception e) {
                        }

                        // Media entries arrive the same way as the data array, as text that is
                        // parsed into a JSON array.
                        JSONArray j_Media = new JSONArray(jsonObject.optString(Media_FilePath));

                        // Runs for every post before any media row is checked, even when the new
                        // media list is empty.
                        db.deletePostImages(postId);

                        if (j_Media.length() != 0) {

                            List<AppDataModel> mediaList = new ArrayList<>();
                            int noOfMedia = j_Media.length();
                            // The media count is set only for posts with media; posts without it
                            // keep the model's default.
                            appDataFeeds.setMediCount(noOfMedia);
                            for (int x = 0; x < noOfMedia; x++) {
                                AppDataModel appMediaData = new AppDataModel();
                                JSONObject mediaJson = j_Media.optJSONObject(x);
                                // The name field holds a full URL: for creator token "abc" and
                                // file path "p1.jpg" it becomes BaseUrl +
                                // "media/users/abc/p1.jpg", while the token id field holds the
                                // media type.
                                appMediaData.setName(ExApiUrls.BaseUrl + "media/users/" + postCreaterToken + "/" + mediaJson.optString(Media_FilePath));
                                appMediaData.setTokenId(mediaJson.optString(Media_Type));

                                String serialNo = mediaJson.optString(Media_Serial_No);
                                appMediaData.setSerialNo(serialNo);


                                // A result of 0 inserts and 1 updates; any other value writes
                                // nothing, though the item is still added to the in-memory list.
                                int mediaAvailable = db.checkMediaAvail(postId, serialNo);
                                if (mediaAvailable == 0) {
                                    db.addMediaData(appMediaData, postId);
                                } else if (mediaAvailable == 1) {
                                    db.updateMediaData(postId, appMediaData);
                                }

                                mediaList.add(appMediaData);

                            }
                            appDataFeeds.setMediaFile(mediaList);
                        }

                        // Emoji parsing runs after URL decoding, so percent-escaped text is
                        // already plain when emoji codes are replaced.
                        appDataFeeds.setPostText(EmojiJson.getInstance(this).getParsedEmojisText(appDataFeeds.getPostText())); // set parsed text

                        appDataFeeds.setWallSpreadSay(EmojiJson.getInstance(this).getParsedEmojisText(appDataFeeds.getWallSpreadSay()));

                        // A result of 0 inserts the post; every other value updates it, unlike the
                        // media check, which updates only on 1.
                        int memAvailable = db.checkMemoryAvail(postId);

                        if (memAvailable == 0) {
                            db.addMemoryLane(appDataFeeds);
                        } else {
                            db.updateMemoryLaneData(postId, appDataFeeds);
                        }

                    }

                }
                // Sent once per page after all posts are stored, with page_no passed on as the raw
                // string from the response.
                sendMessage(pageNo);
            }
        } catch (Exception e) {
            // Failures are only printed, so listeners receive nothing for this page.
            e.printStackTrace();
        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this app's process for the
     * "custom-event-memory" action get the intent, along with its "pageNo" extra.
     */
    private void sendMessage(String pageNo) {
        Log.d("sender", "Broadcasting message");

        Intent intent = new Intent("custom-event-memory");
        // You can also include some extra data.
        intent.putExtra("pageNo", pageNo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
