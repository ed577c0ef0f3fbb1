/*
 * Gson-mapped entry with five string fields for one country or city item, which can be written to
 * and read from a Parcel.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryModel  implements Parcelable {

    @SerializedName("City_ID")
    @Expose
    private String cityID;

    @SerializedName("Code")
    @Expose
    private String code;

    @SerializedName("Country_Code")
    @Expose
    private String countryCode;

    @SerializedName("Flag")
    @Expose
    private String flag;

    @SerializedName("City_Country")
    @Expose
    private String cityCountry;

    /**
     * Reads cityID, code, cityCountry, countryCode, flag; this order differs from the field
     * declarations but matches writeToParcel, which is what the round trip depends on.
     */
    public CountryModel(Parcel in) {
        this.cityID = ((String) in.readValue((String.class.getClassLoader())));
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.cityCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.flag = ((String) in.readValue((String.class.getClassLoader())));
    }

    public CountryModel() {

    }

    /**
     * Android locates this field by name to rebuild entries, for instance when the response
     * classes read their lists.
     */
    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel in) {
            return new CountryModel(in);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(cityID);
        dest.writeValue(code);
        dest.writeValue(cityCountry);
        dest.writeValue(countryCode);
        dest.writeValue(flag);
    }
}
