/*
 * Carries one page of saved collections from a JSON response. Status, code and message come with
 * it, and page count and page number are kept as Strings exactly as sent, plus a list of
 * CollectionData. Parcel support writes the list with writeList and the scalar fields with
 * writeValue. The Parcel constructor reads them back in the same order, which is not the field
 * declaration order.
 */
package com.lorrenia.models_module.postsave;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionApiData implements Parcelable {
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("page_count")
    @Expose
    public String page_count;
    @SerializedName("page_no")
    @Expose
    public String page_no;
    @SerializedName("data")
    @Expose
    public List<CollectionData> data;

    public CollectionApiData(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        // The list is read third because writeToParcel writes it right after code. readArrayList
        // returns null when a null list was written, and otherwise rebuilds each element through
        // CollectionData.CREATOR.
        data = in.readArrayList(CollectionData.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        page_count = (String) in.readValue(String.class.getClassLoader());
        page_no = (String) in.readValue(String.class.getClassLoader());
    }

    public CollectionApiData() {

    }

    public static final Creator<CollectionApiData> CREATOR = new Creator<CollectionApiData>() {
        @Override
        public CollectionApiData createFromParcel(Parcel in) {
            return new CollectionApiData(in);
        }

        @Override
        public CollectionApiData[] newArray(int size) {
            return new CollectionApiData[size];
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
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(page_count);
        dest.writeValue(page_no);
    }

    public List<CollectionData> getData() {
        return data;
    }
}
