package com.lorrenia.player_module;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.utils_module.ExThreadsUtil;

import java.io.File;

/**
 * The one video cache that all players and prefetchers share (a SimpleCache folder can be opened
 * only once per process), and the prefetch of a video's first part into it.
 */
public class ExpCacheUtil {

    private static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;
    private static final long PREFETCH_BYTES = 500 * 1024;
    private static ExpCacheUtil instance;
    private SimpleCache simpleCache;

    public static synchronized ExpCacheUtil getInstance() {
        if (instance == null) {
            instance = new ExpCacheUtil();
        }
        return instance;
    }

    public synchronized SimpleCache getSimpleCache(Context context) {
        if (simpleCache == null) {
            Context appContext = context.getApplicationContext();
            simpleCache = new SimpleCache(new File(appContext.getCacheDir(), "exp_video_cache"),
                    new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new StandaloneDatabaseProvider(appContext));
        }
        return simpleCache;
    }

    /**
     * Caches the first 500 KB of the video in the background, keyed by its url as the players key
     * it; a failed download is dropped.
     */
    public void prefetchVideo(Context context, final String postId, final String url) {
        final Context appContext = context.getApplicationContext();
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url)).setLength(PREFETCH_BYTES).setKey(url).build();
                    CacheDataSource dataSource = new CacheDataSource(getSimpleCache(appContext),
                            new DefaultDataSource.Factory(appContext).createDataSource());
                    new CacheWriter(dataSource, dataSpec, null, null).cache();
                } catch (Exception e) {
                    ExLog.ShowELog(ExpCacheUtil.class.getSimpleName(), "prefetchVideo " + postId + " " + e);
                }
            }
        });
    }
}
