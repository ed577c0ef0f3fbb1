/*
 * Holds one yearly summary row of the miles calendar filter reply, a year and a miles value, both
 * as strings. It is rebuilt through CREATOR as an element of the summary list.
 */
package com.lorrenia.models_module.milefilter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary implements Parcelable {

    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("milesExplurged")
    @Expose
    private String milesExplurged;
    public final static Parcelable.Creator<Summary> CREATOR = new Creator<Summary>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        public Summary[] newArray(int size) {
            return (new Summary[size]);
        }

    };

    /**
     * Reads year and then milesExplurged, matching writeToParcel. Either may come back null,
     * because writeValue keeps null values.
     */
    public Summary(Parcel in) {
        this.year = ((String) in.readValue((String.class.getClassLoader())));
        this.milesExplurged = ((String) in.readValue((String.class.getClassLoader())));
    }

    public Summary() {
    }

    public String getYear() {
        return year;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(year);
        dest.writeValue(milesExplurged);
    }

    public int describeContents() {
        return 0;
    }

}
