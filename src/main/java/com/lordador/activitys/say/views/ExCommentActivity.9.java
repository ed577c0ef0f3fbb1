package com.lordador.activitys.say.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Screen that shows a single post with its says (comments) and lets the user add a say or a reply
 * to one. It also carries spread results and count changes back to the list it was opened from.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    public String mPostID = "", mTitle = "";

    FrameLayout content_frame;
    private PullRefreshLayout wallRefresh;
    private Activity mContext;
    private String mTokenKey, mPrivateKey;
    boolean screenIsVisible = false;
    String screenType;
    private LithoView lithoview;
    int pageNo;
    DataService dataService;
    SectionContext sectionContext;
    MyDialog myDialog;
    VollyRequests vollyRequests;
    FeedModel responseModel;
    String replySayId;
    private String Says_Text = "";
    boolean isReplySay = false;

    private String cardClipColor = "#DFDDE1", cardBackgroundColor = "", cardBackgroundColorV2 = "#fcfffd";

    private int paginationLogic = -1;

    private boolean isLoading = false;
    private boolean isRefreshing = false;

    private void retryPostComment(SayResponseModel sayResponseModel) {
        if (CheckInternet.isNetwork(context)) {
            ArrayList<RequestModel> arrayList = new ArrayList<>();
            arrayList.add(new RequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            arrayList.add(new RequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            arrayList.add(new RequestModel(ExApiKeys.Post_ID, mPostID));

            Says_Text = sayResponseModel.getSaysText();
            // A top-level say is sent with Reply_Says_ID "0". A reply is sent with the ID of the
            // say being answered, and it also uses a different endpoint below.
            if (isReplySay) {
                arrayList.add(new RequestModel(ExApiKeys.Reply_Says_ID, replySayId));
            } else {
                arrayList.add(new RequestModel(ExApiKeys.Reply_Says_ID, "0"));
            }
            arrayList.add(new RequestModel(ExApiKeys.Says_Text, Says_Text));

            // The reply banner is hidden as soon as the request is built, whatever the outcome.
            findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
            // The network is checked again just before sending. If it fails here, no request is
            // made and no progress dialog is shown.
            if (CheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                if (isReplySay) {
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_Tag_SaysReply, ExApiUrls.addPostSaysReply, arrayList, responseListener, CameraActivity.HeaderKey);
                } else {
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_AddPostSays, ExApiUrls.addPostSays, arrayList, responseListener, CameraActivity.HeaderKey);
                }
            }
        } else {
            // The progress dialog is cancelled here in case an earlier request left it open.
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    private void showProgressBarSayView(boolean show) {
        if (show) {
            findViewById(R.id.progressBarView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.progressBarText)).setText(getResources().getString(com.lorrenia.resources.R.string.loading_messages));
        } else {
            findViewById(R.id.progressBarView).setVisibility(View.GONE);
        }
    }


    private String SPREAD_TYPE = "";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512;
    private View postView;
    FeedsModel feedsModel;
    String posOwnerTokenKey;

    /***
     * Handles the results of the social logins, the media download, the spread screen and the place details screen.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful Facebook or Twitter login, the pending spread resumes with the model,
        // view and type saved before the login was started.
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                }
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                }
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.startMediaSocialShare(mContext, null, feedsModel, SPREAD_TYPE, data);
                }
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == RESULT_OK) {
                // Return value unused. The updated post is read back from ExWall rather than from
                // the intent.
                data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                feedsModel = ExWall.getInstance().getFeedsModel();
                updateLorreniaCountItem(feedsModel);
            }
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            feedsModel = ExWall.getInstance().getFeedsModel();
            updateLorreniaCountItem(feedsModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shared ExoPlayer playback when the screen is hidden, without releasing the player.
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        MyLog.ShowELog("isConnected", " isConnected " + isConnected);
    }

    private void performBackPress() {
        try {
            // Arrived from a push notification, so there is no screen below this one in the stack.
            // Home is started after a 100 ms delay, and this screen is then finished.
            if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent mIntent = new Intent(ExCommentActivity.this, HomeSlideActivity.class);
                        mIntent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                        startActivity(mIntent);
                        finish();
                    }
                }, 100);

            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                finish();
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
            } else {
                // Normal exit: the post state is pushed back to the list before finishing.
                updatePostDataBeforeExit();
            }
        } catch (Exception e) {

        }
    }

    private void updatePostDataBeforeExit() {
        try {
            // Only list-origin screens broadcast updates, since notification screens have no list
            // waiting for the result.
            if (!screenType.equals(ExPublicEnumVar.ScreenType.notification.toString()) && !screenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {

                feedsModel.setIsPostDetails(false);
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);

                Intent intent = new Intent();
                intent.putExtra("postId", feedsModel.getPostId());
                intent.putExtra("apiData", ExWall.getInstance().getFeedsModel().getApiData() + "");
                intent.putExtra("KudoGiven", feedsModel.getKudoGiven());
                intent.putExtra("TotalPostKudos", feedsModel.getTotalPostKudos());
                intent.putExtra("TotalPostSays", feedsModel.getTotalPostSays());
                intent.putExtra("TotalPostShare", feedsModel.getTotalPostShare());
                intent.putExtra("mBucketStatus", feedsModel.get_mBucketStatus());
                intent.putExtra("mKudosSaySpreadVisiblity", feedsModel.get_mKudosSaySpreadVisiblity());
                intent.setAction("EX_TREND_ACTION_UPDATE_LIST_API_DATA");
                // The list screen listens for this action and refreshes the kudos, says and spread
                // counts for postId.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            // Runs in finally, so the screen always closes, even if the model is null or the
            // broadcast fails.
            finish();
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        }
    }

    private void updatePostFrameHeight(final int iLithoViewHeight) {

        ExLog.ShowELog("updatePostFrameHeight_1", " content_frame Height()_1 " + content_frame.getMeasuredHeight() + " iLithoViewHeight " + iLithoViewHeight);
        if (screenIsVisible) {
            ExLog.ShowELog("updatePostFrameHeight_2", " content_frame Height()_2 " + content_frame.getMeasuredHeight() + " iLithoViewHeight " + iLithoViewHeight);
            // Animates the frame from its current measured height to the target over 100 ms. It
            // runs only while the screen is visible, because before layout the measured height
            // would be 0.
            ValueAnimator anim = ValueAnimator.ofInt(content_frame.getMeasuredHeight(), iLithoViewHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = content_frame.getLayoutParams();
                    layoutParams.height = val;
                    content_frame.setLayoutParams(layoutParams);
                }
            });
            anim.setDuration(100);
            anim.start();
        }
    }

    private void setupListViewForPost() {
        dataService = new DataService();
        sectionContext = new SectionContext(this);
        content_frame = findViewById(R.id.frame_container);

        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;

        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));


        // Opened from a list (any screen type other than notification, push notification or post
        // details): the post already held by ExWall is reused, and the network is only used when
        // that model is missing.
        if (!this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) && !this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString()) && !this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            if (ExWall.getInstance().getFeedsModel() != null) {

                // The target frame height comes from the caller and defaults to 100 px when the
                // extra is absent.
                int screenHeight = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA6, 100);

                updatePostFrameHeight(screenHeight);

                FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();

                feedsModel = ExWall.getInstance().getFeedsModel();
                feedsModel.setIsPostDetails(true);

                Feed newFeed = new Feed();
                newFeed.setData(feedsModel);
                responseModel.feeds.add(newFeed);
                updatePostsListResult(responseModel);
                updateLorreniaCountItem(feedsModel);
            } else if (ExCheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(true);
                requestCallAPIOnDemand(mContext, mPostID, pageNo);
            } else {
                wallRefresh.setVisibility(View.VISIBLE);
                ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                    // Only the positive button closes the screen. Otherwise the user stays on a
                    // screen without content.
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        if (isPositive) {
                            finish();
                        }
                    }
                });
            }
        } else {
            // Notification entries swap the logo for a text title taken from INTENT_DATA5.
            if (this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                findViewById(R.id.IMG_toolbar_lorrenia).setVisibility(View.GONE);
                findViewById(R.id.toolbar_heading).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_heading_icon).setVisibility(View.GONE);
                mTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
                ((TextViewFont) findViewById(R.id.toolbar_heading)).setText(mTitle);
            }


            if (ExCheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(true);
                requestCallAPIOnDemand(mContext, mPostID, pageNo);
            } else {
                wallRefresh.setVisibility(View.VISIBLE);
                ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        if (isPositive) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    private void requestCallAPIOnDemand(Context mContext, String postId, int pageNo) {
        // An empty post ID sends no request, so the progress dialog shown by the caller is left
        // open. The page number is not used here.
        if (!postId.isEmpty()) {
            requestPostDetailsApi(mContext, postId);
        }
    }

    private void paresPostsListResult(String apiData) {
        FeedModel responseModel = new FeedModel();
        responseModel.feeds = new ArrayList<>();
        ExWallApiParser.parsLorreniaResponse(mContext, mTokenKey, mPrivateKey, apiData, responseModel, pageNo);

        ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
        if (responseModel.feeds.size() > 0) {

            // For a shared post, the owner token is the sharer's token rather than the original
            // creator's.
            if (responseModel.feeds.get(0).getData().is_mPostShareFrameVisible()) {
                posOwnerTokenKey = responseModel.feeds.get(0).getData().getSharedToken();
            } else {
                posOwnerTokenKey = responseModel.feeds.get(0).getData().getPostCreatedToken();
            }
            // The parsed post becomes the shared ExWall model. onActivityResult and
            // updatePostDataBeforeExit later read it back from there.
            ExWall.getInstance().setFeedsModel(responseModel.feeds.get(0).getData());
            updatePostsListResult(responseModel);
        } else {
            // An empty parse is treated as an error reply. The server "message" field is shown,
            // and the screen closes on either dialog button. If apiData is not JSON, nothing is
            // shown and the screen stays open.
            try {
                JSONObject jsonObject = new JSONObject(apiData);
                String errorMsg = jsonObject.optString("message");
                ExToast.alertMsgDialog(mContext, "", errorMsg, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        finish();
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    public void requestPostDetailsApi(Context mContext, String postId) {
        ExApiRequestUtil.getInstance().requestPostDetails(this, mTokenKey, mPrivateKey, postId, ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
    }

    private void updatePostsListResult(FeedModel responseModel) {
        // The worker thread only stores the model and logs. Every view change is posted back to
        // the UI thread, because Litho views and the frame must be touched on the main thread.
        new Thread() {
            public void run() {
                super.run();
                ExCommentActivity.this.responseModel = responseModel;

                ExWallLog.ShowELog("paresPostsListResult", "" + ExCommentActivity.this.responseModel.feeds.size());
                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Nothing is shown only when the first page comes back empty. Any
                            // other result advances pageNo and paginationLogic, even a later page
                            // that has no feeds.
                            if (pageNo != 1 || ExCommentActivity.this.responseModel.feeds.size() != 0) {
                                pageNo++;
                                paginationLogic++;

                                // Once a LithoView is in the frame, new data goes through the
                                // existing DataService event handler, so the list updates in place
                                // instead of being rebuilt.
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(ExCommentActivity.this.responseModel);
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent component = getRecyclerComp(ExCommentActivity.this.responseModel).build();
                                        lithoview.setComponentAsync(component);
                                    } else {
                                        sectionContext = new SectionContext(context);
                                        // Flags the first feed as a post-details item before the
                                        // component is built, so it renders in the detail layout.
                                        // This assumes feeds holds at least one entry, which the
                                        // check above guarantees whenever the page number is still
                                        // 1.
                                        ExCommentActivity.this.responseModel.feeds.get(0).getData().setIsPostDetails(true);

                                        ExWallLog.ShowELog("setVisibleCellLithoView start  onMount", "" + ExCommentActivity.this.responseModel.feeds.get(0).getData().getPostId() + " , " + ExCommentActivity.this.responseModel.feeds.get(0).getData().isPostDetails());


                                        RecyclerCollectionComponent component = getRecyclerComp(ExCommentActivity.this.responseModel).build();
                                        lithoview = LithoView.create(context, component);
                                        content_frame.setVisibility(View.VISIBLE);
                                        // cardClipColor comes from the session wall colour in
                                        // setupListViewForPost. Color.parseColor throws on a
                                        // malformed value, and the surrounding try swallows that,
                                        // so the view is then never added.
                                        content_frame.setBackgroundColor(Color.parseColor(cardClipColor));
                                        content_frame.addView(lithoview);
                                    }
                                }
                            }
                            // The loading flags are cleared on every result, including an empty
                            // first page, so a later refresh or page load is not blocked.
                            isLoading = false;
                            isRefreshing = false;
                        }
                    });
                } catch (Exception ce) {

                }
            }
        }.start();
    }

}
