/*
 * Immutable holder for one ad image given as a url, a view or both, with its width and height; no
 * value is checked, so either source may be null and sizes are kept as given.
 */
package com.galsavik.jioads.nativeads;

import android.view.View;

/**
 * One image (or the view that shows it) of an ad, with its size.
 */
public class ImageInfo {
    private final String url;
    private final View view;
    private final int width;
    private final int height;
    private final boolean isCustom;

    public ImageInfo(String url, View view, int width, int height, boolean isCustom) {
        this.url = url;
        this.view = view;
        this.width = width;
        this.height = height;
        this.isCustom = isCustom;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
