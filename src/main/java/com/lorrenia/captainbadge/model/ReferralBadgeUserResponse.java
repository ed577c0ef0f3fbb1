/*
 * Models one referred user from the badge API list, filled by Gson and passed between components
 * as a Parcelable whose read and write orders must match field for field.
 */
package com.lorrenia.captainbadge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralBadgeUserResponse implements Parcelable {

    @Expose
    @SerializedName("_id")
    public String id;
    @Expose
    @SerializedName("User_FirstName")
    public String userFirstName;
    @Expose
    @SerializedName("User_ID")
    public String userID;
    @Expose
    @SerializedName("User_TokenKey")
    public String userTokenKey;
    @Expose
    @SerializedName("User_Thumb_ProfilePic")
    public String userThumbProfilePic;
    /**
     * Boxed Integer, so an absent Block_Status stays null and callers must check it before
     * unboxing.
     */
    @Expose
    @SerializedName("Block_Status")
    public Integer blockStatus;
    @Expose
    @SerializedName("User_Handle")
    public String userHandle;
    @Expose
    @SerializedName("City_Country")
    public String cityCountry;
    /**
     * These defaults apply only when the JSON lacks the key, since Gson overwrites them with an
     * explicit null; the Parcel constructor also replaces them, null included.
     */
    @Expose
    @SerializedName("Badge_Status")
    private String badgeStatus = "0";
    @Expose
    @SerializedName("Profile_Type")
    private String profileType = "";

    @Expose
    @SerializedName("Profile_Badge")
    private String profileBadge = "0";

    public static final Creator<ReferralBadgeUserResponse> CREATOR = new Creator<ReferralBadgeUserResponse>() {
        @Override
        public ReferralBadgeUserResponse createFromParcel(Parcel in) {
            return new ReferralBadgeUserResponse(in);
        }

        @Override
        public ReferralBadgeUserResponse[] newArray(int size) {
            return new ReferralBadgeUserResponse[size];
        }
    };

    public ReferralBadgeUserResponse() {
    }

    /**
     * Reads eleven values in writeToParcel's order, each cast to its field's declared type, so
     * reordering either side causes a ClassCastException or misplaced values.
     */
    public ReferralBadgeUserResponse(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        userID = (String) in.readValue(String.class.getClassLoader());
        userTokenKey = (String) in.readValue(String.class.getClassLoader());
        userThumbProfilePic = (String) in.readValue(String.class.getClassLoader());
        blockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        userHandle = (String) in.readValue(String.class.getClassLoader());
        cityCountry = (String) in.readValue(String.class.getClassLoader());
        badgeStatus = (String) in.readValue(Integer.class.getClassLoader());
        profileType = (String) in.readValue(String.class.getClassLoader());
        profileBadge = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userFirstName);
        dest.writeValue(userID);
        dest.writeValue(userTokenKey);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(blockStatus);
        dest.writeValue(userHandle);
        dest.writeValue(cityCountry);
        dest.writeValue(badgeStatus);
        dest.writeValue(profileType);
        dest.writeValue(profileBadge);
    }

    /**
     * Only the three private fields have getters; the rest are public and read directly.
     */
    public String getBadgeStatus() {
        return badgeStatus;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getProfileBadge() {
        return profileBadge;
    }

}
