/*
 * Holds the envelope of a memory search reply: a success flag, a numeric code, a message and a
 * list of result entries. Gson fills it from the JSON keys named on each field, and Android passes
 * it between components as a Parcelable. The Parcel constructor reads the four fields in the same
 * order writeToParcel writes them, so any added field must go into both methods at the same
 * position.
 */
package com.lorrenia.models_module.memory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemorySearchResBaseModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<MemorySearchResModel> data;
    @SerializedName("message")
    @Expose
    private String message;
    public final static Parcelable.Creator<MemorySearchResBaseModel> CREATOR = new Creator<MemorySearchResBaseModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public MemorySearchResBaseModel createFromParcel(Parcel in) {
            return new MemorySearchResBaseModel(in);
        }

        public MemorySearchResBaseModel[] newArray(int size) {
            return (new MemorySearchResBaseModel[size]);
        }

    };

    public MemorySearchResBaseModel(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // The list goes through writeValue as one tagged value. The class loader of the result
        // type lets the platform rebuild each MemorySearchResModel element during the read.
        this.data = ((List<MemorySearchResModel>) in.readValue((MemorySearchResModel.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
    }

    public MemorySearchResBaseModel() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(message);
    }

    public int describeContents() {
        return 0;
    }

}
