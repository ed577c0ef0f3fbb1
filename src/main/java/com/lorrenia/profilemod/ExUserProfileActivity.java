/*
 * Shows a user's profile screen: a collapsing header with a Compose banner and toolbar, three
 * pager tabs for posts, media and mentions, a bottom navigation bar and a menu sheet for follow,
 * block, report and link copy. onCreateV1 builds the layout, view model and fragments from intent
 * extras and the cached ExProfile summary, then asks ProfileRepo for details. The LiveData
 * observer in setupLiveDataObserve applies each reply to exProfileBaseModel, the ExProfile
 * singleton, the banner and the lock screen. One ResponseListener dispatches follow, block, link
 * and conversation replies by tag, and fragments report back through three listener interfaces and
 * ExUserProfileListener.
 */
package com.lorrenia.profilemod;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.compose.UserProfileCompose;
import com.lorrenia.profilemod.editprofile.ApiResponseModel;
import com.lorrenia.profilemod.fragment.ExProfileMediaExplurgeFragment;
import com.lorrenia.profilemod.fragment.MentionExplurgesFragment;
import com.lorrenia.profilemod.fragment.ProfileExplurgesFragment;
import com.lorrenia.profilemod.listeners.ExUserProfileListener;
import com.lorrenia.profilemod.listeners.ProfileClickListener;
import com.lorrenia.profilemod.listeners.ProfileLibrary;
import com.lorrenia.profilemod.models.ExProfileBaseModel;
import com.lorrenia.profilemod.models.LorreniaSummaryBaseModel;
import com.lorrenia.profilemod.models.profile.ExProfilesSummeryModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.profilemod.utils.LithoViewUtil;
import com.lorrenia.profilemod.utils.ProfileDataService;
import com.lorrenia.profilemod.viewmodel.ProfileRepo;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.adopter.ViewPagerAdapter;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.listeners.DoubleClick;
import com.lorrenia.resources.listeners.DoubleClickListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExImageUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExProfileUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.shareprofilemod.ShareProfileActivity;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.ComponentContext;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExUserProfileActivity extends ExBaseActivity implements AppBarLayout.OnOffsetChangedListener {

    public static boolean PROFILE_EDITED = false;
    public static int CROP_IMAGE_FOR = 0;
    /**
     * Set to the running instance each time the app-bar offset changes and read by
     * finishProfileActivity, so code elsewhere can close this screen; it is assigned only there
     * and cleared only by finishProfileActivity.
     */
    static ExUserProfileActivity profileActivity;
    /**
     * Token key of the profile on screen, read from INTENT_FRIEND_TOKEN_KEY. Equality with
     * mUserTokenKey marks the viewer's own profile, and the details observer drops any reply whose
     * token key differs from this one.
     */
    public String mProfileUserTokenKey;
    /**
     * Token key of the viewer, from INTENT_USER_TOKEN_KEY; used with mUserPrivateKey in block and
     * unblock requests and passed to each tab fragment.
     */
    public String mUserTokenKey;
    public String mUserPrivateKey;
    /**
     * Level string taken from getExplurgedLevel in the details reply and handed on when the sixth
     * summary item is opened; stays "0" until a reply arrives.
     */
    public String mUserLevel = "0";
    ViewPager viewPager;
    private ViewPagerAdapter adapter;
    BottomSheetDialog bottomSheetDialogHomeSearch;
    public TabLayout mTabLayout;
    /**
     * Callbacks registered by the tab fragments through the setters below. The tab selection and
     * reselection listeners and the offline-retry refresh call them without a null check, so a
     * fragment has to register before its tab is used.
     */
    private LorreniaFragmentListner lorreniaFragmentListner;
    private MentionFragmentListener mentionFragmentListener;
    private MediaFragmentListener mediaFragmentListener;
    /**
     * Fragments built in setupTabLayoutViewPager. checkAndBlockUserScreen sets all three to null
     * when the profile is locked, which is why the scroll and tab code checks them before use.
     */
    ProfileExplurgesFragment profileExplurgesFragment;
    MentionExplurgesFragment mentionExplurgesFragment;
    ExProfileMediaExplurgeFragment exProfileMediaExplurgeFragment;
    Activity mActivity;
    Context mContext;
    ExDialog myDialog;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    RelativeLayout rl_toolbar_profile_pic;
    TextViewFont txtToolbarHeader;
    ImageView imgToolbarUserProfilePic;
    FrameLayout frameBannarEexplurgerSumery;
    AppBarLayout action_bar;
    ComponentContext componentContext;
    FragmentManager fragmentManager;
    /**
     * Account status from the details reply, "0" when the reply leaves it empty. Equal to
     * mUserDeactivated as a string ("1") means the account is deactivated, which locks the screen
     * and stops the menu sheet from opening.
     */
    String mUserStatus = "0";
    boolean isKeyboardOpen = false;
    /**
     * Pager index to open, from INTENT_TAB_POSITION and clamped in onCreateV1 so any value above 2
     * falls back to the posts tab.
     */
    int mDefaultSelectTab = 0;
    /**
     * Launch source from INTENT_SCREEN_TYPE. captainBadge clears the cached summaries on create,
     * TrendMediaStory opens the media tab, and pushNotification makes the back action hand over to
     * profileScreenFinishAndOpenWall instead of returning a result.
     */
    public String mScreenType;
    boolean isBottomTabVisible;
    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, img3Add;
    TextView tabText1, tabText2, tabText3, tabText4, tabText5;
    String mBlockByFellowStatus;
    String mBlockStatus;
    String mFellowStatus;
    DataService dataService;
    ProfileDataService profileDataService;
    /**
     * Pager indexes of the three tabs; they must match the order in which setupTabLayoutViewPager
     * adds the fragments to the adapter: posts, media, mentions.
     */
    int mProfileLorreniaTabPosition = 0;
    int mProfileMediaTabPosition = 1;
    int mProfileMentionTabPosition = 2;
    /**
     * Parsed summary reply; replaced on an executor thread by expSummaryBackgroundTask and read
     * back on the UI thread, so a failed parse leaves the previous value in place.
     */
    LorreniaSummaryBaseModel lorreniaSummaryBaseModel = new LorreniaSummaryBaseModel();
    boolean isProfileDetailsApiCalling = false;
    /**
     * Latest details reply for this profile; null until the first matching reply. Link creation,
     * the report action, conversation checks and summary clicks read it directly.
     */
    ProfileDetailsBaseModel profileDetailsBaseModel = null;
    ExProfileBaseModel exProfileBaseModel;
    ProfileViewModel profileViewModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Never reset, so the single retry allowed for the details tag is used up by the first server
     * error for the life of this activity.
     */
    private int profileDetailsApiRetryHitCount = 1;
    private int exSummeryApiRetryHitCount = 1;
    /**
     * Background colour for the pager fragments and the summary frame; replaced in onCreateV1 by
     * the app background colour from ExProfile when that is a valid colour code.
     */
    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * One receiver for five local broadcast actions; replaced by initReceivers and registered by
     * registerLocalBroadcast on each page setup, unregistered in onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * True when the viewer's token key equals the profile's; it shows the spread icon, hides
     * follow, block and report in the menu sheet, and lets summary hexagons open even at a zero
     * count.
     */
    boolean isLoginUserProfile = false;
    int isBioMore = 1;
    /**
     * Account status value that means deactivated, compared as its string form "1".
     */
    int mUserDeactivated = 1;
    /**
     * True when the account is deactivated or either block field is "3". Most banner clicks, link
     * sharing and the copy-link button are ignored while it is set, and the header is pushed back
     * open after scrolling.
     */
    boolean isProfileLocked = false;
    boolean isBusinessAccount = false;
    /**
     * Last offset seen by onOffsetChanged; starting at -1, which no real offset equals, makes the
     * first callback run in full.
     */
    private int previousOffset = -1;
    /**
     * Last selected pager page; moving to a different page releases the autoplay player.
     */
    int currentTagPosition = 0;
    /**
     * Set when a details load starts and cleared in the observer's finally block; while set,
     * pull-to-refresh only hides its spinner, so two reloads cannot overlap.
     */
    boolean isSwipeRefresh = false;
    /**
     * Set by the offline retry on an unlocked profile; onOffsetChanged consumes it once the header
     * has collapsed past a quarter of its range and asks the posts fragment to reload.
     */
    boolean isNeedToRefreshPostList = false;
    ExInternetErrorFragment exInternetErrorFragment;
    /**
     * Carries the 600 ms check that re-expands the header after scrolling; onOffsetChanged and
     * createProfileLink clear its pending callbacks before use.
     */
    Handler mHandler = new Handler();
    Handler mHandler1 = new Handler();
    /**
     * Last tab passed to onTabSelected; reset to -1 before each reload so the next selection
     * reaches the fragment listener even if the index is unchanged.
     */
    int selectedCurrentTab = -1;
    /**
     * Handles replies for every request this screen sends, telling them apart by tag: link
     * creation, block and unblock, follow and unfollow, and the two conversation checks. Each
     * reply first stops the pull-to-refresh spinner, whichever request it answers.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {

            mSwipeRefreshLayout.setRefreshing(false);
            
            if (tag.equals(ExApiTags.TAG_POST_LINK_UPDATE)) {

                // The progress dialog shown by createProfileLink is closed before the flags decide
                // what to do with the link.
                myDialog.CancelProgressDialog();

                ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "getResponse TAG_POST_LINK_UPDATE isLinkToClipboard " + isLinkToClipboard);
                ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "getResponse TAG_POST_LINK_UPDATE isLinkShareView " + isLinkShareView);

                // Copy takes the link from this response, as none was cached when it was asked
                // for. In the share branch the raw response body is handed to the link viewer.
                if (isLinkToClipboard) {
                    copyClipboard(new JSONObject(response).optString("Link"));
                } else if (isLinkShareView) {
                    ExResUtils.openLinkView(ExUserProfileActivity.this, ExUserProfileActivity.class.getSimpleName(), response, "Share Profile");
                } else {
                    // With neither flag set the link was asked for silently by the details
                    // observer, so it is only cached in shortLink for a later share or copy; a
                    // malformed body leaves the cache unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String Link = jsonObject.optString("Link");
                        shortLink = Uri.parse(Link);
                    } catch (Exception e) {
                    }
                }

            } else if (tag.equalsIgnoreCase(ExApiTags.API_TAG_BLOCK) || tag.equals(ExApiTags.API_TAG_UNBLOCK)) {
                
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                    // The server message is toasted whatever the status; local state only changes
                    // when Key_status is true.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        ExLog.ShowELog(tag, "BlockStatus before " + exProfileBaseModel.getProfileSummeryModel().getBlockStatus());

                        if (tag.equals(ExApiTags.API_TAG_BLOCK)) {
                            // A successful block stores "3" in the block field, broadcasts that
                            // status, locks the profile, recomputes the follow and lock fields and
                            // then tears down the tabs through checkAndBlockUserScreen.
                            exProfileBaseModel.getProfileSummeryModel().setBlockStatus("3");
                            ExBroadcastUtil.getInstance().sendFollowStatusChange(mActivity, "3", exProfileBaseModel.getProfileSummeryModel().getFellowUserID());
                            isProfileLocked = true;
                            profileViewModel.setIsProfileLockedStatus(isProfileLocked);
                            followFollowingBlockTabChange(exProfileBaseModel.getProfileSummeryModel());
                            checkAndBlockUserScreen(exProfileBaseModel.getProfileSummeryModel());
                        } else if (tag.equals(ExApiTags.API_TAG_UNBLOCK)) {
                            // Unblock rebuilds the whole screen, because the block path removed
                            // the pager and fragments and only a fresh setup and details load
                            // restores them.
                            onCreateV1();
                        }
                        ExLog.ShowELog(tag, "BlockStatus After " + exProfileBaseModel.getProfileSummeryModel().getBlockStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_FOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A successful follow sets the status to "1" in the field, the view model and
                    // the model, broadcasts it, then reloads only the follow and block state.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        mFellowStatus = "1";
                        profileViewModel.setFellowStatus(mFellowStatus);
                        exProfileBaseModel.getProfileSummeryModel().setFellowStatus(mFellowStatus);
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mActivity, mFellowStatus, exProfileBaseModel.getProfileSummeryModel().getFellowUserID());

                        // Makes the next details reply stop after followFollowingBlockTabChange
                        // instead of redrawing the banner and tabs.
                        callOnlyProfileDetailsApi = true;

                        // The details request runs on the executor and its reply arrives in the
                        // LiveData observer, where the follow-only flag stops processing early.
                        apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                        // After 100 ms the posts and mentions fragments, when still present, get
                        // the new status for this user's rows.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (profileExplurgesFragment != null) {
                                    profileExplurgesFragment.updateFellowStatus(exProfileBaseModel.getProfileSummeryModel().getFellowUserID(), mFellowStatus);
                                }
                                if (mentionExplurgesFragment != null) {
                                    mentionExplurgesFragment.updateFellowStatus(exProfileBaseModel.getProfileSummeryModel().getFellowUserID(), mFellowStatus);
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_UNFOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same steps as the follow branch, with status "0".
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        mFellowStatus = "0";
                        profileViewModel.setFellowStatus(mFellowStatus);
                        exProfileBaseModel.getProfileSummeryModel().setFellowStatus(mFellowStatus);
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mActivity, mFellowStatus, exProfileBaseModel.getProfileSummeryModel().getFellowUserID());

                        callOnlyProfileDetailsApi = true;

                        apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (profileExplurgesFragment != null) {
                                    profileExplurgesFragment.updateFellowStatus(exProfileBaseModel.getProfileSummeryModel().getFellowUserID(), mFellowStatus);
                                }
                                if (mentionExplurgesFragment != null) {
                                    mentionExplurgesFragment.updateFellowStatus(exProfileBaseModel.getProfileSummeryModel().getFellowUserID(), mFellowStatus);
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equals("true" + ExApiUrls.Api_checkConversationForUser)) {
                parseConversationDataForUser(true, response);
            } else if (tag.equals("false" + ExApiUrls.Api_checkConversationForUser)) {
                parseConversationDataForUser(false, response);
            }
        }

        // Stops the dialog and spinner on any failure. Timeouts and network errors end there; only
        // server errors lead to the delayed retry below.
        @Override
        public void getResponseError(String error, String tag) {
            myDialog.CancelProgressDialog();
            mSwipeRefreshLayout.setRefreshing(false);

            if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {

            } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {

            } else if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                // Server errors are retried after 100 ms until the counter passes 2. Since the
                // counter starts at 1, that allows one retry. The lorreniaSummary branch is
                // nested under a tag check for a different tag, so it never runs from here.
                if (tag.equals(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name())) {
                    profileDetailsApiRetryHitCount++;
                    if (profileDetailsApiRetryHitCount <= 2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The retry is skipped when the device is offline by then; the
                                // counter has already been spent, so no later server error retries
                                // this tag.
                                if (ExCheckInternet.isNetwork(mContext)) {
                                    apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                                }
                            }
                        }, 100);
                    } else {
                        if (tag.equals(ExApiUrls.UserModuleEAN.lorreniaSummary.name())) {
                            exSummeryApiRetryHitCount++;
                            if (exSummeryApiRetryHitCount <= 2) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ExCheckInternet.isNetwork(mContext)) {
                                            apiProfileSummery(ExApiUrls.UserModuleEAN.lorreniaSummary.name());
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Guards against a second tap while a message, edit or share action is in flight; onResume
     * clears it, and shareLink clears it after the chooser opens.
     */
    boolean isActionClicked = false;
    /**
     * Choose what the link-creation reply does: copy it, open it in the link viewer, or, with both
     * false, just cache it.
     */
    boolean isLinkToClipboard = false;
    boolean isLinkShareView = false;
    /**
     * Cached profile link, from the details reply, the link-creation reply or a deep-link change
     * broadcast; share and copy use it directly when it is non-empty.
     */
    Uri shortLink;

    /**
     * Makes only the first tab-count report from a fragment act; later reports are only logged.
     */
    boolean setTabData = false;
    /**
     * Callbacks given to all three tab fragments at creation.
     */
    ExUserProfileListener exUserProfileListener = new ExUserProfileListener() {
        @Override
        public void updateTabCount(String exCount, String mentionCount) {
            ExLog.ShowELog("", "exUserProfileListener exCount : " + exCount + " mentionCount : " + mentionCount);
            if (!setTabData) {
                setTabData = true;
                startScroll();
            }
        }

        @Override
        public void profileClickOnSameUser(String ProfileUserTokenKey) {
            // Tapping this profile again from inside a list opens the collapsed header; getTop
            // below 0 means the bar is partly or fully scrolled away.
            if (action_bar != null) {
                if (action_bar.getTop() < 0) {
                    action_bar.setExpanded(true, true);
                }
            }
        }

        @Override
        public void updateProfileFellowStatusFromPost(String fellowUserID, String fellowStatus) {

            // Only changes for this profile's fellow user ID apply; any other ID is ignored.
            if (fellowUserID.equalsIgnoreCase(exProfileBaseModel.getProfileSummeryModel().getFellowUserID())) {

                // Status "1" and "0" both clear the local block fields to "0", store the status,
                // broadcast it and after 100 ms reload only the follow and block state; any other
                // value changes nothing.
                if (fellowStatus.equals("1")) {
                    mFellowStatus = "1";
                    mBlockByFellowStatus = "0";
                    mBlockStatus = "0";
                    exProfileBaseModel.getProfileSummeryModel().setBlockByFellow(mBlockByFellowStatus);
                    exProfileBaseModel.getProfileSummeryModel().setBlockStatus(mBlockStatus);
                    exProfileBaseModel.getProfileSummeryModel().setFellowStatus(mFellowStatus);
                    ExBroadcastUtil.getInstance().sendFollowStatusChange(mActivity, mFellowStatus, exProfileBaseModel.getProfileSummeryModel().getFellowUserID());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callOnlyProfileDetailsApi = true;
                            apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                        }
                    }, 100);
                } else if (fellowStatus.equals("0")) {
                    mFellowStatus = "0";
                    mBlockByFellowStatus = "0";
                    mBlockStatus = "0";
                    exProfileBaseModel.getProfileSummeryModel().setBlockByFellow(mBlockByFellowStatus);
                    exProfileBaseModel.getProfileSummeryModel().setBlockStatus(mBlockStatus);
                    exProfileBaseModel.getProfileSummeryModel().setFellowStatus(mFellowStatus);
                    ExBroadcastUtil.getInstance().sendFollowStatusChange(mActivity, mFellowStatus, exProfileBaseModel.getProfileSummeryModel().getFellowUserID());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callOnlyProfileDetailsApi = true;
                            apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                        }
                    }, 100);

                }
            }
        }

        @Override
        public void noLorreniaAvailable(boolean flag, Fragment fragment) {
        }
    };

    /**
     * Set by showBottomSheetMenu from the current statuses so the sheet's buttons know whether to
     * send block or unblock and follow or unfollow. callFollowUserAPI also stops onFollowClick
     * from unfollowing while the last sheet offered a follow.
     */
    boolean callBlockUserAPI = false;
    boolean callFollowUserAPI = false;
    ProfileClickListener profileClickListener = new ProfileClickListener() {
        @Override
        public void updateProfileDetails(ProfileDetailsResponseModel profileDetailsResponseModel) {

        }
    };
    private boolean isClickedSpreadButtonAndCheckPermission = false;
    /**
     * Conversation data from the last check: the decrypted conversation id, the data and
     * online-status objects and the server message, passed to the chat screen or shown as a toast.
     */
    String conversationIdForUser = "";
    JSONObject conversationDataObj = null;
    JSONObject fellow_userOnlineDataObj = null;
    String conversationCheckMsg = "";
    /**
     * Code from the last conversation check: 200 or 204 lets a message tap open the chat, 201
     * shows the server message, and -1 (none yet or a failed parse) makes the tap ask again.
     */
    int conversationStatus = -1;
    /**
     * True while the offline error card fills the screen; profile picture, cover, level and edit
     * clicks are ignored during that time.
     */
    boolean networkErrorShowingOnMainScreen = false;
    /**
     * When set, the next details reply only updates follow and block state and returns early; the
     * observer's finally block clears it on every reply.
     */
    boolean callOnlyProfileDetailsApi = false;


    String mFollowingCount = "";
    String mFollowsCount = "0";
    String mFollowinglbl = "";
    String mFollowslbl = "";

    /**
     * Parses the summary JSON on the app executor, then on the UI thread reorders the list and
     * hands it to the view model. A parse failure leaves the previous lorreniaSummaryBaseModel in
     * place, and any failure in the reorder, such as an empty list, skips the update without
     * notice.
     */
    private void expSummaryBackgroundTask(ExUserProfileActivity activity, String expSummaryApiResponse) {
        // The parse runs off the UI thread; the list edit and view model update are posted back to
        // it.
        ExThreadsUtil.getAppExecutor().execute(() -> {
                    try {
                        lorreniaSummaryBaseModel = (LorreniaSummaryBaseModel) ExJsonUtil.convertJsonToModel(expSummaryApiResponse, LorreniaSummaryBaseModel.class);
                    } catch (Exception e) {
                    }
                    activity.runOnUiThread(() -> {
                        try {
                            List<ProfileLorreniaSummaryResModel> profileLorreniaSummaryResModelList = lorreniaSummaryBaseModel.getData();
                            // rotating: the first item moves to position 4
                            ProfileLorreniaSummaryResModel mSummaryResModel = profileLorreniaSummaryResModelList.get(0);
                            // Worked example: items A to G (size 7) lose F, then A, giving B C D E
                            // G, and A is inserted at index 4 for B C D E A G. With five items the
                            // result is B C D E A. With fewer than five, add(4) throws and the
                            // catch leaves the view model as it was.
                            if (profileLorreniaSummaryResModelList.size() > 5) {
                                profileLorreniaSummaryResModelList.remove(5);
                            }
                            profileLorreniaSummaryResModelList.remove(0);
                            profileLorreniaSummaryResModelList.add(4, mSummaryResModel);
                            profileViewModel.setProfileExpSummery(profileLorreniaSummaryResModelList);
                        } catch (Exception e) {
                        }
                    });
                }
        );
    }

    /**
     * Runs on each app-bar offset change. It enables pull-to-refresh only at offset 0, refreshes
     * the visible tab's Litho view, swaps the toolbar between transparent and solid styles, shows
     * the small toolbar avatar past a quarter of the range, and schedules the 600 ms re-expand
     * check.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (previousOffset != verticalOffset) {
            previousOffset = verticalOffset;
            // Offset 0 means the header is fully open; any other offset also cancels a running
            // refresh so a pull inside the list is not read as a reload.
            if (verticalOffset == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);
            }
            profileActivity = this;
            try {
                // Offsets are 0 or negative, so the absolute value is how far the header has
                // collapsed.
                int totalScroll = appBarLayout.getTotalScrollRange() / 3;
                int currentScroll = Math.abs(verticalOffset);
                // The visible page's Litho view is refreshed on each offset change; any page index
                // outside the three tabs gets a broadcast instead.
                if (viewPager.getCurrentItem() == mProfileLorreniaTabPosition) {
                    if (profileExplurgesFragment != null) {
                        profileExplurgesFragment.refreshExplurgeLithoView();
                    }
                } else if (viewPager.getCurrentItem() == mProfileMediaTabPosition) {
                    if (exProfileMediaExplurgeFragment != null) {
                        exProfileMediaExplurgeFragment.refreshMediaLithoView();
                    }
                } else if (viewPager.getCurrentItem() == mProfileMentionTabPosition) {
                    if (mentionExplurgesFragment != null) {
                        mentionExplurgesFragment.refreshMentionLithoView();
                    }
                } else {
                    ExBroadcastUtil.getInstance().sendProfileLithoViewUpdateBroadcast(mActivity);
                }
                int per = totalScroll / currentScroll;

                // Worked example: with a scroll range of 600 px, collapsing 120 px or more gives
                // the solid toolbar with tinted icons and the divider line; less keeps the
                // transparent toolbar with white icons.
                if (currentScroll >= appBarLayout.getTotalScrollRange() / 5) {
                    // The back and menu icons switch to the dark-mode-aware back icon and the
                    // button colour, and their round backgrounds are removed.
                    ImageView imgToolbarBack = (ImageView) findViewById(R.id.img_toolbar_profile_back);

                    DarkModeOnOffUtils.getToolbarBackIcon(this, imgToolbarBack);

                    ((ImageView) findViewById(R.id.img_toolbar_menu)).setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.blue_button_color), PorterDuff.Mode.SRC_IN);
                    toolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(mContext, getResources().getColor(android.R.color.white)));
                    imgToolbarBack.setBackgroundResource(0);
                    findViewById(R.id.img_toolbar_menu).setBackgroundResource(0);
                    findViewById(R.id.toolbarLine).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(R.id.img_toolbar_profile_back)).setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.white));
                    ((ImageView) findViewById(R.id.img_toolbar_menu)).setColorFilter(getResources().getColor(com.lorrenia.resources.R.color.white));
                    findViewById(R.id.img_toolbar_profile_back).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.icon_background_transparent));
                    findViewById(R.id.img_toolbar_menu).setBackground(getResources().getDrawable(com.lorrenia.resources.R.drawable.icon_background_transparent));
                    toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    findViewById(R.id.toolbarLine).setVisibility(View.GONE);
                }

                // With the same 600 px range the small avatar appears from 150 px. The
                // offline-retry flag is consumed at that point; the reload itself, 100 ms later,
                // happens only when the posts tab is showing.
                if (currentScroll >= appBarLayout.getTotalScrollRange() / 4) {
                    rl_toolbar_profile_pic.setVisibility(View.VISIBLE);
                    if (isNeedToRefreshPostList) {
                        isNeedToRefreshPostList = false;
                        if (viewPager.getCurrentItem() == mProfileLorreniaTabPosition) {
                            if (profileExplurgesFragment != null) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lorreniaFragmentListner.onRefreshData();
                                    }
                                }, 100);
                            }
                        }
                    }
                } else {
                    rl_toolbar_profile_pic.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            try {
                // Debounce: each offset change cancels the previous check, so it runs 600 ms after
                // scrolling stops. A locked profile or the offline card then pops the header back
                // open, since there is no list to scroll.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (findViewById(R.id.card_profile_network_error).getVisibility() == View.VISIBLE || isProfileLocked) {
                                if (action_bar != null) {
                                    if (action_bar.getTop() < 0) {
                                        action_bar.setExpanded(true, true);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 600);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The three setters are called by the tab fragments; no other code in this class assigns these
     * listeners.
     */
    public void setLorreniaFragmentListner(LorreniaFragmentListner lorreniaFragmentListner) {
        this.lorreniaFragmentListner = lorreniaFragmentListner;
    }

    public void setMentionFragmentListener(MentionFragmentListener mentionFragmentListener) {
        this.mentionFragmentListener = mentionFragmentListener;
    }

    public void setMediaFragmentListener(MediaFragmentListener mediaFragmentListener) {
        this.mediaFragmentListener = mediaFragmentListener;
    }


    /**
     * Plays the slide-in transition, attaches a left-edge swipe-to-close with an edge width of 23
     * dp, clears the cached summaries for a captainBadge launch, builds the screen through
     * onCreateV1 and logs a self or fellow session event.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 onCreate()");
        // The same pair of animations is used again when backPress leaves the screen.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        Slidr.attachForLeftEdgeSwipe(this, DarkModeOnOffUtils.getStatusBarColor(this), DarkModeOnOffUtils.getStatusBarColor(this), ExCommonMethods.convertDpToPx(23));
        try {
            // A missing screen type makes equals throw here and the catch skips the clearing.
            mScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.captainBadge.toString())) {
                // A captainBadge launch resets the cached summary, base model map and summaries on
                // ExProfile, so onCreateV1 starts the banner from empty models.
                ExProfile.getInstance().setProfileSummeryModel(new ProfileDetailsResponseModel());
                ExProfile.getInstance().exProfileBaseModel.clear();
                ExProfile.getInstance().setExProfilesSummeryModel(new ExProfilesSummeryModel());
            }
        } catch (Exception e) {

        }
        onCreateV1();

        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 onCreate() firebase event ");

        // Needs the user token key, which onCreateV1 reads from the intent, so this comparison has
        // to come after it.
        if (mUserTokenKey.equalsIgnoreCase(mProfileUserTokenKey)) {
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Profile_self_Sessions);
        } else {
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Profile_Fellow_Sessions);
        }
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 onCreate() end ");

    }


    /**
     * Builds the whole screen and starts the details load. Called from onCreate, from
     * pull-to-refresh after 200 ms, and from the unblock reply, so it first removes every attached
     * fragment to keep the new pager adapter from meeting old ones, then sets a fresh layout that
     * matches dark mode.
     */
    public void onCreateV1() {
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 onCreateV1()");

        try {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {

        }

        if(ExSession.getInstance(this).isScreenDarkMode()){
            setContentView(R.layout.activity_ex_user_profile_dark_mode_v1);
        }else{
            setContentView(R.layout.activity_ex_user_profile_v1);
        }

        // Seeds the banner from the cached ExProfile summary so it has content before the network
        // replies; for the viewer's own profile the cached bio is replaced with the session bio.
        // If the cache lacks data the catch still builds the banner without seeded state.
        try {
            profileViewModel = new ProfileViewModel();
            ProfileDetailsResponseModel profileSummery = ExProfile.getInstance().getProfileSummeryModel();
            if (profileSummery.getUserTokenkey().equals(ExSession.getInstance(this).getTokenId())) {
                profileSummery.setUserBio(ExSession.getInstance(this).getUserBio());
            }
            profileViewModel.setProfileSummeryModelState(profileSummery);
            profileViewModel.setLiveDataStatus(false);
            initComposeBanner();
        } catch (Exception e) {
            profileViewModel.setLiveDataStatus(false);
            initComposeBanner();
        }
        // View Initialization
        mContext = this;
        mActivity = this;
        fragmentManager = getSupportFragmentManager();
        // Progress dialog used by link creation, block and unblock requests and the offline retry.
        myDialog = new ExDialog(mContext);
        // A fresh base model; initPage fills its summary from the ExProfile cache, and the details
        // reply replaces it.
        exProfileBaseModel = new ExProfileBaseModel();
        componentContext = new ComponentContext(mActivity);
        dataService = new DataService();
        profileDataService = new ProfileDataService();
        // The view model is created again here and once more inside setupLiveDataObserve; the last
        // instance is the one the observers and later banner rebuilds use.
        profileViewModel = new ProfileViewModel();
        profileViewModel.init(this);
        setupLiveDataObserve();

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ExDbClient.getInstance(mActivity).getAppDatabase().profileExMediaDao().nukeTable();
                } catch (Exception e) {

                }
            }
        });
        getSupportFragmentManager().beginTransaction();
        mUserTokenKey = getIntent().getStringExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY);
        mUserPrivateKey = getIntent().getStringExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY);
        mProfileUserTokenKey = getIntent().getStringExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY);
        mScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);
        // Bottom navigation is shown only when the caller asks for it with
        // INTENT_PROFILE_TAB_VISIBLE.
        isBottomTabVisible = getIntent().getBooleanExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);
        mDefaultSelectTab = getIntent().getIntExtra(ExIntentKeys.INTENT_TAB_POSITION, 0);
        // Clamp: 0, 1 and 2 pass, anything above 2 becomes 0, so INTENT_TAB_POSITION 5 opens the
        // posts tab.
        mDefaultSelectTab = mDefaultSelectTab <= 2 ? mDefaultSelectTab : 0;
        // Own profile: show the summary spread icon and read the business flag from the session;
        // the details reply later overrides isBusinessAccount from the profile type.
        if (mUserTokenKey.equalsIgnoreCase(mProfileUserTokenKey)) {
            isLoginUserProfile = true;
            findViewById(com.lorrenia.resources.R.id.summary_spread_icon).setVisibility(View.VISIBLE);
            isBusinessAccount = ExSession.getInstance(context).isBusinessProfile();
        } else {
            isLoginUserProfile = false;
            findViewById(com.lorrenia.resources.R.id.summary_spread_icon).setVisibility(View.GONE);
        }
        if (isBottomTabVisible) {
            findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
        }
        // The app background colour replaces the default clip colour only if it parses as a colour
        // code.
        if (ExCommonMethods.getInstance().isValidColorCode(ExProfile.getInstance().getAppBackgroundColor())) {
            cardClipColor = ExProfile.getInstance().getAppBackgroundColor();
        }
        // Publishes the keys on the ExProfile singleton, where other profile code reads them.
        ExProfile.getInstance().setUserTokenKey(mUserTokenKey);
        ExProfile.getInstance().setUserPrivateKey(mUserPrivateKey);
        ExProfile.getInstance().setProfileUserTokenKey(mProfileUserTokenKey);
        // Toolbar title and small avatar, filled by setupProfileBannerData and its offline
        // variant.
        txtToolbarHeader = (TextViewFont) findViewById(R.id.txtToolbarHeader);
        imgToolbarUserProfilePic = (ImageView) findViewById(R.id.img_toolbar_profile_pic);

        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        // Pull-to-refresh starts disabled; onOffsetChanged enables it once the header reports
        // offset 0.
        mSwipeRefreshLayout.setEnabled(false);
        // initPage must run after mSwipeRefreshLayout is found, because initTabViews sets its
        // refresh listener.
        initPage();
        // Back arrow: logs a back-click analytics event, then leaves through backPress like the
        // system back key.
        findViewById(R.id.img_toolbar_profile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Type", ExAnalyticsUtil.Type_Profile);
                    jsonObject.addProperty("Request_Type", ExAnalyticsUtil.Request_Type_ENG);
                    jsonObject.addProperty("Profile_Activity", ExAnalyticsUtil.PROFILE_ACTIVITY_Back_Click);
                    jsonObject.addProperty("User_ID", exProfileBaseModel.getProfileSummeryModel().getUser_ID());
                    jsonObject.addProperty("Fellow_Status", exProfileBaseModel.getProfileSummeryModel().getFellowStatus());
                    jsonObject.addProperty("Post_ID", "0");
                    ExAnalyticsUtil.getInstance().AnalyticsCapture(ExUserProfileActivity.this, jsonObject);
                } catch (Exception e) {

                }

                backPress();
            }
        });
        LinearLayout imgExpSummaryTravelogueMap = (LinearLayout) findViewById(R.id.linExpSummaryTravelogueMap);
        ImageView imgExpSummaryTravelogueMapArrow = (ImageView) findViewById(R.id.imgExpSummaryTravelogue);
        // Opens the travelogue with the counts and labels exactly as the summary text views show
        // them now, so the numbers follow whatever was last drawn there. The travelogue opens only
        // when ProfileLibrary.myProfile is set; the analytics events are logged either way.
        imgExpSummaryTravelogueMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("Type", ExAnalyticsUtil.Type_Profile);
                    jsonObject.addProperty("Request_Type", ExAnalyticsUtil.Request_Type_ENG);
                    jsonObject.addProperty("Profile_Activity", ExAnalyticsUtil.PROFILE_ACTIVITY_Travelogue_Clicked);
                    jsonObject.addProperty("User_ID", exProfileBaseModel.getProfileSummeryModel().getUser_ID());
                    jsonObject.addProperty("Fellow_Status", exProfileBaseModel.getProfileSummeryModel().getFellowStatus());
                    jsonObject.addProperty("Post_ID", "0");
                    ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, jsonObject);
                } catch (Exception e) {

                }

                ExResUtils.logFirebaseCustomEvent(ExUserProfileActivity.this, ExResUtils.FIREBASE_EVENT_PROFILE_TRAVELOGUE_MAP_CLICK);

                if (ProfileLibrary.myProfile != null) {
                    Bundle bundle = new Bundle();
                    String Miles = "" + ((TextViewBoldFont) findViewById(R.id.TXTthree)).getText();
                    String Continents = "" + ((TextViewBoldFont) findViewById(R.id.TXTthreeContients)).getText();
                    String Country = "" + ((TextViewBoldFont) findViewById(R.id.TXTthreeCountry)).getText();
                    String Cities = "" + ((TextViewBoldFont) findViewById(R.id.TXTthreeCity)).getText();
                    String Places = "" + ((TextViewBoldFont) findViewById(R.id.TXTthreePlace)).getText();

                    String milestxt = "" + ((TextViewBoldFont) findViewById(R.id.lblthreeMiles)).getText();
                    String continentstxt = "" + ((TextViewBoldFont) findViewById(R.id.lblthreeContients)).getText();
                    String countrytxt = "" + ((TextViewBoldFont) findViewById(R.id.lblthreeCountry)).getText();
                    String citiestxt = "" + ((TextViewBoldFont) findViewById(R.id.lblthreeCity)).getText();
                    String placestxt = "" + ((TextViewBoldFont) findViewById(R.id.lblthreePlace)).getText();
                    bundle.putString("MilesCount", Miles);
                    bundle.putString("ContinentsCount", Continents);
                    bundle.putString("CountriesCount", Country);
                    bundle.putString("CitiesCount", Cities);
                    bundle.putString("ExplurgeInsCount", Places);

                    bundle.putString("lblMilesCount", milestxt);
                    bundle.putString("lblContinentsCount", continentstxt);
                    bundle.putString("lblCountriesCount", countrytxt);
                    bundle.putString("lblCitiesCount", citiestxt);
                    bundle.putString("lblExplurgeInsCount", placestxt);

                    try {
                        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "onClick " + bundle.toString());
                    } catch (Exception e) {

                    }


                    ProfileLibrary.myProfile.openUserTravelogue(mActivity, mProfileUserTokenKey, bundle, ExCommonVar.PROFILE_All_SUMMERY);
                }
            }
        });


    }

    /**
     * Clears the action guard after returning from another screen. For someone else's profile it
     * checks the conversation status in advance so a later message tap can act at once; before the
     * first details reply that check fails without effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActionClicked = false;
        try {
            if (!mProfileUserTokenKey.equals(mUserTokenKey)) {
                checkConversationForUser(false);
            }
        } catch (Exception e) {

        }
        try {
            // Firebase credentials are fetched only when none are saved in preferences.
            if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(this))) {
                ExFirebaseUtil.getInstance().fetchFirebaseCredentials(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Order matters: initTabViews finds the pager, tab layout and app bar that
     * setupTabLayoutViewPager and later steps use, and initReceivers creates the receiver that
     * registerLocalBroadcast registers. Online, the banner is drawn from the cached summary and
     * the details request goes out; offline, the cached banner and the error card are shown.
     */
    private void initPage() {
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 initPage()");

        initTabViews();

        setupTabLayoutViewPager();

        initTab(ExCommonVar.TAB_POSITION_HOME);

        initReceivers();

        registerLocalBroadcast();

        ProfileDetailsResponseModel profileDetailsResponseModel = ExProfile.getInstance().getProfileSummeryModel();

        exProfileBaseModel.setProfileSummeryModel(profileDetailsResponseModel);

        if (ExCheckInternet.isNetwork(mContext)) {

            setUserProfileBannerDetails(exProfileBaseModel.getProfileSummeryModel());
            selectedCurrentTab = -1;
            // Blocks pull-to-refresh until the observer's finally block clears it, and -1 lets the
            // first tab selection after load notify its fragment.
            isSwipeRefresh = true;

            apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());

        } else {
            setUserProfileBannerDetailsNoInternet(exProfileBaseModel.getProfileSummeryModel());
            loadInternetError(true);

        }
    }

    /**
     * Binds the Compose banner to the current profileViewModel and wires its click callbacks. It
     * is called again after each model change, each time passing the view model held at that
     * moment.
     */
    private void initComposeBanner() {
        ComposeView bannerView = findViewById(R.id.compose_profile_banner);
        bannerView.setVisibility(View.VISIBLE);
        // Clears the banner's own refreshing state before its content is set again.
        UserProfileCompose.Companion.getInstance().setRefreshing(false);

        ExLog.ShowELog("setBannerContent", "setBannerContent initComposeBanner");
        UserProfileCompose.Companion.getInstance().setBannerContent(this, bannerView, profileViewModel, false, new UserProfileCompose.OnProfileBannerClickListener() {
            @Override
            public void onAnalyticsCaptureClick(@NonNull String ID) {
                // Banner analytics taps are recorded against the current summary with the banner's
                // event ID.
                profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ID);
            }

            @Override
            public void onCaptionProfileNameClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (isProfileLocked) {

                } else if (isActionClicked) {

                } else if (!networkErrorShowingOnMainScreen) {
                }
            }

            // Opens the profile picture viewer unless the profile is locked, the offline card is
            // showing, an action is in flight or ProfileLibrary.myProfile is null.
            @Override
            public void onProfilePicClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (isProfileLocked) {

                } else if (networkErrorShowingOnMainScreen) {

                } else if (ProfileLibrary.myProfile != null) {
                    if (isActionClicked) {

                    } else {
                        profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Profile_Picture_Clicked);
                        ProfileLibrary.myProfile.clickProfilePic(mActivity, profileBaseModel.getUserTokenkey(), null, profileBaseModel.getUserWallProfilePic(), profileBaseModel.getProfileBGColor(), ExPublicEnumVar.appMediaName.ProfilePicture.toString());
                    }
                }
            }

            @Override
            public void onProfileCoverClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (isProfileLocked) {

                } else if (isActionClicked) {

                } else if (networkErrorShowingOnMainScreen) {

                } else if (ProfileLibrary.myProfile != null) {

                    // The cover opens with this screen's profile token key rather than the
                    // model's.
                    profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Cover_Picture_Clicked);
                    ProfileLibrary.myProfile.clickProfilePic(mActivity, mProfileUserTokenKey, null, profileBaseModel.getUserProfileCover(), profileBaseModel.getCoverBGColor(), ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString());

                }
            }

            // Stores analytics for the travelogue, then opens a summary only if
            // validateBeforeClickHexagon allows the count. Positions 0 to 4 open the continents,
            // countries, cities, places and miles views; position 5 stores its own analytics and
            // opens the summary through clickProfileLorreniaSummery.
            @Override
            public void onSummeryClick(@NonNull ProfileLorreniaSummaryResModel summaryResModel, int position) {
                String analytics = profileViewModel.getAnalyticsData(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Travelogue_Clicked));
                ExProfile.getInstance().setProfileLevelAnalyticsData(mProfileUserTokenKey, analytics);

                if (validateBeforeClickHexagon(summaryResModel.getCount())) {
                    if (position == 0) {
                        profileSummeryHexagonClick(ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
                    } else if (position == 1) {
                        profileSummeryHexagonClick(ExCommonVar.PROFILE_COUNTRY_SUMMERY);
                    } else if (position == 2) {
                        profileSummeryHexagonClick(ExCommonVar.PROFILE_CITY_SUMMERY);
                    } else if (position == 3) {
                        profileSummeryHexagonClick(ExCommonVar.PROFILE_PLACE_SUMMERY);
                    } else if (position == 4) {
                        profileSummeryHexagonClick(ExCommonVar.PROFILE_MILES_SUMMERY);
                    } else if (position == 5) {


                            String analytics1 = profileViewModel.getAnalyticsData(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Followers_List));
                            ExProfile.getInstance().setProfileLevelAnalyticsData(mProfileUserTokenKey, analytics1);

                        try {
                            // For position 5 the click throttle and the count check run again
                            // before clickProfileLorreniaSummery.
                            if (ClickManager.getInstance().isClickable("")) {
                                if (validateBeforeClickHexagon(summaryResModel.getCount())) {
                                    if (ProfileLibrary.myProfile != null) {
                                        ProfileLibrary.myProfile.clickProfileLorreniaSummery(mActivity, summaryResModel, mProfileUserTokenKey, mUserTokenKey, ExPublicEnumVar.dashboardMetadata.fellow.toString(), mUserLevel);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Click-throttled; opens level details after storing the current summary and analytics
            // on ExProfile, unless the profile is locked, an action is in flight or the offline
            // card is showing.
            @Override
            public void onLevelClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (ClickManager.getInstance().isClickable("onLevelClick")) {
                    if (isProfileLocked) {

                    } else if (isActionClicked) {

                    } else if (networkErrorShowingOnMainScreen) {

                    } else {
                        try {
                            if (ProfileLibrary.myProfile != null) {
                                String analytics1 = profileViewModel.getAnalyticsData(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Level_Summary_Clicked));
                                ExProfile.getInstance().setProfileSummeryModel(exProfileBaseModel.getProfileSummeryModel());
                                ExProfile.getInstance().setProfileLevelAnalyticsData(mProfileUserTokenKey, analytics1);
                                ProfileLibrary.myProfile.clickUserLevelDetails(mActivity, mProfileUserTokenKey);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Writes the banner bitmap as PNG data to a file in the spread media folder named by
            // the current time in milliseconds, adds it to the gallery scanner and hands it to
            // travelogueSummerySpread. An I/O failure is only logged, and the same file is still
            // scanned and passed on.
            @Override
            public void onSummerySpread(@NonNull ProfileDetailsResponseModel profileBaseModel, @NonNull Bitmap bmp) {
                if (ClickManager.getInstance().isClickable("onSummerySpread")) {
                    try {
                        File file = null;
                        File fileDir = ExFileUtil.getExplurgeMediaFileDirectory(context, ExImageUtil.ExpMediaSpreadDir);

                        if (!fileDir.exists()) {
                            if (!fileDir.mkdirs()) {
                                Log.i("onSummerySpread", "onSummerySpread Can't create directory to save the image");
                            }
                        }

                        String fullPath = fileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";

                        file = new File(fullPath);
                        ExLog.ShowELog("onSummerySpread", "onSummerySpread file absolutePath " + file.getAbsolutePath());

                        try {
                            file.createNewFile();
                            FileOutputStream ostream = new FileOutputStream(file);
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.flush();
                            ostream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ExLog.ShowELog("onSummerySpread", "onSummerySpread IOException " + e.getMessage());
                        }
                        ExProfileUtil.scanGallery(context, file.getAbsolutePath());

                        if (ProfileLibrary.myProfile != null) {
                            ProfileLibrary.myProfile.travelogueSummerySpread(ExUserProfileActivity.this, file, getResources().getString(com.lorrenia.resources.R.string.post_string_for_spread), "", ExCommonVar.POST_TYPE_SPREAD, "" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA
                            );
                        } else {
                            ExLog.ShowELog("", "");

                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Uses the conversation status fetched in onResume: 200 or 204 opens the chat at once
            // when online, 201 shows the server message, and any other value runs the check with
            // isChatViewOpen true so parseConversationDataForUser opens the chat when the reply
            // arrives. isActionClicked is set and then cleared in each branch.
            @Override
            public void onMessageClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (ClickManager.getInstance().isClickable("onMessageClick")) {
                    profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Message));
                    if (isProfileLocked) {

                    } else if (isActionClicked) {

                    } else {
                        isActionClicked = true;

                        if (conversationStatus == 200 || conversationStatus == 204) {
                            if (ExCheckInternet.isNetwork(mContext)) {
                                isActionClicked = false;
                                ExResUtils.makeProfileChatScreenOpenIntent(ExUserProfileActivity.this, profileDetailsBaseModel, conversationIdForUser, conversationDataObj, fellow_userOnlineDataObj);
                            } else {
                                isActionClicked = false;
                                ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                            }

                        } else if (conversationStatus == 201) {
                            isActionClicked = false;
                            ExToast.Smsg(mContext, conversationCheckMsg);

                        } else {
                            isActionClicked = false;
                            if (ExCheckInternet.isNetwork(mContext)) {
                                checkConversationForUser(true);
                            } else {
                                ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                            }
                        }
                    }
                }
            }

            @Override
            public void onIconShareProfileClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                onIconProfileShare(profileBaseModel);
            }

            // isFollowing true sends a follow, false sends an unfollow unless the last menu sheet
            // left callFollowUserAPI set. The toast appears before the server answers, and the
            // reply goes to responseListener.
            @Override
            public void onFollowClick(@NonNull ProfileDetailsResponseModel profileBaseModel, boolean isFollowing) {
                // The view model's follow message state changes before the throttle check, so it
                // changes even on a throttled tap.
                profileViewModel.changeUserFellowStatusMsgState();
                if (ClickManager.getInstance().isClickable("onFollowClick")) {
                    if (isFollowing) {
                        // show follow
                        if (ExCheckInternet.isNetwork(mContext)) {
                            ExToast.showToast(mContext, getResources().getString(com.lorrenia.wallmod.R.string.alert_Started_following));
                            ExApiRequestUtil.getInstance().requestAddFriendRequestV1(mContext,
                                    ExSession.getInstance(mActivity).getTokenId(),
                                    ExSession.getInstance(mActivity).getPrivateKey(),
                                    profileBaseModel.getFellowUserID(),
                                    String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW),
                                    String.valueOf(profileViewModel.getAnalyticsData(ExUserProfileActivity.this, profileBaseModel, String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Follow))),
                                    ExApiTags.API_TAG_FOLLOW,
                                    responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }

                    } else if (!callFollowUserAPI) {
                        // un follow
                        if (ExCheckInternet.isNetwork(mActivity)) {
                            ExToast.showToast(mContext, getResources().getString(com.lorrenia.wallmod.R.string.alert_Unfollowed));
                            ExApiRequestUtil.getInstance().requestAddFriendRequestV1(mContext,
                                    ExSession.getInstance(mActivity).getTokenId(),
                                    ExSession.getInstance(mActivity).getPrivateKey(),
                                    profileBaseModel.getFellowUserID(),
                                    String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                                    String.valueOf(profileViewModel.getAnalyticsData(ExUserProfileActivity.this, profileBaseModel, String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Unfollow))),
                                    ExApiTags.API_TAG_UNFOLLOW,
                                    responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }
                    }
                }
            }

            // Click-throttled; logs a share-button event and opens ShareProfileActivity. A failure
            // in either step is ignored.
            @Override
            public void onShareProfileClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (ClickManager.getInstance().isClickable("onShareProfileClick")) {
                    try {
                        ExResUtils.logFirebaseCustomEvent(ExUserProfileActivity.this, ExResUtils.ShareProfileQREvent.Exp_Profile_Share_Profile_Btn.getAction());
                    } catch (Exception e) {

                    }

                    try {
                        Intent intent = new Intent(ExUserProfileActivity.this, ShareProfileActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }

            // The analytics screen's class name comes from AppClassFactoryUtil and is loaded by
            // reflection, so a name that does not resolve is caught and logged instead of
            // crashing.
            @Override
            public void onAnalyticsClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (ClickManager.getInstance().isClickable("onAnalyticsClick")) {
                    try {
                        ExResUtils.logFirebaseCustomEvent(ExUserProfileActivity.this, ExResUtils.AnalyticsEvents.Profile_Analytics_Btn.getAction());
                    } catch (Exception e) {

                    }

                    try {
                        if (ExCheckInternet.isNetwork(ExUserProfileActivity.this)) {
                            Intent intent = new Intent(ExUserProfileActivity.this, Class.forName(AppClassFactoryUtil.Companion.getAPP_ANALYTICS_ACTIVITY()));
                            startActivity(intent);
                        } else {
                            ExToast.internetConnectionErrorToast(ExUserProfileActivity.this);
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog("AnalyticsActivity", " AnalyticsActivity click Exception" + e.getMessage());
                    }
                }
            }

            // Only the viewer's own profile can be edited. The current summary, base model and
            // details reply are put on ExProfile before clickProfileEdit opens the editor;
            // isActionClicked stays set until onResume.
            @Override
            public void onEditProfileClick(@NonNull ProfileDetailsResponseModel profileBaseModel) {
                if (ClickManager.getInstance().isClickable("onEditProfileClick")) {
                    if (isProfileLocked) {

                    } else if (networkErrorShowingOnMainScreen) {

                    } else if (mUserTokenKey.equalsIgnoreCase(mProfileUserTokenKey)) {

                        if (isActionClicked) {

                        } else {
                            isActionClicked = true;
                            if (ProfileLibrary.myProfile != null) {
                                try {
                                    ExProfile.getInstance().setProfileSummeryModel(exProfileBaseModel.getProfileSummeryModel());
                                    ExProfile.getInstance().setExProfileBaseModel(mProfileUserTokenKey, exProfileBaseModel);
                                    ExProfile.getInstance().setProfileDetailsBaseModel(mProfileUserTokenKey, profileDetailsBaseModel);
                                    ProfileLibrary.myProfile.clickProfileEdit(mActivity, mUserTokenKey, exProfileBaseModel.getProfileSummeryModel(), false);

                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the header views and wires their listeners. It runs on setup and again when
     * checkAndBlockUserScreen rebuilds the tabs for an unlocked profile.
     */
    private void initTabViews() {

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);

        rl_toolbar_profile_pic = (RelativeLayout) findViewById(R.id.rl_toolbar_profile_pic);
        action_bar = (AppBarLayout) findViewById(R.id.action_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tab strip stays hidden until checkAndBlockUserScreen shows it for an unlocked
        // profile.
        mTabLayout.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Selects the start tab 600 ms later, after the pager has laid out pages. getChildCount
        // counts attached page views, so the jump only happens once the target page exists;
        // TrendMediaStory launches go to the media tab, others to mDefaultSelectTab.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewPager != null && viewPager.getChildCount() > 0) {
                        if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            if (viewPager.getChildCount() > mProfileMediaTabPosition) {
                                viewPager.setCurrentItem(mProfileMediaTabPosition, true);
                            }
                        } else {
                            if (viewPager.getChildCount() > mDefaultSelectTab) {
                                viewPager.setCurrentItem(mDefaultSelectTab);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 600);

        frameBannarEexplurgerSumery = (FrameLayout) findViewById(R.id.fragment_bannar_lorrenia_sumery);
        try {
            // An unparsable clip colour leaves the frame's layout background.
            frameBannarEexplurgerSumery.setBackgroundColor(Color.parseColor(cardClipColor));
        } catch (Exception e) {

        }
        stopScroll();

        ExCommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        // Rebuilds the tabs from the pager's adapter; createTabIcons then writes their text.
        mTabLayout.setupWithViewPager(viewPager);

        rl_toolbar_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the small avatar scrolls the visible tab to its top and then opens the
                // header.
                toolbarExpanded(true, true);
            }
        });

        // Both touch listeners return false so the touch still reaches the views below; they only
        // open a collapsed header.
        findViewById(R.id.lockScreenForBLock).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (action_bar != null) {
                        if (action_bar.getTop() < 0) {
                            action_bar.setExpanded(true, true);
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
        findViewById(R.id.root_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    if (action_bar != null) {
                        if (action_bar.getTop() < 0) {
                            action_bar.setExpanded(true, true);
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        findViewById(R.id.toolbarProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cover viewer opens from the toolbar only while the small avatar is hidden
                // (header collapsed less than a quarter of its range) and neither block field is
                // "3".
                if (rl_toolbar_profile_pic.getVisibility() == View.GONE) {
                    ProfileDetailsResponseModel profileDetailsResponseModel = exProfileBaseModel.getProfileSummeryModel();
                    if (!profileDetailsResponseModel.getBlockByFellow().equalsIgnoreCase("3")
                            && !profileDetailsResponseModel.getBlockStatus().equalsIgnoreCase("3")) {
                        if (ProfileLibrary.myProfile != null) {

                            ProfileLibrary.myProfile.clickProfilePic(mActivity, mProfileUserTokenKey, view, profileDetailsResponseModel.getUserProfileCover(), profileDetailsResponseModel.getCoverBGColor(), ExPublicEnumVar.appMediaName.ProfileCoverPicture.toString());
                        }
                    }
                }
            }
        });

        findViewById(R.id.img_toolbar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Three_Dot);

                try {

                    // A deactivated account gets no menu sheet.
                    if (mUserStatus.equalsIgnoreCase(String.valueOf(mUserDeactivated))) {

                    } else {
                        showBottomSheetMenu(exProfileBaseModel.getProfileSummeryModel());
                    }
                } catch (Exception e) {

                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Online and not already loading: hide the spinner and the error card, then
                // rebuild the whole screen 200 ms later. A load in progress or no network just
                // hides the spinner, with a snackbar when offline.
                if (ExCheckInternet.isNetwork(mContext)) {
                    if (!isSwipeRefresh) {

                        selectedCurrentTab = -1;
                        isSwipeRefresh = true;

                        mSwipeRefreshLayout.setRefreshing(false);
                        findViewById(R.id.card_profile_network_error).setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onCreateV1();
                            }
                        }, 200);

                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(ExUserProfileActivity.this);
                }
            }
        });
        action_bar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(mActivity, Color.parseColor(cardClipColor)));
        // Registers this activity's onOffsetChanged; the bar colour follows dark mode or the clip
        // colour.
        action_bar.addOnOffsetChangedListener(this);
    }

    /**
     * Creates the three tab fragments with the viewer and profile keys, the clip colour and
     * exUserProfileListener, and adds them in the order that fixes the tab positions. An offscreen
     * limit of 3 keeps all pages attached, and the adapter behaviour resumes only the visible
     * fragment.
     */
    private void setupTabLayoutViewPager() {
        try {
            // Clears recorded post impressions before the new fragments are created; a failure is
            // ignored.
            ExAnalyticsUtil.getInstance().clearPostImpressionByScreenId(this, "");

        } catch (Exception e) {

        }
        ProfileDetailsResponseModel userSummery = ExProfile.getInstance().getProfileSummeryModel();

        profileExplurgesFragment = ProfileExplurgesFragment.newInstance(mUserTokenKey, mUserPrivateKey,
                mProfileUserTokenKey, cardClipColor, exUserProfileListener);

        mentionExplurgesFragment = MentionExplurgesFragment.newInstance(mUserTokenKey, mUserPrivateKey,
                mProfileUserTokenKey, cardClipColor, exUserProfileListener);

        exProfileMediaExplurgeFragment = ExProfileMediaExplurgeFragment.newInstance(mUserTokenKey, mUserPrivateKey,
                mProfileUserTokenKey, mLatitude + "", mLongitude + "", cardClipColor, exUserProfileListener);

        viewPager.setOffscreenPageLimit(3);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(profileExplurgesFragment);
        adapter.addFragment(exProfileMediaExplurgeFragment);
        adapter.addFragment(mentionExplurgesFragment);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Same delayed start-tab selection as in initTabViews.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewPager != null && viewPager.getChildCount() > 0) {
                        if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                            if (viewPager.getChildCount() > mProfileMediaTabPosition) {
                                viewPager.setCurrentItem(mProfileMediaTabPosition);
                            }
                        } else {
                            if (viewPager.getChildCount() > mDefaultSelectTab) {
                                viewPager.setCurrentItem(mDefaultSelectTab);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 600);

        // Placeholder tab texts until the details reply supplies counts.
        createTabIcons("", "", "");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Moving to a different page releases the autoplay player; the posts and mentions
            // pages then call printMountedPostsVisiblity with their screen id.
            @Override
            public void onPageSelected(int position) {
                if (currentTagPosition != position) {
                    ExWallAutoplayTest.getInstance().releasePlayer();
                }
                if (position == 0) {
                    ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(ExUserProfileActivity.this, profileExplurgesFragment.screenTypeId);
                } else if (position == 2) {
                    ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(ExUserProfileActivity.this, mentionExplurgesFragment.screenTypeId);
                }

                currentTagPosition = position;
                if (position != mProfileLorreniaTabPosition) {
                    if (position != mProfileMediaTabPosition) {
                        if (position == mProfileMentionTabPosition) {
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ExLog.ShowELog("addOnTabSelected", "onTabSelected " + tab.getPosition());

                // Only a change of tab notifies the fragment; the mentions tab also gets the
                // mention count from the details reply, or "0" before it arrives.
                if (tab.getPosition() != selectedCurrentTab) {
                    selectedCurrentTab = tab.getPosition();

                    if (tab.getPosition() == mProfileLorreniaTabPosition) {
                        lorreniaFragmentListner.onTabClick();
                    } else if (tab.getPosition() == mProfileMediaTabPosition) {
                        mediaFragmentListener.onTabClick();
                    } else if (tab.getPosition() == mProfileMentionTabPosition) {
                        try {
                            if (profileDetailsBaseModel != null && profileDetailsBaseModel.getData() != null && !TextUtils.isEmpty(profileDetailsBaseModel.getData().getMentionCount())) {
                                mentionFragmentListener.onTabClick(profileDetailsBaseModel.getData().getMentionCount());
                            } else {
                                mentionFragmentListener.onTabClick("0");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ExLog.ShowELog("addOnTabSelected", "onTabUnselected " + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ExLog.ShowELog("addOnTabSelected", "onTabReselected " + tab.getPosition());

                // Tapping the selected tab again scrolls that fragment to its top.
                if (tab.getPosition() == mProfileLorreniaTabPosition) {
                    lorreniaFragmentListner.onMoveToTop();
                } else if (tab.getPosition() == mProfileMediaTabPosition) {
                    mediaFragmentListener.onMoveToTop();
                } else if (tab.getPosition() == mProfileMentionTabPosition) {
                    mentionFragmentListener.onMoveToTop();
                }
            }
        });

    }

    /**
     * Writes the three tab labels. The first argument labels the posts tab, or "0\nExplurge/ Post"
     * when empty. The second argument both labels the mentions tab and decides whether the media
     * tab takes the third argument; the details observer passes the mention text second, so with
     * "3\nMentions" and "\nMedia" the tabs read those texts, and with no mention text they fall
     * back to "\nMedia" and "0\nMention".
     */
    public void createTabIcons(String explurgeCount, String postCount, String mediaCount) {
        if (explurgeCount != null && explurgeCount.length() > 0) {
            mTabLayout.getTabAt(mProfileLorreniaTabPosition).setText(explurgeCount);
        } else {
            mTabLayout.getTabAt(mProfileLorreniaTabPosition).setText("0\nExplurge/ Post");
        }

        if (postCount != null && postCount.length() > 0) {
            mTabLayout.getTabAt(mProfileMediaTabPosition).setText(mediaCount);
        } else {
            mTabLayout.getTabAt(mProfileMediaTabPosition).setText("\nMedia");
        }
        if (postCount != null && postCount.length() > 0) {
            mTabLayout.getTabAt(mProfileMentionTabPosition).setText(postCount);
        } else {
            mTabLayout.getTabAt(mProfileMentionTabPosition).setText("0\nMention");
        }
        setTabFont();
    }

    /**
     * Walks the TabLayout's first child, the tab strip, and sets the tab font size and typeface on
     * each tab's TextView; it runs after each text change in createTabIcons.
     */
    public void setTabFont() {
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    //We found the view, now update the tab font type.
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.lorrenia.resources.R.dimen.font_tab_item));
                    ((TextView) tabViewChild).setTypeface(ExTextFontUtil.getTextTypeface(mActivity));
                }
            }
        }
    }

    /**
     * Offline header: the toolbar title gets the decoded name with its badge, or the raw first
     * name if that fails, and the menu is dimmed to 0.6 and disabled. The thumbnail is loaded only
     * when its URL starts with BaseMediaUrl.
     */
    private void setUserProfileBannerDetailsNoInternet(ProfileDetailsResponseModel profileDetailsResponseModel) {
        try {
            String setupUserName = EncodeUtils.decodeString(profileDetailsResponseModel.getUserFirstName());
            ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
            profileBadgeModel.setUserName(setupUserName);
            profileBadgeModel.setBaseStatus(profileDetailsResponseModel.getBadgeStatus());
            profileBadgeModel.setProfileBadge(profileDetailsResponseModel.getProfileBadge());
            profileBadgeModel.setProfileType(profileDetailsResponseModel.getProfileType());

            SpannableStringBuilder setupUserNamebadge = ExSpanUtils.makeUserNameWithBadge(mContext, profileBadgeModel);
            txtToolbarHeader.setText(setupUserNamebadge, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            txtToolbarHeader.setText(profileDetailsResponseModel.getUserFirstName());
        }
        findViewById(R.id.img_toolbar_menu).setAlpha(0.6f);
        findViewById(R.id.img_toolbar_menu).setEnabled(false);

        if (profileDetailsResponseModel.getUserThumbProfilePic() != null && profileDetailsResponseModel.getUserThumbProfilePic().startsWith(ExApiUrls.BaseMediaUrl)) {
            Glide.with(mContext)
                    .load(profileDetailsResponseModel.getUserThumbProfilePic())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .fitCenter()
                    .into(imgToolbarUserProfilePic);
        }
    }

    private void setUserProfileBannerDetails(ProfileDetailsResponseModel profileDetailsResponseModel) {

        setupProfileBannerData(profileDetailsResponseModel);
    }

    /**
     * Creates the view model used from here on and observes the repository's details LiveData with
     * this activity as lifecycle owner, so replies are delivered only while the activity is
     * active.
     */
    private void setupLiveDataObserve() {
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 setupLiveDataObserve() ");
        profileViewModel = new ProfileViewModel();
        profileViewModel.init(this);
        profileViewModel.getProfileRepo().getProfileDetailsBaseModelMLD().observe(this, new Observer<ProfileDetailsBaseModel>() {
            @Override
            public void onChanged(ProfileDetailsBaseModel profileDetailsBaseModel) {
                ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 setupLiveDataObserve() onChanged ");
                try {
                    ExLog.ShowELog("ExProfileActivity", "observe Response mProfileUserTokenKey : " + profileDetailsBaseModel.getData().getUserTokenkey() + " " +
                            "mProfileUserTokenKey " + mProfileUserTokenKey);
                    // Replies for any other token key are ignored; the finally block still runs
                    // for them.
                    if (profileDetailsBaseModel.getData().getUserTokenkey().equals(mProfileUserTokenKey)) {
                        ExUserProfileActivity.this.profileDetailsBaseModel = profileDetailsBaseModel;

                        try {
                            // Each fragment gets the profile's fellow user ID and status for its
                            // analytics; a fragment nulled by a lock ends the calls at that point
                            // through the catch.
                            exProfileMediaExplurgeFragment.addAnalyticsData(profileDetailsBaseModel.getData().getFellowUserID(), profileDetailsBaseModel.getData().getFellowStatus());
                            mentionExplurgesFragment.addAnalyticsData(profileDetailsBaseModel.getData().getFellowUserID(), profileDetailsBaseModel.getData().getFellowStatus());
                            profileExplurgesFragment.addAnalyticsData(profileDetailsBaseModel.getData().getFellowUserID(), profileDetailsBaseModel.getData().getFellowStatus());
                        } catch (Exception e) {

                        }

                        if (profileDetailsBaseModel != null) {
                            if (profileDetailsBaseModel.getStatus()) {

                                try {
                                    if (profileDetailsBaseModel.getData() != null) {
                                        // The business flag follows the reply's profile type.
                                        if ((profileDetailsBaseModel.getData().getProfileType()).equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
                                            isBusinessAccount = true;
                                        } else {
                                            isBusinessAccount = false;
                                        }
                                    }
                                } catch (Exception e) {

                                }

                                try {
                                    // Names are decoded in place, so everything after this reads
                                    // the decoded text.
                                    String userName = EncodeUtils.decodeString(profileDetailsBaseModel.getData().getUserName());
                                    String decodeStringUserFirstName = EncodeUtils.decodeString(profileDetailsBaseModel.getData().getUserFirstName());
                                    profileDetailsBaseModel.getData().setUserName(userName);
                                    profileDetailsBaseModel.getData().setUserFirstName(decodeStringUserFirstName);
                                } catch (Exception e) {

                                }
                                try {
                                    mUserLevel = profileDetailsBaseModel.getData().getExplurgedLevel();
                                } catch (Exception e) {

                                }
                                try {
                                    // The bio has extra line breaks removed and is decoded before
                                    // its link spans are built.
                                    String profileBio = EncodeUtils.decodeString(ExCommonMethods.getInstance().removeExtraLineFromString(profileDetailsBaseModel.getData().getUserBio()));
                                    profileDetailsBaseModel.getData().setUserBio(profileBio);
                                    LithoViewUtil.makeBioTextLinksFromString(ExUserProfileActivity.this, profileDetailsBaseModel.getData());

                                } catch (Exception e) {

                                }
                                // Marks the model as live data and, below, forces its token key to
                                // this screen's key before caching it.
                                profileDetailsBaseModel.getData().setIsLiveData(true);

                                try {
                                    profileDetailsBaseModel.getData().setUserTokenkey(mProfileUserTokenKey);
                                }catch (Exception e){

                                }
                                // The decoded summary becomes the cached summary on ExProfile and
                                // the summary of exProfileBaseModel.
                                ExProfile.getInstance().setProfileSummeryModel(profileDetailsBaseModel.getData());

                                exProfileBaseModel.setProfileSummeryModel(profileDetailsBaseModel.getData());

                                mBlockByFellowStatus = profileDetailsBaseModel.getData().getBlockByFellow();

                                mBlockStatus = profileDetailsBaseModel.getData().getBlockStatus();

                                mFellowStatus = profileDetailsBaseModel.getData().getFellowStatus();

                                // An empty status counts as "0", which is not deactivated.
                                mUserStatus = TextUtils.isEmpty(profileDetailsBaseModel.getData().getUserStatus()) ? "0" : profileDetailsBaseModel.getData().getUserStatus();

                                // Lock rule: userStatus "1", or "3" in either block field. For
                                // example status "0" with blockStatus "3" locks, while "0", "0",
                                // "0" unlocks.
                                if (mUserStatus.equalsIgnoreCase(String.valueOf(mUserDeactivated))
                                        || exProfileBaseModel.getProfileSummeryModel().getBlockByFellow().equalsIgnoreCase("3")
                                        || exProfileBaseModel.getProfileSummeryModel().getBlockStatus().equalsIgnoreCase("3")) {

                                    isProfileLocked = true;

                                } else {
                                    isProfileLocked = false;
                                }

                                try {

                                    if (callOnlyProfileDetailsApi) {
                                        callOnlyProfileDetailsApi = false;// only refresh the follow/block state, skip the rest
                                        followFollowingBlockTabChange(exProfileBaseModel.getProfileSummeryModel());
                                        // The return still runs the finally block, so the spinner,
                                        // dialog and refresh guard are cleared on this path too.
                                        return;
                                    }
                                } catch (Exception e) {

                                }

                                // Caches both models per profile token on ExProfile; the
                                // summary-update broadcast reads the base model back from there.
                                ExProfile.getInstance().setExProfileBaseModel(mProfileUserTokenKey, exProfileBaseModel);
                                ExProfile.getInstance().setProfileDetailsBaseModel(exProfileBaseModel.getProfileUserTokenKey(), profileDetailsBaseModel);

                                // lock profile check
                                checkAndBlockUserScreen(exProfileBaseModel.getProfileSummeryModel());

                                // set data in tab and card

                                setupProfileBannerData(exProfileBaseModel.getProfileSummeryModel());

                                // Pushes the reply into the view model, sets the live-data status
                                // and rebuilds the banner.
                                if (profileViewModel != null) {
                                    profileViewModel.setProfileSummeryModelState(exProfileBaseModel.getProfileSummeryModel());
                                    profileViewModel.setFellowStatus(exProfileBaseModel.getProfileSummeryModel().getFellowStatus());
                                    profileViewModel.setUserFellowStatusMsgState(exProfileBaseModel.getProfileSummeryModel().getStatusMsg1());
                                    profileViewModel.setIsProfileLockedStatus(isProfileLocked);
                                    profileViewModel.setProfileBtnSummery(profileDetailsBaseModel.getProfileBtn(), isLoginUserProfile);
                                    profileViewModel.setLiveDataStatus(true);
                                    initComposeBanner();
                                }

                                // For an unlocked profile with summary items, wraps them in a
                                // summary model with empty extras, caches its JSON on ExProfile
                                // and the base model, and reorders them for the banner on a
                                // background thread.
                                if (!isProfileLocked) {
                                    if (profileDetailsBaseModel.getLorreniaSummary() != null && profileDetailsBaseModel.getLorreniaSummary().size() > 0) {

                                        LorreniaSummaryBaseModel summaryModel = new LorreniaSummaryBaseModel();
                                        summaryModel.setData(profileDetailsBaseModel.getLorreniaSummary());
                                        summaryModel.setMore("");
                                        summaryModel.setBKGDColor("");
                                        summaryModel.setBgimage("");

                                        String defaultProfileSummaryTab = ExJsonUtil.convertModelToJson(summaryModel);

                                        ExProfile.getInstance().setLorreniaSummaryApiResponse(defaultProfileSummaryTab);
                                        exProfileBaseModel.setLorreniaSummaryBaseModel(summaryModel);

                                        expSummaryBackgroundTask(ExUserProfileActivity.this, defaultProfileSummaryTab);
                                    }
                                }

                                String explurgeCount = "";
                                String mentionCount = "";
                                String mediaCount = "";
                                String postCount = "";

                                // Tab texts join count and label with a newline: PostCount "12"
                                // with ExplurgeMsg "Posts" gives "12\nPosts". Empty counts leave
                                // the placeholders, and a locked profile keeps them.
                                try {
                                    postCount = profileDetailsBaseModel.getData().getPostCount();

                                    if (postCount != null && !profileDetailsBaseModel.getData().getPostCount().isEmpty()) {
                                        explurgeCount = profileDetailsBaseModel.getData().getPostCount() + "\n" + profileDetailsBaseModel.getData().getExplurgeMsg();
                                        exProfileBaseModel.setProfileLorreniaTabText(explurgeCount);
                                    }

                                    if (profileDetailsBaseModel.getData().getMentionCount() != null &&
                                            !profileDetailsBaseModel.getData().getMentionCount().isEmpty()) {
                                        mentionCount = profileDetailsBaseModel.getData().getMentionCount() + "\n" + profileDetailsBaseModel.getData().getMentionMsg();
                                        exProfileBaseModel.setProfileMentionTabText(mentionCount);
                                    }

                                    if (profileDetailsBaseModel.getData().getMediaMsg() != null &&
                                            !profileDetailsBaseModel.getData().getMediaMsg().isEmpty()) {
                                        mediaCount = "\n" + profileDetailsBaseModel.getData().getMediaMsg();
                                        exProfileBaseModel.setProfileMediaTabText(mediaCount);
                                    }
                                    if (exProfileBaseModel.getProfileSummeryModel() != null) {
                                        if (!isProfileLocked) {
                                            createTabIcons(explurgeCount, mentionCount, mediaCount);
                                        }
                                    }

                                } catch (Exception e) {

                                }

                                try {
                                    // For the viewer's own profile the fresh details are handed to
                                    // updateLoginUserProfileDetails.
                                    if (isLoginUserProfile) {
                                        if (ProfileLibrary.myProfile != null) {
                                            ProfileLibrary.myProfile.updateLoginUserProfileDetails(ExUserProfileActivity.this, mUserTokenKey, profileDetailsBaseModel.getData());
                                        }
                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    // A profile link from the server is cached; without one, a
                                    // link is requested with both flags false, so the reply only
                                    // caches it.
                                    String shortLinkString = profileDetailsBaseModel.getData().getProfile_Link();
                                    ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "Profile_link " + shortLinkString);
                                    if (!TextUtils.isEmpty(shortLinkString)) {
                                        shortLink = Uri.parse(shortLinkString);
                                    } else {

                                        JSONObject extraObj = new JSONObject();
                                        try {
                                            extraObj.put("name", ExTermLayoutUtil.decryptionUM(profileDetailsBaseModel.getData().getUserFirstName()));
                                            extraObj.put("bio", profileDetailsBaseModel.getData().getUserBio());
                                            ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "extraObj " + extraObj);
                                        } catch (Exception e) {

                                        }

                                        createProfileLink(false, false);
                                    }

                                } catch (Exception e) {

                                }

                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // Runs for every reply, matching or not: clears the follow-only flag and the
                    // refresh guard and hides the dialog and spinner.
                    callOnlyProfileDetailsApi = false;

                    if (isSwipeRefresh) {
                        isSwipeRefresh = false;
                    }
                    myDialog.CancelProgressDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        profileViewModel.getProfileRepo().getApiResponseModelMLD().observe(this, new Observer<ApiResponseModel>() {
            @Override
            public void onChanged(ApiResponseModel apiResponseModel) {

            }
        });

        profileViewModel.getProfileRepo().getLorreniaSummaryMLD().observe(this, new Observer<LorreniaSummaryBaseModel>() {
            @Override
            public void onChanged(LorreniaSummaryBaseModel lorreniaSummaryBaseModel) {

            }
        });
    }

    /**
     * Starts the details request on the executor; the result does not come back here but through
     * the details LiveData that setupLiveDataObserve observes. Offline, only the spinner is
     * stopped.
     */
    private void apiProfileSummery(String apiTag) {
        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "1profile1 apiProfileSummery() ");
        if (ExCheckInternet.isNetwork(mContext)) {
            ExThreadsUtil.getAppExecutor().execute(() -> {
                isProfileDetailsApiCalling = true;
                ProfileRepo profileRepo = profileViewModel.getProfileRepo();
                profileRepo.apiProfileDetailsLorreniaSummery(context, mProfileUserTokenKey);
            });
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Draws the toolbar title and avatar from a summary, falling back to the raw first name, then
     * updates the view model's summary and follow status and rebuilds the banner.
     */
    private void setupProfileBannerData(ProfileDetailsResponseModel mProfileBaseModel) {

        try {
            String setupUserName = EncodeUtils.decodeString(mProfileBaseModel.getUserFirstName());
            ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
            profileBadgeModel.setUserName(setupUserName);
            profileBadgeModel.setBaseStatus(mProfileBaseModel.getBadgeStatus());
            profileBadgeModel.setProfileBadge(mProfileBaseModel.getProfileBadge());
            profileBadgeModel.setProfileType(mProfileBaseModel.getProfileType());

            SpannableStringBuilder setupUserNamebadge = ExSpanUtils.makeUserNameWithBadge(mContext, profileBadgeModel);
            txtToolbarHeader.setText(setupUserNamebadge, TextView.BufferType.SPANNABLE);

        } catch (Exception e) {
            txtToolbarHeader.setText(mProfileBaseModel.getUserFirstName());
        }

        if (mProfileBaseModel.getUserThumbProfilePic() != null && mProfileBaseModel.getUserThumbProfilePic().startsWith(ExApiUrls.BaseMediaUrl)) {

            try {
                Glide.with(mContext)
                        .load(mProfileBaseModel.getUserThumbProfilePic())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .error(getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .fitCenter()
                        .into(imgToolbarUserProfilePic);
            } catch (Exception e) {

            }
        } else {
            // A thumbnail outside BaseMediaUrl, or none, shows the placeholder instead.
            imgToolbarUserProfilePic.setImageResource(com.lorrenia.resources.R.drawable.ex_placeholder_square_user);
        }

        profileViewModel.setProfileSummeryModelState(mProfileBaseModel);
        profileViewModel.setFellowStatus(mProfileBaseModel.getFellowStatus());

        initComposeBanner();
    }


    /**
     * Shares the cached link at once when there is one. Otherwise, online, it asks for a link with
     * the share-view flag, and the reply opens the link viewer. isActionClicked blocks repeat taps
     * until shareLink's finally, the next onResume or an exception here.
     */
    private void onIconProfileShare(ProfileDetailsResponseModel profileBaseModel) {
        try {
            if (isProfileLocked) {

            } else if (isActionClicked) {

            } else {
                profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Share_Profile_Link_Clicked);

                if (shortLink == null || TextUtils.isEmpty(shortLink.toString())) {
                    if (ExCheckInternet.isNetwork(mContext)) {
                        if (profileDetailsBaseModel != null) {
                            isActionClicked = true;
                            createProfileLink(false, true);
                        } else {
                            if (profileBaseModel != null) {
                                isActionClicked = true;
                                createProfileLink(false, true);
                            }
                        }
                    } else {
                        ExToast.showToast(mContext, getResources().getString(
                                com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                    }
                } else {
                    isActionClicked = true;
                    shareLink(shortLink);
                }
            }
        } catch (Exception e) {
            isActionClicked = false;

        }
    }


    /**
     * Stores the two flags that tell the link reply what to do, shows the progress dialog, cancels
     * any pending 600 ms header re-expand check and sends the link request built from
     * profileDetailsBaseModel, which must already hold a details reply.
     */
    private void createProfileLink(boolean isLinkToClipboard, boolean isLinkShareView) {

        this.isLinkToClipboard = isLinkToClipboard;
        this.isLinkShareView = isLinkShareView;

        myDialog.ShowProgressDialog(true);

        mHandler.removeCallbacksAndMessages(null);

        UserModuleApiRequest.requestExpLinkUpdate(context,
                ExApiTags.TAG_POST_LINK_UPDATE,
                responseListener,
                profileDetailsBaseModel.getData().getUser_ID(),
                profileDetailsBaseModel.getData().getUserTokenkey(),
                "1",
                "0",
                "",
                "",
                "",
                profileDetailsBaseModel.getData().getUserFirstName(),
                profileDetailsBaseModel.getData().getUserThumbProfilePic(),
                profileDetailsBaseModel.getData().getUserBio(),
                "0",
                "",
                "",
                "",
                ""
        );

    }


    /**
     * Logs a copy-link event, then puts the link on the clipboard as plain text and shows a toast;
     * a failure in either step is ignored.
     */
    public void copyClipboard(String link) {
        try {
            profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Copy_Link);

        } catch (Exception e) {

        }
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", link);
            clipboard.setPrimaryClip(clip);
            ExToast.Smsg(context, "Link copied!");
        } catch (Exception e) {

        }
    }

    /**
     * Opens the system share chooser with the link as plain text. The guard checks the cached
     * shortLink field, and every caller here passes that same field. The finally block clears
     * isActionClicked even when the early return is taken.
     */
    public void shareLink(Uri uri) {
        try {
            if (shortLink == null || TextUtils.isEmpty(shortLink.toString()))
                return;
            Intent shareIntent = new Intent();
            String msg = uri.toString();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            shareIntent.setType("text/plain");
            // The chooser is titled "Share Profile"; the progress dialog from link creation is
            // closed after it opens.
            startActivity(Intent.createChooser(shareIntent, "Share Profile"));
            isActionClicked = false;
            myDialog.CancelProgressDialog();

        } catch (Exception e) {
        } finally {
            isActionClicked = false;

        }
    }

    // Lorrenia Summery Hexagon Click
    public void profileSummeryHexagonClick(String aSummeryType) {
        // Opens the travelogue on the chosen summary type with the counts bundle held by the view
        // model; it needs profileDetailsBaseModel to be set.
        if (ProfileLibrary.myProfile != null) {
            List<ProfileLorreniaSummaryResModel> exProfileLorreniaSummaryResModelArrayList = profileDetailsBaseModel.getLorreniaSummary();
            for (int i = 0; i < exProfileLorreniaSummaryResModelArrayList.size(); i++) {
                exProfileLorreniaSummaryResModelArrayList.get(i).getCount();
                exProfileLorreniaSummaryResModelArrayList.get(i).getCategory();
                exProfileLorreniaSummaryResModelArrayList.get(i).getText();
            }
            ProfileLibrary.myProfile.openUserTravelogue(this, mProfileUserTokenKey, (Bundle) profileViewModel.getCountBundleState().getValue(), aSummeryType);
        }
    }

    /**
     * Copies the follow, block and user status into the fields and view model, re-enables the menu
     * when online and recomputes isProfileLocked with the same rule as the details observer.
     */
    private void followFollowingBlockTabChange(ProfileDetailsResponseModel profileDetailsResponseModel) {

        if (profileViewModel != null) {
            profileViewModel.setFellowStatus(profileDetailsResponseModel.getFellowStatus());
        }
        if (ExCheckInternet.isNetwork(mContext)) {
            findViewById(R.id.img_toolbar_menu).setAlpha(1f);
            findViewById(R.id.img_toolbar_menu).setEnabled(true);
        }
        mFellowStatus = profileDetailsResponseModel.getFellowStatus();

        mBlockStatus = profileDetailsResponseModel.getBlockStatus();

        mBlockByFellowStatus = profileDetailsResponseModel.getBlockByFellow();

        mUserStatus = TextUtils.isEmpty(profileDetailsResponseModel.getUserStatus()) ? "0" : profileDetailsResponseModel.getUserStatus();

        if (mUserStatus.equalsIgnoreCase(String.valueOf(mUserDeactivated))
                || exProfileBaseModel.getProfileSummeryModel().getBlockByFellow().equalsIgnoreCase("3")
                || exProfileBaseModel.getProfileSummeryModel().getBlockStatus().equalsIgnoreCase("3")) {

            isProfileLocked = true;
        } else {
            isProfileLocked = false;
        }

    }

    /**
     * Applies one of three states. A deactivated account gets the large lock image, its status
     * message, no tabs and a disabled menu. A block in either direction gets the small lock and no
     * tabs but keeps the menu enabled so unblock stays reachable. Otherwise the lock is hidden and
     * the tabs are shown, rebuilt first if an earlier lock tore them down.
     */
    private void checkAndBlockUserScreen(ProfileDetailsResponseModel exProfileBaseModel) {

        // The parameter shadows the exProfileBaseModel field, so every read in this method is of
        // the summary passed in.
        if (exProfileBaseModel.getUserStatus().equalsIgnoreCase(String.valueOf(mUserDeactivated))) { // user is deactivated
            findViewById(R.id.lockScreenForBLock).setVisibility(View.VISIBLE);
            findViewById(R.id.img_locked).setVisibility(View.GONE);
            findViewById(R.id.img_locked_large).setVisibility(View.VISIBLE);
            String userAccountStatusMsg = exProfileBaseModel.getUserAccountStatusMsg();
            ((TextView) findViewById(R.id.txt_locked)).setText(userAccountStatusMsg);
            // Dropping the adapter and fragments stops any tab from loading content for a locked
            // profile.
            adapter = null;
            profileExplurgesFragment = null;
            exProfileMediaExplurgeFragment = null;
            mentionExplurgesFragment = null;
            viewPager.removeAllViews();
            viewPager.setVisibility(View.GONE);
            findViewById(R.id.card_profile_exp_summery).setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            setIsProfileLocked(true, false);

        } else if (exProfileBaseModel.getBlockByFellow().equalsIgnoreCase("3") || exProfileBaseModel.getBlockStatus().equalsIgnoreCase("3")) {
            // blocked in either direction
            findViewById(R.id.lockScreenForBLock).setVisibility(View.VISIBLE);
            findViewById(R.id.img_locked_large).setVisibility(View.GONE);
            findViewById(R.id.img_locked).setVisibility(View.VISIBLE);
            String userAccountStatusMsg = exProfileBaseModel.getUserAccountStatusMsg();
            ((TextView) findViewById(R.id.txt_locked)).setText(userAccountStatusMsg);
            adapter = null;
            profileExplurgesFragment = null;
            exProfileMediaExplurgeFragment = null;
            mentionExplurgesFragment = null;
            viewPager.removeAllViews();
            viewPager.setVisibility(View.GONE);
            findViewById(R.id.card_profile_exp_summery).setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            setIsProfileLocked(true, true);
        } else {
            setIsProfileLocked(false, true);
            findViewById(R.id.view_pager).setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.lockScreenForBLock).setVisibility(View.GONE);
            findViewById(R.id.img_locked_large).setVisibility(View.GONE);
            findViewById(R.id.img_locked).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_locked)).setText("");
            // Either reference missing means the pager was torn down, so the tab views and
            // fragments are built again.
            if (viewPager.getAdapter() == null || adapter == null) {
                initTabViews();
                setupTabLayoutViewPager();
            } else {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // backPress sets the result and transition before it finishes, or routes a
        // push-notification launch to the wall; the super call then closes the screen if it is
        // still open.
        backPress();
        super.onBackPressed();
    }

    /**
     * Normal launches return the current summary as the result with the slide transition. A
     * push-notification launch hands over to the wall and finishes only when
     * ProfileLibrary.myProfile is set. Any exception, such as a missing screen type, still
     * finishes with an empty OK result.
     */
    private void backPress() {
        try {
            if (!mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra(ExIntentKeys.INTENT_DATA1, exProfileBaseModel.getProfileSummeryModel());
                setResult(RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

            } else {
                if (ProfileLibrary.myProfile != null) {
                    ProfileLibrary.myProfile.profileScreenFinishAndOpenWall(mActivity, exProfileBaseModel.getProfileSummeryModel());
                    finish();
                }
            }
        } catch (Exception e) {
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        }
    }

    /**
     * Scrolls the visible tab to its top, then after 500 ms applies the expand request only if the
     * app bar is scrolled away.
     */
    private void toolbarExpanded(final boolean isExpanded, final boolean isAnimation) {

        try {
            if (viewPager.getCurrentItem() == mProfileLorreniaTabPosition) {
                if (profileExplurgesFragment != null) {
                    profileExplurgesFragment.moveToTop();
                }
            } else if (viewPager.getCurrentItem() == mProfileMediaTabPosition) {
                if (exProfileMediaExplurgeFragment != null) {
                    exProfileMediaExplurgeFragment.moveToTop();
                }
            } else if (viewPager.getCurrentItem() == mProfileMentionTabPosition) {
                if (mentionExplurgesFragment != null) {
                    mentionExplurgesFragment.moveToTop();
                }
            }
        } catch (Exception e) {

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (action_bar != null) {
                        if (action_bar.getTop() < 0) {
                            action_bar.setExpanded(isExpanded, isAnimation);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 500);
    }

    /**
     * Clears wall pin handlers, removes this profile's token from ExProfile and unregisters the
     * local receiver before the base class cleanup.
     */
    @Override
    public void onDestroy() {
        ExWall.getInstance().clearPinHandlers();
        ExProfile.getInstance().removeProfileUserTokenKey(mProfileUserTokenKey);
        try {
            if (myLocalBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(myLocalBroadcastReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * Builds the menu sheet, in dark or normal layout, from the given summary. For someone else's
     * profile, button 1 follows or unfollows, button 2 blocks or unblocks and button 3 reports
     * unless locked; on the viewer's own profile those three and their lines are hidden. Button 4
     * copies the profile link unless the profile is locked.
     */
    public void showBottomSheetMenu(ProfileDetailsResponseModel exProfileBaseModelArg) {
        mFellowStatus = exProfileBaseModelArg.getFellowStatus();
        mBlockStatus = exProfileBaseModelArg.getBlockStatus();
        View view;
        if(ExSession.getInstance(this).isScreenDarkMode()){
            view = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option_dark_mode, null);
        }else{
            view = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option, null);
        }

        bottomSheetDialogHomeSearch = new BottomSheetDialog(mActivity, com.lorrenia.resources.R.style.BottomSheetDialog);
        bottomSheetDialogHomeSearch.setContentView(view);
        // The sheet is shown before its rows are configured; the row changes below still apply to
        // the visible sheet.
        bottomSheetDialogHomeSearch.show();


        if (!isLoginUserProfile) {
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn1).setVisibility(View.VISIBLE);


            try {
                if (!isLoginUserProfile) {
                    if (!isProfileLocked) {
                        View line3 = view.findViewById(com.lorrenia.resources.R.id.line3);
                        View llBsBtn3 = view.findViewById(com.lorrenia.resources.R.id.llBsBtn3);
                        line3.setVisibility(View.VISIBLE);
                        llBsBtn3.setVisibility(View.VISIBLE);

                        llBsBtn3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Report);
                                bottomSheetDialogHomeSearch.dismiss();
                                try {
                                    if (ExCheckInternet.isNetwork(mContext)) {
                                        if (WallLibrary.myWall != null) {
                                            FeedsModel feedItem = new FeedsModel();
                                            feedItem.setPostId("");
                                            feedItem.set_report_Type("Report_User");
                                            // The report targets the user ID from the details
                                            // reply, so it needs profileDetailsBaseModel.
                                            feedItem.set_report_User_ID(profileDetailsBaseModel.getData().getUser_ID());
                                            WallLibrary.WallInterface statusInterface = WallLibrary.myWall;
                                            statusInterface.reportMenuClickHelper(ExUserProfileActivity.this, getSupportFragmentManager(), null, feedItem, ExCommonVar.ScreenType.wall.toString());
                                        }
                                    } else {
                                        ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {

            }


            // Fellow status "0" or "2" offers "+ Follow"; any other value, such as "1", offers
            // "Unfollow".
            if (!mFellowStatus.equalsIgnoreCase("0")
                    && !mFellowStatus.equalsIgnoreCase("2")) {
                ((TextView) view.findViewById(com.lorrenia.resources.R.id.lblBsBtn1)).setText("Unfollow");
                callFollowUserAPI = false;
            } else {
                ((TextView) view.findViewById(com.lorrenia.resources.R.id.lblBsBtn1)).setText("+ Follow");
                callFollowUserAPI = true;
            }
            // Block status "0" offers Block; "3" offers Unblock and hides the follow button and
            // divider lines; any other value hides the block button.
            if (mBlockStatus.equalsIgnoreCase("0")) {
                view.findViewById(com.lorrenia.resources.R.id.llBsBtn2).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(com.lorrenia.resources.R.id.lblBsBtn2)).setText("Block");
                callBlockUserAPI = true;
                view.findViewById(com.lorrenia.resources.R.id.llBsBtn1).setVisibility(View.VISIBLE);
                view.findViewById(com.lorrenia.resources.R.id.line4).setVisibility(View.VISIBLE);
            } else if (mBlockStatus.equalsIgnoreCase("3")) {
                view.findViewById(com.lorrenia.resources.R.id.line2).setVisibility(View.GONE);
                view.findViewById(com.lorrenia.resources.R.id.line3).setVisibility(View.GONE);
                view.findViewById(com.lorrenia.resources.R.id.line4).setVisibility(View.GONE);
                view.findViewById(com.lorrenia.resources.R.id.llBsBtn2).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(com.lorrenia.resources.R.id.lblBsBtn2)).setText("Unblock");
                callBlockUserAPI = false;
                view.findViewById(com.lorrenia.resources.R.id.llBsBtn1).setVisibility(View.GONE);
            } else {
                view.findViewById(com.lorrenia.resources.R.id.llBsBtn2).setVisibility(View.GONE);
            }

            view.findViewById(com.lorrenia.resources.R.id.llBsBtn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialogHomeSearch.dismiss();
                    // This sheet uses requestAddFriendRequest without analytics data; the reply
                    // still goes to responseListener.
                    if (callFollowUserAPI) {
                        if (ExCheckInternet.isNetwork(mContext)) {
                            ExToast.showToast(mContext, getResources().getString(com.lorrenia.wallmod.R.string.alert_Started_following));
                            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext,
                                    ExSession.getInstance(mActivity).getTokenId(),
                                    ExSession.getInstance(mActivity).getPrivateKey(),
                                    exProfileBaseModelArg.getFellowUserID(),
                                    String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW),
                                    ExApiTags.API_TAG_FOLLOW,
                                    responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }

                    } else if (!callFollowUserAPI) {
                        if (ExCheckInternet.isNetwork(mActivity)) {
                            ExToast.showToast(mContext, getResources().getString(com.lorrenia.wallmod.R.string.alert_Unfollowed));
                            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext,
                                    ExSession.getInstance(mActivity).getTokenId(),
                                    ExSession.getInstance(mActivity).getPrivateKey(),
                                    exProfileBaseModelArg.getFellowUserID(),
                                    String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                                    ExApiTags.API_TAG_UNFOLLOW,
                                    responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }
                    }
                }
            });

            view.findViewById(com.lorrenia.resources.R.id.llBsBtn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bottomSheetDialogHomeSearch.dismiss();
                    // Block sends analytics data inside the request; unblock logs its analytics
                    // event separately first. Both show the progress dialog, which the reply or
                    // the error handler dismisses.
                    if (callBlockUserAPI) {
                        if (ExCheckInternet.isNetwork(mActivity)) {


                            myDialog.ShowProgressDialog(true);

                            try {
                                ExResUtils.logFirebaseCustomEvent(ExUserProfileActivity.this, ExResUtils.FIREBASE_EVENT_BLOCK_USERS);
                            } catch (Exception e) {

                            }

                            ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Profile,
                                    ExAnalyticsUtil.Analytics_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Profile,
                                    ExAnalyticsUtil.Content_Type_Others,
                                    exProfileBaseModel.getProfileSummeryModel().getUser_ID(),
                                    exProfileBaseModel.getProfileSummeryModel().getFellowStatus(),
                                    "0",
                                    "",
                                    ExAnalyticsUtil.PROFILE_ACTIVITY_Block);

                            ExApiRequestUtil.getInstance().requestBlockUnblockAPIWithAnalytics(mContext, mUserTokenKey, mUserPrivateKey, exProfileBaseModelArg.getFellowUserID(), ExApiKeys.REQ_VALUE_BLOCK, ExApiTags.API_TAG_BLOCK, ExAnalyticsUtil.getInstance().ProfileAnalyticsInfo(ExUserProfileActivity.this, analyticsData), responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }
                    } else if (!callBlockUserAPI) {
                        profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Unblock);

                        if (ExCheckInternet.isNetwork(mActivity)) {
                            myDialog.ShowProgressDialog(true);
                            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext, mUserTokenKey, mUserPrivateKey, exProfileBaseModelArg.getFellowUserID(), ExApiKeys.REQ_VALUE_UNBLOCK, ExApiTags.API_TAG_UNBLOCK, responseListener);
                        } else {
                            ExToast.showToast(mActivity, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                        }
                    }
                }
            });
        } else {
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn1).setVisibility(View.GONE);
            view.findViewById(com.lorrenia.resources.R.id.line2).setVisibility(View.GONE);
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn2).setVisibility(View.GONE);
            view.findViewById(com.lorrenia.resources.R.id.line3).setVisibility(View.GONE);
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn3).setVisibility(View.GONE);
            view.findViewById(com.lorrenia.resources.R.id.line4).setVisibility(View.GONE);
        }

        if (isProfileLocked) {
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn4).setVisibility(View.GONE);
        } else {
            view.findViewById(com.lorrenia.resources.R.id.llBsBtn4).setVisibility(View.VISIBLE);
        }
        view.findViewById(com.lorrenia.resources.R.id.llBsBtn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();

                try {

                    // Copies the cached link, or when there is none and a details reply exists,
                    // asks for one with the clipboard flag so the reply copies it.
                    if (isProfileLocked) {

                    } else if (shortLink == null || TextUtils.isEmpty(shortLink.toString())) {
                        if (ExCheckInternet.isNetwork(mContext)) {
                            if (profileDetailsBaseModel != null) {
                                createProfileLink(true, false);
                            }
                        } else {
                            ExToast.showToast(mContext,
                                    getResources().getString(
                                            com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                        }
                    } else {
                        copyClipboard(shortLink.toString());
                    }
                } catch (Exception e) {

                }
            }
        });


        view.findViewById(com.lorrenia.resources.R.id.btnBsCancel).setVisibility(View.VISIBLE);
        view.findViewById(com.lorrenia.resources.R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogHomeSearch.dismiss();
            }
        });
    }


    /**
     * Sets up the bottom navigation, saves the given position in preferences and tints that tab's
     * icon. The first tab goes back, and a double tap on it also tells the home screen to switch
     * to its home tab; the others broadcast their tab to the home screen and finish this activity.
     */
    public void initTab(final int position) {
        imgTab1 = (ImageView) findViewById(com.lorrenia.resources.R.id.img1);
        imgTab2 = (ImageView) findViewById(com.lorrenia.resources.R.id.img2);
        imgTab3 = (ImageView) findViewById(com.lorrenia.resources.R.id.img3);
        imgTab4 = (ImageView) findViewById(com.lorrenia.resources.R.id.img4);
        imgTab5 = (ImageView) findViewById(com.lorrenia.resources.R.id.img5);

        img3Add = (ImageView) findViewById(com.lorrenia.resources.R.id.img3Add);
        tabText1 = (TextView) findViewById(com.lorrenia.resources.R.id.txt1);
        tabText2 = (TextView) findViewById(com.lorrenia.resources.R.id.txt2);
        tabText3 = (TextView) findViewById(com.lorrenia.resources.R.id.txt3);
        tabText4 = (TextView) findViewById(com.lorrenia.resources.R.id.txt4);
        tabText5 = (TextView) findViewById(com.lorrenia.resources.R.id.txt5);

        ExSession.getInstance(mContext).SaveIntPref(ExSessionKeys.App_Bottom_Tab_Position, position);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    case 0:
                        setTintColor(imgTab1);
                        break;
                    case 1:
                        setTintColor(imgTab2);
                        break;
                    case 2:
                        setTintColor(imgTab3);
                        break;
                    case 3:
                        setTintColor(imgTab4);
                        break;
                    case 4:
                        setTintColor(imgTab5);
                        break;
                }
            }
        });

        findViewById(com.lorrenia.resources.R.id.frameimg1).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {

                onBackPressed();

            }

            @Override
            public void onDoubleClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExUserProfileActivity.this, ExCommonVar.TAB_POSITION_HOME);
                onBackPressed();
            }
        }));
        findViewById(com.lorrenia.resources.R.id.frameimg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExUserProfileActivity.this, ExCommonVar.TAB_POSITION_TRENDING);
                finish();
            }
        });
        findViewById(com.lorrenia.resources.R.id.frameimg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExUserProfileActivity.this, ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                finish();
            }
        });
        findViewById(com.lorrenia.resources.R.id.frameimg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExUserProfileActivity.this, ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                finish();
            }
        });
        findViewById(com.lorrenia.resources.R.id.frameimg5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(ExUserProfileActivity.this, ExCommonVar.TAB_POSITION_NOTIFICATION);
                finish();
            }
        });
    }

    /**
     * Colours the bottom bar for dark or normal mode and lets DarkModeOnOffUtils style the
     * selected icon against the rest.
     */
    private void setTintColor(ImageView imgTabView) {

        if(ExSession.getInstance(this).isScreenDarkMode()){
            findViewById(com.lorrenia.resources.R.id.customBottomNavigation).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_bottom_menu_background_color));
        }else{
            findViewById(com.lorrenia.resources.R.id.customBottomNavigation).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_bottom_menu_background_color));
        }

        DarkModeOnOffUtils.setBottomMenuIconsText(ExUserProfileActivity.this, imgTabView, imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, tabText1, tabText2, tabText3, tabText4, tabText5);
    }

    /**
     * Registers the one receiver for five actions. It is unregistered first so a repeated page
     * setup does not leave it registered twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(myLocalBroadcastReceiver);

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_PROFILE_SUMMERY_UPDATE_EVENT"));

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_EVENT_UNLOCK_REWARDS_CREATE_POST"));

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_EVENT_PROFILE_SCREEN_SCROLL_TO_TO"));

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_EVENT_PROFILE_EDIT_DEEP_LINK_CHANGE"));

        LocalBroadcastManager.getInstance(mActivity).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_EVENT_PROFILE_BIO_CLICK"));
    }

    /**
     * Creates the receiver: a bio click logs analytics, a deep-link change replaces the cached
     * link, the rewards action finishes the screen, a summary update with status "1" for this
     * profile reloads the model from ExProfile and redraws the header, and the scroll-to-top
     * action opens the header.
     */
    private void initReceivers() {
        // drop the receiver registered by a previous page setup before replacing it
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(myLocalBroadcastReceiver);
        }
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                ExLog.ShowELog("initReceivers", "initReceivers ExUserProfileActivity action : " + intent.getAction());

                if (intent.getAction().equals("ACTION_EVENT_PROFILE_BIO_CLICK")) {
                    profileViewModel.captureAnalyticsProfileENG(ExUserProfileActivity.this, exProfileBaseModel.getProfileSummeryModel(), ExAnalyticsUtil.PROFILE_ACTIVITY_Bio_Clicked);

                } else if (intent.getAction().equals("ACTION_EVENT_PROFILE_EDIT_DEEP_LINK_CHANGE")) {
                    try {
                        // A missing extra makes Uri.parse throw and the cached link stays as it
                        // was.
                        shortLink = Uri.parse(intent.getStringExtra(ExCommonVar.INTENT_DATA1));
                        ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "ACTION_EVENT_PROFILE_EDIT_DEEP_LINK_CHANGE shortLink " + shortLink.toString());
                    } catch (Exception e) {

                    }
                } else if (intent.getAction().equals("ACTION_EVENT_UNLOCK_REWARDS_CREATE_POST")) {
                    finish();
                } else if (intent.getAction().equals("ACTION_PROFILE_SUMMERY_UPDATE_EVENT")) {

                    String brDataStatus = intent.getExtras().getString(ExIntentKeys.INTENT_BROADCAST_STATUS);

                    if (brDataStatus.equalsIgnoreCase("1")) {
                        boolean updateProfileFollow = intent.getExtras().getBoolean("flashAndUpdate", false);
                        // Only an update for this screen's profile swaps in the cached base model.
                        if (exProfileBaseModel.getProfileSummeryModel().getUserTokenkey().equals(mProfileUserTokenKey)) {
                            exProfileBaseModel = ExProfile.getInstance().getExProfileBaseModel(mProfileUserTokenKey);
                            setupProfileBannerData(exProfileBaseModel.getProfileSummeryModel());
                        }
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_PROFILE_SCREEN_SCROLL_TO_TO")) {
                    try {
                        if (action_bar != null) {
                            if (action_bar.getTop() < 0) {
                                action_bar.setExpanded(true, true);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
    }


    /**
     * Request 125 only acts when the spread permission flag is set. Any other result marks the
     * cached summary as live and, when it belongs to this profile, re-caches this screen's models
     * on ExProfile and redraws the header from them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                if (isClickedSpreadButtonAndCheckPermission) {
                    if (ProfileLibrary.myProfile != null) {
                        ProfileLibrary.myProfile.clickProfSummerySpread(mActivity, mProfileUserTokenKey, ExCommonVar.PROFILE_LORRENIA_SUMMERY, fragmentManager);
                    }
                }
            }
        } else {

            if (ExProfile.getInstance().getProfileSummeryModel() != null) {
                try {
                    ExProfile.getInstance().getProfileSummeryModel().setIsLiveData(true);
                    if (ExProfile.getInstance().getProfileSummeryModel().getUserTokenkey().equals(mProfileUserTokenKey)) {
                        ExLog.ShowELog("ExUserProfileActivity", "mProfileUserTokenKey : " + mProfileUserTokenKey + " : " + exProfileBaseModel.getProfileSummeryModel().getUserTokenkey() + "");

                        if (exProfileBaseModel != null) {
                            ExProfile.getInstance().setExProfileBaseModel(mProfileUserTokenKey, exProfileBaseModel);
                            ExProfile.getInstance().setProfileSummeryModel(exProfileBaseModel.getProfileSummeryModel());
                        }

                        setupProfileBannerData(exProfileBaseModel.getProfileSummeryModel());
                    }
                } catch (Exception e) {

                }
            }
        }

    }


    /**
     * The viewer's own profile always allows the click; for others the count must not be "0" or
     * "00". For example "05" allows it, since only those two exact strings are refused. A null
     * count throws.
     */
    private boolean validateBeforeClickHexagon(String count) {
        boolean flag = false;

        if (isLoginUserProfile) {
            flag = true;
        } else if (!count.equals("0") && !count.equals("00")) {
            flag = true;

        } else {
            flag = false;
        }
        return flag;

    }

    /**
     * Only isEnabled is read: false dims the menu icon to 0.3 and disables it, true restores full
     * opacity and enables it.
     */
    public void setIsProfileLocked(boolean isProfileLocked, boolean isEnabled) {
        if (!isEnabled) {
            findViewById(R.id.img_toolbar_menu).setAlpha(0.3f);
            findViewById(R.id.img_toolbar_menu).setEnabled(false);

        } else {
            findViewById(R.id.img_toolbar_menu).setAlpha(1f);
            findViewById(R.id.img_toolbar_menu).setEnabled(true);
        }
    }


    /* CONVERSATION FOR USER APIS */

    private void checkConversationForUser(boolean isChatViewOpen) {
        // Sends the viewer's User_ID from the session and the profile's Fellow_UserID from the
        // details reply, tagged with the boolean. Without a details reply or
        // ProfileLibrary.myProfile nothing is sent and the status stays as it was.
        try {
            JSONObject obj = new JSONObject();

            obj.put("User_ID", ExSession.getInstance(context).getString(ExApiKeys.User_ID));
            obj.put("Fellow_UserID", profileDetailsBaseModel.getData().getUser_ID());
            JsonObject reqBody = new JsonObject();
            reqBody = (JsonObject) JsonParser.parseString(obj.toString());

            ProfileLibrary.myProfile.callProfileConversationForUserApi(ExUserProfileActivity.this, obj,
                    (isChatViewOpen + ExApiUrls.Api_checkConversationForUser), responseListener);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the code and message first so a later message tap can reuse them. 200 reads the
     * online data and conversation object and decrypts its id, then opens the chat if asked; 204
     * opens the chat with whatever conversation fields are already held; 201 shows the message if
     * asked. A parse failure resets the status to -1.
     */
    private void parseConversationDataForUser(boolean isChatViewOpen, String response) {
        try {
            JSONObject rspObj = new JSONObject(response);
            // optInt gives 0 when the code is missing, which matches none of the handled codes, so
            // the next message tap asks again.
            int code = rspObj.optInt(ExApiKeys.code);
            conversationStatus = code;
            conversationCheckMsg = rspObj.optString("message");
            if (code == 200) {
                try {
                    fellow_userOnlineDataObj = new JSONObject(rspObj.optString("fellow_userOnlineData"));

                } catch (Exception e) {
                }
                conversationDataObj = new JSONObject(rspObj.optString("data"));
                // The conversation id arrives encrypted and is decrypted through
                // ProfileLibrary.myProfile.
                conversationIdForUser = ProfileLibrary.myProfile.getDecryptedString(conversationDataObj.optString("_id"));
                ExLog.ShowELog(ExUserProfileActivity.class.getSimpleName(), "parseConversationDataForUser " + conversationIdForUser);
                if(isChatViewOpen) {
                    if (ExCheckInternet.isNetwork(mContext)) {
                        ExResUtils.makeProfileChatScreenOpenIntent(ExUserProfileActivity.this, profileDetailsBaseModel, conversationIdForUser, conversationDataObj, fellow_userOnlineDataObj);
                    } else {
                        ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            } else if (code == 204) {
                if(isChatViewOpen) {
                    if (ExCheckInternet.isNetwork(mContext)) {
                        ExResUtils.makeProfileChatScreenOpenIntent(ExUserProfileActivity.this, profileDetailsBaseModel, conversationIdForUser, conversationDataObj, fellow_userOnlineDataObj);
                    } else {
                        ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            } else if (code == 201) {
                if(isChatViewOpen) {
                    ExToast.Smsg(mContext, conversationCheckMsg);
                }
            }

        } catch (Exception e) {
            conversationStatus = -1;

        }
    }

    /**
     * true shows the offline card, hides the summary and tabs and makes the pager invisible; its
     * retry button waits 300 ms behind a progress dialog and, if the network is back, hides the
     * card, reloads details, selects the posts tab and marks the post list for a refresh. false
     * only hides the card.
     */
    private void loadInternetError(boolean isNetworkError) {
        try {
            if (isNetworkError) {
                setUserProfileBannerDetails(exProfileBaseModel.getProfileSummeryModel());

                stopScrollV1();
                findViewById(R.id.card_profile_network_error).setVisibility(View.VISIBLE);
                networkErrorShowingOnMainScreen = true;

                findViewById(R.id.card_profile_exp_summery).setVisibility(View.GONE);
                findViewById(R.id.tab_layout).setVisibility(View.GONE);
                viewPager.setVisibility(View.INVISIBLE);

                if (exInternetErrorFragment == null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    ExInternetErrorFragment internetErrorFragment = ExInternetErrorFragment.newInstance("", "");
                    fragmentTransaction.replace(R.id.card_profile_network_error, internetErrorFragment
                    );
                    fragmentTransaction.commit();

                    internetErrorFragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
                        @Override
                        public void internetRetryClick() {

                            myDialog.ShowProgressDialog(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.CancelProgressDialog();
                                    // check internet
                                    if (ExCheckInternet.isNetwork(context)) {
                                        try {
                                            startScrollV1();
                                            findViewById(R.id.card_profile_network_error).setVisibility(View.GONE);
                                            selectedCurrentTab = -1;
                                            isSwipeRefresh = true;
                                            apiProfileSummery(ExApiUrls.UserModuleEAN.userProfileDetailsLorreniaSummery.name());
                                            try {
                                                if (viewPager != null) {
                                                    // Returns to the posts tab when the pager has a page
                                                    // there.
                                                    if (viewPager.getChildCount() > mProfileLorreniaTabPosition) {
                                                        viewPager.setCurrentItem(mProfileLorreniaTabPosition);
                                                    }
                                                }
                                            } catch (Exception e) {

                                            }
                                            if (!isProfileLocked) {
                                                // The posts list reloads later from onOffsetChanged,
                                                // once the header has collapsed past a quarter of
                                                // its range.
                                                isNeedToRefreshPostList = true;
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }, 300);

                        }
                    });
                }

            } else {
                networkErrorShowingOnMainScreen = false;
                findViewById(R.id.card_profile_network_error).setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    public void startScroll() {
    }

    public void stopScroll() {
    }

    public void startScrollV1() {
    }

    public void stopScrollV1() {
    }

    /**
     * Implemented by the posts fragment: reload after an offline retry, react to its tab being
     * picked, and scroll to top on reselect.
     */
    public interface LorreniaFragmentListner {
        void onRefreshData();

        void onTabClick();

        void onMoveToTop();
    }

    /**
     * Implemented by the mentions fragment; onTabClick gets the mention count string, "0" before
     * details arrive.
     */
    public interface MentionFragmentListener {
        void onTabClick(String mentionCount);

        void onMoveToTop();
    }

    /**
     * Implemented by the media fragment for tab selection and reselection.
     */
    public interface MediaFragmentListener {
        void onTabClick();

        void onMoveToTop();
    }

    /**
     * Closes the last instance recorded in onOffsetChanged through onBackPressed, then forgets it;
     * does nothing when none is recorded.
     */
    public static void finishProfileActivity() {
        try {
            if (profileActivity != null) {
                profileActivity.onBackPressed();
                profileActivity = null;
            }
        } catch (Exception e) {

        }
    }

}
