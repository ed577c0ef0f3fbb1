// Stand-in for ExoPlayer 2.11's CacheDataSinkFactory (removed before 2.19.1, which is served): makes 2.19.1 CacheDataSinks.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

public final class CacheDataSinkFactory implements DataSink.Factory {
  private final Cache cache;
  private final long fragmentSize;

  public CacheDataSinkFactory(Cache cache, long fragmentSize) {
    this.cache = cache;
    this.fragmentSize = fragmentSize;
  }

  @Override
  public DataSink createDataSink() {
    return new CacheDataSink(cache, fragmentSize);
  }
}
