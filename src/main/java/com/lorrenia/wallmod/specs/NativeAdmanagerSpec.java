/*
 * Shows a preloaded Google native ad inside a Litho feed item. onCreateMountContent inflates a
 * host header once, and onMount fills it for each item. onMount reads a JSON array of ad entries
 * from the FeedsModel and picks the first entry whose Ad_Source equals the model's current ad
 * source. It hands that entry to decideAdView, which acts only for the "admanager" type when
 * AdmobUtils.admobNativeAdMap already holds a NativeAd under the entry's ad_unique_id. In that
 * case it inflates a NativeAdView, places it in the header's postNativeAdFrame, and binds it
 * through populateUnifiedNativeAdView. Errors are caught and logged, and the frame then keeps
 * whatever it already held.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.AdmobUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.InjectProp;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnUnmount;
import com.facebook.litho.annotations.Prop;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Litho pools at most one recycled header for this spec and may create it before the first mount,
 * so all per-item ad binding happens in onMount and not here.
 */
@MountSpec(poolSize = 1, canPreallocate = true)
public abstract class NativeAdmanagerSpec {
    public static final Map<String, String> adsUniqueIdMap = new HashMap<>();

    /**
     * Only the activity's inflater is used here. A recycled header keeps the ad view from its
     * previous item until addToMainView next replaces it.
     */
    @OnCreateMountContent
    public static LinearLayout onCreateMountContent(Context c,
                                             @InjectProp FeedsModel fm,
                                             @InjectProp Activity activity,
                                             @InjectProp WallClicksListener wallClicksListener) {

        // Inflating with a null parent drops the root layout params. The returned postNativeAdHdr
        // is detached from that inflated root, and the ad is later placed in its child
        // postNativeAdFrame.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.ex_wall_native_ad, null);
        LinearLayout postHdr = view.findViewById(R.id.postNativeAdHdr);
        // If postNativeAdHdr were the inflated root, getParent would be null and the header would
        // be returned as is; the check avoids calling removeView in that case.
        if (postHdr.getParent() != null) {
            ((ViewGroup) postHdr.getParent()).removeView(postHdr);
        }
        return postHdr;
    } // end onCreateMountContent

    /**
     * Clears postNativeAdFrame first so the frame holds exactly one ad view. Any exception is
     * swallowed silently, for example a missing frame or Android's IllegalStateException when the
     * view already has a parent, and the frame is then left empty or unchanged.
     */
    public static void addToMainView(LinearLayout postHdr, View view) {
        try {
            LinearLayout layout = postHdr.findViewById(R.id.postNativeAdFrame);
            layout.removeAllViews();
            layout.addView(view);
        } catch (Exception ex) {
        }
    }

