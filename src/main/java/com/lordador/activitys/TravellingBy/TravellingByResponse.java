/*
 * Gson model for one travel option, with a type id, title, message and icon code, all strings
 * mapped from JSON keys by @SerializedName. It implements Parcelable so instances can be passed in
 * a Parcel. The adapter reads only the title and the icon code.
 */
package com.lordador.activitys.TravellingBy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravellingByResponse implements Parcelable {

    @SerializedName("Type_ID")
    @Expose
    private String typeID;
    @SerializedName("Msg_Title")
    @Expose
    private String msgTitle;
    @SerializedName("Msg_Message")
    @Expose
    private String msgMessage;
    @SerializedName("Icon")
    @Expose
    private String icon;

    /**
     * Reads the four fields in the same order writeToParcel writes them; changing one order
     * without the other shifts values into the wrong fields.
     */
    public TravellingByResponse(Parcel in) {
        typeID = (String) in.readValue(String.class.getClassLoader());
        msgTitle = (String) in.readValue(String.class.getClassLoader());
        msgMessage = (String) in.readValue(String.class.getClassLoader());
        icon = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<TravellingByResponse> CREATOR = new Creator<TravellingByResponse>() {
        @Override
        public TravellingByResponse createFromParcel(Parcel in) {
            return new TravellingByResponse(in);
        }

        @Override
        public TravellingByResponse[] newArray(int size) {
            return new TravellingByResponse[size];
        }
    };

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * No-arg constructor Gson can use to create the object before filling its fields; unfilled
     * fields stay null.
     */
    public TravellingByResponse() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readValue and writeValue keep a type tag, so a null field is written and read back as
        // null.
        dest.writeValue(typeID);
        dest.writeValue(msgTitle);
        dest.writeValue(msgMessage);
        dest.writeValue(icon);
    }


}
