/*
 * Carries the server's paged answer for place categories: a status flag, a numeric code, page
 * number and total as strings, and the list of categories. Gson fills it by the keys given in the
 * annotations. It can also be passed through a Parcel, which writes its five fields in turn and
 * reads them back in the same order.
 */
package com.lordador.activitys.place.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceCatBaseApiResponse implements Parcelable
{

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("page_no")
    @Expose
    private String pageNo;
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("result")
    @Expose
    private List<PlaceCatResponse> result;
    /**
     * Creator that Android uses to rebuild instances and arrays from a Parcel.
     */
    public final static Parcelable.Creator<PlaceCatBaseApiResponse> CREATOR = new Creator<PlaceCatBaseApiResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceCatBaseApiResponse createFromParcel(Parcel in) {
            return new PlaceCatBaseApiResponse(in);
        }

        public PlaceCatBaseApiResponse[] newArray(int size) {
            return (new PlaceCatBaseApiResponse[size]);
        }

    }
            ;

    public PlaceCatBaseApiResponse(Parcel in) {
        // readValue gives back boxed objects, which are unboxed here for the boolean status and
        // the int code.
        this.status = ((boolean) in.readValue((String.class.getClassLoader())));
        this.code = ((int) in.readValue((String.class.getClassLoader())));
        this.pageNo = ((String) in.readValue((String.class.getClassLoader())));
        this.total = ((String) in.readValue((String.class.getClassLoader())));
        // The list is read back with the PlaceCatResponse class loader, so its items can be
        // found among the app's classes.
        this.result = ((List<PlaceCatResponse>) in.readValue((PlaceCatResponse.class.getClassLoader())));
    }

    /**
     * Gson uses this empty constructor and then sets the fields from the JSON keys.
     */
    public PlaceCatBaseApiResponse() {
    }

    public int getCode() {
        return code;
    }


    public List<PlaceCatResponse> getResult() {
        return result;
    }


    /**
     * The write order here must match the read order in the Parcel constructor field by field, or
     * every later value would be read into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(total);
        dest.writeValue(result);
    }

    public int describeContents() {
        return 0;
    }

}
