/*
 * Pairs a place ID with an approval status. Gson maps both from the Place_ID and Approval_Status
 * keys, and the Parcel methods carry them as two values in that order. Unlike the icon models, the
 * fields have no initial value, so a key missing from the JSON leaves null.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BucketResponse implements Parcelable {
    @Expose
    @SerializedName("Place_ID")
    private String placeID;

    @Expose
    @SerializedName("Approval_Status")
    private String approvalStatus;

    /**
     * Restores placeID then approvalStatus, matching writeToParcel; the CREATOR below calls this
     * when a BucketResponse is unparcelled.
     */
    public BucketResponse(Parcel in) {
        placeID = (String) in.readValue(String.class.getClassLoader());
        approvalStatus = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<BucketResponse> CREATOR = new Creator<BucketResponse>() {
        @Override
        public BucketResponse createFromParcel(Parcel in) {
            return new BucketResponse(in);
        }

        @Override
        public BucketResponse[] newArray(int size) {
            return new BucketResponse[size];
        }
    };

    public BucketResponse(){}

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null placeID or approvalStatus is written as a null value and reads back as null.
        parcel.writeValue(placeID);
        parcel.writeValue(approvalStatus);
    }
}
