package com.lordador.wallsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.SuggestedClicksListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.CardClipColorModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.models.UserProfileEventsModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lorrenia.wallmod.specs.ExplurgesWall;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lorrenia.wallmod.views.ExWallHorizontalProgressView;
import com.lordador.Logs.MyLog;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.activitys.ApplicationClass;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, but onActivityCreated registers it only on
 * imgMediaUploadCancel, so the img_drawer branch of onClick runs only if some other view is given
 * this listener.
 */
public class WallLorreniaSearchFragment extends Fragment implements View.OnClickListener {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * content_frame holds whatever the screen shows: the LithoView feed, the network error layout
     * or the data-not-found layout. Several methods use its child count to choose between building
     * a new list and dispatching to the existing one.
     */
    private FrameLayout content_frame, content_progress;
    /**
     * Litho component context, created from the fragment context in onActivityCreated;
     * sectionContext and every LithoView here are built from it.
     */
    private ComponentContext context;
    /**
     * Reassigned before each call to getRecyclerComp, which builds the ExplurgesWall section from
     * this field, so it must be set first.
     */
    private SectionContext sectionContext;
    /**
     * The feed view currently in content_frame. It is replaced, not reused, whenever a first page
     * is shown on an empty frame.
     */
    private LithoView lithoview;
    private View mFargmentView;
    /**
     * Pull-to-refresh container. Every response, success or error, stops its refreshing indicator,
     * and so do the offline branches.
     */
    private PullRefreshLayout wallRefresh;
    private Toolbar mToolbar;
    private LinearLayout ll_main_container;
    /**
     * Event channel between this fragment and the list. It is handed to the section when the list
     * is built, and later pages, deletes, follows, bucket changes and color changes are sent
     * through its handlers. Each refresh creates a new instance, so it stays paired with the list
     * built after content_frame is cleared.
     */
    private DataService dataService;
    /**
     * The post the user last acted on. postDeleteResult, followUnfollowResult,
     * parseScreenShotResult and onActivityResult read it, so the click that starts the request
     * must set it. A refresh sets it back to null.
     */
    private FeedsModel feedsModel;
    /**
     * Session credentials read in onCreate and added to nearly every request body.
     */
    private String mTokenKey, mPrivateKey;
    /**
     * dialog is the progress dialog used for most requests; exDialog is shown only by spreadClick.
     * Both are dismissed on every successful response.
     */
    private ExWallDialog dialog;
    private ExDialog exDialog;
    /**
     * Upload progress strip. It is hidden and reset when the user confirms cancelling an upload;
     * onActivityCreated clears progressv1 and its two texts.
     */
    private LinearLayout RL_progress;
    private ExWallHorizontalProgressView progressv1;
    private TextView txtProgressBarhome, txtPostsCounthome;
    private ImageView imgMediaUploadCancel;
    /**
     * 1-based page of the posts list. It advances after each handled DB load or non-empty posts
     * page and goes back to 1 in refreshUI, in refreshUiOnly and when the search text is cleared.
     * showHideNetworkView also reads it to choose the full-screen error over a snackbar.
     */
    private int pageNo = 1;
    /**
     * Stops onScrolled from asking for another page while one is pending. It is set before a posts
     * request or DB parse and cleared when results or errors are handled. A posts page shorter
     * than api_page_count leaves it true, which ends paging until a refresh.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    /**
     * Network of a pending social share. The Facebook or Twitter spread click sets it, and
     * onActivityResult and parseScreenShotResult read it after the login or download activity
     * returns.
     */
    private String SPREAD_TYPE = "";
    /**
     * Response tag that, when it reaches getResponse, resets wallSearchType to 1.
     */
    private String SHEET_SHOW_SEARCH_BAR = "sheet_show_search_bar";
    /**
     * True while search results are shown. It decides whether onScrolled and refreshUI page the
     * search API or the posts list.
     */
    boolean isSearchTabActive = false;
    /**
     * Current trimmed query, set by updateFilterForWallLorreniaSearch; an empty value means the
     * posts list is shown.
     */
    public String searchedText = "";
    /**
     * onSearchedText and OnFirstPageSearchedResData keep the query and raw response of the last
     * first search page. Applying the same query again, compared without case, replays that
     * response instead of calling the API.
     */
    public String onSearchedText = "";
    public String OnFirstPageSearchedResData = "";
    /**
     * Used only to debounce searches. It binds to the looper of the thread that constructs the
     * fragment, and removeCallbacksAndMessages(null) discards a search that is still waiting to be
     * sent.
     */
    private Handler mHandler = new Handler();
    /**
     * Sent as Search_Type with each search request.
     */
    int wallSearchType = 1;
    /**
     * 1-based page of the search results. It advances only when a search page returns at least one
     * post, and goes back to 1 whenever a new query or refresh starts.
     */
    private int searchPageNo = 1;
    /**
     * Card clip color. onCreate replaces it from the session, the screen color broadcast replaces
     * it again, and it is passed into the list when the list is built.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Flipped between "0" and "1" before each UpdateModel dispatch, so two consecutive updates
     * never carry the same value.
     */
    private String feedItemrefresh = "0";
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Color attached to each dispatched event model and swapped between the two values below after
     * every dispatch. Example: onActivityCreated sets it to #fcfffd, the first bucket event
     * carries that value, and the next event carries #FFFFFF.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * Per-screen key built from the class name; autoplay handling and impression clearing are
     * scoped to it.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(WallLorreniaSearchFragment.class.getSimpleName());

    /**
     * Registered on ExWall in onActivityCreated. When a card's counters or follow data change, it
     * writes them into the post's cached JSON and its home-table row, then asks the list to redraw
     * the card.
     */
    WallListener wallListener = new WallListener() {
        @Override
        public void updateExplurgeItemUI(final FeedsModel feedsModel1) {
            // A plain thread keeps the database write off the UI thread; the list dispatch is
            // posted back with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Copies the model's current share, say and kudos totals and its follow
                        // fields into its stored JSON, so the row written below matches what the
                        // card shows. A JSON failure is swallowed and the write still runs.
                        JSONObject jsonObject = feedsModel1.getApiData();
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Shares, feedsModel1.getTotalPostShare());
                        jsonObject.put(ExApiKeys.Total_Post_Says, feedsModel1.getTotalPostSays());
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel1.getTotalPostKudos());
                        jsonObject.put(ExApiKeys.Fellow_Status, feedsModel1.getPostFellowStatus());
                        jsonObject.put(ExApiKeys.Fellow_ID, feedsModel1.get_mFellowUserId());
                        feedsModel1.setApiData(jsonObject);
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {
                    }
                    // Replaces the cached row for this post id with the JSON as a string. It sits
                    // outside the try above, so an exception here ends the thread before the UI
                    // dispatch.
                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(feedsModel1.getPostId(), "" + feedsModel1.getApiData());
                    try {
                        // The fragment may have been detached while the thread ran; without an
                        // activity no UI update is attempted.
                        if (getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        UpdateModel userModel = new UpdateModel();
                                        Feed feed = new Feed();
                                        feed.setData(feedsModel1);
                                        userModel.feed = feed;
                                        // Example: if the previous update carried "0", this one
                                        // carries "1" and the next one "0" again.
                                        if (feedItemrefresh.equals("0")) {
                                            feedItemrefresh = "1";
                                        } else {
                                            feedItemrefresh = "0";
                                        }
                                        userModel.feedUpdateStatus = feedItemrefresh;
                                        userModel.cardBackgroundColor = cardBackgroundColor;
                                        try {
                                            dataService.getUpdateEventHandler().dispatchEvent(userModel);
                                        } catch (Exception e) {
                                        }
                                        // The color is swapped only after the dispatch, so the
                                        // event carries the value the field held beforehand.
                                        if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                                            cardBackgroundColor = cardBackgroundColorV2;
                                        }else {
                                            cardBackgroundColor = cardBackgroundColorV1;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
        }


    };

