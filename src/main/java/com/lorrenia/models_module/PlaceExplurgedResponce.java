/*
 * Describes one place entry in a listing, decoded by Gson from JSON with every value as a String.
 * It holds an ID, name, address, image, city, country, a count, a rating, two pairs of coordinate
 * strings, a home location, a date-time string, a country flags value and a category type. Getters
 * cover most of these, and setters cover ID, address, image, city, country, flags and category.
 * The Parcel constructor and writeToParcel handle all sixteen fields in declaration order, so a
 * parceled instance keeps every value, including those without getters.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceExplurgedResponce implements Parcelable {

    @SerializedName("Place_ID")
    @Expose
    private String placeID;
    
    @SerializedName("Place_Name")
    @Expose
    private String placeName;
    
    @SerializedName("Place_Address")
    @Expose
    private String placeAddress;
    
    @SerializedName("Place_Image")
    @Expose
    private String placeImage;
    
    @SerializedName("Place_City")
    @Expose
    private String placeCity;
    
    @SerializedName("Place_Country")
    @Expose
    private String placeCountry;
    
    /**
     * Held as a String like the rating, so numeric use means parsing it first.
     */
    @SerializedName("Place_ExplurgeIn_Count")
    @Expose
    private String placeExplurgeInCount;
    
    @SerializedName("Place_Rating")
    @Expose
    private String placeRating;
    /**
     * Place_Lat/Place_Long and latitude/longitude are filled from separate JSON keys. Neither pair
     * has a getter, but both pairs are still parceled.
     */
    @SerializedName("Place_Lat")
    @Expose
    private String Place_Lat;
    @SerializedName("Place_Long")
    @Expose
    private String Place_Long;
    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    /**
     * Also has no getter; like the coordinate fields, it survives a Parcel round-trip.
     */
    @SerializedName("Home_Location")
    @Expose
    private String homeLocation;

    /**
     * Stored as the raw JSON string; this class does no date parsing.
     */
    @SerializedName("Last_ExplurgeIn_DateTime")
    @Expose
    private String lastExplurgeInDateTime;

    @SerializedName("Place_Country_Flags")
    @Expose
    private String placeCountryFlags;

    @SerializedName("Category_Type")
    @Expose
    private String categoryType;



    /**
     * Reads sixteen values in declaration order, the same order writeToParcel writes them. A new
     * field must be added at the same position on both sides, or every later value shifts.
     */
    public PlaceExplurgedResponce(Parcel in) {
        placeID = (String) in.readValue(String.class.getClassLoader());
        placeName = (String) in.readValue(String.class.getClassLoader());
        placeAddress = (String) in.readValue(String.class.getClassLoader());
        placeImage = (String) in.readValue(String.class.getClassLoader());
        placeCity = (String) in.readValue(String.class.getClassLoader());
        placeCountry = (String) in.readValue(String.class.getClassLoader());
        placeExplurgeInCount = (String) in.readValue(String.class.getClassLoader());
        placeRating = (String) in.readValue(String.class.getClassLoader());
        Place_Lat = (String) in.readValue(String.class.getClassLoader());
        Place_Long = (String) in.readValue(String.class.getClassLoader());
        latitude = (String) in.readValue(String.class.getClassLoader());
        longitude = (String) in.readValue(String.class.getClassLoader());
        homeLocation = (String) in.readValue(String.class.getClassLoader());
        lastExplurgeInDateTime = (String) in.readValue(String.class.getClassLoader());
        placeCountryFlags = (String) in.readValue(String.class.getClassLoader());
        categoryType = (String) in.readValue(String.class.getClassLoader());

    }

    /**
     * No-arg constructor, which Gson uses when decoding; every field starts null until set.
     */
    public PlaceExplurgedResponce() {
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceName() {
        return placeName;
    }


    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceCountry() {
        return placeCountry;
    }

    public void setPlaceCountry(String placeCountry) {
        this.placeCountry = placeCountry;
    }

    public String getPlaceExplurgeInCount() {
        return placeExplurgeInCount;
    }


    public String getPlaceRating() {
        return placeRating;
    }

   public String getLastExplurgeInDateTime() {
        return lastExplurgeInDateTime;
    }


    public String getPlaceCountryFlags() {
        return placeCountryFlags;
    }

    public void setPlaceCountryFlags(String placeCountryFlags) {
        this.placeCountryFlags = placeCountryFlags;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Lets a Parcel holding this object be rebuilt through the Parcel constructor, including when
     * it is an element of PlaceExplurgedBaseAPIResponse's data list.
     */
    public static final Creator<PlaceExplurgedResponce> CREATOR = new Creator<PlaceExplurgedResponce>() {
        @Override
        public PlaceExplurgedResponce createFromParcel(Parcel in) {
            return new PlaceExplurgedResponce(in);
        }

        @Override
        public PlaceExplurgedResponce[] newArray(int size) {
            return new PlaceExplurgedResponce[size];
        }
    };


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all sixteen fields with writeValue, so nulls are kept and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(placeID);
        dest.writeValue(placeName);
        dest.writeValue(placeAddress);
        dest.writeValue(placeImage);
        dest.writeValue(placeCity);
        dest.writeValue(placeCountry);
        dest.writeValue(placeExplurgeInCount);
        dest.writeValue(placeRating);
        dest.writeValue(Place_Lat);
        dest.writeValue(Place_Long);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(homeLocation);
        dest.writeValue(lastExplurgeInDateTime);
        dest.writeValue(placeCountryFlags);
        dest.writeValue(categoryType);
    }
}
