/*
 * Holds one showcase preview item: a type, up to five heading strings, and text and background
 * colour strings, filled by Gson from JSON keys. It is Parcelable, and the Parcel constructor
 * reads back the eight fields that writeToParcel writes, in the same order. The type field has no
 * getter here and is only carried through parceling.
 */
package com.lorrenia.models_module.showcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preview implements Parcelable {

    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Heading1")
    private String heading1;
    @Expose
    @SerializedName("Heading2")
    private String heading2;
    @Expose
    @SerializedName("Heading3")
    private String heading3;
    @Expose
    @SerializedName("Heading4")
    private String heading4;
    @Expose
    @SerializedName("Heading5")
    private String heading5;
    /**
     * Colour values stay as raw strings from the JSON, and no parsing happens in this class. An
     * invalid value surfaces only where a caller converts it.
     */
    @Expose
    @SerializedName("Text_Color")
    private String textColor;
    @Expose
    @SerializedName("BG_Color")
    private String bGColor;

    /**
     * Reads the eight fields in the order writeToParcel wrote them, type first and bGColor last.
     * Reordering either side swaps values between fields.
     */
    public Preview(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        heading1 = (String) in.readValue(String.class.getClassLoader());
        heading2 = (String) in.readValue(String.class.getClassLoader());
        heading3 = (String) in.readValue(String.class.getClassLoader());
        heading4 = (String) in.readValue(String.class.getClassLoader());
        heading5 = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        bGColor = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Preview() {
    }

    public String getHeading1() {
        return heading1;
    }

    public String getHeading2() {
        return heading2;
    }

    public String getHeading3() {
        return heading3;
    }

    public String getHeading4() {
        return heading4;
    }

    public String getHeading5() {
        return heading5;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBGColor() {
        return bGColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each value goes through writeValue, so null headings are written with a null tag and
        // come back as null.
        parcel.writeValue(type);
        parcel.writeValue(heading1);
        parcel.writeValue(heading2);
        parcel.writeValue(heading3);
        parcel.writeValue(heading4);
        parcel.writeValue(heading5);
        parcel.writeValue(textColor);
        parcel.writeValue(bGColor);
    }

    /**
     * Android rebuilds Preview instances through this CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Preview> CREATOR = new Parcelable.Creator<Preview>() {
        @Override
        public Preview createFromParcel(Parcel in) {
            return new Preview(in);
        }

        @Override
        public Preview[] newArray(int size) {
            return new Preview[size];
        }
    };

}
