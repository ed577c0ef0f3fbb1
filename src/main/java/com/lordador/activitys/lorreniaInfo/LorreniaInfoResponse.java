/*
 * Gson-mapped payload of six string fields keyed by the JSON names shown, and Parcelable so it can
 * be nested in LorreniaInfoBaseResponse. The Parcel constructor reads the six values in the exact
 * order writeToParcel writes them, and CREATOR delegates to that constructor. Every field except
 * postID has a getter.
 */
package com.lordador.activitys.lorreniaInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorreniaInfoResponse implements Parcelable {

    @SerializedName("Post_ID")
    @Expose
    private String postID;
    @SerializedName("Media_Saved")
    @Expose
    private String mediaSaved;
    @SerializedName("Media_Share")
    @Expose
    private String mediaShare;
    @SerializedName("Video_View")
    @Expose
    private String videoView;
    @SerializedName("Bucket_List")
    @Expose
    private String bucketList;
    @SerializedName("Others")
    @Expose
    private String others;

    public String getMediaSaved() {
        return mediaSaved;
    }

    public String getMediaShare() {
        return mediaShare;
    }

    public String getVideoView() {
        return videoView;
    }

    public String getBucketList() {
        return bucketList;
    }

    public String getOthers() {
        return others;
    }

    /**
     * Reads must follow the write order: postID, mediaSaved, mediaShare, videoView, bucketList,
     * others. A new field must go at the same spot on both sides, or every later field gets its
     * neighbour's value.
     */
    public LorreniaInfoResponse(Parcel in) {
        postID = (String) in.readValue(String.class.getClassLoader());
        mediaSaved = (String) in.readValue(String.class.getClassLoader());
        mediaShare = (String) in.readValue(String.class.getClassLoader());
        videoView = (String) in.readValue(String.class.getClassLoader());
        bucketList = (String) in.readValue(String.class.getClassLoader());
        others = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * All six fields start null here until Gson or a caller fills them.
     */
    public LorreniaInfoResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each entry with its type, so a null string survives the round trip and
        // readValue returns null for it.
        parcel.writeValue(postID);
        parcel.writeValue(mediaSaved);
        parcel.writeValue(mediaShare);
        parcel.writeValue(videoView);
        parcel.writeValue(bucketList);
        parcel.writeValue(others);
    }

    public static final Parcelable.Creator<LorreniaInfoResponse> CREATOR = new Parcelable.Creator<LorreniaInfoResponse>() {
        @Override
        public LorreniaInfoResponse createFromParcel(Parcel parcel) {
            return new LorreniaInfoResponse(parcel);
        }

        @Override
        public LorreniaInfoResponse[] newArray(int size) {
            return new LorreniaInfoResponse[size];
        }
    };
}
