/*
 * Mutable holder for one media item: its type, name, label, token, media file, trackers, extras
 * and several numeric fields. Primitive fields start at 0 or false rather than null, so an unset
 * priority, sequence, duration or timestamp cannot be told apart from an explicit zero.
 * Collections and the media file are kept by reference, so edits through a getter's result change
 * this item.
 */
package com.galsavik.jioads.multiad.pojo;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaItem2 {
    private String type;
    private MediaFile mediaFile;
    /**
     * A primitive int, so an item never given a priority reads as 0, the same as an explicit
     * priority of 0.
     */
    private int priority;
    /**
     * Raw HashMap, so extra keys and values are untyped and must be cast by the reader.
     */
    private HashMap extras;
    /**
     * A primitive long that defaults to 0; no unit is fixed here and negative values are stored as
     * given.
     */
    private long duration;
    private boolean cached;
    private String name;
    /**
     * Raw ArrayList of trackers; the element type is not declared, and the list is kept by
     * reference, not copied.
     */
    private ArrayList trackers;
    /**
     * Defaults to 0 when never set; stored as a plain long with no conversion.
     */
    private long lastModified;
    private String token;
    /**
     * Defaults to 0; nothing here checks that sequence numbers are unique across items.
     */
    private int sequence;
    private String label;

    public final void setMediaFile(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final MediaFile getMediaFile() {
        return mediaFile;
    }

    public final String getType() {
        return type;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final int getSequence() {
        return sequence;
    }

    public final String getToken() {
        return token;
    }

    public final ArrayList getTrackers() {
        return trackers;
    }

    public final String getName() {
        return name;
    }

    public final long getDuration() {
        return duration;
    }

    public final int getPriority() {
        return priority;
    }

    public final HashMap getExtras() {
        return extras;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setExtras(HashMap extras) {
        this.extras = extras;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setCached(boolean cached) {
        this.cached = cached;
    }

    public final String getLabel() {
        return label;
    }

    public final void setTrackers(ArrayList trackers) {
        this.trackers = trackers;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
