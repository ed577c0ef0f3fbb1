// Stand-in for CameraX video (not served): the recorder behind a VideoCapture.
package androidx.camera.video;

import android.content.Context;

public final class Recorder implements VideoOutput {
  private Recorder() {}

  public PendingRecording prepareRecording(Context context, OutputOptions options) {
    return new PendingRecording(options);
  }

  public static final class Builder {
    public Builder setQualitySelector(QualitySelector selector) {
      return this;
    }

    public Recorder build() {
      return new Recorder();
    }
  }
}
