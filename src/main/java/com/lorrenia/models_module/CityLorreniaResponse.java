/*
 * Describes one city entry: ID, name, count, country code, flag, display texts, home marker, image
 * and coordinates, mapped from JSON by Gson and passed as a Parcelable. The Parcel constructor and
 * writeToParcel share one fixed field order, which puts flag fifth although it is declared second.
 * New fields must be added at the same place in both methods.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityLorreniaResponse implements Parcelable {
    /**
     * Keys use the server's capitalized names such as City_ID, so a renamed field stays mapped
     * only while its SerializedName is kept.
     */
    @SerializedName("City_ID")
    @Expose
    private String cityID;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @SerializedName("Flag")
    @Expose
    private String flag;


    @SerializedName("City_Name")
    @Expose
    private String cityName;
    @SerializedName("City_Count")
    @Expose
    private String cityCount;
    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;
    @SerializedName("City_Text")
    @Expose
    private String cityText;
    @SerializedName("Country_Text")
    @Expose
    private String countryText;
    @SerializedName("Home_City")
    @Expose
    private String homeCity;

    @SerializedName("Flag_Path")
    @Expose
    private String flagPath;

    @SerializedName("Image")
    @Expose
    private String image;

    /**
     * Latitude and longitude are stored as strings and have no getters here, yet they are still
     * parcelled, as the last two values.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;


    /**
     * Reads thirteen strings in the order cityID, cityName, cityCount, countryCode, flag,
     * explurgeIns, cityText, countryText, homeCity, flagPath, image, latitude, longitude, matching
     * writeToParcel.
     */
    public CityLorreniaResponse(Parcel in) {
        this.cityID = (String) in.readValue(String.class.getClassLoader());
        this.cityName = (String) in.readValue(String.class.getClassLoader());
        this.cityCount = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.flag = (String) in.readValue(String.class.getClassLoader());
        this.explurgeIns = (String) in.readValue(String.class.getClassLoader());
        this.cityText = (String) in.readValue(String.class.getClassLoader());
        this.countryText = (String) in.readValue(String.class.getClassLoader());
        this.homeCity = (String) in.readValue(String.class.getClassLoader());
        this.flagPath = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.latitude = (String) in.readValue(String.class.getClassLoader());
        this.longitude = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor when it is present, and fields missing from the JSON
     * stay null.
     */
    public CityLorreniaResponse() {

    }

    public static final Creator<CityLorreniaResponse> CREATOR = new Creator<CityLorreniaResponse>() {
        @Override
        public CityLorreniaResponse createFromParcel(Parcel in) {
            return new CityLorreniaResponse(in);
        }

        @Override
        public CityLorreniaResponse[] newArray(int size) {
            return new CityLorreniaResponse[size];
        }
    };

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    /**
     * Returns the City_Count value, the same field that getCityCount returns.
     */
    public String getCityCountry() {
        return cityCount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCount() {
        return cityCount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getExplurgeIns() {
        return explurgeIns;
    }

    public String getCountryText() {
        return countryText;
    }

    public String getCityText() {
        return cityText;
    }

    public String getHomeCity() {
        return homeCity;
    }

    /**
     * The setters for image, flag path, country code, city ID and flag let calling code overwrite
     * parsed values, and the changed values are what writeToParcel sends on.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value is written with writeValue, which also records a type tag, so null strings
     * travel as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.cityID);
        parcel.writeValue(this.cityName);
        parcel.writeValue(this.cityCount);
        parcel.writeValue(this.countryCode);
        parcel.writeValue(this.flag);
        parcel.writeValue(this.explurgeIns);
        parcel.writeValue(this.cityText);
        parcel.writeValue(this.countryText);
        parcel.writeValue(this.homeCity);
        parcel.writeValue(this.flagPath);
        parcel.writeValue(this.image);
        parcel.writeValue(this.latitude);
        parcel.writeValue(this.longitude);
    }
}
