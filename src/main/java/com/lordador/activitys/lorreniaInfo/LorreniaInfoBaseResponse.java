package com.lordador.activitys.lorreniaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaInfoBaseResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private LorreniaInfoResponse
            data;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public LorreniaInfoResponse getLorreniaInfoResponse() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each value's type, so nulls round-trip; readers must take the same four
        // in this order.
        parcel.writeValue(status);
        parcel.writeValue(code);
        // writeValue needs data to be Parcelable, which LorreniaInfoResponse is.
        parcel.writeValue(data);
        parcel.writeValue(message);
    }

    /**
     * This creator builds LorreniaInfoResponse, not this class, so unparcelling yields the inner
     * type.
     */
    public static final Parcelable.Creator<LorreniaInfoResponse> CREATOR = new Parcelable.Creator<LorreniaInfoResponse>() {
        @Override
        public LorreniaInfoResponse createFromParcel(Parcel parcel) {
            return new LorreniaInfoResponse(parcel);
        }

        @Override
        public LorreniaInfoResponse[] newArray(int size) {
            return new LorreniaInfoResponse[size];
        }
    };
}
