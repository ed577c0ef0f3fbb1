/*
 * Loads one Google Ad Manager native ad described by a JSON descriptor and records the result. On
 * success, a display height for the ad view is stored on a FeedsModel, chosen from the ad's fields
 * and the number of lines its body wraps to. The ad is stored on that model and in a static map.
 * On failure, the error goes into a second static map. Both maps are keyed by the descriptor's
 * ad_unique_id. Running the object as a Runnable starts the load, and the results arrive later
 * through the ad SDK callbacks.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.models.FeedsModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Runnable so the load can be handed to a thread or handler; run only wraps
 * initAdmanagerAd in a catch.
 */
public class AdmobUtils implements Runnable {

    private JSONArray adDataArray;
    /**
     * Ad descriptor; only its Ad_Source_Unit_Id and ad_unique_id values are read.
     */
    private JSONObject adObj;
    private Context context;
    private Activity activity;

    /**
     * Receives the chosen view height and the loaded NativeAd.
     */
    private FeedsModel feedsModel;
    private String currentAdSource;
    /**
     * Loaded ads shared across all instances and keyed by ad_unique_id; a repeated id replaces the
     * earlier ad, and no method here removes entries.
     */
    public static Map<String, NativeAd> admobNativeAdMap = new HashMap<>();
    /**
     * Load errors, keyed the same way as admobNativeAdMap.
     */
    public static Map<String, LoadAdError> admobNativeFailedAdMap = new HashMap<>();

    public AdmobUtils(Activity activity, JSONArray adDataArray, JSONObject adObj, Context context,
                      String currentAdSource,FeedsModel feedsModel) {
        this.activity = activity;
        this.adDataArray = adDataArray;
        this.adObj = adObj;
        this.context = context;
        this.currentAdSource = currentAdSource;
        this.feedsModel=feedsModel;
    }

    @Override
    public void run() {
        // Every exception from setup is caught and logged, so a bad descriptor produces no ad but
        // leaves a log entry.
        try {
            initAdmanagerAd();
        } catch (Exception ex) {
            ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER setup failed " + ex);
        }
    }

    /**
     * Builds an AdLoader for the decoded unit id, attaches a native-ad callback and a failure
     * callback, and sends one request; both results arrive asynchronously.
     */
    public void initAdmanagerAd() {
        // The unit id is read from the descriptor and passed through ExTermLayoutUtil.decryptionPM
        // before use.
        AdLoader.Builder builder = new AdLoader.Builder(activity, ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                       // This try covers only the logging and the height choice, so an error there
                       // still lets the ad be stored by the lines after the catch.
                       try {
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded ---------------------");
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded getStarRating " + nativeAd.getStarRating());
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded getStore " + nativeAd.getStore());
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded getPrice " + nativeAd.getPrice());
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded getIcon " + nativeAd.getIcon());

                           // This TextView is never shown; it is measured only to count how many
                           // lines the ad body wraps to at 12dip.
                           TextView textView = new TextView(activity);
                           textView.setPadding(0, 0, 0, 0);
                           textView.setText(nativeAd.getBody(), TextView.BufferType.SPANNABLE);
                           textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                           int per12WidthPx = ExResUtils.dpToPx(activity, 12);
                           int per20WidthPx = ExResUtils.dpToPx(activity, 20);
                           // Usable width is the screen width minus 12dp and 20dp; for example, a
                           // 1080px screen at density 3 gives 1080 - 36 - 60 = 984px.
                           int widthPxAvilable = activity.getResources().getDisplayMetrics().widthPixels - per12WidthPx - per20WidthPx;
                           // An AT_MOST width with an UNSPECIFIED height makes the text wrap at
                           // that width, so getLineCount gives the wrapped line count.
                           textView.measure(View.MeasureSpec.makeMeasureSpec(widthPxAvilable,
                                   View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                           int lineCount = textView.getLineCount();
                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded  textView.getLineCount() " + lineCount);
                           //only body
                           if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {
                               if (lineCount == 3) {
                                   feedsModel.setAdManagerViewHeight(377.0f);
                               } else if (lineCount == 2) {
                                   feedsModel.setAdManagerViewHeight(370.0f);
                               } else if (lineCount == 1) {
                                   feedsModel.setAdManagerViewHeight(365.0f);
                               }
                           } else if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && TextUtils.isEmpty(nativeAd.getPrice())) {
                               if (lineCount == 3) {
                                   feedsModel.setAdManagerViewHeight(377.0f);
                               } else if (lineCount == 2) {
                                   feedsModel.setAdManagerViewHeight(370.0f);
                               } else if (lineCount == 1) {
                                   feedsModel.setAdManagerViewHeight(365.0f);
                               }
                           } else if (nativeAd.getIcon() != null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {
                               if (lineCount == 3) {
                                   feedsModel.setAdManagerViewHeight(380.0f);
                               } else if (lineCount == 2) {
                                   feedsModel.setAdManagerViewHeight(380.0f);
                               } else if (lineCount == 1) {
                                   feedsModel.setAdManagerViewHeight(375.0f);
                               }
                           } else {
                               // For every other ad, the icon heights apply only to a zero rating
                               // with empty store and price; a null rating throws here and is
                               // swallowed, which leaves the height unchanged.
                               try {
                                   if (nativeAd.getIcon() != null && nativeAd.getStarRating().floatValue() == 0.0f && TextUtils.isEmpty(nativeAd.getStore()) && TextUtils.isEmpty(nativeAd.getPrice())) {
                                       if (lineCount == 3) {
                                           feedsModel.setAdManagerViewHeight(380.0f);
                                       } else if (lineCount == 2) {
                                           feedsModel.setAdManagerViewHeight(380.0f);
                                       } else if (lineCount == 1) {
                                           feedsModel.setAdManagerViewHeight(375.0f);
                                       }
                                   }
                               } catch (Exception ex) {
                               }
                           }

                           ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded getAdManagerViewHeight " + feedsModel.getAdManagerViewHeight());
                       }catch (Exception ex){}
                        // Stored after the height step whether or not that step threw, so the
                        // model and the map always receive the loaded ad.
                        admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);
                        feedsModel.setAdmobNativeAd(nativeAd);
                        ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onNativeAdLoaded admobNativeAdMap.size() " + admobNativeAdMap.size());
                    }
                });


        // Video starts muted; the media uses a landscape aspect ratio and the AdChoices icon is
        // placed top right.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();

        builder.withNativeAdOptions(adOptions);

        // On failure, the error is logged and recorded under the same key; feedsModel is not
        // touched, so its height and ad stay as they were.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                try {
                    ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onAdFailedToLoad " + loadAdError.toString());
                    ExLog.ShowELog(AdmobUtils.class.getSimpleName(), "external AD_TYPE_ADMANAGER onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                }catch (Exception ex){}
                admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
            }
        }).build();

        // A plain request with no targeting; loadAd returns at once, and the callbacks above fire
        // later.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Builds video options (muted, click-to-expand and custom controls), applies them to the given
     * builder, and also returns them; unlike initAdmanagerAd, no media aspect ratio is set.
     */
    public static NativeAdOptions getNativeAdOptions(AdLoader.Builder builder) {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .setClickToExpandRequested(true)
                .setCustomControlsRequested(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build();
        builder.withNativeAdOptions(adOptions);
        return adOptions;
    }
}
