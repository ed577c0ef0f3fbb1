/*
 * Requests one Google Ad Manager native ad for an ad id and stores it under that id in the static
 * synchronized map MStoryadmanagerNativeAdMap. run does nothing for a null or empty unit id, or
 * for an id already stored. Otherwise the AdLoader is built and started on the activity's UI
 * thread. The entry appears only when the ad loads, so after a failed load a later run requests
 * again.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorrenia.resources.logs.ExLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one Ad Manager native ad for a media story ad (ad_unique_id) and keeps it in the shared
 * map that MStoryAdManagerNativeAdFragment shows from; run on a background executor.
 */
public class MStoryAdManagerUtils implements Runnable {

    /**
     * A synchronized map, since run reads it on the calling thread while the load callback writes
     * it on the UI thread.
     */
    public static Map<String, NativeAd> MStoryadmanagerNativeAdMap = Collections.synchronizedMap(new HashMap<>());

    private final Activity activity;
    private final String adUniqueId;
    private final String adUnitId;

    public MStoryAdManagerUtils(Activity activity, String adUniqueId, String adUnitId) {
        this.activity = activity;
        this.adUniqueId = adUniqueId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // Once an ad is stored, later runs for the same id make no request.
        if (adUnitId == null || adUnitId.isEmpty() || MStoryadmanagerNativeAdMap.containsKey(adUniqueId)) {
            return;
        }
        // The loader is built and started on the UI thread, since run may be called from a worker
        // thread.
        activity.runOnUiThread(() -> {
            AdLoader loader = new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            MStoryadmanagerNativeAdMap.put(adUniqueId, nativeAd);
                            ExLog.ShowELog(MStoryAdManagerUtils.class.getSimpleName(), "MStory admanager ad loaded for " + adUniqueId);
                        }
                    }).build();
            loader.loadAd(new AdManagerAdRequest.Builder().build());
        });
    }
}
