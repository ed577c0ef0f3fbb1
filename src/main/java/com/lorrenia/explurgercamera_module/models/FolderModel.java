/*
 * Plain holder for a media folder's path, id, name, count, data and last-modified strings, all
 * null until set. The values are not checked, so each field holds whatever its caller passes. The
 * last-modified value has a setter but no getter in this class.
 */
package com.lorrenia.explurgercamera_module.models;

public class FolderModel {
    private String _mBucketPath;
    private String _mBucketId;
    private String _mBucketName;
    /**
     * Stored as text; parse it before comparing numerically, since as strings "10" sorts before
     * "9".
     */
    private String _mBucketCount;
    private String _mBucketData;
    private String _mBucketDataLastModified;

    public void set_mBucketDataLastModified(String _mBucketDataLastModified) {
        this._mBucketDataLastModified = _mBucketDataLastModified;
    }

    public void set_mBucketPath(String _mBucketPath) {
        this._mBucketPath = _mBucketPath;
    }

    public String get_mBucketPath() {
        return _mBucketPath;
    }

    public String get_mBucketId() {
        return _mBucketId;
    }

    public void set_mBucketId(String _mBucketId) {
        this._mBucketId = _mBucketId;
    }

    public String get_mBucketName() {
        return _mBucketName;
    }

    public void set_mBucketName(String _mBucketName) {
        this._mBucketName = _mBucketName;
    }

    public String get_mBucketCount() {
        return _mBucketCount;
    }

    public void set_mBucketCount(String _mBucketCount) {
        this._mBucketCount = _mBucketCount;
    }

    public String get_mBucketData() {
        return _mBucketData;
    }

    public void set_mBucketData(String _mBucketData) {
        this._mBucketData = _mBucketData;
    }
}
