// Stand-in for LinkedIn LiTr (not served; hardware codecs can't run here): a pass-through transformer that copies the input to the output, unchanged.
package com.linkedin.android.litr;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike LiTr, which re-encodes to the target formats, the worker copies the bytes unchanged and
 * ignores both MediaFormats and the options. It reports progress only once, as 1, just before
 * completion, and it passes null where LiTr passes track statistics.
 */
public class MediaTransformer {
  private final Context context;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final Map<String, Thread> running = new ConcurrentHashMap<>();

  public MediaTransformer(Context context) {
    this.context = context.getApplicationContext();
  }

  public void transform(String requestId, Uri inputUri, String outputFilePath, MediaFormat targetVideoFormat,
      MediaFormat targetAudioFormat, TransformationListener listener, TransformationOptions options) {
    Thread worker = new Thread(() -> {
      main.post(() -> listener.onStarted(requestId));
      try (InputStream in = open(inputUri);
          OutputStream out = new FileOutputStream(outputFilePath)) {
        if (in == null) throw new IOException("Cannot read " + inputUri);
        byte[] buffer = new byte[64 * 1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
          if (Thread.currentThread().isInterrupted()) {
            main.post(() -> listener.onCancelled(requestId, null));
            return;
          }
          out.write(buffer, 0, n);
        }
        main.post(() -> listener.onProgress(requestId, 1f));
        main.post(() -> listener.onCompleted(requestId, null));
      } catch (IOException e) {
        main.post(() -> listener.onError(requestId, e, null));
      } finally {
        running.remove(requestId);
      }
    }, "litr-" + requestId);
    running.put(requestId, worker);
    worker.start();
  }

  private InputStream open(Uri uri) throws IOException {
    String scheme = uri.getScheme();
    if (scheme == null || "file".equals(scheme)) return new java.io.FileInputStream(uri.getPath());
    return context.getContentResolver().openInputStream(uri);
  }

  public void cancel(String requestId) {
    Thread worker = running.get(requestId);
    if (worker != null) worker.interrupt();
  }

  /** As LiTr's: stops what still runs; this stand-in holds nothing else. */
  public void release() {
    for (Thread worker : running.values()) worker.interrupt();
    running.clear();
  }
}
