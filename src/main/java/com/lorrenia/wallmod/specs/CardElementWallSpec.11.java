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
import com.lorrenia.utils_module.ExAnalyticsUtil;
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
import com.facebook.litho.VisibilityChangedEvent;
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
public abstract class CardElementWallSpec{

    /**
     * Builds the media block of a profile-photo or media-update post. Profile-picture posts are
     * shown as a square hexagon view. Other posts are shown as a full-width Fresco image whose
     * height follows the media's aspect ratio. When the moderation flag is "2", a blocked-content
     * overlay is stacked on top.
     */
    public static Component getProfileMediaUpdatePostComp(ComponentContext context, final FeedsModel feedsModel, AppDataModel model, Activity activity) {

        final String displayBy = model.getName();
        final ImagePipeline mImagePipeline = Fresco.getImagePipeline();

        Column.Builder mediaViewMainBuilder = Column.create(context);

        // A missing color resource must not stop the post from rendering, so the exception is
        // swallowed and the column keeps no background.
        try {
            mediaViewMainBuilder
                    .backgroundColor(activity.getResources().getColor(R.color.placeholder_gray));
        } catch (Exception e) {
        }

        // The loader is absolutely positioned, so it sits over the media, 100 dp from the top,
        // without taking layout space.
        getMediaLoaderView(context, mediaViewMainBuilder, 100);

        mediaViewMainBuilder.child(Text.create(context).text("")
                .backgroundRes(R.color.grey_line_x).heightPx(1).build());

        // Profile-picture posts get a fixed square layout; everything else takes the aspect-ratio
        // path below.
        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)) {

            float displayDensity = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float widthPixels = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            mediaViewMainBuilder.child(HexagonProfilePostView.create(context).activity(activity)
                    .mediaPath(model.getName())
                    .BGColor(model.getMediaBGColor())
                    .viewTag(model.getSerialNo())
                    .clickHandler(CardElementWall.onPhotoMediaClick(context))
            );

            // square view: height equals the screen width
            int postImageHeight = (int) widthPixels;
            mediaViewMainBuilder.heightPx(postImageHeight);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp POST_TYPE_PROFILE_PIC_STR getContent_Moderation_Flag_Status " + feedsModel.getContent_Moderation_Flag_Status());
            } catch (Exception e) {
            }

            // Status "2" puts a blocked overlay, positioned absolutely, over the media. If the
            // status is null, equals() throws, so a missing status must be handled before this
            // point.
            if (feedsModel.getContent_Moderation_Flag_Status().equals("2")) {
                BlockedContent.Builder blockedBuilder = BlockedContent.create(context).widthPercent(100.0F)
                        .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels);

                // The overlay is 40 px shorter than the square, so a strip of the post stays
                // uncovered below it.
                int viewHeight = (postImageHeight - 40);
                mediaViewMainBuilder
                        .child(blockedBuilder.viewHeight(viewHeight).activity(activity).positionType(YogaPositionType.ABSOLUTE).postCreatorToken(feedsModel.getPostCreatedToken())
                                .sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String viewText) {

                                    }
                                })
                                .heightPx(viewHeight));
            }

            decideSensitiveBlockedContentView(context, model, activity, mediaViewMainBuilder, postImageHeight, postImageHeight, null);

        } else {

            mImagePipeline.isInBitmapMemoryCache(Uri.parse(model.getName()));
            mImagePipeline.isInDiskCache(Uri.parse(model.getName()));

            String sourceImage = model.getName();
            model.getThumbPath();

            // Progressive rendering lets large JPEGs show coarse passes while they load;
            // tap-to-retry lets the user reload after an error.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sourceImage)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController mDraweeController =
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setCallerContext(context.getAndroidContext()))
                            .setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {

                                case ERROR:
                                    // Code that runs if the image load fails
                                    ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", displayBy);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(
                                ImagePerfData imagePerfData,
                                VisibilityState visibilityState) {
                        }
                    }).setAutoPlayAnimations(false).build();

            float mediaHeight, mediaWidth;
            float displayDensity = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float widthPixels = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            // Fallback height of half the screen width, used when Media_Height is missing or not a
            // number; it only applies if Media_Width parsed.
            mediaHeight = widthPixels - (widthPixels / 2);

            try {
                // A failure here skips the height parse as well, so the height stays at the
                // half-width default and the width falls back to the screen width.
                mediaWidth = Integer.parseInt(model.getMedia_Width());//Media_Width

                try {
                    mediaHeight = Integer.parseInt(model.getMedia_Height());//Media_Height
                } catch (Exception e) {
                }
            } catch (Exception e) {
                mediaWidth = widthPixels;
            }

            // scale the media to the screen width, keeping its aspect ratio
            mediaHeight = (float) ((float) widthPixels / (float) (mediaWidth / mediaHeight));

            int postImageHeight = (int) mediaHeight;

            getMediaLoaderView(context, mediaViewMainBuilder, 100);

            mediaViewMainBuilder.child(Text.create(context).text("")
                    .backgroundRes(R.color.grey_line_x).heightPx(1).build());

            mediaViewMainBuilder.child(
                    FrescoImage.create(context).heightPx(postImageHeight).controller(mDraweeController)
                            .backgroundColor(Color.parseColor(model.getMediaBGColor()))
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElementWall.onPhotoMediaClick(context))
                            .viewTag(model.getSerialNo())
                            .widthPercent(100.0F)
            );

            // The column height is fixed to the image height so the absolutely positioned loader
            // and overlay line up with the image.
            mediaViewMainBuilder.heightPx(postImageHeight);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp getContent_Moderation_Flag_Status " + feedsModel.getContent_Moderation_Flag_Status());
            } catch (Exception e) {
            }

            if (feedsModel.getContent_Moderation_Flag_Status().equals("2")) {

                mediaViewMainBuilder.child(BlockedContent.create(context).widthPercent(100.0F)
                        .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(postImageHeight).activity(activity).positionType(YogaPositionType.ABSOLUTE).postCreatorToken(feedsModel.getPostCreatedToken())
                        .sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String viewText) {

                            }
                        })
                        .heightPx(postImageHeight));
            }

            decideSensitiveBlockedContentView(context, model, activity, mediaViewMainBuilder, (int) widthPixels, postImageHeight, null);

        }

        mediaViewMainBuilder.alignItems(YogaAlign.CENTER);
        mediaViewMainBuilder.justifyContent(YogaJustify.CENTER);

        return mediaViewMainBuilder.build();
    }

    private static void getMediaLoaderView(ComponentContext context, Column.Builder mediaViewMainBuilder, float mBottomMarginDP) {
        Drawable indeterminateDrawable = context.getAndroidContext().getDrawable(com.lorrenia.wallmod.R.drawable.ex_progressbar_indeterminate);
        indeterminateDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));

        mediaViewMainBuilder.child(Progress.create(context)
                .indeterminateDrawable(indeterminateDrawable)
                .widthDip(50)
                .heightDip(50)
                .marginDip(YogaEdge.TOP, mBottomMarginDP)
                .positionType(YogaPositionType.ABSOLUTE)
                .alignSelf(YogaAlign.CENTER)
        );
    }

    private static void getVideoLoaderView(ComponentContext context, Column.Builder mediaViewMainBuilder, float mBottomMarginDP) {
        Drawable indeterminateDrawable = context.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        indeterminateDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));

        mediaViewMainBuilder.child(Progress.create(context)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(80)
                        .heightDip(80)
                .marginDip(YogaEdge.TOP, mBottomMarginDP)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }

    public static interface BucketListViewClickListener {
        public void bucketClicked(FeedsModel feedsModel);
    }

    public static interface KudoClickListener {
        public void updatePostUIOnKudoClick(FeedsModel feedsModel);
    }

    @OnEvent(ClickEvent.class)
    public static void onVideoMediaClick(ComponentContext c, View v, @Prop Activity activity, @Prop WallClicksListener wallClickListeners, @Prop final FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onVideoMediaClick", feedsModel.getPostId() + " , "
                + "SerialNo " + v.getTag());

        String mySubMediaCounter = "";

        try {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Media_Click, mySubMediaCounter);
            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
        } catch (Exception e) {
        }

        ExWallUtils.setVibrateSort(activity);

        Intent intent = null;
        try {
            intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + v.getTag());
            intent.putExtra("postId", "" + feedsModel.getPostId());
            intent.putExtra("Post_Shared", "" + feedsModel.getShareStatus());
            intent.putExtra("Shared_Post_Parent_ID", "" + feedsModel.getSharedParentId());
            ArrayList<AppDataModel> modelArrayList = new ArrayList<>();
            // A null media list throws here, and the method then returns before anything is
            // launched.
            modelArrayList.addAll(feedsModel.getMediaFile());
            intent.putExtra("data", modelArrayList);
        } catch (Exception e) {
            return;
        }

        try {
            JSONObject parentPostData = new JSONObject();
            parentPostData.put("SharedParentId", feedsModel.getSharedParentId());
            parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
            parentPostData.put("SharedUserID", feedsModel.getSharedUserID());
            parentPostData.put("PostCreatedToken", feedsModel.getPostCreatedToken());
            parentPostData.put("PostType", feedsModel.getPostType());
            parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
            parentPostData.put("PostFellowStatus", feedsModel.getPostFellowStatus());
            parentPostData.put("PostId", feedsModel.getPostId());

            // The parent post data travels as JSON text, not as separate extras.
            intent.putExtra("extra", "" + parentPostData);

        } catch (Exception ignored) {
        }

        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onVideoMediaClick " + activity.getClass().getSimpleName());
        } catch (Exception e) {
        }

        try {
            // The screen is told apart by the activity's simple class name, so renaming those
            // activities changes which branch runs.
            if (feedsModel.getMediaFile().size() == 1) {
                if (activity.getClass().getSimpleName().equals("HomeSlideActivity")) {
                    try {
                        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onVideoMediaClick getApiData " + feedsModel.getApiData());
                    } catch (Exception e) {
                    }
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick);
                    // Database access is done off the main thread. The row is inserted only if no
                    // row with this post id exists yet, and only then is the video story opened,
                    // so the viewer can read the post back from the database.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Home get = ExDbClient.getInstance(activity).getAppDatabase().homeDao().getWallPostData(feedsModel.getPostId());
                                if (get == null) {
                                    Home home = new Home();
                                    home.setData(feedsModel.getApiData() + "");
                                    home.setPostId(feedsModel.getPostId());
                                    ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(home);
                                }

                                WallLibrary.myWall.openMediaStoryForVideoPost(activity, c.getAndroidContext(), feedsModel, feedsModel.getPostId() + "", "WallVideoPosts");

                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (activity.getClass().getSimpleName().equals("ExUserProfileActivity")) {
                    int pos = WallLibrary.myWall.getProfileTabViewOnVideoClick(activity).getSelectedTabPosition();

                    if (pos == 0) {

                        WallLibrary.myWall.openMediaStoryForVideoPost(activity, c.getAndroidContext(), feedsModel, feedsModel.getPostId() + "", "ProfileWallVideoPosts");

                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {

            try {
                activity.startActivity(intent);
            } catch (Exception e2) {

            }
        }

    }

    @OnEvent(ClickEvent.class)
    public static void onPhotoMediaClick(ComponentContext c, View v, @Prop Activity activity, @Prop WallClicksListener wallClickListeners, @Prop final FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onPhotoMediaClick", feedsModel.getPostId() + " , "
                + "SerialNo " + v.getTag());

        String mySubMediaCounter = "";

        try {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Media_Click, mySubMediaCounter);
            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
        } catch (Exception e) {
        }

        ExWallUtils.setVibrateSort(activity);

        // The engagement call is skipped when no wall instance has been set.
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.mediaClickEngagementCallHelper(activity, feedsModel, "photo", ExCommonVar.ScreenType.wall.toString());
        }

        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + v.getTag());
            intent.putExtra("postId", "" + feedsModel.getPostId());
            ArrayList<AppDataModel> modelArrayList = new ArrayList<>();
            modelArrayList.addAll(feedsModel.getMediaFile());
            intent.putExtra("data", modelArrayList);

            try {
                JSONObject parentPostData = new JSONObject();
                parentPostData.put("SharedParentId", feedsModel.getSharedParentId());
                parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
                parentPostData.put("SharedUserID", feedsModel.getSharedUserID());
                parentPostData.put("PostCreatedToken", feedsModel.getPostCreatedToken());
                parentPostData.put("PostType", feedsModel.getPostType());
                parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
                parentPostData.put("PostFellowStatus", feedsModel.getPostFellowStatus());
                parentPostData.put("PostId", feedsModel.getPostId());

                intent.putExtra("extra", "" + parentPostData);

            } catch (Exception ignored) {
            }

            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onTxtFollow(ComponentContext c, View v, @Prop WallClicksListener wallClickListeners, @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollow", feedsModel.getPostId() + " , " + feedsModel.getPostIdx());

        if (wallClickListeners != null) {
            wallClickListeners.txtFollowClick(c, c.getAndroidContext(), v, feedsModel);
        }

        // The button toggles locally right away, whatever the listener does.
        CardElementWall.updateFollowFollowingButton(c, c.getAndroidContext());
    }

    @OnEvent(ClickEvent.class)
    public static void onTxtFollowing(ComponentContext c, View v, @Prop WallClicksListener wallClickListeners, @Prop FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onTxtFollowing", feedsModel.getPostId() + " , " + feedsModel.getPostIdx());

        if (wallClickListeners != null) {
            wallClickListeners.txtFollowingClick(c, c.getAndroidContext(), v, feedsModel);
        }

        CardElementWall.updateFollowFollowingButton(c, c.getAndroidContext());
    }

    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<String> viewType, @Param Context mContext) {

        if (viewType.get().equalsIgnoreCase("0")) {
            viewType.set("1");
        } else {
            viewType.set("0");
        }

    }

    @OnEvent(FocusedVisibleEvent.class)
    public static void onWallPostFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel feedsModel) {

        try {

            if (feedsModel.getMediaFile() != null) {

                String mVideoUrl = ((AppDataModel) feedsModel.getMediaFile().get(0)).getName();

                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onWallPostFocusedVisibleEvent try " + mVideoUrl);

                // The URL is lowercased only for this extension test; the original case is what
                // gets cached.
                if (ExStringsUtil.isMp4orM3U8(mVideoUrl.toLowerCase())) {
                    ExWall.getInstance().getWallExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            cacheVideo(c, mVideoUrl);
                        }
                    });
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Prefetches the start of a video into the shared SimpleCache so it can begin playing without
     * waiting on the network.
     */
    public static void cacheVideo(ComponentContext c, String mVideoUrl) {

        int videoPreFetchLengthKB = 500;

        // Only the first 500 KB of the video is fetched (500 * 1024 = 512000 bytes), enough to
        // start playback quickly without downloading the whole file. The URL itself is passed as
        // the key, so the cache entry matches later reads of the same URL.
        DataSpec dataSpec = new DataSpec(Uri.parse(mVideoUrl), 0, (long) videoPreFetchLengthKB * 1024, mVideoUrl);
        SimpleCache mSimpleCache = ExpCacheUtil.getInstance().getSimpleCache(c.getAndroidContext());
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(c.getAndroidContext()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(c.getAndroidContext(), Util.getUserAgent(c.getAndroidContext(), c.getAndroidContext().getString(com.lorrenia.wallmod.R.string.app_name)), bandwidthMeter);
        // The key is taken straight from DataSpec.key, which is the video URL set above; any
        // player reading this cache must use the same key to find the prefetched bytes.
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory() {
            @Override
            public String buildCacheKey(DataSpec dataSpec) {
                return dataSpec.key;
            }
        };
        try {
            // This call blocks until the bytes are cached or the transfer fails, so it must run
            // off the main thread; the caller hands it to the wall executor. Failures are
            // swallowed, leaving the cache partly filled or empty.
            CacheUtil.cache(dataSpec,
                    mSimpleCache,
                    cacheKeyFactory,
                    new CacheDataSource(
                            mSimpleCache,
                            dataSourceFactory.createDataSource()),
                    new byte[1024 * 128],
                    null,
                    0,
                    new CacheUtil.ProgressListener() {
                        @Override
                        public void onProgress(long requestLength, long cachedBytesLength, long newBytesCached) {

                        }
                    }, null, false);
        } catch (Exception e) {
        }
    }

    public static void decideSensitiveBlockedContentView(ComponentContext c, AppDataModel feedsModel, final Activity activity, final Column.Builder mainBuilder, int width, int height, WallClicksListener wallClicksListener) {

    }


    @OnEvent(InvisibleEvent.class)
    public static void onAppnextAdInvisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }

    @OnEvent(VisibleEvent.class)
    public static void onAppnextAdVisible(ComponentContext c, @Prop Activity activity, @Prop FeedsModel feedsModel, @Prop WallClicksListener wallClickListeners) {
    }

    @OnEvent(InvisibleEvent.class)
    public static void onAutoPlayPostInvisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }

    @OnEvent(VisibleEvent.class)
    public static void onAutoPlayPostVisible(ComponentContext c, @Prop Activity activity, @Prop FeedsModel feedsModel, @Prop WallClicksListener wallClickListeners) {
    }

    @OnEvent(VisibilityChangedEvent.class)
    public static void onAutoPlayPostVisiblityChangedV1(ComponentContext c, @Prop final Activity activity, @Prop final FeedsModel feedsModel, @Prop final WallClicksListener wallClickListeners, int firstVisibleIndex,
                                                 int lastVisibleIndex,
                                                 float visibleHeightRatio,
                                                 float visibleWidthRatio, @Prop(optional = true) String data) {
    }

    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onWallPostUnFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel feedsModel) {
    }

    @OnEvent(FocusChangedEvent.class)
    public static void onWallPostFocusChangedEvent(ComponentContext c, boolean hasFocus, @Prop FeedsModel feedsModel) {
    }

    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onWallPostFullImpressionVisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }

}
