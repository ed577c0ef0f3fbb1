// Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory (removed before 2.19.1, which is served): hands on to DefaultHttpDataSource.Factory.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
  private final DefaultHttpDataSource.Factory factory;

  public DefaultHttpDataSourceFactory(String userAgent) {
    factory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
  }

  @Override
  public HttpDataSource createDataSource() {
    return factory.createDataSource();
  }

  @Override
  public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> properties) {
    factory.setDefaultRequestProperties(properties);
    return this;
  }
}
