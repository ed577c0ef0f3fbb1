/*
 * Holds the state of one wall feed entry as a plain Serializable bean: post text and type, author,
 * from/to places, kudos/say/share counters, privacy and badge flags, shared-post details, ad and
 * report fields, and values cached for drawing the row. Almost every member is a getter or setter
 * that stores or returns a field unchanged, so callers fill an instance and later read the same
 * values back. Fields marked transient, such as the JSON objects, spannable strings, drawable,
 * TextView and NativeAd, are skipped by Java serialization and are null after an instance is
 * restored. Only compareContent and getSharedUserID compute anything.
 */
package com.lorrenia.wallmod.models;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.enternalAds.InternalAdsResponse;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedsModel implements Serializable {
    /**
     * String flag starting at "0"; getMuTePost returns it exactly as stored, with no parsing.
     */
    private String muTePost = "0";
    /**
     * None of these have initializers, so each getter for them returns null until the matching
     * setter runs.
     */
    private String postType, postText, postString, postString2, postTextTagUser;
    private String createdBy, createdDate, postId, updatedDate, postFutureDate;
    /**
     * In this comma list only postBucketStatus receives "0"; taggedUserStatus and postUpdateStatus
     * start as null, so getTaggedUserStatus and getPostUpdateStatus can return null on a new
     * instance.
     */
    private String taggedUserStatus, postUpdateStatus, postBucketStatus = "0";
    /**
     * String default "0", returned unchanged by getSpreadType until setSpreadType replaces it.
     */
    private String spreadType = "0";
    /**
     * Transient, so the JSON stored through setApiData does not survive Java serialization and
     * getApiData returns null after a restore.
     */
    private transient JSONObject apiData;
    /**
     * All seven start null; the three V1 counters are kept as strings, so any arithmetic on them
     * needs parsing by the caller.
     */
    private String Total_Post_Kudos_V1, Total_Post_Shares_V1, Total_Post_Says_V1,LastExplurged_UserPath, Bucket_Status, Explurgedin_DateTime, BucketLabelText;
    /**
     * Both start null until their setters run.
     */
    private String postCreatedToken, postCreatedImage;
    private SuggestedFriendsBaseModel suggestedFriendsBaseModel;
    /**
     * Only isShowSuggestedFriendType is initialized to "0"; tagFrnds and sharedParentId start
     * null.
     */
    private String tagFrnds, sharedParentId, isShowSuggestedFriendType = "0";
    /**
     * Only totalPostSays is initialized to "0"; getTotalPostKudos and getTotalPostShare return
     * null until their setters run.
     */
    private String totalPostKudos, totalPostShare, totalPostSays = "0";
    /**
     * Package-private, so classes in the same package can read and write it without the accessors;
     * it starts as an empty string, not null.
     */
    String Saved_Post_Status = "";
    /**
     * All six start null until their setters store values.
     */
    private String sharedToken, sharedImage, sharedName, sharedMiles, sharedDate, leftMonths;
    /**
     * Both lists start null; the setters keep the caller's list object itself, so later edits to
     * that list show through the getters.
     */
    private List<TagEntityModel> tagEntityModelList, shareTagEntityModelList;
    /**
     * Transient and explicitly null; an array stored by setTaggedUserDetails is dropped by Java
     * serialization.
     */
    private transient JSONArray taggedUserDetails = null;

    private String toPlaceId, fromPlaceId;
    /**
     * Pin state kept as a string, "0" until set_mPin_Unpin stores another value.
     */
    private String _mPin_Unpin = "0";
    /**
     * All three privacy strings start at "1", unlike most flags in this class, which start at "0".
     */
    private String privacySaveMedia = "1", privacySays = "1", privacySpread = "1";

    /**
     * Only sharedUserID gets "0" here; getSharedUserID also falls back to "0" whenever the field
     * is null or empty, so that getter never returns null.
     */
    private String travelBy, sharedPostTextTagUser, sharedUserID = "0";
    private String mapPlacePhotoUrl;
    /**
     * Only postFellowStatus gets "0"; the two lat/long strings start null.
     */
    private String fromLatLong, toLatLong, postFellowStatus = "0";
    private boolean isFollowingAllowedOnWall = false;//If following allowed then true
    /**
     * Both ints default to 0.
     */
    private int postIdx, mediCount;
    /**
     * Bucket status as an int, separate from the String fields postBucketStatus and Bucket_Status;
     * compareContent reads this int through get_mBucketStatus.
     */
    private int _mBucketStatus = 0;
    /**
     * Starts at 1, so get_mPostVisibleStatus returns 1 on a new instance.
     */
    private int _mPostVisibleStatus = 1;
    private String profileType = "0";

    private String shareBadgeStatus = "0";
    private String badgeStatus = "0";

    private String mediaSaveEngmt;
    private String mediaShareEngmt;
    private String videoViewEngmt;
    private String otherEngmt;

    private String postEngagementUserPics;

    /**
     * Both say types start at 0 and are replaced only through their setters.
     */
    private int _mPostSayType = 0;
    private int _mPostSpreadSayType = 0;
    /**
     * Boolean default false until set_mPostShareFrameVisible runs.
     */
    private boolean _mPostShareFrameVisible;
    /**
     * Only _mExplurgeInDateToDuration gets ""; the other five strings start null.
     */
    private String _mPostShareDate, _mDiffInDays, _mDiffInMonths, _mDateToDuration,_mExplurgeInDateToDuration = "", _mPostPlaceLogo;
    /**
     * Transient UI objects: this spannable builder and the drawable below are null after
     * deserialization and must be set again before use.
     */
    private transient SpannableStringBuilder _mSpannableSpreadString;
    private transient Drawable _mTimeSlotPlaceDrawable;
    /**
     * These ints start at 0 and their setters store any value given, with no range checks.
     */
    private int _mLorreniaLevel;
    private int _mKudosSaySpreadVisiblity;
    private int _mKudoCountVisiblity;
    private int _mKudoOneResource, _mKudoTwoResource, _mKudoThreeResource;
    private int _mSayCountVisiblity;
    private int _mSpreadCountVisiblity;


    /**
     * Starts false; setPlacePhotoReady changes it.
     */
    private boolean isPlacePhotoReady = false;
    /**
     * Pager index, 0 by default; setMediaPagerSelectedPos stores any int without checking it
     * against the size of mediaFile.
     */
    private int mediaPagerSelectedPos = 0;

    /**
     * Starts false; read through isPostDetails and written through setIsPostDetails.
     */
    private boolean isPostDetails = false;
    /**
     * Null until setMediaFile; the list reference is stored, not copied.
     */
    private List<AppDataModel> mediaFile;

    //Say More, Say Less
    private transient TextView mSayTextView;
    /**
     * Measured width and height for the say text, both 0 until their setters run.
     */
    private int mSayTextHeight, mSayTextWidth;
    private transient SpannableString _mSpannableSayString;
    /**
     * All three ints start at 0; only _mSayTotalLines is initialized explicitly, the other two
     * take Java's default.
     */
    private int _mSayTotalLines = 0, _mSayMoreTextHeight, _mSayLessTextHeight;
    private String _mSayMoreText, _mSayLessText;
    /**
     * Transient collapsed and expanded spannables for the say text, lost on serialization.
     */
    private transient SpannableString _mSpannableSayStringLess, _mSpannableSayStringMore;
    /**
     * Transient JSON array, null after deserialization until set_mEng_User_paths runs again.
     */
    private transient JSONArray _mEng_User_paths;
    private String _mFellowUserId;
    /**
     * The same less/more pair for the spread say text, also transient.
     */
    private transient SpannableString _mSpannableSpreadSayStringLess, _mSpannableSpreadSayStringMore;
    private String _mSpreadSayLessText, _mSpreadSayMoreText;
    /**
     * Transient builder returned by getSpannableStringBuilder.
     */
    private transient SpannableStringBuilder spannableStringBuilder;

    //internal ad
    private List<InternalAdsResponse> internalAdsData;


    /**
     * Boolean, false until setIsShowSuggestedFriend, kept apart from the String
     * isShowSuggestedFriendType.
     */
    private boolean isShowSuggestedFriend = false;

    /**
     * Ad state is kept as strings: the status fields and unit id start at "0", the data and unique
     * id at "", and _current_Ad_source at "1".
     */
    private String _mopub_Ads_Status = "0";
    private String _admob_Ads_Status = "0";
    private String _ad_unit_id = "0";
    private String _Ad_Status = "0";
    private String _Ad_Data = "";
    private String _current_Ad_source = "1";
    private String _Ad_Unique_Id = "";

    //Report Content
    private String _report_Type = "";
    private String _report_User_ID = "";//user id of post a person
    /**
     * Report ids start as empty strings, not null.
     */
    private String _report_Say_ID = "";
    private String _report_Reply_ID = "";

    /**
     * Starts empty, while the two badge strings below start at "0".
     */
    private String Shared_Profile_Type = "";
    private String Profile_Badge = "0";
    private String Shared_Profile_Badge = "0";

    /**
     * Both strings start empty rather than null.
     */
    private String WallPostkudoLabelText = "";
    private String Post_String_Info = "";

    /**
     * String flag, "0" by default.
     */
    private String blocked_content = "0";

    /**
     * Moderation flag string, "0" until setContent_Moderation_Flag_Status runs.
     */
    private String Content_Moderation_Flag_Status = "0";
    /**
     * Null until setRequestType.
     */
    private String requestType;

    /**
     * Transient, so a loaded native ad is never serialized with the model; after a restore
     * getAdmobNativeAd returns null.
     */
    private transient NativeAd admobNativeAd;

    /**
     * No-argument constructor; every field takes its initializer or Java's default of null, 0 or
     * false.
     */
    public FeedsModel() {
    }

    /**
     * Defaults to 400f until setAdManagerViewHeight stores another value.
     */
    private float adManagerViewHeight = 400f;

    public void setAdManagerViewHeight(float adManagerViewHeight) {
        // Any float is stored as given, including zero or a negative value.
        this.adManagerViewHeight = adManagerViewHeight;
    }

    public float getAdManagerViewHeight() {
        return adManagerViewHeight;
    }

    public void setContent_Moderation_Flag_Status(String content_Moderation_Flag_Status) {
        Content_Moderation_Flag_Status = content_Moderation_Flag_Status;
    }

    public String getContent_Moderation_Flag_Status() {
        return Content_Moderation_Flag_Status;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setAdmobNativeAd(NativeAd admobNativeAd) {
        // Stored only in the transient field, so the ad object lives as long as this in-memory
        // instance.
        this.admobNativeAd = admobNativeAd;
    }

    public NativeAd getAdmobNativeAd() {
        return admobNativeAd;
    }

    public String getLastExplurged_UserPath() {
        return LastExplurged_UserPath;
    }

    public void setLastExplurged_UserPath(String LastExplurged_UserPath) {
        this.LastExplurged_UserPath = LastExplurged_UserPath;
    }

    public String getBucket_Status() {
        return Bucket_Status;
    }

    public void setBucket_Status(String Bucket_Status) {
        this.Bucket_Status = Bucket_Status;
    }

    public String get_mExplurgeInDateToDuration() {
        return _mExplurgeInDateToDuration;
    }

    public void set_mExplurgeInDateToDuration(String _mExplurgeInDateToDuration) {
        this._mExplurgeInDateToDuration = _mExplurgeInDateToDuration;
    }

    public String getExplurgedin_DateTime() {
        return Explurgedin_DateTime;
    }

    public void setExplurgedin_DateTime(String Explurgedin_DateTime) {
        this.Explurgedin_DateTime = Explurgedin_DateTime;
    }

    public String getBucketLabelText() {
        return BucketLabelText;
    }

    public void setBucketLabelText(String BucketLabelText) {
        this.BucketLabelText = BucketLabelText;
    }

    /** "1" when the user has muted this post of theirs (the menu then offers unmute). */
    public String getMuTePost() {
        return muTePost;
    }

    public String getSaved_Post_Status() {
        return Saved_Post_Status;
    }

    public void setSaved_Post_Status(String Saved_Post_Status) {
        this.Saved_Post_Status = Saved_Post_Status;
    }

    public void setTaggedUserDetails(JSONArray taggedUserDetails) {
        // Kept in a transient field, so the array is gone after Java serialization.
        this.taggedUserDetails = taggedUserDetails;
    }

    public String get_report_Type() {
        return _report_Type;
    }

    public void set_report_Type(String _report_Type) {
        this._report_Type = _report_Type;
    }

    public String get_report_User_ID() {
        return _report_User_ID;
    }

    public void set_report_User_ID(String _report_User_ID) {
        this._report_User_ID = _report_User_ID;
    }

    public String get_Ad_Unique_Id() {
        return _Ad_Unique_Id;
    }

    public void set_Ad_Unique_Id(String _Ad_Unique_Id) {
        this._Ad_Unique_Id = _Ad_Unique_Id;
    }

    public String get_current_Ad_source() {
        return _current_Ad_source;
    }

    public void set_Ad_Data(String _Ad_Data) {
        // Stored as given; the field starts as "" rather than null.
        this._Ad_Data = _Ad_Data;
    }

    public String get_Ad_Data() {
        return _Ad_Data;
    }

    public String get_Ad_Status() {
        return _Ad_Status;
    }

    public void set_Ad_Status(String _Ad_Status) {
        this._Ad_Status = _Ad_Status;
    }

    public void set_ad_unit_id(String _ad_unit_id) {
        // Replaces the "0" default with whatever string is passed, null included.
        this._ad_unit_id = _ad_unit_id;
    }

    public void set_mPin_Unpin(String _mPin_Unpin) {
        this._mPin_Unpin = _mPin_Unpin;
    }

    public String get_mPin_Unpin() {
        return _mPin_Unpin;
    }

    private String link_preview_meta;

    public String getLink_preview_meta() {
        return link_preview_meta;
    }

    public void setLink_preview_meta(String link_preview_meta) {
        this.link_preview_meta = link_preview_meta;
    }

    public int getMediaPagerSelectedPos() {
        return mediaPagerSelectedPos;
    }

    public void setMediaPagerSelectedPos(int mediaPagerSelectedPos) {
        // No bounds check; a caller must keep the index inside the media list.
        this.mediaPagerSelectedPos = mediaPagerSelectedPos;
    }

    public boolean isPlacePhotoReady() {
        return isPlacePhotoReady;
    }

    public void setPlacePhotoReady(boolean placePhotoReady) {
        // Plain flag setter; nothing else in the model changes with it.
        isPlacePhotoReady = placePhotoReady;
    }

    // false only when both feeds have the same place id but a different bucket status
    public static boolean compareContent(Feed feed, Feed f1) {
        // TextUtils.isEmpty is true for null or "", so a first feed with no destination place id
        // counts as the same content and f1 is never read; feed.getData() itself must be non-null
        // or a NullPointerException is thrown.
        if (TextUtils.isEmpty(feed.getData().getToPlaceId())) {
            return true;
        } else {
            // Reads f1's private toPlaceId field directly, so f1.getData() yields a FeedsModel and
            // must be non-null; a null id on f1 makes equals false and the method returns true.
            // Example: "P1" against "P2" returns true.
            if (!feed.getData().getToPlaceId().equals(f1.getData().toPlaceId)) {
                return true;
            } else {
                // The place ids match, so the int bucket statuses decide: "P1" with 0 against "P1"
                // with 0 returns true, while "P1" with 0 against "P1" with 1 returns false.
                if (feed.getData().get_mBucketStatus() == f1.getData().get_mBucketStatus()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public SpannableString get_mSpannableSpreadSayStringLess() {
        return _mSpannableSpreadSayStringLess;
    }

    public void set_mSpannableSpreadSayStringLess(SpannableString _mSpannableSpreadSayStringLess) {
        this._mSpannableSpreadSayStringLess = _mSpannableSpreadSayStringLess;
    }

    public SpannableString get_mSpannableSpreadSayStringMore() {
        return _mSpannableSpreadSayStringMore;
    }

    public void set_mSpannableSpreadSayStringMore(SpannableString _mSpannableSpreadSayStringMore) {
        this._mSpannableSpreadSayStringMore = _mSpannableSpreadSayStringMore;
    }

    public String get_mFellowUserId() {
        return _mFellowUserId;
    }

    public void set_mFellowUserId(String _mFellowUserId) {
        this._mFellowUserId = _mFellowUserId;
    }

    public JSONArray get_mEng_User_paths() {
        return _mEng_User_paths;
    }

    public void set_mEng_User_paths(JSONArray _mEng_User_paths) {
        // The array is held in a transient field and is not serialized.
        this._mEng_User_paths = _mEng_User_paths;
    }

    public void setPostEngagementUserPics(String postEngagementUserPics) {
        // Stored as a single string, null by default.
        this.postEngagementUserPics = postEngagementUserPics;
    }

    public JSONObject getApiData() {
        return apiData;
    }

    public void setApiData(JSONObject apiData) {
        // The JSON object is held in a transient field and does not survive serialization.
        this.apiData = apiData;
    }

    public String get_mSpreadSayMoreText() {
        return _mSpreadSayMoreText;
    }

    public void set_mSpreadSayMoreText(String _mSpreadSayMoreText) {
        this._mSpreadSayMoreText = _mSpreadSayMoreText;
    }

    public String get_mSpreadSayLessText() {
        return _mSpreadSayLessText;
    }

    public void set_mSpreadSayLessText(String _mSpreadSayLessText) {
        this._mSpreadSayLessText = _mSpreadSayLessText;
    }

    public void set_mSayTotalLines(int _mSayTotalLines) {
        this._mSayTotalLines = _mSayTotalLines;
    }

    public void set_mSayMoreTextHeight(int _mSayMoreTextHeight) {
        this._mSayMoreTextHeight = _mSayMoreTextHeight;
    }

    public void set_mSayLessTextHeight(int _mSayLessTextHeight) {
        this._mSayLessTextHeight = _mSayLessTextHeight;
    }

    public String get_mSayMoreText() {
        return _mSayMoreText;
    }

    public void set_mSayMoreText(String _mSayMoreText) {
        this._mSayMoreText = _mSayMoreText;
    }

    public String get_mSayLessText() {
        return _mSayLessText;
    }

    public void set_mSayLessText(String _mSayLessText) {
        this._mSayLessText = _mSayLessText;
    }

    public SpannableString get_mSpannableSayStringLess() {
        return _mSpannableSayStringLess;
    }

    public void set_mSpannableSayStringLess(SpannableString _mSpannableSayStringLess) {
        this._mSpannableSayStringLess = _mSpannableSayStringLess;
    }

    public SpannableString get_mSpannableSayStringMore() {
        return _mSpannableSayStringMore;
    }

    public void set_mSpannableSayStringMore(SpannableString _mSpannableSayStringMore) {
        this._mSpannableSayStringMore = _mSpannableSayStringMore;
    }

    public void set_mPostSayType(int _mPostSayType) {
        this._mPostSayType = _mPostSayType;
    }

    public int get_mPostVisibleStatus() {
        return _mPostVisibleStatus;
    }

    public int get_mBucketStatus() {
        return _mBucketStatus;
    }

    public void set_mBucketStatus(int _mBucketStatus) {
        this._mBucketStatus = _mBucketStatus;
    }

    public String getPostFellowStatus() {
        return postFellowStatus;
    }

    public void setPostFellowStatus(String postFellowStatus) {
        this.postFellowStatus = postFellowStatus;
    }

    public int getPostIdx() {
        return postIdx;
    }

    public void setPostIdx(int postIdx) {
        this.postIdx = postIdx;
    }

    public void setmSayTextView(TextView mSayTextView) {
        // Holds a live TextView in a transient field, so the view is never serialized and is null
        // after a restore.
        this.mSayTextView = mSayTextView;
    }

    public void setmSayTextHeight(int mSayTextHeight) {
        this.mSayTextHeight = mSayTextHeight;
    }

    public void setmSayTextWidth(int mSayTextWidth) {
        this.mSayTextWidth = mSayTextWidth;
    }

    public boolean is_mPostShareFrameVisible() {
        return _mPostShareFrameVisible;
    }

    public void set_mPostShareFrameVisible(boolean _mPostShareFrameVisible) {
        this._mPostShareFrameVisible = _mPostShareFrameVisible;
    }

    public String get_mPostShareDate() {
        return _mPostShareDate;
    }

    public void set_mPostShareDate(String _mPostShareDate) {
        this._mPostShareDate = _mPostShareDate;
    }

    public SpannableStringBuilder get_mSpannableSpreadString() {
        return _mSpannableSpreadString;
    }

    public void set_mSpannableSpreadString(SpannableStringBuilder _mSpannableSpreadString) {
        this._mSpannableSpreadString = _mSpannableSpreadString;
    }

    public int get_mLorreniaLevel() {
        return _mLorreniaLevel;
    }

    public void set_mLorreniaLevel(int _mLorreniaLevel) {
        this._mLorreniaLevel = _mLorreniaLevel;
    }

    public void set_mKudoCountVisiblity(int _mKudoCountVisiblity) {
        this._mKudoCountVisiblity = _mKudoCountVisiblity;
    }

    public void set_mSayCountVisiblity(int _mSayCountVisiblity) {
        this._mSayCountVisiblity = _mSayCountVisiblity;
    }

    public void set_mSpreadCountVisiblity(int _mSpreadCountVisiblity) {
        this._mSpreadCountVisiblity = _mSpreadCountVisiblity;
    }

    public int get_mKudosSaySpreadVisiblity() {
        return _mKudosSaySpreadVisiblity;
    }

    public void set_mKudosSaySpreadVisiblity(int _mKudosSaySpreadVisiblity) {
        this._mKudosSaySpreadVisiblity = _mKudosSaySpreadVisiblity;
    }

    public String get_mPostPlaceLogo() {
        return _mPostPlaceLogo;
    }

    public void set_mPostPlaceLogo(String _mPostPlaceLogo) {
        this._mPostPlaceLogo = _mPostPlaceLogo;
    }

    public void set_mTimeSlotPlaceDrawable(Drawable _mTimeSlotPlaceDrawable) {
        this._mTimeSlotPlaceDrawable = _mTimeSlotPlaceDrawable;
    }

    public String get_mDiffInMonths() {
        return _mDiffInMonths;
    }

    public void set_mDiffInMonths(String _mDiffInMonths) {
        this._mDiffInMonths = _mDiffInMonths;
    }

    public String get_mDiffInDays() {
        return _mDiffInDays;
    }

    public void set_mDiffInDays(String _mDiffInDays) {
        this._mDiffInDays = _mDiffInDays;
    }

    public SpannableString get_mSpannableSayString() {
        return _mSpannableSayString;
    }

    public void set_mKudoOneResource(int _mKudoOneResource) {
        this._mKudoOneResource = _mKudoOneResource;
    }

    public void set_mKudoTwoResource(int _mKudoTwoResource) {
        this._mKudoTwoResource = _mKudoTwoResource;
    }

    public void set_mKudoThreeResource(int _mKudoThreeResource) {
        this._mKudoThreeResource = _mKudoThreeResource;
    }

    public String get_mDateToDuration() {
        return _mDateToDuration;
    }

    public void set_mDateToDuration(String _mDateToDuration) {
        this._mDateToDuration = _mDateToDuration;
    }

    public void setSpannableStringNameBuilder(SpannableStringBuilder spannableStringNameBuilder) {
        // Backed by a transient field declared below, so the builder is null after
        // deserialization.
        this.spannableStringNameBuilder = spannableStringNameBuilder;
    }

    public SpannableStringBuilder getSpannableStringNameBuilder() {
        return spannableStringNameBuilder;
    }

    /**
     * Transient, like the other spannable fields in this class.
     */
    private transient SpannableStringBuilder spannableStringNameBuilder;

    public SpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    public void setKudosBy(String kudosBy) {
        // Stores into the field declared just below, null until this runs.
        KudosBy = kudosBy;
    }

    private String KudosBy;

    public void setPostBucketStatus(String postBucketStatus) {
        this.postBucketStatus = postBucketStatus;
    }

    public String getTaggedUserStatus() {
        return taggedUserStatus;
    }

    /**
     * Starts false.
     */
    private boolean noMorePostAvailable = false;

    /**
     * Package-private int starting at 0, reachable from the same package without accessors.
     */
    int video_play_pos = 0;


    private String wallSpreadSay;

    public String getWallSpreadSay() {
        return wallSpreadSay;
    }

    public void setWallSpreadSay(String wallSpreadSay) {
        this.wallSpreadSay = wallSpreadSay;
    }

    private String wallPlaceLogo;

    public String getWallPlaceLogo() {
        return wallPlaceLogo;
    }

    public void setWallPlaceLogo(String wallPlaceLogo) {
        this.wallPlaceLogo = wallPlaceLogo;
    }

    private String wallPlaceMap;

    public String getWallPlaceMap() {
        return wallPlaceMap;
    }

    public void setWallPlaceMap(String wallPlaceMap) {
        this.wallPlaceMap = wallPlaceMap;
    }


    public void setTaggedUserStatus(String taggedUserStatus) {
        this.taggedUserStatus = taggedUserStatus;
    }

    public String getPostUpdateStatus() {
        return postUpdateStatus;
    }

    public void setPostUpdateStatus(String postUpdateStatus) {
        this.postUpdateStatus = postUpdateStatus;
    }

    public boolean getIsShowSuggestedFriend() {
        return isShowSuggestedFriend;
    }

    public void setIsShowSuggestedFriend(boolean showSuggestedFriend) {
        isShowSuggestedFriend = showSuggestedFriend;
    }


    public String getToPlaceId() {
        // compareContent checks this value first on its first argument.
        return toPlaceId;
    }

    public void setToPlaceId(String toPlaceId) {
        this.toPlaceId = toPlaceId;
    }

    public String getFromPlaceId() {
        return fromPlaceId;
    }

    public void setFromPlaceId(String fromPlaceId) {
        this.fromPlaceId = fromPlaceId;
    }

    private String explurgeLevel;

    public String getExplurgeLevel() {
        return explurgeLevel;
    }

    public void setExplurgeLevel(String explurgeLevel) {
        this.explurgeLevel = explurgeLevel;
    }

    public void setLeftMonths(String leftMonths) {
        this.leftMonths = leftMonths;
    }


    public String getSharedParentId() {
        return sharedParentId;
    }

    public void setSharedParentId(String sharedParentId) {
        this.sharedParentId = sharedParentId;
    }

    public String getSharedMiles() {
        return sharedMiles;
    }

    public void setSharedMiles(String sharedMiles) {
        this.sharedMiles = sharedMiles;
    }

    public String getSharedDate() {
        return sharedDate;
    }

    public void setSharedDate(String sharedDate) {
        this.sharedDate = sharedDate;
    }

    public String getSharedName() {
        return sharedName;
    }

    public void setSharedName(String sharedName) {
        this.sharedName = sharedName;
    }

    public String getSharedToken() {
        return sharedToken;
    }

    public void setSharedToken(String sharedToken) {
        this.sharedToken = sharedToken;
    }

    public String getSharedImage() {
        return sharedImage;
    }

    public void setSharedImage(String sharedImage) {
        this.sharedImage = sharedImage;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Null until setShareStatus runs.
     */
    private String shareStatus;

    public void setMediCount(int mediCount) {
        this.mediCount = mediCount;
    }

    public String getKudoGiven() {
        return kudoGiven;
    }

    public void setKudoGiven(String kudoGiven) {
        this.kudoGiven = kudoGiven;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public void setDaysLeft(String daysLeft) {
        this.daysLeft = daysLeft;
    }

    public String getTravelBy() {
        return travelBy;
    }

    public void setTravelBy(String travelBy) {
        this.travelBy = travelBy;
    }

    public String getTagFrnds() {
        return tagFrnds;
    }

    public void setTagFrnds(String tagFrnds) {
        this.tagFrnds = tagFrnds;
    }

    public List<AppDataModel> getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(List<AppDataModel> mediaFile) {
        this.mediaFile = mediaFile;
    }


    /**
     * Null until their setters run; daysLeft is written through setDaysLeft.
     */
    private String kudoGiven;
    private String toPlace, fromPlace, daysLeft;

    public String getTotalPostKudos() {
        return totalPostKudos;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    /**
     * Null until setMiles runs.
     */
    private String miles;

    public void setTotalPostKudos(String totalPostKudos) {
        this.totalPostKudos = totalPostKudos;
    }

    public String getTotalPostShare() {
        return totalPostShare;
    }

    public void setTotalPostShare(String totalPostShare) {
        this.totalPostShare = totalPostShare;
    }

    public String getTotalPostSays() {
        return totalPostSays;
    }

    public void setTotalPostSays(String totalPostSays) {
        this.totalPostSays = totalPostSays;
    }

    public String getPostCreatedToken() {
        return postCreatedToken;
    }

    public void setPostCreatedToken(String postCreatedToken) {
        this.postCreatedToken = postCreatedToken;
    }

    public String getPostCreatedImage() {
        return postCreatedImage;
    }

    public void setPostCreatedImage(String postCreatedImage) {
        this.postCreatedImage = postCreatedImage;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostFutureDate() {
        return postFutureDate;
    }

    public void setPostFutureDate(String postFutureDate) {
        this.postFutureDate = postFutureDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostString() {
        return postString;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getToLatLong() {
        return toLatLong;
    }

    public void setToLatLong(String toLatLong) {
        this.toLatLong = toLatLong;
    }

    public String getFromLatLong() {
        return fromLatLong;
    }

    public void setFromLatLong(String fromLatLong) {
        this.fromLatLong = fromLatLong;
    }

    public String getMapPlacePhotoUrl() {
        return mapPlacePhotoUrl;
    }

    public void setMapPlacePhotoUrl(String mapPlacePhotoUrl) {
        this.mapPlacePhotoUrl = mapPlacePhotoUrl;
    }

    public String getPostTextTagUser() {
        return postTextTagUser;
    }

    public void setPostTextTagUser(String postTextTagUser) {
        this.postTextTagUser = postTextTagUser;
    }

    public List<TagEntityModel> getTagEntityModelList() {
        return tagEntityModelList;
    }

    public String getPostString2() {
        return postString2;
    }

    public void setPostString2(String postString2) {
        this.postString2 = postString2;
    }

    public void setTagEntityModelList(List<TagEntityModel> tagEntityModelList) {
        this.tagEntityModelList = tagEntityModelList;
    }

    public void setOtherEngmt(String otherEngmt) {
        this.otherEngmt = otherEngmt;
    }

    public String getOtherEngmt() {
        return otherEngmt;
    }

    public String getMediaSaveEngmt() {
        return mediaSaveEngmt;
    }

    public String getMediaShareEngmt() {
        return mediaShareEngmt;
    }

    public String getVideoViewEngmt() {
        return videoViewEngmt;
    }

    public void setMediaSaveEngmt(String mediaSaveEngmt) {
        this.mediaSaveEngmt = mediaSaveEngmt;
    }

    public void setMediaShareEngmt(String mediaShareEngmt) {
        this.mediaShareEngmt = mediaShareEngmt;
    }

    public String getBucketCount() {
        return bucketCount;
    }

    public void setBucketCount(String bucketCount) {
        this.bucketCount = bucketCount;
    }

    /**
     * Kept as a string, null until setBucketCount.
     */
    private String bucketCount;

    public void setVideoViewEngmt(String videoViewEngmt) {
        this.videoViewEngmt = videoViewEngmt;
    }

    /**
     * @return the isPostDetails
     */
    public boolean isPostDetails() {
        return isPostDetails;
    }

    /**
     * @param isPostDetails the isPostDetails to set
     */
    public void setIsPostDetails(boolean isPostDetails) {
        this.isPostDetails = isPostDetails;
    }

    public void set_mPostSpreadSayType(int _mPostSpreadSayType) {
        this._mPostSpreadSayType = _mPostSpreadSayType;
    }

    /**
     * @return the sharedPostTextTagUser
     */
    public String getSharedPostTextTagUser() {
        return sharedPostTextTagUser;
    }

    /**
     * @param sharedPostTextTagUser the sharedPostTextTagUser to set
     */
    public void setSharedPostTextTagUser(String sharedPostTextTagUser) {
        this.sharedPostTextTagUser = sharedPostTextTagUser;
    }

    /**
     * @return the shareTagEntityModelList
     */
    public List<TagEntityModel> getShareTagEntityModelList() {
        return shareTagEntityModelList;
    }

    /**
     * @param shareTagEntityModelList the shareTagEntityModelList to set
     */
    public void setShareTagEntityModelList(List<TagEntityModel> shareTagEntityModelList) {
        this.shareTagEntityModelList = shareTagEntityModelList;
    }

    /**
     * @return the suggestedFriendsBaseModel
     */
    public SuggestedFriendsBaseModel getSuggestedFriendsBaseModel() {
        return suggestedFriendsBaseModel;
    }

    /**
     * @param suggestedFriendsBaseModel the suggestedFriendsBaseModel to set
     */
    public void setSuggestedFriendsBaseModel(SuggestedFriendsBaseModel suggestedFriendsBaseModel) {
        this.suggestedFriendsBaseModel = suggestedFriendsBaseModel;
    }

    public String getIsShowSuggestedFriendType() {
        return isShowSuggestedFriendType;
    }

    public void setIsShowSuggestedFriendType(String isShowSuggestedFriendType) {
        this.isShowSuggestedFriendType = isShowSuggestedFriendType;
    }

    /**
     * @return the badgeStatus
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    /**
     * @param badgeStatus the badgeStatus to set
     */
    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getShareBadgeStatus() {
        return shareBadgeStatus;
    }

    public void setShareBadgeStatus(String shareBadgeStatus) {
        this.shareBadgeStatus = shareBadgeStatus;
    }

    public String getPrivacySays() {
        return privacySays;
    }

    public void setPrivacySays(String privacySays) {
        this.privacySays = privacySays;
    }

    public String getPrivacySpread() {
        return privacySpread;
    }

    public void setPrivacySpread(String privacySpread) {
        this.privacySpread = privacySpread;
    }

    public String getPrivacySaveMedia() {
        return privacySaveMedia;
    }

    public void setPrivacySaveMedia(String privacySaveMedia) {
        this.privacySaveMedia = privacySaveMedia;
    }

    public String getSharedUserID() {
        // Null or empty falls back to "0": null gives "0", "" gives "0", "17" gives "17"; a string
        // of spaces has length above zero and is returned unchanged.
        if (sharedUserID != null && sharedUserID.length() > 0) {
            return sharedUserID;
        } else {
            return "0";
        }
    }

    public void setSharedUserID(String sharedUserID) {
        // Accepts null or empty; getSharedUserID maps both back to "0".
        this.sharedUserID = sharedUserID;
    }

    public String getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(String spreadType) {
        this.spreadType = spreadType;
    }

    public String get_report_Say_ID() {
        return _report_Say_ID;
    }

    public void set_report_Say_ID(String _report_Say_ID) {
        this._report_Say_ID = _report_Say_ID;
    }

    public String get_report_Reply_ID() {
        return _report_Reply_ID;
    }

    public void set_report_Reply_ID(String _report_Reply_ID) {
        this._report_Reply_ID = _report_Reply_ID;
    }

    public String getTotal_Post_Kudos_V1() {
        return Total_Post_Kudos_V1;
    }

    public void setTotal_Post_Kudos_V1(String _total_Post_Kudos_V1) {
        // The parameter carries a leading underscore but is stored into Total_Post_Kudos_V1; the
        // two setters below follow the same pattern.
        this.Total_Post_Kudos_V1 = _total_Post_Kudos_V1;
    }

    public String getTotal_Post_Shares_V1() {
        return Total_Post_Shares_V1;
    }

    public void setTotal_Post_Shares_V1(String _total_Post_Shares_V1) {
        this.Total_Post_Shares_V1 = _total_Post_Shares_V1;
    }

    public String getTotal_Post_Says_V1() {
        return Total_Post_Says_V1;
    }

    public void setTotal_Post_Says_V1(String _total_Post_Says_V1) {
        this.Total_Post_Says_V1 = _total_Post_Says_V1;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getShared_Profile_Type() {
        return Shared_Profile_Type;
    }

    public void setShared_Profile_Type(String Shared_Profile_Type) {
        this.Shared_Profile_Type = Shared_Profile_Type;
    }


    public void setInternalAdsData(List<InternalAdsResponse> internalAdsData) {
        this.internalAdsData = internalAdsData;
    }

    public String getProfile_Badge() {
        return Profile_Badge;
    }

    public void setProfile_Badge(String Profile_Badge) {
        this.Profile_Badge = Profile_Badge;
    }

    public String getShared_Profile_Badge() {
        return Shared_Profile_Badge;
    }

    public void setShared_Profile_Badge(String Shared_Profile_Badge) {
        this.Shared_Profile_Badge = Shared_Profile_Badge;
    }

    public String getWallPostkudoLabelText() {
        return WallPostkudoLabelText;
    }

    public void setWallPostkudoLabelText(String WallPostkudoLabelText) {
        this.WallPostkudoLabelText = WallPostkudoLabelText;
    }

    public void setPost_String_Info(String postStringInfo) {
        this.Post_String_Info = postStringInfo;
    }

    public String getPost_String_Info() {
        return Post_String_Info;
    }

    /**
     * Both height conditions start false until their setters run.
     */
    private boolean wallPostHeightConditionMet = false;
    private boolean adPostHeightConditionMet = false;
    /**
     * The three times start at -1 and the last height at -1f; the setters store whatever long or
     * float they receive.
     */
    private long AdpostFirstVisibleMilliseconds = -1;
    private long postFirstVisibleMilliseconds = -1;
    private long postLastVisibleMilliseconds = -1;
    private float postLastHeight = -1f;
    /**
     * Starts at 0.
     */
    private int postHideStage = 0;

    public float getPostLastHeight() {
        return postLastHeight;
    }

    public void setPostLastHeight(float postLastHeight) {
        this.postLastHeight = postLastHeight;
    }

    public boolean isWallPostHeightConditionMet() {
        return wallPostHeightConditionMet;
    }

    public void setWallPostHeightConditionMet(boolean wallPostHeightConditionMet) {
        this.wallPostHeightConditionMet = wallPostHeightConditionMet;
    }

    public boolean isAdPostHeightConditionMet() {
        return adPostHeightConditionMet;
    }

    public void setAdPostHeightConditionMet(boolean adPostHeightConditionMet) {
        this.adPostHeightConditionMet = adPostHeightConditionMet;
    }

    public void setAdpostFirstVisibleMilliseconds(long adpostFirstVisibleMilliseconds) {
        AdpostFirstVisibleMilliseconds = adpostFirstVisibleMilliseconds;
    }

    public long getAdpostFirstVisibleMilliseconds() {
        return AdpostFirstVisibleMilliseconds;
    }

    public long getPostFirstVisibleMilliseconds() {
        return postFirstVisibleMilliseconds;
    }

    public void setPostFirstVisibleMilliseconds(long postFirstVisibleMilliseconds) {
        this.postFirstVisibleMilliseconds = postFirstVisibleMilliseconds;
    }

    public void setPostLastVisibleMilliseconds(long postLastVisibleMilliseconds) {
        this.postLastVisibleMilliseconds = postLastVisibleMilliseconds;
    }

    public boolean isFollowingAllowedOnWall() {
        return isFollowingAllowedOnWall;
    }

    public void setFollowingAllowedOnWall(boolean isFollowingAllowedOnWall) {
        // Replaces the false default with the value given.
        this.isFollowingAllowedOnWall = isFollowingAllowedOnWall;
    }

}
