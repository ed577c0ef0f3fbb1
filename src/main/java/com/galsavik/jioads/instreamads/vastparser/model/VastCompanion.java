/*
 * Mutable holder for one companion ad parsed from VAST: size, resource forms (static, HTML, URL),
 * click-through, alt text, id and a single tracking URL, all as strings.
 */
package com.galsavik.jioads.instreamads.vastparser.model;

public final class VastCompanion {
    private String apiFramework;
    /**
     * Width and height stay as text, so a caller that needs numbers must parse them and handle
     * empty or non-numeric values, which Integer.parseInt rejects with NumberFormatException.
     */
    private String width;
    private String height;
    private String htmlResource;
    private String clickThrough;
    /**
     * Static, HTML and URL resources are independent fields; nothing here enforces that only one
     * is set.
     */
    private String staticResource;
    private String altText;
    private String resourceUrl;
    private String companionId;
    /**
     * Holds one tracking URL, not a list, so a second setTrackingUrl call replaces the first.
     */
    private String trackingUrl;

    public final String getWidth() {
        return this.width;
    }

    public final String getCompanionId() {
        return this.companionId;
    }

    public final String getResourceUrl() {
        return this.resourceUrl;
    }

    public final String getHeight() {
        return this.height;
    }

    public final String getTrackingUrl() {
        return this.trackingUrl;
    }

    public final String getStaticResource() {
        return this.staticResource;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public final void setWidth(String width) {
        this.width = width;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final void setCompanionId(String companionId) {
        this.companionId = companionId;
    }

    public final void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public final void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public final void setStaticResource(String staticResource) {
        this.staticResource = staticResource;
    }

    public final void setHtmlResource(String htmlResource) {
        this.htmlResource = htmlResource;
    }

    public final void setAltText(String altText) {
        this.altText = altText;
    }

    public final void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }
}
