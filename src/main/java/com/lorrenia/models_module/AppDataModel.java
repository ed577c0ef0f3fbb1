package com.lorrenia.models_module;

import java.io.Serializable;

/**
 * One media file or tagged user of a post, filled by hand from the wall JSON and the local database.
 */
public class AppDataModel implements Serializable {
    private String name;
    private String tokenId;
    private String placeholder;
    private String serialNo;
    private String mediaBGColor;
    private String fellowUserID;

    public AppDataModel() {
    }

    /**
     * A tagged user (first name, fellow user id), or an attachment (path, its position).
     */
    public AppDataModel(String name, String fellowUserID) {
        this.name = name;
        this.fellowUserID = fellowUserID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMediaBGColor() {
        return mediaBGColor;
    }

    public void setMediaBGColor(String mediaBGColor) {
        this.mediaBGColor = mediaBGColor;
    }

    public String getFellowUserID() {
        return fellowUserID;
    }

    public void setFellowUserID(String fellowUserID) {
        this.fellowUserID = fellowUserID;
    }
}
