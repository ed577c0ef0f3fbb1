/*
 * Room entity in which each row records one user's receipt for one message in a conversation, with
 * that user's name and picture stored beside the ids. Every column is a string apart from the
 * generated int id.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Delivery/seen receipt of one message for one user.
 */
@Entity
public class ExpMsgInfo {
    /**
     * At 0 on a new object, SQLite assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String conversationId;
    /**
     * No unique index covers conversationId, msgId and userId, so repeated inserts for the same
     * message and user add rows instead of replacing one.
     */
    private String msgId;
    private String data;
    private String userId;
    /**
     * Kept as a plain TEXT column like the other strings; the entity applies no encryption or
     * masking of its own.
     */
    private String userTokenKey;
    private String requestType;
    /**
     * The time is a string, so it compares as text in SQL, not as a timestamp.
     */
    private String dateTime;
    /**
     * Name and picture are columns of each receipt row, so every row for a user carries its own
     * copy, and a change to that user is seen only in rows written afterwards.
     */
    private String userFirstName;
    private String userProfilePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTokenKey() {
        return userTokenKey;
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }
}
