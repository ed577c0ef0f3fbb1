/*
 * Carries a heading and a message read from the JSON keys "heading" and "message", and passes them
 * between Android components as a Parcelable. Both start as empty strings, so a Gson result
 * missing either key gives "" rather than null. The Parcel constructor reads the two values in the
 * order writeToParcel writes them, heading first.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MockLocationMsgMasterData implements Parcelable {
    @SerializedName("heading")
    @Expose
    private String heading = "";
    @SerializedName("message")
    @Expose
    private String message = "";

    public MockLocationMsgMasterData() {
    }

    /**
     * A null heading or message that was written to the parcel comes back as null, not as the
     * empty-string default.
     */
    public MockLocationMsgMasterData(Parcel in) {
        heading = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    public static final Creator<MockLocationMsgMasterData> CREATOR = new Creator<MockLocationMsgMasterData>() {
        @Override
        public MockLocationMsgMasterData createFromParcel(Parcel in) {
            return new MockLocationMsgMasterData(in);
        }

        @Override
        public MockLocationMsgMasterData[] newArray(int size) {
            return new MockLocationMsgMasterData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeValue(heading);
        dest.writeValue(message);
    }
}
