/*
 * Holds one user of a fellow list. Gson fills the fields from the JSON keys named in
 * @SerializedName, and Parcelable lets the object be passed in an Intent or Bundle. The Parcel
 * constructor and writeToParcel must handle the same 16 strings in the same order, while
 * isSelected is kept only in memory. The setters change fellow status, id, token key, name,
 * pictures, city, country and handle after parsing.
 */
package com.lorrenia.models_module.fellow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fellow (friend/follower) of a user list, filled by Gson; isSelected is kept in memory only.
 */
public class FriendResponseModel implements Parcelable {

    @SerializedName("Privacy_Status")
    @Expose
    private String privacyStatus;
    @SerializedName("Fellow_Status")
    @Expose
    private String fellowStatus;
    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;
    @SerializedName("Fellow_UserID")
    @Expose
    private String fellowUserID;
    @SerializedName("User_Friends_TokenKey")
    @Expose
    private String userFriendsTokenKey;
    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;
    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String userPictMediaPath;
    @SerializedName("User_Country")
    @Expose
    private String userCountry;
    @SerializedName("User_City")
    @Expose
    private String userCity;
    @SerializedName("Status_Msg1")
    @Expose
    private String statusMsg1;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;
    /**
     * These four fields start as "0" or "", so a response that omits the key still yields a
     * non-null value; Gson keeps the initializer because it creates the object through the no-arg
     * constructor, but an explicit JSON null still sets null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String userVerifyBadgeStatus = "0";
    @SerializedName("User_Handle")
    @Expose
    private String userHandle = "";
    @SerializedName("Followers")
    @Expose
    private String followers;
    @SerializedName("Profile_Type")
    @Expose
    private String profileType = "0";
    @SerializedName("Profile_Badge")
    @Expose
    private String profileBadge = "0";

    /**
     * transient keeps isSelected out of Gson, which skips transient fields by default, and
     * writeToParcel does not write it either, so it is false again after parsing or unparceling.
     */
    private transient boolean isSelected = false;

    public FriendResponseModel() {
    }

    /**
     * Parcel carries no field names, only order: these reads must match writeToParcel one for one,
     * so adding or moving a field needs the same change in both methods or values land in the
     * wrong fields.
     */
    protected FriendResponseModel(Parcel in) {
        privacyStatus = in.readString();
        fellowStatus = in.readString();
        milesExplurged = in.readString();
        fellowUserID = in.readString();
        userFriendsTokenKey = in.readString();
        userFirstName = in.readString();
        userPictMediaPath = in.readString();
        userCountry = in.readString();
        userCity = in.readString();
        statusMsg1 = in.readString();
        userThumbProfilePic = in.readString();
        // A null written for these fields comes back as null, replacing the "0" or "" initializer.
        userVerifyBadgeStatus = in.readString();
        userHandle = in.readString();
        followers = in.readString();
        profileType = in.readString();
        profileBadge = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(privacyStatus);
        dest.writeString(fellowStatus);
        dest.writeString(milesExplurged);
        dest.writeString(fellowUserID);
        dest.writeString(userFriendsTokenKey);
        dest.writeString(userFirstName);
        dest.writeString(userPictMediaPath);
        dest.writeString(userCountry);
        dest.writeString(userCity);
        dest.writeString(statusMsg1);
        dest.writeString(userThumbProfilePic);
        dest.writeString(userVerifyBadgeStatus);
        dest.writeString(userHandle);
        dest.writeString(followers);
        dest.writeString(profileType);
        dest.writeString(profileBadge);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; newArray sizes the
     * arrays used when a typed array is read.
     */
    public static final Creator<FriendResponseModel> CREATOR = new Creator<FriendResponseModel>() {
        @Override
        public FriendResponseModel createFromParcel(Parcel in) {
            return new FriendResponseModel(in);
        }

        @Override
        public FriendResponseModel[] newArray(int size) {
            return new FriendResponseModel[size];
        }
    };

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public String getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(String fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public String getFellowUserID() {
        return fellowUserID;
    }

    public void setFellowUserID(String fellowUserID) {
        this.fellowUserID = fellowUserID;
    }

    public String getUserFriendsTokenKey() {
        return userFriendsTokenKey;
    }

    public void setUserFriendsTokenKey(String userFriendsTokenKey) {
        this.userFriendsTokenKey = userFriendsTokenKey;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserPictMediaPath() {
        return userPictMediaPath;
    }

    public void setUserPictMediaPath(String userPictMediaPath) {
        this.userPictMediaPath = userPictMediaPath;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getStatusMsg1() {
        return statusMsg1;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public String getUserVerifyBadgeStatus() {
        return userVerifyBadgeStatus;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getFollowers() {
        return followers;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
