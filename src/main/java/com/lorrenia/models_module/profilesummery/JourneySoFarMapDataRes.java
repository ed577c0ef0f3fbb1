/*
 * Describes one point on the journey map: the post that placed it, with its type and time, and the
 * place name, image and coordinates, all kept as strings just as Gson reads them from JSON.
 * JourneySoFarMapApiRes carries a list of these and parcels them element by element, so each entry
 * is rebuilt through this class's CREATOR and Parcel constructor.
 */
package com.lorrenia.models_module.profilesummery;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JourneySoFarMapDataRes implements Parcelable
{
    @Expose
    @SerializedName("Post_DateTime")
    public String postDateTime;
    @Expose
    @SerializedName("Post_ID")
    public String postID;
    @Expose
    @SerializedName("Post_Type")
    public String postType;
    @Expose
    @SerializedName("Place_Name")
    public String placeName;
    @Expose
    @SerializedName("Place_Image")
    public String placeImage;
    @Expose
    @SerializedName("Place_Lat")
    public String placeLat;
    @Expose
    @SerializedName("Place_Long")
    public String placeLong;


       /**
        * Reads the seven strings in the order writeToParcel writes them: date-time, post ID, post
        * type, place name, image, latitude, longitude.
        */
       public JourneySoFarMapDataRes(Parcel in) {
        this.postDateTime = ((String) in.readValue((String.class.getClassLoader())));
        this.postID = ((String) in.readValue((String.class.getClassLoader())));
        this.postType = ((String) in.readValue((String.class.getClassLoader())));
        this.placeName = ((String) in.readValue((String.class.getClassLoader())));
        this.placeImage = ((String) in.readValue((String.class.getClassLoader())));
        this.placeLat = ((String) in.readValue((String.class.getClassLoader())));
        this.placeLong = ((String) in.readValue((String.class.getClassLoader())));
    }

    public final static Creator<JourneySoFarMapDataRes> CREATOR = new Creator<JourneySoFarMapDataRes>() {
        public JourneySoFarMapDataRes createFromParcel(Parcel in) {
            return new JourneySoFarMapDataRes(in);
        }

        public JourneySoFarMapDataRes[] newArray(int size) {
            return (new JourneySoFarMapDataRes[size]);
        }

    };

    public JourneySoFarMapDataRes() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postDateTime);
        dest.writeValue(postID);
        dest.writeValue(postType);
        dest.writeValue(placeName);
        dest.writeValue(placeImage);
        dest.writeValue(placeLat);
        dest.writeValue(placeLong);
    }
}
