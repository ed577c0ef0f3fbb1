/*
 * Holds one say record that Gson fills from a JSON response, along with local display state that
 * the JSON never sets. Each JSON key is mapped to a field by @SerializedName. The fields without
 * @SerializedName (postId, stage, the spannable text, measured sizes, line count, edit/delete
 * flags and localSaysID) are set from outside through their setters. As a Parcelable,
 * writeToParcel writes the seventeen JSON-mapped fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. Everything else falls back to its field
 * initializer, or null, in the rebuilt copy.
 */
package com.lorrenia.models_module.say;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.lorrenia.models_module.TagEntityModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/********************************************************************************************
 * Use    - Model class to parse and store say response information
 ************************************************************************************************/
public class SayResponseModel implements Parcelable {

    /**
     * Reply count kept as the raw string from the JSON. Nothing here parses it to a number.
     */
    @Expose
    @SerializedName("Total_Replies")
    private String totalReplies;
    /**
     * Server-side id of the say, written to the parcel second and read back second.
     */
    @Expose
    @SerializedName("Says_ID")
    private String saysID;
    @Expose
    @SerializedName("Comment_Username")
    private String commentUsername;
    @Expose
    @SerializedName("Comment_User_TokenKey")
    private String commentUserTokenKey;
    @Expose
    @SerializedName("Comment_User_ProfilePic")
    private String commentUserProfilePic;
    @Expose
    @SerializedName("Says_Text")
    private String saysText;
    @Expose
    @SerializedName("Reply_Says_ID")
    private String replySaysID;
    @Expose
    @SerializedName("Says_DateTime")
    private String saysDateTime;
    /**
     * Raw string under the Says_DateTime key. This class never parses or formats it.
     */
    @Expose
    @SerializedName("Comment_Reply_Details")
    private List<SayReplyResponse> commentReplyDetails;
    @Expose
    @SerializedName("Post_Text_Tag")
    private List<TagEntityModel> sayTagUserList;
    @Expose
    @SerializedName("Comment_User_Thumb_Img")
    private String commentUserThumbImg;
    /**
     * Starts as "0" so the value is defined when the JSON lacks the key. Gson keeps the
     * initializer in that case because it can build the object with the no-args constructor. The
     * same holds for the four "0" fields below.
     */
    @Expose
    @SerializedName("Badge_Status")
    private String badgeStatus = "0";
    @Expose
    @SerializedName("User_Kudos_Status")
    private String userKudosStatus =  "0";
    @Expose
    @SerializedName("Total_Kudos_Count")
    private String totalKudosCount =  "0";
    @Expose
    @SerializedName("Profile_Type")
    private String profileType =  "0";
    @Expose
    @SerializedName("Profile_Badge")
    private String profileBadge =  "0";

    /**
     * Neither JSON-mapped nor parceled. The class has a getter for it but no setter.
     */
    private String postId;
    /**
     * Starts as an empty string rather than null. It is not parceled, so an unparceled copy has ""
     * again.
     */
    private String stage = "";

    private SpannableString _mSpannableSayString;
    private int mSayTextHeight;
    private int mSayTextWidth;
    private SpannableString _mSpannableSayStringLess;
    private SpannableString _mSpannableSayStringMore;
    private String _mSayMoreText;
    private String _mSayLessText;
    private int _mSayMoreTextHeight;
    private int _mSayLessTextHeight;
    private int _mSayTotalLines;
    /**
     * Both permission flags start false and are restored to false on every unparceled copy,
     * because they are not in the parcel.
     */
    private boolean _mSayAllowForEdit = false;
    private boolean _mSayAllowForDelete = false;
    /**
     * Declared after the display fields but written fifteenth in the parcel, between
     * totalKudosCount and profileType. Parcel order follows writeToParcel, not declaration order.
     */
    @Expose
    @SerializedName("User_ID")
    private String userID;
    /**
     * A locally assigned id kept apart from saysID. It is not parceled.
     */
    private String localSaysID;

    /**
     * No args constructor for use in serialization
     */
    public SayResponseModel() {
    }


    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * @return The totalReplies
     */
    public String getTotalReplies() {
        return totalReplies;
    }

