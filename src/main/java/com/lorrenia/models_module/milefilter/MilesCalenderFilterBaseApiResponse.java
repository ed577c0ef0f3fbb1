/*
 * Carries a miles calendar filter reply: per-year summary rows, per-year month groups, a status
 * flag, a code, a message and a map message object, all mapped from JSON by Gson. The two lists
 * are parcelled with writeList and readList, while the other fields use tagged writeValue. The
 * Parcel constructor must follow the field order of writeToParcel exactly.
 */
package com.lorrenia.models_module.milefilter;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.profilesummery.TravelogueMapConstMsg;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MilesCalenderFilterBaseApiResponse implements Parcelable {

    @SerializedName("summary")
    @Expose
    private List<Summary> summary = null;
    @SerializedName("month")
    @Expose
    private List<Month> month = null;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Public and without accessors, unlike the other fields. It is parcelled last, so its read
     * must stay after message.
     */
    @SerializedName("Map_Const_Msg")
    @Expose
    public TravelogueMapConstMsg mapConstMsg;

    /**
     * Used by the platform to rebuild this response, and arrays of it, from a Parcel.
     */
    public final static Parcelable.Creator<MilesCalenderFilterBaseApiResponse> CREATOR = new Creator<MilesCalenderFilterBaseApiResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MilesCalenderFilterBaseApiResponse createFromParcel(Parcel in) {
            return new MilesCalenderFilterBaseApiResponse(in);
        }

        public MilesCalenderFilterBaseApiResponse[] newArray(int size) {
            return (new MilesCalenderFilterBaseApiResponse[size]);
        }

    };

    public MilesCalenderFilterBaseApiResponse(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // readList fills an existing list, so the targets must not be null
        this.summary = new ArrayList<>();
        // A list that was null when written comes back here as an empty list, not null, so after a
        // round trip getSummary no longer returns null.
        in.readList(this.summary, (Summary.class.getClassLoader()));
        this.month = new ArrayList<>();
        in.readList(this.month, (Month.class.getClassLoader()));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.mapConstMsg = ((TravelogueMapConstMsg) in.readValue((TravelogueMapConstMsg.class.getClassLoader())));
    }

    public MilesCalenderFilterBaseApiResponse() {
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<Summary> getSummary() {
        return summary;
    }

    public List<Month> getMonth() {
        return month;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeList(summary);
        dest.writeList(month);
        dest.writeValue(message);
        dest.writeValue(mapConstMsg);
    }

    public int describeContents() {
        return 0;
    }

}
