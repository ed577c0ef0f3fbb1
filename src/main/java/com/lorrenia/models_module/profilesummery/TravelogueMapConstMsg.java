/*
 * Holds three display strings for the journey map, which Gson parses from "Explurge_In_CTA",
 * "Miles_CTA" and "Empty_View_Text". It is nested inside JourneySoFarMapApiRes, which parcels it
 * with writeValue, so reading the outer object calls this class's CREATOR; the Parcel constructor
 * and writeToParcel handle the three fields in the same order.
 */
package com.lorrenia.models_module.profilesummery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TravelogueMapConstMsg implements Parcelable
{


    @SerializedName("Explurge_In_CTA")
    @Expose
    public String explurgeInCTA;
    @SerializedName("Miles_CTA")
    @Expose
    public String milesCTA;
    /**
     * Parsed from the "Empty_View_Text" key and null when the JSON omits it, since no default is
     * set.
     */
    @SerializedName("Empty_View_Text")
    @Expose
    public String emptyViewText;

    public final static Creator<TravelogueMapConstMsg> CREATOR = new Creator<TravelogueMapConstMsg>() {


        public TravelogueMapConstMsg createFromParcel(Parcel in) {
            return new TravelogueMapConstMsg(in);
        }

        public TravelogueMapConstMsg[] newArray(int size) {
            return (new TravelogueMapConstMsg[size]);
        }

    }
            ;

    public TravelogueMapConstMsg(Parcel in) {
        this.explurgeInCTA = ((String) in.readValue((String.class.getClassLoader())));
        this.milesCTA = ((String) in.readValue((String.class.getClassLoader())));
        this.emptyViewText = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TravelogueMapConstMsg() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(explurgeInCTA);
        dest.writeValue(milesCTA);
        dest.writeValue(emptyViewText);
    }

}
