/*
 * Renders one video entry as a Litho card. A header row shows the poster's profile picture and
 * heading, and below it sits a square media area. In that area a circular spinner lies behind a
 * Fresco-loaded placeholder image, and a play button is overlaid on top. All text, image URLs and
 * click payloads come from the `model` prop. A tap on the play button is routed through the
 * generated `LorreniaVideosCard` to `onMediaClick`, which hands the view, activity and model to
 * the global `WallLibrary.exVideosInterface`.
 */
package com.lorrenia.wallmod.specs.exvideos;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.models.LorreniaVideosModel;
import com.lorrenia.wallmod.specs.CardElementWall;
import com.lorrenia.wallmod.specs.WallProfilePicView;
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
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

@LayoutSpec
public abstract class LorreniaVideosCardSpec {

  @OnCreateInitialState
  public static void createInitialState(ComponentContext c, @Prop LorreniaVideosModel model) {
  }

  @OnCreateLayout
  public static Component onCreateLayout(
          ComponentContext c,
          @Prop LorreniaVideosModel model,
          @Prop Activity activity) {
    // The outer column stacks the header row above the media column; both are attached only at the
    // end, after the header margin is applied.
    Column.Builder builder = Column.create(c);
    Row.Builder head = Row.create(c);
    // Profile picture taps are dispatched to the shared `CardElementWall` profile handler, not to
    // a handler in this spec.
    head.child(WallProfilePicView.create(c)
            .widthDip(35).heightDip(35)
            .mediaPath(model.getMediaIcon()).activity(activity)
            .clickHandler(CardElementWall.onUserProfileClick(c))
            .build());
    head.child(Text.create(c)
                    .text(model.getHeading())
                    .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                    .textSizeDip(12)
                    .textColor(DarkModeOnOffUtils.getTextColorColor(c.getAndroidContext()))
                    .alignSelf(YogaAlign.FLEX_START)
                    .marginDip(YogaEdge.TOP, 10)
                    .marginDip(YogaEdge.LEFT, 5)
                    .build()
    );
    Column.Builder videoColumn = Column.create(c);
    Row.Builder videoRow = Row.create(c);
    // The spinner is added to `videoColumn` before `videoRow`, so the media row is laid out after
    // it. Its absolute positioning keeps it out of the column's flow, with a 100dp top offset.
    getVideoLoaderView(c, videoColumn, 100);

    // `setProgressiveRenderingEnabled` lets progressive JPEGs appear in stages while they
    // download. `CacheChoice.SMALL` sends the file to Fresco's small-image disk cache instead of
    // the default one.
    ImageRequest imageRequest =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.getPlaceholder()))
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .build();

    // get the drawee controller with the ImageRequest
    AbstractDraweeController mDraweeController =
            Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setPerfDataListener(
                            new ImagePerfDataListener() {
                              @Override
                              public void onImageVisibilityUpdated(
                                      ImagePerfData data, VisibilityState visibilityState) {
                              }

                              @Override
                              public void onImageLoadStatusUpdated(
                                      ImagePerfData data, ImageLoadStatus imageLoadStatus) {
                                switch (imageLoadStatus) {
                                  case ERROR:
                                    break;
                                  case SUCCESS:
                                    break;
                                  default:
                                    break;
                                }
                              }
                            })
                    .setAutoPlayAnimations(false)
                    .setRetainImageOnFailure(true)
                    .build();
    // The row background is the drawable visible behind the `FrescoImage` before the placeholder
    // arrives.
    videoRow.backgroundRes(R.drawable.ic_features_placeholder);
    videoRow.child(FrescoImage.create(c)
            .controller(mDraweeController)
            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .build());
    // `ABSOLUTE` takes the play button out of the row's flow, so it overlays the image. The row's
    // center alignment and justification still place it in the middle. With 50dp of size and 15dp
    // of padding on every side, the icon gets 20dp. The view tag carries the media path on the
    // clicked view.
    videoRow.child(Image.create(c)
            .backgroundRes(R.drawable.ex_circle_gray_vedio_placeholder)
            .positionType(YogaPositionType.ABSOLUTE)
            .widthDip(50)
            .paddingDip(YogaEdge.ALL, 15)
            .heightDip(50)
            .viewTag(model.getMediaFilePath())
            .clickHandler(LorreniaVideosCard.onMediaClick(c))
            .drawableRes(R.drawable.ic_vedio_play_x)
    );
    videoRow.alignItems(YogaAlign.CENTER);
    videoRow.justifyContent(YogaJustify.CENTER);
    videoRow.widthPercent(100);
    // A 100% width with a 1:1 aspect ratio makes the media area square; for example, a 360dp-wide
    // card gets a 360dp-tall media row.
    videoRow.aspectRatio(1f);
    videoColumn.child(videoRow);
    builder.child(head.marginDip(YogaEdge.ALL, 10));
    builder.child(videoColumn);
    return builder.build();
  }

  /**
   * Clicks fire only if an interface has been registered on `WallLibrary`; when it is null the tap
   * is logged and otherwise ignored.
   */
  @OnEvent(ClickEvent.class)
  public static void onMediaClick(
          ComponentContext c,
          @FromEvent View view,
          @Prop LorreniaVideosModel model,
          @Prop Activity activity) {
    ExLog.ShowELog("ProfileBannerSpec onTxtFollowing", model.getMediaFilePath());
    if (WallLibrary.exVideosInterface != null) {
      WallLibrary.exVideosInterface.onMediaItemClick(view, activity, model);
    }
  }

  /**
   * Inflates the circular progress drawable, tints it light gray and adds an 80x80dp indeterminate
   * `Progress` to `builder`. The spinner is absolutely positioned and horizontally centered, and
   * `top` becomes its top margin in dp.
   */
  private static void getVideoLoaderView(ComponentContext c, Column.Builder builder, float top) {
    Drawable mDrawable = c.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
    mDrawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
    builder.child(Progress.create(c)
            .indeterminateDrawable(mDrawable)
            .widthDip(80)
            .heightDip(80)
            .marginDip(YogaEdge.TOP, top)
            .positionType(YogaPositionType.ABSOLUTE)
            .alignSelf(YogaAlign.CENTER)
            .build());
  }

}
