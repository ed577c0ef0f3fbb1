/*
 * Gson-mapped wrapper for a countries response that can also be passed through a Parcel. It
 * mirrors the cities response field for field except for the total-count key, and its Parcel
 * constructor and writeToParcel copy nine values in the order status, code, list, message, more,
 * category, total, background image and colour.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryLorreniaBaseApiResponse implements Parcelable {

    /**
     * Declared as a list of Object, so Gson yields generic JSON structures here, not CountryModel
     * objects.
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

    /**
     * Mapped from Total_Explurged_Countries and kept as a string, so any numeric use needs parsing
     * by the caller.
     */
    @SerializedName("Total_Explurged_Countries")
    @Expose
    private String totalExplurgedCountry;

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

    /**
     * Empty no-argument constructor that Gson can use to instantiate before setting fields.
     */
    public CountryLorreniaBaseApiResponse() {

    }

    public CountryLorreniaBaseApiResponse(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.results = new ArrayList<>();
        // readList appends into the supplied list, so the list is created first; CountryModel's
        // class loader resolves any Parcelable entries.
        in.readList(this.results, CountryModel.class.getClassLoader());
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.more = ((String) in.readValue((String.class.getClassLoader())));
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        this.totalExplurgedCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.bgImage = ((String) in.readValue((String.class.getClassLoader())));
        this.BKGDColor = ((String) in.readValue((String.class.getClassLoader())));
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
        dest.writeValue(totalExplurgedCountry);
        dest.writeValue(bgImage);
        dest.writeValue(BKGDColor);
    }
}
