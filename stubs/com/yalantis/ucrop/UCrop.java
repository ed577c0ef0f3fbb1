// Stand-in for uCrop (not served): the crop request/result keys and options of UCropFragment.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
  public static final int REQUEST_CROP = 69;
  public static final int RESULT_ERROR = 96;
  private static final String EXTRA_PREFIX = "com.yalantis.ucrop";
  public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
  public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
  public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
  public static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
  public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
  public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
  public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
  public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
  public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
  public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

  private UCrop() {}

  public static Uri getOutput(Intent intent) {
    return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
  }

  public static Throwable getError(Intent result) {
    return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
  }

  /**
   * Only a subset of uCrop's Options setters: there is no setToolbarColor,
   * setToolbarCancelDrawable or setToolbarCropDrawable, although their keys are declared above,
   * and nothing for the compression format or quality. Those values can reach the fragment only if
   * they are put into the option bundle directly.
   */
  public static class Options {
    public static final String EXTRA_HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";
    public static final String EXTRA_CIRCLE_DIMMED_LAYER = EXTRA_PREFIX + ".CircleDimmedLayer";
    public static final String EXTRA_SHOW_CROP_GRID = EXTRA_PREFIX + ".ShowCropGrid";
    public static final String EXTRA_CROP_GRID_STROKE_WIDTH = EXTRA_PREFIX + ".CropGridStrokeWidth";
    public static final String EXTRA_CROP_GRID_COLOR = EXTRA_PREFIX + ".CropGridColor";
    public static final String EXTRA_CROP_FRAME_STROKE_WIDTH = EXTRA_PREFIX + ".CropFrameStrokeWidth";
    public static final String EXTRA_CROP_FRAME_COLOR = EXTRA_PREFIX + ".CropFrameColor";
    public static final String EXTRA_TOOL_BAR_COLOR = EXTRA_PREFIX + ".ToolbarColor";
    public static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";
    public static final String EXTRA_UCROP_WIDGET_COLOR_TOOLBAR = EXTRA_PREFIX + ".UcropToolbarWidgetColor";
    public static final String EXTRA_UCROP_TITLE_TEXT_TOOLBAR = EXTRA_PREFIX + ".UcropToolbarTitleText";
    public static final String EXTRA_UCROP_WIDGET_CANCEL_DRAWABLE = EXTRA_PREFIX + ".UcropToolbarCancelDrawable";
    public static final String EXTRA_UCROP_WIDGET_CROP_DRAWABLE = EXTRA_PREFIX + ".UcropToolbarCropDrawable";

    private final Bundle optionBundle = new Bundle();

    public Bundle getOptionBundle() {
      return optionBundle;
    }

    public void setHideBottomControls(boolean hide) { optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide); }
    public void setCircleDimmedLayer(boolean circle) { optionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, circle); }
    public void setShowCropGrid(boolean show) { optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show); }
    public void setCropGridStrokeWidth(int width) { optionBundle.putInt(EXTRA_CROP_GRID_STROKE_WIDTH, width); }
    public void setCropGridColor(int color) { optionBundle.putInt(EXTRA_CROP_GRID_COLOR, color); }
    public void setCropFrameStrokeWidth(int width) { optionBundle.putInt(EXTRA_CROP_FRAME_STROKE_WIDTH, width); }
    public void setCropFrameColor(int color) { optionBundle.putInt(EXTRA_CROP_FRAME_COLOR, color); }
    public void setStatusBarColor(int color) { optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color); }
    public void setToolbarWidgetColor(int color) { optionBundle.putInt(EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, color); }
    public void setToolbarTitle(String title) { optionBundle.putString(EXTRA_UCROP_TITLE_TEXT_TOOLBAR, title); }
  }
}
