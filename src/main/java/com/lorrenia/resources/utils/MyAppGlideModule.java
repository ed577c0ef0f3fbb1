package com.lorrenia.resources.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
  // Creates a 20MB In-Heap and a 100MB Cache in the App-Specific Directory.
  static final int MAX_HEAP_SIZE = 20 * 1024 * 1024;
  private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    // The memory cache bound is in bytes: 20 * 1024 * 1024 = 20,971,520.
    builder.setMemoryCache(new LruResourceCache(MAX_HEAP_SIZE));
    // 100 * 1024 * 1024 = 104,857,600 bytes in the app's internal cache directory. The system may
    // clear this directory when storage runs low.
    builder.setDiskCache(new InternalCacheDiskCacheFactory(context, MAX_DISK_CACHE_SIZE));
  }

  /**
   * Returning false skips the manifest scan at startup, so any module listed only in the manifest
   * is never applied.
   */
  @Override
  public boolean isManifestParsingEnabled() {
    // Modules declared in the manifest are not looked up.
    return false;
  }
}
