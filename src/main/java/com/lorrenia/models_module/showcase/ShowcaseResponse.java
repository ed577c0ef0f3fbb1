/*
 * Wraps a showcase response made of two lists, Wall entries and Preview entries, which Gson fills
 * from the JSON keys Wall and Preview. Parceling writes the two lists with writeValue and reads
 * them back in the same order, using each element class's loader.
 */
package com.lorrenia.models_module.showcase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowcaseResponse implements Parcelable {

    @Expose
    @SerializedName("Wall")
    private List<Wall> wall = null;

    @Expose
    @SerializedName("Preview")
    private List<Preview> preview = null;

    /**
     * No args constructor for use in serialization
     *
     */
    public ShowcaseResponse() {
    }

    /**
     * The Wall list must be read first and the Preview list second, matching writeToParcel. Both
     * casts to List are unchecked.
     */
    public ShowcaseResponse(Parcel in) {
        wall = (List) in.readValue(Wall.class.getClassLoader());
        preview = (List) in.readValue(Preview.class.getClassLoader());
    }

    /**
     *
     * @return
     * The wall
     */
    public List<Wall> getWall() {
        return wall;
    }


    /**
     *
     * @return
     * The preview
     */
    public List<Preview> getPreview() {
        return preview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(wall);
        parcel.writeValue(preview);
    }

    public static final Parcelable.Creator<ShowcaseResponse> CREATOR = new Parcelable.Creator<ShowcaseResponse>() {
        @Override
        public ShowcaseResponse createFromParcel(Parcel in) {
            return new ShowcaseResponse(in);
        }

        @Override
        public ShowcaseResponse[] newArray(int size) {
            return new ShowcaseResponse[size];
        }
    };

}
