// Stand-in for CameraX video (not served): recording events.
package androidx.camera.video;

public abstract class VideoRecordEvent {
  VideoRecordEvent() {}

  public static final class Start extends VideoRecordEvent {}

  public static final class Status extends VideoRecordEvent {}

  public static final class Pause extends VideoRecordEvent {}

  public static final class Resume extends VideoRecordEvent {}

  public static final class Finalize extends VideoRecordEvent {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = 1;

    private final Throwable cause;

    Finalize(Throwable cause) {
      this.cause = cause;
    }

    public boolean hasError() {
      return cause != null;
    }

    public int getError() {
      // Any failure reports ERROR_UNKNOWN here, where CameraX gives a more specific error code.
      return cause == null ? ERROR_NONE : ERROR_UNKNOWN;
    }

    public Throwable getCause() {
      return cause;
    }
  }
}
