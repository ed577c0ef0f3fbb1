/*
 * Groups two nested JSON objects, Screen1 and Screen2, and parcels them as a pair. writeValue
 * stores each one as a Parcelable. The Parcel constructor rebuilds them in the same order, passing
 * each class's own loader so the platform can find that class's CREATOR field.
 */
package com.lorrenia.models_module.master;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonetizationAlert implements Parcelable {


    @SerializedName("Screen1")
    @Expose
    public Screen1 screen1;
    @SerializedName("Screen2")
    @Expose
    public Screen2 screen2;


    /**
     * After reading, either screen may be null if it was null when written, for instance because
     * its key was absent from the JSON.
     */
    public MonetizationAlert(Parcel in) {
        screen1 = (Screen1) in.readValue(Screen1.class.getClassLoader());
        screen2 = (Screen2) in.readValue(Screen2.class.getClassLoader());
    }

    public Screen1 getScreen1() {
        return screen1;
    }


    public MonetizationAlert() {
    }

    public static final Creator<MonetizationAlert> CREATOR = new Creator<MonetizationAlert>() {
        @Override
        public MonetizationAlert createFromParcel(Parcel in) {
            return new MonetizationAlert(in);
        }

        @Override
        public MonetizationAlert[] newArray(int size) {
            return new MonetizationAlert[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(screen1);
        dest.writeValue(screen2);
    }

}
