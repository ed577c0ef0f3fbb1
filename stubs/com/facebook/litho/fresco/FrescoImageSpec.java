// Stand-in for litho-fresco's FrescoImage (not served): a MountSpec on the served Litho that mounts a Fresco GenericDraweeView.
package com.facebook.litho.fresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Size;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMeasure;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnUnmount;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropDefault;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.utils.MeasureUtils;

/**
 * Takes only the controller, scale types, placeholder and failure images, rounding, fade duration
 * and aspect ratio, and applies them to the view's hierarchy on each mount; litho-fresco's
 * FrescoImage also takes props such as progress-bar, retry and overlay images and a focus point,
 * which cannot be set here.
 */
@MountSpec
class FrescoImageSpec {
  @PropDefault static final ScalingUtils.ScaleType actualImageScaleType =
      GenericDraweeHierarchyBuilder.DEFAULT_ACTUAL_IMAGE_SCALE_TYPE;
  @PropDefault static final ScalingUtils.ScaleType placeholderImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
  @PropDefault static final ScalingUtils.ScaleType failureImageScaleType = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
  @PropDefault static final int fadeDuration = GenericDraweeHierarchyBuilder.DEFAULT_FADE_DURATION;
  @PropDefault static final float imageAspectRatio = 1f;

  @OnMeasure
  static void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec, int heightSpec, Size size,
      @Prop(optional = true, resType = ResType.FLOAT) float imageAspectRatio) {
    MeasureUtils.measureWithAspectRatio(widthSpec, heightSpec, imageAspectRatio, size);
  }

  @OnCreateMountContent
  static GenericDraweeView onCreateMountContent(Context context) {
    return new GenericDraweeView(context);
  }

  @OnMount
  static void onMount(ComponentContext c, GenericDraweeView view,
      @Prop DraweeController controller,
      @Prop(optional = true) ScalingUtils.ScaleType actualImageScaleType,
      @Prop(optional = true, resType = ResType.DRAWABLE) Drawable placeholderImage,
      @Prop(optional = true) ScalingUtils.ScaleType placeholderImageScaleType,
      @Prop(optional = true, resType = ResType.DRAWABLE) Drawable failureImage,
      @Prop(optional = true) ScalingUtils.ScaleType failureImageScaleType,
      @Prop(optional = true) RoundingParams roundingParams,
      @Prop(optional = true) int fadeDuration) {
    GenericDraweeHierarchy hierarchy = view.getHierarchy();
    hierarchy.setActualImageScaleType(actualImageScaleType);
    if (placeholderImage != null) hierarchy.setPlaceholderImage(placeholderImage, placeholderImageScaleType);
    else hierarchy.setPlaceholderImage(null);
    if (failureImage != null) hierarchy.setFailureImage(failureImage, failureImageScaleType);
    else hierarchy.setFailureImage(null);
    hierarchy.setRoundingParams(roundingParams);
    hierarchy.setFadeDuration(fadeDuration);
    view.setController(controller);
  }

  @OnUnmount
  static void onUnmount(ComponentContext c, GenericDraweeView view) {
    view.setController(null);
  }
}
