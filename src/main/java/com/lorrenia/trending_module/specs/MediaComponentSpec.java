/*
 * Builds a Litho layout for one block of trend posts, choosing one of three arrangements from
 * viewType: one large cell on the left with stacked small cells on the right, the mirror of that,
 * or a single row of equal cells. Each cell is assembled by adding helper results to a Column
 * builder: a Fresco image with an optional spinner, a divider border, a hexagon badge and a corner
 * icon, followed by background colour, post-id tag, click handler and a dimmed highlight for a
 * clicked post. Clicks pass the cell's tag to the TrendsClickListener prop. Visibility changes on
 * auto-playing video cells drive the ExTrendAutoplay singleton by post id.
 */
package com.lorrenia.trending_module.specs;

import com.facebook.litho.annotations.FromEvent;
import static com.facebook.yoga.YogaEdge.ALL;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.utils.ExTrendAutoplay;
import com.lorrenia.wallmod.models.AppDataModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Border;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Progress;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaPositionType;

import java.util.List;

@LayoutSpec
public abstract class MediaComponentSpec {

    /**
     * Starts with alpha state 1, no video placeholder and autoplay on. Because autoPlayVideo is
     * true from the start, a type "2" post that lands in a large 240-dip cell gets the
     * auto-playing video component on the first layout rather than a still thumbnail.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext componentContext,
            StateValue<Boolean> videoPlaceholder,
            StateValue<Boolean> autoPlayVideo,
            StateValue<Integer> trendViewAlpha) {
        trendViewAlpha.set(1);
        videoPlaceholder.set(false);
        autoPlayVideo.set(true);
    }

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
            @State boolean videoPlaceholder,
            @State Integer trendViewAlpha,
            @State boolean autoPlayVideo,
            @Prop final Activity activity,
            @Prop TrendsModel model,
            @Prop List<TrendsModel> trendModelList,
            @Prop(optional = true) Integer recyclerScrollState,
            @Prop(optional = true) DynamicValue<Integer> recyclerFirstLoad,
            @Prop(optional = true) ResponseListener responseListener,
            @Prop(optional = true) Runnable firstLoadRunnable,
            @Prop Integer viewType,
            @Prop TrendsClickListener trendsClickListener) {

        // Only 1 and 2 are matched explicitly, so any other viewType, such as 0 or 3, falls
        // through to leftView. The value is also passed down so getBorderView can pick per-layout
        // divider edges.
        if (viewType == 1) {
            return rightView(c, activity, trendModelList, viewType, autoPlayVideo, recyclerScrollState,
                    recyclerFirstLoad, responseListener, firstLoadRunnable);
        } else if (viewType == 2) {
            return normalView1(c, activity, trendModelList, viewType);
        } else {
            return leftView(c, activity, trendModelList, viewType, autoPlayVideo, recyclerScrollState,
                    recyclerFirstLoad, responseListener, firstLoadRunnable);
        }
    }

    /**
     * Receives clicks from every cell, because each cell sets its viewTag to the post id and uses
     * this handler. The listener is therefore told which post was tapped, not which index.
     */
    @OnEvent(ClickEvent.class)
    public static void onTrendItemClick(ComponentContext c, @FromEvent View view,
            @Prop List<TrendsModel> trendModelList,
            @Prop TrendsClickListener trendsClickListener) {
        if (trendsClickListener != null) {
            // Concatenating with an empty string turns the tag into text, so a cell with no tag
            // would pass the literal string "null" instead of throwing.
            trendsClickListener.startMediaStory(view.getTag() + "");
        }
    }


    /**
     * Toggles between the two values: 0 becomes 1, and any other value, including the initial 1,
     * becomes 0.
     */
    @OnUpdateState
    public static void updateTrendViewAlpha(StateValue<Integer> trendViewAlpha) {
        if (trendViewAlpha.get() == 0) {
            trendViewAlpha.set(1);
        } else {
            trendViewAlpha.set(0);
        }
    }

    @OnUpdateState
    public static void refreshTrendView(StateValue<Boolean> videoPlaceholder) {
        // Resets the placeholder state, and only to false.
        videoPlaceholder.set(false);
    }

