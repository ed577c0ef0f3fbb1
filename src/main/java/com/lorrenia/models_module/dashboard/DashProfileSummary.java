/*
 * Carries one user's profile summary as Gson maps it from JSON, and moves it between Android
 * components as a Parcelable. Each public field is tied to its JSON key by @SerializedName. The
 * Parcel constructor and writeToParcel handle the same 26 fields in the same order, and CREATOR
 * connects them. Because of CREATOR, DashboardApiBaseResponse can read a nested instance through
 * Parcel.readValue. The setters cover only some fields; the rest are set directly, since every
 * field is public.
 */
package com.lorrenia.models_module.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashProfileSummary implements Parcelable {

    @SerializedName("User_Handle")
    @Expose
    public String userHandle;

    @SerializedName("User_Status")
    @Expose
    public String userStatus;

    /**
     * A boxed Float rather than a primitive, so a missing key leaves null instead of 0.0; the same
     * holds for the Integer fields below.
     */
    @SerializedName("User_Lorrenia_Level_Score")
    @Expose
    public Float userLorreniaLevelScore;

    @SerializedName("User_City")
    @Expose
    public String userCity;

    @SerializedName("User_Gender")
    @Expose
    public Integer userGender;

    @SerializedName("City_Name")
    @Expose
    public String cityName;

    @SerializedName("Country_Name")
    @Expose
    public String countryName;

    @SerializedName("User_Pict_MediaPath")
    @Expose
    public String userPictMediaPath;

    @SerializedName("User_Cover_Pic")
    @Expose
    public String userCoverPic;

    @SerializedName("User_FirstName")
    @Expose
    public String userFirstName;

    @SerializedName("Badge_Status")
    @Expose
    public String badgeStatus;

    @SerializedName("OS_Version")
    @Expose
    public String oSVersion;

    @SerializedName("App_Version")
    @Expose
    public String appVersion;

    @SerializedName("Home_Continent")
    @Expose
    public String homeContinent;

    @SerializedName("Country_Status")
    @Expose
    public String countryStatus;

    @SerializedName("City_Status")
    @Expose
    public String cityStatus;

    @SerializedName("User_ID")
    @Expose
    public Integer userID;

    @SerializedName("User_TokenKey")
    @Expose
    public String userTokenKey;

    @SerializedName("User_Country")
    @Expose
    public String userCountry;

    @SerializedName("User_Lorrenia_Level")
    @Expose
    public Integer userLorreniaLevel;

    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    public String userThumbProfilePic;

    @SerializedName("User_Wall_ProfilePic")
    @Expose
    public String userWallProfilePic;

    @SerializedName("User_Profile_Cover")
    @Expose
    public String userProfileCover;

    @SerializedName("Followers")
    @Expose
    public String followers;

    @SerializedName("Following")
    @Expose
    public String following;

    @SerializedName("Count")
    @Expose
    public String count;

    /**
     * No args constructor for use in serialization
     */
    public DashProfileSummary() {
    }

    /**
     * Reads the 26 values back in exactly the order writeToParcel wrote them, casting each one.
     * readValue returns whatever type tag comes next, so swapping two reads breaks the read. For
     * example, reading userGender where userCity is expected gets a String, and the Integer cast
     * throws ClassCastException. A field written as null comes back as null.
     */
    public DashProfileSummary(Parcel in) {
        userHandle = (String) in.readValue(String.class.getClassLoader());
        userStatus = (String) in.readValue(String.class.getClassLoader());
        userLorreniaLevelScore = (Float) in.readValue(Float.class.getClassLoader());
        userCity = (String) in.readValue(String.class.getClassLoader());
        userGender = (Integer) in.readValue(Integer.class.getClassLoader());
        cityName = (String) in.readValue(String.class.getClassLoader());
        countryName = (String) in.readValue(String.class.getClassLoader());
        userPictMediaPath = (String) in.readValue(String.class.getClassLoader());
        userCoverPic = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(String.class.getClassLoader());
        oSVersion = (String) in.readValue(String.class.getClassLoader());
        appVersion = (String) in.readValue(String.class.getClassLoader());
        homeContinent = (String) in.readValue(String.class.getClassLoader());
        countryStatus = (String) in.readValue(String.class.getClassLoader());
        cityStatus = (String) in.readValue(String.class.getClassLoader());
        userID = (Integer) in.readValue(Integer.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        userCountry = (String) in.readValue(String.class.getClassLoader());
        userLorreniaLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        userWallProfilePic = (String) in.readValue(String.class.getClassLoader());
        userProfileCover = (String) in.readValue(String.class.getClassLoader());
        followers = (String) in.readValue(String.class.getClassLoader());
        following = (String) in.readValue(String.class.getClassLoader());
        count = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name CREATOR when rebuilding the object, so it must
     * stay public static final and keep that name.
     */
    public static final Creator<DashProfileSummary> CREATOR = new Creator<DashProfileSummary>() {
        // Delegates to the Parcel constructor, so the read order lives in one place.
        @Override
        public DashProfileSummary createFromParcel(Parcel source) {
            return new DashProfileSummary(source);
        }

        @Override
        public DashProfileSummary[] newArray(int size) {
            return new DashProfileSummary[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue first writes a type tag and then the value, which lets null and the boxed
        // Float and Integer fields survive the trip. Any field added here must also be read at the
        // same position in the Parcel constructor.
        dest.writeValue(userHandle);
        dest.writeValue(userStatus);
        dest.writeValue(userLorreniaLevelScore);
        dest.writeValue(userCity);
        dest.writeValue(userGender);
        dest.writeValue(cityName);
        dest.writeValue(countryName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(userCoverPic);
        dest.writeValue(userFirstName);
        dest.writeValue(badgeStatus);
        dest.writeValue(oSVersion);
        dest.writeValue(appVersion);
        dest.writeValue(homeContinent);
        dest.writeValue(countryStatus);
        dest.writeValue(cityStatus);
        dest.writeValue(userID);
        dest.writeValue(userTokenKey);
        dest.writeValue(userCountry);
        dest.writeValue(userLorreniaLevel);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userWallProfilePic);
        dest.writeValue(userProfileCover);
        dest.writeValue(followers);
        dest.writeValue(following);
        dest.writeValue(count);
    }

    /**
     * Setters exist only for some fields; the others, such as userStatus or userID, have none and
     * are assigned through the public field.
     */
    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }


    public void setUserGender(Integer userGender) {
        this.userGender = userGender;
    }


    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public void setUserPictMediaPath(String userPictMediaPath) {
        this.userPictMediaPath = userPictMediaPath;
    }

    public void setUserCoverPic(String userCoverPic) {
        this.userCoverPic = userCoverPic;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserThumbProfilePic(String userThumbProfilePic) {
        this.userThumbProfilePic = userThumbProfilePic;
    }

    public void setUserWallProfilePic(String userWallProfilePic) {
        this.userWallProfilePic = userWallProfilePic;
    }

    public void setUserProfileCover(String userProfileCover) {
        this.userProfileCover = userProfileCover;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

}
