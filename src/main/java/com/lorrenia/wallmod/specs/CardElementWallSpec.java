package com.lorrenia.wallmod.specs;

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

/**
 * Litho layout spec for one wall card; the static methods here are the state, event and layout
 * hooks read by the generated CardElementWall class.
 */
@LayoutSpec
public abstract class CardElementWallSpec {
    /**
     * Runs once when the component is first created, so later changes to the FeedsModel fields do
     * not reach these state values unless the state is updated.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext c,
                                   StateValue<Integer> mBucketStatus,
                                   StateValue<Integer> isCardRefreshAvailable,
                                   StateValue<Integer> mRefreshCount,
                                   StateValue<Integer> mPostVisibleStatus,
                                   StateValue<Integer> exWallUsernameClickCount,
                                   StateValue<String> postFellowStatusState,
                                   @Prop FeedsModel feedsModel) {
        postFellowStatusState.set(feedsModel.getPostFellowStatus());
        mBucketStatus.set(feedsModel.get_mBucketStatus());
        mPostVisibleStatus.set(feedsModel.get_mPostVisibleStatus());
        // Refresh availability and refresh count start at 1, and the username click count starts
        // at 0, for every new card.
        isCardRefreshAvailable.set(1);
        mRefreshCount.set(1);
        exWallUsernameClickCount.set(0);
    }

    /**
     * Fires each time the card becomes visible, so the impression map below is what keeps a post
     * from being counted twice.
     */
    @OnEvent(VisibleEvent.class)
    public static void onWallPostVisible(ComponentContext c,
                                  @Prop Activity mActivity,
                                  @Prop FeedsModel feedsModel,
                                  @Prop WallClicksListener mWallClicksListener,
                                  @Prop(optional = true) String screen_type_id) {


        // Logging sits in its own try block so that a failure while building the message never
        // stops the impression capture.
        try {
            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "ExtAds onWallPostVisible " + feedsModel.getPostId() + " adstatus = " + feedsModel.get_Ad_Status());
        } catch (Exception e) {
        }
        try {
            String Ad_Status =feedsModel.get_Ad_Status();
            // An empty or null ad status is treated as "0".
            Ad_Status = !TextUtils.isEmpty(Ad_Status) ? Ad_Status : "0";
            Ad_Status.equals("1");
        } catch (Exception e) {
        }
        try{

            // Each post is counted as an impression only once per screen
            if(ExAnalyticsUtil.getInstance().postImpressionMap.get(screen_type_id + "_" + feedsModel.getPostId()) == null){
                // The key is stored before the capture runs, so a capture that throws is not
                // retried on a later visibility event.
                ExAnalyticsUtil.getInstance().postImpressionMap.put(screen_type_id + "_" + feedsModel.getPostId(), feedsModel.getPostId());
                // Posts seen inside ExSpreadActivity are marked as seen but no analytics event is
                // sent for them.
                if(!mActivity.getClass().getSimpleName().equals("ExSpreadActivity")) {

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
                    ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, data);
                }

            }

        }catch(Exception e){

        }

    }
    /**
     * Visibility handlers for the AdMob native ad view only log; they are passed to the NativeAd
     * child below.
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
     * Builds the ad card from the first entry of the model's ad data JSON. Every error, including
     * malformed JSON, is swallowed, so the result is at worst an empty Column.
     */
    public static Component onAdsView(ComponentContext c, Activity activity, FeedsModel feedsModel, WallClicksListener Callback, String Screen_Type_Id, @Prop(optional = true)
    final DynamicValue<Integer> scrollDirection
    ) {

        Column.Builder builder = Column.create(c);
        try {

            JSONArray adDataArray = new JSONArray(feedsModel.get_Ad_Data());
            // An empty array gives a Column with no children.
            if (adDataArray.length() > 0) {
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
                // The same refresh handler is registered under the first entry's ad_unique_id once
                // for each array element, so the registration never covers any other entry's id.
                EventHandler<Refresh> refreshEventHandler = CardElementWall.onCardRefresh(c);
                for (int i = 0; i < adDataArray.length(); i++) {
                    ExWall.getInstance().addCardElementFellowStatusHandler(Ad_unique_id, refreshEventHandler);
                }

                // The source type is compared case-sensitively here but case-insensitively in the
                // branches below.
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
                    if (AD_TYPE_LOADER.toLowerCase().equals("admanager".toLowerCase())) {
                        ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external AD_TYPE_ADMANAGER start  " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));

                        // With no native ad on the model, the ad manager branch adds no child and
                        // starts no load.
                        if(feedsModel.getAdmobNativeAd() != null) {
                            builder.child(
                                    NativeAdmanager.create(c)
                                            .activity(activity)
                                            .model(feedsModel)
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
                            AdLoader.Builder builder1 = new AdLoader.Builder(c.getAndroidContext(), ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")))
                                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                                        @Override
                                        public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onNativeAdLoaded " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));

                                            // The loaded ad is cached under ad_unique_id as well
                                            // as stored on the model.
                                            AdmobUtils.admobNativeAdMap.put(adObj.optString("ad_unique_id"), nativeAd);

                                            feedsModel.setAdmobNativeAd(nativeAd);
                                            ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onNativeAdLoaded admobNativeAdMap.size() " + AdmobUtils.admobNativeAdMap.size());
                                            // Triggers a relayout of this card so that the else
                                            // branch below renders the newly set ad.
                                            CardElementWall.refreshUI(c);
                                        }
                                    });

                            // Native ad options are applied to the builder before the listener is
                            // attached and before build.
                            AdmobUtils.getNativeAdOptions(builder1);
                            AdLoader adLoader = builder1.withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "external Admob onAdFailedToLoad " + ExTermLayoutUtil.decryptionPM(adObj.optString("Ad_Source_Unit_Id")));
                                    // A failed load is recorded only in the failure map; the card
                                    // stays empty and no retry starts from here.
                                    AdmobUtils.admobNativeFailedAdMap.put(adObj.optString("ad_unique_id"), loadAdError);
                                }
                            })
                                    .build();
                            adLoader.loadAd(new AdRequest.Builder().build());
                        }else{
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

        return builder.build();
    }

}
