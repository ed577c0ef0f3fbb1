package com.lorrenia.linkpreview_module;

/**
 * What a link preview shows of a page: its url, title, description and image (with the image's
 * size as the page declares it, 0 when unknown).
 */
public class MetaData {
    private String url = "";
    private String title = "";
    private String description = "";
    private String imageurl = "";
    private int mImgWidth;
    private int mImgHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getmImgWidth() {
        return mImgWidth;
    }

    public void setmImgWidth(int mImgWidth) {
        this.mImgWidth = mImgWidth;
    }

    public int getmImgHeight() {
        return mImgHeight;
    }

    public void setmImgHeight(int mImgHeight) {
        this.mImgHeight = mImgHeight;
    }
}
