/*
 * Implements the wall module's callbacks and its Learn about videos callback, turning feed events
 * into app actions. These actions are starting activities and services, reading the session and
 * the local database, and sending engagement, bucket-list, follow and delete requests, whose
 * answers go back through the ResponseListener the wall passes in. The methods keep no state of
 * their own beyond the application object. They read static state of HomeSlideActivity (its pager,
 * drawer, context and bucket-list cache) and ApplicationClass's session and database helper, so
 * they rely on the home screen having set those up. Many clicks funnel into the private helpers
 * openProfile, openSpread, openPlace and spreadToSocial, so a change to one of those changes every
 * click that uses it.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.AccessToken;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Services.CallMasterAPIService;
import com.lordador.Services.UploadImageService;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialShare;
import com.lordador.SocialShare.SocialShareActivityV1;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.bucketList.BucketListActivity;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.suggestedfriend.SuggestedFriendSearchFragment;
import com.lordador.suggestedfriend.SuggestedFriendsFragment;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.nivubot.NivuBotActivityV10;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.PushTypeUtil;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExVideoPlayerActivity;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.LorreniaVideosModel;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.twitter.sdk.android.core.TwitterCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of WallLibrary: the screens, sessions, engagement calls and shares that the wall
 * module's feed hands to the app, and the Learn about videos' play.
 */
public class AppWallListener implements WallLibrary.WallInterface, WallLibrary.LorreniaVideosInterface {

    /**
     * Application object given at construction, returned to the wall module as its application
     * context.
     */
    private final ApplicationClass app;

    public AppWallListener(ApplicationClass app) {
        this.app = app;
    }

    /** Shows the suggested fellows list in the given container (the wall's content frame). */
    @Override
    public void showSuggestedFriends(FragmentManager manager, int containerId) {
        // replace removes whatever fragment the container held. commitAllowingStateLoss lets this
        // run even after the activity has saved its state, but then the change can be lost when
        // that state is restored.
        manager.beginTransaction().replace(containerId, new SuggestedFriendsFragment()).commitAllowingStateLoss();
    }

