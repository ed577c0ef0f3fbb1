/*
 * Holds one city entry with its country, codes, flag data, coordinates, hotel city id, currency
 * and place total, all kept as strings. Gson fills the fields from the JSON keys in the
 * @SerializedName annotations, and the object moves through a Parcel, with writeToParcel and the
 * Parcel constructor handling all thirteen fields in one fixed order. Several fields, such as
 * code, City_Name, Currency and totalPlaces, have no setter and are set only by Gson or by
 * unparceling.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryModel implements Parcelable {

    @SerializedName("City_ID")//City ID
    @Expose
    private String cityID;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("City_Country")// City name and country name
    @Expose
    private String cityCountry;//city name and Country name
    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("City_Country_V1")
    @Expose
    private String cityCountryV1;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Flag_Path")
    @Expose
    private String flagPath;
    /**
     * Capitalized field name. setLatitude's lowercase parameter is a different identifier, so its
     * plain assignment reaches this field without "this".
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("City_Name")
    @Expose
    private String City_Name;
    @SerializedName("Hotel_CityId")
    @Expose
    private String Hotel_CityId;
    @SerializedName("Currency")
    @Expose
    private String Currency;
    /**
     * Kept as a String exactly as sent, so a count needs parsing before any arithmetic.
     */
    @SerializedName("Total_Places")
    @Expose
    private String totalPlaces;


    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlagPath() {
        return flagPath;
    }
    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }

    /**
     * Reads the thirteen strings in writeToParcel order. Because every field is a String, a
     * mismatch in order would not throw; it would silently swap values, for example putting the
     * Latitude text into Longitude.
     */
    public CountryModel(Parcel in) {
        cityID = ((String) in.readValue((String.class.getClassLoader())));
        code = ((String) in.readValue((String.class.getClassLoader())));
        cityCountry = ((String) in.readValue((String.class.getClassLoader())));
        countryCode = ((String) in.readValue((String.class.getClassLoader())));
        cityCountryV1 = ((String) in.readValue((String.class.getClassLoader())));
        flag = ((String) in.readValue((String.class.getClassLoader())));
        flagPath = ((String) in.readValue((String.class.getClassLoader())));
        Latitude = ((String) in.readValue((String.class.getClassLoader())));
        Longitude = ((String) in.readValue((String.class.getClassLoader())));
        City_Name=((String) in.readValue((String.class.getClassLoader())));
        Hotel_CityId=((String) in.readValue((String.class.getClassLoader())));
        Currency=((String) in.readValue((String.class.getClassLoader())));
        // Any new field must be added at the same position in both this constructor and
        // writeToParcel, for example after totalPlaces in each, so that the pairing stays intact.
        totalPlaces=((String) in.readValue((String.class.getClassLoader())));

    }

    /**
     * Gson uses this constructor before it assigns the JSON values, so every field starts as null.
     */
    public CountryModel() {

    }


    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityCountry() {
        return cityCountry;
    }

    public void setCityCountry(String cityCountry) {
        this.cityCountry = cityCountry;
    }

    /**
     * This setter writes cityCountryV1, not cityCountry. After calling it, getCityCountryV1
     * returns the new value.
     */
    public void setCityCountryV1(String cityCountry) {
        this.cityCountryV1 = cityCountry;
    }

    /**
     * This returns cityCountryV1, which is set by Gson, by unparceling or by setCityCountryV1.
     */
    public String getCityCountryV1() {
        return cityCountryV1;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public String getHotel_CityId() {
        return Hotel_CityId;
    }

    /**
     * The parameter name differs from the capitalized field, so the assignment targets the field,
     * as in setLatitude.
     */
    public void setHotel_CityId(String hotelCityId) {
        Hotel_CityId = hotelCityId;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getTotalPlaces() {
        return totalPlaces;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each string, so the Parcel constructor restores null fields as null.
        dest.writeValue(cityID);
        dest.writeValue(code);
        dest.writeValue(cityCountry);
        dest.writeValue(countryCode);
        dest.writeValue(cityCountryV1);
        dest.writeValue(flag);
        dest.writeValue(flagPath);
        dest.writeValue(Latitude);
        dest.writeValue(Longitude);
        dest.writeValue(City_Name);
        dest.writeValue(Hotel_CityId);
        dest.writeValue(Currency);
        dest.writeValue(totalPlaces);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        // Lets Parcel create typed CountryModel arrays when it reads arrays of this class.
        public CountryModel[] newArray(int size) {
            return (new CountryModel[size]);
        }

    }
            ;

}
