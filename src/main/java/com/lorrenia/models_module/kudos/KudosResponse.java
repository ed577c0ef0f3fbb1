/*
 * Holds one user row of a kudos or spread list, filled by Gson from the JSON keys named in
 * @SerializedName: ids, name and handle, pictures, city and country, fellow status, kudos and
 * spread counts, and the update time. Every value stays the raw string sent, with no parsing or
 * checks. The setters let callers change token key, handle, thumbnail, city, country and fellow
 * status after parsing.
 */
package com.lorrenia.models_module.kudos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user in a kudos/spread list.
 */
public class KudosResponse {
    @SerializedName("User_ID")
    @Expose
    private String userID;
    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;
    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;
    /**
     * Starts as "" so a row without User_Handle reads as empty, not null; Gson keeps this because
     * the class has the implicit no-arg constructor, though an explicit JSON null still sets null.
     */
    @SerializedName("User_Handle")
    @Expose
    private String userHandle = "";
    @SerializedName("User_ProfilePic")
    @Expose
    private String userProfilePic;
    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;
    @SerializedName("User_City")
    @Expose
    private String userCity;
    @SerializedName("User_Country")
    @Expose
    private String userCountry;
    /**
     * Miles, kudos and spread counts arrive as strings; a caller doing arithmetic or comparing
     * them must parse them and handle null.
     */
    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;
    @SerializedName("Fellow_Status")
    @Expose
    private String fellowStatus;
    @SerializedName("Kudos_Count")
    @Expose
    private String kudosCount;
    @SerializedName("Spread_Count")
    @Expose
    private String spreadCount;
    /**
     * The update time is kept as sent; no date format is parsed or checked here.
     */
    @SerializedName("Updated_DateTime")
    @Expose
    private String updatedDateTime;
    /**
     * These three default to "0", so a missing key reads as "0" rather than null.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String userVerifyBadgeStatus = "0";
    @SerializedName("Profile_Type")
    @Expose
    private String profileType = "0";
    @SerializedName("Profile_Badge")
    @Expose
    private String profileBadge = "0";

    public String getUserID() {
        return userID;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public String getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(String fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getKudosCount() {
        return kudosCount;
    }

    public String getSpreadCount() {
        return spreadCount;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public String getUserVerifyBadgeStatus() {
        return userVerifyBadgeStatus;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getProfileBadge() {
        return profileBadge;
    }
}
