/*
 * Models one place as the server sends it: its ids, name, address, city, type, country,
 * coordinates, image and map links, distance, rating and a few counters and status strings. Gson
 * maps the JSON keys to the fields, while the Parcelable methods copy all twenty-three fields
 * through a Parcel. Most fields are read-only after parsing, but the ids, the image, the photo and
 * the map fields have setters so callers can change them later.
 */
package com.lordador.activitys.place.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, numbers included; latitude, longitude, distance and rating stay as text
 * until a caller parses them.
 */
public class PlaceResponse implements Parcelable {

    @SerializedName("Country_Code")
    @Expose
    private String countryCode;
    @SerializedName("Place_ID")
    @Expose
    private String placeID;
    @SerializedName("Place_Name")
    @Expose
    private String placeName;
    @SerializedName("Place_Address")
    @Expose
    private String placeAddress;
    @SerializedName("Place_City")
    @Expose
    private String placeCity;
    @SerializedName("Place_Type")
    @Expose
    private String placeType;
    @SerializedName("Place_Country")
    @Expose
    private String placeCountry;
    @SerializedName("Place_Image")
    @Expose
    private String placeImage;
    /**
     * Latitude and longitude come as separate strings, so a caller that needs a position has to
     * parse both and handle text that is not a number.
     */
    @SerializedName("Place_Lat")
    @Expose
    private String placeLat;
    @SerializedName("Place_Long")
    @Expose
    private String placeLong;
    @SerializedName("Total_Explurgeins")
    @Expose
    private String totalExplurgeins;
    @SerializedName("place_photo_reference")
    @Expose
    private String placePhotoReference;
    @SerializedName("place_photo_url")
    @Expose
    private String placePhotoUrl;
    @SerializedName("map_url")
    @Expose
    private String mapUrl;
    @SerializedName("photo_html_attributions")
    @Expose
    private String photoHtmlAttributions;
    @SerializedName("Distance")
    @Expose
    private String distance;

    @SerializedName("Explurge_Text")
    @Expose
    private String explurgeText;
    /**
     * This field has neither SerializedName nor Expose, so unlike the others no JSON key is fixed
     * for it by annotation. It is still written to and read from the Parcel.
     */
    private String bucketStatus;

    @SerializedName("Map_Update_Status")
    @Expose
    private String mapUpdateStatus;

    @SerializedName("map_url_path")
    @Expose
    private String mapUrlPath;

    @SerializedName("place_photo_url_path")
    @Expose
    private String placePhotoUrlPath;

    @SerializedName("Place_Rating")
    @Expose
    private String placeRating;

    @SerializedName("Server_Place_ID")
    @Expose
    private String serverPlaceID;


    /**
     * Creator that Android calls to rebuild a place, or an array of places, from a Parcel.
     */
    public final static Parcelable.Creator<PlaceResponse> CREATOR = new Creator<PlaceResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceResponse createFromParcel(Parcel in) {
            return new PlaceResponse(in);
        }

