/*
 * Stores one feed post as plain fields, most with a getter and a setter, and no method reads or
 * changes any field but its own, so calls can come in any order. Post values such as counts,
 * dates, places and share details are kept as strings, and most start as null. Fields prefixed _m
 * hold values worked out for showing the post: ints, formatted strings, styled text and a
 * Drawable. A few fields start with set values instead of null, and getPostText is the only getter
 * that turns a null into an empty string.
 */
package com.lorrenia.models_module;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one feed post and the display values worked out for it. It is Serializable, so every field
 * must be Serializable or the whole object fails to serialize. Drawable, SpannableString and
 * SpannableStringBuilder fields are not Serializable, so they are transient and are null after
 * deserialization.
 */
public class FeedsModel implements Serializable
{
    /**
     * Sets nothing, so each field keeps its declared start value: null for most objects, 0 or
     * false for primitives, and the few explicit defaults further down.
     */
    public FeedsModel() {
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left is the field, not the parameter.
     */
    public void setPost_String_Info(String post_String_Info) {
        Post_String_Info = post_String_Info;
    }

    public String getPost_String_Info() {
        return Post_String_Info;
    }

    /**
     * Has no access modifier, so classes in com.lorrenia.models_module can read and write it
     * without the accessors; it starts at 0 and is not transient, so it is serialized with the
     * model.
     */
    int video_play_pos=0;

    /**
     * Starts as an empty string, so getPost_String_Info returns "" rather than null until a setter
     * runs; passing null to the setter still stores null.
     */
    private String Post_String_Info="";

    /**
     * Returns the stored text as given, or null when nothing has been set.
     */
    public String getLink_preview_meta() {
        return link_preview_meta;
    }

    public void setLink_preview_meta(String link_preview_meta) {
        this.link_preview_meta = link_preview_meta;
    }

    private String link_preview_meta;

    /**
     * Keeps the caller's list by reference, with no copy, so later changes to that list show up in
     * this model; it is separate from the String field written by setPostEngagementUserPics.
     */
    public void setPostEngagementUserPicsList(List<String> postEngagementUserPicsList) {
        this.postEngagementUserPicsList = postEngagementUserPicsList;
    }

    private List<String> postEngagementUserPicsList;

    /**
     * These fields start as null, and totals such as totalPostKudos are strings, so turning them
     * into numbers and handling null or non-numeric text is left to whoever reads them.
     */
    private String postCreatedImage;
    private String postCreatedToken;
    private String totalPostKudos;
    private String totalPostShare;
    private String totalPostSays;
    private String wallSpreadSay;
    private String postId;
    private String postType;
    private String createdDate;
    private String updatedDate;
    private String createdBy;
    private String postString;
    private String postText;
    private String postTextTagUser;
    private String toLatLong;
    private String fromLatLong;

    /**
     * Separate from postString; setPostString2 and setPostString each change only their own field.
     */
    public String getPostString2() {
        return postString2;
    }

    public void setPostString2(String postString2) {
        this.postString2 = postString2;
    }

    private String postString2;
    private String fromDate;
    private String reminderType;
    private String reminderDateList;
    /**
     * The list fields hold whatever list their setter receives, not a copy, and are null until
     * set.
     */
    private List<TagEntityModel> tagEntityModelList;
    /**
     * Starts at "0" rather than null, so getPostBucketStatus returns "0" for a model whose status
     * was never set.
     */
    private String postBucketStatus = "0";
    private String mediaSaveEngmt;
    private String mediaShareEngmt;
    private String postEngagementUserPics;
    private String postFellowStatus;
    /**
     * False for a new model; it is read by getIsShowSuggestedFriend and written by
     * setIsShowSuggestedFriend.
     */
    private boolean isShowSuggestedFriend = false;
    private String videoViewEngmt;
    private String otherEngmt;
    private String bucketCount;
    /**
     * getMediaFile returns this same list object, so a caller that edits it also changes the
     * model.
     */
    private List<AppDataModel> mediaFile;
    /**
     * Two String fields declared together; both stay null until their own setters run, and setting
     * one leaves the other unchanged.
     */
    private String wallPlaceMap,wallPlaceLogo;
    private String fromPlace;
    private String toPlace;
    private String tagFrnds;
    private String toPlaceId;
    private String fromPlaceId;
    private String travelBy;
    private String daysLeft;
    private String postUpdateStatus;
    private String miles;
    private String shareStatus;
    private String sharedImage;
    private String sharedToken;
    private String sharedName;
    private String sharedDate;
    private String sharedMiles;
    private String sharedParentId;
    private String leftMonths;
    private String explurgeLevel;
    /**
     * A plain int, so it reads 0 until setMediCount is called and, unlike the string counts, can
     * never be null.
     */
    private int mediCount;

    /**
     * Starts false; only setNoMorePostAvailable changes it.
     */
    private boolean noMorePostAvailable = false;

    /**
     * Returns false on a new model and otherwise the last value passed to
     * setIsShowSuggestedFriend.
     */
    public boolean getIsShowSuggestedFriend() {
        return isShowSuggestedFriend;
    }

    /**
     * kudoGiven and KudosBy are separate fields; KudosBy starts with a capital letter and is
     * written only by setKudosBy.
     */
    private String kudoGiven;
    private String KudosBy;
    /**
     * spreadType starts at "0" and profileType at "", so neither is null on a new model.
     */
    private String spreadType = "0";
    private String profileType = "";
    private String taggedUserStatus;
    private String postFutureDate;

    /**
     * Stores any int, negative values included; no range is checked.
     */
    public void setPostHideStage(int postHideStage) {
        this.postHideStage = postHideStage;
    }


    /**
     * Starts at 0 for a new model.
     */
    private int postHideStage = 0;

    /**
     * The _m ints below all start at 0 and are stored exactly as set; no method here checks them
     * against a range or a list of allowed values.
     */
    private int _mLorreniaLevel;
    private int _mLeftBucketResource;
    private int _mRightBucketResource;
    private int _mKudoCountVisiblity;
    private int _mKudoOneResource;
    private int _mKudoTwoResource;
    private int _mKudoThreeResource;
    private int _mSayCountVisiblity;
    private int _mSpreadCountVisiblity;
    private int _mKudosSaySpreadVisiblity;
    /**
     * A String that is separate from the Drawable field below; setting one leaves the other
     * unchanged.
     */
    private String _mPostPlaceLogo;
    /**
     * Keeps a Drawable on the model. This ties the instance to a UI resource, so the field is
     * transient and skipped by Java serialization.
     */
    private transient Drawable _mTimeSlotPlaceDrawable;
    /**
     * Two strings declared on one line; both are null until set and hold text, not numbers.
     */
    private String _mDiffInMonths, _mDiffInDays;
    /**
     * SpannableString does not implement Serializable, so the field is transient and is not
     * serialized with the model.
     */
    private transient SpannableString _mSpannableSayString;
    private int _mMoreVisiblity;
    private int _mMoreSharedVisiblity;
    /**
     * Null until set_mDateToDuration is called.
     */
    private String _mDateToDuration;
    /**
     * Both booleans start false, and each has its own is/set pair.
     */
    private boolean _mSharedOfOwenPost;
    private boolean _mPostShareFrameVisible;
    /**
     * Text field that stays null until set_mPostShareDate is called.
     */
    private String _mPostShareDate;
    /**
     * Two builders declared together; their setters store the given builder itself, so edits made
     * through it later also change what the getters return.
     */
    private transient SpannableStringBuilder _mSpannableSpreadString, spannableStringBuilder;

    public boolean is_mSharedOfOwenPost() {
        return _mSharedOfOwenPost;
    }

    public void set_mSharedOfOwenPost(boolean _mSharedOfOwenPost) {
        this._mSharedOfOwenPost = _mSharedOfOwenPost;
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

    /**
     * Returns the same builder object that was passed to the setter, not a copy.
     */
    public SpannableStringBuilder get_mSpannableSpreadString() {
        return _mSpannableSpreadString;
    }

    public void set_mSpannableSpreadString(SpannableStringBuilder _mSpannableSpreadString) {
        this._mSpannableSpreadString = _mSpannableSpreadString;
    }


    /**
     * The int passes straight through in both directions, with no check.
     */
    public int get_mLorreniaLevel() {
        return _mLorreniaLevel;
    }

    public void set_mLorreniaLevel(int _mLorreniaLevel) {
        this._mLorreniaLevel = _mLorreniaLevel;
    }

    public int get_mLeftBucketResource() {
        return _mLeftBucketResource;
    }

    public void set_mLeftBucketResource(int _mLeftBucketResource) {
        this._mLeftBucketResource = _mLeftBucketResource;
    }

    public int get_mRightBucketResource() {
        return _mRightBucketResource;
    }

    public void set_mRightBucketResource(int _mRightBucketResource) {
        this._mRightBucketResource = _mRightBucketResource;
    }

    public int get_mKudoCountVisiblity() {
        return _mKudoCountVisiblity;
    }

    public void set_mKudoCountVisiblity(int _mKudoCountVisiblity) {
        this._mKudoCountVisiblity = _mKudoCountVisiblity;
    }

    public int get_mSayCountVisiblity() {
        return _mSayCountVisiblity;
    }

    public void set_mSayCountVisiblity(int _mSayCountVisiblity) {
        this._mSayCountVisiblity = _mSayCountVisiblity;
    }

    public int get_mSpreadCountVisiblity() {
        return _mSpreadCountVisiblity;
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

    /**
     * Returns the stored text, or null if set_mPostPlaceLogo was never called.
     */
    public String get_mPostPlaceLogo() {
        return _mPostPlaceLogo;
    }

    public void set_mPostPlaceLogo(String _mPostPlaceLogo) {
        this._mPostPlaceLogo = _mPostPlaceLogo;
    }

    /**
     * Returns the Drawable passed to the setter, or null if none has been set on this instance.
     */
    public Drawable get_mTimeSlotPlaceDrawable() {
        return _mTimeSlotPlaceDrawable;
    }

    public void set_mTimeSlotPlaceDrawable(Drawable _mTimeSlotPlaceDrawable) {
        this._mTimeSlotPlaceDrawable = _mTimeSlotPlaceDrawable;
    }

    /**
     * Returns the text as it was set; nothing here computes it from the post's dates.
     */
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

    /**
     * Returns the stored SpannableString as it is, or null until it has been set.
     */
    public SpannableString get_mSpannableSayString() {
        return _mSpannableSayString;
    }

    public void set_mSpannableSayString(SpannableString _mSpannableSayString) {
        this._mSpannableSayString = _mSpannableSayString;
    }

    /**
     * Both "more" ints start at 0 and are independent; setting one does not change the other.
     */
    public int get_mMoreVisiblity() {
        return _mMoreVisiblity;
    }

    public void set_mMoreVisiblity(int _mMoreVisiblity) {
        this._mMoreVisiblity = _mMoreVisiblity;
    }

    public int get_mMoreSharedVisiblity() {
        return _mMoreSharedVisiblity;
    }

    public void set_mMoreSharedVisiblity(int _mMoreSharedVisiblity) {
        this._mMoreSharedVisiblity = _mMoreSharedVisiblity;
    }

    /**
     * Sets the first of three kudo resource ints; each of the three is set on its own and none
     * affects the others.
     */
    public void set_mKudoOneResource(int _mKudoOneResource) {
        this._mKudoOneResource = _mKudoOneResource;
    }

    public void set_mKudoTwoResource(int _mKudoTwoResource) {
        this._mKudoTwoResource = _mKudoTwoResource;
    }

    public void set_mKudoThreeResource(int _mKudoThreeResource) {
        this._mKudoThreeResource = _mKudoThreeResource;
    }

    /**
     * Returns the stored text, or null; nothing here derives it from createdDate or any other
     * field.
     */
    public String get_mDateToDuration() {
        return _mDateToDuration;
    }

    public void set_mDateToDuration(String _mDateToDuration) {
        this._mDateToDuration = _mDateToDuration;
    }

    /**
     * Accepts any int, negative included; code in the same package can also change the field
     * without calling this.
     */
    public void setVideo_play_pos(int video_play_pos) {
        this.video_play_pos = video_play_pos;
    }

    public int getVideo_play_pos() {
        return video_play_pos;
    }

    public void setIsShowSuggestedFriend(boolean isShowSuggestedFriend) {
        this.isShowSuggestedFriend = isShowSuggestedFriend;
    }

    /**
     * Returns the second builder declared next to _mSpannableSpreadString; the two are independent
     * fields.
     */
    public SpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    /**
     * Gives exactly the field's value: true only after setNoMorePostAvailable(true), and false on
     * a new model or after it was set to false.
     */
    public boolean isNoMorePostAvailable() {
        if (noMorePostAvailable) {
            return true;
        }
        return false;
    }

    public void setNoMorePostAvailable(boolean noMorePostAvailable) {
        this.noMorePostAvailable = noMorePostAvailable;
    }

    /**
     * The field name begins with a capital K and the parameter with a lowercase k, so the bare
     * name on the left refers to the field.
     */
    public void setKudosBy(String kudosBy) {
        KudosBy = kudosBy;
    }

    /**
     * Returns "0" on a new model because of the field's start value, otherwise whatever was last
     * set, null included.
     */
    public String getPostBucketStatus() {
        return postBucketStatus;
    }

    public void setPostBucketStatus(String postBucketStatus) {
        this.postBucketStatus = postBucketStatus;
    }

    public String getTaggedUserStatus() {
        return taggedUserStatus;
    }

    public String getWallSpreadSay() {
        return wallSpreadSay;
    }

    public void setWallSpreadSay(String wallSpreadSay) {
        this.wallSpreadSay = wallSpreadSay;
    }

    /**
     * wallPlaceLogo and wallPlaceMap are separate fields; setting one does not touch the other.
     */
    public String getWallPlaceLogo() {
        return wallPlaceLogo;
    }

    public void setWallPlaceLogo(String wallPlaceLogo) {
        this.wallPlaceLogo = wallPlaceLogo;
    }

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

    /**
     * toPlaceId and fromPlaceId are separate from toPlace and fromPlace; setting a place name does
     * not fill its id.
     */
    public String getToPlaceId() {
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



    public String getExplurgeLevel() {
        return explurgeLevel;
    }

    public void setExplurgeLevel(String explurgeLevel) {
        this.explurgeLevel = explurgeLevel;
    }

    public String getLeftMonths() {
        return leftMonths;
    }

    public void setLeftMonths(String leftMonths) {
        this.leftMonths = leftMonths;
    }

    /**
     * Null until set; none of the shared fields is filled from the post's own fields.
     */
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
     * Returns an int, so an unset count reads as 0 rather than null.
     */
    public int getMediCount() {
        return mediCount;
    }

    public void setMediCount(int mediCount) {
        this.mediCount = mediCount;
    }

    public String getKudoGiven() {
        return kudoGiven;
    }

    public void setKudoGiven(String kudoGiven) {
        this.kudoGiven = kudoGiven;
    }

    /**
     * Returned as text, and null until setDaysLeft is called.
     */
    public String getDaysLeft() {
        return daysLeft;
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

    /**
     * Returns the stored list itself, or null when it was never set, so a null check is needed
     * before iterating.
     */
    public List<AppDataModel> getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(List<AppDataModel> mediaFile) {
        this.mediaFile = mediaFile;
    }

    /**
     * Returns the text as it was set, for example "12", or null; nothing here converts it to a
     * number.
     */
    public String getTotalPostKudos() {
        return totalPostKudos;
    }

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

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

    /**
     * Returns null until setPostId is called; no default id is assigned.
     */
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

    /**
     * Returns the stored value as is; unlike getPostText it can return null.
     */
    public String getPostString() {
        return postString;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    /**
     * Unlike most getters here, it never returns null: after setPostText(null), or with no call at
     * all, it returns "", otherwise the stored text unchanged.
     */
    public String getPostText() {
        if(postText != null){
            return postText;
        }else{
            return "";
        }
    }

    /**
     * Stores null as given; getPostText hides that null by returning "".
     */
    public void setPostText(String postText) {
        this.postText = postText;
    }

    /**
     * Returns the stored text as is; nothing in this class splits it into parts.
     */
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

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getReminderType() {
        return reminderType;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }

    /**
     * Kept as one string; nothing in this class splits it into separate dates.
     */
    public String getReminderDateList() {
        return reminderDateList;
    }

    public void setReminderDateList(String reminderDateList) {
        this.reminderDateList = reminderDateList;
    }

    public String getPostTextTagUser() {
        return postTextTagUser;
    }

    public void setPostTextTagUser(String postTextTagUser) {
        this.postTextTagUser = postTextTagUser;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<TagEntityModel> getTagEntityModelList() {
        return tagEntityModelList;
    }

    public void setTagEntityModelList(List<TagEntityModel> tagEntityModelList) {
        this.tagEntityModelList = tagEntityModelList;
    }

    public String getOtherEngmt() {
        return otherEngmt;
    }

    public void setOtherEngmt(String otherEngmt) {
        this.otherEngmt = otherEngmt;
    }

    public String getMediaSaveEngmt() {
        return mediaSaveEngmt;
    }

    public void setMediaSaveEngmt(String mediaSaveEngmt) {
        this.mediaSaveEngmt = mediaSaveEngmt;
    }

    public String getMediaShareEngmt() {
        return mediaShareEngmt;
    }

    public void setMediaShareEngmt(String mediaShareEngmt) {
        this.mediaShareEngmt = mediaShareEngmt;
    }

    public String getVideoViewEngmt() {
        return videoViewEngmt;
    }

    /**
     * bucketCount is text and is separate from postBucketStatus, which starts at "0".
     */
    public String getBucketCount() {
        return bucketCount;
    }

    public void setBucketCount(String bucketCount) {
        this.bucketCount = bucketCount;
    }

    public void setVideoViewEngmt(String videoViewEngmt) {
        this.videoViewEngmt = videoViewEngmt;
    }

    public String getPostFellowStatus() {
        return postFellowStatus;
    }

    /**
     * Writes the field that getPostFellowStatus returns, even though the method name ends in Stats
     * and the parameter is named fellowStatus.
     */
    public void setPostFellowStats(String fellowStatus) {
        this.postFellowStatus = fellowStatus;
    }

    public String getPostEngagementUserPics() {
        return postEngagementUserPics;
    }

    /**
     * Stores a single String in postEngagementUserPics; the List set through
     * setPostEngagementUserPicsList is a separate field and stays unchanged.
     */
    public void setPostEngagementUserPics(String engagementSpreadSayUserList) {
        this.postEngagementUserPics = engagementSpreadSayUserList;
    }

    /**
     * Returns "0" on a new model because of the field's start value.
     */
    public String getSpreadType() {
        return spreadType;
    }

    /**
     * Accepts any string, null included, and replaces the "0" default.
     */
    public void setSpreadType(String spreadType) {
        this.spreadType = spreadType;
    }


}
