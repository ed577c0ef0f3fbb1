/*
 * Parcelling copies nine values in the order status, code, bgImage, totalExplurgedContinents,
 * category, more, data, message, BKGDColor, and the constructor and writeToParcel must keep that
 * sequence in step. Unlike the city and country responses, its data list is typed, so Gson builds
 * ContinentsLorreniaResponse objects for it directly.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response for the continents summary, whose data list holds ContinentsLorreniaResponse
 * items.
 */
public class ContinentsSummeryBaseApiResponse implements Parcelable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("Total_Explurged_Continents")
    @Expose
    private String totalExplurgedContinents;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("More")
    @Expose
    private String more;
    /**
     * Gson leaves this null when the JSON has no data key, and a null list also survives
     * parcelling as null.
     */
    @SerializedName("data")
    @Expose
    private List<ContinentsLorreniaResponse> data = null;

    @SerializedName("BKGD_Color")
    @Expose
    private String BKGDColor;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gives Gson a no-argument constructor to instantiate before filling fields.
     */
    public ContinentsSummeryBaseApiResponse() {
    }

    /**
     * Reads the fields back in the order writeToParcel writes them.
     */
    protected ContinentsSummeryBaseApiResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        bgImage = (String) in.readValue(String.class.getClassLoader());
        totalExplurgedContinents = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        more = (String) in.readValue(String.class.getClassLoader());
        // readArrayList returns a raw ArrayList; the ContinentsLorreniaResponse class loader lets
        // each element be rebuilt through that class's CREATOR.
        data = in.readArrayList(ContinentsLorreniaResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        BKGDColor = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * This CREATOR builds this class through the Parcel constructor above.
     */
    public static final Creator<ContinentsSummeryBaseApiResponse> CREATOR = new Creator<ContinentsSummeryBaseApiResponse>() {
        @Override
        public ContinentsSummeryBaseApiResponse createFromParcel(Parcel in) {
            return new ContinentsSummeryBaseApiResponse(in);
        }

        @Override
        public ContinentsSummeryBaseApiResponse[] newArray(int size) {
            return new ContinentsSummeryBaseApiResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(bgImage);
        dest.writeValue(totalExplurgedContinents);
        dest.writeValue(category);
        dest.writeValue(more);
        // writeList writes each element with writeValue, so each ContinentsLorreniaResponse is
        // parcelled by its own writeToParcel; a null list is written as a marker that
        // readArrayList turns back into null.
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(BKGDColor);
    }
}
