/*
 * Holds a server message with heading, text and button text, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable. The Parcel constructor
 * reads the three values in the same order writeToParcel writes them, and that order must stay
 * matched.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseMsg implements Parcelable {
    @SerializedName("heading")
    @Expose
    public String heading;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("btn_text")
    @Expose
    public String btnText;

    /**
     * readValue returns null for a field written as null, so JSON fields that were absent stay
     * null across the round trip.
     */
    public ApiResponseMsg(Parcel in) {
        this.heading = (String) in.readValue(String.class.getClassLoader());
        this.text = (String) in.readValue(String.class.getClassLoader());
        this.btnText = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<ApiResponseMsg> CREATOR = new Creator<ApiResponseMsg>() {
        @Override
        public ApiResponseMsg createFromParcel(Parcel in) {
            return new ApiResponseMsg(in);
        }

        @Override
        public ApiResponseMsg[] newArray(int size) {
            return new ApiResponseMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeValue(this.heading);
        dest.writeValue(this.text);
        dest.writeValue(this.btnText);
    }

    public String getHeading() {
        return heading;
    }

    public String getText() {
        return text;
    }
}
