/*
 * Holds one Gson-parsed country summary page: a "data" list of CountryLorreniaResponse items plus
 * paging, background image, home coordinates and status fields. writeToParcel and the Parcel
 * constructor pass the object through a Parcel, and they must handle the eleven fields in the same
 * order because values are read back only by position. During unparceling the list is rebuilt into
 * a fresh ArrayList, so after a round trip callers get a non-null list even if it was null before.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryLorreniaBaseApiResponse implements Parcelable{
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<CountryLorreniaResponse> results = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("More")
    @Expose
    private String more;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("Total_Explurged_Countries")
    @Expose
    private String totalExplurgedCountry;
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

    public CountryLorreniaBaseApiResponse() {

    }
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

    /**
     * Returns the value parsed from "Total_Explurged_Countries".
     */
    public String getTotalExplurgedCities() {
        return totalExplurgedCountry;
    }

    public String getBgImage() {
        return bgImage;
    }


    /**
     * May be null on a JSON-parsed object, but never null after unparceling, since the Parcel
     * constructor always assigns a list.
     */
    public List<CountryLorreniaResponse> getResults() {
        return results;
    }


    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getHomeLat() {
        return homeLat;
    }

    public String getHomeLong() {
        return homeLong;
    }

    /**
     * Reads in writeToParcel order. A field added to one method and not the other shifts every
     * later value and typically throws a ClassCastException at a cast.
     */
    public CountryLorreniaBaseApiResponse(Parcel in) {
        status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        results = new ArrayList<>();
        // The class loader passed to readList belongs to CountryModel, while the list holds
        // CountryLorreniaResponse items.
        in.readList(results, (CountryModel.class.getClassLoader()));
        message = ((String) in.readValue((String.class.getClassLoader())));
        more = ((String) in.readValue((String.class.getClassLoader())));
        category = ((String) in.readValue((String.class.getClassLoader())));
        totalExplurgedCountry = ((String) in.readValue((String.class.getClassLoader())));
        bgImage = ((String) in.readValue((String.class.getClassLoader())));
        // pageCount was written by writeValue as a boxed Integer, so here it is read back as a
        // tagged value and unboxed, unlike the writeInt and readInt pairing in CountryApiModel.
        pageCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        homeLat = ((String) in.readValue((String.class.getClassLoader())));
        homeLong = ((String) in.readValue((String.class.getClassLoader())));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        // writeList writes the size and then each item as a tagged value, so every item in results
        // must be a type that writeValue accepts.
        dest.writeList(results);
        dest.writeValue(message);
        dest.writeValue(more);
        dest.writeValue(category);
        dest.writeValue(totalExplurgedCountry);
        dest.writeValue(bgImage);
        dest.writeValue(pageCount);
        dest.writeValue(homeLat);
        dest.writeValue(homeLong);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<CountryLorreniaBaseApiResponse> CREATOR = new Creator<CountryLorreniaBaseApiResponse>() {
        @Override
        public CountryLorreniaBaseApiResponse createFromParcel(Parcel in) {
            return new CountryLorreniaBaseApiResponse(in);
        }

        @Override
        public CountryLorreniaBaseApiResponse[] newArray(int size) {
            return new CountryLorreniaBaseApiResponse[size];
        }
    };
}
