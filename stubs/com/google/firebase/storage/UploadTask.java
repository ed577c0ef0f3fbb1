// Stand-in for Firebase Storage (not served): an upload, sent on a worker thread to the backend stand-in named by the lorrenia.backend system property.
package com.google.firebase.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Firebase, which sends a resumable upload to its bucket, run reads the whole source into
 * memory and POSTs it in one request to the lorrenia.backend URL; cancel is checked only between
 * 64 KiB chunks, and any IOException becomes ERROR_RETRY_LIMIT_EXCEEDED.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
  private static final ExecutorService WORKER = Executors.newCachedThreadPool();
  private static final int CHUNK = 64 * 1024;

  interface Source {
    InputStream open() throws IOException;
  }

  static UploadTask start(String path, StorageMetadata metadata, Source source) {
    UploadTask task = new UploadTask();
    WORKER.execute(() -> task.run(path, metadata, source));
    return task;
  }

  private void run(String path, StorageMetadata given, Source source) {
    StorageMetadata metadata = StorageMetadata.of(given, path);
    try {
      String backend = System.getProperty("lorrenia.backend");
      if (backend == null) throw new IOException("No storage backend: the lorrenia.backend system property is not set");
      byte[] data;
      try (InputStream in = source.open()) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] b = new byte[CHUNK];
        for (int n; (n = in.read(b)) > 0; ) buffer.write(b, 0, n);
        data = buffer.toByteArray();
      }
      String session = backend.replaceAll("/$", "") + "/upload?path=" + URLEncoder.encode(path, "UTF-8");
      HttpURLConnection conn = (HttpURLConnection) new URL(session).openConnection();
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setFixedLengthStreamingMode(data.length);
      if (metadata.getContentType() != null) conn.setRequestProperty("Content-Type", metadata.getContentType());
      if (metadata.getCacheControl() != null) conn.setRequestProperty("Cache-Control", metadata.getCacheControl());
      try (OutputStream out = conn.getOutputStream()) {
        for (int off = 0; off < data.length; off += CHUNK) {
          if (canceled) throw new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled.", null);
          int n = Math.min(CHUNK, data.length - off);
          out.write(data, off, n);
          progress(new TaskSnapshot(off + n, data.length, metadata, session));
        }
      }
      int code = conn.getResponseCode();
      conn.disconnect();
      // Any non-2xx answer fails as ERROR_UNKNOWN, where Firebase maps HTTP statuses to specific
      // error codes.
      if (code / 100 != 2) throw new StorageException(StorageException.ERROR_UNKNOWN, "Upload refused: HTTP " + code, null);
      completion.setResult(new TaskSnapshot(data.length, data.length, metadata, session));
    } catch (StorageException e) {
      completion.setException(e);
    } catch (IOException e) {
      completion.setException(new StorageException(StorageException.ERROR_RETRY_LIMIT_EXCEEDED, e.getMessage(), e));
    }
  }

  public static class TaskSnapshot {
    private final long bytesTransferred;
    private final long totalByteCount;
    private final StorageMetadata metadata;

    private final String session;

    TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata, String session) {
      this.session = session;
      this.bytesTransferred = bytesTransferred;
      this.totalByteCount = totalByteCount;
      this.metadata = metadata;
    }

    /** The upload session's URI (here the object's upload URL), as Firebase has one for every upload (UploadImageService keeps the object name it reports with it). */
    public android.net.Uri getUploadSessionUri() {
      return android.net.Uri.parse(session);
    }

    public StorageMetadata getMetadata() {
      return metadata;
    }

    public long getBytesTransferred() {
      return bytesTransferred;
    }

    public long getTotalByteCount() {
      return totalByteCount;
    }
  }
}
