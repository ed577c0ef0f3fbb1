/*
 * Holds one place-API response as Gson maps its JSON keys onto the fields: a status flag and code,
 * paging values, two lists of places, category entries, location context and a nested response
 * message. It implements Parcelable so the whole response, nested lists included, can be passed in
 * an Intent or Bundle. writeToParcel and the Parcel constructor walk the same fifteen fields in
 * the same order, because a Parcel returns values by position rather than by name. Any field added
 * to one of them must be added to the other at the same place.
 */
package com.lorrenia.models_module.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.ApiResponseMsg;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceApiBaseModel implements Parcelable{

    /**
     * SerializedName fixes the JSON key, so a Java field can be renamed freely but the annotation
     * string must match the server key exactly; Expose only matters if the Gson instance is built
     * to skip fields without it.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("page_no")
    private String pageNo;
    @Expose
    @SerializedName("data")
    private List<PlaceResponseModel> data;
    /**
     * Holds the same element type as data but under a separate JSON key; both lists are written to
     * and read from the Parcel.
     */
    @Expose
    @SerializedName("results")
    private List<PlaceResponseModel> results;


            @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("Items_Per_Page")
    private String itemsPerPage;

    @Expose
    @SerializedName("category_data")
    private List<PlaceCategoryResponse> categoryData;

    @Expose
    @SerializedName("City_Country")
    private String cityCountry;

    @Expose
    @SerializedName("Search_Radius")
    private String searchRadius;

    @Expose
    @SerializedName("Location_Msg")
    private String locationMsg;

    /**
     * Gson creates the object through the public no-arg constructor, so these initializers run
     * first and survive when the key is missing; for example, a response without Current_Lat gives
     * "0.0" from getCurrentLat.
     */
    @Expose
    @SerializedName("Current_Lat")
    private String currentLat="0.0";

    @Expose
    @SerializedName("Current_Long")
    private String currentLong="0.0";

    @Expose
    @SerializedName("Bucket_List_Count")
    private String bucketListCount="0";

    /**
     * Parcel.writeValue accepts only types it knows, such as Parcelable or Serializable, so
     * ApiResponseMsg must be one of them or writeToParcel throws at runtime.
     */
    @Expose
    @SerializedName("response_msg")
    private ApiResponseMsg responseMsg;

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, either
     * singly through the Parcel constructor or as typed arrays.
     */
    public static final Creator<PlaceApiBaseModel> CREATOR = new Creator<PlaceApiBaseModel>() {
        @Override
        public PlaceApiBaseModel createFromParcel(Parcel source) {
            return new PlaceApiBaseModel(source);
        }

        @Override
        public PlaceApiBaseModel[] newArray(int size) {
            return new PlaceApiBaseModel[size];
        }
    };

    public PlaceApiBaseModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. The list reads pass the element
     * class's loader so the Parcel can load the class named for each Parcelable element, and the
     * lists come back as ArrayList through unchecked casts.
     */
    public PlaceApiBaseModel(Parcel in) {
        this.status = (Boolean) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.pageNo = (String) in.readValue(String.class.getClassLoader());
        this.data = (List<PlaceResponseModel>) in.readValue(PlaceResponseModel.class.getClassLoader());
        this.results = (List<PlaceResponseModel>) in.readValue(PlaceResponseModel.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.itemsPerPage = (String) in.readValue(String.class.getClassLoader());
        this.categoryData = (List<PlaceCategoryResponse>) in.readValue(PlaceCategoryResponse.class.getClassLoader());
        this.cityCountry = (String) in.readValue(String.class.getClassLoader());
        this.searchRadius = (String) in.readValue(String.class.getClassLoader());
        // bucketListCount comes before locationMsg here, unlike in the field declarations, because
        // this order must mirror writeToParcel.
        this.bucketListCount = (String) in.readValue(String.class.getClassLoader());
        this.locationMsg = (String) in.readValue(String.class.getClassLoader());
        this.currentLat = (String) in.readValue(String.class.getClassLoader());
        this.currentLong = (String) in.readValue(String.class.getClassLoader());
        this.responseMsg = (ApiResponseMsg) in.readValue(ApiResponseMsg.class.getClassLoader());
    }


    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPageNo() {
        return pageNo;
    }

    public List<PlaceResponseModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public List<PlaceCategoryResponse> getCategoryData() {
        return categoryData;
    }

    public String getItemsPerPage() {
        return itemsPerPage;
    }


    /**
     * Country Data
     */
    public String getCityCountry() {
        return cityCountry;
    }

    public String getSearchRadius() {
        return searchRadius;
    }

    public String getBucketListCount() {
        return bucketListCount;
    }

    public String getLocationMsg() {
        return locationMsg;
    }

    public String getCurrentLat() {
        return currentLat;
    }

    public ApiResponseMsg getResponseMsg() {
        return responseMsg;
    }


    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null fields come back as null rather than
        // as empty values.
        dest.writeValue(this.status);
        dest.writeValue(this.code);
        dest.writeValue(this.pageNo);
        dest.writeValue(this.data);
        dest.writeValue(this.results);
        dest.writeValue(this.message);
        dest.writeValue(this.itemsPerPage);
        dest.writeValue(this.categoryData);
        dest.writeValue(this.cityCountry);
        dest.writeValue(this.searchRadius);
        dest.writeValue(this.bucketListCount);
        dest.writeValue(this.locationMsg);
        dest.writeValue(this.currentLat);
        dest.writeValue(this.currentLong);
        dest.writeValue(this.responseMsg);
    }
}
