/*
 * Wraps a list of BucketResponse items with a status, a code and a message, which Gson maps from
 * the status, code, data and message keys. When the object is parcelled, the list is written as
 * one value. Each element goes through its own writeToParcel, because BucketResponse is
 * Parcelable.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BucketResponseBaseModel implements Parcelable {

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("data")
    private List<BucketResponse> data;

    @Expose
    @SerializedName("message")
    private String message;

    public BucketResponseBaseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        // readValue rebuilds the list as an ArrayList and uses the given class loader to find each
        // element's class and CREATOR. The cast to List<BucketResponse> is unchecked, so element
        // types are not verified here.
        data = (List<BucketResponse> ) in.readValue(MDCountResponseModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<BucketResponseBaseModel> CREATOR = new Creator<BucketResponseBaseModel>() {
        @Override
        public BucketResponseBaseModel createFromParcel(Parcel in) {
            return new BucketResponseBaseModel(in);
        }

        @Override
        public BucketResponseBaseModel[] newArray(int size) {
            return new BucketResponseBaseModel[size];
        }
    };

    public BucketResponseBaseModel(){}

    public Boolean getStatus() {
        return status;
    }

    /**
     @return The data
     */
    public List<BucketResponse> getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes status, code, data, message, the order the constructor reads. Boolean and Integer
        // are boxed, so a null status or code survives the round trip as null.
        parcel.writeValue(status);
        parcel.writeValue(code);
        parcel.writeValue(data);
        parcel.writeValue(message);

    }
}
