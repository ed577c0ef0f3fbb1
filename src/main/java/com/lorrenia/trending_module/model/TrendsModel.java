/*
 * Mutable bean for one trend post: media paths and thumbnails, post ID, media count and type, plus
 * client-side state such as whether media has loaded and which cell it sits in. Trend wraps one
 * instance, so it travels in Litho events through TrendModel lists and UpdateModel. Values are
 * filled in through setters after construction, and each setter stores its argument as given.
 */
package com.lorrenia.trending_module.model;

public class TrendsModel {
    private String media_thumb;
    private String clickedTrendItemPostId;
    private String Media_BG_Color;
    private String Video_Thumbnail;
    private String User_Pict_MediaPath;
    private String Media_FilePath;
    private String Post_ID;
    /**
     * The count is kept as a String, so callers must parse it before any arithmetic and handle
     * non-numeric or null values.
     */
    private String Media_Count;
    private String Media_Type;
    private String Wall_Media_Path;
    private String username;
    /**
     * Starts false, so a fresh model reads as not loaded until setMediaLoaded(true) is called.
     */
    private boolean isMediaLoaded = false;
    /**
     * Defaults to 0 until set, so an unset model cannot be told apart from one placed in the first
     * cell.
     */
    private int mediaCellPosition = 0;
    /**
     * Initialised non-null, so getApiData returns a string even before setApiData runs, unless it
     * is later set to null.
     */
    private String apiData = "";
    private boolean isPostVisible = false;


    public void setUsername(String username) {
        this.username = username;
    }

    public void setMedia_thumb(String media_thumb) {
        this.media_thumb = media_thumb;
    }

    public boolean isMediaLoaded() {
        return isMediaLoaded;
    }

    public void setMediaLoaded(boolean mediaLoaded) {
        isMediaLoaded = mediaLoaded;
    }

    public String getClickedTrendItemPostId() {
        return clickedTrendItemPostId;
    }

    public String getApiData() {
        return apiData;
    }

    public void setApiData(String apiData) {
        this.apiData = apiData;
    }

    public String getMedia_BG_Color() {
        return Media_BG_Color;
    }

    public void setMedia_BG_Color(String media_BG_Color) {
        Media_BG_Color = media_BG_Color;
    }

    public String getVideo_Thumbnail() {
        return Video_Thumbnail;
    }

    public void setVideo_Thumbnail(String video_Thumbnail) {
        Video_Thumbnail = video_Thumbnail;
    }

    public String getUser_Pict_MediaPath() {
        return User_Pict_MediaPath;
    }

    public void setUser_Pict_MediaPath(String user_Pict_MediaPath) {
        User_Pict_MediaPath = user_Pict_MediaPath;
    }

    public String getMedia_FilePath() {
        return Media_FilePath;
    }

    public void setMedia_FilePath(String media_FilePath) {
        Media_FilePath = media_FilePath;
    }

    public String getPost_ID() {
        return Post_ID;
    }

    public void setPost_ID(String post_ID) {
        Post_ID = post_ID;
    }

    public String getMedia_Count() {
        return Media_Count;
    }

    public void setMedia_Count(String media_Count) {
        Media_Count = media_Count;
    }

    public String getMedia_Type() {
        return Media_Type;
    }

    public void setMedia_Type(String media_Type) {
        Media_Type = media_Type;
    }

    public int getMediaCellPosition() {
        return mediaCellPosition;
    }

    public void setMediaCellPosition(int mediaCellPosition) {
        this.mediaCellPosition = mediaCellPosition;
    }

    public String getWall_Media_Path() {
        return Wall_Media_Path;
    }

    public void setWall_Media_Path(String wall_Media_Path) {
        Wall_Media_Path = wall_Media_Path;
    }
}
