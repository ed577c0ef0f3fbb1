/*
 * Plain serializable data holder for one media file of a post being uploaded, with no logic beyond
 * its getters and setters. Nothing is set in a constructor, so every String field starts null and
 * every int field starts 0 until a setter runs. Java serialization carries every field except
 * _media_info_obj, so a copy passed through a serialized form keeps the media info only as the
 * upload_Media_Info text.
 */
package com.lordador.Models;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * One media file of a post on its way to the server: the row of the upload table
 * (TABLE_UPLOADIMAGE) plus what the upload service works out while preparing it. The media info
 * built for the upload request is not serialized.
 */
public class UploadImageModel implements Serializable {

    /**
     * postId and severPostId are separate fields that any caller sets independently; nothing in
     * this class links or checks them against each other.
     */
    private String postId;
    private String severPostId;
    private String image;
    /**
     * The three int fields start at 0; this class attaches no meaning to any value and never
     * changes one by itself.
     */
    private int isClicked;
    private int isEdited;
    private int isPosted;
    /**
     * count is held as text rather than an int, so callers that compare or add counts must parse
     * it first and handle null.
     */
    private String count;
    private String imageType;
    private int imgCat;
    private int selectCount;
    private String videoPlaceholder;
    private String mediaBGColor;
    /**
     * These accessors keep the field's leading underscore, as in get_mDuration and set_mDuration,
     * so their names do not follow the bean pattern used by the earlier fields.
     */
    private String _mVideoThumbFrameInterval;
    private String _mDuration;
    private String post_media_id;
    private String compressed_data;
    private String media_View_Count;
    /**
     * This is the text form of the media info; unlike _media_info_obj, it is written out when the
     * object is serialized.
     */
    private String upload_Media_Info;
    private String _m_f_fb_uploaded_filename;
    private String _m_f_upload_resumable_uri;
    private String _m_f_upload_resumable_uri_filename;
    /**
     * Being transient, this field is skipped by Java serialization, so a deserialized copy comes
     * back with it null, even when the original held an object.
     */
    private transient JsonObject _media_info_obj;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSeverPostId() {
        return severPostId;
    }

    public void setSeverPostId(String severPostId) {
        this.severPostId = severPostId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(int isClicked) {
        this.isClicked = isClicked;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    public int getIsPosted() {
        return isPosted;
    }

    public void setIsPosted(int isPosted) {
        this.isPosted = isPosted;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public int getImgCat() {
        return imgCat;
    }

    public void setImgCat(int imgCat) {
        this.imgCat = imgCat;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getVideoPlaceholder() {
        return videoPlaceholder;
    }

    public void setVideoPlaceholder(String videoPlaceholder) {
        this.videoPlaceholder = videoPlaceholder;
    }

    public String getMediaBGColor() {
        return mediaBGColor;
    }

    public void setMediaBGColor(String mediaBGColor) {
        this.mediaBGColor = mediaBGColor;
    }

    public String get_mVideoThumbFrameInterval() {
        return _mVideoThumbFrameInterval;
    }

    public void set_mVideoThumbFrameInterval(String _mVideoThumbFrameInterval) {
        this._mVideoThumbFrameInterval = _mVideoThumbFrameInterval;
    }

    public String get_mDuration() {
        return _mDuration;
    }

    public void set_mDuration(String _mDuration) {
        this._mDuration = _mDuration;
    }

    /**
     * The accessors for post_media_id are spelled get_post_media_id and set_post_media_id, so a
     * search for getPost_media_id finds nothing.
     */
    public String get_post_media_id() {
        return post_media_id;
    }

    public void set_post_media_id(String post_media_id) {
        this.post_media_id = post_media_id;
    }

    public String getCompressed_data() {
        return compressed_data;
    }

    public void setCompressed_data(String compressed_data) {
        this.compressed_data = compressed_data;
    }

    public String getMedia_View_Count() {
        return media_View_Count;
    }

    public void setMedia_View_Count(String media_View_Count) {
        this.media_View_Count = media_View_Count;
    }

    public String getUpload_Media_Info() {
        return upload_Media_Info;
    }

    public void setUpload_Media_Info(String upload_Media_Info) {
        this.upload_Media_Info = upload_Media_Info;
    }

    public String get_m_f_fb_uploaded_filename() {
        return _m_f_fb_uploaded_filename;
    }

    public void set_m_f_fb_uploaded_filename(String _m_f_fb_uploaded_filename) {
        this._m_f_fb_uploaded_filename = _m_f_fb_uploaded_filename;
    }

    public String get_m_f_upload_resumable_uri() {
        return _m_f_upload_resumable_uri;
    }

    public void set_m_f_upload_resumable_uri(String _m_f_upload_resumable_uri) {
        this._m_f_upload_resumable_uri = _m_f_upload_resumable_uri;
    }

    public String get_m_f_upload_resumable_uri_filename() {
        return _m_f_upload_resumable_uri_filename;
    }

    public void set_m_f_upload_resumable_uri_filename(String _m_f_upload_resumable_uri_filename) {
        this._m_f_upload_resumable_uri_filename = _m_f_upload_resumable_uri_filename;
    }

    /**
     * Returns null on any copy rebuilt from a serialized form, and also before set_media_info_obj
     * is first called.
     */
    public JsonObject get_media_info_obj() {
        return _media_info_obj;
    }

    /**
     * Stores the reference it is given, so later edits to that JsonObject by the caller show up
     * here too.
     */
    public void set_media_info_obj(JsonObject _media_info_obj) {
        this._media_info_obj = _media_info_obj;
    }
}
