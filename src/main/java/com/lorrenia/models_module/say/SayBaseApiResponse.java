package com.lorrenia.models_module.say;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model class for SAY module that deals with fetching list of says.
 */

public class SayBaseApiResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Kept as a String because the server value is stored as sent; callers must parse it
     * themselves and handle null or non-numeric text.
     */
    @SerializedName("total")
    @Expose
    private String total;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson fills this from the JSON key "data"; it stays null when the response has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<SayResponseModel> sayResponseModels;

    /**
     * Used to get list of sayResponseModels elements in json response.
     * @return
     */
    public List<SayResponseModel> getSayResponseModels() {
        return sayResponseModels;
    }

    /**
     * Used to set list of sayResponseModels elements in json response.
     * @param sayResponseModels
     */
    public void setSayResponseModels(List<SayResponseModel> sayResponseModels) {
        this.sayResponseModels = sayResponseModels;
    }


    /**
     * To write values to the parcel.
     * @param parcel
     */
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written in a fixed order (status, code, message, total, list) that the Parcel
        // constructor must read back in exactly the same order; adding or reordering a field means
        // changing both methods together.
        parcel.writeValue(status);
        parcel.writeValue(code);
        parcel.writeValue(message);
        parcel.writeValue(total);
        parcel.writeValue(sayResponseModels);
    }

    /**
     * To read values from the parcel.
     * @param parcel
     */
    public SayBaseApiResponse(Parcel parcel) {
        // The cast to Boolean is auto-unboxed into the primitive field, so a parcel holding null
        // at this position would throw a NullPointerException here.
        status = ((Boolean) parcel.readValue(String.class.getClassLoader()));
        code = ((String) parcel.readValue(String.class.getClassLoader()));
        message = ((String) parcel.readValue(String.class.getClassLoader()));
        total = ((String) parcel.readValue(String.class.getClassLoader()));
        // The list is read back as a raw List with no element type check, so its elements are
        // whatever readValue reconstructs for the written SayResponseModel items.
        sayResponseModels = ((List) parcel.readValue(SayResponseModel.class.getClassLoader()));
    }

    /**
     * No-argument constructor used when the object is built by Gson or by hand; every field keeps
     * its default (false or null).
     */
    public SayBaseApiResponse() {
    }

    /**
     * To get the status as boolean
     *
     * @return status
     */
    public boolean getStatus() {
        return status;
    }

    /**
     * To set the status
     *
     * @param status
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * To get the total as string
     *
     */
    public String getTotal() {
        return total;
    }

    /**
     * To set the total sent from server.
     * @param total
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SayBaseApiResponse> CREATOR = new Parcelable.Creator<SayBaseApiResponse>() {
        public SayBaseApiResponse createFromParcel(Parcel parcel) {
            return new SayBaseApiResponse(parcel);
        }

        public SayBaseApiResponse[] newArray(int size) {
            return (new SayBaseApiResponse[size]);
        }
    };

}
