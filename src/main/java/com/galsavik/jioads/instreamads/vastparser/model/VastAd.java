/*
 * Mutable holder for one parsed ad: id, ad system, impression and error lists, one tracking entry
 * and ad parameters, filled through setters and read back unchanged.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import com.galsavik.jioads.adinterfaces.AdMetaData;

import java.util.List;

public final class VastAd {
    private String adId;
    private String adSystem;
    /**
     * Lists are stored as passed, not copied, so later changes by the setter's caller show through
     * the getters; fields start null until set.
     */
    private List impressions;
    /**
     * Only one VastTracking is held, unlike the list fields.
     */
    private VastTracking tracking;
    private List errors;
    private AdMetaData.AdParams adParams;

    public final void setImpressions(List list) {
        this.impressions = list;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final List getImpressions() {
        return this.impressions;
    }

    public final void setErrors(List list) {
        this.errors = list;
    }

    public final String getAdSystem() {
        return this.adSystem;
    }

    public final String getAdId() {
        return this.adId;
    }

    public final List getErrors() {
        return this.errors;
    }

    public final void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public final VastTracking getTracking() {
        return this.tracking;
    }

    public final void setTracking(VastTracking vastTracking) {
        this.tracking = vastTracking;
    }

    public final AdMetaData.AdParams getAdParams() {
        return this.adParams;
    }

    public final void setAdParams(AdMetaData.AdParams adParams) {
        this.adParams = adParams;
    }
}