    /**
     * Lays every post in the list side by side in a single row, with each cell 120 dip tall. This
     * is the viewType 2 arrangement. The row has no fixed height, so its height comes from the
     * images inside the cells.
     */
    private static Component normalView1(final ComponentContext c, final Activity activity,
            @Prop List<TrendsModel> trendModelList, int viewType) {
        Column.Builder trendView = Column.create(c);
        Row.Builder rowBuilder = Row.create(c);
        rowBuilder.flexGrow(3f);
        // Every entry becomes a cell, with no cap on the count. Each additional post shares the
        // same row width.
        for (int i = 0; i < trendModelList.size(); i++) {
            TrendsModel trendsModel = trendModelList.get(i);
            String postMediaCount = trendsModel.getMedia_Count();
            int mediaCount = 0;
            // A media count that is null or not a whole number makes Integer.valueOf throw. The
            // empty catch then leaves mediaCount at 0, so the post is treated as a single item and
            // gets the image or video icon instead of the multi-media icon.
            try {
                mediaCount = Integer.valueOf(postMediaCount);
            } catch (Exception ignored) {
            }

            String mediaType = trendsModel.getMedia_Type();
            ExLog.ShowELog(MediaComponentSpec.class.getSimpleName(),
                    "normalView mediaType " + trendsModel.getMedia_Type());

            Column.Builder rowItem = Column.create(c);
            // The image is the only child here that is not absolutely positioned, so it sets the
            // cell's height. The hexagon, icon and spinner are overlays placed against that
            // height.
            getMediaCompView(c, trendsModel, rowItem, 120, 120);
            getBorderView(c, activity, trendsModel, rowItem, i, viewType);
            getHexCompView(c, activity, trendsModel, rowItem, 85);

            // The multi-media icon takes priority over the type icon. For example, a count of "3"
            // with type "2" shows the multiple-media icon, not the video icon.
            if (mediaCount > 1) {
                getMultipleMediaIconView(c, activity, trendsModel, rowItem, 7);
            } else {
                if (mediaType.equals("2")) {
                    getVideoGridIcon(c, activity, trendsModel, rowItem, 7);
                } else {
                    getImageGridIcon(c, activity, trendsModel, rowItem, 7);
                }
            }

            if (mediaType.equals("2")) {
                getVideoPlaceholderView(c, activity, trendsModel, rowItem, 47);
            }

            // Color.parseColor throws IllegalArgumentException unless the model's colour is a form
            // it accepts, such as "#RRGGBB", so this value must be set for every post.
            rowItem.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));

            // Equal flexGrow on every cell splits the row width evenly. For example, three posts
            // each take a third.
            rowItem.flexGrow(1f);
            // The post id stored here is what onTrendItemClick reads back from the clicked View.
            rowItem.viewTag(trendsModel.getPost_ID());
            rowItem.clickHandler(MediaComponent.onTrendItemClick(c));

            // A post counts as clicked when getClickedTrendItemPostId is non-empty. Such a cell is
            // drawn at half opacity with a 5-dip primary-colour frame on all sides.
            if (TextUtils.isEmpty(trendsModel.getClickedTrendItemPostId())) {
                rowItem.alpha(1f);
            } else {
                rowItem.alpha(0.5f);
                // This border is set after getBorderView has already set one on the same builder,
                // so for a clicked post the frame is the border that ends up on the cell.
                rowItem.border(Border.create(c)
                        .widthDip(ALL, 5)
                        .color(ALL, activity.getResources().getColor(R.color.colorPrimary))
                        .build());
            }

