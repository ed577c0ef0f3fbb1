/*
 * Describes one continent entry from the API: counts and display texts, codes, map coordinates and
 * polygon styling, image, name, country list, flags, a home marker and a JSON string. It is mapped
 * by Gson and passed between Android components as a Parcelable. Every field is a string, and the
 * Parcel constructor and writeToParcel handle all eighteen in declaration order, so the two
 * methods and the field list must change together.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContinentsLorreniaResponse implements Parcelable {

    @SerializedName("City_Text")
    @Expose
    public String cityText;

    @SerializedName("Country_Text")
    @Expose
    public String countryText;

    @SerializedName("Continent_Count")
    @Expose
    public String continentCount;

    @SerializedName("Explurge_Ins")
    @Expose
    public String explurgeIns;

    @SerializedName("Color_Code")
    @Expose
    public String colorCode;

    @SerializedName("Continent_Code")
    @Expose
    public String continentCode;

    @SerializedName("Latitude")
    @Expose
    public String latitude;

    @SerializedName("Longitude")
    @Expose
    public String longitude;

    /**
     * fillColor, strokeColor and strokeWidth have no getters here, so, like flag and
     * continentJSON, they are reachable only through the public fields.
     */
    @SerializedName("fillColor")
    @Expose
    public String fillColor;

    @SerializedName("strokeColor")
    @Expose
    public String strokeColor;

    @SerializedName("strokeWidth")
    @Expose
    public String strokeWidth;

    @SerializedName("Image")
    @Expose
    public String image;

    @SerializedName("Continent_Name")
    @Expose
    public String continentName;

    @SerializedName("Country_List")
    @Expose
    public String countryList;

    @SerializedName("Flag")
    @Expose
    public String flag;

    /**
     * continentFlag is the only private field, so getContinentFlag is the only way to read it;
     * every other field is public and can be set directly.
     */
    @SerializedName("Continent_Flag")
    @Expose
    private String continentFlag;

    @SerializedName("Home_Continent")
    @Expose
    public String homeContinent;

    /**
     * Holds JSON as a plain string that is not parsed here; it is parcelled as the last value.
     */
    @SerializedName("continentJSON")
    @Expose
    public String continentJSON;

    /**
     * Reads eighteen strings in exactly the order writeToParcel writes them; a null written for
     * any field comes back as null, because readValue keeps the type tag.
     */
    public ContinentsLorreniaResponse(Parcel in) {
        this.cityText = (String) in.readValue(String.class.getClassLoader());
        this.countryText = (String) in.readValue(String.class.getClassLoader());
        this.continentCount = (String) in.readValue(String.class.getClassLoader());
        this.explurgeIns = (String) in.readValue(String.class.getClassLoader());

        this.colorCode = (String) in.readValue(String.class.getClassLoader());
        this.continentCode = (String) in.readValue(String.class.getClassLoader());
        this.latitude = (String) in.readValue(String.class.getClassLoader());
        this.longitude = (String) in.readValue(String.class.getClassLoader());

        this.fillColor = (String) in.readValue(String.class.getClassLoader());
        this.strokeColor = (String) in.readValue(String.class.getClassLoader());
        this.strokeWidth = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());

        this.continentName = (String) in.readValue(String.class.getClassLoader());
        this.countryList = (String) in.readValue(String.class.getClassLoader());
        this.flag = (String) in.readValue(String.class.getClassLoader());
        this.continentFlag = (String) in.readValue(String.class.getClassLoader());
        this.homeContinent = (String) in.readValue(String.class.getClassLoader());
        this.continentJSON = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this no-argument constructor when it is present, and fields missing from the JSON
     * stay null.
     */
    public ContinentsLorreniaResponse() {
    }

    /**
     * Lets Android rebuild objects from a Parcel; newArray only allocates, so newArray(3) gives
     * three null slots.
     */
    public static final Creator<ContinentsLorreniaResponse> CREATOR = new Creator<ContinentsLorreniaResponse>() {
        @Override
        public ContinentsLorreniaResponse createFromParcel(Parcel parcel) {
            return new ContinentsLorreniaResponse(parcel);
        }

        @Override
        public ContinentsLorreniaResponse[] newArray(int i) {
            return new ContinentsLorreniaResponse[i];
        }
    };

    public String getCityText() {
        return cityText;
    }

    public String getCountryText() {
        return countryText;
    }

    public String getContinentCount() {
        return continentCount;
    }

    public String getExplurgeIns() {
        return explurgeIns;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getContinentCode() {
        return continentCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getImage() {
        return image;
    }

    public String getContinentName() {
        return continentName;
    }

    public String getCountryList() {
        return countryList;
    }

    public String getContinentFlag() {
        return continentFlag;
    }

    public String getHomeContinent() {
        return homeContinent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The blank lines split the writes into the same groups as the constructor's reads (4, 4, 4
     * and 6 values), which helps keep the two orders aligned when editing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.cityText);
        parcel.writeValue(this.countryText);
        parcel.writeValue(this.continentCount);
        parcel.writeValue(this.explurgeIns);

        parcel.writeValue(this.colorCode);
        parcel.writeValue(this.continentCode);
        parcel.writeValue(this.latitude);
        parcel.writeValue(this.longitude);

        parcel.writeValue(this.fillColor);
        parcel.writeValue(this.strokeColor);
        parcel.writeValue(this.strokeWidth);
        parcel.writeValue(this.image);

        parcel.writeValue(this.continentName);
        parcel.writeValue(this.countryList);
        parcel.writeValue(this.flag);
        parcel.writeValue(this.continentFlag);
        parcel.writeValue(this.homeContinent);
        parcel.writeValue(this.continentJSON);
    }
}
