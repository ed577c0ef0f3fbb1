/*
 * Gson-mapped kudos response with a page number and a total count, parcellable so it can be handed
 * between components. The Parcel constructor and writeToParcel move ten values in the order
 * status, code, pageNo, more, category, bgImage, totalKudosCount, data, message, BKGDColor, and
 * that order must stay the same on both sides.
 */
package com.lorrenia.profilemod.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KudosExplurgedBaseAPIResponse implements Parcelable {

    /**
     * Typed as a list of Object, so Gson fills it with generic JSON values.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data = null;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    @SerializedName("More")
    @Expose
    private String more;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("bg_image")
    @Expose
    private String bgImage;


    @SerializedName("Total_Kudos_Count")
    @Expose
    private String totalKudosCount;


    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("BKGD_Color")
    @Expose
    private String BKGDColor;


    @SerializedName("code")
    @Expose
    private Integer code;

    public KudosExplurgedBaseAPIResponse() {
    }

    /**
     * Each readValue call consumes one value written by writeValue, so the number and order of
     * reads here decide which field each value lands in.
     */
    public KudosExplurgedBaseAPIResponse(Parcel in) {
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pageNo = ((String) in.readValue((String.class.getClassLoader())));
        this.more = ((String) in.readValue((String.class.getClassLoader())));

        this.category = ((String) in.readValue((String.class.getClassLoader())));

        this.bgImage = ((String) in.readValue((String.class.getClassLoader())));

        this.totalKudosCount = ((String) in.readValue((String.class.getClassLoader())));

        // The unchecked cast works because writeValue stored the list as a list and readValue
        // returns it as an ArrayList; a null list comes back null.
        this.data = ((List<Object>) in.readValue((Object.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.BKGDColor = ((String) in.readValue((String.class.getClassLoader())));
    }

    public static final Creator<KudosExplurgedBaseAPIResponse> CREATOR = new Creator<KudosExplurgedBaseAPIResponse>() {
        @Override
        public KudosExplurgedBaseAPIResponse createFromParcel(Parcel in) {
            return new KudosExplurgedBaseAPIResponse(in);
        }

        @Override
        public KudosExplurgedBaseAPIResponse[] newArray(int size) {
            return new KudosExplurgedBaseAPIResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only getter; it returns a Boolean that is null when the JSON had no status, so unboxing
     * it directly in a condition would throw.
     */
    public Boolean getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(more);
        dest.writeValue(category);
        dest.writeValue(bgImage);
        dest.writeValue(totalKudosCount);
        // Written with writeValue so that the readValue in the Parcel constructor reads it back
        dest.writeValue(data);
        dest.writeValue(message);
        dest.writeValue(BKGDColor);
    }
}
