/*
 * A Room entity keyed by post id that holds a trend payload, the post payload, extra info and two
 * integer view-status values. It is stored in its own table named after the class and accessed
 * through plain getters and setters.
 */
package com.lorrenia.dbmod.tables;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableTrending {
    @NonNull
    @PrimaryKey
    private String postId;

    @ColumnInfo(name = "trend_data")
    private String trendData;

    @ColumnInfo(name = "post_data")
    private String postData;

    @ColumnInfo(name = "extra_info")
    private String extraInfo;

    /**
     * Both view-status columns are primitive ints that read 0 until they are set.
     */
    @ColumnInfo(name = "trend_view_status")
    private int trendViewStatus;

    @ColumnInfo(name = "media_story_view_status")
    private int mediaStoryViewStatus;

    public void setMediaStoryViewStatus(int mediaStoryViewStatus) {
        this.mediaStoryViewStatus = mediaStoryViewStatus;
    }

    public int getMediaStoryViewStatus() {
        return mediaStoryViewStatus;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getTrendViewStatus() {
        return trendViewStatus;
    }

    public void setTrendViewStatus(int trendViewStatus) {
        this.trendViewStatus = trendViewStatus;
    }

    public String getTrendData() {
        return trendData;
    }

    public void setTrendData(String trendData) {
        this.trendData = trendData;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
