/*
 * Pairs an ad's event URL set with a raw map of extensions; both are stored and returned by
 * reference, without copying.
 */
package com.galsavik.jioads.multiad.pojo;

import java.util.HashMap;

public final class AdWrapper {
    /**
     * Raw HashMap, so extension keys and values are read back as Object.
     */
    private HashMap extensions;
    private AdEventUrls eventUrls;

    public final HashMap getExtensions() {
        return extensions;
    }

    public final AdEventUrls getEventUrls() {
        return eventUrls;
    }

    public final void setExtensions(HashMap extensions) {
        this.extensions = extensions;
    }

    public final void setEventUrls(AdEventUrls eventUrls) {
        this.eventUrls = eventUrls;
    }
}
