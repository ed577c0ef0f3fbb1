// Stand-in for CameraX video (not served): a running recording; stopping it writes a plain grey video (PlainVideo) as long as it ran.
package androidx.camera.video;

import android.os.SystemClock;
import androidx.core.util.Consumer;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
  /** The stand-in camera's frame colour (Color.GRAY) as Y Cb Cr. */
  private static final int[] GREY = {133, 128, 128};

  private final OutputOptions options;
  private final Executor executor;
  private final Consumer<VideoRecordEvent> listener;
  private final long started = SystemClock.uptimeMillis();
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
      // a frame for each frame time the recording ran (the device's clock), at least one
      out.write(PlainVideo.mp4(Math.max(1, (int) ((SystemClock.uptimeMillis() - started) * PlainVideo.FRAME_RATE / 1000)), GREY));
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
