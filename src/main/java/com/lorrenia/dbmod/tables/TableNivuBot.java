/*
 * Room entity storing one chat message: session id, message id, sender, text, an extra string and
 * creation and update dates, all as strings.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message of a Nivu bot session.
 */
@Entity
public class TableNivuBot {
    /**
     * At 0 on a new object, SQLite gives the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * No foreign key or index is declared, so nothing links a row to a TableNivuBotConversations
     * row with the same sessionID; deleting that row leaves these rows in place.
     */
    private String sessionID;
    /**
     * Not unique, so the same messageId can be stored more than once.
     */
    private String messageId;
    private String sender;
    private String text;
    private String extra;
    /**
     * Dates are strings; ordering messages by them in SQL is textual.
     */
    private String creationDate;
    private String updatedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
