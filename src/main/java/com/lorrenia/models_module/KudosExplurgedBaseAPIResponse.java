/*
 * Holds one page of a kudos listing that Gson decodes from JSON: a status flag, a code, paging
 * fields, a total count, a message and a list of KudosExplurgedResponse items under the "data"
 * key. Only status, total count, data and page count have getters. The other fields are carried
 * along when the object is parceled. The whole page, list included, can be written to a Parcel and
 * rebuilt through CREATOR, so writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.lorrenia.models_module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KudosExplurgedBaseAPIResponse implements Parcelable {


    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    /**
     * Primitive, so a missing "page_count" key leaves 0 rather than null; it is boxed to an
     * Integer when parceled.
     */
    @SerializedName("page_count")
    @Expose
    private int pageCount;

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


    /**
     * Stays null when the JSON has no "data" key, so getData() can return null as well as a list.
     */
    @SerializedName("data")
    @Expose
    private List<KudosExplurgedResponse> data = null;


    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public String getTotalKudosCount() {
        return totalKudosCount;
    }

    public List<KudosExplurgedResponse> getData() {
        return data;
    }

    public int getPageCount() {
        return pageCount;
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

    /**
     * Reads must follow writeToParcel exactly. pageCount comes last on both sides even though it
     * is declared earlier, and moving a read or a write on one side only shifts every later value
     * into the wrong field.
     */
    public KudosExplurgedBaseAPIResponse(Parcel in) {
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        pageNo = (String) in.readValue(String.class.getClassLoader());
        more = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        bgImage = (String) in.readValue(String.class.getClassLoader());
        totalKudosCount = (String) in.readValue(String.class.getClassLoader());
        // The element class loader lets readValue rebuild each KudosExplurgedResponse item through
        // its CREATOR; the raw List cast is unchecked.
        data = (List) in.readValue(KudosExplurgedResponse.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel always boxes pageCount into a non-null Integer, so this unboxing cast
        // never meets null.
        pageCount = (Integer) in.readValue(Integer.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(code);
        dest.writeValue(pageNo);
        dest.writeValue(more);
        dest.writeValue(category);
        dest.writeValue(bgImage);
        dest.writeValue(totalKudosCount);
        dest.writeValue(data);
        dest.writeValue(message);
        dest.writeValue(pageCount);

    }

    public KudosExplurgedBaseAPIResponse() {
    }

}
