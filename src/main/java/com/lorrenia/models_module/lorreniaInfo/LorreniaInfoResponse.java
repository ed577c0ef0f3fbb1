/*
 * Gson maps six engagement counts of a post, Total_Engagement, Media_Saved, Media_Share,
 * Video_View, Bucket_List and Others, each kept as the raw string sent. Nothing here sums the
 * parts or checks that the total matches them, and a missing key leaves its value null.
 */
package com.lorrenia.models_module.lorreniaInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Engagement counts of a post for the post info sheet.
 */
public class LorreniaInfoResponse {
    @SerializedName("Total_Engagement")
    @Expose
    private String totalEngagement;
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

    public String getTotalEngagement() {
        return totalEngagement;
    }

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
}
