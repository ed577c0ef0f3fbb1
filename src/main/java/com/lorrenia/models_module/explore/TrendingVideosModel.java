/*
 * Carries one element of the trending videos list in ExploreResponseBaseModel: ten string fields
 * parsed from JSON by key, with getters for four of them. writeToParcel writes all ten with
 * writeValue, and the Parcel constructor reads them back in the same order; CREATOR uses that
 * constructor to unpack the object. The two sequences must stay aligned, or values land in the
 * wrong fields.
 */
package com.lorrenia.models_module.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrendingVideosModel implements Parcelable {

    @SerializedName("Wall_Media_Path")
    @Expose
    private String Wall_Media_Path;

    @SerializedName("User_FirstName")
    @Expose
    private String User_FirstName;

    @SerializedName("User_Thumb_ProfilePic")
    @Expose
    private String User_Thumb_ProfilePic;

    @SerializedName("User_Pict_MediaPath")
    @Expose
    private String User_Pict_MediaPath;

    @SerializedName("Media_Type")
    @Expose
    private String Media_Type;

    @SerializedName("Thumb_Media_Path")
    @Expose
    private String Thumb_Media_Path;

    @SerializedName("Media_FilePath")
    @Expose
    private String Media_FilePath;

    @SerializedName("Post_ID")
    @Expose
    private String Post_ID;


    /**
     * Held as text like every field here; a response without the key leaves it null.
     */
    @SerializedName("Media_Count")
    @Expose
    private String Media_Count;

    @SerializedName("Media_BG_Color")
    @Expose
    private String Media_BG_Color;

    public String getMedia_BG_Color() {
        return Media_BG_Color;
    }

    public String getPost_ID() {
        return Post_ID;
    }


    /**
     * Reads the ten values in the order writeToParcel wrote them. Each cast expects a String or
     * null, since every field is a String.
     */
    public TrendingVideosModel(Parcel in) {
        Wall_Media_Path = (String) in.readValue(String.class.getClassLoader());
        User_FirstName = (String) in.readValue(String.class.getClassLoader());
        User_Thumb_ProfilePic = (String) in.readValue(String.class.getClassLoader());
        User_Pict_MediaPath = (String) in.readValue(String.class.getClassLoader());
        Media_Type = (String) in.readValue(String.class.getClassLoader());
        Thumb_Media_Path = (String) in.readValue(String.class.getClassLoader());
        Media_FilePath = (String) in.readValue(String.class.getClassLoader());
        Post_ID = (String) in.readValue(String.class.getClassLoader());
        Media_Count = (String) in.readValue(String.class.getClassLoader());
        Media_BG_Color = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android unpacks a parcel through CREATOR, which hands it to the Parcel constructor above.
     */
    public static final Creator<TrendingVideosModel> CREATOR = new Creator<TrendingVideosModel>() {
        @Override
        public TrendingVideosModel createFromParcel(Parcel in) {
            return new TrendingVideosModel(in);
        }

        @Override
        public TrendingVideosModel[] newArray(int size) {
            return new TrendingVideosModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all ten fields, null ones included, because writeValue records null with its own tag
     * and readValue returns it as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeValue(Wall_Media_Path);
        parcel.writeValue(User_FirstName);
        parcel.writeValue(User_Thumb_ProfilePic);
        parcel.writeValue(User_Pict_MediaPath);
        parcel.writeValue(Media_Type);
        parcel.writeValue(Thumb_Media_Path);
        parcel.writeValue(Media_FilePath);
        parcel.writeValue(Post_ID);
        parcel.writeValue(Media_Count);
        parcel.writeValue(Media_BG_Color);
    }


    public String getWall_Media_Path() {
        return Wall_Media_Path;
    }


    public String getThumb_Media_Path() {
        return Thumb_Media_Path;
    }
}
