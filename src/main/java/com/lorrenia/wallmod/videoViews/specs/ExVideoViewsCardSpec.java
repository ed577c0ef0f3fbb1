/*
 * Builds a Litho card for one video entry: a thumbnail column on the left with a loading spinner,
 * duration badge and play icon, and a details column on the right with the date, the view, saved
 * and shared counts and optional post text, followed by a divider line. onCreateLayout hands its
 * props to getVideoListViews, which uses getBottomView for the counts row and getVideoLoaderView
 * for the spinners. Tapping the thumbnail or the play icon fires onMediaClick, which starts
 * ExWallPreviewActivity with a one-item list built from the model. The component holds no state of
 * its own, so everything shown comes from the props.
 */
package com.lorrenia.wallmod.videoViews.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.videoViews.ExVideoViewsModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Progress;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

import java.util.ArrayList;

@LayoutSpec
public abstract class ExVideoViewsCardSpec {
    /**
     * Declares no StateValue parameters and does nothing, so the card has no state and its output
     * depends only on its props.
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext context,
            @Prop ExVideoViewsModel model) {
    }

    /**
     * All three props go straight to getVideoListViews, so the whole layout is rebuilt from the
     * model each time Litho asks for it.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext componentContext,
            @Prop ExVideoViewsModel model,
            @Prop Activity activity,
            @Prop boolean isDarkMode) {

        return getVideoListViews(componentContext, model, activity, isDarkMode);
    }

    /**
     * Tree built here: columnContainer holds rowVideoViews (thumbnail column at 35% beside details
     * column at 65%), then videoViewsLayout (a spinner and a 100dp row), then a 2dp divider.
     */
    private static Component getVideoListViews(ComponentContext componentContext, ExVideoViewsModel videoViewsModel, Activity activity, boolean isDarkMode) {
        Column.Builder columnContainer = Column.create(componentContext);

        Row.Builder rowVideoViews = Row.create(componentContext);

        Column.Builder videoViewsLayout = Column.create(componentContext);
        Row.Builder rowVideo = Row.create(componentContext);

        // This spinner, at 30dp from the top, goes into videoViewsLayout, which is added below the
        // card row, not into the thumbnail column.
        getVideoLoaderView(componentContext, videoViewsLayout, 30f);

        // Progressive rendering lets a progressive JPEG show partial frames while it downloads,
        // and the SMALL cache choice sends the thumbnail to Fresco's small-image disk cache.
        ImageRequest imageRequestForPlaceholder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(videoViewsModel.getVideoPlaceholder()))
                .setProgressiveRenderingEnabled(true)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .build();

        // Tap-to-retry lets the user tap a failed thumbnail to reload it, retain-on-failure keeps
        // the last frame shown if loading fails, and animated images are not auto-played.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestForPlaceholder)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {

