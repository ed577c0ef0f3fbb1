/*
 * Room entity whose unique index on postId makes a second insert with the same postId conflict, so
 * the DAO's conflict strategy decides whether it fails, is skipped or replaces the row. SQLite
 * still lets several rows have a null postId.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Wall post cached as its raw JSON, one row per postId (unique index).
 */
@Entity(indices = {@Index(value = {"postId"}, unique = true)})
public class Home {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String postId;
    private String data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
