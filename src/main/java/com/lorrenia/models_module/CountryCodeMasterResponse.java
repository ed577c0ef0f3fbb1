/*
 * Holds one country entry from the country code list, with its name, the "Code2" value and a
 * numeric phone code, and carries it through a Parcel. The Parcel constructor reads the three
 * values in the order writeToParcel writes them.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryCodeMasterResponse implements Parcelable{
    @SerializedName("Country_Name")
    @Expose
    private String countryName;
    @SerializedName("Code2")
    @Expose
    private String code2;
    @SerializedName("Phone_Code")
    @Expose
    private Integer phoneCode;

    public CountryCodeMasterResponse(Parcel in) {
        countryName = (String) in.readValue(String.class.getClassLoader());
        code2 = (String) in.readValue(String.class.getClassLoader());
        phoneCode = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public CountryCodeMasterResponse() {

    }

    public String getCountryName() {
        return countryName;
    }

    public String getCode2() {
        return code2;
    }

    public Integer getPhoneCode() {
        return phoneCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(countryName);
        dest.writeValue(code2);
        // writeValue keeps a null phoneCode as null when the Parcel constructor reads it back.
        dest.writeValue(phoneCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryCodeMasterResponse> CREATOR = new Creator<CountryCodeMasterResponse>() {
        @Override
        public CountryCodeMasterResponse createFromParcel(Parcel in) {
            return new CountryCodeMasterResponse(in);
        }

        @Override
        public CountryCodeMasterResponse[] newArray(int size) {
            return new CountryCodeMasterResponse[size];
        }
    };
}
