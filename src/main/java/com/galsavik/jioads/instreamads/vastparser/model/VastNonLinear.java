/*
 * Mutable holder for a non-linear creative: id, click-through, sequence, extensions, lists of
 * impressions, tracking events, click trackings and static resources, plus three display flags.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastNonLinear {
    private String id;
    private String clickThrough;
    private VastExtensions extensions;
    private List impressions;
    /**
     * Boxed, so it stays null until setSequence is called.
     */
    private Integer sequence;
    private List trackingEvents;
    /**
     * This is a list of click tracking entries, while click-through stays a single string.
     */
    private List clickTrackings;
    private List staticResources;
    /**
     * The three flags start true on each new instance, so a parser that never calls their setters
     * leaves scaling, enlarging and fullscreen all allowed.
     */
    private boolean scalable = true;
    private boolean mayEnlarge = true;
    private boolean fullscreenAllowed = true;

    public final void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public final void setMayEnlarge(boolean mayEnlarge) {
        this.mayEnlarge = mayEnlarge;
    }

    public final void setFullscreenAllowed(boolean fullscreenAllowed) {
        this.fullscreenAllowed = fullscreenAllowed;
    }

    /**
     * List getters return the stored object, not a copy, so changes made by the caller show in
     * this holder.
     */
    public final List getTrackingEvents() {
        return this.trackingEvents;
    }

    public final boolean isFullscreenAllowed() {
        return this.fullscreenAllowed;
    }

    public final List getStaticResources() {
        return this.staticResources;
    }

    public final List getClickTrackings() {
        return this.clickTrackings;
    }

    public final VastExtensions getExtensions() {
        return this.extensions;
    }

    public final void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final String getId() {
        return this.id;
    }

    public final List getImpressions() {
        return this.impressions;
    }

    public final void setStaticResources(List list) {
        this.staticResources = list;
    }

    public final void setTrackingEvents(List list) {
        this.trackingEvents = list;
    }

    public final void setExtensions(VastExtensions extensions) {
        this.extensions = extensions;
    }

    public final void setImpressions(List list) {
        this.impressions = list;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