                        switch (imageLoadStatus) {
                            case ERROR:
                                break;
                            case SUCCESS:
                                break;
                        }

                    }

                    @Override
                    public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                    }
                })
                .setAutoPlayAnimations(false)
                .setRetainImageOnFailure(true)
                .build();

        Column.Builder videoImage = Column.create(componentContext);
        // Second spinner, placed inside the thumbnail column at 18dp from the top; absolute
        // positioning keeps it out of the flow, so the image still starts at the top of the
        // column.
        getVideoLoaderView(componentContext, videoImage, 18f);

        // Color.parseColor throws IllegalArgumentException on a malformed string such as "blue1";
        // the catch lets the card render without a background instead of failing the layout.
        try {

            // The null and length checks skip parsing when no colour is given, so "" leaves the
            // column with no background, while "#1A1A1A" is applied.
            if (videoViewsModel.getMediaBGColor() != null && videoViewsModel.getMediaBGColor().length() > 0) {
                videoImage.backgroundColor(Color.parseColor(videoViewsModel.getMediaBGColor()));
            }

        } catch (Exception ignored) {

        }

        // The thumbnail fills the column width at a fixed 80dp height, centre-cropped; its click
        // goes through the generated ExVideoViewsCard to onMediaClick.
        videoImage.child(FrescoImage.create(componentContext)
                .controller(draweeController)
                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .widthPercent(100)
                .heightDip(80)
                .clickHandler(ExVideoViewsCard.onMediaClick(componentContext)));/// play video

        // Absolute with no offsets, so it sits at the top; FLEX_END on a column's cross axis
        // pushes it to the right, giving a top-right duration badge.
        videoImage.child(Text.create(componentContext)
                .text(videoViewsModel.getMediaDuration())
                .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                .positionType(YogaPositionType.ABSOLUTE)
                .textSizeDip(11)
                .textColor(activity.getResources()
                        .getColor(R.color.white))
                .backgroundRes(R.drawable.round_video_duration_right_strip)
                .alignSelf(YogaAlign.FLEX_END)
                .paddingDip(YogaEdge.LEFT, 6)
                .paddingDip(YogaEdge.RIGHT, 4));

        // At a 25dp top margin the 25dp icon spans 25 to 50dp, so its centre at 37.5dp matches the
        // middle of the 80dp image; it uses the same click handler as the image.
        videoImage.child(Image.create(componentContext)
                .backgroundRes(R.drawable.ex_circle_gray_vedio_placeholder)
                .positionType(YogaPositionType.ABSOLUTE)
                .widthDip(25)
                .paddingDip(YogaEdge.ALL, 6)
                .heightDip(25)
                .alignSelf(YogaAlign.CENTER)
                .marginDip(YogaEdge.TOP, 25)
                .clickHandler(ExVideoViewsCard.onMediaClick(componentContext))
                .drawableRes(R.drawable.ic_vedio_play_x));///play icon

        Column.Builder videoDetails = Column.create(componentContext);

        // Single line with end ellipsis, so a long date string is cut with "…" instead of wrapping
        // and changing the card height.
        videoDetails.child(Text.create(componentContext)
                .text(videoViewsModel.getUpdatedDateTime())
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .textColor(DarkModeOnOffUtils.getVideoViewsScreenTextColor(componentContext.getAndroidContext(), "#9c9b9b"))
                .alignSelf(YogaAlign.FLEX_START));/// updated date and time


        // getBottomView returns an unbuilt builder, which is what lets the 12dp top margin be
        // added here.
        videoDetails.child(getBottomView(componentContext, videoViewsModel, activity).marginDip(YogaEdge.TOP, 12));///video all options

        // TextUtils.isEmpty is true for both null and "", so cards without post text have no line
        // for it and come out shorter.
        if (!TextUtils.isEmpty(videoViewsModel.getPostText())) {
            videoDetails.child(Text.create(componentContext)
                    .text(videoViewsModel.getPostText())
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .textSizeDip(12)
                    .isSingleLine(true)
                    .marginDip(YogaEdge.TOP, 8)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .textColor(DarkModeOnOffUtils.getTextColorColor(activity, activity.getResources().getColor(R.color.normal_mode_text_main_color))));///post text
        }

        // The widths are percentages of the row, and the margins (10dp on every side of the
        // thumbnail, 10dp left and 30dp right of the details) come on top of them.
        rowVideoViews.child(videoImage.marginDip(YogaEdge.ALL, 10).widthPercent(35));
        rowVideoViews.child(videoDetails.marginDip(YogaEdge.TOP, 10)
                .marginDip(YogaEdge.LEFT, 10)
                .marginDip(YogaEdge.RIGHT, 30).widthPercent(65));

        rowVideo.alignItems(YogaAlign.CENTER);
        rowVideo.justifyContent(YogaJustify.CENTER);
        rowVideo.widthDip(100);
        rowVideo.maxHeightDip(100);

        videoViewsLayout.child(rowVideo);

        // The card row is added before videoViewsLayout, so the 30dp spinner and the empty row
        // appear below the thumbnail and details.
        columnContainer.child(rowVideoViews);
        columnContainer.child(videoViewsLayout);

        // Chooses the divider drawable from the isDarkMode prop. An empty 2dp-tall Text serves
        // only to show that background as a line.
        if (isDarkMode) {
            columnContainer.child(Text.create(componentContext)
                    .text("")
                    .heightDip(2)
                    .background(activity.getDrawable(R.drawable.line_dark_mode)));///line
        } else {
            columnContainer.child(Text.create(componentContext)
                    .text("")
                    .heightDip(2)
                    .background(activity.getDrawable(R.drawable.line)));///line
        }


        return columnContainer.build();
    }

    /**
     * Builds a 30dp-tall row of three count columns (views, saved, shared), each a blue number
     * above a grey label. The first column is indented 2dp and the other two 40dp. The row is
     * returned unbuilt so the caller can add its own margins.
     */
    private static Component.Builder<?> getBottomView(ComponentContext componentContext, ExVideoViewsModel videoViewsModel, Activity activity) {
        Row.Builder allOptionRowLayout = Row.create(componentContext);
        Column.Builder viewsLayout = Column.create(componentContext);

        Column.Builder wallViewsCount = Column.create(componentContext);
        wallViewsCount.child(Text.create(componentContext)
                .text(videoViewsModel.getVideoView())
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .textColor(activity.getResources()
                        .getColor(R.color.app_blue_color))
                .alignSelf(YogaAlign.CENTER)
                .alignment(TextAlignment.CENTER));

        // The -4dp top margin pulls each label up against its number so the pair reads as one
        // unit; the same value is used for all three labels.
        wallViewsCount.child(Text.create(componentContext)
                .text("Views")
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .marginDip(YogaEdge.TOP, -4)
                .textColor(DarkModeOnOffUtils.getVideoViewsScreenTextColor(componentContext.getAndroidContext(), "#9c9b9b"))
                .alignSelf(YogaAlign.CENTER)
                .alignment(TextAlignment.CENTER));

        // Only the views column is wrapped in an extra column and aligned to the start; the saved
        // and shared columns are added to the row directly.
        viewsLayout.child(wallViewsCount.alignSelf(YogaAlign.FLEX_START));

        Column.Builder wallSavedLayout = Column.create(componentContext);
        wallSavedLayout.child(Text.create(componentContext)
                .text(videoViewsModel.getMediaSaved())
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .textColor(activity.getResources()
                        .getColor(R.color.app_blue_color))
                .alignSelf(YogaAlign.CENTER));

        wallSavedLayout.child(Text.create(componentContext)
                .text("Saved")
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .marginDip(YogaEdge.TOP, -4)
                .alignSelf(YogaAlign.CENTER)
                .textColor(DarkModeOnOffUtils.getVideoViewsScreenTextColor(componentContext.getAndroidContext(), "#9c9b9b")));

        Column.Builder wallSharedLayout = Column.create(componentContext);
        wallSharedLayout.child(Text.create(componentContext)
                .text(videoViewsModel.getMediaShare())
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .textColor(activity.getResources()
                        .getColor(R.color.app_blue_color))
                .alignSelf(YogaAlign.CENTER)
                .alignment(TextAlignment.CENTER));

        wallSharedLayout.child(Text.create(componentContext)
                .text("Shared")
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textSizeDip(12)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .marginDip(YogaEdge.TOP, -4)
                .textColor(DarkModeOnOffUtils.getVideoViewsScreenTextColor(componentContext.getAndroidContext(), "#9c9b9b"))
                .alignSelf(YogaAlign.CENTER)
                .alignment(TextAlignment.CENTER));

        allOptionRowLayout.child(viewsLayout.marginDip(YogaEdge.LEFT, 2));
        allOptionRowLayout.child(wallSavedLayout.marginDip(YogaEdge.LEFT, 40));
        allOptionRowLayout.child(wallSharedLayout.marginDip(YogaEdge.LEFT, 40));
        allOptionRowLayout.heightDip(30);

        return allOptionRowLayout;
    }

    /**
     * Logs the media path, triggers ExWallUtils.setVibrateSort on the activity, then opens
     * ExWallPreviewActivity. Any exception while building or starting the intent is caught and
     * ignored, so a failed launch leaves the user on this screen with no message.
     */
    @OnEvent(ClickEvent.class)
    public static void onMediaClick(
            ComponentContext componentContext,
            @FromEvent View view,
            @Prop ExVideoViewsModel model,
            @Prop Activity activity) {

        ExLog.ShowELog("ExVideoViewCardSpec onMediaClick", model.getMediaFilePath());

        ExWallUtils.setVibrateSort(activity);

        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "1");
            // Concatenating with "" turns the post ID into its text form, so the extra is always a
            // String whatever type getPostID returns.
            intent.putExtra("postId", "" + model.getPostID());
            intent.putExtra("Post_Shared", "");
            intent.putExtra("Shared_Post_Parent_ID", "");
            // The preview receives a one-item list whose AppDataModel is filled from this card's
            // model, with a fixed token ID of "2".
            ArrayList<AppDataModel> sharedMediaList = new ArrayList<>();
            AppDataModel sharedMedia = new AppDataModel();
            sharedMedia.setMedia_Duration(model.getMediaDuration());
            sharedMedia.setName(model.getMediaFilePath());
            sharedMedia.setTokenId("2");
            sharedMedia.setPlaceholder(model.getVideoPlaceholder());
            sharedMedia.setMediaBGColor(model.getMediaBGColor());
            sharedMedia.setMedia_View_Count(model.getVideoView());
            sharedMedia.setMediaId(model.getMediaID());
            sharedMediaList.add(sharedMedia);
            // An ArrayList<AppDataModel> is sent through the Serializable overload of putExtra.
            intent.putExtra("data", sharedMediaList);
            activity.startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Adds a 40dp indeterminate spinner, centred horizontally and absolutely positioned, to the
     * given column at topMargin dp from its top. It is called with 30 for the lower column and 18
     * for the thumbnail column.
     */
    private static void getVideoLoaderView(
            ComponentContext componentContext,
            Column.Builder videoViewsImage, float topMargin) {
        Drawable progressDrawable = componentContext.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        // Tints the circular progress drawable light grey before it is handed to the Progress
        // component.
        progressDrawable.setTint(ContextCompat.getColor(componentContext.getAndroidContext(), R.color.light_gray));
        videoViewsImage.child(
                Progress.create(componentContext)
                        .indeterminateDrawable(progressDrawable)
                        .widthDip(40)
                        .heightDip(40)
                        .marginDip(YogaEdge.TOP, topMargin)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }
}