    /**
     * @param totalReplies The Total_Replies
     */
    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }

    /**
     * @return The saysID
     */
    public String getSaysID() {
        return saysID;
    }

    /**
     * @param saysID The Says_ID
     */
    public void setSaysID(String saysID) {
        this.saysID = saysID;
    }

    /**
     * @return The commentUsername
     */
    public String getCommentUsername() {
        return commentUsername;
    }

    /**
     * @param commentUsername The Comment_Username
     */
    public void setCommentUsername(String commentUsername) {
        this.commentUsername = commentUsername;
    }

    /**
     * @return The commentUserTokenKey
     */
    public String getCommentUserTokenKey() {
        return commentUserTokenKey;
    }

    /**
     * @param commentUserTokenKey The Comment_User_TokenKey
     */
    public void setCommentUserTokenKey(String commentUserTokenKey) {
        this.commentUserTokenKey = commentUserTokenKey;
    }

    /**
     * @return The commentUserProfilePic
     */
    public String getCommentUserProfilePic() {
        return commentUserProfilePic;
    }

    /**
     * @param commentUserProfilePic The Comment_User_ProfilePic
     */
    public void setCommentUserProfilePic(String commentUserProfilePic) {
        this.commentUserProfilePic = commentUserProfilePic;
    }

    /**
     * @return The saysText
     */
    public String getSaysText() {
        return saysText;
    }

    /**
     * @param saysText The Says_Text
     */
    public void setSaysText(String saysText) {
        this.saysText = saysText;
    }

    /**
     * @return The replySaysID
     */
    public String getReplySaysID() {
        return replySaysID;
    }

    /**
     * @param replySaysID The Reply_Says_ID
     */
    public void setReplySaysID(String replySaysID) {
        this.replySaysID = replySaysID;
    }

    /**
     * @return The saysDateTime
     */
    public String getSaysDateTime() {
        return saysDateTime;
    }

    /**
     * @param saysDateTime The Says_DateTime
     */
    public void setSaysDateTime(String saysDateTime) {
        this.saysDateTime = saysDateTime;
    }

    /**
     * @return The commentReplyDetails
     */
    public List<SayReplyResponse> getCommentReplyDetails() {
        return commentReplyDetails;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * @param commentReplyDetails The Comment_Reply_Details
     */
    public void setCommentReplyDetails(List<SayReplyResponse> commentReplyDetails) {
        this.commentReplyDetails = commentReplyDetails;
    }


    /**
     * @return The sayTagUserList
     */
    public List<TagEntityModel> getSayTagUserList() {
        return sayTagUserList;
    }

    /**
     * @param sayTagUserList The  sayTagUserList
     */
    public void setSayTagUserList(List<TagEntityModel> sayTagUserList) {
        this.sayTagUserList = sayTagUserList;
    }

    /**
     * @return The commentUserThumbImg
     */
    public String getCommentUserThumbImg() {
        return commentUserThumbImg;
    }

    /**
     * @param commentUserThumbImg The Comment_User_Thumb_Img
     */
    public void setCommentUserThumbImg(String commentUserThumbImg) {
        this.commentUserThumbImg = commentUserThumbImg;
    }

    /**
     * @return badgeStatus
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    /**
     * @param badgeStatus The Badge_Status
     */
    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    /**
     * @return userKudosStatus
     */
    public String getUserKudosStatus() {
        return userKudosStatus;
    }

    /**
     * @param userKudosStatus The User_Kudos_Status
     */
    public void setUserKudosStatus(String userKudosStatus) {
        this.userKudosStatus = userKudosStatus;
    }

    /**
     * @return totalKudosCount
     */
    public String getTotalKudosCount() {
        return totalKudosCount;
    }

    /**
     * @param totalKudosCount The Total_Kudos_Count
     */
    public void setTotalKudosCount(String totalKudosCount) {
        this.totalKudosCount = totalKudosCount;
    }

    /**
     * No setter for this field exists in the class, so any value must be assigned elsewhere.
     */
    public SpannableString get_mSpannableSayString() {
        return _mSpannableSayString;
    }

    /**
     * Stores a measured text height in pixels or whatever unit the caller uses. This class only
     * records it.
     */
    public void setmSayTextHeight(int _mSayTextHeight) {
        this.mSayTextHeight = _mSayTextHeight;
    }

    public void setmSayTextWidth(int _mSayTextWidth) {
        this.mSayTextWidth = _mSayTextWidth;
    }

    public SpannableString get_mSpannableSayStringLess() {
        return _mSpannableSayStringLess;
    }

    /**
     * Holds the collapsed form of the say text, paired with the expanded form in
     * _mSpannableSayStringMore.
     */
    public void set_mSpannableSayStringLess(SpannableString _mSpannableSayStringLess) {
        this._mSpannableSayStringLess = _mSpannableSayStringLess;
    }

    public SpannableString get_mSpannableSayStringMore() {
        return _mSpannableSayStringMore;
    }

    public void set_mSpannableSayStringMore(SpannableString _mSpannableSayStringMore) {
        this._mSpannableSayStringMore = _mSpannableSayStringMore;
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

    public void set_mSayMoreTextHeight(int _mSayMoreTextHeight) {
        this._mSayMoreTextHeight = _mSayMoreTextHeight;
    }

    public void set_mSayLessTextHeight(int _mSayLessTextHeight) {
        this._mSayLessTextHeight = _mSayLessTextHeight;
    }

    /**
     * Records the line count of the laid-out say text as supplied by the caller.
     */
    public void set_mSayTotalLines(int _mSayTotalLines) {
        this._mSayTotalLines = _mSayTotalLines;
    }

    public boolean is_mSayAllowForEdit() {
        return _mSayAllowForEdit;
    }

    public void set_mSayAllowForEdit(boolean _mSayAllowForEdit) {
        this._mSayAllowForEdit = _mSayAllowForEdit;
    }

    public boolean is_mSayAllowForDelete() {
        return _mSayAllowForDelete;
    }

    public void set_mSayAllowForDelete(boolean _mSayAllowForDelete) {
        this._mSayAllowForDelete = _mSayAllowForDelete;
    }

    public String getLocalSaysID() {
        return localSaysID;
    }

    public void setLocalSaysID(String localSaysID) {
        this.localSaysID = localSaysID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    public void setProfileBadge(String profileBadge) {
        this.profileBadge = profileBadge;
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel. It must read the same seventeen
     * values in exactly the same order, or each field receives its neighbour's value. Field
     * initializers run before this body, so unparceled display fields keep their defaults, for
     * example stage is "".
     */
    public SayResponseModel(Parcel in) {
        totalReplies = (String) in.readValue(String.class.getClassLoader());
        saysID = (String) in.readValue(String.class.getClassLoader());
        commentUsername = (String) in.readValue(String.class.getClassLoader());
        commentUserTokenKey = (String) in.readValue(String.class.getClassLoader());
        commentUserProfilePic = (String) in.readValue(String.class.getClassLoader());
        saysText = (String) in.readValue(String.class.getClassLoader());
        replySaysID = (String) in.readValue(String.class.getClassLoader());
        saysDateTime = (String) in.readValue(String.class.getClassLoader());
        // Uses the SayReplyResponse class loader so readValue can resolve the list's element
        // types. The result is an unchecked cast from a raw List.
        commentReplyDetails = (List) in.readValue(SayReplyResponse.class.getClassLoader());
        sayTagUserList = (List) in.readValue(TagEntityModel.class.getClassLoader());
        commentUserThumbImg = (String) in.readValue(String.class.getClassLoader());
        // Overwrites the "0" initializer with whatever was written, so a null written from the
        // sender becomes null here.
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        userKudosStatus = (String) in.readValue(String.class.getClassLoader());
        totalKudosCount = (String) in.readValue(String.class.getClassLoader());
        userID = (String) in.readValue(String.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        profileBadge = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(totalReplies);
        parcel.writeValue(saysID);
        parcel.writeValue(commentUsername);
        parcel.writeValue(commentUserTokenKey);
        parcel.writeValue(commentUserProfilePic);
        parcel.writeValue(saysText);
        parcel.writeValue(replySaysID);
        parcel.writeValue(saysDateTime);
        // The two lists come ninth and tenth in the order. Adding a field anywhere means changing
        // both this method and the Parcel constructor at the same position.
        parcel.writeValue(commentReplyDetails);
        parcel.writeValue(sayTagUserList);
        parcel.writeValue(commentUserThumbImg);
        parcel.writeValue(badgeStatus);
        parcel.writeValue(userKudosStatus);
        parcel.writeValue(totalKudosCount);
        parcel.writeValue(userID);
        parcel.writeValue(profileType);
        parcel.writeValue(profileBadge);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. It simply delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<SayResponseModel> CREATOR = new Parcelable.Creator<SayResponseModel>() {
        @Override
        public SayResponseModel createFromParcel(Parcel in) {
            return new SayResponseModel(in);
        }

        @Override
        public SayResponseModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SayResponseModel[size];
        }
    };

}
