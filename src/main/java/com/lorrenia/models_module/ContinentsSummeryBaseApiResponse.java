/*
 * Holds one deserialized continents summary: Gson fills the annotated fields from the JSON keys
 * named in each @SerializedName, the getters and few setters expose them, and the object can be
 * passed between Android components in a Parcel. writeToParcel and the Parcel constructor form a
 * pair that must stay in step, because a Parcel carries no field names and values are recovered
 * only by position. The nested list of ContinentsLorreniaResponse items travels inside the same
 * Parcel, so those items must themselves be values that Parcel.writeList can write.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the continents summary response. It implements Parcelable; its CREATOR builds
 * objects of this class through a Parcel constructor that reads back what writeToParcel writes.
 */
public class ContinentsSummeryBaseApiResponse implements Parcelable {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("Total_Explurged_Continents")
    @Expose
    private String totalExplurgedContinents;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("More")
    @Expose
    private String more;
    @SerializedName("data")
    @Expose
    private List<ContinentsLorreniaResponse> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("page_count")
    @Expose
    private int pageCount;
    @SerializedName("Home_Lat")
    @Expose
    private String homeLat;
    @SerializedName("Home_Long")
    @Expose
    private String homeLong;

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

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getTotalExplurgedContinents() {
        return totalExplurgedContinents;
    }

    public String getCategory() {
        return category;
    }

    public String getMore() {
        return more;
    }

    public List<ContinentsLorreniaResponse> getData() {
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

    public String getHomeLat() {
        return homeLat;
    }

    public String getHomeLong() {
        return homeLong;
    }

    /**
     * Gson uses this no-argument constructor, so the field initializers run before the JSON values
     * are assigned.
     */
    public ContinentsSummeryBaseApiResponse() {
    }

    @SuppressWarnings("unchecked")
    protected ContinentsSummeryBaseApiResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        bgImage = (String) in.readValue(String.class.getClassLoader());
        totalExplurgedContinents = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        more = (String) in.readValue(String.class.getClassLoader());
        // readArrayList returns null when the written list was null, so a null data list comes
        // back as null after the round trip.
        data = in.readArrayList(ContinentsLorreniaResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // The int field was written as a boxed Integer, so the cast and the unboxing succeed and
        // the value cannot be null here.
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        homeLat = (String) in.readValue(String.class.getClassLoader());
        homeLong = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, which lets null Boolean, Integer and
        // String fields come back as null.
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(bgImage);
        dest.writeValue(totalExplurgedContinents);
        dest.writeValue(category);
        dest.writeValue(more);
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(pageCount);
        dest.writeValue(homeLat);
        dest.writeValue(homeLong);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * This CREATOR is typed to this class. Unparceling through it yields this type.
     */
    public static final Parcelable.Creator<ContinentsSummeryBaseApiResponse> CREATOR = new Parcelable.Creator<ContinentsSummeryBaseApiResponse>() {

        @SuppressWarnings({
                "unchecked"
        })
        public ContinentsSummeryBaseApiResponse createFromParcel(Parcel in) {
            return new ContinentsSummeryBaseApiResponse(in);
        }

        // Lets Parcel build typed arrays of this class when an array of these objects is
        // unparceled.
        public ContinentsSummeryBaseApiResponse[] newArray(int size) {
            return (new ContinentsSummeryBaseApiResponse[size]);
        }

    }
            ;


}
