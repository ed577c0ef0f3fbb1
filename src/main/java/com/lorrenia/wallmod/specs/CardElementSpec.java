package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Refresh;
import com.lorrenia.wallmod.utils.AdmobUtils;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import org.json.JSONArray;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Seeds card state from the model. Like count and average status start at 1 and comment count
     * starts at 0, whatever the model holds.
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext context,
            StateValue<Integer> bucketCount,
            StateValue<Integer> postAvgStatus,
            StateValue<Integer> likeCount,
            StateValue<Integer> likeSelection,
            StateValue<Integer> commentCount,
            StateValue<String> fellowStatus,
            @Prop FeedsModel model) {

        fellowStatus.set(model.getPostFellowStatus());
        bucketCount.set(model.get_mBucketStatus());
        likeSelection.set(model.get_mPostVisibleStatus());
        likeCount.set(1);
        postAvgStatus.set(1);
        commentCount.set(0);
    }

    /**
     * Builds the ad part of a card from the model's Ad_Data JSON. Any failure returns an empty
     * column instead of throwing.
     */
    public static Component onAdsView(ComponentContext mContext, Activity mActivity, FeedsModel cardElementModel, WallClicksListener wallClicksListener) {
        Column.Builder adRowView = Column.create(mContext);
        try {
            JSONArray adDataArray = new JSONArray(cardElementModel.get_Ad_Data());
            // Only the first entry of Ad_Data is used. An empty array, or Ad_Data that is not
            // valid JSON, yields an empty column because the exception is swallowed.
            if (adDataArray.length() > 0) {
                JSONObject adObj = adDataArray.getJSONObject(0);
                boolean isApplovin = false;
                String get_ad_source = adObj.optString("Ad_Source");
                String get_ad_source_type = adObj.optString("Ad_Source_Type");
                String get_ad_unit_id = adObj.optString("Ad_Source_Unit_Id");
                String get_ad_slot = adObj.optString("Ad_Source_Category");
                String get_ad_actual_types = adObj.optString("Types");
                String get_ad_unique_id = adObj.optString("ad_unique_id");

                try {
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "-----------------------" + adDataArray);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "adDataArray " + adDataArray);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "adObj " + adObj);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "Ad_Source_Type " + get_ad_source_type);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "Ad_Source_Category " + get_ad_slot);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "getPostId " + cardElementModel.getPostId());
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "get_ad_unit_id() " + get_ad_unit_id);
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "get_ad_unit_id() " + ExTermLayoutUtil.decryptionPM(get_ad_unit_id));
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdsView " + "-----------------------" + cardElementModel.getPostId());
                } catch (Exception e) {
                }

                EventHandler<Refresh> refreshStatus = CardElement.onCardRefresh(mContext);
                // Each pass registers the same unique id and handler, using only the first ad
                // object. The loop therefore repeats a single registration, once per array entry.
                for (int i = 0; i < adDataArray.length(); i++) {
                    ExWall.getInstance().addCardElementFellowStatusHandler(get_ad_unique_id, refreshStatus);
                }

                if (get_ad_source_type.equals("Lorrenia")) {
                    Component component = LorreniaAd.create(mContext)
                            .activity(mActivity)
                            .model(cardElementModel)
                            .wallClicksListener(wallClicksListener)
                            .lorreniaAdObj(adObj)
                            .wrapInView()
                            .build();
                    adRowView.child(component);
                } else {
                    // Every non-Lorrenia source stores the decoded unit id on the model before
                    // the branch on type. The comparisons below ignore case.
                    cardElementModel.set_ad_unit_id(ExTermLayoutUtil.decryptionPM(get_ad_unit_id));
                    if (get_ad_source_type.toLowerCase().equals("admanager".toLowerCase())) {
                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " start  " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                        // A request is made only while the model has no ad. Until the ad arrives,
                        // this call returns an empty column, so the card takes no space.
                        if (cardElementModel.getAdmobNativeAd() == null) {
                            AdLoader.Builder nativeBuilder = new AdLoader.Builder(mContext.getAndroidContext(), ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")))
                                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                        @Override
                                        public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                            try {
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getStarRating " + nativeAd.getStarRating());
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getStore " + nativeAd.getStore());
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getPrice " + nativeAd.getPrice());
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getIcon " + nativeAd.getIcon());

                                                // Measure the body text to find how many lines it takes in the card
                                                TextView textView = new TextView(mActivity);
                                                textView.setPadding(0, 0, 0, 0);
                                                textView.setText(nativeAd.getBody(), TextView.BufferType.SPANNABLE);
                                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                                // The width for measuring is the screen width minus
                                                // 12dp, then minus another 20dp. For example, on a
                                                // 1080px screen at density 3 this is 1080 - 36 - 60
                                                // = 984px.
                                                int widthRoot = mContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels - ExResUtils.dpToPx(mContext.getAndroidContext(), 12f);
                                                int width = widthRoot - ExResUtils.dpToPx(mContext.getAndroidContext(), 20f);
                                                // Measuring with AT_MOST width and UNSPECIFIED
                                                // height wraps the 14dp body text the way the card
                                                // would. getLineCount then gives the line count that
                                                // picks the height below.
                                                textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                                int lineCount = textView.getLineCount();

                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + " textView.getLineCount() " + lineCount);

                                                if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {

                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(377f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(370f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(365f);
                                                    }
                                                } else if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && TextUtils.isEmpty(nativeAd.getPrice())) {

                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(377f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(370f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(365f);
                                                    }
                                                } else if (nativeAd.getIcon() != null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {

                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(380f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(380f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(375f);
                                                    }
                                                } else {
                                                    try {
                                                        // Only an icon with a zero star rating and an empty
                                                        // store and price gets a height here. Any other mix
                                                        // of fields leaves the height unchanged, so the card
                                                        // keeps its earlier or default height.
                                                        if (nativeAd.getIcon() != null && nativeAd.getStarRating() != null && nativeAd.getStarRating() == 0f && TextUtils.isEmpty(nativeAd.getStore()) && TextUtils.isEmpty(nativeAd.getPrice())) {
                                                            if (lineCount == 3) {
                                                                cardElementModel.setAdManagerViewHeight(380f);
                                                            } else if (lineCount == 2) {
                                                                cardElementModel.setAdManagerViewHeight(380f);
                                                            } else if (lineCount == 1) {
                                                                cardElementModel.setAdManagerViewHeight(375f);
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getAdManagerViewHeight " + cardElementModel.getAdManagerViewHeight());

                                            } catch (Exception e) {
                                            }
                                            // Caching the ad under its ad_unique_id and setting it
                                            // on the model means the next build takes the else
                                            // branch and shows the ad. This runs even if the
                                            // height step above threw an exception.
                                            AdmobUtils.admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);
                                            cardElementModel.setAdmobNativeAd(nativeAd);
                                            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "admobNativeAdMap.size() " + AdmobUtils.admobNativeAdMap.size());
                                            // Triggers a re-layout so that onAdsView runs again,
                                            // now with the loaded ad on the model.
                                            CardElement.refreshUI(mContext);
                                        }
                                    });
                            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                    .setVideoOptions(videoOptions)
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build();
                            nativeBuilder.withNativeAdOptions(adOptions);
                            AdLoader adLoader = nativeBuilder.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    try {
                                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onAdFailedToLoad " + loadAdError.toString());
                                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                    } catch (Exception e) {
                                    }
                                    // A failure is recorded per ad_unique_id. No refresh happens,
                                    // so the card stays an empty column.
                                    AdmobUtils.admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
                                }
                            }).build();
                            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
                        } else {
                            adRowView.child(
                                    NativeAdmanager.create(mContext)
                                            .activity(mActivity)
                                            .model(cardElementModel)
                                            .widthPercent(100f)
                                            .heightPx(ExResUtils.dpToPx(mContext.getAndroidContext(), cardElementModel.getAdManagerViewHeight()))
                                            .wallClicksListener(wallClicksListener)
                                            .wrapInView()
                                            .build());
                        }
                    } else if (get_ad_source_type.toLowerCase().equals("AdMob".toLowerCase())) {

                        // This path works like the ad manager path but uses a plain AdRequest and
                        // the shared native options. The view height is a fixed 410dp, with no
                        // measuring.
                        if (cardElementModel.getAdmobNativeAd() == null) {

                            AdLoader.Builder builder = new AdLoader.Builder(mContext.getAndroidContext(), ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")))
                                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                        @Override
                                        public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "Admob" + " onNativeAdLoaded " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                            AdmobUtils.admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);
                                            cardElementModel.setAdmobNativeAd(nativeAd);
                                            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "Admob" + " onNativeAdLoaded " + "admobNativeAdMap.size() " + AdmobUtils.admobNativeAdMap.size());
                                            CardElement.refreshUI(mContext);
                                        }
                                    });
                            AdmobUtils.getNativeAdOptions(builder);
                            AdLoader adLoader = builder.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "Admob" + " onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                    AdmobUtils.admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
                                }
                            }).build();
                            adLoader.loadAd(new AdRequest.Builder().build());


                        } else {
                            Component component = NativeAd.create(mContext)
                                    .activity(mActivity)
                                    .model(cardElementModel)
                                    .widthPercent(100f)
                                    .heightDip(410f)
                                    .visibleHandler(CardElement.onAdmobAdViewVisible(mContext))
                                    .invisibleHandler(CardElement.onAdmobAdViewInvisible(mContext))
                                    .wallClicksListener(wallClicksListener)
                                    .wrapInView()
                                    .build();
                            adRowView.child(component);
                        }
                    } else if (get_ad_source_type.toLowerCase().equals("applovin")) {
                        isApplovin = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return adRowView.build();
    }

    @OnEvent(VisibleEvent.class)
    public static void onAdmobAdViewVisible(ComponentContext context,
                                            @Prop FeedsModel model) {
        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdmobAdViewVisible");
    }

    @OnEvent(InvisibleEvent.class)
    public static void onAdmobAdViewInvisible(ComponentContext context,
                                              @Prop FeedsModel model) {
        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onAdmobAdViewInvisible");
    }

    /**
     * Fires when a wall post becomes visible and logs one post impression for analytics. All
     * errors are swallowed so that visibility handling never throws.
     */
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(
            ComponentContext context,
            @Prop Activity activity,
            @Prop FeedsModel model,
            @Prop WallClicksListener listener,
            @Prop(optional = true) String mWallPostAdapterCategory) {

        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onWallPostVisible " + model.getPostId() + " adstatus = " + model.get_Ad_Status());
        } catch (Exception e) {
        }

        try {
            // A null or empty ad status is treated as "0".
            String status = model.get_Ad_Status();
            if (TextUtils.isEmpty(status)) {
                status = "0";
            }
            boolean needToClear = status.equals("1");
        } catch (Exception e) {
        }

        try {

            // Impressions are counted once per category and post id for as long as
            // postImpressionMap keeps the key. A null category still forms a key, with the text
            // "null" as its prefix.
            if (ExAnalyticsUtil.getInstance().postImpressionMap.get(mWallPostAdapterCategory + "_" + model.getPostId()) == null) {
                ExAnalyticsUtil.getInstance().postImpressionMap.put(mWallPostAdapterCategory + "_" + model.getPostId(), model.getPostId());
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_IMP,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(), model.getMediaFile() == null ? 0 : model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Post_Impression,
                        "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
            }

        } catch (Exception e) {
        }
    }
}
