/*
 * Holds a summary response parsed from JSON through Gson annotations, exposes only its data list,
 * and makes it Parcelable. writeToParcel and the Parcel constructor move the same five values in
 * the same order, and CREATOR connects unpacking to that constructor.
 */
package com.lorrenia.models_module.lorrenia;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LorreniaSummaryBaseModel implements Parcelable {

    /**
     * Boxed types, so a missing key stays null and writeValue carries that null through the
     * parcel.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("data")
    @Expose
    private List<ProfileLorreniaSummaryResModel> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("bg_image")
    @Expose
    private String bgimage;


    public LorreniaSummaryBaseModel(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        // The list travels as one tagged value rather than through writeList. readValue rebuilds
        // it, loading elements with ProfileLorreniaSummaryResModel's class loader, and the generic
        // cast does not check element types.
        data = (List<ProfileLorreniaSummaryResModel>) in.readValue(ProfileLorreniaSummaryResModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        bgimage = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<LorreniaSummaryBaseModel> CREATOR = new Creator<LorreniaSummaryBaseModel>() {
        @Override
        public LorreniaSummaryBaseModel createFromParcel(Parcel in) {
            return new LorreniaSummaryBaseModel(in);
        }

        @Override
        public LorreniaSummaryBaseModel[] newArray(int size) {
            return new LorreniaSummaryBaseModel[size];
        }
    };

    /**
     * Replaces the implicit no-argument constructor lost to the Parcel one; all fields then start
     * null.
     */
    public LorreniaSummaryBaseModel() {
        // Default Constructor..
    }

    public List<ProfileLorreniaSummaryResModel> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the constructor: status, code, data, message, bgimage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(message);
        dest.writeValue(bgimage);
    }
}
