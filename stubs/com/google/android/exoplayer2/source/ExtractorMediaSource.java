// Stand-in for ExoPlayer 2.11's ExtractorMediaSource (removed before 2.19.1, which is served): wraps 2.19.1's ProgressiveMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource extends WrappingMediaSource {
  /** The 2.11 event listener (no longer called: 2.19.1 reports load errors to the player's listeners). */
  public interface EventListener {
    void onLoadError(java.io.IOException error);
  }

  public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
      Handler eventHandler, EventListener eventListener) {
    super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri)));
  }

  private ExtractorMediaSource(MediaSource source) {
    super(source);
  }

  public static final class Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public ExtractorMediaSource createMediaSource(Uri uri) {
      return new ExtractorMediaSource(
          new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
    }
  }
}
