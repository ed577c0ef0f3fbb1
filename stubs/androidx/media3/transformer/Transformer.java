// Stand-in for media3-transformer (not served; hardware codecs can't run here): every export ends in ExportException, so the code's FFmpeg fallback runs.
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class Transformer {
  private final List<Listener> listeners;

  private Transformer(List<Listener> listeners) {
    this.listeners = listeners;
  }

  public void start(Composition composition, String path) {
    // Every export fails on the main looper with an ExportException and writes nothing to the
    // path, where media3 exports the composition and calls onCompleted.
    new Handler(Looper.getMainLooper()).post(() -> {
      ExportException error = new ExportException("No video encoder is available on this host");
      for (Listener l : listeners) l.onError(composition, new ExportResult(), error);
    });
  }

  public interface Listener {
    default void onCompleted(Composition composition, ExportResult exportResult) {}

    default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {}
  }

  public static final class Builder {
    private final List<Listener> listeners = new ArrayList<>();

    public Builder(Context context) {}

    public Builder setVideoMimeType(String mimeType) {
      return this;
    }

    public Builder setAudioMimeType(String mimeType) {
      return this;
    }

    public Builder addListener(Listener listener) {
      listeners.add(listener);
      return this;
    }

    public Transformer build() {
      return new Transformer(listeners);
    }
  }
}
