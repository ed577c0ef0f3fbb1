/*
 * Plays video posts in a scrolling wall one at a time, using a single shared ExoPlayer. Cards
 * register their models, sound icons, player views and visible heights in maps keyed by post id,
 * and the keys also contain a screen type id. When scrolling goes idle, the first registered post
 * for that screen with a visible height above 40 gets a newly built player, unless its view's
 * player is already playing. preparePostAutoPlay builds the media through a cache-backed source
 * created once in getInstance, sets the volume from per-post flags and a global sound flag, and
 * attaches a listener. Once the player is ready and playing, the listener starts a 200 ms polling
 * runnable on the main-thread handler; releasePlayer clears that handler.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.VolumeHelper;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.CardElementWallSpec;
import com.lorrenia.wallmod.specs.LorreniaAdSpec;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExWallAutoplayTest {
    /**
     * Global sound switch. toggleVideoAutoplayImageViewIconOnOff sets it from the volume it is
     * given, releasePlayerAndClear resets it, and preparePostAutoPlay reads it to decide whether a
     * new player starts at device volume or muted.
     */
    public static boolean isWallPostsVolumeAllowed = false;
    public static String POST_VIDEO_CONFIG_TYPE_PORTRAIT = "video_config_type_portrait";
    public static String POST_VIDEO_CONFIG_TYPE_SQUARE = "video_config_type_square";
    public static String POST_VIDEO_CONFIG_TYPE_LANDSCAPE = "video_config_type_landscape";
    /**
     * These static player resources are set only on the first getInstance call; the public
     * constructor leaves them unset, so preparePostAutoPlay depends on getInstance having run.
     */
    private static ExWallAutoplayTest instance = null;
    private static DefaultLoadControl mLoadControl;
    private static TrackSelector trackSelectorDef;
    private static SimpleExoPlayer simpleExoPlayer = null;
    private static CacheDataSourceFactory cacheDataSourceFactory;
    /**
     * Volatile so that the double-checked lock in getHandler publishes a fully built Handler to
     * every thread.
     */
    private static volatile Handler mHandler = null;
    /**
     * This map is exposed by its getter and emptied by releasePlayerAndClear; nothing else here
     * writes to it.
     */
    private Map<String, AppDataModel> wallAutoplayOnMountConditionMetMap = new LinkedHashMap<>();
    /**
     * Insertion order matters: the scroll-idle methods walk this map from oldest entry to newest
     * and stop at the first post that qualifies.
     */
    private Map<String, AppDataModel> wallAutoplayOnMountMap = new LinkedHashMap<>();
    private Map<String, PlayerView> wallAutoplayOnUnmountMap = new LinkedHashMap<>();
    /**
     * Heights are read with auto-unboxing, so a post with no entry here throws inside the
     * scroll-idle loops and is skipped.
     */
    private Map<String, Float> wallAutoplayVisiblityHeightMap = new LinkedHashMap<>();
    private Map<String, ImageView> wallAutoplaySoundImageViewMap = new LinkedHashMap<>();
    private Map<String, FeedsModel> wallAutoplayIndexModelMap = new LinkedHashMap<>();
    /**
     * releasePlayer resets these to an empty string and a saved position; preparePostAutoPlay
     * overwrites them for the new post.
     */
    private String currentPlayingPostId = "";
    private long currentPlayingReleasedPosition = 0;
    private String currentScreenTypeId = "";
    /**
     * Listener attached to the current player, kept so releasePlayer can detach it before
     * stopping.
     */
    private PEventListener pEventListener;
    private AppDataModel currentAppDataModel;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the instance, so
     * construction needs a thread that has a Looper.
     */
    private Handler scrollHander = new Handler();

    /**
     * Lazily creates one handler on the main looper. Every polling runnable and every callback
     * removal in this class goes through it, so they all run on the UI thread.
     */
    public static Handler getHandler() {
        if (mHandler == null) {
            synchronized (ExWallAutoplayTest.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    public ExWallAutoplayTest() {
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    /**
     * Not synchronized. The first call builds the shared track selector, load control and cache
     * data source factory that every player created later reuses.
     */
    public static ExWallAutoplayTest getInstance() {
        if (instance == null) {
            instance = new ExWallAutoplayTest();
            trackSelectorDef = new DefaultTrackSelector(WallLibrary.myWall.getApplicationInstance());

            DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();

            // The allocator hands out 2 * 1024 * 1024 = 2,097,152-byte segments and trims its
            // memory when reset.
            builder.setAllocator(new DefaultAllocator(true, 2 * 1024 * 1024));
            // Minimum buffer, maximum buffer, buffer before playback starts and buffer after a
            // rebuffer are all 3000 ms, which keeps preloading short for each card.
            builder.setBufferDurationsMs(3 * 1000, 3 * 1000, 3 * 1000, 3 * 1000);
            builder.setPrioritizeTimeOverSizeThresholds(true);

            mLoadControl = builder.build();

            // The user agent is built from the app name and is sent on network requests made by
            // dataSourceFactory.
            String userAgent = Util.getUserAgent(WallLibrary.myWall.getApplicationInstance(), WallLibrary.myWall.getApplicationInstance().getString(R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(WallLibrary.myWall.getApplicationInstance(), userAgent);
            SimpleCache mSimpleCache = ExpCacheUtil.getInstance().getSimpleCache(WallLibrary.myWall.getApplicationInstance());
            DefaultBandwidthMeter.Builder builder1 = new DefaultBandwidthMeter.Builder(WallLibrary.myWall.getApplicationInstance());
            DefaultBandwidthMeter defaultBandwidthMeter = builder1.build();
            // Reads are served from SimpleCache when the data is cached and otherwise fetched
            // through dataSourceFactory, so replaying a post can avoid going back to the network.
            cacheDataSourceFactory = new CacheDataSourceFactory(mSimpleCache, dataSourceFactory);
        }
        return instance;
    }

    public Map<String, FeedsModel> getwallAutoplayIndexModelMap() {
        return wallAutoplayIndexModelMap;
    }

    /**
     * put replaces any earlier model stored under the same post id. Exceptions are swallowed, as
     * in the other setters.
     */
    public void setwallAutoplayIndexModelMap(String postId, FeedsModel feedsModel) {
        try {
            wallAutoplayIndexModelMap.put(postId, feedsModel);
        } catch (Exception e) {

        }
    }

    public Map<String, Float> getwallAutoplayVisiblityHeightMap() {
        return wallAutoplayVisiblityHeightMap;
    }

    public Map<String, AppDataModel> getAutoplayPostsMountMap() {
        return wallAutoplayOnMountMap;
    }

    public Map<String, AppDataModel> getAutoplayPostsMountConditionMetMap() {
        return wallAutoplayOnMountConditionMetMap;
    }

    /**
     * The new volume reaches the live player only when the current post is not forced mute and its
     * audio-track flag is "1" or empty. Each registered icon whose model passes the same test then
     * switches image. Icons for posts that fail the test keep their state.
     */
    public void toggleVideoAutoplayImageViewIconOnOff(int currentVolume) {
        ExLog.ShowELog(ExWallAutoplayTest.class.getSimpleName(), "toggleVideoAutoplayImageViewIconOnOff currentVolume " + currentVolume);
        if (simpleExoPlayer != null && currentAppDataModel != null) {
            if (!currentAppDataModel.getAudio_Mute_Unmute().equals("1") && (currentAppDataModel.getMedia_audio_track().equals("1") || TextUtils.isEmpty(currentAppDataModel.getMedia_audio_track()))) {
                simpleExoPlayer.setVolume(currentVolume);
            }
        }

        try {
            for (Map.Entry<String, ImageView> entry : wallAutoplaySoundImageViewMap.entrySet()) {
                String key = entry.getKey();
                ImageView extImageViewVideoSound = entry.getValue();
                // The model is read from a keyed tag. setTag("ON"/"OFF") below replaces only the
                // plain tag, so the keyed model stays in place. An exception from any icon, for
                // example a missing model tag, stops the loop for all icons after it.
                AppDataModel mountAppdataModel = (AppDataModel) extImageViewVideoSound.getTag(R.string.wall_autoplay_video_model);
                if (!mountAppdataModel.getAudio_Mute_Unmute().equals("1") && (mountAppdataModel.getMedia_audio_track().equals("1") || TextUtils.isEmpty(mountAppdataModel.getMedia_audio_track()))) {
                    if (currentVolume != 0) {
                        extImageViewVideoSound.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_unmute);
                        extImageViewVideoSound.setTag("ON");
                    } else {
                        extImageViewVideoSound.setImageResource(com.lorrenia.resources.R.drawable.ic_wall_mute);
                        extImageViewVideoSound.setTag("OFF");
                    }
                }

            }
        } catch (Exception e) {

        }
        // Any nonzero volume turns sound on for players built later; 0 turns it off.
        if (currentVolume == 0) {
            isWallPostsVolumeAllowed = false;
        } else {
            isWallPostsVolumeAllowed = true;
        }
    }

    public void setWallAutoPlayerSoundImageViewOnMount(String postId, ImageView imageViewSound) {
        try {
            wallAutoplaySoundImageViewMap.put(postId, imageViewSound);
        } catch (Exception e) {

        }
    }

    public void setWallAutoPlayerOnMount(String postId, AppDataModel appDataModel) {
        try {
            wallAutoplayOnMountMap.put(postId, appDataModel);
        } catch (Exception e) {

        }
    }

    public void setWallAutoPlayerOnUnMount(String postId, PlayerView playerView) {
        try {
            wallAutoplayOnUnmountMap.put(postId, playerView);
        } catch (Exception e) {

        }
    }


    public void setWallAutoPlayerVisiblityHeight(String postId, float visiblityHeight) {
        try {
            wallAutoplayVisiblityHeightMap.put(postId, visiblityHeight);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the toggle method, this ignores the post's mute and audio-track flags and leaves
     * isWallPostsVolumeAllowed unchanged.
     */
    public void soundONForPlayingWallMountedPosts(Activity activity) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(VolumeHelper.getCurrentVolume(activity));
        }

    }

    public void soundOFFAllWallMountedPosts() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(0);
        }
    }

    public long getCurrentPlayingReleasedPosition() {
        return currentPlayingReleasedPosition;
    }

    /**
     * Removes every pending callback first, so the polling runnable cannot run against a player
     * that has been released. The maps are left alone, and the ids are reset even when no player
     * exists.
     */
    public void releasePlayer() {
        getHandler().removeCallbacksAndMessages(null);
        if (simpleExoPlayer != null) {
            ExLog.ShowELog(ExWallAutoplayTest.class.getSimpleName(), "onMount wallAutoPlay releasePlayer postId = " + currentPlayingPostId);
            // The position is saved before release and is later read through
            // getCurrentPlayingReleasedPosition.
            currentPlayingReleasedPosition = simpleExoPlayer.getCurrentPosition();
            simpleExoPlayer.setPlayWhenReady(false);
            // The listener is detached before stop(), so the state changes caused by stopping are
            // not delivered to it.
            simpleExoPlayer.removeListener(pEventListener);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        currentScreenTypeId = "";
        currentPlayingPostId = "";
    }

    /**
     * Resets the sound flag, so posts start muted until the toggle runs again, then releases the
     * player and empties all six maps.
     */
    public void releasePlayerAndClear() {
        isWallPostsVolumeAllowed = false;
        releasePlayer();
        wallAutoplayOnMountMap.clear();
        wallAutoplayOnUnmountMap.clear();
        wallAutoplayVisiblityHeightMap.clear();
        wallAutoplaySoundImageViewMap.clear();
        wallAutoplayIndexModelMap.clear();
        wallAutoplayOnMountConditionMetMap.clear();
    }

    /**
     * Removes only mount-map entries whose key contains screenTypeId as a substring; an empty id
     * matches and removes every entry. Keys are collected first and removed afterwards, because
     * removing entries while iterating would throw ConcurrentModificationException.
     */
    public void clearMountedMapForScrenType(Activity activity, String screenTypeId) {
        Set<String> postKeys = new HashSet<>();
        try {
            ExLog.ShowELog(ExWallAutoplayTest.class.getSimpleName(), "wallAutoPlay clearMountedMapForScrenType " + wallAutoplayOnMountMap.size());
            for (Map.Entry<String, AppDataModel> entry : wallAutoplayOnMountMap.entrySet()) {
                String key = entry.getKey();
                if (key.contains(screenTypeId)) {
                    postKeys.add(key);
                }
            }

            if (postKeys.size() > 0) {
                wallAutoplayOnMountMap.keySet().removeAll(postKeys);
            }
        } catch (Exception e1) {

        }
    }


    /**
     * At most one post is handled: the first entry for the screen whose height is above 40. For
     * example, with mounted posts A at 30, B at 55 and C at 80, B is chosen and C is never
     * examined. If B's view is already playing, nothing changes; otherwise the current player is
     * released and B is prepared.
     */
    public synchronized void manageScrollUpAutoplayVideosForScrollIdle(Activity activity, String screenTypeId) {
        for (Map.Entry<String, AppDataModel> entry : wallAutoplayOnMountMap.entrySet()) {
            String key = entry.getKey();
            AppDataModel mountedAppdataModel = entry.getValue();
            if (key.contains(screenTypeId)) {
                try {
                    float visiblityHeight = getInstance().getwallAutoplayVisiblityHeightMap().get(key);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onAutoPlayPostVisiblityChanged  manageScrollUpAutoplayVideosForScrollIdle isVideoPrepared " + visiblityHeight + " , " + mountedAppdataModel.getPostId());
                    if (visiblityHeight > 40) {
                        // The view's player is the shared instance once preparePostAutoPlay has
                        // attached it, so this check skips restarting a post that is already
                        // running.
                        if (mountedAppdataModel.get_mPlayerView().getPlayer() != null && mountedAppdataModel.get_mPlayerView().getPlayer().isPlaying()) {

                        } else {
                            // releasePlayer runs before prepare so old callbacks and the old
                            // listener are cleared; preparePostAutoPlay does not clear them
                            // itself.
                            releasePlayer();
                            preparePostAutoPlay(activity, screenTypeId, mountedAppdataModel);
                        }
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Uses exactly the same selection rule as the scroll-up variant: walk entries in insertion
     * order, take the first for the screen with height above 40, and restart it unless it is
     * already playing.
     */
    public synchronized void manageScrollDownAutoplayVideosForScrollIdle(Activity activity, String screenTypeId) {
        ExLog.ShowELog(ExWallAutoplayTest.class.getSimpleName(), "onAutoPlayPostVisiblityChanged  manageScrollDownAutoplayVideosForScrollIdle ---------------");
        for (Map.Entry<String, AppDataModel> entry : wallAutoplayOnMountMap.entrySet()) {
            String key = entry.getKey();
            AppDataModel mountedAppdataModel = entry.getValue();
            if (key.contains(screenTypeId)) {
                try {
                    float visiblityHeight = getInstance().getwallAutoplayVisiblityHeightMap().get(key);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onAutoPlayPostVisiblityChanged  manageScrollDownAutoplayVideosForScrollIdle isVideoPrepared " + visiblityHeight + " , " + mountedAppdataModel.getPostId());
                    if (visiblityHeight > 40) {
                        if (mountedAppdataModel.get_mPlayerView().getPlayer() != null && mountedAppdataModel.get_mPlayerView().getPlayer().isPlaying()) {

                        } else {
                            releasePlayer();
                            preparePostAutoPlay(activity, screenTypeId, mountedAppdataModel);
                        }
                        break;
                    }
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Delegates to the scroll-down selection, so calling this can release the player and start a
     * different post.
     */
    public void printMountedPostsVisiblity(Activity activity, String screenTypeId) {
        manageScrollDownAutoplayVideosForScrollIdle(activity, screenTypeId);
    }

    /**
     * Util.inferContentType looks at the URI path. For example, .mpd gives DASH, .m3u8 gives HLS,
     * .ism gives SmoothStreaming, and a path ending in .mp4 falls through to TYPE_OTHER and gets a
     * progressive source. Any other type throws, and preparePostAutoPlay catches that.
     */
    public MediaSource buildMediaSource(Uri uri, CacheDataSourceFactory cacheDataSourceFactory) {


        int type = Util.inferContentType(uri);
        ExWallLog.ShowELog("ExoplayerHelper buildMediaSource", "" + type);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * The current ids and model are recorded before anything can fail, so releasePlayer and the
     * toggle refer to this post even when building the player throws. An existing player is
     * released here without clearing the handler or removing the listener, so callers are expected
     * to call releasePlayer first.
     */
    public void preparePostAutoPlay(Activity activity, String screenTypeId, AppDataModel appDataModel) {
        currentPlayingPostId = appDataModel.getPostId();
        currentScreenTypeId = screenTypeId;
        currentAppDataModel = appDataModel;

        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }


        MediaSource videoSource = null;

        try {
            // The model's name holds the media URI to play.
            videoSource = buildMediaSource(Uri.parse(appDataModel.getName()), cacheDataSourceFactory);
            // Each post gets a new player, but all of them share the track selector and load
            // control from getInstance.
            simpleExoPlayer = new SimpleExoPlayer.Builder(activity).setTrackSelector(trackSelectorDef)
                    .setLoadControl(mLoadControl).build();
            // Repeat-all loops the single item, so playback restarts from 0 instead of ending. The
            // polling runnable relies on this to reset its second-2 flag.
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA).build();
            // Passing true makes the player manage audio focus for media usage.
            simpleExoPlayer.setAudioAttributes(audioAttributes, true);
            // Volume rules: a mute flag of "1" gives 0. Otherwise, an audio track of "1" or empty
            // gives device volume when the global flag allows it. Any other track value gives 0.
            // For example, mute "0", track "" and the flag set give VolumeHelper's current volume.
            if (appDataModel.getAudio_Mute_Unmute().equals("1")) {
                simpleExoPlayer.setVolume(0);
            } else {
                if (appDataModel.getMedia_audio_track().equals("1") || TextUtils.isEmpty(appDataModel.getMedia_audio_track())) {
                    if (isWallPostsVolumeAllowed) {
                        simpleExoPlayer.setVolume(VolumeHelper.getCurrentVolume(activity));
                    } else {
                        simpleExoPlayer.setVolume(0);
                    }
                } else {
                    simpleExoPlayer.setVolume(0);
                }
            }


            simpleExoPlayer.prepare(videoSource);
            appDataModel.get_mPlayerView().setPlayer(simpleExoPlayer);
            // The seek position is the one the listener saved when playback last paused in the
            // ready state, so a post can resume where it stopped.
            simpleExoPlayer.seekTo(appDataModel.getMediaSeekPosition());
            simpleExoPlayer.setPlayWhenReady(true);
            // A new listener is created for each preparation and stored, so releasePlayer can
            // detach it from this player.
            pEventListener = new PEventListener(appDataModel, activity, screenTypeId);
            simpleExoPlayer.addListener(pEventListener);
        } catch (Exception e) {

        }
    }

    /**
     * Static so it holds no reference to the outer instance. It keeps the player it was given and
     * reposts itself every 200 ms while the app and video stay in focus.
     */
    public static class WallAutoplayRunnabble implements Runnable {
        Activity activity;
        AppDataModel appDataModel;
        SimpleExoPlayer simpleExoPlayer;
        String screenTypeId;
        /**
         * Ensures a view is reported only once per pass through second 2. It is cleared again
         * after the loop wraps back near the start.
         */
        private boolean isVideoViewApiAt2Seconds = false;

        public WallAutoplayRunnabble(AppDataModel appDataModel, SimpleExoPlayer simpleExoPlayer,
                                     Activity activity, String screenTypeId) {
            this.appDataModel = appDataModel;
            this.simpleExoPlayer = simpleExoPlayer;
            this.activity = activity;
            this.screenTypeId = screenTypeId;
        }

        @Override
        public void run() {
            try {
                // Below 400 ms, playback has restarted through repeat or a seek, so the next pass
                // through second 2 may report again.
                if (simpleExoPlayer.getCurrentPosition() < 400) {
                    isVideoViewApiAt2Seconds = false;
                }
            } catch (Exception e) {

            }

            // Rounded playback second within the current minute
            long duration = simpleExoPlayer.getCurrentPosition();
            // Rounds to the nearest second. For example, 1499 ms gives (1499 + 500) / 1000 = 1,
            // 1700 ms gives 2, and 2500 ms gives 3. Reporting can therefore happen while the
            // position is between 1500 and 2499 ms.
            duration = (duration + 500) / 1000;
            int sec = (int) duration % 60;
            if (!isVideoViewApiAt2Seconds && sec == 2) {
                isVideoViewApiAt2Seconds = true;
                try {
                    if (WallLibrary.myWall != null) {
                        // TextUtils.isEmpty also treats null as empty, so the contains checks
                        // below never receive null.
                        if (TextUtils.isEmpty(screenTypeId)) {
                            screenTypeId = "";
                        }
                        // Ad screens report through ExAdsUtils. The screen action is chosen from a
                        // substring of the activity's local class name, and every branch
                        // overwrites the initial wall value.
                        if (screenTypeId.contains(LorreniaAdSpec.class.getSimpleName()) || screenTypeId.contains("InternalAdsPostV1Fragment")) {

                            ExPublicEnumVar.EngagementScreenType screen = ExPublicEnumVar.EngagementScreenType.wall;
                            String screen1 = screen.getAction();
                            if (activity != null && activity.getLocalClassName().contains("HomeSlideActivity")) {
                                screen1 = ExPublicEnumVar.EngagementScreenType.wall.getAction();
                            } else if (activity != null && activity.getLocalClassName().contains("ExUserProfileActivity")) {
                                screen1 = ExPublicEnumVar.EngagementScreenType.profileDetails.getAction();
                            } else if (activity != null && activity.getLocalClassName().contains("AdsDetailsActivity")) {
                                screen1 = ExPublicEnumVar.EngagementScreenType.adsDetailsList.getAction();
                            } else {
                                screen1 = ExPublicEnumVar.EngagementScreenType.defaultScreen.getAction();
                            }
                            // Ad data is a JSON array, and only its first element is used. Ad_ID
                            // is read from the element's "Types" field, which is parsed as a JSON
                            // string. If that field is missing, optString returns an empty string,
                            // parsing throws and is caught, and the top-level Ad_ID is used
                            // instead.
                            JSONArray adDataJsonArray = new JSONArray(appDataModel.get_Ad_Data());
                            if (adDataJsonArray.length() > 0) {
                                JSONObject jsonObject = adDataJsonArray.getJSONObject(0);
                                String adId = "";
                                try {
                                    JSONObject jsonObject1 = new JSONObject(jsonObject.optString("Types"));
                                    adId = jsonObject1.optString("Ad_ID");
                                } catch (Exception e) {

                                }
                                if (TextUtils.isEmpty(adId)) {
                                    JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                                    adId = jsonObject2.optString("Ad_ID");
                                }

                                ExAdsUtils.sendAdsData(activity, adId, "0", "1", screen1);
                            }
                        } else {
                            // Posts that are not ads report through the wall library with the wall
                            // screen type, whatever activity is hosting them.
                            WallLibrary.myWall.videoViewEngagementHelper(activity, appDataModel, ExCommonVar.ScreenType.wall.toString());
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Polling continues only while the app is in the foreground. In HomeSlideActivity and
            // WallSearchJActivity it also requires the video to be in focus, and otherwise the
            // player is released. Any other activity keeps polling. Releasing clears the handler,
            // which ends the loop.
            if (WallLibrary.myWall.getAppinForegroundStateForWallAutoplay()) {
                if (activity.getClass().getSimpleName().equals("HomeSlideActivity")) {
                    if (WallLibrary.myWall.isVideoInFocusForWallAutoplay(activity)) {
                        ExWallAutoplayTest.getHandler().postDelayed(this, 200);
                    } else {
                        ExWallAutoplayTest.getInstance().releasePlayer();
                    }
                } else if (activity.getClass().getSimpleName().equals("WallSearchJActivity")) {
                    if (WallLibrary.myWall.isVideoInFocusForWallAutoplay(activity)) {
                        ExWallAutoplayTest.getHandler().postDelayed(this, 200);
                    } else {
                        ExWallAutoplayTest.getInstance().releasePlayer();
                    }
                } else {
                    ExWallAutoplayTest.getHandler().postDelayed(this, 200);
                }

            } else {
                ExWallAutoplayTest.getInstance().releasePlayer();
            }

        }
    }

    /**
     * An inner class, so it reads the outer class's static player when it builds its runnable and
     * when it saves the position.
     */
    public class PEventListener implements Player.Listener {
        private AppDataModel model;
        private Activity activity;
        private String screenTypeId;
        private WallAutoplayRunnabble autoplayRunnable;

        public PEventListener(AppDataModel model, Activity activity, String screenTypeId) {
            this.model = model;
            this.activity = activity;
            this.screenTypeId = screenTypeId;
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
            switch (playbackState) {
                case Player.STATE_READY:
                    model.getImgAutoplayHolder().setVisibility(View.GONE);
                    if (playWhenReady) {
                        model.getImgAutoplayHolder().setVisibility(View.GONE);
                        // Each transition to ready-and-playing reposts this listener's single
                        // runnable, which captures the player instance current when it was created.
                        if (autoplayRunnable == null) {
                            autoplayRunnable = new WallAutoplayRunnabble(model, simpleExoPlayer, activity, screenTypeId);
                        }
                        // Removing before posting keeps only one pending copy of the runnable, so
                        // repeated ready events cannot start parallel polling loops.
                        ExWallAutoplayTest.getHandler().removeCallbacks(autoplayRunnable);
                        ExWallAutoplayTest.getHandler().postDelayed(autoplayRunnable, 200);
                    } else {
                        model.setMediaSeekPosition(simpleExoPlayer.getCurrentPosition());
                        // Passing null clears every pending task on the shared handler, not only
                        // this listener's runnable.
                        ExWallAutoplayTest.getHandler().removeCallbacksAndMessages(null);
                    }
                    break;
                case Player.STATE_ENDED:
                    // The ended state stops polling in the same way. With repeat-all set, a single
                    // looping item normally does not reach this state.
                    ExWallAutoplayTest.getHandler().removeCallbacksAndMessages(null);
                    break;
            }
        }


    }
}
