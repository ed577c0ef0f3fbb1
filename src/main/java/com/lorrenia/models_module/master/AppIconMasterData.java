/*
 * Holds the icon and logo image strings of the master data. Gson fills the fields from the JSON
 * keys in their @SerializedName annotations, and the Parcelable methods let the object travel in a
 * Bundle or Intent. The Parcel constructor and writeToParcel are one pair: both handle the same
 * five strings in the same order. A field added to one must go in at the same position in the
 * other.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppIconMasterData implements Parcelable {
    public String getLaunchIcon() {
        return launchIcon;
    }

    public String getAppLogoLight() {
        return appLogoLight;
    }

    public String getAppLogoDark() {
        return appLogoDark;
    }

    /**
     * Every field starts as an empty string. When Gson builds the object through the no-argument
     * constructor, a key missing from the JSON leaves "" rather than null.
     */
    @Expose
    @SerializedName("Launch_Icon")
    private String launchIcon = "";

    @Expose
    @SerializedName("App_Logo_Light")
    private String appLogoLight = "";

    @Expose
    @SerializedName("App_Logo_Dark")
    private String appLogoDark = "";

    @Expose
    @SerializedName("Splash_Screen")
    private String splashScreen = "";

    public void setLaunchIcon(String launchIcon) {
        this.launchIcon = launchIcon;
    }

    public void setAppLogoLight(String appLogoLight) {
        this.appLogoLight = appLogoLight;
    }

    public void setAppLogoDark(String appLogoDark) {
        this.appLogoDark = appLogoDark;
    }

    public AppIconMasterData(){}

    @Expose
    @SerializedName("Web_URI")
   private String Web_URI = "";

    public String getWeb_URI() {
        return Web_URI;
    }

    /**
     * Each readValue call takes the next value in writeToParcel's order. A null written there
     * comes back as null and replaces the "" default, so after a parcel round trip the getters can
     * return null.
     */
    public AppIconMasterData(Parcel in) {
        launchIcon = (String) in.readValue(String.class.getClassLoader());
        appLogoLight = (String) in.readValue(String.class.getClassLoader());
        appLogoDark = (String) in.readValue(String.class.getClassLoader());
        splashScreen = (String) in.readValue(String.class.getClassLoader());
        Web_URI = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; createFromParcel only
     * hands the Parcel to the constructor above.
     */
    public static final Creator<AppIconMasterData> CREATOR = new Creator<AppIconMasterData>() {
        @Override
        public AppIconMasterData createFromParcel(Parcel in) {
            return new AppIconMasterData(in);
        }

        @Override
        public AppIconMasterData[] newArray(int size) {
            return new AppIconMasterData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors; only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The order launchIcon, appLogoLight, appLogoDark, splashScreen, Web_URI is what the
        // constructor expects. splashScreen has no getter here but still travels through the
        // parcel.
        parcel.writeValue(launchIcon);
        parcel.writeValue(appLogoLight);
        parcel.writeValue(appLogoDark);
        parcel.writeValue(splashScreen);
        parcel.writeValue(Web_URI);
    }
}