            rowBuilder.child(rowItem);
        }
        rowBuilder.widthPercent(100);
        trendView.child(rowBuilder);
        return trendView.build();
    }

    /**
     * Chooses divider edges from the cell's position and the layout type, in dark-mode divider
     * colour or white. Index 0 gets top only for type 2 and top plus right otherwise. Index 1 gets
     * top, left and right for type 2, top plus right for type 1, and top only for other types.
     * Every later index gets a top edge only. Each edge is 1 dip wide.
     */
    private static void getBorderView(ComponentContext c, Activity activity,
            TrendsModel TrendsModel,
            Column.Builder rowItem,
            int rowItemIndex,
            int rowType) {
        if (rowItemIndex == 0) {
            if (rowType == 1) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .color(RIGHT, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else if (rowType == 2) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .color(RIGHT, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            }
        } else if (rowItemIndex == 1) {
            if (rowType == 1) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .color(RIGHT, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else if (rowType == 2) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .widthDip(LEFT, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .color(LEFT, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .color(RIGHT, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            }
        } else {
            if (rowType == 1) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else if (rowType == 2) {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            } else {
                rowItem.border(Border.create(c)
                        .widthDip(TOP, 1)
                        .color(TOP, ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ? c.getColor(R.color.dark_mode_divider_line_color) : Color.WHITE)
                        .build());
            }
        }
    }

    /**
     * Adds the cell's picture, plus a spinner when the post is not yet marked loaded. Type "0"
     * loads getMedia_FilePath, and every other type, including "2", loads getVideo_Thumbnail. The
     * height argument sizes the image and also selects the small or large spinner placement. The
     * image takes its width from the parent column.
     */
    private static void getMediaCompView(ComponentContext c, TrendsModel TrendsModel,
            Column.Builder section, int width, int height) {
        final String mediaType = TrendsModel.getMedia_Type();
        if (mediaType.equals("2")) {
            // The spinner is added only while isMediaLoaded is false. Because a successful load
            // sets that flag on the model object, later layouts of the same post skip the spinner.
            if (!TrendsModel.isMediaLoaded()) {
                // Only an exact height of 120 counts as a small cell, and any other height uses
                // the large-cell spinner. For images that means a 45-dip top margin for small
                // cells and 100 for large ones.
                if (height == 120) {
                    getVideoLoaderView(c, section, 45, true);
                } else {
                    getVideoLoaderView(c, section, 100, false);
                }
            }
        } else {
            if (!TrendsModel.isMediaLoaded()) {
                if (height == 120) {
                    getMediaLoaderView(c, section, 45);
                } else {
                    getMediaLoaderView(c, section, 100);
                }
            }
        }
        if (mediaType.equals("0")) {
            // The request renders progressively, may go all the way to a network fetch, uses local
            // thumbnail previews when available, and is queued at high priority.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TrendsModel.getMedia_FilePath()))
                    .setProgressiveRenderingEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setRequestPriority(Priority.HIGH)
                    .build();

            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerf, VisibilityState imageLoadStatus) {

                        }

                        // Load status arrives through Fresco's perf-data listener, and only the
                        // ERROR and SUCCESS states are handled. Other states are ignored.
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerf, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case ERROR:
                                    // Rebuild the media view to retry after a failed load
                                    ExTrendLog.ShowELog(MediaComponentSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", TrendsModel.getMedia_FilePath());
                                    getMediaCompView(c, TrendsModel, section, width, height);
                                    break;
                                case SUCCESS:
                                    // This changes the TrendsModel held in the list prop, so the
                                    // loaded flag is kept across layouts that reuse the same model
                                    // instance.
                                    TrendsModel.setMediaLoaded(true);
                                    break;
                            }
                        }

                    })
                    .build();

            // The 100 ms fade applies when the image appears, and the height in dip fixes the
            // cell's height, 120 or 240 at the shown call sites.
            FrescoImage image = FrescoImage.create(c)
                    .fadeDuration(100)
                    .controller(draweeController)
                    .heightDip(height)
                    .build();
            section.child(image);
        } else {
            ImageRequest imageRequest = null;
            // Any post type other than "0" is shown by its thumbnail URL here, with the same
            // request settings as the file-path branch.
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(TrendsModel.getVideo_Thumbnail()))
                    .setProgressiveRenderingEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setRequestPriority(Priority.HIGH)
                    .build();

            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerf, VisibilityState imageLoadStatus) {

                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerf, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case ERROR:
                                    ExTrendLog.ShowELog(MediaComponentSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", TrendsModel.getMedia_FilePath());
                                    getMediaCompView(c, TrendsModel, section, width, height);
                                    break;
                                case SUCCESS:
                                    TrendsModel.setMediaLoaded(true);
                                    break;
                            }
                        }

                    })
                    .build();

            FrescoImage image = FrescoImage.create(c)
                    .fadeDuration(100)
                    .controller(draweeController)
                    .heightDip(height)
                    .build();
            section.child(image);
        }
    }

    /**
     * A 30 by 30 dip indeterminate spinner, tinted light gray, centred horizontally and placed
     * absolutely at the given distance from the top, so it overlays the image instead of taking
     * layout space.
     */
    private static void getMediaLoaderView(ComponentContext c,
            Column.Builder section,
            float topMargin) {
        Drawable drawable = c.getAndroidContext().getDrawable(R.drawable.ex_trend_progressbar_circular);
        drawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        Progress.Builder videoImgPlaceHolder = Progress.create(c)
                .indeterminateDrawable(drawable)
                .widthDip(30)
                .heightDip(30)
                .marginDip(TOP, topMargin)
                .positionType(YogaPositionType.ABSOLUTE)
                .alignSelf(YogaAlign.CENTER);
        section.child(videoImgPlaceHolder);
    }

    /**
     * The video spinner is larger, at 40 by 40 dip. Its top margin comes from trend120Card: 40 dip
     * when true and 103 dip otherwise, whatever topMargin holds.
     */
    private static void getVideoLoaderView(ComponentContext c,
            Column.Builder section,
            float topMargin, boolean trend120Card) {
        Drawable drawable = c.getAndroidContext().getDrawable(R.drawable.ex_trend_progressbar_circular);
        drawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        if (trend120Card) {
            Progress.Builder videoImgPlaceHolder = Progress.create(c)
                    .indeterminateDrawable(drawable)
                    .widthDip(40)
                    .heightDip(40)
                    .marginDip(TOP, 40)
                    .positionType(YogaPositionType.ABSOLUTE)
                    .alignSelf(YogaAlign.CENTER);
            section.child(videoImgPlaceHolder);
        } else {
            Progress.Builder videoImgPlaceHolder = Progress.create(c)
                    .indeterminateDrawable(drawable)
                    .widthDip(40)
                    .heightDip(40)
                    .marginDip(TOP, 103)
                    .positionType(YogaPositionType.ABSOLUTE)
                    .alignSelf(YogaAlign.CENTER);
            section.child(videoImgPlaceHolder);
        }
    }

    /**
     * Places the 27 by 27 dip HexagonView badge absolutely, 5 dip from the left edge and topMargin
     * dip from the top. The call sites pass 85 for 120-dip cells and 205 for 240-dip cells, so the
     * badge sits the same 35 dip above the bottom in both.
     */
    private static void getHexCompView(ComponentContext c, Activity activity,
            TrendsModel TrendsModel, Column.Builder section, float topMargin) {
        HexagonView.Builder hex = HexagonView.create(c)
                .activity(activity)
                .model(TrendsModel)
                .widthDip(27)
                .heightDip(27)
                .marginDip(LEFT, 5)
                .marginDip(TOP, topMargin)
                .positionType(YogaPositionType.ABSOLUTE);
        section.child(hex);
    }

    /**
     * All three corner icons share one form: 35 by 35 dip, absolutely positioned, pushed to the
     * right edge by FLEX_END, and inset by the right padding, which is 7 dip at every call site.
     * Only the drawable differs.
     */
    private static void getVideoGridIcon(ComponentContext c, Activity activity,
            TrendsModel TrendsModel, Column.Builder section, float right) {
        final Image videoGridIcon = Image.create(c)
                .drawableRes(com.lorrenia.resources.R.drawable.ic_video_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .alignSelf(YogaAlign.FLEX_END)
                .paddingDip(RIGHT, right)
                .positionType(YogaPositionType.ABSOLUTE)
                .build();
        section.child(videoGridIcon);
    }

    private static void getImageGridIcon(ComponentContext c, Activity activity,
            TrendsModel TrendsModel, Column.Builder section, float right) {
        final Image imageGridIcon = Image.create(c)
                .drawableRes(com.lorrenia.resources.R.drawable.ic_pic_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .alignSelf(YogaAlign.FLEX_END)
                .paddingDip(RIGHT, right)
                .positionType(YogaPositionType.ABSOLUTE)
                .build();
        section.child(imageGridIcon);
    }

    private static void getMultipleMediaIconView(ComponentContext c, Activity activity,
            TrendsModel TrendsModel, Column.Builder section, float right) {
        final Image mediaGridIcon = Image.create(c)
                .drawableRes(com.lorrenia.resources.R.drawable.ic_multiple_media)
                .widthDip(35)
                .heightDip(35)
                .alignSelf(YogaAlign.FLEX_END)
                .paddingDip(RIGHT, right)
                .positionType(YogaPositionType.ABSOLUTE)
                .build();
        section.child(mediaGridIcon);
    }

    private static void getVideoPlaceholderView(ComponentContext c, Activity activity,
            TrendsModel TrendsModel, Column.Builder section, float topMargin) {
    }

    /**
     * Builds a 240-dip row with a wide left column and a narrow right column. The first post fills
     * the left column as one large cell, and every later post is a 120-dip cell stacked in the
     * right column, so two of them fill the height. This is the arrangement for every viewType
     * other than 1 and 2.
     */
    private static Component leftView(final ComponentContext c, final Activity activity,
            @Prop List<TrendsModel> trendModelList, int viewType,
            boolean autoPlayVideo,
            int recyclerScrollState,
            DynamicValue<Integer> recyclerFirstLoad,
            ResponseListener responseListener,
            Runnable firstLoadRunnable) {

        Row.Builder rowBuilder = Row.create(c);
        rowBuilder.heightDip(240);

        // The display width in pixels is split into thirds. For example, 1080 px gives 360 for the
        // right column and 720 for the left, a 2:1 ratio. These values are passed to widthPercent.
        float screenWidth = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels / 3;
        float leftViewScreenWidth = screenWidth * 2;
        Column.Builder leftRowItem = Column.create(c);
        leftRowItem.widthPercent(leftViewScreenWidth);
        rowBuilder.child(leftRowItem);
        Column.Builder rightRowItem = Column.create(c);
        rightRowItem.widthPercent(screenWidth);
        rowBuilder.child(rightRowItem);

        for (int i = 0; i < trendModelList.size(); i++) {

            TrendsModel trendsModel = trendModelList.get(i);
            String postMediaCount = trendsModel.getMedia_Count();
            String mediaType = trendsModel.getMedia_Type();

            int mediaCount = 0;
            try {
                mediaCount = Integer.valueOf(postMediaCount);
            } catch (Exception ignored) {
            }

            // Only index 0 goes to the large left cell, and all other indexes go to the right
            // column. An empty list leaves both columns empty but still returns the 240-dip row.
            if (i == 0) {
                Column.Builder rowItem = Column.create(c);
                rowItem.widthPercent(100);
                ExLog.ShowELog(MediaComponentSpec.class.getSimpleName(),
                        "leftView mediaType " + trendsModel.getMedia_Type() + " , " +
                                trendsModel.getWall_Media_Path());

                // When autoplay state is on and the post is type "2", the large cell holds a
                // playable TrendVideoAttachmentComponent instead of a Fresco thumbnail. This
                // branch sets no loader, placeholder or clicked-post dimming.
                if (autoPlayVideo && trendsModel.getMedia_Type().equals("2")) {
                    // The video component receives only the wall media path, as the name, and the
                    // post id. The recycler scroll state, first-load value, listener and runnable
                    // props are forwarded unchanged.
                    AppDataModel appDataModel = new AppDataModel();
                    appDataModel.setName(trendsModel.getWall_Media_Path());
                    appDataModel.setPostId(trendsModel.getPost_ID());
                    rowItem.heightDip(240);
                    rowItem.child(TrendVideoAttachmentComponent.create(c)
                            .activity(activity)
                            .widthPercent(100)
                            .mRecyclerScrollState(recyclerScrollState)
                            .mRecyclerFirstLoad(recyclerFirstLoad)
                            .responseListener(responseListener)
                            .firstLoadRunnable(firstLoadRunnable)
                            .heightDip(240)
                            .appDataModel(appDataModel));

                    rowItem.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));
                    rowItem.viewTag(trendsModel.getPost_ID());
                    rowItem.clickHandler(MediaComponent.onTrendItemClick(c));
                    // Only auto-playing video cells get this handler. The post id is bound as a
                    // @Param, so onTrendPostVisiblityChanged knows which player to pause, play or
                    // release.
                    rowItem.visibilityChangedHandler(MediaComponent.onTrendPostVisiblityChanged(c, trendsModel.getPost_ID()));

                    getBorderView(c, activity, trendsModel, rowItem, i, viewType);
                    // A top margin of 205 is 120 more than the 85 used in small cells, matching
                    // the 120 dip of extra height in the 240-dip cell.
                    getHexCompView(c, activity, trendsModel, rowItem, 205);

                    if (mediaCount > 1) {
                        getMultipleMediaIconView(c, activity, trendsModel, rowItem, 7);
                    } else {
                        getVideoGridIcon(c, activity, trendsModel, rowItem, 7);
                    }
                } else {
                    // Non-video posts, or any post when autoplay is off, take the still-image path
                    // at 240 dip. Passing 240 selects the large spinner placements, 100 dip for
                    // images and 103 for videos.
                    getMediaCompView(c, trendsModel, rowItem, 240, 240);
                    getBorderView(c, activity, trendsModel, rowItem, i, viewType);
                    getHexCompView(c, activity, trendsModel, rowItem, 205);

                    if (mediaCount > 1) {
                        getMultipleMediaIconView(c, activity, trendsModel, rowItem, 7);
                    } else {
                        if (mediaType.equals("2")) {
                            getVideoGridIcon(c, activity, trendsModel, rowItem, 7);
                        } else {
                            getImageGridIcon(c, activity, trendsModel, rowItem, 7);
                        }
                    }

                    if (mediaType.equals("2")) {
                        getVideoPlaceholderView(c, activity, trendsModel, rowItem, 110);
                    }

                    rowItem.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));

                    rowItem.viewTag(trendsModel.getPost_ID());
                    rowItem.clickHandler(MediaComponent.onTrendItemClick(c));

                    if (TextUtils.isEmpty(trendsModel.getClickedTrendItemPostId())) {
                        rowItem.alpha(1f);
                    } else {
                        rowItem.alpha(0.5f);
                        rowItem.border(Border.create(c)
                                .widthDip(ALL, 5)
                                .color(ALL, activity.getResources().getColor(R.color.colorPrimary))
                                .build());
                    }
                }
                leftRowItem.child(rowItem);
            } else {
                // Each smaller cell is built the same way as a normalView1 cell, at 120 dip, but
                // is added to the right column instead of a shared row.
                Column.Builder rowItem = Column.create(c);
                getMediaCompView(c, trendsModel, rowItem, 120, 120);
                getBorderView(c, activity, trendsModel, rowItem, i, viewType);
                getHexCompView(c, activity, trendsModel, rowItem, 85);

                if (mediaCount > 1) {
                    getMultipleMediaIconView(c, activity, trendsModel, rowItem, 7);
                } else {
                    if (mediaType.equals("2")) {
                        getVideoGridIcon(c, activity, trendsModel, rowItem, 7);
                    } else {
                        getImageGridIcon(c, activity, trendsModel, rowItem, 7);
                    }
                }

                if (mediaType.equals("2")) {
                    getVideoPlaceholderView(c, activity, trendsModel, rowItem, 47);
                }

                rowItem.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));

                rowItem.viewTag(trendsModel.getPost_ID());
                rowItem.clickHandler(MediaComponent.onTrendItemClick(c));

                if (TextUtils.isEmpty(trendsModel.getClickedTrendItemPostId())) {
                    rowItem.alpha(1f);
                } else {
                    rowItem.alpha(0.5f);
                    rowItem.border(Border.create(c)
                            .widthDip(ALL, 5)
                            .color(ALL, activity.getResources().getColor(R.color.colorPrimary))
                            .build());
                }
                rightRowItem.child(rowItem);
            }
        }
        // These row-level visibility and focus handlers are set on every row regardless of media
        // type. Per-post playback is driven only by the visibility-changed handler on video cells.
        rowBuilder.visibleHandler(MediaComponent.onTrendPostVisible(c));
        rowBuilder.invisibleHandler(MediaComponent.onTrendPostInvisible(c));
        rowBuilder.fullImpressionHandler(MediaComponent.onTrendPostFullImpressionVisible(c));
        rowBuilder.focusChangeHandler(MediaComponent.onTrendPostFocusChangedEvent(c));
        rowBuilder.focusedHandler(MediaComponent.onTrendPostFocusedVisibleEvent(c));
        rowBuilder.unfocusedHandler(MediaComponent.onTrendPostUnFocusedVisibleEvent(c));
        return rowBuilder.build();
    }

    /**
     * Mirrors leftView. The narrow column is on the left and takes indexes 0 and 1 as stacked
     * 120-dip cells. The wide right column takes every later index as a 240-dip cell. This is used
     * when viewType is 1.
     */
    private static Component rightView(final ComponentContext c, final Activity activity,
            @Prop List<TrendsModel> trendModelList, int viewType,
            boolean autoPlayVideo, int recyclerScrollState,
            DynamicValue<Integer> recyclerFirstLoad,
            ResponseListener responseListener,
            Runnable firstLoadRunnable) {
        Row.Builder rowBuilder = Row.create(c);
        rowBuilder.heightDip(240);

        float screenWidth = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels / 3;
        float leftViewScreenWidth = screenWidth * 2;
        Column.Builder leftRowItem = Column.create(c);
        // The same thirds split as leftView, with the widths swapped, so the one-third value goes
        // to the left column and two thirds to the right.
        leftRowItem.widthPercent(screenWidth);
        rowBuilder.child(leftRowItem);
        Column.Builder rightRowItem = Column.create(c);
        rightRowItem.widthPercent(leftViewScreenWidth);
        rowBuilder.child(rightRowItem);

        for (int i = 0; i < trendModelList.size(); i++) {
            TrendsModel trendsModel = trendModelList.get(i);
            String postMediaCount = trendsModel.getMedia_Count();
            String mediaType = trendsModel.getMedia_Type();

            int mediaCount = 0;
            try {
                mediaCount = Integer.valueOf(postMediaCount);
            } catch (Exception ignored) {
            }

            // With three posts, indexes 0 and 1 fill the narrow column and index 2 is the large
            // cell. Any further posts are also placed in the right column below it.
            if (i == 0 || i == 1) {
                Column.Builder Item = Column.create(c);
                Item.widthPercent(100);

                getMediaCompView(c, trendsModel, Item, 120, 120);
                // With viewType 1, both small cells get top and right dividers, and every large
                // cell gets a top divider only.
                getBorderView(c, activity, trendsModel, Item, i, viewType);
                getHexCompView(c, activity, trendsModel, Item, 85);

                if (mediaCount > 1) {
                    getMultipleMediaIconView(c, activity, trendsModel, Item, 7);
                } else {
                    if (mediaType.equals("2")) {
                        getVideoGridIcon(c, activity, trendsModel, Item, 7);
                    } else {
                        getImageGridIcon(c, activity, trendsModel, Item, 7);
                    }
                }

                if (mediaType.equals("2")) {
                    getVideoPlaceholderView(c, activity, trendsModel, Item, 47);
                }

                Item.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));
                Item.viewTag(trendsModel.getPost_ID());
                Item.clickHandler(MediaComponent.onTrendItemClick(c));

                if (TextUtils.isEmpty(trendsModel.getClickedTrendItemPostId())) {
                    Item.alpha(1f);
                } else {
                    Item.alpha(0.5f);
                    Item.border(Border.create(c)
                            .widthDip(ALL, 5)
                            .color(ALL, activity.getResources().getColor(R.color.colorPrimary))
                            .build());
                }

                leftRowItem.child(Item);
            } else {
                Column.Builder Item = Column.create(c);
                Item.widthPercent(100);
                ExLog.ShowELog(MediaComponentSpec.class.getSimpleName(),
                        "rightView mediaType " + trendsModel.getMedia_Type() + " , " +
                                trendsModel.getWall_Media_Path());
                // Same auto-play rule as leftView: autoplay state on and type "2" swaps the
                // thumbnail for the video component and binds the per-post visibility handler.
                if (autoPlayVideo && trendsModel.getMedia_Type().equals("2")) {
                    AppDataModel appDataModel = new AppDataModel();
                    appDataModel.setName(trendsModel.getWall_Media_Path());
                    appDataModel.setPostId(trendsModel.getPost_ID());
                    Item.heightDip(240);
                    TrendVideoAttachmentComponent.Builder trendVideoAttachmentComponent = TrendVideoAttachmentComponent.create(c)
                            .activity(activity)
                            .mRecyclerScrollState(recyclerScrollState)
                            .mRecyclerFirstLoad(recyclerFirstLoad)
                            .responseListener(responseListener)
                            .firstLoadRunnable(firstLoadRunnable)
                            .appDataModel(appDataModel).widthPercent(100);
                    trendVideoAttachmentComponent.heightDip(240);
                    Item.child(trendVideoAttachmentComponent);

                    Item.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));
                    Item.viewTag(trendsModel.getPost_ID());
                    Item.clickHandler(MediaComponent.onTrendItemClick(c));
                    Item.visibilityChangedHandler(MediaComponent.onTrendPostVisiblityChanged(c, trendsModel.getPost_ID()));

                    getBorderView(c, activity, trendsModel, Item, i, viewType);
                    getHexCompView(c, activity, trendsModel, Item, 205);

                    if (mediaCount > 1) {
                        getMultipleMediaIconView(c, activity, trendsModel, Item, 7);
                    } else {
                        getVideoGridIcon(c, activity, trendsModel, Item, 7);
                    }
                } else {
                    getMediaCompView(c, trendsModel, Item, 240, 240);
                    getBorderView(c, activity, trendsModel, Item, i, viewType);
                    getHexCompView(c, activity, trendsModel, Item, 205);

                    if (mediaCount > 1) {
                        getMultipleMediaIconView(c, activity, trendsModel, Item, 7);
                    } else {
                        if (mediaType.equals("2")) {
                            getVideoGridIcon(c, activity, trendsModel, Item, 7);
                        } else {
                            getImageGridIcon(c, activity, trendsModel, Item, 7);
                        }
                    }

                    if (mediaType.equals("2")) {
                        getVideoPlaceholderView(c, activity, trendsModel, Item, 110);
                    }

                    Item.backgroundColor(Color.parseColor(trendsModel.getMedia_BG_Color()));

                    Item.viewTag(trendsModel.getPost_ID());
                    Item.clickHandler(MediaComponent.onTrendItemClick(c));

                    if (TextUtils.isEmpty(trendsModel.getClickedTrendItemPostId())) {
                        Item.alpha(1f);
                    } else {
                        Item.alpha(0.5f);
                        Item.border(Border.create(c)
                                .widthDip(ALL, 5)
                                .color(ALL, activity.getResources().getColor(R.color.colorPrimary))
                                .build());
                    }
                }
                rightRowItem.child(Item);
            }
        }
        rowBuilder.visibleHandler(MediaComponent.onTrendPostVisible(c));
        rowBuilder.invisibleHandler(MediaComponent.onTrendPostInvisible(c));
        rowBuilder.fullImpressionHandler(MediaComponent.onTrendPostFullImpressionVisible(c));
        rowBuilder.focusChangeHandler(MediaComponent.onTrendPostFocusChangedEvent(c));
        rowBuilder.focusedHandler(MediaComponent.onTrendPostFocusedVisibleEvent(c));
        rowBuilder.unfocusedHandler(MediaComponent.onTrendPostUnFocusedVisibleEvent(c));
        return rowBuilder.build();
    }

    /**
     * Receives visibility updates for one auto-playing video cell, identified by the bound postId,
     * and translates the visible height percentage into player commands on the ExTrendAutoplay
     * singleton.
     */
    @OnEvent(VisibilityChangedEvent.class)
    public static void onTrendPostVisiblityChanged(ComponentContext c,
            @Prop List<TrendsModel> trendModelList,
            @Prop Integer viewType,
            @FromEvent int visibleTop, @FromEvent int visibleHeight, @FromEvent float percentVisibleWidth,
            @FromEvent float percentVisibleHeight, @Param String postId) {
        // The percentage is truncated to an int before it is stored. For example, 37.9 is recorded
        // as 37.
        ExTrendAutoplay.getInstance().setTrendAutoPlayerMountedVisiblityPercent(postId, (int) percentVisibleHeight);
        // Below 20 percent the player is paused and from 20 up it plays. For example, 19.9 pauses
        // and 20.0 plays.
        if (percentVisibleHeight < 20) {
            ExTrendAutoplay.getInstance().setTrendAutoPlayerPause(postId);
        } else {
            ExTrendAutoplay.getInstance().setTrendAutoPlayerPlay(postId);
        }

        // The check uses the truncated value, so anything under 1 percent, such as 0.6, counts as
        // fully hidden. The mounts for the post are then cleared and the player released, after
        // the pause call above. Any visible fraction re-registers the mount.
        if ((int) percentVisibleHeight == 0) {
            ExTrendAutoplay.getInstance().clearTrendAutoPlayerMounts(postId, postId);
            ExTrendAutoplay.getInstance().setTrendAutoPlayerRelease(postId);
        } else {
            ExTrendAutoplay.getInstance().setTrendAutoPlayerMounts(postId, postId);
        }
    }

    @OnEvent(VisibleEvent.class)
    public static void onTrendPostVisible(ComponentContext c,
            @Prop List<TrendsModel> trendModelList,
            @Prop Integer viewType) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel trendsModel : trendModelList) {
            stringBuffer.append(trendsModel.getPost_ID() + " ( " + trendsModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
    }

    @OnEvent(InvisibleEvent.class)
    public static void onTrendPostInvisible(ComponentContext c,
            @Prop List<TrendsModel> trendModelList,
            @Prop Integer viewType) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel trendsModel : trendModelList) {
            stringBuffer.append(trendsModel.getPost_ID() + " ( " + trendsModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        viewType.intValue();
    }

    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onTrendPostFullImpressionVisible(ComponentContext c,
            @Prop List<TrendsModel> trendModelList,
            @Prop Integer viewType) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel trendsModel : trendModelList) {
            stringBuffer.append(trendsModel.getPost_ID() + " ( " + trendsModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        viewType.intValue();
    }

    @OnEvent(FocusChangedEvent.class)
    public static void onTrendPostFocusChangedEvent(ComponentContext c,
            @Prop List<TrendsModel> trendModelList) {
    }

    @OnEvent(FocusedVisibleEvent.class)
    public static void onTrendPostFocusedVisibleEvent(ComponentContext c,
            @Prop List<TrendsModel> trendModelList,
            @Prop Integer viewType) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel trendsModel : trendModelList) {
            stringBuffer.append(trendsModel.getPost_ID() + " ( " + trendsModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
    }

    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onTrendPostUnFocusedVisibleEvent(ComponentContext c,
            @Prop List<TrendsModel> trendModelList) {
    }

    @OnUpdateState
    public static void autoPlayVideo(StateValue<Boolean> autoPlayVideo, @Param boolean autoPlayVideoParam) {
    }
}
