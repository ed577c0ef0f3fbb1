/*
 * Holds the parsed country code list response, which is a "data" list of CountryCodeMasterResponse
 * items plus status, code and message, and passes it through a Parcel. The Parcel constructor
 * reads the four fields in the same order writeToParcel writes them.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CountryMasterApiModel implements Parcelable{

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<CountryCodeMasterResponse> results = null;
    @SerializedName("message")
    @Expose
    private String message;


    public CountryMasterApiModel() {

    }

    public Boolean getStatus() {
        return status;
    }


    /**
     * readList fills the fresh list using CountryCodeMasterResponse's class loader, so Parcel
     * rebuilds the items through that class's CREATOR. A list written as null comes back empty.
     */
    public CountryMasterApiModel(Parcel in) {
        status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        results = new ArrayList<>();
        in.readList(results, CountryCodeMasterResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeList(results);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<CountryMasterApiModel> CREATOR = new Creator<CountryMasterApiModel>() {

        @SuppressWarnings({
                "unchecked"
        })
        public CountryMasterApiModel createFromParcel(Parcel in) {
            return new CountryMasterApiModel(in);
        }

        public CountryMasterApiModel[] newArray(int size) {
            return (new CountryMasterApiModel[size]);
        }

    }
            ;

    /**
     * Null on an object whose JSON had no "data" key, but never null after unparceling.
     */
    public List<CountryCodeMasterResponse> getCountryModels() {
        return results;
    }


}
