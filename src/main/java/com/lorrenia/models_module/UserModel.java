/*
 * Holds one user record parsed from JSON by Gson, where each @SerializedName key maps onto a
 * string field, and carries it between Android components through Parcel. writeToParcel and the
 * Parcel constructor move the same 24 values in the same order. The last value is the list of
 * IntAdDataResponse items, which are parcelled through their own CREATOR. Fields without
 * annotations hold display and ad state set from outside, such as prebuilt spannable text and
 * selection and load flags, and none of them is written to the parcel. Apart from the parcel code,
 * the members are plain getters and setters with no checks.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.lorrenia.models_module.ads.IntAdDataResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every JSON-backed field is a String or a list, so counts and status flags stay as text, and any
 * arithmetic or numeric comparison on them needs parsing first.
 */
public class UserModel implements Parcelable {

    @Expose
    @SerializedName("Fellow_UserID")
    private String fellowUserID;
    @Expose
    @SerializedName("Miles_Explurged")
    private String milesExplurged;
    @Expose
    @SerializedName("User_Friends_TokenKey")
    private String userFriendsTokenKey;
    @Expose
    @SerializedName("User_FirstName")
    private String userFirstName;
    @Expose
    @SerializedName("User_MiddleName")
    private String userMiddleName;
    @Expose
    @SerializedName("User_LastName")
    private String userLastName;
    @Expose
    @SerializedName("User_Country")
    private String userCountry;
    @Expose
    @SerializedName("User_City")
    private String userCity;
    @Expose
    @SerializedName("User_Pict_MediaPath")
    private String userPictMediaPath;
    @Expose
    @SerializedName("Fellow_Status")
    private String fellowStatus;
    @Expose
    @SerializedName("Privacy_Status")
    private String Privacy_Status;
    @Expose
    @SerializedName("Privacy_Msg")
    private String Privacy_Msg;
    @Expose
    @SerializedName("Status_Msg1")
    private String Status_Msg1;
    @Expose
    @SerializedName("Explurge_Ins")
    private String explurgeIns;
    @Expose
    @SerializedName("Flag")
    private String userCountryFlag;
    @Expose
    @SerializedName("User_Thumb_ProfilePic")
    private String userThumbProfilePic;
    @Expose
    @SerializedName("Flag_Path")
    private String flagPath;
    @Expose
    @SerializedName("Followers")
    private String followers;
    /**
     * The "0" defaults here and on intAdStatus and profileBadge apply only to objects built with
     * the no-arg constructor, as Gson does when the key is absent. The Parcel constructor replaces
     * them with whatever was written, including null.
     */
    @Expose
    @SerializedName("Badge_Status")
    private String badgeStatus = "0";

    /**
     * Starts as an empty string rather than null until JSON or the setter replaces it. A null
     * written to a parcel comes back as null, not as the empty default.
     */
    @Expose
    @SerializedName("User_Handle")
    private String userHandle ="";

    /**
     * Display text built outside this class. It has no JSON key and is not parcelled, so a copy
     * rebuilt from a Parcel has it null.
     */
    private SpannableStringBuilder mSpannableMilesString;


    /**
     * UI-only flag. It is not parcelled, so it reads false after a Parcel round trip.
     */
    private boolean isSelected;

    @Expose
    @SerializedName("Profile_Type")
    private String profileType = "";

    @Expose
    @SerializedName("Int_Ad_Status")
    private String intAdStatus="0";

    /**
     * Stays null until JSON supplies Int_Ad_Data or the setter is called, and the getter returns
     * it as is, so callers must check for null before iterating. It is the last value parcelled.
     */
    @Expose
    @SerializedName("Int_Ad_Data")
    private List<IntAdDataResponse> intAdData=null;
    @Expose
    @SerializedName("Profile_Badge")
    private String profileBadge="0";
    /**
     * This field and the four below are runtime state with no JSON key. None is parcelled, so a
     * rebuilt copy returns to these initial values: empty string, null, 0, 0 and false.
     */
    private String cityCountryStr = "";
    private SpannableStringBuilder sSBProfileNameWithBadge;
    private int startFollowingBottomViewType=0;
    private int adsLoadStatus=0;
    private boolean adLoaded=false;

    public String getIntAdStatus() {
        return intAdStatus;
    }

    public void setIntAdStatus(String intAdStatus) {
        this.intAdStatus = intAdStatus;
    }

    public List<IntAdDataResponse> getIntAdData() {
        return intAdData;
    }

    public void setIntAdData(List<IntAdDataResponse> intAdData) {
        this.intAdData = intAdData;
    }

    public String getFellowUserID() {
        return fellowUserID;
    }

