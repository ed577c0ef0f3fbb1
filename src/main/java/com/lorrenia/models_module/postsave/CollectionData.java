/*
 * Describes one saved collection: its id, name, thumbnail, background colour, a favourite value
 * held as a String, two tab headings and the posts inside it as PostInfo entries. Gson fills it
 * from JSON. Parcel support lets CollectionApiData carry it in its list, with writeToParcel and
 * the Parcel constructor walking the fields in one shared order.
 */
package com.lorrenia.models_module.postsave;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionData implements Parcelable {
    @SerializedName("Collection_ID")
    @Expose
    public String collectionID;
    @SerializedName("Collection_Name")
    @Expose
    public String collectionName;
    @SerializedName("Collection_Thumbnail")
    @Expose
    public String collectionThumbnail;
    @SerializedName("Post_Info")
    @Expose
    public List<PostInfo> postInfo;
    @SerializedName("Media_BG_Color")
    @Expose
    public String mediaBGColor;
    @SerializedName("isFavourite")
    @Expose
    public String isFavourite;
    @SerializedName("heading_tab1")
    @Expose
    public String heading_tab1;
    @SerializedName("heading_tab2")
    @Expose
    public String heading_tab2;

    /**
     * The order here is ID, name, thumbnail, colour, post list, favourite, tab1, tab2, so
     * mediaBGColor is read before postInfo even though it is declared after it. writeToParcel uses
     * the same order; changing only one side would assign one field's value to another, or make
     * the list read fail.
     */
    public CollectionData(Parcel in) {
        collectionID = (String) in.readValue(String.class.getClassLoader());
        collectionName = (String) in.readValue(String.class.getClassLoader());
        collectionThumbnail = (String) in.readValue(String.class.getClassLoader());
        mediaBGColor = (String) in.readValue(String.class.getClassLoader());
        // Each PostInfo element is restored through PostInfo.CREATOR, found via the class loader;
        // a list written as null reads back as null.
        postInfo = in.readArrayList(PostInfo.class.getClassLoader());
        isFavourite = (String) in.readValue(String.class.getClassLoader());
        heading_tab1 = (String) in.readValue(String.class.getClassLoader());
        heading_tab2 = (String) in.readValue(String.class.getClassLoader());
    }

    public CollectionData() {

    }

    public static final Creator<CollectionData> CREATOR = new Creator<CollectionData>() {
        @Override
        public CollectionData createFromParcel(Parcel in) {
            return new CollectionData(in);
        }

        @Override
        public CollectionData[] newArray(int size) {
            return new CollectionData[size];
        }
    };

    public String getCollectionID() {
        return collectionID;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public String getCollectionThumbnail() {
        return collectionThumbnail;
    }

    public List<PostInfo> getPostInfo() {
        return postInfo;
    }

    /**
     * Returns the raw String from JSON; nothing here converts it to a boolean.
     */
    public String getIsFavourite() {
        return isFavourite;
    }

    public String getHeading_tab1() {
        return heading_tab1;
    }

    public String getHeading_tab2() {
        return heading_tab2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(collectionID);
        dest.writeValue(collectionName);
        dest.writeValue(collectionThumbnail);
        dest.writeValue(mediaBGColor);
        dest.writeList(postInfo);
        dest.writeValue(isFavourite);
        dest.writeValue(heading_tab1);
        dest.writeValue(heading_tab2);
    }
}
