// Stand-in for ExoPlayer 2.11's CacheUtil (removed before 2.19.1, which is served): caching a DataSpec hands on to 2.19.1's CacheWriter.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.PriorityTaskManager;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {
  public interface ProgressListener {
    void onProgress(long requestLength, long bytesCached, long newBytesCached);
  }

  private CacheUtil() {}

  public static void cache(DataSpec dataSpec, Cache cache, DataSource upstream, ProgressListener progressListener,
      AtomicBoolean isCanceled) throws IOException, InterruptedException {
    CacheDataSource dataSource = upstream instanceof CacheDataSource ? (CacheDataSource) upstream : new CacheDataSource(cache, upstream);
    write(dataSource, dataSpec, null, progressListener, isCanceled);
  }

  /** The key factory and priority arguments of 2.11 are not used: the data source's own key factory names the entry. */
  public static void cache(DataSpec dataSpec, Cache cache, CacheKeyFactory cacheKeyFactory, CacheDataSource dataSource,
      byte[] buffer, PriorityTaskManager priorityTaskManager, int priority, ProgressListener progressListener,
      AtomicBoolean isCanceled, boolean enableEOFException) throws IOException, InterruptedException {
    write(dataSource, dataSpec, buffer, progressListener, isCanceled);
  }

  private static void write(CacheDataSource dataSource, DataSpec dataSpec, byte[] buffer, ProgressListener listener,
      AtomicBoolean isCanceled) throws IOException, InterruptedException {
    if (isCanceled != null && isCanceled.get()) throw new InterruptedException();
    new CacheWriter(dataSource, dataSpec, buffer, listener == null ? null : listener::onProgress).cache();
  }
}
