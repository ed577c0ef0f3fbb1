/*
 * Lays out one wall feed card as a Litho spec. onCreateLayout returns one of four things: an ad
 * column, an empty column for a hidden post, a shared-post layout, or the result of getPost. Each
 * post layout is a header, a body chosen by post type and an action footer. FeedsModel is both the
 * data source and a mutable cache: callbacks write fields on it and call
 * CardElementWall.refreshUI, so the next layout pass reads the new values. Integer states flip
 * between 0 and 1 to expand text and toggle buckets. Media pages come from onRenderImagesFinal
 * inside a horizontal recycler, and visibility events on video pages drive ExWallAutoplayTest
 * playback.
 */
package com.lorrenia.wallmod.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.text.TextUtils;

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
import com.facebook.litho.DynamicValue;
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

import org.json.JSONArray;
import org.json.JSONObject;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.PostSaveClickListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import android.text.Layout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.wallmod.specs.events.Pin;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.yoga.YogaPositionType;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.TextAlignment;
import static com.facebook.yoga.YogaEdge.BOTTOM;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import com.lorrenia.linkpreview_module.LinkPreviewVideoActivity;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.annotations.OnUpdateState;
import java.util.List;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.wallmod.ExFullImageActivity;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.annotations.Param;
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
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.FocusChangedEvent;
import com.facebook.litho.FocusedVisibleEvent;
import com.facebook.litho.UnfocusedVisibleEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.VisibilityChangedEvent;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.views.FaceCenterCrop;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWallPreviewActivity;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.litho.FullImpressionVisibleEvent;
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
/**
 * Litho generates the CardElementWall component from this abstract class. The event handlers and
 * state updates here are reached through that generated class, as in CardElementWall.refreshUI(c)
 * or CardElementWall.onMoreClick(c). The private static helpers are called directly by the layout
 * methods. Every prop and state named in a delegate method's parameters is injected by the
 * generated code.
 */
