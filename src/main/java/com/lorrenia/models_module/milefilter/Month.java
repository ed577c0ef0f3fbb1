/*
 * Groups the miles calendar months of one year: a year string plus a list of MilesMonthCalendar
 * entries. It nests inside the month list of MilesCalenderFilterBaseApiResponse and parcels its
 * own list with writeList and readList.
 */
package com.lorrenia.models_module.milefilter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Month implements Parcelable {

    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("data")
    @Expose
    private List<MilesMonthCalendar> data = null;
    public final static Parcelable.Creator<Month> CREATOR = new Creator<Month>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Month createFromParcel(Parcel in) {
            return new Month(in);
        }

        public Month[] newArray(int size) {
            return (new Month[size]);
        }

    };

    public Month(Parcel in) {
        this.year = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so the target must not be null
        this.data = new ArrayList<>();
        // A data list that was null when written is restored as an empty list rather than null.
        in.readList(this.data, (MilesMonthCalendar.class.getClassLoader()));
    }

    public Month() {
    }

    public String getYear() {
        return year;
    }

    /**
     * Returns the stored list itself. It is null when Gson found no data key, since the field
     * starts as null.
     */
    public List<MilesMonthCalendar> getData() {
        return data;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(year);
        dest.writeList(data);
    }

    public int describeContents() {
        return 0;
    }

}
