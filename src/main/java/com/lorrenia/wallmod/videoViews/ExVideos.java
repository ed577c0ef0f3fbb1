/*
 * Wraps a single ExVideoViewsModel in a data field, which is null until set.
 */
package com.lorrenia.wallmod.videoViews;

public class ExVideos {

    private ExVideoViewsModel data;

    public ExVideoViewsModel getData() {
        return data;
    }

    public void setData(ExVideoViewsModel data) {
        this.data = data;
    }
}
