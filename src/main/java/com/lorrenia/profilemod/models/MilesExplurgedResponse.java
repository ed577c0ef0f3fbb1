/*
 * Gson fills the eight String fields from the JSON keys in @SerializedName. writeToParcel writes
 * them with writeValue, and the Parcel constructor reads them back in the same sequence, so an
 * instance can be carried in an Intent or Bundle. Only monthYear and serialNo can be changed after
 * parsing.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One month of the miles summary: the month-year, the miles and places explurged in it, and how
 * many times (Mon). Parcelable
 * so it can open the post list of that month (INTENT_DATA7).
 */
public class MilesExplurgedResponse implements Parcelable {

    @SerializedName("Month_Year")
    @Expose
    private String monthYear;

    @SerializedName("Miles_Explurged")
    @Expose
    private String milesExplurged;

    @SerializedName("Explurge_Ins")
    @Expose
    private String explurgeIns;

    @SerializedName("Country_Text")
    @Expose
    private String countryText;

    @SerializedName("City_Text")
    @Expose
    private String cityText;

    @SerializedName("Serial_No")
    @Expose
    private String serialNo;

    @SerializedName("Mon")
    @Expose
    private String mon;

    @SerializedName("rtype")
    @Expose
    private String rtype;

    public MilesExplurgedResponse() {
    }

    /**
     * Reads must follow writeToParcel exactly: rtype comes before mon, which is not their
     * declaration order. Swapping one side alone would put the rtype value into mon and the mon
     * value into rtype.
     */
    protected MilesExplurgedResponse(Parcel in) {
        // readValue restores a null written by writeValue as null, so fields missing from the JSON
        // stay null after the round trip.
        this.monthYear = ((String) in.readValue((String.class.getClassLoader())));
        this.milesExplurged = ((String) in.readValue((String.class.getClassLoader())));
        this.explurgeIns = ((String) in.readValue((String.class.getClassLoader())));
        this.countryText = ((String) in.readValue((String.class.getClassLoader())));
        this.cityText = ((String) in.readValue((String.class.getClassLoader())));
        this.serialNo = ((String) in.readValue((String.class.getClassLoader())));
        this.rtype = ((String) in.readValue((String.class.getClassLoader())));
        this.mon = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MilesExplurgedResponse> CREATOR = new Creator<MilesExplurgedResponse>() {
        @Override
        public MilesExplurgedResponse createFromParcel(Parcel in) {
            return new MilesExplurgedResponse(in);
        }

        @Override
        public MilesExplurgedResponse[] newArray(int size) {
            // The new array holds only nulls; the framework fills it.
            return new MilesExplurgedResponse[size];
        }
    };

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public String getMilesExplurged() {
        return milesExplurged;
    }

    public String getExplurgeIns() {
        return explurgeIns;
    }

    public String getCountryText() {
        return countryText;
    }

    public String getCityText() {
        return cityText;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRtype() {
        return rtype;
    }

    public String getMon() {
        return mon;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, which is what lets null fields pass
        // through.
        dest.writeValue(monthYear);
        dest.writeValue(milesExplurged);
        dest.writeValue(explurgeIns);
        dest.writeValue(countryText);
        dest.writeValue(cityText);
        dest.writeValue(serialNo);
        dest.writeValue(rtype);
        dest.writeValue(mon);
    }
}
