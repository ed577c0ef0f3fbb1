/*
 * Builds one row of the trending grid in Litho from a list of trend posts: each post becomes a
 * tappable cell with a thumbnail, a hexagon badge and a corner icon. onCreateLayout uses the
 * viewType prop to pick one of three arrangements: a single equal-width row, a large cell on the
 * left with small cells stacked on the right, or the mirror image. Per-cell parts are built by the
 * get*View helpers, which add children to the cell's Column builder. The cell sizes and the
 * autoplay flag are read into state once, when the component is created. Image load callbacks mark
 * the model loaded on success, or queue a state update on error, which lays the row out again.
 */
package com.lorrenia.trending_module.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.player_module.TrendVideoAutoplayComp;
import com.lorrenia.player_module.VideoParams;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.utils.AutoPlayUtils;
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
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.UnfocusedVisibleEvent;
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

import java.util.List;

import static com.facebook.yoga.YogaAlign.CENTER;
import static com.facebook.yoga.YogaAlign.FLEX_END;
import static com.facebook.yoga.YogaEdge.ALL;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;
import static com.facebook.yoga.YogaPositionType.ABSOLUTE;

/**
 * For Recycle-view cell item
 */
@LayoutSpec
@SuppressWarnings("ALL")
public abstract class MediaComponentV1Spec {

//*****************************************************   Initial   *******************************************************************************

    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext c,
            StateValue<Boolean> isTrendRefresh,
            StateValue<Boolean> isVideoAutoPlay,
            StateValue<Integer> changeTrendViewAlpha,
            StateValue<Integer> largeCellWidth,
            StateValue<Integer> smallCellWidth,
            @Prop Activity activity) {
        // The autoplay flag is copied from the static AutoPlayUtils.isVideoAutoPlay once, when the
        // component is created, so a later change to that static field does not reach a component
        // that already exists. The two widths are measured from the activity once and reused by
        // every layout pass.
        changeTrendViewAlpha.set(1);
        isTrendRefresh.set(false);
        isVideoAutoPlay.set(AutoPlayUtils.isVideoAutoPlay);
        largeCellWidth.set(ExDeviceUtil.getTrendingLargeCellWidth(activity));
        smallCellWidth.set(ExDeviceUtil.getTrendingSmallCellWidth(activity));
    }

