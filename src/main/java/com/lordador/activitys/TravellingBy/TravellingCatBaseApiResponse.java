/*
 * Gson model for the top-level reply, holding the list of travel categories found under the JSON
 * key "result". It is Parcelable and writes the list as a single value.
 */
package com.lordador.activitys.TravellingBy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravellingCatBaseApiResponse implements Parcelable {

    @SerializedName("result")
    @Expose
    private List<TravellingCatResponse> result;

    /**
     * Paired with writeValue below; the TravellingCatResponse class loader lets each list element
     * be rebuilt when it is read back.
     */
    public TravellingCatBaseApiResponse(Parcel in) {
        result = (List<TravellingCatResponse>) in.readValue(TravellingCatResponse.class.getClassLoader());
    }

    public static final Creator<TravellingCatBaseApiResponse> CREATOR = new Creator<TravellingCatBaseApiResponse>() {
        @Override
        public TravellingCatBaseApiResponse createFromParcel(Parcel in) {
            return new TravellingCatBaseApiResponse(in);
        }

        @Override
        public TravellingCatBaseApiResponse[] newArray(int size) {
            return new TravellingCatBaseApiResponse[size];
        }
    };

    public List<TravellingCatResponse> getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null result is written as a null value, and the constructor reads it back as null.
        dest.writeValue(result);
    }


}
