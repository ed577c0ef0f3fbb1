package com.lordador.bottomsheets;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.say.SayBaseApiResponse;
import com.lorrenia.models_module.say.SayReplyBaseApiModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.event.RefreshCommentModel;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.comment.specs.ExplurgeComments;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class BsheetSayFragment extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;//tags auto suggetions
    public String mPostID = "";
    public String mScreenType = "";
    public String mTokenKey = "", mPrivateKey = "";
    private ImageView IMG_send;
    private int mSayPageNo = 1;
    final CommentModel commentResponseModel = new CommentModel();
    MyDialog myDialog;
    DataService dataService;
    FeedsModel feedsModel;
    Activity mContext;
    BottomSheetBehavior behavior;
    SayBaseApiResponse mSayBaseApiResponse;
    FrameLayout content_frame;
    private LithoView lithoview;
    private ComponentContext componentContext;
    SectionContext sectionContext;
    private String SPREAD_TYPE = "";
    int mTotalPaginationSayCount = 0;

    private void followUnfollowResult(String str) {
        try {
            FollowModel followModel = new FollowModel();
            followModel.followUserId = feedsModel.get_mFellowUserId();
            followModel.followStatus = feedsModel.getPostFellowStatus();
            followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
            // Alternates between the two card colors after each follow event. cardBackgroundColor
            // starts empty, so the first toggle sets V1.
            if (cardBackgroundColor.equals(cardBackgroundColorV1))
                cardBackgroundColor = cardBackgroundColorV2;
            else
                cardBackgroundColor = cardBackgroundColorV1;
            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, followModel.followStatus,
                    followModel.followUserId);
        } catch (Exception e) {

        } finally {
            // The progress dialog is closed even if building or sending the follow event throws.
            myDialog.CancelProgressDialog();
        }
    }

    private void spreadResult(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            boolean status = obj.optBoolean("status");
            JSONObject data = obj.optJSONObject("data");
            ExToast.showToast(mContext, obj.optString(ExApiKeys.Message), Toast.LENGTH_SHORT);
            // The server message is toasted whether or not the spread worked. Share counts are
            // updated only when status is true.
            if (status) {
                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);
                feedsModel.setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                feedsModel.setTotal_Post_Shares_V1(data.optString(ExApiKeys.Total_Post_Shares_V1));
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
            }
        } catch (Exception e) {

        }
    }

    private void parseScreenShotResult(String str) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.startScreeshotSocialShare(mContext, null, feedsModel, SPREAD_TYPE, str);
    }

    private void postEditResult(String str, String str1) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.moreEditClickApiResponseHelper(mContext, str, "");
    }

    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    public void updateLorreniaCountItem(FeedsModel updatedDataModel) {
        if (updatedDataModel != null)
            try {
                UpdateModel updateModel = new UpdateModel();
                Feed updatedFeed = new Feed();
                updatedFeed.setData(updatedDataModel);
                updateModel.feed = updatedFeed;
                // Flips the refresh flag and card color on every call so each dispatched
                // UpdateModel differs from the one before. A repeated update still counts as a
                // change this way.
                if (feedItemrefresh.equals("0")) {
                    feedItemrefresh = "1";
                } else feedItemrefresh = "0";
                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                    cardBackgroundColor = cardBackgroundColorV2;
                } else cardBackgroundColor = cardBackgroundColorV1;
                updateModel.feedUpdateStatus = feedItemrefresh;
                updateModel.cardBackgroundColor = cardBackgroundColor;
                dataService.getUpdateEventHandler().dispatchEvent(updateModel);
                // The comment refresh is sent 200 ms after the feed update. It always uses the V1
                // background color, whatever the toggle currently holds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RefreshCommentModel commentModel = new RefreshCommentModel();
                            commentModel.cardClipColor = cardClipColor;
                            commentModel.cardBGColor = cardBackgroundColorV1;
                            commentDataService.getRefreshCommentModelEventHandler().dispatchEvent(commentModel);
                        } catch (Exception e) {

                        }
                    }
                }, 200);
            } catch (Exception e) {
            }
    }

    FeedModel responseModel;
    String posOwnerTokenKey;

    private void paresPostsListResult(String str) {
        responseModel = new FeedModel();
        responseModel.feeds = new ArrayList<>();
        ExWallApiParser.parsLorreniaResponse(mContext, mTokenKey, mPrivateKey, str, responseModel, 1);
        ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
        if (responseModel.feeds.size() > 0) {
            feedsModel = responseModel.feeds.get(0).getData();
            // A shared post is owned by the sharer's token and an original post by its creator's
            // token. This owner token decides the privacy check in getRecyclerComp.
            if (feedsModel.is_mPostShareFrameVisible())
                posOwnerTokenKey = feedsModel.getSharedToken();
            else posOwnerTokenKey = feedsModel.getPostCreatedToken();
            ExWall.getInstance().setFeedsModel(feedsModel);
            // Offline, the post is shown with an empty say list instead of calling the says API. A
            // placeholder CommentModel is used so the list still builds.
            if (!CheckInternet.isNetwork(mContext)) {
                showContentPlaceholderAnimation(false);
                CommentModel commentModel = new CommentModel();
                commentModel.commentsModel = new ArrayList<>();
                updatePostsListResult(responseModel, commentModel);
            } else callSaysApi(mSayPageNo);
        } else {
            showContentPlaceholderAnimation(false);
            try {
                JSONObject jobj = new JSONObject(str);
                String messgae = jobj.optString("message");
                ExToast.alertMsgDialog(mContext, "", messgae, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean b) {
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    private void updatePostsListResult(final FeedModel feedModel, final CommentModel commentModel) {
        // Copies the latest total say count into the model so the list can tell whether more pages
        // remain.
        commentModel.restSayPageCount = mTotalPaginationSayCount;
        // The work starts on a new thread but jumps straight back to the UI thread. If the
        // fragment is detached, getActivity() returns null, and the catch drops the whole update.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Set post background color
                                content_frame.setBackgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(getActivity()));
                                if (ExSession.getInstance(getContext()).isScreenDarkMode())
                                    content_frame.setBackgroundColor(getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_card_background_color));
                            } catch (Exception e) {

                            }
                            // Both branches test the same condition, so the second never runs.
                            // With a frame that already holds children and a page past the first,
                            // new says go out as a load-more event to the mounted list. Any other
                            // case rebuilds the list from scratch.
                            if (content_frame.getChildCount() > 0 && mSayPageNo > 1) {
                                commentDataService.getLoadMoreCommentModelEventHandler().dispatchEvent(commentModel);
                            } else if (content_frame.getChildCount() > 0 && mSayPageNo > 1) {
                                sectionContext = new SectionContext(mContext);
                                RecyclerCollectionComponent c = getRecyclerComp(feedModel, commentModel).build();
                                lithoview.setComponentAsync(c);
                            } else {
                                sectionContext = new SectionContext(mContext);
                                // Marks the first feed as the post-details card before the list is
                                // built. getRecyclerComp then clears the flag on the last feed, so
                                // with a single feed the flag ends up false.
                                feedModel.feeds.get(0).getData().setIsPostDetails(true);
                                ExWallLog.ShowELog("setVisibleCellLithoView start  onMount", feedModel.feeds.get(0).getData().getPostId() + " , " + feedModel.feeds.get(0).getData().isPostDetails());
                                // The builder is built here but never handed to a view. The list
                                // actually appears because getRecyclerComp adds a fresh LithoView
                                // to content_frame as a side effect.
                                getRecyclerComp(feedModel, commentModel).build();
                                content_frame.setVisibility(View.VISIBLE);
                            }
                            showHideEmptySayView(true);
                            try {
                                List<CommentsModel> comList = commentModel.commentsModel;
                                // Scrolls to the last say's local ID. An empty comment list throws
                                // here and the catch skips the scroll, so the offline path, which
                                // passes an empty list, never scrolls.
                                String sectionKey = comList.get(comList.size() - 1).getData().getLocalSaysID();
                                lithoViewScrollToSectionKey(sectionKey, true);
                            } catch (Exception e) {
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        }.start();
    }

    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel, CommentModel commentModelReal) {
        try {
            feedsModel = feedModel.feeds.get(0).getData();
            try {
                totalPostSay = Integer.parseInt(feedsModel.getTotalPostSays());
            } catch (Exception e) {
            }
            if (feedsModel.is_mPostShareFrameVisible())
                posOwnerTokenKey = feedsModel.getSharedToken();
            else posOwnerTokenKey = feedsModel.getPostCreatedToken();
            // Only a viewer who is not the post owner triggers the privacy check, on a background
            // thread. isPostPrivacyStatusApiCalling keeps a second check from starting while one
            // is running. The owner gets the disabled send icon and the mention and draft setup
            // instead.
            if (!posOwnerTokenKey.equals(ApplicationClass.getSession().getTokenId())) {
                if (!isPostPrivacyStatusApiCalling)
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checkPostPrivacyStatus(mContext, responseListener, feedsModel, mTokenKey, mPrivateKey);
                        }
                    }).start();
            } else {
                IMG_send.setVisibility(View.GONE);
                getView().findViewById(R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
                initTagAutoComplite();
                setCommentFromDraft();
            }
        } catch (Exception e) {

        }

        boolean isPostUIShown = true;
        try {
            // The post card is hidden for the wall say-details sheet, trend media story and wall
            // say icon screens, and shown for every other screen type. If mScreenType is null the
            // equals call throws, and the default of true is kept.
            isPostUIShown = mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())
                    || mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString()) ? false : true;
        } catch (Exception e) {
        }
        try {
            // Clears the details flag on the last feed only. With one feed this undoes the
            // setIsPostDetails(true) set by the caller.
            feedModel.feeds.get(feedModel.feeds.size() - 1).getData().setIsPostDetails(false);
        } catch (Exception e) {
        }
        // The comments section is built twice, once here for the LithoView added to content_frame
        // and again for the returned RecyclerCollectionComponent. Any argument added to one must
        // be added to the other, or the two lists will differ.
        FeedLazyListComponent mComp = new FeedLazyListComponent(componentContext, sectionContext, dataService, getActivity(), this, mTokenKey, mPrivateKey,
                1, 1, feedModel, feedModel.feeds, wallClicksListener,
                screenTypeId, null, null, null, onScrollListener, cardClipColor,
                ExplurgeComments.create(sectionContext)
                        .activity(mContext)
                        .onscroll(onScroll)
                        .dataService(dataService)
                        .wallClicksListener(wallClicksListener)
                        .commentClickListener(commentClickListener)
                        .commentDataService(commentDataService)
                        .feedModel(feedModel)
                        .commentsModel(commentModelReal.commentsModel)
                        .paginationSayCount(mTotalPaginationSayCount)
                        .requestedCardClipColor(cardClipColor)
                        .responseListener(responseListener)
                        .screenTypeId(screenTypeId)
                        .isPostUIShown(isPostUIShown)
                        .build());

        lithoview = LithoView.create(componentContext, mComp);

        // Each call adds another LithoView to content_frame and never removes the earlier ones.
        // The child count checked in updatePostsListResult depends on this.
        content_frame.addView(lithoview);

        // Waits one second so the LithoView is attached before the host activity wires up recycler
        // touch handling. This only applies when the host is ExPostCommentActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getActivity();
                    if (activity instanceof ExPostCommentActivity) {
                        ((ExPostCommentActivity) activity).setupRecylcerTouch();
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);

        return RecyclerCollectionComponent.create(new SectionContext(mContext))
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(
                        ExplurgeComments.create(sectionContext)
                                .activity(mContext)
                                .onscroll(onScroll)
                                .dataService(dataService)
                                .wallClicksListener(wallClicksListener)
                                .commentClickListener(commentClickListener)
                                .commentDataService(commentDataService)
                                .feedModel(feedModel)
                                .commentsModel(commentModelReal.commentsModel)
                                .paginationSayCount(mTotalPaginationSayCount)
                                .requestedCardClipColor(cardClipColor)
                                .responseListener(responseListener)
                                .screenTypeId(screenTypeId)
                                .isPostUIShown(isPostUIShown)
                                .build())
                .backgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(mContext))
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(onScrollListener);
    }

    int totalPostSay = 0;
    boolean isPostPrivacyStatusApiCalling = false;

    public String screenTypeId = ExResUtils.makeScreenTypeId(BsheetSayFragment.class.getSimpleName());
    CommentDataService commentDataService = new CommentDataService();
    private onScroll onScroll = new onScroll() {
    };

    // Parse the says list response
    private void responseParserData(String str) {
        try {
            // The shared response model's list is replaced before each parse, so the list holds
            // only the current page's says.
            commentResponseModel.commentsModel = new ArrayList<>();
            mSayBaseApiResponse = JsonParserUtil.parseSaysResponseV2(getActivity(), str, commentResponseModel, feedsModel);
            if (mSayBaseApiResponse != null) {
                boolean status = mSayBaseApiResponse.getStatus();
                // The total is updated only on a successful status. The list still refreshes when
                // status is false, using the count from before.
                if (status) {
                    try {
                        mTotalPaginationSayCount = Integer.parseInt(mSayBaseApiResponse.getTotal());
                    } catch (Exception e) {
                    }
                }
                updatePostsListResult(responseModel, commentResponseModel);
            }
        } catch (Exception e) {

        }
    }

    // Parse the say replies response, then drop the post's saved draft
    private void responseReplyParserData(String str) {
        try {
            SayReplyBaseApiModel replyApiModel = JsonParserUtil.parseSaysReplyResponceV2(mContext, str, feedsModel);
            if (replyApiModel.getStatus()) {
                // An empty reply page undoes the page increment, so the same page is asked for
                // again next time. The page number never drops below 1.
                if (replyApiModel.getSayReplyResponse().isEmpty()) {
                    if (mChildPageNo > 1)
                        mChildPageNo = mChildPageNo - 1;
                    else mChildPageNo = 1;
                } else {
                    CommentReplyModel replyModel = new CommentReplyModel();
                    replyModel.sayReplyResponsesList = new ArrayList<>();
                    replyModel.sayReplyResponsesList.addAll(replyApiModel.getSayReplyResponse());
                    // Replies are tagged with the selected say's ID so the list can add them under
                    // the right parent. This needs selectedSayResponseModel set before the reply
                    // request.
                    replyModel.parentSayId = selectedSayResponseModel.getSaysID();
                    commentDataService.getLoadMoreReplyModelEventHandler().dispatchEvent(replyModel);
                }
            }
        } catch (Exception e) {

        } finally {
            // The post's draft is deleted in finally, off the main thread. This runs whether or
            // not the reply parse worked.
            try {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clearing the tags reruns the autocomplete setup rather than emptying the view directly.
     */
    private void clearTagCompletionView() {
        initTagAutoComplite();
    }

    private int mChildPageNo = 0;

    boolean isReplySay = false;
    boolean isReplyUiOpen = false;
    SayResponseModel selectedSayResponseModel;

    /**
     * Shows or hides the tag suggestion list, its frame and the nested grid together. Catching
     * NullPointerException covers recyclerView or behavior not being set up yet.
     */
    final void showHideTagRecyclerView(int visibility) {
        try {
            if (getView() != null) {
                View mentionsFrame = (FrameLayout) getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                recyclerView.setVisibility(visibility);
                mentionsFrame.setVisibility(visibility);
                getView().findViewById(com.lorrenia.resources.R.id.mentions_grid_nestedview).setVisibility(visibility);
                // Lock sheet dragging while the mentions list is shown
                if (visibility == View.VISIBLE) {
                    behavior.setDraggable(false);
                } else {
                    behavior.setDraggable(true);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    final void showHideProgressbarTag(int visibility) {
        try {
            if (getView() != null) {
                // Showing the progress bar hides the suggestions and the reply bar. Hiding the
                // progress bar brings the reply bar back only when a reply is in progress.
                if (visibility == View.VISIBLE && recyclerView != null) {
                    showHideTagRecyclerView(View.GONE);
                    getView().findViewById(R.id.mentions_gridProgress).setVisibility(visibility);
                    getView().findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                } else {
                    if (isReplySay) {
                        getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                        isReplyUiOpen = true;
                    }
                    getView().findViewById(R.id.mentions_gridProgress).setVisibility(visibility);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    //say
    private void makeSayView() {
        // Clears the say container before adding the layout that matches the current theme.
        // Without this, repeated calls would stack several say views.
        getView().findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
        ViewGroup linearLayout = (LinearLayout) getView().findViewById(R.id.lin_post_say);
        linearLayout.removeAllViews();
        if (ExSession.getInstance(getContext()).isScreenDarkMode())
            linearLayout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_dark_mode_v2, null));
        else
            linearLayout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_v2, null));
    }
}
