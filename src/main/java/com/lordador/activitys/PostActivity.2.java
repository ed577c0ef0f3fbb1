package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.SocialShare.SocialLoginActivity;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;
import org.json.JSONObject;

public class PostActivity extends BaseActivity implements View.OnClickListener {

    private FeedsModel feedsModel;

    /**
     * This request code is handed to the wall helpers for the social media download step of a
     * spread.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    public String mPrivateKey, mTokenKey;
    private Activity mContext;

    public MyDialog myDialog;
    ExWallDialog exWallDialog;

    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    DataService dataService;

    /**
     * These request codes identify which login finished when the social login screen returns.
     */
    public int REQUEST_FACEBOOK_LOGIN = 1511;
    public int REQUEST_TWITTER_LOGIN = 1512;
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";

    View postView;

    /**
     * Every handler records the tapped post on the ExWall singleton before acting. Other screens
     * opened from here therefore read the same model.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void spreadClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            if(ExCheckInternet.isNetwork(context)){
                // The progress dialog is shown before the privacy check starts. Its dismissal is
                // left to the shared response listener.
                myDialog.ShowProgressDialog(Boolean.TRUE);
                ExWall.getInstance().setFeedsModel(feedData);
                // The same listener is passed back in, so the privacy check can continue into the
                // spread flow.
                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext,null, v, responseListener, feedData,
                        ExCommonVar.ScreenType.wall.toString(),mTokenKey,mPrivateKey,wallClicksListener);
            }else{
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this);
            }
        }

        public void spreadFacebookClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            postView = v;
            ExWall.getInstance().setFeedsModel(feedData);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            feedsModel = feedData;
            if (ExCheckInternet.isNetwork(context)) {
                // The login screen opens only when the wall instance exists and reports no
                // Facebook token. If myWall is null, neither branch posts, so the tap does nothing
                // beyond storing state.
                if (WallLibrary.myWall != null && !WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                    // not logged in to facebook yet: open the social login screen first
                    Intent intent = new Intent(mContext, SocialLoginActivity.class);
                    // The login screen reads the "loginType" extra to choose the provider, and it
                    // must be "facebook" here.
                    intent.putExtra("loginType", "facebook");
                    startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                } else {
                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedData, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        public void spreadTwitterClick(Context context, View v, FeedsModel feedData) {
            // start spread overlay flow here
            postView = v;
            ExWall.getInstance().setFeedsModel(feedData);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            feedsModel = feedData;
            if (ExCheckInternet.isNetwork(context)) {
                // The login screen opens only when the wall instance exists and has no active
                // Twitter session. A null myWall makes the tap a no-op apart from the stored
                // state.
                if (WallLibrary.myWall != null && !WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                    // no active twitter session yet: open the social login screen first
                    Intent intent = new Intent(mContext, SocialLoginActivity.class);
                    // The login screen receives "twitter" as the login type.
                    intent.putExtra("loginType", "twitter");
                    startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                } else {
                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedData, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        public void sayClick(Context context, View v, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(mContext, null, getSupportFragmentManager(), v, feedData, ExPublicEnumVar.ScreenType.postDetails.toString());
            }

        }

        public void kudosClick(Context context, FeedsModel feedData,
                               ShineButton shineButtonView, ShineButton shineButton,
                               ShineButton shineButtonLove, ShineButton shineButtonHa,
                               ShineButton shineButtonWow, ShineButton shineButtonSad) {
            ExWall.getInstance().setFeedsModel(feedData);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, feedData, shineButtonView, shineButton, shineButtonLove, shineButtonHa, shineButtonWow, shineButtonSad);

            // After the kudos animation, remove leftover ShineView overlays from the decor view
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();

                        ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // Removing a child shifts the later children down by one
                                    // index, and the loop still increments i. Of two adjacent
                                    // ShineViews, only the first is removed in a given pass.
                                    for (int i = 0; i < rootView.getChildCount(); i++) {
                                        View view = rootView.getChildAt(i);
                                        if (view instanceof ShineView) {
                                            try {
                                                ShineView shineViewTemp = (ShineView) rootView.getChildAt(i);
                                                if (shineViewTemp.getVisibility() != View.GONE) {
                                                    shineViewTemp.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after1 kudosClick ", "" + i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after2 kudosClick ", "" + i + " / " + rootView.getChildCount());
                                                }
                                                // Each ShineView is hidden first and then detached.
                                                // Any exception from a single view is swallowed so
                                                // the remaining children are still visited.
                                                rootView.removeView(view);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        ExWallLog.ShowELog("" + PostActivity.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            }.start();

            // This runs separately from the overlay sweep, with no delay. It copies the kudos
            // total held on the model back into the model's raw JSON. Readers of getApiData then
            // see the same count as getTotalPostKudos. Any failure leaves the JSON unchanged.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // sync the kudos count into the feed's api json
                    try {
                        JSONObject jsonObjectFeedsModel = feedData.getApiData();
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update before ", "" + jsonObjectFeedsModel);
                        jsonObjectFeedsModel.put(ExApiKeys.Total_Post_Kudos, feedData.getTotalPostKudos());
                        feedData.setApiData(jsonObjectFeedsModel);
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update after ", "" + jsonObjectFeedsModel);
                    } catch (Exception ignored) {
                    }
                }
            }.start();

        }

        @Override
        public void profileIconClick(Context context, FeedsModel feedData, int position) {
            ExWall.getInstance().setFeedsModel(feedData);
            WallClickUtils.postProfileIconClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString(), position);
        }

        @Override
        public void mapClick(Context context, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            WallClickUtils.postMapClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void moreAdsClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
        }

        @Override
        public void txtFollowClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            if (ExCheckInternet.isNetwork(mContext)) {
                feedsModel = feedData;
                ExWall.getInstance().setFeedsModel(feedData);
                ExWallUtils.setVibrateSort(mContext);
                // The model is marked before the request is sent so the card updates at once. The
                // status recorded here is the one passed to the analytics payload built below. The
                // follow call sends "0" with the follow tag.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ExToast.showToast(PostActivity.this.mContext, getResources().getString(R.string.alert_Started_following));

                // Posts without media report a media count of 0, so a null media list never
                // reaches the count.
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Follow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(PostActivity.this, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data).toString(), mTokenKey, mPrivateKey, feedData.get_mFellowUserId(), "0", ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            if (ExCheckInternet.isNetwork(mContext)) {
                feedsModel = feedData;
                ExWall.getInstance().setFeedsModel(feedData);
                ExWallUtils.setVibrateSort(mContext);
                // This is the unfollow counterpart: the model status is set locally first, and the
                // request sends "1" with the unfollow tag.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                ExToast.showToast(PostActivity.this.mContext, getResources().getString(R.string.alert_Unfollowed));

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_UnFollow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(PostActivity.this, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data).toString(), mTokenKey, mPrivateKey, feedData.get_mFellowUserId(), "1", ExApiTags.API_TAG_UNFOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        @Override
        public void moreClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedData);
            // Shared posts, those with share status "1" in any letter case, get the shared menu,
            // and every other value gets the regular menu. A null share status would throw here.
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(null, context, PostActivity.this.mContext, getSupportFragmentManager(), wallClicksListener,
                        view, responseListener, feedData, ExCommonVar.ScreenType.postList.toString(),
                        mTokenKey, mPrivateKey, exWallDialog);
            } else {
                WallClickUtils.postMoreClick(true, context, PostActivity.this.mContext, getSupportFragmentManager(), wallClicksListener,
                        view, responseListener, feedData, ExCommonVar.ScreenType.postList.toString(),
                        mTokenKey, mPrivateKey, exWallDialog);
            }
        }

        @Override
        public void untagMenuClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(mContext)) {
                // The dialog is shown before the untag request, and the result arrives through the
                // shared response listener.
                myDialog.ShowProgressDialog(Boolean.FALSE);
                ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey, feedData.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
            }
        }

        @Override
        public void spreadIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), view, feedData, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(PostActivity.this.mContext, null, getSupportFragmentManager(), view, feedData, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void kudosIconClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), view, feedData, "");
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            // Nothing is sent until the user confirms in the dialog. Cancelling leaves the post
            // untouched.
            ExToast.alertDialogConfirm(PostActivity.this.mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirm) {
                    if (isConfirm) {
                        // Connectivity is checked when the user confirms, not when the menu was
                        // opened.
                        if (ExCheckInternet.isNetwork(mContext)) {
                            myDialog.ShowProgressDialog(Boolean.FALSE);
                            PostModuleApisRepo.Companion.getInstance().apiPostDelete(PostActivity.this.mContext, feedData.getPostId(), "0", ExApiKeys.RequestScreen.userPostList.getAction(), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
                        }
                    }
                }
            });

        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(mContext, null, getSupportFragmentManager(), view, feedData, "");
            }
        }

        @Override
        public void moreReportClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (WallLibrary.myWall != null) {
                // This passes postView, the view stored by the last Facebook or Twitter spread
                // tap, not the clicked view. It is null until one of those spread taps has
                // happened.
                WallLibrary.myWall.reportMenuClickHelper(PostActivity.this.mContext, getSupportFragmentManager(), postView, feedData, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreHideClick(ComponentContext context, Context mContext, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            ExToast.alertDialogConfirm(PostActivity.this.mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isConfirm) {
                    if (isConfirm) {
                        // The hide event is dispatched locally before the network check, so the
                        // card is removed from the list even when offline. Only the server call
                        // and its analytics depend on connectivity.
                        DeleteModel delModelObj = new DeleteModel();
                        Feed feedDataObj = new Feed();
                        feedDataObj.setData(feedData);
                        delModelObj.feed = feedDataObj;
                        dataService.getDEventHandler().dispatchEvent(delModelObj);

                        if (ExCheckInternet.isNetwork(PostActivity.this.mContext)) {
                            // The analytics fields come from the activity-level feedsModel. This
                            // handler does not set that field, so it holds whichever post an
                            // earlier handler stored.
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Hide, "");
                            PostModuleApisRepo.Companion.getInstance().apiPostHide(PostActivity.this.mContext, mTokenKey, mPrivateKey, feedData.getPostId(), "1", ExApiKeys.RequestScreen.userPostList.getAction(), ExApiUrls.PostModuleEAN.hidePost.name(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(PostActivity.this, data), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(PostActivity.this.mContext);
                        }
                    }
                }
            });

        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel feedData) {
            ExWall.getInstance().setFeedsModel(feedData);
            if (ExCheckInternet.isNetwork(context)) {
                // Editing first fetches fresh post details from the server, and the edit flow
                // continues from the response listener under TAG_API_POSTS_DETAILS.
                myDialog.ShowProgressDialog(Boolean.FALSE);
                ExApiRequestUtil.getInstance().requestPostDetails(PostActivity.this, mTokenKey, mPrivateKey, feedData.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel feedData) {
            // Any failure while building or starting the privacy screen is swallowed, so the tap
            // has no effect.
            try {
                ExWall.getInstance().setFeedsModel(feedData);
                Intent intent = new Intent(PostActivity.this, UpdatePrivacySettingActivity.class);
                // The post id and both keys travel as INTENT_DATA1 to INTENT_DATA3. The receiving
                // screen has to read them in this order.
                intent.putExtra(ExIntentKeys.INTENT_DATA1, feedData.getPostId());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(intent);
            } catch (Exception ignored) {
            }

        }

        @Override
        public void bucketClick(Context context, FeedsModel feedData) {
            feedsModel = feedData;
            ExWall.getInstance().setFeedsModel(feedsModel);
            // The request is sent before the local status flips, so the helper sees the status the
            // post had before the tap.
            WallClickUtils.bucketIconClick(mContext, feedData, ExCommonVar.ScreenType.wall.toString(), responseListener);
            // The new status is the inverse of the current one: 0 becomes 1 (added), and any other
            // value becomes 0 (removed). The feed is updated locally right after the request is
            // handed off, so the UI does not wait for the server to reply.
            int bucketStatus = 0;
            if (feedData.get_mBucketStatus() == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(mContext, "Added to Bucket List", 0);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                bucketStatus = 0;
                ExToast.showToast(mContext, "Removed from Bucket List", 0);
            }
            feedData.set_mBucketStatus(bucketStatus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedData.getToPlaceId();
            bucketModel.postId = feedData.getPostId();
            bucketModel.bucketStaus = bucketStatus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;

            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);
            // After each dispatch the card colour flips between the two fixed values, so
            // consecutive bucket events never carry the same colour. The first event carries the
            // empty starting string, and the colour only ever becomes "#FFFFFF" or "#fcfffd" after
            // that. For example, three taps send "", "#FFFFFF" and "#fcfffd".
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        ;
    };


}
