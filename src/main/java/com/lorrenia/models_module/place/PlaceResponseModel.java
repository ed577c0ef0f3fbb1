/*
 * Holds one place record from a place-API response, mapped by Gson from the JSON keys in the
 * annotations, with every server value kept as a string, including coordinates, distance and
 * rating. Beside the server fields it keeps client-only state: a selection flag, a bucket status
 * and a Drawable placeholder, none of which has a JSON annotation. Parcelable support writes 28
 * values in a fixed order, and the Parcel constructor reads them back by position. bucketStatus
 * and the placeholder are not among those values, so an instance rebuilt from a Parcel has both
 * set to null.
 */
package com.lorrenia.models_module.place;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceResponseModel implements Parcelable{

    /**
     * Every field is a String, even the ones that look numeric. Gson's String adapter also accepts
     * a JSON number and stores its text, so a rating of 4.5 arrives as "4.5".
     */
    @Expose
    @SerializedName("Post_ID")
    private String postID;


    @Expose
    @SerializedName("Updated_DateTime")
    private String updatedDateTime;

    @Expose
    @SerializedName("Approval_Status")
    private String approvalStatus;

    @Expose
    @SerializedName("Country_Code")
    private String countryCode;



    @Expose
    @SerializedName("Place_ID")
    private String placeID;

    @Expose
    @SerializedName("Place_Name")
    private String placeName;

    @Expose
    @SerializedName("Place_Address")
    private String placeAddress;

    @Expose
    @SerializedName("Place_City")
    private String placeCity;

    @Expose
    @SerializedName("Place_Type")
    private String placeType;

    @Expose
    @SerializedName("Place_Country")
    private String placeCountry;

    @Expose
    @SerializedName("Place_Image")
    private String placeImage;

    /**
     * Coordinates stay as text, so any caller doing distance or map math must parse them first and
     * must handle null when the key is absent.
     */
    @Expose
    @SerializedName("Place_Lat")
    private String placeLat;

    @Expose
    @SerializedName("Place_Long")
    private String placeLong;

    @Expose
    @SerializedName("Total_Explurgeins")
    private String totalExplurgeins;

    @Expose
    @SerializedName("place_photo_reference")
    private String placePhotoReference;

    @Expose
    @SerializedName("place_photo_url")
    private String placePhotoUrl;

    @Expose
    @SerializedName("map_url")
    private String mapUrl;

    @Expose
    @SerializedName("photo_html_attributions")
    private String photoHtmlAttributions;

    @Expose
    @SerializedName("Distance")
    private String distance;

    @Expose
    @SerializedName("Explurge_Text")
    private String explurgeText;

    /**
     * Kept as a separate server value beside distance; nothing in this class converts one into the
     * other.
     */
    @Expose
    @SerializedName("DistanceInMiles")
    private String distanceInMiles;

    @Expose
    @SerializedName("Map_Update_Status")
    private String mapUpdateStatus;

    @Expose
    @SerializedName("map_url_path")
    private String mapUrlPath;

    @Expose
    @SerializedName("place_photo_url_path")
    private String placePhotoUrlPath;

    @Expose
    @SerializedName("Place_Rating")
    private String placeRating;

    @Expose
    @SerializedName("Server_Place_ID")
    private String serverPlaceID;

    /**
     * The JSON key is Flag, which does not match the field name, so a search of the JSON for
     * countryFlag finds nothing.
     */
    @Expose
    @SerializedName("Flag")
    private String countryFlag;

    /**
     * Not annotated, so a Gson instance that skips unexposed fields leaves it at false. Unlike
     * bucketStatus, it is written to the Parcel.
     */
    private boolean isSelected=false;
    /**
     * Set only through setBucketStatus in this class. It is neither in the JSON mapping nor in the
     * Parcel, so it becomes null after a Parcel round trip.
     */
    private String bucketStatus;



    //Bitmap Place Holder
    Drawable bitmapPlaceholder=null;

    /**
     * Gson creates instances through this constructor, so isSelected starts as false and the
     * placeholder as null before any JSON values are applied.
     */
    public PlaceResponseModel() {
    }

    /**
     * Reads the 28 values in the exact order writeToParcel writes them. Inserting or moving a
     * field on only one side shifts every later value; for example, moving isSelected would cast a
     * String to Boolean and throw a ClassCastException.
     */
    public PlaceResponseModel(Parcel in) {
        this.postID = (String) in.readValue(String.class.getClassLoader());
        this.updatedDateTime = (String) in.readValue(String.class.getClassLoader());
        this.approvalStatus = (String) in.readValue(String.class.getClassLoader());
        this.countryCode = (String) in.readValue(String.class.getClassLoader());
        this.placeID = (String) in.readValue(String.class.getClassLoader());
        this.placeName = (String) in.readValue(String.class.getClassLoader());
        this.placeAddress = (String) in.readValue(String.class.getClassLoader());
        this.placeCity = (String) in.readValue(String.class.getClassLoader());
        this.placeType = (String) in.readValue(String.class.getClassLoader());
        this.placeCountry = (String) in.readValue(String.class.getClassLoader());
        this.placeImage = (String) in.readValue(String.class.getClassLoader());
        this.placeLat = (String) in.readValue(String.class.getClassLoader());
        this.placeLong = (String) in.readValue(String.class.getClassLoader());
        this.totalExplurgeins = (String) in.readValue(String.class.getClassLoader());
        this.placePhotoReference = (String) in.readValue(String.class.getClassLoader());
        this.placePhotoUrl = (String) in.readValue(String.class.getClassLoader());
        this.mapUrl = (String) in.readValue(String.class.getClassLoader());
        this.photoHtmlAttributions = (String) in.readValue(String.class.getClassLoader());
        this.distance = (String) in.readValue(String.class.getClassLoader());
        this.explurgeText = (String) in.readValue(String.class.getClassLoader());
        // writeValue stored the boolean autoboxed as a Boolean, so it comes back as a Boolean and
        // is unboxed here. A String class loader is enough because Boolean and String are built-in
        // Parcel types.
        this.isSelected = (Boolean) in.readValue(String.class.getClassLoader());
        this.distanceInMiles = (String) in.readValue(String.class.getClassLoader());
        this.mapUpdateStatus = (String) in.readValue(String.class.getClassLoader());
        this.mapUrlPath = (String) in.readValue(String.class.getClassLoader());
        this.placePhotoUrlPath = (String) in.readValue(String.class.getClassLoader());
        this.placeRating = (String) in.readValue(String.class.getClassLoader());
        this.serverPlaceID = (String) in.readValue(String.class.getClassLoader());
        this.countryFlag = (String) in.readValue(String.class.getClassLoader());
    }

    public String getPostID() {
        return postID;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Returns "" instead of null. For example, a record parsed without Place_ID, or one after
     * setPlaceID(null), gives "", so callers can compare or concatenate the ID without a null
     * check.
     */
    public String getPlaceID() {
        if (placeID!=null)
            return placeID;
        return "";
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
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

    public String getPlaceImage() {
        return placeImage;
    }

    public void setPlaceImage(String placeImage) {
        this.placeImage = placeImage;
    }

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

    public String getTotalExplurgeins() {
        return totalExplurgeins;
    }

    public void setTotalExplurgeins(String totalExplurgeins) {
        this.totalExplurgeins = totalExplurgeins;
    }

    public String getPlacePhotoReference() {
        return placePhotoReference;
    }

    public void setPlacePhotoReference(String placePhotoReference) {
        this.placePhotoReference = placePhotoReference;
    }

    public String getPlacePhotoUrl() {
        return placePhotoUrl;
    }

    public void setPlacePhotoUrl(String placePhotoUrl) {
        this.placePhotoUrl = placePhotoUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getExplurgeText() {
        return explurgeText;
    }

    public void setExplurgeText(String explurgeText) {
        this.explurgeText = explurgeText;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBucketStatus() {
        return bucketStatus;
    }

    public void setBucketStatus(String bucketStatus) {
        this.bucketStatus = bucketStatus;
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

    public String getPlaceRating() {
        return placeRating;
    }

    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }


    public String getMapUrlPath() {
        return mapUrlPath;
    }

    public void setMapUrlPath(String mapUrlPath) {
        this.mapUrlPath = mapUrlPath;
    }

    public String getServerPlaceID() {
        return serverPlaceID;
    }

    public void setServerPlaceID(String serverPlaceID) {
        this.serverPlaceID = serverPlaceID;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    /**
     * The placeholder lives only in memory: it has no JSON key and is not parceled, so it is null
     * on any instance built from JSON or from a Parcel until it is set.
     */
    public Drawable getBitmapPlaceholder() {
        return bitmapPlaceholder;
    }

    public void setBitmapPlaceholder(Drawable bitmapPlaceholder) {
        this.bitmapPlaceholder = bitmapPlaceholder;
    }

    /**
     * Zero means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 28 values. bucketStatus and bitmapPlaceholder are not written, so they do not survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.postID);
        dest.writeValue(this.updatedDateTime);
        dest.writeValue(this.approvalStatus);
        dest.writeValue(this.countryCode);
        dest.writeValue(this.placeID);
        dest.writeValue(this.placeName);
        dest.writeValue(this.placeAddress);
        dest.writeValue(this.placeCity);
        dest.writeValue(this.placeType);
        dest.writeValue(this.placeCountry);
        dest.writeValue(this.placeImage);
        dest.writeValue(this.placeLat);
        dest.writeValue(this.placeLong);
        dest.writeValue(this.totalExplurgeins);
        dest.writeValue(this.placePhotoReference);
        dest.writeValue(this.placePhotoUrl);
        dest.writeValue(this.mapUrl);
        dest.writeValue(this.photoHtmlAttributions);
        dest.writeValue(this.distance);
        dest.writeValue(this.explurgeText);
        // The primitive is autoboxed to a Boolean here, matching the Boolean cast in the Parcel
        // constructor.
        dest.writeValue(this.isSelected);
        dest.writeValue(this.distanceInMiles);
        dest.writeValue(this.mapUpdateStatus);
        dest.writeValue(this.mapUrlPath);
        dest.writeValue(this.placePhotoUrlPath);
        dest.writeValue(this.placeRating);
        dest.writeValue(this.serverPlaceID);
        dest.writeValue(this.countryFlag);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild each element, including the elements
     * inside PlaceApiBaseModel's lists.
     */
    public static final Creator<PlaceResponseModel> CREATOR = new Creator<PlaceResponseModel>() {
        @Override
        public PlaceResponseModel createFromParcel(Parcel source) {
            return new PlaceResponseModel(source);
        }

        @Override
        public PlaceResponseModel[] newArray(int size) {
            return new PlaceResponseModel[size];
        }
    };
}
