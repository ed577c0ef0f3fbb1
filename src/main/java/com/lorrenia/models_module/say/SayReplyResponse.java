/*
 * Represents a single reply to a say: Gson fills it from JSON keys such as Comment_Username,
 * Says_Text and Post_Text_Tag, and it passes between Android components as a Parcelable. Alongside
 * those server fields it keeps local state for display (spannable text, more/less variants,
 * measured sizes, edit and delete flags) plus stage and localSaysID; these carry no JSON
 * annotation and are not written to the parcel. writeToParcel and the Parcel constructor move the
 * sixteen annotated fields in one fixed order, so adding a field means changing both methods at
 * the same position.
 */
package com.lorrenia.models_module.say;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.lorrenia.models_module.TagEntityModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class for a reply to a say in the SAY module.
 */

public class SayReplyResponse implements Parcelable {

    @SerializedName("Comment_Username")
    @Expose
    private String commentUsername;

    @SerializedName("Comment_User_TokenKey")
    @Expose
    private String commentUserTokenKey;

    @SerializedName("Comment_User_ProfilePic")
    @Expose
    private String commentUserProfilePic;


    @SerializedName("Says_Text")
    @Expose
    private String saysText;

    @SerializedName("Says_DateTime")
    @Expose
    private String saysDateTime;

    @SerializedName("Reply_Says_ID")
    @Expose
    private String replySaysID;

    @SerializedName("Says_ID")
    @Expose
    private String saysID;

    @SerializedName("Update_Flag")
    @Expose
    private String updateFlag;


    @SerializedName("Post_Text_Tag")
    @Expose
    private List<TagEntityModel> setSayTagUserList;

    @SerializedName("Comment_User_Thumb_Img")
    @Expose
    private String commentUserThumbImg;

    /**
     * Badge_Status, User_Kudos_Status, Total_Kudos_Count, Profile_Type and Profile_Badge start as
     * "0". When Gson builds the object through the no-argument constructor and the JSON omits one
     * of these keys, its getter returns "0" rather than null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String badgeStatus = "0";

    @SerializedName("User_Kudos_Status")
    @Expose
    private String userKudosStatus = "0";

    @SerializedName("Total_Kudos_Count")
    @Expose
    private String totalKudosCount = "0";

    @SerializedName("User_ID")
    @Expose
    private String userID;

    @SerializedName("Profile_Type")
    @Expose
    private String profileType = "0";

    @SerializedName("Profile_Badge")
    @Expose
    private String profileBadge = "0";

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    private String stage;

    /**
     * Text forms of the reply held for display: the full spannable, its shorter and longer forms
     * and their plain more/less texts. None of them is parceled, so all are null after
     * unparceling.
     */
    private SpannableString _mSpannableSayString;
    private SpannableString _mSpannableSayStringLess;
    private SpannableString _mSpannableSayStringMore;
    private String _mSayMoreText;
    private String _mSayLessText;
    /**
     * Heights of the more/less text and the total line count. They default to 0 and are not
     * parceled.
     */
    private int _mSayMoreTextHeight;
    private int _mSayLessTextHeight;
    private int _mSayTotalLines;


    /**
     * Size of the text view showing the reply, stored through setmSayTextHeight and
     * setmSayTextWidth. Both are 0 until set and are not parceled.
     */
    private int mSayTextHeight;
    private int mSayTextWidth;

    /**
     * Edit and delete flags reached through the is_ and set_ accessors. They start false and,
     * because writeToParcel skips them, are false again on any copy rebuilt from a Parcel.
     */
    private boolean _mSayAllowForEdit = false;
    private boolean _mSayAllowForDelete = false;

    public String get_mSayLessText() {
        return _mSayLessText;
    }

    public void set_mSayLessText(String mSayLessText) {
        this._mSayLessText = mSayLessText;
    }


    public String getLocalSaysID() {
        return localSaysID;
    }

