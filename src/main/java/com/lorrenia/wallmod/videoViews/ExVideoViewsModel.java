/*
 * Holds one video post record that Gson fills from JSON using the keys in the SerializedName
 * annotations, and that Android can pass between components as a Parcelable. All fourteen fields
 * are plain Strings, with no parsing or checking. The Parcel constructor rebuilds an instance by
 * reading the fields back in exactly the order writeToParcel writes them, and CREATOR is the entry
 * point Android uses to call that constructor.
 */
package com.lorrenia.wallmod.videoViews;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExVideoViewsModel implements Parcelable {

    /**
     * Each SerializedName key must match the JSON key exactly, case included. Expose only matters
     * when Gson is built with excludeFieldsWithoutExposeAnnotation; otherwise every field is
     * mapped anyway.
     */
    @SerializedName("Post_ID")
    @Expose
    private String postID;
    @SerializedName("Video_Placeholder")
    @Expose
    private String videoPlaceholder;
    @SerializedName("User_ID")
    @Expose
    private String userID;
    @SerializedName("Updated_DateTime")
    @Expose
    private String updatedDateTime;
    @SerializedName("Video_View")
    @Expose
    private String videoView;
    @SerializedName("Media_FilePath")
    @Expose
    private String mediaFilePath;
    @SerializedName("Media_Height")
    @Expose
    private String mediaHeight;
    @SerializedName("Media_Width")
    @Expose
    private String mediaWidth;
    @SerializedName("Media_Share")
    @Expose
    private String mediaShare;
    @SerializedName("Media_Saved")
    @Expose
    private String mediaSaved;
    @SerializedName("Media_Duration")
    @Expose
    private String mediaDuration;
    @SerializedName("Post_Text")
    @Expose
    private String postText;
    @SerializedName("Media_BG_Color")
    @Expose
    private String mediaBGColor;
    @SerializedName("Media_ID")
    @Expose
    private String mediaID;

    /**
     * Android looks up this public static field by the name CREATOR through reflection, so
     * renaming it or making it non-static breaks unparceling.
     */
    public final static Parcelable.Creator<ExVideoViewsModel> CREATOR = new Creator<ExVideoViewsModel>() {
        @Override
        public ExVideoViewsModel createFromParcel(android.os.Parcel in) {
            return new ExVideoViewsModel(in);
        }

        @Override
        public ExVideoViewsModel[] newArray(int size) {
            // Returns an array whose slots are all null, sized for Parcel code that reads typed
            // arrays.
            return (new ExVideoViewsModel[size]);
        }

    };

    /**
     * readValue reads a type tag and then the value, so a field that was null when written comes
     * back as null. The reads must follow writeToParcel's order one for one. For example, if a new
     * field were written right after postID but not read here, videoPlaceholder would receive that
     * value and every later field would shift by one.
     */
    public ExVideoViewsModel(android.os.Parcel in) {
        this.postID = ((String) in.readValue((String.class.getClassLoader())));
        this.videoPlaceholder = ((String) in.readValue((String.class.getClassLoader())));
        this.userID = ((String) in.readValue((String.class.getClassLoader())));
        this.updatedDateTime = ((String) in.readValue((String.class.getClassLoader())));
        this.videoView = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaFilePath = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaHeight = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaWidth = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaShare = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaSaved = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaDuration = ((String) in.readValue((String.class.getClassLoader())));
        this.postText = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaBGColor = ((String) in.readValue((String.class.getClassLoader())));
        this.mediaID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves every field null until a setter or Gson assigns it.
     */
    public ExVideoViewsModel() {
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getVideoPlaceholder() {
        return videoPlaceholder;
    }

    public void setVideoPlaceholder(String videoPlaceholder) {
        this.videoPlaceholder = videoPlaceholder;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    public String getVideoView() {
        return videoView;
    }

    public void setVideoView(String videoView) {
        this.videoView = videoView;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public void setMediaHeight(String mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public void setMediaWidth(String mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public String getMediaShare() {
        return mediaShare;
    }

    public void setMediaShare(String mediaShare) {
        this.mediaShare = mediaShare;
    }

    public String getMediaSaved() {
        return mediaSaved;
    }

    public void setMediaSaved(String mediaSaved) {
        this.mediaSaved = mediaSaved;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getPostText() {
        return postText;
    }

    public String getMediaBGColor() {
        return mediaBGColor;
    }

    public void setMediaBGColor(String mediaBGColor) {
        this.mediaBGColor = mediaBGColor;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue accepts null, storing only a null tag, so unset fields need no special
        // handling. This order is the parcel format that the Parcel constructor depends on.
        dest.writeValue(postID);
        dest.writeValue(videoPlaceholder);
        dest.writeValue(userID);
        dest.writeValue(updatedDateTime);
        dest.writeValue(videoView);
        dest.writeValue(mediaFilePath);
        dest.writeValue(mediaHeight);
        dest.writeValue(mediaWidth);
        dest.writeValue(mediaShare);
        dest.writeValue(mediaSaved);
        dest.writeValue(mediaDuration);
        dest.writeValue(postText);
        dest.writeValue(mediaBGColor);
        dest.writeValue(mediaID);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only Strings and writes no file descriptors.
        return 0;
    }
}
