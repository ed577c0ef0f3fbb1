/*
 * Mutable bean describing one video entry: icon, placeholder, file path, heading, description and
 * duration, each stored as a plain string. Each has a getter and setter, except that description
 * can be set but not read back through this class.
 */
package com.lorrenia.wallmod.models;

public class LorreniaVideosModel {

    private String mediaIcon;

    private String placeholder;

    private String mediaFilePath;

    /**
     * mediaDuration is kept as text, so any arithmetic on it needs parsing first.
     */
    private String heading, description, mediaDuration;

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getMediaIcon() {
        return mediaIcon;
    }

    public void setMediaIcon(String mediaIcon) {
        this.mediaIcon = mediaIcon;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /**
     * No getter in this class reads this value back.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }
}
