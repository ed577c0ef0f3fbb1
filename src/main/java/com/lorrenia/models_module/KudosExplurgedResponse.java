/*
 * Describes one user entry in a kudos listing: a first name, a token key, two profile picture
 * strings, a per-user kudos count and three badge or profile strings, each mapped from a JSON key
 * by Gson. Every value is a String, counts included. The class round-trips through a Parcel by
 * writing all nine fields with writeValue and reading them back in the same order.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KudosExplurgedResponse implements Parcelable {

    @SerializedName("User_FirstName")
    @Expose
    private String userFirstName;

    @SerializedName("User_TokenKey")
    @Expose
    private String userTokenKey;

    @SerializedName("User_ProfilePic")
    @Expose
    private String userProfilePic;

    @SerializedName("Total_Kudos_By_User")
    @Expose
    private String totalKudosByUser;

    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;

    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;

    /**
     * This field and the two after it start at "0", so a JSON object without the key keeps "0". An
     * explicit JSON null still overwrites the value with null.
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


    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }



    public String getTotalKudosByUser() {
        return totalKudosByUser;
    }

   public String getExplurgeIns() {
        return explurgeIns;
    }

    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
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

    public static final Creator<KudosExplurgedResponse> CREATOR = new Creator<KudosExplurgedResponse>() {
        @Override
        public KudosExplurgedResponse createFromParcel(Parcel in) {
            return new KudosExplurgedResponse(in);
        }

        @Override
        public KudosExplurgedResponse[] newArray(int size) {
            return new KudosExplurgedResponse[size];
        }
    };

    /**
     * Field order here must match writeToParcel one for one. Values read here replace the "0"
     * defaults, so a null written by writeToParcel comes back as null, not "0".
     */
    public KudosExplurgedResponse(Parcel in) {
        userFirstName=(String)in.readValue(String.class.getClassLoader());
        userTokenKey=(String)in.readValue(String.class.getClassLoader());
        userProfilePic=(String)in.readValue(String.class.getClassLoader());
        totalKudosByUser=(String)in.readValue(String.class.getClassLoader());
        explurgeIns=(String)in.readValue(String.class.getClassLoader());
        userThumbProfilePic=(String)in.readValue(String.class.getClassLoader());
        userVerifyBadgeStatus=(String)in.readValue(String.class.getClassLoader());
        profileType=(String)in.readValue(String.class.getClassLoader());
        profileBadge=(String)in.readValue(String.class.getClassLoader());


    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine values in declaration order; this order is the contract the Parcel
     * constructor reads against, and nulls are written as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userFirstName);
        dest.writeValue(userTokenKey);
        dest.writeValue(userProfilePic);
        dest.writeValue(totalKudosByUser);
        dest.writeValue(explurgeIns);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userVerifyBadgeStatus);
        dest.writeValue(profileType);
        dest.writeValue(profileBadge);
    }

    /**
     * No-arg constructor, which Gson uses when decoding. The field initializers run here, so the
     * three badge and profile fields start as "0" and the rest as null.
     */
    public KudosExplurgedResponse() {
    }
}
