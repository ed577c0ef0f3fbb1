/*
 * Holds one page of a place listing that Gson decodes from JSON. It carries status, code, paging
 * fields, a total count and a message. It also holds a list of PlaceExplurgedResponce items, a
 * list of PlaceCategoryResponse categories, home latitude and longitude as strings, a list of
 * TravelogueMapPlaceData map points and a TravelogueMapConstMsg object. The Parcel constructor and
 * writeToParcel move all fourteen values in one fixed order, and the three lists and the map
 * message are rebuilt through their own class loaders. Setters exist only for status, code and
 * message.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.place.PlaceCategoryResponse;
import com.lorrenia.models_module.profilesummery.TravelogueMapConstMsg;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceExplurgedBaseAPIResponse implements Parcelable {


    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    /**
     * Primitive, so an absent "page_count" stays 0; it is parceled as a boxed Integer right after
     * message.
     */
    @SerializedName("page_count")
    @Expose
    private int pageCount;

    @SerializedName("More")
    @Expose
    private String more;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("Total_Explurgein_Count")
    @Expose
    private String totalExplurgeinCount;

    /**
     * Like data and mapData below, this list stays null when the JSON lacks its key, so its getter
     * can return null.
     */
    @SerializedName("Explurged_Category")
    @Expose
    private List<PlaceCategoryResponse> placeCategoryData = null;

    @SerializedName("Home_Lat")
    @Expose
    private String homeLat;

    @SerializedName("Home_Long")
    @Expose
    private String homeLong;

    /**
     * Public, unlike the other fields, and has no getter; it is the last value parceled.
     */
    @SerializedName("Map_Const_Msg")
    @Expose
    public TravelogueMapConstMsg mapConstMsg;

    @SerializedName("data")
    @Expose
    private List<PlaceExplurgedResponce> data = null;

    @SerializedName("map_data")
    @Expose
    private List<TravelogueMapPlaceData> mapData = null;

    @SerializedName("message")
    @Expose
    private String message;

    public PlaceExplurgedBaseAPIResponse() {
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getTotalExplurgeinCount() {
        return totalExplurgeinCount;
    }

    public List<PlaceExplurgedResponce> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<PlaceCategoryResponse> getPlaceCategoryData() {
        return placeCategoryData;
    }

    public String getHomeLat() {
        return homeLat;
    }

    public String getHomeLong() {
        return homeLong;
    }


    public List<TravelogueMapPlaceData> getMapData() {
        return mapData;
    }


    public static final Parcelable.Creator<PlaceExplurgedBaseAPIResponse> CREATOR = new Parcelable.Creator<PlaceExplurgedBaseAPIResponse>() {
        @Override
        public PlaceExplurgedBaseAPIResponse createFromParcel(Parcel in) {
            return new PlaceExplurgedBaseAPIResponse(in);
        }

        @Override
        public PlaceExplurgedBaseAPIResponse[] newArray(int size) {
            return new PlaceExplurgedBaseAPIResponse[size];
        }
    };

    /**
     * The order here differs from the declaration order but matches writeToParcel exactly: data
     * comes before placeCategoryData, pageCount after message, and mapConstMsg last. Changing
     * either side alone misassigns every later value, and a list or object slot that receives a
     * String throws a ClassCastException.
     */
    public PlaceExplurgedBaseAPIResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        more = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        totalExplurgeinCount = (String) in.readValue(String.class.getClassLoader());
        // Each list is read with its element class loader so its Parcelable elements can be
        // rebuilt. The raw List casts are unchecked, so a wrong element type shows up only when an
        // item is used.
        data = (List) in.readValue(PlaceExplurgedResponce.class.getClassLoader());
        placeCategoryData = (List) in.readValue(PlaceCategoryResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel always writes a boxed int here, never null, so this unboxing never meets
        // null.
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        homeLat = (String) in.readValue(String.class.getClassLoader());
        homeLong = (String) in.readValue(String.class.getClassLoader());
        mapData = (List) in.readValue(TravelogueMapPlaceData.class.getClassLoader());
        // A null mapConstMsg written by writeValue reads back as null.
        mapConstMsg = (TravelogueMapConstMsg) in.readValue(TravelogueMapConstMsg.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(more);
        dest.writeValue(category);
        dest.writeValue(totalExplurgeinCount);
        dest.writeValue(data);
        dest.writeValue(placeCategoryData);
        dest.writeValue(message);
        dest.writeValue(pageCount);
        dest.writeValue(homeLat);
        dest.writeValue(homeLong);
        dest.writeValue(mapData);
        dest.writeValue(mapConstMsg);
    }


}
