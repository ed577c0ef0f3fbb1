/*
 * Holds the path, type, duration and image type of one media item, plus further upload fields that
 * start with defaults. It is Java-Serializable, and every field is a String or an int, so the
 * whole object serializes.
 */
package com.lorrenia.models_module.create;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields makes streams written by the earlier shape fail to deserialize.
 */
public class UploadImageModel implements Serializable {

    private String _mPath;
    private String _mType;
    private String _mDuration;
    private String imageType;
    /**
     * Starts at 0, and the string fields below start as "" rather than null, so a fresh instance
     * never holds null in them.
     */
    private int isEdited = 0;
    private String _m_f_upload_resumable_uri = "";
    private String _m_f_upload_resumable_uri_filename = "";
    private String _m_f_fb_uploaded_filename = "";
    private String _post_media_id = "";
    private String Media_View_Count = "";
    private String _mVideoThumbFrameInterval = "";

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String get_mDuration() {
        return _mDuration;
    }

    public void set_mDuration(String _mDuration) {
        this._mDuration = _mDuration;
    }

    public String get_mPath() {
        return _mPath;
    }

    public void set_mPath(String _mPath) {
        this._mPath = _mPath;
    }

    public String get_mType() {
        return _mType;
    }

    public void set_mType(String _mType) {
        this._mType = _mType;
    }
}
