/*
 * Holds the display values of a say (text, time, name, image, token, reply, reply total) as plain
 * strings in a Java-serializable bean. Token, reply and totalReply have setters but no getters in
 * this class. Every field starts as null.
 */
package com.lorrenia.models_module.say;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the runtime computes one from the
 * class shape.
 */
public class SaysModel implements Serializable {
    private String saysText;
    private String saysTime;
    private String saysName;
    private String saysImage;
    private String saysToken;
    private String saysReply;
    private String totalReply;

    public void setTotalReply(String totalReply) {
        this.totalReply = totalReply;
    }

    public String getSaysText() {
        return saysText;
    }

    public void setSaysText(String saysText) {
        this.saysText = saysText;
    }

    public String getSaysTime() {
        return saysTime;
    }

    public void setSaysTime(String saysTime) {
        this.saysTime = saysTime;
    }

    public String getSaysName() {
        return saysName;
    }

    public void setSaysName(String saysName) {
        this.saysName = saysName;
    }

    public String getSaysImage() {
        return saysImage;
    }

    public void setSaysImage(String saysImage) {
        this.saysImage = saysImage;
    }


    public void setSaysToken(String saysToken) {
        this.saysToken = saysToken;
    }



    public void setSaysReply(String saysReply) {
        this.saysReply = saysReply;
    }
}
