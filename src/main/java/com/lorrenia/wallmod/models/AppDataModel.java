/*
 * Holds one media item of a post together with its playback and upload state, as a Serializable
 * bean of getters and setters. The constructor seeds most string fields with "" or "0" and
 * counters with fixed starting values, so readers get those instead of null. Identity fields such
 * as mediaId, postId, image and name stay null until they are set. View and player objects are
 * attached through transient fields, so they exist only in the running process and are null again
 * after the model is serialized and read back.
 */
package com.lorrenia.wallmod.models;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.Serializable;

public class AppDataModel implements Serializable {

    /**
     * Identity, display and metadata strings; several of them hold numbers as text
     * (Media_Duration, Media_Height, Media_Width), so any numeric use needs parsing first.
     */
    private String mediaId, postId, image, name, tokenId, placeholder, mediaBGColor, postType,
            Original_Media_Path, Content_Moderation_Flag, Audio_Mute_Unmute, Ad_Source_VastTag_url, _Ad_Data,
            Post_Shared, Shared_Post_Parent_ID, Media_Duration, Media_Height, Media_Width, face_info, screenTypeId,
            media_audio_track, analyticsObj, thumbPath, serialNo, twitterUploadMediaString;

    /**
     * Integer counters and flags; isMediaUploaded is an int rather than a boolean and starts at 0.
     */
    private int media_compress_std_val, isMediaUploaded, totalMediaCount, retryUploadCount, _mVideoPlayedCount;

    private String Media_View_Count, mediaCompressedPath, Mp4_Media_Path;

    /**
     * State flags whose starting values come from the constructor, not from these declarations.
     */
    private boolean isMediaCompresed, isVideoViewsShown, isVideoPause, isSelected;


    /**
     * Transient, so the player view is dropped on serialization and is null on a deserialized copy
     * until it is set again.
     */
    private transient PlayerView _mPlayerView;
    /**
     * Transient, since the media source is not serialized with the model.
     */
    private transient ClippingMediaSource clippingMediaSource;
    private String mediaConfigType;
    /**
     * Stored playback position; it starts at 0 and changes only through its setter.
     */
    private long mediaSeekPosition;
    /**
     * Initialized at its declaration rather than in the constructor, and package-private with no
     * accessors, so only code in this package can read it.
     */
    long video_seek_to = 100L;

    public void setAnalyticsObj(String analyticsObj) {
        this.analyticsObj = analyticsObj;
    }

    public String getAnalyticsObj() {
        return analyticsObj;
    }

    public String getMp4_Media_Path() {
        return Mp4_Media_Path;
    }

    public void setMp4_Media_Path(String mp4_Media_Path) {
        Mp4_Media_Path = mp4_Media_Path;
    }


    /**
     * Writes into the transient field declared just below, so the frame is never written out when
     * the model is serialized.
     */
    public void setMountedFrameLayout(FrameLayout mountedFrameLayout) {
        this.mountedFrameLayout = mountedFrameLayout;
    }

    private transient FrameLayout mountedFrameLayout;


    public void setMedia_audio_track(String media_audio_track) {
        this.media_audio_track = media_audio_track;
    }

    public String getMedia_audio_track() {
        return media_audio_track;
    }


    public void setMediaSeekPosition(long mediaSeekPosition) {
        this.mediaSeekPosition = mediaSeekPosition;
    }

    public long getMediaSeekPosition() {
        return mediaSeekPosition;
    }

    public void setMediaConfigType(String mediaConfigType) {
        this.mediaConfigType = mediaConfigType;
    }

    public String getMediaConfigType() {
        return mediaConfigType;
    }


    public void set_Ad_Data(String _Ad_Data) {
        this._Ad_Data = _Ad_Data;
    }

    public String get_Ad_Data() {
        return _Ad_Data;
    }


    public void setScreenTypeId(String screenTypeId) {
        this.screenTypeId = screenTypeId;
    }

    /**
     * Transient view holder; like the other view fields, it is lost on serialization.
     */
    private transient ImageView imgAutoplayHolder;

    public void setImgAutoplayHolder(ImageView imgAutoplayHolder) {
        this.imgAutoplayHolder = imgAutoplayHolder;
    }

    public ImageView getImgAutoplayHolder() {
        return imgAutoplayHolder;
    }

    public void setAd_Source_VastTag_url(String ad_Source_VastTag_url) {
        Ad_Source_VastTag_url = ad_Source_VastTag_url;
    }

    public String getAd_Source_VastTag_url() {
        return Ad_Source_VastTag_url;
    }

    public String getAudio_Mute_Unmute() {
        return Audio_Mute_Unmute;
    }

    public void setAudio_Mute_Unmute(String audio_Mute_Unmute) {
        Audio_Mute_Unmute = audio_Mute_Unmute;
    }

    public void setContent_Moderation_Flag(String content_Moderation_Flag) {
        Content_Moderation_Flag = content_Moderation_Flag;
    }

