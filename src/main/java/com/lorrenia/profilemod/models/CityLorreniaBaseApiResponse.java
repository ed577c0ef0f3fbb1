/*
 * Gson-mapped wrapper for a cities response that can also travel between components as a
 * Parcelable. Gson fills the fields from the JSON keys named in the annotations; the Parcel
 * constructor and writeToParcel then copy the same nine fields in one fixed order, which differs
 * from their declaration order.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CityLorreniaBaseApiResponse implements Parcelable {

    /**
     * Typed as a list of Object, so Gson fills it with generic JSON values rather than
     * CountryModel instances.
     */
    @SerializedName("data")
    @Expose
    private List<Object> results = null;

    @SerializedName("status")
    @Expose
    private Boolean status;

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

    @SerializedName("BKGD_Color")
    @Expose
    private String BKGDColor;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("code")
    @Expose
    private Integer code;

    public CityLorreniaBaseApiResponse() {
    }

    /**
     * Reads status, code, the list, then the six strings, exactly mirroring writeToParcel;
     * changing the order on one side alone shifts every later value onto the wrong field.
     */
    public CityLorreniaBaseApiResponse(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.results = new ArrayList<>();
        // The list is created first because readList appends into an existing list; CountryModel's
        // class loader is used to resolve any Parcelable entries.
        in.readList(this.results, CountryModel.class.getClassLoader());
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.more = ((String) in.readValue((String.class.getClassLoader())));
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        this.totalExplurgedCities = ((String) in.readValue((String.class.getClassLoader())));
        this.bgImage = ((String) in.readValue((String.class.getClassLoader())));
        this.BKGDColor = ((String) in.readValue((String.class.getClassLoader())));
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeList(results);
        dest.writeValue(message);
        dest.writeValue(more);
        dest.writeValue(category);
        dest.writeValue(totalExplurgedCities);
        dest.writeValue(bgImage);
        dest.writeValue(BKGDColor);
    }
}
