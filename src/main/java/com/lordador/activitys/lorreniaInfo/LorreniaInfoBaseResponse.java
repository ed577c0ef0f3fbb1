/*
 * Gson-mapped wrapper for a response carrying status, code, message and a nested
 * LorreniaInfoResponse under "data". It is Parcelable: writeToParcel writes the four fields with
 * writeValue, and CREATOR reads them back. Only status and the payload have getters.
 */
package com.lordador.activitys.lorreniaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaInfoBaseResponse implements Parcelable {

    /**
     * Boxed types let a missing JSON key stay null rather than false or 0, and writeValue and
     * readValue carry that null through the parcel.
     */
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
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(status);
        parcel.writeValue(code);
        // writeValue needs data to be Parcelable, which LorreniaInfoResponse is.
        parcel.writeValue(data);
        parcel.writeValue(message);
    }

    /**
     * This creator builds this class, reading the four values in the order writeToParcel wrote
     * them.
     */
    public static final Parcelable.Creator<LorreniaInfoBaseResponse> CREATOR = new Parcelable.Creator<LorreniaInfoBaseResponse>() {
        @Override
        public LorreniaInfoBaseResponse createFromParcel(Parcel parcel) {
            LorreniaInfoBaseResponse response = new LorreniaInfoBaseResponse();
            // Swapping any read or write would hand a value to the wrong cast, for example an
            // Integer cast to Boolean, and throw ClassCastException.
            response.status = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
            response.code = (Integer) parcel.readValue(Integer.class.getClassLoader());
            // The class loader given here lets readValue find the nested class and rebuild it
            // through its own CREATOR.
            response.data = (LorreniaInfoResponse) parcel.readValue(LorreniaInfoResponse.class.getClassLoader());
            response.message = (String) parcel.readValue(String.class.getClassLoader());
            return response;
        }

        @Override
        public LorreniaInfoBaseResponse[] newArray(int size) {
            return new LorreniaInfoBaseResponse[size];
        }
    };
}
