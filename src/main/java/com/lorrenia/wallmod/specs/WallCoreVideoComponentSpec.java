/*
 * Litho mount spec for a wall video post cell that autoplays. onPrepare warms Glide's cache with
 * the sized placeholder and, on a background executor, downloads the first 2 MiB of the video into
 * the shared ExoPlayer SimpleCache. onCreateMountContent inflates the FrameLayout that onMount
 * then binds: onMount fills the placeholder, the audio notice and the mute button, resets the
 * PlayerView, and registers the model with the ExWallAutoplayTest singleton under a key built from
 * the screen type and post id. onUnbind detaches that same key, so the key rules in onMount and
 * onUnbind have to change together. The AppDataModel prop carries state between these steps,
 * because onMount stores the frame, the views and the post fields on it.
 */
package com.lorrenia.wallmod.specs;

import com.facebook.litho.annotations.FromEvent;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.fragments.BSheetVideoMuteUnmuteFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.GlideApp;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.fragment.ExWallVideoPreviewFragment;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.views.FaceCropTransformation;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.annotations.InjectProp;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnPrepare;
import com.facebook.litho.annotations.OnUnbind;
import com.facebook.litho.annotations.Prop;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import org.json.JSONObject;

/**
 * Litho generates the usable component from this spec. With canPreallocate and poolSize 5, Litho
 * may create up to five FrameLayouts ahead of time and reuse them across posts, so onMount resets
 * every view state it touches rather than relying on the freshly inflated layout.
 */
@SuppressWarnings({"deprecation", "SameReturnValue"})
@MountSpec(canPreallocate = true, poolSize = 5)
public abstract class WallCoreVideoComponentSpec {

    // Uses the same size rules and face-crop transformation as onMount, so the resource preloaded
    // here matches what onMount later requests from Glide's disk cache.
    @OnPrepare
    public static void onPrepare(
            ComponentContext c,
            @Prop Activity activity,
            @Prop FeedsModel feedsModel,
            @Prop AppDataModel model,
            @Prop(optional = true) WallClicksListener wallClicksListener,
            @Prop(optional = true) int containerWidth,
            @Prop(optional = true) int containerHeight, @Prop(optional = true) String screenTypeId) {
        // The null check guards only the placeholder preload; the video cache task below is
        // scheduled even when activity is null.
        if (activity!=null){
            float loadImageWidth, loadImageHeight;
            // Sizing examples: containerWidth 0 gives 720x720; a portrait 360x640 container gives
            // (360/640)*480 = 270 wide by 480 high; a square container gives 480x480.
            if (containerWidth == 0) {
                loadImageWidth = 720;
                loadImageHeight = 720;
            } else if (containerHeight > containerWidth) {
                float loadHeight = 480;
                loadImageWidth = (int) ((containerWidth / (float) containerHeight) * loadHeight);
                loadImageHeight = loadHeight;
            } else if (containerHeight < containerWidth) {
                float loadWidth = containerWidth;
                // Dividing the width by width/height gives back the container height, so a 640x360
                // container loads at 640x360.
                loadImageHeight = loadWidth / (loadWidth / containerHeight);
                loadImageWidth = loadWidth;
            } else {
                loadImageWidth = 480;
                loadImageHeight = 480;
            }

            // Preload the placeholder bitmap, face-cropped when face info is available
            try {
                // If face info is missing, is not JSON, or lacks numeric centerX/centerY,
                // optString returns "" and parseFloat throws, which drops the code to the plain
                // preload below.
                JSONObject jsondata = new JSONObject(model.getFace_info());
                float centerX = Float.parseFloat(jsondata.optString("centerX"));
                float centerY = Float.parseFloat(jsondata.optString("centerY"));

                RequestOptions options = new RequestOptions()
                        .override((int) (loadImageWidth), (int) (loadImageHeight))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // preload() only warms Glide's caches. Its target clears itself once the load
                // finishes.
                GlideApp.with(c.getAndroidContext())
                        .asBitmap()
                        .load(model.getPlaceholder())
                        .transform(new com.lorrenia.wallmod.views.FaceCropTransformation((int) (loadImageWidth), (int) (loadImageHeight), centerX, centerY))
                        .apply(options)
                        .preload();
            } catch (Exception exx) {
                // Fallback preload with the same size but no face crop; any failure here is
                // swallowed, so onPrepare never throws over the placeholder.
                try {
                    RequestOptions options = new RequestOptions()
                            .override((int) (loadImageWidth), (int) (loadImageHeight))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    GlideApp.with(c.getAndroidContext())
                            .asBitmap()
                            .load(model.getPlaceholder())
                            .apply(options)
                            .preload();
                } catch (Exception exxx) {
                }
            }
        }

        ////////////// Exo Player Cache  //////////////
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The model name is the video URL, and the raw URL string also serves as the
                    // cache key; a reader of the same SimpleCache must use this exact key to hit
                    // the bytes stored here.
                    Uri uri = Uri.parse(model.getName());
                    String cacheKey = model.getName();
                    // Position 0 with length 2 * 1024 * 1024 = 2,097,152 bytes, so only the
                    // opening part of the video is fetched, not the whole file.
                    DataSpec dataSpec = new DataSpec(uri, 0, 2 * 1024 * 1024, cacheKey);

                    // The SimpleCache comes from a process-wide singleton, so the cached bytes are
                    // shared with whatever else opens that cache.
                    SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(activity);
                    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(activity).build();
                    String userAgent = Util.getUserAgent(activity, c.getString(R.string.app_name));
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, userAgent, bandwidthMeter);
                    // Reads go to the cache first, and any bytes fetched over the network through
                    // the default source are written back into the SimpleCache.
                    CacheDataSourceFactory cacheDataSourceFactory =
                            new CacheDataSourceFactory(simpleCache, dataSourceFactory);

