/*
 * Holds the texts, image path and button colours for the second screen held by MonetizationAlert.
 * Gson fills it from snake_case JSON keys, and it is parcelled inside that alert. Its 10 public
 * fields have no defaults, so a missing key leaves the field null. Reading and writing the parcel
 * use the same field order.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Screen2 implements Parcelable {
    @SerializedName("heading")
    @Expose
    public String heading;
    @SerializedName("sub_heading")
    @Expose
    public String subHeading;
    @SerializedName("image_path")
    @Expose
    public String imagePath;
    @SerializedName("msg_heading")
    @Expose
    public String msgHeading;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("notify_msg")
    @Expose
    public String notifyMsg;
    @SerializedName("notify_email")
    @Expose
    public String notifyEmail;
    @SerializedName("button_text")
    @Expose
    public String buttonText;
    @SerializedName("button_text_color")
    @Expose
    public String buttonTextColor;
    @SerializedName("button_text_BKGD_color")
    @Expose
    public String buttonTextBKGDColor;

    /**
     * Gson uses this no-args constructor when it can. With no field initialisers, every field
     * stays null until a JSON key sets it.
     */
    public Screen2(){}
    /**
     * Reads 10 values in the order writeToParcel writes them. Here buttonText follows notifyEmail
     * directly, unlike Screen1, which puts notifyEmailPlaceholder in between, so the two classes
     * do not share a parcel layout.
     */
    public Screen2(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        subHeading = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        msgHeading = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        notifyMsg = (String) in.readValue(String.class.getClassLoader());
        notifyEmail = (String) in.readValue(String.class.getClassLoader());
        buttonText = (String) in.readValue(String.class.getClassLoader());
        buttonTextColor = (String) in.readValue(String.class.getClassLoader());
        buttonTextBKGDColor = (String) in.readValue(String.class.getClassLoader());
    }
    /**
     * writeValue accepts null, so unset fields are written as null markers and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subHeading);
        dest.writeValue(imagePath);
        dest.writeValue(msgHeading);
        dest.writeValue(msg);
        dest.writeValue(notifyMsg);
        dest.writeValue(notifyEmail);
        dest.writeValue(buttonText);
        dest.writeValue(buttonTextColor);
        dest.writeValue(buttonTextBKGDColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks this up when unparcelling. newArray returns an array of the requested
     * size whose slots are all null.
     */
    public static final Creator<Screen2> CREATOR = new Creator<Screen2>() {
        @Override
        public Screen2 createFromParcel(Parcel in) {
            return new Screen2(in);
        }

        @Override
        public Screen2[] newArray(int size) {
            return new Screen2[size];
        }
    };


}
