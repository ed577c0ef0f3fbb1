/*
 * Holds one post entry within a saved collection: its id, thumbnail, media type and background
 * colour, all as Strings filled by Gson. writeToParcel and the Parcel constructor write and read
 * the four fields in declaration order. CREATOR lets CollectionData rebuild lists of these entries
 * from a Parcel.
 */
package com.lorrenia.models_module.postsave;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostInfo implements Parcelable {

    @SerializedName("Post_ID")
    @Expose
    public String postID;
    @SerializedName("Post_Thumbnail")
    @Expose
    public String postThumbnail;
    @SerializedName("Media_Type")
    @Expose
    public String mediaType;
    @SerializedName("Media_BG_Color")
    @Expose
    public String mediaBGColor;

    /**
     * The four readValue calls match the four writeValue calls in writeToParcel; a null field is
     * written as a null marker and read back as null.
     */
    public PostInfo(Parcel in) {
        postID = (String) in.readValue(String.class.getClassLoader());
        postThumbnail = (String) in.readValue(String.class.getClassLoader());
        mediaType = (String) in.readValue(String.class.getClassLoader());
        mediaBGColor = (String) in.readValue(String.class.getClassLoader());
    }

    public PostInfo() {

    }

    public static final Creator<PostInfo> CREATOR = new Creator<PostInfo>() {
        @Override
        public PostInfo createFromParcel(Parcel in) {
            return new PostInfo(in);
        }

        @Override
        public PostInfo[] newArray(int size) {
            return new PostInfo[size];
        }
    };

    public String getPostID() {
        return postID;
    }

    public String getPostThumbnail() {
        return postThumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postID);
        dest.writeValue(postThumbnail);
        dest.writeValue(mediaType);
        dest.writeValue(mediaBGColor);
    }
}
