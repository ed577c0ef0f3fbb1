/*
 * A Room entity for one message record in a table named after the class. It holds a message id,
 * the conversation id it is linked to, a type, a time, a delivery-and-seen value, a retry count, a
 * token key and two data strings, each exposed through a plain getter and setter. It implements
 * Serializable, so a row can be passed whole between components.
 */
package com.lorrenia.dbmod.tables;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ExpMsgDataList implements Serializable {
    @PrimaryKey(autoGenerate = false)
    private int id;

    @ColumnInfo(name = "msgId")
    private String msgId;

    /**
     * The column name has a capital I. SQLite identifiers are case-insensitive, so queries may
     * still write conversation_id.
     */
    @ColumnInfo(name = "conversation_Id")
    private String conversationId;

    /**
     * The count is text, not a number, and it must be parsed before any arithmetic.
     */
    @ColumnInfo(name = "unread_count")
    private  String unreadCount;

    @ColumnInfo(name = "msg_type")
    private String msgType;

    @ColumnInfo(name = "conversationTokenKey")
    private String conversationTokenKey;

    @ColumnInfo(name = "msg_datetime")
    private String msgDateTime;

    /**
     * This is a primitive int, so it reads 0 until it is set. Its meaning comes from the code that
     * writes it.
     */
    @ColumnInfo(name = "deliver_n_seen")
    private int deliverNSeen;

    /**
     * This is an int counter that starts at 0 when the row is built without setting it.
     */
    @ColumnInfo(name = "msgretry")
    private int msgRetry;

    /**
     * The column name is all lower-case and differs from the getter casing. Queries must spell it
     * as declared here.
     */
    @ColumnInfo(name = "conversationdata")
    private String conversationdata;

    @ColumnInfo(name = "data")
    private String data;

    public String getConversationdata() {
        return conversationdata;
    }

    public void setConversationdata(String conversationdata) {
        this.conversationdata = conversationdata;
    }

    public int getMsgRetry() {
        return msgRetry;
    }

    public void setMsgRetry(int msgRetry) {
        this.msgRetry = msgRetry;
    }

    public String getConversationTokenKey() {
        return conversationTokenKey;
    }

    public void setConversationTokenKey(String conversationTokenKey) {
        this.conversationTokenKey = conversationTokenKey;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgDateTime(String msgDateTime) {
        this.msgDateTime = msgDateTime;
    }

    public String getMsgDateTime() {
        return msgDateTime;
    }

    public void setDeliverNSeen(int deliverNSeen) {
        this.deliverNSeen = deliverNSeen;
    }

    public int getDeliverNSeen() {
        return deliverNSeen;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getId() {
        return id;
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
