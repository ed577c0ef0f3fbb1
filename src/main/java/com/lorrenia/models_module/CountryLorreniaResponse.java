/*
 * Holds one country row from the summary response, with its name, count, codes, flag and flag
 * path, several display texts, an image and coordinates, all as strings. Gson fills the fields by
 * their JSON keys, and writeToParcel and the Parcel constructor pass all thirteen fields through a
 * Parcel in one fixed order. Instances travel as list items inside CountryLorreniaBaseApiResponse,
 * which writes them with Parcel.writeList, and Parcel reads them back through this class's
 * CREATOR.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryLorreniaResponse implements Parcelable {
    @SerializedName("Country_Name")
    @Expose
    private String countryName;
    @SerializedName("Count")
    @Expose
    private String count;
    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Home_Country")
    @Expose
    private String homeCountry;
    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;
    @SerializedName("Country_Text")
    @Expose
    private String countryText;
    @SerializedName("City_Text")
    @Expose
    private String cityText;
    @SerializedName("Places_Text")
    @Expose
    private String placesText;
    @SerializedName("Flag_Path")
    @Expose
    private String flagPath;

    @SerializedName("Image")
    @Expose
    private String image;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Reads the thirteen strings in the order writeToParcel writes them. Because every field is a
     * String, inserting a field in only one of the two methods shifts each later string into the
     * wrong field without raising any error.
     */
    public CountryLorreniaResponse(Parcel in) {
        countryName = ((String) in.readValue((String.class.getClassLoader())));
        count = ((String) in.readValue((String.class.getClassLoader())));
        countryCode = ((String) in.readValue((String.class.getClassLoader())));
        flag = ((String) in.readValue((String.class.getClassLoader())));
        homeCountry = ((String) in.readValue((String.class.getClassLoader())));
        explurgeIns = ((String) in.readValue((String.class.getClassLoader())));
        countryText = ((String) in.readValue((String.class.getClassLoader())));
        cityText = ((String) in.readValue((String.class.getClassLoader())));
        placesText = ((String) in.readValue((String.class.getClassLoader())));
        flagPath = ((String) in.readValue((String.class.getClassLoader())));
        image = ((String) in.readValue((String.class.getClassLoader())));
        latitude = ((String) in.readValue((String.class.getClassLoader())));
        longitude = ((String) in.readValue((String.class.getClassLoader())));

    }

    public CountryLorreniaResponse() {

    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the same count field as getCount, so the two getters always agree.
     */
    public String getCityCount() {
        return count;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCount() {
        return count;
    }

    public String getHomeCountry() {
        return homeCountry;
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

    public String getFlagPath() {
        return flagPath;
    }
    /**
     * Changes only flagPath; flag is held separately and is not updated.
     */
    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPlacesText() {
        return placesText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type tag before the string, which lets null fields come back as
        // null.
        dest.writeValue(countryName);
        dest.writeValue(count);
        dest.writeValue(countryCode);
        dest.writeValue(flag);
        dest.writeValue(homeCountry);
        dest.writeValue(explurgeIns);
        dest.writeValue(countryText);
        dest.writeValue(cityText);
        dest.writeValue(placesText);
        dest.writeValue(flagPath);

        dest.writeValue(image);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CountryLorreniaResponse> CREATOR = new Parcelable.Creator<CountryLorreniaResponse>() {

        @SuppressWarnings({
                "unchecked"
        })
        public CountryLorreniaResponse createFromParcel(Parcel in) {
            return new CountryLorreniaResponse(in);
        }

        // Used by Parcel when it needs an array of this type, for example when reading a typed
        // array.
        public CountryLorreniaResponse[] newArray(int size) {
            return (new CountryLorreniaResponse[size]);
        }

    }
            ;

}
