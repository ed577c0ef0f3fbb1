// Stand-in for uCrop (not served): shows the image with its crop frame (the largest centred area of the asked aspect ratio) and crops it with Bitmap APIs.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
  private UCropFragmentCallback callback;
  private Bitmap image;

  public static UCropFragment newInstance(Bundle uCrop) {
    UCropFragment fragment = new UCropFragment();
    fragment.setArguments(uCrop);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    callback = (UCropFragmentCallback) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    try {
      image = decode(requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
    } catch (IOException e) {
      image = null;
    }
    // One hand-drawn view stands in for uCrop's inflated layout with its gesture image view and
    // bottom controls. Because of that, the hide-bottom-controls and toolbar options are never
    // read.
    return new CropView(requireContext());
  }

  /** Crops the frame's area, scales it within the maximum size and writes it to the output URI. */
  public void cropAndSaveImage() {
    Bundle args = requireArguments();
    Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
    Context context = requireContext().getApplicationContext();
    Bitmap source = image;
    callback.loadingProgress(true);
    new Thread(() -> {
      Intent data = new Intent();
      int resultCode;
      try {
        if (source == null) throw new IOException("The image could not be read");
        // The crop is always the fixed centred frame from cropRect. In uCrop the user can pan,
        // zoom and rotate the image under the frame, and the result follows those moves. None of
        // that is possible here, so the same arguments always give the same crop.
        Rect frame = cropRect(source.getWidth(), source.getHeight(), args);
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        int maxX = args.getInt(UCrop.EXTRA_MAX_SIZE_X, 0), maxY = args.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = 1f;
        if (maxX > 0) scale = Math.min(scale, (float) maxX / cropped.getWidth());
        if (maxY > 0) scale = Math.min(scale, (float) maxY / cropped.getHeight());
        if (scale < 1f) {
          cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
              Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
          if (out == null) throw new IOException("Cannot write " + output);
          // Always JPEG at quality 90, which are uCrop's defaults. The compression format and
          // quality options that uCrop accepts are not read here.
          cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // uCrop's result also carries the crop's X and Y offsets within the source image. This
        // stub sets only these four extras.
        data.putExtra(UCrop.EXTRA_OUTPUT_URI, output)
            .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight())
            .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
            .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        resultCode = Activity.RESULT_OK;
      } catch (IOException | RuntimeException e) {
        data.putExtra(UCrop.EXTRA_ERROR, e);
        resultCode = UCrop.RESULT_ERROR;
      }
      int code = resultCode;
      new Handler(Looper.getMainLooper()).post(() -> {
        callback.loadingProgress(false);
        callback.onCropFinish(new UCropResult(code, data));
      });
    }, "ucrop").start();
  }

  private Bitmap decode(Uri uri) throws IOException {
    try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
      Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
      if (bitmap == null) throw new IOException("Cannot decode " + uri);
      return bitmap;
    }
  }

  /** The largest centred rectangle of the aspect ratio X:Y (the whole image when none is given). */
  static Rect cropRect(int width, int height, Bundle args) {
    float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0), y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
    if (x <= 0 || y <= 0) return new Rect(0, 0, width, height);
    int w = width, h = Math.round(width * y / x);
    if (h > height) {
      h = height;
      w = Math.round(height * x / y);
    }
    int left = (width - w) / 2, top = (height - h) / 2;
    return new Rect(left, top, left + w, top + h);
  }

  public static class UCropResult {
    public int mResultCode;
    public Intent mResultData;

    public UCropResult(int resultCode, Intent data) {
      mResultCode = resultCode;
      mResultData = data;
    }
  }

  /** The image fitted in the view, dimmed outside the crop frame (a circle with the circle option). */
  private final class CropView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CropView(Context context) {
      super(context);
      setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // No crop grid is drawn, whatever the show-grid and grid colour or width options hold, while
      // uCrop shows the grid by default.
      if (image == null || getWidth() == 0) return;
      Bundle args = requireArguments();
      float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
      float dx = (getWidth() - image.getWidth() * scale) / 2, dy = (getHeight() - image.getHeight() * scale) / 2;
      RectF shown = new RectF(dx, dy, dx + image.getWidth() * scale, dy + image.getHeight() * scale);
      paint.setColor(Color.BLACK); // opaque: the frame colour of the last draw (transparent for a circle) would hide the image
      canvas.drawBitmap(image, null, shown, paint);
      Rect crop = cropRect(image.getWidth(), image.getHeight(), args);
      RectF frame = new RectF(dx + crop.left * scale, dy + crop.top * scale, dx + crop.right * scale, dy + crop.bottom * scale);
      Path outside = new Path();
      outside.setFillType(Path.FillType.EVEN_ODD);
      outside.addRect(shown, Path.Direction.CW);
      if (args.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER)) outside.addOval(frame, Path.Direction.CW);
      else outside.addRect(frame, Path.Direction.CW);
      paint.setColor(0x8C000000);
      canvas.drawPath(outside, paint);
      paint.setColor(args.getInt(UCrop.Options.EXTRA_CROP_FRAME_COLOR, Color.WHITE));
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(args.getInt(UCrop.Options.EXTRA_CROP_FRAME_STROKE_WIDTH, 2));
      if (paint.getStrokeWidth() > 0) canvas.drawRect(frame, paint);
      paint.setStyle(Paint.Style.FILL);
    }
  }
}
