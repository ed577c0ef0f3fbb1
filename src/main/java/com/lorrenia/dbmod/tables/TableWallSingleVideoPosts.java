/*
 * A Room entity with the same columns as TableTrending, keyed by post id with trend and post
 * payloads, extra info and two integer view statuses. Room gives it its own table named after this
 * class, so its rows are kept apart from TableTrending's.
 */
package com.lorrenia.dbmod.tables;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableWallSingleVideoPosts {
    /**
     * This is a non-null String primary key, so the column is NOT NULL. A row with a null postId
     * cannot be inserted, and a second row with the same postId clashes with the first.
     */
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
     * These status fields are primitive ints, defaulting to 0 when not set.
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
