/*
 * Routes a notification or deep-link tap to the screen it names. handlePushTypeRequest first works
 * out a numeric push type plus a post ID, pin message ID and user token key. When the caller is
 * the splash activity, these come from the launch intent's extras, or from the deep link's query
 * parameters when the extras carry no type. For any other caller they come from the JSON payload.
 * It then branches on the type and starts activities either by class or by a class name looked up
 * at run time. From the splash screen it usually starts the home screen beneath the target and
 * then finishes the splash.
 */
package com.lorrenia.resources.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.captainbadge.CaptainBadgeActivity;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lordador.activitys.HomeSlideActivity;

import org.json.JSONObject;

/**
 * Has only static members and is used without instances.
 */
public abstract class PushTypeUtil {

    /**
     * objIntent is read only when objActivity is the splash screen, and jResponse only otherwise.
     * The one needed for the caller's case must be non-null, because both are first touched
     * outside any catch. Failures during routing are swallowed by the outer catch, so a failed
     * class lookup or launch leaves the user on the current screen.
     */
    public static void handlePushTypeRequest(Activity objActivity,
                                             Intent objIntent,
                                             JSONObject jResponse) {
        // Stays -1 when no type can be parsed; a type that matches no branch below launches
        // nothing.
        int push_Type = -1;

        String _PostID = "";
        String _DeepLink_PinMsgID = "";
        String _DeepLink_UserTokenKey = "";

        // The caller is recognised by its simple class name, so renaming an activity changes which
        // branch it takes.
        if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
            // getExtras() may return null when the launch has no extras; an empty bundle stands
            // in for it then.
            Bundle bundle = objIntent.getExtras();
            if (bundle == null) bundle = new Bundle();

            String _User_FirstName = bundle.getString("User_FirstName");
            String _User_Pict_MediaPath = bundle.getString("User_Pict_MediaPath");
            String _User_TokenKey = bundle.getString("User_TokenKey");
            String _Msg_Title = bundle.getString("Msg_Title");
            String _Push_Type = bundle.getString("Push_Type");
            String _Post_ID = bundle.getString("Post_ID");
            String _PlaceId = bundle.getString("Place_Id");
            String _Pin_Message_ID = bundle.getString("Pin_Message_ID");

            try {
                ExLog.ShowELog(PushTypeUtil.class.getSimpleName(), "handlePushTypeRequest " + bundle.toString());
            } catch (Exception ex) {
            }

            // No push type in the extras: fall back to the deep link query parameters
            try {
                if (TextUtils.isEmpty(_Push_Type)) {
                    Uri uriLink = objIntent.getData();

                    try {
                        ExLog.ShowELog(objActivity.getClass().getSimpleName() + " , " + PushTypeUtil.class.getSimpleName(), "uriLink " + uriLink);
                    } catch (Exception ex) {
                    }

                    // With no data URI the values read from the extras are kept, and any of them
                    // may be null.
                    if (uriLink != null) {
                        try {
                            // Each parameter has its own try so one failed lookup does not skip
                            // the others; a parameter absent from the link yields null. The pin
                            // message ID is never taken from the link.
                            _Push_Type = uriLink.getQueryParameter(ExApiUrls.DeepLinkPushType);
                        } catch (Exception eq1) {
                        }
                        try {
                            _Post_ID = uriLink.getQueryParameter(ExApiUrls.DeepLinkPostId);
                        } catch (Exception eq2) {
                        }
                        try {
                            _User_TokenKey = uriLink.getQueryParameter(ExApiUrls.DeepLinkUserTokenKey);
                        } catch (Exception eq3) {
                        }
                        try {
                            _PlaceId = uriLink.getQueryParameter(ExApiUrls.DeepLinkPlaceId);
                        } catch (Exception eq4) {
                        }
                        try {
                            ExLog.ShowELog("DomainUriPrefixV1 ", "Splash DomainUriPrefixV1 before : " + Uri.parse(ExApiUrls.DomainUriPrefixV1 +
                                    ExCommonVar.NotifyPushType.wallAdsOpen.getAction() + "&" +
                                    ExApiUrls.DeepLinkAdsId + "=" + uriLink.getQueryParameter(ExApiUrls.DeepLinkAdsId) + "&" +
                                    ExApiUrls.DeepLinkAdvertiserID + "=" + uriLink.getQueryParameter(ExApiUrls.DeepLinkAdvertiserID)));

                            // The ad and advertiser IDs are decrypted only to be logged.
                            // Whitespace is replaced by '+' before decryption. A missing ID throws
                            // on trim and is swallowed by the catch.
                            String decodedString = ExTermLayoutUtil.decryptionAdsModule(uriLink.getQueryParameter(ExApiUrls.DeepLinkAdsId).trim().replaceAll("\\s", "+"));
                            String decodedStringAdvt = ExTermLayoutUtil.decryptionAdsModule(uriLink.getQueryParameter(ExApiUrls.DeepLinkAdvertiserID).trim().replaceAll("\\s", "+"));
                            ExLog.ShowELog("DomainUriPrefixV1 ", "Splash DomainUriPrefixV1 after : " + Uri.parse(ExApiUrls.DomainUriPrefixV1 +
                                    ExCommonVar.NotifyPushType.wallAdsOpen.getAction() + "&" +
                                    ExApiUrls.DeepLinkAdsId + "=" + decodedString + "&" +
                                    ExApiUrls.DeepLinkAdvertiserID + "=" + decodedStringAdvt));

                        } catch (Exception eq5) {
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Hands the extras or link values to the variables shared by the branches below; any
            // of them may still be null here.
            _PostID = _Post_ID;
            _DeepLink_PinMsgID = _Pin_Message_ID;
            _DeepLink_UserTokenKey = _User_TokenKey;
            try {
                ExLog.ShowELog(objActivity.getClass().getSimpleName(), "" + bundle.toString());
            } catch (Exception ex) {
            }
            try {
                // A null, empty or non-numeric type leaves push_Type at -1 instead of throwing.
                push_Type = Integer.parseInt(_Push_Type);
            } catch (Exception ex) {
                push_Type = -1;
            }
        } else {
            // optString returns an empty string for a missing key, so none of these values is
            // null.
            String _Ad_Name = jResponse.optString("Ad_Name");
            String _Ad_Logo = jResponse.optString("Ad_Logo");
            String _Ad_Description = jResponse.optString("Ad_Description");
            String _Ad_Image = jResponse.optString("Ad_Image");
            String _Ad_Button_Text = jResponse.optString("Ad_Button_Text");
            String _Ad_Sponsor_Text = jResponse.optString("Ad_Sponsor_Text");
            String _Push_Type = jResponse.optString("Push_Type");
            String _Ad_Button_Color = jResponse.optString("Ad_Button_Color");
            String _Ad_Link = jResponse.optString("Ad_Link");
            String _Post_ID = jResponse.optString("Post_ID");
            String _Reward_ID = jResponse.optString("Reward_ID");
            String _User_TokenKey = jResponse.optString("User_TokenKey");
            String _Pin_Message_ID = jResponse.optString("Pin_Message_ID");
            // The payload must hold a numeric Push_Type. parseInt throws on an empty or
            // non-numeric value, and this line is outside any catch.
            push_Type = Integer.parseInt(_Push_Type);
            _PostID = _Post_ID;
            _DeepLink_PinMsgID = _Pin_Message_ID;
            _DeepLink_UserTokenKey = _User_TokenKey;
        }

        try {
            if (push_Type == ExCommonVar.NotifyPushType.openAutomaticTravelogue.getAction()) {
                // True only for a business profile. It selects 0 over the push type for the home
                // intent, and the home tab over the reward tab for the broadcast.
                boolean isProfileEnable =
                        ExSession.getInstance(objActivity)
                                .getUserProfileType().equals(ExCommonVar.ProfileType.business.getAction());
                // These three callers are replaced by the home screen, which is found by class
                // name at run time, and are then finished; the three branches do the same work.
                if (objActivity.getClass().getSimpleName().equals("AdsDetailsActivity")) {
                    Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME());
                    Intent i = new Intent(objActivity, classs);
                    if (isProfileEnable)
                        i.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                    else
                        i.putExtra(ExIntentKeys.INTENT_DATA1, push_Type);
                    objActivity.startActivity(i);
                    ActivityCompat.finishAfterTransition(objActivity);
                } else if (objActivity.getClass().getSimpleName().equals("MStoryActivity")) {
                    Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME());
                    Intent i = new Intent(objActivity, classs);
                    if (isProfileEnable)
                        i.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                    else
                        i.putExtra(ExIntentKeys.INTENT_DATA1, push_Type);
                    objActivity.startActivity(i);
                    ActivityCompat.finishAfterTransition(objActivity);
                } else if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME());
                    Intent i = new Intent(objActivity, classs);
                    if (isProfileEnable)
                        i.putExtra(ExIntentKeys.INTENT_DATA1, 0);
                    else
                        i.putExtra(ExIntentKeys.INTENT_DATA1, push_Type);
                    objActivity.startActivity(i);
                    ActivityCompat.finishAfterTransition(objActivity);
                } else {
                    //not open Splash screen - goto home page
                    try {
                        // For any other caller the home screen is not relaunched; instead a local
                        // broadcast asks a registered receiver to switch tabs.
                        Intent _IntentBroadcast = new Intent("ACTION_EVENT_HOME_SCREEN_TAB_CHANGE");
                        if (isProfileEnable)
                            _IntentBroadcast.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_HOME);
                        else
                            _IntentBroadcast.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                        LocalBroadcastManager.getInstance(objActivity).sendBroadcast(_IntentBroadcast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (push_Type == ExCommonVar.NotifyPushType.openNivu.getAction()) {
                Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_Nivu_CLASS_NAME());
                Intent i = new Intent(objActivity, classs);
                objActivity.startActivity(i);
            } else if (push_Type == ExCommonVar.NotifyPushType.openAnalytics.getAction()) {
                try {
                    // Analytics opens only while a network connection is present; otherwise a
                    // toast reports the missing connection.
                    boolean isInternetPresent = ExCheckInternet.isNetwork(objActivity);
                    if (isInternetPresent) {
                        Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_ANALYTICS_ACTIVITY());
                        Intent i = new Intent(objActivity, classs);
                        objActivity.startActivity(i);
                    } else {
                        ExToast.internetConnectionErrorToast(objActivity);
                    }
                } catch (Exception ex) {
                    ExLog.ShowELog("AnalyticsActivity", " AnalyticsActivity click Exception" + ex.getMessage());
                }
            } else if (push_Type == ExCommonVar.NotifyPushType.profileShare.getAction()) {
                Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_SHARE_PROFILE_ACTIVITY());
                Intent i = new Intent(objActivity, classs);
                objActivity.startActivity(i);
            } else if (push_Type == ExCommonVar.NotifyPushType.switchUserAccountType.getAction()) {
                // Delegates to the listener registered in ResourceLibrary. If none is registered,
                // myResource is null and the resulting exception is swallowed by the outer catch.
                ResourceLibrary.myResource.openSwitchAccountScreen(objActivity, ExCommonVar.ScreenType.notification.name());
            } else if (push_Type == ExCommonVar.NotifyPushType.pinMessageReceived.getAction() || push_Type == ExCommonVar.NotifyPushType.pinMessageSent.getAction()) {
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    // From splash the home screen is started first, so it sits under the message
                    // list once the splash finishes.
                    Call_LoadHomePage(objActivity);
                }

                Intent i = new Intent(objActivity, ExMsgUserListActivity.class);
                i.putExtra("request_from",objActivity.getClass().getSimpleName());
                try {
                    i.putExtra("pinMessageId", _DeepLink_PinMsgID);
                } catch (Exception ex) {
                }
                try {
                    // A received pin opens tab 0 and a sent pin opens tab 1.
                    if (push_Type == ExCommonVar.NotifyPushType.pinMessageReceived.getAction()) {
                        i.putExtra("selectedTabPosition", 0);
                    } else {
                        i.putExtra("selectedTabPosition", 1);
                    }
                } catch (Exception ex) {
                    i.putExtra("selectedTabPosition", 0);
                }
                objActivity.startActivity(i);
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    ActivityCompat.finishAfterTransition(objActivity);
                }
            } else if (push_Type == ExCommonVar.NotifyPushType.pinMessage.getAction()) {
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    Call_LoadHomePage(objActivity);
                }

                Intent i = new Intent(objActivity, ExMsgUserListActivity.class);
                try {
                    // Unlike the two pin types above, this one passes the post ID as pinMessageId.
                    i.putExtra("pinMessageId", _PostID);
                } catch (Exception ex) {
                }
                try {
                    // Opens tab 1 when the link's token key matches the signed-in user's, and tab
                    // 0 otherwise. A null key throws here and also falls back to tab 0.
                    if (_DeepLink_UserTokenKey.equals(ExSession.getInstance(objActivity).getString(ExApiKeys.User_TokenKey))) {
                        i.putExtra("selectedTabPosition", 1);
                    } else {
                        i.putExtra("selectedTabPosition", 0);
                    }
                } catch (Exception ex) {
                    i.putExtra("selectedTabPosition", 0);
                }
                objActivity.startActivity(i);
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    ActivityCompat.finishAfterTransition(objActivity);
                }
            } else if (push_Type == ExCommonVar.NotifyPushType.openCaptainBadge.getAction()) {
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    Call_LoadHomePage(objActivity);
                }

                Intent i = new Intent(objActivity, CaptainBadgeActivity.class);
                i.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, "1");
                // Opens the badge screen for the signed-in user's own ID.
                i.putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, ExSession.getInstance(objActivity).getUserId());
                // SINGLE_TOP reuses a CaptainBadgeActivity already at the top of the stack instead
                // of stacking a second one.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                objActivity.startActivity(i);
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    ActivityCompat.finishAfterTransition(objActivity);
                }
            } else if (push_Type == ExCommonVar.NotifyPushType.monetizationScreenOpen.getAction()) {
                if (objActivity.getClass().getSimpleName().equals("SplashActivity")) {
                    // Here home starts with NEW_TASK and CLEAR_TASK, which clear the existing
                    // task, splash included, so no finish call follows.
                    Call_LoadHomePage_FullStack(objActivity);
                }

                Intent main_intent = null;

                try {
                    Class<?> classs = Class.forName(AppClassFactoryUtil.Companion.getAPP_MONETIZATION_CLASS_NAME());
                    main_intent = new Intent(objActivity, classs);
                    // The screen type is splashScreen whichever activity made the call.
                    main_intent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.splashScreen.toString());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                objActivity.startActivity(main_intent);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts the home screen with no transition animation and leaves the caller in place; each
     * caller finishes the splash itself after its own launch.
     */
    private static void Call_LoadHomePage(Activity _Activity) {
        Intent _IntentSession = null;

        _IntentSession = new Intent(_Activity, HomeSlideActivity.class);
        _IntentSession.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        _Activity.startActivity(_IntentSession);
    }

    /**
     * Starts the home screen as the root of a fresh task with INTENT_DATA1 set to 0, which
     * discards every activity already in the task.
     */
    private static void Call_LoadHomePage_FullStack(Activity _Activity) {
        Intent _IntentSession = null;

        _IntentSession = new Intent(_Activity, HomeSlideActivity.class);
        _IntentSession.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _IntentSession.putExtra(ExIntentKeys.INTENT_DATA1, 0);
        _Activity.startActivity(_IntentSession);
    }
}
