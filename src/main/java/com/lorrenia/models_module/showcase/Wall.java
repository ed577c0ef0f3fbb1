/*
 * Holds one showcase wall entry: a type, five headings, text and background colour strings, a
 * serial number and a visibility status, all as strings mapped from JSON by Gson. It extends the
 * Preview layout with Serial_No and Visible_Status. Parceling writes all ten fields in a fixed
 * order, and the Parcel constructor reads them back in the same order. Unlike Preview, it exposes
 * a getter for type.
 */
package com.lorrenia.models_module.showcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wall implements Parcelable {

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
    @Expose
    @SerializedName("Text_Color")
    private String textColor;
    @Expose
    @SerializedName("BG_Color")
    private String bGColor;
    /**
     * Parceled with the rest, but this class has no getter for it.
     */
    @Expose
    @SerializedName("Serial_No")
    private String serialNo;
    /**
     * Visibility arrives as a string, not a boolean. Its values are whatever the JSON supplies,
     * and this class does not interpret them.
     */
    @Expose
    @SerializedName("Visible_Status")
    private String visibleStatus;

    /**
     * Reads the ten fields in writeToParcel order, ending with serialNo and visibleStatus. Any new
     * field must be added at the same position in both methods.
     */
    public Wall(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        heading1 = (String) in.readValue(String.class.getClassLoader());
        heading2 = (String) in.readValue(String.class.getClassLoader());
        heading3 = (String) in.readValue(String.class.getClassLoader());
        heading4 = (String) in.readValue(String.class.getClassLoader());
        heading5 = (String) in.readValue(String.class.getClassLoader());
        textColor = (String) in.readValue(String.class.getClassLoader());
        bGColor = (String) in.readValue(String.class.getClassLoader());
        serialNo  = (String) in.readValue(String.class.getClassLoader());
        visibleStatus  = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No args constructor for use in serialization
     *
     */
    public Wall() {
    }

        /**
         *
         * @return
         * The type
         */
        public String getType() {
            return type;
        }

        /**
         *
         * @return
         * The heading1
         */
        public String getHeading1() {
            return heading1;
        }

        /**
         *
         * @return
         * The heading2
         */
        public String getHeading2() {
            return heading2;
        }

        /**
         *
         * @return
         * The heading3
         */
        public String getHeading3() {
            return heading3;
        }

        /**
         *
         * @return
         * The heading4
         */
        public String getHeading4() {
            return heading4;
        }

        /**
         *
         * @return
         * The heading5
         */
        public String getHeading5() {
            return heading5;
        }

        /**
         *
         * @return
         * The textColor
         */
        public String getTextColor() {
            return textColor;
        }

    /**
     *
     * @return
     * The bGColor
     */
    public String getBGColor() {
        return bGColor;
    }

    /**
     *
     * @return
     * The visibleStatus
     */
    public String getVisibleStatus() {
        return visibleStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes type first through visibleStatus last. writeValue records a type tag per value,
        // so nulls round-trip as null.
        parcel.writeValue(type);
        parcel.writeValue(heading1);
        parcel.writeValue(heading2);
        parcel.writeValue(heading3);
        parcel.writeValue(heading4);
        parcel.writeValue(heading5);
        parcel.writeValue(textColor);
        parcel.writeValue(bGColor);
        parcel.writeValue(serialNo);
        parcel.writeValue(visibleStatus);
    }

    /**
     * Android rebuilds Wall instances from a Parcel through this CREATOR. ShowcaseResponse relies
     * on the Wall class loader to find it when reading its list.
     */
    public static final Parcelable.Creator<Wall> CREATOR = new Parcelable.Creator<Wall>() {
        @Override
        public Wall createFromParcel(Parcel in) {
            return new Wall(in);
        }

        @Override
        public Wall[] newArray(int size) {
            return new Wall[size];
        }
    };

}