    public void setFellowUserID(String fellowUserID) {
        this.fellowUserID = fellowUserID;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public void setMilesExplurged(String milesExplurged) {
        this.milesExplurged = milesExplurged;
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

    public String getUserMiddleName() {
        return userMiddleName;
    }

    public void setUserMiddleName(String userMiddleName) {
        this.userMiddleName = userMiddleName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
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

    public String getUserPictMediaPath() {
        return userPictMediaPath;
    }

    public void setUserPictMediaPath(String userPictMediaPath) {
        this.userPictMediaPath = userPictMediaPath;
    }

    public String getPrivacy_Status() {
        return Privacy_Status;
    }

    public void setPrivacy_Status(String privacy_Status) {
        Privacy_Status = privacy_Status;
    }

    public String getPrivacy_Msg() {
        return Privacy_Msg;
    }

    public void setPrivacy_Msg(String privacy_Msg) {
        Privacy_Msg = privacy_Msg;
    }

    public String getStatus_Msg1() {
        return Status_Msg1;
    }

    public void setStatus_Msg1(String status_Msg1) {
        Status_Msg1 = status_Msg1;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(String fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getUserCountryFlag() {
        return userCountryFlag;
    }

    public void setUserCountryFlag(String userCountryFlag) {
        this.userCountryFlag = userCountryFlag;
    }

    public String getExplurgeIns() {
        return explurgeIns;
    }

    public void setExplurgeIns(String explurgeIns) {
        this.explurgeIns = explurgeIns;
    }


    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public void setSpannableMilesString(SpannableStringBuilder mSpannableMilesString) {
        this.mSpannableMilesString = mSpannableMilesString;
    }

    /**
     * Returns whatever setSpannableProfileNamString last stored, or null if nothing was stored.
     * Nothing in this class builds the text.
     */
    public SpannableStringBuilder getSpannableProfileNameString() {

        return sSBProfileNameWithBadge;
    }

    public void setSpannableProfileNamString(SpannableStringBuilder sSBProfileNameWithBadge) {
        this.sSBProfileNameWithBadge = sSBProfileNameWithBadge;
    }

    public String getCityCountryStr() {
        return cityCountryStr;
    }

    public void setCityCountryStr(String cityCountryStr) {
        this.cityCountryStr = cityCountryStr;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public int getAdsLoadStatus() {
        return adsLoadStatus;
    }

    public void setAdsLoadStatus(int adsLoadStatus) {
        this.adsLoadStatus = adsLoadStatus;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    public void setProfileBadge(String profileBadge) {
        this.profileBadge = profileBadge;
    }

    /**
     * Leaves every field at its initializer. Gson or the setters fill it in afterward.
     */
    public UserModel() {
    }

    /**
     * Reads the 24 values in exactly the order writeToParcel writes them. Parcel values carry no
     * keys, so adding, removing or reordering a field on one side only shifts every later value
     * into the wrong field, and the String or List casts can then throw.
     */
    public UserModel(Parcel in) {
        // readValue gives back null for a value written as null, so null fields survive the round
        // trip unchanged.
        this.fellowUserID = (String) in.readValue(String.class.getClassLoader());
        this.milesExplurged = (String) in.readValue(String.class.getClassLoader());
        this.userFriendsTokenKey = (String) in.readValue(String.class.getClassLoader());
        this.userFirstName = (String) in.readValue(String.class.getClassLoader());
        this.userMiddleName = (String) in.readValue(String.class.getClassLoader());
        this.userLastName = (String) in.readValue(String.class.getClassLoader());
        this.userCountry = (String) in.readValue(String.class.getClassLoader());
        this.userCity = (String) in.readValue(String.class.getClassLoader());
        this.userPictMediaPath = (String) in.readValue(String.class.getClassLoader());
        this.fellowStatus = (String) in.readValue(String.class.getClassLoader());
        this.Privacy_Status = (String) in.readValue(String.class.getClassLoader());
        this.Privacy_Msg = (String) in.readValue(String.class.getClassLoader());
        this.Status_Msg1 = (String) in.readValue(String.class.getClassLoader());
        this.explurgeIns = (String) in.readValue(String.class.getClassLoader());
        this.userCountryFlag = (String) in.readValue(String.class.getClassLoader());
        this.userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        this.flagPath = (String) in.readValue(String.class.getClassLoader());
        this.followers = (String) in.readValue(String.class.getClassLoader());
        this.badgeStatus = (String) in.readValue(String.class.getClassLoader());
        this.userHandle = (String) in.readValue(String.class.getClassLoader());
        this.profileType = (String) in.readValue(String.class.getClassLoader());
        this.profileBadge = (String) in.readValue(String.class.getClassLoader());
        this.intAdStatus = (String) in.readValue(String.class.getClassLoader());
        // the list holds IntAdDataResponse parcelables, so their class loader is needed
        this.intAdData = (List) in.readValue(IntAdDataResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type. That tag is what lets the constructor read
        // back nulls and the list through readValue.
        dest.writeValue(this.fellowUserID);
        dest.writeValue(this.milesExplurged);
        dest.writeValue(this.userFriendsTokenKey);
        dest.writeValue(this.userFirstName);
        dest.writeValue(this.userMiddleName);
        dest.writeValue(this.userLastName);
        dest.writeValue(this.userCountry);
        dest.writeValue(this.userCity);
        dest.writeValue(this.userPictMediaPath);
        dest.writeValue(this.fellowStatus);
        dest.writeValue(this.Privacy_Status);
        dest.writeValue(this.Privacy_Msg);
        dest.writeValue(this.Status_Msg1);
        dest.writeValue(this.explurgeIns);
        dest.writeValue(this.userCountryFlag);
        dest.writeValue(this.userThumbProfilePic);
        dest.writeValue(this.flagPath);
        dest.writeValue(this.followers);
        dest.writeValue(this.badgeStatus);
        dest.writeValue(this.userHandle);
        dest.writeValue(this.profileType);
        dest.writeValue(this.profileBadge);
        dest.writeValue(this.intAdStatus);
        // The list is written element by element. Each IntAdDataResponse is stored as a Parcelable
        // along with its class name, which the reading side resolves through the class loader it
        // is given.
        dest.writeValue(this.intAdData);
    }

    /**
     * Android looks up this public static field by name to rebuild objects, including when a
     * UserModel sits inside another parcelled value. createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when reading
            // typed arrays.
            return new UserModel[size];
        }
    };
}
