/*
 * Message object carrying an event type string plus optional payloads, a VideoThumbModel and a
 * gallery thumbnail string, that readers tell apart by comparing the type with the static EVENT_
 * names.
 */
package com.lorrenia.explurgercamera_module.Utils;

import com.lorrenia.explurgercamera_module.models.VideoThumbModel;

public class ExCameraBusEvent {

    public String get_event_bus_type() {
        return _event_bus_type;
    }

    public void set_event_bus_type(String _event_bus_type) {
        this._event_bus_type = _event_bus_type;
    }

    public String _event_bus_type;
    public static String EVENT_CAMERA_THUMB_SELECTED = "EVENT_CAMERA_THUMB_SELECTED";
    public static String EVENT_CAMERA_THUMB_EDIT_DONE = "EVENT_CAMERA_THUMB_EDIT_DONE";
    /**
     * This holds the same text as EVENT_CAMERA_THUMB_EDIT_DONE, so an equals check on the event
     * type matches both names.
     */
    public static String EVENT_CAMERA_THUMB_EDIT_DONE_FETCH_DATA = "EVENT_CAMERA_THUMB_EDIT_DONE";
    public static String EVENT_CAMERA_THUMB_SELECTED_FROM_GALLERY = "EVENT_CAMERA_THUMB_SELECTED_FROM_GALLERY";
    /**
     * Defaults to an empty string, not null, so readers get "" when no setter has run.
     */
    private String thumbanilFromGallery = "";


    public void setThumbanilFromGallery(String thumbanilFromGallery) {
        this.thumbanilFromGallery = thumbanilFromGallery;
    }
    public String getThumbanilFromGallery() {
        return thumbanilFromGallery;
    }
    public VideoThumbModel getVideoThumbModel() {
        return videoThumbModel;
    }

    public void setVideoThumbModel(VideoThumbModel videoThumbModel) {
        this.videoThumbModel = videoThumbModel;
    }

    private VideoThumbModel videoThumbModel;

    private int mediaPreviewPos = 0;
}
