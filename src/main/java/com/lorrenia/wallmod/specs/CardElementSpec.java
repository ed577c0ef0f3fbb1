/*
 * Builds the Litho layout for one feed card from a FeedsModel prop. The card is one of four
 * things: an ad slot when ad_status is "1", an empty column when the post is hidden, a shared-post
 * frame around the original content, or a plain post built by getPost. Layout helpers assemble the
 * header, a body that depends on the post type (text, a swipeable media pager, place and map rows,
 * or a link preview) and the kudos/say/spread footer. They route click, touch, render and
 * visibility events back to the @OnEvent methods here through the generated CardElement class.
 * Card state starts in createInitialState and changes only through the @OnUpdateState methods.
 * Async callbacks from ad loads, image loads, pager scrolls and pin events write into the model
 * and then call CardElement.refreshUI, so the rebuilt layout reads the new model fields.
 */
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

import android.graphics.Typeface;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.Border;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import android.content.Intent;
import android.text.Layout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.litho.ClickEvent;
import java.util.List;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import com.lorrenia.linkpreview_module.LinkPreviewVideoActivity;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.yoga.YogaJustify;
import static com.facebook.yoga.YogaAlign.CENTER;
import static com.facebook.yoga.YogaAlign.FLEX_END;
import static com.facebook.yoga.YogaEdge.BOTTOM;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;
import android.graphics.drawable.GradientDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.TextAlignment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.wallmod.ExFullImageActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.Param;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import com.lorrenia.wallmod.utils.ExWallEmailSpan;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallPhoneSpan;
import com.lorrenia.wallmod.utils.ExWallWebUrlSpan;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.TouchEvent;
import com.facebook.litho.widget.TextDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.lorrenia.utils_module.ExStringsUtil;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.RenderInfo;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.litho.widget.ComponentRenderInfo;
import androidx.core.content.ContextCompat;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.FullImpressionVisibleEvent;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.widget.Progress;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import java.util.ArrayList;
@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Runs once when the component is first created, so later changes to these model fields do not
     * reach the state unless an update method is called. isMore and isSpreadMore start at 1, so
     * the post text and the sharer's comment first appear collapsed with a " ...more" link.
     * isRefresh starts at 0, and refreshUI only ever writes 0 again.
     */
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext context,
            StateValue<Integer> isBucket,
            StateValue<Integer> isMore,
            StateValue<Integer> isSpreadMore,
            StateValue<Integer> isPostHide,
            StateValue<Integer> isRefresh,
            StateValue<String> isPostFellowStatus,
            @Prop FeedsModel model) {

        // The follow status is copied as a string; updateFollowFollowingButton later toggles it
        // between "0" and "1".
        isPostFellowStatus.set(model.getPostFellowStatus());
        // Seeds the bucket flag that updateBucketButton flips between 0 and 1 when the bucket bar
        // or button is tapped.
        isBucket.set(model.get_mBucketStatus());
        // A value of 0 makes onCreateLayout return an empty column, so the model's visibility
        // status decides whether the card shows at all until hidePost changes it.
        isPostHide.set(model.get_mPostVisibleStatus());
        isSpreadMore.set(1);
        isMore.set(1);
        isRefresh.set(0);
    }

    /**
     * Builds the ad card from the first object in the model's Ad_Data JSON array. Google sources
     * use two layout passes. In the first pass no native ad is cached on the model, so an AdLoader
     * starts and the column is returned empty. When the ad arrives, the callback stores it on the
     * model and in AdmobUtils.admobNativeAdMap and calls CardElement.refreshUI. The next pass
     * finds the ad and adds the component that renders it. A malformed array, an empty array, an
     * unrecognised source type or a failed load leaves the returned column empty.
     */
    public static Component onAdsView(ComponentContext mContext, Activity mActivity, FeedsModel cardElementModel, WallClicksListener wallClicksListener) {
        Column.Builder adRowView = Column.create(mContext);
        try {
            // Ad_Data is a JSON array string; a malformed string throws here and the outer catch
            // returns the empty column.
            JSONArray adDataArray = new JSONArray(cardElementModel.get_Ad_Data());
            if (adDataArray.length() > 0) {
                // Only index 0 is read, even when the array holds more entries, and optString
                // yields an empty string for any key the object lacks.
                JSONObject adObj = adDataArray.getJSONObject(0);
                boolean isApplovin = false;
                String get_ad_source = adObj.optString("Ad_Source");
                String get_ad_source_type = adObj.optString("Ad_Source_Type");
                String get_ad_unit_id = adObj.optString("Ad_Source_Unit_Id");
                String get_ad_slot = adObj.optString("Ad_Source_Category");
                String get_ad_actual_types = adObj.optString("Types");
                String get_ad_unique_id = adObj.optString("ad_unique_id");

                // Diagnostic logging only. It has its own try so a failure while decoding the unit
                // id for the log cannot stop the ad from being built.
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

                // The card's Refresh handler is registered with ExWall under the ad's unique id. A
                // Refresh event later sent to that id reaches onCardRefresh and rebuilds this card
                // from its model.
                EventHandler<Refresh> refreshStatus = CardElement.onCardRefresh(mContext);
                for (int i = 0; i < adDataArray.length(); i++) {
                    ExWall.getInstance().addCardElementFellowStatusHandler(get_ad_unique_id, refreshStatus);
                }

                // The first source type is compared case-sensitively and is rendered straight from
                // the raw ad object, with no network load started in this method; the later
                // branches lower-case both sides before comparing.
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
                        // A failed load leaves the model's native ad null, so the next layout of
                        // this card starts another load. Once an ad is stored, this card stops
                        // requesting.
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
                                                // The throwaway TextView copies the card's body
                                                // style (no padding, 14 dip) so that its line count
                                                // matches how the ad body will wrap once rendered.
                                                textView.setPadding(0, 0, 0, 0);
                                                textView.setText(nativeAd.getBody(), TextView.BufferType.SPANNABLE);
                                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                                // The measured width is the full screen width minus
                                                // 12 dp, then minus another 20 dp. For example, on a
                                                // 1080 px screen at density 3, where dpToPx gives 36
                                                // and 60 px, the body is measured AT_MOST 984 px
                                                // wide with unbounded height.
                                                int widthRoot = mContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels - ExResUtils.dpToPx(mContext.getAndroidContext(), 12f);
                                                int width = widthRoot - ExResUtils.dpToPx(mContext.getAndroidContext(), 20f);
                                                textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                                // getLineCount is valid only after measure; it gives
                                                // the number of wrapped lines that the height table
                                                // below is keyed on.
                                                int lineCount = textView.getLineCount();

                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + " textView.getLineCount() " + lineCount);

                                                // The height depends on which optional assets the ad
                                                // carries and on the body line count. With no icon,
                                                // star rating, store or price, 1, 2 or 3 lines give
                                                // 365, 370 or 377. A line count outside 1 to 3
                                                // leaves the model's previous height in place.
                                                if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {

                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(377f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(370f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(365f);
                                                    }
                                                } else if (nativeAd.getIcon() == null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && TextUtils.isEmpty(nativeAd.getPrice())) {

                                                    // Reached when the price is non-null but empty,
                                                    // because the branch above already took a null
                                                    // price; the heights match that branch.
                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(377f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(370f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(365f);
                                                    }
                                                } else if (nativeAd.getIcon() != null && nativeAd.getStarRating() == null && nativeAd.getStore() == null && nativeAd.getPrice() == null) {

                                                    // Icon only, with rating, store and price all null:
                                                    // 1 line gives 375, and 2 or 3 lines give 380.
                                                    if (lineCount == 3) {
                                                        cardElementModel.setAdManagerViewHeight(380f);
                                                    } else if (lineCount == 2) {
                                                        cardElementModel.setAdManagerViewHeight(380f);
                                                    } else if (lineCount == 1) {
                                                        cardElementModel.setAdManagerViewHeight(375f);
                                                    }
                                                } else {
                                                    // An icon with a star rating of exactly 0 and an
                                                    // empty store and price gets the icon-only heights.
                                                    // Other asset mixes leave the height unchanged.
                                                    try {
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

                                                // Logs the final height. Everything from the
                                                // measurement to here is inside one try, so a
                                                // failure only skips the height choice, not the
                                                // storing of the ad.
                                                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "getAdManagerViewHeight " + cardElementModel.getAdManagerViewHeight());

                                            } catch (Exception e) {
                                            }
                                            // The ad is stored in the shared map under
                                            // ad_unique_id and on the model even if the height
                                            // logic threw. refreshUI then makes the next layout
                                            // build the NativeAdmanager component.
                                            AdmobUtils.admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);
                                            cardElementModel.setAdmobNativeAd(nativeAd);
                                            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onNativeAdLoaded " + "admobNativeAdMap.size() " + AdmobUtils.admobNativeAdMap.size());
                                            CardElement.refreshUI(mContext);
                                        }
                                    });
                            // Video ads start muted, media is requested in landscape ratio and the
                            // AdChoices badge is placed in the top-right corner.
                            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                                    .setVideoOptions(videoOptions)
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build();
                            nativeBuilder.withNativeAdOptions(adOptions);
                            // A failure is only recorded in admobNativeFailedAdMap under
                            // ad_unique_id. The card stays the empty column already returned, and
                            // its next layout tries again.
                            AdLoader adLoader = nativeBuilder.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    try {
                                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onAdFailedToLoad " + loadAdError.toString());
                                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "external " + "AD_TYPE_ADMANAGER" + " onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                    } catch (Exception e) {
                                    }
                                    AdmobUtils.admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
                                }
                            }).build();
                            // Ad Manager units are requested with an AdManagerAdRequest, while the
                            // AdMob branch below uses a plain AdRequest.
                            adLoader.loadAd(new AdManagerAdRequest.Builder().build());
                        } else {
                            // Second pass. The height is the dp value chosen in the load callback,
                            // converted to pixels. If the callback never set one, the model's
                            // existing height value is used.
                            adRowView.child(
                                    NativeAdmanager.create(mContext)
                                            .activity(mActivity)
                                            .fm(cardElementModel)
                                            .widthPercent(100f)
                                            .heightPx(ExResUtils.dpToPx(mContext.getAndroidContext(), cardElementModel.getAdManagerViewHeight()))
                                            .wallClicksListener(wallClicksListener)
                                            .wrapInView()
                                            .build());
                        }
                    } else if (get_ad_source_type.toLowerCase().equals("AdMob".toLowerCase())) {

                        // Same two-pass flow as Ad Manager, but without measuring the body,
                        // because the rendered component has a fixed 410 dip height.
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
                            // Native ad options for this path come from
                            // AdmobUtils.getNativeAdOptions instead of being built inline as in
                            // the Ad Manager branch.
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
                            // The NativeAd component gets visibility handlers that only log,
                            // through onAdmobAdViewVisible and onAdmobAdViewInvisible.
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
                        // The remaining recognised source type only sets a local flag and adds no
                        // child, so the column comes back empty.
                        isApplovin = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        // There is a single return and every path reaches it, so a failure anywhere above yields
        // an empty but valid component instead of an exception reaching Litho.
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
     * Fires when the post column built in getPost becomes visible. It records a post impression at
     * most once per screen and post for as long as ExAnalyticsUtil's impression map keeps the key.
     */
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(
            ComponentContext context,
            @Prop Activity activity,
            @Prop FeedsModel model,
            @Prop WallClicksListener wallClicksListener,
            @Prop(optional = true) String screenTypeId) {

        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "ExtAds " + "onWallPostVisible " + model.getPostId() + " adstatus = " + model.get_Ad_Status());
        } catch (Exception e) {
        }

        try {
            String status = model.get_Ad_Status();
            if (TextUtils.isEmpty(status)) {
                status = "0";
            }
            boolean needToClear = status.equals("1");
        } catch (Exception e) {
        }

        try {

            // Check-then-put on the shared map, so the impression is sent only the first time a
            // key appears. If screenTypeId is not passed, string concatenation makes the key begin
            // with "null_", and all such cards share one namespace.
            if (ExAnalyticsUtil.getInstance().postImpressionMap.get(screenTypeId + "_" + model.getPostId()) == null) {
                ExAnalyticsUtil.getInstance().postImpressionMap.put(screenTypeId + "_" + model.getPostId(), model.getPostId());
                // The content type passed to analytics is derived from the post type and the media
                // count, with 0 used when the model has no media list.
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



    /**
     * Chooses one of four layouts, checked in this order: ad, hidden, shared post, plain post.
     * requestFrom, when given, becomes spreadLayout and is passed on as the wall type;
     * "message_mod" there hides the action buttons and, for plain posts, adds a Spread Now bar.
     * State values arrive as parameters, so each state update rebuilds the card from the current
     * model.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext context, @State Integer isBucket, @State String isPostFellowStatus,
            @State Integer isMore, @State Integer isSpreadMore, @State Integer isPostHide, @State Integer isRefresh,
            @Prop FeedsModel model, @Prop Activity activity, @Prop WallClicksListener wallClicksListener,
            @Prop(optional = true) String ad_status, @Prop(optional = true) String requestFrom) {
        // A missing or empty ad_status is treated as "0", which means a regular post.
        boolean adsFlagEmpty = TextUtils.isEmpty(ad_status);
        String spreadLayout = "0";
        String adsFlag = adsFlagEmpty ? "0" : ad_status;
        // Without requestFrom the wall type stays "0", which keeps the footer's dividers and
        // action buttons.
        if (!TextUtils.isEmpty(requestFrom)) {
            spreadLayout = requestFrom;
        }
        // "1" marks an advertisement card
        if (adsFlag.equals("1")) {
            Column.create(context);
            // The ad path ignores the hide flag and the share status; onAdsView builds the whole
            // card.
            return onAdsView(context, activity, model, wallClicksListener);
        }
        // The flag is 0 either from the model at creation or after hidePost. The empty column
        // keeps an item in the list but draws nothing.
        if (isPostHide.intValue() == 0) {
            return Column.create(context).build();
        }
        Column.Builder cardColumn = Column.create(context);
        // Shared posts get the sharer's header and optional comment on top, the original post
        // inside a bordered box, then the footer. Everything else goes to getPost. getShareStatus
        // must be non-null, because equalsIgnoreCase is called on it.
        if (model.getShareStatus().equalsIgnoreCase("1")) {
            // Shared post: header of the sharer followed by the original post in a bordered box
            Typeface textTypeface = ExTextFontUtil.getTextTypeface(activity);
            // The sharer line comes from a spannable prebuilt on the model; this method does not
            // compose it.
            Text spreadText = Text.create(context).text(model.get_mSpannableSpreadString()).textSizeDip(13.0F)
                    .typeface(ExTextFontUtil.getTextTypeface(activity)).paddingDip(YogaEdge.LEFT, 5.0F)
                    .marginDip(YogaEdge.BOTTOM, 1.0F).marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(context.getAndroidContext())).build();
            String shareDate;
            // If get_mPostShareDate throws, the date falls back to getSharedDate. A null returned
            // by the first getter is used as it is.
            try {
                shareDate = model.get_mPostShareDate();
            } catch (Exception e) {
                shareDate = model.getSharedDate();
            }
            Text shareDateText = Text.create(context).text(shareDate).textSizeDip(12.0F)
                    .verticalGravity(VerticalGravity.CENTER).paddingDip(YogaEdge.LEFT, 5.0F)
                    .paddingDip(YogaEdge.RIGHT, 5.0F).marginDip(YogaEdge.BOTTOM, 3.0F)
                    .marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext()))
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext())).build();
            // The date row also hosts the follow or following pill, so the pill sits beside the
            // share date.
            Row.Builder shareDateRow = Row.create(context);
            shareDateRow.marginDip(YogaEdge.TOP, 1.0F);
            shareDateRow.child(shareDateText);
            try {
                // Follow buttons only for posts shared by someone else
                if (ExWall.getInstance().getUserTokenKey() != null
                        && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getSharedToken())) {
                    // A status equal to FELLOW_STATUS_FOLLOWING adds the follow pill and "1" adds
                    // the following pill; any other status adds neither. The token check is
                    // against the sharer, so no pill appears when the viewer's token matches the
                    // sharer's.
                    if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)) {
                        shareDateRow.child(getFollowButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        shareDateRow.child(getFollowingButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null) {
                        model.getPostFellowStatus().equalsIgnoreCase("3");
                    }
                }
            } catch (Exception e) {}
            // Sharer row: a 50x60 dip profile view, a header text column at 78% width, and the
            // more-options icon unless the model is in post-details mode.
            Row.Builder sharerRow = Row.create(context);
            sharerRow.child(Column.create(context)
                    .child(WallProfilePicView.create(context).mediaPath(model.getSharedImage()).model(model).widthDip(50.0F)
                    .heightDip(60.0F).hexType(1).activity(activity).wallClicksListener(wallClicksListener)
                    .build()).widthDip(50.0F).heightDip(60.0F)
                    .alignSelf(YogaAlign.FLEX_START)
                    .marginDip(YogaEdge.LEFT, 4.0F));
            sharerRow.child(Column.create(context)
                    .child(Column.create(context).child(spreadText).child(shareDateRow))
                    .marginDip(YogaEdge.TOP, 13.0F).widthPercent(78.0F));
            // The more-options icon is left out in post-details mode, so onMoreClick cannot be
            // reached from the shared header there.
            if (!model.isPostDetails()) {
                sharerRow.child(ImageCompnent.create(context)
                        .model(model).activity(activity).marginDip(YogaEdge.TOP, 10.0F).paddingDip(YogaEdge.ALL, 5.0F)
                        .widthDip(27.0F).heightDip(27.0F).alignSelf(YogaAlign.FLEX_START)
                        .clickHandler(CardElement.onMoreClick(context)));
            }
            sharerRow.alignItems(YogaAlign.CENTER);
            sharerRow.marginDip(YogaEdge.BOTTOM, 5.0F);
            sharerRow.marginDip(YogaEdge.TOP, 5.0F);
            sharerRow.marginDip(YogaEdge.RIGHT, 3.0F);
            cardColumn.child(sharerRow);
            // The sharer's comment appears only when non-empty; isSpreadMore picks its collapsed
            // or expanded form in getSpreadSayRow.
            if (!TextUtils.isEmpty(model.getWallSpreadSay())) {
                cardColumn.child(getSpreadSayRow(context, activity, model, isSpreadMore));
            }
            // postColumn holds the original post: creator header, a body chosen by post type and,
            // later, the grey border and the tap that opens details.
            Column.Builder postColumn = Column.create(context);
            Text postHeaderText = Text.create(context).text(model.getSpannableStringBuilder())
                    .textSizeDip(13.0F).typeface(textTypeface).paddingDip(YogaEdge.LEFT, 5.0F)
                    .marginDip(YogaEdge.BOTTOM, 1.0F).marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(context.getAndroidContext())).build();
            Text durationText = Text.create(context).text(model.get_mDateToDuration()).textSizeDip(12.0F)
                    .typeface(textTypeface).paddingDip(YogaEdge.LEFT, 5.0F).marginDip(YogaEdge.BOTTOM, 3.0F)
                    .marginDip(YogaEdge.HORIZONTAL, 2.0F)
                    .typeface(Typeface.DEFAULT)
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext())).build();
            // Creator row for the original post, with a larger 10 dip left margin than the sharer
            // row so it sits inside the bordered box.
            Row.Builder creatorRow = Row.create(context);
            creatorRow.child(Column.create(context)
                    .child(WallProfilePicView.create(context).mediaPath(model.getPostCreatedImage()).model(model)
                    .widthDip(50.0F).heightDip(60.0F).hexType(2).activity(activity)
                    .wallClicksListener(wallClicksListener).build()).widthDip(50.0F).heightDip(60.0F)
                    .alignSelf(YogaAlign.FLEX_START)
                    .marginDip(YogaEdge.LEFT, 10.0F));
            creatorRow.child(Column.create(context)
                    .child(Column.create(context).child(postHeaderText).child(durationText))
                    .marginDip(YogaEdge.TOP, 13.0F)
                    .widthPercent(78.0F));
            creatorRow.alignItems(YogaAlign.CENTER);
            creatorRow.marginDip(YogaEdge.BOTTOM, 5.0F);
            creatorRow.marginDip(YogaEdge.TOP, 6.0F);
            creatorRow.marginDip(YogaEdge.RIGHT, 3.0F);
            postColumn.child(creatorRow);
            // Image, profile-picture and cover posts skip this chain and take the else branch,
            // which renders text and then media.
            if (!model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)
                    && !model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)
                    && !model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {
                if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {
                    // Say posts show up to 5 lines before the " ...more" link, while the other
                    // types show 2. child() returns the parent builder, so the padding that
                    // follows applies to the whole postColumn, not only to the text.
                    postColumn.child(getSayRowV2(context, activity, model, isMore, 5))
                            .paddingDip(YogaEdge.RIGHT, 5.0F);
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(Column.create(context)
                                .child(getSayRowV2(context, activity, model, isMore, 2))
                                .marginDip(YogaEdge.RIGHT, 5.0F));
                    }
                    // With media, the pager already carries the level badge (see makeMediaExtras),
                    // so the place row is added plain beneath it.
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                        postColumn.child(getExplurgeInRow(context, activity, wallClicksListener, model, isBucket));
                    } else {
                        // No media: overlay the lorrenia level badge on the location row
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getExplurgeInRow(context, activity, wallClicksListener, model, isBucket));
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                    // Travelling posts follow the same pattern as check-ins: text if present, then
                    // media plus the place row, or the place row with the badge overlay.
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, isMore, 2));
                    }
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                        postColumn.child(getTravellingToRow(context, activity, wallClicksListener, model, isBucket));
                    } else {
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getTravellingToRow(context, activity, wallClicksListener, model, isBucket));
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, isMore, 2));
                    }
                    if (model.getMediaFile() != null) {
                        // Will-go-to posts pass true for IsList, so the media pager gets the
                        // WillExplurge bar overlaid, and the place row is told to skip its own
                        // bar. Without media, the row is built with false and adds the bar itself.
                        postColumn.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), true));
                        postColumn.child(getWillGoToRow(context, model, activity, isBucket, true));
                    } else {
                        Column.Builder locationColumn = Column.create(context);
                        locationColumn.child(getWillGoToRow(context, model, activity, isBucket, false));
                        locationColumn.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                                .positionType(YogaPositionType.ABSOLUTE).widthDip(30.0F).marginDip(YogaEdge.TOP, -15.0F)
                                .alignSelf(YogaAlign.FLEX_END).heightDip(30.0F));
                        postColumn.child(locationColumn);
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                    // Spread-type posts show only text and media, with no place row.
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, isMore, 2));
                    }
                    if (model.getMediaFile() != null) {
                        postColumn.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                    }
                } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
                    if (!TextUtils.isEmpty(model.getPostText())) {
                        postColumn.child(getSayRowV2(context, activity, model, isMore, 2));
                    }
                    // Link previews render from the model's metadata JSON; a parse failure adds
                    // nothing after the text.
                    parseLinkPreviewMetadata(context, postColumn, activity, model, isMore);
                }
            } else {
                // Image, profile-picture and cover posts: the text first, then getImageComp, which
                // picks the pager or the profile layout.
                if (!TextUtils.isEmpty(model.getPostText())) {
                    postColumn.child(getSayRowV2(context, activity, model, isMore, 2));
                }
                if (model.getMediaFile() != null) {
                    postColumn.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                }
            }
            // Border color comes from the activity's resources. The box is inset 10 dip on the
            // left, right and bottom so it reads as nested inside the shared card.
            postColumn.border(Border.create(context).widthDip(YogaEdge.ALL, 1.0F)
                    .color(YogaEdge.ALL, activity.getResources().getColor(R.color.grey_line)).build())
                    .marginDip(YogaEdge.BOTTOM, 10.0F)
                    .marginDip(YogaEdge.RIGHT, 10.0F).marginDip(YogaEdge.LEFT, 10.0F);
            // A tap inside the original-post box opens post details through onPostDetailsClick.
            postColumn.clickHandler(CardElement.onPostDetailsClick(context));
            Column.Builder footerColumn = Column.create(context);
            footerColumn.child(postColumn);
            model.get_mKudosSaySpreadVisiblity();
            // Shared posts pass spreadLayout as the wall type, so "message_mod" hides the action
            // buttons here too, but this path adds no Spread Now bar.
            footerColumn.child(getKudosSaySpreadRow(context, model, activity, wallClicksListener, spreadLayout));
            cardColumn.child(footerColumn);
            return cardColumn.build();
        }
        // Plain post. The arguments land in differently named parameters: isBucket arrives as
        // isitFrompostDetails, isMore as rowPosition and spreadLayout as postSource.
        return getPost(context, cardColumn, model, activity, wallClicksListener, isBucket, isMore, spreadLayout);
    }



    /**
     * Builds a non-shared post into the given column: header row, a body chosen by post type, the
     * footer, an optional Spread Now bar, and the visibility and focus handlers. rowPosition is
     * the more/less state passed to getSayRowV2, and isitFrompostDetails is the bucket state
     * handed to the place rows.
     */
    private static Component getPost(ComponentContext context, Column.Builder primarycolumnBuilder, FeedsModel model, Activity activity, WallClicksListener wallClicksListener, Integer isitFrompostDetails, Integer rowPosition, String postSource) {

        // Registers this card's Pin handler with ExWall under the post id, so a Pin event carrying
        // an updated model reaches onMPin. A fresh handler is registered on each layout pass.
        EventHandler<Pin> mPin = CardElement.onMPin(context);
        ExWall.getInstance().addCardElementPinHandler(model.getPostId(), mPin);

        ExTextFontUtil.getTextTypeface(context.getAndroidContext());
        Typeface textsTypeFace = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        // Header text uses the model's prebuilt spannable in the non-clickable span color.
        Component.Builder mPriamry_Component = Text.create(context).text(model.getSpannableStringBuilder())
                .typeface(textsTypeFace)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(activity.getResources().getColor(R.color.nonClickableSpan));
        /*
         * Date Text
         */
        Text mDate_Component = null;

        // A non-empty duration gets a fixed 220 dip width. An empty one is replaced by a blank
        // text with 8 dip left padding, so the row keeps a first child before the pin or follow
        // pill. get_mDateToDuration must not be null.
        if (model.get_mDateToDuration().length() > 0) {
            mDate_Component = Text.create(context).text(model.get_mDateToDuration()).textSizeDip(12)
                    .widthDip(220).maxWidthDip(300).paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).verticalGravity(VerticalGravity.TOP)
                    .marginDip(YogaEdge.BOTTOM, 3).marginDip(YogaEdge.TOP, 1).marginDip(YogaEdge.HORIZONTAL, 2)
                    .textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext()))
                    .typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext())).build();
        } else {
            mDate_Component = Text.create(context).text("").paddingDip(YogaEdge.LEFT, 8).build();
        }

        /*
         * User Image Row
         */
        Row.Builder mColumProfileImage = Row.create(context);
        // Profile picture column, 50x60 dip and pinned to the top of the row, with hex type 2 as
        // in the shared layout's creator row.
        mColumProfileImage.child(Column.create(context)
                .child(
                        WallProfilePicView.create(context).mediaPath(model.getPostCreatedImage())
                                .model(model).widthDip(50).heightDip(60).hexType(2)
                                .activity(activity)
                                .wallClicksListener(wallClicksListener).build()
                )

                .widthDip(50).heightDip(60).alignSelf(YogaAlign.FLEX_START)
                .marginDip(YogaEdge.LEFT, 4));

        Row.Builder mPostDateFollowButtonRow = Row.create(context);
        mPostDateFollowButtonRow.marginDip(YogaEdge.TOP, 1);
        mPostDateFollowButtonRow.child(mDate_Component);

        // The viewer's token is compared with the post creator's token, so creators see no pill on
        // their own posts. The status-to-pill mapping matches the shared header.
        if (!model.getShareStatus().equalsIgnoreCase("1")) {

            try {
                if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                    if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        mPostDateFollowButtonRow.child(getFollowButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        mPostDateFollowButtonRow.child(getFollowingButton(context, activity, model));
                    } else if (model.getPostFellowStatus() != null
                            && model.getPostFellowStatus().equalsIgnoreCase("3")) {
                    }
                }
            } catch (Exception ex) {
            }
        }


        mPostDateFollowButtonRow.alignItems(YogaAlign.CENTER);

        // Header column: creator text over the date-and-pill row, 78% of the row width and 10 dip
        // from the top.
        Column.Builder mPostHeaderTxtColumn = Column
                .create(context).child(
                        Column.create(context)
                                .child(mPriamry_Component).child(mPostDateFollowButtonRow)

                )
                .marginDip(YogaEdge.TOP, 10)
                .widthPercent(78);
        mColumProfileImage.child(mPostHeaderTxtColumn);


        // The more-options column is left out in post-details mode. Pinned posts ("1") also get a
        // 13 dip push-pin icon appended after the date.
        if (!model.isPostDetails()) {
            if (model.get_mPin_Unpin().equals("1")) {
                Column.Builder mMoreOptionColumn = Column.create(context)
                        .child(ImageCompnent.create(context)
                                .model(model).activity(activity)
                                .marginDip(YogaEdge.TOP, 10).paddingDip(YogaEdge.ALL, 3).widthDip(23).heightDip(23)
                                .clickHandler(CardElement.onMoreClick(context)).alignSelf(YogaAlign.FLEX_START)
                        );

                // Under the more icon sits a 17 dip filler: in dark mode a blank text colored like
                // the dark card background, otherwise a drawable.
                if (ExSession.getInstance(context.getAndroidContext()).isScreenDarkMode()) {
                    mMoreOptionColumn.child(Text.create(context).text(" ")
                            .textColor(context.getColor(R.color.dark_mode_posts_background_color)).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                } else {
                    mMoreOptionColumn.child(Image.create(context).drawableRes(R.drawable.white_circled_play).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                }
                mColumProfileImage.child(mMoreOptionColumn);

                mPostDateFollowButtonRow.child(Image.create(context).drawableRes(R.drawable.icons8_push_pin_50).widthDip(13).heightDip(13)
                        .marginDip(YogaEdge.LEFT, 7)
                );
            } else {
                Column.Builder mColum_MoreOption = Column.create(context)
                        .child(ImageCompnent.create(context)
                                .model(model).activity(activity)
                                .marginDip(YogaEdge.TOP, 10).paddingDip(YogaEdge.ALL, 3).widthDip(23).heightDip(23)
                                .clickHandler(CardElement.onMoreClick(context)).alignSelf(YogaAlign.FLEX_START)

                        );

                if (ExSession.getInstance(context.getAndroidContext()).isScreenDarkMode()) {
                    mColum_MoreOption.child(Text.create(context).text(" ")
                            .textColor(context.getColor(R.color.dark_mode_posts_background_color)).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                } else {
                    mColum_MoreOption.child(Image.create(context).drawableRes(R.drawable.white_circled_play).widthDip(17)
                            .marginDip(YogaEdge.LEFT, 2).heightDip(17));
                }
                mColumProfileImage.child(mColum_MoreOption);
            }
        }

        // Header row spacing: 5 dip top, 10 dip bottom and 3 dip right, before the body starts.
        mColumProfileImage.marginDip(YogaEdge.BOTTOM, 10).marginDip(YogaEdge.TOP, 5).marginDip(YogaEdge.RIGHT, 3);
        primarycolumnBuilder.child(mColumProfileImage);

        // Body by post type. A type outside the listed constants gets no body, only the header and
        // the footer.
        if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)
                || model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)
                || model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            if (model.getMediaFile() != null) {

                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
            }


        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

            // child() returns the parent builder, so this right padding applies to the whole post
            // column.
            primarycolumnBuilder.child(
                    getSayRowV2(context, activity, model, rowPosition, 5)
            ).paddingDip(YogaEdge.RIGHT, 5);
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            // Check-ins with media put the place row under the pager. Without media, the place row
            // gets the level badge, absolutely positioned, 30 dip square and pulled up 15 dip at
            // the right edge.
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                primarycolumnBuilder.child(getExplurgeInRow(context, activity, wallClicksListener, model, isitFrompostDetails));
            } else {



                Column.Builder mExplurgeInDetails = Column.create(context);

                mExplurgeInDetails
                        .child(
                                getExplurgeInRow(context, activity, wallClicksListener, model, isitFrompostDetails));

                mExplurgeInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(mExplurgeInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }
            // Travelling posts: same media-versus-badge split as check-ins, using the travelling
            // place row.
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
                primarycolumnBuilder.child(getTravellingToRow(context, activity, wallClicksListener, model, isitFrompostDetails));
            } else {



                Column.Builder _mTravellingInDetails = Column.create(context);

                _mTravellingInDetails
                        .child(getTravellingToRow(context, activity, wallClicksListener, model, isitFrompostDetails));

                _mTravellingInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(_mTravellingInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(Column.create(context)
                        .child(getSayRowV2(context, activity, model, rowPosition, 2))
                        .marginDip(YogaEdge.RIGHT, 5)
                );
            }

            // Will-go-to with media passes true twice: the pager overlays the WillExplurge bar,
            // and the place row omits its own.
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), true));
                primarycolumnBuilder.child(getWillGoToRow(context, model, activity, isitFrompostDetails, true));
            } else {

                Column.Builder mExplurgeInDetails = Column.create(context);

                mExplurgeInDetails
                        .child(
                                getWillGoToRow(context, model, activity, isitFrompostDetails, false));

                mExplurgeInDetails.child(Image.create(context).drawableRes(model.get_mLorreniaLevel())
                        .positionType(YogaPositionType.ABSOLUTE).widthDip(30)
                        .marginDip(YogaEdge.TOP, -15).alignSelf(YogaAlign.FLEX_END).heightDip(30));


                primarycolumnBuilder.child(mExplurgeInDetails);

            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(getSayRowV2(context, activity, model, rowPosition, 2));
            }
            if (model.getMediaFile() != null) {
                primarycolumnBuilder.child(getImageComp(context, wallClicksListener, activity, model, model.getMediaFile(), false));
            }
        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
            // Link preview: optional text, then the preview chosen by image shape in
            // parseLinkPreviewMetadata.
            if (!TextUtils.isEmpty(model.getPostText())) {
                primarycolumnBuilder.child(getSayRowV2(context, activity, model, rowPosition, 2));
            }
            parseLinkPreviewMetadata(context, primarycolumnBuilder, activity, model, rowPosition);
        }

        /*
         *  Kudos Say Spread Row
         */
        model.get_mKudosSaySpreadVisiblity();
        // The footer's wall type is postSource, so "message_mod" hides the dividers and action
        // buttons.
        primarycolumnBuilder.child(getKudosSaySpreadRow(context, model, activity, wallClicksListener, postSource));

        // Only the message-module source appends the blue Spread Now bar, pulled up 7 dip under
        // the footer. Tapping it runs onChatSpread, which returns the post to the calling
        // activity.
        if (postSource.equals("message_mod")) {


            Column.Builder mSpreadNow = Column.create(context);
            mSpreadNow.marginDip(YogaEdge.TOP, -7);
            mSpreadNow.backgroundColor(context.getColor(R.color.app_blue_color));

            mSpreadNow.clickHandler(CardElement.onChatSpread(context));
            mSpreadNow.contentDescription("Chat_Post_Spread_Now");

            Row.Builder mSpreadNowRow = Row.create(context);
            mSpreadNowRow.alignItems(YogaAlign.CENTER);
            mSpreadNowRow.alignContent(YogaAlign.CENTER);
            mSpreadNowRow.alignSelf(YogaAlign.CENTER);

            mSpreadNowRow.child(
                    Image.create(context).drawableRes(R.drawable.ic_msg_post_spread_icon).widthDip(20).alignSelf(YogaAlign.CENTER).heightDip(20));

            mSpreadNowRow.child(Text.create(context).text(" ").alignSelf(YogaAlign.CENTER));

            // The label's text color comes from the same dark-mode resource lookup as the follow
            // pill.
            mSpreadNowRow.child(Text.create(context).text("Spread Now").isSingleLine(true).textSizeDip(14)
                    .typeface(null).textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .verticalGravity(VerticalGravity.CENTER).maxHeightDip(40).heightDip(40).textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(context.getAndroidContext())));


            mSpreadNow.child(mSpreadNowRow);

            // widthPercent applies to the post column, since child() returns the parent builder.
            primarycolumnBuilder.child(mSpreadNow).widthPercent(100);
        }


        // Visibility and focus handlers go on the whole post column. Visible records the
        // impression and focused-visible starts video pre-caching; the other four handlers have
        // empty bodies.
        primarycolumnBuilder.visibleHandler(CardElement.onWallPostVisible(context));
        primarycolumnBuilder.invisibleHandler(CardElement.onWallPostInvisible(context));
        primarycolumnBuilder.fullImpressionHandler(CardElement.onWallPostFullImpressionVisible(context));
        primarycolumnBuilder.focusChangeHandler(CardElement.onWallPostFocusChangedEvent(context));
        primarycolumnBuilder.focusedHandler(CardElement.onWallPostFocusedVisibleEvent(context));
        primarycolumnBuilder.unfocusedHandler(CardElement.onWallPostUnFocusedVisibleEvent(context));

        return primarycolumnBuilder.build();
    }



    /**
     * Hands the post back to whoever started this activity for a result: the helper fills the
     * intent, RESULT_OK is set and the activity finishes. An exception is swallowed and leaves the
     * activity open.
     */
    @OnEvent(ClickEvent.class)
    public static void onChatSpread(ComponentContext context,
                             @Prop Activity activity,
                             @Prop FeedsModel model) {
        try {
            Intent intentToReturn = new Intent();
            ExWallUtils.addWallDataInIntentForChatSpread(intentToReturn, model);
            activity.setResult(Activity.RESULT_OK, intentToReturn);
            activity.finish();
        } catch (Exception e) {

        }
    }



    // Picks the landscape, portrait or square preview from the image size in the link metadata.
    public static void parseLinkPreviewMetadata(ComponentContext context, Column.Builder mContainer, Activity activity, FeedsModel model, Integer isitFrompostDetails) {
        JSONObject mLinkPreviewJson = null;
        try {
            // The whole metadata string must be valid JSON; otherwise the outer catch adds no
            // preview. Missing keys read as empty strings or 0.
            mLinkPreviewJson = new JSONObject(model.getLink_preview_meta());
            String previewImage = mLinkPreviewJson.optString("pre_meta_image");
            String previewTitle = mLinkPreviewJson.optString("pre_meta_title");
            String previewDomainUrl = mLinkPreviewJson.optString("pre_meta_url");
            String previewAuthName = mLinkPreviewJson.optString("pre_meta_sitename");
            String previewDesc = mLinkPreviewJson.optString("pre_meta_desc");
            int previewWidth = mLinkPreviewJson.optInt("pre_meta_img_width");
            int previewHeight = mLinkPreviewJson.optInt("pre_meta_img_height");

            // Each field passes through EncodeUtils.decodeString before use, including the URL
            // that later gives the domain line.
            previewImage = EncodeUtils.decodeString(previewImage);
            previewTitle = EncodeUtils.decodeString(previewTitle);
            previewDomainUrl = EncodeUtils.decodeString(previewDomainUrl);
            previewAuthName = EncodeUtils.decodeString(previewAuthName);
            previewDesc = EncodeUtils.decodeString(previewDesc);

            try {

                // When the model carries media, the first item's name replaces the metadata image
                // as the preview image.
                if (model.getMediaFile() != null) {

                    List<AppDataModel> photos = model.getMediaFile();
                    if (photos.size() > 0) {
                        previewImage = photos.get(0).getName();
                    }

                }
            } catch (Exception e) {
            }


            // A width of 0, which optInt also returns for a missing key, goes to landscape. There
            // the ratio is zero or undefined, so the image becomes a square of screen width.
            // Otherwise wider than tall is landscape, taller is portrait and equal is square, and
            // each variant gets onPreviewClick as its tap handler.
            if (previewWidth == 0) {
                mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
            } else if (TextUtils.isEmpty(previewWidth + "")) {
                mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
            } else {
                if (previewWidth > previewHeight) {
                    mContainer.child(getLinkPreviewLandscape(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc, previewWidth, previewHeight).clickHandler(CardElement.onPreviewClick(context)));
                } else if (previewHeight > previewWidth) {
                    mContainer.child(getLinkPreviewPortrait(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc).clickHandler(CardElement.onPreviewClick(context)));
                } else {
                    mContainer.child(getLinkPreviewSquare(context, activity, model, isitFrompostDetails, previewImage, previewTitle, previewDomainUrl, previewAuthName, previewDesc).clickHandler(CardElement.onPreviewClick(context)));
                }
            }
        } catch (Exception e) {
        }
    }



    /**
     * Opens the link behind a preview tap, but only when ClickManager.isClickable1s approves this
     * view id. The URL is read again from the model's metadata, not from the layout.
     */
    @OnEvent(ClickEvent.class)
    public static void onPreviewClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onPreviewClick", model.getPostId()+" , "+model.getPostIdx());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            try {
                String link_preview_meta = model.getLink_preview_meta();
                JSONObject object = new JSONObject(link_preview_meta);
                String strPreImageUrl = EncodeUtils.decodeString(object.optString("pre_meta_image"));
                String strSitename = EncodeUtils.decodeString(object.optString("pre_meta_title"));
                String strUrl = EncodeUtils.decodeString(object.optString("pre_meta_url"));
                String strSitetag = EncodeUtils.decodeString(object.optString("pre_meta_sitename"));
                String strDesc = EncodeUtils.decodeString(object.optString("pre_meta_desc"));
                String strVideoUrl = EncodeUtils.decodeString(object.optString("pre_meta_video_url"));

                if (!(strUrl.toLowerCase().startsWith("http://") || strUrl.toLowerCase().startsWith("https://"))) {
                    strUrl = "https://" + strUrl;
                }
                String domainName = getUrlDomainName(strUrl);
                // The domain is matched by prefix against two forms of a video-site domain. A
                // match opens the picture-in-picture player when the device reports that feature,
                // and the in-app web view otherwise.
                if (domainName.toLowerCase().startsWith("youtube.com") || domainName.toLowerCase().startsWith("m.youtube.com")) {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_PIP_Click);
                    PackageManager systemCheck = activity.getPackageManager();
                    if (systemCheck.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        Intent i5 = new Intent(activity, LinkPreviewVideoActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                    } else {
                        Intent i5 = new Intent(activity, ExWebviewActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                } else {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_Url_Click);
                    // Links on the app's own host, or on one of the listed path prefixes, go to
                    // ResourceLibrary.myResource.handleMsgDeepLinkClick. If that resource is not
                    // set, the tap does nothing.
                    if (strUrl.contains("app.feedhost.example")){
                        if (ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(activity,strUrl);
                        }

                    }else if (strUrl.contains("feedhost.example/pf") || strUrl.contains("feedhost.example/pt")
                            || strUrl.contains("feedhost.example/ad") || strUrl.contains("feedhost.example/pd")
                            || strUrl.contains("feedhost.example/in") || strUrl.contains("feedhost.example/pm")){
                        if (ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(activity,strUrl);
                        }
                    }else {
                        // Other links open in the in-app web view with a slide-up transition. Any
                        // exception in this method ends the tap silently.
                        Intent i5 = new Intent(activity, ExWebviewActivity.class);
                        i5.putExtra("link_url", strUrl);
                        activity.startActivity(i5);
                        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                }
            } catch (Exception e) {
            }
        }
    }



    /**
     * Row for square preview images: 40% image and 60% text column with the uppercased domain on
     * one line and up to two lines of description. The Sitename argument receives the preview
     * title from parseLinkPreviewMetadata.
     */
    public static Row.Builder getLinkPreviewSquare(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                            Integer position, String preImageUrl,
                                            String Sitename, String Url, String Sitetag, String Desc){
        Row.Builder rowBuilder = Row.create(context);
        rowBuilder.widthPercent(100f);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        // Decodes are capped at 720x720 through ResizeOptions, and progressive rendering lets
        // partially loaded progressive JPEGs show early.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        // Tap-to-retry restarts a failed load on tap, and animated images do not auto-play.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        // The background starts white and takes the first media item's color when the model has a
        // media list with at least one item.
        String postLinkImageBGColor = "#FFFFFF";
        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }
        Column.Builder builder1 = Column.create(context)
                .child(FrescoImage.create(context)
                        .controller(controller)
                        .backgroundColor(Color.parseColor(postLinkImageBGColor))
                        .build())
                .widthPercent(40f);

        rowBuilder.child(builder1);

        // The text column gets the remaining 60% and centres its two texts vertically.
        Column.Builder builder2 = Column.create(context);
        builder2.widthPercent(60f);
        builder2.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .typeface(faceMedium)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        // The text becomes "title - description" when both exist, the description alone when the
        // title is empty, and the title alone when the description is empty. For example, title
        // "News" and description "Storm" give "News - Storm".
        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }

        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        // The bold span runs from 0 to the title's length, which covers exactly the title prefix
        // in each case above. With an empty title it is zero-length.
        int len = Sitename.length();
        int index1 = 0;

        // bold the site name at the start of the text
        builder1111.setSpan(boldSig, index1, len, 18);


        builder2.child(Text.create(context)
                .text(builder1111)
                .textSizeDip(14f)
                .typeface(faceMedium)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        builder2.justifyContent(YogaJustify.CENTER);
        builder2.paddingDip(YogaEdge.TOP, 2f);
        builder2.paddingDip(YogaEdge.BOTTOM, 2f);

        // The text column's background is a fixed resource color, independent of the image
        // background.
        builder2.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rowBuilder.child(builder2.build());

        return rowBuilder;
    }



    /**
     * Portrait images get a fixed 210x230 dip image on the left, with the same domain and
     * description text to its right. No width is set on this row, unlike the square layout.
     */
    public static Row.Builder getLinkPreviewPortrait(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                    Integer position, String preImageUrl,
                                                    String Sitename, String Url, String Sitetag, String Desc){
        Row.Builder rowBuilder = Row.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        String postLinkImageBGColor = "#FFFFFF";
        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }
        FrescoImage imageInfo = FrescoImage.create(context)
                .widthDip(210f)
                .heightDip(230f)
                .backgroundColor(Color.parseColor(postLinkImageBGColor))
                .controller(controller)
                .build();


        rowBuilder.child(imageInfo);

        Column.Builder column = Column.create(context);
        column.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .isSingleLine(true)
                .typeface(faceMedium)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );

        // Same title-and-description joining and bold title prefix as the square layout.
        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }
        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        int len = Sitename.length();
        int index1 = 0;

        builder1111.setSpan(boldSig, index1, len, 18);

        column.child(Text.create(context)
                .text(builder1111)
                .typeface(faceMedium)
                .textSizeDip(14f)
                .maxLines(2)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 6f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );


        column.justifyContent(YogaJustify.CENTER);
        column.paddingDip(YogaEdge.TOP, 2f);
        column.paddingDip(YogaEdge.BOTTOM, 2f);
        column.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rowBuilder.child(column.build());

        return rowBuilder;
    }



    /**
     * Full-width image above the text block. The caller passes the metadata image width into the
     * parameter named height and the image height into width, so the pixel height works out as
     * screenWidth times imageHeight over imageWidth. For example, a 1200x600 image on a 1080 px
     * screen gets 540 px.
     */
    public static Column.Builder getLinkPreviewLandscape(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                          Integer position, String preImageUrl,
                                                          String Sitename, String Url, String Sitetag, String Desc, int height, int width) {
        Column.Builder columnBuilder = Column.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(preImageUrl))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720, 720))
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(new ImagePerfDataListener() {
                    @Override
                    public void onImageLoadStatusUpdated(
                            ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                        switch (imageLoadStatus) {
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onImageVisibilityUpdated(
                            ImagePerfData imagePerfData, VisibilityState visibilityState) {
                    }
                })
                .setAutoPlayAnimations(false)
                .build();

        DisplayMetrics metrics = context.getAndroidContext().getResources().getDisplayMetrics();
        float density  = metrics.density;
        // screenWidth is in pixels, so the resulting height is set with heightPx.
        float screenWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // The float cast comes first so the ratio is not cut off by integer division. The image
        // height is screenWidth * width / height; for example, height 500 and width 1000 on a 1080
        // px screen give a ratio of 0.5 and a height of 2160 px. A missing height or width gives a
        // zero, infinite or undefined ratio, and the image then falls back to a square.
        float aspectRatio = (float) height/width;
        float imgeHeight = screenWidth / aspectRatio;
        if (!(aspectRatio > 0) || Float.isInfinite(aspectRatio)) {
            imgeHeight = screenWidth;
        }

        String postLinkImageBGColor = "#FFFFFF";

        try {
            AppDataModel appDataModel = (AppDataModel) postsModel.getMediaFile().get(0);
            postLinkImageBGColor = appDataModel.getMediaBGColor();
        } catch (Exception ignored) {
        }

        // With an empty image URL no image is added, and only the text block shows.
        if (!TextUtils.isEmpty(preImageUrl)){
            columnBuilder.child(FrescoImage.create(context)
                    .heightPx((int) imgeHeight)
                    .controller(controller)
                    .backgroundColor(Color.parseColor(postLinkImageBGColor))
                    .build()
            );

        }

        // The text block comes from getLinkPreviewTextComponent, built into a component here.
        columnBuilder.child(getLinkPreviewTextComponent(context, activity, postsModel, position,
                preImageUrl, Sitename, Url, Sitetag, Desc).build());

        return columnBuilder;
    }



    /**
     * Domain line plus up to two lines of description on a fixed background color. The left
     * padding is 8 dip instead of the 6 used by the square and portrait rows.
     */
    private static Column.Builder getLinkPreviewTextComponent(ComponentContext context, final Activity activity, final FeedsModel postsModel,
                                                            Integer position, String preImageUrl,
                                                            String Sitename, String Url, String Sitetag, String Desc){

        Column.Builder column = Column.create(context);

        Typeface faceMedium = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        column.child(Text.create(context)
                .text(getUrlDomainName(Url).toUpperCase())
                .textSizeDip(12f)
                .typeface(faceMedium)
                .isSingleLine(true)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .paddingDip(YogaEdge.BOTTOM, 2f)
                .build()
        );

        // Same title-and-description joining as the other preview layouts, with the title bolded
        // from offset 0.
        String strSitenameTag = "";
        if (!TextUtils.isEmpty(Sitename)){
            strSitenameTag = Sitename;
        }
        if (!TextUtils.isEmpty(Desc)){
            if (!TextUtils.isEmpty(strSitenameTag)){
                Desc = strSitenameTag+" - "+Desc;
            }
        }else {
            Desc = strSitenameTag;
        }

        SpannableStringBuilder builder1111 = new SpannableStringBuilder(Desc);
        StyleSpan boldSig = new StyleSpan(Typeface.BOLD);
        StyleSpan boldNone = new StyleSpan(Typeface.NORMAL);

        int len = Sitename.length();
        int index1 = 0;

        builder1111.setSpan(boldSig, index1, len, 18);

        column.child(Text.create(context)
                .text(builder1111)
                .textSizeDip(14f)
                .maxLines(2)
                .typeface(faceMedium)
                .textColor(Color.parseColor("#41464D"))
                .verticalGravity(VerticalGravity.CENTER)
                .paddingDip(YogaEdge.LEFT, 8f)
                .paddingDip(YogaEdge.RIGHT, 6f)
                .build()
        );

        // 4 dip of top and bottom padding frames the two texts under the image.
        column.paddingDip(YogaEdge.TOP, 4f);
        column.paddingDip(YogaEdge.BOTTOM, 4f);
        column.backgroundColor(context.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        return column;
    }



    /**
     * Delegates to ExResUtils. The preview layouts uppercase its result, and onPreviewClick
     * matches its prefix against the video domains.
     */
    public static String getUrlDomainName(String url) {
        return ExResUtils.getUrlDomainName(url);
    }


    
    /**
     * Builds the 70x20 dip "+ follow" pill. The card's Refresh handler is first registered with
     * ExWall under the post id, so a Refresh event sent to that id rebuilds this card through
     * onCardRefresh.
     */
    private static Component getFollowButton(ComponentContext c, Activity activity, FeedsModel postsModel){
        EventHandler<Refresh> categoriesCardRefreshEventHandler = CardElement.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(postsModel.getPostId(), categoriesCardRefreshEventHandler);

        SpannableStringBuilder ssb12 = new SpannableStringBuilder();

        // The plus sign and the label are separate spans. Each is sized 12 dip and gets the medium
        // typeface span when one is available; a failure to get the typeface leaves that span
        // unstyled but keeps the text.
        SpannableString followPlus = new SpannableString("+ ");
        followPlus.setSpan(new AbsoluteSizeSpan(12, true), 0, followPlus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                followPlus.setSpan(tpfceMedium, 0, followPlus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb12.append(followPlus);

        SpannableString follow = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.follow));
        follow.setSpan(new AbsoluteSizeSpan(12, true), 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                follow.setSpan(tpfceMedium, 0, follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb12.append(follow);

        // A tap goes to onTxtFollow. Text color and background drawable follow dark mode through
        // DarkModeOnOffUtils.
        return Text.create(c)
                .text(ssb12)
                .isSingleLine(true)
                .textSizeDip(12f)
                .typeface(ExTextFontUtil.getTextMediumTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(70f)
                .alignSelf(YogaAlign.CENTER)
                .maxHeightDip(20f)
                .heightDip(20f)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                .clickHandler(CardElement.onTxtFollow(c))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(c.getAndroidContext())))
                .build();
    }



    /**
     * Same Refresh registration as the follow pill, then a 74x20 dip "following" label whose tap
     * goes to onTxtFollowing.
     */
    private static Component getFollowingButton(ComponentContext c, Activity activity, FeedsModel postsModel){
        EventHandler<Refresh> categoriesCardRefreshEventHandler = CardElement.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(postsModel.getPostId(), categoriesCardRefreshEventHandler);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString following = new SpannableString(activity.getResources().getString(com.lorrenia.wallmod.R.string.following));
        following.setSpan(new AbsoluteSizeSpan(12, true), 0, following.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            CustomTypefaceSpan tpfceMedium = ExTextFontUtil.getCustomTextMediumTypeface(activity);
            if (tpfceMedium != null) {
                following.setSpan(tpfceMedium, 0, following.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){}
        ssb.append(following);

        return Text.create(c)
                .text(ssb)
                .typeface(ExTextFontUtil.getTextTypeface(activity))
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .isSingleLine(true)
                .verticalGravity(VerticalGravity.CENTER)
                .textSizeDip(12f)
                .alignSelf(YogaAlign.CENTER)
                .widthDip(74f)
                .heightDip(20f)
                .maxHeightDip(20f)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorRes(c.getAndroidContext()))
                .clickHandler(CardElement.onTxtFollowing(c))
                .background(activity.getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(c.getAndroidContext())))
                .build();
    }



    /**
     * A Litho state update used as a redraw trigger. CardElement.refreshUI queues it, and the
     * resulting layout pass rereads the model, which async callbacks (ad loads, image loads,
     * scrolls, pins) update first. The value written is always 0.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> isRefresh) {
        isRefresh.set(0);
    }



    /**
     * Footer in three columns of 30%, 40% and 30% width. When the model's visibility flag is
     * View.VISIBLE, each column starts with a 40 dip summary row: engaged-user avatars and the
     * kudos count on the left, an empty spacer in the middle, and say and spread counts on the
     * right. Unless the wall type is "message_mod", each column then gets a 1 px divider and its
     * action component (Kudos, Say, Spread).
     */
    private static Component getKudosSaySpreadRow(ComponentContext context, FeedsModel feedsModel, Activity activity, WallClicksListener wallClicksListener, String wallType) {
        Typeface typefaceHelveticaNeueLight = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        Row.Builder parent_layout = Row.create(context);
        parent_layout.backgroundColor(context.getResources().getColor(R.color.transparent_white));
        int top_bottom_padding = 0;


        parent_layout.marginDip(TOP, top_bottom_padding);
        parent_layout.marginDip(BOTTOM, 7);


        Column.Builder kudos_ll = Column.create(context);
        Column.Builder says_ll = Column.create(context);
        Column.Builder shares_ll = Column.create(context);

        kudos_ll.widthPercent(30);
        says_ll.widthPercent(40);
        shares_ll.widthPercent(30);

        parent_layout.child(kudos_ll);
        parent_layout.child(says_ll);
        parent_layout.child(shares_ll);


        kudos_ll.alignItems(CENTER);
        kudos_ll.paddingDip(LEFT, 2);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder kudos_row = Row.create(context);
            kudos_row.heightDip(40);

            try {
                // Avatars and the count appear only when the V1 kudos total is non-empty and not
                // "0" and the engaged-user array is non-empty. Otherwise kudos_row stays an empty
                // 40 dip row.
                boolean isKudosCountVisible = (!(TextUtils.isEmpty(feedsModel.getTotal_Post_Kudos_V1())) && (!feedsModel.getTotal_Post_Kudos_V1().equals("0")));
                boolean b_showplusmore = false;

                if (feedsModel.get_mEng_User_paths().length() > 0 && isKudosCountVisible) {
                    // At most three users are shown: the loop breaks after index 2 and sets the
                    // flag that adds a 25 dip left margin to the row, so the flag is set only when
                    // there are three or more entries.
                    for (int i = 0; i < feedsModel.get_mEng_User_paths().length(); i++) {
                        final JSONObject kudos_person = feedsModel.get_mEng_User_paths().getJSONObject(i);
                        final String kudo_person_thumbnail = kudos_person.optString("Kudos_User_Thumb_Pic");
                        final String kudo_person_firstname = kudos_person.optString("User_FirstName");
                        final String kudo_person_color_bkg = kudos_person.optString("User_Bkgd_Color");
                        final boolean isPicLoaded = kudos_person.optBoolean("isPicLoaded", false);

                        String firstname_initial = "";
                        // The initial is the first character of the raw first name, used only when
                        // the trimmed name is non-empty.
                        if (!TextUtils.isEmpty(kudo_person_firstname.trim())) {
                            firstname_initial = kudo_person_firstname.substring(0, 1);
                        }

                        // isPicLoaded is false until the hidden preload below succeeds. Until then
                        // the avatar is a 19 dip oval in the user's background color showing the
                        // initial.
                        if (isPicLoaded) {
                            AbstractDraweeController avatar_drawable = Fresco.newDraweeControllerBuilder().setUri(kudo_person_thumbnail).setAutoPlayAnimations(true).build();
                            RoundingParams roundingParams = new RoundingParams();
                            roundingParams.setBorderColor(Color.LTGRAY);
                            roundingParams.setBorderWidth(1);
                            roundingParams.setRoundAsCircle(true);
                            kudos_row.child(
                                    FrescoImage.create(context)
                                            .controller(avatar_drawable)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .roundingParams(roundingParams)
                                            .widthDip(19)
                                            .heightDip(19)
                            );
                        } else {
                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.OVAL);
                            // User_Bkgd_Color must parse with Color.parseColor. A value that does
                            // not parse throws into the outer catch, which stops the loop and
                            // skips the count, leaving whatever was already added.
                            shape.setColor(Color.parseColor(kudo_person_color_bkg));
                            kudos_row.child(
                                    Text.create(context)
                                            .text(firstname_initial)
                                            .widthDip(19)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .heightDip(19)
                                            .verticalGravity(VerticalGravity.CENTER)
                                            .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                            .alignment(TextAlignment.CENTER)
                                            .alignSelf(CENTER)
                                            .background(shape)
                                            .textSizeDip(13)
                            );
                        }

                        /* Hidden image: once it loads, the entry is marked as loaded and the UI refreshed to show the picture. */
                        final int finalI1 = i;

                        // The 0x0 image still makes Fresco fetch the thumbnail. On SUCCESS it
                        // writes isPicLoaded into the model's JSON entry at this index and
                        // refreshes, so the next layout shows the round FrescoImage. The
                        // !isPicLoaded guard stops an already-loaded entry from refreshing again.
                        AbstractDraweeController avatar_drawable = Fresco.newDraweeControllerBuilder().setUri(kudo_person_thumbnail).setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData perfData, VisibilityState nextVisibilityState) {

                            }

                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData data, ImageLoadStatus imageLoadStatus) {

                                switch (imageLoadStatus) {

                                    case SUCCESS:

                                        if (!isPicLoaded) {
                                            try {
                                                feedsModel.get_mEng_User_paths().getJSONObject(finalI1).put("isPicLoaded", true);
                                                CardElement.refreshUI(context);
                                            } catch (Exception ignored) {

                                            }
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }

                        }).setAutoPlayAnimations(true).build();
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setBorderColor(Color.LTGRAY);
                        roundingParams.setBorderWidth(1);
                        roundingParams.setRoundAsCircle(true);

                        kudos_row.child(
                                FrescoImage.create(context)
                                        .controller(avatar_drawable)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .roundingParams(roundingParams)
                                        .widthDip(0)
                                        .heightDip(0)
                        );

                        if (i == 2) {
                            b_showplusmore = true;
                            break;
                        }
                    }

                    // The count uses the V1 total and falls back to getTotalPostKudos only when V1
                    // is null. Both the count row and the whole kudos row open onKudosIconClick.
                    Row.Builder kudos_icon_count = Row.create(context);
                    try {
                        if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                            kudos_icon_count.child(
                                    Text.create(context)
                                            .text(feedsModel.getTotal_Post_Kudos_V1())
                                            .textSizeDip(14)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                            .paddingDip(RIGHT, 1)
                            );
                        } else {
                            kudos_icon_count.child(
                                    Text.create(context)
                                            .text(feedsModel.getTotalPostKudos())
                                            .textSizeDip(14)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                            .paddingDip(RIGHT, 1)
                            );
                        }
                    } catch (Exception ignored) {

                    }
                    kudos_icon_count.child(
                            Text.create(context)
                                    .text(" kudos")
                                    .textSizeDip(11)
                                    .typeface(typefaceHelveticaNeueLight)
                                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                    .paddingDip(TOP, 2)
                                    .paddingDip(RIGHT, 2)
                    );
                    kudos_icon_count.alignItems(CENTER);
                    kudos_icon_count.clickHandler(CardElement.onKudosIconClick(context));
                    kudos_row.child(kudos_icon_count.marginDip(LEFT, 5));

                    kudos_row.clickHandler(CardElement.onKudosIconClick(context));
                    if (b_showplusmore) {
                        kudos_row.marginDip(LEFT, 25);
                    }
                }
            } catch (Exception ignored) {

            }
            kudos_row.alignItems(CENTER);
            kudos_ll.child(Row.create(context).child(kudos_row));
        }
        // For the message module the divider and the Kudos action are left out, so only the
        // summary row remains in this column.
        if (!wallType.equals("message_mod")) {
            kudos_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );
            // The Kudos component's listener refreshes this card after a kudo, so the count and
            // avatars rebuild; the Say and Spread components get listeners that do nothing.
            kudos_ll.child(
                    Kudos.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {
                                    CardElement.refreshUI(context);
                                }
                            })
                            .marginDip(TOP, 7)
            );
        }


        says_ll.alignItems(CENTER);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder says_row = Row.create(context);
            says_row.heightDip(40);
            says_ll.child(says_row);
        }
        if (!wallType.equals("message_mod")) {
            says_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );
            says_ll.child(
                    Say.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {

                                }
                            })
                            .marginDip(TOP, 7)
            );
        }


        // A say count of "-" is normalised to "0" on the model, so the zero checks below hide it.
        try {
            if (feedsModel.getTotalPostSays().equals("-")) {
                feedsModel.setTotalPostSays("0");
            }
        } catch (Exception ignored) {

        }

        // Same normalisation for the share count, which decides both the spread row and the
        // separator dot.
        try {
            if (feedsModel.getTotalPostShare().equals("-")) {
                feedsModel.setTotalPostShare("0");
            }
        } catch (Exception ignored) {

        }


        // FLEX_END pushes the say and spread summary to the right edge of its column.
        shares_ll.alignItems(FLEX_END);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder kudos_say_spread_row = Row.create(context);
            kudos_say_spread_row.heightDip(40);
            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {

                Row.Builder kudos_row = Row.create(context);

                try {
                    if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                        kudos_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Kudos_V1())
                                        .textSizeDip(11)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 2)
                        );
                    } else {
                        kudos_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostKudos())
                                        .textSizeDip(11)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 2)
                        );
                    }
                } catch (Exception ignored) {

                }

                kudos_row.child(
                        Image.create(context)
                                .drawableRes(R.drawable.filled_kudo)
                                .widthDip(24)
                                .heightDip(24)
                                .paddingDip(RIGHT, 9)
                );

                kudos_row.alignItems(CENTER);
                kudos_row.clickHandler(CardElement.onKudosIconClick(context));
                // This row is built but not attached to kudos_say_spread_row.
            }
            // The say row appears only for a non-zero say total. It shows the V1 total when
            // present and otherwise the plain total.
            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {

                Row.Builder says_row = Row.create(context);

                try {
                    if (feedsModel.getTotal_Post_Says_V1() != null) {
                        says_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Says_V1())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    } else {
                        says_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostSays())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    }
                } catch (Exception ignored) {

                }

                // The label is chosen from the plain total: "1" gives "say", "12" gives "says",
                // and text that does not parse as an integer keeps 0 and gives "say".
                int says_text_count = 0;
                String says_text = "say";

                try {
                    says_text_count = Integer.parseInt(feedsModel.getTotalPostSays());
                } catch (Exception ignored) {

                }

                if (says_text_count > 1) {
                    says_text = "says";
                }

                says_row.child(
                        Text.create(context)
                                .text(says_text)
                                .textSizeDip(11)
                                .typeface(typefaceHelveticaNeueLight)
                                .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                .paddingDip(TOP, 2)
                                .paddingDip(LEFT, 1)
                                .paddingDip(RIGHT, 2)
                );

                // A small dot separates says from spreads only when the share total is non-zero,
                // so it is not left trailing with nothing after it.
                if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                    says_row.child(
                            Text.create(context)
                                    .text("\u25cf")
                                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                    .textSizeDip(6)
                                    .typeface(typefaceHelveticaNeueLight)
                                    .marginDip(LEFT, 8)
                                    .marginDip(RIGHT, 8)
                    );
                }

                says_row.alignItems(CENTER);
                says_row.clickHandler(CardElement.onSaysIconClick(context));
                kudos_say_spread_row.child(says_row);
            }
            // The spread row appears for a non-zero share total, prefers the V1 total, and opens
            // onSpreadIconClick.
            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {

                Row.Builder shares_row = Row.create(context);

                try {
                    if (feedsModel.getTotal_Post_Shares_V1() != null) {
                        shares_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Shares_V1())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    } else {
                        shares_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostShare())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    }
                } catch (Exception ignored) {

                }


                shares_row.child(
                        Text.create(context)
                                .text("spread")
                                .textSizeDip(11)
                                .typeface(typefaceHelveticaNeueLight)
                                .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                .paddingDip(TOP, 2)
                                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                .paddingDip(RIGHT, 2)
                );

                shares_row.alignItems(CENTER);
                shares_row.clickHandler(CardElement.onSpreadIconClick(context));
                kudos_say_spread_row.child(shares_row);
            }
            kudos_say_spread_row.alignItems(CENTER);
            kudos_say_spread_row.justifyContent(YogaJustify.CENTER);
            // The summary sits 10 dip from the right edge and is centred within its own row.
            shares_ll.child(kudos_say_spread_row.marginDip(RIGHT, 10));
        }


        if (!wallType.equals("message_mod")) {
            shares_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );

            // The Spread action carries an extra 10 dip right margin, matching the summary row
            // above it.
            shares_ll.child(
                    Spread.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {

                                }
                            })
                            .marginDip(TOP, 7)
                            .marginDip(RIGHT, 10)
            );
        }


        return parent_layout.build();
    }



    /**
     * Callback handed to the Kudos, Say, Spread and bucket list components. Among the listeners
     * passed in this file, only the one given to Kudos acts, by refreshing the card.
     */
    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel bucketfeedModel);
    }



    /**
     * Place row for will-go-to posts: a map image and the destination place photo, sized from a
     * third of the content width. Until the place photo has loaded once, it sits in a 0.1% wide
     * column and the map takes the rest. Its load-success callback sets placePhotoReady and
     * refreshes, after which the map gets two thirds and the photo a square third.
     */
    private static Component getWillGoToRowWithoutMedia(
            ComponentContext mContext,
            FeedsModel mModel,
            final Activity mActivity,
            final Integer mPosition,
            boolean shouldShowBucketList) {
        Column.Builder column = Column.create(mContext);
        Resources resources = mContext.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int paddingLR = ExResUtils.dpToPx(mContext.getAndroidContext(), 12);
        // timeline image width will be of 2:3 ratio
        screenWidth = screenWidth - paddingLR;

        Context icontext = mContext.getAndroidContext();

        // Worked example: a 1080 px screen at density 3, where 12 dp is 36 px, gives 1044 px of
        // content, a 348 px third and about 116 dp of row height. The map column is then 696 px,
        // about 232 dp.
        int thirdWidthPx = screenWidth / 3;
        int _dpHeight = ExResUtils.pxToDp(icontext, thirdWidthPx);

        if (mModel.isPlacePhotoReady()) {
            // to place and map place image

            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            column2.widthDip(ExResUtils.pxToDp(mContext.getAndroidContext(), (screenWidth - thirdWidthPx)));

            row.child(column2);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            // The placeholder and failure images are a map drawable scaled by centre crop, and the
            // loaded map is stretched with FIT_XY to fill its box.
            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            placeMapFrescoImage.heightDip(_dpHeight);

            // A map tap goes to onMapClick and a photo tap to onToPlaceClick.
            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column2.child(placeMapFrescoImage.build());


            Column.Builder colForPlaceImage = Column.create(mContext);
            colForPlaceImage.widthDip(_dpHeight);

            row.child(colForPlaceImage);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            // aspectRatio 1 with the set height keeps the place photo square.
            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            colForPlaceImage.child(placeImageFrescoImage.build());

            column.child(row);
        } else {
            // to place and map place image
            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            // The near-zero-width column still mounts the photo, so Fresco loads it and the
            // listener can set placePhotoReady.
            column2.widthPercent(0.1f);

            row.child(column2);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // once the place photo has loaded, rebuild the card with the photo layout
                            if (imageLoadStatus == ImageLoadStatus.SUCCESS) {
                                mModel.setPlacePhotoReady(true);
                                CardElement.refreshUI(mContext);
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        }
                    })
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            column2.child(placeImageFrescoImage.build());


            Column.Builder column3 = Column.create(mContext);
            // 99.9% plus the 0.1% column fills the row, so the map spans nearly the full width
            // while the photo loads.
            column3.widthPercent(99.9f);
            row.child(column3);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall);
            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column3.child(placeMapFrescoImage.build());

            column.child(row);
        }

        // With shouldShowBucketList true, the column is fixed at the photo height and shows no
        // bar. Otherwise a 40 dip WillExplurge bar is added and the height grows by 40; for
        // example, 116 dp becomes 156 dp.
        if (shouldShowBucketList) {
            column.heightDip(_dpHeight);
        } else {
            column.child(
                    WillExplurge.create(mContext)
                            .model(mModel)
                            .activity(mActivity)
                            .widthPercent(100)
                            .heightDip(40).build());

            _dpHeight += 40;

            column.heightDip(_dpHeight);
        }

        // The "ScreenShotView" view tag is set on the place rows built here and in the travelling
        // and check-in builders.
        column.viewTag("ScreenShotView");

        return column.build();

    }



    /**
     * Passed to WallBucketListView. The travelling and check-in rows forward the click to the wall
     * listener's bucketClick and then toggle the isBucket state.
     */
    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel bucketfeedModel);
    }




    /**
     * Thin wrapper over getWillGoToRowWithoutMedia. Callers pass true when the post has media,
     * because the media pager then carries the WillExplurge bar.
     */
    private static Component getWillGoToRow(ComponentContext mContext,
                                            FeedsModel mModel,
                                            final Activity mActivity,
                                            final Integer mPosition,
                                            boolean shouldShowBucketList) {

        Component willGoToRow = getWillGoToRowWithoutMedia(mContext,
                                mModel,
                                mActivity,
                                mPosition, shouldShowBucketList);

        return willGoToRow;
    }



    /**
     * Place row for travelling posts, with the same sizing and two-phase photo loading as the
     * will-go-to row. The photo opens through onToPlaceClick, and the bottom bar is a
     * WallBucketListView shown only when the model has a bucket label.
     */
    private static Component getTravellingToRow(ComponentContext mContext,
                                                final Activity mActivity,
                                                final WallClicksListener wallClicksListener,
                                                final FeedsModel mModel,
                                                final Integer mPosition) {

        Column.Builder column = Column.create(mContext);
        Resources resources = mContext.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int paddingLR = ExResUtils.dpToPx(mContext.getAndroidContext(), 12);
        // timeline image width will be of 2:3 ratio
        screenWidth = screenWidth - paddingLR;

        Context icontext = mContext.getAndroidContext();

        // The same thirds as the will-go-to row; for example, about 116 dp on a 1080 px screen at
        // density 3.
        int thirdWidthPx = screenWidth / 3;
        int _dpHeight = ExResUtils.pxToDp(icontext, thirdWidthPx);

        if (mModel.isPlacePhotoReady()) {
            // to place and map place image

            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            column2.widthDip(ExResUtils.pxToDp(mContext.getAndroidContext(), (screenWidth - thirdWidthPx)));

            row.child(column2);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column2.child(placeMapFrescoImage.build());


            Column.Builder colForPlaceImage = Column.create(mContext);
            colForPlaceImage.widthDip(_dpHeight);

            row.child(colForPlaceImage);

            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            colForPlaceImage.child(placeImageFrescoImage.build());

            column.child(row);
        } else {
            // to place and map place image
            Row.Builder row = Row.create(mContext);
            row.widthPercent(100);

            Column.Builder column2 = Column.create(mContext);
            column2.widthPercent(0.1f);

            row.child(column2);

            // Until the place photo succeeds once, the row keeps the 0.1% layout; the SUCCESS
            // callback flips the model flag and rebuilds the card.
            AbstractDraweeController placeImageController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            // once the place photo has loaded, rebuild the card with the photo layout
                            if (imageLoadStatus == ImageLoadStatus.SUCCESS) {
                                mModel.setPlacePhotoReady(true);
                                CardElement.refreshUI(mContext);
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                        }
                    })
                    .build();

            FrescoImage.Builder _placeImageFrescoImage = FrescoImage.create(mContext)
                    .controller(placeImageController);

            FrescoImage.Builder placeImageFrescoImage = _placeImageFrescoImage
                    .heightDip(_dpHeight);

            placeImageFrescoImage.aspectRatio(1);

            placeImageFrescoImage.clickHandler(CardElement.onToPlaceClick(mContext));

            column2.child(placeImageFrescoImage.build());



            Column.Builder column3 = Column.create(mContext);
            column3.widthPercent(99.9f);
            row.child(column3);

            AbstractDraweeController placeMapController = Fresco.newDraweeControllerBuilder()
                    .setUri(mModel.getWallPlaceMap())
                    .build();

            FrescoImage.Builder placeMapFrescoImage = FrescoImage.create(mContext)
                    .controller(placeMapController);

            placeMapFrescoImage
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall);

            placeMapFrescoImage.heightDip(_dpHeight);

            placeMapFrescoImage.clickHandler(CardElement.onMapClick(mContext));

            column3.child(placeMapFrescoImage.build());

            column.child(row);
        }

        // The bar adds 40 dip and fixes the column height. Without a label, the column height is
        // left to its children.
        if (!TextUtils.isEmpty(mModel.getBucketLabelText())) {
            column.child(
                    WallBucketListView.create(mContext)
                            .model(mModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(mActivity)
                            .wallClicksListener(wallClicksListener)
                            .bucketListViewClickListener(new BucketListViewClickListener() {
                                @Override
                                public void bucketClicked(FeedsModel _bucketfeedModel) {

                                    // The listener is optional. The isBucket toggle runs either
                                    // way, right after the wall listener is told.
                                    if (wallClicksListener != null) {
                                        wallClicksListener.bucketClick(mContext.getAndroidContext(), _bucketfeedModel);
                                    }

                                    CardElement.updateBucketButton(mContext, mContext.getAndroidContext());
                                }
                            })
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel model) {
                                }
                            })
                            .marginDip(YogaEdge.TOP, 0));

            _dpHeight += 40;

            column.heightDip(_dpHeight);
        }

        column.viewTag("ScreenShotView");

        return column.build();

    }




    /**
     * Opens post details through the wall listener for taps on the shared-post box. The
     * ClickManager check gates the call on this view id.
     */
    @OnEvent(ClickEvent.class)
    public static void onPostDetailsClick(ComponentContext c, @FromEvent View view,
                                   @Prop WallClicksListener wallClicksListener,
                                   @Prop FeedsModel model) {

        ExWallLog.ShowELog("onPostDetailsClick Post Details onClick", model.getPostId());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                wallClicksListener.postDetailsClick(c.getAndroidContext(), view, model);
            }
        }
    }



    /**
     * Kudos summary taps do nothing for content flagged "2". Otherwise, after the ClickManager
     * check, they go to the wall listener's kudosIconClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onKudosIconClick(ComponentContext c, @FromEvent View view,
                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel model) {

        if (model.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onKudosIconClick", model.getPostId() + " , " + model.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {

                if (wallClicksListener != null) {
                    wallClicksListener.kudosIconClick(c, mContext, view, model);
                }
            }
        }
    }



    /**
     * Like the kudos tap, but it also calls setVibrateSort before sayIconClick, and only when a
     * listener exists.
     */
    @OnEvent(ClickEvent.class)
    public static void onSaysIconClick(ComponentContext c, @FromEvent View view,
                                @Prop WallClicksListener wallClicksListener,
                                @Prop FeedsModel model) {

        if (model.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onSaysIconClick", model.getPostId() + " , " + model.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (wallClicksListener != null) {
                    ExWallUtils.setVibrateSort(c.getAndroidContext());
                    wallClicksListener.sayIconClick(c, mContext, view, model);
                }
            }
        }
    }




    /**
     * Spread summary tap: the same moderation and ClickManager gates, then spreadIconClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onSpreadIconClick(ComponentContext c, @FromEvent View view,
                                  @Prop WallClicksListener wallClicksListener,
                                  @Prop FeedsModel model) {

        if (model.getContent_Moderation_Flag_Status().equals("2")) {
            // content is blacklisted
        } else {

            final Context mContext = c.getAndroidContext();
            ExWallLog.ShowELog("CardElementSpec onSpreadIconClick", model.getPostId() + " , " + model.getKudoGiven());

            if (ClickManager.getInstance().isClickable1s(view.getId())) {

                if (wallClicksListener != null) {
                    wallClicksListener.spreadIconClick(c, mContext, view, model);
                }
            }
        }
    }




    /**
     * More-options tap with no moderation check, so flagged posts still open the menu.
     */
    @OnEvent(ClickEvent.class)
    public static void onMoreClick(ComponentContext c, @FromEvent View view,
                            @Prop WallClicksListener wallClicksListener,
                            @Prop FeedsModel model) {
        final Context mContext = c.getAndroidContext();

        ExWallLog.ShowELog("CardElementSpec onMoreClick", model.getPostId() + " , " + model.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                wallClicksListener.moreClick(c, mContext, view, model);
            }
        }
    }




    /**
     * Handles a Pin event for this card's post id. It copies the pin flag, the V1 kudos total, the
     * kudo-given flag, the footer visibility and the raw API data from the event's model into this
     * card's model, then refreshes.
     */
    @OnEvent(Pin.class)
    public static void onMPin(ComponentContext c,
                       @FromEvent FeedsModel _eventModel,
                       @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onMPin", _eventModel.getPostId() + " / "
                + _eventModel.get_mPin_Unpin() + " , old = " + model.getPostId() +
                " / " + model.get_mPin_Unpin());

        // The pin flag is copied before the try, so it updates even if a later getter or setter
        // throws.
        model.set_mPin_Unpin(_eventModel.get_mPin_Unpin());

        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onMPin _eventModel.getTotal_Post_Kudos_V1() " + _eventModel.getTotal_Post_Kudos_V1());
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onMPin model.getTotal_Post_Kudos_V1() " + model.getTotal_Post_Kudos_V1());
            model.setTotal_Post_Kudos_V1(_eventModel.getTotal_Post_Kudos_V1());
            model.setKudoGiven(_eventModel.getKudoGiven());
            model.set_mKudosSaySpreadVisiblity(_eventModel.get_mKudosSaySpreadVisiblity());
            model.setApiData(_eventModel.getApiData());
        } catch (Exception e) {
        }


        CardElement.refreshUI(c);

    }



    /**
     * Target of Refresh events sent through the handlers registered in onAdsView and the follow
     * pills. The post id is not read; the card rebuilds from its current model.
     */
    @OnEvent(Refresh.class)
    public static void onCardRefresh(ComponentContext c,
                              @FromEvent String _postId) {

        CardElement.refreshUI(c);

    }



    /**
     * Sets the hide flag so the next layout returns an empty column. No update in this file sets
     * it back to a non-zero value.
     */
    @OnUpdateState
    public static void hidePost(
            StateValue<Integer> isPostHide) {

        isPostHide.set(0);

    }






    /**
     * A tap refused by ClickManager returns early, so neither the listener nor the toggle runs.
     * Otherwise the listener is told first and then isBucket flips.
     */
    @OnEvent(ClickEvent.class)
    public static void onBucketClick(ComponentContext c, @FromEvent View view,
                              @Prop WallClicksListener wallClicksListener,
                              @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onBucketClick", model.getPostId()
                + " , " + model.getPostIdx());

        if (!ClickManager.getInstance().isClickable1s(view.getId())) {
            return;
        }

        if (wallClicksListener != null) {
            wallClicksListener.bucketClick(c.getAndroidContext(), model);
        }

        CardElement.updateBucketButton(c, c.getAndroidContext());

    }



    /**
     * Toggles isBucket: 0 becomes 1 and any other value becomes 0.
     */
    @OnUpdateState
    public static void updateBucketButton(
            StateValue<Integer> isBucket
            , @Param Context paramContext) {

        if (isBucket.get() == 0) {
            // post is bucket listed
            isBucket.set(1);
        } else {
            // post is not bucket listed
            isBucket.set(0);
        }

    }



    /**
     * Map tap: after the ClickManager check and only with a listener present, it calls
     * setVibrateSort and then mapClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onMapClick(ComponentContext c, @FromEvent View view,
                           @Prop WallClicksListener wallClicksListener,
                           @Prop FeedsModel model) {

        ExWallLog.ShowELog("CardElementSpec onMapClick", model.getPostId() + " , " + model.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            if (wallClicksListener != null) {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                wallClicksListener.mapClick(c.getAndroidContext(), model);
            }
        }
    }



    /**
     * Check-in photo tap. It records a place-photo engagement through WallLibrary.myWall, then
     * opens the place logo URL full screen, passing it in INTENT_DATA1 and INTENT_DATA4 with empty
     * DATA2 and DATA3.
     */
    @OnEvent(ClickEvent.class)
    public static void onFromPlaceClick(ComponentContext c, @FromEvent View view,
                                 @Prop Activity activity,
                                 @Prop WallClicksListener wallClicksListener,
                                 @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onFromPlaceClick", model.getPostId() + " , " + model.getKudoGiven());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {

            // myWall is dereferenced without a null check, so it must be set before a check-in
            // photo is tapped.
            WallLibrary.myWall.postPlacePhotoEngagmentCall(activity, model.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, ExPublicEnumVar.ScreenType.wall.toString());

            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());

                String item = model.getWallPlaceLogo();

                Intent intent = new Intent(activity, ExFullImageActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, item);
                intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA4, item);

                activity.startActivity(intent);
            } catch (Exception e) {

            }

        }
    }



    /**
     * Travelling and will-go-to photo tap. It opens the same full-screen viewer with the place
     * logo URL, without the ClickManager check and without an engagement call.
     */
    @OnEvent(ClickEvent.class)
    public static void onToPlaceClick(ComponentContext c, @FromEvent View view,
                               @Prop Activity activity,
                               @Prop WallClicksListener wallClicksListener,
                               @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onToPlaceClick", model.getPostId() + " , " + model.getKudoGiven());

            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());

                String item = model.getWallPlaceLogo();

                Intent intent = new Intent(activity, ExFullImageActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, item);
                intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                intent.putExtra(ExIntentKeys.INTENT_DATA4, item);

                activity.startActivity(intent);
            } catch (Exception e) {

            }

    }



    /**
     * Copies the raw post text, not the spannable shown, to the clipboard. Returning true consumes
     * the long press so no click follows it.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onSayTextLongClick(ComponentContext c, @FromEvent View view,
                                      @Prop FeedsModel model) {

        ClipboardManager clipboardManager = (ClipboardManager) c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("text", model.getPostText());
        clipboardManager.setPrimaryClip(data);
        Toast.makeText(c.getAndroidContext(), "Text copied", Toast.LENGTH_SHORT).show();

        return true;
    }



    /**
     * Flips the post text between collapsed (1) and expanded (0). The value reaches getSayRowV2
     * through getPost's rowPosition or the shared layout's isMore.
     */
    @OnUpdateState
    public static void updateSayMoreLess(
            StateValue<Integer> isMore) {


        if (isMore.get() == 0) {
            isMore.set(1);
        } else {
            isMore.set(0);
        }

    }




    /**
     * Same flip for the sharer's comment. getSpreadSayRow reads it as pos.
     */
    @OnUpdateState
    public static void updateSpreadSayMoreLess(
            StateValue<Integer> isSpreadMore) {

        if (isSpreadMore.get() == 0) {
            isSpreadMore.set(1);
        } else {
            isSpreadMore.set(0);
        }

    }



    /**
     * Place row for check-in posts: the place photo on the left and the map on the right, the
     * mirror image of the travelling row, with photo taps going to onFromPlaceClick. Sizing and
     * two-phase photo loading follow the same rule: a third of the content width, about 116 dp on
     * a 1080 px screen at density 3.
     */
    private static Component getExplurgeInRow(final ComponentContext c, final Activity mActivity, final WallClicksListener mWallClicksListener, final FeedsModel model_in, Integer pos) {
        final Column.Builder columnBuilder = Column.create(c);

        Resources resources = c.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        width -= ExResUtils.dpToPx(c.getAndroidContext(), 12f);

        int columnOneWidth = width / 3;
        columnOneWidth = ExResUtils.pxToDp(c.getAndroidContext(), columnOneWidth);
        // Once the photo has loaded, the left column is a square of columnOneWidth dp, and the map
        // column gets the remaining two thirds, computed in pixels and converted to dp.
        if (model_in.isPlacePhotoReady() == true) {

            Row.Builder row = Row.create(c);

            row.widthPercent(100);

            Column.Builder columnA = Column.create(c);
            columnA.widthDip(columnOneWidth);
            row.child(columnA);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceLogo())
                    .build();
            columnA.child(
                    FrescoImage.create(c)
                            .controller(controller)
                            .heightDip(columnOneWidth)
                            .aspectRatio(1.0f)
                            .clickHandler(CardElement.onFromPlaceClick(c))
                            .build());


            Column.Builder columnB = Column.create(c);
            columnB.widthDip(ExResUtils.pxToDp(c.getAndroidContext(), width - (width / 3)));
            row.child(columnB);


            AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceMap())
                    .build();
            columnB.child(
                    FrescoImage.create(c)
                            .controller(controller2)
                            .heightDip(columnOneWidth)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElement.onMapClick(c))
                            .build());

            columnBuilder.child(row);

        } else {
            Row.Builder row = Row.create(c);

            row.widthPercent(100);

            Column.Builder columnA = Column.create(c);
            // Before the load, the photo sits in a 0.1% wide column so it still loads; the SUCCESS
            // case sets placePhotoReady and refreshes into the layout above.
            columnA.widthPercent(0.1f);
            row.child(columnA);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerf, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    model_in.setPlacePhotoReady(true);
                                    CardElement.refreshUI(c);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerf, VisibilityState visibilityState) {

                        }
                    })
                    .build();
            columnA.child(
                    FrescoImage.create(c)
                            .controller(controller)
                            .heightDip(columnOneWidth)
                            .aspectRatio(1.0f)

                            .clickHandler(CardElement.onFromPlaceClick(c))
                            .build());


            Column.Builder columnB = Column.create(c);
            columnB.widthPercent(99.9f);
            row.child(columnB);


            AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceMap())
                    .build();
            columnB.child(
                    FrescoImage.create(c)
                            .controller(controller2)
                            .heightDip(columnOneWidth)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .clickHandler(CardElement.onMapClick(c))
                            .build());

            columnBuilder.child(row);
        }
        // The bucket bar appears only with a bucket label. Unlike the travelling row, no fixed
        // height is set on the column here.
        if (TextUtils.isEmpty(model_in.getBucketLabelText()) == false) {
            columnBuilder.child(
                    WallBucketListView.create(c)
                            .model(model_in)
                            .widthPercent(100f)
                            .heightDip(40)
                            .activity(mActivity)
                            .wallClicksListener(mWallClicksListener)
                            .bucketListViewClickListener(new BucketListViewClickListener() {
                                @Override
                                public void bucketClicked(FeedsModel clickedPost) {

                                    if(mWallClicksListener!=null) {
                                        mWallClicksListener.bucketClick(c.getAndroidContext(),clickedPost);
                                    }
                                    CardElement.updateBucketButton(c,c.getAndroidContext());
                                }
                            })
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedPostData) {
                                }
                            })
                            .marginDip(YogaEdge.TOP, 0)
            );
        }
        columnBuilder.viewTag("ScreenShotView");
        return columnBuilder.build();

    }



    /**
     * Renders the sharer's comment from model spannables according to pos, the isSpreadMore state.
     * 1 shows the "more" text capped at 5 lines with a clickable " ...more" ellipsis; 0 shows the
     * "less" text followed by a clickable " ...less". Any other value, or an exception, shows the
     * raw comment at 15 dip.
     */
    private static Component getSpreadSayRow(final ComponentContext c, final Activity mActivity, final FeedsModel model_in, Integer pos) {
        ExWallLog.ShowELog("CardElementSpec getSpreadSayRow isMore",model_in.getPostId() + " , " + pos);

        try{
            if(pos==1){
                SpannableString ss = new SpannableString(" ...more");
                // The span covers offsets 0 to 8, exactly the eight characters of " ...more".
                // Tapping it toggles isSpreadMore through updateSpreadSayMoreLess.
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        //call to update the post text
                        CardElement.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);
                // customEllipsisText replaces the default ellipsis with the clickable span when
                // the text runs past five lines, and the long press copies the post text.
                return Text.create(c)
                        .text(model_in.get_mSpannableSpreadSayStringMore())
                        .textSizeDip(14)
                        .maxLines(5)
                        .glyphWarming(true)
                        .typeface(ExTextFontUtil.getTextTypeface(mActivity))
                        .customEllipsisText(ss)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .accessibleClickableSpans(true)
                        .clickableSpanExpandedOffsetDip(10.0f)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .build();

            }else if(pos==0){

                SpannableStringBuilder ssb = new SpannableStringBuilder();

                SpannableString sslessText = new SpannableString(model_in.get_mSpannableSpreadSayStringLess());

                // The same eight-character span over " ...less", appended after the full text so
                // it shows at the end.
                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        //call to update the post text
                        CardElement.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);
                ssb.append(sslessText);
                ssb.append(ss);
                return Text.create(c)
                        .text(ssb)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .typeface(ExTextFontUtil.getTextTypeface(mActivity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .build();
            }
        }catch (Exception ex){

            // Fallback when building the spannable forms throws: plain 15 dip text with no toggle.
            return Text.create(c)
                    .text(model_in.getWallSpreadSay())
                    .textSizeDip(15)
                    .glyphWarming(true)
                    .accessibleClickableSpans(true)
                    .marginDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .build();
        }
        return Text.create(c)
                .text(model_in.getWallSpreadSay())
                .textSizeDip(15)
                .glyphWarming(true)
                .accessibleClickableSpans(true)
                .marginDip(YogaEdge.TOP, 2)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)
                .flexGrow(1)
                .marginDip(YogaEdge.BOTTOM, 8)
                .marginDip(YogaEdge.HORIZONTAL, 8)
                .build();
    }



    /**
     * Routes taps on link spans inside the post text. It reads the TextDrawable from the first
     * mounted item of the host view, maps the touch point to a character offset with the text
     * Layout, and checks span types in a fixed order: email, hashtag, web URL, phone. DOWN on a
     * span returns true so the gesture keeps coming to this handler; only UP runs the span's
     * onClick and logs a caption engagement. Any other case returns false and leaves the touch to
     * other handlers.
     */
    @OnEvent(TouchEvent.class)
    public static boolean onTextTouch(ComponentContext c, @FromEvent View view, @FromEvent MotionEvent motionEvent,@Prop FeedsModel model, @Prop Activity activity ) {
        if (!(view instanceof ComponentHost)){
            return false;
        }

        ComponentHost host = (ComponentHost) view;
        // The text is expected as mount item 0 of the host; anything that is not a TextDrawable
        // falls out with false.
        Drawable drawable = (Drawable) host.getMountItemAt(0).getContent();

        if (!(drawable instanceof TextDrawable)){
            return false;
        }

        TextDrawable textDrawable = (TextDrawable) drawable;
        CharSequence text = textDrawable.getText();

        if (!(text instanceof Spanned)){
            return false;
        }

        Spanned spannedText = (Spanned) text;
        int action = motionEvent.getAction();

        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();

        Layout layout = textDrawable.getLayout();
        if (layout == null) {
            return false;
        }

        // The touch point becomes a line, then a character offset on that line, and a zero-width
        // getSpans range at that offset finds the spans covering it.
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        ExWallEmailSpan[] emails = spannedText.getSpans(offset, offset, ExWallEmailSpan.class);
        if (emails.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallEmailSpan emailSpan = emails[0];
                String emailAddress = spannedText.subSequence(spannedText.getSpanStart(emailSpan), spannedText.getSpanEnd(emailSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallEmailSpan: " + emailAddress);
                emailSpan.onClick(view);


                // Each span type logs the same caption engagement event, with 0 as the media count
                // when the model has no list.
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                        model.getMediaFile() != null ? model.getMediaFile().size() : 0), model.get_mFellowUserId(),model.getPostFellowStatus(),
                        model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);

            }
            return true;
        }

        ExWallHashtag[] hashtags = spannedText.getSpans(offset, offset, ExWallHashtag.class);
        if (hashtags.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallHashtag hashtagSpan = hashtags[0];
                String hashtag = spannedText.subSequence(spannedText.getSpanStart(hashtagSpan), spannedText.getSpanEnd(hashtagSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallHashtag: " + hashtag);
                hashtagSpan.onClick(view);

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                        model.getMediaFile() != null ? model.getMediaFile().size() : 0), model.get_mFellowUserId(),model.getPostFellowStatus(),
                        model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
            }
            return true;
        }

        ExWallWebUrlSpan[] webUrlSpans = spannedText.getSpans(offset, offset, ExWallWebUrlSpan.class);
        if (webUrlSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallWebUrlSpan webUrlSpan = webUrlSpans[0];
                String weburl = spannedText.subSequence(spannedText.getSpanStart(webUrlSpan), spannedText.getSpanEnd(webUrlSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallWebUrlSpan: " + weburl);
                webUrlSpan.onClick(view);


                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                        model.getMediaFile() != null ? model.getMediaFile().size() : 0), model.get_mFellowUserId(),model.getPostFellowStatus(),
                        model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
            }
            return true;
        }

        ExWallPhoneSpan[] phones = spannedText.getSpans(offset, offset, ExWallPhoneSpan.class);
        if (phones.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallPhoneSpan phoneSpan = phones[0];
                String phoneNumber = spannedText.subSequence(spannedText.getSpanStart(phoneSpan), spannedText.getSpanEnd(phoneSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallPhoneSpan: " + phoneNumber);
                phoneSpan.onClick(view);


                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                        model.getMediaFile() != null ? model.getMediaFile().size() : 0), model.get_mFellowUserId(),model.getPostFellowStatus(),
                        model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);

            }
            return true;
        }

        return false;
    }



    /**
     * Post text in one of three modes chosen by sayMoreLess. 1 is collapsed to sayLines lines (5
     * for say posts, 2 otherwise) with a clickable " ...more" ellipsis. 0 is the full "less"
     * spannable plus a clickable " ...less". Other values show the plain say spannable capped at
     * 10 lines. The first two modes also attach the long-press copy and the span touch router.
     */
    private static Component getSayRowV2(ComponentContext c, final Activity activity, final FeedsModel model, Integer sayMoreLess, Integer sayLines) {

        Column.Builder builder = Column.create(c);

        try {
            CharSequence cs;
            // A null state value throws when unboxed; the exception lands in the catch, which
            // returns a single-space text so the layout still gets a child.
            if (sayMoreLess == 1) {
                cs = model.getPostText();

                SpannableString spss2 = new SpannableString(" ...more");
                MySpannable myClickableSpan2 = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        // Toggles isMore; the next layout swaps to the other mode.
                        CardElement.updateSayMoreLess(c);
                    }
                };
                spss2.setSpan(myClickableSpan2, 0, 8, 0);

                return Text.create(c)
                        .text(model.get_mSpannableSayStringMore())
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .maxLines(sayLines)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .focusable(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(spss2)
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .paddingDip(YogaEdge.RIGHT, 1)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .marginDip(YogaEdge.BOTTOM, 13)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .touchHandler(CardElement.onTextTouch(c))
                        .build();

            } else if (sayMoreLess == 0) {
                cs = model.get_mSayLessText();

                SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();

                SpannableString spss3 = new SpannableString(model.get_mSpannableSayStringLess());

                SpannableString spss2 = new SpannableString(" ...less");
                MySpannable myClickableSpan2 = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        CardElement.updateSayMoreLess(c);
                    }
                };
                spss2.setSpan(myClickableSpan2, 0, 8, 0);

                stringBuilder2.append(spss3);
                stringBuilder2.append(spss2);

                cs = stringBuilder2;
                return Text.create(c)
                        .text(cs)
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .touchHandler(CardElement.onTextTouch(c))
                        .build();
            } else {
                // Plain mode has no toggle, touch router or long-press handler.
                return Text.create(c)
                        .text(model.get_mSpannableSayString())
                        .textSizeDip(13)
                        .maxLines(10)
                        .glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .build();

            }
        } catch (Exception e) {

            return Text.create(c)
                    .text(" ")
                    .textSizeDip(13)
                    .maxLines(10)
                    .glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .build();
        }
    }




    /**
     * Profile-picture and cover posts render their first media item through
     * getProfileMediaUpdatePostComp, and all other types get the swipeable media pager. IsList is
     * passed only to the pager, which uses it to overlay the WillExplurge bar.
     */
    private static Component getImageComp(ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList) {

        if (!model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR) && !model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            Component comp = getRecyclerComp0(c, wallClicksListener, activity, model, mediaList, IsList);

            return comp;
        } else {

            if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)) {

                Component comp = getProfileMediaUpdatePostComp(c, model, model.getMediaFile().get(0), activity);

                return comp;
            } else {
                Component comp = getProfileMediaUpdatePostComp(c, model, model.getMediaFile().get(0), activity);

                return comp;
            }

        }

    }



    /**
     * Adds overlays after the media pager. The level badge is absolutely positioned and pulled up
     * 15 dip to sit on the pager's bottom edge. With IsList, a block of pager dots (only for more
     * than one item) plus a 40 dip WillExplurge bar is pulled up by its own height, 60 or 40 dip,
     * so it covers the bottom of the media. Without IsList, multi-item posts get only the dots,
     * pulled up 20 dip.
     */
    private static void makeMediaExtras(ComponentContext c, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList, Column.Builder totalMediaPostBuilder) {

        totalMediaPostBuilder.child(Image.create(c)
                .drawableRes(model.get_mLorreniaLevel())
                .positionType(YogaPositionType.ABSOLUTE)
                .widthDip(30)
                .marginDip(YogaEdge.TOP, -15)
                .alignSelf(YogaAlign.FLEX_END)
                .heightDip(30));


        Column.Builder SlidePostBuilder = Column.create(c);
        if (IsList) {
            if (mediaList.size() > 1) {
                // The dots read model.getMediaPagerSelectedPos, which the pager's scroll listener
                // updates before refreshing, so the highlighted dot follows the swipe.
                SlidePostBuilder.child(Column.create(c)
                        .child(PagerDots.create(c)
                                .model(model)
                                .selectedPos(model.getMediaPagerSelectedPos())
                                .totalCount(mediaList.size())
                                .alignSelf(YogaAlign.CENTER)
                        )
                        .heightDip(20)
                );
                SlidePostBuilder.child(WillExplurge.create(c)
                        .model(model)
                        .activity(activity)
                        .widthPercent(100)
                        .heightDip(40)
                        .build()
                );

                SlidePostBuilder.heightDip(60);
                SlidePostBuilder.marginDip(YogaEdge.TOP, -60);
                totalMediaPostBuilder.child(SlidePostBuilder);

            } else {

                SlidePostBuilder.child(WillExplurge.create(c)
                        .model(model)
                        .activity(activity)
                        .widthPercent(100)
                        .heightDip(40)
                        .build()
                );

                SlidePostBuilder.heightDip(40);
                SlidePostBuilder.marginDip(YogaEdge.TOP, -40);
                totalMediaPostBuilder.child(SlidePostBuilder);
            }
        } else {

            if (mediaList.size() > 1) {


                totalMediaPostBuilder.child(Column.create(c)
                                .child(PagerDots.create(c)
                                        .model(model)
                                        .selectedPos(model.getMediaPagerSelectedPos())
                                        .totalCount(mediaList.size())
                                        .alignSelf(YogaAlign.CENTER)
                                        .positionType(YogaPositionType.ABSOLUTE)
                                )
                                .marginDip(YogaEdge.TOP, -20)
                                .marginDip(YogaEdge.BOTTOM, 20)
                                .alignItems(YogaAlign.BASELINE)
                );

            }
        }

    }



    /**
     * Callback from the sensitive and blocked overlays. In the pager, the type "Remove It" asks
     * the wall listener to delete the post, and any other type reveals the media.
     */
    public interface SensitiveViewClickListener {
        public void sensitiveActionRight(String type);


    }



    /**
     * Builds the horizontal media pager. Only a single item is sized from its own dimensions: with
     * width W and height H on a screen S px wide, the ratio is W/H and the height is S divided by
     * the ratio, capped at S. For example, 1920x1080 on a 1080 px screen gives a ratio of about
     * 1.78 and 607 px, while 1080x1350 gives 0.8 and 1350 px, capped to 1080. Several items, or a
     * single item whose size fails to parse, use ratio 1 and a square pager.
     */
    public static Component getRecyclerComp0(final ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList) {

        final Column.Builder totalMediaPostBuilder = Column.create(c);
        RecyclerBinderConfiguration.Builder rbcb = RecyclerBinderConfiguration.create();

        ListRecyclerConfiguration.Builder lrcb = ListRecyclerConfiguration.create();
        lrcb.orientation(OrientationHelper.HORIZONTAL);
        lrcb.snapMode(Integer.MIN_VALUE);


        lrcb.reverseLayout(false);
        // The binder configuration is built with default settings and nested into the list
        // configuration.
        lrcb.recyclerBinderConfiguration(rbcb.build());


        float screnWidth = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        float aspectRatio = 1;
        int rWidth = 0;
        int rHeight = 0;
        if (mediaList.size() == 1) {

            try {
                AppDataModel mediaf = mediaList.get(0);


                boolean isVideo = false;
                // a single media item is sized from its own width and height
                isVideo = ExStringsUtil.isMp4orM3U8(mediaf.getName().toLowerCase());


                // Sizes are parsed as floats and truncated to int, so "1080.0" is accepted.
                int MediaWidth = (int) (Float.parseFloat(mediaf.getMedia_Width()));


                int MediaHeight = (int) Float.parseFloat(mediaf.getMedia_Height());


                String place_holder = null;
                if (isVideo) {

                    place_holder = mediaf.getPlaceholder();

                }
                float density = (float) c.getAndroidContext().getResources().getDisplayMetrics().density;


                float FullHeight = ((float) MediaWidth / (float) MediaHeight);
                float screenWidthr = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                screnWidth = screenWidthr;
                aspectRatio = FullHeight;


                // A single item with equal sides also yields ratio 1, so it takes the square path
                // in makeMediaRecyclerComponent.
                int fullHeight = (int) (screnWidth / aspectRatio);
                if (fullHeight > (int) screnWidth) {
                    fullHeight = (int) screnWidth;
                }


                rWidth = (int) screnWidth;
                rHeight = fullHeight;


                makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, aspectRatio, rWidth, rHeight);
            } catch (Exception e) {
                makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, 1, 0, 0);

            }


        } else {
            makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, 1, 0, 0);

        }


        // Overlays are added after the pager, so they draw on top of it.
        makeMediaExtras(c, activity, model, mediaList, IsList, totalMediaPostBuilder);
        return totalMediaPostBuilder.build();
    }



    /**
     * Adds the RecyclerCollectionComponent whose pages onRenderImages builds from mediaList. For
     * moderated posts it then adds an absolutely positioned overlay of the same size. Square
     * pagers use aspectRatio 1; others are full width at rHeight px, raised to 290 dp for blocked
     * content.
     */
    private static void makeMediaRecyclerComponent(final ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList, Column.Builder totalMediaPostBuilder, ListRecyclerConfiguration.Builder lrcb, float aspectRatio, int rWidth, int rHeight) {
        RecyclerCollectionComponent.Builder recyclerBuilder = RecyclerCollectionComponent.create(c);

        recyclerBuilder.recyclerConfiguration(lrcb.build());

        // DataDiffSection diffs mediaList between layouts and raises a render event for each item,
        // handled by onRenderImages.
        recyclerBuilder.section(
                DataDiffSection.<AppDataModel>create(new SectionContext(c))
                        .data(mediaList)
                        .renderEventHandler(CardElement.onRenderImages(c))
                        .build());


        recyclerBuilder.onScrollListener(new RecyclerView.OnScrollListener() {
            // mAlreadySetSnap belongs to this listener instance, so the PagerSnapHelper is
            // attached on the first scroll-state change and not again. attachToRecyclerView throws
            // IllegalStateException when the RecyclerView already has a fling listener, and the
            // catch absorbs that.
            boolean mAlreadySetSnap = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the pager snap helper is attached only once, on the first scroll
                try {
                    if (!mAlreadySetSnap) {
                        mAlreadySetSnap = true;
                        PagerSnapHelper helper = new PagerSnapHelper();
                        SnapHelper snapHelper = helper;
                        snapHelper.attachToRecyclerView(recyclerView);
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    LinearLayoutManager mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    int pastCompleteVisiblesItems = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    int pastItemsVisiblesItems = mLayoutManager.findLastVisibleItemPosition();
                    int pastCompleteFirstVisiblesItems = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // Each scroll callback, not only a page change, reports the first visible
                    // position (0-based), stores it as the selected page and refreshes, so
                    // PagerDots moves.
                    WallLibrary.myWall.PostMediaPostScrollSliderLockUnlock(activity, pastVisiblesItems);

                    model.setMediaPagerSelectedPos(pastVisiblesItems);
                    CardElement.refreshUI(c);
                } catch (Exception e) {

                }

                try {
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onScrolled activity " + activity.getClass().getSimpleName());
                } catch (Exception e) {
                }
            }
        });

        // The ratio compared here comes from getRecyclerComp0, so only non-square single items get
        // an explicit pixel height.
        if (aspectRatio == 1) {
            recyclerBuilder.aspectRatio(1);
        } else {
            recyclerBuilder.widthPercent(100);
            // Blocked content shorter than 290 dp is raised to 290 dp so its overlay has room; a
            // zero height is left as it is.
            if ("2".equals(model.getContent_Moderation_Flag_Status()) && rHeight != 0
                    && rHeight < ExResUtils.dpToPx(c.getAndroidContext(), 290)) {
                rHeight = ExResUtils.dpToPx(c.getAndroidContext(), 290);
            }
            recyclerBuilder.heightPx(rHeight);
        }
        totalMediaPostBuilder.child(recyclerBuilder.build());
        try {


            int mHeight = ExResUtils.dpToPx(c.getAndroidContext(), 290);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "makeMediaRecyclerComponent  getContent_Moderation_Flag_Status " + model.getContent_Moderation_Flag_Status() + " , mHeight = " + rHeight);
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "makeMediaRecyclerComponent  getContent_Moderation_Flag_Status dpToPx 290 " + mHeight);
            } catch (Exception e) {
            }
            // Flag "1" overlays SensitiveContent sized like the pager: rHeight for sized items and
            // the screen width for square ones.
            if (model.getContent_Moderation_Flag_Status().equals("1")) {
                SensitiveContent.Builder sensitiveContent = SensitiveContent.create(c)
                        .widthPercent(100)
                        .viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(rHeight)
                        .activity(activity)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .postCreatorToken((model.getPostCreatedToken()))
                        .sensitiveViewClickListener(new SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String type) {

                                // "Remove It" asks the wall listener to delete, passing a null
                                // view. Any other choice sets the flag to "0" on the model and
                                // refreshes, which drops the overlay on the next layout.
                                if (type.equals("Remove It")) {

                                    if (wallClicksListener != null) {
                                        wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
                                    }
                                } else {
                                    model.setContent_Moderation_Flag_Status("0");
                                    CardElement.refreshUI(c);
                                }
                            }
                        })
                        .heightPx((aspectRatio != 1) == true ? rHeight : c.getAndroidContext().getResources().getDisplayMetrics().widthPixels);
                totalMediaPostBuilder.child(sensitiveContent);

            } else if (model.getContent_Moderation_Flag_Status().equals("2")) {
                int ScreenWidth_Media = 0;
                // blocked content gets at least 290dp of height
                try {
                    ScreenWidth_Media = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                    // Flag "2" applies the same 290 dp minimum so the blocked overlay below gets
                    // at least that height.
                    if (rHeight < mHeight && rHeight != 0) {
                        try {
                            recyclerBuilder.heightPx(mHeight);
                        } catch (Exception r) {

                        }
                        rHeight = mHeight;

                    }
                } catch (Exception t) {

                }
                // BlockedContent takes rHeight for sized items, or for square pagers the screen
                // width minus 12 dp.
                BlockedContent.Builder blockedContent = BlockedContent.create(c)
                        .widthPercent(100)
                        .viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(((aspectRatio != 1) == true ? rHeight : (c.getAndroidContext().getResources().getDisplayMetrics().widthPixels) - ExResUtils.dpToPx(c.getAndroidContext(), 12)))
                        .activity(activity)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .postCreatorToken((model.getPostCreatedToken()))
                        .sensitiveViewClickListener(new SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String type) {

                                if (type.equals("Remove It")) {

                                    if (wallClicksListener != null) {
                                        wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
                                    }
                                } else {
                                    model.setContent_Moderation_Flag_Status("0");
                                    CardElement.refreshUI(c);
                                }
                            }
                        })
                        .heightPx((aspectRatio != 1) == true ? rHeight : (c.getAndroidContext().getResources().getDisplayMetrics().widthPixels) - ExResUtils.dpToPx(c.getAndroidContext(), 12));


                totalMediaPostBuilder.child(blockedContent);


            }


        } catch (Exception e) {

        }
    }



    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderAutplayImages(
            ComponentContext c,
            @FromEvent AppDataModel model,
            @Prop Activity activity) {

        try {

            float mWidht = Float.parseFloat(model.getMedia_Width());
            float mHeight = Float.parseFloat(model.getMedia_Height());

            float density = (float) c.getAndroidContext().getResources().getDisplayMetrics().density;
            int screenWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        } catch (Exception e) {

        }


        return null;

    }



    /**
     * Builds one page of the media pager from a single AppDataModel. Names ending in a video
     * extension render the placeholder image with a play button and a view-count strip; other
     * items render as photos sized by post type and item count. Both kinds add a spinner first,
     * absolutely positioned, so the image added after it draws over it. Both also take the item's
     * background color when it parses.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderImages(ComponentContext c, @FromEvent AppDataModel model, @Prop Activity activity, @Prop WallClicksListener wallClicksListener) {


        Column.Builder rootLayout;

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        float actualScreenWidth;
        actualScreenWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // Video detection lower-cases the file name, so the extension matches in any case.
        if (ExStringsUtil.isMp4orM3U8(model.getName().toLowerCase())) {


            boolean vidisCachedInMemory = imagePipeline.isInBitmapMemoryCache(Uri.parse(model.getPlaceholder()));
            boolean vidisCachedInDiskCache = imagePipeline.isInDiskCacheSync(Uri.parse(model.getPlaceholder()));
            rootLayout = Column.create(c);

            // The circular video spinner sits 100 dip from the top of the page, centred.
            getVideoLoaderView(c, rootLayout, 100.0F);
            final String url = model.getPlaceholder();
            String thumburl = model.getThumbPath();

            Column.Builder vidrootLayout = Column.create(c);
            Row.Builder vidactualVideoLayout = Row.create(c);

            // FULL_FETCH allows network fetches, local thumbnail previews are enabled and the
            // request runs at high priority. The same settings recur in the requests below.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setProgressiveRenderingEnabled(true)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setRequestPriority(Priority.HIGH)
                    .build();

            try {
                float width = Float.parseFloat(model.getMedia_Width());
                float height = Float.parseFloat(model.getMedia_Height());

                final float devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                final float sourceImageWidthInDp = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                final int newWidthPX = (int) (sourceImageWidthInDp);
                final int newHeightPX = newWidthPX;
                // A portrait video placeholder is face-centred: FaceCenterCrop receives a square
                // of screen width and the face centre from face_info. Missing or unparsable face
                // data falls back to the plain request.
                if (height > width) {

                    try {
                        JSONObject coords = new JSONObject(model.getFace_info());
                        float centerX = Float.parseFloat(coords.optString("centerX"));
                        float centerY = Float.parseFloat(coords.optString("centerY"));

                        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(newWidthPX, newHeightPX, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    } catch (Exception ee) {
                        imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    }
                }
            } catch (Exception e) {

            }
            AbstractDraweeController draweeController;
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                            switch (status) {
                                case ERROR:
                                    ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }
                    })
                    .setAutoPlayAnimations(false)
                    .build();

            // View-count strip: an eye icon plus the count in white. It is attached later, and
            // only when the count is non-empty and not "0" or "00".
            Row.Builder viewdataRoot = Row.create(c);
            Column.Builder viewdataRoot1 = Column.create(c);
            viewdataRoot.child(
                    Image.create(c).drawableRes(R.drawable.icons8_eye_24).widthDip(15.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .marginDip(YogaEdge.LEFT, 5.0f)
                            .heightDip(15.0f)
            );
            viewdataRoot.child(
                    Text.create(c).text(model.getMedia_View_Count())
                            .textSizeDip(13.0f)
                            .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext()))
                            .marginDip(YogaEdge.LEFT, 3.0f)
                            .marginDip(YogaEdge.RIGHT, 5.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .typeface(ExTextFontUtil.getTextTypeface(activity))
                            .textColor(activity.getResources().getColor(R.color.white))
            );

            // In a multi-item pager the video frame is made square below; a single item sizes
            // itself from its own ratio.
            if (model.getTotalMediaCount() > 1) {
                vidactualVideoLayout.child(
                        FrescoImage.create(c)
                                .controller(draweeController)
                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                );
            } else {
                int sourceWidthInDp = 1;
                int sourceHeightInDp = 1;
                float devicePixelDensity = 1;
                try {

                    int width = (int) Float.parseFloat(model.getMedia_Width());
                    int height = (int) Float.parseFloat(model.getMedia_Height());

                    // Single video: the width is the screen width and the height is that width
                    // divided by the ratio, capped at the width. For example, 720x1280 on a 1080
                    // px screen gives a ratio of 0.5625 and 1920 px, capped to 1080. A ratio of
                    // exactly 1 uses the unsized image, which fills the square page.
                    float aspectRatio = (float) width / height;
                    devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                    sourceWidthInDp = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                    sourceHeightInDp = (int) (sourceWidthInDp / aspectRatio);

                    int newWidthPX = (int) (sourceWidthInDp); // resize to fit screen width
                    int newHeightPX = (int) (sourceHeightInDp > newWidthPX ? newWidthPX : (aspectRatio == 1f ? newWidthPX : sourceHeightInDp));

                    if (aspectRatio == 1f) {
                        vidactualVideoLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        );
                    } else {
                        vidactualVideoLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .widthPx((int) newWidthPX)
                                        .heightPx((int) newHeightPX)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        );
                    }
                } catch (Exception e) {
                    // An unparsable size falls back to an unsized centre-cropped image.
                    vidactualVideoLayout.child(
                            FrescoImage.create(c)
                                    .controller(draweeController)
                                    .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    );
                }
            }

            // The play button carries the item's serial number as its view tag, and
            // onVideoMediaClick reads it back as current_pos.
            vidactualVideoLayout.child(
                    Image.create(c)
                            .backgroundRes(R.drawable.ex_circle_gray_vedio_placeholder)
                            .positionType(YogaPositionType.ABSOLUTE)
                            .widthDip(50.0f).paddingDip(YogaEdge.ALL, 15.0f).heightDip(50.0f)
                            .alignSelf(YogaAlign.CENTER)
                            .viewTag(model.getSerialNo())
                            .clickHandler(CardElement.onVideoMediaClick(c))
                            .drawableRes(R.drawable.ic_vedio_play_x)
            );

            vidactualVideoLayout.alignItems(YogaAlign.CENTER)
                    .justifyContent(YogaJustify.CENTER);


            if (model.getTotalMediaCount() > 1) {

                vidactualVideoLayout.widthPercent(100F);
                vidactualVideoLayout.aspectRatio(1f);
            }


            // the loader column holds the video frame; the outer column adds the view count strip on top
            rootLayout.child(vidactualVideoLayout);
            try {

                // A missing or unparsable background color leaves the page without a background.
                rootLayout.backgroundColor(android.graphics.Color.parseColor(model.getMediaBGColor()));
            } catch (Exception e) {
            }
            // The whole page is also tagged and tappable, so taps outside the play button open the
            // video too.
            rootLayout.alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER).viewTag(model.getSerialNo()).clickHandler(CardElement.onVideoMediaClick(c));

            vidrootLayout.child(rootLayout);


            if (!TextUtils.isEmpty(model.getMedia_View_Count()) && !model.getMedia_View_Count().equals("0") && !model.getMedia_View_Count().equals("00")) {
                vidrootLayout.child(viewdataRoot.positionType(YogaPositionType.ABSOLUTE).heightDip(25.0F)

                        .alignSelf(YogaAlign.FLEX_START).alignItems(YogaAlign.FLEX_START).justifyContent(YogaJustify.FLEX_START).backgroundRes(R.drawable.round_strip));
            }


            // Multi-item pages are forced square so all pages of the pager match.
            if (model.getTotalMediaCount() > 1) {
                rootLayout.aspectRatio(1f);
            }

            return ComponentRenderInfo.create()
                    .component(vidrootLayout)
                    .build();

        } else {
            rootLayout = Column.create(c);

            {
                boolean isCachedInMemory5 = imagePipeline.isInBitmapMemoryCache(Uri.parse(model.getName()));
                boolean isCachedInDiskCache5 = imagePipeline.isInDiskCacheSync(Uri.parse(model.getName()));
                final String url = model.getName();
                String thumburl = model.getThumbPath();

                //Here we have 4 types of images (need all type encounter in any case)
                /*
                 * NORMAL PHOTO IMAGE
                 * SPREAD TYPE IMAGE FIRST ITES
                 * SPREAD TYPE IMAGE  OTHER COUNT
                 * COVERPHOTO TYPE IMAGE)*/
                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                        .setRequestPriority(Priority.HIGH)
                        .build();
                AbstractDraweeController draweeController;
                draweeController = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setTapToRetryEnabled(true)
                        .setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                switch (status) {
                                    case ERROR:
                                        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                            }
                        })
                        .setAutoPlayAnimations(false)
                        .build();

                // The photo spinner is 50 dip and sits 100 dip down the page, behind the image
                // that follows.
                getMediaLoaderView(c, rootLayout, 100.0F);


                // Cover photos show the whole image with FIT_CENTER, and the overlay hook receives
                // a square of screen width.
                if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {


                    rootLayout.child(
                            FrescoImage.create(c)
                                    .controller(draweeController)
                                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                    .clickHandler(CardElement.onPhotoMediaClick(c))
                                    .viewTag(model.getSerialNo())
                    );
                    decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);

                } else if (model.getTotalMediaCount() > 1) {


                    // Multi-item photo pages use a face-centred square crop when face_info parses,
                    // and the plain request otherwise.
                    ImageRequest imageRequest1 = null;
                    AbstractDraweeController controller1 = null;

                    Float width;
                    Float height;
                    try {
                        final float sourceImageWidthInDp = actualScreenWidth;
                        final int newWidthPX = (int) (sourceImageWidthInDp);
                        width = Float.parseFloat(model.getMedia_Width());
                        height = Float.parseFloat(model.getMedia_Height());
                        JSONObject coords = new JSONObject(model.getFace_info());
                        float centerX = Float.parseFloat(coords.optString("centerX"));
                        float centerY = Float.parseFloat(coords.optString("centerY"));

                        imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setPostprocessor(new FaceCenterCrop(newWidthPX, newWidthPX, centerX, centerY))
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ee) {
                        imageRequest1 = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();
                    }
                    controller1 = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest1)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                    switch (status) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                }
                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    // In spread posts the first item (serial "1") shows uncropped with FIT_CENTER,
                    // while the rest use the face-cropped controller with CENTER_CROP.
                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_SPREAD_STR)) {
                        if (model.getSerialNo().equals("1")) {

                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(draweeController)
                                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())
                            );
                            decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                        } else {


                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(controller1)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())

                            );
                            decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                        }
                    } else {

                        rootLayout.child(
                                FrescoImage.create(c)
                                        .controller(controller1)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .clickHandler(CardElement.onPhotoMediaClick(c))
                                        .viewTag(model.getSerialNo())

                        );
                        decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                    }
                } else {
                    // Single photo, sized like single videos. For example, 1000x500 on a 1080 px
                    // screen gives ratio 2 and a 540 px height, while 500x1000 gives 2160 px,
                    // capped to 1080.
                    int sourceWidthInDp = 1;
                    int sourceHeightInDp = 1;
                    float devicePixelDensity = 1;
                    try {
                        float parsedWidth = Float.parseFloat(model.getMedia_Width());
                        float parsedHeight = Float.parseFloat(model.getMedia_Height());
                        int width = (int) parsedWidth;
                        int height = (int) parsedHeight;
                        float aspectRatio = (float) width / height;
                        devicePixelDensity = c.getAndroidContext().getResources().getDisplayMetrics().density;
                        sourceWidthInDp = (int) actualScreenWidth;
                        sourceHeightInDp = (int) (sourceWidthInDp / aspectRatio);

                        int newWidthPX = (int) (sourceWidthInDp); // resize to fit screen width
                        int newHeightPX = (int) (aspectRatio == 1f ? sourceWidthInDp : (sourceHeightInDp > sourceWidthInDp ? sourceWidthInDp : sourceHeightInDp));


                        // A ratio of exactly 1 gives an unsized centre-cropped image and a square
                        // of screen width for the overlay hook.
                        if (aspectRatio == 1f) {
                            rootLayout.child(
                                    FrescoImage.create(c)
                                            .controller(draweeController)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .clickHandler(CardElement.onPhotoMediaClick(c))
                                            .viewTag(model.getSerialNo())
                            );
                            decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) newWidthPX, (int) newWidthPX, wallClicksListener);

                        } else {
                            ImageRequest imageRequest1;
                            AbstractDraweeController controller1 = null;

                            // Portrait photos also get the face-centred crop, a square of screen
                            // width, when face_info is valid.
                            if (parsedHeight > parsedWidth) {

                                try {
                                    JSONObject coords = new JSONObject(model.getFace_info());
                                    float centerX = Float.parseFloat(coords.optString("centerX"));
                                    float centerY = Float.parseFloat(coords.optString("centerY"));

                                    imageRequest1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                            .setLocalThumbnailPreviewsEnabled(true)
                                            .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                            .setPostprocessor(new FaceCenterCrop(newWidthPX, newWidthPX, centerX, centerY))
                                            .setRequestPriority(Priority.HIGH)
                                            .build();
                                } catch (Exception ee) {
                                    imageRequest1 = ImageRequestBuilder
                                            .newBuilderWithSource(Uri.parse(url))
                                            .setProgressiveRenderingEnabled(true)
                                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                            .setLocalThumbnailPreviewsEnabled(true)
                                            .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                            .setRequestPriority(Priority.HIGH)
                                            .build();
                                }
                                controller1 = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(imageRequest1)
                                        .setTapToRetryEnabled(true)
                                        .setPerfDataListener(new ImagePerfDataListener() {
                                            @Override
                                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus status) {
                                                switch (status) {
                                                    case ERROR:
                                                        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", url);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                            }
                                        })
                                        .setAutoPlayAnimations(false)
                                        .build();


                                rootLayout.child(
                                        FrescoImage.create(c)
                                                .controller(controller1)
                                                .widthPx((int) newWidthPX)
                                                .heightPx((int) newHeightPX)
                                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                                .clickHandler(CardElement.onPhotoMediaClick(c))
                                                .viewTag(model.getSerialNo())
                                );
                                decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) newWidthPX, (int) newHeightPX, wallClicksListener);


                            } else {
                                {
                                    rootLayout.child(
                                            FrescoImage.create(c)
                                                    .controller(draweeController)
                                                    .widthPx((int) newWidthPX)
                                                    .heightPx((int) newHeightPX)
                                                    .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                                    .clickHandler(CardElement.onPhotoMediaClick(c))
                                                    .viewTag(model.getSerialNo())
                                    );
                                    decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) newWidthPX, (int) newHeightPX, wallClicksListener);

                                }
                            }

                        }
                    } catch (Exception ee) {


                        // An unparsable size falls back to an unsized centre-cropped image with a
                        // screen-width square for the overlay hook.
                        rootLayout.child(
                                FrescoImage.create(c)
                                        .controller(draweeController)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .clickHandler(CardElement.onPhotoMediaClick(c))
                                        .viewTag(model.getSerialNo())
                        );
                        decideSensitiveBlockedContentView(c, model, activity, rootLayout, (int) actualScreenWidth, (int) actualScreenWidth, wallClicksListener);
                    }


                }
            }

            try {

                rootLayout.backgroundColor(android.graphics.Color.parseColor(model.getMediaBGColor()));
            } catch (Exception e) {

            }

            // Centres the image within the page so letterboxed photos sit in the middle of the
            // background color.
            rootLayout.alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
        }
        return ComponentRenderInfo.create()
                .component(rootLayout)
                .build();

    }



    /**
     * Adds a 50 dip indeterminate spinner tinted light grey, absolutely positioned, centred and
     * topMarginDip from the top. Callers add it before the image, so the image covers it once
     * loaded.
     */
    private static void getMediaLoaderView(ComponentContext c, Column.Builder colBuilder, float topMarginDip) {

        Drawable indeterminateDrawable = c.getAndroidContext().getDrawable(com.lorrenia.wallmod.R.drawable.ex_progressbar_indeterminate);
        indeterminateDrawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        colBuilder.child(
                Progress.create(c)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(50)
                        .heightDip(50)
                        .marginDip(YogaEdge.TOP, topMarginDip)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }



    /**
     * Video variant: an 80 dip circular spinner with the same tint and placement.
     */
    private static void getVideoLoaderView(ComponentContext c, Column.Builder colBuilder, float topMarginDip) {

        Drawable indeterminateDrawable = c.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        indeterminateDrawable.setTint(ContextCompat.getColor(c.getAndroidContext(), R.color.light_gray));
        colBuilder.child(
                Progress.create(c)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(80)
                        .heightDip(80)
                        .marginDip(YogaEdge.TOP, topMarginDip)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }



    /**
     * Toggles the follow status: "0" becomes "1" and anything else becomes "0". The state must be
     * non-null, since equalsIgnoreCase is called on it.
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<String> isPostFellowStatus, @Param Context paramContext) {
        if (isPostFellowStatus.get().equalsIgnoreCase("0")) {
            isPostFellowStatus.set("1");
        } else {
            isPostFellowStatus.set("0");
        }
    }



    /**
     * Opens a video item. It first builds a preview intent with the tapped serial (the view tag),
     * the post id, the share fields, a copy of the media list and an extra JSON of sharer and
     * creator ids; if that fails it gives up. For single-item posts, two hosts are special-cased
     * by class name. A home-slide host stores the post in the local database if it is absent and
     * opens the story viewer off the main thread. A profile host opens the story viewer when its
     * first tab is selected. Other cases start the preview activity.
     */
    @OnEvent(ClickEvent.class)
    public static void onVideoMediaClick(final ComponentContext context, @FromEvent final View view, @Prop final Activity activity,
                                  @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel model) {

        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " onVideoMediaClick", model.getPostId()
                + " , SerialNo " + view.getTag());

        ExWallUtils.setVibrateSort(activity);

        Intent intent = null;
        try {
            intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + view.getTag());
            intent.putExtra("postId", "" + model.getPostId());
            intent.putExtra("Post_Shared", "" + model.getShareStatus());
            intent.putExtra("Shared_Post_Parent_ID", "" + model.getSharedParentId());
            // Copying into an ArrayList makes the list a Serializable extra.
            ArrayList<AppDataModel> list = new ArrayList<AppDataModel>();
            list.addAll(model.getMediaFile());
            intent.putExtra("data", list);
        }catch (Exception ex){
            // Without the intent nothing can be opened, so the click ends here.
            return;
        }

        try{
            JSONObject jObj = new JSONObject();
            jObj.put("SharedParentId",model.getSharedParentId());
            jObj.put("FellowUserId",model.get_mFellowUserId());
            jObj.put("SharedUserID",model.getSharedUserID());
            jObj.put("PostCreatedToken",model.getPostCreatedToken());

            intent.putExtra("extra",""+jObj);
        }catch (Exception ex){
        }

        try {
            ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onVideoMediaClick " + activity.getClass().getSimpleName());
        }catch (Exception ex){
        }

        try {

            if(model.getMediaFile().size() == 1) {

                if(activity.getClass().getSimpleName().equals("HomeSlideActivity")) {

                    try {
                        ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onVideoMediaClick getApiData " + model.getApiData());
                    }catch (Exception ex){
                    }

                    ExResUtils.logFirebaseCustomEvent(context.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick);

                    // The post must be stored locally before the story viewer opens it
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {

                            try{

                                // If a row for the post id exists it is reused; otherwise a Home
                                // row with the raw API data and the post id is inserted first. The
                                // story viewer then opens with the "WallVideoPosts" source.
                                if (ExDbClient.getInstance(activity).getAppDatabase().homeDao()
                                        .getWallPostData(model.getPostId())!=null){
                                    WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                    wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , model,
                                            ""+model.getPostId(), "WallVideoPosts");
                                }else{
                                    Home data = new Home();
                                    data.setData(""+model.getApiData());
                                    data.setPostId(model.getPostId());
                                    ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(data);

                                    WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                    wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , model,
                                            ""+model.getPostId(), "WallVideoPosts");
                                }

                            }catch (Exception ex){
                            }

                        }
                    });
                    // Returns at once; the viewer opens later from the background task, and errors
                    // there are swallowed.
                    return;
                }else if(activity.getClass().getSimpleName().equals("ExUserProfileActivity")) {

                    // On the profile host, tab 0 opens the story viewer with the
                    // "ProfileWallVideoPosts" source; other tabs use the preview activity.
                    if(WallLibrary.myWall.getProfileTabViewOnVideoClick(activity).getSelectedTabPosition() == 0){
                        WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                        wallInterface.openMediaStoryForVideoPost(activity, context.getAndroidContext() , model,
                                ""+model.getPostId(), "ProfileWallVideoPosts");
                        return;
                    }
                    activity.startActivity(intent);
                    return;
                }
            }

            activity.startActivity(intent);

        } catch (Exception ex) {
            // Any failure in the routing above still tries the preview activity once.
            try {
                activity.startActivity(intent);
            }catch (Exception ec){
            }
        }
    }



    /**
     * Opens the photo preview at the tapped serial. An engagement call goes out first when
     * WallLibrary.myWall is set. The intent carries the same extras as the video path except the
     * share fields.
     */
    @OnEvent(ClickEvent.class)
    public static void onPhotoMediaClick(final ComponentContext context, @FromEvent final View view, @Prop final Activity activity,
                                  @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onPhotoMediaClick", model.getPostId() + " , SerialNo " + view.getTag());

        ExWallUtils.setVibrateSort(activity);

        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        if (myWall != null) {

            myWall.mediaClickEngagementCallHelper(activity, model, "photo",
                    ExCommonVar.ScreenType.wall.toString());
        }

        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + view.getTag());
            intent.putExtra("postId", "" + model.getPostId());

            ArrayList<AppDataModel> list = new ArrayList<AppDataModel>();
            list.addAll(model.getMediaFile());
            intent.putExtra("data", list);

            try {
                JSONObject jObj = new JSONObject();
                jObj.put("SharedParentId", model.getSharedParentId());
                jObj.put("FellowUserId", model.get_mFellowUserId());
                jObj.put("SharedUserID", model.getSharedUserID());
                jObj.put("PostCreatedToken", model.getPostCreatedToken());

                intent.putExtra("extra", "" + jObj);
            } catch (Exception ex) {
            }

            activity.startActivity(intent);
        } catch (Exception ex) {
        }

    }



    /**
     * Notifies the wall listener, then flips the isPostFellowStatus state. The pills themselves
     * are chosen from model.getPostFellowStatus, not from this state.
     */
    @OnEvent(ClickEvent.class)
    public static void onTxtFollow(final ComponentContext context, @FromEvent final View view,
                            @Prop WallClicksListener wallClicksListener, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollow", model.getPostId() + " , " + model.getPostIdx());
        if(wallClicksListener !=null){
            wallClicksListener.txtFollowClick(context, context.getAndroidContext(), view, model);
        }
        CardElement.updateFollowFollowingButton(context, context.getAndroidContext());
    }



    /**
     * Same as onTxtFollow, but it calls txtFollowingClick on the listener.
     */
    @OnEvent(ClickEvent.class)
    public static void onTxtFollowing(final ComponentContext context, @FromEvent final View view,
                               @Prop WallClicksListener wallClicksListener, @Prop FeedsModel model) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollowing", model.getPostId() + " , " + model.getPostIdx());
        if(wallClicksListener !=null){
            wallClicksListener.txtFollowingClick(context, context.getAndroidContext(), view, model);
        }
        CardElement.updateFollowFollowingButton(context, context.getAndroidContext());
    }



    /**
     * Single-media layout for profile-picture and cover posts: a grey placeholder background, a
     * spinner, a 1 px divider, then either the hexagon profile view or a full-width image, plus a
     * BlockedContent overlay for flag "2". The branch follows the media item's post type, not the
     * feed model's.
     */
    public static Component getProfileMediaUpdatePostComp(ComponentContext context, FeedsModel feedObj, AppDataModel mediaObj, Activity activity) {
        String profilePostMediaBaseUrl = mediaObj.getName();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Column.Builder column = Column.create(context);

        try {
            column.backgroundColor(activity.getResources().getColor(R.color.placeholder_gray));
        }catch (Exception ex){
        }

        getMediaLoaderView(context,  column, 100);

        column.child(
                Text.create(context)
                        .text("")
                        .backgroundRes(R.color.grey_line_x)
                        .heightPx(1)
        );

        if(mediaObj.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)){

            float density = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float dpWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            column.child(HexagonProfilePostView.create(context)
                    .activity(activity)
                    .mediaPath(mediaObj.getName())
                    .BGColor(mediaObj.getMediaBGColor())
                    .viewTag(mediaObj.getSerialNo())
                    .clickHandler(CardElement.onPhotoMediaClick(context)));

            // The hexagon column is as tall as the screen width minus 40 px; for example, a 1080
            // px screen gives 1040 px.
            int w = (int) dpWidth;
            int h = w - 40;

            column.heightPx(h);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp POST_TYPE_PROFILE_PIC_STR getContent_Moderation_Flag_Status "+feedObj.getContent_Moderation_Flag_Status());
            }catch (Exception ex){}


            if (feedObj.getContent_Moderation_Flag_Status().equals("2")) {
                column.child(
                        BlockedContent.create(context)
                                .widthPercent(100)
                                .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                                .viewHeight(h)
                                .activity(activity)
                                .positionType(YogaPositionType.ABSOLUTE)
                                .postCreatorToken(feedObj.getPostCreatedToken())
                                .sensitiveViewClickListener(new SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String checkType) {

                                    }
                                })
                                .heightPx(h)
                );
            }

            decideSensitiveBlockedContentView(context, mediaObj, activity, column, w, w, null);
        }else{

            boolean isInMemoryCache = imagePipeline.isInBitmapMemoryCache(Uri.parse(mediaObj.getName()));
            boolean isInDiskCache = imagePipeline.isInDiskCacheSync(Uri.parse(mediaObj.getName()));

            String mediaPath = mediaObj.getName();
            String thumbPath = mediaObj.getThumbPath();

            ImageRequest imageRequestH = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(mediaPath))
                    .setProgressiveRenderingEnabled(true)
                    .build();


            AbstractDraweeController controllerBuilderH = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequestH)
                    .setTapToRetryEnabled(true)
                    .setPerfDataListener(
                            new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(
                                        ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    switch (imageLoadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", mediaPath);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(
                                        ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }
                            })
                    .setAutoPlayAnimations(false)
                    .build();

            float density = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float dpWidth = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            // Without a valid width the image falls back to full screen width at a 2:1 ratio
            float imageWidth = dpWidth;
            float imageHeight = dpWidth / 2;

            // Sizes must parse as plain integers; a decimal string such as "1500.0" fails and
            // keeps the fallback. If only the width parses, the height stays at half the screen:
            // 1500 wide on a 1080 px screen gives a ratio of about 2.78 and a 388 px image.
            try {
                imageWidth = Integer.parseInt(mediaObj.getMedia_Width());

                try {
                    imageHeight = Integer.parseInt(mediaObj.getMedia_Height());
                }catch (Exception ec){
                }
            }catch (Exception ec){
            }

            float ratio = imageWidth / imageHeight;

            // The height comes from the ratio; for example, a 1200x400 cover on a 1080 px screen
            // gets 360 px, and the fallback 2:1 gives 540 px.
            int h = (int) (dpWidth / ratio);

            column.child(
                    Text.create(context)
                            .text("")
                            .backgroundRes(R.color.grey_line_x)
                            .heightPx(1)
            );

            // FIT_XY stretches the image into exactly that full-width box, and a tap opens the
            // preview through onPhotoMediaClick.
            column.child(
                    FrescoImage.create(context)
                            .controller(controllerBuilderH)
                            .backgroundColor(Color.parseColor(mediaObj.getMediaBGColor()))
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElement.onPhotoMediaClick(context))
                            .viewTag(mediaObj.getSerialNo())
                            .widthPercent(100)
                            .heightPx(h)
            );

            column.heightPx(h);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp getContent_Moderation_Flag_Status " + feedObj.getContent_Moderation_Flag_Status());
            } catch (Exception ex) {
            }

            if (feedObj.getContent_Moderation_Flag_Status().equals("2")) {
                column.child(
                        BlockedContent.create(context)
                                .widthPercent(100)
                                .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                                .viewHeight(h)
                                .activity(activity)
                                .positionType(YogaPositionType.ABSOLUTE)
                                .postCreatorToken(feedObj.getPostCreatedToken())
                                .sensitiveViewClickListener(new SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String checkType) {

                                    }
                                })
                                .heightPx(h)
                );
            }

            // The overlay hook receives the screen width and the computed height.
            decideSensitiveBlockedContentView(context, mediaObj, activity, column, (int) dpWidth, h, null);
        }

        column.alignItems(YogaAlign.CENTER);
        column.justifyContent(YogaJustify.CENTER);

        return column.build();
    }



    // Pre-caches the first 500 KB of the video
    public static void cacheVideo(ComponentContext context, String videoURL) {
        // The DataSpec covers bytes 0 to 512000 (500 x 1024) and carries the URL as its key. The
        // key factory returns that key, so the cache entry is stored under the URL string.
        DataSpec dataSpec = new DataSpec(Uri.parse(videoURL), 0, 1024 * 500, videoURL);

        SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(context.getAndroidContext());
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(context.getAndroidContext()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context.getAndroidContext(),
                Util.getUserAgent(context.getAndroidContext(), context.getAndroidContext().getString(R.string.app_name)),
                defaultBandwidthMeter);

        final CacheKeyFactory cacheKeyFactoryNew = new CacheKeyFactory() {
            @Override
            public String buildCacheKey(DataSpec dataSpec) {
                return dataSpec.key;
            }
        };

        // CacheUtil.cache blocks until the range is cached or fails, copying through this 128 KB
        // buffer, so callers run it on an executor. Errors are ignored.
        byte[] buffer = new byte[128 * 1024];
        CacheUtil.ProgressListener progressListener = new CacheUtil.ProgressListener() {
            @Override
            public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
            }
        };

        try {
            CacheDataSource cacheDataSource = new CacheDataSource(simpleCache, dataSourceFactory.createDataSource());

            CacheUtil.cache(dataSpec, simpleCache, cacheKeyFactoryNew, cacheDataSource, buffer, null, 0, progressListener,
                    null, false);
        } catch (Exception e) {
        }
    }



    /**
     * When a post becomes focused in the list and its first media item has a video extension,
     * pre-caches that video on ExWall's wall executor. Only index 0 is checked, and an empty media
     * list throws into the catch.
     */
    @OnEvent(FocusedVisibleEvent.class)
    public static void onWallPostFocusedVisibleEvent(ComponentContext context, @Prop FeedsModel model) {
        try {

            if (model.getMediaFile() != null) {
                String videoURL = model.getMediaFile().get(0).getName();

                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onWallPostFocusedVisibleEvent try " + videoURL);

                if (ExStringsUtil.isMp4orM3U8(videoURL.toLowerCase())) {
                    ExWall.getInstance().getWallExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            cacheVideo(context, videoURL);
                        }
                    });
                }
            }

        } catch (Exception ex) {
        }
    }



    @OnEvent(FocusChangedEvent.class)
    public static void onWallPostFocusChangedEvent(ComponentContext c, @FromEvent boolean hasFocus, @Prop
            FeedsModel model) {
    }



    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onWallPostFullImpressionVisible(ComponentContext c, @Prop FeedsModel model) {

    }



    @OnEvent(InvisibleEvent.class)
    public static void onWallPostInvisible(ComponentContext c, @Prop FeedsModel model) {
    }



    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onWallPostUnFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel model) {

    }



    @OnEvent(VisibleEvent.class)
    public static void onAppnextAdVisible(final ComponentContext context, final @Prop Activity activity,
                                   final @Prop FeedsModel model, final @Prop WallClicksListener wallClicksListener) {
    }



    @OnEvent(InvisibleEvent.class)
    public static void onAppnextAdInvisible(final ComponentContext context, final @Prop FeedsModel model) {
    }



    public static void decideSensitiveBlockedContentView(ComponentContext context, AppDataModel mediaObj,
                                                  final Activity activity,
                                                  Column.Builder column, int w, int h, WallClicksListener wallClicksListener){

    }
}
