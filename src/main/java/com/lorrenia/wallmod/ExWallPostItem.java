/*
 * Builds a Litho card for a single wall post from raw feed data and handles the clicks that card
 * reports: kudos, say, spread, follow and unfollow, bucket list, hide, delete, edit, report,
 * privacy and untag. A singleton captures the activity, fragment, fragment manager, token key and
 * private key once, and every handler reads them from static fields. Most handlers first store the
 * clicked model in ExWall's shared state, so later steps such as the screenshot share can read it
 * back. Network results come back to one responseListener, which dispatches by API tag and sends
 * local broadcasts to show or close a progress dialog or to report follow results.
 */
package com.lorrenia.wallmod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.CardElement;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExWallPostItem {

    /**
     * Holds the singleton; the static fields below are assigned only when getInstance creates it.
     */
    private static ExWallPostItem instance;
    private static Activity activity;
    private static Fragment fragment;
    private static ComponentContext context;
    private static DataService dataService;
    private static FragmentManager fragmentManager;
    private static String mPrivateKey;
    private static String mTokenKey;
    private static ExWallDialog dialog;


    /**
     * Only the first call, while instance is still null, stores its arguments. Later calls return
     * the same object with the first activity, fragment and keys, even if they pass different
     * ones.
     */
    public static ExWallPostItem getInstance(Activity mActivity, Fragment mFragment, FragmentManager mFragmentManager, String tkey, String pkey) {

        if (instance == null) {
            instance = new ExWallPostItem();

            activity = mActivity;
            // Each instance gets its own DataService, whose event handler moreHideClick uses to
            // dispatch a delete event for a hidden post.
            dataService = new DataService();
            // Built from the activity; responseListener uses its Android context to reach
            // LocalBroadcastManager.
            context = new ComponentContext(activity);
            fragment = mFragment;
            fragmentManager = mFragmentManager;
            mTokenKey = tkey;
            mPrivateKey = pkey;
            // One progress dialog serves the delete and untag handlers and is also passed to the
            // more-menu utilities.
            dialog = new ExWallDialog(mActivity);

        }
        return instance;
    }

    /**
     * Parses data into a FeedModel, then builds a CardElement from the first feed's FeedsModel,
     * wired to wallClicksListener. Any exception, including a parse failure or an empty feed list,
     * makes the method return null, so callers must handle a null component.
     */
    public Component getWallItem2(ComponentContext mComponentContext, String data, onScroll mScroll, String tag) {

        try {

            FeedModel feedModel = new FeedModel();
            // The list is created before parsing because the parser is given this model to fill,
            // and the feeds are read from it afterwards.
            feedModel.feeds = new ArrayList<>();
            ExWallApiParser.getExplurgeView(activity, mTokenKey, data, feedModel);


            ExWallLog.ShowELog("ExWallPostItem getWallItem2 ", "" + feedModel.feeds.size());
            ExWallLog.ShowELog("ExWallPostItem getWallItem2 data", "" + data);


            // Only the first feed becomes a card. If the parser added none, get(0) throws
            // IndexOutOfBoundsException and the catch below returns null.
            FeedsModel feedsModel = feedModel.feeds.get(0).getData();

            // Passing wallClicksListener routes every click on this card back into the handlers of
            // this class.
            return CardElement.create(mComponentContext)
                    .model(feedsModel)
                    .activity(activity)
                    .wallClicksListener(wallClicksListener)
                    .build();

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dispatches each response by its API tag. A matching branch handles the response and returns,
     * and tags with no branch are ignored.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(final String mResponse, String mWhichApi) throws JSONException {

            // The screenshot share reads the model and spread type stored in ExWall by
            // spreadFacebookClick or spreadTwitterClick. Nothing happens when WallLibrary.myWall
            // is null.
            if (mWhichApi.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.startScreeshotSocialShare(activity, fragment, ExWall.getInstance().getFeedsModel(), ExWall.getInstance().getSPREAD_TYPE(), mResponse);
                return;
            }


            // Follow and unfollow share one broadcast action. Receivers tell them apart by the
            // followStatus extra, "1" here and "0" below, and get the raw response under "str".
            if (mWhichApi.equals(ExApiTags.API_TAG_FOLLOW)) {
                Intent intent = new Intent();
                intent.putExtra("str", mResponse);
                intent.putExtra("followStatus", "1");
                intent.setAction("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE");
                LocalBroadcastManager.getInstance(context.getAndroidContext()).sendBroadcast(intent);
                return;
            }


            if (mWhichApi.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                Intent intent = new Intent();
                intent.putExtra("str", mResponse);
                intent.putExtra("followStatus", "0");
                intent.setAction("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE");
                LocalBroadcastManager.getInstance(context.getAndroidContext()).sendBroadcast(intent);
                return;
            }


            // Answers the request made by moreEditClick: it closes the progress dialog that
            // handler opened, then passes the post details on to postEditResult.
            if (mWhichApi.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                Intent intent = new Intent();
                intent.setAction("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG");
                LocalBroadcastManager.getInstance(context.getAndroidContext()).sendBroadcast(intent);
                postEditResult(mResponse, mWhichApi);
                return;
            }

            // Answers the privacy check started in spreadClick. The dialog opened there is closed
            // before parsing, so it closes even if parsing throws; exceptions are only printed.
            if (mWhichApi.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {

                try {
                    Intent intent = new Intent();
                    intent.setAction("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG");
                    LocalBroadcastManager.getInstance(context.getAndroidContext()).sendBroadcast(intent);
                    ExWallUtils.parseCheckPrivacyApiResponse(mResponse, true, activity, fragment, responseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }


        }

        // Any failed call closes the progress dialog opened by spread, edit, follow or unfollow.
        // No message is shown and the tag is not examined.
        @Override
        public void getResponseError(String mResponse, String mWhichApi) {
            Intent intent = new Intent();
            intent.setAction("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG");
            LocalBroadcastManager.getInstance(context.getAndroidContext()).sendBroadcast(intent);
        }
    };

    /**
     * Handlers for the card's clicks. Most of them store the clicked model in ExWall before
     * acting, so response handling and other screens can find the current post.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {

        @Override
        public void kudosClick(final Context context, final FeedsModel model, ShineButton ivKudoos, ShineButton ivSay, ShineButton iv1, ShineButton iv2, ShineButton iv3, ShineButton iv4) {

            {
                ExWall.getInstance().setFeedsModel(model);

                // The request and the state of the kudos buttons are handled by WallClickUtils;
                // its results come back through responseListener.
                WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, model, ivKudoos, ivSay, iv1, iv2, iv3, iv4);


                // After the kudos animation, remove leftover ShineView overlays from the window's root view
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            // Sleeping two seconds on a background thread gives the shine
                            // animation time to finish. An interrupt only prints a trace and
                            // cleanup goes ahead at once.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The decor view is read on this background thread, but the removals
                            // are posted to the UI thread, because Android allows changes to the
                            // view hierarchy only on the main thread.
                            final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                            ExWallLog.ShowELog(ExWallPostItem.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The children are walked from the end, so removing a
                                    // ShineView shifts only children already visited.
                                    for (int mCount = rootView.getChildCount() - 1; mCount >= 0; mCount--) {


                                        try {
                                            View layout = rootView.getChildAt(mCount);

                                            if (layout instanceof ShineView) {
                                                try {
                                                    View child = rootView.getChildAt(mCount);
                                                    ShineView sv = (ShineView) child;
                                                    // Any ShineView still visible is hidden before
                                                    // removal; one already GONE is only logged. Both
                                                    // kinds are removed next.
                                                    if (sv.getVisibility() != View.GONE) {
                                                        sv.setVisibility(View.GONE);
                                                        ExWallLog.ShowELog(ExWallPostItem.this.getClass().getSimpleName() + " after1 kudosClick ", mCount + " / " + rootView.getChildCount());
                                                    } else ExWallLog.ShowELog(ExWallPostItem.this.getClass().getSimpleName() + " after2 kudosClick ", mCount + " / " + rootView.getChildCount());

                                                    // A failure while removing one overlay is swallowed
                                                    // and the loop moves on to the next child.
                                                    rootView.removeView(sv);
                                                } catch (Exception e) {

                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure while reading a child ends the whole loop,
                                            // so the children not yet visited and the final count
                                            // log are skipped.
                                            return;
                                        }


                                    }
                                    ExWallLog.ShowELog(ExWallPostItem.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                }
                            });
                        } catch (Exception e) {
                            ExWallLog.ShowELog(ExWallPostItem.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                        }
                    }
                }.start();


                // A second thread writes the new kudos total into the post's JSON and saves it to
                // the local database, so this work stays off the main thread.
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            JSONObject mObj = model.getApiData();
                            ExWallLog.ShowELog(fragment.getClass().getSimpleName() + " update before ", "" + mObj);
                            // If getApiData returns null or put throws, the exception is swallowed
                            // and the database update below still runs.
                            mObj.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());
                            model.setApiData(mObj);
                            ExWallLog.ShowELog(fragment.getClass().getSimpleName() + " update after ", "" + mObj);
                        } catch (Exception e) {

                        }
                        // Here context is the kudosClick parameter, which hides the static
                        // ComponentContext field. Concatenating with "" turns a null JSON object
                        // into the text "null".
                        ExDbClient.getInstance(context).getAppDatabase().homeDao().updatePost(model.getPostId(), "" + model.getApiData());
                    }
                }.start();

            }
        }

        @Override
        public void sayClick(Context cnt, View view, FeedsModel model) {
            {
                ExWall.getInstance().setFeedsModel(model);
                // The say action goes to WallLibrary.myWall with a null view and an empty screen
                // type, and is skipped when myWall is null.
                if (WallLibrary.myWall != null) WallLibrary.myWall.sayClickHelper(activity, fragment, fragmentManager, null, model, "");


            }
        }

        @Override
        public void spreadClick(Context c, final View view, FeedsModel model) {

            // When offline the handler stops before showing any dialog or storing the model.
            if (!ExCheckInternet.isNetwork(c)) {
                ExToast.internetConnectionErrorSnackbar(activity);
                return;
            }

            Intent i = new Intent();
            i.setAction("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG");
            // Opens the progress dialog; responseListener closes it when the
            // CHECK_POST_PRIVACY_STATUS response or an error arrives.
            LocalBroadcastManager.getInstance(c).sendBroadcast(i);
            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.checkPostSpreadPrivacyStatus(false, activity, fragment, view, responseListener, model, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);


        }

        @Override
        public void spreadFacebookClick(Context c, View view, FeedsModel model) {

            // The model, view and spread type are stored before the network check, so they are set
            // even when the spread then stops offline; the screenshot branch of responseListener
            // reads them.
            ExWall.getInstance().setFeedsModel(model);
            ExWall.getInstance().setLithoView(view);
            ExWall.getInstance().setSPREAD_TYPE(ExPostsFragment.SPREAD_TYPE_FACEBOOK);


            if (!ExCheckInternet.isNetwork(c)) {
                ExWallUtils.internetConnectionErrorSnackbar(activity);
                return;
            }

            // Without a Facebook token, the login activity is looked up by class name and started
            // for a result with REQUEST_FACEBOOK_LOGIN. If that class is missing, the exception is
            // only printed. If myWall is null, neither branch does anything.
            if (WallLibrary.myWall != null && !WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                try {
                    Intent iIntent = new Intent(c, Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                    iIntent.putExtra("loginType", "facebook");
                    fragment.startActivityForResult(iIntent, ExPostsFragment.REQUEST_FACEBOOK_LOGIN);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.postSpreadToFacebookHelper(activity, fragment, model, view, ExPostsFragment.SPREAD_TYPE_FACEBOOK, ExPostsFragment.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
            }
        }

        @Override
        public void spreadTwitterClick(Context c, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            ExWall.getInstance().setLithoView(view);
            ExWall.getInstance().setSPREAD_TYPE(ExPostsFragment.SPREAD_TYPE_TWITTER);


            if (!ExCheckInternet.isNetwork(c)) {
                ExWallUtils.internetConnectionErrorSnackbar(activity);
                return;
            }

            // Same flow as the Facebook spread: without an active Twitter session it starts the
            // login activity with loginType "twitter" and REQUEST_TWITTER_LOGIN, otherwise it
            // posts through myWall.
            if (WallLibrary.myWall != null && !WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                try {
                    Intent iIntent = new Intent(c, Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                    iIntent.putExtra("loginType", "twitter");
                    fragment.startActivityForResult(iIntent, ExPostsFragment.REQUEST_TWITTER_LOGIN);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.postSpreadToTwitterHelper(activity, fragment, model, view, ExPostsFragment.SPREAD_TYPE_TWITTER, ExPostsFragment.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel model, final int pos) {

            ExWall.getInstance().setFeedsModel(model);
            {
                // The clicked position is passed through unchanged, along with the wall screen
                // type.
                WallClickUtils.postProfileIconClick(activity, model, ExCommonVar.ScreenType.wall.toString(), pos);
            }
        }

        @Override
        public void bucketClick(Context context, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            // The bucket request is sent first, and then the local status is flipped without
            // waiting for the response.
            WallClickUtils.bucketIconClick(activity, model, ExCommonVar.ScreenType.wall.toString(), responseListener);
            // Status 0 becomes 1 with the "added" tune and toast. Any other value, for example 2,
            // counts as already in the list and becomes 0.
            if (model.get_mBucketStatus() == 0) {
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(context, "Added to Bucket List", Toast.LENGTH_SHORT);
                model.set_mBucketStatus(1);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(context, "Removed from Bucket List", Toast.LENGTH_SHORT);

                model.set_mBucketStatus(0);
            }
        }

        @Override
        public void mapClick(Context context, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.postMapClick(activity, model, ExCommonVar.ScreenType.wall.toString());

        }

        @Override
        public void moreClick(ComponentContext csc, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            // A share status of "1", in any case, opens the shared-post menu, which gets the
            // fragment. Anything else opens the normal menu with false as its first argument.
            // getShareStatus must not be null here.
            if (model.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(fragment, csc, activity, fragmentManager, wallClicksListener, view, responseListener, model, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);
            } else {
                WallClickUtils.postMoreClick(false, csc, activity, fragmentManager, wallClicksListener, view, responseListener, model, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);

            }

        }

        @Override
        public void moreAdsClick(ComponentContext csc, Context context, View view, FeedsModel model) {


        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                // Online, it shows the progress dialog and asks for post details tagged
                // TAG_API_POSTS_DETAILS; offline, it only shows the connection snackbar.
                if (ExCheckInternet.isNetwork(context)) {

                    Intent i = new Intent();
                    i.setAction("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(i);

                    ExApiRequestUtil.getInstance().requestPostDetails(activity, mTokenKey, mPrivateKey, model.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);

                } else ExWallUtils.internetConnectionErrorSnackbar(activity);
            }
        }

        @Override
        public void moreHideClick(ComponentContext scopedContext, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                // After the user confirms, the delete event is dispatched locally before the
                // network check, so the card is removed even when offline; the hide API is called
                // only when online.
                ExToast.alertDialogConfirm(activity, "", activity.getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean confirm) {
                        if (confirm) {
                            DeleteModel deleteModel = new DeleteModel();
                            deleteModel.feed = new Feed();
                            deleteModel.feed.setData(model);

                            dataService.getDEventHandler().dispatchEvent(deleteModel);

                            if (ExCheckInternet.isNetwork(activity))
                                ExApiRequestUtil.getInstance().requestHidePostAPI(mTokenKey, mPrivateKey, model.getPostId(), "1", ExApiTags.API_TAG_POST_HIDE, responseListener);
                            else ExWallUtils.internetConnectionErrorSnackbar(activity);
                        }
                    }
                });
            }
        }

        @Override
        public void moreReportClick(ComponentContext csc, Context context, View view, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.reportMenuClickHelper(activity, fragmentManager, view, feedsModel, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext csc, Context c, View view, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            {
                // The delete request runs only after the user confirms and only when online. It
                // opens the shared progress dialog and enqueues the Retrofit call, tagged with the
                // name of the deletePost enum constant.
                ExToast.alertDialogConfirm(activity, "", activity.getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge),
                        new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirm) {
                                if (confirm) {
                                    if (ExCheckInternet.isNetwork(c)) {
                                        dialog.ShowProgressDialog(false);
                                        ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey, mPrivateKey, model.getPostId(), "0"), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                                    } else ExWallUtils.internetConnectionErrorSnackbar(activity);
                                }
                            }
                        });
            }
        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel model) {

            try {

                ExWall.getInstance().setFeedsModel(model);
                // Passes the post id, token key and private key to the privacy screen in
                // INTENT_DATA1 to INTENT_DATA3. Any exception while starting it is swallowed.
                Intent i = new Intent(context, UpdatePrivacySettingActivity.class);
                i.putExtra(ExIntentKeys.INTENT_DATA1, model.getPostId());
                i.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                i.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                context.startActivity(i);
            } catch (Exception ex) {

            }
        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel model) {

        }

        @Override
        public void kudosIconClick(ComponentContext csc, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                // Like the say and spread icon handlers below, this forwards to a
                // WallLibrary.myWall helper and does nothing when myWall is null.
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.kudosIconClickHelper(activity, fragmentManager, view, model, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext csc, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.sayIconClickHelper(activity, fragment, fragmentManager, view, model, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext csc, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.spreadIconClickHelper(activity, fragmentManager, view, model, "");
            }
        }

        @Override
        public void txtFollowClick(ComponentContext scopedContext, Context context, View view, final FeedsModel model) {

            // The follow handlers check the network first, so offline they neither vibrate nor
            // change the model's status.
            if (!ExCheckInternet.isNetwork(context)) {
                ExWallUtils.internetConnectionErrorSnackbar(activity);
                return;
            }

            ExWall.getInstance().setFeedsModel(model);

            {
                ExWallUtils.setVibrateSort(context);

                Intent i = new Intent();
                i.setAction("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG");
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);

                // Sets the local status to FELLOW_STATUS_NOT_FOLLOWING before sending the follow
                // request. Its response is broadcast with followStatus "1".
                model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");

                ExApiRequestUtil.getInstance().requestAddFriendRequest(context, mTokenKey, mPrivateKey, model.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext scopedContext, Context context, View view, final FeedsModel model) {

            if (!ExCheckInternet.isNetwork(context)) {
                ExWallUtils.internetConnectionErrorSnackbar(activity);
                return;
            }

            ExWall.getInstance().setFeedsModel(model);
            {
                ExWallUtils.setVibrateSort(context);

                Intent i = new Intent();
                i.setAction("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG");
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);

                // Mirrors txtFollowClick: sets FELLOW_STATUS_FOLLOWING, sends the unfollow value
                // under API_TAG_UNFOLLOW, and the response is broadcast with followStatus "0".
                model.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");

                ExApiRequestUtil.getInstance().requestAddFriendRequest(context, mTokenKey, mPrivateKey, model.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);
            }
        }

        @Override
        public void untagMenuClick(ComponentContext csc, Context context, View view, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            {
                if (ExCheckInternet.isNetwork(context)) {
                    // Opens the shared progress dialog before the untag request; the result
                    // arrives tagged API_TAG_POST_UNTAG_USER.
                    dialog.ShowProgressDialog(false);
                    ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey, model.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
                } else ExWallUtils.internetConnectionErrorSnackbar(activity);
            }
        }
    };


    /**
     * Passes the post details response from the TAG_API_POSTS_DETAILS branch to
     * WallLibrary.myWall's edit helper, with an empty screen type. Nothing happens when myWall is
     * null.
     */
    private void postEditResult(final String result, String who) {
        if (WallLibrary.myWall != null) WallLibrary.myWall.moreEditClickApiResponseHelper(activity, result, "");


    }


}
