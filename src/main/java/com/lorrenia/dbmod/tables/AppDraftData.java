/*
 * Room entity: each private field maps to a column of the same name, read and written through its
 * getter and setter, and one row holds one draft with its ids, payload strings, dates, status and
 * type.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Draft of a say or reply on a post, kept until it is sent.
 */
@Entity
public class AppDraftData {
    /**
     * Left at 0 on a new object, Room treats the id as unset and SQLite assigns the next one on
     * insert. A nonzero id that already exists collides with that row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String postId;
    private String sayId;
    private String sayReplyId;
    private String sayModel;
    /**
     * Stored as one opaque string column; Room does not parse or check its content.
     */
    private String requestData;
    /**
     * Both dates are plain strings stored as TEXT, so any SQL ordering on them is textual and
     * matches time order only if every writer uses one fixed-width format.
     */
    private String createdDate;
    private String updatedDate;
    /**
     * Status and type are free strings with no constraint, so a mistyped value is stored as is and
     * simply fails to match queries that filter on it.
     */
    private String status;
    private String type;
    private String sayTagUser;
    private String sayHashTag;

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

    public String getSayId() {
        return sayId;
    }

    public void setSayId(String sayId) {
        this.sayId = sayId;
    }

    public String getSayReplyId() {
        return sayReplyId;
    }

    public void setSayReplyId(String sayReplyId) {
        this.sayReplyId = sayReplyId;
    }

    public String getSayModel() {
        return sayModel;
    }

    public void setSayModel(String sayModel) {
        this.sayModel = sayModel;
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSayTagUser() {
        return sayTagUser;
    }

    public void setSayTagUser(String sayTagUser) {
        this.sayTagUser = sayTagUser;
    }

    public String getSayHashTag() {
        return sayHashTag;
    }

    public void setSayHashTag(String sayHashTag) {
        this.sayHashTag = sayHashTag;
    }
}
