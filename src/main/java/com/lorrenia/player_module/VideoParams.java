package com.lorrenia.player_module;

/**
 * What the trending autoplay player needs of one video cell: the post id, video and thumbnail
 * urls, and the cell's view type.
 */
public class VideoParams {
    private String mediaId;
    private String mediaPath;
    private String thumbnail;
    private int viewType;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