    @Override
    public boolean getFacebookAccessTokenHelper() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Counts as signed in to Facebook only with a current token that has not expired; a token
        // that exists but has expired gives false.
        return token != null && !token.isExpired();
    }

    @Override
    public boolean getTwitterActiveSessionHelper() {
        // True while the Twitter session manager holds an active session.
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }

    @Override
    public Context getApplicationInstance() {
        return app;
    }

    @Override
    public void printLogForWallModule(String tag, String msg) {
        ExLog.ShowELog(tag, msg);
    }

    @Override
    public FragmentManager getHomeActivityFragmentManager(Activity activity) {
        // Any activity that is not a FragmentActivity, including null, falls back to the home
        // screen's static context. The call then fails if that static is null or not a
        // FragmentActivity.
        Activity screen = activity instanceof FragmentActivity ? activity : HomeSlideActivity.context;
        return ((FragmentActivity) screen).getSupportFragmentManager();
    }

    /** The first-run hint over the wall: the feed's search icon, shown once. */
    @Override
    public void wallShowCaseViewHelper(Activity activity, View view, boolean whichSlide) {
        // A null view, or a layout without the search icon, leaves the hint unshown and the flag
        // unset, so a later call can still show it.
        View target = view == null ? null : view.findViewById(R.id.img_toolbar_home_search);
        // The key includes whichSlide ("wall_show_case_true" or "wall_show_case_false"), so each
        // of the two values gets its own one-time hint.
        if (target != null && !ApplicationClass.getSession().readPrefBooleanParameter("wall_show_case_" + whichSlide)) {
            // The flag is saved before the long click, so a hint that fails to appear is not tried
            // again.
            ApplicationClass.getSession().SaveBooleanPref("wall_show_case_" + whichSlide, true);
            target.performLongClick();
        }
    }

    /** Wall videos play only while the home screen shows the wall page and has focus. */
    @Override
    public boolean isVideoInFocusForWallAutoplay(Activity activity) {
        // A null pager, when the home screen is not built, does not block playback. Otherwise only
        // page 0 counts as the wall, and a finishing or unfocused activity stops it.
        return activity != null && !activity.isFinishing() && activity.hasWindowFocus()
                && (HomeSlideActivity.viewPager == null || HomeSlideActivity.viewPager.getCurrentItem() == 0);
    }

    /** Stops the home pager's page swipes while a media post's slider is scrolled (position > 0). */
    @Override
    public void PostMediaPostScrollSliderLockUnlock(Activity activity, int position) {
        if (HomeSlideActivity.viewPager != null) {
            // Position 0 gives swipes back to the pager; any later slide keeps them for the
            // slider.
            HomeSlideActivity.viewPager.requestDisallowInterceptTouchEvent(position > 0);
        }
    }

    @Override
    public void openNivuBot(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, NivuBotActivityV10.class));
    }

    @Override
    public void drawerIconClickHelper() {
        // Does nothing when the home screen's drawer does not exist yet.
        if (HomeSlideActivity.mDrawerLayout != null) {
            HomeSlideActivity.mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean getAppinForegroundStateForWallAutoplay() {
        // True while any activity of the process is at least started, meaning the app is visible
        // at all, not only the wall.
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void postUserLorreniaLevelSummery(Activity activity, String userId) {
        // Opens the level details with the wall as the source screen type.
        ActivityUtills.intentLorreniaLevelDetails(activity, userId, ExPublicEnumVar.ScreenType.wall.toString());
    }

    /** Restarts the upload of posts left pending by a crash. */
    @Override
    public void postUploadResumeOnCrashHelper(Activity activity) {
        // The service starts only when the local database still holds posts queued for upload; an
        // empty queue starts nothing.
        if (getPostsForUploadCount() > 0) {
            activity.startService(new Intent(activity, UploadImageService.class));
        }
    }

    @Override
    public int getPostsForUploadCount() {
        // Counts by loading the whole pending-post list from the database and taking its size.
        return ApplicationClass.getDbHelper().getPostsForUpload().size();
    }

    /** Reloads the wall's create-explurge ad by refreshing the master data it comes with. */
    @Override
    public void refreshCreateExplurgeAd(Activity activity) {
        callMasterDataApiAfterWallRefresh(activity);
    }

    /** Loads the trending single videos the wall's video strip shows. */
    @Override
    public void callSingleVideosTrendApiFromWall(Activity activity, ResponseListener responceListener) {
        // Delegates to the trending module's single-video call; its answer goes straight to the
        // wall's listener.
        com.lorrenia.trending_module.utils.ExTrendUtils.callSingleVideoPostsApi(activity, responceListener);
    }

    @Override
    public void callMasterDataApiAfterWallRefresh(Activity activity) {
        // The dashboard screen type goes into INTENT_DATA1 of the service intent.
        Intent i = new Intent(activity, CallMasterAPIService.class);
        i.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
        activity.startService(i);
    }

    @Override
    public void openRewardsOnToolbarRewardClick(Activity activity) {
        // Opens the rewards of the signed-in user (the session's token id), with the wall as the
        // source.
        ActivityUtills.intentUserRewardsActivity(activity, ApplicationClass.getSession().getTokenId(), ExPublicEnumVar.ScreenType.wall.toString());
    }

    @Override
    public void clickWallSearch(Activity activity) {
        activity.startActivity(new Intent(activity, com.lordador.wallsearch.WallSearchJActivity.class));
    }

    /** Loads the conversations, whose answer carries each one's unread count. */
    @Override
    public void callWallConversationUnreadCount(Context context, ResponseListener responceListener) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // The request carries only the session's token key and private key. The answer goes to the
        // given listener under the Api_getConversations tag.
        params.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
        params.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
        com.lorrenia.networking.retrofit.ExpApiClient.enqueueCallback(com.lorrenia.networking.retrofit.ExpApiClient.getExpAPiService()
                .getApiPOSTResult(com.lorrenia.resources.api.ExApiUrls.Api_getConversations, params), com.lorrenia.resources.api.ExApiUrls.Api_getConversations, responceListener);
    }

    @Override
    public TabLayout getProfileTabViewOnVideoClick(Activity activity) {
        // Looks the tab layout up in the given activity's views; the result is null when that
        // screen has none.
        return activity.findViewById(R.id.tab_layout);
    }

    /** Opens the post's insights: the card as drawn (saved as a picture in the cache) and the post's counts. */
    @Override
    public void moreInfoClickHelper(Activity activity, FragmentManager manager, View moreIcon, FeedsModel myFeedModel, String fromPage, ExWallDialog exWallDialog) {
        // The clicked post becomes the wall singleton's current feed model before the screen
        // starts.
        com.lorrenia.wallmod.ExWall.getInstance().setFeedsModel(myFeedModel);
        Intent intent = new Intent(activity, com.lorrenia.wallmod.postInsights.PostInsightsActivity.class);
        try {
            // The icon view is drawn at its current size into an ARGB bitmap. A view not yet laid
            // out has a width or height of 0, so createBitmap throws and the catch leaves out the
            // picture path.
            Bitmap bitmap = Bitmap.createBitmap(moreIcon.getWidth(), moreIcon.getHeight(), Bitmap.Config.ARGB_8888);
            moreIcon.draw(new android.graphics.Canvas(bitmap));
            // There is one cache file per post id, for example postInsights_42.jpg, so a later
            // click on the same post overwrites it.
            java.io.File file = new java.io.File(activity.getCacheDir(), "postInsights_" + myFeedModel.getPostId() + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                // JPEG at quality 90; try-with-resources closes the stream even when compress or
                // the write fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The path is added only after the file was written without an exception.
            intent.putExtra(ExIntentKeys.INTENT_DATA1, file.getAbsolutePath());
        } catch (Exception e) {
            ExLog.ShowELog("AppWallListener", "moreInfoClickHelper " + e);
        }
        // The post id and creator id are added whether or not the picture was saved.
        intent.putExtra(ExIntentKeys.INTENT_DATA2, myFeedModel.getPostId());
        intent.putExtra(ExIntentKeys.INTENT_FELLOW_USER_ID, myFeedModel.get_mFellowUserId());
        // The content type comes from the post type and its media count, which is 0 when the post
        // has no media list.
        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default,
                ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(myFeedModel.getPostType(), myFeedModel.getMediaFile() != null ? myFeedModel.getMediaFile().size() : 0),
                myFeedModel.get_mFellowUserId(), myFeedModel.getPostFellowStatus(), myFeedModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Data_PostInsights, "");
        // The analytics info travels as a JSON string extra.
        intent.putExtra(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data).toString());
        activity.startActivity(intent);
    }

    @Override
    public void sayIconClickHelper(Activity activity, Fragment context, FragmentManager fragmentManager, View sayIcon, FeedsModel myFeedModel, String fromPage) {
        // The say icon and a say click take the same path.
        sayClickHelper(activity, context, fragmentManager, sayIcon, myFeedModel, fromPage);
    }

    @Override
    public void spreadIconClickHelper(Activity activity, FragmentManager manager, View sayIcon, FeedsModel myFeedModel, String fromPage) {
        // Spread and Kudos open the same activity for the post, told apart only by this label
        // string.
        ActivityUtills.intentKudosActivity(activity, manager, myFeedModel.getPostId(), "Spread");
    }

    @Override
    public void kudosIconClickHelper(Activity activity, FragmentManager manager, View sayIcon, FeedsModel myFeedModel, String fromPage) {
        ActivityUtills.intentKudosActivity(activity, manager, myFeedModel.getPostId(), "Kudos");
    }

    @Override
    public void profileIconClickHelper(Activity activity, FeedsModel myFeedModel, String fromPage, Integer finalCase) {
        // The engagement call is started before the profile opens.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Profile_Picture_Click, fromPage);
        openProfile(activity, myFeedModel);
    }

    @Override
    public void milesIconClickHelper(Activity activity, FeedsModel myFeedModel, String tag, boolean doRollWithAPI) {
        // Same path as milesClickHelper; the tag becomes its fromPage.
        milesClickHelper(activity, myFeedModel, tag, doRollWithAPI);
    }

    @Override
    public boolean getPlaceInBucketStatusHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // Either of the two bucket status fields set to "1" counts as in the bucket; null or any
        // other value counts as not.
        return "1".equals(myFeedModel.getBucket_Status()) || "1".equals(myFeedModel.get_mBucketStatus());
    }

    /** The post's details answer, asked for to edit it: the post goes into the draft and the edit screen opens. */
    @Override
    public void moreEditClickApiResponseHelper(Activity activity, String responceData, String appendFeedMessage) {
        com.lordador.Utils.JsonParserUtil.parsePostResponseForEdit(activity, responceData, ApplicationClass.getDbHelper());
    }

    /** Opens the post's says (comments) screen. */
    @Override
    public void sayClickHelper(Activity activity, Fragment context, FragmentManager manager, View sayIcon, FeedsModel myFeedModel, String tag) {
        // The tag fills both screen-tag slots, with "0" between them.
        ActivityUtills.intentExCommentActivityWithPushType(activity, myFeedModel.getPostId(), tag, "0", tag);
    }

    @Override
    public void moreEditClickHelper(Activity activity, FragmentManager manager, WallClicksListener wallClicksListener, View spreadMainEditLayout, FeedsModel myFeedModel, String fromPage) {
        // This edit item always opens the spread screen in edit mode (launch false), whatever kind
        // of post it is.
        openSpread(activity, null, myFeedModel.getPostId(), false);
    }

    @Override
    public void reportMenuClickHelper(Activity activity, FragmentManager manager, View view, FeedsModel myFeedModel, String tag) {
        // Opens the report sheet for the post, given the post model and its id.
        CommonMethods.bottomSheetFragmentWallReportV1(activity, manager, myFeedModel, myFeedModel.getPostId());
    }

    @Override
    public void editMenuClickHelper(Activity activity, FragmentManager manager, Fragment fragment, FeedsModel myFeedModel, boolean isPostNew, int position, String extraString, ResponseListener responseListener, String fromPage) {
        // A spread (share status "1") is edited on the spread screen directly. Any other post
        // first needs its full details from the backend.
        if ("1".equals(myFeedModel.getShareStatus())) {
            openSpread(activity, fragment, myFeedModel.getPostId(), false);
        } else {
            // The details answer (TAG_API_POSTS_DETAILS) goes to the screen's listener, which hands it to moreEditClickApiResponseHelper.
            com.lorrenia.networking.utils.ExApiRequestUtil.getInstance().requestPostDetails(activity, ApplicationClass.getSession().getTokenId(),
                    ApplicationClass.getSession().getPrivateKey(), myFeedModel.getPostId(), com.lorrenia.resources.api.ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
        }
    }

    /** Deletes the post (after the user confirms); the answer goes to responseListener. */
    @Override
    public void deleteMenuClickHelper(Activity activity, FragmentManager manager, FeedsModel myFeedModel, String fromPage, ExWallDialog progressDialog, ResponseListener responseListener) {
        // The dialog's callback deletes only on yes; no leaves the post and the progress dialog
        // untouched.
        com.lorrenia.resources.utils.ExToast.alertDialogConfirm(activity, "", activity.getString(com.lorrenia.resources.R.string.alert_remove_explurge), selectedYesNo -> {
            if (selectedYesNo) {
                // The progress dialog is shown before the request, and this method never hides it.
                progressDialog.ShowProgressDialog(false);
                com.lorrenia.networking.apis.PostModuleApisRepo.Companion.getInstance().apiPostDelete(activity, myFeedModel.getPostId(), "0",
                        ExApiKeys.RequestScreen.wallFeed.getAction(), com.lorrenia.resources.api.ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
            }
        });
    }

    /** Mutes the post's creator: stops following them, the request the feed's "following" button sends. */
    @Override
    public void muteFellowMenuClickHelper(Activity activity, FragmentManager manager, Fragment fragment, FeedsModel myFeedModel, boolean isPostNew, int position, String extraString, ResponseListener responseListener, String fromPage) {
        // The body's pairs, in order: the session's token and private key, the creator's fellow
        // id, and Fellow_Status "1".
        ArrayList<com.lorrenia.wallmod.models.ExWallRequestModel> params = new ArrayList<>();
        params.add(new com.lorrenia.wallmod.models.ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
        params.add(new com.lorrenia.wallmod.models.ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
        params.add(new com.lorrenia.wallmod.models.ExWallRequestModel(ExApiKeys.Fellow_UserID, myFeedModel.get_mFellowUserId()));
        params.add(new com.lorrenia.wallmod.models.ExWallRequestModel(ExApiKeys.Fellow_Status, "1"));
        // Sent to the add-friend URL under the API_TAG_UNFOLLOW tag, so the listener can tell this
        // answer apart.
        new com.lorrenia.wallmod.api.ExWallApiRequests().MakeStrRequest(activity, com.lorrenia.resources.api.ExApiTags.API_TAG_UNFOLLOW,
                com.lorrenia.resources.api.ExApiUrls.API_AddFriendRequest_URL, params, responseListener, "");
    }

    @Override
    public void userNameClickHelper(Activity activity, FeedsModel myFeedModel, String fromPage, boolean isToshowLevelt) {
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_UserName_Click, fromPage);
        // isToshowLevelt chooses the creator's level summary, looked up by the creator's token,
        // instead of the profile. The engagement call is sent either way.
        if (isToshowLevelt) {
            postUserLorreniaLevelSummery(activity, myFeedModel.getPostCreatedToken());
        } else {
            openProfile(activity, myFeedModel);
        }
    }

    @Override
    public void mediaClickEngagementCallHelper(Activity activity, FeedsModel myFeedModel, String id, String fromPage) {
        // Counts a view of the post's media picture.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Post_Media_Picture_Click_View, fromPage);
    }

    @Override
    public void addMediaStoryAdManagerNativeAdsCacheInMap(Activity activity, String id, String placeID) {
        // The ad loader runs as a task on the shared app executor, off the calling thread.
        com.lorrenia.utils_module.ExThreadsUtil.getAppExecutor().submit(new com.lorrenia.mediastorymod.utils.MStoryAdManagerUtils(activity, id, placeID));
    }

    /** Caches the Jio ad of a story slot's unit (placeID) for the story's Jio ad page, which shows it when it opens. */
    @Override
    public void addMediaStoryJioAdsCacheInMap(Activity activity, String id, String placeID) {
        com.galsavik.jioads.adinterfaces.JioAdView adView = new com.galsavik.jioads.adinterfaces.JioAdView(activity, placeID, com.galsavik.jioads.adinterfaces.JioAdView.AD_TYPE.INSTREAM_VIDEO);
        // The view is stored under its placeID before caching starts, so a second call for the
        // same unit replaces the earlier view in the map.
        com.lorrenia.mediastorymod.fragment.MStoryJioAdFragment.jioInstreamMap.put(placeID, adView);
        adView.cacheAd();
    }

    /** Shares the media picture to other apps and counts the share. */
    @Override
    public void mediaShareHelper(Activity activity, String pageName, String productName, Bitmap bitmap, String postID, AppDataModel myFeedModel) {
        // insertImage writes the bitmap to the shared image store and returns its content URI
        // string, or null when the write fails; then no chooser opens.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, productName, pageName);
        if (path != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            activity.startActivity(Intent.createChooser(share, pageName));
        }
        // The share engagement is sent even when no picture was stored, with postID in the page
        // slot.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Media_Share, postID);
    }

    /** Saves the media picture to the gallery and counts the save. */
    @Override
    public void mediaSaveHelper(Activity activity, String tag, Bitmap newBitmap, String imageName, AppDataModel myFeedModel) {
        // The result of insertImage is not checked, so the save is counted even when the write
        // fails.
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), newBitmap, imageName, tag);
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Media_Saved, imageName);
    }

    @Override
    public void videoViewEngagementHelper(Activity activity, AppDataModel myFeedModel, String fromPage) {
        // Counts a video view for the media's post.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Video_View, fromPage);
    }

    @Override
    public void openTotalExplurgeInScreenBucketLabelClick(Activity activity, FeedsModel myFeedModel) {
        // Lists the posts made at the post's place, with "Explurgedin" as the list type.
        ActivityUtills.intentPostListActivity(activity, "Explurgedin", myFeedModel.getPostId(), myFeedModel.getToPlace(), ExPublicEnumVar.ScreenType.wall.toString());
    }

    @Override
    public void memorylaneClickHelper(Activity activity) {
        // Opens the memory lane screen.
        ActivityUtills.intentMemoryLane(activity);
    }

    @Override
    public void openBucketListActivityFromBucketTickClick(Activity activity, int bucketID) {
        Intent intent = new Intent(activity, BucketListActivity.class);
        // bucketID chooses the tab, passed under Tab_Request_Type.
        intent.putExtra("Tab_Request_Type", bucketID);
        activity.startActivity(intent);
    }

    @Override
    public void openBucketListHelper(Activity activity, BottomSheetDialog myBottomSheetDialog) {
        // The bottom sheet, when given, is closed before the bucket list opens.
        if (myBottomSheetDialog != null) {
            myBottomSheetDialog.dismiss();
        }
        activity.startActivity(new Intent(activity, BucketListActivity.class));
    }

    /**
     * Adds the post's place to the bucket list, or takes it out when it is there: in the local list and at the backend,
     * whose answer goes to responseListener; counts the tap. Returns whether the place was added.
     */
    @Override
    public boolean bucketClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag, ResponseListener responseListener) {
        // The tap is counted before the bucket list changes.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Bucket_List_Count, pageTag);
        String placeId = myFeedModel.getToPlaceId();
        // The local database decides the direction: a place not yet stored is added and a stored
        // one removed, so two taps on the same place return true and then false.
        boolean add = !BucketListDAO.checkPostPlaceIsExistOnBucketList(activity, placeId);
        if (add) {
            BucketListDAO.getInstance(activity).addBucketPlaceId(activity, placeId);
            // The home screen's in-memory list is changed together with the database, so checks
            // against either give the same answer.
            HomeSlideActivity.bucketListMasterData.add(placeId);
        } else {
            BucketListDAO.getInstance(activity).deletePlaceFromBucketList(activity, placeId);
            HomeSlideActivity.bucketListMasterData.remove(placeId);
        }
        // The backend gets the same add flag after the local change, without waiting for it. A
        // failed call does not undo the local change.
        com.lorrenia.networking.apis.PostModuleApisRepo.Companion.getInstance().apiAddRemoveBucketList(activity, myFeedModel.getPostId(), placeId, add,
                ExApiKeys.RequestScreen.wallFeed.getAction(), com.lorrenia.resources.api.ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST, null, responseListener);
        return add;
    }

    @Override
    public void lorreniaAdPushTypeClick(Activity activity, JSONObject explulgerJsonObject) {
        // The ad's JSON goes to the push-type dispatcher, as a push notification's would.
        PushTypeUtil.handlePushTypeRequest(activity, null, explulgerJsonObject);
    }

    @Override
    public void lorreniaAdProfileAndTitleClick(Activity activity, JSONObject explulgerJsonObject) {
        // optString gives "" for a missing key, so a missing token or picture opens the profile
        // with an empty value.
        ActivityUtills.intentPofileActivity(activity, explulgerJsonObject.optString(ExApiKeys.User_TokenKey), explulgerJsonObject.optString("User_Thumb_ProfilePic"));
    }

    @Override
    public void postSayHashStringClickHelper(Activity activity, Context context, String hashStringClick) {
        // Uses the given context, not the activity, to open the keyword-tag post list.
        ActivityUtills.intentKeywordTagPostListActivity(context, ExPublicEnumVar.ScreenType.keywordTagSearch.toString(), hashStringClick);
    }

    @Override
    public String convertEmojiStringHelper(Activity activity, String exUserName) {
        // Replaces the emoji codes in the user name using the app's emoji table.
        return com.lordador.Emoji.EmojiJson.getInstance(activity).getParsedEmojisText(exUserName);
    }

    @Override
    public void postSayAtRateStringClickHelper(Activity activity, String atRateStringClick, String pageTag) {
        // The tapped @-name is passed where a token key goes, with no picture.
        ActivityUtills.intentPofileActivity(activity, atRateStringClick, "");
    }

    @Override
    public void suggestedFollowProfileHelper(Activity activity, UserModel suggestedUserModel, String pageTag) {
        // The suggested user's token, id, first name, thumbnail and fellow status are copied into
        // the profile screen's model.
        FrndListModel model = new FrndListModel();
        model.setTokenId(suggestedUserModel.getUserFriendsTokenKey());
        model.setUserId(suggestedUserModel.getFellowUserID());
        model.setName(suggestedUserModel.getUserFirstName());
        model.setImage(suggestedUserModel.getUserThumbProfilePic());
        model.setFellowStatus(suggestedUserModel.getFellowStatus());
        ActivityUtills.intentNewProfileScreen(activity, model);
    }

    /** Opens the suggested-fellows search over the home screen, with the suggested fellows (the card's) as its first rows. */
    @Override
    public void suggestedFollowSearchHelper(Activity activity, View view, List<UserModel> suggestedUserModels) {
        SuggestedFriendSearchFragment search = new SuggestedFriendSearchFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        // A null list falls back to the wall singleton's suggested friends. Either way a new
        // ArrayList copy is stored, because a Bundle needs a Serializable.
        arguments.putSerializable(ExIntentKeys.INTENT_DATA1, new ArrayList<>(suggestedUserModels != null ? suggestedUserModels
                : com.lorrenia.wallmod.ExWall.getInstance().getSuggestedFriendsBaseModel().getUserModelsList()));
        // Arguments are set before the transaction, so the fragment has them when it is created.
        search.setArguments(arguments);
        // Its requests (follow, next pages) go through the fragment's own VollyRequests, which it never makes itself.
        search.vollyRequests = new com.lordador.network.Volley.VollyRequests();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, search).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void explurgeTypeStringClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // The route is from<->to, for example "12.9,77.5<->13.0,77.6", and the start name is the
        // post's from place.
        openPlace(activity, myFeedModel.getToPlaceId(), myFeedModel.getToPlace(), myFeedModel.getFromLatLong() + "<->" + myFeedModel.getToLatLong(), myFeedModel.getFromPlace());
    }

    @Override
    public void travellingWillGoFromLocTypeStringClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // A from-place has no start, so its route begins at "0" (for example "0<->12.9,77.5") and
        // the start name is empty.
        openPlace(activity, myFeedModel.getFromPlaceId(), myFeedModel.getFromPlace(), "0<->" + myFeedModel.getFromLatLong(), "");
    }

    /**
     * The place's screen, loaded from its id as a place notice opens it (a post line's place, placeDetailsOpen), with what its
     * map picture hands the map as ItemClickUtils.postMapClickV1 gives it: the route ("...<->lat,long", the place's marker at
     * its end) and the names of its start and of the place.
     */
    private static void openPlace(Activity activity, String placeId, String placeName, String route, String fromName) {
        // Only the id and name are filled in; both coordinates are set to "0.0".
        com.lorrenia.models_module.place.PlaceResponseModel place = new com.lorrenia.models_module.place.PlaceResponseModel();
        place.setPlaceID(placeId);
        place.setPlaceName(placeName);
        place.setPlaceLat("0.0");
        place.setPlaceLong("0.0");
        // Started for a result with INTENT_PLACE_DETAILS_REQUEST, so the result comes back to the
        // calling activity, never to a fragment.
        activity.startActivityForResult(new Intent(activity, com.lordador.Wall.PlaceDetailsActivity.class).putExtra(ExIntentKeys.INTENT_DATA3, place)
                .putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.wall.toString()).putExtra("from", route)
                .putExtra(ExIntentKeys.INTENT_DATA1, fromName).putExtra(ExIntentKeys.INTENT_DATA2, placeName), ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
    }

    @Override
    public void mapClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // The engagement call is started before the map opens.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_Post_Map_Click, pageTag);
        com.lordador.Wall.Utils.ItemClickUtils.postMapClickV1(activity, myFeedModel, pageTag, pageTag);
    }

    @Override
    public void mapStripClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // The map strip behaves exactly like the map, including its engagement call.
        mapClickHelper(activity, myFeedModel, pageTag);
    }

    /** Lists the fellows tagged along in the post. */
    @Override
    public void alongWithTypeStringClickHelper(Activity activity, FeedsModel myFeedModel, String pageTag) {
        // Opens the tagged list for the post (Activity "Tagged"); openFelloLorreniaHelper uses the
        // same screen with "Fellows".
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra(ExApiKeys.Post_ID, myFeedModel.getPostId());
        intent.putExtra("Activity", "Tagged");
        activity.startActivity(intent);
    }

    /** Spreads the post's screenshot: abPath is the answer that names the picture's media. */
    @Override
    public void startScreeshotSocialShare(Activity activity, Fragment fragment, FeedsModel myFeedModel, String fromPage, String abPath) {
        // Copies the post's media, or leaves the list empty when it has none, so the share screen
        // always gets a list.
        ArrayList<AppDataModel> media = new ArrayList<>();
        if (myFeedModel.getMediaFile() != null) {
            media.addAll(myFeedModel.getMediaFile());
        }
        Intent share = new Intent(activity, SocialShareActivityV1.class);
        share.putExtra("socialMediaList", media);
        // fromPage is passed on as the spread type.
        share.putExtra("spreadType", fromPage);
        // With a fragment, the result returns to that fragment; otherwise it returns to the
        // activity.
        if (fragment == null) {
            activity.startActivityForResult(share, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD);
        } else {
            fragment.startActivityForResult(share, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD);
        }
    }

    /** A card's miles: the engagement, then the profile of the post's creator, as the post line's own miles (CommonMethods). */
    @Override
    public void milesClickHelper(Activity activity, FeedsModel myFeedModel, String fromPage, boolean showAppRatingDialog) {
        // showAppRatingDialog does not change what happens here.
        ActivityUtills.startPostEngagementCallAPIService(activity, myFeedModel.getPostId(), ExCommonVar.EngageType_User_Miles_Click, fromPage);
        openProfile(activity, myFeedModel);
    }

    /** A spread card's inset post: the original post, as the first commit's view holders open a spread's content. */
    @Override
    public void postDetailsClickHelper(Activity activity, Fragment fragment, FragmentManager fragmentManager, View view, FeedsModel myFeedModel, String fromPage) {
        // A spread (share status "1") opens its parent post, any other post opens itself; the list
        // opens as a notification screen.
        String postId = "1".equals(myFeedModel.getShareStatus()) ? myFeedModel.getSharedParentId() : myFeedModel.getPostId();
        ActivityUtills.intentPostListActivity(activity, postId, myFeedModel.getSharedToken(), ExPublicEnumVar.ScreenType.notification.toString(), "Notification");
    }

    /** Opens the wall's video posts as a media story, from the clicked post on. */
    @Override
    public void openMediaStoryForVideoPost(Activity activity, Context context, FeedsModel myFeedModel, String id, String fromPage) {
        // Only the screen type and the clicked id go to the story; the feed model is not passed
        // on.
        Intent intent = new Intent(context, MStoryActivity.class);
        intent.putExtra(ExApiKeys.Screen_Type, fromPage);
        intent.putExtra("clickedTrendPostId", id);
        activity.startActivity(intent);
    }

    /** A Learn about video's play: the player with that video. */
    @Override
    public void onMediaItemClick(View view, Activity activity, LorreniaVideosModel videosModel) {
        // The player gets the video's file path in INTENT_DATA1 and its placeholder in
        // INTENT_DATA2.
        activity.startActivity(new Intent(activity, ExVideoPlayerActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, videosModel.getMediaFilePath())
                .putExtra(ExIntentKeys.INTENT_DATA2, videosModel.getPlaceholder()));
    }

    @Override
    public void openTermsOfServiceForBlockedContent(Activity activity) {
        // Opens the terms of service screen from blocked content.
        activity.startActivity(new Intent(activity, com.lordador.activitys.setting.TermServiceActivity.class));
    }

    @Override
    public void openFelloLorreniaHelper(Activity activity) {
        // Opens the friends screen with Activity "Fellows".
        Intent intent = new Intent(activity, FriendsActivity.class);
        intent.putExtra("Activity", "Fellows");
        activity.startActivity(intent);
    }

    @Override
    public void openPopularLorreniaHelper(Activity activity) {
        // The popular explurgers screen, with the screen type and title that it reads.
        activity.startActivity(new Intent(activity, PopularLorreniaActivity.class).putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.home.toString())
                .putExtra(ExIntentKeys.INTENT_DATA2, activity.getString(R.string.popular_explurgers)));
    }

    @Override
    public void postSpreadToTwitterHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, View view, String s, int i, ResponseListener responseListener) {
        // Twitter and Facebook take the same path; the network is told apart only by the spread
        // type string s.
        spreadToSocial(activity, fragment, myFeedModel, view, s, i, responseListener);
    }

    @Override
    public void postSpreadToFacebookHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, View view, String s, int i, ResponseListener responseListener) {
        // Same as the Twitter path, with Facebook's spread type as s.
        spreadToSocial(activity, fragment, myFeedModel, view, s, i, responseListener);
    }

    /**
     * Each call builds a new progress dialog and a new Volley request object for the share
     * processing.
     */
    private void spreadToSocial(Activity activity, Fragment fragment, FeedsModel myFeedModel, View view, String spreadType, int requestCode, ResponseListener responseListener) {
        SocialShareProcessData.processWallSpreadDataForSocialShareV1(activity, fragment, ApplicationClass.getSession(), spreadType, view, requestCode,
                myFeedModel, new MyDialog(activity), new VollyRequests(), responseListener);
    }

    @Override
    public void spreadWithSayClickHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, String s) {
        // launch true makes this a new spread with a say, not an edit.
        openSpread(activity, fragment, myFeedModel.getPostId(), true);
    }

    @Override
    public void spreadTypeLinkClickHelper(Activity activity, FeedsModel myFeedModel, String s) {
        // Lists the spreads of the parent post, with s in the list's third argument.
        ActivityUtills.intentPostListActivity(activity, "Spread", myFeedModel.getSharedParentId(), s, ExPublicEnumVar.ScreenType.wall.toString());
    }

    @Override
    public void spreadEditClickHelper(Activity activity, Fragment fragment, FeedsModel myFeedModel, String s) {
        // Edit mode (launch false) on the spread screen.
        openSpread(activity, fragment, myFeedModel.getPostId(), false);
    }

    @Override
    public void postViewEngagementCallHelper(Activity activity, String id, String tag) {
        // Counts a view of the post with this id.
        ActivityUtills.startPostEngagementCallAPIService(activity, id, ExCommonVar.EngageType_Post_View, tag);
    }

    @Override
    public void wallPostclickUserLevelDetails(Activity activity, String userId) {
        // Same path as postUserLorreniaLevelSummery.
        postUserLorreniaLevelSummery(activity, userId);
    }

    /** The media downloaded by the share screen (its "pathArray") are shared to the network of the spread. */
    @Override
    public void startMediaSocialShare(Activity activity, Fragment fragment, FeedsModel myFeedModel, String fromPage, Intent share) {
        try {
            // pathArray must hold a JSON array string. A missing extra or bad JSON is logged and
            // nothing is shared.
            SocialJson.SocialMedia(ApplicationClass.getSession(), myFeedModel.getPostText(), new JSONArray(share.getStringExtra("pathArray")));
        } catch (Exception e) {
            ExLog.ShowELog(AppWallListener.class.getSimpleName(), "startMediaSocialShare " + e);
            return;
        }
        // Only the two known spread types go on to share; for any other fromPage nothing follows
        // once SocialJson.SocialMedia has run.
        if (ExCommonVar.SPREAD_TYPE_FACEBOOK.equals(fromPage)) {
            SocialShare.facebookshare(activity, ApplicationClass.getSession());
        } else if (ExCommonVar.SPREAD_TYPE_TWITTER.equals(fromPage)) {
            SocialShare.twittershare(activity, ApplicationClass.getSession());
        }
    }

    @Override
    public void startSocialShareAfterPostLive(Activity activity, Fragment fragment) {
        // Opens the share screen with an empty media list, not for a result.
        Intent share = new Intent(activity, SocialShareActivityV1.class);
        share.putExtra("socialMediaList", new ArrayList<AppDataModel>());
        activity.startActivity(share);
    }

    @Override
    public void postPlacePhotoEngagmentCall(Context context, String order, int circular_image, String s) {
        // Passes the arguments straight to the engagement service starter, with circular_image in
        // its int slot.
        ActivityUtills.startPostEngagementCallAPIService(context, order, circular_image, s);
    }

    /** The spread screen for the post: a new spread (launch) or an edit of the user's spread. */
    private static void openSpread(Activity activity, Fragment fragment, String postId, boolean launch) {
        // The post id goes in INTENT_DATA1, the launch flag in INTENT_DATA3, and the wall screen
        // type in INTENT_DATA4.
        Intent intent = new Intent(activity, com.lordador.activitys.lorreniaEdit.ExSpreadActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, postId);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, launch);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.wall.toString());
        // A fragment gets the result itself; otherwise the activity does, under the same request
        // code.
        if (fragment != null) {
            fragment.startActivityForResult(intent, ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
        } else {
            activity.startActivityForResult(intent, ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
        }
    }

    /**
     * Builds the profile screen's model from the post creator's token, fellow id, name, picture
     * and fellow status.
     */
    private static void openProfile(Activity activity, FeedsModel feed) {
        FrndListModel model = new FrndListModel();
        model.setTokenId(feed.getPostCreatedToken());
        model.setUserId(feed.get_mFellowUserId());
        model.setName(feed.getCreatedBy());
        model.setImage(feed.getPostCreatedImage());
        model.setFellowStatus(feed.getPostFellowStatus());
        ActivityUtills.intentNewProfileScreen(activity, model);
    }
}
