/*
 * Describes one media item chosen for posting or editing. It holds source, original, thumbnail and
 * screenshot paths, metadata strings, video duration and frame interval, and edit settings such as
 * filter, brightness, contrast and zoom. It implements Serializable so lists of it can travel in
 * Intent extras; VideoThumbsFragment reads one such list from "mediaList". Every non-transient
 * field must stay serializable, or writing the extra fails with NotSerializableException. No
 * serialVersionUID is declared, so the computed one changes whenever the fields change.
 */
package com.lorrenia.explurgercamera_module.models;

import android.graphics.Bitmap;

import com.lorrenia.explurgercamera_module.Utils.FilterUtils;

import java.io.Serializable;

public class UploadImageModel implements Serializable {

    public String get_mThumbPath() {
        return _mThumbPath;
    }

    public void set_mThumbPath(String _mThumbPath) {
        this._mThumbPath = _mThumbPath;
    }

    public void set_mSize(String _mSize) {
        this._mSize = _mSize;
    }

    public void set_mDisplayName(String _mDisplayName) {
        this._mDisplayName = _mDisplayName;
    }

    public void set_mDateAdded(String _mDateAdded) {
        this._mDateAdded = _mDateAdded;
    }

    public void set_mDateModified(String _mDateModified) {
        this._mDateModified = _mDateModified;
    }

    public void set_mMimeType(String _mMimeType) {
        this._mMimeType = _mMimeType;
    }

    public boolean is_isAllowed() {
        return _isAllowed;
    }

    public void set_isAllowed(boolean _isAllowed) {
        this._isAllowed = _isAllowed;
    }

    public String get_mMediaSelectionNo() {
        return _mMediaSelectionNo;
    }

    public void set_mMediaSelectionNo(String _mMediaSelectionNo) {
        this._mMediaSelectionNo = _mMediaSelectionNo;
    }

    public void set_mOrgDuration(String _mOrgDuration) {
        this._mOrgDuration = _mOrgDuration;
    }

    public String get_mOrgDuration() {
        return _mOrgDuration;
    }

    public void set_mVideoThumbFrameInterval_microsecond(String _mVideoThumbFrameInterval_microsecond) {
        this._mVideoThumbFrameInterval_microsecond = _mVideoThumbFrameInterval_microsecond;
    }

    public String get_mVideoThumbFrameInterval_microsecond() {
        return _mVideoThumbFrameInterval_microsecond;
    }

    public String get_mVideoThumbFrameInterval() {
        return _mVideoThumbFrameInterval;
    }

    public void set_mVideoThumbFrameInterval(String _mVideoThumbFrameInterval) {
        this._mVideoThumbFrameInterval = _mVideoThumbFrameInterval;
    }

    public String get_mOriginalpath() {
        return _mOriginalpath;
    }

    public void set_mOriginalpath(String _mOriginalpath) {
        this._mOriginalpath = _mOriginalpath;
    }

    private String _mPath, _mSize, _mDisplayName, _mTitle, _mDateAdded, _mDateModified, _mMimeType, _mType;
    private String _mOriginalpath;
    /**
     * Both durations start at "0" rather than null, so an item whose durations were never set
     * still parses to 0.
     */
    private String _mDuration = "0", _mOrgDuration = "0";
    private String _mThumbPath;


    /**
     * The default equals the 1000000 that VideoThumbsFragment passes to getFrameAtTime, which
     * takes microseconds, so it reads as one second.
     */
    private String _mVideoThumbFrameInterval_microsecond = "1000000";
    private String _mVideoThumbFrameInterval = "";
    /**
     * Starts false, so clicks are disallowed until setClickAllowed(true).
     */
    private boolean isClickAllowed;
    private String imageType;
    private String count;
    private String severPostId;
    private boolean _isSelected;
    /**
     * Starts true, so an item counts as allowed until set otherwise.
     */
    private boolean _isAllowed = true;
    private boolean _mIsEdited = false;
    private String _mMediaSelectionNo = "";
    /**
     * imgCat defaults to 0 and has only a setter in this class.
     */
    private int imgCat;
    private String _media_bg_color, _mScreenShotPath, _media_category = "", _mVideo_placeholder;
    /**
     * Starts at 0 and can be changed only through setIdx; no getter is declared here.
     */
    private int idx = 0;
    /**
     * Width and height default to 0 and have only setters in this class.
     */
    private int _mImageWidth, _mImageHeight;
    /**
     * Brightness and contrast default to 0 until set.
     */
    private int _mBrightness, _mContrast;