@LayoutSpec
public abstract class CardElementWallSpec {
    /**
     * Seeds state once per component instance from the FeedsModel prop. Follow status, bucket
     * status and post-visible status are copied from the model. isMore and isSpreadMore start at
     * 1, so post text and sharer text open collapsed with a " ...more" link, and isRefresh starts
     * at 0. Later changes to those model fields do not reach these states unless an update method
     * writes them.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext c,
                                   StateValue<Integer> isBucket,
                                   StateValue<Integer> isMore,
                                   StateValue<Integer> isSpreadMore,
                                   StateValue<Integer> isPostHide,
                                   StateValue<Integer> isRefresh,
                                   StateValue<String> isPostFellowStatus,
                                   @Prop FeedsModel feedsModel) {
        // isPostFellowStatus is later flipped between "0" and "1" by updateFollowFollowingButton.
        // It starts as whatever string the model holds, which may be null.
        isPostFellowStatus.set(feedsModel.getPostFellowStatus());
        isBucket.set(feedsModel.get_mBucketStatus());
        // A value of 0 here makes onCreateLayout return an empty column, so the post renders as
        // nothing. hidePost writes the same 0 later. The value is unboxed in onCreateLayout, so a
        // null visible status from the model throws there.
        isPostHide.set(feedsModel.get_mPostVisibleStatus());
        // 1 is the collapsed mode read by getSayRowV2 and getSpreadSayRow. 0 is expanded, and any
        // other value turns the toggle off.
        isMore.set(1);
        isSpreadMore.set(1);
        // refreshUI always writes this same 0. The state is a rebuild trigger rather than a value
        // anything reads.
        isRefresh.set(0);
    }

    /**
     * Fires when the post's main column becomes visible. It logs, then records at most one
     * impression per screen and post by keying postImpressionMap with screenTypeId + "_" + postId,
     * e.g. "home_123". When the optional screenTypeId is absent, Java string concatenation makes
     * the key start with "null_". Each step sits in its own try block, so a failure in logging or
     * analytics does not stop the others or reach the layout thread.
     */
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(ComponentContext c,
                                  @Prop Activity activity,
                                  @Prop FeedsModel feedsModel,
                                  @Prop WallClicksListener wallClicksListener,
                                  @Prop(optional = true) String screenTypeId) {


        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onWallPostVisible " + feedsModel.getPostId() + " adstatus = " + feedsModel.get_Ad_Status());
        } catch (Exception e) {
        }
        try {
            String Ad_Status =feedsModel.get_Ad_Status();
            Ad_Status = !TextUtils.isEmpty(Ad_Status) ? Ad_Status : "0";
            Ad_Status.equals("1");
        } catch (Exception e) {
        }
        try{

            // Each post is counted as an impression only once per screen
            if(ExAnalyticsUtil.getInstance().postImpressionMap.get(screenTypeId + "_" + feedsModel.getPostId()) == null){
                // The value stored is the post id, but only the key's presence matters to the
                // check above. Once a key is present, this card never reports that post again for
                // that screen while the map holds it.
                ExAnalyticsUtil.getInstance().postImpressionMap.put(screenTypeId + "_" + feedsModel.getPostId(), feedsModel.getPostId());
                // Impressions seen inside ExSpreadActivity are still marked in the map, but they
                // are not sent to analytics. The same post on the same screen id is then never
                // reported later either.
                if(!activity.getClass().getSimpleName().equals("ExSpreadActivity")) {

                    // The content type depends on the post type and the media count, with a null
                    // media list counted as 0 items.
                    String AHTML5_Analytics_ar1_1 = ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(
                            feedsModel.getPostType(),
                            feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size());

                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                            ExAnalyticsUtil.Type_Post,
                            ExAnalyticsUtil.Request_Type_IMP,
                            ExAnalyticsUtil.Analytics_Screen_Default,
                            AHTML5_Analytics_ar1_1,
                            feedsModel.get_mFellowUserId(),
                            feedsModel.getPostFellowStatus(),
                            feedsModel.getPostId(),
                            ExAnalyticsUtil.POST_ACTIVITY_Post_Impression,
                            ""
                            );
                    ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                }

            }

        }catch(Exception e){

        }

    }
    /**
     * onAdsView attaches this handler and onAdmobAdViewInvisible to the NativeAd component as its
     * visible and invisible handlers. Both write only a log line.
     */
    @OnEvent(VisibleEvent.class)
    public static void onAdmobAdViewVisible(
            ComponentContext c,
            @Prop FeedsModel feedsModel) {
        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdmobAdViewVisible");
    }

    @OnEvent(InvisibleEvent.class)
    public static void onAdmobAdViewInvisible(
            ComponentContext c,
            @Prop FeedsModel feedsModel) {
        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdmobAdViewInvisible");
    }

    /**
     * Builds the ad slot from the first entry of the model's Ad_Data JSON array. The entry's
     * Ad_Source_Type selects a LorreniaAd component, an ad-manager NativeAdmanager, or an AdMob
     * NativeAd, loading the AdMob ad first when the model has none. Any parse or build error is
     * swallowed and the column built so far is returned, so a malformed array yields an empty
     * column rather than a failed layout.
     */
    public static Component onAdsView(ComponentContext c, Activity activity, FeedsModel feedsModel, WallClicksListener Callback, String Screen_Type_Id, @Prop(optional = true)
    final DynamicValue<Integer> scrollDirection
    ) {

        Column.Builder builder = Column.create(c);
        try {

            // Ad_Data is parsed fresh on every layout pass. A null or non-JSON string throws here
            // and lands in the outer catch with nothing added.
            JSONArray adDataArray = new JSONArray(feedsModel.get_Ad_Data());
            // An empty array adds neither an ad nor a refresh handler, and the returned column is
            // empty.
            if (adDataArray.length() > 0) {
                // Only the first entry is read for the source type, unit id, category and
                // ad_unique_id, even when the array holds more.
                JSONObject adObj = adDataArray.getJSONObject(0);
                adObj.optString("Ad_Source");
                String AD_TYPE_LOADER = adObj.optString("Ad_Source_Type");
                String AD_TYPE_AD_ID = adObj.optString("Ad_Source_Unit_Id");
                String AD_TYPE_CATEGORY = adObj.optString("Ad_Source_Category");
                adObj.optString("Types");
                String Ad_unique_id = adObj.optString("ad_unique_id");

                try {
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView -----------------------" + adDataArray);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView adDataArray " + adDataArray);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView adObj " + adObj);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView Ad_Source_Type " + AD_TYPE_LOADER);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView Ad_Source_Category " + AD_TYPE_CATEGORY);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView getPostId " + feedsModel.getPostId());
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView get_ad_unit_id() " + AD_TYPE_AD_ID);
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView get_ad_unit_id() " + ExTermLayoutUtil.decryptionPM(AD_TYPE_AD_ID));
                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onAdsView -----------------------" + feedsModel.getPostId());
                }catch(Exception e){

                }
                // The card's Refresh handler is registered in ExWall under the first entry's
                // ad_unique_id. Code elsewhere that fires Refresh under that id therefore reaches
                // onCardRefresh on this card and rebuilds it.
                EventHandler<Refresh> refreshEventHandler = CardElementWall.onCardRefresh(c);
                for (int i = 0; i < adDataArray.length(); i++) {
                    ExWall.getInstance().addCardElementFellowStatusHandler(Ad_unique_id, refreshEventHandler);
                }

                // This source type is compared case-sensitively. The ad-manager and AdMob checks
                // below lower-case both sides, so "AdMob", "admob" and "ADMOB" all match there.
                if (AD_TYPE_LOADER.equals("Lorrenia")) {
                    builder.child(
                            LorreniaAd.create(c)
                                    .activity(activity)
                                    .model(feedsModel)
                                    .wallClicksListener(Callback)
                                    .lorreniaAdObj(adObj)
                                    .screenTypeId(Screen_Type_Id+"_"+LorreniaAdSpec.class.getSimpleName())
                                    .scrollDirection(scrollDirection)
                                    .wrapInView()
                                    .build()
                    );
                } else {
                    // The decoded unit id is stored on the model before the branching, so it is
                    // set for every non-Lorrenia source.
                    feedsModel.set_ad_unit_id(ExTermLayoutUtil.decryptionPM(AD_TYPE_AD_ID));
                    // Both sides are lower-cased, so any capitalisation of the ad-manager source
                    // name matches.
                    if (AD_TYPE_LOADER.toLowerCase().equals("admanager".toLowerCase())) {
                        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external AD_TYPE_ADMANAGER start  " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));

                        // An ad-manager slot shows only when the model already holds a native ad
                        // put there by other code. This branch never starts a load itself. Its
                        // height is getAdManagerViewHeight converted from dp to pixels by
                        // ExResUtils.dpToPx.
                        if(feedsModel.getAdmobNativeAd() != null) {
                            builder.child(
                                    NativeAdmanager.create(c)
                                            .activity(activity)
                                            .fm(feedsModel)
                                            .widthPercent(100f)
                                            .heightPx(ExResUtils.dpToPx(c.getAndroidContext(), feedsModel.getAdManagerViewHeight()))
                                            .wallClicksListener(Callback)
                                            .wrapInView()
                                            .build()
                            );
                        }
                    } else if (AD_TYPE_LOADER.toLowerCase().equals("AdMob".toLowerCase())) {
                        // Without a loaded ad, load one and refresh the card when it arrives
                        if(feedsModel.getAdmobNativeAd() == null) {
                            // Starts an asynchronous native-ad load with the decoded unit id. Each
                            // layout pass that finds no ad on the model starts its own load, and
                            // the ad arrives later in onNativeAdLoaded.
                            AdLoader.Builder builder1 = new AdLoader.Builder(c.getAndroidContext(), ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")))
                                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                        @Override
                                        public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onNativeAdLoaded " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));

                                            // The loaded ad is kept in the static AdmobUtils map
                                            // under ad_unique_id, and also placed on the model, so
                                            // other code can look it up by the same id.
                                            AdmobUtils.admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);

                                            // Putting the ad on the model is what changes the next
                                            // layout. The null check above then fails, and the
                                            // else branch shows NativeAd.
                                            feedsModel.setAdmobNativeAd(nativeAd);
                                            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onNativeAdLoaded admobNativeAdMap.size() " + AdmobUtils.admobNativeAdMap.size());
                                            // Asks the card to rebuild from the callback, so the
                                            // slot switches from empty to the loaded ad without
                                            // waiting for a scroll.
                                            CardElementWall.refreshUI(c);
                                        }
                                    });

                            // getNativeAdOptions configures builder1 in place before the ad
                            // listener is chained on and build is called.
                            AdmobUtils.getNativeAdOptions(builder1);
                            AdLoader adLoader = builder1.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                    // Failures are recorded in admobNativeFailedAdMap under the
                                    // ad's id. The model keeps no ad, so the slot stays empty, and
                                    // a later layout pass starts another load.
                                    AdmobUtils.admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
                                }
                            })
                                    .build();
                            // loadAd returns at once. The outcome comes only through the two
                            // callbacks above.
                            adLoader.loadAd(new AdRequest.Builder().build());
                        }else{
                            // Once the model holds an ad, it is shown at full width and a fixed
                            // 410dp height, with this spec's AdMob visible and invisible handlers
                            // attached.
                            builder.child(
                                    NativeAd.create(c)
                                            .activity(activity)
                                            .model(feedsModel)
                                            .widthPercent(100f)
                                            .heightDip(410f)
                                            .visibleHandler(CardElementWall.onAdmobAdViewVisible(c))
                                            .invisibleHandler(CardElementWall.onAdmobAdViewInvisible(c))
                                            .wallClicksListener(Callback)
                                            .wrapInView()
                                            .build()
                            );
                        }
                    } else {
                        AD_TYPE_LOADER.toLowerCase().equals("applovin");
                    }
                }
            }


        } catch (Exception e) {

        }

        // The column is returned even when nothing was added, e.g. while an AdMob load is still
        // pending or when the source type matches no branch.
        return builder.build();
    }



	/**
	 * Chooses the card layout in priority order. ad_status "1" returns the ad slot, isPostHide 0
	 * returns an empty column, share status "1" builds the shared-post layout inline, and anything
	 * else goes to getPost. The optional ad_status and requestFrom props default to "0" when null
	 * or empty. requestFrom travels down as shareData and reaches getPost as its postType
	 * argument, where "message_mod" swaps the footer for a Spread Now bar.
	 */
	@OnCreateLayout
	public static Component onCreateLayout(
			ComponentContext c,

			@State Integer isBucket,
			@State String isPostFellowStatus,
			@State Integer isMore,
			@State Integer isSpreadMore,
			@State Integer isPostHide,
			@State Integer isRefresh,

			@Prop FeedsModel feedsModel,
			@Prop Activity activity,
			@Prop WallClicksListener wallClicksListener,
			@Prop(optional = true) String ad_status,
			@Prop(optional = true) String requestFrom,
			@Prop(optional = true) String screenTypeId,
			@Prop(optional = true) DynamicValue<Integer> scrollDirection
			) {

		String  isFromDetail  = "0";
		String  shareData   ="0";

		// TextUtils.isEmpty treats null and "" alike, so both keep the "0" default.
		if(!TextUtils.isEmpty(ad_status)){
			isFromDetail = ad_status;

		}
		if(!TextUtils.isEmpty(requestFrom)){

			shareData = requestFrom;

		}


		// Only the exact string "1" routes to the ad view. Values such as "true" or " 1" fall
		// through to the post layouts.
		if(isFromDetail.equals("1")){


			Column.create(c);
			// The ad path returns before the hidden-post check, so an ad card is never hidden by
			// isPostHide.
			return onAdsView(c,activity,feedsModel,wallClicksListener,screenTypeId,scrollDirection);

		}

		// The state is unboxed for the comparison, so a null here, copied from a null model
		// status, throws.
		if(isPostHide ==0){
			return Column.create(c).build();
		}



		// mainColumn is the card's outer column. The shared branch fills it inline, and the other
		// branch hands it to getPost, which fills and builds it.
		Column.Builder mainColumn = Column.create(c);


		// A null or empty share status is written back as "0" on the model itself. This pass,
		// later passes and getPost then all see "0" rather than null.
		try {
			if(TextUtils.isEmpty(feedsModel.getShareStatus())){
				feedsModel.setShareStatus("0");
			}
		}catch (Exception ex){}

		// Shared-post layout: a sharer header row, an optional sharer comment, a divider, then the
		// original post's header and body inside Col2, followed by the footer and kudos row.
		if(feedsModel.getShareStatus().equalsIgnoreCase("1")){

			// The sharer header is two rows pushed to opposite ends by SPACE_BETWEEN. Avatar and
			// title sit on the left, and the follow and menu controls on the right.
			Row.Builder shareBuilder = Row.create(c);

			Row.Builder leftSideRow = Row.create(c);
			Row.Builder secondRowSpreadTitle = Row.create(c);

			shareBuilder.child(leftSideRow);
			shareBuilder.child(secondRowSpreadTitle);

			shareBuilder.justifyContent(YogaJustify.SPACE_BETWEEN);
			secondRowSpreadTitle.alignItems(YogaAlign.FLEX_START);
			shareBuilder.marginDip(YogaEdge.LEFT ,10);
			shareBuilder.marginDip(YogaEdge.RIGHT, 10);

			Fresco.newDraweeControllerBuilder()
					.setUri(feedsModel.getSharedImage())
					.setAutoPlayAnimations(true)
					.build();

			RoundingParams roundingParams = new RoundingParams();
			roundingParams.setBorderColor(Color.LTGRAY);
			roundingParams.setBorderWidth(1.0f);
			roundingParams.setRoundAsCircle(true);



			// The sharer's avatar is 25dp with hexType 1. The original author's avatar further
			// down is 35dp with hexType 2.
			leftSideRow.child(WallProfilePicView.create(c).widthDip(25).heightDip(25).mediaPath(feedsModel.getSharedImage()).hexType(1).activity(activity).model(feedsModel).wallClicksListener(wallClicksListener).build());

			// The title column takes 78% of the header width, leaving the rest for the follow
			// button and three-dot menu.
			leftSideRow.child(
					Column.create(c)
					.child(
							Column.create(c).child(makeSpreadHdrTitle(c,mainColumn,feedsModel,activity,wallClicksListener,isBucket,isMore,shareData)))
					.marginDip(YogaEdge.TOP,0)
					.widthPercent(78)
					);

			try{
				// A follow button for the sharer needs a user token that differs from the sharer's
				// token, and a post fellow status equal to FELLOW_STATUS_FOLLOWING. Any exception
				// in these checks leaves the right side empty.
				if(ExWall.getInstance().getUserTokenKey()!= null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(feedsModel.getSharedToken())){

					if(feedsModel.getPostFellowStatus()!= null && feedsModel.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING+"")){
						// getFollowButton also registers this card's Refresh handler under the
						// post id as a side effect.
						secondRowSpreadTitle.child(getFollowButton(c, activity,feedsModel));

					}else if(feedsModel.getPostFellowStatus()== null || feedsModel.getPostFellowStatus().equalsIgnoreCase("1")){

					}else if(feedsModel.getPostFellowStatus()!= null && (feedsModel.getPostFellowStatus().equalsIgnoreCase("3"))){

					}

				}
			}catch (Exception ex){}

			// The three-dot menu is left out on the post-details screen. Elsewhere a tap runs
			// onMoreClick.
			if(!feedsModel.isPostDetails()){
				secondRowSpreadTitle.child(ImageCompnent.create(c).model(feedsModel).activity(activity).marginDip(YogaEdge.TOP, 0).paddingDip(YogaEdge.ALL,3).widthDip(23).heightDip(23).alignSelf(YogaAlign.FLEX_START).clickHandler(CardElementWall.onMoreClick(c)));
			}

			mainColumn.child(shareBuilder);

			shareBuilder.marginDip(YogaEdge.BOTTOM, 10);

			// The sharer's own comment row appears only when getWallSpreadSay is non-empty, and
			// its expansion is driven by isSpreadMore rather than isMore.
			if(!TextUtils.isEmpty(feedsModel.getWallSpreadSay())){

				mainColumn.child(getSpreadSayRow(c,activity,feedsModel,isSpreadMore)).marginDip(YogaEdge.TOP, 10);

			}


			// A 1px full-width divider separates the sharer's part from the original post. Its
			// colour comes from DarkModeOnOffUtils, falling back to the given dark-mode divider
			// colour resource.
			mainColumn.child(SolidColor.create(c).color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(c.getAndroidContext(),R.color.dark_mode_divider_line_color)).heightPx(1).marginDip(YogaEdge.BOTTOM, 7).marginDip(YogaEdge.TOP, 7).paddingDip(YogaEdge.RIGHT, 10).paddingDip(YogaEdge.LEFT, 10).widthPercent(100));



			ExTextFontUtil.getTextTypeface(c.getAndroidContext());

			Typeface typeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());


			Column.Builder Col2 = Column.create(c);

			Row.Builder headerRightSection = Row.create(c);

			Fresco.newDraweeControllerBuilder()
					.setUri(feedsModel.getPostCreatedImage())
					.setAutoPlayAnimations(true)
					.build();

			// The original author's 35dp avatar leads the inner header, whose text column is again
			// 78% wide.
			headerRightSection.child(WallProfilePicView.create(c).mediaPath(feedsModel.getPostCreatedImage()).hexType(2).activity(activity).model(feedsModel).wallClicksListener(wallClicksListener).widthDip(35).heightDip(35).build());

			// Name and date both come from spannables prepared on the model. Only the name is
			// single-line with an end ellipsis, so the date line may wrap.
			Text author = Text.create(c).text(feedsModel.getSpannableStringNameBuilder()).textSizeDip(12).typeface(typeface).isSingleLine(true).ellipsize(TextUtils.TruncateAt.END)
					.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
					.textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext())).build();




			Text date = Text.create(c)
					.text(feedsModel.getSpannableStringBuilder())
					.textSizeDip(12).typeface(typeface)
					.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
					.textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
					.build();

			// The inner column stacks name, date text and the duration line from makeHdrDuration.
			// The state values passed to that helper do not change its output.
			headerRightSection.child(Column.create(c).child(Column.create(c).child(author).child(date).child(makeHdrDuration(c,mainColumn,feedsModel,activity,wallClicksListener,isBucket,isMore,shareData))).marginDip(YogaEdge.TOP,0).widthPercent(78));
			// The inner header has 10dp left and 3dp right margins, narrower than the sharer
			// header's 10dp on both sides.
			headerRightSection.marginDip(YogaEdge.BOTTOM, 5);
			headerRightSection.marginDip(YogaEdge.TOP, 0);
			headerRightSection.marginDip(YogaEdge.LEFT, 10);
			headerRightSection.marginDip(YogaEdge.RIGHT, 3);

			Col2.child(headerRightSection);

			// The body is chosen by exact post type string, and a type matching no branch leaves
			// Col2 with only the header. A null post type throws at the first comparison.
			// getSayRowV2 receives isMore, and its last argument is the collapsed line limit: 2
			// above media and 5 for text-only posts.
			if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR)||feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)||feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {


				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					Col2.child(getSayRowV2(c, activity, feedsModel,isMore,2));
				}
				if(feedsModel.getMediaFile()!=null){
					// getImageComp returns the profile-media view for profile picture and cover
					// types, and the horizontal media pager otherwise.
					Col2.child(getImageComp(c,wallClicksListener,activity,feedsModel,feedsModel.getMediaFile(),false,screenTypeId));
				}
			} else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

				// child returns Col2 itself, so the 5dp right padding applies to the whole Col2
				// block rather than to the text alone.
				Col2.child(getSayRowV2(c, activity, feedsModel,isMore,5)).paddingDip(YogaEdge.RIGHT, 5);

			} else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {

				// explurge in
				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					// The explurge-in caption is wrapped in its own column so the 5dp right margin
					// applies only to the text.
					Column.Builder Col3 = Column.create(c);

					Col3.child(getSayRowV2(c, activity, feedsModel,isMore,2));
					Col2.child(Col3.marginDip(YogaEdge.RIGHT, 5));
				}

				// With media the post shows the pager and then the bucket row. Without media it
				// shows the place logo and map strip from getExplurgeInRow, still followed by the
				// bucket row.
				if(feedsModel.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,feedsModel,feedsModel.getMediaFile(),false,screenTypeId));
					// getBucketListRow returns an empty column when there is no media and no
					// bucket status. The row is always attached, but it may take no height.
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));

				}else{

					Column.Builder colCont = Column.create(c);
					colCont.child(getExplurgeInRow(c,activity,wallClicksListener,feedsModel,isBucket));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));

				}

			} else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {

				// Travelling posts mirror the explurge-in shape, with getTravellingToRow supplying
				// the logo and map strip when there is no media.
				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					Col2.child(getSayRowV2(c, activity, feedsModel,isMore,2));
				}

				if(feedsModel.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,feedsModel,feedsModel.getMediaFile(),false,screenTypeId));
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));
				}else{
					Column.Builder colCont = Column.create(c);
					colCont.child(getTravellingToRow(c,activity,wallClicksListener,feedsModel,isBucket));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));
				}

			} else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {

				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					Col2.child(getSayRowV2(c, activity, feedsModel,isMore,2));
				}

				if(feedsModel.getMediaFile()!=null){
					// Will-go-to posts pass true as getImageComp's sixth argument. It reaches
					// getRecyclerComp0 and makeMediaExtras as mIsRecommendedPost, which puts the
					// pager dots in a 20dp row pulled up over the media's bottom edge.
					Col2.child(getImageComp(c,wallClicksListener,activity,feedsModel,feedsModel.getMediaFile(),true,screenTypeId));
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));
				}else{
					Column.Builder colCont = Column.create(c);
					// In this shared layout the countdown row appears only in the no-media case,
					// above the place strip. getPost also shows it above the media.
					colCont.child(getWillGoToTimerRow(c,feedsModel,activity,wallClicksListener,shareData));
					colCont.child(getWillGoToRow(c,feedsModel,activity,isBucket,false));
					Col2.child(colCont);
					Col2.child(getBucketListRow(c,feedsModel,activity,wallClicksListener,shareData));
				}

			} else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {

				// Spread

				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					Col2.child(getSayRowV2(c, activity, feedsModel,isMore,2));
				}

				if(feedsModel.getMediaFile()!=null){
					Col2.child(getImageComp(c,wallClicksListener,activity,feedsModel,feedsModel.getMediaFile(),false,screenTypeId));
				}
				// The journey strips are added only for lorrenia spreads. A null spread type
				// throws inside the try and the strips are skipped.
				try {
					// The spread type is compared with the constant turned into a string, so a
					// model holding the number as text such as "3" matches the int constant 3.
					if (feedsModel.getSpreadType().equals("" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA)) {
						Col2.child(getExpJourneySoFarStrips(c, feedsModel, activity,wallClicksListener,shareData));
					}
				}catch (Exception ex){

				}

			}else if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {

				if(!TextUtils.isEmpty(feedsModel.getPostText())){
					Col2.child(getSayRowV2(c, activity, feedsModel,isMore,2));
				}



				// parseLinkPreviewMetadata appends the chosen preview layout straight onto Col2
				// and returns nothing. Bad metadata adds nothing after the caption.
				parseLinkPreviewMetadata(c,Col2,activity,feedsModel,isMore);



			}




			// A tap on Col2 opens post details. Children with their own click handlers, such as
			// media, map, links and the menu, handle their own taps.
			Col2.clickHandler(CardElementWall.onPostDetailsClick(c));


			// Col2 is wrapped in one more column before it joins the card.
			Column.Builder Col3 = Column.create(c);

			Col3.child(Col2);

			feedsModel.get_mKudosSaySpreadVisiblity();

			mainColumn.child(Col3);

			// The footer's save callback writes "1" to the saved status before refreshing. The
			// unsave and kudo callbacks only call refreshUI and leave the model as the footer
			// component left it.
			mainColumn.child(WallPostKudoSaySpreadSave.create(c).model(feedsModel).widthPercent(100).heightDip(40).marginDip(YogaEdge.LEFT,10).marginDip(YogaEdge.RIGHT,10).activity(activity).itemClickListener(wallClicksListener).saveListener(new PostSaveClickListener() {
						@Override
						public void updatePostUIOnSaveClick() {
							feedsModel.setSaved_Post_Status("1");

							CardElementWall.refreshUI(c);

						}

						@Override
						public void updatePostUIOnUnSaveClick(FeedsModel feedsModel) {

							CardElementWall.refreshUI(c);

						}

					})
					.kudoClickListener(new KudoClickListener(){
						@Override
						public void updatePostUIOnKudoClick(FeedsModel feedsModel) {

							CardElementWall.refreshUI(c);
						}

					})
					.marginDip(YogaEdge.TOP,7)



			);

			// getKudosRow appends to mainColumn directly. It adds nothing when the kudos total is
			// empty or "0" or no engaged users are listed.
			getKudosRow(c, mainColumn,feedsModel,activity,wallClicksListener,shareData);

			// A 3dp empty text acts as bottom spacing for the card.
			mainColumn.child(Text.create(c).text("").heightDip(3).build());


			// The shared layout attaches only the visible and invisible handlers. getPost also
			// attaches full-impression and focus handlers.
			mainColumn.visibleHandler(CardElementWall.onWallPostVisible(c));
			mainColumn.invisibleHandler(CardElementWall.onWallPostInvisible(c));

			return mainColumn.build();


		}
		else{
			// The arguments map onto getPost's parameters by position: isBucket becomes
			// friendSize, isMore becomes aboutSize, shareData becomes postType and screenTypeId
			// becomes commentsPostID.
			return getPost(c,mainColumn,feedsModel,activity,wallClicksListener,isBucket,isMore,shareData,screenTypeId);
		}


	}




	/**
	 * Builds the one-line sharer title: the sharer's bold name with a tap span, an optional
	 * verified badge, an optional captain badge for non-business profiles, then " Spread this "
	 * and the share date. Each styling step is wrapped in its own try, so a missing resource drops
	 * only that style and not the title.
	 */
	private static Component makeSpreadHdrTitle(
			final ComponentContext context,
			Column.Builder root,
			final FeedsModel model,final Activity activity, final WallClicksListener wallClicksListener,
			Integer sayRowId,Integer sortOrderFlag,String advWallVisibilityFlag
			) {

		SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
		// A null shared name makes the SpannableString constructor throw. Nothing here catches
		// that, so it reaches the layout caller.
		SpannableString userName = new SpannableString(model.getSharedName());
		try {
			userName.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context.getAndroidContext()), 0, userName.length(), 0);
		}catch (Exception ex){}

		try {
			CustomTypefaceSpan span = ExTextFontUtil.getCustomTextBoldTypeface(context.getAndroidContext());
			if (span != null) {
				userName.setSpan(span, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}catch (Exception ex){

		}


		// The click span covers the whole name, and updateDrawState turns the underline off so the
		// name looks like styled text rather than a link. A tap does nothing while
		// WallLibrary.myWall is null.
		final ClickableSpan clickSpan = new ClickableSpan() {
			@Override
			public void onClick(View view) {



				if(WallLibrary.myWall!= null) WallLibrary.myWall.userNameClickHelper(activity,model,"",true);
			}

			@Override
			public void updateDrawState(TextPaint ds) {

				if (ds != null) {
					ds.setUnderlineText(false);
				}

			}
		};
		// The click span is set after the colour and bold spans. It changes none of their styling,
		// only the underline, which it turns off.
		userName.setSpan(clickSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableBuilder.append(userName);


		// The badge string from getBadgeSpannableStringInstance must be at least three characters
		// long, because the drawable span covers offsets 1 to 3. A shorter string throws, and only
		// the badge is skipped.
		if(model.getShareBadgeStatus().equalsIgnoreCase(ExCommonVar.BadgeStatus.verified.getAction())) {
			try {

				SpannableString spannableStringBuilder = ExSpanUtils.getBadgeSpannableStringInstance();
				spannableStringBuilder.setSpan(ExSpanUtils.getBadgeSpannableDrawableForWall(context.getAndroidContext(), 2, model.getShared_Profile_Type()), 1, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spannableBuilder.append(spannableStringBuilder);

			}catch (Exception ex){}
		}


		try {
			// A null shared profile type throws here, dropping only the captain badge. A business
			// profile never gets one.
			if (!model.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())) {

				if(ExSpanUtils.isCaptainBadge(model.getShared_Profile_Badge())){

					// A space is inserted before the captain icon so it does not touch the name or
					// the verified badge.
					spannableBuilder.append(new SpannableString(" "));
					spannableBuilder.append(ExSpanUtils.getCaptainBadgeSpannableStringIcon(context.getAndroidContext(), 2));

				}

  			}
		}catch (Exception ex){

		}

		// The date comes from get_mPostShareDate, falling back to getSharedDate only if that
		// getter throws. A null return is not replaced and prints as "null" in the title.
		String postShareDate = "";
		try {
			postShareDate = model.get_mPostShareDate();
		}catch (Exception ex){
			postShareDate = model.getSharedDate();
		}

		SpannableString captainBadgeSpannable = new SpannableString(" Spread this "+postShareDate);

		try {
			captainBadgeSpannable.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(context.getAndroidContext()), 0, captainBadgeSpannable.length(), 0);
		}catch (Exception ex){}
		spannableBuilder.append(captainBadgeSpannable);

		ExTextFontUtil.getTextTypeface(context.getAndroidContext());
		Typeface mTypeface = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

		// textColor is the base colour for characters without a foreground span. Here that is only
		// in cases where the colour spans above failed.
		return Text.create(context).text(spannableBuilder)
				.typeface(mTypeface).isSingleLine(true)
				.ellipsize(TextUtils.TruncateAt.END)
				.textSizeDip(12)
				.paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5).marginDip(YogaEdge.BOTTOM, 1).marginDip(YogaEdge.HORIZONTAL, 2)
				.textColor(activity.getResources().getColor(R.color.nonClickableSpan))
				.build();

	}




	/**
	 * Returns the duration text, 220dp wide and capped at 300dp, when get_mDateToDuration is
	 * non-empty. An empty, null or failing value gives an empty text with 8dp left padding, so
	 * callers can always add the result and the header keeps a placeholder child.
	 */
	private static Component makeHdrDuration(
			ComponentContext context,
			Column.Builder root,
			final FeedsModel model,final Activity activity, final WallClicksListener wallClicksListener,
			Integer sayRowId,Integer sortOrderFlag,String advWallVisibilityFlag
			) {


		try{
			if(model.get_mDateToDuration().length()>0){

				return Text.create(context)
						.text(model.get_mDateToDuration())
						.textSizeDip(12).widthDip(220).maxWidthDip(300)
						.textColor(DarkModeOnOffUtils.getPostsDurationTextColor(context.getAndroidContext()))
						.typeface(ExTextFontUtil.getTextTypeface(context.getAndroidContext()))
						.paddingDip(YogaEdge.LEFT, 0).paddingDip(YogaEdge.RIGHT, 5).verticalGravity(VerticalGravity.TOP).marginDip(YogaEdge.BOTTOM, 3).marginDip(YogaEdge.TOP, 1).marginDip(YogaEdge.HORIZONTAL, 2)
						.build();

			}else{

				return Text.create(context)
						.text("")
						.paddingDip(YogaEdge.LEFT, 8)
						.build();


			}
		}catch (Exception ex){

			return Text.create(context)
					.text("")
					.paddingDip(YogaEdge.LEFT, 8)
					.build();

		}
	}




	/**
	 * Shows a 16dp pin icon when get_mPin_Unpin is "1". Otherwise it returns a zero-size empty
	 * text, so callers can add the result without a check. A null pin value is not guarded and
	 * throws to the caller.
	 */
	private static Component makeHdrPinUnPin(
			ComponentContext context,
				  Activity activity, FeedsModel model) {

		if(model.get_mPin_Unpin().equals("1")){
			return Image.create(context).drawableRes(R.drawable.icons8_push_pin_50).widthDip(16).heightDip(16).marginDip(YogaEdge.TOP, 6).marginDip(YogaEdge.LEFT, 4).build();
		}else{
			return Text.create(context).text("").widthDip(0).heightDip(0).build();
		}

	}






	/**
	 * Callback handed to the footer and bucket components. The implementations in this spec only
	 * call refreshUI, or have empty bodies in the bucket rows.
	 */
	public static interface KudoClickListener{

		public void updatePostUIOnKudoClick(FeedsModel model);


	}




    //builds the post card: header, body for the post type and footer actions
    private static Component getPost(final ComponentContext c,
                                     Column.Builder builder,
                                     final FeedsModel model,
                                     final Activity activity,
                                     final WallClicksListener wallClicksListener,
                                     Integer friendSize,
                                     Integer aboutSize,
                                     final String postType	,final String commentsPostID)
    {


        // The pin handler is registered in ExWall under the post id, so a Pin event fired for this
        // post reaches onMPin and copies pin and kudos fields into this card's model. Because
        // onCreateLayout passes its values by position, friendSize holds isBucket, aboutSize holds
        // isMore, postType holds requestFrom and commentsPostID holds screenTypeId throughout this
        // method.
        final EventHandler<Pin> pinHander = CardElementWall.onMPin(c);
        ExWall.getInstance().addCardElementPinHandler(model.getPostId(), pinHander);

        Typeface textTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        Typeface nameTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());


        Row.Builder mainContainerRow = null;

        Row.Builder leftContainerRow;
        Row.Builder rightContainerRow;

        mainContainerRow = Row.create(c);

        leftContainerRow = Row.create(c);
        rightContainerRow = Row.create(c);

        mainContainerRow.child(leftContainerRow);
        mainContainerRow.child(rightContainerRow);

        float screenW =c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        mainContainerRow.widthDip(screenW);

        leftContainerRow.paddingDip(YogaEdge.LEFT, 10);
        rightContainerRow.paddingDip(YogaEdge.RIGHT, 10);

        leftContainerRow.justifyContent(YogaJustify.FLEX_START);
        rightContainerRow.justifyContent(YogaJustify.FLEX_END);


        final DraweeController controllerFollowSquared = Fresco.newDraweeControllerBuilder()
                .setUri(model.getPostCreatedImage())
                .setAutoPlayAnimations(true)
                .build();


        final RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorderColor(Color.LTGRAY);
        roundingParams.setBorderWidth(1);
        roundingParams.setRoundAsCircle(true);


        leftContainerRow.child(
                WallProfilePicView.create(c)
                        .widthDip(43).heightDip(43)
                        .mediaPath(model.getPostCreatedImage() )
                        .hexType(2)
                        .activity(activity)
                        .model(model)
                        .wallClicksListener(wallClicksListener)
        );



        Text friendDetail = Text.create(c)
                .text(model.getSpannableStringNameBuilder())
                .textSizeDip(12)
                .typeface(nameTypeFace)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                .build();


        Text friendAgeDetail = Text.create(c)
                .text(model.getSpannableStringBuilder())
                .textSizeDip(12)
                .typeface(nameTypeFace)
                .paddingDip(YogaEdge.LEFT, 5).paddingDip(YogaEdge.RIGHT, 5)
                .marginDip(YogaEdge.BOTTOM, 1)
                .marginDip(YogaEdge.HORIZONTAL, 2)
                .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                .build();


        leftContainerRow.child(Column.create(c)
                .child(Column.create(c)
                        .child(friendDetail)
                        .child(friendAgeDetail)
                        .child(Row.create(c)
                                .child(makeHdrDuration(c, builder, model, activity, wallClicksListener, friendSize, aboutSize, postType))
                                .child(makeHdrPinUnPin(c, activity, model))
                        )
                )
                .marginDip(YogaEdge.TOP , 1)
        );


        //add follow button ///////////////////////////////////////////////////////////////////////////////////////////
        boolean followButtonAdded = false;
        if(!model.getShareStatus().equalsIgnoreCase("1")) {//type 1 sharing then no need
            try {
                if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                    if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                        followButtonAdded = true;
                        try {
                            rightContainerRow.child(getFollowButton(c, activity, model)).alignSelf(YogaAlign.FLEX_START);
                        } catch (Exception f) {
                        }


                    } else if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equalsIgnoreCase("1")) {
                        if (model.isFollowingAllowedOnWall()) {
                            followButtonAdded = true;
                            try {
                                rightContainerRow.child(getFollowingButton(c, activity, model)).alignSelf(YogaAlign.FLEX_START);
                            } catch (Exception f) {
                            }
                        }
                    }
                }
            } catch (Exception exp) {
                //NA if any
            }
        }

        if (followButtonAdded) {
            leftContainerRow.widthPx((int) (screenW-ExResUtils.dpToPx(c.getAndroidContext(), 110)));
            rightContainerRow.widthPx(ExResUtils.dpToPx(c.getAndroidContext(), 110));
            rightContainerRow.child(Text.create(c).text("").widthDip(10));
        }else{
            leftContainerRow.widthPx((int) (screenW-ExResUtils.dpToPx(c.getAndroidContext(), 30)));
            rightContainerRow.widthPx(ExResUtils.dpToPx(c.getAndroidContext(), 30));
        }

        //add 3 dots /////////////////////////////////////////////////////////////////////////////////////////////
        if(!model.isPostDetails()) {
            Column.Builder moreButtonContainer = Column.create(c);
            ImageCompnent.Builder tempImage = ImageCompnent.create(c)
                    .model(model)
                    .activity(activity);

            Component threeDots = tempImage
                    .marginDip(YogaEdge.TOP, 10)
                    .paddingDip(YogaEdge.ALL, 0)
                    .widthDip(28)
                    .heightDip(16)
                    .clickHandler(CardElementWall.onMoreClick(c))
                    .alignSelf(YogaAlign.FLEX_START)
                    .build();

            moreButtonContainer.child(threeDots);

            if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                Text playerPlayImg = Text.create(c).text(" ")
                        .textColor(c.getColor(R.color.dark_mode_posts_background_color))
                        .widthDip(17)
                        .marginDip(YogaEdge.LEFT, 2)
                        .heightDip(17).build();

                moreButtonContainer.child(playerPlayImg);
            } else {
                Image playerPlayImg = Image.create(c).drawableRes(R.drawable.white_circled_play)
                        .widthDip(17)
                        .marginDip(YogaEdge.LEFT, 2)
                        .heightDip(17).build();

                moreButtonContainer.child(playerPlayImg);
            }

            rightContainerRow.child(moreButtonContainer);
        }



        ///////////////////////////////////////////////////////////////////////////////////////////////////////////

        mainContainerRow.marginDip(YogaEdge.BOTTOM , 10);
        mainContainerRow.marginDip(YogaEdge.TOP, 5);
        mainContainerRow.marginDip(YogaEdge.RIGHT, 3);

        ///////////////////////////////////////////////////////////

        Typeface textTypeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());

        // The visible header starts here with a 43dp avatar row that never shrinks, so a long name
        // is squeezed or ellipsized rather than the picture.
        Row postUserPic = Row.create(c).widthDip(43).heightDip(43).flexShrink(0)

                .child(WallProfilePicView.create(c)

                        .widthPercent(100)
                        .heightPercent(100)

                        .mediaPath(model.getPostCreatedImage() )
                        .hexType(2)
                        .marginDip(YogaEdge.TOP , 3)
                        .activity(activity)
                        .wallClicksListener(wallClicksListener)
                        .model(model)
                )
                .build();



        // flexGrow lets the name block take the leftover header width. On the name text, textColor
        // follows the dark-mode setting.
        Column.Builder friendTimeParentLayout = Column.create(c)
                .marginDip(YogaEdge.LEFT , 8)
                .justifyContent(YogaJustify.FLEX_START)
                .flexGrow(1.0f)
                .child(Text.create(c)
                .text(model.getSpannableStringNameBuilder())
                .textSizeSp(14)
                    .typeface(textTypeface)
                    .maxLines(1)
                    .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
                    .ellipsize(TextUtils.TruncateAt.END)
        )
        .child(Text.create(c)
                        .text(model.getSpannableStringBuilder())
                        .textSizeSp(13)
                        .textColor(DarkModeOnOffUtils.getPostHdrStringExtraTextColor(c.getAndroidContext()))
        ).child(makeHdrDuration(c, builder, model, activity, wallClicksListener, friendSize, aboutSize, postType));

        // leftTopLayout grows into the header's spare width. It holds the avatar and the name
        // column with its start aligned to the top.
        Row.Builder leftTopLayout = Row.create(c)
                .alignItems(YogaAlign.FLEX_START)
                .child(postUserPic)
                .child(friendTimeParentLayout)
                .marginDip(YogaEdge.TOP, 0)
                .flexGrow(1);





        // The right block never shrinks, keeping the follow button and menu at full size however
        // long the name is.
        Row.Builder rightTopLayout = Row.create(c)
                .flexShrink(0)
                .marginDip(YogaEdge.TOP , 0)
                .justifyContent(YogaJustify.FLEX_END)
                .alignItems(YogaAlign.FLEX_START);



        Column.Builder right_top_linear = Column.create(c);
        // The follow slot is a fixed 80 by 30dp box that centres whichever button is chosen. It
        // fits the 80dp Following button exactly and leaves margin around the 70dp Follow button.
        Row.Builder finalUIRowHeaderRight = Row.create(c)
                .widthDip(80)
                .heightDip(30)
                .justifyContent(YogaJustify.CENTER)
                .alignItems(YogaAlign.CENTER);

        // There is no button for shared posts, or when the viewer's token is missing or equals the
        // creator's. The Follow button is chosen when the fellow status equals
        // FELLOW_STATUS_FOLLOWING. The Following button is chosen when the status is "1" and
        // isFollowingAllowedOnWall is true.
        Component followButton = null;
        if(!model.getShareStatus().equalsIgnoreCase("1")) {//type 1 sharing then no need
            if (ExWall.getInstance().getUserTokenKey() != null && !ExWall.getInstance().getUserTokenKey().equalsIgnoreCase(model.getPostCreatedToken())) {
                if (model.getPostFellowStatus() != null && model.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                    // Building either button also registers this card's Refresh handler in ExWall
                    // under the post id.
                    followButton = getFollowButton(c, activity, model);
                } else if ("1".equals(model.getPostFellowStatus()) && model.isFollowingAllowedOnWall()) {
                    followButton = getFollowingButton(c, activity, model);
                }
            }
        }
        if (followButton != null) {
            //if follow type given so show it if allowed
            finalUIRowHeaderRight.child(followButton);
            // The button row carries 20dp of right padding. Without a button, the left block gets
            // 40dp of right padding instead.
            right_top_linear.child(Row.create(c).paddingDip(YogaEdge.RIGHT, 20).child(finalUIRowHeaderRight));
        } else {
            leftTopLayout.paddingDip(YogaEdge.RIGHT, 40);
        }

        // The menu column is positioned absolutely inside right_top_linear, at its right edge and
        // 7dp from the top, and is 28dp wide. It stacks the three-dot button over the pin icon
        // without pushing other header content.
        Column.Builder rightMoreLayout = Column.create(c).positionType(YogaPositionType.ABSOLUTE)
                .positionDip(YogaEdge.RIGHT, 0)
                .positionDip(YogaEdge.TOP, 7)
                .widthDip(28)
                .alignItems(YogaAlign.CENTER);

        // Here the three-dot button is always present, even on the details screen, unlike in the
        // shared-post header.
        Component threeDots = ImageCompnent.create(c)
                .model(model)
                .activity(activity)
                .widthDip(28)
                .heightDip(16)
                .clickHandler(CardElementWall.onMoreClick(c)).build();
        rightMoreLayout.child(threeDots);

        rightMoreLayout.child(makeHdrPinUnPin(c, activity, model));


        right_top_linear.child(rightMoreLayout);


        rightTopLayout.child(right_top_linear);


        ///////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////
        Row.Builder headerUIRow = Row.create(c).paddingDip(YogaEdge.LEFT, 10).paddingDip(YogaEdge.RIGHT, 6).paddingDip(YogaEdge.TOP, 8).paddingDip(YogaEdge.BOTTOM, 8) .marginDip(YogaEdge.BOTTOM, 10);
        headerUIRow.alignItems(YogaAlign.FLEX_START);
        headerUIRow.justifyContent(YogaJustify.SPACE_BETWEEN);
        headerUIRow.child(leftTopLayout);
        headerUIRow.child(rightTopLayout);


        ////////////////////////////////////////////////
        builder.child(headerUIRow.build());
        //////////////////////////////////////////////

        if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_IMAGE_STR) ||
                model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_PIC_STR) ||
                model.getPostType().equals(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }
            if(model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
            }

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WITH_SAY_STR)) {

            // child returns builder itself, so the 5dp right padding lands on the whole card
            // column for text-only posts.
            builder.child(getSayRowV2(c, activity, model, aboutSize, 5)).paddingDip(YogaEdge.RIGHT, 5);

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            if (model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
                // postType here is the requestFrom prop passed by position, which getBucketListRow
                // receives as its linkColor parameter.
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }else{
                // Without media, the place strip from getExplurgeInRow is wrapped in a column,
                // followed by the bucket row.
                Column.Builder holoRowContainer = Column.create(c);
                holoRowContainer.child(getExplurgeInRow(c, activity, wallClicksListener, model, friendSize));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }

        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            if (model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID));
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }else{
                Column.Builder holoRowContainer = Column.create(c);
                holoRowContainer.child(getTravellingToRow(c, activity, wallClicksListener, model, friendSize));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));

            }


        } else if (model.getPostType().equals(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
            if (!TextUtils.isEmpty(model.getPostText())) {
                builder.child(Column.create(c).child(getSayRowV2(c, activity, model, aboutSize, 2)).marginDip(YogaEdge.RIGHT, 5));
            }

            // Unlike the shared layout, the countdown row from getWillGoToTimerRow is added before
            // the media too, not only before the place strip.
            if(model.getMediaFile() != null) {
                builder.child(getWillGoToTimerRow(c, model, activity, wallClicksListener, postType));
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), true, commentsPostID));
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }else{
                Column.Builder holoRowContainer = Column.create(c);
                builder.child(getWillGoToTimerRow(c, model, activity, wallClicksListener, postType));
                holoRowContainer.child(getWillGoToRow(c, model, activity, friendSize, false));

                builder.child(holoRowContainer);
                builder.child(getBucketListRow(c, model, activity, wallClicksListener, postType));
            }



        }else if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)) {
            if(!TextUtils.isEmpty(model.getPostText())) {
                builder.child(getSayRowV2(c, activity, model, aboutSize, 2));
            }
            if(model.getMediaFile() != null) {
                builder.child(getImageComp(c, wallClicksListener, activity, model, model.getMediaFile(), false, commentsPostID) );
            }

            // A null spread type throws here and is swallowed, so the journey strips are silently
            // left out. They are added only for the lorrenia spread type.
            try {
                // As in the shared layout, the journey strip appears only for the matching spread
                // type, after the caption and media.
                if(model.getSpreadType().equals(""+ ExCommonVar.POST_SPREAD_TYPE_LORRENIA)){
                    builder.child(getExpJourneySoFarStrips(c, model, activity, wallClicksListener, postType));
                }
            }catch(Exception e){

            }

        }else if (model.getPostType().equals(ExCommonVar.POST_TYPE_LINK_PREVIEW)) {
            if(!TextUtils.isEmpty(model.getPostText())) {
                builder.child(getSayRowV2(c, activity, model, aboutSize, 2));
            }
            // aboutSize, the isMore state, fills parseLinkPreviewMetadata's maxWidth parameter.
            parseLinkPreviewMetadata(c, builder, activity, model, aboutSize);
        }

        // postType holds the requestFrom prop. With "message_mod" the footer and kudos row are
        // replaced by a full-width Spread Now bar, which returns the post to the calling screen
        // through onChatSpread.
        if(postType.equals("message_mod")){
            Column.Builder spreadNowButtonLayout = Column.create(c);
            spreadNowButtonLayout.marginDip(YogaEdge.TOP, 0);
            spreadNowButtonLayout.backgroundColor(c.getColor(R.color.app_blue_color));
            spreadNowButtonLayout.clickHandler(CardElementWall.onChatSpread(c));
            // The content description gives the bar a fixed accessibility label, independent of
            // the visible text.
            spreadNowButtonLayout.contentDescription("Chat_Post_Spread_Now");

            Row.Builder rowSpreadNowButton = Row.create(c);
            rowSpreadNowButton.alignItems(YogaAlign.CENTER);
            rowSpreadNowButton.alignContent(YogaAlign.CENTER);
            rowSpreadNowButton.alignSelf(YogaAlign.CENTER);

            Component spreadImage = Image.create(c)
                    .drawableRes(R.drawable.ic_msg_post_spread_icon)
                    .widthDip(20)
                    .alignSelf(YogaAlign.CENTER)
                    .heightDip(20).build();

            rowSpreadNowButton.child(spreadImage);
            rowSpreadNowButton.child(Text.create(c).text(" ").alignSelf(YogaAlign.CENTER).build());


            // The bar's label is a single 40dp-high line, centred both ways, with its colour
            // resource picked for dark or light mode.
            Component textLayout = Text.create(c).text("Spread Now")
                    .isSingleLine(true)
                    .textSizeDip(14)
                    .typeface(textTypeface)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .verticalGravity(VerticalGravity.CENTER)
                    .maxHeightDip(40)
                    .heightDip(40)
                    .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(c.getAndroidContext()))
                    .build();

            rowSpreadNowButton.child(textLayout);
            spreadNowButtonLayout.child(rowSpreadNowButton.build());

            builder.child(spreadNowButtonLayout).widthPercent(100);


        }else {

            // The standard footer carries the kudos, say, spread and save actions in a 40dp strip
            // with 10dp side margins. Its callbacks behave as in the shared layout: save sets the
            // status to "1", and the others only refresh.
            builder.child(WallPostKudoSaySpreadSave.create(c)
                    .model(model)
                    .widthPercent(100).heightDip(40)
                    .marginDip(YogaEdge.LEFT, 10).marginDip(YogaEdge.RIGHT, 10)
                    .activity(activity)
                    .itemClickListener(wallClicksListener)
                    .saveListener(new PostSaveClickListener() {
                        @Override
                        public void updatePostUIOnSaveClick() {
                            model.setSaved_Post_Status("1");
                            CardElementWall.refreshUI(c);
                        }

                        @Override
                        public void updatePostUIOnUnSaveClick(FeedsModel feedModel) {
                            CardElementWall.refreshUI(c);
                        }

                    })
                    .kudoClickListener(new KudoClickListener() {
                        @Override
                        public void updatePostUIOnKudoClick(FeedsModel feedModel) {
                            CardElementWall.refreshUI(c);
                        }
                    })
                    .marginDip(YogaEdge.TOP, 7));

            // The kudos avatars row follows the footer and is only present when the post has kudos
            // and listed engaged users.
            getKudosRow(c, builder, model, activity, wallClicksListener, postType);
        }


        // A 3dp empty text acts as the card's bottom spacing.
        builder.child(Text.create(c).text("").heightDip(3).build());




        //visibility and focus events of the post
        builder.visibleHandler(CardElementWall.onWallPostVisible(c));
        builder.invisibleHandler(CardElementWall.onWallPostInvisible(c));
        // The card also takes full-impression and focus events. onWallPostFocusedVisibleEvent is
        // the one of these handlers that acts, prefetching the start of the first video.
        builder.fullImpressionHandler(CardElementWall.onWallPostFullImpressionVisible(c));
        builder.focusChangeHandler(CardElementWall.onWallPostFocusChangedEvent(c));
        builder.focusedHandler(CardElementWall.onWallPostFocusedVisibleEvent(c));
        builder.unfocusedHandler(CardElementWall.onWallPostUnFocusedVisibleEvent(c));

        return builder.build();
    }



    /**
     * Passed to the bucket-list components. getBucketListRow's implementations forward the click
     * to WallClicksListener.bucketClick and then flip the isBucket state.
     */
    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel model);
    }



    /**
     * Shows a countdown strip with two month digits and two day digits, each read by position from
     * get_mDiffInMonths and get_mDiffInDays. For example, "03" and "12" give boxes 0 3 Months 1 2
     * Days. When both strings start with "00" the row collapses to 0dp with no children. A string
     * shorter than two characters throws inside the try and yields an empty row.
     */
    private static Component getWillGoToTimerRow(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Row.Builder row = Row.create(c);
        try {
            if (model.get_mDiffInMonths().substring(0, 1).equals("0") && model.get_mDiffInMonths().substring(1, 2).equals("0")
                    && model.get_mDiffInDays().substring(0, 1).equals("0") && model.get_mDiffInDays().substring(1, 2).equals("0")) {
                row.heightDip(0);
            } else {
                row.heightDip(38);
                row.alignItems(YogaAlign.CENTER);

                Row.Builder timerparentrow = Row.create(c);
                Row.Builder childRow = Row.create(c);
                row.child(timerparentrow);
                row.child(childRow);
                row.justifyContent(YogaJustify.SPACE_BETWEEN);
                // The strip background is one fixed grey in dark mode and another in light mode,
                // chosen from the session setting rather than a theme resource.
                if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                    row.backgroundColor(Color.parseColor("#171717"));
                } else {
                    row.backgroundColor(Color.parseColor("#F3F3F3"));
                }

                // The label is coloured with the user-name span and made bold when the bold
                // typeface span is available. Either step can fail alone without losing the label.
                SpannableString contentTextFlight = new SpannableString("Explurge Begins in");

                try {
                    contentTextFlight.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), 0, contentTextFlight.length(), 0);
                } catch (Exception e) {
                }

                try {
                    CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                    if (customTypefaceSpan != null) {
                        contentTextFlight.setSpan(customTypefaceSpan, 0, contentTextFlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }

                Component textpb = Text.create(c)
                        .text(contentTextFlight)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(activity.getResources().getColor(R.color.nonClickableSpan))
                        .build();
                timerparentrow.child(textpb);

                // One rounded drawable is shared as the background of all four digit boxes. Each
                // box also has white text, so the digits read on it in both modes.
                GradientDrawable monthBackground = new GradientDrawable();
                monthBackground.setCornerRadius(5);
                monthBackground.setColor(Color.parseColor("#545454"));

                try {
                    // Each digit box sits in its own try, so a failing digit drops only that box
                    // while the labels remain.
                    Component monthText1 = Text.create(c)
                            .text(model.get_mDiffInMonths().substring(0, 1))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 10)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(monthText1);
                } catch (Exception e) {
                }

                try {
                    Component monthText2 = Text.create(c)
                            .text(model.get_mDiffInMonths().substring(1, 2))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(monthText2);
                } catch (Exception e) {
                }

                // The "Months" label switches between white and black text from the dark-mode
                // session flag, while the digit boxes stay white on their fixed background.
                Component monthStr = Text.create(c)
                        .text("Months")
                        .alignSelf(YogaAlign.CENTER)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ?
                                activity.getResources().getColor(R.color.white) :
                                activity.getResources().getColor(R.color.black))
                        .build();
                childRow.child(monthStr);

                try {
                    Component dayText1 = Text.create(c)
                            .text(model.get_mDiffInDays().substring(0, 1))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(dayText1);
                } catch (Exception e) {
                }

                try {
                    Component dayText2 = Text.create(c)
                            .text(model.get_mDiffInDays().substring(1, 2))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(dayText2);
                } catch (Exception e) {
                }

                Component dayStr = Text.create(c)
                        .text("Days")
                        .alignSelf(YogaAlign.CENTER)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ?
                                activity.getResources().getColor(R.color.white) :
                                activity.getResources().getColor(R.color.black))
                        .build();
                childRow.child(dayStr);
            }
        } catch (Exception e) {
        }

        return row.build();

    }



    /**
     * Adds a 38dp bucket-list strip. The with-media component is used whenever the model has a
     * media list. The without-media one is used only when get_Bucket_Status is non-empty.
     * Otherwise the column is returned empty with no fixed height, so it takes no space.
     */
    private static Component getBucketListRow(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Column.Builder bucketListRow = Column.create(c);
        if (model.getMediaFile() != null) {
            bucketListRow.child(WallBucketListViewWithMedia.create(c)
                    .model(model)
                    .widthPercent(100)
                    .heightDip(38)
                    .activity(activity)
                    .wallClicksListener(wallClicksListener)
                    .bucketListViewClickListener(new BucketListViewClickListener() {
                        @Override
                        public void bucketClicked(FeedsModel item) {
                            // The listener is optional. The local toggle through
                            // updateBucketButton runs even without one, so the button flips
                            // regardless.
                            if (wallClicksListener != null) {
                                wallClicksListener.bucketClick(c.getAndroidContext(), item);
                            }
                            CardElementWall.updateBucketButton(c, c.getAndroidContext());
                        }
                    })
                    .kudoClickListener(new KudoClickListener() {
                        @Override
                        public void updatePostUIOnKudoClick(FeedsModel model) {

                        }
                    })
                    .marginDip(YogaEdge.TOP, 0)
            );
            bucketListRow.heightDip(38);
        } else {
            if (model.getBucket_Status() != null && model.getBucket_Status().length() > 0) {
                bucketListRow.child(WallBucketListViewWithoutMedia.create(c)
                        .model(model)
                        .widthPercent(100)
                        .heightDip(38)
                        .activity(activity)
                        .wallClicksListener(wallClicksListener)
                        .bucketListViewClickListener(new BucketListViewClickListener() {
                            @Override
                            public void bucketClicked(FeedsModel item) {
                                if (wallClicksListener != null) {
                                    wallClicksListener.bucketClick(c.getAndroidContext(), item);
                                }
                                CardElementWall.updateBucketButton(c, c.getAndroidContext());
                            }
                        })
                        .kudoClickListener(new KudoClickListener() {
                            @Override
                            public void updatePostUIOnKudoClick(FeedsModel model) {

                            }
                        })
                        .marginDip(YogaEdge.TOP, 0)
                );

                bucketListRow.heightDip(38);
            }

        }
        return bucketListRow.build();
    }




    private static Component getExpJourneySoFarStrips(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Row.Builder timerparentrow = Row.create(c);
        timerparentrow.backgroundColor(Color.parseColor("#F3F3F3"));

        // The arrow drawable is wrapped and mutated before tinting, so the black tint applies to
        // this copy and not to the shared resource drawable. A missing drawable skips the tint and
        // the Image gets null.
        Drawable sendBtnDrawable = ContextCompat.getDrawable(c.getAndroidContext(), R.drawable.ic_arrow_next);
        int arrowColor = activity.getResources().getColor(R.color.black);
        if (sendBtnDrawable != null) {
            sendBtnDrawable = DrawableCompat.wrap(sendBtnDrawable).mutate();
            DrawableCompat.setTint(sendBtnDrawable, arrowColor);

        }


        // The label grows to fill the row, pushing the arrow to the far end. Both use the same
        // black, and the row background is a fixed light grey in both modes.
        Component viewMyJurney = Text.create(c)
                .text("View My Journey")
                .flexGrow(1)
                .alignSelf(YogaAlign.CENTER)
                .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext()))
                .textSizeDip(12)
                .paddingDip(YogaEdge.LEFT, 9)
                .textColor(arrowColor)
                .build();

        Component arrow = Image
                .create(c)
                .drawable(sendBtnDrawable)
                .widthDip(24)
                .alignSelf(YogaAlign.CENTER)
                .heightDip(24)
                .paddingDip(YogaEdge.RIGHT, 9)
                .build();

        // The whole 40dp strip is the tap target, which runs onLorreniaJourneySoFarClick.
        return timerparentrow
                .widthPercent(100)
                .heightDip(40)
                .justifyContent(YogaJustify.SPACE_BETWEEN)
                .alignItems(YogaAlign.CENTER)
                .child(viewMyJurney)
                .child(arrow)
                .clickHandler(CardElementWall.onLorreniaJourneySoFarClick(c))
                .build();
    }



    //Pic Row, is it enabled or disabled
    private static void getKudosRow(final ComponentContext c, final Column.Builder vertical_container, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        // Appends a 40dp row of up to three engaged-user avatars, followed by "kudos by" plus the
        // first user's name and " & 1 other" or " & others". It needs a kudos total that is
        // non-empty and not "0", and a non-empty get_mEng_User_paths array. Any error, such as a
        // bad colour string or a null array, drops the whole row and adds nothing.
        try {
            boolean showKudosPicRow = false;
            if (!TextUtils.isEmpty(model.getTotal_Post_Kudos_V1()) && !model.getTotal_Post_Kudos_V1().equals("0")) {
                showKudosPicRow = true;
            }
            if (model.get_mEng_User_paths().length() > 0 && showKudosPicRow) {

                Typeface openSans = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
                Typeface typeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());

                Row.Builder roving_containe_row = Row.create(c);
                roving_containe_row.alignItems(YogaAlign.CENTER);


                roving_containe_row.heightDip(40);

                // userCount counts avatars drawn and stops the loop at three. It also picks the
                // suffix below, so two users give " & 1 other" and three give " & others",
                // whatever the kudos total says.
                int userCount = 0;
                JSONObject jsonObjectUser = null;
                String userNameSec = "";
                for (int u = 0; u < model.get_mEng_User_paths().length(); u++) {
                    jsonObjectUser = model.get_mEng_User_paths().getJSONObject(u);

                    int istargetUserCount = u;
                    final String userPIC = jsonObjectUser.optString("Kudos_User_Thumb_Pic");
                    String fName = jsonObjectUser.optString("User_FirstName");
                    final String user_color = jsonObjectUser.optString("User_Bkgd_Color");
                    // isPicLoaded is read from the user's JSON entry and defaults to false. The
                    // load callback below writes it back as true.
                    final boolean isPicLoaded = jsonObjectUser.optBoolean("isPicLoaded", false);
                    if (userCount == 0) {
                        userNameSec = fName;
                    }

                    String finalUserInitial = "";
                    // The initial is the first character of the untrimmed name. A name starting
                    // with a space, e.g. " Ann", passes the trimmed test but gives a blank
                    // initial.
                    if (!TextUtils.isEmpty(fName.trim())) {
                        finalUserInitial = fName.substring(0, 1);

                    }
                    // Once a picture is known to be loaded, the avatar is a 19dp circular image
                    // with a white border, overlapping the previous avatar by 5dp. Until then a
                    // coloured circle with the initial stands in.
                    if (isPicLoaded) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(userPIC)
                                .setAutoPlayAnimations(true)
                                .build();
                        RoundingParams rp = new RoundingParams();
                        rp.setBorderColor(Color.WHITE);
                        rp.setBorderWidth(2f);
                        rp.setRoundAsCircle(true);

                        roving_containe_row.child(FrescoImage.create(c)
                                .controller(controller)
                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                .roundingParams(rp)
                                .marginDip(YogaEdge.LEFT, u != 0 ? -5 : 0)
                                .widthDip(19)
                                .heightDip(19)
                                .build());

                    } else {
                        GradientDrawable background = new GradientDrawable();
                        background.setShape(GradientDrawable.OVAL);
                        // parseColor throws on a null or malformed User_Bkgd_Color. The outer
                        // catch then drops the whole kudos row, not just this avatar.
                        background.setColor(Color.parseColor(user_color));

                        Component rovingContainer = Text.create(c)
                                .text(finalUserInitial)
                                .widthDip(19)
                                .typeface(typeface)
                                .heightDip(19)
                                .verticalGravity(VerticalGravity.CENTER)
                                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                .alignment(TextAlignment.CENTER)
                                .alignSelf(YogaAlign.CENTER)
                                .background(background)
                                .textSizeDip(13)
                                .build();

                        roving_containe_row.child(rovingContainer);

                    }

                    // Invisible image that marks the user's picture as loaded and refreshes the row once it arrives
                    AbstractDraweeController controllerFinal = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setUri(userPIC)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    switch (imageLoadStatus) {
                                        case SUCCESS:
                                            // The flag goes into the model's JSON, so the next
                                            // layout draws the real picture. isPicLoaded was
                                            // captured when this controller was built, so once it
                                            // is true the callback no longer refreshes, which
                                            // keeps successful loads from rebuilding the card over
                                            // and over.
                                            if (!isPicLoaded) {
                                                try {
                                                    // istargetUserCount holds the loop index u, so the
                                                    // write targets the same JSON entry whose picture
                                                    // was loaded.
                                                    model.get_mEng_User_paths().getJSONObject(istargetUserCount).put("isPicLoaded", true);
                                                    CardElementWall.refreshUI(c);
                                                } catch (Exception e) {
                                                }
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                }
                            })
                            .setAutoPlayAnimations(true)
                            .build();

                    RoundingParams rpForSpread = new RoundingParams();
                    rpForSpread.setBorderColor(Color.LTGRAY);
                    rpForSpread.setBorderWidth(1);
                    rpForSpread.setRoundAsCircle(true);

                    // The zero-size image still mounts the controller, so the picture is fetched
                    // and the success callback can fire while the initial is on screen.
                    roving_containe_row.child(FrescoImage.create(c)
                            .controller(controllerFinal)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .roundingParams(rpForSpread)
                            .widthDip(0)
                            .heightDip(0)
                            .build());


                    userCount++;

                    // The loop stops after three users, even when the array is longer.
                    if (userCount == 3) {
                        break;
                    }

                }

                Row.Builder spread_container_row = Row.create(c);
                SpannableStringBuilder builder = new SpannableStringBuilder();


                // The name span starts at offset 9, the length of "kudos by ", so only the name is
                // coloured and bold. With an empty first name the span is empty.
                SpannableString contentTextFlight = new SpannableString("kudos by " + userNameSec);
                try {
                    contentTextFlight.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), 9, contentTextFlight.length(), 0);
                } catch (Exception e) {
                }

                try {
                    CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                    if (customTypefaceSpan != null) {
                        contentTextFlight.setSpan(customTypefaceSpan, 9, contentTextFlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }
                builder.append(contentTextFlight);

                if (userCount == 2) {
                    SpannableString contentTextFlightSecond = new SpannableString(" & 1 other");
                    try {
                        // The span starts at offset 3, skipping " & ", so only "1 other" is styled
                        // in the extra-string colour and bold.
                        contentTextFlightSecond.setSpan(DarkModeOnOffUtils.getUserNameExtraStringForegroundColorSpan(c.getAndroidContext()), 3, contentTextFlightSecond.length(), 0);
                    } catch (Exception e) {
                    }

                    try {
                        CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                        if (customTypefaceSpan != null) {
                            contentTextFlightSecond.setSpan(customTypefaceSpan, 3, contentTextFlightSecond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                    }
                    builder.append(contentTextFlightSecond);
                } else if (userCount > 2) {
                    SpannableString contentTextFlightSecond = new SpannableString(" & others");
                    try {
                        // The same offset 3 skips " & ", so only "others" is styled.
                        contentTextFlightSecond.setSpan(DarkModeOnOffUtils.getUserNameExtraStringForegroundColorSpan(c.getAndroidContext()), 3, contentTextFlightSecond.length(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                        if (customTypefaceSpan != null) {
                            contentTextFlightSecond.setSpan(customTypefaceSpan, 3, contentTextFlightSecond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                    }
                    builder.append(contentTextFlightSecond);
                }

                spread_container_row.child(Text.create(c)
                    .text(builder)
                    .textSizeDip(12)
                    .typeface(typeface)
                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(c.getAndroidContext()))
                    .paddingDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.RIGHT, 2)
                );

                spread_container_row.alignItems(YogaAlign.CENTER);
                spread_container_row.clickHandler(CardElementWall.onKudosIconClick(c));

                roving_containe_row.child(spread_container_row.marginDip(YogaEdge.LEFT, 5));
                // The click handler is on both the text row and the outer row, so a tap on an
                // avatar or on the text runs onKudosIconClick.
                roving_containe_row.clickHandler(CardElementWall.onKudosIconClick(c));
                roving_containe_row.marginDip(YogaEdge.LEFT, 10);
                vertical_container.child(roving_containe_row);

            }
        } catch (Exception e) {
        }
    }



    /**
     * Packs the post into an intent with ExWallUtils.addWallDataInIntentForChatSpread and finishes
     * the activity with RESULT_OK, so the screen that started this one receives the post. Any
     * failure leaves the activity open without a result.
     */
    @OnEvent(ClickEvent.class)
    public static void onChatSpread(ComponentContext c, @Prop Activity activity, @Prop final FeedsModel feedsModel) {
        try {
            Intent chatSpread = new Intent();
            ExWallUtils.addWallDataInIntentForChatSpread(chatSpread, feedsModel);
            activity.setResult(Activity.RESULT_OK, chatSpread);
            activity.finish();
        } catch (Exception e) {
        }
    }



    /**
     * Reads the link preview JSON from the model and decodes each text field with EncodeUtils.
     * When the model has media, the first media file's name replaces pre_meta_image. The layout is
     * chosen by the stored image size: landscape when the width is 0 or wider than tall, portrait
     * when taller, square when equal. Every layout gets onPreviewClick, and invalid JSON adds
     * nothing.
     */
    public static void parseLinkPreviewMetadata(ComponentContext c, Column.Builder
                                         rootColumn, Activity mActivity, FeedsModel model,Integer
                                         maxWidth){
        try {
            JSONObject LinkMetaObject = new JSONObject(model.getLink_preview_meta());
            String LinkPreviewImage = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_image"));
            String LinkPreviewTitle = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_title"));
            String LinkPreviewUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_url"));
            String LinkPreviewSitename = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_sitename"));
            String LinkPreviewDesc = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_desc"));
            int link_preview_img_width = LinkMetaObject.optInt("pre_meta_img_width");
            int link_preview_img_height = LinkMetaObject.optInt("pre_meta_img_height");

            try {
                // A media URL attached to the post takes priority over the metadata image. An
                // empty media list keeps the decoded metadata image.
                if (model.getMediaFile() != null) {
                    List<AppDataModel> data = model.getMediaFile();
                    if (data.size() > 0) {
                        LinkPreviewImage = data.get(0).getName();
                    }
                }
            } catch (Exception ex) {
            }

            // The layout is chosen from the image's aspect ratio
            if (link_preview_img_width == 0 || TextUtils.isEmpty(link_preview_img_width+"")) {
                // A width of 0, which optInt also returns for a missing or non-numeric key, goes
                // to the landscape layout. There the height falls back to a square of screen
                // width.
                rootColumn.child(getLinkPreviewLandscape(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc, link_preview_img_width,link_preview_img_height)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else if (link_preview_img_width > link_preview_img_height) {
                rootColumn.child(getLinkPreviewLandscape(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc,link_preview_img_width,link_preview_img_height)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else if (link_preview_img_height > link_preview_img_width) {
                // A taller image, e.g. 600 by 900, gets the side-by-side portrait layout with a
                // fixed image box.
                rootColumn.child(getLinkPreviewPortrait(c, mActivity, model, maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            } else {
                // Equal positive sizes, e.g. 500 by 500, get the square layout with the image in
                // 40% of the width.
                rootColumn.child(getLinkPreviewSquare(c, mActivity, model,maxWidth, LinkPreviewImage, LinkPreviewTitle, LinkPreviewUrl, LinkPreviewSitename, LinkPreviewDesc)
                        .clickHandler(CardElementWall.onPreviewClick(c)));
            }
        }catch (Exception ex){
        }
    }



    @OnEvent(ClickEvent.class)
    public static void onPreviewClick(ComponentContext c,@FromEvent View view,@Prop Activity activity,@Prop FeedsModel feedsModel){
        ExWallLog.ShowELog("CardElementSpec onPreviewClick", feedsModel.getPostId() + " , " + feedsModel.getPostIdx());
        if(ClickManager.getInstance().isClickable1s(view.getId())) {
            try{
                String LinkPreview = feedsModel.getLink_preview_meta();
                JSONObject LinkMetaObject = new JSONObject(LinkPreview);
                String LinkPreviewImage = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_image"));
                String LinkPreviewTitle = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_title"));
                String LinkPreviewUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_url"));
                String LinkPreviewSitename = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_sitename"));
                String LinkPreviewDesc = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_desc"));
                String LinkPreviewVideoUrl = EncodeUtils.decodeString(LinkMetaObject.optString("pre_meta_video_url"));

                if(!LinkPreviewUrl.toLowerCase().startsWith("http://")
                        && !LinkPreviewUrl.toLowerCase().startsWith("https://")){
                    LinkPreviewUrl = "https://"+LinkPreviewUrl;
                }
                // getUrlDomainName delegates to ExResUtils. Its result is lower-cased only for the
                // comparisons below.
                String urlDomainName = getUrlDomainName(LinkPreviewUrl);

                if (urlDomainName.toLowerCase().startsWith("youtube.com")
                        || urlDomainName.toLowerCase().startsWith("m.youtube.com")) {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_PIP_Click);
                    // On devices with picture-in-picture, video links open
                    // LinkPreviewVideoActivity. Without it they fall back to the in-app web view
                    // with its slide animation.
                    if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        Intent i = new Intent(activity, LinkPreviewVideoActivity.class);
                        i.putExtra("link_url",LinkPreviewUrl);
                        activity.startActivity(i);
                    } else {
                        Intent i = new Intent(activity, ExWebviewActivity.class);
                        i.putExtra("link_url",LinkPreviewUrl);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                    }
                }else {
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Link_Url_Click);
                    // contains matches the substring anywhere in the URL, including its path or
                    // query. This host is checked before the path prefixes below.
                    if (LinkPreviewUrl.contains("app.lorrenia.com")) {
                        if(ResourceLibrary.myResource!=null){
                            ResourceLibrary.myResource.handleMsgDeepLinkClick(activity, LinkPreviewUrl);
                        }
                    } else {
                        // Any of the listed path prefixes also goes to the deep-link handler.
                        // Nothing happens while ResourceLibrary.myResource is null.
                        if (LinkPreviewUrl.contains("lorrenia.com/pf")
                                || LinkPreviewUrl.contains("lorrenia.com/pt")
                                || LinkPreviewUrl.contains("lorrenia.com/ad")
                                || LinkPreviewUrl.contains("lorrenia.com/pd")
                                || LinkPreviewUrl.contains("lorrenia.com/in")
                                || LinkPreviewUrl.contains("lorrenia.com/pm")) {
                            if(ResourceLibrary.myResource!=null){
                                ResourceLibrary.myResource.handleMsgDeepLinkClick(activity, LinkPreviewUrl);
                            }
                        } else {
                            Intent i = new Intent(activity, ExWebviewActivity.class);
                            i.putExtra("link_url",LinkPreviewUrl);
                            activity.startActivity(i);
                            activity.overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                        }
                    }
                }
            }catch (Exception ex){
            }
        }
    }



    /**
     * Square layout: an image column 40% wide beside a 60% text column holding the upper-cased
     * domain and up to two lines of title and description, with the title in bold. The image
     * request is resized to at most 720 by 720, and a tap retries a failed load. The background
     * colour comes from the first media file when there is one, else white.
     */
    public static Row.Builder getLinkPreviewSquare(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){
        Row.Builder rootRow = Row.create(c);
        rootRow.widthPercent(100);

        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        // If getMediaBGColor returns null or a malformed string, parseColor throws below.
        // parseLinkPreviewMetadata's catch then drops the whole preview.
        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}
        Column.Builder ImageColumn = Column.create(c)
                .child(FrescoImage.create(c).controller(controller).backgroundColor(Color.parseColor(mediaBGColor)).build())
                .widthPercent(40);
        rootRow.child(ImageColumn);

        Column.Builder contentColumn = Column.create(c);
        // The 40/60 split fills the row. The text column is centred vertically and gets the
        // dark_gray_nine resource as background.
        contentColumn.widthPercent(60.0f);
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .typeface(normalTypeFace)
                        .isSingleLine(true)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        // Title and description are joined with " - " when both are present, e.g. "Title" and
        // "Desc" give "Title - Desc". Either one alone is used as it is.
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        // The bold span covers the title's length, so only the title part is bold. A null title
        // throws here and is ignored, leaving the text unbolded.
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .textSizeDip(14)
                        .typeface(normalTypeFace)
                        .maxLines(2)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.justifyContent(YogaJustify.CENTER);
        contentColumn.paddingDip(TOP, 2);
        contentColumn.paddingDip(BOTTOM, 2);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));
        rootRow.child(contentColumn);
        return rootRow;
    }



    /**
     * Portrait layout: a fixed 210 by 230dp image on the left with the same domain and title text
     * column beside it, with no percentage split between the two.
     */
    public static Row.Builder getLinkPreviewPortrait(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){
        Row.Builder rootRow = Row.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}

        // The image box does not follow the stored image size, so portrait images of any ratio get
        // the same 210 by 230dp frame.
        FrescoImage mFImage = FrescoImage.create(c)
                .widthDip(210)
                .heightDip(230)
                .backgroundColor(Color.parseColor(mediaBGColor))
                .controller(controller)
                .build();
        rootRow.child(mFImage);

        Column.Builder contentColumn = Column.create(c);
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .isSingleLine(true)
                        .typeface(normalTypeFace)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .typeface(normalTypeFace)
                        .textSizeDip(14)
                        .maxLines(2)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 6)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.justifyContent(YogaJustify.CENTER);
        contentColumn.paddingDip(TOP, 2);
        contentColumn.paddingDip(BOTTOM, 2);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        rootRow.child(contentColumn);
        return rootRow;
    }



    /**
     * Landscape layout: a full-width image above the text block, with its pixel height set from
     * the stored ratio so the image spans the screen width. For example, 1200 by 600 on a 1080px
     * screen gives 1080 / 2 = 540px. The image is left out when the URL string is empty.
     */
    public static Column.Builder getLinkPreviewLandscape(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc,
            int link_preview_img_width,
            int link_preview_img_height
    ){

        Column.Builder rootcolumn = Column.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(LinkPreviewImage))
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(720,
                        720))
                .build();
        AbstractDraweeController controller=((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setCallerContext(c.getAndroidContext())).setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
            @Override
            public void onImageLoadStatusUpdated(ImagePerfData perfData,
                                                 ImageLoadStatus imageLoadStatus) {
                imageLoadStatus.ordinal();
            }

            @Override
            public void onImageVisibilityUpdated(ImagePerfData perfData,
                                                 VisibilityState visibilityState) {
            }
        }).setAutoPlayAnimations(false).build();

        float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
        float w = (float)c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // A zero height makes the ratio infinite, or NaN when the width is also 0. Neither passes
        // the test below.
        float whole = (float)link_preview_img_width/link_preview_img_height;
        // Image height that keeps the aspect ratio at full screen width, or a square when the size is unknown
        float actualheight = (whole > 0 && !Float.isInfinite(whole)) ? w/whole : w;

        String mediaBGColor = "#FFFFFF";
        try{
            AppDataModel appDataModel = model.getMediaFile().get(0);
            if(appDataModel!=null){
                mediaBGColor = appDataModel.getMediaBGColor();
            }
        }catch (Exception ex){}

        // Without an image only the text block appears. The controller above is still built but
        // never mounted.
        if(!TextUtils.isEmpty(LinkPreviewImage)){
            FrescoImage mFImage = FrescoImage.create(c)
                    .heightPx((int)actualheight)
                    .controller(controller)
                    .backgroundColor(Color.parseColor(mediaBGColor))
                    .build();
            rootcolumn.child(mFImage);
        }
        rootcolumn.child(getLinkPreviewTextComponent(c,
                mActivity,
                model,
                maxWidth,
                LinkPreviewImage,
                LinkPreviewTitle,
                LinkPreviewUrl,
                LinkPreviewSitename,
                LinkPreviewDesc).build());
        return rootcolumn;
    }


    /**
     * Text block used by the landscape layout. It has 8dp left padding and 4dp vertical padding,
     * against 6dp and 2dp in the square and portrait layouts, and holds the same upper-cased
     * domain and bold-title line.
     */
    private static Column.Builder getLinkPreviewTextComponent(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model,
            Integer maxWidth,
            String LinkPreviewImage,
            String LinkPreviewTitle,
            String LinkPreviewUrl,
            String LinkPreviewSitename,
            String LinkPreviewDesc){

        Column.Builder contentColumn = Column.create(c);
        Typeface normalTypeFace = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
        contentColumn.child(
                Text.create(c)
                        .text(getUrlDomainName(LinkPreviewUrl).toUpperCase())
                        .textSizeDip(12)
                        .typeface(normalTypeFace)
                        .isSingleLine(true)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 8)
                        .paddingDip(RIGHT, 6)
                        .paddingDip(BOTTOM,2)
        );
        String LinkTitleDesc="";
        if(!TextUtils.isEmpty(LinkPreviewTitle)){
            LinkTitleDesc = LinkPreviewTitle;
        }
        if(!TextUtils.isEmpty(LinkPreviewDesc)){
            if(!TextUtils.isEmpty(LinkTitleDesc)){
                LinkTitleDesc = LinkTitleDesc+" - "+LinkPreviewDesc;
            }else{
                LinkTitleDesc = LinkPreviewDesc;
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(LinkTitleDesc);
        StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan normal = new StyleSpan(android.graphics.Typeface.NORMAL);
        try{ssb.setSpan(b, 0, LinkPreviewTitle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);}catch (Exception ex){}

        contentColumn.child(
                Text.create(c)
                        .text(ssb)
                        .textSizeDip(14)
                        .maxLines(2)
                        .typeface(normalTypeFace)
                        .textColor(Color.parseColor("#41464D"))
                        .verticalGravity(VerticalGravity.CENTER)
                        .paddingDip(LEFT, 8)
                        .paddingDip(RIGHT, 6)
        );
        contentColumn.paddingDip(TOP, 4);
        contentColumn.paddingDip(BOTTOM, 4);
        contentColumn.backgroundColor(c.getAndroidContext().getResources().getColor(R.color.dark_gray_nine));

        return contentColumn;
    }



    /**
     * Thin wrapper kept so this spec's callers and the generated class can call a local name; the
     * work is done by ExResUtils.getUrlDomainName.
     */
    public static String getUrlDomainName(String url) {
        return ExResUtils.getUrlDomainName(url);
    }



    /**
     * Builds the 70 by 32dp Follow text button. Each call registers this card's Refresh handler in
     * ExWall under the post id, so a Refresh event fired for this post rebuilds the card. Tapping
     * runs onTxtFollow.
     */
    private static Component getFollowButton(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model
    ){
        EventHandler<Refresh> refreshEvent = CardElementWall.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(model.getPostId(),refreshEvent);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString followText = new SpannableString(mActivity.getResources().getString(com.lorrenia.wallmod.R.string.follow));
        try{
            // The AbsoluteSizeSpan sets 12dp text, the true argument meaning dip, over the
            // component's 14dp size. The span is what governs the label's size.
            followText.setSpan(new AbsoluteSizeSpan(12,true), 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception ex){}
        try{
            CustomTypefaceSpan mCustomSpan = ExTextFontUtil.getCustomTextMediumTypeface(mActivity);
            if(mCustomSpan!=null){
                followText.setSpan(mCustomSpan, 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception ex){}
        ssb.append(followText);

        Component component = Text.create(c)
                .text(ssb)
                .isSingleLine(true)
                .textSizeDip(14)
                .typeface(ExTextFontUtil.getTextBoldTypeface(mActivity))
                .textStyle(Typeface.BOLD)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(70)
                .maxHeightDip(32)
                .heightDip(32)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorResV1(c.getAndroidContext()))
                .clickHandler(CardElementWall.onTxtFollow(c))
                .background(mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableResV1(c.getAndroidContext())))
                .build();
        return component;
    }


    /**
     * Same as getFollowButton, but 80dp wide, with the "following" string, its own text colour
     * resource and onTxtFollowing as the click handler. It also registers the card's Refresh
     * handler under the post id.
     */
    private static Component getFollowingButton(
            ComponentContext c,
            Activity mActivity,
            FeedsModel model
    ){
        EventHandler<Refresh> refreshEvent = CardElementWall.onCardRefresh(c);
        ExWall.getInstance().addCardElementFellowStatusHandler(model.getPostId(),refreshEvent);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString followText = new SpannableString(mActivity.getResources().getString(com.lorrenia.wallmod.R.string.following));
        try{
            followText.setSpan(new AbsoluteSizeSpan(12,true), 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception ex){}
        try{
            CustomTypefaceSpan mCustomSpan = ExTextFontUtil.getCustomTextMediumTypeface(mActivity);
            if(mCustomSpan!=null){
                followText.setSpan(mCustomSpan, 0, followText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception ex){}
        ssb.append(followText);
        Component component = Text.create(c)
                .text(ssb)
                .textSizeDip(14)
                .typeface(ExTextFontUtil.getTextBoldTypeface(mActivity))
                .textStyle(Typeface.BOLD)
                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                .verticalGravity(VerticalGravity.CENTER)
                .widthDip(80)
                .heightDip(32)
                .maxHeightDip(32)
                .isSingleLine(true)
                .textColorRes(DarkModeOnOffUtils.getPostsFollowingTextColorResV1(c.getAndroidContext()))
                .clickHandler(CardElementWall.onTxtFollowing(c))
                .background(mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableResV1(c.getAndroidContext())))
                .build();
        return component;
    }



    /**
     * Writes 0 to isRefresh. Every caller uses CardElementWall.refreshUI as the signal to rebuild
     * the card after mutating FeedsModel fields in place.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> isRefresh){
        isRefresh.set(0);
    }




    /**
     * Builds the logo-plus-map strip for will-go-to posts. Until the place logo loads, the logo
     * column is 0.1% wide and the map takes 99.9%. When the load succeeds, the callback sets
     * isPlacePhotoReady on the model and refreshes, and the next pass gives the logo a third of
     * the screen and the map the rest. On a 1080px screen the thirds are 360px and 720px, each
     * passed through ExResUtils.pxToDp.
     */
    private static Component getWillGoToRowWithoutMedia(final ComponentContext componentContext, final FeedsModel model, final Activity mActivity, Integer feedPosition, boolean isHtmlTextStr) {
        Column.Builder Wall_Card_Main_Cont_Column_Layout = Column.create(componentContext);

        // map
        final int widthPixels = componentContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // third_Width is used both as the logo column's width and as the strip's height, so the
        // logo is drawn square.
        final int third_Width = ExResUtils.pxToDp(componentContext.getAndroidContext(),(widthPixels / 3)); //xdpi

        // The ready flag lives on the model, so once one card has loaded the logo, every rebuild
        // of that post goes straight to the full layout.
        if (model.isPlacePhotoReady()) {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthDip(third_Width);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceLogo())
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            // rem_Width is the pixel width minus its integer third, e.g. 1080 - 360 = 720. The two
            // columns then add up to the screen width.
            int rem_Width = widthPixels - (widthPixels / 3);
            map_Image_Column.backgroundColor(Color.RED);
            map_Image_Column.widthDip(ExResUtils.pxToDp(componentContext.getAndroidContext(),rem_Width));

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);

        } else {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            // The narrow logo column keeps the logo image in the layout, so its load can complete
            // and trigger the switch to the full layout.
            logo_Image_Column.widthPercent(0.1f);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(componentContext.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                // Only SUCCESS acts. Errors leave the flag false, so the strip
                                // stays in its narrow-logo form.
                                case SUCCESS: {
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(componentContext);
                                }
                            }
                        }
                    })
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            map_Image_Column.widthPercent(99.9f);

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);
        }


        // The same "ScreenShotView" tag is set by getTravellingToRow and getExplurgeInRow, so all
        // place strips carry one view tag.
        Wall_Card_Main_Cont_Column_Layout.viewTag("ScreenShotView");

        return Wall_Card_Main_Cont_Column_Layout.build();

    }



    /**
     * Will-go-to posts always use the without-media strip. feedPosition and isHtmlTextStr are
     * passed through unchanged.
     */
    private static Component getWillGoToRow(final ComponentContext componentContext, final FeedsModel model, final Activity mActivity, Integer feedPosition, boolean isHtmlTextStr) {
        return getWillGoToRowWithoutMedia(componentContext, model, mActivity, feedPosition, isHtmlTextStr);
    }



    /**
     * Same two-stage logo and map strip as getWillGoToRowWithoutMedia, for travelling posts. A
     * logo tap runs onToPlaceClick and a map tap runs onMapClick.
     */
    private static Component getTravellingToRow(final ComponentContext componentContext, final Activity mActivity, WallClicksListener wallClicksListener, final FeedsModel model, Integer feedPosition) {
        Column.Builder Wall_Card_Main_Cont_Column_Layout = Column.create(componentContext);

        // map
        final int widthPixels = componentContext.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        final int third_Width = ExResUtils.pxToDp(componentContext.getAndroidContext(),(widthPixels / 3)); //xdpi

        if (model.isPlacePhotoReady()) {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthDip(third_Width);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceLogo())
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            int rem_Width = widthPixels - (widthPixels / 3);
            map_Image_Column.widthDip(ExResUtils.pxToDp(componentContext.getAndroidContext(),rem_Width));

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);

        } else {
            Row.Builder mHolderRow = Row.create(componentContext);
            mHolderRow.widthPercent(100);

            // logo Image section
            Column.Builder logo_Image_Column = Column.create(componentContext);
            logo_Image_Column.widthPercent(0.1f);

            mHolderRow.child(logo_Image_Column);

            AbstractDraweeController logo_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(componentContext.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case SUCCESS: {
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(componentContext);
                                }
                            }
                        }
                    })
                    .build();
            logo_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(logo_Image_Controller)
                            .heightDip(third_Width)
                            .aspectRatio(1f)
                            .clickHandler(CardElementWall.onToPlaceClick(componentContext))
            );

            // Map Image section
            Column.Builder map_Image_Column = Column.create(componentContext);
            map_Image_Column.widthPercent(99.9f);

            mHolderRow.child(map_Image_Column);

            AbstractDraweeController map_Image_Controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model.getWallPlaceMap())
                    .build();
            map_Image_Column.child(
                    FrescoImage.create(componentContext)
                            .controller(map_Image_Controller)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .heightDip(third_Width)
                            .clickHandler(CardElementWall.onMapClick(componentContext))

            );

            Wall_Card_Main_Cont_Column_Layout.child(mHolderRow);
        }


        Wall_Card_Main_Cont_Column_Layout.viewTag("ScreenShotView");

        return Wall_Card_Main_Cont_Column_Layout.build();
    }



    /**
     * Forwards the tap to WallClicksListener.postDetailsClick with the tapped view. Taps that
     * ClickManager.isClickable1s rejects for the same view id are dropped.
     */
    @OnEvent(ClickEvent.class)
    public static void onPostDetailsClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("onPostDetailsClick Post Details onClick", feedsModel.getPostId());

        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            if (wallClicksListener != null) {
                wallClicksListener.postDetailsClick(c.getAndroidContext(),view,feedsModel);
            }
        }
    }



    /**
     * Opens the profile through the listener with the constant 2, without the repeat-tap check the
     * other handlers use.
     */
    @OnEvent(ClickEvent.class)
    public static void onUserProfileClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {

            if (wallClicksListener != null) {
                wallClicksListener.profileIconClick(c.getAndroidContext(),feedsModel, 2);
            }

    }



    /**
     * Ignores taps while the moderation flag is "2", the value that also makes
     * makeMediaRecyclerComponent overlay BlockedContent. A null flag throws. Accepted taps pass
     * through the repeat-tap check before reaching kudosIconClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onKudosIconClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        if (!feedsModel.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onKudosIconClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (wallClicksListener != null) {
                    wallClicksListener.kudosIconClick(c, c.getAndroidContext(), view, feedsModel);
                }

            }
        }

    }



    /**
     * Same gates as onKudosIconClick. It vibrates through setVibrateSort just before calling
     * sayIconClick, and only when a listener exists.
     */
    @OnEvent(ClickEvent.class)
    public static void onSaysIconClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        if (!feedsModel.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onSaysIconClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (wallClicksListener != null) {
                    ExWallUtils.setVibrateSort(c.getAndroidContext());
                    wallClicksListener.sayIconClick(c, c.getAndroidContext(), view, feedsModel);
                }

            }
        }
    }



    /**
     * Same moderation and repeat-tap gates as the kudos handler, forwarding to spreadIconClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onSpreadIconClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        if (!feedsModel.getContent_Moderation_Flag_Status().equals("2")) {
            ExWallLog.ShowELog("CardElementSpec onSpreadIconClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (wallClicksListener != null) {
                    wallClicksListener.spreadIconClick(c, c.getAndroidContext(), view, feedsModel);
                }

            }
        }

    }



    /**
     * Records a three-dot engagement event before the repeat-tap check, so a rejected repeat tap
     * is still counted in analytics. Accepted taps are then forwarded to moreClick.
     */
    @OnEvent(ClickEvent.class)
    public static void onMoreClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onMoreClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
        try {
            ExAnalyticsUtil.Data ExAnalyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                    ExAnalyticsUtil.Request_Type_ENG,
                    ExAnalyticsUtil.Analytics_Screen_Default,
                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                    feedsModel.get_mFellowUserId(),
                    feedsModel.getPostFellowStatus(),
                    feedsModel.getPostId(),
                    ExAnalyticsUtil.POST_ACTIVITY_Three_Dot,
                    "");
            ExAnalyticsUtil.getInstance().AnalyticsCapture(c.getAndroidContext(), ExAnalyticsData);
        } catch (Exception e) {
        }
        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            if (wallClicksListener != null) {
                wallClicksListener.moreClick(c, c.getAndroidContext(), view, feedsModel);
            }

        }
    }






    /**
     * Handles a Pin event fired through the handler registered in getPost. It copies the pin
     * status from the event's model, then, in a guarded block, the kudos total, kudo flag, action
     * visibility and API data, and refreshes. The pin copy sits outside the try, so a null event
     * model throws before any field changes.
     */
    @OnEvent(Pin.class)
    public static void onMPin(ComponentContext c, @FromEvent FeedsModel _eventModel, @Prop FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onMPin", _eventModel.getPostId() + " / " + _eventModel.get_mPin_Unpin() + " , old = " + feedsModel.getPostId() + " / " + feedsModel.get_mPin_Unpin());
        feedsModel.set_mPin_Unpin(_eventModel.get_mPin_Unpin());

        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onMPin _eventModel.getTotal_Post_Kudos_V1() "+_eventModel.getTotal_Post_Kudos_V1());
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onMPin model.getTotal_Post_Kudos_V1() "+feedsModel.getTotal_Post_Kudos_V1());
            feedsModel.setTotal_Post_Kudos_V1(_eventModel.getTotal_Post_Kudos_V1());
            feedsModel.setKudoGiven(_eventModel.getKudoGiven());
            feedsModel.set_mKudosSaySpreadVisiblity(_eventModel.get_mKudosSaySpreadVisiblity());
            feedsModel.setApiData(_eventModel.getApiData());
        }catch (Exception e){
        }
        CardElementWall.refreshUI(c);
    }



    /**
     * Rebuilds the card on a Refresh event. The event's post id is not compared here; registering
     * the handler under an id in ExWall is what ties the event to this card.
     */
    @OnEvent(Refresh.class)
    public static void onCardRefresh(ComponentContext c,@FromEvent String _postId) {

        CardElementWall.refreshUI(c);
    }




    /**
     * Setting isPostHide to 0 makes every later layout return an empty column. Nothing in this
     * spec sets it back.
     */
    @OnUpdateState
    public static void hidePost(StateValue<Integer> isPostHide) {
        isPostHide.set(0);
    }



    /**
     * Forwards accepted taps to bucketClick, then flips isBucket locally. The flip happens even
     * without a listener.
     */
    @OnEvent(ClickEvent.class)
    public static void onBucketClick(ComponentContext c, @FromEvent View view,
                                   @Prop WallClicksListener wallClicksListener,
                                   @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("CardElementSpec onBucketClick", "" + feedsModel.getPostId() + " , " + feedsModel.getPostIdx());
        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            if (wallClicksListener != null) {
                wallClicksListener.bucketClick(c.getAndroidContext(), feedsModel);
            }
            CardElementWall.updateBucketButton(c,c.getAndroidContext());
        }

    }



    @OnUpdateState
    public static void updateBucketButton(StateValue<Integer> isBucket, @Param Context androidContext) {
        // Any value other than 0 becomes 0 and 0 becomes 1. For example, an initial bucket status
        // of 2 copied from the model toggles to 0 on the first tap.
        int newState = isBucket.get() == 0 ? 1 : 0;
        isBucket.set(newState);
    }





    /**
     * Vibrates and forwards the map tap, both only when a listener exists and the repeat-tap check
     * passes.
     */
    @OnEvent(ClickEvent.class)
    public static void onMapClick(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onMapClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            if (wallClicksListener != null) {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                wallClicksListener.mapClick(c.getAndroidContext(), feedsModel);
            }

        }
    }



    /**
     * Reports a place-photo engagement through WallLibrary.myWall, then opens ExFullImageActivity
     * with the logo URL in the first and fourth extras and empty strings in the second and third.
     * myWall is read outside the try, so a null myWall throws before the image opens.
     */
    @OnEvent(ClickEvent.class)
    public static void onFromPlaceClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("CardElementSpec onFromPlaceClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
        if (ClickManager.getInstance().isClickable1s(view.getId())) {
            WallLibrary.myWall.postPlacePhotoEngagmentCall(activity, feedsModel.getPostId(), ExCommonVar.EngageType_Post_Place_Photo_Click, ExPublicEnumVar.ScreenType.wall.toString());
            try {
                ExWallUtils.setVibrateSort(c.getAndroidContext());
                String placePhoto = feedsModel.getWallPlaceLogo();
                Intent illustImage = new Intent(activity, ExFullImageActivity.class);
                illustImage.putExtra(ExIntentKeys.INTENT_DATA1, placePhoto);
                illustImage.putExtra(ExIntentKeys.INTENT_DATA2, "");
                illustImage.putExtra(ExIntentKeys.INTENT_DATA3, "");
                illustImage.putExtra(ExIntentKeys.INTENT_DATA4, placePhoto);
                activity.startActivity(illustImage);
            } catch (Exception e) {
            }
        }
    }



    /**
     * Same full-image launch as onFromPlaceClick, without the repeat-tap check or the engagement
     * call. Failures are swallowed.
     */
    @OnEvent(ClickEvent.class)
    public static void onToPlaceClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("CardElementSpec onToPlaceClick", "" + feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
        try {
            ExWallUtils.setVibrateSort(c.getAndroidContext());
            String placePhoto = feedsModel.getWallPlaceLogo();
            Intent illustImage = new Intent(activity, ExFullImageActivity.class);
            illustImage.putExtra(ExIntentKeys.INTENT_DATA1, placePhoto);
            illustImage.putExtra(ExIntentKeys.INTENT_DATA2, "");
            illustImage.putExtra(ExIntentKeys.INTENT_DATA3, "");
            illustImage.putExtra(ExIntentKeys.INTENT_DATA4, placePhoto);
            activity.startActivity(illustImage);
        } catch (Exception e) {
        }


    }



    /**
     * Copies the raw post text, not the styled spannable, to the clipboard, and shows a short
     * toast. Returning true consumes the long press, so no click follows it.
     */
    @OnEvent(LongClickEvent.class)
    public static boolean onSayTextLongClick(ComponentContext c, @FromEvent View view, @Prop FeedsModel feedsModel) {
        ClipboardManager clipboard = (ClipboardManager) c.getAndroidContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", feedsModel.getPostText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(c.getAndroidContext(), "Text copied", Toast.LENGTH_SHORT).show();
        return true;
    }



    /**
     * Toggles isMore between 1 (collapsed, " ...more" shown) and 0 (expanded, " ...less" shown).
     * getSayRowV2 reads the value on the next layout.
     */
    @OnUpdateState
    public static void updateSayMoreLess(StateValue<Integer> isMore) {
        int newState = isMore.get() == 0 ? 1 : 0;
        isMore.set(newState);
    }



    /**
     * Same toggle for isSpreadMore, which drives getSpreadSayRow for the sharer's comment.
     */
    @OnUpdateState
    public static void updateSpreadSayMoreLess(StateValue<Integer> isSpreadMore) {
        int newState = isSpreadMore.get() == 0 ? 1 : 0;
        isSpreadMore.set(newState);
    }



      /**
       * Builds the post text in one of three modes selected by isMore. 1 collapses it to
       * sayTextMaxLines lines with a clickable " ...more" ellipsis. 0 shows the full text followed
       * by a " ...less" link. Any other value shows up to ten lines with no toggle. Both links log
       * a caption engagement and flip isMore through updateSayMoreLess. A null isMore or any error
       * falls back to a one-space text.
       */
      private static Component getSayRowV2(ComponentContext c,final Activity activity,final FeedsModel model, Integer isMore, Integer sayTextMaxLines) {

        Column.create(c);
        Text.Builder sayView=Text.create(c);
        try {
            if (isMore == 1) {
                //More
                model.getPostText();
                SpannableString ss = new SpannableString(" ...more");
                // The span covers offsets 0 to 8, exactly the eight characters of " ...more", so
                // the whole link is tappable. Analytics runs in its own try so a failure there
                // still lets the toggle happen.
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                            (model.getMediaFile())==null?0:model.getMediaFile().size()),
                                    model.get_mFellowUserId(),
                                    model.getPostFellowStatus(),
                                    model.getPostId(),
                                    ExAnalyticsUtil.POST_ACTIVITY_Caption,
                                    "");
                            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                        } catch (Exception e) {
                            // Analytics failures are ignored
                        }

                        CardElementWall.updateSayMoreLess(c);
                    }
                }, 0, 8, 0);

                // customEllipsisText replaces the default ellipsis with the link only when the
                // text is truncated, so short text shows no link. onTextTouch routes taps on
                // email, hashtag, URL and phone spans, and the long-click handler copies the text.
                sayView.text(model.get_mSpannableSayStringMore())
                        .textSizeDip(14).maxLines(sayTextMaxLines).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(ss)
                        .focusable(true)
                        .touchHandler(CardElementWall.onTextTouch(c))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .paddingDip(YogaEdge.RIGHT,1)
                        .marginDip(YogaEdge.BOTTOM, 13)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"));

            } else if (isMore == 0) {
                //Less
                model.get_mSayLessText();

                // The expanded text is the model's less-spannable with the " ...less" link
                // appended. It has no maxLines, so the whole text shows.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString ss2 = new SpannableString(model.get_mSpannableSayStringLess());
                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                            (model.getMediaFile())==null?0:model.getMediaFile().size()),
                                    model.get_mFellowUserId(),
                                    model.getPostFellowStatus(),
                                    model.getPostId(),
                                    ExAnalyticsUtil.POST_ACTIVITY_Caption,
                                    "");
                            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                        } catch (Exception e) {
                            // Analytics failures are ignored
                        }
                        CardElementWall.updateSayMoreLess(c);
                    }
                }, 0, 8, 0);
                builder.append(ss2);
                builder.append(ss);

                sayView.text(builder)
                        .textSizeDip(14).glyphWarming(true)
                        .touchHandler(CardElementWall.onTextTouch(c))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity));

            } else {
                //No expand or collapse
                sayView.text(model.get_mSpannableSayString())
                        .flexGrow(1)
                        .textSizeDip(14).maxLines(10).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        ;
            }
        }catch (Exception e){
            // The fallback replaces the builder so no half-applied props from the failed branch
            // remain.
            sayView = Text.create(c);
            sayView.text(" ")
                    .flexGrow(1)
                    .textSizeDip(14).maxLines(10).glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP, 2)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .paddingDip(YogaEdge.LEFT,5)
                    .paddingDip(YogaEdge.RIGHT,5)
            ;
        }
        return sayView.build();
    }



    /**
     * Same three-mode toggle for the sharer's comment, at 12dp text with five collapsed lines,
     * driven by isSpreadMore. Its links do not log analytics. Its touch area is widened by 10dp
     * through clickableSpanExpandedOffsetDip. On error it falls back to the plain getWallSpreadSay
     * text.
     */
    private static Component getSpreadSayRow(ComponentContext c, Activity activity,FeedsModel model, Integer isMore){
        ExWallLog.ShowELog("CardElementSpec getSpreadSayRow isMore",model.getPostId()+" , "+isMore);
        Text.Builder sayView = Text.create(c);
        try {
            if (isMore == 1) {
                //More

                SpannableString ss = new SpannableString(" ...more");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        CardElementWall.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);

                // Unlike getSayRowV2, no touch handler is attached, so link spans inside the
                // sharer's comment are handled only by the Text component itself.
                sayView.text(model.get_mSpannableSpreadSayStringMore())
                        .flexGrow(1)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(12).maxLines(5).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(ss)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"));


            } else if (isMore == 0) {
                //Less
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The less-spannable is copied into a new SpannableString before the link is
                // appended, so the model's own spannable is not changed.
                SpannableString ss2 = new SpannableString(model.get_mSpannableSpreadSayStringLess());
                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        CardElementWall.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);

                builder.append(ss2);
                builder.append(ss);

                sayView.text(builder)
                        .flexGrow(1)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(12).glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity));

            } else {
                //No expand or collapse
                sayView.text(model.getWallSpreadSay())
                        .flexGrow(1)
                        .textSizeDip(12).glyphWarming(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .accessibleClickableSpans(true)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5);
            }
        }catch (Exception e){
            //No expand or collapse
            sayView = Text.create(c);
            sayView.text(model.getWallSpreadSay())
                    .flexGrow(1)
                    .textSizeDip(12).glyphWarming(true)
                    .marginDip(YogaEdge.TOP, 2)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .accessibleClickableSpans(true)
                    .paddingDip(YogaEdge.LEFT,5)
                    .paddingDip(YogaEdge.RIGHT,5);
        }

        return sayView.build();
    }



    /**
     * Profile picture and cover updates use the first media file in a single fixed view, and every
     * other type goes to the horizontal media pager. An empty media list makes get(0) throw for
     * the profile types.
     */
    private static Component getImageComp(ComponentContext c, WallClicksListener listener, Activity activity, FeedsModel model, List<AppDataModel> mediaFile, boolean isSpecificPostOpen, final String subscriptionKey){
        if(model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)||
                model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            return getProfileMediaUpdatePostComp(c, model, (AppDataModel) model.getMediaFile().get(0),activity);

        }else{
            return getRecyclerComp0(c, listener, activity, model, mediaFile, isSpecificPostOpen, subscriptionKey);
        }
    }



    /**
     * Two-stage logo and map strip for explurge-in posts, built like getTravellingToRow. Here a
     * logo tap runs onFromPlaceClick, which also reports a place-photo engagement before opening
     * the image.
     */
    private static Component getExplurgeInRow(ComponentContext c, Activity activity, WallClicksListener listener, FeedsModel model, Integer isMap){
        Column.Builder phrdImgBuilder = Column.create(c);

        int width = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        // With the logo ready, columns of one third and two thirds of the screen width are used.
        // Both heights are a third of the width passed through ExResUtils.pxToDp.
        if (model.isPlacePhotoReady()) {
            Row.Builder phrdImgRowBuilder = Row.create(c).widthPercent(100);
            Column.Builder phrdImgColumnBuilder = Column.create(c).widthDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3));
            phrdImgRowBuilder.child(phrdImgColumnBuilder);
            phrdImgColumnBuilder.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceLogo()).build())
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .aspectRatio(1f)
                    .clickHandler(CardElementWall.onFromPlaceClick(c)).build()
            );

            Column.Builder phrdImgColumnBuilder2 = Column.create(c).widthDip(ExResUtils.pxToDp(c.getAndroidContext(),width - (width/3) ));
            phrdImgRowBuilder.child(phrdImgColumnBuilder2);
            phrdImgColumnBuilder2.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceMap()).build())
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .clickHandler(CardElementWall.onMapClick(c)).build()
            );

            phrdImgBuilder.child(phrdImgRowBuilder);
        }else{
            Row.Builder phrdImgRowBuilder = Row.create(c).widthPercent(100);
            // Before the logo loads, its column is 0.1% wide, so the map fills the row while the
            // logo still loads.
            Column.Builder phrdImgColumnBuilder = Column.create(c).widthPercent(0.1f);
            phrdImgRowBuilder.child(phrdImgColumnBuilder);
            phrdImgColumnBuilder.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData perfData, VisibilityState currentState) {
                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData perfData, ImageLoadStatus imageLoadStatus) {
                            // Once the place photo has loaded, rebuild with the photo-ready layout
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(c);
                                    break;
                            }
                        }
                    }).build())
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .aspectRatio(1.0f)
                    .clickHandler(CardElementWall.onFromPlaceClick(c)).build()
            );

            Column.Builder phrdImgColumnBuilder2 = Column.create(c).widthPercent(99.9f);
            phrdImgRowBuilder.child(phrdImgColumnBuilder2);
            phrdImgColumnBuilder2.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceMap()).build())
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .clickHandler(CardElementWall.onMapClick(c)).build()
            );

            phrdImgBuilder.child(phrdImgRowBuilder);
        }

         phrdImgBuilder.viewTag("ScreenShotView");

          return phrdImgBuilder.build();
    }



    /**
     * Finds the span under a touch on a mounted Text. It expects the host view's first mount item
     * to be a TextDrawable holding Spanned text, maps the touch to a character offset through the
     * text layout, and checks email, hashtag, web URL and phone spans in that order. A matching
     * span consumes both ACTION_DOWN and ACTION_UP, but only ACTION_UP runs the span's onClick and
     * logs a caption engagement.
     */
    @OnEvent(TouchEvent.class)
    public static boolean onTextTouch(ComponentContext c,@FromEvent View view,@FromEvent MotionEvent motionEvent, @Prop FeedsModel feedsModel, @Prop Activity activity) {
          // Returning false lets the touch continue to the view's own handling, including the long
          // click that copies the text.
          if (!(view instanceof ComponentHost)) return false;
        ComponentHost host = (ComponentHost) view;
        final Drawable o = (Drawable) host.getMountItemAt(0).getContent();
        if (!(o instanceof TextDrawable)) return false;
        final TextDrawable textDrawable = (TextDrawable) o;
        final CharSequence text = textDrawable.getText();
        if (!(text instanceof Spanned)) return false;
        final Spanned spanned = (Spanned) text;
        final int action = motionEvent.getAction();
        // Moves and cancels are not consumed, so scrolling the feed past the text still works.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        final int touchX = (int) motionEvent.getX();
        final int touchY = (int) motionEvent.getY();

        final Layout layout = textDrawable.getLayout();

        // The layout can be null before the drawable has been measured. The touch is then passed
        // on untouched.
        if (layout == null) {
            return false;
        }

        final int line = layout.getLineForVertical(touchY);
        // getOffsetForHorizontal returns the nearest offset even past the end of a line, so a
        // touch in empty space just after a link at a line end can still count as on that link.
        final int offset = layout.getOffsetForHorizontal(line, touchX);

        // Find out if the touch is on a ClickableSpan part of the text, and forward the
        // event to it if necessary.
        //Email span start
        final ExWallEmailSpan[] linkSpans = spanned.getSpans(offset, offset, ExWallEmailSpan.class);

        // When several email spans overlap the offset, the first one returned wins.
        if (linkSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallEmailSpan linkSpan = linkSpans[0];
                // The link text is read only for the log line. The span's own onClick decides what
                // to open.
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallEmailSpan: " + link);
                linkSpan.onClick(view);
                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                (feedsModel.getMediaFile())==null?0:feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);

            }

            return true;
        }

        //Email span end

        //Hash tag start
        final ExWallHashtag[] hashTagSpans = spanned.getSpans(offset, offset, ExWallHashtag.class);

        // Hashtags are checked only when no email span matched, so an email containing "#"
        // resolves as an email.
        if (hashTagSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallHashtag linkSpan = hashTagSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallHashtag: " + link);
                linkSpan.onClick(view);

                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                (feedsModel.getMediaFile())==null?0:feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);
            }

            return true;
        }
        //Hash tag end

        //Weburl start
        final ExWallWebUrlSpan[] webUrlSpans = spanned.getSpans(offset, offset, ExWallWebUrlSpan.class);

        // Web URL spans come third, after email and hashtag.
        if (webUrlSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallWebUrlSpan linkSpan = webUrlSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallWebUrlSpan: " + link);
                linkSpan.onClick(view);


                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                (feedsModel.getMediaFile())==null?0:feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);

            }

            return true;
        }
        //Weburl end

        //Phone span start
        final ExWallPhoneSpan[] phoneSpans = spanned.getSpans(offset, offset, ExWallPhoneSpan.class);

        // Phone spans are checked last. A touch on plain text falls through all four checks and
        // returns false.
        if (phoneSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallPhoneSpan linkSpan = phoneSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallPhoneSpan: " + link);
                linkSpan.onClick(view);

                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                (feedsModel.getMediaFile())==null?0:feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);
            }

            return true;
        }
        //PhoneSpans end

        return false;
    }


	
	/**
	 * Opens the poster's level details through WallLibrary.myWall when it is set, keyed by the
	 * creator's token, then logs a level-click engagement. The analytics still run when myWall is
	 * null.
	 */
	@OnEvent(ClickEvent.class)
	public static void onLorreniaLevelClick(ComponentContext c,
	                                  @FromEvent View view,
	                                  @Prop Activity activity,
	                                  @Prop WallClicksListener wallClicksListener,
	                                  @Prop FeedsModel feedsModel) {
		try {
			ExAnalyticsUtil.Data mAnalyticsData;
			if (WallLibrary.myWall != null) {
				WallLibrary.myWall.wallPostclickUserLevelDetails(activity, feedsModel.getPostCreatedToken());
			}
			mAnalyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default,
					ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
					feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Level_Click, "");
			ExAnalyticsUtil.getInstance().AnalyticsCapture(c.getAndroidContext(), mAnalyticsData);
		} catch (Exception e) {
		
		}
	}


	
	/**
	 * Resolves the travelogue activity class by name from AppClassFactoryUtil at tap time, so this
	 * module needs no compile-time reference to it. A name that does not resolve throws
	 * ClassNotFoundException, which is swallowed and leaves the tap without effect. The creator's
	 * token is passed as mProfileUserTokenKey.
	 */
	@OnEvent(ClickEvent.class)
	public static void onLorreniaJourneySoFarClick(ComponentContext c,
	                                         @FromEvent View view,
	                                         @Prop Activity activity,
	                                         @Prop WallClicksListener wallClicksListener,
	                                         @Prop FeedsModel feedsModel) {
		try {
			Intent intent = new Intent(activity, Class.forName(AppClassFactoryUtil.Companion.getAPP_AUTOMATIC_TRAVELOGUE_CLASS_NAME()));
			ExLog.ShowELog("onLorreniaJourneySoFarClick", "onLorreniaJourneySoFarClick " +
					"SharedToken " + feedsModel.getSharedToken() +
					"\n PostCreatedToken " + feedsModel.getPostCreatedToken() +
					"\nCreatedBy " + feedsModel.getCreatedBy() +
					"\n sharedName " + feedsModel.getSharedName()
			);
			intent.putExtra("mProfileUserTokenKey", feedsModel.getPostCreatedToken());
			
			activity.startActivity(intent);
		} catch (Exception e) {
		
		}
	}


	
	/**
	 * Adds overlays on the media pager. A 40dp level badge is positioned absolutely at the right
	 * for most posts, and pager dots appear when there are two or more media files. The badge is
	 * hidden for spread posts of the POST_SPREAD_TYPE_LORRENIA type, for business-profile owners
	 * or sharers, and when the first media item has token "2" and width "0".
	 */
	private static void makeMediaExtras(ComponentContext c, Activity activity, FeedsModel model, List<AppDataModel> medias, boolean mIsRecommendedPost, Column.Builder clmExtra) {
		
		// the level icon is still shown when the checks below fail
		boolean showLevelIcon = true;
		try {
			// Lorrenia spread posts, and posts whose owner, or the sharer for shared posts, has a
			// business profile, get no level badge.
			if (model.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR)
					&& model.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + "")
					|| (
					(
							model.getShareStatus().equals("1") && model.getShared_Profile_Type().equals(ExCommonVar.ProfileType.business.getAction())
									|| model.getShareStatus().equals("0") && model.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())
					)
			)) {
				// no level icon
				showLevelIcon = false;
			} else if (medias.size() >= 1 && medias.get(0).getTokenId().equals("2") && medias.get(0).getMedia_Width().equals("0")) {
				// no level icon for url preview
				showLevelIcon = false;
			}
		} catch (Exception e) {
		
		}
		
		// The badge image takes get_mLorreniaLevel as a drawable resource id and draws it on an
		// oval background, 40dp square with 5dp padding.
		if (showLevelIcon) {
			try {
				GradientDrawable mGradientDrawable = new GradientDrawable();
				mGradientDrawable.setShape(GradientDrawable.OVAL);
				mGradientDrawable.setColor(Color.parseColor("#662C292B"));
				
				
				Row.Builder rowDifferentImage = Row.create(c);
				
				rowDifferentImage.child(
						Image.create(c)
								.drawableRes(model.get_mLorreniaLevel())
								.background(mGradientDrawable)
								.widthDip(40)
								.paddingDip(YogaEdge.ALL, 5)
								.marginDip(YogaEdge.RIGHT, 5)
								.marginDip(YogaEdge.TOP, 10)
								.heightDip(40)
				);
				// The badge's word (its art is a plain placeholder): a tap opens the poster's level.
				rowDifferentImage.child(Text.create(c).textRes(R.string.lay_level).textSizeSp(10).textColor(Color.BLACK)
						.textAlignment(Layout.Alignment.ALIGN_CENTER).verticalGravity(VerticalGravity.CENTER)
						.positionType(YogaPositionType.ABSOLUTE).positionDip(YogaEdge.TOP, 10).widthDip(40).heightDip(40));
				
				rowDifferentImage.clickHandler(CardElementWall.onLorreniaLevelClick(c));
				rowDifferentImage
						.child(
								Text.create(c)
										.text("  ")
										.widthDip(5)
										.heightDip(5)
						);
				// The badge row is positioned absolutely and aligned to the end of clmExtra, so it
				// floats over the pager's top right instead of taking space. The 10dp top margin
				// on the image sets its offset from the top.
				rowDifferentImage.positionType(YogaPositionType.ABSOLUTE);
				
				clmExtra.child(rowDifferentImage.alignSelf(YogaAlign.FLEX_END));
			} catch (Exception e) {
			
			}
		}
		
		Column.Builder clmImage = Column.create(c);
		
		
		// With mIsRecommendedPost, the dots sit in a 20dp column pulled up by a -20dp top margin
		// so they overlap the media's bottom edge. Otherwise they sit in a column with a -20dp top
		// and +20dp bottom margin around absolutely positioned dots, which overlaps the media and
		// adds 0 to the total height.
		if (mIsRecommendedPost) {
			if (medias.size() > 1) {
				// The dots show getMediaPagerSelectedPos, which the pager's scroll listener
				// updates before refreshing the card.
				clmImage.child(
						Column.create(c).child(PagerDots.create(c)
								.model(model)
								.selectedPos(model.getMediaPagerSelectedPos())
								.totalCount(medias.size())
								.alignSelf(YogaAlign.CENTER)
						)
								.heightDip(20)
				);
				clmImage.marginDip(YogaEdge.TOP, -20);
				clmExtra.child(clmImage);
			}
		} else {
			if (medias.size() > 1) {
				clmExtra.child(Column.create(c).child(
						PagerDots.create(c)
								.model(model)
								.selectedPos(model.getMediaPagerSelectedPos())
								.totalCount(medias.size())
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
	 * Sizes the horizontal media pager from the first media item, lets makeMediaRecyclerComponent
	 * build it, then adds overlays with makeMediaExtras. If sizing throws, e.g. on a non-numeric
	 * width or an empty list, the pager is built with ratio 1, which renders it as a square of
	 * screen width.
	 */
	public static Component getRecyclerComp0(ComponentContext c,
	                                         WallClicksListener wallClicksListener,
	                                         Activity activity,
	                                         FeedsModel model,
	                                         List<AppDataModel> medias,
	                                         boolean mIsRecommendedPost,
	                                         String screenTypeId) {
		
		Column.Builder clmExtra = Column.create(c);
		
		RecyclerBinderConfiguration.Builder mRecyclerBinderConfiguration = RecyclerBinderConfiguration.create();
		ListRecyclerConfiguration.Builder mListRecyclerConfiguration = ListRecyclerConfiguration.create();
		
		
		// Horizontal pages without reversed order. A PagerSnapHelper attached in the scroll
		// listener gives one-page snapping.
		mListRecyclerConfiguration.orientation(OrientationHelper.HORIZONTAL);
		mListRecyclerConfiguration.snapMode(Integer.MIN_VALUE);
		mListRecyclerConfiguration.reverseLayout(false);
		mListRecyclerConfiguration.recyclerBinderConfiguration(mRecyclerBinderConfiguration.build());
		float widthInPixels = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
		try {
			AppDataModel media = medias.get(0);
			String tmpUrl = media.getName();
			String tmpIcon = media.getTokenId().equals("2") ? media.getPlaceholder() : "";
			float w, h, asp, scale, height;
			// Width and height are parsed as floats. A non-numeric value throws into the catch and
			// the square fallback.
			w = Float.parseFloat(media.getMedia_Width());
			h = Float.parseFloat(media.getMedia_Height());
			
			
			// The ratio keeps its fraction: 1920 by 1080 gives about 1.78, and 1080 by 1920
			// gives 0.5625. A height of 0 gives ratio 1, the square layout.
			asp = h == 0 ? 1 : w / h;
			
			float dp2px = c.getAndroidContext().getResources().getDisplayMetrics().density;
			
			scale = widthInPixels;
			
			// height starts as the natural height at full screen width, e.g. 1080px and a ratio of
			// about 1.78 give about 607px. The branches below then cap or replace it.
			height = scale / asp;
			
			// For token "2" media, portrait items are capped at 1.5 screen widths; for example
			// 1080 by 1920 on a 1080px screen has a natural 1920px and is capped to 1620px.
			// Landscape items keep their natural height. A single square item also passes through
			// the cap, which it never reaches.
			if (media.getTokenId().equals("2")) {
				// banner
				if (medias.size() > 1) {
					if (w > h) {
						// landscape image
					} else if (h > w) {
						// portrait image
						int mHeight = (int) (widthInPixels * 1.5);
						if (height > mHeight)
							height = mHeight;
					}
					
				} else {
					// single image
					if (w > h) {
						// landscape image
					} else {
						// portrait or square image
						int mHeight = (int) (widthInPixels * 1.5);
						if (height > mHeight)
							height = mHeight;
					}
				}
			} else { // normal
				// Other media use a square box when there are several items, and 1.2 screen widths
				// for a single portrait or square item, e.g. 1296px on a 1080px screen. A single
				// landscape item keeps its natural height.
				if (medias.size() > 1) {
					// multiple images
					height = widthInPixels * 1;
				} else {
					// single image
					if (w > h) {
						// landscape image
					} else {
						// portrait or square image
						height = (float) (widthInPixels * 1.2);
					}
				}
			}
			// The ratio is passed along because exactly 1 makes the pager an aspect-ratio box
			// instead of a fixed pixel height.
			makeMediaRecyclerComponent(c, wallClicksListener, activity, model, medias, mIsRecommendedPost, clmExtra, mListRecyclerConfiguration, asp, (int) widthInPixels, (int) height, screenTypeId);
		} catch (Exception e) {
			makeMediaRecyclerComponent(c, wallClicksListener, activity, model, medias, mIsRecommendedPost, clmExtra, mListRecyclerConfiguration, 1, 0, 0, screenTypeId);
		}
		
		makeMediaExtras(c, activity, model, medias, mIsRecommendedPost, clmExtra);
		
		return clmExtra.build();
	
	}


	
	/**
	 * Builds the horizontal RecyclerCollectionComponent over the media list, with each item
	 * rendered by onRenderImagesFinal. It then stacks a sensitive or blocked overlay when the
	 * post's moderation flag is "1" or "2". The scroll listener attaches a PagerSnapHelper on the
	 * first scroll-state change and, on every scroll, tracks the first visible page and stores it
	 * on the model.
	 */
	private static void makeMediaRecyclerComponent(ComponentContext c,
	                                               WallClicksListener wallClicksListener,
	                                               Activity activity,
	                                               FeedsModel model,
	                                               List<AppDataModel> medias,
	                                               boolean mIsRecommendedPost,
	                                               Column.Builder clmExtra,
	                                               ListRecyclerConfiguration.Builder mListRecyclerConfiguration,
	                                               float aspectRatio,
	                                               int mWidth,
	                                               int mHeight,
	                                               String screenTypeId) {
		
		RecyclerCollectionComponent.Builder r = RecyclerCollectionComponent.create(c);
		r.recyclerConfiguration(mListRecyclerConfiguration.build());
		// DataDiffSection receives the model's own media list, so the pages follow that list's
		// order and contents.
		r.section(
				DataDiffSection.<AppDataModel>create(new SectionContext(c))
						.data(medias)
						.renderEventHandler(CardElementWall.onRenderImagesFinal(c))
						.build()

		);
		
		r.onScrollListener(new RecyclerView.OnScrollListener() {
			
			// mAlreadySetSnap lives in this anonymous listener, so each listener attaches one snap
			// helper. A second PagerSnapHelper on the same RecyclerView would make
			// attachToRecyclerView throw IllegalStateException, which the catch would swallow.
			boolean mAlreadySetSnap = false;
			
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				try {
					if (!mAlreadySetSnap) {
						mAlreadySetSnap = true;
						PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
						pagerSnapHelper.attachToRecyclerView(recyclerView);
					}
					
					
				} catch (Exception e) {
					
				}
			}
			
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				try {
					// The cast expects a LinearLayoutManager. Another manager type throws
					// ClassCastException, and the catch skips the whole update.
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int visibleItemCount = layoutManager.getChildCount();
					int totalItemCount = layoutManager.getItemCount();
					int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
					int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
					int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
					
					
					// PostMediaPostScrollSliderLockUnlock runs on every scroll callback with the
					// first visible index. myWall is not null-checked, so a null myWall sends the
					// rest of this callback into the catch.
					WallLibrary.myWall.PostMediaPostScrollSliderLockUnlock(activity, firstVisibleItemPosition);
					
					// Work happens only when the page changes. For media whose token is not "2",
					// the page becomes the autoplay target for this post's key and the current
					// player is released. Then the index is saved and the card refreshed so the
					// pager dots move.
					if (model.getMediaPagerSelectedPos() != firstVisibleItemPosition) {
						try {
							// visible media as source
							AppDataModel media = model.getMediaFile().get(firstVisibleItemPosition);
							if (!media.getTokenId().equals("2")) {
								ExWallAutoplayTest.getInstance().setWallAutoPlayerOnMount(screenTypeId + "_" + model.getPostId(), media);
								ExWallAutoplayTest.getInstance().releasePlayer();
							}
						} catch (Exception e) {
						
						}
						model.setMediaPagerSelectedPos(firstVisibleItemPosition);
						CardElementWall.refreshUI(c);
					}
				} catch (Exception e) {
					
				}
				
			}
		});


		// Exactly 1.0 gives a square through aspectRatio, and any other ratio uses full width with
		// the computed pixel height. A square source with a different computed height, such as a
		// single square item given 1.2 widths, is still drawn square here.
		if (aspectRatio == 1.0f) {
			r.aspectRatio(1.0f);
		} else {
			r.widthPercent(100.0f);
			r.heightPx(mHeight);
		}
		clmExtra.child(r.build());
		
		try {
			int dp2px = ExResUtils.dpToPx(c.getAndroidContext(), 290);
			
			try {
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "makeMediaRecyclerComponent " +
						" getContent_Moderation_Flag_Status " + model.getContent_Moderation_Flag_Status()
						+ " , mHeight = " + mHeight);
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "makeMediaRecyclerComponent " +
						" getContent_Moderation_Flag_Status dpToPx 290 " + dp2px);
				
				
			} catch (Exception e) {
			
			}
			
			// Flag "1" overlays SensitiveContent absolutely on the pager, at screen width and
			// either the square size or the pager height. Its "Remove It" action asks the listener
			// to delete the post. Any other action sets the flag to "0" and refreshes, revealing
			// the media.
			if (model.getContent_Moderation_Flag_Status().equals("1") ) {
				// sensitive content
				clmExtra.child(SensitiveContent.create(c)
						.widthPercent(100.0f)
						.viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
						.viewHeight(mHeight)
						.activity(activity)
						.positionType(YogaPositionType.ABSOLUTE)
						.postCreatorToken(model.getPostCreatedToken())
						.sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
							@Override
							public void sensitiveActionRight(String action) {
								
								if (action.equals("Remove It")) {
									if (wallClicksListener != null) {
										wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
									}
								} else {
									model.setContent_Moderation_Flag_Status("0");
									CardElementWall.refreshUI(c);
								}
								
								
							}
						})
						.heightPx(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels : mHeight)
				);
			} else if (model.getContent_Moderation_Flag_Status().equals("2") ) {
				// blocked content
				{
					try {
						int deviceWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
						
						
						// mHeight is raised to 290dp for the overlay when the pager is shorter. A
						// height of 0, passed when sizing failed, is left as it is.
						if (mHeight < dp2px && mHeight != 0) {
							// blocked view needs at least 290dp of height
							try {
								r.heightPx(dp2px);
							} catch (Exception e) {
							
							}
							mHeight = dp2px;
						}
					} catch (
							Exception e) {
					
					}
				}
				// In square mode the blocked overlay is 12dp shorter than the screen width.
				// Otherwise it uses mHeight, possibly raised above. Its actions behave like the
				// sensitive overlay's.
				clmExtra.child(BlockedContent.create(c)
						.widthPercent(100.0f)
						.viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
						.viewHeight(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels - (int) ExResUtils.dpToPx(c.getAndroidContext(), 12.0f) : mHeight)
						.activity(activity)
						.positionType(YogaPositionType.ABSOLUTE)
						.postCreatorToken(model.getPostCreatedToken())
						.sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
							@Override
							public void sensitiveActionRight(String action) {
								if (action.equals("Remove It")) {
									if (wallClicksListener != null) {
										wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
									}
								} else {
									model.setContent_Moderation_Flag_Status("0");
									CardElementWall.refreshUI(c);
								}
								
							}
						})
						.heightPx(aspectRatio == 1.0f ? c.getAndroidContext().getResources().getDisplayMetrics().widthPixels - (int) ExResUtils.dpToPx(c.getAndroidContext(), 12.0f) : mHeight)
				);
			}
		} catch (Exception e) {
		
		}
		
	}


	
	
	@OnEvent(RenderEvent.class)
	public static RenderInfo onRenderAutplayImages(
			ComponentContext c,
			@FromEvent AppDataModel model,
			@Prop Activity activity) {
		float w, h;
		float dp2px;
		try {
			w = Float.parseFloat(model.getMedia_Width());
			h = Float.parseFloat(model.getMedia_Height());
			dp2px = c.getAndroidContext().getResources().getDisplayMetrics().density;
			int widthPixels = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
		
		}
		
		return null;
	}


	
	/**
	 * Attached to every video item in onRenderImagesFinal. This handler and the two below only log
	 * the post id and the activity class, plus the focus flag here.
	 */
	@OnEvent(FocusChangedEvent.class)
	public static void onAutoPlayPostFocusChanged(ComponentContext c,
	                                       @FromEvent View view,
	                                       @FromEvent boolean hasFocus,
	                                       @Prop Activity activity,
	                                       @Prop FeedsModel feedsModel,
	                                       @Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostFocusChanged postid = " +
						feedsModel.getPostId() + " , " + activity.getClass().getSimpleName() +
						" , hasFocus " + hasFocus
		);
	}


	
	@OnEvent(FocusedVisibleEvent.class)
	public static void onAutoPlayPostFocusedVisible(
			ComponentContext c,
			@Prop Activity activity,
			@Prop FeedsModel feedsModel,
			@Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostFocusedVisible postid = " +
						feedsModel.getPostId() + " , " + activity.getClass().getSimpleName());
		
	}


	
	@OnEvent(UnfocusedVisibleEvent.class)
	public static void onAutoPlayPostUnfocusedVisible(
			ComponentContext c,
			@Prop Activity activity,
			@Prop FeedsModel feedsModel,
			@Prop WallClicksListener wallClicksListener) {
		
		ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),
				"onMount wallAutoPlay  onAutoPlayPostUnfocusedVisible postid = " +
						feedsModel.getPostId() + " , " + activity.getClass().getSimpleName());
	}


	
	/**
	 * Stamps the time the video item became visible. onAutoPlayPostVisiblityChanged waits until
	 * 400ms have passed since this stamp before it starts playback.
	 */
	@OnEvent(VisibleEvent.class)
	public static void onWalllVideoViewVisible(ComponentContext c, @Prop FeedsModel feedsModel) {
		feedsModel.setPostFirstVisibleMilliseconds(System.currentTimeMillis());
	}


	
	/**
	 * When a video item leaves the screen, its key is removed from the condition-met map and the
	 * model's autoplay fields are reset to -1. The next appearance then starts the 400ms wait
	 * again. With postLastHeight at -1, the start rule cannot fire until one more visibility
	 * change has recorded a height.
	 */
	@OnEvent(InvisibleEvent.class)
	public static void onWalllVideoViewInVisible(ComponentContext c,
	                                      @Prop FeedsModel feedsModel,
	                                      @Prop(optional = true) String screenTypeId,
	                                      @Prop(optional = true) DynamicValue<Integer> scrollDirection) {
		
		try {
			// remove from list
			ExWallAutoplayTest.getInstance()
					.getAutoplayPostsMountConditionMetMap()
					.remove(screenTypeId + "_" + feedsModel.getPostId());
			
		} catch (Exception e) {
		
		}
		
		feedsModel.setWallPostHeightConditionMet(false);
		feedsModel.setPostFirstVisibleMilliseconds(-1);
		feedsModel.setPostLastVisibleMilliseconds(-1);
		feedsModel.setPostLastHeight(-1);
	}


	
	/**
	 * When the whole card goes off screen, pauses the player mounted for this post by setting
	 * playWhenReady to false. A missing map entry or player throws and is ignored.
	 */
	@OnEvent(InvisibleEvent.class)
	public static void onWallPostInvisible(ComponentContext c,
	                                @Prop FeedsModel feedsModel,
	                                @Prop(optional = true) String screenTypeId) {
		
		try {
			ExWallAutoplayTest.getInstance()
					.getAutoplayPostsMountMap()
					.get(screenTypeId + "_" + feedsModel.getPostId())
					.get_mPlayerView().getPlayer().setPlayWhenReady(false);
			
		} catch (Exception e) {
		
		}
	}



    /**
     * Drives wall autoplay from visibility changes of a video item. The sign of scrollDirection
     * selects which neighbour is consulted. The handler stops playback when the item shrinks below
     * 40% visible, and starts it once the item is at least 25% visible and growing or fully shown,
     * after 400ms. scrollDirection is read without a guard at the branch, so it must be set, and a
     * value of 0 skips both rules.
     */
    @OnEvent(VisibilityChangedEvent.class)
    public static void onAutoPlayPostVisiblityChanged(
            final ComponentContext c,
            @Prop Activity activity,
            @Prop FeedsModel feedsModel,
            @Prop WallClicksListener wallClicksListener,
            @FromEvent int visibleHeight,
            @FromEvent int visibleWidth,
            @FromEvent float percentVisibleWidth,
            @FromEvent float percentVisibleHeight,
            @Prop(optional = true) String screenTypeId,
            @Prop(optional = true) DynamicValue<Integer> scrollDirection) {

        boolean  isWallAutoplayEnabled = false;
        try {
            if (scrollDirection.get()>0){
                isWallAutoplayEnabled = true;
            }
        }
        catch (Exception e){
        }

        // On bucket-list, spread and comment screens the handler returns before recording
        // anything, so neither the height map nor postLastHeight changes there.
        if (activity.getClass().getSimpleName().equals("PostBucketListActivity")
                || activity.getClass().getSimpleName().equals("ExSpreadActivity")
                || activity.getClass().getSimpleName().equals("ExPostCommentActivity")) {
            return;
        }
        // This event's percentage is held aside and saved at the end, so the comparisons below
        // still read the previous event's value from the model.
        float postLastHeight = percentVisibleHeight;
        // All map keys are screenTypeId + "_" + postId, e.g. "home_42". The extra empty strings do
        // not change the key.
        ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(screenTypeId + "" + "_" + "" + feedsModel.getPostId(), percentVisibleHeight);

        if (scrollDirection.get()>0) {  // autoplay mode on
            // Stop rule, for example: last 55%, now 35%, with 96% of the width visible. The item
            // is shrinking below 40%, so its condition-met state is cleared, and if its player is
            // playing it pauses. If the post at index +1 already met its condition, playback moves
            // to that post.
            if (percentVisibleHeight < 40 && percentVisibleWidth >= 95 && percentVisibleHeight < feedsModel.getPostLastHeight()) {
                try {
                    ExWallAutoplayTest.getInstance().getAutoplayPostsMountConditionMetMap().remove(screenTypeId + "" + "_" + "" + feedsModel.getPostId());
                    feedsModel.setWallPostHeightConditionMet(false);
                    feedsModel.setPostFirstVisibleMilliseconds(-1);
                    feedsModel.setPostLastVisibleMilliseconds(-1);
                    if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()).get_mPlayerView().getPlayer().setPlayWhenReady(false);
                        // The neighbour is found by the index key screenTypeId + "_" + (postIdx +
                        // 1). A missing neighbour throws, and the catch leaves the pause as the
                        // only effect.
                        FeedsModel nextPostModel = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(screenTypeId + "" + "_" + "" + (feedsModel.getPostIdx() + 1));
                        if (nextPostModel.isWallPostHeightConditionMet()) {
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()));
                        }
                    }
                } catch (Exception e) {
                }
            } else if (percentVisibleHeight >= 25 && (percentVisibleHeight > feedsModel.getPostLastHeight() || percentVisibleHeight == 100) && feedsModel.getPostLastHeight() != -1) {
                // Start rule, for example: last 20%, now 30%, first visible 500ms ago, condition
                // not yet met. The item is marked met, so later events skip this block until the
                // stop rule or the invisible handler clears it.
                long currentTime = System.currentTimeMillis();
                if (!feedsModel.isWallPostHeightConditionMet() && currentTime - feedsModel.getPostFirstVisibleMilliseconds() >= 400) {
                    feedsModel.setWallPostHeightConditionMet(true);
                    try {
                        // Here the neighbour is the post at index -1, held in nextPostModel. If
                        // its first media item is not token "2", this post plays at once. If the
                        // neighbour's first item is token "2" or its list is empty, this post
                        // plays unless the neighbour is already playing, except that a fully
                        // visible landscape neighbour is replayed instead. A neighbour with no
                        // media list yields to this post when it has no mount entry, no player
                        // view, or is not playing.
                        FeedsModel nextPostModel = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(screenTypeId + "" + "_" + "" + (feedsModel.getPostIdx() - 1));

                        if (nextPostModel.getMediaFile() != null) {
                            if (nextPostModel.getMediaFile().size() >= 1 && !nextPostModel.getMediaFile().get(0).getTokenId().equals("2")) {
                                ExWallAutoplayTest.getInstance().releasePlayer();
                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()));
                            } else {
                                int upperNextPost = nextPostModel.getPostIdx();
                                int playingPostHeight = (int) ExWallAutoplayTest.getInstance().getwallAutoplayVisiblityHeightMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()).floatValue();
                                int mountingPostHeight = ExWallAutoplayTest.getInstance().getwallAutoplayVisiblityHeightMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()).intValue();
                                AppDataModel playingAppData = ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId());
                                AppDataModel mountAppdata = ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId());
                                try {
                                    if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                                        ExWallAutoplayTest.getInstance().releasePlayer();
                                        if (playingAppData.getMediaConfigType().equals(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_LANDSCAPE)) {
                                            if (playingPostHeight == 100) {
                                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, playingAppData);
                                            } else {
                                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, mountAppdata);
                                            }
                                        } else {
                                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, mountAppdata);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while checking the neighbour's player falls back
                                    // to playing this post.
                                    ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, mountAppdata);
                                }
                            }
                        } else {
                            if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()) == null) {
                                ExWallAutoplayTest.getInstance().releasePlayer();
                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()));
                            } else {
                                if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView() == null) {
                                    ExWallAutoplayTest.getInstance().releasePlayer();
                                    ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()));
                                } else {
                                    if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                                        ExWallAutoplayTest.getInstance().releasePlayer();
                                        ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }else if (scrollDirection.get()<0) {
            // Mirror of the stop rule for the other direction, consulting the post at index -1.
            // Unlike the other branch, it does not remove this post from the condition-met map.
            if (percentVisibleHeight < 40 && percentVisibleWidth >= 95 && percentVisibleHeight<feedsModel.getPostLastHeight()) {
                try{
                    feedsModel.setWallPostHeightConditionMet(false);
                    feedsModel.setPostFirstVisibleMilliseconds(-1);
                    feedsModel.setPostLastVisibleMilliseconds(-1);
                    if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + feedsModel.getPostId()).get_mPlayerView().getPlayer().setPlayWhenReady(false);
                        FeedsModel pp = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(screenTypeId + "" + "_" + "" + (feedsModel.getPostIdx()-1));
                        if (pp.isWallPostHeightConditionMet()) {
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "" + "_" + "" + pp.getPostId()));
                        }
                    }
                }catch (Exception e){
                }
            }
            else if (percentVisibleHeight >= 25 && (percentVisibleHeight>feedsModel.getPostLastHeight() || percentVisibleHeight==100) && feedsModel.getPostLastHeight()!=-1){
                // The start rule for this direction plays this post directly after the same 25%,
                // growth and 400ms checks, without consulting neighbours.
                long currentTime = System.currentTimeMillis();
                if (!feedsModel.isWallPostHeightConditionMet() && currentTime - feedsModel.getPostFirstVisibleMilliseconds() >= 400) {
                    feedsModel.setWallPostHeightConditionMet(true);
                    try {
                        ExWallAutoplayTest.getInstance().releasePlayer();
                        ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + ""+"_"+""+feedsModel.getPostId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Saving the percentage last makes the next event compare against this one. A first event
        // after a reset only records the value, because the start rule needs a height other than
        // -1.
        feedsModel.setPostLastHeight(postLastHeight);
    }



    /**
     * Renders one page of the media pager. Token "2" items get a video container with a spinner, a
     * WallCoreVideoComponent sized by orientation, a view-count badge and the autoplay visibility
     * handlers. Other items get a Fresco image, face-cropped when face info is present. In the
     * video branch the container height usually comes from the first media item's size rather than
     * this page's.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderImagesFinal(
            final ComponentContext c, @FromEvent int index,
            @FromEvent AppDataModel model, @Prop FeedsModel feedsModel,
            @Prop final Activity activity,
            @Prop final WallClicksListener wallClicksListener,
            @Prop(optional = true) String screenTypeId) {


        String imagecorrectUrl;
        String extn = "";
        String correctUrl = model.getName();

        final String finalCorrectUrl = correctUrl;

        // The post's media list is read without a null check. The pager is built only from a
        // non-null list, so the list is present here.
        int mediaImagesSize = feedsModel.getMediaFile().size();

        try {
            // extn is the first media's URL and imagecorrectUrl its token id, in both branches.
            // They let each page's sizing depend on the first page's kind.
            if (feedsModel.getMediaFile().get(0).getTokenId().equals("2")) {
                extn = feedsModel.getMediaFile().get(0).getName();
                imagecorrectUrl = feedsModel.getMediaFile().get(0).getTokenId();
            } else {
                extn = feedsModel.getMediaFile().get(0).getName();
                imagecorrectUrl = feedsModel.getMediaFile().get(0).getTokenId();
            }
        } catch (Exception ex) {
            imagecorrectUrl = "";
        }

        if (model.getTokenId().equals("2")) {

            Column.Builder columnPost = Column.create(c);

            final Column.Builder mediaContainerParent = Column.create(c);
            // The spinner is added first and positioned absolutely, so the video added later draws
            // over it.
            getVideoLoaderView(c, mediaContainerParent, 100f);
            final float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
            final float pixelsWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;


            try {
                mediaContainerParent.backgroundColor(Color.parseColor(model.getMediaBGColor()));
            } catch (Exception ex) {
            }


            // If either size fails to parse, both become the screen width, which makes the item
            // square.
            float img_w, img_h;
            try {
                img_w = Float.parseFloat(model.getMedia_Width());
                img_h = Float.parseFloat(model.getMedia_Height());
            } catch (Exception e) {
                img_w = pixelsWidth;
                img_h = pixelsWidth;
            }


            try {
                int intwidthPixel = (int) pixelsWidth;
                int intImgWidth = (int) img_w;
                int intImgheight = (int) img_h;

                // The ratio uses integer-truncated sizes. A zero height gives Infinity and a view
                // height of 0.
                float feed_IMG_Ratio = (float) intImgWidth / intImgheight;
                float imageViewHeight = pixelsWidth / feed_IMG_Ratio;


                // Portrait video: its own height is capped at 1.5 screen widths. The container
                // takes the first item's height when the first item's token is "2" and it is not
                // square, or when the post has one item. Otherwise the container is a screen-width
                // square.
                if (img_h > img_w) {
                    model.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_PORTRAIT);


                    float MediaHeight = (int) (pixelsWidth * 1.5);
                    if (imageViewHeight > MediaHeight) {
                        imageViewHeight = MediaHeight;
                    }
                    float img_w_small, img_h_small;
                    // These parses are not guarded, unlike the landscape and square branches. A
                    // bad first-item size throws out to the catch below, and the video is left
                    // out.
                    img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                    img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    if (img_h_small > img_w_small) {
                        if (imageViewHeight_small > MediaHeight) {
                            imageViewHeight_small = MediaHeight;
                        }
                    }

                    if (img_h_small != img_w_small && imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {

                        // heightPx is set twice on each builder, so the later value, this item's
                        // capped height, is used for the component, while the container column
                        // takes the first item's height.
                        if (img_h_small < img_w_small) {

                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx((int) imageViewHeight_small).aspectRatio(feed_IMG_Ratio)
                                    .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                    .containerHeight((int) imageViewHeight_small).containerWidth(intwidthPixel)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();

                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);

                            // The container's height and width are set after the child is added.
                            // child returns the same builder, so they apply to
                            // mediaContainerParent.
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);

                        } else {
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c)
                                    .widthPx(intwidthPixel).heightPx((int) imageViewHeight_small)
                                    .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                    .containerWidth(intwidthPixel).containerHeight((int) imageViewHeight_small)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();

                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        }
                    } else {
                        // With several pages and a first item that is not token "2", the video
                        // sits in a screen-width square, keeping this page's own ratio.
                        Column.Builder columnFeedMedia = Column.create(c);
                        final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx(intwidthPixel).aspectRatio(feed_IMG_Ratio)
                                .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                .containerHeight(intwidthPixel).containerWidth(intwidthPixel)
                                .clickHandler(CardElementWall.onVideoMediaClick(c))
                                .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                .wallClicksListener(wallClicksListener).build();

                        columnFeedMedia.child(mCoreVideoView)
                                .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);

                        mediaContainerParent.child(columnFeedMedia).heightPx(intwidthPixel).widthPx(intwidthPixel);

                    }
                } else if (img_h < img_w) {
                    // Landscape video: when the first item's token is "2" and it is not square, or
                    // the post has one item, the container takes the first item's height. That
                    // height is capped at 1.5 screen widths when the first item is portrait.
                    model.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_LANDSCAPE);


                    float img_w_small, img_h_small;
                    try {
                        img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                        img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());
                    } catch (Exception ex) {
                        img_w_small = pixelsWidth;
                        img_h_small = pixelsWidth;
                    }

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // The condition groups as (first item not square and first token is "2") or
                    // (at most one media item).
                    if (img_h_small != img_w_small && imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {
                        if (img_h_small > img_w_small) {
                            float videoBoxHeigh = (int) (pixelsWidth * 1.5);
                            if (imageViewHeight_small > videoBoxHeigh) {
                                imageViewHeight_small = videoBoxHeigh;
                            }
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).heightPx((int) imageViewHeight_small).aspectRatio(feed_IMG_Ratio)
                                    .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                    .containerHeight((int) imageViewHeight_small).containerWidth(intwidthPixel)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        } else if (img_h_small < img_w_small) {
                            Column.Builder columnFeedMedia = Column.create(c);
                            final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel)
                                    .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                    .containerWidth(intwidthPixel).containerHeight((int) imageViewHeight_small)
                                    .clickHandler(CardElementWall.onVideoMediaClick(c))
                                    .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                    .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                    .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                    .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                            columnFeedMedia.child(mCoreVideoView)
                                    .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                            mediaContainerParent.child(columnFeedMedia).heightPx((int) imageViewHeight_small).widthPx(intwidthPixel);
                        }

                    } else {

                        // Otherwise the landscape video keeps its own natural height inside a
                        // screen-width square container.
                        Column.Builder columnFeedMedia = Column.create(c);
                        final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel).heightPx((int) imageViewHeight)
                                .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                                .containerHeight(intwidthPixel).containerWidth(intwidthPixel)
                                .clickHandler(CardElementWall.onVideoMediaClick(c))
                                .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                                .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                                .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                                .wallClicksListener(wallClicksListener).build();
                        columnFeedMedia.child(mCoreVideoView)
                                .alignItems(YogaAlign.CENTER).justifyContent(YogaJustify.CENTER);
                        mediaContainerParent.child(columnFeedMedia).heightPx(intwidthPixel).widthPx(intwidthPixel);

                    }

                } else {
                    // Square video: the container is a screen-width square unless the first item's
                    // token is "2" or the post has one item. In that case it takes the first
                    // item's height, capped at 1.5 widths for a portrait first item.
                    model.setMediaConfigType(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_SQUARE);

                    float img_w_small, img_h_small;
                    try {
                        img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                        img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());
                    } catch (Exception ex) {
                        img_w_small = pixelsWidth;
                        img_h_small = pixelsWidth;
                    }

                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // container height defaults to the screen width
                    float MediaHeight = pixelsWidth;
                    if (imagecorrectUrl.equals("2") || mediaImagesSize <= 1) {
                        if (img_h_small > img_w_small) {
                            MediaHeight = (int) (pixelsWidth * 1.5);
                            if (!(imageViewHeight_small > MediaHeight)) {
                                MediaHeight = imageViewHeight_small;
                            }
                        } else {
                            MediaHeight = imageViewHeight_small;
                        }
                    }
                    Column.Builder columnFeedMedia = Column.create(c);
                    final Component mCoreVideoView = WallCoreVideoComponent.create(c).widthPx(intwidthPixel)
                            .activity(activity).feedsModel(feedsModel).model(model).viewTag(model.getSerialNo()).screenTypeId(screenTypeId)
                            .containerHeight((int) MediaHeight).containerWidth(intwidthPixel)
                            .clickHandler(CardElementWall.onVideoMediaClick(c))
                            .focusedHandler(CardElementWall.onAutoPlayPostFocusedVisible(c))
                            .unfocusedHandler(CardElementWall.onAutoPlayPostUnfocusedVisible(c))
                            .focusChangeHandler(CardElementWall.onAutoPlayPostFocusChanged(c))
                            .wallClicksListener(wallClicksListener).heightPx((int) imageViewHeight).build();
                    columnFeedMedia.child(mCoreVideoView)
                            .justifyContent(YogaJustify.CENTER);
                    mediaContainerParent.child(columnFeedMedia).heightPx((int) MediaHeight).widthPx(intwidthPixel);

                }
            } catch (Exception ex) {
            }

            //******************* Start View Count **********************
            Row.Builder rowBuilder_viewCount = Row.create(c);
            try {
                // The badge width grows with the count's length: 44, 54, 58 and 65dp for one to
                // four characters, 70dp beyond that, and 60dp when the count is null.
                if (model.getMedia_View_Count().length() == 1) {
                    rowBuilder_viewCount.widthDip(44f);
                } else if (model.getMedia_View_Count().length() == 2) {
                    rowBuilder_viewCount.widthDip(54f);
                } else if (model.getMedia_View_Count().length() == 3) {
                    rowBuilder_viewCount.widthDip(58f);
                } else if (model.getMedia_View_Count().length() == 4) {
                    rowBuilder_viewCount.widthDip(65f);
                } else {
                    rowBuilder_viewCount.widthDip(70f);
                }
            } catch (Exception ex) {
                rowBuilder_viewCount.widthDip(60f);
            }

            Image.Builder view_count_img = Image.create(c).drawableRes(R.drawable.icons8_eye_24)
                    .widthDip(15.0f).alignSelf(YogaAlign.CENTER)
                    .marginDip(YogaEdge.LEFT, 5.0f).heightDip(15.0f);
            rowBuilder_viewCount.child(view_count_img);
            rowBuilder_viewCount.child(Text.create(c).text(model.getMedia_View_Count()).textSizeDip(13.0f)
                    .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext())).
                            marginDip(YogaEdge.LEFT, 3.0f).marginDip(YogaEdge.RIGHT, 5.0f).alignSelf(YogaAlign.CENTER).typeface(ExTextFontUtil.getTextTypeface(activity)).
                            textColor(activity.getResources().getColor(R.color.white)).build());

            columnPost.child(mediaContainerParent);

            // The badge shows only for a non-empty count other than "0" and "00", positioned
            // absolutely at the top left over the video.
            if (!TextUtils.isEmpty(model.getMedia_View_Count()) && !model.getMedia_View_Count().equals("0") && !model.getMedia_View_Count().equals("00")) {

                columnPost.child(
                        rowBuilder_viewCount
                                .positionType(YogaPositionType.ABSOLUTE).heightDip(25.0f).alignSelf(YogaAlign.FLEX_START)
                                .alignItems(YogaAlign.FLEX_START)
                                .justifyContent(YogaJustify.FLEX_START)
                                .backgroundRes(R.drawable.round_strip)

                );

            }

            //******************* End View Count **********************

            mediaContainerParent.alignItems(YogaAlign.CENTER);
            mediaContainerParent.justifyContent(YogaJustify.CENTER);
            // The serial number tag on the container is what onVideoMediaClick reads from the view
            // to open the preview at this page.
            mediaContainerParent.viewTag(model.getSerialNo());
            mediaContainerParent.clickHandler(CardElementWall.onVideoMediaClick(c));

            // These handlers are attached per video page, not per card, so autoplay decisions
            // follow the video page itself.
            columnPost.visibilityChangedHandler(CardElementWall.onAutoPlayPostVisiblityChanged(c));
            columnPost.visibleHandler(CardElementWall.onWalllVideoViewVisible(c));
            columnPost.invisibleHandler(CardElementWall.onWalllVideoViewInVisible(c));

            return ComponentRenderInfo.create().component(columnPost).build();

        } else {
            Column.Builder columnPost = Column.create(c);
            final float scale = c.getAndroidContext().getResources().getDisplayMetrics().density;
            final float pixelsWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
            try {
                columnPost.backgroundColor(Color.parseColor(model.getMediaBGColor()));
            } catch (Exception e) {
            }
            // Width and height parse separately, so a bad value falls back to the screen width on
            // that axis only.
            float img_w, img_h;
            try {
                img_w = Float.parseFloat(model.getMedia_Width());
            } catch (Exception e) {
                img_w = pixelsWidth;
            }

            try {
                img_h = Float.parseFloat(model.getMedia_Height());
            } catch (Exception e) {
                img_h = pixelsWidth;
            }

            try {

                int intwidthPixel = (int) pixelsWidth;
                int intImgWidth = (int) img_w;
                int intImgheight = (int) img_h;

                // A zero height makes the ratio infinite and the view height 0.
                float feed_IMG_Ratio = ((float) intImgWidth) / ((float) intImgheight);
                float imageViewHeight = pixelsWidth / feed_IMG_Ratio;

                ImageRequest feed_image_request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                        .setProgressiveRenderingEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                        .setRequestPriority(Priority.HIGH)
                        .build();

                // This plain controller is used for landscape images. Portrait and square images
                // build a face-aware request below.
                final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setCallerContext(c.getAndroidContext())
                        .setImageRequest(feed_image_request)
                        .setTapToRetryEnabled(true)
                        .setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                switch (loadStatus) {
                                    case ERROR:
                                        ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                        break;
                                }
                            }

                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                            }

                        })
                        .setAutoPlayAnimations(false)
                        .build();


                // The spinner is added before the image, so the image, added later, draws over it
                // once it loads.
                getMediaLoaderView(c, columnPost, 100);


                // Portrait image. When ExStringsUtil.isMp4orM3U8 rejects the first media's URL,
                // several items give a square box, and a single item gives 1.2 screen widths when
                // taller than the screen width. A single 1080 by 1920 photo on a 1080px screen
                // gets 1296px. When the first URL passes, a landscape first item's height is used,
                // or this item's height for a non-square first item.
                if (img_h > img_w) {

                    float img_w_small, img_h_small;
                    img_w_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Width());
                    img_h_small = Float.parseFloat(feedsModel.getMediaFile().get(0).getMedia_Height());


                    int intImgWidth_small = (int) img_w_small;
                    int intImgheight_small = (int) img_h_small;

                    float feed_IMG_Ratio_small = (float) intImgWidth_small / intImgheight_small;
                    float imageViewHeight_small = pixelsWidth / feed_IMG_Ratio_small;

                    // shown height starts at the screen width and depends on the first media's kind and the media count
                    float mediaHeight = pixelsWidth;
                    if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() > 1) {
                        mediaHeight *= 1;
                    } else if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() == 1) {
                        if (((int) imageViewHeight > intwidthPixel)) {
                            mediaHeight *= 1.2;
                        } else {
                            mediaHeight = imageViewHeight;
                        }
                    } else if (img_h_small < img_w_small) {
                        mediaHeight = imageViewHeight_small;
                    } else if (img_h_small != img_w_small) {
                        mediaHeight = imageViewHeight;
                    }

                    // crop around the detected face when face info is available
                    ImageRequest FACE_NEW_REQUEST;
                    try {

                        // FaceCenterCrop gets the box size and the centerX and centerY values from
                        // face_info. Missing or non-numeric values throw, and the plain request
                        // below is used instead.
                        JSONObject jsonObject = new JSONObject(model.getFace_info());

                        float centerX = Float.parseFloat(jsonObject.optString("centerX"));
                        float centerY = Float.parseFloat(jsonObject.optString("centerY"));
                        int width = intwidthPixel;
                        int height = (int) mediaHeight;

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(width, height, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ex) {

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    }

                    // Both paths end in the same controller setup, so only the postprocessor
                    // differs between face-cropped and plain requests.
                    final AbstractDraweeController Face_controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(FACE_NEW_REQUEST)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                    switch (loadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }

                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    columnPost.child(FrescoImage.create(c)
                            .controller(Face_controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) mediaHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(model.getSerialNo())
                            .build()).justifyContent(YogaJustify.CENTER);

                    decideSensitiveBlockedContentView(c, model, activity, columnPost, intwidthPixel, (int) mediaHeight, wallClicksListener);


                } else if (img_h < img_w) {

                    // A landscape image in a multi-file, non-video post is forced to a square box
                    // of screen width. The exception is a spread post of the lorrenia spread
                    // type, which keeps its natural height.
                    if (!ExStringsUtil.isMp4orM3U8(extn.toLowerCase()) && feedsModel.getMediaFile().size() > 1
                            && (!feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR) || !feedsModel.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + ""))) {
                        // Forcing the height to the pixel width makes the box square. The centre
                        // crop then trims the sides of the landscape image.
                        imageViewHeight = intwidthPixel;
                    }
                    ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.FIT_XY;
                    if (feedsModel.getPostType().equals(ExCommonVar.POST_TYPE_SPREAD_STR) && feedsModel.getSpreadType().equals(ExCommonVar.POST_SPREAD_TYPE_LORRENIA + "")) {
                    }

                    // Landscape images use the plain controller, centre-cropped to full width at
                    // imageViewHeight. For example, 1920 by 1080 on a 1080px screen gives about
                    // 607px unless it was forced square above.
                    Component fressImage = FrescoImage.create(c)
                            .controller(controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) imageViewHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(model.getSerialNo())
                            .build();

                    columnPost.child(fressImage).justifyContent(YogaJustify.CENTER);
                    decideSensitiveBlockedContentView(c, model, activity, columnPost, intwidthPixel, (int) imageViewHeight, wallClicksListener);

                } else {

                    // crop around the detected face when face info is available
                    ImageRequest FACE_NEW_REQUEST;
                    try {
                        JSONObject jsonObject = new JSONObject(model.getFace_info());
                        float centerX, centerY;
                        centerX = Float.parseFloat(jsonObject.optString("centerX"));
                        centerY = Float.parseFloat(jsonObject.optString("centerY"));

                        int width = intwidthPixel;
                        int height = (int) imageViewHeight;
                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setPostprocessor(new FaceCenterCrop(width, height, centerX, centerY))
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    } catch (Exception ex) {

                        FACE_NEW_REQUEST = ImageRequestBuilder.newBuilderWithSource(Uri.parse(correctUrl))
                                .setProgressiveRenderingEnabled(true)
                                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                .setRequestPriority(Priority.HIGH)
                                .build();

                    }

                    final AbstractDraweeController Face_controller = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setImageRequest(FACE_NEW_REQUEST)
                            .setTapToRetryEnabled(true)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus loadStatus) {
                                    switch (loadStatus) {
                                        case ERROR:
                                            ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", finalCorrectUrl);
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {
                                }

                            })
                            .setAutoPlayAnimations(false)
                            .build();

                    columnPost.child(FrescoImage.create(c)
                            .controller(Face_controller)
                            .widthPx(intwidthPixel)
                            .heightPx((int) imageViewHeight)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .clickHandler(CardElementWall.onPhotoMediaClick(c))
                            .viewTag(model.getSerialNo())
                            .build()).justifyContent(YogaJustify.CENTER);

                    decideSensitiveBlockedContentView(c, model, activity, columnPost, intwidthPixel, (int) imageViewHeight, wallClicksListener);
                }
            } catch (Exception ex) {
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onRenderImages MEDIA_IMAGE " + ex.toString());
            }
            // Any layout error above is logged, and columnPost is returned as built so far,
            // possibly holding only its background and spinner.
            return ComponentRenderInfo.create().component(columnPost).build();
        }


    }



    /**
     * Builds the single-media view for profile picture and cover updates: a grey background, a
     * spinner and a 1px top line. Then comes either a hexagon profile view in a square of screen
     * width, or a full-width cover image scaled to its stored ratio. Moderation flag "2" adds a
     * BlockedContent overlay whose action has an empty body.
     */
    public static Component getProfileMediaUpdatePostComp(ComponentContext context, final FeedsModel feedsModel, AppDataModel model, Activity activity) {

        final String displayBy = model.getName();
        final ImagePipeline mImagePipeline = Fresco.getImagePipeline();

        Column.Builder mediaViewMainBuilder = Column.create(context);

        try {
            mediaViewMainBuilder
                    .backgroundColor(activity.getResources().getColor(R.color.placeholder_gray));
        } catch (Exception e) {
        }

        getMediaLoaderView(context, mediaViewMainBuilder, 100);

        mediaViewMainBuilder.child(Text.create(context).text("")
                .backgroundRes(R.color.grey_line_x).heightPx(1).build());

        // The choice reads the media item's own post type, not the feed model's. getImageComp has
        // already narrowed the feed model to these two types.
        if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)) {

            float displayDensity = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float widthPixels = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            mediaViewMainBuilder.child(HexagonProfilePostView.create(context).activity(activity)
                    .mediaPath(model.getName())
                    .BGColor(model.getMediaBGColor())
                    .viewTag(model.getSerialNo())
                    .clickHandler(CardElementWall.onPhotoMediaClick(context))
            );

            // square view: height equals the screen width
            int postImageHeight = (int) widthPixels;
            // The outer column's height is fixed to the square, so the hexagon view and any
            // overlay share one height.
            mediaViewMainBuilder.heightPx(postImageHeight);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp POST_TYPE_PROFILE_PIC_STR getContent_Moderation_Flag_Status " + feedsModel.getContent_Moderation_Flag_Status());
            } catch (Exception e) {
            }

            if (feedsModel.getContent_Moderation_Flag_Status().equals("2")) {
                BlockedContent.Builder blockedBuilder = BlockedContent.create(context).widthPercent(100.0F)
                        .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels);

                // The blocked overlay on a profile picture is 40px shorter than the square, e.g.
                // 1040px on a 1080px screen.
                int viewHeight = (postImageHeight - 40);
                mediaViewMainBuilder
                        .child(blockedBuilder.viewHeight(viewHeight).activity(activity).positionType(YogaPositionType.ABSOLUTE).postCreatorToken(feedsModel.getPostCreatedToken())
                                .sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
                                    @Override
                                    public void sensitiveActionRight(String viewText) {

                                    }
                                })
                                .heightPx(viewHeight));
            }

            decideSensitiveBlockedContentView(context, model, activity, mediaViewMainBuilder, postImageHeight, postImageHeight, null);

        } else {

            mImagePipeline.isInBitmapMemoryCache(Uri.parse(model.getName()));
            mImagePipeline.isInDiskCache(Uri.parse(model.getName()));

            String sourceImage = model.getName();
            model.getThumbPath();

            // The cover request has no resize options, unlike the link preview requests, so it is
            // decoded at the source's size.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(sourceImage)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController mDraweeController =
                    ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setCallerContext(context.getAndroidContext()))
                            .setImageRequest(imageRequest).setTapToRetryEnabled(true).setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {

                                case ERROR:
                                    // Code that runs if the image load fails
                                    ExWallLog.ShowELog(CardElementWallSpec.class.getSimpleName() + " ImageLoadStatus.ERROR", displayBy);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(
                                ImagePerfData imagePerfData,
                                VisibilityState visibilityState) {
                        }
                    }).setAutoPlayAnimations(false).build();

            float mediaHeight, mediaWidth;
            float displayDensity = context.getAndroidContext().getResources().getDisplayMetrics().density;
            float widthPixels = context.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

            // mediaHeight starts at half the screen width and stays there if Media_Height does not
            // parse. If Media_Width does not parse, the width becomes the screen width.
            mediaHeight = widthPixels - (widthPixels / 2);

            try {
                mediaWidth = Integer.parseInt(model.getMedia_Width());//Media_Width

                try {
                    mediaHeight = Integer.parseInt(model.getMedia_Height());//Media_Height
                } catch (Exception e) {
                }
            } catch (Exception e) {
                mediaWidth = widthPixels;
            }

            // scale the media to the screen width, keeping its aspect ratio
            mediaHeight = (float) ((float) widthPixels / (float) (mediaWidth / mediaHeight));

            // For example, a 1500 by 500 cover on a 1080px screen gives 1080 / 3 = 360px. If
            // neither size parses, the result is half the screen width, 540px.
            int postImageHeight = (int) mediaHeight;

            // parseColor is outside any try here, so a null or malformed background colour throws
            // out of this method.
            mediaViewMainBuilder.child(
                    FrescoImage.create(context).heightPx(postImageHeight).controller(mDraweeController)
                            .backgroundColor(Color.parseColor(model.getMediaBGColor()))
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElementWall.onPhotoMediaClick(context))
                            .viewTag(model.getSerialNo())
                            .widthPercent(100.0F)
            );

            mediaViewMainBuilder.heightPx(postImageHeight);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "getProfileMediaUpdatePostComp getContent_Moderation_Flag_Status " + feedsModel.getContent_Moderation_Flag_Status());
            } catch (Exception e) {
            }

            if (feedsModel.getContent_Moderation_Flag_Status().equals("2")) {

                mediaViewMainBuilder.child(BlockedContent.create(context).widthPercent(100.0F)
                        .viewWidth(context.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(postImageHeight).activity(activity).positionType(YogaPositionType.ABSOLUTE).postCreatorToken(feedsModel.getPostCreatedToken())
                        .sensitiveViewClickListener(new CardElementSpec.SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String viewText) {

                            }
                        })
                        .heightPx(postImageHeight));
            }

            decideSensitiveBlockedContentView(context, model, activity, mediaViewMainBuilder, (int) widthPixels, postImageHeight, null);

        }

        // Centring keeps the hexagon or image, and the absolute spinner, in the middle of the
        // fixed-height column.
        mediaViewMainBuilder.alignItems(YogaAlign.CENTER);
        mediaViewMainBuilder.justifyContent(YogaJustify.CENTER);

        return mediaViewMainBuilder.build();
    }



    /**
     * Adds a 50dp indeterminate spinner, positioned absolutely, centred horizontally, with a top
     * margin of mBottomMarginDP. Content added afterwards draws over it.
     */
    private static void getMediaLoaderView(ComponentContext context, Column.Builder mediaViewMainBuilder, float mBottomMarginDP) {
        Drawable indeterminateDrawable = context.getAndroidContext().getDrawable(com.lorrenia.wallmod.R.drawable.ex_progressbar_indeterminate);
        // The tint is applied to the drawable instance returned by getDrawable before the Progress
        // component uses it.
        indeterminateDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));

        mediaViewMainBuilder.child(Progress.create(context)
                .indeterminateDrawable(indeterminateDrawable)
                .widthDip(50)
                .heightDip(50)
                .marginDip(YogaEdge.TOP, mBottomMarginDP)
                .positionType(YogaPositionType.ABSOLUTE)
                .alignSelf(YogaAlign.CENTER)
        );
    }



    /**
     * Same as getMediaLoaderView with an 80dp circular spinner drawable, used by video pages.
     */
    private static void getVideoLoaderView(ComponentContext context, Column.Builder mediaViewMainBuilder, float mBottomMarginDP) {
        Drawable indeterminateDrawable = context.getAndroidContext().getDrawable(R.drawable.ex_progressbar_circular);
        indeterminateDrawable.setTint(ContextCompat.getColor(context.getAndroidContext(), R.color.light_gray));

        mediaViewMainBuilder.child(Progress.create(context)
                        .indeterminateDrawable(indeterminateDrawable)
                        .widthDip(80)
                        .heightDip(80)
                .marginDip(YogaEdge.TOP, mBottomMarginDP)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .alignSelf(YogaAlign.CENTER)
        );
    }



    /**
     * Opens media for a video page. It logs a media-click engagement, vibrates, and builds an
     * ExWallPreviewActivity intent with the tapped page's serial number from the view tag, the
     * post id, share fields, a copy of the media list and a JSON string of parent post data. A
     * single-media post opens the video story through WallLibrary.myWall on HomeSlideActivity, or
     * on ExUserProfileActivity's first tab. Every other case, and any failure in that choice,
     * starts the preview.
     */
    @OnEvent(ClickEvent.class)
    public static void onVideoMediaClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onVideoMediaClick", feedsModel.getPostId() + " , "
                + "SerialNo " + view.getTag());

        String mySubMediaCounter = "";

        try {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Media_Click, mySubMediaCounter);
            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
        } catch (Exception e) {
        }

        ExWallUtils.setVibrateSort(activity);

        Intent intent = null;
        // If the intent cannot be built, e.g. with a null media list making addAll throw, the
        // method returns before anything opens.
        try {
            intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + view.getTag());
            intent.putExtra("postId", "" + feedsModel.getPostId());
            intent.putExtra("Post_Shared", "" + feedsModel.getShareStatus());
            intent.putExtra("Shared_Post_Parent_ID", "" + feedsModel.getSharedParentId());
            // The media list is copied into an ArrayList so it can be put as an intent extra.
            ArrayList<AppDataModel> modelArrayList = new ArrayList<>();
            modelArrayList.addAll(feedsModel.getMediaFile());
            intent.putExtra("data", modelArrayList);
        } catch (Exception e) {
            return;
        }

        try {
            JSONObject parentPostData = new JSONObject();
            parentPostData.put("SharedParentId", feedsModel.getSharedParentId());
            parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
            parentPostData.put("SharedUserID", feedsModel.getSharedUserID());
            parentPostData.put("PostCreatedToken", feedsModel.getPostCreatedToken());
            parentPostData.put("PostType", feedsModel.getPostType());
            parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
            parentPostData.put("PostFellowStatus", feedsModel.getPostFellowStatus());
            parentPostData.put("PostId", feedsModel.getPostId());

            intent.putExtra("extra", "" + parentPostData);

        } catch (Exception ignored) {
        }

        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onVideoMediaClick " + activity.getClass().getSimpleName());
        } catch (Exception e) {
        }

        try {
            // Activities are matched by simple class name, so a renamed activity class silently
            // falls through to the preview intent.
            if (feedsModel.getMediaFile().size() == 1) {
                if (activity.getClass().getSimpleName().equals("HomeSlideActivity")) {
                    try {
                        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onVideoMediaClick getApiData " + feedsModel.getApiData());
                    } catch (Exception e) {
                    }
                    ExResUtils.logFirebaseCustomEvent(c.getAndroidContext(), ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick);
                    // The database check and insert run on the app executor, off the layout
                    // thread. openMediaStoryForVideoPost is called from that same thread after the
                    // insert.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A Home row with the post's API data is inserted only when none
                                // exists for the post id, so repeat taps do not duplicate it.
                                Home get = ExDbClient.getInstance(activity).getAppDatabase().homeDao().getWallPostData(feedsModel.getPostId());
                                if (get == null) {
                                    Home home = new Home();
                                    home.setData(feedsModel.getApiData() + "");
                                    home.setPostId(feedsModel.getPostId());
                                    ExDbClient.getInstance(activity).getAppDatabase().homeDao().insert(home);
                                }

                                WallLibrary.myWall.openMediaStoryForVideoPost(activity, c.getAndroidContext(), feedsModel, feedsModel.getPostId() + "", "WallVideoPosts");

                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (activity.getClass().getSimpleName().equals("ExUserProfileActivity")) {
                    // On the profile screen, the selected tab decides: tab 0 opens the story, and
                    // any other tab opens the preview.
                    int pos = WallLibrary.myWall.getProfileTabViewOnVideoClick(activity).getSelectedTabPosition();

                    if (pos == 0) {

                        WallLibrary.myWall.openMediaStoryForVideoPost(activity, c.getAndroidContext(), feedsModel, feedsModel.getPostId() + "", "ProfileWallVideoPosts");

                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {

            // If routing throws, e.g. on a null myWall, the preview intent is tried as a last
            // resort and its own failure is ignored.
            try {
                activity.startActivity(intent);
            } catch (Exception e2) {

            }
        }

    }



    /**
     * Photo counterpart of onVideoMediaClick. It logs, vibrates, reports a "photo" engagement when
     * myWall is set, and opens ExWallPreviewActivity at the tapped serial number with a copy of
     * the media list. Any failure skips the launch. Unlike the video path, it leaves out the
     * Post_Shared and Shared_Post_Parent_ID extras.
     */
    @OnEvent(ClickEvent.class)
    public static void onPhotoMediaClick(ComponentContext c, @FromEvent View view, @Prop Activity activity, @Prop WallClicksListener wallClicksListener, @Prop final FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onPhotoMediaClick", feedsModel.getPostId() + " , "
                + "SerialNo " + view.getTag());

        String mySubMediaCounter = "";

        try {
            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Media_Click, mySubMediaCounter);
            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
        } catch (Exception e) {
        }

        ExWallUtils.setVibrateSort(activity);

        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.mediaClickEngagementCallHelper(activity, feedsModel, "photo", ExCommonVar.ScreenType.wall.toString());
        }

        try {
            Intent intent = new Intent(activity, ExWallPreviewActivity.class);
            intent.putExtra("current_pos", "" + view.getTag());
            intent.putExtra("postId", "" + feedsModel.getPostId());
            ArrayList<AppDataModel> modelArrayList = new ArrayList<>();
            modelArrayList.addAll(feedsModel.getMediaFile());
            intent.putExtra("data", modelArrayList);

            try {
                JSONObject parentPostData = new JSONObject();
                parentPostData.put("SharedParentId", feedsModel.getSharedParentId());
                parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
                parentPostData.put("SharedUserID", feedsModel.getSharedUserID());
                parentPostData.put("PostCreatedToken", feedsModel.getPostCreatedToken());
                parentPostData.put("PostType", feedsModel.getPostType());
                parentPostData.put("FellowUserId", feedsModel.get_mFellowUserId());
                parentPostData.put("PostFellowStatus", feedsModel.getPostFellowStatus());
                parentPostData.put("PostId", feedsModel.getPostId());

                intent.putExtra("extra", "" + parentPostData);

            } catch (Exception ignored) {
            }

            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }



    /**
     * Tells the listener about the follow tap, then flips isPostFellowStatus locally. The follow
     * buttons in getPost are chosen from the model's fellow status rather than this state.
     */
    @OnEvent(ClickEvent.class)
    public static void onTxtFollow(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {
        ExWallLog.ShowELog("CardElementSpec onTxtFollow", feedsModel.getPostId() + " , " + feedsModel.getPostIdx());

        if (wallClicksListener != null) {
            wallClicksListener.txtFollowClick(c, c.getAndroidContext(), view, feedsModel);
        }

        CardElementWall.updateFollowFollowingButton(c, c.getAndroidContext());
    }



    /**
     * Same flow as onTxtFollow, reporting through txtFollowingClick before flipping the local
     * follow state.
     */
    @OnEvent(ClickEvent.class)
    public static void onTxtFollowing(ComponentContext c, @FromEvent View view, @Prop WallClicksListener wallClicksListener, @Prop FeedsModel feedsModel) {

        ExWallLog.ShowELog("CardElementSpec onTxtFollowing", feedsModel.getPostId() + " , " + feedsModel.getPostIdx());

        if (wallClicksListener != null) {
            wallClicksListener.txtFollowingClick(c, c.getAndroidContext(), view, feedsModel);
        }

        CardElementWall.updateFollowFollowingButton(c, c.getAndroidContext());
    }



    /**
     * Flips "0" to "1". Any other value, including "1", becomes "0", and a null state value
     * throws.
     */
    @OnUpdateState
    public static void updateFollowFollowingButton(StateValue<String> isPostFellowStatus, @Param Context mContext) {

        if (isPostFellowStatus.get().equalsIgnoreCase("0")) {
            isPostFellowStatus.set("1");
        } else {
            isPostFellowStatus.set("0");
        }

    }



    /**
     * When the card gains focus and its first media URL passes isMp4orM3U8, schedules cacheVideo
     * on the wall executor, so the start of the video is in the cache before it is played. Errors
     * such as an empty media list are ignored.
     */
    @OnEvent(FocusedVisibleEvent.class)
    public static void onWallPostFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel feedsModel) {

        try {

            if (feedsModel.getMediaFile() != null) {

                String mVideoUrl = ((AppDataModel) feedsModel.getMediaFile().get(0)).getName();

                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "onWallPostFocusedVisibleEvent try " + mVideoUrl);

                if (ExStringsUtil.isMp4orM3U8(mVideoUrl.toLowerCase())) {
                    ExWall.getInstance().getWallExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            cacheVideo(c, mVideoUrl);
                        }
                    });
                }

            }

        } catch (Exception e) {
        }
    }



    /**
     * Caches the first 500 KB of the video, bytes 0 to 512000, into the SimpleCache from
     * ExpCacheUtil, using the URL as the cache key. CacheUtil.cache blocks the calling thread
     * until the range is stored or fails. The caller shown runs it on the wall executor, and
     * failures such as network errors are ignored.
     */
    public static void cacheVideo(ComponentContext c, String mVideoUrl) {

        int videoPreFetchLengthKB = 500;

        // The DataSpec's last argument is its key, set to the URL, which the key factory below
        // returns unchanged.
        DataSpec dataSpec = new DataSpec(Uri.parse(mVideoUrl), 0, (long) videoPreFetchLengthKB * 1024, mVideoUrl);
        SimpleCache mSimpleCache = ExpCacheUtil.getInstance().getSimpleCache(c.getAndroidContext());
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(c.getAndroidContext()).build();
        // The upstream source combines a user agent built from the app name with a bandwidth
        // meter, and CacheDataSource wraps it so fetched bytes are written into the cache.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(c.getAndroidContext(), Util.getUserAgent(c.getAndroidContext(), c.getAndroidContext().getString(com.lorrenia.wallmod.R.string.app_name)), bandwidthMeter);
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory() {
            @Override
            public String buildCacheKey(DataSpec dataSpec) {
                return dataSpec.key;
            }
        };
        try {
            // The copy uses a 128 KB scratch buffer, 131072 bytes. The progress listener has an
            // empty body, so progress is not tracked.
            CacheUtil.cache(dataSpec,
                    mSimpleCache,
                    cacheKeyFactory,
                    new CacheDataSource(
                            mSimpleCache,
                            dataSourceFactory.createDataSource()),
                    new byte[1024 * 128],
                    null,
                    0,
                    new CacheUtil.ProgressListener() {
                        @Override
                        public void onProgress(long requestLength, long cachedBytesLength, long newBytesCached) {

                        }
                    }, null, false);
        } catch (Exception e) {
        }
    }



    public static void decideSensitiveBlockedContentView(ComponentContext c, AppDataModel feedsModel, final Activity activity, final Column.Builder mainBuilder, int width, int height, WallClicksListener wallClicksListener) {

    }




    @OnEvent(InvisibleEvent.class)
    public static void onAppnextAdInvisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }



    @OnEvent(VisibleEvent.class)
    public static void onAppnextAdVisible(ComponentContext c, @Prop Activity activity, @Prop FeedsModel feedsModel, @Prop WallClicksListener wallClicksListener) {
    }



    @OnEvent(InvisibleEvent.class)
    public static void onAutoPlayPostInvisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }



    @OnEvent(VisibleEvent.class)
    public static void onAutoPlayPostVisible(ComponentContext c, @Prop Activity activity, @Prop FeedsModel feedsModel, @Prop WallClicksListener wallClicksListener) {
    }



    @OnEvent(VisibilityChangedEvent.class)
    public static void onAutoPlayPostVisiblityChangedV1(ComponentContext c, @Prop final Activity activity, @Prop final FeedsModel feedsModel, @Prop final WallClicksListener wallClicksListener, @FromEvent int visibleHeight,
                                                 @FromEvent int visibleWidth,
                                                 @FromEvent float percentVisibleWidth,
                                                 @FromEvent float percentVisibleHeight, @Prop(optional = true) String screenTypeId) {
    }



    @OnEvent(UnfocusedVisibleEvent.class)
    public static void onWallPostUnFocusedVisibleEvent(ComponentContext c, @Prop FeedsModel feedsModel) {
    }



    @OnEvent(FocusChangedEvent.class)
    public static void onWallPostFocusChangedEvent(ComponentContext c, @FromEvent boolean hasFocus, @Prop FeedsModel feedsModel) {
    }



    @OnEvent(FullImpressionVisibleEvent.class)
    public static void onWallPostFullImpressionVisible(ComponentContext c, @Prop FeedsModel feedsModel) {
    }
}
