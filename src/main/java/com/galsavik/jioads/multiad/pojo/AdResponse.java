/*
 * Top-level holder for one ad response: a request id, a raw header map, a player config and an
 * untyped list of ads, each stored and returned by reference.
 */
package com.galsavik.jioads.multiad.pojo;

import java.util.HashMap;
import java.util.List;

public final class AdResponse {
    /**
     * Raw HashMap with no type parameters, so keys and values come back as Object and callers must
     * cast them.
     */
    private HashMap headers;
    private AdPlayerConfig playerConfig;
    private String requestId;
    /**
     * Raw List, so its element type is not declared and each element must be cast by the reader.
     */
    private List ads;

    public final void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this response.
     */
    public final HashMap getHeaders() {
        return headers;
    }

    public final AdPlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final void setPlayerConfig(AdPlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final List getAds() {
        return ads;
    }

    public final void setAds(List ads) {
        this.ads = ads;
    }
}
