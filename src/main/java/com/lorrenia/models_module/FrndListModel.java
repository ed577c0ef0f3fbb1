/*
 * Keeps one listed user's details as plain strings, with setters that store any value, null
 * included, unchanged and getters that return it as stored, without parsing or checks.
 */
package com.lorrenia.models_module;

import java.io.Serializable;

/**
 * A user shown in a friend/fellow list (token, name, picture, request and fellow status); handed on in intents.
 */
public class FrndListModel implements Serializable {
    private String tokenId;
    private String userId;
    private String name;
    private String image;
    private String reqStatus;
    private String fellowStatus;
    /**
     * The fellow level is text, so no numeric range is enforced; callers must parse it to compare
     * levels.
     */
    private String fellowLevel;
    private String city;
    private String country;
    /**
     * The distance is kept as text, so any arithmetic needs a parse first and must handle null or
     * non-numeric input.
     */
    private String miles;
    private String type;
    private String analyticsObj;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Request status, city, country, miles and type have setters but no getters in this class.
     */
    public void setReqStatus(String reqStatus) {
        this.reqStatus = reqStatus;
    }

    public String getFellowStatus() {
        return fellowStatus;
    }

    public void setFellowStatus(String fellowStatus) {
        this.fellowStatus = fellowStatus;
    }

    public String getFellowLevel() {
        return fellowLevel;
    }

    public void setFellowLevel(String fellowLevel) {
        this.fellowLevel = fellowLevel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The class has no setter for this field, so a newly constructed instance returns null here.
     */
    public String getAnalyticsObj() {
        return analyticsObj;
    }
}
