// Stand-in for CameraX (not served): still capture; the stand-in camera "takes" a plain grey placeholder JPEG so the flow goes on.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
  public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
  public static final int FLASH_MODE_AUTO = 0;
  public static final int FLASH_MODE_ON = 1;
  public static final int FLASH_MODE_OFF = 2;

  private int flashMode;

  private ImageCapture() {}

  /**
   * The flash mode is stored but no capture in this stub uses it, unlike CameraX, which fires the
   * flash by it.
   */
  public void setFlashMode(int flashMode) {
    this.flashMode = flashMode;
  }

  public void setTargetRotation(int rotation) {
    targetRotation = rotation;
  }

  /**
   * A 640x480 grey JPEG is written on a new thread instead of a captured frame, as CameraX would
   * take; the result or error reaches the callback through the given executor.
   */
  public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
    new Thread(() -> {
      try {
        Uri saved = options.write();
        executor.execute(() -> callback.onImageSaved(new OutputFileResults(saved)));
      } catch (IOException e) {
        executor.execute(() -> callback.onError(new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, e.getMessage(), e)));
      }
    }, "stand-in-capture").start();
  }

  public interface OnImageSavedCallback {
    void onImageSaved(OutputFileResults outputFileResults);

    void onError(ImageCaptureException exception);
  }

  public static final class OutputFileResults {
    private final Uri savedUri;

    OutputFileResults(Uri savedUri) {
      this.savedUri = savedUri;
    }

    public Uri getSavedUri() {
      return savedUri;
    }
  }

  public static final class Metadata {
    private boolean reversedHorizontal;

    public void setReversedHorizontal(boolean reversedHorizontal) {
      this.reversedHorizontal = reversedHorizontal;
    }
  }

  public static final class OutputFileOptions {
    private final File file;
    private final ContentResolver resolver;
    private final Uri collection;
    private final ContentValues values;

    private OutputFileOptions(File file, ContentResolver resolver, Uri collection, ContentValues values) {
      this.file = file;
      this.resolver = resolver;
      this.collection = collection;
      this.values = values;
    }

    /** Writes the placeholder picture (640x480, grey) where the options point; returns where it went. */
    Uri write() throws IOException {
      Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
      picture.eraseColor(Color.GRAY);
      if (file != null) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        try (OutputStream out = new FileOutputStream(file)) {
          picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
      }
      Uri uri = resolver.insert(collection, values);
      if (uri == null) throw new IOException("Cannot insert into " + collection);
      try (OutputStream out = resolver.openOutputStream(uri)) {
        if (out == null) throw new IOException("Cannot write " + uri);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      return uri;
    }

    public static final class Builder {
      private final File file;
      private final ContentResolver resolver;
      private final Uri collection;
      private final ContentValues values;

      public Builder(File file) {
        this(file, null, null, null);
      }

      public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
        this(null, resolver, collection, values);
      }

      private Builder(File file, ContentResolver resolver, Uri collection, ContentValues values) {
        this.file = file;
        this.resolver = resolver;
        this.collection = collection;
        this.values = values;
      }

      /**
       * The metadata is ignored here, so a horizontal-mirror request has no effect, unlike
       * CameraX.
       */
      public Builder setMetadata(Metadata metadata) {
        return this;
      }

      public OutputFileOptions build() {
        return new OutputFileOptions(file, resolver, collection, values);
      }
    }
  }

  public static final class Builder {
    private int flashMode = FLASH_MODE_OFF;
    private int targetRotation;

    /**
     * Aspect ratio, resolution selector and capture mode are ignored by this stub, unlike CameraX,
     * which chooses its output size and mode from them.
     */
    public Builder setTargetAspectRatio(int aspectRatio) {
      return this;
    }

    public Builder setResolutionSelector(ResolutionSelector selector) {
      return this;
    }

    public Builder setCaptureMode(int captureMode) {
      return this;
    }

    public Builder setFlashMode(int flashMode) {
      this.flashMode = flashMode;
      return this;
    }

    public Builder setTargetRotation(int rotation) {
      targetRotation = rotation;
      return this;
    }

    public ImageCapture build() {
      ImageCapture capture = new ImageCapture();
      capture.flashMode = flashMode;
      capture.targetRotation = targetRotation;
      return capture;
    }
  }
}
