/*
 * Holds one travelogue entry as ten nullable strings. Gson fills them from JSON keys such as
 * Heading_Text and Image_Path, and Android can pass the object between components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: both walk one fixed sequence of fields
 * that differs from the declaration order, so the two lists must change together. Only some fields
 * have setters; the rest are assigned directly or by Gson.
 */
package com.lorrenia.models_module.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Travelogue implements Parcelable {

    @SerializedName("Count")
    @Expose
    public String count;
    @SerializedName("Text")
    @Expose
    public String text;
    @SerializedName("Heading_Text")
    @Expose
    public String headingText;
    @SerializedName("Country_Text")
    @Expose
    public String countryText;
    @SerializedName("City_Text")
    @Expose
    public String cityText;
    @SerializedName("Continent_Text")
    @Expose
    public String continentText;
    @SerializedName("ExplurgeIn_Text")
    @Expose
    public String explurgeInText;

    @SerializedName("Image_Path")
    @Expose
    public String imagePath;

    @SerializedName("Text_Color")
    @Expose
    public String textColor;

    @SerializedName("Mile_Text")
    @Expose
    public String mileText;

    /**
     * Reads in the writeToParcel order, where imagePath and textColor come right after
     * headingText, not in the declaration order; a mismatch would silently shift every later
     * string into the wrong field rather than fail.
     */
    public Travelogue(Parcel in) {
        count = (String) in.readValue(String.class.getClassLoader());
        text = (String) in.readValue(String.class.getClassLoader());
        headingText = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        countryText = (String) in.readValue(String.class.getClassLoader());
        cityText = (String) in.readValue(String.class.getClassLoader());
        continentText = (String) in.readValue(String.class.getClassLoader());
        explurgeInText = (String) in.readValue(String.class.getClassLoader());
        mileText = (String) in.readValue(String.class.getClassLoader());
    }

    public Travelogue() {
    }

    /**
     * Android finds this public static field by name to rebuild a Travelogue from a Parcel, so it
     * must keep this name and stay static.
     */
    public static final Creator<Travelogue> CREATOR = new Creator<Travelogue>() {
        @Override
        public Travelogue createFromParcel(Parcel in) {
            return new Travelogue(in);
        }

        @Override
        public Travelogue[] newArray(int size) {
            return new Travelogue[size];
        }
    };

    public void setCount(String count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeadingText(String headingText) {
        this.headingText = headingText;
    }

    public void setCountryText(String countryText) {
        this.countryText = countryText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public void setMileText(String mileText) {
        this.mileText = mileText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, which lets a null field come back as null
        // from readValue in the constructor.
        dest.writeValue(count);
        dest.writeValue(text);
        dest.writeValue(headingText);
        dest.writeValue(imagePath);
        dest.writeValue(textColor);
        dest.writeValue(countryText);
        dest.writeValue(cityText);
        dest.writeValue(continentText);
        dest.writeValue(explurgeInText);
        dest.writeValue(mileText);
    }
}