    @OnMount
    public static void onMount(ComponentContext c,
                        LinearLayout postHdr,
                        @Prop FeedsModel fm,
                        @Prop Activity activity,
                        @Prop WallClicksListener wallClicksListener) {

        // Looked up once per mount and passed through to decideAdView together with the rest of
        // the matched entry.
        ShimmerFrameLayout shimmerFrameLayout = postHdr.findViewById(R.id.shimmer_view_container);

        try {
            // get_Ad_Data must be a JSON array string. A malformed string throws here, the catch
            // below only logs it, and no ad view is bound for this mount.
            JSONArray jsonArray = new JSONArray(fm.get_Ad_Data());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String Ad_Source, Ad_Source_Type, Ad_Source_Unit_Id,
                            Ad_Source_Category, Types, ad_unique_id;
                    // optString returns an empty string for a missing key, so absent fields never
                    // produce null and simply fail the comparisons that follow.
                    Ad_Source = obj.optString("Ad_Source");
                    Ad_Source_Type = obj.optString("Ad_Source_Type");
                    Ad_Source_Unit_Id = obj.optString("Ad_Source_Unit_Id");
                    // The unit id is passed through ExTermLayoutUtil.decryptionPM before use, and
                    // decideAdView uses the result only in its log lines.
                    Ad_Source_Unit_Id = ExTermLayoutUtil.decryptionPM(Ad_Source_Unit_Id);
                    Ad_Source_Category = obj.optString("Ad_Source_Category");
                    Types = obj.optString("Types");
                    ad_unique_id = obj.optString("ad_unique_id");
                    // The first matching entry wins and the return stops the loop. For entries
                    // with sources "a", "b", "b" and a current source of "b", only the second
                    // entry is used; with no match nothing is bound.
                    if (fm.get_current_Ad_source().equals(Ad_Source)) {
                        ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(),
                                "onMount Ad_Source " + Ad_Source + " , Ad_Source_Type = " + Ad_Source_Type);
                        decideAdView(c, postHdr, fm, shimmerFrameLayout, activity,
                                Ad_Source_Type, Ad_Source_Unit_Id, jsonArray,
                                wallClicksListener, ad_unique_id);
                        return;
                    }
                } // end for i
            }
        } catch (Exception ex) {
            ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "onMount " + ex.toString());
        }
    } // end onMount

    /**
     * Loads nothing itself: it only uses an ad already stored in AdmobUtils.admobNativeAdMap. Any
     * type other than admanager, compared case-insensitively so "AdManager" matches, or a missing
     * map entry leaves the frame untouched.
     */
    public static void decideAdView(ComponentContext c,
                             LinearLayout postHdr,
                             FeedsModel fm,
                             ShimmerFrameLayout shimmerFrameLayout,
                             Activity activity,
                             String Ad_Source_Type,
                             String Ad_Source_Unit_Id,
                             JSONArray jsonArray,
                             WallClicksListener wallClicksListener,
                             String ad_unique_id) {
        if (Ad_Source_Type.toLowerCase().equals(
                "admanager".toLowerCase())) {

            if (AdmobUtils.admobNativeAdMap.get(ad_unique_id) != null) {
                ExLog.ShowELog(
                        NativeAdmanagerSpec.class.getSimpleName(),
                        "external initAdmanager AD_TYPE_ADMANAGER onNativeAdLoaded "
                                + "Ad_Source_Unit_Id " + Ad_Source_Unit_Id
                );
                ExLog.ShowELog(
                        NativeAdmanagerSpec.class.getSimpleName(),
                        "external initAdmanager AD_TYPE_ADMANAGER onNativeAdLoaded "
                                + "ad_unique_id " + ad_unique_id
                );
                LayoutInflater inflater = activity.getLayoutInflater();
                // The root of admanager_unified must be a NativeAdView. A ClassCastException here
                // is not caught locally but is caught and logged by onMount's try.
                NativeAdView adView = (NativeAdView) inflater.inflate(com.lorrenia.resources.R.layout.admanager_unified, null);
                // The ad view is attached to the frame before its assets are bound. The map is
                // read a second time for the same key on the next line.
                addToMainView(postHdr, adView);
                populateUnifiedNativeAdView(c, postHdr, AdmobUtils.admobNativeAdMap.get(ad_unique_id), adView);
            } // end if
        }
    }

    /**
     * Registers each asset view with the NativeAdView, then fills each asset in its own try block,
     * so a missing or failing asset is logged or skipped without stopping the others. setNativeAd
     * comes last, after every asset view is registered and filled, because the Google Mobile Ads
     * SDK expects the view's assets to be in place when the ad is attached.
     */
    public static void populateUnifiedNativeAdView(ComponentContext c,
                                            LinearLayout postHdr,
                                            NativeAd nativeAd,
                                            NativeAdView adView) {

        // The outer try mainly covers setNativeAd and the video controller steps, which have no
        // local handler.
        try {
            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(com.lorrenia.resources.R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(com.lorrenia.resources.R.id.ad_headline));
            adView.setBodyView(adView.findViewById(com.lorrenia.resources.R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(com.lorrenia.resources.R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(com.lorrenia.resources.R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(com.lorrenia.resources.R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(com.lorrenia.resources.R.id.ad_stars));
            adView.setStoreView(adView.findViewById(com.lorrenia.resources.R.id.ad_store));

            // The plain headline set here is read back by the styling block below. If getHeadline
            // or setMediaContent throws, the remaining headline and media steps in this block are
            // skipped.
            try {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                MediaContent mediaContent = nativeAd.getMediaContent();
                adView.getMediaView().setMediaContent(mediaContent);
            } catch (Exception ex0) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "admob ex00  " + ex0.toString());
            }

            try {
                // Logging only. The BitmapDrawable cast fails for media without a bitmap main
                // image, and that failure is ignored.
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "populateUnifiedNativeAdView" +
                        " Width " + ((BitmapDrawable) nativeAd.getMediaContent().getMainImage()).getBitmap().getWidth());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "populateUnifiedNativeAdView" +
                        " Height " + ((BitmapDrawable) nativeAd.getMediaContent().getMainImage()).getBitmap().getHeight());
            } catch (Exception ex) {
            }

            try {
                // MediaView shows images by adding ImageView children. Turning on adjustViewBounds
                // for each added ImageView lets the image keep its aspect ratio inside the media
                // area.
                adView.getMediaView().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ((ImageView) child).setAdjustViewBounds(true);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            } catch (Exception ex) {
            }

            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Rebuilds the headline as styled text over its full length: a colour span from
                // DarkModeOnOffUtils, bold, and AbsoluteSizeSpan(14, true), which means 14dip
                // rather than pixels. An empty headline produces zero-length spans and shows
                // nothing.
                SpannableString userNameString = new SpannableString(((TextView) adView.getHeadlineView()).getText().toString());
                ForegroundColorSpan foregroundColorSpan = DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext());
                userNameString.setSpan(foregroundColorSpan, 0, userNameString.length(), 0);
                StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD); // Span to make text bold
                userNameString.setSpan(bold, 0, userNameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan normalText = new AbsoluteSizeSpan(14, true);
                userNameString.setSpan(normalText, 0, userNameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(userNameString);
                ((TextView) adView.getHeadlineView()).setText(spannableStringBuilder);
            } catch (Exception ex) {
            }

            try {
                // INVISIBLE keeps the body's layout space when there is no body text, whereas the
                // icon block below uses GONE and removes its space entirely.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    // The debuggable check has no effect here; the body text set above is shown
                    // regardless.
                    if (ResourceLibrary.myResource.getAppDebuggable()) {
                    }
                    try {
                        ExLog.ShowELog(
                                NativeAdmanagerSpec.class.getSimpleName(),
                                "AD_TYPE_ADMANAGER"
                                + " body " + ((TextView) adView.getBodyView()).getText().length()
                        );
                        ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(),
                                "AD_TYPE_ADMANAGER headline "
                                        + ((TextView) adView.getHeadlineView()).getText().length());
                    } catch (Exception eex) {
                    }
                } // end else
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex0  " + ex.toString());
            }

            try {
                // A missing call-to-action keeps its button's space through INVISIBLE, and the
                // view must be a Button for the cast in the other branch to succeed.
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex1  " + ex.toString());
            }

            try {
                // The icon view is removed from layout with GONE when the ad has no icon, so
                // neighbouring views can take its space.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex2  " + ex.toString());
            }

            try {
                // Logging only. A null icon makes getDrawable throw, and the exception is logged
                // as ex20 after the icon block has already run.
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "populateUnifiedNativeAdView" +
                        " getIcon " + ((BitmapDrawable) nativeAd.getIcon().getDrawable()).getBitmap().getWidth());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "populateUnifiedNativeAdView" +
                        " getIcon " + ((BitmapDrawable) nativeAd.getIcon().getDrawable()).getBitmap().getHeight());
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex20  " + ex.toString());
            }

            try {
                // A missing price hides the price view and txtFreeLine. A missing store does the
                // same below, so txtFreeLine stays visible only when both values exist. adView is
                // inflated fresh for each bind, so nothing hidden here needs resetting.
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                    TextView textView = adView.findViewById(com.lorrenia.resources.R.id.txtFreeLine);
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex3  " + ex.toString());
            }
            try {
                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                    TextView textView = adView.findViewById(com.lorrenia.resources.R.id.txtFreeLine);
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex4  " + ex.toString());
            }

            try {
                // A non-null rating is bound before the bar is shown. The whole rating row can
                // still be removed below when the value is 0.
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex5  " + ex.toString());
            }
            try {
                ((TextView) adView.findViewById(com.lorrenia.resources.R.id.ad_rating_value)).setText(nativeAd.getStarRating().floatValue() + "");
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex6  " + ex.toString());
            }

            try {
                LinearLayout linearLayout = adView.findViewById(com.lorrenia.resources.R.id.linAdmanagerRating);
                // Removes the rating row when there is no rating or when it is exactly 0, so a 0.0
                // rating is hidden while 3.0 stays visible. The log lines after it throw on a null
                // rating, which is harmless because visibility has already been set.
                if (nativeAd.getStarRating() == null) {
                    linearLayout.setVisibility(View.GONE);
                } else if (nativeAd.getStarRating().floatValue() == 0) {
                    linearLayout.setVisibility(View.GONE);
                }
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getStarRating  "
                        + nativeAd.getStarRating());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getStarRating "
                        + " floatValue() " + nativeAd.getStarRating().floatValue());
            } catch (Exception ex) {
            }

            try {
                LinearLayout linearLayout = adView.findViewById(com.lorrenia.resources.R.id.linAdmanagerStore);
                // Because TextUtils.isEmpty is also true for null, the store row stays visible
                // only when store and price are both non-empty. For example, store "Play" with an
                // empty price is hidden.
                if (nativeAd.getStore() == null && nativeAd.getPrice() == null) {
                    linearLayout.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(nativeAd.getStore()) || TextUtils.isEmpty(nativeAd.getPrice())) {
                    linearLayout.setVisibility(View.GONE);
                } // end else
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getStore  "
                        + nativeAd.getStore());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getPrice  "
                        + nativeAd.getPrice());
            } catch (Exception ex) {
            }
            try {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(),
                        "AD_TYPE_ADMANAGER body lines " + ((TextView) adView.getBodyView()).getLineCount());
            } catch (Exception ex) {
            }
            try {
                // The advertiser text is shown when the ad has one and hidden otherwise. The inner
                // try keeps a failure while hiding from reaching the ex7 log.
                if (nativeAd.getAdvertiser() != null) {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                } else {
                    try {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } catch (Exception eex) {
                    }
                } // end else
            } catch (Exception ex) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex7  " + ex.toString());
            }

            try {
                // The ExSession dark-mode flag selects the background for both the header and the
                // ad view and the text colour for five views; the headline colour comes from its
                // own span instead. The casts share one try, so the first failure skips the rest
                // in the order body, price, store, rating value, advertiser.
                ExSession exSession = ExSession.getInstance(c.getAndroidContext());
                if (exSession.isScreenDarkMode()) {
                    postHdr.setBackgroundColor(c.getColor(R.color.dark_mode_posts_background_color));
                    adView.setBackgroundColor(c.getColor(R.color.dark_mode_posts_background_color));

                    ((TextView) adView.getBodyView()).setTextColor(c.getColor(R.color.dark_mode_text_main_color));
                    ((TextView) adView.getPriceView()).setTextColor(c.getColor(R.color.dark_mode_text_main_color));
                    ((TextView) adView.getStoreView()).setTextColor(c.getColor(R.color.dark_mode_text_main_color));
                    ((TextView) adView.findViewById(com.lorrenia.resources.R.id.ad_rating_value)).setTextColor(c.getColor(R.color.dark_mode_text_main_color));
                    ((TextView) adView.getAdvertiserView()).setTextColor(c.getColor(R.color.dark_mode_text_main_color));
                } else {
                    postHdr.setBackgroundColor(c.getColor(R.color.normal_mode_card_background_color));
                    adView.setBackgroundColor(c.getColor(R.color.normal_mode_card_background_color));

                    ((TextView) adView.getBodyView()).setTextColor(c.getColor(R.color.normal_mode_text_main_color));
                    ((TextView) adView.getPriceView()).setTextColor(c.getColor(R.color.normal_mode_text_main_color));
                    ((TextView) adView.getStoreView()).setTextColor(c.getColor(R.color.normal_mode_text_main_color));
                    ((TextView) adView.findViewById(com.lorrenia.resources.R.id.ad_rating_value)).setTextColor(c.getColor(R.color.normal_mode_text_main_color));
                    ((TextView) adView.getAdvertiserView()).setTextColor(c.getColor(R.color.normal_mode_text_main_color));
                } // end else
            } catch (Exception ex) {
            }

            try {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getHeadline "
                        + nativeAd.getHeadline());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getBody "
                        + nativeAd.getBody());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getPrice "
                        + nativeAd.getPrice());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getStore "
                        + nativeAd.getStore());
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER getStarRating "
                        + nativeAd.getStarRating());
            } catch (Exception ex) {
            }

            // Attaches the ad after every asset view is registered and filled, letting the SDK
            // handle the view's clicks and impressions.
            adView.setNativeAd(nativeAd);

            // Get the video controller for the ad.
            VideoController vc = nativeAd.getMediaContent().getVideoController();

            // Only ads with video get a lifecycle callback. The callback forwards onVideoEnd to
            // its default implementation and adds no behaviour.
            if (vc.hasVideoContent()) {
                ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER vc.hasVideoContent() ");
                // Register callbacks for video lifecycle events.
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception ex) {
            ExLog.ShowELog(NativeAdmanagerSpec.class.getSimpleName(), "AD_TYPE_ADMANAGER ex  " + ex.toString());
        }
    } // end populateUnifiedNativeAdView

    /**
     * Nothing is cleared on unmount, so the pooled header keeps its ad view until the next onMount
     * replaces it through addToMainView.
     */
    @OnUnmount
    public static void OnUnmount(ComponentContext c,
                          LinearLayout postHdr,
                          @Prop FeedsModel fm) {
    } // end OnUnmount
} // end NativeAdmanagerSpec
