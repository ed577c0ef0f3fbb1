/*
 * Carries four strings that Gson reads from the keys Device_Type, App_Launch_Icon,
 * App_Launch_Icon_Tag and Country. It copies them through a Parcel in that fixed order so an
 * instance can be passed inside a Bundle or Intent.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppLaunchIconMasterData implements Parcelable {

    public AppLaunchIconMasterData(){}

    /**
     * The "" initial values remain only when the JSON leaves out a key. Values read back from a
     * Parcel overwrite them, null included.
     */
    @Expose
    @SerializedName("Device_Type")
    private String deviceType = "";

    @Expose
    @SerializedName("App_Launch_Icon")
    private String appLaunchIcon = "";

    @Expose
    @SerializedName("App_Launch_Icon_Tag")
    private String appLaunchIconTag = "";

    @Expose
    @SerializedName("Country")
    private String country = "";


    /**
     * Reads deviceType, appLaunchIcon, appLaunchIconTag, country, in the order writeToParcel
     * writes them. Every value is a String, so swapping two lines fails no cast; it would silently
     * put one field's value into another, for example the icon into the tag.
     */
    public AppLaunchIconMasterData(Parcel in) {
        deviceType = (String) in.readValue(String.class.getClassLoader());
        appLaunchIcon = (String) in.readValue(String.class.getClassLoader());
        appLaunchIconTag = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<AppLaunchIconMasterData> CREATOR = new Creator<AppLaunchIconMasterData>() {
        @Override
        public AppLaunchIconMasterData createFromParcel(Parcel in) {
            return new AppLaunchIconMasterData(in);
        }

        @Override
        public AppLaunchIconMasterData[] newArray(int size) {
            return new AppLaunchIconMasterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // This order must match the four reads in the Parcel constructor, one for one.
        parcel.writeValue(deviceType);
        parcel.writeValue(appLaunchIcon);
        parcel.writeValue(appLaunchIconTag);
        parcel.writeValue(country);
    }
}
