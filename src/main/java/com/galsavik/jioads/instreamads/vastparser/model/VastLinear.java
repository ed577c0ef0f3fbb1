/*
 * Mutable holder for a linear creative: id, title, duration, skip offset and skippable flag,
 * click-through, extensions, and lists of tracking entries, tracking URLs, media files and events.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastLinear {
    private String id;
    /**
     * The skip offset stays as raw text; nothing parses it into seconds here.
     */
    private String skipOffset;
    private String title;
    /**
     * Duration is text too, so callers must parse it before doing arithmetic.
     */
    private String duration;
    private String clickThrough;
    private VastExtensions extensions;
    /**
     * tracking and trackingUrls are separate lists with separate setters, so filling one does not
     * fill the other.
     */
    private List tracking;
    private List trackingUrls;
    private List mediaFiles;
    /**
     * The events list is distinct from tracking, and each getter hands back its own stored list.
     */
    private List events;
    /**
     * Defaults to false and is not derived from skipOffset, so a parser must set it explicitly and
     * an offset can be present while this stays false.
     */
    private boolean skippable;

    public final String getId() {
        return this.id;
    }

    public final String getSkipOffset() {
        return this.skipOffset;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setSkipOffset(String skipOffset) {
        this.skipOffset = skipOffset;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public final List getTrackingUrls() {
        return this.trackingUrls;
    }

    public final List getTracking() {
        return this.tracking;
    }

    public final List getMediaFiles() {
        return this.mediaFiles;
    }

    public final List getEvents() {
        return this.events;
    }

    public final VastExtensions getExtensions() {
        return this.extensions;
    }

    public final void setTrackingUrls(List list) {
        this.trackingUrls = list;
    }

    public final void setTracking(List list) {
        this.tracking = list;
    }

    public final void setMediaFiles(List list) {
        this.mediaFiles = list;
    }

    public final void setEvents(List list) {
        this.events = list;
    }

    public final void setExtensions(VastExtensions extensions) {
        this.extensions = extensions;
    }

    public final boolean isSkippable() {
        return this.skippable;
    }

    public final void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }
}
