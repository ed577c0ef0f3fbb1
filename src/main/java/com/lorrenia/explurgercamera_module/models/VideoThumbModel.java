/*
 * Describes one candidate thumbnail: the path of the video it comes from, a frame time, and a
 * selection flag that starts false. VideoThumbsFragment fills the time in microseconds and keeps
 * the selection flag set on exactly one entry.
 */
package com.lorrenia.explurgercamera_module.models;

public class VideoThumbModel {
    /**
     * VideoThumbsFragment stores the video file path here, not the path of an extracted image.
     */
    private String _mVideoThumbPath;
    private boolean _mIsSelected = false;
    /**
     * Microseconds as filled by VideoThumbsFragment, e.g. 1000000 for the one-second entry, or
     * 3000000 for a 6000 duration at loop step i = 5.
     */
    private long mVideoFrameTime;

    public long getmVideoFrameTime() {
        return mVideoFrameTime;
    }

    public void setmVideoFrameTime(long mVideoFrameTime) {
        this.mVideoFrameTime = mVideoFrameTime;
    }

    public String get_mVideoThumbPath() {
        return _mVideoThumbPath;
    }

    public void set_mVideoThumbPath(String _mVideoThumbPath) {
        this._mVideoThumbPath = _mVideoThumbPath;
    }

    public boolean is_mIsSelected() {
        return _mIsSelected;
    }

    public void set_mIsSelected(boolean _mIsSelected) {
        this._mIsSelected = _mIsSelected;
    }
}
