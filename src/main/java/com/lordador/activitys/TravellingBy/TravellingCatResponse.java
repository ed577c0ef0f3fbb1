/*
 * Gson model for one travel category: its name, id and icon code, plus the list of
 * TravellingByResponse options under the JSON key "data". It implements Parcelable, writing the
 * four fields in a fixed order that the Parcel constructor reads back in the same order, so the
 * nested options travel with their category.
 */
package com.lordador.activitys.TravellingBy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravellingCatResponse implements Parcelable {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("data")
    @Expose
    private List<TravellingByResponse> data = null;
    @SerializedName("category_Id")
    @Expose
    private String categoryId;
    @SerializedName("category_Icon")
    @Expose
    private String categoryIcon;


    /**
     * Android uses this to rebuild categories, and arrays of them, from a Parcel, including when
     * they are nested in TravellingCatBaseApiResponse's list.
     */
    public static final Creator<TravellingCatResponse> CREATOR = new Creator<TravellingCatResponse>() {
        @Override
        public TravellingCatResponse createFromParcel(Parcel in) {
            return new TravellingCatResponse(in);
        }

        @Override
        public TravellingCatResponse[] newArray(int size) {
            return new TravellingCatResponse[size];
        }
    };

    public String getCategory() {
        return category;
    }

    /**
     * No-arg constructor Gson can use before filling fields from JSON.
     */
    public TravellingCatResponse() {

    }
    public List<TravellingByResponse> getData() {
        return data;
    }

    public TravellingCatResponse(Parcel in) {
        // Fields are read as category, data, categoryId, categoryIcon, the same order
        // writeToParcel uses.
        category = (String) in.readValue(String.class.getClassLoader());
        // Paired with writeValue in writeToParcel. Each element is written as a Parcelable and
        // needs a class loader that can find TravellingByResponse when it is read back.
        data = (List<TravellingByResponse>) in.readValue(TravellingByResponse.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        categoryIcon = (String) in.readValue(String.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(category);
        // writeValue writes the list with the type tag that readValue expects.
        dest.writeValue(data);
        dest.writeValue(categoryId);
        dest.writeValue(categoryIcon);
    }
}