//*******************************************************     Layout      ***************************************************************************

    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext context,
            @State boolean isTrendRefresh,
            @State Integer changeTrendViewAlpha,
            @State boolean isVideoAutoPlay,
            @State Integer largeCellWidth,
            @State Integer smallCellWidth,
            @Prop Activity activity,
            @Prop TrendsModel model,
            @Prop List<TrendsModel> mTrendsList,
            @Prop Integer viewType,
            @Prop TrendsClickListener trendsClickListener) {

        // viewType 1 goes to rightView, with two small cells on the left and the large cell on the
        // right. viewType 2 goes to normalView1, a single row of equal small cells. Any other
        // value, 3 or even 0, goes to leftView, with the large cell on the left. Only the
        // autoplay-capable layouts receive isVideoAutoPlay.
        if (viewType == 1) {
            return rightView(context, activity, mTrendsList, viewType, isVideoAutoPlay, largeCellWidth, smallCellWidth);
        } else if (viewType == 2) {
            return normalView1(context, activity, mTrendsList, viewType, largeCellWidth, smallCellWidth);
        } else {
            return leftView(context, activity, mTrendsList, viewType, isVideoAutoPlay, largeCellWidth, smallCellWidth);
        }
    }

    /**
     * Each cell's click handler lands here. The cell's view tag was set to its post ID during
     * layout, so the tag is how the tapped post is identified.
     */
    @OnEvent(ClickEvent.class)
    public static void onTrendItemClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop List<TrendsModel> mTrendsList,
            @Prop TrendsClickListener trendsClickListener) {

        // String.valueOf(Object) gives the text "null" when the tag is null, so a cell with no
        // post ID still produces a string, and nothing throws here.
        String clickedPostId = String.valueOf(view.getTag());
        // With no listener set, the click is dropped silently.
        if (trendsClickListener != null)
            trendsClickListener.startMediaStory(clickedPostId);
    }

    /**
     * Flips the value between 0 and 1 on each call, so every call is a real state change and Litho
     * lays the row out again. The image error callbacks rely on this to rebuild the media and
     * retry a failed load. Any value other than 0 becomes 0.
     */
    @OnUpdateState
    public static void updateTrendViewAlpha(StateValue<Integer> changeTrendViewAlpha) {
        if (changeTrendViewAlpha.get() == 0) {
            changeTrendViewAlpha.set(1);
        } else {
            changeTrendViewAlpha.set(0);
        }
    }

    /**
     * Resets the refresh flag to false. It is already false when the component is created.
     */
    @OnUpdateState
    public static void refreshTrendView(StateValue<Boolean> isTrendRefresh) {
        isTrendRefresh.set(false);
    }

    /**
     * Lays every post side by side in one Row, and every cell uses the small width for its image,
     * loader margin and badge offset. Each cell has flexGrow 1, so the row's width is shared
     * equally: three posts each take a third. This layout gets no visibility handlers.
     */
    private static Component normalView1(
            ComponentContext context,
            Activity activity,
            @Prop List<TrendsModel> storyList,
            int rowViewType,
            int largeViewWidth,
            int smallViewWidth) {

        Column.Builder _attachContainer = Column.create(context);
        Row.Builder _attachRowContainer = Row.create(context);
        _attachRowContainer.flexGrow(3);
        for (int i = 0; i < storyList.size(); i++) {
            TrendsModel nStoryModel = storyList.get(i);

            // The media count arrives as a string. If it cannot be parsed, or is null, the
            // exception is swallowed and the count stays 0, which leads to the single-picture icon
            // below.
            String checkCount = nStoryModel.getMedia_Count();
            int mediaCount = 0;
            try {
                mediaCount = Integer.valueOf(checkCount);
            } catch (Exception e) {
            }
            // mediaType must not be null: equals is called on it directly here and in
            // getMediaCompView.
            String mediaType = nStoryModel.getMedia_Type();
            Column.Builder _page = Column.create(context);

            // Loader top margin is a third of the small width. For example, a width of 120 gives a
            // spinner 40dp from the top.
            getMediaCompView(context, nStoryModel, _page, smallViewWidth, smallViewWidth, smallViewWidth / 3, false);
            getBorderView(context, activity, nStoryModel, _page, i, rowViewType);
            // The badge's top margin is the cell width minus 35. For example, a width of 120 puts
            // the 27dp hexagon at 85 to 112, which leaves 8dp below it.
            getHexCompView(context, activity, nStoryModel, _page, smallViewWidth - 35);
            // The corner icon is picked in this order: type "2" always shows the video icon, even
            // if the count is above 1. Otherwise a count above 1 shows the multiple-media icon.
            // Anything else shows the picture icon.
            if (mediaType.equals("2")) {
                getVideoPlaceholderView(context, activity, nStoryModel, _page, (smallViewWidth / 4));
            } else if (mediaCount > 1) {
                getMultipleMediaIconView(context, activity, nStoryModel, _page, 7);
            } else {
                getPicPlaceholderView(context, activity, nStoryModel, _page, smallViewWidth / 4);
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every post needs a valid colour string such as "#RRGGBB".
            _page.backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()));
            _page.flexGrow(1);
            // onTrendItemClick reads this tag to find the tapped post, so the tag and the click
            // handler must always be set together.
            _page.viewTag(nStoryModel.getPost_ID());

            //Click handler
            _page.clickHandler(MediaComponent.onTrendItemClick(context));

            //Background view (if click on post)
            if (TextUtils.isEmpty(nStoryModel.getClickedTrendItemPostId())) {
                // Posts with no clicked post ID are shown fully opaque. A non-empty ID marks the
                // cell as selected.
                _page.alpha(1f);
            } else {
                _page.alpha(.5f);
                // This border is set after getBorderView, so it is the last border applied to the
                // cell: a selected cell shows a 5dp primary-colour frame at half opacity.
                _page.border(Border.create(context).widthDip(ALL, 5).color(ALL, activity.getResources().getColor(R.color.colorPrimary)).build());
            }
            _attachRowContainer.child(_page);
        }
        _attachRowContainer.widthPercent(100);
        _attachContainer.child(_attachRowContainer);
        return _attachContainer.build();
    }

    /**
     * Sets the thin white separator lines on a cell. clickedPositions is the item's index in its
     * row, not a click. Index 0 gets top and right lines for viewType 1 and any type other than 2;
     * for viewType 2 it gets only a top line. Index 1 gets top and right for type 1, top, left and
     * right for type 2, and only a top line otherwise. Every later index gets only a top line.
     */
    private static void getBorderView(
            ComponentContext context,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder _page,
            int clickedPositions,
            int rowViewType) {
        if (clickedPositions == 0) {
            if (rowViewType == 1) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, Color.WHITE)
                        .color(RIGHT, Color.WHITE)
                        .build());

            } else if (rowViewType == 2) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .color(TOP, Color.WHITE)
                        .build());
            } else {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, Color.WHITE)
                        .color(RIGHT, Color.WHITE)
                        .build());
            }
        } else if (clickedPositions == 1) {
            if (rowViewType == 1) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, Color.WHITE)
                        .color(RIGHT, Color.WHITE)
                        .build());
            } else if (rowViewType == 2) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .widthDip(LEFT, 1)
                        .widthDip(RIGHT, 1)
                        .color(TOP, Color.WHITE)
                        .color(LEFT, Color.WHITE)
                        .color(RIGHT, Color.WHITE)
                        .build());
            } else {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .color(TOP, Color.WHITE)
                        .build());
            }
        } else {
            if (rowViewType == 1) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .color(TOP, Color.WHITE)
                        .build());
            } else if (rowViewType == 2) {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .color(TOP, Color.WHITE)
                        .build());
            } else {
                _page.border(Border.create(context)
                        .widthDip(TOP, 1)
                        .color(TOP, Color.WHITE)
                        .build());
            }
        }
    }

    /**
     * Large-left layout. Item 0 goes into the left column, which has flexGrow 2, so it takes two
     * thirds of the width. Every other item is stacked in the right column, which has flexGrow 1.
     * An empty list yields two empty columns that still carry the visibility handlers.
     */
    private static Component leftView(
            ComponentContext context,
            Activity activity,
            @Prop List<TrendsModel> storyList,
            int rowViewType,
            boolean autoPlayView,
            int largeViewWidth,
            int smallViewWidth) {

        Row.Builder rootContainer = Row.create(context);
        rootContainer.flexGrow(3);

        Column.Builder leftColumn = Column.create(context);
        leftColumn.flexGrow(2);
        rootContainer.child(leftColumn);

        Column.Builder rightColumn = Column.create(context);
        rightColumn.flexGrow(1);
        rootContainer.child(rightColumn);

        for (int i = 0; i < storyList.size(); i++) {
            TrendsModel nStoryModel = storyList.get(i);
            String checkCount = nStoryModel.getMedia_Count();
            String mediaType = nStoryModel.getMedia_Type();
            int mediaCount = 0;
            try {
                mediaCount = Integer.valueOf(checkCount);
            } catch (Exception e) {
            }
            // Only index 0 is the large cell. The rest of the list always goes into the small
            // column, however many items there are.
            if (i == 0) {

                //Large item
                Column.Builder large_trend_col = Column.create(context);
                large_trend_col.backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()));
                large_trend_col.viewTag(nStoryModel.getPost_ID());

                //Click handler
                large_trend_col.clickHandler(MediaComponent.onTrendItemClick(context));

                // Autoplay applies only when the state flag is on and the post is a video (type
                // "2"). Other large posts fall back to a static thumbnail.
                if (autoPlayView && mediaType.equals("2")) {
                    // The spinner is added before the player. Litho draws later children above
                    // earlier ones, so the player covers the spinner once it renders. Its top
                    // margin is a third of the large width, for example 80dp for a width of 240.
                    getVideoLoaderView(context, large_trend_col, largeViewWidth / 3, true);
                    // The cell is fixed to a square of the large width, matching the player's own
                    // size.
                    large_trend_col.widthDip(largeViewWidth);
                    large_trend_col.heightDip(largeViewWidth);

                    // The player gets the wall media path for playback, the video thumbnail as its
                    // poster and the post ID as its media ID. View type 2 is passed to the player
                    // in both large-cell layouts.
                    VideoParams videoParams = new VideoParams();
                    videoParams.setMediaPath(nStoryModel.getWall_Media_Path());
                    videoParams.setThumbnail(nStoryModel.getVideo_Thumbnail());
                    videoParams.setMediaId((nStoryModel.getPost_ID()));
                    videoParams.setViewType(2);

                    large_trend_col.child(TrendVideoAutoplayComp.create(context)
                            .activity(activity)
                            .videoParams(videoParams)
                            .widthDip(largeViewWidth)
                            .heightDip(largeViewWidth)
                            .backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()))
                    );
                    // The autoplay branch skips getBorderView and the selected-post highlight, so
                    // an autoplaying cell never shows the white separators or the dimmed frame.
                    getHexCompView(context, activity, nStoryModel, large_trend_col, largeViewWidth - 35);
                    getAltoPlayVideoPlaceholderView(context, activity, nStoryModel, large_trend_col);
                } else {
                    // cancelBGLoad is true only for large cells. The loader's top margin is half
                    // the large width here, against a third for small cells.
                    getMediaCompView(context, nStoryModel, large_trend_col, largeViewWidth, largeViewWidth, largeViewWidth / 2, true);
                    getBorderView(context, activity, nStoryModel, large_trend_col, i, rowViewType);
                    getHexCompView(context, activity, nStoryModel, large_trend_col, largeViewWidth - 35);

                    //Background view (if click on post)
                    if (TextUtils.isEmpty(nStoryModel.getClickedTrendItemPostId())) {
                        large_trend_col.alpha(1f);
                    } else {
                        large_trend_col.alpha(.5f);
                        large_trend_col.border(Border.create(context).widthDip(ALL, 5).color(ALL, activity.getResources().getColor(R.color.colorPrimary)).build());
                    }

                    // The same icon order as in normalView1 applies here, with offsets scaled to
                    // the large width.
                    if (mediaType.equals("2")) {
                        getVideoPlaceholderView(context, activity, nStoryModel, large_trend_col, largeViewWidth / 4);
                    } else if (mediaCount > 1) {
                        getMultipleMediaIconView(context, activity, nStoryModel, large_trend_col, 7);
                    } else {
                        getPicPlaceholderView(context, activity, nStoryModel, large_trend_col, largeViewWidth / 4);
                    }
                }
                leftColumn.child(large_trend_col);


            } else {

                //Small item
                Column.Builder small_trend_col = Column.create(context);
                // Small cells are sized by the small width, and their badge sits 35dp above that
                // width, so it keeps the same spacing from the bottom as in the large cell.
                getMediaCompView(context, nStoryModel, small_trend_col, smallViewWidth, smallViewWidth, smallViewWidth / 3, false);
                getBorderView(context, activity, nStoryModel, small_trend_col, i, rowViewType);
                getHexCompView(context, activity, nStoryModel, small_trend_col, (smallViewWidth - 35));

                if (mediaType.equals("2")) {
                    getVideoPlaceholderView(context, activity, nStoryModel, small_trend_col, (smallViewWidth / 4));
                } else if (mediaCount > 1) {
                    getMultipleMediaIconView(context, activity, nStoryModel, small_trend_col, 7);
                } else {
                    getPicPlaceholderView(context, activity, nStoryModel, small_trend_col, smallViewWidth / 4);
                }

                small_trend_col.backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()));
                small_trend_col.viewTag(nStoryModel.getPost_ID());

                //Click handler
                small_trend_col.clickHandler(MediaComponent.onTrendItemClick(context));

                //Background view (if click on post)
                if (TextUtils.isEmpty(nStoryModel.getClickedTrendItemPostId())) {
                    small_trend_col.alpha(1f);
                } else {
                    small_trend_col.alpha(.5f);
                    small_trend_col.border(Border.create(context).widthDip(ALL, 5).color(ALL, activity.getResources().getColor(R.color.colorPrimary)).build());
                }

                rightColumn.child(small_trend_col);
            }
        }
        //Visibility
        rootContainer.visibleHandler(MediaComponent.onTrendPostVisible(context));
        // The visibility, impression and focus handlers are attached to the whole row rather than
        // to single cells, so each event reports every post in mTrendsList.
        rootContainer.invisibleHandler(MediaComponent.onTrendPostInvisible(context));
        rootContainer.fullImpressionHandler(MediaComponent.onTrendPostFullImpressionVisible(context));
        rootContainer.focusChangeHandler(MediaComponent.onTrendPostFocusChangedEvent(context));
        rootContainer.focusedHandler(MediaComponent.onTrendPostFocusedVisibleEvent(context));
        rootContainer.unfocusedHandler(MediaComponent.onTrendPostUnFocusedVisibleEvent(context));
        return rootContainer.build();
    }

    /**
     * Adds a loading spinner and a Fresco thumbnail to a cell. The spinner is added only while the
     * model is not marked loaded. A successful load sets that flag on the shared TrendsModel
     * object, so later layouts of the same post skip the spinner. Only rHeight is applied to the
     * image, and the width is left to the parent column.
     */
    private static void getMediaCompView(
            ComponentContext context,
            TrendsModel nStoryModel,
            Column.Builder chldColumn,
            int rWidth, int rHeight, int rMarginTop, boolean cancelBGLoad) {
        int height = rHeight;
        int width = rWidth;

        String mediaType = nStoryModel.getMedia_Type();
        // Videos (type "2") get the 40dp video spinner. Every other type gets the 30dp media
        // spinner.
        if (mediaType.equals("2")) {
            if (!nStoryModel.isMediaLoaded()) {
                getVideoLoaderView(context, chldColumn, rMarginTop, cancelBGLoad);
            }
        } else {
            if (!nStoryModel.isMediaLoaded()) {
                getMediaLoaderView(context, chldColumn, rMarginTop);
            }
        }

        //Media thumbnail
        if (mediaType.equals("0")) {
            // Progressive rendering and local thumbnail previews let a partial image show before
            // the full decode finishes, and HIGH priority moves these requests ahead of
            // normal-priority ones in the pipeline.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(nStoryModel.getMedia_FilePath()))
                    .setProgressiveRenderingEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setRequestPriority(Priority.HIGH)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    // to get more insights into the image perf meta data listener can be registered as
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            // visibility state can be tracked here
                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageStatus) {
                            switch (imageStatus) {
                                case ERROR:
                                    //Try again
                                    ExTrendLog.ShowELog(MediaComponentV1Spec.class.getSimpleName() + " ImageLoadStatus.ERROR", nStoryModel.getMedia_FilePath());
                                    // Retry requests a new layout through a state update, which
                                    // rebuilds the media subtree with a fresh controller; there
                                    // is no retry limit here.
                                    MediaComponentV1.updateTrendViewAlphaAsync(context);
                                    break;
                                case SUCCESS:
                                    // The flag is written on the model object, not on component
                                    // state, so it does not trigger a layout itself. It only takes
                                    // effect at the next layout pass.
                                    nStoryModel.setMediaLoaded(true);
                                    break;
                            }
                        }
                    })
                    .build();

            chldColumn.child(FrescoImage.create(context)
                    .fadeDuration(100)
                    .controller(controller)
                    .heightDip(height)
                    .build());
        } else {

            // The error log below prints the media file path even though this request loads the
            // video thumbnail.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(nStoryModel.getVideo_Thumbnail()))
                    .setProgressiveRenderingEnabled(true)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setRequestPriority(Priority.HIGH)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    // to get more insights into the image perf meta data listener can be registered as
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            // visibility state can be tracked here
                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageStatus) {
                            switch (imageStatus) {
                                case ERROR:
                                    //Try again
                                    ExTrendLog.ShowELog(MediaComponentV1Spec.class.getSimpleName() + " ImageLoadStatus.ERROR", nStoryModel.getMedia_FilePath());
                                    // This triggers the same re-layout retry as the picture branch
                                    // above.
                                    MediaComponentV1.updateTrendViewAlphaAsync(context);
                                    break;
                                case SUCCESS:
                                    nStoryModel.setMediaLoaded(true);
                                    break;
                            }
                        }
                    })
                    .build();

            chldColumn.child(FrescoImage.create(context)
                    .fadeDuration(100)
                    .controller(controller)
                    .heightDip(height)
                    .build());
        }
    }

    /**
     * Adds a 30dp indeterminate spinner, tinted light grey, absolutely positioned and centred
     * across the column.
     */
    private static void getMediaLoaderView(
            ComponentContext context,
            Column.Builder _attachContainerParent,
            float marginTop) {
        // getDrawable returns null when the resource is missing, and the setTint call after it
        // would then throw.
        Drawable mProgressDrawable = context.getAndroidContext().getDrawable(com.lorrenia.trending_module.R.drawable.ex_trend_progressbar_circular);
        mProgressDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));
        _attachContainerParent.child(
                Progress.create(context)
                        .indeterminateDrawable(mProgressDrawable)
                        .widthDip(30)
                        .heightDip(30)
                        .positionType(ABSOLUTE)
                        .alignSelf(CENTER)
                        .build());
    }

    /**
     * Adds a 40dp tinted indeterminate spinner, absolutely positioned, centred across the cell and
     * pushed down by marginTop. Both values of cancelBGLoad build the same spinner.
     */
    private static void getVideoLoaderView(
            ComponentContext context,
            Column.Builder _attachContainerParent,
            float marginTop,
            boolean cancelBGLoad) {
        Drawable mProgressDrawable = context.getAndroidContext().getDrawable(com.lorrenia.trending_module.R.drawable.ex_trend_progressbar_circular);
        mProgressDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));

        if (cancelBGLoad) {
            _attachContainerParent.child(
                    Progress.create(context)
                            .indeterminateDrawable(mProgressDrawable)
                            .widthDip(40)
                            .heightDip(40)
                            .marginDip(TOP, marginTop)
                            .positionType(ABSOLUTE)
                            .alignSelf(CENTER)
                            .build());
        } else {
            _attachContainerParent.child(
                    Progress.create(context)
                            .indeterminateDrawable(mProgressDrawable)
                            .widthDip(40)
                            .heightDip(40)
                            .marginDip(TOP, marginTop)
                            .positionType(ABSOLUTE)
                            .alignSelf(CENTER)
                            .build());
        }
    }

    /**
     * Overlays a 35dp video icon with 5dp padding. alignSelf FLEX_END in a Column moves it to the
     * right edge, and absolute positioning keeps it out of the cell's flow, so it sits over the
     * thumbnail's top-right corner.
     */
    private static void getVideoPlaceholderView(
            ComponentContext c,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder mediaPlaceholder,
            float ro_width) {

        mediaPlaceholder.child(Image.create(c)
                .drawableRes(R.drawable.ic_video_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(ALL, 5)
                .alignSelf(FLEX_END)
                .positionType(ABSOLUTE));
    }

    /**
     * Used only on autoplaying large cells. It draws the same video icon as
     * getVideoPlaceholderView, but at 39dp.
     */
    private static void getAltoPlayVideoPlaceholderView(
            ComponentContext c,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder mediaPlaceholder) {

        mediaPlaceholder.child(Image.create(c)
                .drawableRes(R.drawable.ic_video_thumbnail)
                .widthDip(39)
                .heightDip(39)
                .paddingDip(ALL, 5)
                .alignSelf(FLEX_END)
                .positionType(ABSOLUTE));

    }

    /**
     * Overlays the 35dp single-picture icon at the top-right of the cell, in the same way as the
     * video icon.
     */
    private static void getPicPlaceholderView(
            ComponentContext c,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder mediaPlaceholder,
            float ro_width) {

        mediaPlaceholder.child(Image.create(c)
                .drawableRes(R.drawable.ic_pic_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(ALL, 5)
                .alignSelf(FLEX_END)
                .positionType(ABSOLUTE));
    }

    /**
     * Overlays a 27dp HexagonView for the post, 5dp from the left edge. The width argument is used
     * as the top margin, and the callers pass cell width minus 35 to place the badge near the
     * bottom of the cell.
     */
    private static void getHexCompView(
            ComponentContext context,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder hexView,
            float width) {
        hexView.child(HexagonView.create(context)
                .activity(activity)
                .model(storyModel)
                .widthDip(27)
                .heightDip(27)
                .marginDip(LEFT, 5)
                .marginDip(TOP, width)
                .positionType(ABSOLUTE));
    }

    /**
     * Overlays the 35dp multiple-media icon at the top-right. It is shown only for non-video posts
     * whose media count is above 1.
     */
    private static void getMultipleMediaIconView(
            ComponentContext c,
            Activity activity,
            TrendsModel storyModel,
            Column.Builder mediaPlaceholder,
            float ro_width) {
        mediaPlaceholder.child(Image.create(c)
                .drawableRes(R.drawable.ic_multiple_media)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(ALL, 5)
                .alignSelf(FLEX_END)
                .positionType(ABSOLUTE));
    }

    /**
     * Large-right layout, the mirror of leftView: indices 0 and 1 are small cells stacked in the
     * left column, which has flexGrow 1. Every later index is a large cell in the right column,
     * which has flexGrow 2. With a single item, the right column stays empty.
     */
    private static Component rightView(
            ComponentContext context,
            Activity activity,
            @Prop List<TrendsModel> storyList,
            int rowViewType,
            boolean autoPlayView,
            int largeViewWidth,
            int smallViewWidth) {

        Row.Builder rootContainer = Row.create(context);
        rootContainer.flexGrow(3);

        Column.Builder leftColumn = Column.create(context);
        leftColumn.flexGrow(1);
        rootContainer.child(leftColumn);

        Column.Builder rightColumn = Column.create(context);
        rightColumn.flexGrow(2);
        rootContainer.child(rightColumn);

        for (int i = 0; i < storyList.size(); i++) {
            TrendsModel nStoryModel = storyList.get(i);
            String checkCount = nStoryModel.getMedia_Count();
            String mediaType = nStoryModel.getMedia_Type();
            int mediaCount = 0;
            try {
                mediaCount = Integer.valueOf(checkCount);
            } catch (Exception e) {
            }

            // Small cells here get only a corner icon for videos. Pictures and multi-media posts
            // show no icon in this layout.
            if (i == 0 || i == 1) {
                //Small items
                Column.Builder small_trend_col = Column.create(context);
                getMediaCompView(context, nStoryModel, small_trend_col, smallViewWidth, smallViewWidth, smallViewWidth / 3, false);
                getBorderView(context, activity, nStoryModel, small_trend_col, i, rowViewType);
                getHexCompView(context, activity, nStoryModel, small_trend_col, (smallViewWidth - 35));

                if (mediaType.equals("2")) {
                    getVideoPlaceholderView(context, activity, nStoryModel, small_trend_col, (smallViewWidth / 2));
                }

                small_trend_col.backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()));
                small_trend_col.viewTag(nStoryModel.getPost_ID());

                //Click handler
                small_trend_col.clickHandler(MediaComponent.onTrendItemClick(context));

                //Background view (if click on post)
                if (TextUtils.isEmpty(nStoryModel.getClickedTrendItemPostId())) {
                    small_trend_col.alpha(1f);
                } else {
                    small_trend_col.alpha(.5f);
                    small_trend_col.border(Border.create(context).widthDip(ALL, 5).color(ALL, activity.getResources().getColor(R.color.colorPrimary)).build());
                }
                leftColumn.child(small_trend_col);

            } else {

                //Large item
                Column.Builder large_trend_col = Column.create(context);
                large_trend_col.backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()));
                large_trend_col.viewTag(nStoryModel.getPost_ID());

                //Click handler
                large_trend_col.clickHandler(MediaComponent.onTrendItemClick(context));

                // The cell is sized before the spinner is added here, the reverse of leftView.
                // This makes no difference, since builder calls only take effect at build time.
                if (autoPlayView && mediaType.equals("2")) {
                    large_trend_col.widthDip(largeViewWidth);
                    large_trend_col.heightDip(largeViewWidth);

                    // The spinner comes before the player, so the player draws on top of it.
                    getVideoLoaderView(context, large_trend_col, largeViewWidth / 3, true);

                    VideoParams videoParams = new VideoParams();
                    videoParams.setMediaPath(nStoryModel.getWall_Media_Path());
                    videoParams.setThumbnail(nStoryModel.getVideo_Thumbnail());
                    videoParams.setMediaId((nStoryModel.getPost_ID()));
                    videoParams.setViewType(2);

                    large_trend_col.child(TrendVideoAutoplayComp.create(context)
                            .activity(activity)
                            .videoParams(videoParams)
                            .widthDip(largeViewWidth)
                            .heightDip(largeViewWidth)
                            .backgroundColor(Color.parseColor(nStoryModel.getMedia_BG_Color()))
                    );
                    // As in leftView, autoplaying cells skip the separator borders and the
                    // selected-post highlight.
                    getHexCompView(context, activity, nStoryModel, large_trend_col, largeViewWidth - 35);
                    getAltoPlayVideoPlaceholderView(context, activity, nStoryModel, large_trend_col);

                } else {
                    getMediaCompView(context, nStoryModel, large_trend_col, largeViewWidth, largeViewWidth, largeViewWidth / 2, true);
                    getBorderView(context, activity, nStoryModel, large_trend_col, i, rowViewType);
                    getHexCompView(context, activity, nStoryModel, large_trend_col, largeViewWidth - 35);

                    //Background view (if click on post)
                    if (TextUtils.isEmpty(nStoryModel.getClickedTrendItemPostId())) {
                        large_trend_col.alpha(1f);
                    } else {
                        large_trend_col.alpha(.5f);
                        large_trend_col.border(Border.create(context).widthDip(ALL, 5).color(ALL, activity.getResources().getColor(R.color.colorPrimary)).build());
                    }

                    if (mediaType.equals("2")) {
                        getVideoPlaceholderView(context, activity, nStoryModel, large_trend_col, largeViewWidth / 4);
                    } else if (mediaCount > 1) {
                        getMultipleMediaIconView(context, activity, nStoryModel, large_trend_col, 7);
                    } else {
                        getPicPlaceholderView(context, activity, nStoryModel, large_trend_col, largeViewWidth / 4);
                    }
                }
                rightColumn.child(large_trend_col);
            }
        }
        //Visibility
        rootContainer.visibleHandler(MediaComponent.onTrendPostVisible(context));
        rootContainer.invisibleHandler(MediaComponent.onTrendPostInvisible(context));
        rootContainer.fullImpressionHandler(MediaComponent.onTrendPostFullImpressionVisible(context));
        rootContainer.focusChangeHandler(MediaComponent.onTrendPostFocusChangedEvent(context));
        rootContainer.focusedHandler(MediaComponent.onTrendPostFocusedVisibleEvent(context));
        rootContainer.unfocusedHandler(MediaComponent.onTrendPostUnFocusedVisibleEvent(context));
        return rootContainer.build();
    }

