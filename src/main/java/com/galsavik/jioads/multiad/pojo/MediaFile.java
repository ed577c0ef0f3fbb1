/*
 * Describes one media file by URL, codec, width and height, each stored exactly as set.
 */
package com.galsavik.jioads.multiad.pojo;

public final class MediaFile {
    private String url;
    private String codec;
    /**
     * Width and height are boxed, so null means unset; nothing checks that they are positive.
     */
    private Integer width;
    private Integer height;

    public final void setCodec(String codec) {
        this.codec = codec;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getCodec() {
        return codec;
    }

    public final String getUrl() {
        return url;
    }

    public final Integer getWidth() {
        return width;
    }

    public final Integer getHeight() {
        return height;
    }

    public final void setWidth(Integer width) {
        this.width = width;
    }

    public final void setHeight(Integer height) {
        this.height = height;
    }
}