    /**
     * Single callback for every request started here. The code argument is the tag given when the
     * request was enqueued, and each branch passes the body to the matching result method.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String code) throws JSONException {
            // Whatever the tag, a successful response closes both progress dialogs, hides the
            // shimmer placeholder and stops the pull-to-refresh indicator before routing.
            dialog.CancelProgressDialog();
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
            if (code.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (code.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
            } else if (code.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, code);
            } else if (code.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(response);
            } else if (code.equals(SHEET_SHOW_SEARCH_BAR)) {
                ExWallLog.ShowELog(WallLorreniaSearchFragment.class.getSimpleName() + " getResponce isSearchTabActive ", "" + isSearchTabActive);
                // Restores the default search type sent with later searches.
                wallSearchType = 1;
            } else if (code.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                // Only the first page is kept for replay, together with the query that produced
                // it; later pages are parsed without being kept.
                if (searchPageNo == 1) {
                    OnFirstPageSearchedResData = response;
                    onSearchedText = searchedText;
                }
                wallSearchResult(response);
            } else if (code.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(response);
            } else if (code.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(response);
            } else if (code.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {
                postDeleteResult(response);
            } else if (code.equals(ExApiTags.API_TAG_FOLLOW) || code.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                // Follow and unfollow from a feed card share one result method, which reads the
                // status the click already stored. The suggested-card tags go to a separate method
                // that also takes the tag.
                followUnfollowResult(response);
            } else if (code.equals(ExApiTags.API_TAG_SUGGESTED_FOLLOW) || code.equals(ExApiTags.API_TAG_SUGGESTED_UNFOLLOW)) {
                suggestedFollowUnfollowResult(code, response);
            } else if (code.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(response);
            } else if (code.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (code.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Answer to the privacy check that spreadClick starts.
                // parseCheckPrivacyApiResponse receives this listener and wallClicksListener
                // again, so any follow-up request also reports here.
                try {
                    dialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(response, true, getActivity()
                            , WallLorreniaSearchFragment.this, responseListener,
                            ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String response, String code) {
            // Only a failed first page switches the screen to an error view: a timeout or network
            // error shows the network view, and a server error shows the data-not-found view.
            // Failures on later pages, or under other tags, run only the cleanup below.
            if (code.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                if (pageNo == 1) {
                    if (response.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equals(ExWallVollyError.SERVER_ERROR)) {
                        // A server error on the first posts page shows the error view. Later
                        // pages only stop loading.
                        ShowServerErrorView();
                    }
                }
            } else if (code.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                if (searchPageNo == 1) {
                    if (response.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equals(ExWallVollyError.SERVER_ERROR)) {
                        ShowServerErrorView();
                    }
                }
            }
            // Cleanup for every error. Clearing isLoading lets the next scroll retry the page that
            // failed.
            dialog.CancelProgressDialog();
            isLoading = false;
            wallRefresh.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
    };
    /**
     * Stub holding the shimmer placeholder. Once it is inflated, setVisibility on the stub is
     * applied to the inflated layout, which is how showContentPlaceholderAnimation shows and hides
     * it.
     */
    ViewStub viewStub;

    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Expected page size. Each posts-list response overwrites it with page_count, and it is used
     * in the pagination threshold and to detect a short last page.
     */
    private int api_page_count = 20;
    /**
     * Number of posts pages loaded minus one. paresPostsListResult advances it together with
     * pageNo, and a refresh resets it to -1. Search pages do not change it.
     */
    private int paginationLogic = -1;
    /**
     * Scroll delta shared with the section. getRecyclerComp creates a new value for each list, and
     * onScrolled writes every dy into it.
     */
    DynamicValue<Integer> mScrollDirection;
    /**
     * Top visible row from the last throttled onScrolled pass; the tab event broadcast compares it
     * with 5.
     */
    int firstVisibleItemPosition = 0;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Last non-zero scroll direction. A zero dy leaves it unchanged, so the idle handler
        // reports the direction of the last movement.
        String mScroll = "";

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, the autoplay manager for this screen is told which way the
            // user was moving.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(getActivity(), screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(getActivity(), screenTypeId);
                }
            }
            ExLog.ShowELog("onScrolled", "onScrolled onScrollStateChanged : " + newState + " TransitionName " + recyclerView.getTransitionName());
            // Both DRAGGING and SETTLING pass this check, so any scroll movement asks the host to
            // hide the keyboard.
            if (newState >= RecyclerView.SCROLL_STATE_DRAGGING) {
                if (wallSearchListener != null) {
                    wallSearchListener.showHideKeyboard(false);
                }
            }
        }

        // Time of the last processed onScrolled pass. Starting at 0 means the first callback
        // always passes the 200 ms check.
        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mScrollDirection.set(dy);
            if (dy > 0) {
                mScroll = "scroll down";
            } else if (dy < 0) {
                mScroll = "scroll up";
            }
            long currentTime = System.currentTimeMillis();
            // The work below runs at most once every 200 ms. Example: with callbacks at 0, 150 and
            // 210 ms after a processed pass, only the one at 210 ms runs it.
            if (currentTime - lastScrollTime >= 200) {
                lastScrollTime = currentTime;
                try {
                    // The list is built with a vertical ListRecyclerConfiguration, so a
                    // LinearLayoutManager is expected here; the outer catch swallows any cast or
                    // lookup failure.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    ExLog.ShowELog("onScrolled", "onScrolled " + pageNo + " dx - " + dx + " dy , " + dy);
                    ExLog.ShowELog("onScrolled", "onScrolled firstVisibleItemPosition : " + firstVisibleItemPosition
                            + " firstCompletelyVisibleItemPosition " + firstCompletelyVisibleItemPosition);
                    // Tells the refresh layout whether the list can still scroll toward the top
                    // (-1), so the pull gesture is handled only when the list is at its top.
                    wallRefresh.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                    try {
                        // The first attached child's tag is taken as the post id. When some row is
                        // fully visible, an engagement view for that post is reported through
                        // WallLibrary.myWall. Failures are ignored so that pagination below still
                        // runs.
                        View mView = linearLayoutManager.getChildAt(0);
                        String mPostId = "" + ((LithoView) mView).getTag();
                        if (!TextUtils.isEmpty(mPostId) && firstCompletelyVisibleItemPosition >= 0) {
                            if (WallLibrary.myWall != null) {
                                WallLibrary.myWall.postViewEngagementCallHelper(getActivity(), mPostId, "");
                            }
                        }
                    } catch (Exception e) {
                    }
                    // positive dy means scrolling down
                    if (!isLoading && dy > 1) {
                        // Asks for the next page once the top row passes 9 rows into the last
                        // loaded page. Example with api_page_count 20: after page 1,
                        // paginationLogic is 0 and the threshold is 9; after page 2 it is 1 and
                        // the threshold is 29. With api_page_count 0 the threshold stays at 9.
                        if (firstVisibleItemPosition >= (api_page_count * paginationLogic) + 9) {
                            ExWallLog.ShowELog("page logic " + firstVisibleItemPosition, "" + ((api_page_count * paginationLogic) + 9));
                            // The next page comes from the source that is showing, using the
                            // stored query and the current page number.
                            if (isSearchTabActive) {
                                searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                            } else {
                                postListApiRequest();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    boolean suggestedProfileClick = false;
    /**
     * Follow and unfollow from the suggested-friends card both post to the add-friend endpoint,
     * with Fellow_Status "0" or "1", and only the tag differs. suggestedFollowUnfollowResult turns
     * API_TAG_SUGGESTED_FOLLOW into status "1" and API_TAG_SUGGESTED_UNFOLLOW into "0".
     */
    SuggestedClicksListener suggestedClicksListener = new SuggestedClicksListener() {
        @Override
        public void suggestedFollowClick(ComponentContext c, Context context, View v, UserModel userModel) {
            if (ExCheckInternet.isNetwork(context)) {
                // The dialog is closed again by whichever responseListener callback arrives for
                // this request.
                dialog.ShowProgressDialog(false);
                HashMap<String, String> data = new HashMap<>();
                data.put(ExApiKeys.User_TokenKey, mTokenKey);
                data.put(ExApiKeys.User_Private_Key, mPrivateKey);
                data.put(ExApiKeys.Fellow_UserID, userModel.getFellowUserID());
                data.put(ExApiKeys.Fellow_Status, "0");
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_AddFriendRequest_URL, data), ExApiTags.API_TAG_SUGGESTED_FOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void suggestedFollowingClick(ComponentContext c, Context context, View v, UserModel userModel) {
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                HashMap<String, String> data = new HashMap<>();
                data.put(ExApiKeys.User_TokenKey, mTokenKey);
                data.put(ExApiKeys.User_Private_Key, mPrivateKey);
                data.put(ExApiKeys.Fellow_UserID, userModel.getFellowUserID());
                data.put(ExApiKeys.Fellow_Status, "1");
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_AddFriendRequest_URL, data), ExApiTags.API_TAG_SUGGESTED_UNFOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void suggestedProfileClick(ComponentContext c, Context context, View v, UserModel userModel) {
            suggestedProfileClick = true;
            WallClickUtils.suggestedProfileIconClick(getActivity(), userModel, ExCommonVar.ScreenType.suggested.toString());
        }
    };

    /**
     * Handles every action on a feed card. Most handlers first store the card's model in the
     * ExWall singleton, which the follow-status receiver reads later, and several also set the
     * fragment's feedsModel, which the result methods read.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(Context context, FeedsModel feedsModel1, ShineButton s1, ShineButton s2, ShineButton s3, ShineButton s4, ShineButton s5, ShineButton s6) {


            ExWall.getInstance().setFeedsModel(feedsModel1);
            // WallClickUtils sends the kudos request and animates the six shine buttons. The two
            // threads below tidy up after the effect and save the new total.
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, feedsModel1, s1, s2, s3, s4, s5, s6);
            // After 2 s, removes on the UI thread every ShineView that is still attached to the
            // window's decor view.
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
                        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Walks the children from last to first because removeView
                                    // shifts later indices down; a forward loop would skip the
                                    // child after each removed one.
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        View childView = rootView.getChildAt(i);
                                        // Check if the child view is an instance of ShineView
                                        if (childView instanceof ShineView) {
                                            View view = rootView.getChildAt(i);
                                            try {
                                                ShineView shineView = (ShineView) childView;
                                                if (shineView.getVisibility() != View.GONE) {
                                                    shineView.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }
                                                rootView.removeView(view);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                } catch (Exception e) {
                                    return;
                                }
                            }
                        });
                    } catch (Exception e) {
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            }.start();
            // Saves the updated kudos total in the post's cached JSON and its home-table row, off
            // the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONObject jsonObject = feedsModel1.getApiData();
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel1.getTotalPostKudos());
                        feedsModel1.setApiData(jsonObject);
                        ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {
                    }
                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(feedsModel1.getPostId(), "" + feedsModel1.getApiData());
                }
            }.start();
        }

        @Override
        public void sayClick(Context context, View s, FeedsModel feedsModel) {

            // Like most of the handlers below, this acts only when WallLibrary.myWall is set;
            // otherwise the tap does nothing.
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(getActivity(), WallLorreniaSearchFragment.this, getFragmentManager(), s, feedsModel, ExPublicEnumVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void spreadClick(Context context, View s, FeedsModel feedsModel) {
            // Shows the progress dialog and checks the post's spread privacy first; the
            // CHECK_POST_PRIVACY_STATUS answer in responseListener continues the flow.
            if (ExCheckInternet.isNetwork(context)) {
                exDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(feedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity()
                        , WallLorreniaSearchFragment.this, s, responseListener, feedsModel, ExCommonVar.ScreenType.wall.toString()
                        , mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View s, FeedsModel feedsModel) {
            // postView, SPREAD_TYPE and feedsModel are saved before any login screen opens,
            // because onActivityResult needs them to resume the share when REQUEST_FACEBOOK_LOGIN
            // returns.
            postView = s;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = ExCommonVar.SPREAD_TYPE_FACEBOOK;
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            if (!ExCheckInternet.isNetwork(context)) {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            } else {
                if (WallLibrary.myWall != null) {
                    // Without a Facebook session the login activity is started for a result. With
                    // one, the share starts at once and reports its download step under
                    // REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD.
                    boolean isFBSessionCreated = WallLibrary.myWall.getFacebookAccessTokenHelper();
                    if (!isFBSessionCreated) {
                        Intent intent = new Intent(getContext(), SocialLoginActivity.class);
                        intent.putExtra("loginType", "facebook");
                        WallLorreniaSearchFragment.this.startActivityForResult(intent, ExCommonVar.REQUEST_FACEBOOK_LOGIN);
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), WallLorreniaSearchFragment.this
                                    , feedsModel, s, SPREAD_TYPE, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View s, FeedsModel feedsModel) {
            // Same flow as the Facebook share, using the Twitter session check and
            // REQUEST_TWITTER_LOGIN.
            postView = s;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = ExCommonVar.SPREAD_TYPE_TWITTER;
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            if (!ExCheckInternet.isNetwork(context)) {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            } else {
                if (WallLibrary.myWall != null) {
                    boolean isTwitterSessionActive = WallLibrary.myWall.getTwitterActiveSessionHelper();
                    if (!isTwitterSessionActive) {
                        Intent intent = new Intent(getContext(), SocialLoginActivity.class);
                        intent.putExtra("loginType", "twitter");
                        WallLorreniaSearchFragment.this.startActivityForResult(intent, ExCommonVar.REQUEST_TWITTER_LOGIN);
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), WallLorreniaSearchFragment.this, feedsModel, s, SPREAD_TYPE, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int pos) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString(), pos);
        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postMapClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void moreClick(ComponentContext c, Context context
                , View s, FeedsModel feedsModel) {


            // Posts whose share status is "1" get the shared-post menu. Both menus call back into
            // this listener for the chosen action and use the wallSearch screen type.
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(WallLorreniaSearchFragment.this, c
                        , getActivity(), getFragmentManager(), wallClicksListener, s
                        , responseListener, feedsModel, ExCommonVar.ScreenType.wallSearch.toString(), mTokenKey
                        , mPrivateKey, dialog);
            } else {
                WallClickUtils.postMoreClick(true, c, getActivity(), getFragmentManager(), wallClicksListener, s
                        , responseListener, feedsModel, ExCommonVar.ScreenType.wallSearch.toString(), mTokenKey
                        , mPrivateKey, dialog);
            }
        }

        @Override
        public void moreEditClick(Context context, View s, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey
                        , mPrivateKey, feedsModel.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void moreAdsClick(ComponentContext c, Context context
                , View s, FeedsModel feedsModel) {
        }

        @Override
        public void moreHideClick(ComponentContext c, Context context
                , View s, final FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);

            // Hides the post after confirmation. The DeleteModel is dispatched before the
            // connectivity check, so the card leaves the list whether or not the hide request is
            // sent.
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean value) {
                    if (value) {
                        DeleteModel dpmodel = new DeleteModel();

                        Feed feed = new Feed();
                        feed.setData(feedsModel);
                        dpmodel.feed = feed;
                        try {
                            dataService.getDEventHandler().dispatchEvent(dpmodel);
                        } catch (Exception e) {
                        }
                        if (ExCheckInternet.isNetwork(getActivity())) {
                            // Analytics payload sent with the hide request; a null media list
                            // counts as 0 files.
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default
                                    , ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(WallLorreniaSearchFragment.this.feedsModel.getPostType(), WallLorreniaSearchFragment.this.feedsModel.getMediaFile() == null ? 0 : WallLorreniaSearchFragment.this.feedsModel.getMediaFile().size())
                                    , WallLorreniaSearchFragment.this.feedsModel.get_mFellowUserId()
                                    , WallLorreniaSearchFragment.this.feedsModel.getPostFellowStatus()
                                    , WallLorreniaSearchFragment.this.feedsModel.getPostId()
                                    , ExAnalyticsUtil.POST_ACTIVITY_Hide, "");
                            // The hide is sent with value "1"; postHideResult later removes the
                            // post's row from the home table.
                            PostModuleApisRepo.Companion.getInstance().apiPostHide(getActivity(), mTokenKey, mPrivateKey, feedsModel.getPostId(), "1"
                                    , ExApiKeys.RequestScreen.wallSearch.getAction(), ExApiUrls.PostModuleEAN.hidePost.name(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data), responseListener);
                        } else {
                            ExToast.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        @Override
        public void moreDeleteClick(ComponentContext c, Context context
                , View s, final FeedsModel feedsModel) {
            // Stored so that postDeleteResult knows which post to remove from the list and from
            // the home table when the delete succeeds.
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean value) {

                    if (value) {
                        if (ExCheckInternet.isNetwork(context)) {
                            dialog.ShowProgressDialog(false);
                            // Unlike a hide, the card stays in the list until postDeleteResult
                            // sees a true status.
                            PostModuleApisRepo.Companion.getInstance().apiPostDelete(getActivity(), feedsModel.getPostId()
                                    , "0", ExApiKeys.RequestScreen.wallSearch.getAction(), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                        } else {
                            ExToast.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        @Override
        public void moreReportClick(ComponentContext c, Context context
                , View s, final FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(getActivity(), getFragmentManager(), postView, feedsModel
                        , ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void kudosIconClick(ComponentContext c, Context context, View s, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), s, feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext c, Context context, View s, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(getActivity(), WallLorreniaSearchFragment.this, getFragmentManager(), s, feedsModel, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext c, Context context, View s, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(getActivity(), getFragmentManager(), s, feedsModel, "");
            }
        }

        // The bucket request is sent first, then the local state is toggled without waiting for
        // its result. Example: status 0 becomes 1 with the add tune and toast, and any other value
        // becomes 0 with the remove tune.
        @Override
        public void bucketClick(Context context, final FeedsModel feedsModel) {
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.bucketIconClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString(), responseListener);

            int bucketStatus = feedsModel.get_mBucketStatus();
            if (bucketStatus == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(getContext(), "Added to Bucket List", Toast.LENGTH_SHORT);
            } else {
                bucketStatus = 0;
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketStatus);

            // Tells the list the new bucket status for this post and place, with the current
            // alternating card color.
            BucketModel userModel = new BucketModel();
            userModel.toPlaceId = feedsModel.getToPlaceId();
            userModel.postId = feedsModel.getPostId();
            userModel.bucketStaus = bucketStatus;
            userModel.cardBackgroundColor = cardBackgroundColor;
            try {
                dataService.getDataBucketEventHandler().dispatchEvent(userModel);
            } catch (Exception e) {
            }
            if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                cardBackgroundColor = cardBackgroundColorV2;
            }else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        @Override
        public void untagMenuClick(ComponentContext c, Context context
                , View s, FeedsModel feedsModel) {
            WallLorreniaSearchFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                // The untag response returns through API_TAG_POST_UNTAG_USER to untagResult.
                ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey
                        , feedsModel.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // The follow is applied locally first: the model's status becomes
        // ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING, a toast is shown and the request is sent with
        // "0". followUnfollowResult then passes the stored status to the list, to other screens
        // and to the home table.
        @Override
        public void txtFollowClick(ComponentContext c, Context context
                , View s, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                WallLorreniaSearchFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);
                WallLorreniaSearchFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Started_following));
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default
                        , ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(WallLorreniaSearchFragment.this.feedsModel.getPostType(), WallLorreniaSearchFragment.this.feedsModel.getMediaFile() == null ? 0 : WallLorreniaSearchFragment.this.feedsModel.getMediaFile().size())
                        , WallLorreniaSearchFragment.this.feedsModel.get_mFellowUserId()
                        , WallLorreniaSearchFragment.this.feedsModel.getPostFellowStatus()
                        , WallLorreniaSearchFragment.this.feedsModel.getPostId()
                        , ExAnalyticsUtil.POST_ACTIVITY_Follow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(getActivity(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), "0", ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Mirror of txtFollowClick: it stores FELLOW_STATUS_FOLLOWING and sends "1" with the
        // unfollow tag.
        @Override
        public void txtFollowingClick(ComponentContext c, Context context
                , View s, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {

                WallLorreniaSearchFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);
                WallLorreniaSearchFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Unfollowed));
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default
                        , ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(WallLorreniaSearchFragment.this.feedsModel.getPostType(), WallLorreniaSearchFragment.this.feedsModel.getMediaFile() == null ? 0 : WallLorreniaSearchFragment.this.feedsModel.getMediaFile().size())
                        , WallLorreniaSearchFragment.this.feedsModel.get_mFellowUserId()
                        , WallLorreniaSearchFragment.this.feedsModel.getPostFellowStatus()
                        , WallLorreniaSearchFragment.this.feedsModel.getPostId()
                        , ExAnalyticsUtil.POST_ACTIVITY_UnFollow, "");
                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(getActivity(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), "1", ExApiTags.API_TAG_UNFOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void postDetailsClick(Context context, View s, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(getActivity(), WallLorreniaSearchFragment.this, getFragmentManager(), s, feedsModel, "");
            }
        }

        // Opens the privacy settings screen for this post with its id and the session keys; a
        // failure to start it is swallowed.
        @Override
        public void postPrivacyClick(Context context, View s, FeedsModel feedsModel) {
            try {
                ExWall.getInstance().setFeedsModel(feedsModel);
                Intent intent = new Intent(getActivity(), UpdatePrivacySettingActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getPostId());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(intent);
            } catch (Exception e) {
            }

        }
    };

    /**
     * Host callback, set only through the one-argument constructor. It is null when the fragment
     * is created through the empty constructor, and onScrollStateChanged checks for that.
     */
    public WallSearchListener wallSearchListener;
    /**
     * Empty implementation passed to the section as onscr.
     */
    private onScroll onScroll = new onScroll() {
    };

    /**
     * View saved by the last Facebook or Twitter spread click. It is used again when the share
     * resumes in onActivityResult and by the report menu.
     */
    private View postView;

    /**
     * Android recreates fragments through this constructor, so after a recreation
     * wallSearchListener is null.
     */
    public WallLorreniaSearchFragment() {
        // Required empty public constructor
    }

    public WallLorreniaSearchFragment(WallSearchListener s) {
        wallSearchListener = s;
    }

    /**
     * The listener is held in a field, not in the arguments bundle, so it does not survive
     * recreation.
     */
    public static WallLorreniaSearchFragment newInstance(WallSearchListener s) {
        return new WallLorreniaSearchFragment(s);
    }

    /**
     * Reads the session credentials and the wall background color and copies the keys into ExWall;
     * every request sent later uses these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onCreate ======================..");
        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();

        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();

        ExWall.getInstance().setUserPrivateKey(mPrivateKey);
        ExWall.getInstance().setUserTokenKey(mTokenKey);
    }

    /**
     * In dark mode the corner images are tinted with the dark background color, where SRC_IN keeps
     * their shape and replaces their color, and the main container is filled with the same color.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onCreateView..");
        mFargmentView = inflater.inflate(com.lordador.R.layout.fragment_wall_lorrenia_search, container, false);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ImageView img_left_corner = mFargmentView.findViewById(com.lordador.R.id.img_left_corner);
            img_left_corner.setColorFilter(ContextCompat.getColor(getActivity(), com.lorrenia.resources.R.color.dark_mode_screen_background_color), PorterDuff.Mode.SRC_IN);
            ImageView img_right_corner = mFargmentView.findViewById(com.lordador.R.id.img_right_corner);
            img_right_corner.setColorFilter(ContextCompat.getColor(getActivity(), com.lorrenia.resources.R.color.dark_mode_screen_background_color), PorterDuff.Mode.SRC_IN);
            mFargmentView.findViewById(com.lordador.R.id.ll_main_container).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
        }
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onViewCreated..");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Picks the light or dark placeholder layout and inflates the stub. A ViewStub can be inflated
     * only once, so this must run once per view; onActivityCreated is its only caller.
     */
    private void initContentPlaceholderAnimation() {
        viewStub = mFargmentView.findViewById(com.lordador.R.id.layout_stub);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            viewStub.setLayoutResource(R.layout.ex_wall_item_content_placeholder_animation_dark_mode);
        } else {
            viewStub.setLayoutResource(R.layout.ex_wall_item_content_placeholder_animation);
        }
        View inflated = viewStub.inflate();
        mShimmerViewContainer = inflated.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the shimmer placeholder. Exceptions are swallowed, which also covers calls
     * made before the stub has been inflated.
     */
    private void showContentPlaceholderAnimation(boolean show) {
        try {
            if (show) {
                viewStub.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                viewStub.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds all the state the listeners use: dialogs, contexts, views, dataService and receivers.
     * responseListener dismisses the dialogs without null checks, so they must exist before any
     * request is sent. At the end it either restores a search or loads the cached posts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onActivityCreated..");
        super.onActivityCreated(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // The card color starts at the second value, as it does in refreshUI and refreshUiOnly.
        cardBackgroundColor = cardBackgroundColorV2;
        ExWall.getInstance().setWallListener(wallListener);
        ExWall.getInstance().setSuggestedClicksListener(suggestedClicksListener);
        dialog = new ExWallDialog(getContext());
        exDialog = new ExDialog(getContext());
        context = new ComponentContext(getContext());
        ll_main_container = mFargmentView.findViewById(R.id.ll_main_container);
        content_frame = mFargmentView.findViewById(R.id.wall_content_frame);
        content_progress = mFargmentView.findViewById(R.id.content_progress);
        mToolbar = mFargmentView.findViewById(R.id.toolbar);
        wallRefresh = mFargmentView.findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
        // The container background comes from DarkModeOnOffUtils, based on the session clip color.
        ll_main_container.setBackgroundColor(DarkModeOnOffUtils.getPostsCardClipColor(getActivity(), cardClipColor));

        initContentPlaceholderAnimation();
        dataService = new DataService();
        context = new ComponentContext(getContext());
        content_frame = mFargmentView.findViewById(R.id.wall_content_frame);
        RL_progress = mFargmentView.findViewById(R.id.RL_progress);
        progressv1 = mFargmentView.findViewById(R.id.progressv1);
        txtProgressBarhome = mFargmentView.findViewById(R.id.txtProgressBarhome);
        txtPostsCounthome = mFargmentView.findViewById(R.id.txtPostsCounthome);
        imgMediaUploadCancel = mFargmentView.findViewById(R.id.imgMediaUploadCancel);
        txtPostsCounthome.setText("");
        txtProgressBarhome.setText("");
        progressv1.setProgressInTime(0, 100L);
        // The receiver must exist before registerLocalBroadcast registers it for each action.
        initReceivers();
        registerLocalBroadcast();

        // Pull to refresh asks other screens to refresh suggested friends. After 100 ms it
        // vibrates and rebuilds the feed, and on a background thread it starts
        // PendingApiRequestService when a connection is reported and the pending-request table has
        // rows.
        wallRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    ExBroadcastUtil.getInstance().sendSuggestedFriendUpdateRefreshBroadcast(getActivity());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExCommonMethods.setVibratePullDown(getActivity());
                            refreshUI();
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (ExCheckInternet.isConnectedNetwork(getContext())) {
                                            // Database read on an AsyncTask thread; failures are
                                            // only logged.
                                            List<?> pendingApiRequestDataModelList = ExDbClient.getInstance(getContext()).getAppDatabase().pendingApiRequestDao().getAll();
                                            if (pendingApiRequestDataModelList.size() > 0) {
                                                if (getActivity() != null) {
                                                    Intent pendingRequestServiceIntent = new Intent(getContext(), PendingApiRequestService.class);
                                                    getActivity().startService(pendingRequestServiceIntent);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                                    }
                                }
                            });
                        }
                    }, 100);
                } catch (Exception e) {
                }
            }
        });

        setupSpringAnimationAnimation();
        imgMediaUploadCancel.setOnClickListener(this);

        // If a search text was set before the view was created, the cached first page is replayed
        // when it came from the same query; otherwise a debounced search starts from page 1.
        // Without a search text, cached posts are loaded only while content_frame is still empty.
        if (searchedText.length() > 0) {
            isSearchTabActive = true;
            if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText) && OnFirstPageSearchedResData.length() > 0) {
                wallSearchResult(OnFirstPageSearchedResData);
            } else {
                searchPageNo = 1;
                searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
            }
        } else {
            if (content_frame.getChildCount() == 0) {
                showContentPlaceholderAnimation(false);
                dataLoadingFromDBHandle();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onResume..");
        // Logs the visibility of mounted posts for autoplay, only while the fragment is shown and
        // resumed.
        if (isVisible() && isResumed()) {
            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(getActivity(), screenTypeId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onPause..");
        // The autoplay player is released unless the fragment reports being both visible and
        // resumed.
        if (isVisible() && isResumed()) {

        } else {
            ExWallAutoplayTest.getInstance().releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onStop..");
    }

    /**
     * Empties the home table on a background thread, and only when a connection is reported, so
     * the cache stays when nothing could reload it. The row count is logged before and after.
     */
    public void clearDB() {
        if (ExCheckInternet.isNetwork(getContext())) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        ExWallLog.ShowELog("onActivityCreated before", "data in db " + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());
                        if (ExCheckInternet.isNetwork(getContext())) {
                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().nukeTable();
                        }
                        ExWallLog.ShowELog("onActivityCreated after", "data in db " + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());
                    } catch (Exception e) {
                    }
                }
            }.start();
        }
    }

    /**
     * Restarts the feed from page 1. Requests pending in the request queue are cancelled first,
     * since the filter accepts every request.
     */
    private void refreshUI() {
        new ExApiRequests();
        ExApiRequests.getRequestQueue(getContext()).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(final Request<?> request) {
                return true;
            }
        });
        //cancel all previous network calls and initiate new calls again
        if (ExCheckInternet.isNetwork(getContext())) {
            // The post id list that is sent as Post_ID with the posts request is cleared, and the
            // cached home rows are wiped, before page 1 is asked for again.
            ExSingletonClass.getInstance().clearWallPostIdStr();
            clearDB();
            cardBackgroundColor = cardBackgroundColorV2;
            // A new DataService goes with the list that is built after removeAllViews below; the
            // old list's handlers are not reused.
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isRefreshing = true;
            isLoading = true;
            feedsModel = null;
            // pageNo 1, paginationLogic -1 and searchPageNo 1 make the next first page rebuild the
            // list and bring the scroll threshold back to 9.
            pageNo = 1;
            paginationLogic = -1;
            searchPageNo = 1;
            try {
                // Clears Fresco's image caches; a failure here does not stop the refresh.
                Fresco.getImagePipeline().clearCaches();
            } catch (Exception e) {
            }
            ExAnalyticsUtil.getInstance().clearPostImpressionByScreenId(getActivity(), screenTypeId);
            showContentPlaceholderAnimation(true);
            content_frame.removeAllViews();
            // In search mode an empty query falls back to the posts list; otherwise the query is
            // searched again from page 1 after the debounce.
            if (isSearchTabActive) {
                if (searchedText.equals("")) {
                    postListApiRequest();
                } else {
                    searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                }
            } else {
                postListApiRequest();
            }
        } else {
            // Offline, the counters and the list are left as they were. Only the placeholder is
            // hidden, the network view shown and the refresh indicator stopped.
            showContentPlaceholderAnimation(false);
            showHideNetworkView();
            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Debounces searches. Any pending search is dropped and this one runs after 1000 ms, so only
     * the last call within a second reaches requestWallSearch. Example: calls for "ab" and then
     * "abc" 300 ms apart send only "abc".
     */
    private void searchUserByKeyHandler(String searchedText, int searchPageNo, int wallSearchType) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWallSearch(searchedText, searchPageNo, wallSearchType);
            }
        }, 1000);
    }

    /**
     * Sends one page of search results. The page in the request body is the argument, while
     * clearing the list depends on the field this.searchPageNo. A blank query sends nothing;
     * offline, the list is removed and the network view shown.
     */
    private void requestWallSearch(String searchedText, int searchPageNo, int wallSearchType1) {
        if (ExCheckInternet.isNetwork(getActivity())) {
            if (searchedText.trim().length() > 0) {
                if (this.searchPageNo == 1) {
                    showContentPlaceholderAnimation(true);
                    content_frame.removeAllViews();
                }
                try {
                    HashMap<String, String> data = new HashMap<String, String>();
                    data.put(ExApiKeys.User_TokenKey, mTokenKey);
                    data.put(ExApiKeys.User_Private_Key, mPrivateKey);
                    data.put(ExApiKeys.Page_No, searchPageNo + "");
                    // The keywords are encoded with EncodeUtils before sending, and Search_Type
                    // carries the given type.
                    data.put(ExApiKeys.Search_Keywords, EncodeUtils.encodeString(searchedText));
                    data.put(ExApiKeys.Search_Type, wallSearchType1 + "");
                    data.put(ExApiKeys.Device_Info, "" + ExCommonMethods.getDeviceInfoForAPIMedia(getActivity(), "0"));
                    ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_WallSearch_URL, data), ExApiTags.API_TAG_WALL_SEARCH, responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }

            if (content_frame != null) {
                content_frame.removeAllViews();
            }
            showHideNetworkView();
        }
    }

    /**
     * isLoading is set before enqueueing so that onScrolled cannot ask for the same page while
     * this one is pending. Offline, only the indicators stop and isLoading keeps its value.
     */
    private synchronized void postListApiRequest() {
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;
            HashMap<String, String> data = new HashMap<String, String>();
            data.put(ExApiKeys.User_TokenKey, mTokenKey);
            data.put(ExApiKeys.User_Private_Key, mPrivateKey);
            data.put(ExApiKeys.Page_No, pageNo + "");
            // Formatted post id list from ExSingletonClass, sent with each page; refreshUI clears
            // it before page 1.
            data.put(ExApiKeys.Post_ID, ExSingletonClass.getInstance().getWallPostIdStrFormat());
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.allPostsList1, data), ExApiTags.TAG_API_POSTS_LIST, responseListener);
        } else {
            showContentPlaceholderAnimation(false);

            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Loads cached posts from the home table on a background thread. If rows exist, isLoading is
     * set and parseDBResult builds or extends the list. If none exist, only the offline case shows
     * the network view, and no request is started from here.
     */
    public void dataLoadingFromDBHandle() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    List<Home> homeList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                    if (homeList.size() > 0) {
                        isLoading = true;
                        ExWallLog.ShowELog("followAllRequest", "data in db " + homeList.size());
                        parseDBResult(homeList);
                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ExCheckInternet.isConnectedNetwork(getActivity())) {

                                    } else {
                                        showHideNetworkView();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * A full-screen error replaces the content only while pageNo is 1; later pages show a
     * connection snackbar instead. The keyboard is hidden 200 ms later.
     */
    private void showHideNetworkView() {
        try {
            if (pageNo == 1) {
                wallRefresh.setRefreshing(false);
                content_frame.removeAllViews();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExWallUtils.hideKeyboard(getActivity());
                    }
                }, 200);
                View view = null;
                if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                    // The dark and light variants differ only in layout, text color and the wifi
                    // GIF. Glide is bound to this fragment, so the GIF load follows the fragment's
                    // lifecycle.
                    view = getLayoutInflater().inflate(R.layout.ex_wall_frame_network_error_dark_mode, null);
                    ImageView img_network_error = view.findViewById(R.id.img_network_error);
                    TextView txt_network_msg = view.findViewById(R.id.txt_network_msg);
                    txt_network_msg.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    TextView txt_network_sub_msg = view.findViewById(R.id.txt_network_sub_msg);
                    txt_network_sub_msg.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
                    Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(img_network_error);
                } else {
                    view = getLayoutInflater().inflate(R.layout.ex_wall_frame_network_error, null);
                    ImageView img_network_error = view.findViewById(R.id.img_network_error);
                    TextView txt_network_msg = view.findViewById(R.id.txt_network_msg);
                    txt_network_msg.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                    TextView txt_network_sub_msg = view.findViewById(R.id.txt_network_sub_msg);
                    txt_network_sub_msg.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
                    Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(img_network_error);

                }
                content_frame.addView(view);
                // The retry button belongs to the error layout just added. Tapping it waits 200
                // ms, clears the frame, shows the placeholder and runs refreshUI.
                mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                content_frame.removeAllViews();
                                showContentPlaceholderAnimation(true);
                                refreshUI();
                            }
                        }, 200);
                    }
                });
            } else {
                ExToast.internetConnectionErrorSnackbar(getActivity());
            }
        } catch (Exception e) {
        }
    }

    /**
     * One receiver handles every registered action. Each branch updates local state and passes an
     * event model through dataService.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Follow-status broadcast. If the post held by ExWall belongs to the same user,
                // its status is updated and its details flag cleared; then the suggested-friends
                // cache and the list are told the new status.
                if (intent.getAction().equals("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE")) {
                    if (getActivity() != null) {
                        try {
                            String followStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                            String fellowId = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                            ExLog.ShowELog("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE", "followStatus " + followStatus + " fellowId " + fellowId);
                            FeedsModel currentFeedsModel = ExWall.getInstance().getFeedsModel();

                            if (currentFeedsModel != null && currentFeedsModel.get_mFellowUserId().equals(fellowId)) {
                                currentFeedsModel.setPostFellowStatus(followStatus);
                                currentFeedsModel.set_mFellowUserId(fellowId);
                                currentFeedsModel.setIsPostDetails(false);
                                ExWall.getInstance().setFeedsModel(currentFeedsModel);
                            }
                            FollowModel userModel = new FollowModel();
                            userModel.followUserId = fellowId;
                            userModel.followStatus = followStatus;
                            userModel.cardBackgroundColor = cardBackgroundColor;

                            updateSuggestedFriendStatusOnLocal(userModel);
                            try {
                                dataService.getDataFollowEventHandler().dispatchEvent(userModel);
                            } catch (Exception e) {
                            }
                            if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                                cardBackgroundColor = cardBackgroundColorV2;
                            }else {
                                cardBackgroundColor = cardBackgroundColorV1;
                            }
                        } catch (Exception e) {
                        }
                    }

                } else if (!intent.getAction().equals("custom-event-post-uploded")) {
                    // upload progress broadcasts are ignored on this screen
                    if (intent.getAction().equals("EX_WALL_ACTION_POST_LIST_TAB_EVENT")) {
                        String tabEventType = intent.getStringExtra("eventType");
                        // A missing eventType, or any value other than "2", dispatches a
                        // DataScrollModel after 50 ms, with dataScrollType "2" when the top row is
                        // past 5 and "1" otherwise. A value of "2" shows the refresh indicator and
                        // runs refreshUI 300 ms later, but only when a connection is reported.
                        if (tabEventType == null || !tabEventType.equalsIgnoreCase("2")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        DataScrollModel dataScrollModel = new DataScrollModel();
                                        if (firstVisibleItemPosition > 5) {
                                            dataScrollModel.dataScrollType = "2";
                                        } else {
                                            dataScrollModel.dataScrollType = "1";
                                        }
                                        dataService.getDataScrollEventHandler().dispatchEvent(dataScrollModel);
                                    } catch (Exception e) {
                                    }
                                }
                            }, 50);
                        } else {
                            if (ExCheckInternet.isNetwork(context)) {
                                ExCommonMethods.setVibratePullDown(getActivity());
                                wallRefresh.setRefreshing(true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshUI();
                                    }
                                }, 300);
                            }
                        }
                    } else if (intent.getAction().equals("ACTION_EVENT_PROFILE_CHANGE")) {

                        try {
                            // Profile picture change. The new URL and this user's token key are
                            // dispatched to the list with the current card color.
                            String newPathUrl = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                            ExLog.ShowELog("", "sendChangeProfileMessage newPathUrl " + newPathUrl);

                            UserProfileEventsModel userProfileEventsModel = new UserProfileEventsModel();
                            userProfileEventsModel.userProfilePic = newPathUrl;
                            userProfileEventsModel.userTokenKey = mTokenKey;
                            userProfileEventsModel.cardBackgroundColor = cardBackgroundColor;

                            dataService.getUserProfileModelEventHandler().dispatchEvent(userProfileEventsModel);
                            if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                                cardBackgroundColor = cardBackgroundColorV2;
                            }else {
                                cardBackgroundColor = cardBackgroundColorV1;
                            }
                        } catch (Exception e) {
                        }
                    } else if (intent.getAction().equals("EX_WALL_ACTION_SCREEN_COLOR_CHANGE")) {
                        // Screen color change: the container and the list get the new color.
                        // Color.parseColor throws for an unparsable value; the catch swallows
                        // that, and cardClipColor has already been replaced by then.
                        try {
                            if (content_frame != null) {
                                String bgColor = intent.getStringExtra("bgColor");
                                ExWallLog.ShowELog(WallLorreniaSearchFragment.class.getSimpleName() + " EX_WALL_ACTION_SCREEN_COLOR_CHANGE", " " + bgColor);
                                cardClipColor = bgColor;
                                ll_main_container.setBackgroundColor(Color.parseColor(cardClipColor));
                                CardClipColorModel cardClipColorModel = new CardClipColorModel();
                                cardClipColorModel.clipColor = bgColor;
                                dataService.getDataCardClipColorEventHandler().dispatchEvent(cardClipColorModel);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
    }

    /**
     * Unregistering first stops a second call from registering the receiver twice. The same
     * receiver is registered for seven actions and removed in onDetach.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post_load"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-uploded"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-post-list-refresh"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_WALL_ACTION_POST_LIST_TAB_EVENT"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_PROFILE_CHANGE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_WALL_ACTION_SCREEN_COLOR_CHANGE"));
    }


    /**
     * Replaces the content with the data-not-found layout. It is used for a server error on a
     * first page and for an empty first search page.
     */
    private void ShowServerErrorView() {
        try {
            content_frame.removeAllViews();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExWallUtils.hideKeyboard(getActivity());
                }
            }, 200);
            View view = getLayoutInflater().inflate(R.layout.ex_wall_data_not_found, null);
            content_frame.addView(view);
        } catch (Exception e) {
        }
    }

    private void untagResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgStatus = jsonObject.optString("message");
            JSONObject jsonObject2 = jsonObject.optJSONObject(ExApiKeys.Data);
            String TaggedUserName = jsonObject2.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgStatus = jsonObject.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Runs after a follow or unfollow from a card. The response body is not read: the status the
     * click already stored in feedsModel is what gets dispatched, broadcast to other screens and
     * written into the home table.
     */
    private void followUnfollowResult(String response) {
        try {
            try {
                FollowModel userModel = new FollowModel();
                userModel.followUserId = feedsModel.get_mFellowUserId();
                userModel.followStatus = feedsModel.getPostFellowStatus();
                userModel.cardBackgroundColor = cardBackgroundColor;

                updateSuggestedFriendStatusOnLocal(userModel);
                dataService.getDataFollowEventHandler().dispatchEvent(userModel);
                if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                    cardBackgroundColor = cardBackgroundColorV2;
                }else {
                    cardBackgroundColor = cardBackgroundColorV1;
                }
            } catch (Exception e) {
            }
            // A null feedsModel makes the block above throw and be swallowed, and skips this one;
            // the finally block still closes the dialog.
            if (feedsModel != null) {
                ExBroadcastUtil.getInstance().sendFollowStatusChange(getActivity(), feedsModel.getPostFellowStatus(), feedsModel.get_mFellowUserId());
                // Writes the follow status and user id into the post's JSON and its home-table
                // row, off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            JSONObject jsonObject = feedsModel.getApiData();
                            ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                            jsonObject.put(ExApiKeys.Fellow_Status, feedsModel.getPostFellowStatus());
                            jsonObject.put(ExApiKeys.Fellow_ID, feedsModel.get_mFellowUserId());
                            ExWall.getInstance().getFeedsModel().setApiData(jsonObject);
                            ExWallLog.ShowELog(WallLorreniaSearchFragment.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                        } catch (Exception e) {
                        }
                        ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(feedsModel.getPostId(), "" + feedsModel.getApiData());
                    }
                }.start();
            }
        } catch (Exception e) {
        } finally {
            dialog.CancelProgressDialog();
        }
    }

    /**
     * Shows the server message, takes the user id from the data object and derives the new status
     * from the tag. If data is missing, getJSONObject throws and nothing is dispatched.
     */
    private void suggestedFollowUnfollowResult(String code, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String msgStatus = jsonObject.optString("message");
            ExToast.showToast(getContext(), msgStatus, Toast.LENGTH_SHORT);
            JSONObject jsonObject1 = jsonObject.getJSONObject(ExApiKeys.Data);
            FollowModel followModel = new FollowModel();

            followModel.followUserId = jsonObject1.optString("Fellow_UserID");

            if (code.equals(ExApiTags.API_TAG_SUGGESTED_UNFOLLOW)) {
                followModel.followStatus = "0";
            } else {
                followModel.followStatus = "1";
            }
            ExLog.ShowELog("suggestedFollowUnfollowResult", "FollowUserId" + followModel.followUserId + " followStatus " + followModel.followStatus);
            followModel.cardBackgroundColor = cardBackgroundColor;
            updateSuggestedFriendStatusOnLocal(followModel);

            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)){
                cardBackgroundColor = cardBackgroundColorV2;
            }else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        } catch (Exception e) {
        } finally {
            dialog.CancelProgressDialog();
        }
    }

    /**
     * Every suggested user whose id matches, ignoring case, gets the new status, and the list is
     * written back into ExWall. With no cached list, nothing changes.
     */
    private void updateSuggestedFriendStatusOnLocal(FollowModel followModel) {
        try {
            if (ExWall.getInstance().getSuggestedFriendsBaseModel() != null) {
                SuggestedFriendsBaseModel suggestedFriendsBaseModel = ExWall.getInstance().getSuggestedFriendsBaseModel();
                if (suggestedFriendsBaseModel.getUserModelsList() != null && suggestedFriendsBaseModel.getUserModelsList().size() > 0) {
                    List<UserModel> userModels = suggestedFriendsBaseModel.getUserModelsList();
                    for (int i = 0; i < userModels.size(); i++) {
                        if (userModels.get(i).getFellowUserID().equalsIgnoreCase(followModel.followUserId)) {
                            userModels.get(i).setFellowStatus(followModel.followStatus);
                        }
                    }
                    suggestedFriendsBaseModel.setUserModelsList(userModels);
                    ExWall.getInstance().setSuggestedFriendsBaseModel(suggestedFriendsBaseModel);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On a true status it shows a toast, removes the card through the delete handler, deletes the
     * post's home-table row, and shows the suggested-friends card if the table is then empty. A
     * false status changes nothing.
     */
    private void postDeleteResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String msgData = jsonObject.optString("data");
            if (status) {
                try {
                    ExToast.showToast(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT);
                } catch (Exception e) {
                }

                DeleteModel dpmodel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                dpmodel.feed = feed;
                dataService.getDEventHandler().dispatchEvent(dpmodel);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExWallLog.ShowELog("Db data count before delete", "" + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());
                            // The row is deleted off the UI thread; only the emptiness check,
                            // which may add the suggested-friends view, goes back to it.
                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());
                            List<Home> homeList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                            ExWallLog.ShowELog("Db data count after delete", "" + homeList.size());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (homeList.size() == 0) {
                                            showSuggestedFriendComponent();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                }.start();

            }
        } catch (Exception e) {
        }
    }

    /**
     * On success the new post is announced with a toast and a sound, and the whole feed is
     * rebuilt. On failure, only response code Res_Code_204 shows an OK dialog with the server
     * message.
     */
    private void spreadResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String msgData = jsonObject.optString("data");
            if (status) {
                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_post_is_live_now), Toast.LENGTH_SHORT);
                ExWallUtils.appPlatListenerTune(getContext(), R.raw.sentmessage);
                refreshUI();
            } else {
                if (getActivity() != null) {
                    int respCode = jsonObject.optInt("code");
                    if (respCode == ExApiKeys.Res_Code_204) {
                        ExToast.alertDialogConfirmOK(getActivity(), "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean value) {

                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Screenshot step of a social share. It continues the share with the post and network that the
     * spread click saved.
     */
    private void parseScreenShotResult(String response) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.startScreeshotSocialShare(getActivity(), WallLorreniaSearchFragment.this, feedsModel, SPREAD_TYPE, response);
        }
    }

    /**
     * Parses a search page on a background thread and shows it on the UI thread. Posts are
     * dispatched to the existing list when content_frame has children, and a new LithoView is
     * built when it has none. searchPageNo advances only when posts were returned; an empty first
     * page shows the data-not-found view.
     */
    private void wallSearchResult(String response) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel searchfeedModel = new FeedModel();
                searchfeedModel.feeds = new ArrayList<Feed>();
                ExWallApiParser.getExplurges(getActivity(), mTokenKey, mPrivateKey, response, searchfeedModel, searchPageNo);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (searchfeedModel.feeds.size() > 0) {

                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(searchfeedModel);
                                    } else {
                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder comp = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent component = comp.build();
                                            lithoview.setComponentAsync(component);
                                        } else {
                                            // On an empty frame a plain
                                            // RecyclerCollectionComponent is built and added as
                                            // the only view of the search results.
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder comp = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent component = comp.build();
                                            lithoview = LithoView.create(context, component);
                                            content_frame.addView(lithoview);
                                        }
                                    }
                                    // The next search triggered by scrolling asks for the
                                    // following page.
                                    searchPageNo = searchPageNo + 1;
                                } else {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String msgData = jsonObject.optString("message");
                                    if (searchPageNo == 1) {
                                        ShowServerErrorView();
                                    }

                                }
                            } catch (Exception e) {

                            }
                            // The loading flags are cleared in every case, including parse
                            // failures, so scrolling can ask again.
                            isRefreshing = false;
                            isLoading = false;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Same as postDeleteResult but without the toast. The card was already dispatched for removal
     * when the hide was confirmed; after a true status it is dispatched again here and its row
     * deleted.
     */
    private void postHideResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String msgData = jsonObject.optString("data");
            if (status) {
                DeleteModel dpmodel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                dpmodel.feed = feed;
                dataService.getDEventHandler().dispatchEvent(dpmodel);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExWallLog.ShowELog("Db data count before delete", "" + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());
                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());
                            List<Home> homeList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                            ExWallLog.ShowELog("Db data count after delete", "" + homeList.size());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (homeList.size() == 0) {
                                            showSuggestedFriendComponent();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                }.start();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the post details response that moreEditClick requested to the edit helper, when
     * WallLibrary.myWall is set.
     */
    private void postEditResult(String response, String code) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.moreEditClickApiResponseHelper(getActivity(), response, "");
        }
    }

    /**
     * Turns cached home rows into feeds on a background thread. On the UI thread, an empty result
     * on page 1 shows the suggested-friends card; otherwise the feeds go to the existing list or
     * to a new LithoView, and pageNo advances so the next posts request asks for page 2.
     */
    private void parseDBResult(final List<Home> homeList) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel feedModel = new FeedModel();
                feedModel.feeds = new ArrayList<Feed>();
                ExWallApiParser.getExplurgesFromDB(getActivity(), mTokenKey, homeList, feedModel);
                ExWallLog.ShowELog("paresPostsListResult", "" + feedModel.feeds.size());
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pageNo == 1 && feedModel.feeds.size() == 0) {
                                    showSuggestedFriendComponent();
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        try {
                                            if (dataService != null) {
                                                if (feedModel != null) {
                                                    dataService.getEventHandler().dispatchEvent(feedModel);
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent.Builder comp = getRecyclerComp(feedModel);
                                        RecyclerCollectionComponent component = comp.build();
                                        lithoview.setComponentAsync(component);
                                    } else {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent.Builder comp = getRecyclerComp(feedModel);
                                        RecyclerCollectionComponent component = comp.build();
                                        lithoview = LithoView.create(context, component);
                                        content_frame.addView(lithoview);
                                    }
                                    pageNo = pageNo + 1;
                                }
                                // Cleared in every branch, which ends the isLoading that
                                // dataLoadingFromDBHandle set.
                                isLoading = false;
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Parses a posts-list page on a background thread, takes its page_count, then updates the list
     * on the UI thread.
     */
    private void paresPostsListResult(final String response) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel feedModel = new FeedModel();
                feedModel.feeds = new ArrayList<Feed>();
                ExWallApiParser.getExplurges(getActivity(), mTokenKey, mPrivateKey, response, feedModel, pageNo);
                ExWallLog.ShowELog("paresPostsListResult", "" + feedModel.feeds.size());
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // optInt returns 0 when page_count is missing, so api_page_count becomes 0 for
                    // that page.
                    int page_count = jsonObject1.optInt("page_count");
                    api_page_count = page_count;
                } catch (Exception e) {
                }
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An empty first page shows the suggested-friends card and the
                                    // show-case helper, clears the flags and returns without
                                    // advancing pageNo.
                                    if (pageNo == 1 && feedModel.feeds.size() == 0) {
                                        showSuggestedFriendComponent();
                                        if (WallLibrary.myWall != null) {
                                            WallLibrary.myWall.wallShowCaseViewHelper(getActivity(), getView(), true);
                                        }
                                        isLoading = false;
                                        isRefreshing = false;
                                        return;
                                    }
                                    // Both counters advance before the list is changed: pageNo is
                                    // the next page to ask for, and paginationLogic sets the
                                    // onScrolled threshold.
                                    pageNo = pageNo + 1;
                                    paginationLogic = paginationLogic + 1;
                                    if (content_frame.getChildCount() <= 0) {
                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder comp = getRecyclerComp(feedModel);
                                            RecyclerCollectionComponent component = comp.build();
                                            lithoview.setComponentAsync(component);
                                        } else {
                                            // getRecyclerComp is called here for its side effects:
                                            // it creates mScrollDirection, which onScrolled sets
                                            // outside any try, and it colors the frame. The feed
                                            // itself is shown by FeedLazyListComponent, which
                                            // wraps an ExplurgesWall section built with the same
                                            // inputs.
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder comp = getRecyclerComp(feedModel);
                                            comp.build();
                                            FeedLazyListComponent component = new FeedLazyListComponent(context, sectionContext, dataService, getActivity(), WallLorreniaSearchFragment.this, mTokenKey, mPrivateKey, 1, 1, feedModel, feedModel.feeds, wallClicksListener, screenTypeId, null, null, null, onScrollListener, cardClipColor, ExplurgesWall.create(sectionContext)
                                                    .activity(getActivity())
                                                    .mItems(feedModel.feeds)
                                                    .onscr(onScroll)
                                                    .page_count(api_page_count)
                                                    .requestedCardClipColor(cardClipColor)
                                                    .dataService(dataService)
                                                    .screenTypeId(screenTypeId)
                                                    .wallClicksListener(wallClicksListener)
                                                    .scrollDirection(mScrollDirection)
                                                    .build());
                                            lithoview = LithoView.create(context, component);
                                            content_frame.addView(lithoview);
                                            if (WallLibrary.myWall != null) {
                                                WallLibrary.myWall.wallShowCaseViewHelper(getActivity(), getView(), true);
                                            }
                                        }
                                        // The new component already holds this page's feeds, so no
                                        // dispatch follows.
                                        isLoading = false;
                                        isRefreshing = false;
                                        return;
                                    }
                                    // A page shorter than api_page_count is treated as the last
                                    // one: isLoading stays true, so onScrolled stops paging.
                                    // Example: with page_count 20, a page of 12 posts ends paging
                                    // until a refresh.
                                    if (feedModel.feeds.size() < api_page_count) {
                                        isLoading = true;
                                        isRefreshing = false;
                                    } else {
                                        isLoading = false;
                                        isRefreshing = false;
                                    }
                                } catch (Exception e) {
                                    isLoading = false;
                                    isRefreshing = false;
                                    return;
                                }
                                try {
                                    // Later pages reach the list already on screen through
                                    // dataService's event handler.
                                    dataService.getEventHandler().dispatchEvent(feedModel);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    isLoading = false;
                    isRefreshing = false;
                }
            }
        }.start();
    }

    /**
     * Builds the list component for a feed. The section reads sectionContext, so callers must
     * assign it first. Each call creates a new scroll-direction value, starting at -1, which the
     * new section and onScrolled share.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel) {
        mScrollDirection = new DynamicValue<>(-1);

        try {
            if (getActivity() != null) {
                content_frame.setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(getActivity()));
            }
        } catch (Exception e) {
        }
        // Vertical and not reversed, with the binder computing change sets on a background thread.
        ListRecyclerConfiguration listRecyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(LinearLayoutManager.VERTICAL)
                        .reverseLayout(false)
                        .snapMode(Integer.MIN_VALUE)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration.create()
                                .useBackgroundChangeSets(true)
                                .build())
                        .build();
        // Litho's own pull-to-refresh is disabled because wallRefresh handles the gesture;
        // onScrollListener drives pagination, autoplay and keyboard hiding.
        RecyclerCollectionComponent.Builder recyclerCollectionComponentBuilder =
                RecyclerCollectionComponent.create(context)
                        .disablePTR(true)
                        .canMeasureRecycler(true)
                        .recyclerConfiguration(listRecyclerConfiguration)
                        .section(ExplurgesWall.create(sectionContext)
                                .activity(getActivity())
                                .mItems(feedModel.feeds)
                                .onscr(onScroll)
                                .page_count(api_page_count)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .screenTypeId(screenTypeId)
                                .wallClicksListener(wallClicksListener)
                                .scrollDirection(mScrollDirection)
                                .build())
                        .onScrollListener(onScrollListener);
        return recyclerCollectionComponentBuilder;
    }

    /**
     * Shows a one-item feed whose only entry is marked as the suggested-friends card, type "1",
     * carrying the list held by ExWall. The new LithoView is added to content_frame without
     * removing existing children.
     */
    private void showSuggestedFriendComponent() {
        final FeedModel feedModel = new FeedModel();
        feedModel.feeds = new ArrayList<Feed>();
        FeedsModel feedsModel = new FeedsModel();
        feedsModel.setIsShowSuggestedFriend(true);
        feedsModel.setIsShowSuggestedFriendType("1");
        feedsModel.setSuggestedFriendsBaseModel(ExWall.getInstance().getSuggestedFriendsBaseModel());
        Feed feed = new Feed();
        feed.setData(feedsModel);
        feedModel.feeds.add(feed);
        sectionContext = new SectionContext(context);
        RecyclerCollectionComponent.Builder comp = getRecyclerComp(feedModel);
        RecyclerCollectionComponent component = comp.build();
        lithoview = LithoView.create(context, component);
        content_frame.addView(lithoview);
    }

    /**
     * Resumes work started before another activity opened, using the feedsModel, postView and
     * SPREAD_TYPE that the spread click saved. Only RESULT_OK continues; a cancelled login or
     * download ends the share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ExCommonVar.REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), WallLorreniaSearchFragment.this, feedsModel, postView, SPREAD_TYPE, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
            }
        } else if (requestCode == ExCommonVar.REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), WallLorreniaSearchFragment.this, feedsModel, postView, SPREAD_TYPE, ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
            }
        } else if (requestCode == ExCommonVar.REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.startMediaSocialShare(getActivity(), WallLorreniaSearchFragment.this, feedsModel, SPREAD_TYPE, data);
                }
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            // A completed spread screen triggers a full refresh.
            if (resultCode == Activity.RESULT_OK) {
                refreshUI();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onAttach..");
    }

    /**
     * Stops the broadcasts registered in onActivityCreated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        MyLog.ShowELog("WallSearchFragment", "WallLorreniaSearchFragment onDetach..");

        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    @Override
    public void onClick(View s) {
        if (s.getId() == R.id.img_drawer) {
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.drawerIconClickHelper();
            }
        } else if (s.getId() == R.id.imgMediaUploadCancel) {
            try {
                // The confirmation opens only for a visible cancel icon. The plural wording is
                // used when more than one post is queued for upload; example: a count of 2 gives
                // the plural text, while 1 or 0 gives the singular.
                if (s.getVisibility() == View.VISIBLE) {
                    boolean isMediaPostTask = false;
                    try {
                        if (WallLibrary.myWall != null) {
                            int mediaPostCnt = WallLibrary.myWall.getPostsForUploadCount();
                            if (mediaPostCnt > 1) {
                                isMediaPostTask = true;
                            } else {
                                isMediaPostTask = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    StringBuilder mStringBuilder = new StringBuilder();

                    if (isMediaPostTask) {
                        mStringBuilder.append("This will discard the Explurge(s) created.");
                    } else {
                        mStringBuilder.append("This will discard the Explurge created.");
                    }
                    mStringBuilder.append("\n").append("Are you sure you want to cancel the upload process?");
                    ExToast.alertDialogConfirm(getActivity(), "", mStringBuilder.toString(), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean value) {
                            // On confirmation the upload is cancelled by broadcast, then the
                            // progress strip is hidden and reset.
                            if (value) {
                                try {
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("custom-event-post_upload_cancel"));
                                    RL_progress.setVisibility(View.GONE);
                                    progressv1.setProgressInTime(0, 0, 100L);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets up a spring on the toolbar's vertical translation with final position 0 and damping
     * ratio 0.75. A ratio below 1 lets the motion overshoot slightly before it settles.
     */
    private void setupSpringAnimationAnimation() {
        RelativeLayout mToolbarView = mFargmentView.findViewById(R.id.rl_Toolbar);
        SpringAnimation springAnim =
                new SpringAnimation(mToolbarView, DynamicAnimation.TRANSLATION_Y, 0.0f);
        final SpringForce spring = springAnim.getSpring();
        spring.setDampingRatio(0.75f);
    }

    /**
     * Resets the same paging and event state as refreshUI and empties the frame, without
     * cancelling requests, clearing the cache or loading anything.
     */
    public void refreshUiOnly() {
        cardBackgroundColor = cardBackgroundColorV2;
        dataService = new DataService();
        feedItemrefresh = "0";
        SPREAD_TYPE = "";
        isRefreshing = true;
        isLoading = true;
        feedsModel = null;
        pageNo = 1;
        paginationLogic = -1;
        searchPageNo = 1;
        try {
            content_frame.removeAllViews();
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for search text from the host. Offline, the call is ignored and searchedText
     * keeps its old value.
     */
    public void updateFilterForWallLorreniaSearch(String searchedText1) {
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment updateAccountSearchText " + searchedText1 + " onSearchedText " + onSearchedText);
        if (ExCheckInternet.isNetwork(getActivity())) {
            searchedText = searchedText1;
            searchedText = searchedText.trim();
            int searchedTextLength = searchedText.length();
            // At the minimum length or longer, search mode starts. A query that matches the cached
            // first page, ignoring case, is replayed at once; otherwise searching restarts at page
            // 1 after the debounce.
            if (searchedTextLength >= WallSearchJActivity.mWallSearchTextStartMinLength) {
                isSearchTabActive = true;
                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText) && OnFirstPageSearchedResData.length() > 0) {
                    wallSearchResult(OnFirstPageSearchedResData);
                } else {
                    searchPageNo = 1;
                    searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                }
            } else {
                // Only an empty query leaves search mode: pending searches are dropped and cached
                // posts are reloaded from page 1. The frame is not cleared here, so the cached
                // posts are dispatched into the list already shown. A non-empty query shorter than
                // the minimum only updates searchedText.
                if (searchedTextLength == 0) {
                    isSearchTabActive = false;
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    pageNo = 1;
                    dataLoadingFromDBHandle();
                }
            }
        }
    }


}
