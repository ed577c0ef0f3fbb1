/*
 * Holds one friend entry: Gson fills the fields from the JSON keys named in each SerializedName
 * annotation, and the Parcelable support lets an instance pass between Android components.
 * writeToParcel writes seventeen string fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Only five fields have getters, so
 * the others are read only through serialization.
 */
package com.lordador.friends;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("User_MiddleName")
    @Expose
    private String userMiddleName;
    @SerializedName("User_LastName")
    @Expose
    private String userLastName;
    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String userPictMediaPath;
    @SerializedName("User_Country")
    @Expose
    private String userCountry;
    @SerializedName("User_City")
    @Expose
    private String userCity;
    @SerializedName("Privacy_Msg")
    @Expose
    private String privacyMsg;
    @SerializedName("Status_Msg1")
    @Expose
    private String statusMsg1;
    @SerializedName("Status_Msg2")
    @Expose
    private String statusMsg2;

    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String userThumbProfilePic;

    /**
     * Starts as "0" under the no-arg constructor, which Gson uses, so a JSON response that omits
     * the key keeps this value.
     */
    @SerializedName("Badge_Status")
    @Expose
    private String userVerifyBadgeStatus="0";


    @SerializedName("User_Handle")
    @Expose
    private String userHandle="";

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel always starts unselected.
     */
    private boolean isSelected=false;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(privacyStatus);
        dest.writeValue(fellowStatus);
        dest.writeValue(milesExplurged);
        dest.writeValue(fellowUserID);
        dest.writeValue(userFriendsTokenKey);
        dest.writeValue(userFirstName);
        dest.writeValue(userMiddleName);
        dest.writeValue(userLastName);
        dest.writeValue(userPictMediaPath);
        dest.writeValue(userCountry);
        dest.writeValue(userCity);
        dest.writeValue(privacyMsg);
        dest.writeValue(statusMsg1);
        dest.writeValue(statusMsg2);
        dest.writeValue(userThumbProfilePic);
        dest.writeValue(userVerifyBadgeStatus);
        dest.writeValue(userHandle);
    }

   /**
    * Leaves fields at their declared defaults; the Parcel constructor instead overwrites every
    * parceled field, including the two defaulted ones.
    */
   public FriendResponseModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Because every entry is a String, reading out
     * of order would silently put values into the wrong fields rather than fail.
     */
    public FriendResponseModel(Parcel parcel) {
        this.privacyStatus = (String) parcel.readValue((String.class.getClassLoader()));
        this.fellowStatus = (String) parcel.readValue((String.class.getClassLoader()));
        this.milesExplurged = (String) parcel.readValue((String.class.getClassLoader()));
        this.fellowUserID = (String) parcel.readValue((String.class.getClassLoader()));
        this.userFriendsTokenKey = (String) parcel.readValue((String.class.getClassLoader()));
        this.userFirstName = (String) parcel.readValue((String.class.getClassLoader()));
        this.userMiddleName = (String) parcel.readValue((String.class.getClassLoader()));
        this.userLastName = (String) parcel.readValue((String.class.getClassLoader()));
        this.userPictMediaPath = (String) parcel.readValue((String.class.getClassLoader()));
        this.userCountry = (String) parcel.readValue((String.class.getClassLoader()));
        this.userCity = (String) parcel.readValue((String.class.getClassLoader()));
        this.privacyMsg = (String) parcel.readValue((String.class.getClassLoader()));
        this.statusMsg1 = (String) parcel.readValue((String.class.getClassLoader()));
        this.statusMsg2 = (String) parcel.readValue((String.class.getClassLoader()));
        this.userThumbProfilePic = (String) parcel.readValue((String.class.getClassLoader()));
        this.userVerifyBadgeStatus = (String) parcel.readValue((String.class.getClassLoader()));
        this.userHandle = (String) parcel.readValue((String.class.getClassLoader()));

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to allocate typed
     * arrays when a list of them is unparceled.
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



    public String getUserFriendsTokenKey(){
        return userFriendsTokenKey;
    }


    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserCity() {
        return userCity;
    }
    public String getUserThumbProfilePic() {
        return userThumbProfilePic;
    }
}
