/*
 * Builds the JSON payload for creating or editing a post and hands it to the post API repository.
 * Each task stores the composer state in its constructor and picks the headline post string on the
 * main thread in onPreExecute. It then fills a JSONObject in doInBackground from the model, the
 * static state on BaseActivity and HomeSlideActivity, the session and the local database, and
 * sends it from onPostExecute. Both tasks also queue addAlongWithRecentSearch, which rewrites the
 * stored along-with recent-search rows on an executor thread. The post id is read from the
 * session, so the session must already name the post being composed when a task is executed.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.linkpreview_module.MetaData;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.location.ExLocationUtils;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.utils_module.ExGeocoderUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Models.UploadImageModel;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.facebook.FacebookSdk;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts only as a holder for one static helper and the two nested task classes; it has no state of
 * its own.
 */
public abstract class CreateLorreniaRepo {

    /**
     * Returns at once, because the work runs on the app executor alongside the caller's
     * doInBackground and nobody waits for it. It merges the users tagged on the session's post
     * with the stored along-with rows into at most 10 entries, then deletes every along-with row
     * and reinserts the merged list. Example: 3 tagged users and 12 stored rows give the 3 new
     * entries plus the first 7 stored rows, in the order the DAO returns them.
     */
    private static void addAlongWithRecentSearch(Activity activity) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The post id is read when the runnable runs, not when it is queued, so it
                    // follows whatever the application session holds at that moment.
                    List<FriendResponseModel> alongWithList = BaseActivity.db.getAllTagUserForPostV1(ApplicationClass.getSession().getPostID());
                    // keeps at most 10 along-with entries, tagged users first, then the older recent searches
                    ArrayList<RecentSearch> objectArrayList = new ArrayList<>();
                    for (int i = 0; i < alongWithList.size(); i++) {
                        // The size is checked before each add, so the list never passes 10; once
                        // it is full, the else branch breaks out of the loop.
                        if (objectArrayList.size() < 10) {
                            FriendResponseModel model = alongWithList.get(i);
                            // Entries that are null or have no first name are skipped and do not
                            // count toward the cap.
                            if (model != null && model.getUserFirstName() != null) {
                                String nameUser = model.getUserFirstName();
                                RecentSearch recentSearch = new RecentSearch();
                                recentSearch.setLookupCode(model.getFellowUserID());
                                recentSearch.setLookupCount(model.getMilesExplurged());
                                recentSearch.setLookupValue(nameUser);
                                recentSearch.setLookupImg(model.getUserThumbProfilePic());
                                recentSearch.setLookupDescription(model.getUserCountry());
                                recentSearch.setLookupType(CommonDao.Recent_Search_Type_Along_With_User);
                                recentSearch.setCreatedDate(CommonDao.getCurrentDate());
                                recentSearch.setModifyDate(CommonDao.getCurrentDate());
                                // A null badge status or profile type throws here. The outer catch
                                // then skips the delete and reinsert below, which leaves the
                                // stored rows untouched.
                                if (model.getUserVerifyBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                                    // Only a verified business profile gets the separate
                                    // verified-business status; every other combination stores the
                                    // raw badge status.
                                    if (model.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                                        recentSearch.setStatus(ExCommonVar.BadgeStatus.verifiedBusinessAccount.getAction());
                                    } else {
                                        recentSearch.setStatus(model.getUserVerifyBadgeStatus());
                                    }
                                } else {
                                    recentSearch.setStatus(model.getUserVerifyBadgeStatus());
                                }
                                objectArrayList.add(recentSearch);
                            }

                        } else {
                            break;
                        }
                    }
                    // A failure while reading stored rows is swallowed, so the tagged users
                    // gathered so far are still written.
                    try {
                        if (objectArrayList.size() < 10) {
                            // The remaining slots are filled from the rows already stored under
                            // the along-with type.
                            List<RecentSearch> searchList = ExDbClient.getInstance(activity).getAppDatabase().recentSearchDao().getAllRecentSearchByLookupTypeASC(CommonDao.Recent_Search_Type_Along_With_User);
                            if (searchList != null && searchList.size() > 0) {
                                for (RecentSearch objectModel : searchList) {
                                    if (objectArrayList.size() < 10) {
                                        objectArrayList.add(objectModel);
                                    } else {
                                        break;
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                    // The delete comes after both reads, so the stored rows kept in memory can be
                    // written back. Deleting first would lose them before they were copied into
                    // the list.
                    ExDbClient.getInstance(activity).getAppDatabase().recentSearchDao().deleteRecordByLookupType(CommonDao.Recent_Search_Type_Along_With_User);
                    for (RecentSearch objectModel : objectArrayList) {
                        // Each row is written separately through CommonDao rather than as one
                        // batch.
                        CommonDao.insertOrUpdateAlongWithRecentSearch(activity, objectModel);
                        try {
                            // Pauses 100 ms between inserts, so a full list of 10 keeps the
                            // executor thread busy for about one second.
                            Thread.sleep(100);
                        } catch (Exception e) {

                        }
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Edits an existing post and sends it to the updatePost endpoint. It keeps no failure flag: if
     * building stops part way, onPostExecute still sends whatever keys were already put. The
     * privacy values passed to it are stored but not put in this payload.
     */
    public static class UpdateLorreniaAsyncTask extends AsyncTask<Void, Void, Void> {
        Activity activity;
        PostDataModel model;
        String postText;
        MentionsEditable mentionsEditable;
        Set<String> hasTagRequestList;
        String postString;
        String postString2;
        MetaData metaData;
        String postPrivacyStatusSays;
        String postPrivacyStatusSpread;
        String postPrivacyStatusSaveMedia;
        ResponseListener responseListener;
        String richEditorStrSay;
        int isRichLinkViewVisible;
        int isSavePrivacySettingSay;
        /**
         * Filled in doInBackground and read in onPostExecute. AsyncTask runs those two steps in
         * order, so the send sees every key that was put.
         */
        JSONObject jsonObject = new JSONObject();
        /**
         * This is the string form of model.getIsExplurged(), set in onPreExecute and compared
         * against the string type constants in doInBackground.
         */
        String lorreniaType;
        String postId = "";

        /**
         * Only stores the arguments; no work happens until execute. For say posts and type-1
         * posts, onPreExecute replaces the postString passed in.
         */
        public UpdateLorreniaAsyncTask(Activity activity, PostDataModel model, String postText, MentionsEditable mentionsEditable, Set<String> hasTagRequestList, String postString, String postString2, MetaData metaData, String richEditorStrSay, int isRichLinkViewVisible, String postPrivacyStatusSays, String postPrivacyStatusSpread, String postPrivacyStatusSaveMedia, int isSavePrivacySettingSay, ResponseListener responseListener) {
            this.activity = activity;
            this.model = model;
            this.postText = postText;
            this.mentionsEditable = mentionsEditable;
            this.hasTagRequestList = hasTagRequestList;
            this.postString2 = postString2;
            this.metaData = metaData;
            this.richEditorStrSay = richEditorStrSay;
            this.isRichLinkViewVisible = isRichLinkViewVisible;
            this.postPrivacyStatusSays = postPrivacyStatusSays;
            this.postPrivacyStatusSpread = postPrivacyStatusSpread;
            this.postPrivacyStatusSaveMedia = postPrivacyStatusSaveMedia;
            this.isSavePrivacySettingSay = isSavePrivacySettingSay;
            this.responseListener = responseListener;
            this.postString = postString;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The image deletion below therefore
            // comes before the image list read and the uploaded-media checks for the same post id.
            postId = BaseActivity.mySession.getPostID();
            BaseActivity.db.deletePostImages(postId);
            // Clears the shared static selection stack on the main thread, before any background
            // work starts.
            HomeSlideActivity.mSelectedImageStackList.clear();
            HomeSlideActivity.mSelectedImageStackList.clear();
            postId = BaseActivity.mySession.getPostID();
            // Every type branch in doInBackground compares against this string, so it must be set
            // here.
            lorreniaType = String.valueOf(model.getIsExplurged());
            // A say post with a first friend gets the "says something" resource; without one it
            // gets the "says" resource. A literal fallback is used when activity is null. If the
            // resource lookup fails, postString keeps the constructor value.
            if (model.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY) {
                if (model.getFirstFrnd() != null && !model.getFirstFrnd().equals("")) {
                    try {
                        if (activity != null) {
                            postString = activity.getResources().getString(R.string.post_string_for_says_something);
                        } else {
                            postString = "Says something";
                        }
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        if (activity != null) {
                            postString = activity.getResources().getString(R.string.post_string_for_says);
                        } else {
                            postString = "Says";
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (model.getIsExplurged() == 1) {
                // Type 1 builds its headline from the post's upload images. Any other type keeps
                // the postString given to the constructor.
                postString = CreateExpUtils.getInstance().makeImageUploadString(postId);
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            // One try covers the whole build. Any exception stops filling, and the partly built
            // object is still sent.
            try {

                // Only queues the recent-search rewrite; the payload build carries on without
                // waiting for it.
                CreateLorreniaRepo.addAlongWithRecentSearch(activity);
                // This value is overwritten by the "added a link" string when the link preview
                // branch runs below.
                jsonObject.put(ExApiKeys.User_Post_String, postString);
                try {
                    // Only the three travel-related types take Place_Address from preferences;
                    // every other type sends an empty string. Both a missing value and the literal
                    // text "null" are turned into "".
                    if (!lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR) &&
                            !lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) &&
                            !lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        jsonObject.put("Place_Address", "");
                    } else {
                        String placeAddress = ExSession.getInstance(activity).readPrefParameter("Place_Address");
                        if (placeAddress == null) {
                            placeAddress = "";
                        } else {
                            if (placeAddress.equalsIgnoreCase("null")) {
                                placeAddress = "";
                            }
                        }
                        jsonObject.put("Place_Address", placeAddress);
                    }

                } catch (Exception e) {

                }
                // Explurge-in and travelling replace null fields with "". Will-go-to puts the raw
                // values, and org.json's put with a null value removes that key instead of adding
                // it. The edit branch and the default branch add no location fields here.
                if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    jsonObject.put(ExApiKeys.To_PlaceName, model.getFromLocation() != null ? model.getFromLocation() : "");
                    jsonObject.put(ExApiKeys.From_Place_ID, model.getFromPlaceId() != null ? model.getFromPlaceId() : "");
                    jsonObject.put(ExApiKeys.Post_Map_Lat_Long, model.getFromLatLong() != null ? model.getFromLatLong() : "");
                } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                    jsonObject.put(ExApiKeys.From_Place_ID, model.getFromPlaceId() != null ? model.getFromPlaceId() : "");
                    jsonObject.put(ExApiKeys.To_Place_ID, model.getToPlaceId() != null ? model.getToPlaceId() : "");
                    jsonObject.put(ExApiKeys.To_Lat_Long, model.getToLatLong() != null ? model.getToLatLong() : "");
                    jsonObject.put(ExApiKeys.User_Travel_By, model.getTravellingBy() != null ? model.getTravellingBy() : "");
                    jsonObject.put(ExApiKeys.From_Lat_Long, model.getFromLatLong() != null ? model.getFromLatLong() : "");
                    jsonObject.put(ExApiKeys.To_PlaceName, model.getToLocation() != null ? model.getToLocation() : "");
                    jsonObject.put(ExApiKeys.From_PlaceName, model.getFromLocation() != null ? model.getFromLocation() : "");
                } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    jsonObject.put(ExApiKeys.From_Place_ID, model.getFromPlaceId());
                    jsonObject.put(ExApiKeys.To_Place_ID, model.getToPlaceId());
                    jsonObject.put(ExApiKeys.To_Lat_Long, model.getToLatLong());
                    jsonObject.put(ExApiKeys.From_Lat_Long, model.getFromLatLong());
                    jsonObject.put(ExApiKeys.Post_Future_Travel_Date, model.getWillGoDate());
                    jsonObject.put(ExApiKeys.Auto_Push_DateTime, model.getDateList());
                    jsonObject.put(ExApiKeys.To_PlaceName, model.getToLocation());
                    jsonObject.put(ExApiKeys.From_PlaceName, model.getFromLocation());
                    jsonObject.put(ExApiKeys.From_Datetime, StaticMethods.getCurrentNextDateWithoutTime());
                    jsonObject.put(ExApiKeys.Push_Type, model.getReminderType());
                } else if (lorreniaType.equalsIgnoreCase(SessionKeys.POST_IN_EDIT)) {

                } else {

                }

                // The session credentials come from static fields on BaseActivity, so they must be
                // set before the task runs.
                jsonObject.put(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY);
                jsonObject.put(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY);
                // The text is encoded before it is put, and the field keeps the encoded value.
                richEditorStrSay = EncodeUtils.encodeString(richEditorStrSay);
                jsonObject.put(ExApiKeys.Post_Text, richEditorStrSay);
                // This list is read now but used only in the link preview branch, to compare the
                // first uploaded image with the preview image.
                List<UploadImageModel> uploadImageModelList = BaseActivity.db.getImageList(BaseActivity.mySession.getPostID());
                try {
                    // The static removedImages list is rebuilt from scratch. A server image with
                    // no matching uploaded-media row for this post counts as removed and is stored
                    // without its URL prefix.
                    HomeSlideActivity.removedImages.clear();
                    String imageUrl = "";
                    for (String serverImages : HomeSlideActivity.mServerLorreniaImageList) {
                        if (!BaseActivity.db.checkUploadMediaAvailV1(BaseActivity.mySession.getPostID(), serverImages)) {
                            imageUrl = CommonMethods.removePrefixFromUploadedmageURL(serverImages);
                            HomeSlideActivity.removedImages.add(imageUrl);
                        }
                    }
                } catch (Exception e) {

                }

                MyLog.ShowELog(" removedImages ", HomeSlideActivity.removedImages.toString());

                // List.toString gives "[a, b]". The brackets are stripped here and the spaces at
                // the next put, so the server gets "a,b". An empty list becomes "", and a single
                // space is sent instead.
                String finalRemovedImages = HomeSlideActivity.removedImages.toString();
                finalRemovedImages = finalRemovedImages.replace("[", "");
                finalRemovedImages = finalRemovedImages.replace("]", "");

                if (finalRemovedImages != null && finalRemovedImages.length() > 0) {
                    jsonObject.put(ExApiKeys.Delete_Media_Files, finalRemovedImages.replace(" ", ""));
                } else {
                    jsonObject.put(ExApiKeys.Delete_Media_Files, " ");
                }
                // The tagged user ids from the database replace the model's list as a toString
                // value, and that value is then turned into a comma-separated string.
                model.setFrndsIdList(BaseActivity.db.getAllTagUserIDForPost(postId).toString());
                jsonObject.put(ExApiKeys.Tagged_User_ID, ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(model.getFrndsIdList()));
                jsonObject.put(ExApiKeys.Temp_Client_Post_ID, postId);
                // Sent as "lat,lng" from the static coordinates on BaseActivity.
                jsonObject.put(ExApiKeys.User_Current_Location, BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
                // A null map or place image becomes "" before the prefix is stripped.
                jsonObject.put(ExApiKeys.Post_Map_Url, CommonMethods.removePrefixFromUploadedmageURL(model.getMapImage() != null ? model.getMapImage() : ""));
                jsonObject.put(ExApiKeys.Post_Place_Photo, CommonMethods.removePrefixFromUploadedmageURL(model.getPlaceImage() != null ? model.getPlaceImage() : ""));

                // For explurge-in, the city and country are reverse-geocoded from the From
                // lat/long, read as "lat,lng". A malformed string or a geocoder exception is
                // swallowed and leaves both keys unset. Every other type copies city and country
                // from the session preferences.
                if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    try {
                        String[] tempList = model.getFromLatLong().split(",");
                        double lat = Double.parseDouble(tempList[0]);
                        double lng = Double.parseDouble(tempList[1]);
                        Address fromLocation = ExGeocoderUtils.getInstance().getAddressFromLatLong(FacebookSdk.getApplicationContext(), lat, lng);
                        if (fromLocation != null) {
                            jsonObject.put(ExApiKeys.City_Name, fromLocation.getLocality());
                            jsonObject.put(ExApiKeys.Country_Code, fromLocation.getCountryCode());
                        } else {
                            jsonObject.put(ExApiKeys.City_Name, "");
                            jsonObject.put(ExApiKeys.Country_Code, "");
                        }
                    } catch (Exception e) {

                    }
                } else {
                    jsonObject.put(ExApiKeys.City_Name, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
                    jsonObject.put(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
                }

                // Hashtags are built from the raw text, the mention spans and the requested tag
                // set. The text tag field comes from the mentions alone.
                jsonObject.put(ExApiKeys.Hash_Tag_Request, CreateExpUtils.getInstance().createFinalHashTagStrFromArray(postText, mentionsEditable, hasTagRequestList));
                jsonObject.put(ExApiKeys.Post_Text_Tag, CreateExpUtils.getInstance().createFinalTagStrFromArrayV1(mentionsEditable));
                // A leading space is added. If postString2 is null, string concatenation yields
                // the text " null".
                String model1 = " " + postString2;
                jsonObject.put(ExApiKeys.Post_String2, model1);
                // Spread_Type defaults to "0" when the model value is null or empty.
                if (model.getSpreadType() != null && !model.getSpreadType().equalsIgnoreCase("")) {
                    jsonObject.put(ExApiKeys.Spread_Type, model.getSpreadType());
                } else {
                    jsonObject.put(ExApiKeys.Spread_Type, "0");
                }
                // The mention ids combine the users mentioned in the editor with the tagged friend
                // ids worked out above.
                jsonObject.put(ExApiKeys.Mention_User_ID, CreateExpUtils.getInstance().createFinalTagAndAlongWithFellowIdStr(mentionsEditable, model.getFrndsIdList()));
                try {
                    // A value of 0 selects the link preview form. It adds the preview metadata,
                    // sets the media count to "1" only when the preview has an image URL, and
                    // changes the headline and type to link preview.
                    if (isRichLinkViewVisible == 0) {
                        jsonObject.put("preview_metadata", "" + CreateExpUtils.instance.makeLinkPreviewJson(metaData));
                        if (TextUtils.isEmpty(metaData.getImageurl())) {
                            jsonObject.put(ExApiKeys.Media_File_Count, "0");
                        } else {
                            jsonObject.put(ExApiKeys.Media_File_Count, "1");
                        }
                        try {
                            jsonObject.put(ExApiKeys.User_Post_String, activity.getString(R.string.post_added_a_link));
                            jsonObject.put(ExApiKeys.User_Post_Type, "" + ExCommonVar.POST_TYPE_LINK_PREVIEW);
                        } catch (Exception e) {

                        }
                        // The type is put again outside the inner try, so it is still set when the
                        // resource lookup above fails.
                        jsonObject.put(ExApiKeys.User_Post_Type, "" + ExCommonVar.POST_TYPE_LINK_PREVIEW);

                        // This runs only when no server image was removed. If the preview image
                        // differs from the first uploaded image (decoded), that image is marked
                        // for deletion; otherwise a single space is sent. An empty upload list
                        // throws on get(0) and also sends a space.
                        if (TextUtils.isEmpty(finalRemovedImages)) {
                            String imgUrl = metaData.getImageurl();

                            try {
                                String existingUploadedImage = EncodeUtils.decodeString(uploadImageModelList.get(0).getImage());
                                if (imgUrl.equals(existingUploadedImage)) {
                                    jsonObject.put(ExApiKeys.Delete_Media_Files, " ");
                                } else {
                                    jsonObject.put(ExApiKeys.Delete_Media_Files, existingUploadedImage);
                                }
                            } catch (Exception e) {
                                jsonObject.put(ExApiKeys.Delete_Media_Files, " ");
                            }
                        }

                    } else {
                        // A post that was a link preview and no longer shows one is sent as a say
                        // post. Other types keep their own type. The media count comes from the
                        // database.
                        if (model.getIsExplurged() == Integer.parseInt(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                            jsonObject.put(ExApiKeys.User_Post_Type, "" + ExCommonVar.POST_TYPE_WITH_SAY);
                        } else {
                            jsonObject.put(ExApiKeys.User_Post_Type, "" + model.getIsExplurged());
                        }
                        jsonObject.put(ExApiKeys.Media_File_Count, "" + BaseActivity.db.getImageCount(postId));

                    }
                } catch (Exception e) {
                    jsonObject.put(ExApiKeys.User_Post_Type, "" + model.getIsExplurged());
                    jsonObject.put(ExApiKeys.Media_File_Count, "" + BaseActivity.db.getImageCount(postId));
                }
                //Adding Version data
                JSONObject version_data = new JSONObject();
                // The nested object is added as a string through "" + version_data, so the server
                // gets serialized JSON text rather than a nested object.
                version_data.put("Device_Type", "2");
                version_data.put("App_Version", "" + ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents());
                version_data.put("ID", "" + Build.ID);
                version_data.put("VERSION.RELEASE", "" + Build.VERSION.RELEASE);
                version_data.put("VERSION.INCREMENTAL", "" + Build.VERSION.INCREMENTAL);
                version_data.put(ExApiKeys.User_TokenKey,"" + BaseActivity.mySession.getString(ExApiKeys.User_TokenKey));
                version_data.put(ExApiKeys.Device_ID, "" + BaseActivity.mySession.getString(ExApiKeys.Device_ID));

                jsonObject.put(ExApiKeys.Version_Data, "" + version_data);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after the build and always sends to updatePost, reporting
            // the outcome through the listener.
            PostModuleApisRepo.Companion.getInstance().apiAddPost(activity, jsonObject, ExApiUrls.PostModuleEAN.updatePost.getAction(), ExApiUrls.PostModuleEAN.updatePost.name(), responseListener);
        }
    }

    /**
     * Creates a new post. Unlike the edit task, it also sends the privacy values and save flags
     * and logs analytics events. A failed build sends nothing, and some post types are sent only
     * when they have a usable map image.
     */
    public static class CreateLorreniaAsyncTask extends AsyncTask<Void, Void, Void> {
        Activity activity;
        PostDataModel model;
        String postText;
        MentionsEditable mentionsEditable;
        Set<String> hasTagRequestList;
        String postString;
        String postString2;
        MetaData metaData;
        String postPrivacyStatusSays;
        String postPrivacyStatusSpread;
        String postPrivacyStatusSaveMedia;
        /**
         * These defaults of 0 are always replaced by the constructor arguments.
         */
        int isSavePrivacySettingSay = 0;
        int isSavePrivacySettingSpread = 0;
        int isSavePrivacySettingMedia = 0;
        ResponseListener responseListener;
        String richEditorStrSay;
        int isRichLinkViewVisible;
        JSONObject jsonparams = new JSONObject();
        /**
         * Set only when the outer build in doInBackground throws. onPostExecute then returns
         * without sending, and the listener is never called.
         */
        boolean payloadFailed = false;
        String lorreniaType;
        String postId = "";

        public CreateLorreniaAsyncTask(Activity activity, PostDataModel model, String postText, MentionsEditable mentionsEditable, Set<String> hasTagRequestList, String postString, String postString2, MetaData metaData, String richEditorStrSay, int isRichLinkViewVisible, String postPrivacyStatusSays,
                                        String postPrivacyStatusSpread, String postPrivacyStatusSaveMedia,
                                        int isSavePrivacySettingSay,
                                        int isSavePrivacySettingSpread, int isSavePrivacySettingMedia, ResponseListener responseListener) {
            this.activity = activity;
            this.model = model;
            this.postText = postText;
            this.mentionsEditable = mentionsEditable;
            this.hasTagRequestList = hasTagRequestList;
            this.postString2 = postString2;
            this.metaData = metaData;
            this.richEditorStrSay = richEditorStrSay;
            this.isRichLinkViewVisible = isRichLinkViewVisible;
            this.postPrivacyStatusSays = postPrivacyStatusSays;
            this.postPrivacyStatusSpread = postPrivacyStatusSpread;
            this.postPrivacyStatusSaveMedia = postPrivacyStatusSaveMedia;
            this.isSavePrivacySettingSay = isSavePrivacySettingSay;
            this.isSavePrivacySettingSpread = isSavePrivacySettingSpread;
            this.isSavePrivacySettingMedia = isSavePrivacySettingMedia;
            this.responseListener = responseListener;
            this.postString = postString;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                HomeSlideActivity.mSelectedImageStackList.clear();
                postId = BaseActivity.mySession.getPostID();
                // This is set before any resource lookup. It stays null only when the session read
                // or the model access above fails. In that case doInBackground throws at its first
                // type comparison and sets payloadFailed.
                lorreniaType = String.valueOf(model.getIsExplurged());
                ExLog.ShowELog("CreateLorreniaRepo", " onPreExecute postId " + postId + " lorreniaType " + lorreniaType);
                // The say and type-1 post strings follow the same rules as in an edit. Here one
                // try block covers the whole step, so a resource failure also leaves lorreniaType
                // unset.
                if (model.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY) {
                    if (model.getFirstFrnd() != null && !model.getFirstFrnd().equals("")) {
                        if (activity != null) {
                            postString = activity.getResources().getString(R.string.post_string_for_says_something);
                        } else {
                            postString = "Says something";
                        }
                    } else {
                        if (activity != null) {
                            postString = activity.getResources().getString(R.string.post_string_for_says);
                        } else {
                            postString = "Says";
                        }
                    }
                } else if (model.getIsExplurged() == 1) {
                    postString = CreateExpUtils.getInstance().makeImageUploadString(postId);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Put before anything else. The link preview branch later removes this key and
                // puts the "added a link" string in its place.
                jsonparams.put(ExApiKeys.User_Post_String, postString);

                // The recent-search rewrite is queued before the type checks, so it still runs
                // when the build fails on a null lorreniaType.
                CreateLorreniaRepo.addAlongWithRecentSearch(activity);

                // Several fields here are put without a null guard. org.json's put removes a key
                // whose value is null, so those keys are simply missing. Every branch adds the
                // current location.
                if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    jsonparams.put(ExApiKeys.To_PlaceName, model.getFromLocation());
                    jsonparams.put(ExApiKeys.From_Place_ID, model.getFromPlaceId());
                    jsonparams.put(ExApiKeys.Post_Map_Lat_Long, model.getFromLatLong());
                } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                    jsonparams.put(ExApiKeys.From_Place_ID, model.getFromPlaceId() != null ? model.getFromPlaceId() : "");
                    jsonparams.put(ExApiKeys.To_Place_ID, model.getToPlaceId());
                    jsonparams.put(ExApiKeys.To_Lat_Long, model.getToLatLong());
                    jsonparams.put(ExApiKeys.User_Travel_By, model.getTravellingBy());
                    jsonparams.put(ExApiKeys.From_Lat_Long, model.getFromLatLong() != null ? model.getFromLatLong() : "");
                    jsonparams.put(ExApiKeys.To_PlaceName, model.getToLocation());
                    jsonparams.put(ExApiKeys.From_PlaceName, model.getFromLocation() != null ? model.getFromLocation() : "");
                    jsonparams.put(ExApiKeys.User_Current_Location, BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
                } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    jsonparams.put(ExApiKeys.From_Place_ID, model.getFromPlaceId() != null ? model.getFromPlaceId() : "");
                    jsonparams.put(ExApiKeys.To_Place_ID, model.getToPlaceId());
                    jsonparams.put(ExApiKeys.To_Lat_Long, model.getToLatLong());
                    jsonparams.put(ExApiKeys.From_Lat_Long, model.getFromLatLong() != null ? model.getFromLatLong() : "");
                    jsonparams.put(ExApiKeys.Post_Future_Travel_Date, model.getWillGoDate());
                    jsonparams.put(ExApiKeys.Auto_Push_DateTime, model.getDateList());
                    jsonparams.put(ExApiKeys.User_Travel_By, "");
                    jsonparams.put(ExApiKeys.To_PlaceName, model.getToLocation());
                    jsonparams.put(ExApiKeys.From_PlaceName, model.getFromLocation() != null ? model.getFromLocation() : "");
                    jsonparams.put(ExApiKeys.User_Current_Location, BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
                    jsonparams.put(ExApiKeys.From_Datetime, StaticMethods.getCurrentNextDateWithoutTime());
                    jsonparams.put(ExApiKeys.Push_Type, model.getReminderType());
                } else if (lorreniaType.equalsIgnoreCase(SessionKeys.POST_IN_EDIT)) {
                    jsonparams.put(ExApiKeys.User_Current_Location, BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
                } else {
                    jsonparams.put(ExApiKeys.User_Current_Location, BaseActivity.mLatitude + "," + BaseActivity.mLongitude);
                }

                jsonparams.put(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY);
                jsonparams.put(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY);
                richEditorStrSay = EncodeUtils.encodeString(richEditorStrSay);
                jsonparams.put(ExApiKeys.Post_Text, richEditorStrSay);
                // The tagged user ids from the database are stored on the model as a toString
                // value and then sent comma-separated.
                model.setFrndsIdList(BaseActivity.db.getAllTagUserIDForPost(postId).toString());
                jsonparams.put(ExApiKeys.Tagged_User_ID, ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(model.getFrndsIdList()));
                jsonparams.put(ExApiKeys.Temp_Client_Post_ID, postId);
                jsonparams.put(ExApiKeys.Post_Map_Url, CommonMethods.removePrefixFromUploadedmageURL(model.getMapImage()));
                jsonparams.put(ExApiKeys.Post_Place_Photo, CommonMethods.removePrefixFromUploadedmageURL(model.getPlaceImage()));
                String finalHashTagStr = CreateExpUtils.getInstance().createFinalHashTagStrFromArray(postText, mentionsEditable, hasTagRequestList);
                jsonparams.put(ExApiKeys.Hash_Tag_Request, finalHashTagStr);
                jsonparams.put(ExApiKeys.Post_Text_Tag, CreateExpUtils.getInstance().createFinalTagStrFromArrayV1(mentionsEditable));
                // This local named model hides the field, so from here on the post model is
                // reached through this.model.
                String model = postString2;
                jsonparams.put(ExApiKeys.Post_String2, model);
                if (this.model.getSpreadType() != null && !this.model.getSpreadType().equalsIgnoreCase("")) {
                    jsonparams.put(ExApiKeys.Spread_Type, this.model.getSpreadType());
                } else {
                    jsonparams.put(ExApiKeys.Spread_Type, "0");
                }
                // The same Place_Address rule as in the edit task applies: preferences only for
                // the three travel types, and null or "null" become "".
                try {
                    if (!lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR) &&
                            !lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR) &&
                            !lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                        jsonparams.put("Place_Address", "");
                    } else {
                        String placeAddress = ExSession.getInstance(activity).readPrefParameter("Place_Address");
                        if (placeAddress == null) {
                            placeAddress = "";
                        } else {
                            if (placeAddress.equalsIgnoreCase("null")) {
                                placeAddress = "";
                            }
                        }
                        jsonparams.put("Place_Address", placeAddress);
                    }

                } catch (Exception e) {

                }
                // The city and country are checked for null one at a time, so either one can be
                // sent empty while the other has a value.
                if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    try {
                        String[] tempList = this.model.getFromLatLong().split(",");
                        double lat = Double.parseDouble(tempList[0]);
                        double lng = Double.parseDouble(tempList[1]);
                        Address fromLocation = ExLocationUtils.getFromLocationExp(FacebookSdk.getApplicationContext(), lat, lng);
                        if (fromLocation != null && fromLocation.getLocality() != null) {
                            jsonparams.put(ExApiKeys.City_Name, fromLocation.getLocality());
                        } else {
                            jsonparams.put(ExApiKeys.City_Name, "");
                        }

                        if (fromLocation != null && fromLocation.getCountryCode() != null) {
                            jsonparams.put(ExApiKeys.Country_Code, fromLocation.getCountryCode());
                        } else {
                            jsonparams.put(ExApiKeys.Country_Code, "");
                        }
                    } catch (Exception e) {

                    }
                } else {
                    jsonparams.put(ExApiKeys.City_Name, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY));
                    jsonparams.put(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
                }

                // The privacy choices go in as given, and the save flags become strings; for
                // example, the int 1 is sent as "1".
                jsonparams.put(ExApiKeys.Privacy_Says, postPrivacyStatusSays);
                jsonparams.put(ExApiKeys.Privacy_Spread, postPrivacyStatusSpread);
                jsonparams.put(ExApiKeys.Privacy_Media_Saved, postPrivacyStatusSaveMedia);
                jsonparams.put(ExApiKeys.User_Post_Privacy_Say, isSavePrivacySettingSay + "");
                jsonparams.put(ExApiKeys.User_Post_Privacy_Spread, isSavePrivacySettingSpread + "");
                jsonparams.put(ExApiKeys.User_Post_Privacy_Media, isSavePrivacySettingMedia + "");

                jsonparams.put(ExApiKeys.Mention_User_ID, CreateExpUtils.getInstance().createFinalTagAndAlongWithFellowIdStr(mentionsEditable, this.model.getFrndsIdList()));
                try {
                    // The link preview form applies only to say posts here, whereas the edit task
                    // checks only the visibility flag.
                    if (this.model.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY) {
                        if (isRichLinkViewVisible == 0) {
                            jsonparams.put("preview_metadata", "" + CreateExpUtils.instance.makeLinkPreviewJson(metaData));
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Link_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Link_Explurge);
                            try {
                                // If activity.getString below throws, the key removed here stays
                                // missing, and the catch that follows resets only the type and
                                // count.
                                jsonparams.remove(ExApiKeys.User_Post_String);
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(metaData.getImageurl())) {
                                jsonparams.put(ExApiKeys.Media_File_Count, "0");
                            } else {
                                jsonparams.put(ExApiKeys.Media_File_Count, "1");
                            }
                            jsonparams.put(ExApiKeys.User_Post_Type, "" + ExCommonVar.POST_TYPE_LINK_PREVIEW);
                            jsonparams.put(ExApiKeys.User_Post_String, activity.getString(R.string.post_added_a_link));
                        } else {
                            // A say post without a preview sends the say type and the database
                            // image count, and logs the say-post events.
                            jsonparams.put(ExApiKeys.User_Post_Type, "" + this.model.getIsExplurged());
                            jsonparams.put(ExApiKeys.Media_File_Count, "" + BaseActivity.db.getImageCount(postId));
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Say_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Say_Explurge);
                        }

                    } else {
                        jsonparams.put(ExApiKeys.User_Post_Type, "" + this.model.getIsExplurged());
                        jsonparams.put(ExApiKeys.Media_File_Count, "" + BaseActivity.db.getImageCount(postId));
                    }
                } catch (Exception e) {
                    jsonparams.put(ExApiKeys.User_Post_Type, "" + this.model.getIsExplurged());
                    jsonparams.put(ExApiKeys.Media_File_Count, "" + BaseActivity.db.getImageCount(postId));
                }
                //Adding Version data
                try {
                    JSONObject version_data = new JSONObject();
                    version_data.put("Device_Type", "2");
                    version_data.put("App_Version", "" + ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents());
                    version_data.put("ID", "" + Build.ID);
                    version_data.put("VERSION.RELEASE", "" + Build.VERSION.RELEASE);
                    version_data.put("VERSION.INCREMENTAL", "" + Build.VERSION.INCREMENTAL);
                    version_data.put(ExApiKeys.User_TokenKey,"" + BaseActivity.mySession.getString(ExApiKeys.User_TokenKey));
                    version_data.put(ExApiKeys.Device_ID, "" + BaseActivity.mySession.getString(ExApiKeys.Device_ID));
                    jsonparams.put(ExApiKeys.Version_Data, "" + version_data);
                } catch (Exception e) {

                }
                try {
                    // Spread posts log events by spread type; the place and fellow types log
                    // nothing. A null spread type throws and is caught, so no event is logged.
                    if (this.model.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD) {
                        if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FirebaseTravelogueEvents.atMyJourneyPost.getAction());
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_MILES)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Miles_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Miles_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_CONTINENT)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Continent_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Continent_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_COUNTRY)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Country_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Country_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_CITY)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_City_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_City_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_PLACE)) {

                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_KUDOS)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Kudo_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Kudo_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_FELLOW)) {

                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA_LEVEL)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Level_Summary_Explurge);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Level_Summary_Explurge);
                        } else if (this.model.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_CAPTAIN_BADGE)) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Exp_CB_Post_Spread_Click);
                            ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Level_Summary_Explurge);
                        }

                    }
                } catch (Exception e) {
                }

                //firebase and adjust events for explurge types
                try {
                    // The type is compared with the int constants turned into strings. These
                    // events are logged before sending, so they fire even when onPostExecute sends
                    // nothing.
                    if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN + "")) {
                        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Explurge_In_Explurge);
                        ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Explurge_In_Explurge);
                    } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING + "")) {
                        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Travelling_To_Explurge);
                        ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Travelling_To_Explurge);
                    } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO + "")) {
                        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Will_Explurge_To_Explurge);
                        ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Will_Explurge_To_Explurge);
                    } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_WITH_IMAGE_STR + "")) {
                        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Media_Explurge);
                        ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Media_Explurge);
                    } else if (lorreniaType.equalsIgnoreCase(ExCommonVar.POST_TYPE_SPREAD + "")) {
                        ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Create_Profile_Summary_Explurge);
                        ExResUtils.logAdjustCustomEvent(activity, ExResUtils.ADJUST_EVENT_Exp_Create_Profile_Summary_Explurge);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {
                // Only this outer failure blocks the send; the inner catches above leave the
                // payload sendable.
                payloadFailed = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                // Nothing is sent, and the listener gets no callback.
                if (payloadFailed) {
                    return;
                }

                if (model.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD) {
                    // Spread_Type is put again by the same rule, with "0" for a null or empty
                    // value.
                    jsonparams.put(ExApiKeys.Spread_Type, model.getSpreadType() != null && model.getSpreadType().length() > 0 ? model.getSpreadType() : "0");
                    PostModuleApisRepo.Companion.getInstance().apiAddPost(activity, jsonparams, ExApiUrls.PostModuleEAN.addPost.getAction(), ExApiUrls.PostModuleEAN.addPost.name(), responseListener);
                } else {
                    // Image and say posts are always sent once the payload is built.
                    if (model.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_IMAGE ||
                            model.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY) {
                        PostModuleApisRepo.Companion.getInstance().apiAddPost(activity, jsonparams, ExApiUrls.PostModuleEAN.addPost.getAction(), ExApiUrls.PostModuleEAN.addPost.name(), responseListener);
                    } else {
                        // The other types, such as the travel posts, are sent only when the map
                        // image is non-empty and does not contain the WallMap media name.
                        // Otherwise nothing is sent and the listener is never called.
                        if (model.getMapImage() != null && !model.getMapImage().equalsIgnoreCase("") &&
                                !model.getMapImage().contains(ExPublicEnumVar.appMediaName.WallMap.toString())) {
                            PostModuleApisRepo.Companion.getInstance().apiAddPost(activity, jsonparams, ExApiUrls.PostModuleEAN.addPost.getAction(), ExApiUrls.PostModuleEAN.addPost.name(), responseListener);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
