/*
 * Mutable holder for the descriptive fields of a parsed ad: title, system, description,
 * advertiser, media type, duration, click URLs, impression and error lists, and a JSON extensions
 * object. Every field starts null, and each getter returns exactly what its setter last stored.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

import org.json.JSONObject;

public final class VastAdDetails {
    private String adTitle;
    private String adSystem;
    private String adDescription;
    private String advertiser;
    private String mediaType;
    /**
     * Duration stays as text; nothing here parses it, so a malformed value reaches readers as is.
     */
    private String duration;
    private List impressions;
    /**
     * Click-through and click tracking each hold a single string, not a list like impressions and
     * errors.
     */
    private String clickThrough;
    private List errors;
    private String clickTracking;
    /**
     * The JSONObject is stored by reference, so edits made through getExtensions change the held
     * object.
     */
    private JSONObject extensions;

    public final JSONObject getExtensions() {
        return this.extensions;
    }

    public final void setExtensions(JSONObject extensions) {
        this.extensions = extensions;
    }

    /**
     * Keeps the passed list itself, and a null argument clears the field.
     */
    public final void setImpressions(List list) {
        this.impressions = list;
    }

    public final List getImpressions() {
        return this.impressions;
    }

    public final void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public final void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public final void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public final void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getAdTitle() {
        return this.adTitle;
    }

    public final String getAdDescription() {
        return this.adDescription;
    }

    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getAdSystem() {
        return this.adSystem;
    }

    /**
     * Media type is free text; no check limits it to known values.
     */
    public final String getMediaType() {
        return this.mediaType;
    }

    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final void setErrors(List list) {
        this.errors = list;
    }

    public final List getErrors() {
        return this.errors;
    }

    public final void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public final String getClickTracking() {
        return this.clickTracking;
    }
}
