/*
 * Maps one level summary row from JSON through Gson, giving counts earned, total counts and a
 * name, all kept as strings, plus a local isUserLevel flag that Gson does not fill from JSON. A
 * Parcel round trip carries the five fields in a fixed order, and the write and read sides must
 * stay aligned.
 */
package com.lordador.activitys.profile.level;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaLevelSummeryResponse implements Parcelable {
    @SerializedName("Serial_ID")
    @Expose
    private String serialID;
    @SerializedName("Counts_Earned")
    @Expose
    private String countsEarned;
    @SerializedName("Total_Counts")
    @Expose
    private String totalCounts;
    @SerializedName("Summary_Name")
    @Expose
    private String summaryName;

    /**
     * Public and mutable; callers set it directly, and it defaults to false for instances Gson
     * creates.
     */
    public boolean isUserLevel = false;

    public LorreniaLevelSummeryResponse() {
    }

    public String getCountsEarned() {
        return countsEarned;
    }

    public String getTotalCounts() {
        return totalCounts;
    }

    public String getSummeryName() {
        return summaryName;
    }

    public static final Parcelable.Creator<LorreniaLevelSummeryResponse> CREATOR = new Parcelable.Creator<LorreniaLevelSummeryResponse>() {


        @Override
        public LorreniaLevelSummeryResponse createFromParcel(Parcel in) {
            return new LorreniaLevelSummeryResponse(in);
        }

        public LorreniaLevelSummeryResponse[] newArray(int size) {
            return (new LorreniaLevelSummeryResponse[size]);
        }

    };

    /**
     * Reads the five values in the exact order writeToParcel writes them; the last slot holds a
     * Boolean that is unboxed here.
     */
    public LorreniaLevelSummeryResponse(Parcel in) {
        this.serialID = ((String) in.readValue((String.class.getClassLoader())));
        this.countsEarned = ((String) in.readValue((String.class.getClassLoader())));
        this.totalCounts = ((String) in.readValue((String.class.getClassLoader())));
        this.summaryName = ((String) in.readValue((String.class.getClassLoader())));
        this.isUserLevel = ((boolean) in.readValue((String.class.getClassLoader())));
    }


    public int describeContents() {
        return 0;
    }


    /**
     * Order matters: serial ID, counts earned, total counts, summary name, then the flag, matching
     * the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(serialID);
        dest.writeValue(countsEarned);
        dest.writeValue(totalCounts);
        dest.writeValue(summaryName);
        dest.writeValue(isUserLevel);
    }

}
