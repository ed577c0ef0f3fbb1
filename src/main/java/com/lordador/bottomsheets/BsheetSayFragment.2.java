package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sackcentury.shinebuttonlib.ShineButton;
import org.json.JSONObject;

/**
 * This bottom sheet hosts a post's say editor and handles every click on the post card it shows,
 * with responseListener as the shared callback for the API requests.
 */
public class BsheetSayFragment extends BottomSheetDialogFragment {

    /**
     * These request codes identify results from the social login screen in onActivityResult.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    public static int REQUEST_TWITTER_LOGIN = 1512;

    DataService dataService;
    FeedsModel feedsModel;
    Activity mContext;
    MyDialog myDialog;
    private View postView;
    ExpMentionEditText richEditorView;

    /**
     * The token key and private key are sent with every API request made from this sheet. They
     * start out empty.
     */
    public String mTokenKey = "";
    public String mPrivateKey = "";

    ExWallDialog exDialog = null;
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * "1" allows says on the post. Any other value makes sayClick do nothing.
     */
    String allowSaysOnPost = "1";

    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";

    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int eventState) {

            // The clicked model is stored on the ExWall singleton before each action. This way,
            // screens and helpers opened from the click can read the same post.
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(mContext, feedsModel,
                    ExCommonVar.ScreenType.wall.toString(),eventState);
        }

        @Override
        public void mapClick(Context context, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.postMapClick(mContext, model, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void postDetailsClick(Context context, View cardView, FeedsModel model) {

        }

        @Override
        public void kudosIconClick(ComponentContext c, Context context, View v, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);

            // Helpers on WallLibrary.myWall are called only when it is set. Otherwise the click is
            // ignored.
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(mContext, getFragmentManager(), v, model, "");
            }
        }

        @Override
        public void kudosClick(Context context, final FeedsModel model,
                               ShineButton log,
                               ShineButton img,
                               ShineButton video,
                               ShineButton pdf,
                               ShineButton gif,
                               ShineButton other) {
            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, model, log, img, video, pdf, gif, other);

            // store the new kudos count in the cached api data off the main thread
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONObject mOutpObj = model.getApiData();
                        String strBefore = mOutpObj + "";
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update before ", strBefore + "");
                        // The value written is whatever getTotalPostKudos returns once
                        // postKudosClick above has run, so that call must stay before this thread
                        // is started.
                        mOutpObj.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());
                        model.setApiData(mOutpObj);

                        String strAfter = mOutpObj + "";
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update after ", strAfter + "");

                    } catch (Exception e) {
                    }

                }

            };
            thread.start();
        }

        @Override
        public void sayIconClick(ComponentContext c, Context context, View v, FeedsModel model) {
             // Unlike sayClick, this path does not check allowSaysOnPost or whether the editor is
             // null before showing the keyboard.
             new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            setEditTextFocusWithKeyboard(true);
                        }
                    },
                    500);


        }

        @Override
        public void sayClick(Context context, View v, FeedsModel model) {

            // The editor is focused only when says are allowed, which is when allowSaysOnPost is
            // "1", compared without case. Otherwise the click does nothing.
            if(allowSaysOnPost.equalsIgnoreCase("1")) {
                // The 500 ms delay lets the sheet and the editor settle before focus and the
                // keyboard are requested. The null check covers the editor not having been set
                // yet.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if(richEditorView!=null){
                                    richEditorView.setCursorVisible(true);
                                    richEditorView.setSelection(0);
                                    richEditorView.requestFocus();
                                    setEditTextFocusWithKeyboard(true);
                                }

                            }
                        },
                        500);
            }
        }


        @Override
        public void spreadIconClick(ComponentContext c, Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(mContext, getFragmentManager(), v, model, "");
            }
        }

        @Override
        public void spreadClick(Context context, View v, FeedsModel model) {
            if (ExCheckInternet.isNetwork(context)) {

                // The progress dialog stays open until the privacy check or its response listener
                // closes it.
                myDialog.ShowProgressDialog(Boolean.TRUE);
                ExWall.getInstance().setFeedsModel(model);


                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext, BsheetSayFragment.this, v,
                        responseListener,
                        model, ExCommonVar.ScreenType.wall.toString(),
                        mTokenKey, mPrivateKey, wallClicksListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View postView, FeedsModel feedsModel) {

            // The post view, spread type and model are kept in fields so that, if a login screen
            // is opened instead, the spread can continue from the activity result with the same
            // post.
            BsheetSayFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            BsheetSayFragment.this.feedsModel = feedsModel;

            if (ExCheckInternet.isNetwork(context)) {

                // When WallLibrary.myWall is null, nothing happens and no message is shown.
                if(WallLibrary.myWall!=null){

                    // With a Facebook token the post is spread at once. Without one, the social
                    // login screen is started with REQUEST_FACEBOOK_LOGIN, and its result arrives
                    // through this fragment's onActivityResult.
                    if (WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        if(WallLibrary.myWall!=null){
                            WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "facebook");
                        startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }

        }

        @Override
        public void spreadTwitterClick(Context context, View postView, FeedsModel feedsModel) {

            BsheetSayFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            BsheetSayFragment.this.feedsModel = feedsModel;

            if (ExCheckInternet.isNetwork(context)) {

                if(WallLibrary.myWall!=null){

                    // With an active Twitter session the post is spread at once. Without one, the
                    // social login screen is started with REQUEST_TWITTER_LOGIN.
                    boolean ResultTwitter = WallLibrary.myWall.getTwitterActiveSessionHelper();
                    if (ResultTwitter) {
                        if(WallLibrary.myWall!=null){
                            WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "twitter");
                        startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }

        }

        @Override
        public void bucketClick(Context context, FeedsModel feedsModel) {

            BsheetSayFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.bucketIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(),responseListener);


            int bucketStaus = 1;
            // A status of 0 means not in the bucket list, so the click adds the post. Any other
            // value removes it. The new status is set on the model before the event is dispatched,
            // so listeners see the updated state.
            if(feedsModel.get_mBucketStatus()==0){
                bucketStaus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(mContext, "Added to Bucket List", Toast.LENGTH_SHORT);
            }else{
                bucketStaus = 0;
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(mContext, "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketStaus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedsModel.getToPlaceId();
            bucketModel.postId = feedsModel.getPostId();
            bucketModel.bucketStaus = bucketStaus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;
            // Other views listening on the data service receive the new bucket state through this
            // event. It is sent whether or not the request started above succeeds.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);


            // bucketList view top side line color change
           if( cardBackgroundColor.equals(cardBackgroundColorV1)){
               cardBackgroundColor = cardBackgroundColorV2;
           }else{
               cardBackgroundColor = cardBackgroundColorV1;
           }
        }

        @Override
        public void moreClick(ComponentContext c, Context context, View v, FeedsModel model) {

            BsheetSayFragment.this.feedsModel = model;

            ExWall.getInstance().setFeedsModel(model);

            // A share status of "1" sends the click through the shared-post menu using
            // getFragmentManager. Any other value uses the regular menu with the child fragment
            // manager. Both menus are built with the postDetails screen type.
            if (model.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(BsheetSayFragment.this,
                        c,
                        getActivity(),
                        getFragmentManager(),
                        wallClicksListener,
                        v,
                        responseListener,
                        model,
                        ExCommonVar.ScreenType.postDetails.toString(),
                        mTokenKey,
                        mPrivateKey, exDialog);
            } else {
                WallClickUtils.postMoreClick(false,c,
                        getActivity(),
                        getChildFragmentManager(),
                        wallClicksListener,
                        v,
                        responseListener,
                        model,
                        ExCommonVar.ScreenType.postDetails.toString(),
                        mTokenKey,
                        mPrivateKey, exDialog);
            }
        }


        @Override
        public void moreAdsClick(ComponentContext context, Context activity, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreEditClick(Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);

            if (ExCheckInternet.isNetwork(context)) {
                // The post details request is tagged TAG_API_POSTS_DETAILS, and the response
                // listener uses that tag to continue the edit flow.
                myDialog.ShowProgressDialog(Boolean.FALSE);

                ExApiRequestUtil.getInstance().requestPostDetails(
                        mContext,
                        mTokenKey,
                        mPrivateKey,
                        model.getPostId(),
                        ExApiTags.TAG_API_POSTS_DETAILS,
                        responseListener
                );

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void moreHideClick(ComponentContext c, Context context, View v, FeedsModel model) {

            // The model is copied into a final local so that the confirmation callback can use it
            // after this method returns.
            final FeedsModel finalModel0 = model;
            ExWall.getInstance().setFeedsModel(model);
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOk) {
                            // The post is removed from the local feed through the data service
                            // before the hide request is sent. Without a network the post stays
                            // hidden locally, and only a toast is shown.
                            if (isOk) {
                                // delete post from data service class
                                DeleteModel deleteDataModel = new DeleteModel();
                                Feed dataModelTemp = new Feed();
                                deleteDataModel.feed = dataModelTemp;
                                dataModelTemp.setData(finalModel0);
                                dataService.getDEventHandler().dispatchEvent(deleteDataModel);

                                if (ExCheckInternet.isNetwork(mContext)) {
                                    ExApiRequestUtil.getInstance().requestHidePostAPI(
                                            mTokenKey,
                                            mPrivateKey,
                                            finalModel0.getPostId(),
                                            "1",
                                            ExApiTags.API_TAG_POST_HIDE, responseListener);
                                } else {
                                    ExToast.internetConnectionErrorToast(mContext);
                                }
                            }
                        }
                    }
            );


        }

        @Override
        public void moreReportClick(ComponentContext c, Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);

            if (WallLibrary.myWall != null) {
                // This passes the postView field, which is set only by the Facebook or Twitter
                // spread clicks, not the v argument. Before either of those runs, postView can be
                // null.
                WallLibrary.myWall.reportMenuClickHelper(mContext, getFragmentManager(), postView, model, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext c, final Context context, View v, FeedsModel model) {

            final FeedsModel finalModel = model;
            BsheetSayFragment.this.feedsModel = model;


            ExWall.getInstance().setFeedsModel(model);

            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_remove_explurge),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOk) {
                            if (isOk) {

                                // The network is checked only after the user confirms. Deletion
                                // from the local feed is left to the response listener handling
                                // "API_TAG_POST_DELETE".
                                if (ExCheckInternet.isNetwork(context)) {
                                    myDialog.ShowProgressDialog(Boolean.FALSE);


                                    MainAppApiService mainAppApiService = ExpApiClient.getMainAppApiService();

                                    // The string "API_TAG_POST_DELETE" is passed as a literal
                                    // rather than as an ExApiTags constant, so the listener must
                                    // match this exact text.
                                    ExpApiClient.enqueueCallback(mainAppApiService
                                            .getDeletePostResult(
                                                    mTokenKey,
                                                    mPrivateKey,
                                                    finalModel.getPostId(),
                                                    "0"
                                            ), "API_TAG_POST_DELETE", responseListener);
                                } else {
                                    ExToast.internetConnectionErrorToast(mContext);
                                }


                            }
                        }
                    }
            );
        }

        @Override
        public void untagMenuClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {
            BsheetSayFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(Boolean.FALSE);

                ExApiRequestUtil.getInstance().requestUntagUserAPI(
                        mTokenKey,
                        mPrivateKey,
                        feedsModel.getPostId(),
                        ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void txtFollowClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {

                BsheetSayFragment.this.feedsModel = feedsModel;

                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);

                // The fellow status is written before the analytics payload is built, so the
                // payload carries this value from getPostFellowStatus.
                BsheetSayFragment.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Started_following));

                String appInstalledStatus = "";
                ExAnalyticsUtil.Data analyticsUtil = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().
                                AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Follow,
                        appInstalledStatus);

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsUtil).toString(),
                        mTokenKey,
                        mPrivateKey, feedsModel.get_mFellowUserId(),
                        String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(context)) {

                BsheetSayFragment.this.feedsModel = feedsModel;

                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);

                // The fellow status is written before the analytics payload is built, so the
                // payload carries this value.
                BsheetSayFragment.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Unfollowed));

                String appInstalledStatus = "";
                ExAnalyticsUtil.Data analyticsUtil = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().
                                AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_UnFollow,
                        appInstalledStatus);

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsUtil).toString(),
                        mTokenKey,
                        mPrivateKey, feedsModel.get_mFellowUserId(),
                        String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void postPrivacyClick(Context context, View v, FeedsModel model) {
            // Any exception while building or starting the privacy screen is swallowed, so the
            // click then has no effect.
            try {
                ExWall.getInstance().setFeedsModel(model);
                Intent privacyAccessFromMenu = new Intent(getActivity(), UpdatePrivacySettingActivity.class);

                // The post id, token key and private key are passed as the three intent extras
                // that UpdatePrivacySettingActivity reads.
                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA1, model.getPostId());
                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(privacyAccessFromMenu);
            }catch (Exception e){}

        }
    };
    }
