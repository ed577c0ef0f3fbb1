/*
 * Holds one page of a friends response as Gson fills it: status flag, code, page number and total
 * as strings, message, and the friend list under the "data" key. It also implements Parcelable, so
 * a response can be passed between Android components.
 */
package com.lordador.friends;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendResponseBaseModel implements Parcelable {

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


    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<FriendResponseModel> userModels;

    public FriendResponseBaseModel(Parcel in) {
        // Values are read in the same order writeToParcel writes them; readValue returns boxed
        // objects, which these casts unbox into the primitive fields.
        status = (Boolean) in.readValue(String.class.getClassLoader());
        code = (Integer) in.readValue(String.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        total = (String) in.readValue(String.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // The list is read with FriendResponseModel's class loader so its elements can be rebuilt.
        userModels = (List<FriendResponseModel>) in.readValue(FriendResponseModel.class.getClassLoader());
    }

    public FriendResponseBaseModel() {
    }

    public boolean getStatus() {
        return status;
    }

    public List<FriendResponseModel> getUserModelsList() {
        return userModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor that reads the parcel, or fields are read into the
        // wrong slots.
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(total);
        dest.writeValue(message);
        dest.writeValue(userModels);
    }

    /**
     * Android finds this CREATOR by name when rebuilding the object from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FriendResponseBaseModel> CREATOR = new Parcelable.Creator<FriendResponseBaseModel>() {
        @Override
        public FriendResponseBaseModel createFromParcel(Parcel in) {
            return new FriendResponseBaseModel(in);
        }

        @Override
        public FriendResponseBaseModel[] newArray(int size) {
            return new FriendResponseBaseModel[size];
        }
    };

}
