/*
 * Describes one media item in a gallery listing: its path, size, names, dates, MIME type, duration
 * and media type as strings, plus selection and allowed flags. A new item starts allowed and
 * unselected. Several fields such as size, title and MIME type have only setters in this class, so
 * their values cannot be read back through it. _mMediaSelectionNo has no accessor at all.
 */
package com.lorrenia.explurgercamera_module.models;

public class GalleryModel {

    public void set_isAllowed(boolean _isAllowed) {
        this._isAllowed = _isAllowed;
    }

    public boolean is_isAllowed() {
        return _isAllowed;
    }

    private String _mPath, _mSize, _mDisplayName, _mTitle, _mDateAdded, _mDateModified, _mMimeType, _mDateTaken;
    /**
     * Kept as a string like the other metadata and null until set, so callers must parse it and
     * handle null before any arithmetic.
     */
    private String _mDuration;
    private String _mMediaType = "";
    /**
     * Starts false and changes only through set_isSelected.
     */
    private boolean _isSelected = false;
    /**
     * Starts true, so an item counts as allowed until a caller explicitly sets it false.
     */
    private boolean _isAllowed = true;
    private String _mMediaSelectionNo = "";

    public String get_mPath() {
        return _mPath;
    }

    public void set_mPath(String _mPath) {
        this._mPath = _mPath;
    }

    public void set_mSize(String _mSize) {
        this._mSize = _mSize;
    }

    public void set_mDisplayName(String _mDisplayName) {
        this._mDisplayName = _mDisplayName;
    }

    public void set_mTitle(String _mTitle) {
        this._mTitle = _mTitle;
    }

    public void set_mDateAdded(String _mDateAdded) {
        this._mDateAdded = _mDateAdded;
    }

    public String get_mDateModified() {
        return _mDateModified;
    }

    public void set_mDateModified(String _mDateModified) {
        this._mDateModified = _mDateModified;
    }

    public void set_mMimeType(String _mMimeType) {
        this._mMimeType = _mMimeType;
    }

    public void set_mDateTaken(String _mDateTaken) {
        this._mDateTaken = _mDateTaken;
    }

    public String get_mDuration() {
        return _mDuration;
    }

    public void set_mDuration(String _mDuration) {
        this._mDuration = _mDuration;
    }

    public String get_mMediaType() {
        return _mMediaType;
    }

    public void set_mMediaType(String _mMediaType) {
        this._mMediaType = _mMediaType;
    }

    public boolean is_isSelected() {
        return _isSelected;
    }

    public void set_isSelected(boolean _isSelected) {
        this._isSelected = _isSelected;
    }
}
