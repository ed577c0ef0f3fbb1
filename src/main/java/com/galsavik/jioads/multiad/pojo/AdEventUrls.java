/*
 * Mutable holder for an ad's event URLs (click, impression, survey, video and companion), each a
 * String stored exactly as set.
 */
package com.galsavik.jioads.multiad.pojo;

/**
 * All fields start null, and setters store whatever they receive, null and empty strings included.
 */
public final class AdEventUrls {
    private String clickUrl;
    private String impressionUrl;
    private String surveyUrl;
    private String videoUrl;
    private String companionUrl;

    public final String getSurveyUrl() {
        return surveyUrl;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getCompanionUrl() {
        return companionUrl;
    }

    public final String getImpressionUrl() {
        return impressionUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setCompanionUrl(String companionUrl) {
        this.companionUrl = companionUrl;
    }

    public final void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }
}