    /**
     * Starts at 1f and is stored as passed, with no range check.
     */
    private float targetMediaZoom = 1f;
    /**
     * Marked transient, so Java serialization skips it and get_bitmap returns null on a copy
     * rebuilt from an Intent extra.
     */
    private transient Bitmap _bitmap;
    private boolean isMediaFromEditedPost = false;
    /**
     * Defaults to FilterUtils.FILTER_Normal, so an unedited item reports that constant instead of
     * null.
     */
    private String selectedFilter = FilterUtils.FILTER_Normal;

    public String getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(String selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public int get_mBrightness() {
        return _mBrightness;
    }

    public void set_mBrightness(int _mBrightness) {
        this._mBrightness = _mBrightness;
    }

    public int get_mContrast() {
        return _mContrast;
    }

    public void set_mContrast(int _mContrast) {
        this._mContrast = _mContrast;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public boolean isMediaFromEditedPost() {
        return isMediaFromEditedPost;
    }

    public void setMediaFromEditedPost(boolean mediaFromEditedPost) {
        isMediaFromEditedPost = mediaFromEditedPost;
    }

    public String get_media_bg_color() {
        return _media_bg_color;
    }

    public void set_media_bg_color(String _media_bg_color) {
        this._media_bg_color = _media_bg_color;
    }

    public String get_mScreenShotPath() {
        return _mScreenShotPath;
    }

    public void set_mScreenShotPath(String _mScreenShotPath) {
        this._mScreenShotPath = _mScreenShotPath;
    }

    public float getTargetMediaZoom() {
        return targetMediaZoom;
    }

    public void setTargetMediaZoom(float targetMediaZoom) {
        this.targetMediaZoom = targetMediaZoom;
    }

    public String get_media_category() {
        return _media_category;
    }

    public void set_media_category(String _media_category) {
        this._media_category = _media_category;
    }

    public boolean is_mIsEdited() {
        return _mIsEdited;
    }

    public void set_mIsEdited(boolean _mIsEdited) {
        this._mIsEdited = _mIsEdited;
    }

    public String get_mVideo_placeholder() {
        return _mVideo_placeholder;
    }

    public void set_mVideo_placeholder(String _mVideo_placeholder) {
        this._mVideo_placeholder = _mVideo_placeholder;
    }

    public boolean isClickAllowed() {
        return isClickAllowed;
    }

    public void setClickAllowed(boolean clickAllowed) {
        isClickAllowed = clickAllowed;
    }

    public void setSeverPostId(String severPostId) {
        this.severPostId = severPostId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImgCat(int imgCat) {
        this.imgCat = imgCat;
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

    public boolean is_isSelected() {
        return _isSelected;
    }

    public void set_isSelected(boolean _isSelected) {
        this._isSelected = _isSelected;
    }

    public String get_mTitle() {
        return _mTitle;
    }

    public void set_mTitle(String _mTitle) {
        this._mTitle = _mTitle;
    }

    public Bitmap get_bitmap() {
        return _bitmap;
    }

    public void set_bitmap(Bitmap _bitmap) {
        this._bitmap = _bitmap;
    }

    public String get_mType() {
        return _mType;
    }

    public void set_mType(String _mType) {
        this._mType = _mType;
    }

    public void set_mImageWidth(int _mImageWidth) {
        this._mImageWidth = _mImageWidth;
    }


    public void set_mImageHeight(int _mImageHeight) {
        this._mImageHeight = _mImageHeight;
    }

}
