/*
 * Holds the static hooks through which the wall module calls back into its host app. The host
 * registers a WallInterface with registerWallMod and a LorreniaVideosInterface with
 * registerExVideoMod, and module code then reaches them through the static fields myWall and
 * exVideosInterface. Both fields start as null, so registration has to happen before any code uses
 * them. The interface methods hand the host the current Activity, often with the tapped FeedsModel
 * and a page tag string, and leave the resulting menus, navigation, sharing and API calls to the
 * host. The post-menu flags are plain static fields that every screen reads.
 */
package com.lorrenia.wallmod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.LorreniaVideosModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.json.JSONObject;

public abstract class WallLibrary {
    /**
     * Stays null until registerWallMod runs. Each later registration overwrites the previous one,
     * so only the most recent implementation receives callbacks.
     */
    public static WallInterface myWall = null;

    /**
     * Which items a post's menu offers on the home app: save, share and hide are offered when set;
     * mute fellow (with report), edit and delete are hidden when set.
     */
    public static boolean isHomeSaved = true, isHomeMuteFellow = false, isHomeShare = true, isHomePostHide = true;
    /**
     * Every flag here is public, static and non-final, so a change made from anywhere applies to
     * all later reads in the process. These two start false, while the ones above start true
     * except isHomeMuteFellow.
     */
    public static boolean isHomeEditable = false, isHomeDelete = false;

    /**
     * Callbacks the host implements for the module. The boolean, int, String, Context,
     * FragmentManager and TabLayout methods return host state directly. The void methods act on
     * the host's side, and any result they have comes back only through a passed listener or
     * through side effects.
     */
    public interface WallInterface{
        void showSuggestedFriends(FragmentManager manager, int type);
        boolean getFacebookAccessTokenHelper();
        boolean getTwitterActiveSessionHelper();
        Context getApplicationInstance();
        void printLogForWallModule(String Tag, String msg);
        /**
         * Returns the FragmentManager of the Activity passed in (the screen that shows the sheet),
         * or the host's home activity's when that one has none.
         */
        FragmentManager getHomeActivityFragmentManager(Activity activity);
        void wallShowCaseViewHelper(Activity activity, View view, boolean whichSlide);
        boolean isVideoInFocusForWallAutoplay(Activity activity);
        void PostMediaPostScrollSliderLockUnlock(Activity activity, int collapsingToolbarLayoutHeight);
        void openNivuBot(FragmentActivity activity);
        void drawerIconClickHelper();
        boolean getAppinForegroundStateForWallAutoplay();
        void postUserLorreniaLevelSummery(Activity activity, String userId);
        void postUploadResumeOnCrashHelper(Activity activity);
        int getPostsForUploadCount();
        void refreshCreateExplurgeAd(Activity activity);
        /**
         * Returns nothing, so the result of the call reaches the module only through getResponse
         * or getResponseError on the passed listener.
         */
        void callSingleVideosTrendApiFromWall(Activity activity, ResponseListener responceListener);
        void callMasterDataApiAfterWallRefresh(Activity activity);
        void openRewardsOnToolbarRewardClick(Activity activity);
        void clickWallSearch(Activity activity);
        void callWallConversationUnreadCount(Context context, ResponseListener responceListener);
        TabLayout getProfileTabViewOnVideoClick(Activity activity);


        /**
         * The icon click helpers receive the tapped View and the post's FeedsModel, along with a
         * page tag passed through from the caller, so the host can place its UI and decide what to
         * do.
         */
        void moreInfoClickHelper(Activity activity, FragmentManager manager, View moreIcon, FeedsModel myFeedModel, String fromPage, ExWallDialog exWallDialog);
        void sayIconClickHelper(Activity activity, Fragment context, FragmentManager fragmentManager, View sayIcon, FeedsModel myFeedModel, String fromPage);
        void spreadIconClickHelper(Activity activity, FragmentManager manager, View sayIcon, FeedsModel myFeedModel,  String fromPage);
        void kudosIconClickHelper(Activity activity, FragmentManager manager, View sayIcon, FeedsModel myFeedModel,  String fromPage);
        void profileIconClickHelper(Activity activity, FeedsModel myFeedModel,  String fromPage, Integer finalCase);
        void milesIconClickHelper(Activity activity, FeedsModel myFeedModel, String tag, boolean doRollWithAPI);


        /**
         * One of the few FeedsModel helpers that returns a value. The caller branches on the
         * boolean the host computes for this post and page tag.
         */
        boolean getPlaceInBucketStatusHelper(Activity activity, FeedsModel myFeedModel, String pageTag);
        void moreEditClickApiResponseHelper(Activity activity, String responceData, String appendFeedMessage);

        void sayClickHelper(Activity activity, Fragment context, FragmentManager manager, View sayIcon, FeedsModel myFeedModel, String tag);
        /**
         * Takes the module's own WallClicksListener, so the host can report an edit back into the
         * wall code that asked for it.
         */
        void moreEditClickHelper(Activity activity, FragmentManager manager,WallClicksListener wallClicksListener, View spreadMainEditLayout, FeedsModel myFeedModel,  String fromPage);
        void reportMenuClickHelper(Activity activity, FragmentManager manager, View view, FeedsModel myFeedModel, String tag);
        /**
         * The edit and mute helpers carry the adapter position and a ResponseListener, so the
         * caller can match the reply to the row it changed.
         */
        void editMenuClickHelper(Activity activity, FragmentManager manager, Fragment fragment, FeedsModel myFeedModel, boolean isPostNew, int position, String extraString, ResponseListener responseListener, String fromPage);
        void deleteMenuClickHelper(Activity activity, FragmentManager manager, FeedsModel myFeedModel, String fromPage, ExWallDialog progressDialog, ResponseListener responseListener);
        void muteFellowMenuClickHelper(Activity activity, FragmentManager manager, Fragment fragment, FeedsModel myFeedModel, boolean isPostNew, int position, String extraString, ResponseListener responseListener, String fromPage);

