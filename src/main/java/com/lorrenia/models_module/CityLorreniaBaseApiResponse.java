/*
 * Paged city list response from the API, with status, code, message, background image, home
 * coordinates and map place data, mapped by Gson and passed between Android components as a
 * Parcelable. The JSON key data fills results, so callers read the cities through getResults. The
 * Parcel constructor and writeToParcel must list the fields in one order, which differs from
 * declaration order: mapData is declared second but written last.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityLorreniaBaseApiResponse implements Parcelable {
    /**
     * No-argument constructor for Gson and for building a response in code; every field starts
     * null except pageCount, which starts at 0.
     */
    public CityLorreniaBaseApiResponse() {

    }

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<CityLorreniaResponse> results = null;
    @SerializedName("map_data")
    @Expose
    private List<TravelogueMapPlaceData> mapData = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("More")
    @Expose
    private String more;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("Total_Explurged_Cities")
    @Expose
    private String totalExplurgedCities;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;

    @SerializedName("page_count")
    @Expose
    private int pageCount;

    @SerializedName("Home_Lat")
    @Expose
    private String homeLat;

    @SerializedName("Home_Long")
    @Expose
    private String homeLong;



    /**
     * Reads in the order writeToParcel writes: status, code, results, message, more, category,
     * totalExplurgedCities, bgImage, pageCount, homeLat, homeLong, mapData.
     */
    public CityLorreniaBaseApiResponse(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.code = (Integer) in.readValue(Integer.class.getClassLoader());

        // results is created first because readList appends into an existing list. Since the
        // writing side uses writeList, a null results list on write comes back here as an empty
        // list.
        this.results = new ArrayList<>();
        // The list is read with the CountryModel class loader although its elements are
        // CityLorreniaResponse.
        in.readList(this.results, CountryModel.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());
        this.more = (String) in.readValue(String.class.getClassLoader());
        this.category = (String) in.readValue(String.class.getClassLoader());
        this.totalExplurgedCities = (String) in.readValue(String.class.getClassLoader());
        this.bgImage = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel always writes pageCount as a boxed int, so the unboxing cast gets a value:
        // a page count of 3 is written as Integer 3 and read back as 3.
        this.pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.homeLat = (String) in.readValue(String.class.getClassLoader());
        this.homeLong = (String) in.readValue(String.class.getClassLoader());
        // Unlike results, mapData goes through writeValue and readValue, so a null mapData is
        // restored as null, not as an empty list.
        this.mapData = (List<TravelogueMapPlaceData>) in.readValue(TravelogueMapPlaceData.class.getClassLoader());
    }

    public static final Creator<CityLorreniaBaseApiResponse> CREATOR = new Creator<CityLorreniaBaseApiResponse>() {
        @Override
        public CityLorreniaBaseApiResponse createFromParcel(Parcel in) {
            return new CityLorreniaBaseApiResponse(in);
        }

        @Override
        public CityLorreniaBaseApiResponse[] newArray(int size) {
            return new CityLorreniaBaseApiResponse[size];
        }
    };

    public String getCategory() {
        return category;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalExplurgedCities() {
        return totalExplurgedCities;
    }

    public String getBgImage() {
        return bgImage;
    }

    public List<CityLorreniaResponse> getResults() {
        return results;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    /**
     * Returns 0 when page_count was absent from the JSON, because the field is a primitive int.
     */
    public int getPageCount() {
        return pageCount;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.status);
        dest.writeValue(this.code);
        dest.writeList(this.results);
        dest.writeValue(this.message);
        dest.writeValue(this.more);
        dest.writeValue(this.category);
        dest.writeValue(this.totalExplurgedCities);
        dest.writeValue(this.bgImage);
        dest.writeValue(this.pageCount);
        dest.writeValue(this.homeLat);
        dest.writeValue(this.homeLong);
        dest.writeValue(this.mapData);
    }
}
