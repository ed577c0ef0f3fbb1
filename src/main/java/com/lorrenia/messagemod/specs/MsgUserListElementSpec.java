package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.designed_native_ads.views.AppnextDesignedNativeAdView;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.specs.events.MsgRefresh;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;
import com.facebook.litho.InvisibleEvent;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.VisibleEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.json.JSONArray;
import org.json.JSONObject;

@LayoutSpec
public abstract class MsgUserListElementSpec {
    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext componentContext, StateValue<Integer> stateValue,
            StateValue<Integer> stateValue2,
            StateValue<Integer> stateValue3,
            StateValue<Integer> stateValue4,
            StateValue<Integer> stateValue5,
            @Prop MessageModel model, StateValue<String> stateText
    ) {
        stateValue2.set(1);
        stateValue3.set(1);
        stateValue5.set(0);
    }

    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext context,
            @State Integer stateValue,
            @State String stateText,
            @State Integer stateValue2,
            @State Integer stateValue3,
            @State Integer stateValue4,
            @State Integer stateValue5,
            @Prop MessageModel model,
            @Prop Activity mActivity,
            @Prop MsgUserListClickListener mClickListener) {
        EventHandler<MsgRefresh> onConversationDeleted =
                MsgUserListElement.onCardRefresh(context);
        ExMessageUtils.getInstance().addConversationElementHandler(model.getConversation_id(), onConversationDeleted);
        Column.Builder mainContainer = Column.create(context);
        ExTextFontUtil.getTextTypeface(context.getAndroidContext());
        Typeface robotoRegularTypeFace = ExTextFontUtil.getRobotoRegularTextTypeface(context.getAndroidContext());
        String unread_count = model.getConvUnreadCount();

        if (TextUtils.isEmpty(unread_count)) {
            unread_count = "0";
            model.setConvUnreadCount("0");
        }
        Text mUserNameView = Text.create(context)
                .text(ExSpanUtils.makeUserNameWithBadgeMsg(context.getAndroidContext(), model.get_user_name(), model.getUserVerifyBadgeStatus(),model.getProfile_Badge(), ExSpanUtils.BADGE_ICON_SMALL,model.getProfile_Type()))
                .typeface(robotoRegularTypeFace)
                .maxLines(1)
                .ellipsize(TextUtils.TruncateAt.END)
                .textSizeDip(16)
                .textColor(DarkModeOnOffUtils.getPostsSayTextColor(context.getAndroidContext(), "#41464D"))
                .build();

        Text mMsgTimeView = Text.create(context)
                .text(model.get_user_message_duration())
                .textSizeDip(10)
                .typeface(robotoRegularTypeFace)
                .isSingleLine(true)
                .ellipsize(TextUtils.TruncateAt.END)
                .verticalGravity(VerticalGravity.TOP)
                .textColor(unread_count.equals("0") ? Color.parseColor("#797980") : context.getColor(com.lorrenia.resources.R.color.app_blue_color))
                .build();

        Text unread_count_view = null;
        if (!unread_count.equals("0")) {
            try {
                int count = Integer.parseInt(unread_count);
                if (count > 99) {
                    unread_count = "99+";
                }
            } catch (Exception ignore) {
            }
            unread_count_view = Text.create(context)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .textSizeDip(12)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .text(unread_count)
                    .isSingleLine(true)
                    .typeface(robotoRegularTypeFace)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .verticalGravity(VerticalGravity.CENTER)
                    .minWidthDip(20)
                    .minHeightDip(20)
                    .textColorRes(DarkModeOnOffUtils.getPostsFollowTextColorRes(context.getAndroidContext()))
                    .background(mActivity.getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(context.getAndroidContext())))
                    .build();
        }

        Column.Builder msgView = Column.create(context)
                .flexGrow(1)
                .justifyContent(YogaJustify.SPACE_AROUND)
                .marginDip(YogaEdge.LEFT, 10)
                .marginDip(YogaEdge.RIGHT, 5)
                .child(mUserNameView)
                .child(ExConversationLastMsgView
                        .create(context)
                        .activity(mActivity)
                        .marginDip(YogaEdge.TOP, 1)
                        .heightDip(20)
                        .model(model));

        Row.Builder readStatusComponent = Row.create(context)
                .alignItems(YogaAlign.CENTER)
                .justifyContent(YogaJustify.FLEX_END)
                .marginDip(YogaEdge.TOP, 2);

        Image.Builder mPinImage = null;
        if (model.isIs_conversation_pinned()) {
            mPinImage = Image.create(context)
                    .widthDip(14)
                    .heightDip(14)
                    .marginDip(YogaEdge.RIGHT, 5).drawableRes(R.drawable.ic_msg_conv_pin);
            readStatusComponent.child(mPinImage);
        }
        Image.Builder mMuteImage = null;
        if (model.isIs_conversation_mute()) {
            mMuteImage = Image.create(context)
                    .widthDip(14)
                    .heightDip(14)
                    .marginDip(YogaEdge.RIGHT, 5).drawableRes(R.drawable.ic_msg_mute);
            readStatusComponent.child(mMuteImage);
        }
        if (unread_count_view != null) {
            readStatusComponent.child(unread_count_view);
        }

        Column.Builder readComponent = Column.create(context)
                .alignItems(YogaAlign.FLEX_END).justifyContent(YogaJustify.CENTER)
                .child(mMsgTimeView).child(readStatusComponent.build());

        Row.Builder mainRowView = Row.create(context)
                .paddingDip(YogaEdge.ALL, 8)
                .marginDip(YogaEdge.RIGHT, 15)
                .alignItems(YogaAlign.CENTER)
                .clickHandler(MsgUserListElement.onUserClick(context))
                .longClickHandler(MsgUserListElement.onConversationLongClick(context))
                .child(Column.create(context)
                        .child(ExMessageHexaView.create(context)
                                .mediaPath(TextUtils.isEmpty(model.getConversation_profile_pic()) ? model.get_user_pic_path() : model.getConversation_profile_pic())
                                .model(model)
                                .widthDip(40)
                                .heightDip(40)
                                .hexType(2)
                                .activity(mActivity)
                                .build()
                        )
                        .child(isJoinedGroup(context, model) ?
                                ((model.isUserActive()) ? (Text.create(context).text("")
                                        .backgroundRes(R.drawable.ex_msg_user_online_view)
                                        .widthDip(8)
                                        .heightDip(8)
                                        .positionType(YogaPositionType.ABSOLUTE)
                                        .marginDip(YogaEdge.TOP, 30)
                                        .marginDip(YogaEdge.LEFT, 32)) : null) :
                                (Text.create(context).text("")
                                        .widthDip(8)
                                        .heightDip(8)
                                        .marginDip(YogaEdge.TOP, 40)
                                        .alignSelf(YogaAlign.FLEX_END)
                                        .positionType(YogaPositionType.ABSOLUTE)))
                        .widthDip(40)
                        .heightDip(40)
                        .alignSelf(YogaAlign.FLEX_START)
                        .marginDip(YogaEdge.LEFT, 10)
                )
                .child(msgView)
                .child(readComponent.build());
        mainContainer.child(mainRowView);

        try {
            if (model.getInt_Ad_Status().equals("1") && (model.getmAdmobAdView() != null || model.getAdManagerAdView() != null)) {
                int height = 50;
                int paddingTop = 0;
                int paddingBottom = 10;
                if (model.getmAdmobAdView() != null) {
                    paddingTop = 5;
                    paddingBottom = 5;
                    height = 60;
                }
                mainContainer.child(ExMsgBannerAd.create(context)
                        .widthPercent(100)
                        .heightDip(height)
                        .activity(mActivity)
                        .clickHandler(MsgUserListElement.onAdCellClick(context))
                        .marginDip(YogaEdge.TOP, paddingTop)
                        .marginDip(YogaEdge.BOTTOM, paddingBottom)
                        .showAdListener(new showAdListener() {
                        })
                        .model(model));
            }
        } catch (Exception ignore) {
        }
        mainContainer.visibleHandler(MsgUserListElement.onBannerAdViewVisible(context));
        mainContainer.invisibleHandler(MsgUserListElement.onBannerAdViewInvisible(context));
        mainContainer.clickHandler(MsgUserListElement.onUserClick(context));
        mainContainer.longClickHandler(MsgUserListElement.onConversationLongClick(context));
        return mainContainer.build();
    }

    // True when the conversation is not blocked and the session user is an unblocked, accepted member
    static boolean isJoinedGroup(ComponentContext context, MessageModel model) {
        try {
            JSONArray mConversationMembersArray = model.getConversation_members_array();
            String mJoinStatus = "";
            boolean isBlockedUser = false;
            for (int i = 0; i < mConversationMembersArray.length(); i++) {
                JSONObject jsonObject = mConversationMembersArray.getJSONObject(i);
                String mUserId = ExMessageUtils.d1(jsonObject.optString("User_ID"));
                boolean mUserBlockStatus = jsonObject.optBoolean("Conversation_Block_Status");
                String mUserJoinStatus = ExMessageUtils.d1(jsonObject.optString("User_Join_Status"));
                if (mUserId.equals(ExSession.getInstance(context.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                    mJoinStatus = mUserJoinStatus;
                    isBlockedUser = mUserBlockStatus;
                }
            }
            return !model.isIs_conversation_blocked() && !isBlockedUser
                    && mJoinStatus.equals("" + ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED);
        } catch (Exception ignore) {
            return false;
        }
    }

    @OnEvent(VisibleEvent.class)
    public static void onBannerAdViewVisible(ComponentContext componentContext, @Prop Activity mActivity, @Prop MessageModel model) {
        if (model.getInt_Ad_Status().equals("1")) {
            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS onBannerAdViewVisible " + model.getConversation_id());
            parseAdData(componentContext, mActivity, null, model);
        }
    }

    @OnEvent(VisibilityChangedEvent.class)
    public static void onBannerAdViewVisiblityChanged(ComponentContext componentContext, @Prop MessageModel model, @FromEvent float percentVisibleHeight) {
    }

    @OnEvent(InvisibleEvent.class)
    public static void onBannerAdViewInvisible(ComponentContext componentContext, @Prop MessageModel model) {
        if (model.getInt_Ad_Status().equals("1")) {
            try {
                if (model.getmAdmobAdView() != null) {
                    model.setmAdmobAdView(null);
                    try {
                        ExResUtils.admobAdaptiveBannerUsageMap.remove(model.getAdmobBannerKey());
                    } catch (Exception ignore) {
                    }
                }
                if (model.getAdManagerAdView() != null) {
                    model.getAdManagerAdView().destroy();
                    model.setAdManagerAdView(null);
                }
                if (model.getBannerView() != null) {
                    model.getBannerView().destroy();
                    model.setBannerView(null);
                }
                if (model.getAppnextDesignedNativeAdView() != null) {
                    model.setAppnextDesignedNativeAdView(null);
                    model.setAdLoaded(false);
                }
                MsgUserListElement.refreshUI(componentContext);
            } catch (Exception ignore) {
            }
        }
    }


    @OnEvent(ClickEvent.class)
    public static void onAdCellClick(
            ComponentContext componentContext,
            @FromEvent View view,
            @Prop MessageModel model,
            @Prop MsgUserListClickListener mClickListener) {
    }


    public static void parseAdData(ComponentContext context, Activity mAct, Column.Builder mainContainer, MessageModel model) {
        ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS parseAdData " + model.getConversation_id());
        try {
            JSONArray adsArray = new JSONArray(model.getInt_Ad_Data());
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject data = adsArray.getJSONObject(i);
                String AD_SCREEN = data.optString("Ad_Screen");
                String AD_SOURCE_UNIT_ID_ANDROID = data.optString("Ad_Source_Unit_Id_Android");
                String AD_SOURCE_TYPE = data.optString("Ad_Source_Type");
                String AD_SOURCE_CATEGORY = data.optString("Ad_Source_Category");
                if (!TextUtils.isEmpty(AD_SOURCE_UNIT_ID_ANDROID)) {
                    String mAdUnitId = ExMessageUtils.d1(AD_SOURCE_UNIT_ID_ANDROID);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS ----------------------");
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS Ad_Screen " + AD_SCREEN);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS Ad_Source_Type " + AD_SOURCE_TYPE);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS Ad_Source_Category " + AD_SOURCE_CATEGORY);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS Ad_Source_Unit_Id_Android " + AD_SOURCE_UNIT_ID_ANDROID);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS Ad_Source_Unit_Id_Android_Decrypt " + mAdUnitId);
                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS ----------------------");
                    if (AD_SCREEN.equals("4")) {
                        if (AD_SOURCE_TYPE.toLowerCase().equals("jio")) {
                            // No ad is built for this source
                            AD_SOURCE_CATEGORY.toLowerCase().equals("banner");
                        } else if (AD_SOURCE_TYPE.toLowerCase().equals("admanager")) {
                            AdManagerAdView mAdView = new AdManagerAdView(context.getAndroidContext());
                            mAdView.setAdSize(ExResUtils.getAdSize(context.getAndroidContext(), mAct.getWindowManager(), null, -1));
                            mAdView.setAdUnitId(mAdUnitId);
                            mAdView.loadAd(new AdManagerAdRequest.Builder().build());
                            mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList AD_TYPE_ADMANAGER onAdFailedToLoad ");
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList AD_TYPE_ADMANAGER onAdLoaded ");
                                    model.setAdManagerAdView(mAdView);
                                    MsgUserListElement.refreshUI(context);
                                }
                            });
                        } else if (AD_SOURCE_TYPE.toLowerCase().equals("admob")) {

                            if (ExResUtils.admobAdaptiveBannerUsageMap.get(ExResUtils.admobMapKeyConversationList1) == null) {
                                ExResUtils.admobAdaptiveBannerUsageMap.put(ExResUtils.admobMapKeyConversationList1, mAdUnitId);
                                ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAdmobBannerAd ADS onAdLoaded cache admobMapKeyConversationList1");
                                AdView mAdmobAdView = ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyConversationList1);
                                mAdmobAdView.setTag("Available");
                                mAdmobAdView.setAdListener(null);
                                ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS onAdLoaded cache " + model.getConversation_id());
                                model.setAdLoaded(true);
                                model.setmAdmobAdView(mAdmobAdView);
                                model.setAdmobBannerKey(ExResUtils.admobMapKeyConversationList1);
                                MsgUserListElement.refreshUI(context);
                            } else if (ExResUtils.admobAdaptiveBannerUsageMap.get(ExResUtils.admobMapKeyConversationList2) == null) {
                                ExResUtils.admobAdaptiveBannerUsageMap.put(ExResUtils.admobMapKeyConversationList2, mAdUnitId);
                                ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAdmobBannerAd ADS onAdLoaded cache admobMapKeyConversationList2");
                                AdView mAdmobAdView = ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyConversationList2);
                                mAdmobAdView.setTag("Available");
                                mAdmobAdView.setAdListener(null);
                                ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "ConversationList ADS onAdLoaded cache " + model.getConversation_id());
                                model.setAdLoaded(true);
                                model.setmAdmobAdView(mAdmobAdView);
                                model.setAdmobBannerKey(ExResUtils.admobMapKeyConversationList2);
                                MsgUserListElement.refreshUI(context);
                            }

                        } else if (AD_SOURCE_TYPE.toLowerCase().equals("appnext")) {
                            if (AD_SOURCE_CATEGORY.toLowerCase().equals("suggested")) {
                                model.setAppnextDesignedNativeAdView(new AppnextDesignedNativeAdView(context.getAndroidContext()));
                                model.setAdUnitId(mAdUnitId);
                                MsgUserListElement.refreshUI(context);
                            } else {
                                try {
                                    BannerView appnextAdView = new BannerView(context.getAndroidContext());
                                    appnextAdView.setPlacementId(mAdUnitId);
                                    appnextAdView.setBannerSize(BannerSize.BANNER);
                                    appnextAdView.loadAd(new BannerAdRequest());
                                    appnextAdView.setBannerListener(new BannerListener() {
                                        @Override
                                        public void onAdLoaded(String bannerId, AppnextAdCreativeType adType) {
                                            super.onAdLoaded(bannerId, adType);
                                            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAppNextAd onAdLoaded");
                                            model.setBannerView(appnextAdView);
                                            MsgUserListElement.refreshUI(context);
                                        }

                                        @Override
                                        public void onAdClicked() {
                                            super.onAdClicked();
                                            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAppNextAd onAdClicked");
                                        }

                                        @Override
                                        public void onError(AppnextError appnextError) {
                                            super.onError(appnextError);
                                            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAppNextAd onError");
                                        }

                                        @Override
                                        public void adImpression() {
                                            super.adImpression();
                                            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAppNextAd adImpression");
                                        }
                                    });
                                } catch (Exception ignore) {
                                }

                            }


                        }
                        // Only the first matching ad entry for this screen is used
                        return;
                    }
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(MsgUserListElementSpec.class.getSimpleName(), "makeAdmobBannerAd ADS onAdLoaded cache admobMapKeyConversationList2 " + e.toString());

        }
    }


    @OnEvent(LongClickEvent.class)
    public static boolean onConversationLongClick(
            ComponentContext componentContext,
            @FromEvent View view,
            @Prop MessageModel model,
            @Prop MsgUserListClickListener mClickListener,
            @Prop Activity mActivity) {
        ExMessageUtils.conversationLongClickMenu(componentContext, mActivity, mClickListener, model, view);
        return true;
    }

    @OnEvent(ClickEvent.class)
    public static void onUserClick(
            ComponentContext componentContext,
            @FromEvent View view,
            @Prop MessageModel model,
            @Prop MsgUserListClickListener mClickListener) {
        if (ClickManager.getInstance().isClickableV1(view.getId())) {
            if (mClickListener != null) {
                mClickListener.onUserClick(model);
            }
        }
    }

    @OnEvent(MsgRefresh.class)
    public static void onCardRefresh(ComponentContext c, @FromEvent String _userId) {
        MsgUserListElement.refreshUI(c);
    }

    @OnUpdateState
    public static void refreshUI(StateValue<Integer> stateValue) {
        stateValue.set(0);
    }

    public interface showAdListener {
    }
}
