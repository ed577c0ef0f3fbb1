/*
 * Holds one entry of a multi-ad response: id, type, ad and media URLs, a raw tracking list, its
 * creative and a duration.
 */
package com.galsavik.jioads.multiad.pojo;

import java.util.List;

public final class MultiAdItem {
    private String adId;
    private String adType;
    private String adUrl;
    /**
     * Raw List, so tracking entries come back as Object and the list is shared with whoever set
     * it.
     */
    private List trackingList;
    private String mediaUrl;
    /**
     * Stored by reference, so getCreative returns the same AdCreative instance and edits through
     * it change this item.
     */
    private AdCreative creative;
    /**
     * A long defaulting to 0 when never set; nothing checks for negative values.
     */
    private long duration;

    public final String getAdUrl() {
        return adUrl;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final String getAdId() {
        return adId;
    }

    public final String getAdType() {
        return adType;
    }

    public final long getDuration() {
        return duration;
    }

    public final List getTrackingList() {
        return trackingList;
    }

    public final String getMediaUrl() {
        return mediaUrl;
    }

    public final void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public final AdCreative getCreative() {
        return creative;
    }

    public final void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public final void setTrackingList(List trackingList) {
        this.trackingList = trackingList;
    }

    public final void setCreative(AdCreative creative) {
        this.creative = creative;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }
}
