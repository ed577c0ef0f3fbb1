/*
 * Holds a set of per-user figures and profile values received as JSON, with each field bound to a
 * fixed key by Gson's @SerializedName, and lets the object travel between Android components as a
 * Parcelable. Every value is kept as a String, counts included, so callers parse any numbers
 * themselves. The Parcel constructor reads the 22 fields in exactly the order writeToParcel writes
 * them, and CREATOR is the entry point the platform uses to rebuild an instance. Adding, removing
 * or reordering a field means changing both lists in step.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MDCountResponseModel implements Parcelable {
    @SerializedName("Miles_Count")
    @Expose
    private String milesCount;
    @SerializedName("Continents_Count")
    @Expose
    private String continentsCount;
    @SerializedName("Countries_Count")
    @Expose
    private String countriesCount;
    @SerializedName("Cities_Count")
    @Expose
    private String citiesCount;
    @SerializedName("PlacesExplurged_Count")
    @Expose
    private String placesExplurgedCount;
    @SerializedName("Kudos_Count")
    @Expose
    private String kudosCount;
    @SerializedName("Fellow_Count")
    @Expose
    private String fellowCount;
    @SerializedName("Followers_Count")
    @Expose
    private String followersCount;
    @SerializedName("Blocked_Followers_Count")
    @Expose
    private String blockedFollowersCount;
    @SerializedName("Post_Count")
    @Expose
    private String postCount;
    @SerializedName("Lorrenia_Level_Score")
    @Expose
    private String lorreniaLevelScore;
    @SerializedName("Lorrenia_Level")
    @Expose
    private String lorreniaLevel;
    @SerializedName("Notify_Count")
    @Expose
    private String notifyCount;
    @SerializedName("Showcase")
    @Expose
    private String showcase;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;
    @SerializedName("User_Profile_Cover")
    @Expose
    private String userProfileCover;
    @SerializedName("User_Wall_ProfilePic")
    @Expose
    private String UserWallProfilePic;
    @SerializedName("User_Password")
    @Expose
    private String User_Password;
    @SerializedName("Force_Logout_Login")
    @Expose
    private String forceLogoutLogin;
    /**
     * The "0" initialisers here and on the next two fields hold only when the no-args constructor
     * runs, as Gson does when one exists, so a response lacking the key still yields "0" rather
     * than null. An explicit JSON null is still written into the field. After unparcelling, the
     * value read from the parcel replaces the default, so a null that was written comes back as
     * null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String badgeStatus = "0";

    @SerializedName("Profile_Badge")
    @Expose
    private String profileBadge = "0";

    @SerializedName("User_RegistrationDate")
    @Expose
    private String userRegistrationDate = "0";
    /**
     * No args constructor for use in serialization
     *
     */
    public MDCountResponseModel() {
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel. Each readValue consumes the
     * next type-tagged entry, so the read order must match the write order one for one; otherwise
     * values land in the wrong fields, or a cast fails with ClassCastException if a non-String
     * entry is reached. For example, swapping the fellowCount and followersCount reads would make
     * getFellowCount return the followers figure.
     */
    public MDCountResponseModel(Parcel in) {
        milesCount = (String) in.readValue(String.class.getClassLoader());
        continentsCount = (String) in.readValue(String.class.getClassLoader());
        countriesCount = (String) in.readValue(String.class.getClassLoader());
        citiesCount = (String) in.readValue(String.class.getClassLoader());
        placesExplurgedCount = (String) in.readValue(String.class.getClassLoader());
        kudosCount = (String) in.readValue(String.class.getClassLoader());
        fellowCount = (String) in.readValue(String.class.getClassLoader());
        followersCount = (String) in.readValue(String.class.getClassLoader());
        blockedFollowersCount = (String) in.readValue(String.class.getClassLoader());
        postCount = (String) in.readValue(String.class.getClassLoader());
        lorreniaLevelScore = (String) in.readValue(String.class.getClassLoader());
        lorreniaLevel = (String) in.readValue(String.class.getClassLoader());
        notifyCount = (String) in.readValue(String.class.getClassLoader());
        showcase = (String) in.readValue(String.class.getClassLoader());
        userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        userProfileCover = (String) in.readValue(String.class.getClassLoader());
        UserWallProfilePic = (String) in.readValue(String.class.getClassLoader());
        User_Password = (String) in.readValue(String.class.getClassLoader());
        forceLogoutLogin = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        profileBadge = (String) in.readValue(String.class.getClassLoader());
        userRegistrationDate = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * The platform uses this to recreate instances from a parcel. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array of the requested size whose slots all
     * start as null.
     */
    public static final Creator<MDCountResponseModel> CREATOR = new Creator<MDCountResponseModel>() {
        @Override
        public MDCountResponseModel createFromParcel(Parcel in) {
            return new MDCountResponseModel(in);
        }

        @Override
        public MDCountResponseModel[] newArray(int size) {
            return new MDCountResponseModel[size];
        }
    };


    public String getFellowCount() {
        return fellowCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public String getBlockedFollowersCount() {
        return blockedFollowersCount;
    }

    public String getUserRegistrationDate() {
        return userRegistrationDate;
    }

    public String getLorreniaLevel() {
        return lorreniaLevel;
    }

    public String getNotifyCount() {
        return notifyCount;
    }

    /**
     * This is one of five setters, covering the notify count, the three picture values and the
     * password value, so these can be replaced after the object is built; every other field has no
     * setter in this class.
     */
    public void setNotifyCount(String notifyCount) {
        this.notifyCount = notifyCount;
    }

    public String getShowcase() {
        return showcase;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public String getUserProfileCover() {
        return userProfileCover;
    }

    public void setUserProfileCover(String userProfileCover) {
        this.userProfileCover = userProfileCover;
    }

    public String getUserWallProfilePic() {
        return UserWallProfilePic;
    }

    public void setUserWallProfilePic(String userWallProfilePic) {
        UserWallProfilePic = userWallProfilePic;
    }

    public void setUser_Password(String user_Password) {
        User_Password = user_Password;
    }

    public String getUser_Password() {
        return User_Password;
    }

    public String getForceLogoutLogin() {
        return forceLogoutLogin;
    }

    public String getBadgeStatus() {
        return badgeStatus;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(milesCount);
        dest.writeValue(continentsCount);
        dest.writeValue(countriesCount);
        dest.writeValue(citiesCount);
        dest.writeValue(placesExplurgedCount);
        dest.writeValue(kudosCount);
        dest.writeValue(fellowCount);
        dest.writeValue(followersCount);
        dest.writeValue(blockedFollowersCount);
        dest.writeValue(postCount);
        dest.writeValue(lorreniaLevelScore);
        dest.writeValue(lorreniaLevel);
        dest.writeValue(notifyCount);
        dest.writeValue(showcase);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userProfileCover);
        dest.writeValue(UserWallProfilePic);
        dest.writeValue(User_Password);
        dest.writeValue(forceLogoutLogin);
        dest.writeValue(badgeStatus);
        dest.writeValue(profileBadge);
        dest.writeValue(userRegistrationDate);
    }

}
