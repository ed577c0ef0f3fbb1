package com.lorrenia.wallmod.api;

import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExMopubUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.NativeAdmanagerSpec;
import com.lorrenia.wallmod.utils.AdmobUtils;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and the class is abstract, so it is never instantiated and is used only
 * through its static methods.
 */
public abstract class ExWallApiParser {

    /**
     * One subscriber instance serves every startSub call, so its counters add up all prefetches
     * started through this class in the process.
     */
    static final PostPrefetchSubscriber subscriber = new PostPrefetchSubscriber();

    /**
     * Rebuilds feed entries from cached Home rows, where getData holds the raw JSON text of one
     * post, the form getExplurges stores. It repeats the parseApiData mapping inline instead of
     * calling it, with these differences: Keyword_Tags are copied without decoding, profile
     * pictures are first set as full-size URLs with the ExApiUrls.BaseUrl prefix and later swapped
     * for thumbnails, and Content_Moderation_Flag_Status is not copied. Rows are appended in list
     * order. An exception outside the inner try blocks ends the loop, and the method returns what
     * was appended so far.
     */
    public static FeedModel getExplurgesFromDB(Activity activity, String getUrl, List<Home> array, FeedModel feedModel) {
        try {

            if (array.size() > 0) {

                for (int i11 = 0; i11 < array.size(); i11++) {

                    // Each row's data must parse as a JSON object. A row that does not throws here
                    // and ends the loop, and rows already appended stay in feedModel.
                    JSONObject jsonObject = new JSONObject(array.get(i11).getData());
                    String Creater_Name_str = jsonObject.optString("Creater_Name");
                    String Creater_Name = "";

                    // The creator name is stored encoded. When decodeString throws, the raw text
                    // is used instead. This value replaces the raw Creater_Name that is set
                    // further down from ExApiKeys.
                    try {
                        Creater_Name = EncodeUtils.decodeString(Creater_Name_str);

                    } catch (Exception e) {
                        Creater_Name = jsonObject.optString("Creater_Name");
                    }

                    String Miles_Explurged = jsonObject.optString("Miles_Explurged");

                    String Post_String = jsonObject.optString("Post_String");

                    String Post_Type = jsonObject.optString("Post_Type");

                    String Updated_DateTime = jsonObject.optString("Updated_DateTime");
                    String Created_DateTime = jsonObject.optString("Created_DateTime");

                    String Post_Text = jsonObject.optString("Post_Text");

                    String BucketLabelText = jsonObject.optString("BucketLabelText");
                    String Explurgedin_DateTime = jsonObject.optString("Explurgedin_DateTime");
                    String Bucket_Status = jsonObject.optString("Bucket_Status");
                    String LastExplurged_UserPath = jsonObject.optString("LastExplurged_UserPath");

                    String Post_ID = jsonObject.optString(ExApiKeys.Post_ID);
                    // Records the post id in the shared ExSingletonClass collection. This happens
                    // before any later step for this row can fail, so the id stays recorded even
                    // when the row is not appended.
                    ExSingletonClass.getInstance().getWallPostIdStr().add(Post_ID);
                    FeedsModel feedsModel = new FeedsModel();

                    // The whole source object is kept on the model next to the mapped fields.
                    feedsModel.setApiData(jsonObject);
                    feedsModel.setPostId(Post_ID);

                    feedsModel.setPostEngagementUserPics(jsonObject.optString(ExApiKeys.Engagement_User_Paths));

                    feedsModel.setBucketLabelText(BucketLabelText);
                    feedsModel.setExplurgedin_DateTime(Explurgedin_DateTime);
                    feedsModel.setBucket_Status(Bucket_Status);
                    feedsModel.setLastExplurged_UserPath(LastExplurged_UserPath);


                    // Engagement_User_Paths must hold JSON array text. For a missing key optString
                    // gives "", the JSONArray constructor throws, and the outer catch ends the
                    // loop, so this row and every later row are dropped.
                    feedsModel.set_mEng_User_paths(new JSONArray(jsonObject.optString(ExApiKeys.Engagement_User_Paths)));

                    try {
                        feedsModel.setBadgeStatus(jsonObject.optString(ExApiKeys.Badge_Status));
                        feedsModel.setShareBadgeStatus(jsonObject.optString(ExApiKeys.Shared_Badge_Status));
                    } catch (Exception e) {
                    }

                    try {
                        feedsModel.setProfile_Badge(jsonObject.optString(ExApiKeys.Profile_Badge));
                        feedsModel.setShared_Profile_Badge(jsonObject.optString(ExApiKeys.Shared_Profile_Badge));
                    } catch (Exception e) {
                    }


                    // getString throws when Post_String_Info is missing. The empty catch then
                    // leaves the field unset.
                    try {
                        feedsModel.setPost_String_Info(jsonObject.getString("Post_String_Info"));
                    } catch (Exception e) {
                    }

                    try {
                        feedsModel.setSaved_Post_Status(jsonObject.optString("Saved_Post_Status"));
                    } catch (Exception e) {
                    }

                    // This is the kudos count sent by the server. It is replaced further down by
                    // the local count when one exists.
                    feedsModel.setKudoGiven(jsonObject.optString(ExApiKeys.User_Kudos_Count));

                    feedsModel.setCreatedBy(jsonObject.optString(ExApiKeys.Creater_Name));
                    feedsModel.setCreatedDate(jsonObject.optString(ExApiKeys.Created_DateTime));
                    feedsModel.setPostType(jsonObject.optString(ExApiKeys.Post_Type));
                    feedsModel.setPostFutureDate(jsonObject.optString(ExApiKeys.Future_Travel_Date));
                    feedsModel.setPostString(jsonObject.optString(ExApiKeys.Post_String));
                    feedsModel.setUpdatedDate(jsonObject.optString(ExApiKeys.Updated_DateTime));
                    feedsModel.setPostText(jsonObject.optString(ExApiKeys.Post_Text));

                    feedsModel.setToLatLong(jsonObject.optString(ExApiKeys.To_Lat_Long));
                    feedsModel.setFromLatLong(jsonObject.optString(ExApiKeys.From_Lat_Long));
                    feedsModel.setTotalPostShare(jsonObject.optString(ExApiKeys.Total_Post_Shares));
                    feedsModel.setTotalPostSays(jsonObject.optString(ExApiKeys.Total_Post_Says));
                    feedsModel.setTotalPostKudos(jsonObject.optString(ExApiKeys.Total_Post_Kudos));
                    feedsModel.setPostCreatedToken(jsonObject.optString(ExApiKeys.Creater_TokenKey));

                    feedsModel.setMiles(jsonObject.optString(ExApiKeys.Miles_Explurged));

                    // The full-size creator picture URL is BaseUrl plus the path. After the
                    // derived fields are built, it is replaced by the thumbnail key, which is
                    // stored without the prefix.
                    feedsModel.setPostCreatedImage(ExApiUrls.BaseUrl + jsonObject.optString(ExApiKeys.Creater_ProfilePic));

                    feedsModel.setDaysLeft(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Days));
                    feedsModel.setLeftMonths(jsonObject.optString(ExApiKeys.Will_Go_To_Left_Month));
                    feedsModel.setTravelBy(jsonObject.optString(ExApiKeys.User_Travel_By));
                    feedsModel.setToPlace(jsonObject.optString(ExApiKeys.To_PlaceName));
                    feedsModel.setFromPlace(jsonObject.optString(ExApiKeys.From_PlaceName));
                    feedsModel.setFromPlaceId(jsonObject.optString(ExApiKeys.From_Place_ID));
                    feedsModel.setToPlaceId(jsonObject.optString(ExApiKeys.To_Place_ID));

                    feedsModel.setShareStatus(jsonObject.optString(ExApiKeys.Post_Shared));
                    feedsModel.setSharedPostTextTagUser(jsonObject.optString(ExApiKeys.Shared_Post_Text_Tag));
                    feedsModel.setSharedParentId(jsonObject.optString(ExApiKeys.Shared_Post_Parent_ID));
                    feedsModel.setSharedName(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Name));

                    feedsModel.setSharedToken(jsonObject.optString(ExApiKeys.Shared_Post_Owner_TokenKey));
                    feedsModel.setSharedImage(ExApiUrls.BaseUrl + jsonObject.optString(ExApiKeys.Shared_Post_Owner_ProfilePic));
                    feedsModel.setSharedDate(jsonObject.optString(ExApiKeys.Shared_Post_Created_DateTime));
                    feedsModel.setExplurgeLevel(jsonObject.optString(ExApiKeys.Total_Explurged_Level));

                    try {
                        // A profile type is only set when it is non-empty, so a missing key leaves
                        // the model's existing value.
                        if (jsonObject.optString(ExApiKeys.Profile_Type) != null && jsonObject.optString(ExApiKeys.Profile_Type).length() > 0)
                            feedsModel.setProfileType(jsonObject.optString(ExApiKeys.Profile_Type));

                        if (jsonObject.optString(ExApiKeys.Shared_Profile_Type) != null && jsonObject.optString(ExApiKeys.Shared_Profile_Type).length() > 0)
                            feedsModel.setShared_Profile_Type(jsonObject.optString(ExApiKeys.Shared_Profile_Type));
                    } catch (Exception e) {
                    }

                    try {
                        if (jsonObject.optString(ExApiKeys.Total_Post_Kudos_V1) != null)
                            feedsModel.setTotal_Post_Kudos_V1(jsonObject.optString(ExApiKeys.Total_Post_Kudos_V1));
                        else
                            feedsModel.setTotal_Post_Kudos_V1(jsonObject.optString(ExApiKeys.Total_Post_Kudos));

                        if (jsonObject.optString(ExApiKeys.Total_Post_Says_V1) != null)
                            feedsModel.setTotal_Post_Says_V1(jsonObject.optString(ExApiKeys.Total_Post_Says_V1));
                        else
                            feedsModel.setTotal_Post_Says_V1(jsonObject.optString(ExApiKeys.Total_Post_Says));

                        if (jsonObject.optString(ExApiKeys.Total_Post_Shares_V1) != null)
                            feedsModel.setTotal_Post_Shares_V1(jsonObject.optString(ExApiKeys.Total_Post_Shares_V1));
                        else
                            feedsModel.setTotal_Post_Shares_V1(jsonObject.optString(ExApiKeys.Total_Post_Shares));
                    } catch (Exception e) {
                    }

                    // The shared owner's name goes through the resources-module EncodeUtils, not
                    // the wall EncodeUtils used for the creator name. If decoding throws, the raw
                    // text is kept.
                    try {
                        String decodeStr = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Name));
                        feedsModel.setSharedName(decodeStr);
                    } catch (Exception e) {
                        feedsModel.setSharedName(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Name));
                    }

                    feedsModel.setTaggedUserStatus(jsonObject.optString(ExApiKeys.Tagged_User_Status));
                    feedsModel.setPostUpdateStatus(jsonObject.optString(ExApiKeys.Post_Updated_Status));
                    feedsModel.setSharedMiles(jsonObject.optString(ExApiKeys.Shared_User_Miles_Explurge));
                    feedsModel.setWallPlaceMap(jsonObject.optString(ExApiKeys.Post_Map_Url));
                    feedsModel.setWallPlaceLogo(jsonObject.optString(ExApiKeys.Map_Place_Photo_Url));
                    feedsModel.setPostTextTagUser(jsonObject.optString(ExApiKeys.Post_Text_Tag));
                    feedsModel.setPostString2(jsonObject.optString(ExApiKeys.Post_String2));

                    feedsModel.setKudosBy(jsonObject.optString(ExApiKeys.Kudos_By));

                    feedsModel.setOtherEngmt(jsonObject.optString(ExApiKeys.Other_Engmt));
                    feedsModel.setMediaSaveEngmt(jsonObject.optString(ExApiKeys.Media_Save_Engmt));
                    feedsModel.setMediaShareEngmt(jsonObject.optString(ExApiKeys.Media_Share_Engmt));
                    feedsModel.setVideoViewEngmt(jsonObject.optString(ExApiKeys.Video_View_Engmt));
                    feedsModel.setBucketCount(jsonObject.optString(ExApiKeys.Bucket_Count));
                    feedsModel.setPostFellowStatus(jsonObject.optString(ExApiKeys.Fellow_Status));
                    feedsModel.set_mFellowUserId(jsonObject.optString(ExApiKeys.Fellow_ID));

                    try {
                        feedsModel.setSpreadType(jsonObject.optString(ExApiKeys.Spread_Type));
                    } catch (Exception e) {
                    }

                    // These locals, read at the top, overwrite the values just set through
                    // ExApiKeys. Only the creator name differs, because it was decoded.
                    feedsModel.setCreatedBy(Creater_Name);
                    feedsModel.setMiles(Miles_Explurged);

                    feedsModel.setPostString(Post_String);

                    feedsModel.setPostType(Post_Type);

                    feedsModel.setUpdatedDate(Updated_DateTime);
                    feedsModel.setCreatedDate(Created_DateTime);
                    feedsModel.setPostText(Post_Text);

                    feedsModel.setWallSpreadSay(jsonObject.optString(ExApiKeys.Shared_Post_Text));

                    // For a future-travel post, the months and days still to go come from
                    // Future_Travel_Date through getMonthAndDays. They are read from the diffMonth
                    // and diffDays keys of its result.
                    if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

                        JSONObject daysMonthsLeftJson = ExWallUtils.getMonthAndDays(feedsModel.getPostFutureDate());

                        feedsModel.set_mDiffInMonths(daysMonthsLeftJson.optString("diffMonth"));
                        feedsModel.set_mDiffInDays(daysMonthsLeftJson.optString("diffDays"));
                    }

                    // The post text and the spread-say text are decoded in place. A failed decode
                    // keeps the raw text.
                    try {
                        feedsModel.setPostText(EncodeUtils.decodeString(feedsModel.getPostText()));
                    } catch (Exception e) {
                    }

                    try {
                        feedsModel.setWallSpreadSay(EncodeUtils.decodeString(feedsModel.getWallSpreadSay()));
                    } catch (Exception e) {
                    }

                    try {
                        feedsModel.setTaggedUserDetails(jsonObject.optJSONArray(ExApiKeys.Tagged_User_Details));
                    } catch (Exception e) {
                    }

                    // Tagged user names get the same decode with a raw-text fallback.
                    String tagFriendStr = jsonObject.optString(ExApiKeys.Tagged_User_Name);
                    if (tagFriendStr != null) {
                        String decodeStr = "";
                        try {
                            decodeStr = EncodeUtils.decodeString(tagFriendStr);
                        } catch (Exception e) {
                            decodeStr = jsonObject.optString(ExApiKeys.Tagged_User_Name);
                        }
                        feedsModel.setTagFrnds(decodeStr);
                    }

                    ArrayList<TagEntityModel> arrayList = new ArrayList<TagEntityModel>();

                    // Post_Text_Tag holds a JSON array of tag objects. Each becomes a
                    // TagEntityModel with keyword, id, length, position and fellow id. A bad
                    // element ends the loop and keeps the tags read before it.
                    if (feedsModel.getPostTextTagUser() != null && feedsModel.getPostTextTagUser().length() > 0) {

                        try {
                            JSONArray tagsArray = new JSONArray(feedsModel.getPostTextTagUser());

                            TagEntityModel tagEntityModel;

                            for (int ii = 0; ii < tagsArray.length(); ii++) {

                                tagEntityModel = new TagEntityModel();
                                tagEntityModel.setKeywordTags(tagsArray.getJSONObject(ii).optString("Keyword_Tags"));
                                tagEntityModel.setTagID(tagsArray.getJSONObject(ii).optString("Tag_ID"));
                                tagEntityModel.setTagsLength(tagsArray.getJSONObject(ii).optString("Tag_Length"));
                                tagEntityModel.setTagsPosition(tagsArray.getJSONObject(ii).optString("Tag_Position"));
                                tagEntityModel.setTagFellowId(tagsArray.getJSONObject(ii).optString("Tag_FellowId"));

                                arrayList.add(tagEntityModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty list is stored when there are no tags, so the span code in
                    // makeLinksFromString sees size 0 rather than a list never set.
                    feedsModel.setTagEntityModelList(arrayList);

                    try {
                        // Parses the shared post's tags the same way into a separate list. Mention
                        // spans on the spread-say text are built from this list.
                        ArrayList<TagEntityModel> arrayList1 = new ArrayList<TagEntityModel>();

                        if (feedsModel.getSharedPostTextTagUser() != null && feedsModel.getSharedPostTextTagUser().length() > 0) {

                            try {
                                JSONArray tagsArray1 = new JSONArray(feedsModel.getSharedPostTextTagUser());

                                TagEntityModel tagEntityModel;

                                for (int ii = 0; ii < tagsArray1.length(); ii++) {

                                    tagEntityModel = new TagEntityModel();
                                    tagEntityModel.setKeywordTags(tagsArray1.getJSONObject(ii).optString("Keyword_Tags"));
                                    tagEntityModel.setTagID(tagsArray1.getJSONObject(ii).optString("Tag_ID"));
                                    tagEntityModel.setTagsLength(tagsArray1.getJSONObject(ii).optString("Tag_Length"));
                                    tagEntityModel.setTagsPosition(tagsArray1.getJSONObject(ii).optString("Tag_Position"));
                                    tagEntityModel.setTagFellowId(tagsArray1.getJSONObject(ii).optString("Tag_FellowId"));

                                    arrayList1.add(tagEntityModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        feedsModel.setShareTagEntityModelList(arrayList1);

                    } catch (Exception ignored) {}

                    // Emoji conversion runs only when a wall implementation is registered in
                    // WallLibrary.myWall. It must come before makeLinksFromString, which measures
                    // and spans the converted text.
                    if (WallLibrary.myWall != null) {
                        feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
                    }
                    if (WallLibrary.myWall != null) {
                        feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
                    }

                    // Needs both tag lists set above, because their sizes decide which span path
                    // each text takes.
                    makeLinksFromString(activity, feedsModel);

                    try {
                        // The clickable name builder and post-string builder both come from
                        // Post_String and Post_String2. If the first helper throws, neither
                        // builder is set. If the second throws, only the name builder is kept.
                        SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

                    } catch (Exception e) {
                    }

                    // Builds the media list from Media_FilePath and starts a prefetch for the
                    // first item. The row index is passed as the position.
                    parseWallMediaFromString(i11, activity, feedsModel, jsonObject);

                    // The place logo URL is derived only when a logo path exists. It is built from
                    // the creator token, the logo path and the destination place id.
                    if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                        feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
                    }

                    // getTimeSlot chooses a drawable from the creation date.
                    Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
                    feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

                    // The derived map URL is overwritten further down with the raw
                    // Wall_Post_Map_Url, so reads of getWallPlaceMap after that point see the raw
                    // value.
                    feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

                    // A Post_Shared of "1" marks a shared post: the share frame is shown and the
                    // spread line is built from the model. Any other value, "" included, hides the
                    // frame.
                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                        feedsModel.set_mPostShareFrameVisible(true);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                        feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

                    } else {
                        feedsModel.set_mPostShareFrameVisible(false);
                    }

                    // The shared date is turned into a duration text whether or not the post is
                    // shared.
                    String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
                    feedsModel.set_mPostShareDate(shareDate);

                    // Bucket status becomes 1 or 0 from the registered wall implementation. With
                    // none registered, the field keeps its default.
                    if (WallLibrary.myWall != null) {
                        boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                        if (bucketStatus) {
                            feedsModel.set_mBucketStatus(1);
                        } else {
                            feedsModel.set_mBucketStatus(0);
                        }
                    }

                    String date = "";
                    // An edited post (Post_Updated_Status "1") gets a date text built from both
                    // the created and updated times. Every other post gets the 24-hour style
                    // duration from its creation time.
                    if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                        date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

                    } else {
                        date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
                    }
                    feedsModel.set_mDateToDuration(date);

                    // If converting Explurgedin_DateTime throws, the field is left unset here.
                    // parseApiData sets it to "" in the same case.
                    try {
                        date = ExWallUtils.convertDateToDurationFor24HoursForExplurgeIn(feedsModel.getExplurgedin_DateTime());
                        feedsModel.set_mExplurgeInDateToDuration(date);
                    } catch (Exception e) {

                    }

                    // Maps Total_Explurged_Level to a badge drawable. Null or "0" gives cobalt,
                    // "1" silver, "2" gold, and both "3" and "4" the explurge drawable. Any other
                    // value, such as "5" or "", leaves the level field unset.
                    String explurgeLevel = feedsModel.getExplurgeLevel();

                    int level = 0;

                    if (explurgeLevel == null) {

                        level = R.drawable.cobalt;
                        feedsModel.set_mLorreniaLevel(level);

                    } else if (explurgeLevel.equalsIgnoreCase("0")) {

                        level = R.drawable.cobalt;
                        feedsModel.set_mLorreniaLevel(level);

                    } else if (explurgeLevel.equalsIgnoreCase("1")) {

                        level = R.drawable.silver;
                        feedsModel.set_mLorreniaLevel(level);

                    } else if (explurgeLevel.equalsIgnoreCase("2")) {

                        level = R.drawable.gold;
                        feedsModel.set_mLorreniaLevel(level);

                    } else if (explurgeLevel.equalsIgnoreCase("3")) {

                        level = R.drawable.explurge;
                        feedsModel.set_mLorreniaLevel(level);

                    } else if (explurgeLevel.equalsIgnoreCase("4")) {

                        level = R.drawable.explurge;
                        feedsModel.set_mLorreniaLevel(level);
                    }

                    // Each count is shown unless its text is exactly "0", and the row holding the
                    // counts is shown when at least one count is. With kudos "0", shares "3" and
                    // says "0", only the spread count and the row are VISIBLE. A missing key gives
                    // "", which is not "0", so that count is shown.
                    boolean engagementsAvailable = false;

                    if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                        feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                        engagementsAvailable = true;
                    } else {
                        feedsModel.set_mKudoCountVisiblity(View.GONE);
                    }

                    if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                        feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                        engagementsAvailable = true;
                    } else {
                        feedsModel.set_mSpreadCountVisiblity(View.GONE);
                    }

                    if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                        feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                        engagementsAvailable = true;
                    } else {
                        feedsModel.set_mSayCountVisiblity(View.GONE);
                    }

                    if (engagementsAvailable) {
                        feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                    } else {
                        feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                    }

                    // Swaps the map, the logo and both profile pictures for their thumbnail
                    // fields. The derived URLs above were built from the earlier values, so
                    // _mPostPlaceLogo keeps the derived logo while getWallPlaceLogo now returns
                    // the thumbnail.
                    feedsModel.setWallPlaceMap(jsonObject.optString("Wall_Post_Map_Url"));
                    feedsModel.setWallPlaceLogo(jsonObject.optString("Map_Place_Thumb_Photo"));

                    feedsModel.setSharedImage(jsonObject.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                    feedsModel.setPostCreatedImage(jsonObject.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                    ExWallLog.ShowELog("ExWallApiParser WallPlaceMap", (feedsModel.getPostId() + " ," + feedsModel.getWallPlaceMap()));
                    ExWallLog.ShowELog("ExWallApiParser WallPlaceLogo", (feedsModel.getPostId() + " ," + feedsModel.getWallPlaceLogo()));
                    ExWallLog.ShowELog("ExWallApiParser SharedImage", (feedsModel.getPostId() + " ," + feedsModel.getSharedImage()));
                    ExWallLog.ShowELog("ExWallApiParser PostCreatedImage", (feedsModel.getPostId() + " ," + feedsModel.getPostCreatedImage()));

                    // Suggested_Friend is compared as a string with the three ExCommonVar view
                    // types. A match flags the post and attaches the suggested-friends model,
                    // which getSuggestedFriendsData may load from the database on first use.
                    try {
                        feedsModel.setIsShowSuggestedFriendType(jsonObject.optString("Suggested_Friend"));

                        if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                            feedsModel.setIsShowSuggestedFriend(true);
                            feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
                        } else {
                            feedsModel.setIsShowSuggestedFriend(false);
                        }
                    } catch (Exception e1) {
                    }

                    try {
                        feedsModel.setSharedUserID(jsonObject.optString(ExApiKeys.Shared_User_ID));
                    } catch (Exception e) {
                    }

                    try {
                        feedsModel.setSpreadType(jsonObject.optString(ExApiKeys.Spread_Type));
                    } catch (Exception e) {
                    }

                    // A local kudos count of zero or more replaces the server's User_Kudos_Count,
                    // and a negative result keeps the server value. The helper is called twice, so
                    // the local store is read twice.
                    try {
                        if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                            feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                        }
                    } catch (Exception e) {

                    }

                    // Stores the ad status and data and starts ad set-up. Unlike
                    // parsLorreniaResponse, this method adds no separate ad entry to the feed.
                    parseAdsData(activity, feedsModel, jsonObject);

                    Feed feed1 = new Feed();
                    feed1.setData(feedsModel);

                    // Entries follow the row order of the list.
                    feedModel.feeds.add(feed1);
                }
            }
        } catch (Exception e) {
        }
        // Returned even after a failure, holding every entry appended before it.
        return feedModel;
    }

    /**
     * Parses a profile page. Content messages are stored first. Each element of data then goes
     * through parseApiData and the shared decoration steps and is appended, and only after that
     * does parseAdsData run for it. No ad entries are added.
     */
    public static FeedModel parsProfileLorreniaResponse(
            Activity activity,
            String getUrl,
            String eventResponse, String result, FeedModel feedModel,
            int swipePage) {

        try {

            // result must be JSON object text. Otherwise the constructor throws and feedModel is
            // returned unchanged.
            JSONObject jsonObject = new JSONObject(result);

            // optString turns an array value into its JSON text, so data parses below whether it
            // arrives as an array or as a string holding one. A missing key gives "", and the
            // JSONArray constructor then throws, leaving only the stored messages.
            String data = jsonObject.optString("data");

            try {
                // optString gives "" for a missing key, so every response overwrites the stored
                // message and can clear one kept from an earlier response.
                String sensitiveContentMsg = jsonObject.optString("Sensitive_Content_Msg");
                ExWall.getInstance().setSensitiveContentMsg(sensitiveContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Sensitive_Content_Msg " + sensitiveContentMsg);
            } catch (Exception e) {
            }

            try {
                String blockContentMsg = jsonObject.optString("Blocked_Content_Msg");
                ExWall.getInstance().setblockedContentMsg(blockContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Blocked_Content_Msg " + blockContentMsg);
            } catch (Exception e) {
            }

            // An empty array skips the loop and returns feedModel as passed in.
            JSONArray postsArray = new JSONArray(data);
            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse postsArray " + postsArray.length());
            if (postsArray.length() > 0) {

                for (int i = 0; i < postsArray.length(); i++) {

                    JSONObject jsonObject1 = postsArray.getJSONObject(i);

                    FeedsModel feedsModel = new FeedsModel();
                    // parseApiData fills the plain fields, and every step after it derives display
                    // state from them.
                    ExWallApiParser.parseApiData(jsonObject1, feedsModel);

                    try {
                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "Content_Moderation_Flag_Status " + jsonObject1.optString("Content_Moderation_Flag_Status"));
                        // Must be set before parseWallMediaFromString, which copies this flag into
                        // each media item.
                        feedsModel.setContent_Moderation_Flag_Status(jsonObject1.optString("Content_Moderation_Flag_Status"));
                    } catch (Exception e) {

                    }

                    // Converted text feeds makeLinksFromString below, so this order must stay.
                    if (WallLibrary.myWall != null) {
                        feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
                    }
                    if (WallLibrary.myWall != null) {
                        feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
                    }

                    makeLinksFromString(activity, feedsModel);

                    try {
                        SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

                    } catch (Exception e) {
                    }

                    // The loop index is passed as the media position.
                    ExWallApiParser.parseWallMediaFromString(i, activity, feedsModel, jsonObject1);

                    if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                        feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
                    }

                    Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
                    feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

                    // The derived map URL is replaced by the raw Wall_Post_Map_Url further down.
                    feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                        feedsModel.set_mPostShareFrameVisible(true);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                        feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

                    } else {
                        feedsModel.set_mPostShareFrameVisible(false);
                    }

                    // The shared date becomes a duration text even for posts that are not shared.
                    String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
                    feedsModel.set_mPostShareDate(shareDate);

                    if (WallLibrary.myWall != null) {
                        boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                        if (bucketStatus) {
                            feedsModel.set_mBucketStatus(1);
                        } else {
                            feedsModel.set_mBucketStatus(0);
                        }
                    }

                    String date = "";
                    if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                        date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

                    } else {
                        date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
                    }
                    feedsModel.set_mDateToDuration(date);

                    // The thumbnail fields replace map, logo and profile pictures after the
                    // derived URLs above were built.
                    feedsModel.setWallPlaceMap(jsonObject1.optString("Wall_Post_Map_Url"));
                    feedsModel.setWallPlaceLogo(jsonObject1.optString("Map_Place_Thumb_Photo"));

                    feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                    feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                    // A post whose Suggested_Friend matches one of the three view types gets the
                    // cached suggested-friends model attached.
                    try {
                        feedsModel.setIsShowSuggestedFriendType(jsonObject1.optString("Suggested_Friend"));

                        if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                            feedsModel.setIsShowSuggestedFriend(true);
                            feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
                        } else {
                            feedsModel.setIsShowSuggestedFriend(false);
                        }
                    } catch (Exception e1) {
                    }

                    // A non-negative local kudos count overrides the server value.
                    try {
                        if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                            feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                        }
                    } catch (Exception e) {

                    }

                    Feed feed = new Feed();
                    feed.setData(feedsModel);

                    // The post entry is appended before its ad data is parsed.
                    feedModel.feeds.add(feed);


                    // A failure in parseAdsData leaves the post entry in place.
                    try {
                        parseAdsData(activity,feedsModel,jsonObject1);
                    } catch (Exception e) {

                    }
                }

            }

        } catch (Exception e) {

        }
        return feedModel;
    }

    /**
     * Parses a wall page like parsProfileLorreniaResponse. After each post whose ad status is "1",
     * it appends one ad entry chosen by the first ad object's Ad_Source_Type, so an ad sits
     * directly after its post. The loop body has no try of its own: an exception outside the inner
     * try blocks ends the loop and keeps the entries already appended.
     */
    public static FeedModel parsLorreniaResponse(
            Activity activity,
            String getUrl,
            String eventResponse, String result, FeedModel feedModel,
            int swipePage) {

        try {

            // Malformed result text throws here, and feedModel is returned unchanged.
            JSONObject jsonObject = new JSONObject(result);

            String data = jsonObject.optString("data");

            // Both content messages are written to the ExWall singleton on every call, as "" when
            // the key is missing.
            try {
                String sensitiveContentMsg = jsonObject.optString("Sensitive_Content_Msg");
                ExWall.getInstance().setSensitiveContentMsg(sensitiveContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Sensitive_Content_Msg " + sensitiveContentMsg);
            } catch (Exception e) {
            }

            try {
                String blockContentMsg = jsonObject.optString("Blocked_Content_Msg");
                ExWall.getInstance().setblockedContentMsg(blockContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Blocked_Content_Msg " + blockContentMsg);
            } catch (Exception e) {
            }

            // data must be array text or an array value. Anything else throws and stops the parse
            // before any post is read.
            JSONArray postsArray = new JSONArray(data);
            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse postsArray " + postsArray.length());
            if (postsArray.length() > 0) {

                for (int i11 = 0; i11 < postsArray.length(); i11++) {

                    JSONObject jsonObject11 = postsArray.getJSONObject(i11);

                    FeedsModel feedsModel = new FeedsModel();
                    // The plain field mapping is shared with the other list parsers through
                    // parseApiData.
                    ExWallApiParser.parseApiData(jsonObject11, feedsModel);

                    try {
                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Content_Moderation_Flag_Status " + jsonObject11.optString("Content_Moderation_Flag_Status"));
                        // The moderation flag is stored before media parsing, which copies it into
                        // each item.
                        feedsModel.setContent_Moderation_Flag_Status(jsonObject11.optString("Content_Moderation_Flag_Status"));
                    } catch (Exception e) {

                    }

                    if (WallLibrary.myWall != null) {
                        feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
                    }
                    if (WallLibrary.myWall != null) {
                        feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
                    }

                    // Runs after emoji conversion, so measured line counts and spans match the
                    // converted text.
                    makeLinksFromString(activity, feedsModel);

                    try {
                        SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

                    } catch (Exception e) {
                    }

                    // Media parsing needs the post type and moderation flag already set, because
                    // each item copies both.
                    ExWallApiParser.parseWallMediaFromString(i11, activity, feedsModel, jsonObject11);

                    if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                        feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
                    }

                    Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
                    feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

                    feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

                    if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                        feedsModel.set_mPostShareFrameVisible(true);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                        feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

                    } else {
                        feedsModel.set_mPostShareFrameVisible(false);
                    }

                    String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
                    feedsModel.set_mPostShareDate(shareDate);

                    if (WallLibrary.myWall != null) {
                        boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                        if (bucketStatus) {
                            feedsModel.set_mBucketStatus(1);
                        } else {
                            feedsModel.set_mBucketStatus(0);
                        }
                    }

                    String date = "";
                    // An edited post gets a date text built from both times, and any other post
                    // gets the 24-hour style duration.
                    if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                        date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

                    } else {
                        date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
                    }
                    feedsModel.set_mDateToDuration(date);

                    // Thumbnail values replace the earlier map, logo and picture fields once the
                    // derived URLs exist.
                    feedsModel.setWallPlaceMap(jsonObject11.optString("Wall_Post_Map_Url"));
                    feedsModel.setWallPlaceLogo(jsonObject11.optString("Map_Place_Thumb_Photo"));

                    feedsModel.setSharedImage(jsonObject11.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                    feedsModel.setPostCreatedImage(jsonObject11.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                    try {
                        feedsModel.setIsShowSuggestedFriendType(jsonObject11.optString("Suggested_Friend"));

                        if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                                feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                            feedsModel.setIsShowSuggestedFriend(true);
                            feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
                        } else {
                            feedsModel.setIsShowSuggestedFriend(false);
                        }
                    } catch (Exception e1) {
                    }

                    try {
                        if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                            feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                        }
                    } catch (Exception e) {

                    }

                    Feed feed = new Feed();
                    feed.setData(feedsModel);

                    // The post entry goes in first, so the ad entry added below follows it.
                    feedModel.feeds.add(feed);


                    try {
                        // parseAdsData must run before the ad block below. It rewrites the ad data
                        // with ad_unique_id values and sets the status checked next.
                        parseAdsData(activity,feedsModel,jsonObject11);
                    } catch (Exception e) {

                    }

                    try {
                        try {
                            // Logs the activity class name for the ad set-up.
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context " + activity.getClass().getSimpleName());
                        } catch (Exception e) {
                        }

                        // get_Ad_Status is "1" only when parseAdsData stored it from
                        // Int_Ad_Status. The ad entry is a new FeedsModel that carries only the
                        // status, the rewritten ad data and an ad post type, which the branches
                        // below may change.
                        if (feedsModel.get_Ad_Status().equals("1")) {
                            FeedsModel feedsModel1 = new FeedsModel();
                            feedsModel1.set_Ad_Status(feedsModel.get_Ad_Status());
                            feedsModel1.set_Ad_Data(feedsModel.get_Ad_Data());
                            feedsModel1.setPostType(ExCommonVar.POST_TYPE_NATIVE_AD);

                            String adSourceType = "";
                            JSONArray adArray = null;
                            try {
                                // Only the first ad object decides the source type. If the data is
                                // not a JSON array or has no objects, the type stays "" and no
                                // branch below matches, so no ad entry is added.
                                adArray = new JSONArray(feedsModel.get_Ad_Data());
                                try {
                                    ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads adArray " + adArray);
                                } catch (Exception e) {
                                }
                                adSourceType = adArray.getJSONObject(0).optString("Ad_Source_Type");
                                try {
                                    ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Type " + adSourceType);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }

                            ResourceLibrary.myResource.getAppDebuggable();

                            // The source type is lower-cased before comparing, so any letter case
                            // matches. This first branch appends the entry as POST_TYPE_NATIVE_AD
                            // with no further set-up.
                            if (adSourceType.toLowerCase().equals("Lorrenia".toLowerCase())) {

                                Feed feed1 = new Feed();
                                feed1.setData(feedsModel1);

                                feedModel.feeds.add(feed1);

                            } else if (adSourceType.toLowerCase().equals("jio".toLowerCase())) {

                                // The unique id joins a literal prefix, the current time in
                                // milliseconds and the post index, so 5000 ms at index 3 gives the
                                // prefix followed by _5000_3.
                                feedsModel1.setPostType(ExCommonVar.POST_TYPE_JIO_BANNER_AD);
                                String ad_unique_id = "JIO_" + System.currentTimeMillis() + "_" + i11;
                                feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                // The unit id is passed through ExTermLayoutUtil.decryptionPM
                                // before it is handed to the wall cache.
                                String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                // Registers the ad with the wall under ad_unique_id before the
                                // entry is added. With no wall registered this throws, and the
                                // catch drops the ad entry.
                                WallLibrary.myWall.addMediaStoryJioAdsCacheInMap(activity, ad_unique_id, ad_unit_id);

                                Feed feed1 = new Feed();
                                feed1.setData(feedsModel1);

                                feedModel.feeds.add(feed1);

                            } else if (adSourceType.toLowerCase().equals("admob".toLowerCase())) {

                                // Only the Full_Screen_Native category adds an entry. Any other
                                // category adds nothing.
                                String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                                ResourceLibrary.myResource.getAppDebuggable();

                                if (ad_category.equals("Full_Screen_Native")) {

                                    feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMOB_FULL_SCREEN_NATIVE_AD);
                                    String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + i11;
                                    feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                    String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                    ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                    Feed feed1 = new Feed();
                                    feed1.setData(feedsModel1);

                                    feedModel.feeds.add(feed1);
                                }

                            } else if (adSourceType.toLowerCase().equals("admanager".toLowerCase())) {

                                // The category decides whether this source type adds anything at
                                // all.
                                String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                                try {
                                    ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Category " + ad_category);
                                } catch (Exception e) {
                                }

                                // Only full-screen native ads are handled for this source type.
                                if (ad_category.equals("Full_Screen_Native")) {

                                    feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMANAGER_FULL_SCREEN_NATIVE_AD);
                                    String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + i11;
                                    feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                    String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                    // The VAST tag URL is read before the unit id is decrypted and
                                    // is used only for the check below.
                                    String ad_Source_VastTag_url = adArray.getJSONObject(0).optString("Ad_Source_VastTag_url");
                                    ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                    try {
                                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Unit_Id " + ad_unit_id);
                                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_VastTag_url " + ad_Source_VastTag_url);
                                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context feedsModel.getMediaFile() " + feedsModel.getMediaFile());
                                    } catch (Exception e) {
                                    }

                                    // With a non-empty VAST tag and a first media item of
                                    // Media_Type "2", the tag is attached to that media item and
                                    // no separate ad entry is added. Otherwise a native ad is
                                    // cached under ad_unique_id and its entry appended. If reading
                                    // the first media item throws, as with a post that has no
                                    // media, the catch drops the ad.
                                    String MEDIA_TYPE_VAST_VIDEO = "2";
                                    if (TextUtils.isEmpty(ad_Source_VastTag_url) == false && feedsModel.getMediaFile().get(0).getTokenId().equals(MEDIA_TYPE_VAST_VIDEO)) {
                                        feedsModel.getMediaFile().get(0).setAd_Source_VastTag_url(ad_Source_VastTag_url);
                                    } else {
                                        // Without a registered wall this throws before the entry
                                        // is appended.
                                        WallLibrary.myWall.addMediaStoryAdManagerNativeAdsCacheInMap(activity, ad_unique_id, ad_unit_id);
                                        Feed feed1 = new Feed();
                                        feed1.setData(feedsModel1);

                                        feedModel.feeds.add(feed1);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {

                    }
                }

            }

        } catch (Exception e) {

        }
        return feedModel;
    }

    /**
     * Parses more posts for a single-video profile view, checking each against the first entry
     * already in currentFeedList. Content messages and moderation flags are not read here. Unlike
     * the other list parsers, an exception in the decoration steps breaks out of the loop, and
     * posts after it are not parsed.
     */
    public static FeedModel parsProfileSingleVideoLorreniaResponse(
            Activity activity,
            String getUrl,
            String eventResponse, String result, FeedModel feedModel,
            int swipePage, ArrayList<Feed> currentFeedList) {

        try {

            JSONObject jsonObject = new JSONObject(result);

            String data = jsonObject.optString("data");

            // This method has no page_count or message handling. data is parsed straight after the
            // result object.
            JSONArray postsArray = new JSONArray(data);
            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse postsArray " + postsArray.length());
            if (postsArray.length() > 0) {

                for (int i = 0; i < postsArray.length(); i++) {

                    JSONObject jsonObject1 = postsArray.getJSONObject(i);

                    FeedsModel feedsModel = new FeedsModel();
                    // parseApiData fills the plain fields before decoration.
                    ExWallApiParser.parseApiData(jsonObject1, feedsModel);

                    if (WallLibrary.myWall != null) {
                        feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
                    }
                    if (WallLibrary.myWall != null) {
                        feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
                    }

                    makeLinksFromString(activity, feedsModel);

                    try {
                        SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                        SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                        feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

                    } catch (Exception e) {
                    }

                    // An exception from here that no inner try catches breaks out of the loop, and
                    // the parse ends with the posts added so far.
                    try {
                        ExWallApiParser.parseWallMediaFromString(i, activity, feedsModel, jsonObject1);

                        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                            feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
                        }

                        Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
                        feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

                        feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

                        if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                            feedsModel.set_mPostShareFrameVisible(true);

                            SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                            feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

                        } else {
                            feedsModel.set_mPostShareFrameVisible(false);
                        }

                        String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
                        feedsModel.set_mPostShareDate(shareDate);

                        if (WallLibrary.myWall != null) {
                            boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                            if (bucketStatus) {
                                feedsModel.set_mBucketStatus(1);
                            } else {
                                feedsModel.set_mBucketStatus(0);
                            }
                        }

                        String date = "";
                        if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                            date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

                        } else {
                            date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
                        }
                        feedsModel.set_mDateToDuration(date);

                        feedsModel.setWallPlaceMap(jsonObject1.optString("Wall_Post_Map_Url"));
                        feedsModel.setWallPlaceLogo(jsonObject1.optString("Map_Place_Thumb_Photo"));

                        feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                        feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                        try {
                            feedsModel.setIsShowSuggestedFriendType(jsonObject1.optString("Suggested_Friend"));

                            if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                                feedsModel.setIsShowSuggestedFriend(true);
                                feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
                            } else {
                                feedsModel.setIsShowSuggestedFriend(false);
                            }
                        } catch (Exception e1) {
                        }

                        try {
                            if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                                feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                            }
                        } catch (Exception e) {

                        }

                        // The Feed is built before the duplicate check, but it is appended only
                        // inside the check.
                        Feed feed = new Feed();
                        feed.setData(feedsModel);

                        // If currentFeedList is empty or its first entry has no data, this block
                        // throws before adding. The post and its ads are then dropped, but the
                        // loop continues.
                        try {
                            // The post already shown first in the current list is neither re-added nor given ads
                            if (currentFeedList.get(0).getData().getPostId().equals(feedsModel.getPostId())) {
                            } else {
                                feedModel.feeds.add(feed);
                                // Here parseAdsData runs after the post is appended and before its
                                // ad entry, because the ad entry copies the rewritten ad data.
                                parseAdsData(activity,feedsModel,jsonObject1);

                                try {
                                    ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context " + activity.getClass().getSimpleName());
                                } catch (Exception e) {
                                }

                                // The ad entry gets the status, the rewritten data and a default
                                // native-ad post type.
                                if (feedsModel.get_Ad_Status().equals("1")) {
                                    FeedsModel feedsModel1 = new FeedsModel();
                                    feedsModel1.set_Ad_Status(feedsModel.get_Ad_Status());
                                    feedsModel1.set_Ad_Data(feedsModel.get_Ad_Data());
                                    feedsModel1.setPostType(ExCommonVar.POST_TYPE_NATIVE_AD);

                                    String adSourceType = "";
                                    JSONArray adArray = null;
                                    try {
                                        adArray = new JSONArray(feedsModel.get_Ad_Data());
                                        try {
                                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads adArray " + adArray);
                                        } catch (Exception e) {
                                        }
                                        adSourceType = adArray.getJSONObject(0).optString("Ad_Source_Type");
                                        try {
                                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Type " + adSourceType);
                                        } catch (Exception e) {
                                        }
                                    } catch (Exception e) {
                                    }

                                    ResourceLibrary.myResource.getAppDebuggable();

                                    // The source type is matched in lower case. The first type
                                    // appends the entry unchanged.
                                    if (adSourceType.toLowerCase().equals("Lorrenia".toLowerCase())) {

                                        Feed feed1 = new Feed();
                                        feed1.setData(feedsModel1);

                                        feedModel.feeds.add(feed1);

                                    } else if (adSourceType.toLowerCase().equals("jio".toLowerCase())) {

                                        feedsModel1.setPostType(ExCommonVar.POST_TYPE_JIO_BANNER_AD);
                                        // The id is a literal prefix, the current milliseconds and
                                        // this post's index, so 5000 ms at index 2 gives the
                                        // prefix followed by _5000_2.
                                        String ad_unique_id = "JIO_" + System.currentTimeMillis() + "_" + i;
                                        feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                        String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                        ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                        WallLibrary.myWall.addMediaStoryJioAdsCacheInMap(activity, ad_unique_id, ad_unit_id);

                                        Feed feed1 = new Feed();
                                        feed1.setData(feedsModel1);

                                        feedModel.feeds.add(feed1);

                                    } else if (adSourceType.toLowerCase().equals("admob".toLowerCase())) {

                                        String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                                        ResourceLibrary.myResource.getAppDebuggable();

                                        // Only the Full_Screen_Native category adds an entry for
                                        // this source.
                                        if (ad_category.equals("Full_Screen_Native")) {

                                            feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMOB_FULL_SCREEN_NATIVE_AD);
                                            String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + i;
                                            feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                            String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                            ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                            Feed feed1 = new Feed();
                                            feed1.setData(feedsModel1);

                                            feedModel.feeds.add(feed1);
                                        }

                                    } else if (adSourceType.toLowerCase().equals("admanager".toLowerCase())) {

                                        String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                                        try {
                                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Category " + ad_category);
                                        } catch (Exception e) {
                                        }

                                        // Full-screen native ads follow the same VAST rule as
                                        // parsLorreniaResponse.
                                        if (ad_category.equals("Full_Screen_Native")) {

                                            feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMANAGER_FULL_SCREEN_NATIVE_AD);
                                            String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + i;
                                            feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                                            String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                                            String ad_Source_VastTag_url = adArray.getJSONObject(0).optString("Ad_Source_VastTag_url");
                                            ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                                            try {
                                                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Unit_Id " + ad_unit_id);
                                                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_VastTag_url " + ad_Source_VastTag_url);
                                                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context feedsModel.getMediaFile() " + feedsModel.getMediaFile());
                                            } catch (Exception e) {
                                            }

                                            // A VAST tag plus a first media item of type "2"
                                            // attaches the tag to that media item instead of
                                            // adding an entry.
                                            String MEDIA_TYPE_VAST_VIDEO = "2";
                                            if (TextUtils.isEmpty(ad_Source_VastTag_url) == false && feedsModel.getMediaFile().get(0).getTokenId().equals(MEDIA_TYPE_VAST_VIDEO)) {
                                                feedsModel.getMediaFile().get(0).setAd_Source_VastTag_url(ad_Source_VastTag_url);
                                            } else {
                                                WallLibrary.myWall.addMediaStoryAdManagerNativeAdsCacheInMap(activity, ad_unique_id, ad_unit_id);
                                                Feed feed1 = new Feed();
                                                feed1.setData(feedsModel1);

                                                feedModel.feeds.add(feed1);
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context " + activity.getClass().getSimpleName());
                        } catch (Exception e) {

                        }
                    } catch (Exception e) {
                        // Ends the whole parse at the first post whose decoration throws.
                        break;
                    }
                }

            }

        } catch (Exception e) {

        }
        return feedModel;
    }

    /**
     * Walks a page of posts only to warm caches. It records page_count, builds a minimal
     * FeedsModel per post so that parseWallMediaFromString starts image prefetches for its first
     * media item, and inserts each raw post into the home table. Nothing is appended to feedModel,
     * which is returned as passed in. A post that throws outside the inner try blocks ends the
     * loop for every later post, and the error is logged.
     */
    public static FeedModel getExplurgesForMediaPrefetch(
            Context activity,
            String getUrl,
            String eventResponse, String result, FeedModel feedModel,
            int swipePage) {

        try {

            JSONObject jsonObject = new JSONObject(result);

            try {
                // optInt gives 0 when page_count is missing or not a number, and the static
                // ExWall.page_count is overwritten in either case.
                ExWall.page_count = jsonObject.optInt("page_count");
            } catch (Exception e) {

            }

            String data = jsonObject.optString("data");

            // Data that is missing or not an array throws here, and nothing is cached.
            JSONArray postsArray = new JSONArray(data);

            try {
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "ExWallService getExplurgesForMediaPrefetch " + postsArray);
            } catch (Exception e) {

            }

            if (postsArray.length() > 0) {

                for (int i = 0; i < postsArray.length(); i++) {

                    JSONObject jsonObject1 = postsArray.getJSONObject(i);

                    // The creator name is decoded with a raw-text fallback.
                    String Creater_Name_str = jsonObject1.optString("Creater_Name");
                    String Creater_Name = "";
                    try {
                        Creater_Name = EncodeUtils.decodeString(Creater_Name_str);

                    } catch (Exception e) {
                        Creater_Name = jsonObject1.optString("Creater_Name");
                    }

                    String Miles_Explurged = jsonObject1.optString("Miles_Explurged");

                    String Post_String = jsonObject1.optString("Post_String");

                    String Post_Type = jsonObject1.optString("Post_Type");

                    String Updated_DateTime = jsonObject1.optString("Updated_DateTime");
                    String Created_DateTime = jsonObject1.optString("Created_DateTime");

                    String Post_Text = jsonObject1.optString("Post_Text");

                    String Post_ID = jsonObject1.optString(ExApiKeys.Post_ID);

                    // The model is local to this iteration and is dropped once the post is cached.
                    FeedsModel feedsModel = new FeedsModel();

                    feedsModel.setApiData(jsonObject1);
                    feedsModel.setPostId(Post_ID);

                    feedsModel.setPostEngagementUserPics(jsonObject1.optString(ExApiKeys.Engagement_User_Paths));

                    // A missing or non-array Engagement_User_Paths throws here, and neither this
                    // post nor any later post is cached.
                    feedsModel.set_mEng_User_paths(new JSONArray(jsonObject1.optString(ExApiKeys.Engagement_User_Paths)));

                    feedsModel.setKudoGiven(jsonObject1.optString(ExApiKeys.User_Kudos_Count));

                    feedsModel.setCreatedBy(jsonObject1.optString(ExApiKeys.Creater_Name));
                    feedsModel.setCreatedDate(jsonObject1.optString(ExApiKeys.Created_DateTime));
                    feedsModel.setPostType(jsonObject1.optString(ExApiKeys.Post_Type));
                    feedsModel.setPostFutureDate(jsonObject1.optString(ExApiKeys.Future_Travel_Date));

                    feedsModel.setPostString(jsonObject1.optString(ExApiKeys.Post_String));

                    feedsModel.setUpdatedDate(jsonObject1.optString(ExApiKeys.Updated_DateTime));
                    feedsModel.setPostText(jsonObject1.optString(ExApiKeys.Post_Text));

                    feedsModel.setToLatLong(jsonObject1.optString(ExApiKeys.To_Lat_Long));
                    feedsModel.setFromLatLong(jsonObject1.optString(ExApiKeys.From_Lat_Long));
                    feedsModel.setTotalPostShare(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
                    feedsModel.setTotalPostSays(jsonObject1.optString(ExApiKeys.Total_Post_Says));
                    feedsModel.setTotalPostKudos(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));
                    feedsModel.setPostCreatedToken(jsonObject1.optString(ExApiKeys.Creater_TokenKey));

                    feedsModel.setMiles(jsonObject1.optString(ExApiKeys.Miles_Explurged));

                    // The thumbnail picture is stored directly, with no BaseUrl prefix.
                    feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                    feedsModel.setDaysLeft(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Days));
                    feedsModel.setLeftMonths(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Month));
                    feedsModel.setTravelBy(jsonObject1.optString(ExApiKeys.User_Travel_By));
                    feedsModel.setToPlace(jsonObject1.optString(ExApiKeys.To_PlaceName));
                    feedsModel.setFromPlace(jsonObject1.optString(ExApiKeys.From_PlaceName));
                    feedsModel.setFromPlaceId(jsonObject1.optString(ExApiKeys.From_Place_ID));
                    feedsModel.setToPlaceId(jsonObject1.optString(ExApiKeys.To_Place_ID));

                    feedsModel.setShareStatus(jsonObject1.optString(ExApiKeys.Post_Shared));
                    feedsModel.setSharedPostTextTagUser(jsonObject1.optString(ExApiKeys.Shared_Post_Text_Tag));

                    feedsModel.setSharedParentId(jsonObject1.optString(ExApiKeys.Shared_Post_Parent_ID));
                    feedsModel.setSharedName(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
                    feedsModel.setSharedToken(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_TokenKey));

                    feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));

                    feedsModel.setSharedDate(jsonObject1.optString(ExApiKeys.Shared_Post_Created_DateTime));
                    feedsModel.setExplurgeLevel(jsonObject1.optString(ExApiKeys.Total_Explurged_Level));

                    try {
                        if (jsonObject1.optString(ExApiKeys.Profile_Type) != null)
                            feedsModel.setProfileType(jsonObject1.optString(ExApiKeys.Profile_Type));

                        if (jsonObject1.optString(ExApiKeys.Shared_Profile_Type) != null)
                            feedsModel.setShared_Profile_Type(jsonObject1.optString(ExApiKeys.Shared_Profile_Type));
                    } catch (Exception e) {
                    }

                    try {
                        if (jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1) != null)
                            feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1));
                        else
                            feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));

                        if (jsonObject1.optString(ExApiKeys.Total_Post_Says_V1) != null)
                            feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says_V1));
                        else
                            feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says));

                        if (jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1) != null)
                            feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1));
                        else
                            feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
                    } catch (Exception e) {
                    }

                    // The shared owner name is decoded with the resources-module EncodeUtils and
                    // keeps the raw text on failure.
                    try {
                        String decodeStr = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
                        feedsModel.setSharedName(decodeStr);
                    } catch (Exception e) {
                        feedsModel.setSharedName(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
                    }

                    feedsModel.setTaggedUserStatus(jsonObject1.optString(ExApiKeys.Tagged_User_Status));
                    feedsModel.setPostUpdateStatus(jsonObject1.optString(ExApiKeys.Post_Updated_Status));
                    feedsModel.setSharedMiles(jsonObject1.optString(ExApiKeys.Shared_User_Miles_Explurge));
                    feedsModel.setWallPlaceMap(jsonObject1.optString(ExApiKeys.Post_Map_Url));
                    feedsModel.setWallPlaceLogo(jsonObject1.optString(ExApiKeys.Map_Place_Photo_Url));
                    feedsModel.setPostTextTagUser(jsonObject1.optString(ExApiKeys.Post_Text_Tag));
                    feedsModel.setPostString2(jsonObject1.optString(ExApiKeys.Post_String2));

                    feedsModel.setKudosBy(jsonObject1.optString(ExApiKeys.Kudos_By));

                    feedsModel.setOtherEngmt(jsonObject1.optString(ExApiKeys.Other_Engmt));
                    feedsModel.setMediaSaveEngmt(jsonObject1.optString(ExApiKeys.Media_Save_Engmt));
                    feedsModel.setMediaShareEngmt(jsonObject1.optString(ExApiKeys.Media_Share_Engmt));
                    feedsModel.setVideoViewEngmt(jsonObject1.optString(ExApiKeys.Video_View_Engmt));
                    feedsModel.setBucketCount(jsonObject1.optString(ExApiKeys.Bucket_Count));
                    feedsModel.setPostFellowStatus(jsonObject1.optString(ExApiKeys.Fellow_Status));
                    feedsModel.set_mFellowUserId(jsonObject1.optString(ExApiKeys.Fellow_ID));

                    // These locals overwrite the values set through ExApiKeys above.
                    feedsModel.setCreatedBy(Creater_Name);
                    feedsModel.setMiles(Miles_Explurged);

                    feedsModel.setPostString(Post_String);

                    feedsModel.setPostType(Post_Type);

                    feedsModel.setUpdatedDate(Updated_DateTime);
                    feedsModel.setCreatedDate(Created_DateTime);
                    // decodeString has no fallback here. Text it cannot decode throws and ends the
                    // loop.
                    feedsModel.setPostText(EncodeUtils.decodeString(Post_Text));

                    // The spread-say text is stored undecoded.
                    feedsModel.setWallSpreadSay(jsonObject1.optString(ExApiKeys.Shared_Post_Text));

                    // This media step is the one that starts the prefetches for this post.
                    parseWallMediaFromString(i, activity, feedsModel, jsonObject1);

                    try {

                        // Stores the post's raw JSON text keyed by post id, in the form
                        // getExplurgesFromDB parses back. A failed insert is ignored and the loop
                        // goes on.
                        Home home = new Home();
                        home.setData(jsonObject1 + "");
                        home.setPostId(feedsModel.getPostId());

                        ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(home);

                    } catch (Exception e) {

                    }
                }

            }

        } catch (Exception e) {
            // Only the outer failure is logged. Inner failures pass silently.
            ExWallLog.ShowELog(ExWallApiParser.class.getSimpleName(), e.toString());
        }
        return feedModel;
    }

    /**
     * Copies one post object into feedsModel and records the post id in ExSingletonClass. The copy
     * covers raw fields, decoded texts, both tag lists, the level badge, engagement visibilities
     * and several optional keys. Everything runs in one try with an empty catch, so the first
     * uncaught failure leaves all later fields unset and the caller goes on with a partly filled
     * model. Media, spans, ads and the main date texts are left to the callers.
     */
    public static void parseApiData(JSONObject jsonObject1, FeedsModel feedsModel) {
        try {

            // The creator name is decoded with a raw-text fallback and is applied after the raw
            // ExApiKeys value.
            String Creater_Name_str = jsonObject1.optString("Creater_Name");
            String Creater_Name = "";
            try {
                Creater_Name = EncodeUtils.decodeString(Creater_Name_str);

            } catch (Exception e) {
                Creater_Name = jsonObject1.optString("Creater_Name");
            }

            String Miles_Explurged = jsonObject1.optString("Miles_Explurged");

            String Post_String = jsonObject1.optString("Post_String");

            String Post_Type = jsonObject1.optString("Post_Type");

            String Updated_DateTime = jsonObject1.optString("Updated_DateTime");
            String Created_DateTime = jsonObject1.optString("Created_DateTime");

            String Post_Text = jsonObject1.optString("Post_Text");

            String BucketLabelText = jsonObject1.optString("BucketLabelText");
            String Explurgedin_DateTime = jsonObject1.optString("Explurgedin_DateTime");
            String Bucket_Status = jsonObject1.optString("Bucket_Status");
            String LastExplurged_UserPath = jsonObject1.optString("LastExplurged_UserPath");

            // The bucket fields are copied first, so they survive a later failure in this method.
            feedsModel.setBucketLabelText(BucketLabelText);
            feedsModel.setExplurgedin_DateTime(Explurgedin_DateTime);
            feedsModel.setBucket_Status(Bucket_Status);
            feedsModel.setLastExplurged_UserPath(LastExplurged_UserPath);

            // On a failed conversion the duration becomes "", so this step always leaves a value.
            try {
                String date = ExWallUtils.convertDateToDurationFor24HoursForExplurgeIn(feedsModel.getExplurgedin_DateTime());
                feedsModel.set_mExplurgeInDateToDuration(date);
            } catch (Exception e) {
                feedsModel.set_mExplurgeInDateToDuration("");
            }

            String Post_ID = jsonObject1.optString(ExApiKeys.Post_ID);

            // The id is recorded before any step further down that could throw.
            ExSingletonClass.getInstance().getWallPostIdStr().add(Post_ID);
            // The whole source object is kept next to the mapped fields.
            feedsModel.setApiData(jsonObject1);

            feedsModel.setPostId(Post_ID);

            feedsModel.setPostEngagementUserPics(jsonObject1.optString(ExApiKeys.Engagement_User_Paths));

            // Engagement_User_Paths must be JSON array text. A missing key gives "", the
            // constructor throws, and every field below stays unset.
            feedsModel.set_mEng_User_paths(new JSONArray(jsonObject1.optString(ExApiKeys.Engagement_User_Paths)));

            // This is the server's kudos value. Callers may replace it with the local count.
            feedsModel.setKudoGiven(jsonObject1.optString(ExApiKeys.User_Kudos_Count));

            feedsModel.setCreatedBy(jsonObject1.optString(ExApiKeys.Creater_Name));
            feedsModel.setCreatedDate(jsonObject1.optString(ExApiKeys.Created_DateTime));
            feedsModel.setPostType(jsonObject1.optString(ExApiKeys.Post_Type));
            feedsModel.setPostFutureDate(jsonObject1.optString(ExApiKeys.Future_Travel_Date));

            feedsModel.setPostString(jsonObject1.optString(ExApiKeys.Post_String));

            feedsModel.setUpdatedDate(jsonObject1.optString(ExApiKeys.Updated_DateTime));
            feedsModel.setPostText(jsonObject1.optString(ExApiKeys.Post_Text));

            feedsModel.setToLatLong(jsonObject1.optString(ExApiKeys.To_Lat_Long));
            feedsModel.setFromLatLong(jsonObject1.optString(ExApiKeys.From_Lat_Long));
            feedsModel.setTotalPostShare(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
            feedsModel.setTotalPostSays(jsonObject1.optString(ExApiKeys.Total_Post_Says));
            feedsModel.setTotalPostKudos(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));
            feedsModel.setPostCreatedToken(jsonObject1.optString(ExApiKeys.Creater_TokenKey));

            feedsModel.setMiles(jsonObject1.optString(ExApiKeys.Miles_Explurged));

            // Thumbnail URLs are stored as received, without the BaseUrl prefix that
            // getExplurgesFromDB and getExplurgeView add to full-size pictures.
            feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

            feedsModel.setDaysLeft(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Days));
            feedsModel.setLeftMonths(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Month));
            feedsModel.setTravelBy(jsonObject1.optString(ExApiKeys.User_Travel_By));
            feedsModel.setToPlace(jsonObject1.optString(ExApiKeys.To_PlaceName));
            feedsModel.setFromPlace(jsonObject1.optString(ExApiKeys.From_PlaceName));
            feedsModel.setFromPlaceId(jsonObject1.optString(ExApiKeys.From_Place_ID));
            feedsModel.setToPlaceId(jsonObject1.optString(ExApiKeys.To_Place_ID));

            feedsModel.setShareStatus(jsonObject1.optString(ExApiKeys.Post_Shared));
            feedsModel.setSharedPostTextTagUser(jsonObject1.optString(ExApiKeys.Shared_Post_Text_Tag));
            feedsModel.setSharedParentId(jsonObject1.optString(ExApiKeys.Shared_Post_Parent_ID));

            // An empty V1 count falls back to the base count, so a Total_Post_Kudos_V1 of "" with
            // a Total_Post_Kudos of "7" stores "7". The says and shares counts below follow the
            // same rule.
            try {
                if (!TextUtils.isEmpty(jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1)))
                    feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1));
                else
                    feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));
            } catch (Exception e) {
            }

            try {
                if (!TextUtils.isEmpty(jsonObject1.optString(ExApiKeys.Total_Post_Says_V1)))
                    feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says_V1));
                else
                    feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says));
            } catch (Exception e) {
            }

            try {
                if (!TextUtils.isEmpty(jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1)))
                    feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1));
                else
                    feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
            } catch (Exception e) {
            }

            // The shared owner name is decoded with the resources-module EncodeUtils and keeps the
            // raw text on failure.
            try {
                String decodeStr = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
                feedsModel.setSharedName(decodeStr);
            } catch (Exception e) {
                feedsModel.setSharedName(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
            }

            feedsModel.setSharedToken(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_TokenKey));

            // The shared owner's picture is the thumbnail, stored without a prefix.
            feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));

            feedsModel.setSharedDate(jsonObject1.optString(ExApiKeys.Shared_Post_Created_DateTime));
            feedsModel.setExplurgeLevel(jsonObject1.optString(ExApiKeys.Total_Explurged_Level));

            feedsModel.setTaggedUserStatus(jsonObject1.optString(ExApiKeys.Tagged_User_Status));
            feedsModel.setPostUpdateStatus(jsonObject1.optString(ExApiKeys.Post_Updated_Status));
            feedsModel.setSharedMiles(jsonObject1.optString(ExApiKeys.Shared_User_Miles_Explurge));
            feedsModel.setWallPlaceMap(jsonObject1.optString(ExApiKeys.Post_Map_Url));
            feedsModel.setWallPlaceLogo(jsonObject1.optString(ExApiKeys.Map_Place_Photo_Url));
            feedsModel.setPostTextTagUser(jsonObject1.optString(ExApiKeys.Post_Text_Tag));
            feedsModel.setPostString2(jsonObject1.optString(ExApiKeys.Post_String2));

            feedsModel.setKudosBy(jsonObject1.optString(ExApiKeys.Kudos_By));

            feedsModel.setOtherEngmt(jsonObject1.optString(ExApiKeys.Other_Engmt));
            feedsModel.setMediaSaveEngmt(jsonObject1.optString(ExApiKeys.Media_Save_Engmt));
            feedsModel.setMediaShareEngmt(jsonObject1.optString(ExApiKeys.Media_Share_Engmt));
            feedsModel.setVideoViewEngmt(jsonObject1.optString(ExApiKeys.Video_View_Engmt));
            feedsModel.setBucketCount(jsonObject1.optString(ExApiKeys.Bucket_Count));
            feedsModel.setPostFellowStatus(jsonObject1.optString(ExApiKeys.Fellow_Status));
            feedsModel.set_mFellowUserId(jsonObject1.optString(ExApiKeys.Fellow_ID));

            // The locals read at the top overwrite the values just set through ExApiKeys. Only the
            // creator name differs, because it was decoded.
            feedsModel.setCreatedBy(Creater_Name);
            feedsModel.setMiles(Miles_Explurged);

            feedsModel.setPostString(Post_String);

            feedsModel.setPostType(Post_Type);

            feedsModel.setUpdatedDate(Updated_DateTime);
            feedsModel.setCreatedDate(Created_DateTime);
            feedsModel.setPostText(Post_Text);

            feedsModel.setWallSpreadSay(jsonObject1.optString(ExApiKeys.Shared_Post_Text));

            // A future-travel post gets its months and days still to go from Future_Travel_Date.
            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

                JSONObject daysMonthsLeftJson = ExWallUtils.getMonthAndDays(feedsModel.getPostFutureDate());

                feedsModel.set_mDiffInMonths(daysMonthsLeftJson.optString("diffMonth"));
                feedsModel.set_mDiffInDays(daysMonthsLeftJson.optString("diffDays"));
            }

            // The post text and the spread-say text are decoded in place, and a failed decode
            // keeps the raw text.
            try {
                feedsModel.setPostText(EncodeUtils.decodeString(feedsModel.getPostText()));
            } catch (Exception e) {
            }

            try {
                feedsModel.setWallSpreadSay(EncodeUtils.decodeString(feedsModel.getWallSpreadSay()));
            } catch (Exception e) {
            }

            // optJSONArray gives null when the key is missing or is not an array.
            try {
                feedsModel.setTaggedUserDetails(jsonObject1.optJSONArray(ExApiKeys.Tagged_User_Details));
            } catch (Exception e) {
            }

            // Tagged names are decoded with a raw-text fallback.
            String tagFriendStr = jsonObject1.optString(ExApiKeys.Tagged_User_Name);
            if (tagFriendStr != null) {
                String decodeStr = "";
                try {
                    decodeStr = EncodeUtils.decodeString(tagFriendStr);
                } catch (Exception e) {
                    decodeStr = jsonObject1.optString(ExApiKeys.Tagged_User_Name);
                }
                feedsModel.setTagFrnds(decodeStr);
            }

            ArrayList<TagEntityModel> arrayList = new ArrayList<TagEntityModel>();

            // Tags are parsed only when Post_Text_Tag is non-empty. A bad element ends the loop
            // and keeps the tags read before it.
            if (feedsModel.getPostTextTagUser() != null && feedsModel.getPostTextTagUser().length() > 0) {

                try {
                    JSONArray tagsArray = new JSONArray(feedsModel.getPostTextTagUser());

                    TagEntityModel tagEntityModel;

                    for (int ii = 0; ii < tagsArray.length(); ii++) {

                        tagEntityModel = new TagEntityModel();

                        // Each keyword is decoded, and the raw text is kept when decoding throws.
                        try {
                            tagEntityModel.setKeywordTags(EncodeUtils.decodeString(tagsArray.getJSONObject(ii).optString("Keyword_Tags")));
                        } catch (Exception e) {
                            tagEntityModel.setKeywordTags(tagsArray.getJSONObject(ii).optString("Keyword_Tags"));
                        }
                        tagEntityModel.setTagID(tagsArray.getJSONObject(ii).optString("Tag_ID"));
                        tagEntityModel.setTagsLength(tagsArray.getJSONObject(ii).optString("Tag_Length"));
                        tagEntityModel.setTagsPosition(tagsArray.getJSONObject(ii).optString("Tag_Position"));
                        tagEntityModel.setTagFellowId(tagsArray.getJSONObject(ii).optString("Tag_FellowId"));

                        arrayList.add(tagEntityModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty list is stored when there are no tags, so callers see size 0.
            feedsModel.setTagEntityModelList(arrayList);

            try {
                ArrayList<TagEntityModel> arrayList1 = new ArrayList<TagEntityModel>();

                // The shared post's tags get the same parse with keyword decoding.
                if (feedsModel.getSharedPostTextTagUser() != null && feedsModel.getSharedPostTextTagUser().length() > 0) {

                    try {
                        JSONArray tagsArray1 = new JSONArray(feedsModel.getSharedPostTextTagUser());

                        TagEntityModel tagEntityModel;

                        for (int ii = 0; ii < tagsArray1.length(); ii++) {

                            tagEntityModel = new TagEntityModel();
                            try {
                                tagEntityModel.setKeywordTags(EncodeUtils.decodeString(tagsArray1.getJSONObject(ii).optString("Keyword_Tags")));
                            } catch (Exception e) {
                                tagEntityModel.setKeywordTags(tagsArray1.getJSONObject(ii).optString("Keyword_Tags"));
                            }
                            tagEntityModel.setTagID(tagsArray1.getJSONObject(ii).optString("Tag_ID"));
                            tagEntityModel.setTagsLength(tagsArray1.getJSONObject(ii).optString("Tag_Length"));
                            tagEntityModel.setTagsPosition(tagsArray1.getJSONObject(ii).optString("Tag_Position"));
                            tagEntityModel.setTagFellowId(tagsArray1.getJSONObject(ii).optString("Tag_FellowId"));

                            arrayList1.add(tagEntityModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                feedsModel.setShareTagEntityModelList(arrayList1);
            } catch (Exception e) {
            }


            // Uses the same level mapping as getExplurgesFromDB: null or "0" gives cobalt, "1"
            // silver, "2" gold, and "3" or "4" the explurge drawable. Any other value leaves the
            // field unset.
            String explurgeLevel = feedsModel.getExplurgeLevel();

            int level = 0;

            if (explurgeLevel == null) {

                level = R.drawable.cobalt;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("0")) {

                level = R.drawable.cobalt;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("1")) {

                level = R.drawable.silver;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("2")) {

                level = R.drawable.gold;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("3")) {

                level = R.drawable.explurge;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("4")) {

                level = R.drawable.explurge;
                feedsModel.set_mLorreniaLevel(level);
            }

            // A count is shown unless its text is exactly "0", and the row is shown when any count
            // is. A missing key gives "", which is shown.
            boolean engagementsAvailable = false;

            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mKudoCountVisiblity(View.GONE);
            }

            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mSpreadCountVisiblity(View.GONE);
            }

            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mSayCountVisiblity(View.GONE);
            }

            if (engagementsAvailable) {
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
            } else {
                feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
            }
            if (feedsModel.get_mEng_User_paths().length() > 0) {

                for (int jk = 0; jk < feedsModel.get_mEng_User_paths().length(); jk++) {

                    JSONObject jsonObject11 = feedsModel.get_mEng_User_paths().getJSONObject(jk);
                    String url = ExApiUrls.devDeepLinkDomain + jsonObject11.optString("Kudos_User_Pic");
                }
            }

            try {
                // optString gives "" when preview_metadata is missing.
                feedsModel.setLink_preview_meta(jsonObject1.optString("preview_metadata"));
            } catch (Exception e) {
            }

            try {
                // The shared user id and spread type come from optional keys. optString turns a
                // missing key into "".
                feedsModel.setSharedUserID(jsonObject1.optString(ExApiKeys.Shared_User_ID));
            } catch (Exception e) {
            }

            try {
                feedsModel.setSpreadType(jsonObject1.optString(ExApiKeys.Spread_Type));
            } catch (Exception e) {
            }

            // Badge statuses for the post and for the shared post are copied together.
            try {
                feedsModel.setBadgeStatus(jsonObject1.optString(ExApiKeys.Badge_Status));
                feedsModel.setShareBadgeStatus(jsonObject1.optString(ExApiKeys.Shared_Badge_Status));
            } catch (Exception e) {
            }

            try {
                if (jsonObject1.optString(ExApiKeys.Profile_Type) != null)
                    feedsModel.setProfileType(jsonObject1.optString(ExApiKeys.Profile_Type));

                if (jsonObject1.optString(ExApiKeys.Shared_Profile_Type) != null)
                    feedsModel.setShared_Profile_Type(jsonObject1.optString(ExApiKeys.Shared_Profile_Type));
            } catch (Exception e) {
            }

            try {
                feedsModel.setSaved_Post_Status(jsonObject1.optString("Saved_Post_Status"));
            } catch (Exception e) {

            }

            try {
                feedsModel.setProfile_Badge(jsonObject1.optString(ExApiKeys.Profile_Badge));
                feedsModel.setShared_Profile_Badge(jsonObject1.optString(ExApiKeys.Shared_Profile_Badge));
            } catch (Exception e) {
            }

            // getString throws when Post_String_Info is missing. As this is the last statement,
            // the outer catch skips nothing else.
            feedsModel.setPost_String_Info(jsonObject1.getString("Post_String_Info"));
        } catch (Exception e) {

        }
    }

    /**
     * Parses the main wall page. On top of the steps shared with the other list parsers, it logs
     * each post in debuggable builds and runs parseAdsData before makeLinksFromString. After
     * appending each post, it writes the raw JSON to the home table that getExplurgesFromDB reads.
     * Each post has its own try, so a bad post is skipped and the loop continues. No ad entries
     * are added, and Content_Moderation_Flag_Status is not copied, so parseWallMediaFromString
     * copies whatever flag the model already holds.
     */
    public static FeedModel getExplurges(Activity activity, String getUrl,
                                         String eventResponse, String result, FeedModel feedModel,
                                         int swipePage) {

        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "getExplurges112233  1");

        try {

            JSONObject jsonObject = new JSONObject(result);

            try {
                // A missing page_count gives 0 through optInt and overwrites the static value.
                ExWall.page_count = jsonObject.optInt("page_count");
            } catch (Exception e) {

            }

            // Each message is overwritten on every page, with "" when the key is missing.
            try {
                String sensitiveContentMsg = jsonObject.optString("Sensitive_Content_Msg");
                ExWall.getInstance().setSensitiveContentMsg(sensitiveContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "getExplurges112233 2  Sensitive_Content_Msg " + sensitiveContentMsg);
            } catch (Exception e) {
            }

            try {
                String blockContentMsg = jsonObject.optString("Blocked_Content_Msg");
                ExWall.getInstance().setblockedContentMsg(blockContentMsg);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "getExplurges112233 3 Blocked_Content_Msg " + blockContentMsg);
            } catch (Exception e) {
            }


            String data = jsonObject.optString("data");

            // data that is missing or not an array throws here, and the error is logged.
            JSONArray postsArray = new JSONArray(data);

            if (postsArray.length() > 0) {

                for (int i = 0; i < postsArray.length(); i++) {

                    JSONObject jsonObject1;
                    // A non-object element is skipped and the parse goes on.
                    try {
                        jsonObject1 = postsArray.getJSONObject(i);
                    } catch (Exception e) {
                        continue;
                    }

                    try {

                        // The full post JSON is logged only in debuggable builds.
                        if (ResourceLibrary.myResource.getAppDebuggable()) {
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "getExplurges jsonObjectt post " + i + " , " + jsonObject1);
                        }
                    } catch (Exception e) {
                    }


                    try {
                        FeedsModel feedsModel = new FeedsModel();
                        // Everything from here to the database insert is inside the per-post try,
                        // so a failure skips only this post.
                        ExWallApiParser.parseApiData(jsonObject1, feedsModel);

                        if (WallLibrary.myWall != null) {
                            feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
                        }
                        if (WallLibrary.myWall != null) {
                            feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
                        }

                        try {
                            SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                            feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                            SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                            feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

                        } catch (Exception e) {
                        }

                        // The loop index is passed as the media position.
                        parseWallMediaFromString(i, activity, feedsModel, jsonObject1);

                        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                            feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
                        }

                        Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
                        feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

                        feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

                        if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                            feedsModel.set_mPostShareFrameVisible(true);

                            SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                            feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

                        } else {
                            feedsModel.set_mPostShareFrameVisible(false);
                        }

                        String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
                        feedsModel.set_mPostShareDate(shareDate);

                        if (WallLibrary.myWall != null) {
                            boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                            if (bucketStatus) {
                                feedsModel.set_mBucketStatus(1);
                            } else {
                                feedsModel.set_mBucketStatus(0);
                            }
                        }

                        String date = "";
                        if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                            date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

                        } else {
                            date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
                        }
                        feedsModel.set_mDateToDuration(date);

                        // A failed explurge-in conversion keeps the value parseApiData stored,
                        // which is "" on its own failure.
                        try {
                            date = ExWallUtils.convertDateToDurationFor24HoursForExplurgeIn(feedsModel.getExplurgedin_DateTime());
                            feedsModel.set_mExplurgeInDateToDuration(date);
                        } catch (Exception e) {

                        }

                        // The thumbnail fields replace the map, logo and picture values once the
                        // derived URLs are built.
                        feedsModel.setWallPlaceMap(jsonObject1.optString("Wall_Post_Map_Url"));
                        feedsModel.setWallPlaceLogo(jsonObject1.optString("Map_Place_Thumb_Photo"));

                        feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
                        feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

                        try {
                            feedsModel.setIsShowSuggestedFriendType(jsonObject1.optString("Suggested_Friend"));

                            if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                                feedsModel.setIsShowSuggestedFriend(true);
                                feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
                            } else {
                                feedsModel.setIsShowSuggestedFriend(false);
                            }
                        } catch (Exception e1) {
                        }

                        try {
                            if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                                feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                            }
                        } catch (Exception e) {

                        }

                        // In this method the ad data is parsed before the link spans are built,
                        // the reverse of the other list parsers. Both steps finish before the
                        // entry is appended.
                        parseAdsData(activity,feedsModel,jsonObject1);
                        makeLinksFromString(activity, feedsModel);
                        Feed feed1 = new Feed();
                        feed1.setData(feedsModel);

                        // The entry is appended before the cache write, so a failed insert does
                        // not affect the feed.
                        feedModel.feeds.add(feed1);

                        // Caches the raw post JSON under its post id, in the form
                        // getExplurgesFromDB parses back. A failed insert is ignored.
                        try {
                            Home home = new Home();
                            home.setData(jsonObject1 + "");
                            home.setPostId(feedsModel.getPostId());

                            ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(home);
                        } catch (Exception e) {

                        }
                    } catch (Exception e) {

                    }
                }

            }

        } catch (Exception e) {
            // Only failures outside the per-post try are logged.
            ExWallLog.ShowELog(ExWallApiParser.class.getSimpleName(), e.toString());
        }
        return feedModel;
    }

    /**
     * Copies Int_Ad_Status and Int_Ad_Data onto the model, then walks the ad array. Each ad object
     * gets a fresh ad_unique_id not yet in NativeAdmanagerSpec.adsUniqueIdMap, is registered there
     * and has its image prefetched. Only the first ad can enter the ExMopubUtils map or start an
     * AdmobUtils task on the app executor. When the array holds at least one ad, the stored ad
     * data is replaced by the enriched array, which the ad-entry code in the callers reads back.
     */
    private static void parseAdsData(Activity activity, FeedsModel feedsModel, JSONObject jsonObject1) {

        try {
            // The status and raw data are stored before parsing, so they stay set even if parsing
            // fails.
            feedsModel.set_Ad_Status(jsonObject1.optString("Int_Ad_Status"));
            feedsModel.set_Ad_Data(jsonObject1.optString("Int_Ad_Data"));

            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "ad_status "+jsonObject1.optString("Int_Ad_Status"));

            // Ad data that is missing or not a JSON array throws here. The status and raw data
            // stay set, and nothing else happens.
            JSONArray adArray = new JSONArray(feedsModel.get_Ad_Data());
            JSONArray adDataArray = new JSONArray();
            // An empty array leaves the ad data as it was received.
            if (adArray.length() > 0) {

                for (int i = 0; i < adArray.length(); i++) {

                    JSONObject adObject = adArray.getJSONObject(i);

                    // Dashes are removed, so 123e4567-e89b-12d3-a456-426614174000 becomes
                    // 123e4567e89b12d3a456426614174000.
                    String uniqueID = UUID.randomUUID().toString();
                    uniqueID = uniqueID.replaceAll("-", "");

                    // Regenerate until the id is not already used by another ad
                    while (true) {

                        if (NativeAdmanagerSpec.adsUniqueIdMap.get(uniqueID) == null)
                            break;
                        else{
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "ads data while "+feedsModel.get_Ad_Data());
                            uniqueID = UUID.randomUUID().toString();
                            uniqueID = uniqueID.replaceAll("-", "");
                        }
                    }

                    // This method only adds to the shared map, so each id stays reserved. A unit
                    // id of u1 is stored as Ad-u1.
                    NativeAdmanagerSpec.adsUniqueIdMap.put(uniqueID, "Ad-" + adObject.optString("Ad_Source_Unit_Id"));


                    // put changes the ad object itself, and that same object goes into
                    // adDataArray, so the rewritten data carries each id.
                    adObject.put("ad_unique_id", uniqueID);

                    adDataArray.put(adObject);

                    try {
                        // Types is JSON text inside the ad, and its Ad_Image is prefetched to
                        // Fresco's disk cache. A missing or invalid Types skips only the prefetch.
                        JSONObject jsonObject = new JSONObject(adObject.optString("Types"));
                        String link_image = jsonObject.optString("Ad_Image");
                        startSub(link_image);
                    } catch (Exception e) {

                    }

                    try {

                        String ad_Source_Type = adObject.optString("Ad_Source_Type");
                        String Ad_Source_Unit_Id = adObject.optString("Ad_Source_Unit_Id");

                        // This comparison is case-sensitive, unlike the two below. Every matching
                        // ad overwrites the static unit id, so the last one wins. Only the first
                        // ad is put into the ExMopubUtils map, under its new id.
                        if (ad_Source_Type.equals("Mopub")) {

                            ExMopubUtils.AD_MOPUB_ISINITIALIZATION_AD_UNIT_ID = Ad_Source_Unit_Id;

                            if (i == 0)
                                ExMopubUtils.mopubNativeAdUnitsMap.put(uniqueID, adObject);
                        }

                    } catch (Exception e) {

                    }

                    // Only the first ad starts an AdmobUtils task. When it is submitted,
                    // adDataArray holds just this ad, and later iterations keep appending to the
                    // same array object.
                    if (i == 0) {

                        try {
                            String ad_ID = adObject.optString("Ad_ID");
                            String ad_Source = adObject.optString("Ad_Source");
                            String ad_Source_Type = adObject.optString("Ad_Source_Type");
                            String Ad_Source_Unit_Id = adObject.optString("Ad_Source_Unit_Id");
                            String Ad_Source_Category = adObject.optString("Ad_Source_Category");
                            String Types = adObject.optString("Types");
                            String ad_unique_id = adObject.optString("ad_unique_id");

                            // Both source types are matched case-insensitively and submit the same
                            // AdmobUtils task with the activity, the array, this ad and the
                            // model's current ad source.
                            if (ad_Source_Type.toLowerCase().equals("AdMob".toLowerCase())) {

                                ExThreadsUtil.getAppExecutor()
                                        .submit(new AdmobUtils(activity, adDataArray, adObject, activity, feedsModel.get_current_Ad_source(), feedsModel));

                            } else if (ad_Source_Type.toLowerCase().equals("admanager")) {

                                ExThreadsUtil.getAppExecutor()
                                        .submit(new AdmobUtils(activity, adDataArray, adObject, activity, feedsModel.get_current_Ad_source(), feedsModel));
                            }
                        } catch (Exception e) {

                        }
                    }

                }
                // Reached only with a non-empty array. A failure inside the loop jumps past this
                // point, so the received data is kept while ids already registered stay in the
                // map.
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "ads data before "+feedsModel.get_Ad_Data());
                feedsModel.set_Ad_Data("" + adDataArray);
                ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "ads data after "+feedsModel.get_Ad_Data());
            }

        } catch (Exception e) {

        }
    }

    /**
     * Builds the post's media list from Media_FilePath, a JSON array given as text, with one
     * AppDataModel per element. Each item copies the post's moderation flag and post type, so both
     * must be set on feedsModel first. For the first item only, one image is prefetched and a
     * video URL may be queued for startPrefetchJob. Any failure outside the per-field tries leaves
     * the media list unset.
     */
    public static void parseWallMediaFromString(int position, Context context, FeedsModel feedsModel, JSONObject jsonObject) {

        // Collects video URLs for startPrefetchJob and is filled only from the first media item.
        JSONArray prefetchVideosArray = new JSONArray();
        try {

            // A missing key gives "", and the constructor throws, leaving the media unset. An
            // empty array leaves both the media and the count unset.
            JSONArray Media_FilePath = new JSONArray(jsonObject.optString("Media_FilePath"));
            if (Media_FilePath.length() > 0) {

                List<AppDataModel> mediaList = new ArrayList<>();
                int length = Media_FilePath.length();
                // The count is stored before the loop, so it stays set even when the loop returns
                // early without storing the list.
                feedsModel.setMediCount(length);

                for (int ii = 0; ii < length; ii++) {
                    AppDataModel media = new AppDataModel();

                    try {
                        // Debuggable builds force the moderation flag to "1" on every item,
                        // whatever the post carries.
                        media.setContent_Moderation_Flag(feedsModel.getContent_Moderation_Flag_Status());
                        if (ResourceLibrary.myResource.getAppDebuggable()) {
                            media.setContent_Moderation_Flag("1");
                        }
                    } catch (Exception e) {

                    }

                    // optJSONObject gives null for a non-object element. The optString call below
                    // then throws, and the outer catch leaves the list unset.
                    JSONObject jsonMediaList = Media_FilePath.optJSONObject(ii);
                    try {

                        if (ResourceLibrary.myResource.getAppDebuggable()) {
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parseWallMediaFromString jsonMediaList media " + ii + " , " + jsonMediaList);
                        }
                    } catch (Exception e) {
                    }

                    // name holds the URL that is tested for video and prefetched below.
                    media.setMp4_Media_Path(jsonMediaList.optString("Wall_Media_Path"));
                    String strVideoVideoUrl = jsonMediaList.optString(ExApiKeys.Wall_Media_Path);
                    ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parseWallMediaFromString Post_Media_Path11 ");

                    media.setName(strVideoVideoUrl);

                    // An empty or missing background colour defaults to white, #FFFFFF.
                    if (TextUtils.isEmpty(jsonMediaList.optString("Media_BG_Color"))) {
                        media.setMediaBGColor("#FFFFFF");
                    } else {
                        media.setMediaBGColor(jsonMediaList.optString("Media_BG_Color"));
                    }

                    media.setSerialNo(jsonMediaList.optString("Media_Serial_No"));
                    // Media_Type becomes the token id, which the ad code compares with "2" to
                    // detect a VAST video.
                    media.setTokenId(jsonMediaList.optString(ExApiKeys.Media_Type));

                    // For video items this placeholder is the image prefetched instead of the
                    // video URL.
                    String placeholder = jsonMediaList.optString("GCS_Video_Placeholder");
                    media.setPlaceholder(placeholder);

                    // The post type must already be set on feedsModel, because each item copies
                    // it.
                    media.setPostType(feedsModel.getPostType());
                    media.setMediaId(jsonMediaList.optString("Post_Media_Id"));
                    media.setMedia_View_Count(jsonMediaList.optString("Media_View_Count"));
                    media.setOriginal_Media_Path(jsonMediaList.optString("Original_Media_Path"));

                    media.setMedia_Duration(jsonMediaList.optString("Media_Duration"));
                    media.setMedia_Height(jsonMediaList.optString("Media_Height"));
                    media.setMedia_Width(jsonMediaList.optString("Media_Width"));
                    // Every item carries the total number of media items in its post.
                    media.setTotalMediaCount(length);

                    try {
                        media.setFace_info(jsonMediaList.optString("Face_Info"));
                    } catch (Exception e) {
                    }

                    try {
                        media.setAudio_Mute_Unmute(jsonMediaList.optString("Audio_Mute_Unmute"));
                    } catch (Exception e) {

                    }

                    try {
                        media.setMedia_audio_track(jsonMediaList.optString("media_audio_track"));
                    } catch (Exception e) {
                    }

                    // For an mp4 or m3u8 URL the placeholder is prefetched, and for anything else
                    // the URL itself. A prefetch that throws returns at once, so the post gets no
                    // media list even though the count was set.
                    try {
                        if (ii == 0) {
                            if (ExStringsUtil.isMp4orM3U8(strVideoVideoUrl))
                                startSub(placeholder);
                            else
                                startSub(strVideoVideoUrl);
                        }
                    } catch (Exception e) {
                        return;
                    }

                    // At most one video URL is queued per post, taken from the first item.
                    try {
                        if (ii == 0) {
                            if (ExStringsUtil.isMp4orM3U8(strVideoVideoUrl)) {

                                prefetchVideosArray.put(strVideoVideoUrl);
                            }
                        }

                    } catch (Exception e) {
                        ExWallLog.ShowELog("Exoplayer ExWallapiparser video cache", e.toString());
                    }

                    // A failed add returns without storing the list.
                    try {
                        mediaList.add(media);
                    } catch (Exception e) {
                        return;
                    }
                }

                // Stored only after every element has been read.
                feedsModel.setMediaFile(mediaList);

                // The job starts only when the first item was a video.
                if (prefetchVideosArray.length() > 0) {

                    try {
                        startPrefetchJob(context, prefetchVideosArray);
                    } catch (Exception e) {

                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Prepares two texts for display: first the spread-say text of a shared post, then the post
     * text. Each is laid out in a throwaway TextView at 13sp to count its lines. Past five lines,
     * the model gets heights, widths and a less/more pair of texts. Type 0 texts, with no # and no
     * mention tags, get only email, web URL and phone spans. Type 1 texts first get hashtag and
     * mention spans. getWallSpreadSay and getPostText must be non-null, because the checks between
     * the try blocks are unguarded.
     */
    private static void makeLinksFromString(Activity activity, FeedsModel feedsModel) {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = wm.getDefaultDisplay();
        android.graphics.Point size = new android.graphics.Point();
        display.getSize(size);

        /////spread say text control check

        TextView messageTextView = new TextView(activity);

        try {

            String Link_Text = feedsModel.getWallSpreadSay();

            messageTextView.setPadding(0, 0, 0, 0);

            // SPANNABLE buffer type makes getText return text that can be sliced below.
            messageTextView.setText(Link_Text, TextView.BufferType.SPANNABLE);

            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            // AT_MOST 800 lets lines wrap at no more than 800 pixels. The UNSPECIFIED height lets
            // the view grow to fit every line.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            messageTextView.measure(widthSpec, heightSpec);

            // The post-text half below writes this field again and runs later, so the post text's
            // count is the one kept.
            feedsModel.set_mSayTotalLines(messageTextView.getLineCount());

            // Past five lines, the full text is stored as both the less text and the more text.
            // The truncated string built below is only measured and never stored.
            if (messageTextView.getLineCount() > 5) {

                // The full height plus 100 becomes the less height. The current height and width
                // are then replaced by the truncated measure below.
                feedsModel.setmSayTextHeight(messageTextView.getMeasuredHeight());
                feedsModel.setmSayTextWidth(messageTextView.getMeasuredWidth() + 100);
                feedsModel.setmSayTextView(messageTextView);
                feedsModel.set_mSayLessTextHeight(messageTextView.getMeasuredHeight() + 100);

                feedsModel.set_mSpreadSayLessText(Link_Text);

                // This first span pass is saved as the less spannable. The type 1 path below
                // starts from it rather than from the plain text.
                SpannableString spannableString = new SpannableString(Link_Text);

                ArrayList<int[]> hashTagList = new ArrayList<int[]>();
                // Category 1 spans go through setSpanForEmailString, category 3 through the web
                // URL setter and category 2 through the phone setter.
                hashTagList.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 1));
                ExWallSpanUtils.setSpanForEmailString(activity, activity, spannableString, hashTagList, "#");

                ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                webUrlList.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 3));
                ExWallSpanUtils.setSpanForWebUrlString(activity, activity, spannableString, webUrlList, "#");

                ArrayList<int[]> phoneList = new ArrayList<int[]>();
                phoneList.addAll(ExWallSpanUtils.getSpans(spannableString.toString(), 2));
                ExWallSpanUtils.setSpanForPhoneString(activity, activity, spannableString, phoneList, "#");

                feedsModel.set_mSpannableSpreadSayStringLess(spannableString);

                Layout layout = messageTextView.getLayout();
                // getLineEnd(4) is the offset just past the fifth line. If it is 250, the first
                // 244 characters plus " ...more" are measured. An offset under 6 makes subSequence
                // throw, and the catch then leaves the more text unset.
                int positionLess = layout.getLineEnd(4);

                String moreStr = messageTextView.getText().subSequence(0, positionLess - 6) + " ...more";

                TextView textView = new TextView(activity);
                textView.setPadding(0, 0, 0, 0);
                textView.setText(moreStr, TextView.BufferType.SPANNABLE);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                widthSpec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(widthSpec, heightSpec);

                // The truncated text's height becomes both the current height and the more height.
                // A full text 300 pixels tall truncated to 120 pixels gives a less height of 400
                // and a more height of 120.
                feedsModel.setmSayTextHeight(textView.getMeasuredHeight());
                feedsModel.setmSayTextWidth(textView.getMeasuredWidth());

                feedsModel.set_mSayMoreTextHeight(textView.getMeasuredHeight());

                // The more text is the full spread-say text, the same string as the less text.
                feedsModel.set_mSpreadSayMoreText(feedsModel.getWallSpreadSay());

            } else {
                feedsModel.set_mSpreadSayMoreText(feedsModel.getWallSpreadSay());
            }

        } catch (Exception e) {

        }

        // Type 0 is chosen when the text has no # and the shared tag list is null or empty.
        if (!feedsModel.getWallSpreadSay().contains("#") && (feedsModel.getShareTagEntityModelList() == null || feedsModel.getShareTagEntityModelList().size() <= 0)) {

            try {

                if (messageTextView.getLineCount() > 5) {


                    // After a successful measure, the less text and the more text hold the same
                    // full string. Each gets its own span pass here.
                    SpannableString lessText = new SpannableString(feedsModel.get_mSpreadSayLessText());

                    ArrayList<int[]> hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, lessText, hashTagList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, lessText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, lessText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringLess(lessText);

                    // The more spannable gets the same three link passes on a fresh copy of the
                    // text.
                    SpannableString moreText = new SpannableString(feedsModel.get_mSpreadSayMoreText());

                    hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, hashTagList, "#");

                    webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringMore(moreText);

                } else {
                    // Short texts store only the more spannable. The less spannable is not set on
                    // this path.
                    SpannableString moreText = new SpannableString(feedsModel.get_mSpreadSayMoreText());

                    ArrayList<int[]> hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, hashTagList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringMore(moreText);
                }

                // Type 0 marks a spread-say text with only email, URL and phone spans.
                feedsModel.set_mPostSpreadSayType(0);

            } catch (Exception e) {

            }

        } else {

            try {

                ArrayList<int[]> hashTagList = new ArrayList<int[]>();

                if (messageTextView.getLineCount() > 5) {

                    // Starts from the less spannable built in the first pass, which already has
                    // email, URL and phone spans. Hashtag and mention spans are added on top, and
                    // the three link passes run again.
                    SpannableString lessText = new SpannableString(feedsModel.get_mSpannableSpreadSayStringLess());

                    // Hashtag ranges come from the raw spread-say text, the same string the
                    // spannable was built from.
                    if (feedsModel.getWallSpreadSay().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getWallSpreadSay(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, lessText, hashTagList, "#");
                    }

                    if (feedsModel.getShareTagEntityModelList() != null && feedsModel.getShareTagEntityModelList().size() > 0) {
                        // Mention spans come from the shared post's tag list.
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, lessText, feedsModel.getShareTagEntityModelList(), "@");
                    }

                    ArrayList<int[]> emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, lessText, emailList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, lessText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, lessText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringLess(lessText);

                    feedsModel.set_mSpannableSpreadSayStringLess(lessText);

                    // The more spannable starts from the plain full text instead of an earlier
                    // span pass.
                    SpannableString moreText = new SpannableString(feedsModel.get_mSpreadSayMoreText());

                    if (feedsModel.getWallSpreadSay().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getWallSpreadSay(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, moreText, hashTagList, "#");
                    }

                    if (feedsModel.getShareTagEntityModelList() != null && feedsModel.getShareTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, moreText, feedsModel.getShareTagEntityModelList(), "@");
                    }

                    emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, emailList, "#");

                    webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringMore(moreText);


                } else {

                    // Short texts are built straight from the spread-say text and store only the
                    // more spannable.
                    SpannableString moreText = new SpannableString(feedsModel.getWallSpreadSay());

                    if (feedsModel.getWallSpreadSay().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getWallSpreadSay(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, moreText, hashTagList, "#");
                    }

                    if (feedsModel.getShareTagEntityModelList() != null && feedsModel.getShareTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, moreText, feedsModel.getShareTagEntityModelList(), "@");
                    }

                    ArrayList<int[]> emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, emailList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSpreadSayStringMore(moreText);
                }

                // Type 1 marks a spread-say text that carries hashtag or mention spans.
                feedsModel.set_mPostSpreadSayType(1);

            } catch (Exception ff) {

            }

        }

        /////say text control check

        TextView messageTextView1 = new TextView(activity);

        try {

            // Measures the post text the same way. The values set here overwrite the shared fields
            // written by the spread-say pass.
            String Link_Text = feedsModel.getPostText();

            messageTextView1.setPadding(0, 0, 0, 0);

            messageTextView1.setText(Link_Text, TextView.BufferType.SPANNABLE);
            messageTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            messageTextView1.measure(widthSpec, heightSpec);

            // This overwrites the spread-say count, so the kept total is the post text's.
            feedsModel.set_mSayTotalLines(messageTextView1.getLineCount());

            if (messageTextView1.getLineCount() > 5) {

                feedsModel.setmSayTextHeight(messageTextView1.getMeasuredHeight());
                feedsModel.setmSayTextWidth(messageTextView1.getMeasuredWidth() + 100);
                feedsModel.setmSayTextView(messageTextView1);
                feedsModel.set_mSayLessTextHeight(messageTextView1.getMeasuredHeight() + 100);

                // Past five lines, the full post text is stored as the less text, and the more
                // text below is the same string.
                feedsModel.set_mSayLessText(Link_Text);

                Layout layout = messageTextView1.getLayout();
                int positionLess = layout.getLineEnd(4);

                // Same truncation as above: with the fifth line ending at 250, the first 244
                // characters plus " ...more" are measured for the more height.
                String moreStr = messageTextView1.getText().subSequence(0, positionLess - 6) + " ...more";

                TextView textView = new TextView(activity);
                textView.setPadding(0, 0, 0, 0);
                textView.setText(moreStr, TextView.BufferType.SPANNABLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                widthSpec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST);
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(widthSpec, heightSpec);

                feedsModel.setmSayTextHeight(textView.getMeasuredHeight());
                feedsModel.setmSayTextWidth(textView.getMeasuredWidth());

                feedsModel.set_mSayMoreTextHeight(textView.getMeasuredHeight());

                feedsModel.set_mSayMoreText(feedsModel.getPostText());
            } else {

                feedsModel.set_mSayMoreText(feedsModel.getPostText());

            }

        } catch (Exception die) {
            // A failed measurement still stores the post text as the more text, so the span step
            // below has a string to wrap.
            try {
                feedsModel.set_mSayMoreText(feedsModel.getPostText());
            } catch (Exception e) {
            }
        }


        // Type 0 is chosen when the post text has no # and the post's own tag list is null or
        // empty.
        if (!feedsModel.getPostText().contains("#") && (feedsModel.getTagEntityModelList() == null || feedsModel.getTagEntityModelList().size() <= 0)) {

            try {

                if (messageTextView1.getLineCount() > 5) {

                    // Reads the less text stored by the measure above. If that step failed before
                    // storing it, the new SpannableString throws and the catch leaves this text
                    // without spans.
                    SpannableString lessText = new SpannableString(feedsModel.get_mSayLessText());

                    ArrayList<int[]> hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, lessText, hashTagList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, lessText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, lessText, phoneList, "#");

                    feedsModel.set_mSpannableSayStringLess(lessText);

                    SpannableString moreText = new SpannableString(feedsModel.get_mSayMoreText());

                    hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, hashTagList, "#");

                    webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSayStringMore(moreText);

                } else {

                    SpannableString moreText = new SpannableString(feedsModel.get_mSayMoreText());

                    ArrayList<int[]> hashTagList = new ArrayList<int[]>();
                    hashTagList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, hashTagList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    // For short plain texts the same spannable serves as both less and more,
                    // unlike the spread-say path.
                    feedsModel.set_mSpannableSayStringMore(moreText);
                    feedsModel.set_mSpannableSayStringLess(moreText);
                }

                // Type 0 marks a post text with only email, URL and phone spans.
                feedsModel.set_mPostSayType(0);

            } catch (Exception e) {

            }

        } else {

            try {

                ArrayList<int[]> hashTagList = new ArrayList<int[]>();

                if (messageTextView1.getLineCount() > 5) {

                    // Unlike the spread-say path, the less spannable starts from the plain less
                    // text, not from an earlier span pass.
                    SpannableString lessText = new SpannableString(feedsModel.get_mSayLessText());

                    if (feedsModel.getPostText().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getPostText(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, lessText, hashTagList, "#");
                    }

                    if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, lessText, feedsModel.getTagEntityModelList(), "@");
                    }

                    ArrayList<int[]> emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, lessText, emailList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, lessText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(lessText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, lessText, phoneList, "#");

                    feedsModel.set_mSpannableSayStringLess(lessText);

                    feedsModel.set_mSpannableSayStringLess(lessText);

                    SpannableString moreText = new SpannableString(feedsModel.get_mSayMoreText());

                    if (feedsModel.getPostText().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getPostText(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, moreText, hashTagList, "#");
                    }

                    if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, moreText, feedsModel.getTagEntityModelList(), "@");
                    }

                    emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, emailList, "#");

                    webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSayStringMore(moreText);

                } else {

                    // Short texts are built from the post text and set as both less and more.
                    SpannableString moreText = new SpannableString(feedsModel.getPostText());

                    if (feedsModel.getPostText().contains("#")) {
                        hashTagList.addAll(ExWallSpanUtils.getSpans(feedsModel.getPostText(), '#'));
                        ExWallSpanUtils.setSpanCommentHasTag(activity, activity, moreText, hashTagList, "#");
                    }

                    if (feedsModel.getTagEntityModelList() != null && feedsModel.getTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setSpanCommentMentionTag(activity, activity, feedsModel, moreText, feedsModel.getTagEntityModelList(), "@");
                    }

                    ArrayList<int[]> emailList = new ArrayList<int[]>();
                    emailList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 1));
                    ExWallSpanUtils.setSpanForEmailString(activity, activity, moreText, emailList, "#");

                    ArrayList<int[]> webUrlList = new ArrayList<int[]>();
                    webUrlList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 3));
                    ExWallSpanUtils.setSpanForWebUrlString(activity, activity, moreText, webUrlList, "#");

                    ArrayList<int[]> phoneList = new ArrayList<int[]>();
                    phoneList.addAll(ExWallSpanUtils.getSpans(moreText.toString(), 2));
                    ExWallSpanUtils.setSpanForPhoneString(activity, activity, moreText, phoneList, "#");

                    feedsModel.set_mSpannableSayStringMore(moreText);
                    feedsModel.set_mSpannableSayStringLess(moreText);

                }

                // Type 1 marks a post text that carries hashtag or mention spans.
                feedsModel.set_mPostSayType(1);

            } catch (Exception ff) {

            }
        }

    }

    /**
     * Counts finished and failed disk-cache prefetches. Callbacks arrive through
     * UiThreadImmediateExecutorService, which runs them on the main thread, so the plain int
     * counters are only changed there.
     */
    public static class PostPrefetchSubscriber extends BaseDataSubscriber<Void> {
        /**
         * Running totals for the whole process. Nothing in this class reads or resets them.
         */
        int success = 0, failed = 0;

        /**
         * Private, so the static subscriber field is the one instance the shown code creates.
         */
        private PostPrefetchSubscriber() {
        }

        @Override
        public void onNewResultImpl(DataSource<Void> dataSource) {
            // Called when a prefetch reports a result, adding one to success.
            success++;
        }

        @Override
        public void onFailureImpl(DataSource<Void> dataSource) {
            // Called when a prefetch fails, adding one to failed.
            failed++;
        }
    }

    public static void startPrefetchJob(Context context, JSONArray videosUrls) {
    }

    /**
     * Queues a download of url into Fresco's disk cache at HIGH priority without decoding it, and
     * reports the outcome to the shared subscriber. Fresco must already be initialized.
     */
    public static void startSub(String url) {

        // Builds the request straight from the URL string, with default request options.
        ImageRequest mSmallImageRequest = ImageRequest.fromUri(url);

        // Callbacks run through UiThreadImmediateExecutorService: directly when already on the
        // main thread, otherwise posted to it.
        Fresco.getImagePipeline()
                .prefetchToDiskCache(mSmallImageRequest, null, Priority.HIGH)
                .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());

    }

    /**
     * Parses a single post whose JSON object is the whole result, using the inline mapping and
     * decoration of getExplurgesFromDB, and appends one entry. It adds no ads, no suggested
     * friends and no moderation flag. A failure outside the inner try blocks appends nothing,
     * because the entry is added last.
     */
    public static FeedModel getExplurgeView(Activity activity, String eventResponse,
                                            String result, FeedModel feedModel) {

        try {

            // result must be a single post object, not a page with a data array.
            JSONObject jsonObject1 = new JSONObject(result);

            String Creater_Name_str = jsonObject1.optString("Creater_Name");
            String Creater_Name = "";
            try {
                Creater_Name = EncodeUtils.decodeString(Creater_Name_str);
            } catch (Exception e) {
                Creater_Name = jsonObject1.optString("Creater_Name");
            }
            String Miles_Explurged = jsonObject1.optString("Miles_Explurged");

            String Post_String = jsonObject1.optString("Post_String");

            String Post_Type = jsonObject1.optString("Post_Type");

            String Updated_DateTime = jsonObject1.optString("Updated_DateTime");
            String Created_DateTime = jsonObject1.optString("Created_DateTime");

            String Post_Text = jsonObject1.optString("Post_Text");

            String Post_ID = jsonObject1.optString(ExApiKeys.Post_ID);

            FeedsModel feedsModel = new FeedsModel();

            feedsModel.setApiData(jsonObject1);
            feedsModel.setPostId(Post_ID);

            feedsModel.setPostEngagementUserPics(jsonObject1.optString(ExApiKeys.Engagement_User_Paths));

            // Engagement_User_Paths must be JSON array text, or the outer catch returns feedModel
            // without this post.
            feedsModel.set_mEng_User_paths(new JSONArray(jsonObject1.optString(ExApiKeys.Engagement_User_Paths)));

            feedsModel.setKudoGiven(jsonObject1.optString(ExApiKeys.User_Kudos_Count));

            feedsModel.setCreatedBy(jsonObject1.optString(ExApiKeys.Creater_Name));
            feedsModel.setCreatedDate(jsonObject1.optString(ExApiKeys.Created_DateTime));
            feedsModel.setPostType(jsonObject1.optString(ExApiKeys.Post_Type));
            feedsModel.setPostFutureDate(jsonObject1.optString(ExApiKeys.Future_Travel_Date));
            feedsModel.setPostString(jsonObject1.optString(ExApiKeys.Post_String));

            feedsModel.setUpdatedDate(jsonObject1.optString(ExApiKeys.Updated_DateTime));
            feedsModel.setPostText(jsonObject1.optString(ExApiKeys.Post_Text));

            feedsModel.setToLatLong(jsonObject1.optString(ExApiKeys.To_Lat_Long));
            feedsModel.setFromLatLong(jsonObject1.optString(ExApiKeys.From_Lat_Long));
            feedsModel.setTotalPostShare(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
            feedsModel.setTotalPostSays(jsonObject1.optString(ExApiKeys.Total_Post_Says));
            feedsModel.setTotalPostKudos(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));
            feedsModel.setPostCreatedToken(jsonObject1.optString(ExApiKeys.Creater_TokenKey));

            feedsModel.setMiles(jsonObject1.optString(ExApiKeys.Miles_Explurged));

            // The full-size creator picture gets the BaseUrl prefix here and is replaced by the
            // thumbnail further down.
            feedsModel.setPostCreatedImage(ExApiUrls.BaseUrl + jsonObject1.optString(ExApiKeys.Creater_ProfilePic));

            feedsModel.setDaysLeft(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Days));
            feedsModel.setLeftMonths(jsonObject1.optString(ExApiKeys.Will_Go_To_Left_Month));
            feedsModel.setTravelBy(jsonObject1.optString(ExApiKeys.User_Travel_By));
            feedsModel.setToPlace(jsonObject1.optString(ExApiKeys.To_PlaceName));
            feedsModel.setFromPlace(jsonObject1.optString(ExApiKeys.From_PlaceName));
            feedsModel.setFromPlaceId(jsonObject1.optString(ExApiKeys.From_Place_ID));
            feedsModel.setToPlaceId(jsonObject1.optString(ExApiKeys.To_Place_ID));

            feedsModel.setShareStatus(jsonObject1.optString(ExApiKeys.Post_Shared));
            feedsModel.setSharedPostTextTagUser(jsonObject1.optString(ExApiKeys.Shared_Post_Text_Tag));

            feedsModel.setSharedParentId(jsonObject1.optString(ExApiKeys.Shared_Post_Parent_ID));
            feedsModel.setSharedName(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
            feedsModel.setSharedToken(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_TokenKey));

            feedsModel.setSharedImage(ExApiUrls.BaseUrl + jsonObject1.optString(ExApiKeys.Shared_Post_Owner_ProfilePic));
            feedsModel.setSharedDate(jsonObject1.optString(ExApiKeys.Shared_Post_Created_DateTime));
            feedsModel.setExplurgeLevel(jsonObject1.optString(ExApiKeys.Total_Explurged_Level));

            try {
                if (jsonObject1.optString(ExApiKeys.Profile_Type) != null)
                    feedsModel.setProfileType(jsonObject1.optString(ExApiKeys.Profile_Type));

                if (jsonObject1.optString(ExApiKeys.Shared_Profile_Type) != null)
                    feedsModel.setShared_Profile_Type(jsonObject1.optString(ExApiKeys.Shared_Profile_Type));
            } catch (Exception e) {
            }

            try {
                if (jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1) != null)
                    feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos_V1));
                else
                    feedsModel.setTotal_Post_Kudos_V1(jsonObject1.optString(ExApiKeys.Total_Post_Kudos));

                if (jsonObject1.optString(ExApiKeys.Total_Post_Says_V1) != null)
                    feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says_V1));
                else
                    feedsModel.setTotal_Post_Says_V1(jsonObject1.optString(ExApiKeys.Total_Post_Says));

                if (jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1) != null)
                    feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares_V1));
                else
                    feedsModel.setTotal_Post_Shares_V1(jsonObject1.optString(ExApiKeys.Total_Post_Shares));
            } catch (Exception e) {
            }

            try {
                String decodeStr = com.lorrenia.resources.utils.EncodeUtils.decodeString(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
                feedsModel.setSharedName(decodeStr);
            } catch (Exception e) {
                feedsModel.setSharedName(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Name));
            }

            feedsModel.setTaggedUserStatus(jsonObject1.optString(ExApiKeys.Tagged_User_Status));
            feedsModel.setPostUpdateStatus(jsonObject1.optString(ExApiKeys.Post_Updated_Status));
            feedsModel.setSharedMiles(jsonObject1.optString(ExApiKeys.Shared_User_Miles_Explurge));
            feedsModel.setWallPlaceMap(jsonObject1.optString(ExApiKeys.Post_Map_Url));
            feedsModel.setWallPlaceLogo(jsonObject1.optString(ExApiKeys.Map_Place_Photo_Url));
            feedsModel.setPostTextTagUser(jsonObject1.optString(ExApiKeys.Post_Text_Tag));
            feedsModel.setPostString2(jsonObject1.optString(ExApiKeys.Post_String2));

            feedsModel.setKudosBy(jsonObject1.optString(ExApiKeys.Kudos_By));

            feedsModel.setOtherEngmt(jsonObject1.optString(ExApiKeys.Other_Engmt));
            feedsModel.setMediaSaveEngmt(jsonObject1.optString(ExApiKeys.Media_Save_Engmt));
            feedsModel.setMediaShareEngmt(jsonObject1.optString(ExApiKeys.Media_Share_Engmt));
            feedsModel.setVideoViewEngmt(jsonObject1.optString(ExApiKeys.Video_View_Engmt));
            feedsModel.setBucketCount(jsonObject1.optString(ExApiKeys.Bucket_Count));
            feedsModel.setPostFellowStatus(jsonObject1.optString(ExApiKeys.Fellow_Status));
            feedsModel.set_mFellowUserId(jsonObject1.optString(ExApiKeys.Fellow_ID));

            feedsModel.setCreatedBy(Creater_Name);
            feedsModel.setMiles(Miles_Explurged);

            feedsModel.setPostString(Post_String);

            feedsModel.setPostType(Post_Type);

            feedsModel.setUpdatedDate(Updated_DateTime);
            feedsModel.setCreatedDate(Created_DateTime);
            // Post_Text is decoded here without a fallback, so text that fails to decode throws
            // and nothing is appended.
            feedsModel.setPostText(EncodeUtils.decodeString(Post_Text));

            feedsModel.setWallSpreadSay(jsonObject1.optString(ExApiKeys.Shared_Post_Text));

            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

                JSONObject daysMonthsLeftJson = ExWallUtils.getMonthAndDays(feedsModel.getPostFutureDate());

                feedsModel.set_mDiffInMonths(daysMonthsLeftJson.optString("diffMonth"));
                feedsModel.set_mDiffInDays(daysMonthsLeftJson.optString("diffDays"));
            }

            try {
                feedsModel.setPostText(EncodeUtils.decodeString(feedsModel.getPostText()));
            } catch (Exception e) {
            }

            try {
                feedsModel.setWallSpreadSay(EncodeUtils.decodeString(feedsModel.getWallSpreadSay()));
            } catch (Exception e) {
            }

            try {
                feedsModel.setTaggedUserDetails(jsonObject1.optJSONArray(ExApiKeys.Tagged_User_Details));
            } catch (Exception e) {
            }

            String tagFriendStr = jsonObject1.optString(ExApiKeys.Tagged_User_Name);
            if (tagFriendStr != null) {
                String decodeStr = "";
                try {
                    decodeStr = EncodeUtils.decodeString(tagFriendStr);
                } catch (Exception e) {
                    decodeStr = jsonObject1.optString(ExApiKeys.Tagged_User_Name);
                }
                feedsModel.setTagFrnds(decodeStr);
            }

            ArrayList<TagEntityModel> arrayList = new ArrayList<TagEntityModel>();

            // Tags are parsed only when Post_Text_Tag is non-empty. Keywords are decoded, and a
            // bad element keeps the tags read before it.
            if (feedsModel.getPostTextTagUser() != null && feedsModel.getPostTextTagUser().length() > 0) {

                try {
                    JSONArray tagsArray = new JSONArray(feedsModel.getPostTextTagUser());

                    TagEntityModel tagEntityModel;

                    for (int ii = 0; ii < tagsArray.length(); ii++) {

                        tagEntityModel = new TagEntityModel();

                        try {
                            tagEntityModel.setKeywordTags(EncodeUtils.decodeString(tagsArray.getJSONObject(ii).optString("Keyword_Tags")));
                        } catch (Exception e) {
                            tagEntityModel.setKeywordTags(tagsArray.getJSONObject(ii).optString("Keyword_Tags"));
                        }
                        tagEntityModel.setTagID(tagsArray.getJSONObject(ii).optString("Tag_ID"));
                        tagEntityModel.setTagsLength(tagsArray.getJSONObject(ii).optString("Tag_Length"));
                        tagEntityModel.setTagsPosition(tagsArray.getJSONObject(ii).optString("Tag_Position"));
                        tagEntityModel.setTagFellowId(tagsArray.getJSONObject(ii).optString("Tag_FellowId"));

                        arrayList.add(tagEntityModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            feedsModel.setTagEntityModelList(arrayList);

            try {
                ArrayList<TagEntityModel> arrayList1 = new ArrayList<TagEntityModel>();

                if (feedsModel.getSharedPostTextTagUser() != null && feedsModel.getSharedPostTextTagUser().length() > 0) {

                    try {
                        JSONArray tagsArray1 = new JSONArray(feedsModel.getSharedPostTextTagUser());

                        TagEntityModel tagEntityModel;

                        for (int ii = 0; ii < tagsArray1.length(); ii++) {

                            tagEntityModel = new TagEntityModel();
                            try {
                                tagEntityModel.setKeywordTags(EncodeUtils.decodeString(tagsArray1.getJSONObject(ii).optString("Keyword_Tags")));
                            } catch (Exception e) {
                                tagEntityModel.setKeywordTags(tagsArray1.getJSONObject(ii).optString("Keyword_Tags"));
                            }
                            tagEntityModel.setTagID(tagsArray1.getJSONObject(ii).optString("Tag_ID"));
                            tagEntityModel.setTagsLength(tagsArray1.getJSONObject(ii).optString("Tag_Length"));
                            tagEntityModel.setTagsPosition(tagsArray1.getJSONObject(ii).optString("Tag_Position"));
                            tagEntityModel.setTagFellowId(tagsArray1.getJSONObject(ii).optString("Tag_FellowId"));

                            arrayList1.add(tagEntityModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                feedsModel.setShareTagEntityModelList(arrayList1);

            } catch (Exception ignored) {
            }

            // Emoji conversion must precede makeLinksFromString so the spans match the converted
            // text.
            if (WallLibrary.myWall != null) {
                feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
            }
            if (WallLibrary.myWall != null) {
                feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
            }

            // Needs both tag lists set above, because their sizes pick the span path.
            makeLinksFromString(activity, feedsModel);

            try {
                SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

                SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
                feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

            } catch (Exception e) {
            }

            // -1 is passed as the media position for this single post.
            parseWallMediaFromString(-1, activity, feedsModel, jsonObject1);

            if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

                feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
            }

            Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
            feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

            feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

                feedsModel.set_mPostShareFrameVisible(true);

                SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
                feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

            } else {
                feedsModel.set_mPostShareFrameVisible(false);
            }

            String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
            feedsModel.set_mPostShareDate(shareDate);

            if (WallLibrary.myWall != null) {
                boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
                if (bucketStatus) {
                    feedsModel.set_mBucketStatus(1);
                } else {
                    feedsModel.set_mBucketStatus(0);
                }
            }

            String date = "";
            if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

                date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

            } else {
                date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
            }
            feedsModel.set_mDateToDuration(date);

            // Uses the same level mapping as parseApiData: null or "0" gives cobalt, "1" silver,
            // "2" gold, and "3" or "4" the explurge drawable.
            String explurgeLevel = feedsModel.getExplurgeLevel();

            int level = 0;

            if (explurgeLevel == null) {

                level = R.drawable.cobalt;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("0")) {

                level = R.drawable.cobalt;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("1")) {

                level = R.drawable.silver;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("2")) {

                level = R.drawable.gold;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("3")) {

                level = R.drawable.explurge;
                feedsModel.set_mLorreniaLevel(level);

            } else if (explurgeLevel.equalsIgnoreCase("4")) {

                level = R.drawable.explurge;
                feedsModel.set_mLorreniaLevel(level);
            }

            boolean engagementsAvailable = false;

            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mKudoCountVisiblity(View.GONE);
            }

            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mSpreadCountVisiblity(View.GONE);
            }

            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                engagementsAvailable = true;
            } else {
                feedsModel.set_mSayCountVisiblity(View.GONE);
            }

            if (engagementsAvailable) {
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
            } else {
                feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
            }

            if (feedsModel.get_mEng_User_paths().length() > 0) {

                for (int jk = 0; jk < feedsModel.get_mEng_User_paths().length(); jk++) {

                    JSONObject jsonObject11 = feedsModel.get_mEng_User_paths().getJSONObject(jk);
                    String url = ExApiUrls.devDeepLinkDomain + jsonObject11.optString("Kudos_User_Pic");
                }
            }

            // The thumbnail fields replace map, logo and pictures after the derived URLs are
            // built.
            feedsModel.setWallPlaceMap(jsonObject1.optString("Wall_Post_Map_Url"));
            feedsModel.setWallPlaceLogo(jsonObject1.optString("Map_Place_Thumb_Photo"));

            feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
            feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

            ExWallLog.ShowELog("ExWallApiParser WallPlaceMap", (feedsModel.getPostId() + " ," + feedsModel.getWallPlaceMap()));
            ExWallLog.ShowELog("ExWallApiParser WallPlaceLogo", (feedsModel.getPostId() + " ," + feedsModel.getWallPlaceLogo()));
            ExWallLog.ShowELog("ExWallApiParser SharedImage", (feedsModel.getPostId() + " ," + feedsModel.getSharedImage()));
            ExWallLog.ShowELog("ExWallApiParser PostCreatedImage", (feedsModel.getPostId() + " ," + feedsModel.getPostCreatedImage()));

            try {
                feedsModel.setSharedUserID(jsonObject1.optString(ExApiKeys.Shared_User_ID));
            } catch (Exception e) {
            }

            try {
                feedsModel.setSpreadType(jsonObject1.optString(ExApiKeys.Spread_Type));
            } catch (Exception e) {
            }

            try {
                feedsModel.setBadgeStatus(jsonObject1.optString(ExApiKeys.Badge_Status));
                feedsModel.setShareBadgeStatus(jsonObject1.optString(ExApiKeys.Shared_Badge_Status));
            } catch (Exception e) {
            }

            try {
                feedsModel.setSaved_Post_Status(jsonObject1.optString("Saved_Post_Status"));
            } catch (Exception e) {

            }

            // A non-negative local kudos count overrides the server value.
            try {
                if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                    feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
                }
            } catch (Exception e) {

            }

            Feed feed1 = new Feed();
            feed1.setData(feedsModel);

            // The only entry this method adds.
            feedModel.feeds.add(feed1);
        } catch (Exception e) {

        }

        // Returned unchanged when parsing failed.
        return feedModel;
    }

    /**
     * Converts the suggested-friends JSON into its model, adds display spans for each user and
     * stores the result on the ExWall singleton, where getSuggestedFriendsData reads it. A null
     * conversion or any exception stores nothing, so an earlier model stays in place.
     */
    public static void saveSuggestedFriendResponse(Activity activity, String result) {

        try {

            // ExJsonUtil maps the JSON onto SuggestedFriendsBaseModel.
            SuggestedFriendsBaseModel suggestedFriendsBaseModel = (SuggestedFriendsBaseModel) ExJsonUtil.convertJsonToModel(result, SuggestedFriendsBaseModel.class);
            if (suggestedFriendsBaseModel != null) {

                // The title spannable is built from the activity given here.
                suggestedFriendsBaseModel.setSpannableSuggestedFriendsTitleString(ExWallUtils.getSpannableString(activity));

                // A null user list throws here, and nothing is stored.
                for (int i = 0; i < suggestedFriendsBaseModel.getUserModelsList().size(); i++) {

                    UserModel userModel = suggestedFriendsBaseModel.getUserModelsList().get(i);

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    // The miles text is built from two pieces at 12dip in the miles colour. For
                    // 120 miles the builder reads " (120 Miles  ) ".
                    SpannableString milesSpaceSpannable = new SpannableString(" (" + userModel.getMilesExplurged() + " Miles " );
                    milesSpaceSpannable.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(activity), 0, milesSpaceSpannable.length(), 0);
                    milesSpaceSpannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, milesSpaceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    milesSpaceSpannable.setSpan(new AbsoluteSizeSpan(12, true), 0, milesSpaceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(milesSpaceSpannable);

                    // The closing piece " ) " gets the same colour, style and size.
                    SpannableString milesExplurgedSpaceSpannable = new SpannableString(" ) " );
                    milesExplurgedSpaceSpannable.setSpan(DarkModeOnOffUtils.getMilesForegroundColorSpan(activity), 0, milesExplurgedSpaceSpannable.length(), 0);
                    milesExplurgedSpaceSpannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, milesExplurgedSpaceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    milesExplurgedSpaceSpannable.setSpan(new AbsoluteSizeSpan(12, true), 0, milesExplurgedSpaceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The first character of the closing piece carries the span from
                    // getMilesTravellingBuddyIcon.
                    milesExplurgedSpaceSpannable.setSpan(DarkModeOnOffUtils.getMilesTravellingBuddyIcon(activity), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.append(milesExplurgedSpaceSpannable);

                    userModel.setSpannableMilesString(spannableStringBuilder);

                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(userModel.getUserCity()!=null?userModel.getUserCity():"");
                    // The country follows a comma when there is a city. For example, "Pune" and
                    // "India" give "Pune, India", and a missing city gives "India".
                    if(stringBuffer.length()>0){
                        stringBuffer.append(userModel.getUserCountry()!=null?", "+userModel.getUserCountry():"");
                    }else{
                        stringBuffer.append(userModel.getUserCountry()!=null?userModel.getUserCountry():"");
                    }
                    userModel.setCityCountryStr(stringBuffer.toString());

                    // Writes the updated user back at the same index.
                    suggestedFriendsBaseModel.getUserModelsList().set(i, userModel);
                }

                // Replaces any earlier model held by the singleton.
                ExWall.getInstance().setSuggestedFriendsBaseModel(suggestedFriendsBaseModel);
            }

        } catch (Exception e) {

        }
    }


    /**
     * Returns the cached suggested-friends model. When the cache is empty it first fills it from
     * the stored master data. It returns null when reading or parsing throws.
     */
    public static SuggestedFriendsBaseModel getSuggestedFriendsData(Activity activity) {

        try {
            // The singleton cache is checked first, so the database is read only while it is
            // empty.
            SuggestedFriendsBaseModel suggestedFriendsBaseModel = ExWall.getInstance().getSuggestedFriendsBaseModel();
            if (suggestedFriendsBaseModel == null) {
                // A new process holds none until the contacts screen or a theme switch reads the list the master data service
                // stored: read it as the theme switch does.
                saveSuggestedFriendResponse(activity, ExDbClient.getInstance(activity).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.suggestedFriend.toString()).getData());
                suggestedFriendsBaseModel = ExWall.getInstance().getSuggestedFriendsBaseModel();
            }
            // The title spannable is rebuilt with the given activity on every call, for a cached
            // model too.
            if (suggestedFriendsBaseModel != null) {
                suggestedFriendsBaseModel.setSpannableSuggestedFriendsTitleString(ExWallUtils.getSpannableString(activity));
            }
            return suggestedFriendsBaseModel;
        } catch (Exception e) {

        }
        // Reached only after an exception.
        return null;
    }

    /**
     * Parses one post object into an entry with the same steps as the loop body of
     * parsLorreniaResponse, using media position 0, then appends at most one ad entry right after
     * it. Nothing here is wrapped in an outer try, so an exception from an unguarded step reaches
     * the caller and the post is not appended.
     */
    public static void parsePostApiData(Activity activity, JSONObject jsonObject1, FeedModel feedModel) {

        FeedsModel feedsModel = new FeedsModel();
        // Fields that fail inside parseApiData stay unset, and the steps below go on with the
        // partly filled model.
        ExWallApiParser.parseApiData(jsonObject1, feedsModel);

        try {
            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse Content_Moderation_Flag_Status " + jsonObject1.optString("Content_Moderation_Flag_Status"));
            // Set before media parsing, which copies this flag into each media item.
            feedsModel.setContent_Moderation_Flag_Status(jsonObject1.optString("Content_Moderation_Flag_Status"));
        } catch (Exception e) {

        }

        if (WallLibrary.myWall != null) {
            feedsModel.setPostText(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getPostText()));
        }
        if (WallLibrary.myWall != null) {
            feedsModel.setWallSpreadSay(WallLibrary.myWall.convertEmojiStringHelper(activity, feedsModel.getWallSpreadSay()));
        }

        makeLinksFromString(activity, feedsModel);

        try {
            SpannableStringBuilder spannableStringBuilder = ExWallUtils.makeClickableNamePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
            feedsModel.setSpannableStringNameBuilder(spannableStringBuilder);

            SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostString(activity, feedsModel.getPostString(), feedsModel.getPostString2(), feedsModel);
            feedsModel.setSpannableStringBuilder(spannableStringBuilder1);

        } catch (Exception e) {
        }


        // Position 0 is passed for this single post.
        ExWallApiParser.parseWallMediaFromString(0, activity, feedsModel, jsonObject1);

        if (feedsModel.getWallPlaceLogo() != null && feedsModel.getWallPlaceLogo().length() > 0) {

            feedsModel.set_mPostPlaceLogo(ExWallUtils.getPlaceLogoUrl(feedsModel.getPostCreatedToken(), feedsModel.getWallPlaceLogo(), feedsModel.getToPlaceId()));
        }

        Drawable placeDrawbale = ExWallUtils.getTimeSlot(activity, feedsModel.getCreatedDate());
        feedsModel.set_mTimeSlotPlaceDrawable(placeDrawbale);

        feedsModel.setWallPlaceMap(ExWallUtils.getPlaceMapUrl(feedsModel.getWallPlaceMap(), feedsModel.getToPlaceId()));

        if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {

            feedsModel.set_mPostShareFrameVisible(true);

            SpannableStringBuilder spannableStringBuilder1 = ExWallUtils.makeClickablePostSpreadString(activity, activity, "", feedsModel);
            feedsModel.set_mSpannableSpreadString(spannableStringBuilder1);

        } else {
            feedsModel.set_mPostShareFrameVisible(false);
        }

        String shareDate = ExWallUtils.convertDateToDuration(feedsModel.getSharedDate());
        feedsModel.set_mPostShareDate(shareDate);

        if (WallLibrary.myWall != null) {
            boolean bucketStatus = WallLibrary.myWall.getPlaceInBucketStatusHelper(activity, feedsModel, "");
            if (bucketStatus) {
                feedsModel.set_mBucketStatus(1);
            } else {
                feedsModel.set_mBucketStatus(0);
            }
        }

        String date = "";
        if (feedsModel.getPostUpdateStatus().equalsIgnoreCase("1")) {

            date = ExWallUtils.wallPostDateForUpdated(activity, feedsModel.getCreatedDate(), feedsModel.getUpdatedDate(), feedsModel.getPostUpdateStatus());

        } else {
            date = ExWallUtils.convertDateToDurationFor24Hours(feedsModel.getCreatedDate());
        }
        feedsModel.set_mDateToDuration(date);

        feedsModel.setWallPlaceMap(jsonObject1.optString("Wall_Post_Map_Url"));
        feedsModel.setWallPlaceLogo(jsonObject1.optString("Map_Place_Thumb_Photo"));

        feedsModel.setSharedImage(jsonObject1.optString(ExApiKeys.Shared_Post_Owner_Thumb_ProfilePic));
        feedsModel.setPostCreatedImage(jsonObject1.optString(ExApiKeys.Creater_Thumb_ProfilePic));

        try {
            feedsModel.setIsShowSuggestedFriendType(jsonObject1.optString("Suggested_Friend"));

            if (feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_TOP + "") ||
                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_CENTER + "") ||
                    feedsModel.getIsShowSuggestedFriendType().equals(ExCommonVar.WALL_SUGGESTED_VIEW_TYPE_NO_MORE + "")) {
                feedsModel.setIsShowSuggestedFriend(true);
                feedsModel.setSuggestedFriendsBaseModel(getSuggestedFriendsData(activity));
            } else {
                feedsModel.setIsShowSuggestedFriend(false);
            }
        } catch (Exception e) {
        }

        try {
            if (ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) >= 0) {
                feedsModel.setKudoGiven(ExWallUtils.getKudosCountFromLocal(activity, feedsModel.getPostId()) + "");
            }
        } catch (Exception e) {

        }

        Feed feed1 = new Feed();
        feed1.setData(feedsModel);

        // The post entry is appended before its ad data is parsed.
        feedModel.feeds.add(feed1);

        try {
            // parseAdsData must run before the ad entry below, which copies the rewritten ad data.
            parseAdsData(activity,feedsModel,jsonObject1);

            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context " + activity.getClass().getSimpleName());
        } catch (Exception e) {

        }

        try {

            // Only a post whose parsed ad status is "1" gets an ad entry.
            if (feedsModel.get_Ad_Status().equals("1")) {
                FeedsModel feedsModel1 = new FeedsModel();
                feedsModel1.set_Ad_Status(feedsModel.get_Ad_Status());
                feedsModel1.set_Ad_Data(feedsModel.get_Ad_Data());
                feedsModel1.setPostType(ExCommonVar.POST_TYPE_NATIVE_AD);

                String adSourceType = "";
                JSONArray adArray = null;
                try {
                    adArray = new JSONArray(feedsModel.get_Ad_Data());
                    try {
                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads adArray "+adArray);
                    } catch (Exception e) {
                    }
                    // Only the first ad object decides the source type. Invalid data leaves "", so
                    // no branch matches.
                    adSourceType = adArray.getJSONObject(0).optString("Ad_Source_Type");
                    try {
                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Type " + adSourceType);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }

                ResourceLibrary.myResource.getAppDebuggable();

                // Unlike the list parsers, the "Lorrenia" source type is not handled here, so
                // those ads add no entry.
                if (adSourceType.toLowerCase().equals("jio".toLowerCase())) {

                    feedsModel1.setPostType(ExCommonVar.POST_TYPE_JIO_BANNER_AD);
                    // The index part of the id is the literal "0", as there is only one post.
                    String ad_unique_id = "JIO_" + System.currentTimeMillis() + "_" + "0";
                    feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                    String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                    ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                    WallLibrary.myWall.addMediaStoryJioAdsCacheInMap(activity, ad_unique_id, ad_unit_id);

                    Feed feed2 = new Feed();
                    feed2.setData(feedsModel1);

                    feedModel.feeds.add(feed2);

                } else if (adSourceType.toLowerCase().equals("admob".toLowerCase())) {

                    // Only the Full_Screen_Native category adds an entry here.
                    String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                    ResourceLibrary.myResource.getAppDebuggable();

                    // Other categories add nothing for this source.
                    if (ad_category.equals("Full_Screen_Native")) {

                        feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMOB_FULL_SCREEN_NATIVE_AD);
                        String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + "0";
                        feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                        String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                        ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                        Feed feed2 = new Feed();
                        feed2.setData(feedsModel1);

                        feedModel.feeds.add(feed2);
                    }

                } else if (adSourceType.toLowerCase().equals("admanager".toLowerCase())) {

                    String ad_category = adArray.getJSONObject(0).optString("Ad_Source_Category");

                    try {
                        ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Category " + ad_category);
                    } catch (Exception e) {
                    }

                    if (ad_category.equals("Full_Screen_Native")) {

                        feedsModel1.setPostType(ExCommonVar.POST_TYPE_ADMANAGER_FULL_SCREEN_NATIVE_AD);
                        // The id is the literal prefix, the current milliseconds and "_0".
                        String ad_unique_id = "Full_Screen_Native_" + System.currentTimeMillis() + "_" + "0";
                        feedsModel1.set_Ad_Unique_Id(ad_unique_id);

                        String ad_unit_id = adArray.getJSONObject(0).optString("Ad_Source_Unit_Id");
                        String ad_Source_VastTag_url = adArray.getJSONObject(0).optString("Ad_Source_VastTag_url");
                        ad_unit_id = ExTermLayoutUtil.decryptionPM(ad_unit_id);

                        try {
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_Unit_Id " + ad_unit_id);
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context Ad_Source_VastTag_url " + ad_Source_VastTag_url);
                            ExLog.ShowELog(ExWallApiParser.class.getSimpleName(), "parsLorreniaResponse ads context feedsModel.getMediaFile() " + feedsModel.getMediaFile());
                        } catch (Exception e) {
                        }

                        String MEDIA_TYPE_VAST_VIDEO = "2";
                        // A non-empty VAST tag plus a first media item of type "2" attaches the
                        // tag to that media item instead of adding an entry. If reading the first
                        // media item throws, the catch drops the ad.
                        if (TextUtils.isEmpty(ad_Source_VastTag_url) == false && feedsModel.getMediaFile().get(0).getTokenId().equals(MEDIA_TYPE_VAST_VIDEO)) {
                            feedsModel.getMediaFile().get(0).setAd_Source_VastTag_url(ad_Source_VastTag_url);
                        } else {
                            WallLibrary.myWall.addMediaStoryAdManagerNativeAdsCacheInMap(activity, ad_unique_id, ad_unit_id);
                            Feed feed2 = new Feed();
                            feed2.setData(feedsModel1);

                            feedModel.feeds.add(feed2);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
