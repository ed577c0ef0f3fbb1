/*
 * Pairs one event name with its raw list of tracking URLs; both start null, and the setters store
 * what they are given.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastTracking {
    private String eventName;
    private List trackingUrls;

    public final void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final List getTrackingUrls() {
        return this.trackingUrls;
    }

    public final void setTrackingUrls(List list) {
        this.trackingUrls = list;
    }
}
