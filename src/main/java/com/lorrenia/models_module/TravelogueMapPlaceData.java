/*
 * Carries one named map place with its latitude and longitude as strings. Gson fills it from the
 * Place_Name, Latitude and Longitude keys, or it is rebuilt from a Parcel in the same field order
 * it was written.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelogueMapPlaceData implements Parcelable {

    @SerializedName("Place_Name")
    @Expose
    public String placeName;
    @SerializedName("Latitude")
    @Expose
    public String latitude;
    @SerializedName("Longitude")
    @Expose
    public String longitude;


    public TravelogueMapPlaceData(Parcel source) {

        // The reads must follow the write order in writeToParcel: name, then latitude, then
        // longitude. Swapping either side would put values into the wrong fields.
        this.placeName = (String) source.readValue(String.class.getClassLoader());
        this.latitude = (String) source.readValue(String.class.getClassLoader());
        this.longitude = (String) source.readValue(String.class.getClassLoader());
    }

    public TravelogueMapPlaceData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeName);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    /**
     * Returning 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances, and each call delegates to the
     * Parcel constructor.
     */
    public static final Creator<TravelogueMapPlaceData> CREATOR = new Creator<TravelogueMapPlaceData>() {
        @Override
        public TravelogueMapPlaceData createFromParcel(Parcel source) {
            return new TravelogueMapPlaceData(source);
        }

        @Override
        public TravelogueMapPlaceData[] newArray(int size) {
            return new TravelogueMapPlaceData[size];
        }
    };
}
