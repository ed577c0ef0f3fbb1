/*
 * Mutable holder for ad player settings such as skip offset, start and end times, duration,
 * volume, size, bitrate, priority and view, click and impression counts, plus a page title and a
 * tag. Every numeric field is a boxed Integer, so null marks a value that was never set, and no
 * setter checks ranges or relations between fields.
 */
package com.galsavik.jioads.multiad.pojo;

/**
 * Final with only the implicit constructor, so each field reads as null until its setter runs.
 */
public final class AdPlayerConfig {
    private String pageTitle;
    /**
     * A boxed Integer, so unboxing a null result from getSkipOffset into an int throws
     * NullPointerException; callers must null-check first.
     */
    private Integer skipOffset;
    private Integer startTime;
    private Integer clickCount;
    private Integer duration;
    private Integer bitrate;
    private Integer priority;
    private Integer volume;
    private Integer retryCount;
    private Integer maxViews;
    /**
     * Nothing enforces that startTime is at or below endTime; each is stored independently as
     * given.
     */
    private Integer endTime;
    private Integer pixelCount;
    private Integer height;
    private Integer width;
    private Integer sizeLimit;
    private Integer impressionCount;
    /**
     * No check keeps minViews at or below maxViews; for example, minViews 5 and maxViews 2 are
     * both stored without complaint.
     */
    private Integer minViews;
    private Integer viewCount;
    private String tag;

    /**
     * Returns the boxed value as set, which may be null; comparing two configs by priority needs a
     * null check before unboxing or a null-aware comparator.
     */
    public final Integer getPriority() {
        return priority;
    }

    public final void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * Returns whatever duration was set, with no unit fixed by this class and no default
     * substituted for null.
     */
    public final Integer getDuration() {
        return duration;
    }

    public final Integer getSizeLimit() {
        return sizeLimit;
    }

    public final void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public final Integer getClickCount() {
        return clickCount;
    }

    public final void setVolume(Integer volume) {
        this.volume = volume;
    }

    public final Integer getVolume() {
        return volume;
    }

    public final String getPageTitle() {
        return pageTitle;
    }

    public final Integer getMaxViews() {
        return maxViews;
    }

    public final Integer getRetryCount() {
        return retryCount;
    }

    public final void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public final void setPixelCount(Integer pixelCount) {
        this.pixelCount = pixelCount;
    }

    public final void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public final void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public final Integer getBitrate() {
        return bitrate;
    }

    /**
     * No range check: a zero or negative offset is stored as given.
     */
    public final void setSkipOffset(Integer skipOffset) {
        this.skipOffset = skipOffset;
    }

    public final Integer getMinViews() {
        return minViews;
    }

    public final Integer getSkipOffset() {
        return skipOffset;
    }

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    public final void setDuration(Integer duration) {
        this.duration = duration;
    }

    public final void setSizeLimit(Integer sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public final void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public final Integer getViewCount() {
        return viewCount;
    }

    public final void setImpressionCount(Integer impressionCount) {
        this.impressionCount = impressionCount;
    }

    public final Integer getImpressionCount() {
        return impressionCount;
    }

    public final void setMaxViews(Integer maxViews) {
        this.maxViews = maxViews;
    }

    public final void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Width and height are independent boxed values; nothing requires both to be set together or
     * to be positive.
     */
    public final void setHeight(Integer height) {
        this.height = height;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    public final Integer getHeight() {
        return height;
    }

    public final Integer getWidth() {
        return width;
    }

    public final Integer getEndTime() {
        return endTime;
    }

    public final Integer getPixelCount() {
        return pixelCount;
    }

    public final void setMinViews(Integer minViews) {
        this.minViews = minViews;
    }

    public final Integer getStartTime() {
        return startTime;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }
}
