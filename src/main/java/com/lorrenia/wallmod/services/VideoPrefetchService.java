/*
 * Job service that caches the first part of each video URL from a JSON array passed in the job
 * extras, into the shared player cache. onStartJob parses the array and starts a worker thread.
 * Each worker caches the head of the array, removes it once it is fully cached or when caching
 * throws, and starts a new thread for the rest, so URLs are handled one after another until the
 * array is empty.
 */
package com.lorrenia.wallmod.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Uri;
import android.os.BaseBundle;

import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import org.json.JSONArray;

public class VideoPrefetchService extends JobService {
    private JSONArray videoArray;

    @Override
    public boolean onStartJob(JobParameters params) {
        try{
            BaseBundle bundle = params.getExtras();
            // The "videoArray" extra must be a JSON array string of URLs; a missing or malformed
            // value throws and is swallowed, so nothing is fetched.
            videoArray = new JSONArray(bundle.getString("videoArray"));
            ExWallLog.ShowELog("VideoPrefetchService onStartJob", "" + videoArray);
            runFetchTask();
        }catch (Exception e){
        }
        // Returning false tells JobScheduler the job is already done, so the system does not wait
        // for the fetch thread.
        return false;
    }

    private void runFetchTask() {
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (videoArray.length() > 0) {
                        String currentFile = (String) videoArray.get(0); // pos 0
                        ExWallLog.ShowELog("VideoPrefetchService runFetchTask video cache file", currentFile);
                        ExWallLog.ShowELog("VideoPrefetchService runFetchTask video array size", videoArray.length() + "");
                        // pre fetch first 500kb.
                        DataSpec videoDataSpec = new DataSpec(Uri.parse(currentFile)
                                , 0
                                , 500 * 1024
                                , currentFile
                        );
                        SimpleCache downloadCache = ExpCacheUtil.getInstance().getSimpleCache(VideoPrefetchService.this);
                        DefaultBandwidthMeter meter = new DefaultBandwidthMeter.Builder(VideoPrefetchService.this).build();
                        DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(VideoPrefetchService.this, Util.getUserAgent(VideoPrefetchService.this, getString(R.string.app_name)), meter);
                        CacheKeyFactory simpleCacheKey = new CacheKeyFactory() {
                            @Override
                            public String buildCacheKey(DataSpec dataSpec) {
                                return dataSpec.key; //the key set in videoDataSpec so no need of using uri as cache key now.
                            }
                        };
                        // CacheUtil.cache blocks this thread until the range is cached or fails,
                        // and the listener reports progress along the way.
                        CacheUtil.cache(videoDataSpec, downloadCache, dataSource.createDataSource(), new CacheUtil.ProgressListener() {
                            @Override
                            public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
                                ExWallLog.ShowELog("VideoPrefetchService ExWallapiparser video cache onProgress", requestLength + " / " + bytesCached + " / " + newBytesCached);
                                // When the cached byte count reaches the requested length the URL
                                // is done; dropping it and starting a new thread moves on to the
                                // next URL.
                                if (requestLength == bytesCached) {
                                    // remove the cached url now
                                    videoArray.remove(0);
                                    runFetchTask();
                                }
                            }
                        }, null);
                    }
                } catch (Exception e) {
                    // A failure on one URL drops it and carries on with the rest of the array.
                    if (videoArray.length() > 0) {
                        videoArray.remove(0);
                        runFetchTask();
                    }
                    ExWallLog.ShowELog("VideoPrefetchService VideoKbPrefetchTask", e.toString());
                }
            }
        };
        th.start();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the job is not rescheduled when the system stops it.
        return false;
    }
}
