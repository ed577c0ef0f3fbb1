/*
 * Wraps one page of internal-ad results: Gson maps status, code, paging strings, a message, a page
 * title and the list of InternalAdsResponse items from JSON, and the object can travel through a
 * Parcel. The Parcel constructor reads the seven values back in the same order writeToParcel
 * writes them, with the list between pageCount and message.
 */
package com.lorrenia.models_module.enternalAds;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InternalAdsBaseResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("code")
    @Expose
    public Integer code;

    @SerializedName("page_no")
    @Expose
    public String pageNo;

    @SerializedName("page_count")
    @Expose
    public String pageCount;

    @SerializedName("data")
    @Expose
    public List<InternalAdsResponse> data;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("Page_Title")
    @Expose
    public String pageTitle;

    public InternalAdsBaseResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        pageCount = (String) in.readValue(String.class.getClassLoader());
        // readList appends into an existing list, so one is created first; each element is rebuilt
        // with the InternalAdsResponse class loader.
        data = new ArrayList<>();
        in.readList(data, InternalAdsResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        pageTitle = (String) in.readValue(String.class.getClassLoader());
    }

    public InternalAdsBaseResponse() {
    }

    public static final Creator<InternalAdsBaseResponse> CREATOR = new Creator<InternalAdsBaseResponse>() {
        @Override
        public InternalAdsBaseResponse createFromParcel(Parcel in) {
            return new InternalAdsBaseResponse(in);
        }

        @Override
        public InternalAdsBaseResponse[] newArray(int size) {
            return new InternalAdsBaseResponse[size];
        }
    };

    public List<InternalAdsResponse> getData() {
        return data;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status and code are boxed, so writeValue keeps a missing value distinct from false or 0
        // across the parcel.
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(pageCount);
        // Must stay at the same position as readList in the constructor, between pageCount and
        // message.
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(pageTitle);
    }
}
