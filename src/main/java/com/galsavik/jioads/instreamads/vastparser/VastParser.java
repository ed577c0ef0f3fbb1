/*
 * Base for parsers: subclasses implement parse, and the shared AdRequester is set and read through
 * final accessors they cannot override.
 */
package com.galsavik.jioads.instreamads.vastparser;

import com.galsavik.jioads.network.AdRequester;

public abstract class VastParser {
    private AdRequester adRequester;

    public abstract void parse(String adTag, String response, String adSpotId, String requestId, Integer position);

    public final void setAdRequester(AdRequester adRequester) {
        this.adRequester = adRequester;
    }

    public final AdRequester getAdRequester() {
        return this.adRequester;
    }
}