        public PlaceResponse[] newArray(int size) {
            return (new PlaceResponse[size]);
        }

    }
            ;

    /**
     * The twenty-three reads follow the exact order of writeToParcel. Each readValue returns the
     * written String, or null if the field was null when it was written.
     */
    public PlaceResponse(Parcel in) {
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.placeID = ((String) in.readValue((String.class.getClassLoader())));
        this.placeName = ((String) in.readValue((String.class.getClassLoader())));
        this.placeAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.placeCity = ((String) in.readValue((String.class.getClassLoader())));
        this.placeType = ((String) in.readValue((String.class.getClassLoader())));
        this.placeCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.placeImage = ((String) in.readValue((String.class.getClassLoader())));
        this.placeLat = ((String) in.readValue((String.class.getClassLoader())));
        this.placeLong = ((String) in.readValue((String.class.getClassLoader())));
        this.totalExplurgeins = ((String) in.readValue((String.class.getClassLoader())));
        this.placePhotoReference = ((String) in.readValue((String.class.getClassLoader())));
        this.placePhotoUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.mapUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.photoHtmlAttributions = ((String) in.readValue((String.class.getClassLoader())));
        this.distance = ((String) in.readValue((String.class.getClassLoader())));
        this.explurgeText = ((String) in.readValue((String.class.getClassLoader())));
        // bucketStatus is read here between explurgeText and mapUpdateStatus, the same place it
        // takes in writeToParcel.
        this.bucketStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.mapUpdateStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.mapUrlPath = ((String) in.readValue((String.class.getClassLoader())));
        this.placePhotoUrlPath = ((String) in.readValue((String.class.getClassLoader())));
        this.placeRating = ((String) in.readValue((String.class.getClassLoader())));
        this.serverPlaceID = ((String) in.readValue((String.class.getClassLoader())));

    }

    /**
     * Gson uses this empty constructor and then fills the fields from the matching JSON keys.
     */
    public PlaceResponse() {
    }

    public String getPlaceID() {
        return placeID;
    }

    /**
     * Changes the id in place; any copy already written to a Parcel keeps the old value.
     */
    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

    /**
     * Returns the raw text exactly as the server sent it, with no parsing or checks.
     */
    public String getPlaceLat() {
        return placeLat;
    }

    public String getPlaceLong() {
        return placeLong;
    }

    public String getTotalExplurgeins() {
        return totalExplurgeins;
    }

    public String getPlacePhotoReference() {
        return placePhotoReference;
    }

    public void setPlacePhotoReference(String placePhotoReference) {
        this.placePhotoReference = placePhotoReference;
    }

    /**
     * mapUrl and mapUrlPath are separate fields with separate JSON keys and setters, so changing
     * one leaves the other as it was.
     */
    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    /**
     * placePhotoUrl, placePhotoUrlPath and placePhotoReference are three separate values, each
     * with its own setter.
     */
    public String getPlacePhotoUrl() {
        return placePhotoUrl;
    }

    public void setPlacePhotoUrl(String placePhotoUrl) {
        this.placePhotoUrl = placePhotoUrl;
    }

    public String getDistance() {
        return distance;
    }

    public String getExplurgeText() {
        return explurgeText;
    }

    public String getMapUpdateStatus() {
        return mapUpdateStatus;
    }

    public String getPlacePhotoUrlPath() {
        return placePhotoUrlPath;
    }

    public void setPlacePhotoUrlPath(String placePhotoUrlPath) {
        this.placePhotoUrlPath = placePhotoUrlPath;
    }

    public String getMapUrlPath() {
        return mapUrlPath;
    }

    public void setMapUrlPath(String mapUrlPath) {
        this.mapUrlPath = mapUrlPath;
    }

    public String getPlaceRating() {
        return placeRating;
    }

    /**
     * serverPlaceID is a separate key from placeID ("Server_Place_ID" against "Place_ID"), and
     * each has its own setter.
     */
    public String getServerPlaceID() {
        return serverPlaceID;
    }

    public void setServerPlaceID(String serverPlaceID) {
        this.serverPlaceID = serverPlaceID;
    }

    /**
     * Adding a field means adding its write here and its read in the Parcel constructor at the
     * same position; writeValue keeps nulls, so a null field is read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(countryCode);
        dest.writeValue(placeID);
        dest.writeValue(placeName);
        dest.writeValue(placeAddress);
        dest.writeValue(placeCity);
        dest.writeValue(placeType);
        dest.writeValue(placeCountry);
        dest.writeValue(placeImage);
        dest.writeValue(placeLat);
        dest.writeValue(placeLong);
        dest.writeValue(totalExplurgeins);
        dest.writeValue(placePhotoReference);
        dest.writeValue(placePhotoUrl);
        dest.writeValue(mapUrl);
        dest.writeValue(photoHtmlAttributions);
        dest.writeValue(distance);
        dest.writeValue(explurgeText);
        dest.writeValue(bucketStatus);
        dest.writeValue(mapUpdateStatus);
        dest.writeValue(mapUrlPath);
        dest.writeValue(placePhotoUrlPath);
        dest.writeValue(placeRating);
        dest.writeValue(serverPlaceID);


    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }


}
