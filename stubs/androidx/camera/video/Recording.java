// Stand-in for CameraX video (not served): a running recording; stopping it writes a placeholder MP4 header (no frames) so the flow goes on.
package androidx.camera.video;

import androidx.core.util.Consumer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
  /** An MP4 "ftyp" box (isom): a recognisable, empty video file. */
  private static final byte[] PLACEHOLDER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
      'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

  private final OutputOptions options;
  private final Executor executor;
  private final Consumer<VideoRecordEvent> listener;
  private boolean finished;

  Recording(OutputOptions options, Executor executor, Consumer<VideoRecordEvent> listener) {
    this.options = options;
    this.executor = executor;
    this.listener = listener;
    emit(new VideoRecordEvent.Start());
  }

  public void pause() {
    emit(new VideoRecordEvent.Pause());
  }

  public void resume() {
    emit(new VideoRecordEvent.Resume());
  }

  public synchronized void stop() {
    if (finished) return;
    finished = true;
    Throwable error = null;
    try (OutputStream out = options.open()) {
      out.write(PLACEHOLDER);
    } catch (IOException e) {
      error = e;
    }
    emit(new VideoRecordEvent.Finalize(error));
  }

  @Override
  public void close() {
    stop();
  }

  private void emit(VideoRecordEvent event) {
    executor.execute(() -> listener.accept(event));
  }
}
