/*
 * Gson fills the list from the data key with ProfileLorreniaSummaryResModel items, and the
 * remaining keys into the status, message, code, background image, More and colour fields.
 * Parcelling moves seven values in the order status, code, data, message, bgimage, more,
 * BKGDColor, using writeValue and readValue for every one, including the list.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response for the lorrenia summary tab, parcelled so it can be passed between screens.
 */
public class LorreniaSummaryBaseModel implements Parcelable {

    @SerializedName("data")
    @Expose
    private List<ProfileLorreniaSummaryResModel> data = null;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("bg_image")
    @Expose
    private String bgimage;

    @SerializedName("More")
    @Expose
    private String more;

    @SerializedName("BKGD_Color")
    @Expose
    private String BKGDColor;


    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("code")
    @Expose
    private Integer code;

    public LorreniaSummaryBaseModel() {
    }

    /**
     * Mirrors writeToParcel value for value; reading in any other order assigns values to the
     * wrong fields.
     */
    public LorreniaSummaryBaseModel(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // readValue returns the list written by writeValue; the ProfileLorreniaSummaryResModel
        // class loader is used to resolve its element classes, and a null list reads back as null.
        this.data = ((List<ProfileLorreniaSummaryResModel>) in.readValue((ProfileLorreniaSummaryResModel.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.bgimage = ((String) in.readValue((String.class.getClassLoader())));
        this.more = ((String) in.readValue((String.class.getClassLoader())));
        this.BKGDColor = ((String) in.readValue((String.class.getClassLoader())));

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
     * Returns the stored list itself, so callers that change it change this model, and it is null
     * when the response had no data.
     */
    public List<ProfileLorreniaSummaryResModel> getData() {
        return data;
    }

    /**
     * Keeps the reference it is given, without copying it.
     */
    public void setData(List<ProfileLorreniaSummaryResModel> data) {
        this.data = data;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setBKGDColor(String BKGDColor) {
        this.BKGDColor = BKGDColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(data);
        dest.writeValue(message);
        dest.writeValue(bgimage);
        dest.writeValue(more);
        dest.writeValue(BKGDColor);
    }
}
