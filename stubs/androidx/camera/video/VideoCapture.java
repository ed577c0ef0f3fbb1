// Stand-in for CameraX video (not served): the video use case around a Recorder.
package androidx.camera.video;

import androidx.camera.core.UseCase;

public final class VideoCapture<T extends VideoOutput> extends UseCase {
  private final T output;

  private VideoCapture(T output) {
    this.output = output;
  }

  public static <T extends VideoOutput> VideoCapture<T> withOutput(T output) {
    return new VideoCapture<>(output);
  }

  public T getOutput() {
    return output;
  }

  public static final class Builder<T extends VideoOutput> {
    private final T output;

    public Builder(T output) {
      this.output = output;
    }

    /**
     * The mirror mode is ignored in this stub, unlike CameraX, which mirrors recordings by it.
     */
    public Builder<T> setMirrorMode(int mirrorMode) {
      return this;
    }

    public VideoCapture<T> build() {
      return new VideoCapture<>(output);
    }
  }
}
