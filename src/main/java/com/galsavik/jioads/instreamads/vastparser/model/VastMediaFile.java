/*
 * Mutable holder for one media file: type, value and URL strings, a linked VastAd, and a raw list
 * filled through setTrackingList.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastMediaFile {
    private String type;
    private String value;
    private String url;
    /**
     * Holds a whole VastAd, so getTracking exposes its impressions, errors and tracking as well.
     */
    private VastAd tracking;
    private List trackingList;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setTracking(VastAd tracking) {
        this.tracking = tracking;
    }

    public final VastAd getTracking() {
        return this.tracking;
    }

    public final List getTrackingList() {
        return this.trackingList;
    }

    public final void setTrackingList(List list) {
        this.trackingList = list;
    }
}
