/*
 * Holds one saved content entry: id, title, image, expiry text, a boxed time value and the list of
 * PrismAdModel ads attached to it.
 */
package com.galsavik.jioads.xrayview;

import java.util.ArrayList;

public class SavedAdModel {
    private String contentId;
    private String title;
    private String image;
    private String expiryDate;
    /**
     * Boxed Long, so it stays null until setTime runs.
     */
    private Long time;

    private ArrayList<PrismAdModel> adList;

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setAdList(ArrayList<PrismAdModel> adList) {
        this.adList = adList;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
