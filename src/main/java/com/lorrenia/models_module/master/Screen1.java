/*
 * Holds the texts, image path, colours and status for the first screen held by MonetizationAlert.
 * Gson fills it from snake_case JSON keys, and it is parcelled as a nested value inside that
 * alert. The 12 fields are public and have no defaults, so any missing key leaves the field null.
 * The Parcel constructor reads them in the same order writeToParcel writes them.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Screen1 implements Parcelable {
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
    @SerializedName("notify_email_placeholder")
    @Expose
    public String notifyEmailPlaceholder;
    @SerializedName("button_text")
    @Expose
    public String buttonText;
    /**
     * The colour values stay strings exactly as received; nothing in this class parses or checks
     * them.
     */
    @SerializedName("button_text_color")
    @Expose
    public String buttonTextColor;
    @SerializedName("button_text_BKGD_color")
    @Expose
    public String buttonTextBKGDColor;
    @SerializedName("monetization_status")
    @Expose
    public String monetizationStatus;

    /**
     * Reads 12 values, and the eighth is notifyEmailPlaceholder, which Screen2 does not have. The
     * two layouts therefore match only up to notifyEmail, and neither class can read the other's
     * parcel correctly.
     */
    public Screen1(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        subHeading = (String) in.readValue(String.class.getClassLoader());
        imagePath = (String) in.readValue(String.class.getClassLoader());
        msgHeading = (String) in.readValue(String.class.getClassLoader());
        msg = (String) in.readValue(String.class.getClassLoader());
        notifyMsg = (String) in.readValue(String.class.getClassLoader());
        notifyEmail = (String) in.readValue(String.class.getClassLoader());
        notifyEmailPlaceholder = (String) in.readValue(String.class.getClassLoader());
        buttonText = (String) in.readValue(String.class.getClassLoader());
        buttonTextColor = (String) in.readValue(String.class.getClassLoader());
        buttonTextBKGDColor = (String) in.readValue(String.class.getClassLoader());
        monetizationStatus = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Returns the status string exactly as received, which is null when the key was absent from
     * the JSON.
     */
    public String getMonetizationStatus() {
        return monetizationStatus;
    }

    public Screen1() {
    }
    /**
     * When MonetizationAlert's readValue meets a Screen1 entry, the platform finds this field by
     * reflection. createFromParcel then delegates to the Parcel constructor.
     */
    public static final Creator<Screen1> CREATOR = new Creator<Screen1>() {
        @Override
        public Screen1 createFromParcel(Parcel in) {
            return new Screen1(in);
        }

        @Override
        public Screen1[] newArray(int size) {
            return new Screen1[size];
        }
    };

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(subHeading);
        dest.writeValue(imagePath);
        dest.writeValue(msgHeading);
        dest.writeValue(msg);
        dest.writeValue(notifyMsg);
        dest.writeValue(notifyEmail);
        dest.writeValue(notifyEmailPlaceholder);
        dest.writeValue(buttonText);
        dest.writeValue(buttonTextColor);
        dest.writeValue(buttonTextBKGDColor);
        dest.writeValue(monetizationStatus);
    }


}
