/*
 * Gson-mapped record holding an id and a validity date-time string from the JSON keys Id and
 * Badge_Validity_DateTime. It can also be passed through an Android Parcel: writeToParcel writes
 * id and then dateTime with writeValue, and the Parcel constructor reads them back in that same
 * order.
 */
package com.lorrenia.captainbadge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralDateTimeListResponse implements Parcelable {

    @SerializedName("Id")
    @Expose
    public Integer id;
    @SerializedName("Badge_Validity_DateTime")
    @Expose
    public String dateTime;


    /**
     * The reads must follow the order writeToParcel used. Swapping them would hand the string to
     * the Integer cast and throw.
     */
    public ReferralDateTimeListResponse(Parcel in) {
        id = ((Integer) in.readValue(Integer.class.getClassLoader()));
        dateTime = ((String) in.readValue(Boolean.class.getClassLoader()));
    }



    public ReferralDateTimeListResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(dateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray only allocates an array of
     * the given size with every slot null.
     */
    public static final Creator<ReferralDateTimeListResponse> CREATOR = new Creator<ReferralDateTimeListResponse>() {
        @Override
        public ReferralDateTimeListResponse createFromParcel(Parcel in) {
            return new ReferralDateTimeListResponse(in);
        }

        @Override
        public ReferralDateTimeListResponse[] newArray(int size) {
            return new ReferralDateTimeListResponse[size];
        }
    };
}