    public void setLocalSaysID(String localSaysID) {
        this.localSaysID = localSaysID;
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
     * Like stage, localSaysID is set only through its setter and does not survive a parcel round
     * trip.
     */
    private String localSaysID;


    /**
     * Plain constructor. When Gson uses it, the "0" field defaults are in place before the JSON
     * values are assigned.
     */
    public SayReplyResponse() {
    }

    /**
     * To write values to the parcel.
     *
     * @param parcel parcelable object
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes is the wire format. The Parcel constructor reads the same
        // sixteen values back by position, so adding, removing or reordering a write without the
        // matching read shifts every later field, and that field's cast then fails or picks up the
        // wrong value.
        parcel.writeValue(commentUsername);
        parcel.writeValue(commentUserTokenKey);
        parcel.writeValue(commentUserProfilePic);
        parcel.writeValue(saysText);
        parcel.writeValue(saysDateTime);
        parcel.writeValue(replySaysID);
        parcel.writeValue(saysID);
        parcel.writeValue(updateFlag);
        // writeValue records the tag list as a list and writes each of its elements with
        // writeValue in turn.
        parcel.writeValue(setSayTagUserList);
        parcel.writeValue(commentUserThumbImg);

        parcel.writeValue(badgeStatus);
        parcel.writeValue(userKudosStatus);
        parcel.writeValue(totalKudosCount);
        parcel.writeValue(userID);

        parcel.writeValue(profileType);
        parcel.writeValue(profileBadge);
    }

    /**
     * To read values from the parcel.
     *
     * @param parcel
     */
    public SayReplyResponse(Parcel parcel) {
        // Each readValue returns the boxed object written at the same position. The String cast
        // holds because the matching write stored a String or null, and the String class loader is
        // enough for such plain values.
        commentUsername = ((String) parcel.readValue(String.class.getClassLoader()));
        commentUserTokenKey = ((String) parcel.readValue(String.class.getClassLoader()));
        commentUserProfilePic = ((String) parcel.readValue(String.class.getClassLoader()));
        saysText = ((String) parcel.readValue(String.class.getClassLoader()));
        saysDateTime = ((String) parcel.readValue(String.class.getClassLoader()));
        replySaysID = ((String) parcel.readValue(String.class.getClassLoader()));
        saysID = ((String) parcel.readValue(String.class.getClassLoader()));
        updateFlag = ((String) parcel.readValue(String.class.getClassLoader()));
        // The TagEntityModel loader is handed to readValue so the list elements' classes can be
        // resolved when they are rebuilt. The raw List cast does not check the element type.
        setSayTagUserList = ((List) parcel.readValue(TagEntityModel.class.getClassLoader()));
        commentUserThumbImg = ((String) parcel.readValue(String.class.getClassLoader()));

        // These reads replace the "0" defaults with whatever was written, so a field that was set
        // to null before parceling comes back null.
        badgeStatus = ((String) parcel.readValue(String.class.getClassLoader()));
        userKudosStatus = ((String) parcel.readValue(String.class.getClassLoader()));
        totalKudosCount = ((String) parcel.readValue(String.class.getClassLoader()));
        userID = ((String) parcel.readValue(String.class.getClassLoader()));

        // These are the last two reads and match the final two writes. Any new parceled field has
        // to go in at the same position in both methods.
        profileType = ((String) parcel.readValue(String.class.getClassLoader()));
        profileBadge = ((String) parcel.readValue(String.class.getClassLoader()));
    }

    /**
     * Returns 0 because none of the parceled values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * To get the saysUsername as string
     *
     * @return string saysUsername
     */
    public String getCommentUsername() {
        return commentUsername;
    }


    /**
     * To set the saysUsername
     *
     * @param saysUsername string
     */
    public void setCommentUsername(String saysUsername) {
        this.commentUsername = saysUsername;
    }


    /**
     * To get the Tokenkey as string
     *
     * @return string TokenKey
     */
    public String getCommentUserTokenKey() {
        return commentUserTokenKey;
    }


    /**
     * To set the saysUserTokenKey
     *
     * @param saysUserTokenKey string
     */
    public void setCommentUserTokenKey(String saysUserTokenKey) {
        this.commentUserTokenKey = saysUserTokenKey;
    }


    /**
     * To get the saysUserProfileImg as string
     *
     * @return string saysUserProfileImg
     */
    public String getCommentUserProfilePic() {
        return commentUserProfilePic;
    }


    /**
     * To set the saysUserProfileImg
     *
     * @param saysUserProfileImg string
     */
    public void setCommentUserProfilePic(String saysUserProfileImg) {
        this.commentUserProfilePic = saysUserProfileImg;
    }


    /**
     * To get the saysContent as string
     *
     * @return saysContent string saysContent
     */
    public String getSaysText() {
        return saysText;
    }


    /**
     * To set the saysContent
     *
     * @param saysContent string
     */
    public void setSaysText(String saysContent) {
        this.saysText = saysContent;
    }


    /**
     * To get the saysDate as string
     *
     * @return string saysDate
     */
    public String getSaysDateTime() {
        return saysDateTime;
    }


    /**
     * To set the saysDate
     *
     * @param saysDate string
     */
    public void setSaysDateTime(String saysDate) {
        this.saysDateTime = saysDate;
    }


    /**
     * To get the replySaysID as string
     *
     * @return string replySaysID
     */
    public String getReplySaysID() {
        return replySaysID;
    }


    /**
     * To set the replySaysID as string
     *
     * @param saysRepliesCount string
     */
    public void setReplySaysID(String saysRepliesCount) {
        this.replySaysID = saysRepliesCount;
    }


    /**
     * To get the saysID as string
     *
     * @return string saysID
     */
    public String getSaysID() {
        return saysID;
    }


    /**
     * To set the saysID
     *
     * @param saysID string
     */
    public void setSaysID(String saysID) {
        this.saysID = saysID;
    }

    /**
     * To get the setSayTagUserList
     *
     * @return List<TagEntityModel> setSayTagUserList
     */
    public List<TagEntityModel> getSayTagUserList() {
        return setSayTagUserList;
    }

    /**
     * To set the setSayTagUserList
     *
     * @param setSayTagUserList List<TagEntityModel>
     */
    public void setSayTagUserList(List<TagEntityModel> setSayTagUserList) {
        this.setSayTagUserList = setSayTagUserList;
    }

    /**
     * To get the commentUserThumbImg as string
     *
     * @return string commentUserThumbImg
     */
    public String getCommentUserThumbImg() {
        return commentUserThumbImg;
    }

    /**
     * To set the commentUserThumbImg
     *
     * @param commentUserThumbImg string
     */
    public void setCommentUserThumbImg(String commentUserThumbImg) {
        this.commentUserThumbImg = commentUserThumbImg;

    }


    /**
     * Android looks up this static field by name whenever it unparcels a SayReplyResponse,
     * including each element of the reply list in SayReplyBaseApiModel.
     */
    public static final Parcelable.Creator<SayReplyResponse> CREATOR = new Parcelable.Creator<SayReplyResponse>() {
        // Hands off to the Parcel constructor, which reads the fields back in write order.
        public SayReplyResponse createFromParcel(Parcel parcel) {
            return new SayReplyResponse(parcel);
        }

        // Only allocates an array of the given size with null slots for the framework to fill.
        public SayReplyResponse[] newArray(int size) {
            return (new SayReplyResponse[size]);
        }
    };

    /**
     * Returns the Badge_Status value as received, or "0" when the JSON left it out.
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getUserKudosStatus() {
        return userKudosStatus;
    }

    public void setUserKudosStatus(String userKudosStatus) {
        this.userKudosStatus = userKudosStatus;
    }

    /**
     * The count is kept as the server's string rather than a number, so callers must parse it
     * themselves. A missing value reads as "0".
     */
    public String getTotalKudosCount() {
        return totalKudosCount;
    }

    public void setTotalKudosCount(String totalKudosCount) {
        this.totalKudosCount = totalKudosCount;
    }

    public SpannableString get_mSpannableSayString() {
        return _mSpannableSayString;
    }



    public void setmSayTextHeight(int mTextViewHeight) {
        this.mSayTextHeight = mTextViewHeight;
    }

    public void setmSayTextWidth(int mTextViewWidth) {
        this.mSayTextWidth = mTextViewWidth;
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

    public String get_mSayMoreText() {
        return _mSayMoreText;
    }

    public void set_mSayMoreText(String _mSayMoreText) {
        this._mSayMoreText = _mSayMoreText;
    }


    public void set_mSayMoreTextHeight(int _mSayMoreTextHeight) {
        this._mSayMoreTextHeight = _mSayMoreTextHeight;
    }

    public void set_mSayLessTextHeight(int _mSayLessTextHeight) {
        this._mSayLessTextHeight = _mSayLessTextHeight;
    }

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

    /**
     * To get the userID as string
     *
     * @return string userID
     */
    public String getUserID() {
        return userID;
    }


    /**
     * To set the userID
     *
     * @param userID string
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

}
