/*
 * Holds a response envelope with a status Boolean, a numeric code, a message, one nested
 * PlaceDetailsResponse and a list of ad entries, filled by Gson from the JSON keys in
 * @SerializedName. It can also travel in an Android Parcel: writeToParcel writes the five fields
 * with writeValue in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two methods must always change together.
 */
package com.lorrenia.models_module.placedetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.ads.IntAdDataResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceDetailsBaseResponse implements Parcelable {


    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private PlaceDetailsResponse data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Int_Ad_Data")
    @Expose
    public List<IntAdDataResponse> intAdData;

    /**
     * No args constructor for use in serialization
     */
    public PlaceDetailsBaseResponse() {
    }

    /**
     * Each readValue call here must mirror the writeValue at the same position in writeToParcel; a
     * null that was written comes back as null.
     */
    public PlaceDetailsBaseResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        data = (PlaceDetailsResponse) in.readValue(PlaceDetailsResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // writeValue stores a List as a list, so readValue returns an ArrayList whose elements are
        // rebuilt with the given class loader; the cast to the generic type is unchecked.
        intAdData = (List<IntAdDataResponse>) in.readValue(IntAdDataResponse.class.getClassLoader());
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

    public PlaceDetailsResponse getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the field itself, so callers share and can change the same list that intAdData
     * exposes publicly.
     */
    public List<IntAdDataResponse> getIntAdData() {
        return intAdData;
    }

    public static final Creator<PlaceDetailsBaseResponse> CREATOR = new Creator<PlaceDetailsBaseResponse>() {
        @Override
        public PlaceDetailsBaseResponse createFromParcel(Parcel in) {
            return new PlaceDetailsBaseResponse(in);
        }

        @Override
        public PlaceDetailsBaseResponse[] newArray(int size) {
            return new PlaceDetailsBaseResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(message);
        dest.writeValue(intAdData);
    }
}
