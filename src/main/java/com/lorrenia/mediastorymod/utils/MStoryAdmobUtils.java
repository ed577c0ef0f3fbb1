package com.lorrenia.mediastorymod.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorrenia.resources.logs.ExLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one AdMob native ad for a media story ad slot (mapKey) and keeps it in the shared map that
 * the story's ad pages show from; run on a background executor.
 */
public class MStoryAdmobUtils implements Runnable {

    /** The AdMob unit of the media story's full-screen native ads. */
    public static String Ad_Source_Unit_Id = "";
    public static Map<String, NativeAd> MStoryadmobNativeAdMap = Collections.synchronizedMap(new HashMap<>());
    /** The slot (map key) whose ad the story shows now; "" before the first ad page. */
    public static String admobFullScreenNativeCurrentKey = "";

    private final Context context;
    private final String mapKey;
    private final String adUnitId;
    private final Activity activity;

    public MStoryAdmobUtils(Context context, String mapKey, String adUnitId, Activity activity) {
        this.context = context;
        this.mapKey = mapKey;
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (adUnitId == null || adUnitId.isEmpty() || MStoryadmobNativeAdMap.containsKey(mapKey)) {
            return;
        }
        activity.runOnUiThread(() -> {
            AdLoader loader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            if (activity.isDestroyed()) {
                                nativeAd.destroy();
                                return;
                            }
                            MStoryadmobNativeAdMap.put(mapKey, nativeAd);
                            ExLog.ShowELog(MStoryAdmobUtils.class.getSimpleName(), "MStory admob ad loaded for " + mapKey);
                        }
                    }).build();
            loader.loadAd(new AdRequest.Builder().build());
        });
    }

    /** Forgets which slot was shown, so the next story starts from the first slot. */
    public static void clearAdmobFullScreenUsageForMediaStory() {
        admobFullScreenNativeCurrentKey = "";
    }
}
