/*
 * Mutable holder for one ad creative's text and URLs, such as title, description, brand, price,
 * rating, expiry and several image, video and click URLs. Every field is a String that is set and
 * read through plain accessors, with no validation, parsing or conversion between them.
 */
package com.galsavik.jioads.multiad.pojo;

/**
 * The class is final and has only the implicit constructor, so every field stays null until its
 * setter runs.
 */
public final class AdCreative {
    private String category;
    private String iconUrl;
    private String companyId;
    private String description;
    private String videoUrl;
    private String landingUrl;
    /**
     * Kept as text, so any numeric parsing or range checking of the rating is left to whoever
     * reads this object.
     */
    private String rating;
    private String clickUrl;
    /**
     * Stored as raw text in whatever form it was set; nothing here parses it or compares it
     * against the current time.
     */
    private String expiry;
    private String advertiserId;
    private String sponsor;
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * Price is a String, not a number, so currency symbols or separators pass through unchanged
     * and arithmetic needs parsing elsewhere.
     */
    private String price;
    private String packageName;
    private String title;
    private String ctaUrl;
    private String brandName;

    public final String getExpiry() {
        return expiry;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getClickUrl() {
        return clickUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getRating() {
        return rating;
    }

    public final String getAdvertiserId() {
        return advertiserId;
    }

    public final String getPrice() {
        return price;
    }

    public final String getCategory() {
        return category;
    }

    /**
     * Accepts null or empty text as given; no setter in this class checks its argument, so getters
     * can return null or an empty string.
     */
    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCtaUrl() {
        return ctaUrl;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final String getBrandName() {
        return brandName;
    }

    public final void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public final void setCtaUrl(String ctaUrl) {
        this.ctaUrl = ctaUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSponsor() {
        return sponsor;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getPackageName() {
        return packageName;
    }
}
