/*
 * A Room entity that maps to a table named after the class. Each row holds a conversation id, a
 * name, an image, an unread count, mute and pin values, an update time and a free-form data
 * string, each behind a plain getter and setter. Because the class implements Serializable, a
 * whole row can be put into an Intent or Bundle.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ExpMsgConversationList implements Serializable {
    /**
     * autoGenerate is false, so Room never assigns this key. The caller must set a distinct id
     * before inserting, and an id that was never set stays 0.
     */
    @PrimaryKey(autoGenerate = false)
    private int id;

    @ColumnInfo(name = "conversation_id")
    private String conversationId;

    @ColumnInfo(name = "conversation_name")
    private String conversationName;

    @ColumnInfo(name = "conversation_image")
    private String conversationImage;

    /**
     * The count is stored as text, so callers must parse it before doing arithmetic, and an empty
     * or non-numeric value will fail to parse.
     */
    @ColumnInfo(name = "unread_count")
    private  String unreadCount;

    @ColumnInfo(name = "mute_status")
    private String muteStatus;

    /**
     * The pin state is a string rather than a boolean, so checks must compare against whatever
     * exact text the callers store.
     */
    @ColumnInfo(name = "isPinnedConversation")
    private String isPinnedConversation;

    /**
     * DAO queries must use these annotation names, not the field names, and the naming style is
     * mixed (snake_case and camelCase).
     */
    @ColumnInfo(name = "updateDateTime")
    private String updateDateTime;

    @ColumnInfo(name = "data")
    private String data;

    public int getId() {
        return id;
    }

    public String getIsPinnedConversation() {
        return isPinnedConversation;
    }

    public void setIsPinnedConversation(String isPinnedConversation) {
        this.isPinnedConversation = isPinnedConversation;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getConversationImage() {
        return conversationImage;
    }

    public void setConversationImage(String conversationImage) {
        this.conversationImage = conversationImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(String muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
