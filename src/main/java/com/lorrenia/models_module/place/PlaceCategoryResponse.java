/*
 * Holds one category entry from the category_data list of a place response: its text, image name
 * and path, type and color code, all kept as strings. It is Parcelable so a parent response can
 * carry a list of these entries, and its Parcel constructor reads the five fields in the same
 * order writeToParcel writes them.
 */
package com.lorrenia.models_module.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceCategoryResponse implements Parcelable{

    @Expose
    @SerializedName("Text")
    public String text;

    @Expose
    @SerializedName("Image")
    public String image;

    @Expose
    @SerializedName("Image_Path")
    public String imagePath;

    @Expose
    @SerializedName("Category_Type")
    public String categoryType;

    @Expose
    @SerializedName("Color_Code")
    public String colorCode;

    public static final Creator<PlaceCategoryResponse> CREATOR = new Creator<PlaceCategoryResponse>() {
        @Override
        public PlaceCategoryResponse createFromParcel(Parcel source) {
            return new PlaceCategoryResponse(source);
        }

        @Override
        public PlaceCategoryResponse[] newArray(int size) {
            return new PlaceCategoryResponse[size];
        }
    };

    /**
     * The order must match writeToParcel: text, image, imagePath, categoryType, colorCode. Any
     * mismatch shifts every later value into the wrong field.
     */
    public PlaceCategoryResponse(Parcel in) {
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.image = (String) in.readValue(String.class.getClassLoader());
        this.imagePath = (String) in.readValue(String.class.getClassLoader());
        this.categoryType = (String) in.readValue(String.class.getClassLoader());
        this.colorCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Gson uses this constructor to create the object before it sets the fields from JSON.
     */
    public PlaceCategoryResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.text);
        dest.writeValue(this.image);
        dest.writeValue(this.imagePath);
        dest.writeValue(this.categoryType);
        dest.writeValue(this.colorCode);
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCategoryType() {
        return categoryType;
    }
}
