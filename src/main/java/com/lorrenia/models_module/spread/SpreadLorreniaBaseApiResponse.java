/*
 * Holds a server reply decoded by Gson (a status flag, a numeric code, a message and a list of
 * SpreadLorreniaResponse entries) and carries it between Android components as a Parcelable.
 * writeToParcel writes status, code, data and message in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order, so both sides must change together.
 * Only the data list has a getter.
 */
package com.lorrenia.models_module.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpreadLorreniaBaseApiResponse implements Parcelable {

    /**
     * Boxed types let status and code stay null when the key is missing from the JSON, and
     * writeValue keeps that null across a parcel.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<SpreadLorreniaResponse> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    public SpreadLorreniaBaseApiResponse() {
    }

    public SpreadLorreniaBaseApiResponse(Parcel in) {
        this.status = (Boolean) in.readValue((Boolean.class.getClassLoader()));
        this.code = (Integer) in.readValue((Integer.class.getClassLoader()));
        // readList fills an existing list, so one has to be there first
        this.data = new ArrayList<>();
        // Entries are rebuilt through SpreadLorreniaResponse's CREATOR, found with its class
        // loader; a list written as null comes back here as an empty list.
        in.readList(this.data, (SpreadLorreniaResponse.class.getClassLoader()));
        this.message = (String) in.readValue((String.class.getClassLoader()));
    }

    public List<SpreadLorreniaResponse> getData() {
        return data;
    }

    public final static Creator<SpreadLorreniaBaseApiResponse> CREATOR = new Creator<SpreadLorreniaBaseApiResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpreadLorreniaBaseApiResponse createFromParcel(Parcel in) {
            return new SpreadLorreniaBaseApiResponse(in);
        }

        public SpreadLorreniaBaseApiResponse[] newArray(int size) {
            return (new SpreadLorreniaBaseApiResponse[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeList(data);
        dest.writeValue(message);
    }
}
