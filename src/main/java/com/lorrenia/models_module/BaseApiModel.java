/*
 * Generic API response envelope with status, code, page number, message and two lists of place
 * results, mapped from JSON by Gson and carried across Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the fields in one order: status, code, pageNo,
 * data, results, message. message is declared before results but written last, so any new field
 * must go at the same position in both methods.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.place.PlaceResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseApiModel implements Parcelable {
    public BaseApiModel(){

    }

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    @SerializedName("data")
    @Expose
    private List<PlaceResponseModel> data = null;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("results")
    @Expose
    private List<PlaceResponseModel> results = null;

    public BaseApiModel(Parcel in) {
        this.status = (Boolean) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.pageNo = (String) in.readValue(String.class.getClassLoader());
        // The lists go through readValue, which rebuilds them with the given class loader to find
        // the PlaceResponseModel element class; a null list is written and read back as null.
        this.data = (List<PlaceResponseModel>) in.readValue(PlaceResponseModel.class.getClassLoader());
        this.results = (List<PlaceResponseModel>) in.readValue(PlaceResponseModel.class.getClassLoader());
        this.message = (String) in.readValue(String.class.getClassLoader());

    }

    public static final Creator<BaseApiModel> CREATOR = new Creator<BaseApiModel>() {
        @Override
        public BaseApiModel createFromParcel(Parcel in) {
            return new BaseApiModel(in);
        }

        @Override
        public BaseApiModel[] newArray(int size) {
            return new BaseApiModel[size];
        }
    };

    public Boolean getStatus() {
        return status;
    }

    public List<PlaceResponseModel> getResults() {
        return results;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(status);
        parcel.writeValue(code);
        parcel.writeValue(pageNo);
        parcel.writeValue(data);
        parcel.writeValue(results);
        parcel.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