    public void setClippingMediaSource(ClippingMediaSource clippingMediaSource) {
        this.clippingMediaSource = clippingMediaSource;
    }


    /**
     * These defaults make string getters return "" or "0" instead of null and start the counters
     * at fixed values; any field set here is overwritten by a later call to its setter.
     */
    public AppDataModel() {
        isVideoViewsShown = true;
        isVideoPause = false;
        isSelected = false;
        // The played count starts at 1, not 0.
        _mVideoPlayedCount = 1;
        Media_View_Count = "0";
        // Fixed at 720; this class has no setter for it, so getMedia_compress_std_val returns 720
        // on any new instance.
        media_compress_std_val = 720;
        isMediaCompresed = false;
        retryUploadCount = 0;
        mediaCompressedPath = "";
        isMediaUploaded = 0;
        Mp4_Media_Path = "";
        Media_Duration = "0";
        Post_Shared = "";
        Shared_Post_Parent_ID = "";
        isVideoViewsShown = true;
        Media_Height = "";
        Media_Width = "";
        totalMediaCount = 0;
        face_info = "";
        Content_Moderation_Flag = "";
        Audio_Mute_Unmute = "";
        Ad_Source_VastTag_url = "";
        screenTypeId = "";
        _Ad_Data = "";
        mediaConfigType = "";
        // A new item starts with a seek position of 0.
        mediaSeekPosition = 0;
        media_audio_track = "";
        analyticsObj = "";
    }


    public String getFace_info() {
        return face_info;
    }

    public void setFace_info(String face_info) {
        this.face_info = face_info;
    }

    public void setTotalMediaCount(int totalMediaCount) {
        this.totalMediaCount = totalMediaCount;
    }

    public int getTotalMediaCount() {
        return totalMediaCount;
    }

    public String getMedia_Height() {
        return Media_Height;
    }

    public String getMedia_Width() {
        return Media_Width;
    }

    public void setMedia_Height(String media_Height) {
        Media_Height = media_Height;
    }

    public void setMedia_Width(String media_Width) {
        Media_Width = media_Width;
    }


    public void setVideoViewsShown(boolean isShown) {
        this.isVideoViewsShown = isShown;
    }

    public boolean isVideoViewsShown() {
        return isVideoViewsShown;
    }

    public void setPost_Shared(String post_Shared) {
        Post_Shared = post_Shared;
    }

    public String getPost_Shared() {
        return Post_Shared;
    }

    public void setShared_Post_Parent_ID(String shared_Post_Parent_ID) {
        Shared_Post_Parent_ID = shared_Post_Parent_ID;
    }

    public String getShared_Post_Parent_ID() {
        return Shared_Post_Parent_ID;
    }

    public void setMedia_Duration(String media_Duration) {
        Media_Duration = media_Duration;
    }

    public String getMedia_Duration() {
        return Media_Duration;
    }


    public void setOriginal_Media_Path(String original_Media_Path) {
        Original_Media_Path = original_Media_Path;
    }

    public int get_mVideoPlayedCount() {
        return _mVideoPlayedCount;
    }

    public void set_mVideoPlayedCount(int _mVideoPlayedCount) {
        this._mVideoPlayedCount = _mVideoPlayedCount;
    }

    /**
     * Returned as text, so a new model gives the string "0" rather than a number.
     */
    public String getMedia_View_Count() {
        return Media_View_Count;
    }

    public void setMedia_View_Count(String media_View_Count) {
        Media_View_Count = media_View_Count;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * This class has no setter for it, so a new instance returns null here unless the field was
     * restored by deserialization.
     */
    public String getThumbPath() {
        return thumbPath;
    }


    public String getMediaCompressedPath() {
        return mediaCompressedPath;
    }

    public void setMediaCompressedPath(String mediaCompressedPath) {
        this.mediaCompressedPath = mediaCompressedPath;
    }

    public void setMediaCompresed(boolean mediaCompresed) {
        isMediaCompresed = mediaCompresed;
    }

    public int getMedia_compress_std_val() {
        return media_compress_std_val;
    }

    /**
     * Returns 0 on a new instance; any other value comes only from setIsMediaUploaded.
     */
    public int getIsMediaUploaded() {
        return isMediaUploaded;
    }

    public void setIsMediaUploaded(int isMediaUploaded) {
        this.isMediaUploaded = isMediaUploaded;
    }

    public String getTwitterUploadMediaString() {
        return twitterUploadMediaString;
    }

    public void setTwitterUploadMediaString(String twitterUploadMediaString) {
        this.twitterUploadMediaString = twitterUploadMediaString;
    }

    /**
     * Starts false from the constructor.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Returns null on a deserialized copy, because the field is transient.
     */
    public PlayerView get_mPlayerView() {
        return _mPlayerView;
    }

    public void set_mPlayerView(PlayerView _mPlayerView) {
        this._mPlayerView = _mPlayerView;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getMediaBGColor() {
        return mediaBGColor;
    }

    public void setMediaBGColor(String mediaBGColor) {
        this.mediaBGColor = mediaBGColor;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }


}
