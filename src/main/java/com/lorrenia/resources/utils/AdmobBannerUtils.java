package com.lorrenia.resources.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lorrenia.resources.logs.ExLog;

/**
 * Loads one adaptive AdMob banner for a list slot. Queued on a worker thread, it builds the view on
 * the main thread, and puts the banner into ExResUtils.admobAdaptiveBannerMap under its slot key
 * once it has loaded, so the lists only ever find ready banners.
 */
public class AdmobBannerUtils implements Runnable {
    private final Activity activity;
    private final FrameLayout adContainerView;
    private final String adUnitId;
    private final String mapKey;

    public AdmobBannerUtils(Activity activity, FrameLayout adContainerView, String adUnitId, String mapKey) {
        this.activity = activity;
        this.adContainerView = adContainerView;
        this.adUnitId = adUnitId;
        this.mapKey = mapKey;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                makeAdmobBannerAd();
            }
        });
    }

    private void makeAdmobBannerAd() {
        final AdView adView = new AdView(activity);
        adView.setAdSize(ExResUtils.getAdSize(activity, activity.getWindowManager(), adContainerView, -1));
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ExLog.ShowELog(AdmobBannerUtils.class.getSimpleName(), "makeAdmobBannerAd ADS onAdLoaded " + mapKey);
                ExResUtils.admobAdaptiveBannerMap.put(mapKey, adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                ExLog.ShowELog(AdmobBannerUtils.class.getSimpleName(), "makeAdmobBannerAd ADS onAdFailedToLoad " + mapKey);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
