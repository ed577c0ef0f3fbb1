package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.VideoView;
import androidx.browser.customtabs.CustomTabsIntent;
import com.lorrenia.analyticsmod.AnalyticsActivity;
import com.lorrenia.bucketlist.UserBucketListActivity;
import com.lorrenia.exploremod.activity.ExploreHotelsWebActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.models_module.dashboard.MyActivity;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.monetisemod.apply.MonetizationActivity;
import com.lorrenia.monetisemod.earnings.MonetizeEarningActivity;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.resources.R;
import com.lorrenia.resources.activity.ExWebviewActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExCustomTabUtil;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.settingsmod.activity.SettingMainActivity;
import com.lorrenia.wallmod.videoViews.ExVideoViewsActivity;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.setting.WhatIsLorreniaActivity;

public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {

    public static Activity context;
    public static VideoView videoView;

    public Activity mContext;

    String expEssentialURL;


    /**
     * Routes a dashboard item tap by its screen ID. Two checks run in turn: the first if/else
     * chain handles menu-style entries, and the second block below runs on its own afterwards, so
     * one tap can start work in both.
     */
    private void dashboardClickHandler(MyActivity myActivity) {

        // A null screen ID throws at the first comparison below, which sits outside any try, so it
        // reaches the caller.
        final String screenType = myActivity.getScreenID();

        // The drawer stays open while the essentials loader is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    // The drawer closes after 500 ms for every entry except essentials, so the
                    // drawer stays behind the GIF loader that entry shows.
                    if (!screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString())) {
                        closeDashboardDrawer();
                    }
                } catch (Exception e) {
                }
            }
        }, 500);

        // Comparisons ignore case, so an ID only has to match the enum name's letters. Analytics
        // checks the network before starting; the other entries that start activities skip that
        // check.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.analytics.toString())) {
            try {
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.AnalyticsEvents.Dashboard_Analytics_Btn.getAction());
            } catch (Exception e) {
            }

            try {
                if (ExCheckInternet.isNetwork(HomeSlideActivity.this)) {
                    Intent menuIntent = new Intent(HomeSlideActivity.this, AnalyticsActivity.class);
                    startActivity(menuIntent);
                } else {
                    ExToast.internetConnectionErrorToast(HomeSlideActivity.this);
                }
            } catch (Exception e) {
            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.monetization.toString())) {

            // Most launches wait 50 ms so the tap returns first. The drawer still closes later, at
            // 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.dashboardMonetizationBtn.getAction());

                        Intent menuIntent = new Intent(mContext, MonetizationActivity.class);
                        menuIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.dashboard.toString());
                        startActivity(menuIntent);

                    } catch (Exception e) {
                    }
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.postMonetization.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.MonetizationEvents.dashboardMonetizationBtn.getAction());

                        Intent menuIntent = new Intent(mContext, MonetizeEarningActivity.class);
                        menuIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.dashboard.toString());
                        startActivity(menuIntent);

                    } catch (Exception e) {
                    }
                }
            }, 50);

        }  else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.lorreniaEssentials.toString())) {

            // The dialog is created before the network and URL checks, but it is only shown when
            // both pass.
            final ExDialog exDialog = new ExDialog(mContext);

            try {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FirebaseDashboardMenuEvent.lorreniaEssentialsClick.getAction());

                if (ExCheckInternet.isNetwork(mContext)) {

                    // With an empty essentials URL nothing happens: no loader, no toast and no
                    // launch.
                    if (!TextUtils.isEmpty(expEssentialURL)) {

                        exDialog.ShowGifProgressDialogMap(HomeSlideActivity.this, true, false, "", R.drawable.ic_gif_essentials_loader);

                        // The loader stays up for 1500 ms. It is dismissed before the tab
                        // launches, so it does not cover the return to this screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exDialog.CancelGifProgressDialog();

                                // Launching Custom Tab
                                try {

                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                            .setUrlBarHidingEnabled(true)
                                            .setShowTitle(false)
                                            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                                            .setStartAnimations(mContext, com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right)
                                            .build();

                                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FirebaseDashboardMenuEvent.lorreniaEssentialsSuccess.getAction());

                                    // If building or launching the Custom Tab throws, the catch
                                    // opens the same URL in the in-app web view under the
                                    // "link_url" extra.
                                    ExCustomTabUtil.launchCustomTab(customTabsIntent, mContext, expEssentialURL);

                                } catch (Exception e) {
                                    try {
                                        Intent intent = new Intent(HomeSlideActivity.this, ExWebviewActivity.class);
                                        intent.putExtra("link_url", expEssentialURL);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }, 1500);
                    }

                } else {
                    ExToast.internetConnectionErrorToast(mContext);
                }
            } catch (Exception e) {
                // Only exceptions from the outer setup land here: the analytics call, the network
                // check and showing the loader. Errors inside the delayed launch are handled in
                // that runnable.
                ExLog.ShowELog("", "getPackageName : " + e.getMessage());
            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                            try {
                                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_EXPLORE_BUTTON_DASHBOARD);

                                Intent intent = null;
                                try {
                                    // If building the intent throws, intent stays null and
                                    // startActivity(null) throws. The outer catch absorbs that, so
                                    // nothing opens.
                                    intent = new Intent(mContext, ExploreTabActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);

                            } catch (Exception e) {
                            }


                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreYourCity.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                            try {
                                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_EXPLORE_BUTTON_DASHBOARD);

                                Intent intent = null;
                                try {
                                    intent = new Intent(mContext, ExploreTabActivity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);

                            } catch (Exception e) {
                            }


                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exploreHotel.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_HD_BUTTON_DASHBOARD);

                        Intent intent = null;
                        try {
                            intent = new Intent(mContext, ExploreHotelsWebActivity.class) ;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);

                    } catch (Exception e) {
                    }

                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.popularPlaces.toString())) {

            ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_PopularPlaces_Click.getAction());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        ActivityUtills.getInstance().homeSearchPopulerLorreniaActivity(mContext, ExPublicEnumVar.ScreenType.home.toString(), getResources().getString(R.string.popular_explurgers));
                    } catch (Exception e) {
                    }

                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.postSaved.toString())) {

            // This entry starts at once, without the 50 ms delay the other entries use.
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_SP_Dashboard_Saved_Button);

            Intent obj = new Intent(mContext, CollectionActivity.class);
            startActivity(obj);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.memoryLane.toString())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // This runnable has no try, so a failure to start the activity reaches the
                    // main looper.
                    Intent intent = new Intent(mContext, MemoryLaneActivity.class);
                    startActivity(intent);
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.syncContact.toString())) {

            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.DashboardEvent.Dashboard_ConnectContacts_Click.getAction());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtills.getInstance().startContactsSyncActivity(mContext);
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.inviteOnLorrenia.toString())) {

            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.DashboardEvent.Dashboard_InviteOnLorrenia_Click.getAction());

            try {

                // Heading, text and deep link come from stored prefs. Any of them may be missing,
                // and each later step is wrapped so a missing value skips only that step.
                String shareHeading = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Heading);
                String shareText = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Text);
                String mShareDeepLink = ApplicationClass.getSession().readPrefParameter(SessionKeys.Share_Invite_User_Deep_Link);

                try {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Heading " + shareHeading);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Text " + shareText);
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Share_Invite_User_Deep_Link " + mShareDeepLink);

                } catch (Exception e) {

                }

                try {
                    // If shareHeading is null the replace throws and is ignored, and the heading
                    // stays null.
                    shareHeading = shareHeading.replace("%NAME%", ApplicationClass.getSession().getName());
                } catch (Exception e) {

                }

                try {
                    shareText = shareText.replace("%NAME%", ApplicationClass.getSession().getName());
                } catch (Exception e) {

                }


                // With no stored deep link, no share sheet opens on this tap. A link update is
                // requested instead and its result goes to responseListener. The request uses the
                // static context field, not mContext.
                if (TextUtils.isEmpty(mShareDeepLink)) {

                    UserModuleApiRequest.requestExpLinkUpdate(context,
                            ExApiTags.TAG_POST_LINK_UPDATE,
                            responseListener,
                            ExSession.getInstance(context).getString(ExApiKeys.User_ID),
                            ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey),
                            "" + ExCommonVar.NotifyPushType.inviteLorrenia.getAction(),
                            "0",
                            "",
                            "",
                            "",
                            ExSession.getInstance(context).getString(ExApiKeys.User_FirstName),
                            ExSession.getInstance(context).getString(SessionKeys.UserProfilePic),
                            "",
                            "1",
                            "",
                            "",
                            "",
                            "");
                } else {


                    // %Invite_Link% is only filled in here, once a link exists. A null shareText
                    // throws here, and the outer catch drops the share without a message.
                    shareText = shareText.replace("%Invite_Link%", mShareDeepLink);

                    String txtMessage = shareText;
                    String txtTitle = shareHeading;

                    // create intent to show the chooser dialog
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, txtTitle);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, txtMessage);
                    // The chooser lets the user pick the target app. The subject and text carry
                    // the heading and message after the placeholder replacements.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }

            } catch (Exception e) {

            }


        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.getToKnowLorrenia.toString())) {

            ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.FIREBASE_EVENT_Learn_About_Lorrenia);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent i = new Intent(mContext, WhatIsLorreniaActivity.class);
                        i.putExtra(ExIntentKeys.INTENT_DATA1,  "3");
                        startActivity(i);
                        // The transition is applied right after startActivity so it animates this
                        // launch.
                        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                    } catch (Exception e) {
                    }
                }
            }, 50);

        } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.settings.toString())) {

            try {
                ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_DASHBOARD_BUTTON_DISCOVER_SETTINGS);
            } catch (Exception e) {
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent obj = new Intent(mContext, SettingMainActivity.class);
                    // The value passed as version_name is a fixed literal, not read from the
                    // package.
                    obj.putExtra("version_name", "4.95");
                    startActivity(obj);
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                }
            }, 50);

        }

        // This block runs only for exp_level, for bucket_list, or for any ID whose count is
        // non-empty and not exactly "0". Counts such as "00" or " 0" still pass, and a
        // count-bearing ID already handled above can also reach here.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.exp_level.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.bucket_list.toString()) || (!TextUtils.isEmpty(myActivity.getCount())
                && !myActivity.getCount().equalsIgnoreCase("0"))) {
            // Bucket list gets here whatever its count is, because it is named in the condition
            // above.
            if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.bucket_list.toString())) {

                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_BucketList_Click.getAction());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(HomeSlideActivity.this, UserBucketListActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getGAS());
                        startActivity(intent);
                        // The transition goes through the static context field, not this instance.
                        // It only animates here when that field refers to this activity.
                        HomeSlideActivity.context.overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                    }
                }, 180);
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.kudo.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.kudos.toString())) {
                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_Kudos_Click.getAction());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // myActivity is read inside a runnable 180 ms later, so the parameter has
                        // to stay effectively final.
                        openProfileSummeryActivity(ExCommonVar.PROFILE_KUDOS_SUMMERY, myActivity.getCategory());
                    }
                }, 180);
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.explurge.toString())) {

                // The text field, not the count, is passed on as count. The count itself goes as a
                // separate argument.
                String count = myActivity.getText();
                // Without a token id the list is not opened. The user only gets a debug toast and
                // a debug log line.
                if (ApplicationClass.getSession().getTokenId() != null) {


                    // An empty response model is passed, so the target screen receives no
                    // preloaded profile data.
                    ProfileDetailsResponseModel profileDetailDataResponseModel = new ProfileDetailsResponseModel();
                    ActivityUtills.intentPostKudosListActivity(
                            this,
                            ApplicationClass.getSession().getTokenId(),
                            ApplicationClass.getSession().getTokenId(),
                            ExPublicEnumVar.ScreenType.profilePostDetails.toString(),
                            count, profileDetailDataResponseModel,
                            myActivity.getCount(), ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));


                } else {
                    MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                    ExToast.showToastDebug(mContext, "User Token not found.. ");
                }
            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.videoView.toString())) {


                ExResUtils.logFirebaseCustomEvent(HomeSlideActivity.this, ExResUtils.DashboardEvent.Dashboard_VideoViews_Click.getAction());
                // Launches from this block wait 180 ms instead of the 50 ms used in the first
                // chain.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(HomeSlideActivity.this, ExVideoViewsActivity.class);

                            intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
                            intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
                            // The total count is sent rather than the count used in the check
                            // above, together with the item's category.
                            intent.putExtra(ExIntentKeys.INTENT_DATA3, myActivity.getTotalCount());
                            intent.putExtra(ExIntentKeys.INTENT_DATA4, myActivity.getCategory());

                            startActivity(intent);
                        } catch (Exception ex) {
                            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "videoView click exception " + ex.toString());
                        }
                    }
                }, 180);

            } else {
                // Any other ID that passed the check above, exp_level included, opens the full
                // profile summary. That can include IDs the first chain already launched something
                // for.
                openProfileActivity(ExCommonVar.PROFILE_All_SUMMERY);
            }
        }
    }

}
