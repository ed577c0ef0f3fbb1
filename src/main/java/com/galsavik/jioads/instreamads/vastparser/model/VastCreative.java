/*
 * Mutable holder for a parsed creative: ids, API framework, sequence number, and the lists of
 * media files and companion ads.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

import java.util.List;

public final class VastCreative {
    private String creativeId;
    private String apiFramework;
    /**
     * Both lists are stored and returned as the same object, with no copy.
     */
    private List companionAds;
    /**
     * Boxed, so null means no sequence was set; unbox only after a check.
     */
    private Integer sequence;
    private List mediaFiles;
    /**
     * adId is kept apart from creativeId, so setting one leaves the other untouched.
     */
    private String adId;

    public final String getAdId() {
        return this.adId;
    }

    public final void setCompanionAds(List list) {
        this.companionAds = list;
    }

    public final void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public final String getCreativeId() {
        return this.creativeId;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public final String getApiFramework() {
        return this.apiFramework;
    }

    public final Integer getSequence() {
        return this.sequence;
    }

    public final void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public final List getMediaFiles() {
        return this.mediaFiles;
    }

    public final void setMediaFiles(List list) {
        this.mediaFiles = list;
    }

    public final List getCompanionAds() {
        return this.companionAds;
    }
}
