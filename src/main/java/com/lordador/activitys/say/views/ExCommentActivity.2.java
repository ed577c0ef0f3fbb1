package com.lordador.activitys.say.views;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Kept only for screens that still open it. All wall card actions on this screen go through
 * wallClicksListener below.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener,
        ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    private Activity mContext;
    private String mTokenKey, mPrivateKey;
    /**
     * Request codes for SocialLoginActivity. They must stay distinct from each other and from
     * REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD so a returned result can be matched to its action.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    public static int REQUEST_TWITTER_LOGIN = 1512;

    FeedsModel feedsModel;

    /**
     * Set to one of the two values below just before a spread, so the platform chosen is still
     * known after the login round trip.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";

    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    DataService dataService;
    /**
     * Starts empty, so the first bucket event carries this starting value. After each bucket click
     * it toggles between V1 and V2, giving V1, V2, V1… on later clicks.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    MyDialog myDialog;
    private View postView;


    /**
     * Compared case-insensitively to "1". Any other value turns off keyboard focus from sayClick.
     */
    String allowSaysOnPost = "1";

    /**
     * Handles every card action on this screen. Most handlers first store the tapped post in
     * ExWall as the shared current post, so helpers and later callbacks act on that post.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void sayClick(Context context, View view, FeedsModel feedsModel) {
            if (allowSaysOnPost.equalsIgnoreCase("1")) {
                // The 500 ms delay lets the click finish before the edit text takes focus and the
                // keyboard opens.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setEditTextFocusWithKeyboard(true);
                    }
                }, 500);
            }
        }

        @Override
        public void kudosClick(Context context, final FeedsModel feedsModel, ShineButton like_button, ShineButton unlike_button, ShineButton black_button, ShineButton animatedImg, ShineButton animatedImg_rev, ShineButton animatedImg_update) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.getInstance().postKudosClick(context, dataService, exResponseListener, mTokenKey,
                    mPrivateKey, feedsModel, like_button, unlike_button, black_button, animatedImg, animatedImg_rev, animatedImg_update);
            // Keep the cached API data in sync with the new kudos count
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Any exception here, such as missing API data, is swallowed. The cached JSON
                    // then keeps its old kudos count with no error shown.
                    try {
                        JSONObject jsonObject = feedsModel.getApiData();
                        ExWallLog.ShowELog(ExCommentActivity.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel.getTotalPostKudos());
                        feedsModel.setApiData(jsonObject);
                        ExWallLog.ShowELog(ExCommentActivity.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {
                    }
                }
            };
            thread.start();
        }

        @Override
        public void spreadClick(Context context, View view, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                // The progress dialog is shown only when online. Hiding it is left to the response
                // path.
                myDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(feedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext, null, view, exResponseListener,
                        feedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View view, FeedsModel feedsModel) {
            // View, type and model go into fields before the login check. If login is needed, the
            // Facebook spread must continue after the login activity returns.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            ExCommentActivity.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface myWall = WallLibrary.myWall;
                if (myWall != null) {
                    // Without a Facebook access token the user is sent to log in first. With one,
                    // the spread is posted at once.
                    if (!myWall.getFacebookAccessTokenHelper()) {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "facebook");
                        startActivityForResult(intent, ExCommentActivity.REQUEST_FACEBOOK_LOGIN);
                    } else {
                        // This check repeats the outer one. myWall is a local, so it cannot become
                        // null in between.
                        if (myWall != null) {
                            myWall.postSpreadToFacebookHelper(mContext,
                                    null, feedsModel, view, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View view, FeedsModel feedsModel) {
            // Same flow as the Facebook spread, but it checks for an active Twitter session and
            // uses the Twitter request code.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            ExCommentActivity.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface myWall = WallLibrary.myWall;
                if (myWall != null) {
                    if (!myWall.getTwitterActiveSessionHelper()) {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "twitter");
                        startActivityForResult(intent, ExCommentActivity.REQUEST_TWITTER_LOGIN);
                    } else {
                        if (myWall != null) {
                            myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, view,
                                    SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postMapClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString());
        }


        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int from) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(), from);
        }


        @Override
        public void moreClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel mFeedsModel) {

            ExWall.getInstance().setFeedsModel(mFeedsModel);

            // Fetches full post details for editing. The reply goes to responseListener, not
            // exResponseListener.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(ExCommentActivity.this, mTokenKey, mPrivateKey,
                        mFeedsModel.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        @Override
        public void moreHideClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean yesClick) {
                            if (yesClick) {
                                DeleteModel model = new DeleteModel();
                                model.feed = new Feed();
                                model.feed.setData(feedsModel);

                                // The hide event is dispatched before the network check. The card
                                // is removed locally even when offline and the server call is
                                // skipped.
                                dataService.getDEventHandler().dispatchEvent(model);

                                if (ExCheckInternet.isNetwork(mContext)) {
                                    ArrayList<ExWallRequestModel> object = new ArrayList<>();
                                    object.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                                    object.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                                    object.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));
                                    // The extra Post_Activity field is sent only by the hide
                                    // request. The untag request below sends just the three key
                                    // fields.
                                    object.add(new ExWallRequestModel("Post_Activity", "1"));

                                    new ExWallApiRequests().MakeStrRequest(mContext, ExApiTags.API_TAG_POST_HIDE,
                                            ExApiUrls.Api_hidePost_URL, object, exResponseListener, "");
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(mContext);
                                }
                            }
                        }
                    });
        }

        @Override
        public void moreReportClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);

            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                // postView is the view stored by the last spread click, not the view passed to
                // this handler.
                myWall.reportMenuClickHelper(mContext, getSupportFragmentManager(), postView,
                        feedsModel, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext componentContext, Context c, View view, FeedsModel feedsModel) {

            // Stored before confirmation, so a cancelled delete still leaves this post as the
            // current one.
            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_remove_explurge),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean yesClick) {
                            if (yesClick) {
                                if (ExCheckInternet.isNetwork(c)) {
                                    myDialog.ShowProgressDialog(false);
                                    // The literal "0" is the last request argument. This call
                                    // passes the tag as a string literal, not as an ExApiTags
                                    // constant.
                                    ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey,
                                            mPrivateKey, feedsModel.getPostId(), "0"), "API_TAG_POST_DELETE", responseListener);
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(mContext);
                                }
                            }
                        }
                    });
        }

        @Override
        public void kudosIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                myWall.kudosIconClickHelper(mContext, getSupportFragmentManager(), v, feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {
            // Unlike sayClick, this always focuses the edit text, whatever allowSaysOnPost holds.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setEditTextFocusWithKeyboard(true);
                }
            }, 500);
        }

        @Override
        public void spreadIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                myWall.spreadIconClickHelper(mContext, getSupportFragmentManager(), v, feedsModel, "");
            }
        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void untagMenuClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            // The progress dialog is shown only when online. The untag result goes to
            // exResponseListener.
            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            if (ExCheckInternet.isNetwork(c)) {
                myDialog.ShowProgressDialog(false);
                ArrayList<ExWallRequestModel> object = new ArrayList<>();
                object.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                object.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                object.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));

                new ExWallApiRequests().MakeStrRequest(mContext, ExApiTags.API_TAG_POST_UNTAG_USER,
                        ExApiUrls.Api_postUserUnTagged_URL, object, exResponseListener, "");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void txtFollowClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            // The model is updated only when online, so an offline tap leaves the current post
            // unchanged.
            if (ExCheckInternet.isNetwork(c)) {
                ExCommentActivity.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);

                ExWallUtils.setVibrateSort(c);
                myDialog.ShowProgressDialog(false);
                // The local fellow status changes before the request is sent. The follow request
                // pairs flag "0" with API_TAG_FOLLOW.
                ExCommentActivity.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), feedsModel.get_mFellowUserId(), "0"), ExApiTags.API_TAG_FOLLOW, responseListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(c)) {
                ExCommentActivity.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);

                ExWallUtils.setVibrateSort(c);
                myDialog.ShowProgressDialog(false);
                // This mirrors txtFollowClick. It sets FELLOW_STATUS_FOLLOWING locally and sends
                // flag "1" with API_TAG_UNFOLLOW.
                ExCommentActivity.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);
                // Session keys are read from ApplicationClass here, not from mTokenKey and
                // mPrivateKey.
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), feedsModel.get_mFellowUserId(), "1"), ExApiTags.API_TAG_UNFOLLOW, responseListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void moreAdsClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

        }

        @Override
        public void bucketClick(Context c, FeedsModel feedsModel) {
            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            // The server toggle is requested before the local status flips, and it is not gated on
            // network state.
            WallClickUtils.bucketIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(), exResponseListener);

            // Only 0 counts as not in the bucket list. Any other value, such as 1 or 2, flips to
            // 0.
            int status = feedsModel.get_mBucketStatus();
            if (status == 0) {
                status = 1;
                ExWallUtils.playBucketListTune(c, true);
                ExToast.showToast(mContext, "Added to Bucket List", 0);
            } else {
                status = 0;
                ExWallUtils.playBucketListTune(c, false);
                ExToast.showToast(mContext, "Removed from Bucket List", 0);
            }

            // The new status is written back to the shared model, so the next click toggles from
            // it.
            feedsModel.set_mBucketStatus(status);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedsModel.getToPlaceId();
            bucketModel.postId = feedsModel.getPostId();
            bucketModel.bucketStaus = status;
            bucketModel.cardBackgroundColor = cardBackgroundColor;

            // Other cards listen for this event. Each event carries the colour value held before
            // the toggle below.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);

            // The colour toggles after dispatch, so consecutive bucket events alternate between
            // the two card colours.
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }
    };

}
