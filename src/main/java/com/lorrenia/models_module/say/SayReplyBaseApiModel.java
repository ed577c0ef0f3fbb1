/*
 * Holds one page of replies that Gson decodes from a JSON envelope with status, code, a page
 * number and a data array of SayReplyResponse objects, and lets that page pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same four
 * values in the same order, because Parcel data carries no field names.
 */
package com.lorrenia.models_module.say;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SayReplyBaseApiModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private boolean status;

    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    @SerializedName("data")
    @Expose
    private List<SayReplyResponse> sayReplyResponseList;

    public boolean getStatus() {
        return status;
    }
    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setCode(int code){
        this.code=code;
    }
    public void setPageNo(String pageNo){
        this.pageNo=pageNo;
    }
    public List<SayReplyResponse> getSayReplyResponse() {
        return sayReplyResponseList;
    }
    public void setSayReplyResponse(List<SayReplyResponse> sayReplyResponse) {
        this.sayReplyResponseList = sayReplyResponse;
    }


    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(sayReplyResponseList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SayReplyBaseApiModel(Parcel parcel) {
        // status and code are primitives, so the boxed values written for them are never null and
        // these unboxing casts cannot meet null.
        status = ((Boolean) parcel.readValue(String.class.getClassLoader()));
        code = ((Integer) parcel.readValue(String.class.getClassLoader()));
        pageNo = ((String) parcel.readValue(String.class.getClassLoader()));
        // Passing the SayReplyResponse loader lets readValue find each element's CREATOR when it
        // rebuilds the list.
        sayReplyResponseList = ((List) parcel.readValue(SayReplyResponse.class.getClassLoader()));
    }

    public SayReplyBaseApiModel() {
    }


    /**
     * Android finds this static field by name to recreate instances, and createFromParcel hands
     * off to the Parcel constructor.
     */
    public static final Parcelable.Creator<SayReplyBaseApiModel> CREATOR = new Parcelable.Creator<SayReplyBaseApiModel>() {
        public SayReplyBaseApiModel createFromParcel(Parcel parcel) {
            return new SayReplyBaseApiModel(parcel);
        }

        public SayReplyBaseApiModel[] newArray(int size) {
            return (new SayReplyBaseApiModel[size]);
        }
    };
}
