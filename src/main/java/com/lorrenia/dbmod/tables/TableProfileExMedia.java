/*
 * A Room entity keyed by a post id that stores a media payload, the post payload, extra info and
 * two integer view-status values. It lives in a table named after the class, and its fields are
 * reached through plain getters and setters.
 */
package com.lorrenia.dbmod.tables;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableProfileExMedia {
    @NonNull
    @PrimaryKey
    private String postId;

    @ColumnInfo(name = "ex_media_data")
    private String exMediaData;

    @ColumnInfo(name = "post_data")
    private String postData;

    @ColumnInfo(name = "extra_info")
    private String extraInfo;

    /**
     * Both status columns are primitive ints, so they are 0 until set.
     */
    @ColumnInfo(name = "ex_media_view_status")
    private int exMediaViewStatus;

    /**
     * The column name is media_ex_story_view_status, not the field name. DAO queries must use the
     * column name.
     */
    @ColumnInfo(name = "media_ex_story_view_status")
    private int mediaStoryViewStatus;

    public void setMediaStoryViewStatus(int mediaStoryViewStatus) {
        this.mediaStoryViewStatus = mediaStoryViewStatus;
    }

    @NonNull
    public String getPostId() {
        return postId;
    }

    /**
     * Callers must pass a non-null id, which matches the NOT NULL primary key.
     */
    public void setPostId(@NonNull String postId) {
        this.postId = postId;
    }
    public int getExMediaViewStatus() {
        return exMediaViewStatus;
    }

    public void setExMediaViewStatus(int exMediaViewStatus) {
        this.exMediaViewStatus = exMediaViewStatus;
    }

    public String getExMediaData() {
        return exMediaData;
    }

    public void setExMediaData(String exMediaData) {
        this.exMediaData = exMediaData;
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

    public int getMediaStoryViewStatus() {
        return mediaStoryViewStatus;
    }
}
