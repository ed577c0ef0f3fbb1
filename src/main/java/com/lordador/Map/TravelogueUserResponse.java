/*
 * Holds one travelogue record received as JSON, and lets it pass between Android components as a
 * Parcelable. Gson fills the twenty annotated string fields from the keys named in
 * @SerializedName. The map screen sets and reads only the name and the coordinates, through the
 * accessors. The Parcel constructor and writeToParcel copy all twenty fields in one fixed order,
 * and coordinates stay as text, so callers must parse them.
 */
package com.lordador.Map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelogueUserResponse implements Parcelable {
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
    @SerializedName("Total_Explurgeins")
    @Expose
    private String totalExplurgeins;
    @SerializedName("place_photo_reference")
    @Expose
    private String placePhotoReference;
    @SerializedName("place_photo_url")
    @Expose
    private String placePhotoUrl;
    @SerializedName("Place_Image")
    @Expose
    private String placeImage;
    @SerializedName("Place_Lat")
    @Expose
    private String placeLat;
    @SerializedName("Place_Long")
    @Expose
    private String placeLong;
    private boolean isSelected = false;


    /**
     * Required by Parcelable for unmarshalling. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<TravelogueUserResponse> CREATOR = new Creator<TravelogueUserResponse>() {
        @Override
        public TravelogueUserResponse createFromParcel(Parcel source) {
            return new TravelogueUserResponse(source);
        }

        @Override
        public TravelogueUserResponse[] newArray(int size) {
            return new TravelogueUserResponse[size];
        }
    };

    /**
     * Leaves every field null and isSelected false. getTravelogueData uses it and then fills only
     * the name and the coordinates through the setters.
     */
    public TravelogueUserResponse() {

    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    /**
     * Returned as the raw string, and null until it is set. TravelogueMapActivity passes the value
     * straight to Double.parseDouble.
     */
    public String getPlaceLat() {
        return placeLat;
    }

    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public String getPlaceLong() {
        return placeLong;
    }

    public void setPlaceLong(String placeLong) {
        this.placeLong = placeLong;
    }

    @Override
    public int describeContents( ) {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Reads the twenty fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side but not the other shifts every later value. readValue
     * restores nulls because writeValue records a type tag before each value.
     */
    public TravelogueUserResponse( Parcel in) {
        privacyStatus = (String) in.readValue(String.class.getClassLoader( ));
        fellowStatus = (String) in.readValue(String.class.getClassLoader( ));
        milesExplurged = (String) in.readValue(String.class.getClassLoader( ));
        fellowUserID = (String) in.readValue(String.class.getClassLoader( ));
        userFriendsTokenKey = (String) in.readValue(String.class.getClassLoader( ));
        userFirstName = (String) in.readValue(String.class.getClassLoader( ));
        userMiddleName = (String) in.readValue(String.class.getClassLoader( ));
        userLastName = (String) in.readValue(String.class.getClassLoader( ));
        userPictMediaPath = (String) in.readValue(String.class.getClassLoader( ));
        userCountry = (String) in.readValue(String.class.getClassLoader( ));
        userCity = (String) in.readValue(String.class.getClassLoader( ));
        privacyMsg = (String) in.readValue(String.class.getClassLoader( ));
        statusMsg1 = (String) in.readValue(String.class.getClassLoader( ));
        statusMsg2 = (String) in.readValue(String.class.getClassLoader( ));
        totalExplurgeins = (String) in.readValue(String.class.getClassLoader( ));
        placePhotoReference = (String) in.readValue(String.class.getClassLoader( ));
        placePhotoUrl = (String) in.readValue(String.class.getClassLoader( ));
        placeImage = (String) in.readValue(String.class.getClassLoader( ));
        placeLat = (String) in.readValue(String.class.getClassLoader( ));
        placeLong = (String) in.readValue(String.class.getClassLoader( ));

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(privacyStatus);
        parcel.writeValue(fellowStatus);
        parcel.writeValue(milesExplurged);
        parcel.writeValue(fellowUserID);
        parcel.writeValue(userFriendsTokenKey);
        parcel.writeValue(userFirstName);
        parcel.writeValue(userMiddleName);
        parcel.writeValue(userLastName);
        parcel.writeValue(userPictMediaPath);
        parcel.writeValue(userCountry);
        parcel.writeValue(userCity);
        parcel.writeValue(privacyMsg);
        parcel.writeValue(statusMsg1);
        parcel.writeValue(statusMsg2);
        parcel.writeValue(totalExplurgeins);
        parcel.writeValue(placePhotoReference);
        parcel.writeValue(placePhotoUrl);
        parcel.writeValue(placeImage);
        parcel.writeValue(placeLat);
        parcel.writeValue(placeLong);
    }
}
