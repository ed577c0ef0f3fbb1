/*
 * Models one place category from the server: its name, type, message, a flag that says whether
 * more places can be loaded, and the list of its places. Gson maps the JSON keys to the fields,
 * and the adapter reads the name, the flag and the place list. The Parcelable methods write the
 * five fields and read them back in one fixed order.
 */
package com.lordador.activitys.place.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceCatResponse implements Parcelable {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("data")
    @Expose
    private List<PlaceResponse> data = null;
    @SerializedName("Category_Type")
    @Expose
    private String category_Type;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Compared with "1" by the list adapter: "1" shows the "more" icon, and any other value hides
     * it.
     */
    @SerializedName("Load_More_Data")
    @Expose
    private String loadMoreData;

    public final static Parcelable.Creator<PlaceCatResponse> CREATOR = new Creator<PlaceCatResponse>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlaceCatResponse createFromParcel(Parcel in) {
            return new PlaceCatResponse(in);
        }

        public PlaceCatResponse[] newArray(int size) {
            return (new PlaceCatResponse[size]);
        }

    }
            ;

    public PlaceCatResponse(Parcel in) {
        this.category = ((String) in.readValue((String.class.getClassLoader())));
        // The data list is written with writeList and read with readArrayList; the same order of
        // fields must be kept on both sides.
        this.data = ((List<PlaceResponse>) in.readArrayList((PlaceResponse.class.getClassLoader())));
        this.category_Type = ((String) in.readValue((String.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        // This is read last, matching writeToParcel, which writes it last.
        this.loadMoreData = ((String) in.readValue((String.class.getClassLoader())));
    }

    public PlaceCatResponse() {
    }

    public String getCategory() {
        return category;
    }


    public List<PlaceResponse> getData() {
        return data;
    }


    public String getCategoryType() {
        return category_Type;
    }


    /**
     * Returns the raw string, not a boolean. A JSON answer without this key leaves it null.
     */
    public String getLoadMoreData() {
        return loadMoreData;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(category);
        dest.writeList(data);
        dest.writeValue(category_Type);
        dest.writeValue(message);
        dest.writeValue(loadMoreData);
    }

    public int describeContents() {
        return 0;
    }


}
