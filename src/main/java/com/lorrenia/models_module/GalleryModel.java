/*
 * Holds one media item for selection: its Uri, an optional thumbnail path and URL, a selection
 * number and a checked flag, each handled by plain accessors. Custom writeObject and readObject
 * carry the Uri through Java serialization.
 */
package com.lorrenia.models_module;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Describes one gallery item for media selection. It is Serializable; since android.net.Uri is not
 * Serializable, mediaPath is written and read as its string form.
 */
public class GalleryModel implements Serializable {

    private transient Uri mediaPath;
    private String thumbMediaPath;

    public String getThumbMediaPath() {
        return thumbMediaPath;
    }

    public void setThumbMediaPath(String thumbMediaPath) {
        this.thumbMediaPath = thumbMediaPath;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    private String mediaUrl;

    /**
     * Sets only the Uri and the selection number; isChecked starts false and both string paths
     * start null.
     */
    public GalleryModel(Uri mediaPath, int selectCount) {
        this.mediaPath = mediaPath;
        this.selectCount = selectCount;
    }

    public GalleryModel() {
    }

    private int selectCount;
    private boolean isChecked;

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Uri getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(Uri mediaPath) {
        this.mediaPath = mediaPath;
    }

    /**
     * Writes the default fields first and the Uri string after them, so readObject must read them
     * in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(mediaPath != null ? mediaPath.toString() : null);
    }

    /**
     * Reads the default fields, then the string that writeObject wrote last; a null string gives a
     * null Uri, so an unset path stays null after the round trip.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String path = (String) in.readObject();
        mediaPath = path != null ? Uri.parse(path) : null;
    }
}
