/*
 * Holds a post string and a list of click events from the JSON and moves them through a Parcel,
 * writing the string and then the list and reading them back in that order. The class has no
 * getters and no no-argument constructor, so its values leave it only through writeToParcel.
 */
package com.lorrenia.models_module.spread;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.models_module.profilesummery.JourneySoFarMapDataRes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpreadPostStringInfo implements Parcelable {

    @SerializedName("Post_String")
    @Expose
    private String postString;

    /**
     * Because the element type is Object, Gson fills this with whatever the JSON holds, such as
     * maps, lists, strings or doubles.
     */
    @SerializedName("Click_Events")
    @Expose
    private List<Object> clickEvents;

    /**
     * Reads in writeToParcel's order: the string first, then the list.
     */
    public SpreadPostStringInfo(Parcel in) {
        this.postString = (String) in.readValue((String.class.getClassLoader()));
        // readList fills an existing list, so one has to be there first
        this.clickEvents = new ArrayList<>();
        in.readList(this.clickEvents, (JourneySoFarMapDataRes.class.getClassLoader()));
    }

    public final static Creator<SpreadPostStringInfo> CREATOR = new Creator<SpreadPostStringInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SpreadPostStringInfo createFromParcel(Parcel in) {
            return new SpreadPostStringInfo(in);
        }

        public SpreadPostStringInfo[] newArray(int size) {
            return (new SpreadPostStringInfo[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with writeValue, so every click event must be a type a
        // Parcel can hold.
        dest.writeValue(postString);
        dest.writeList(clickEvents);
    }
}