                    CacheKeyFactory cacheKeyFactory = new CacheKeyFactory() {
                        @Override
                        public String buildCacheKey(DataSpec dataSpec) {
                            return dataSpec.key;
                        }
                    };

                    // CacheUtil.cache blocks until the range is cached, which is why this runs on
                    // the app executor rather than the thread running onPrepare. The progress
                    // callback does nothing, and passing null as the cancel flag means the
                    // download cannot be cancelled. A network or IO error is caught below and
                    // leaves the video partly cached or not cached at all.
                    CacheUtil.cache(dataSpec, simpleCache, cacheDataSourceFactory.createDataSource(), new CacheUtil.ProgressListener() {
                        @Override
                        public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
                        }
                    }, null);
                } catch (Exception e) {
                }
            }
        });
    }

    // Litho calls this without bound data, and may call it ahead of time because of preallocation.
    // The layout is inflated with a null parent, so the root's XML layout params are not applied,
    // and the result is cast to FrameLayout, which requires the layout's root to be one.
    @OnCreateMountContent
    public static FrameLayout onCreateMountContent(Context c, @InjectProp FeedsModel feedsModel, @InjectProp Activity activity, @InjectProp AppDataModel model, @InjectProp WallClicksListener wallClicksListener) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        return (FrameLayout) layoutInflater.inflate(R.layout.ex_wall_cellvideo_autoplay_view, null);
    }

    @OnUnbind
    public static void onUnbind(ComponentContext c, FrameLayout mountedFrameLayout, @Prop Activity activity, @Prop FeedsModel feedsModel, @Prop AppDataModel model, @Prop(optional = true) WallClicksListener wallClicksListener, @Prop(optional = true) String screenTypeId) {
        // Looks up the same pv_main view that onMount configured on this pooled frame.
        PlayerView mPlayerView = mountedFrameLayout.findViewById(R.id.pv_main);
        // The key must be built exactly as in onMount (screen type + "_" + post id, plus the
        // serial suffix where onMount adds it) so the autoplay manager detaches the same entry
        // that was registered.
        if (TextUtils.isEmpty(screenTypeId)) {
            screenTypeId = "";
        }
        String mountKey = screenTypeId + "_" + feedsModel.getPostId();
        // Screens are told apart by the activity's simple class name, so renaming any of these
        // activities silently changes which key is built. getSerialNo must hold an integer string
        // here, otherwise parseInt throws out of onUnbind.
        if (!screenTypeId.contains("LorreniaAdSpec") && (activity.getClass().getSimpleName().equals("ExPostCommentActivity") ||
                activity.getClass().getSimpleName().equals("PostBucketListActivity"))) {
            // Example: screen type "Home", post id 42, serial "3" on the comment screen gives the
            // key "Home_42_2".
            mountKey = mountKey + "_" + (Integer.parseInt(model.getSerialNo()) - 1);
        }
        ExWallAutoplayTest.getInstance().setWallAutoPlayerOnUnMount(mountKey, mPlayerView);
        //set post visible height initial i.e. 0 , when any wall post going to be unmounted
        if (activity.getClass().getSimpleName().equals("ExPostCommentActivity")) {
            int mSerialNo = Integer.parseInt(model.getSerialNo()) - 1;
            ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(screenTypeId + "_" + feedsModel.getPostId() + "_" + mSerialNo, 0.0f);
        }
    }

    // Called from onMount for every mount, so it must fully set the notice's state each time:
    // shown with a listener, or hidden.
    public static void setVideoAudioMuteUnmute(ComponentContext c, Activity activity, AppDataModel model, FrameLayout mountedFrameLayout) {
        TextViewFont txtWallAudioMuteView = mountedFrameLayout.findViewById(R.id.txtWallAudioMuteView);
        txtWallAudioMuteView.setTextColor(Color.WHITE);
        // Draws a black rounded pill (corner radius 20 px) behind white text. It is built fresh
        // for each mount rather than taken from the layout.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setCornerRadius(20);
        shapeDrawable.setColor(Color.BLACK);
        txtWallAudioMuteView.setBackgroundDrawable(shapeDrawable);
        // "1" marks a post whose audio is unavailable; onMount hides the mute button in the same
        // case, so only one of the two controls ever shows.
        if (model.getAudio_Mute_Unmute().equals("1")) {
            txtWallAudioMuteView.setVisibility(View.VISIBLE);
            try {
                // If the stored session message is missing or not JSON, the notice is hidden.
                JSONObject videoAudioMuteMsg = new JSONObject(ExSession.getInstance(c.getAndroidContext()).getString(ExSessionKeys.Video_Audio_Mute_Msg));
                txtWallAudioMuteView.setText(videoAudioMuteMsg.optString("Audio_Mute_Msg"));
                txtWallAudioMuteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The event is logged before the debounce check, so fast repeated taps
                            // are each logged even though only the first opens the sheet.
                            ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_AudioUnavailable_btn);
                        } catch (Exception ex) {
                        }
                        // ClickManager ignores further taps on the same view id for one second.
                        if (!ClickManager.getInstance().isClickable1s(v.getId())) {
                            return;
                        }
                        try {
                            // The player view is read from the model at tap time, so it is the one
                            // onMount stored; if no player is attached yet, the exception is
                            // swallowed and the sheet still opens.
                            model.get_mPlayerView().getPlayer().setPlayWhenReady(false);
                        } catch (Exception e) {
                        }
                        // The parsed session JSON is handed to the bottom sheet, which is shown
                        // through the home activity's fragment manager taken from WallLibrary.
                        ExBottomSheetUtils.openBSheetToolTipForVideoAudioMuteUnmuteContent(c.getAndroidContext(), videoAudioMuteMsg, true, WallLibrary.myWall.getHomeActivityFragmentManager(activity), new BSheetVideoMuteUnmuteFragment.ExBottomSheetUtilsCallback() {
                            @Override
                            public void alertDialogCallback(boolean AlertDialog) {
                                ExLog.ShowELog(ExWallVideoPreviewFragment.class.getSimpleName(), "alertDialogCallback Video_Audio_Mute_Msg " + AlertDialog);
                                // Playback resumes only when the callback reports false; true
                                // leaves the video paused.
                                if (!AlertDialog) {
                                    try {
                                        model.get_mPlayerView().getPlayer().setPlayWhenReady(true);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                });
            } catch (Exception ex) {
                txtWallAudioMuteView.setVisibility(View.GONE);
            }
        } else {
            txtWallAudioMuteView.setVisibility(View.GONE);
        }
    }

    // Only logs the visible height percentage. Autoplay visibility heights are set in onMount and
    // onUnbind, not here.
    @OnEvent(VisibilityChangedEvent.class)
    public static void onVisibilityChanged(
            ComponentContext c,
            @Prop Activity activity,
            @Prop FeedsModel feedsModel,
            @Prop(optional = true) WallClicksListener wallClicksListener, @FromEvent int visibleTop, @FromEvent int visibleLeft, @FromEvent float percentVisibleWidth, @FromEvent float percentVisibleHeight, @Prop(optional = true) String screenTypeId) {
        ExLog.ShowELog(WallCoreVideoComponentSpec.class.getSimpleName(), "onVisibilityChanged percentVisibleHeight " + percentVisibleHeight);
    }

    // Binds a pooled frame to one post: it stores views and post data on the model, loads the
    // placeholder, configures the audio notice and mute button, then registers with or starts the
    // autoplay manager according to the screen. The order matters, because the autoplay calls at
    // the end receive a model that already holds the player view and the placeholder view.
    @SuppressLint("RestrictedApi")
    @OnMount
    public static void onMount(
            ComponentContext c,
            FrameLayout mountedFrameLayout,
            @Prop Activity activity,
            @Prop FeedsModel feedsModel,
            @Prop AppDataModel model,
            @Prop(optional = true) WallClicksListener wallClicksListener,
            @Prop(optional = true) int containerWidth,
            @Prop(optional = true) int containerHeight, @Prop(optional = true) String screenTypeId) {
        float loadImageWidth, loadImageHeight;
        // The frame is stored on the model first, so later steps and the autoplay manager can
        // reach this cell's views through the model alone.
        model.setMountedFrameLayout(mountedFrameLayout);
        try {
            // Builds impression analytics for the post and stores them on the model as a string;
            // nothing is sent here. A failure leaves the model's previous value in place.
            ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_IMP, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_VideoView_Impression, "");
            model.setAnalyticsObj(ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, analyticsData).toString());
        } catch (Exception e) {
        }
        boolean isDevApp;
        // Builds whose version name contains "dev" show a toast with the video type on every
        // mount.
        isDevApp = ResourceLibrary.myResource.getAppVersionNameForFirebaseEvents().contains("dev");
        if (isDevApp) {
            String videoType;
            // Any URL that does not end in ".mp4" is labelled "m3u8", including URLs with query
            // strings after ".mp4".
            if (model.getName().endsWith(".mp4")) {
                videoType = "mp4";
            } else {
                videoType = "m3u8";
            }
            Toast.makeText(c.getAndroidContext(), videoType, Toast.LENGTH_SHORT).show();
        }

        // Copies post fields onto the model, so code that holds only the model can find the screen
        // type, post id and share data.
        model.setScreenTypeId(screenTypeId);
        model.setPostId(feedsModel.getPostId());
        model.setPost_Shared(feedsModel.getShareStatus());
        model.setShared_Post_Parent_ID(feedsModel.getSharedParentId());

        ImageView imgAutoplayHolder = mountedFrameLayout.findViewById(R.id.imgAutoplayHolder);
        // Made visible on every mount because a pooled frame may still have the holder hidden from
        // an earlier post, as the ad branch below does.
        imgAutoplayHolder.setVisibility(View.VISIBLE);
        model.setImgAutoplayHolder(imgAutoplayHolder);

        // Same sizing rules and worked numbers as in onPrepare; keeping the two identical is what
        // lets the preloaded resource be reused.
        if (containerWidth == 0) {
            loadImageWidth = 720;
            loadImageHeight = 720;
        } else if (containerHeight > containerWidth) {
            float loadHeight = 480;
            loadImageWidth = (int) ((containerWidth / (float) containerHeight) * loadHeight);
            loadImageHeight = loadHeight;
        } else if (containerHeight < containerWidth) {
            float loadWidth = containerWidth;
            loadImageHeight = loadWidth / (loadWidth / containerHeight);
            loadImageWidth = loadWidth;
        } else {
            loadImageWidth = 480;
            loadImageHeight = 480;
        }

        try {
            // A null or empty screen type becomes "", so contains() cannot throw and keys become
            // "_" + post id.
            if (TextUtils.isEmpty(screenTypeId)) {
                screenTypeId = "";
            }
            ExLog.ShowELog(WallCoreVideoComponentSpec.class.getSimpleName(), "CardElementWallSpec placeholder " + model.getPlaceholder());
            // Ad cells load the placeholder without face cropping; every other screen tries the
            // face crop first.
            if (screenTypeId.contains("LorreniaAdSpec")) {
                RequestOptions options = new RequestOptions()
                        .override((int) loadImageWidth, (int) loadImageHeight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideApp.with(c.getAndroidContext())
                        .load(model.getPlaceholder())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgAutoplayHolder);
            } else {
                // Same face-info parsing as in onPrepare; a missing or non-numeric centre falls
                // back to the uncropped load below.
                try {
                    JSONObject jsondata = new JSONObject(model.getFace_info());
                    float centerX = Float.parseFloat(jsondata.optString("centerX"));
                    float centerY = Float.parseFloat(jsondata.optString("centerY"));

                    RequestOptions options = new RequestOptions()
                            .override((int) (loadImageWidth), (int) (loadImageHeight))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    GlideApp.with(c.getAndroidContext())
                            .load(model.getPlaceholder())
                            .transform(new com.lorrenia.wallmod.views.FaceCropTransformation((int) (loadImageWidth), (int) (loadImageHeight), centerX, centerY))
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imgAutoplayHolder);
                } catch (Exception exx) {

                    RequestOptions options = new RequestOptions()
                            .override((int) (loadImageWidth), (int) (loadImageHeight))
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    GlideApp.with(c.getAndroidContext())
                            .load(model.getPlaceholder())
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imgAutoplayHolder);
                }
            }
        } catch (Exception e) {
        }


        ////////////// Video Audio Mute Unmute Act Function  //////////////
        setVideoAudioMuteUnmute(c, activity, model, mountedFrameLayout);

        PlayerView mPlayerView = mountedFrameLayout.findViewById(R.id.pv_main);
        // Detaches any player a pooled view still holds from a previous post and turns off the
        // playback controls, so taps on the video never bring them up.
        mPlayerView.setPlayer(null);
        mPlayerView.setControllerAutoShow(false);
        mPlayerView.setUseController(false);
        // Stored on the model so the audio notice and the mute toggle can reach this cell's player
        // when tapped.
        model.set_mPlayerView(mPlayerView);

        ////////////// Video Mute Unmute Funtion  //////////////
        ImageView imgPostVideoMuteOnOff = mountedFrameLayout.findViewById(R.id.imgPostVideoMuteOnOff);
        // The keyed tag holds the model; the plain tag set below holds the "ON"/"OFF" state, and
        // the two do not overwrite each other.
        imgPostVideoMuteOnOff.setTag(R.string.wall_autoplay_video_model, model);
        // This registration always uses the key without a serial suffix, even on the comment and
        // bucket screens.
        ExWallAutoplayTest.getInstance().setWallAutoPlayerSoundImageViewOnMount(screenTypeId + "_" + feedsModel.getPostId(), imgPostVideoMuteOnOff);

        // Three cases: audio unavailable hides the button, since the notice shows instead; an
        // audio track of "1" or empty gets a working toggle; any other value shows a fixed
        // audio-off icon that ignores taps.
        if (model.getAudio_Mute_Unmute().equals("1")) {
            imgPostVideoMuteOnOff.setVisibility(View.GONE);
        } else if (model.getMedia_audio_track().equals("1") || TextUtils.isEmpty(model.getMedia_audio_track())) {
            imgPostVideoMuteOnOff.setVisibility(View.VISIBLE);
            // The static flag is shared by all wall posts, so a newly mounted cell starts with the
            // mute state chosen last on any post.
            if (ExWallAutoplayTest.isWallPostsVolumeAllowed) {
                imgPostVideoMuteOnOff.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_unmute);
                imgPostVideoMuteOnOff.setTag("ON");
            } else {
                imgPostVideoMuteOnOff.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_mute);
                imgPostVideoMuteOnOff.setTag("OFF");
            }

            imgPostVideoMuteOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The plain tag is the toggle state; a tag that is not "ON" or "OFF" makes
                    // equals throw, and the outer catch turns the tap into a no-op.
                    String isVideoSound = (String) view.getTag();
                    try {
                        if (isVideoSound.equals("ON")) {
                            try {
                                //////////// Analytics - EngageClick - Mute Button //////////////
                                ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Mute, "");
                                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, analyticsData);
                            } catch (Exception e) {
                            }
                            try {
                                imgPostVideoMuteOnOff.setTag("OFF");
                                imgPostVideoMuteOnOff.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_mute);
                                // The global flag is cleared before every mounted post is muted,
                                // so cells mounted later also start muted.
                                ExWallAutoplayTest.isWallPostsVolumeAllowed = false;
                                ExWallAutoplayTest.getInstance().soundOFFAllWallMountedPosts();
                                if (model.getSerialNo().equals("1")) {
                                    // Mutes this cell's player directly as well. With no player
                                    // attached, the exception is swallowed after the icon and flag
                                    // have already changed.
                                    model.get_mPlayerView().getPlayer().setVolume(0);
                                } else {
                                    model.get_mPlayerView().getPlayer().setVolume(0);
                                }
                            } catch (Exception ee) {
                            }
                        } else {
                            try {
                                //////////// Analytics - EngageClick - Unmute Button //////////////
                                ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Unmute, "");
                                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, analyticsData);
                            } catch (Exception e) {
                            }
                            try {
                                imgPostVideoMuteOnOff.setTag("ON");
                                imgPostVideoMuteOnOff.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_unmute);
                                // Unmuting sets the global flag, restores sound on the posts that
                                // are playing, and sets this player's volume to the value
                                // VolumeHelper reads from the device.
                                ExWallAutoplayTest.isWallPostsVolumeAllowed = true;
                                ExWallAutoplayTest.getInstance().soundONForPlayingWallMountedPosts(activity);
                                if (model.getSerialNo().equals("1")) {
                                    model.get_mPlayerView().getPlayer().setVolume(VolumeHelper.getCurrentVolume(activity));
                                } else {
                                    model.get_mPlayerView().getPlayer().setVolume(VolumeHelper.getCurrentVolume(activity));
                                }
                            } catch (Exception ee) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            });

        } else {
            // The listener is cleared so a pooled view cannot keep the toggle from a previous
            // post.
            imgPostVideoMuteOnOff.setVisibility(View.VISIBLE);
            imgPostVideoMuteOnOff.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_audio_off);
            imgPostVideoMuteOnOff.setOnClickListener(null);
        }


        if (!TextUtils.isEmpty(screenTypeId)) {
            screenTypeId = screenTypeId;
        } else {
            screenTypeId = "";
        }

        //////// Post Autoplay Managing Function ////////
        if (screenTypeId.contains("LorreniaAdSpec")) {
            ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + feedsModel.getPostId(), model);
            try {
                // Hides the placeholder at once when the shared player is already playing; if the
                // player is missing, the exception is swallowed and the placeholder stays.
                if (ExWallAutoplayTest.getInstance().getSimpleExoPlayer().isPlaying()) {
                    imgAutoplayHolder.setVisibility(View.GONE);
                }
            } catch (Exception ee) {
            }
        } else if (activity.getClass().getSimpleName().equals("ExSpreadActivity")) {
            // no autoplay handling on this screen
        } else if (activity.getClass().getSimpleName().equals("ExPostCommentActivity") ||
                activity.getClass().getSimpleName().equals("PostBucketListActivity")) {
            // Serial "1" becomes suffix 0, so the key for post 42 on screen "Home" is "Home_42_0".
            int mSerialNo = Integer.parseInt(model.getSerialNo()) - 1;
            ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + feedsModel.getPostId() + "_" + mSerialNo, model);
            ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(screenTypeId + "_" + feedsModel.getPostId() + "_" + mSerialNo, 100.0f);
            // Releases the shared player before preparing this model, so on these screens each
            // mount takes playback over at once.
            ExWallAutoplayTest.getInstance().releasePlayer();
            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, model);
        } else if (activity.getClass().getSimpleName().equals("AdsDetailsActivity")) {
            // Registers the cell and marks it fully visible but prepares nothing; playback here
            // depends on the autoplay manager.
            ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + feedsModel.getPostId(), model);
            ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(screenTypeId + "_" + feedsModel.getPostId(), 100.0f);
        } else {
            // Cells other than serial "1" take playback at once. Serial "1" restarts playback only
            // when the entry already under its key belongs to a different serial.
            if (!model.getSerialNo().equals("1")) {
                ExWallAutoplayTest.getInstance().releasePlayer();
                ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, model);
            } else {
                // This lookup has to run before the registration below, because that registration
                // overwrites the entry being checked.
                if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + feedsModel.getPostId()) != null) {
                    if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + feedsModel.getPostId()).getSerialNo().equals("1")) {
                        ExWallAutoplayTest.getInstance().releasePlayer();
                        ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, model);
                    }
                }
            }
            // Registration comes last in the default case, whether or not playback was restarted.
            ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + feedsModel.getPostId(), model);
        }
    }
}
