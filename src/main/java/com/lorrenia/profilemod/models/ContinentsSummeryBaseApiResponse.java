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
     * This CREATOR builds ContinentsLorreniaResponse, not this class, and there is no Parcel
     * constructor here, so unparcelling never yields a ContinentsSummeryBaseApiResponse.
     */
    public static final Creator<ContinentsLorreniaResponse> CREATOR = new Creator<ContinentsLorreniaResponse>() {
        @Override
        public ContinentsLorreniaResponse createFromParcel(Parcel in) {
            return new ContinentsLorreniaResponse(in);
        }

        @Override
        public ContinentsLorreniaResponse[] newArray(int size) {
            return new ContinentsLorreniaResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes message before BKGDColor, while the field declarations list BKGD_Color first; any
     * reader must follow this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(bgImage);
        dest.writeValue(totalExplurgedContinents);
        dest.writeValue(category);
        dest.writeValue(more);
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(BKGDColor);
    }
}
