/*
 * Pairs a MessageModel with a conversation id and an int background colour. The colour starts as
 * Color.parseColor("#FFFFFF"), which is opaque white 0xFFFFFFFF (int -1). The id starts as "", and
 * the model stays null until it is set.
 */
package com.lorrenia.messagemod.models;

import android.graphics.Color;

public class Message {

    private MessageModel messageModel;
    private int bgColor = Color.parseColor("#FFFFFF");
    private String conversation_id = "";

    public MessageModel getMessageModel() {
        return messageModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
