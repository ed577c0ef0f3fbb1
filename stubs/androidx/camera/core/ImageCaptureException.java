// Stand-in for CameraX (not served): a failed capture.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
  public static final int ERROR_FILE_IO = 1;

  public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
    super(message, cause);
  }
}