//*********************************************** Visibility ***********************************************************************************

    @OnEvent(VisibleEvent.class)
    public static void onTrendPostVisible(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList,
            @Prop Integer viewType) {

        // Logs every post in the row as "ID ( type ) , " after the view type. For example,
        // viewType 1 with posts 12 (video) and 13 (picture) gives "onTrendPostVisible 1 - 12 ( 2 )
        // , 13 ( 0 ) , ". The builder is rebuilt on each event.
        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel storyModel : mTrendsList) {
            stringBuffer.append(storyModel.getPost_ID() + " ( " + storyModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        ExLog.ShowELog(MediaComponentV1Spec.class.getSimpleName(), "onTrendPostVisible " + viewType + " - " + stringBuffer.toString());
    }

    /**
     * Fires when the row leaves the screen. It logs the same post summary, with the invisible
     * label.
     */
    @OnEvent(InvisibleEvent.class)
    public static void onTrendPostInvisible(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList,
            @Prop Integer viewType) {

        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel storyModel : mTrendsList) {
            stringBuffer.append(storyModel.getPost_ID() + " ( " + storyModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        ExLog.ShowELog(MediaComponentV1Spec.class.getSimpleName(), "onTrendPostInvisible " + viewType + " - " + stringBuffer.toString());

        switch (viewType) {
            case 1:
            case 2:
            case 3:
        }
    }

    /**
     * Fires once the whole row is on screen. It logs the same post summary, with the
     * full-impression label.
     */
    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onTrendPostFullImpressionVisible(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList,
            @Prop Integer viewType) {

        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel storyModel : mTrendsList) {
            stringBuffer.append(storyModel.getPost_ID() + " ( " + storyModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        ExLog.ShowELog(MediaComponentV1Spec.class.getSimpleName(), "onTrendPostFullImpressionVisible " + viewType + " - " + stringBuffer.toString());

        switch (viewType) {
            case 1:
            case 2:
            case 3:
        }
    }

    /**
     * Fires when the row takes up most of the viewport or is fully visible. It logs the same post
     * summary, with the focused label.
     */
    @OnEvent(FocusedVisibleEvent.class)
    public static void onTrendPostFocusedVisibleEvent(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList,
            @Prop Integer viewType) {

        StringBuffer stringBuffer = new StringBuffer();
        for (TrendsModel storyModel : mTrendsList) {
            stringBuffer.append(storyModel.getPost_ID() + " ( " + storyModel.getMedia_Type() + " )");
            stringBuffer.append(" , ");
        }
        ExLog.ShowELog(MediaComponentV1Spec.class.getSimpleName(), "onTrendPostFocusedVisibleEvent " + viewType + " - " + stringBuffer.toString());
    }

    /*
     *  @autoPlay - is trend item having video content and acceptable to play
     * */
    @OnUpdateState
    public static void autoPlayVideo(
            StateValue<Boolean> isVideoAutoPlay,
            @Param boolean autoPlay) {
    }

    @OnEvent(FocusChangedEvent.class)
    public static void onTrendPostFocusChangedEvent(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList) {
    }

    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onTrendPostUnFocusedVisibleEvent(
            ComponentContext c,
            @Prop List<TrendsModel> mTrendsList) {
    }
}
