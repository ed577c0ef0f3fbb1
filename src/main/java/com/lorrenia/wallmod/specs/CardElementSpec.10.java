package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.StateValue;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Progress;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Adds a 50 dp grey spinner, absolutely positioned and centred so it overlaps the media
     * instead of pushing it down; topMarginDip places it vertically.
     */
    private static void getMediaLoaderView(ComponentContext c, Column.Builder colBuilder, float topMarginDip) {

        Drawable indeterminateDrawable = c.getAndroidContext().getDrawable(com.lorrenia.wallmod.R.drawable.ex_progressbar_indeterminate);
        indeterminateDrawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        colBuilder.child(
                Progress.create(c)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(50)
                        .heightDip(50)
                        .marginDip(YogaEdge.TOP, topMarginDip)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }

    /**
     * Same as the media loader but uses the circular drawable at 80 dp.
     */
    private static void getVideoLoaderView(ComponentContext c, Column.Builder colBuilder, float topMarginDip) {

        Drawable indeterminateDrawable = c.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        indeterminateDrawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        colBuilder.child(
                Progress.create(c)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(80)
                        .heightDip(80)
                        .marginDip(YogaEdge.TOP, topMarginDip)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }

    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel feedObj);
    }

    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel feedObj);
    }

    public interface SensitiveViewClickListener {
        void sensitiveActionRight(String checkType);
    }

    /**
     * Toggles the follow state between "0" and "1". Any value other than "0", including "1" or
     * unexpected text, becomes "0"; a null value throws.
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<String> isFollowing, @Param Context c) {
        if (isFollowing.get().equalsIgnoreCase("0")) {
            isFollowing.set("1");
        } else {
            isFollowing.set("0");
        }
    }

    /**
     * Opens the media for a video post. Single-media posts from the home slide screen go to the
     * story viewer, and from the profile screen go to the story viewer only on tab 0; every other
     * case starts the preview activity.
     */
    @OnEvent(ClickEvent.class)
    public static void onVideoMediaClick(final ComponentContext context, final View v, @Prop final Activity activity,
                                  @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel feedObj) {

        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " onVideoMediaClick", feedObj.getPostId()
                + " , SerialNo " + v.getTag());

        ExWallUtils.setVibrateSort(activity);

        // The intent stays null if building it fails, so the method returns early rather than
        // reaching startActivity with null.
        Intent intent = null;
        try {
            intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + v.getTag());
            intent.putExtra("postId", "" + feedObj.getPostId());
            intent.putExtra("Post_Shared", "" + feedObj.getShareStatus());
            intent.putExtra("Shared_Post_Parent_ID", "" + feedObj.getSharedParentId());
            ArrayList<AppDataModel> list = new ArrayList<AppDataModel>();
            list.addAll(feedObj.getMediaFile());
            intent.putExtra("data", list);
        }catch (Exception ex){
            return;
        }

        try{
            JSONObject jObj = new JSONObject();
            jObj.put("SharedParentId",feedObj.getSharedParentId());
            jObj.put("FellowUserId",feedObj.get_mFellowUserId());
            jObj.put("SharedUserID",feedObj.getSharedUserID());
            jObj.put("PostCreatedToken",feedObj.getPostCreatedToken());

            // Share and ownership details travel as one JSON string; if building it fails the
            // preview still opens without the "extra" field.
            intent.putExtra("extra",""+jObj);
        }catch (Exception ex){
        }

        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onVideoMediaClick " + activity.getClass().getSimpleName());
        }catch (Exception ex){
        }

        try {

            if(feedObj.getMediaFile().size() == 1) {

                // Routing is decided by the activity's simple class name, so renaming those
                // activities silently sends clicks to the preview screen instead.
                if(activity.getClass().getSimpleName().equals("HomeSlideActivity")) {

                    try {
                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onVideoMediaClick getApiData " + feedObj.getApiData());
                    }catch (Exception ex){
                    }

                    ExResUtils.logFirebaseCustomEvent(context.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick);

                    // The post must be stored locally before the story viewer opens it
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            try{

                                // If the post row already exists it is reused; otherwise the raw
                                // API data is inserted first, so the story viewer always finds a
                                // stored row for this postId.
                                if (ExDbClient.getInstance(activity).getAppDatabase().homeDao()
                                        .getWallPostData(feedObj.getPostId())!=null){
                                    WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                    wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , feedObj,
                                            ""+feedObj.getPostId(), "WallVideoPosts");
                                }else{
                                    Home data = new Home();
                                    data.setData(""+feedObj.getApiData());
                                    data.setPostId(feedObj.getPostId());
                                    ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(data);

                                    WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                    wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , feedObj,
                                            ""+feedObj.getPostId(), "WallVideoPosts");
                                }

                            }catch (Exception ex){
                            }

                        }
                    });
                    // Returns immediately; the story opens later from the background task, and any
                    // failure there is swallowed with no fallback to the preview.
                    return;
                }else if(activity.getClass().getSimpleName().equals("ExUserProfileActivity")) {

                    // Tab position 0 on the profile tab view sends the click to the story viewer;
                    // any other tab falls through to the preview activity.
                    if(WallLibrary.myWall.getProfileTabViewOnVideoClick(activity).getSelectedTabPosition() == 0){
                        WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                        wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , feedObj,
                                ""+feedObj.getPostId(), "ProfileWallVideoPosts");
                        return;
                    }
                    activity.startActivity(intent);
                    return;
                }
            }

            activity.startActivity(intent);

        } catch (Exception ex) {
            try {
                activity.startActivity(intent);
            }catch (Exception ec){
            }
        }
    }

    /**
     * Opens the photo preview at the tapped item. The view tag carries the media serial number,
     * passed as "current_pos".
     */
    @OnEvent(ClickEvent.class)
    public static void onPhotoMediaClick(final ComponentContext context, final View v, @Prop final Activity activity,
                                  @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel feedObj) {
        ExWallLog.ShowELog("CardElementSpec onPhotoMediaClick", feedObj.getPostId() + " , SerialNo " + v.getTag());

        ExWallUtils.setVibrateSort(activity);

        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        // The engagement call is skipped when no wall implementation is registered, but the
        // preview still opens.
        if (myWall != null) {

            myWall.mediaClickEngagementCallHelper(activity, feedObj, "photo",
                    ExCommonVar.ScreenType.wall.toString());
        }

        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + v.getTag());
            intent.putExtra("postId", "" + feedObj.getPostId());

            ArrayList<AppDataModel> list = new ArrayList<AppDataModel>();
            list.addAll(feedObj.getMediaFile());
            intent.putExtra("data", list);

            try {
                JSONObject jObj = new JSONObject();
                jObj.put("SharedParentId", feedObj.getSharedParentId());
                jObj.put("FellowUserId", feedObj.get_mFellowUserId());
                jObj.put("SharedUserID", feedObj.getSharedUserID());
                jObj.put("PostCreatedToken", feedObj.getPostCreatedToken());

                intent.putExtra("extra", "" + jObj);
            } catch (Exception ex) {
            }

            activity.startActivity(intent);
        } catch (Exception ex) {
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onTxtFollow(final ComponentContext context, final View v,
                            @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedObj) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollow", feedObj.getPostId() + " , " + feedObj.getPostIdx());
        if(wallClicksListener !=null){
            wallClicksListener.txtFollowClick(context, context.getAndroidContext(), v, feedObj);
        }
        // The button flips locally right after notifying the listener, without waiting for any
        // result from it.
        CardElement.updateFollowFollowingButton(context, context.getAndroidContext());
    }

    @OnEvent(ClickEvent.class)
    public static void onTxtFollowing(final ComponentContext context, final View v,
                               @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedObj) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollowing", feedObj.getPostId() + " , " + feedObj.getPostIdx());
        if(wallClicksListener !=null){
            wallClicksListener.txtFollowingClick(context, context.getAndroidContext(), v, feedObj);
        }
        CardElement.updateFollowFollowingButton(context, context.getAndroidContext());
    }

    /**
     * Builds the media block of a profile update post: a loader and a 1 px divider, then either a
     * hexagon profile picture or a full-width image. A content moderation status of "2" adds a
     * blocked overlay.
     */
    public static Component getProfileMediaUpdatePostComp(ComponentContext context, FeedsModel feedObj, AppDataModel mediaObj, Activity activity) {
        String profilePostMediaBaseUrl = mediaObj.getName();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Column.Builder column = Column.create(context);

        try {
            column.backgroundColor(activity.getResources().getColor(R.color.placeholder_gray));
        }catch (Exception ex){
        }

        getMediaLoaderView(context,  column, 100);

        column.child(
                Text.create(context)
                        .text("")
                        .backgroundRes(R.color.grey_line_x)
                        .heightPx(1)
        );

        if(mediaObj.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)){

            float density = context.getAndroidContext().getResources().getDisplayMetrics().density;
            // Despite the name, this is the screen width in pixels, not dp.
            float dpWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            column.child(HexagonProfilePostView.create(context)
                    .activity(activity)
                    .mediaPath(mediaObj.getName())
                    .BGColor(mediaObj.getMediaBGColor())
                    .viewTag(mediaObj.getSerialNo())
                    .clickHandler(CardElement.onPhotoMediaClick(context)));

            int w = (int) dpWidth;
            // Profile picture posts use a fixed height 40 px below screen width, e.g. 1080 px wide
            // gives 1040 px tall.
            int h = w - 40;

            column.heightPx(h);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp POST_TYPE_PROFILE_PIC_STR getContent_Moderation_Flag_Status "+feedObj.getContent_Moderation_Flag_Status());
            }catch (Exception ex){}


            // The overlay is absolutely positioned with the same height as the column, so it
            // covers the media instead of adding to the layout. A null status throws here.
            if (feedObj.getContent_Moderation_Flag_Status().equals("2")) {
                column.child(
                        BlockedContent.create(context)
                                .widthPercent(100)
                                .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                                .viewHeight(h)
                                .activity(activity)
                                .positionType(YogaPositionType.ABSOLUTE)
                                .postCreatorToken(feedObj.getPostCreatedToken())
                                .sensitiveViewClickListener(new SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String checkType) {

                                    }
                                })
                                .heightPx(h)
                );
            }

            decideSensitiveBlockedContentView(context, mediaObj, activity, column, w, w, null);
        }else{

            // These cache checks do not affect what is built below.
            boolean isInMemoryCache = imagePipeline.isInBitmapMemoryCache(Uri.parse(mediaObj.getName()));
            boolean isInDiskCache = imagePipeline.isInDiskCache(Uri.parse(mediaObj.getName()));

            String mediaPath = mediaObj.getName();
            String thumbPath = mediaObj.getThumbPath();

            ImageRequest imageRequestH = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(mediaPath))
                    .setProgressiveRenderingEnabled(true)
                    .build();


            // Tap-to-retry lets the user reload a failed image; load errors are only logged with
            // the media path.
            AbstractDraweeController controllerBuilderH = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestH)
                    .setTapToRetryEnabled(true)
                    .setPerfDataListener(
                            new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(
                                        ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    switch (imageLoadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", mediaPath);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(
                                        ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }
                            })
                    .setAutoPlayAnimations(false)
                    .build();

            float density = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float dpWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            // Without a valid width the image falls back to full screen width at a 2:1 ratio
            float imageWidth = dpWidth;
            float imageHeight = dpWidth / 2;

            try {
                // Width and height are parsed separately: if only the height is missing, the
                // parsed width is paired with the half-screen default height.
                imageWidth = Integer.parseInt(mediaObj.getMedia_Width());

                try {
                    imageHeight = Integer.parseInt(mediaObj.getMedia_Height());
                }catch (Exception ec){
                }
            }catch (Exception ec){
            }

            // An image height of 0 makes the ratio infinite and h becomes 0; a width of 0 makes
            // the ratio 0 and h overflows to Integer.MAX_VALUE when cast.
            float ratio = imageWidth / imageHeight;

            // Height scales to full screen width keeping the aspect ratio, e.g. a 1080 px screen
            // with a 1600x900 image gives 1080 / 1.777... = 607 px.
            int h = (int) (dpWidth / ratio);

            column.child(
                    Text.create(context)
                            .text("")
                            .backgroundRes(R.color.grey_line_x)
                            .heightPx(1)
            );

            column.child(
                    FrescoImage.create(context)
                            .controller(controllerBuilderH)
                            .backgroundColor(Color.parseColor(mediaObj.getMediaBGColor()))
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElement.onPhotoMediaClick(context))
                            .viewTag(mediaObj.getSerialNo())
                            .widthPercent(100)
                            .heightPx(h)
            );

            // The column is pinned to the image height so the absolutely positioned loader and
            // overlay share the same box.
            column.heightPx(h);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp getContent_Moderation_Flag_Status " + feedObj.getContent_Moderation_Flag_Status());
            } catch (Exception ex) {
            }

            if (feedObj.getContent_Moderation_Flag_Status().equals("2")) {
                column.child(
                        BlockedContent.create(context)
                                .widthPercent(100)
                                .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                                .viewHeight(h)
                                .activity(activity)
                                .positionType(YogaPositionType.ABSOLUTE)
                                .postCreatorToken(feedObj.getPostCreatedToken())
                                .sensitiveViewClickListener(new SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String checkType) {

                                    }
                                })
                                .heightPx(h)
                );
            }

            decideSensitiveBlockedContentView(context, mediaObj, activity, column, (int) dpWidth, h, null);
        }

        column.alignItems(YogaAlign.CENTER);
        column.justifyContent(YogaJustify.CENTER);

        return column.build();
    }

    // Pre-caches the first 500 KB of the video
    public static void cacheVideo(ComponentContext context, String videoURL) {
        DataSpec dataSpec = new DataSpec(Uri.parse(videoURL), 0, 1024 * 500, videoURL);

        SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(context.getAndroidContext());
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(context.getAndroidContext()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context.getAndroidContext(),
                Util.getUserAgent(context.getAndroidContext(), context.getAndroidContext().getString(R.string.app_name)),
                defaultBandwidthMeter);

        // The key is taken straight from dataSpec.key, which the DataSpec above sets to videoURL;
        // two requests for the same URL therefore share one cache entry regardless of range.
        final CacheKeyFactory cacheKeyFactoryNew = new CacheKeyFactory() {
            @Override
            public String buildCacheKey(DataSpec dataSpec) {
                return dataSpec.key;
            }
        };

        // 128 KB copy buffer used by CacheUtil while reading from network into the cache.
        byte[] buffer = new byte[128 * 1024];
        CacheUtil.ProgressListener progressListener = new CacheUtil.ProgressListener() {
            @Override
            public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            }
        };

        try {
            CacheDataSource cacheDataSource = new CacheDataSource(simpleCache, dataSourceFactory.createDataSource());

            // Blocking call that reads until the 512000-byte range is cached or the source ends;
            // it must run off the main thread, which is why the focus handler posts it to the wall
            // executor.
            CacheUtil.cache(dataSpec, simpleCache, cacheKeyFactoryNew, cacheDataSource, buffer, null, 0, progressListener,
                    null, false);
        } catch (Exception e) {
        }
    }

    /**
     * When a post becomes the focused visible item, starts pre-caching its first media file if
     * that file is an mp4 or m3u8 URL. Only index 0 is considered; an empty media list throws and
     * is swallowed by the outer catch.
     */
    @OnEvent(FocusedVisibleEvent.class)
    public static void onWallPostFocusedVisibleEvent(ComponentContext context, @Prop FeedsModel feedObj) {
        try {

            if (feedObj.getMediaFile() != null) {
                String videoURL = feedObj.getMediaFile().get(0).getName();

                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onWallPostFocusedVisibleEvent try " + videoURL);

                // The URL is lowercased only for the type check; the original casing is what gets
                // cached and keyed.
                if (ExStringsUtil.isMp4orM3U8(videoURL.toLowerCase())) {
                    ExWall.getInstance().getWallExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            cacheVideo(context, videoURL);
                        }
                    });
                }
            }

        } catch (Exception ex) {
        }
    }

    @OnEvent(FocusChangedEvent.class)
    public static void onWallPostFocusChangedEvent(ComponentContext c, boolean focused, @Prop
            FeedsModel feedObj) {
    }

    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onWallPostFullImpressionVisible(ComponentContext c, @Prop FeedsModel feedObj) {

    }

    @OnEvent(InvisibleEvent.class)
    public static void onWallPostInvisible(ComponentContext c, @Prop FeedsModel feedObj) {
    }

    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onWallPostUnFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel feedObj) {

    }

    @OnEvent(VisibleEvent.class)
    public static void onAppnextAdVisible(final ComponentContext context, final @Prop Activity activity,
                                   final @Prop FeedsModel appnextAdObj, final @Prop WallClicksListener wallClicksListener) {
    }

    @OnEvent(InvisibleEvent.class)
    public static void onAppnextAdInvisible(final ComponentContext context, final @Prop FeedsModel appnextAdObj) {
    }

    public static void decideSensitiveBlockedContentView(ComponentContext context, AppDataModel mediaObj,
                                                  final Activity activity,
                                                  Column.Builder column, int w, int h, WallClicksListener wallClicksListener){

    }
}