        void userNameClickHelper(Activity activity, FeedsModel myFeedModel,  String fromPage, boolean isToshowLevelt);

        void mediaClickEngagementCallHelper(Activity activity, FeedsModel myFeedModel,  String id, String fromPage);
        void addMediaStoryAdManagerNativeAdsCacheInMap(Activity activity, String id, String placeID);
        void addMediaStoryJioAdsCacheInMap(Activity activity, String id, String placeID);
        /**
         * Share and save receive a Bitmap that the module has already prepared, plus an
         * AppDataModel instead of a FeedsModel.
         */
        void mediaShareHelper(Activity activity, String pageName, String productName, Bitmap getBitmapForSharable, String postID, AppDataModel myFeedModel);
        void mediaSaveHelper(Activity activity, String tag, Bitmap newBitmap, String imageName, AppDataModel myFeedModel);
        void videoViewEngagementHelper(Activity activity, AppDataModel   myFeedModel,  String fromPage);
        void openTotalExplurgeInScreenBucketLabelClick(Activity activity, FeedsModel myFeedModel);
        void memorylaneClickHelper(Activity activity);
        void openBucketListActivityFromBucketTickClick(Activity activity, int bucketID);
        void openBucketListHelper(Activity activity, BottomSheetDialog myBottomSheetDialog);
        boolean bucketClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag, ResponseListener responseListener);
        /**
         * These two get the raw JSONObject of the tapped item rather than a parsed model.
         */
        void lorreniaAdPushTypeClick(Activity activity, JSONObject explulgerJsonObject);
        void lorreniaAdProfileAndTitleClick(Activity activity, JSONObject explulgerJsonObject);
        void postSayHashStringClickHelper(Activity activity, Context context, String hashStringClick);
        String convertEmojiStringHelper(Activity activity, String exUserName);
        void postSayAtRateStringClickHelper(Activity activity, String atRateStringClick, String pageTag);
        void suggestedFollowProfileHelper(Activity activity, UserModel suggestedUserModel, String pageTag);
        void suggestedFollowSearchHelper(Activity activity, View view, List<UserModel> suggestedUserModels);
        void explurgeTypeStringClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag);
        void travellingWillGoFromLocTypeStringClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag);
        void mapClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag);
        void mapStripClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag);
        void alongWithTypeStringClickHelper(Activity activity, FeedsModel myFeedModel,  String pageTag);
        void startScreeshotSocialShare(Activity activity, Fragment fragment, FeedsModel myFeedModel,  String fromPage, String abPath);
        void milesClickHelper(Activity activity, FeedsModel myFeedModel, String fromPage, boolean showAppRatingDialog);
        void postDetailsClickHelper(Activity activity, Fragment fragment, FragmentManager fragmentManager, View view, FeedsModel myFeedModel,  String fromPage);
        void openMediaStoryForVideoPost(Activity activity, Context context, FeedsModel myFeedModel, String id, String fromPage);
        void openTermsOfServiceForBlockedContent(Activity activity);

        void openFelloLorreniaHelper(Activity activity);
        void openPopularLorreniaHelper(Activity activity);
        /**
         * The Twitter and Facebook spread helpers receive the same arguments, so a caller can pick
         * either one with a single call shape.
         */
        void postSpreadToTwitterHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, View view,  String s, int i, ResponseListener responseListener);

        void postSpreadToFacebookHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, View view,  String s, int i, ResponseListener responseListener);
        void spreadWithSayClickHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel,  String s);
        void spreadTypeLinkClickHelper(Activity activity, FeedsModel myFeedModel,  String s);
        void spreadEditClickHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, String s);

        void postViewEngagementCallHelper(Activity activity, String id, String tag);
        void wallPostclickUserLevelDetails(Activity activity, String userId);
        void startMediaSocialShare(Activity activity, Fragment fragment, FeedsModel myFeedModel,  String fromPage, Intent share);
        void startSocialShareAfterPostLive(Activity activity, Fragment fragment);
        /**
         * Takes only a Context, so it can be called where no Activity is available.
         */
        void postPlacePhotoEngagmentCall(Context context, String  order, int circular_image, String s);

    }

    /**
     * A separate single-method hook for video item taps, registered on its own through
     * registerExVideoMod.
     */
    public interface LorreniaVideosInterface{
        void onMediaItemClick(View category, Activity activity, LorreniaVideosModel videosModel);
    }


    /**
     * Plain assignment with no checks. Passing null clears the hook again.
     */
    public static void registerWallMod(WallInterface wall){
        myWall = wall;
    }

    /**
     * Null until registerExVideoMod runs. It is independent of myWall, so either hook can be
     * registered without the other.
     */
    public static LorreniaVideosInterface exVideosInterface = null;
    public static void registerExVideoMod(LorreniaVideosInterface lorreniaVideosInterface){
        exVideosInterface = lorreniaVideosInterface;
    }

}
