// Stand-in for CameraX video (not served): a recording set up but not started.
package androidx.camera.video;

import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class PendingRecording {
  private final OutputOptions options;

  PendingRecording(OutputOptions options) {
    this.options = options;
  }

  public PendingRecording withAudioEnabled() {
    return this;
  }

  public PendingRecording asPersistentRecording() {
    return this;
  }

  public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
    return new Recording(options, executor, listener);
  }
}
