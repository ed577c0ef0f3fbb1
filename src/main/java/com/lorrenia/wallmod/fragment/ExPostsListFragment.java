/*
 * Shows a paged list of posts, either one user's profile posts or a memory-lane search result, as
 * a Litho RecyclerCollectionComponent inside content_frame. onActivityCreated sets up the views
 * and asks for page 1 through requestCallAPIOnDemand, which picks the endpoint by mScreenType.
 * Every reply comes back to the single responseListener and is routed by apiTag.
 * paresPostsListResult parses on a worker thread, then on the UI thread either builds the
 * LithoView or pushes the page into it through dataService, and scrolling past paginationLogic *
 * 20 + 9 asks for the next page. Card actions arrive through wallClicksListener, which stores the
 * tapped post in feedsModel for the response handlers, while refreshUI resets pageNo,
 * paginationLogic, isLoading and the colour toggle.
 */
package com.lorrenia.wallmod.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallSearchBarUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lorrenia.wallmod.views.ExWallTextViewFont;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the toolbar back button, the one view registered with
 * this listener in onActivityCreated.
 */
public class ExPostsListFragment extends Fragment implements View.OnClickListener {
    private LinearLayout RL_progress;
    /**
     * content_frame holds the LithoView list or the inflated network-error layout. Its child count
     * decides whether a parsed page builds a new LithoView or is dispatched into the existing one.
     */
    private FrameLayout content_frame, content_progress;
    /**
     * Event hub passed into the Explurges section by getRecyclerComp; refreshUI replaces it with a
     * new instance before the list is rebuilt, so the rebuilt section is wired to the instance
     * dispatches use from then on.
     */
    private DataService dataService;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private PullRefreshLayout wallRefresh;
    /**
     * Post ID from param4; it is sent as Post_ID only by the memory-lane request.
     */
    private String mPostID = "";
    /**
     * Compared case-insensitively with the memorylane screen type in requestCallAPIOnDemand; any
     * other value, including the empty default, selects the profile post list.
     */
    String mScreenType = "";
    @Nullable
    private LithoView lithoview;
    @Nullable
    private SectionContext sectionContext;
    private ComponentContext context;
    /**
     * The post last acted on. Most card clicks set it, and later handlers (follow result, delete
     * and hide results, screenshot share, activity results) read it, so a second action before a
     * response arrives changes which post those handlers use.
     */
    private FeedsModel feedsModel;
    /**
     * Next page to request. It starts at 1, returns to 1 on refresh, and grows only after a parsed
     * page that is not an empty first page.
     */
    private int pageNo = 1;
    /**
     * page_count from the latest list response, handed to the section when a new component is
     * built.
     */
    private int api_page_count = 0;
    /**
     * While true, scrolling does not request another page. The request methods set it when a page
     * request starts; a parsed page or any error clears it.
     */
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    /**
     * Request codes for the social login activity; onActivityResult matches them to resume the
     * pending spread.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512;
    /**
     * Network the pending spread targets. The spread click handlers set it, refreshUI clears it,
     * and it is passed to the helpers after login or media download.
     */
    private String SPREAD_TYPE = "";
    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    public static String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Request code handed to the spread helpers; a RESULT_OK with this code in onActivityResult
     * starts the media share.
     */
    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    /**
     * Card view of the pending spread, kept so the helper call made after a login returns has it.
     */
    private View postView;
    /**
     * Used as a response tag, not a key: a response arriving with this tag opens the search bar.
     */
    private String SHEET_SHOW_SEARCH_BAR = "sheet_show_search_bar";
    /**
     * Holds the value returned by showSearchBar. While true, scrolling never requests more posts,
     * and refreshUI leaves a non-empty search alone.
     */
    boolean isSearchTabActive = false;
    @Nullable
    private Handler mHandler = new Handler();
    int iTabSelection = 0;
    int wallSearchType = 1;
    /**
     * Page counter for search results, increased after each search page that has posts; the error
     * handler treats page 1 as a first load.
     */
    private int searchPageNo = 1;
    /**
     * Colour string from param7. It is parsed with Color.parseColor for the container background
     * and passed to the section. This default applies only when the fragment has no arguments.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Static, so every instance shares it; refreshUI only checks whether it is empty.
     */
    public static String searchedText = "";
    /**
     * Flips between "0" and "1" on each item update, so each dispatched UpdateModel carries a
     * status that differs from the one before.
     */
    private String feedItemrefresh = "0";
    /**
     * Alternates between V1 and V2 after each bucket, follow or item-update dispatch.
     * onActivityCreated and refreshUI reset it to V2.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF", cardBackgroundColorV2 = "#fcfffd";
    /**
     * Registered with ExWall in onActivityCreated; receives a post with new share, say and kudos
     * totals and pushes the change into the visible list.
     */
    WallListener wallListener = new WallListener() {
        @Override
        public void updateExplurgeItemUI(FeedsModel model) {
            // The JSON edit runs off the main thread, and the list update is posted back to the UI
            // thread afterwards.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Copies the three totals from the model's getters into its API JSON, so the
                    // stored data matches the counters. A failure here is ignored and the UI
                    // update still runs.
                    try {
                        JSONObject object = model.getApiData();
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " update before ", object + "");
                        object.put(ExApiKeys.Total_Post_Shares, model.getTotalPostShare());
                        object.put(ExApiKeys.Total_Post_Says, model.getTotalPostSays());
                        object.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());
                        model.setApiData(object);
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " update after ", object + "");
                    } catch (Exception e) {

                    }
                    // A detached fragment has no activity, so the list update is skipped in that
                    // case.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UpdateModel feedsModel = new UpdateModel();
                                Feed feed = new Feed();
                                feed.setData(model);
                                feedsModel.feed = feed;
                                // Toggling gives each dispatch a changed status value. For
                                // example, "0" becomes "1" for this dispatch and goes back to "0"
                                // for the next, so consecutive updates of the same post always
                                // differ.
                                if (feedItemrefresh.equals("0"))
                                    feedItemrefresh = "1";
                                else
                                    feedItemrefresh = "0";

                                feedsModel.feedUpdateStatus = feedItemrefresh;
                                feedsModel.cardBackgroundColor = cardBackgroundColor;
                                dataService.getUpdateEventHandler().dispatchEvent(feedsModel);
                                // The colour flips after the dispatch, so this event carries the
                                // current value and the next event carries the other one.
                                if (cardBackgroundColor.equals(cardBackgroundColorV1))
                                    cardBackgroundColor = cardBackgroundColorV2;
                                else
                                    cardBackgroundColor = cardBackgroundColorV1;
                            }
                        });
                    }
                }
            }.start();
        }
    };
    /**
     * The one callback for every request the fragment sends, with apiTag choosing the handler.
     * Each success first closes the progress dialog, hides the shimmer and stops the pull refresh,
     * whatever the tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) throws JSONException {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
            if (apiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (apiTag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {

            } else if (apiTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, apiTag);
            } else if (apiTag.equals(ExApiTags.API_TAG_POST_HIDE)) {
                postHideResult(response);
            } else if (apiTag.equals(SHEET_SHOW_SEARCH_BAR)) {
                isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, true, getView(), isSearchTabActive);
            } else if (apiTag.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                wallSearchResult(response);
            } else if (apiTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(response);
            } else if (apiTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(response);
            } else if (apiTag.equals("API_TAG_POST_DELETE")) {
                postDeleteResult(response);
            } else if (apiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response);
            } else if (apiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response);
            } else if (apiTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(response);
            } else if (apiTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (apiTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Any exception from parsing the privacy response is printed and otherwise
                // dropped.
                try {
                    ExWallUtils.parseCheckPrivacyApiResponse(response, true, getActivity(), null, responseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A timeout or network error on the first page of the list or the search replaces the
        // content with the network-error view; later pages get only the toast. Every error also
        // clears isLoading, so scrolling can retry the same page.
        @Override
        public void getResponseError(String response, String apiTag) {
            if (apiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                if (pageNo == 1) {
                    if (response.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    }
                }
            } else if (apiTag.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                if (searchPageNo == 1) {
                    if (response.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (response.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    }
                }
            }

            ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
            myDialog.CancelProgressDialog();
            isLoading = false;
            wallRefresh.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
    };
    /**
     * Pages shown minus one, so -1 before any page. The scroll listener asks for more once the
     * first visible position reaches paginationLogic * 20 + 9: position 9 after the first page
     * (0), position 29 after the second (1).
     */
    private int paginationLogic = -1;
    /**
     * Updated on every scroll. The back button dispatches a scroll event instead of leaving while
     * this is above 2.
     */
    int mFirstVisibleItemPosition = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    //---------- Clicks -------------//
    @Nullable
    WallClicksListener wallClicksListener = new WallClicksListener() {
        // Records the post and hands the kudos request and animation to WallClickUtils. It then
        // starts two threads: one removes leftover ShineView overlays from the window, the other
        // writes the new kudos total into the post's JSON and the local database.
        @Override
        public void kudosClick(Context context, FeedsModel feedsModels, ShineButton shineButton, ShineButton shineButton1,
                               ShineButton shineButton2, ShineButton shineButton3, ShineButton shineButton4, ShineButton shineButton5) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, feedsModels, shineButton, shineButton1, shineButton2, shineButton3, shineButton4, shineButton5);
            // Removes leftover ShineView overlays from the window once the kudos animation has played
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // If the sleep is interrupted, the trace is printed and the removal still
                        // runs.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        // getActivity() can be null if the fragment detached during the wait; the
                        // resulting exception is caught by the outer handler and logged.
                        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Walks the decor view's children from the end, so removing
                                    // one does not shift the indices still to visit.
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        View child = rootView.getChildAt(i);
                                        if (child instanceof ShineView) {
                                            try {
                                                ShineView shineView = (ShineView) child;
                                                // Each overlay is hidden before removal; the log
                                                // records whether it was already gone.
                                                if (shineView.getVisibility() != View.GONE) {
                                                    shineView.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }
                                                rootView.removeView(shineView);
                                            } catch (Exception e) {

                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                } catch (Exception e) {

                                }
                            }
                        });
                    } catch (Exception e) {
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            }.start();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Only the kudos total is copied here. The home-table row is then
                        // overwritten with the whole JSON string, even if the copy failed.
                        JSONObject object = feedsModels.getApiData();
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " update before ", object + "");
                        object.put(ExApiKeys.Total_Post_Kudos, feedsModels.getTotalPostKudos());
                        feedsModels.setApiData(object);
                        ExWallLog.ShowELog(ExPostsListFragment.this.getClass().getSimpleName() + " update after ", object + "");
                    } catch (Exception e) {

                    }
                    ExDbClient.getInstance(getContext())
                            .getAppDatabase()
                            .homeDao().updatePost(feedsModels.getPostId(), "" + feedsModels.getApiData());
                }
            }.start();
        }

        @Override
        public void sayClick(Context context, View postView, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(getActivity(), ExPostsListFragment.this, getFragmentManager(), null, feedsModels, ExPublicEnumVar.ScreenType.postDetails.toString());
            }
        }

        // Shows a progress dialog and starts the spread privacy check. Its outcome returns through
        // responseListener and wallClicksListener, both passed in here.
        @Override
        public void spreadClick(Context context, View postView, FeedsModel feedsModels) {
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(feedsModels);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity(), ExPostsListFragment.this, postView, responseListener, feedsModels, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Stores the card view, post and spread type before anything else, so onActivityResult can
        // finish the spread if a login is needed. Without a Facebook token it starts
        // SocialLoginActivity by class name; if that class is not present, the click only prints
        // the exception.
        @Override
        public void spreadFacebookClick(Context context, View postView, FeedsModel feedsModels) {
            ExPostsListFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModels);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            feedsModel = feedsModels;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    if (!WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        try {
                            Intent i = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            i.putExtra("loginType", "facebook");
                            startActivityForResult(i, REQUEST_FACEBOOK_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), ExPostsListFragment.this, feedsModels, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Same flow as the Facebook variant, but keyed on an active Twitter session and using
        // REQUEST_TWITTER_LOGIN.
        @Override
        public void spreadTwitterClick(Context context, View postView, FeedsModel feedsModels) {
            ExPostsListFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModels);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            feedsModel = feedsModels;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    if (!WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                        try {
                            Intent i = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            i.putExtra("loginType", "twitter");
                            startActivityForResult(i, REQUEST_TWITTER_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), ExPostsListFragment.this, feedsModels, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel feedsModels, int pos) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            WallClickUtils.postProfileIconClick(getActivity(), feedsModels, ExCommonVar.ScreenType.wall.toString(), pos);
        }

        // Sends the bucket request, then toggles the flag locally without waiting for the reply.
        // The BucketModel dispatch updates the card right away, and the toast and tune tell which
        // way it went.
        @Override
        public void bucketClick(Context context, FeedsModel feedsModels) {
            feedsModel = feedsModels;
            ExWall.getInstance().setFeedsModel(feedsModels);
            WallClickUtils.bucketIconClick(getActivity(), feedsModels, ExCommonVar.ScreenType.wall.toString(), responseListener);
            // Defaults to 0, so status 0 becomes 1 (add tune, "Added" toast) and any other value,
            // for example 1, becomes 0.
            int bucketStatus = 0;
            if (feedsModel.get_mBucketStatus() == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(getContext(), "Added to Bucket List", Toast.LENGTH_SHORT);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketStatus);
            BucketModel feedsModel1 = new BucketModel();
            feedsModel1.toPlaceId = feedsModels.getToPlaceId();
            feedsModel1.postId = feedsModels.getPostId();
            feedsModel1.bucketStaus = bucketStatus;
            feedsModel1.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataBucketEventHandler().dispatchEvent(feedsModel1);
            if (cardBackgroundColor.equals(cardBackgroundColorV1))
                cardBackgroundColor = cardBackgroundColorV2;
            else
                cardBackgroundColor = cardBackgroundColorV1;
        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            WallClickUtils.postMapClick(getActivity(), feedsModels, ExCommonVar.ScreenType.wall.toString());
        }

        // Shared posts (share status "1", compared ignoring case) get the shared-post menu; all
        // others get the regular post menu. Both receive this fragment's listeners and dialog.
        @Override
        public void moreClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            feedsModel = feedsModels;
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (feedsModels.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(ExPostsListFragment.this, context, getActivity(), getFragmentManager(), wallClicksListener, v, responseListener, feedsModels, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, myDialog);
            } else {
                WallClickUtils.postMoreClick(true, context, getActivity(), getFragmentManager(), wallClicksListener, v, responseListener, feedsModels, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, myDialog);
            }
        }

        @Override
        public void postDetailsClick(Context context, View postView, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(getActivity(), ExPostsListFragment.this, getFragmentManager(), postView, feedsModels, "");
            }
        }

        @Override
        public void postPrivacyClick(Context context, View postView, FeedsModel model) {
        }

        @Override
        public void moreAdsClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
        }

        // Fetches the full post first. The reply arrives tagged TAG_API_POSTS_DETAILS, and
        // postEditResult hands it to the myWall edit helper.
        @Override
        public void moreEditClick(Context context, View view, final FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, feedsModels.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Once confirmed, the card is removed from the list at once through the delete event,
        // before the hide request is sent and even when offline. postHideResult later dispatches
        // the same removal and deletes the stored row.
        @Override
        public void moreHideClick(ComponentContext context, Context appContext, View v, final FeedsModel feedsModels) {
            feedsModel = feedsModels;
            ExWall.getInstance().setFeedsModel(feedsModels);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean bolConfirm) {
                    if (bolConfirm) {
                        //------ Delete Work -------//
                        DeleteModel feedsModel = new DeleteModel();
                        Feed feed = new Feed();
                        feed.setData(feedsModels);
                        feedsModel.feed = feed;
                        dataService.getDEventHandler().dispatchEvent(feedsModel);
                        //-----------//
                        if (ExCheckInternet.isNetwork(getActivity())) {
                            ArrayList<ExWallRequestModel> paramsData = new ArrayList<>();
                            paramsData.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                            paramsData.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                            paramsData.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModels.getPostId()));
                            paramsData.add(new ExWallRequestModel("Post_Activity", "1"));
                            ExWallApiRequests postDeleteApiRequest = new ExWallApiRequests();
                            postDeleteApiRequest.MakeStrRequest(getContext(), ExApiTags.API_TAG_POST_HIDE, ExApiUrls.Api_hidePost_URL, paramsData, responseListener, "");
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        @Override
        public void moreReportClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(getActivity(), getFragmentManager(), v, feedsModels, ExCommonVar.ScreenType.wall.toString());
            }
        }

        // Unlike hide, the card stays until the server answers: postDeleteResult removes it only
        // when the reply's status is true. The request goes through ExpApiClient rather than
        // ExWallApiRequests, with a literal tag that responseListener matches.
        @Override
        public void moreDeleteClick(ComponentContext context, final Context appContext, View v, final FeedsModel feedsModels) {
            feedsModel = feedsModels;
            ExWall.getInstance().setFeedsModel(feedsModels);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean bolConfirm) {
                    if (bolConfirm) {
                        if (ExCheckInternet.isNetwork(appContext)) {
                            myDialog.ShowProgressDialog(false);
                            ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey, mPrivateKey, feedsModels.getPostId(), "0"), "API_TAG_POST_DELETE", responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        // This and the next two icon handlers only record the post and delegate to myWall helpers;
        // they do nothing when myWall is null.
        @Override
        public void kudosIconClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), v, feedsModels, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(getActivity(), ExPostsListFragment.this, getFragmentManager(), v, feedsModels, "");
            }
        }

        @Override
        public void spreadIconClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(getActivity(), getFragmentManager(), v, feedsModels, "");
            }
        }

        // The reply is handled by untagResult; the card itself is not changed by this click.
        @Override
        public void untagMenuClick(ComponentContext context, Context appContext, View v, final FeedsModel feedsModels) {
            feedsModel = feedsModels;
            ExWall.getInstance().setFeedsModel(feedsModels);
            if (ExCheckInternet.isNetwork(appContext)) {
                myDialog.ShowProgressDialog(false);
                ArrayList<ExWallRequestModel> paramsData = new ArrayList<>();
                paramsData.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                paramsData.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                paramsData.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModels.getPostId()));
                ExWallApiRequests UntaggedApiRequest = new ExWallApiRequests();
                UntaggedApiRequest.MakeStrRequest(getActivity(), ExApiTags.API_TAG_POST_UNTAG_USER, ExApiUrls.Api_postUserUnTagged_URL, paramsData, responseListener, "");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Sets the post's follow status to not-following and sends the request with flag "0" and
        // the follow tag. followUnfollowResult later dispatches that stored status together with
        // the followed user's ID.
        @Override
        public void txtFollowClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            if (ExCheckInternet.isNetwork(appContext)) {
                feedsModel = feedsModels;
                ExWall.getInstance().setFeedsModel(feedsModels);
                ExWallUtils.setVibrateSort(appContext);
                myDialog.ShowProgressDialog(false);
                feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);
                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModels.get_mFellowUserId(), "0", ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Mirror of txtFollowClick: the status is set to following, and the request goes out with
        // flag "1" and the unfollow tag.
        @Override
        public void txtFollowingClick(ComponentContext context, Context appContext, View v, FeedsModel feedsModels) {
            if (ExCheckInternet.isNetwork(appContext)) {
                feedsModel = feedsModels;
                ExWall.getInstance().setFeedsModel(feedsModels);
                ExWallUtils.setVibrateSort(appContext);
                myDialog.ShowProgressDialog(false);
                feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);
                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModels.get_mFellowUserId(), "1", ExApiTags.API_TAG_UNFOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }
    };

    /**
     * Argument keys by position; newInstance and onCreate must use the same order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";

    /**
     * Credentials from the arguments, sent with every request and also stored in ExWall.
     */
    private String mTokenKey;
    private String mPrivateKey;
    /**
     * Selects whose posts are listed; only the profile post-list request sends it.
     */
    private String mRequestUserTokenKey;

    private Toolbar mToolbar;
    /**
     * Created in onActivityCreated; the click and response handlers call it, so they rely on that
     * having run.
     */
    private ExWallDialog myDialog;
    String mToolbarTitle = "";

    public ExPostsListFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments are stored by position: param1 is the token key, param2 the private key, param3
     * the requested user's token key, param4 the post or lorrenia ID, param5 the toolbar title,
     * param6 the screen type and param7 the card clip colour.
     */
    public static ExPostsListFragment newInstance(String tokenKey, String privateKey, String requestUserTokenKey,
                                                  String lorreniaId, String schedulerTitle, String screenType, String cardBackgroundClip) {
        ExPostsListFragment fragment = new ExPostsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tokenKey);
        args.putString(ARG_PARAM2, privateKey);
        args.putString(ARG_PARAM3, requestUserTokenKey);
        args.putString(ARG_PARAM4, lorreniaId);
        args.putString(ARG_PARAM5, schedulerTitle);
        args.putString(ARG_PARAM6, screenType);
        args.putString(ARG_PARAM7, cardBackgroundClip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments and publishes the credentials to the ExWall singleton, so other wall
     * code sees this user's keys. With no arguments, every field keeps its default and both keys
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTokenKey = getArguments().getString(ARG_PARAM1);
            mPrivateKey = getArguments().getString(ARG_PARAM2);
            mRequestUserTokenKey = getArguments().getString(ARG_PARAM3);
            mRequestUserTokenKey = getArguments().getString(ARG_PARAM3);
            mPostID = getArguments().getString(ARG_PARAM4);
            mToolbarTitle = getArguments().getString(ARG_PARAM5);
            mScreenType = getArguments().getString(ARG_PARAM6);
            cardClipColor = getArguments().getString(ARG_PARAM7);
            ExWall.getInstance().setUserPrivateKey(mPrivateKey);
            ExWall.getInstance().setUserTokenKey(mTokenKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_posts_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Found once the view exists; showContentPlaceholderAnimation swallows the exception if it is
     * still null.
     */
    @Nullable
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Initialize shimmer views container
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Show/hide content placeholder animation view within
     */
    private void showContentPlaceholderAnimation(boolean show) {
        // Any failure, such as a call after the view is gone, is ignored, so the method can be
        // called from late callbacks.
        try {
            if (show) {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer(); // start anim
            } else {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer(); // stop anim
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does the view setup and the first load here. Order matters: dataService and myDialog must
     * exist before the first request, because the response handlers use both, and the shimmer view
     * is looked up before showContentPlaceholderAnimation(true).
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Starting at V2 means the first colour dispatched is V2, then V1, and so on.
        cardBackgroundColor = cardBackgroundColorV2;
        ExWall.getInstance().setWallListener(wallListener);
        myDialog = new ExWallDialog(getContext());
        context = new ComponentContext(getContext());
        ll_main_container = getView().findViewById(R.id.ll_main_container);
        content_frame = getView().findViewById(R.id.wall_content_frame);
        content_progress = getView().findViewById(R.id.content_progress);
        mToolbar = getView().findViewById(R.id.toolbar);
        wallRefresh = getView().findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.colorPrimary));
        // Color.parseColor throws for a string that is not a colour such as "#DFDDE1", so param7
        // must hold one.
        ll_main_container.setBackgroundColor(Color.parseColor(cardClipColor));
        initContentPlaceholderAnimation();
        getView().findViewById(R.id.img_toolbar_back).setOnClickListener(this);
        dataService = new DataService();
        context = new ComponentContext(getContext());
        content_frame = getView().findViewById(R.id.wall_content_frame);
        RL_progress = getView().findViewById(R.id.RL_progress);
        initReceivers();
        registerLocalBroadcast();
        initListener();
        setToolbarTitle(mToolbarTitle);
        showContentPlaceholderAnimation(true);
        // When offline at start, the shimmer is hidden and the included error layout is shown; its
        // refresh button, wired in initListener, retries.
        if (ExCheckInternet.isNetwork(getContext())) {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            requestCallAPIOnDemand(getActivity(), mPostID, pageNo);
        } else {
            showContentPlaceholderAnimation(false);
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh runs refreshUI. The retry button shows a progress dialog, waits 200 ms,
     * checks the network again, and then either shows the error again or hides it and requests the
     * current page.
     */
    private void initListener() {
        wallRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUI();
            }
        });
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.ShowProgressDialog(true);
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                Handler m = new Handler();
                m.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (!ExCheckInternet.isNetwork(getContext())) {
                            wallRefresh.setVisibility(View.GONE);
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            wallRefresh.setVisibility(View.VISIBLE);
                            showContentPlaceholderAnimation(true);
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            requestCallAPIOnDemand(getActivity(), mPostID, pageNo);
                        }
                    }
                }, 200);
            }
        });
    }

    /*
   handling all views refresh ui and reset all data like page no/pagination logic etc.
    */
    private void refreshUI() {
        // The filter accepts every request, so all requests in the queue returned for this context
        // are cancelled before the state is reset.
        new ExApiRequests().getRequestQueue(getContext()).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // Paging goes back to page 1 with paginationLogic -1, and then the content frame is
        // cleared. The next parsed page therefore finds no children and builds a new LithoView
        // wired to the new dataService.
        if (ExCheckInternet.isNetwork(getContext())) {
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
            showContentPlaceholderAnimation(true);
            content_frame.removeAllViews();
            // With search active and text present, refresh only clears the list and stops the
            // spinners, and no request is sent. With search active but empty, the search bar is
            // closed and the post list reloaded.
            if (isSearchTabActive) {
                if (!searchedText.equals("")) {
                    isLoading = false;
                    isRefreshing = false;
                    showContentPlaceholderAnimation(false);
                    wallRefresh.setRefreshing(false);
                } else {
                    isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, false, getView(), isSearchTabActive);
                    followAllRequest();
                }
            } else {
                followAllRequest();
            }
        } else {
            showContentPlaceholderAnimation(false);
            showHideNetworkView();
            wallRefresh.setRefreshing(false);
        }
    }

    /*
    Requests the current page of the posts list
   */
    synchronized private void followAllRequest() {
        // Sets isLoading before the request so the scroll listener cannot fire twice for the same
        // page; requestCallAPIOnDemand sends the current pageNo to the endpoint for mScreenType.
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;
            ArrayList<ExWallRequestModel> paramsData = new ArrayList<>();
            paramsData.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            paramsData.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            paramsData.add(new ExWallRequestModel(ExApiKeys.Page_No, "" + pageNo));
            ExWallApiRequests apiRequests = new ExWallApiRequests();
            requestCallAPIOnDemand(getActivity(), mPostID, pageNo);
        } else {
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
        }
    }

    /*
    **********Adding Network Error View to the Screen If Not Having Network****** //
   */
    private void showHideNetworkView() {
        // Only a first-page failure replaces the list with the error layout; later pages keep
        // their list and get only a snackbar. The retry handler clears the frame after 200 ms,
        // shows the shimmer and runs refreshUI.
        if (pageNo == 1) {
            wallRefresh.setRefreshing(false);
            content_frame.removeAllViews();
            Handler abc = new Handler();
            abc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExWallUtils.hideKeyboard(getActivity());
                }
            }, 200);
            View inflatedLayout = getLayoutInflater().inflate(R.layout.ex_wall_frame_network_error, null);
            content_frame.addView(inflatedLayout);
            getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Handler m = new Handler();
                    m.postDelayed(new Runnable() {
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
            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
        }
    }

    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    private void untagResult(String response) {
        // A parse failure, including a reply without a data object, is printed and the method
        // returns.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            JSONObject dataObject = jsonObject.optJSONObject(ExApiKeys.Data);
            String user_name = dataObject.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jsonobj = new JSONObject(response);
            String strMessage = jsonobj.optString("message");
        } catch (Exception e) {

        }
    }

    /**
     * Takes the user and new status from feedsModel as set by the follow click, not from the
     * reply. The dialog is closed in finally even when parsing fails.
     */
    private void followUnfollowResult(String response) {
        try {
            JSONObject jsonobj = new JSONObject(response);
            String strMessage = jsonobj.optString("message");
            ExToast.showToast(getContext(), strMessage, Toast.LENGTH_SHORT);
            FollowModel followModel = new FollowModel();
            followModel.followUserId = feedsModel.get_mFellowUserId();
            followModel.followStatus = feedsModel.getPostFellowStatus();
            followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1))
                cardBackgroundColor = cardBackgroundColorV2;
            else
                cardBackgroundColor = cardBackgroundColorV1;
        } catch (Exception e) {

        } finally {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Only a true status removes the card and deletes the stored row by post ID on a worker
     * thread; a false status leaves both as they are.
     */
    private void postDeleteResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String tokenKeyValue = jsonObject.optString("data");
            if (status) {
                DeleteModel feedsModel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(this.feedsModel);
                feedsModel.feed = feed;
                dataService.getDEventHandler().dispatchEvent(feedsModel);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExDbClient.getInstance(getContext())
                                    .getAppDatabase()
                                    .homeDao().deletePost(ExPostsListFragment.this.feedsModel.getPostId());
                            ExWallLog.ShowELog("Db data count after delete", "" + ExPostsListFragment.this.feedsModel.getPostId());
                        } catch (Exception e) {

                        }
                    }
                }.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A successful spread shows a toast, plays the sent tune and reloads the list from page 1.
     */
    private void spreadResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");
            if (status) {
                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_post_is_live_now), Toast.LENGTH_SHORT);
                ExWallUtils.appPlatListenerTune(getContext(), R.raw.sentmessage);
                refreshUI();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Passes the raw reply to the myWall screenshot share, together with the post and network
     * stored when the spread was clicked.
     */
    private void parseScreenShotResult(String response) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.startScreeshotSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, response);
    }

    /**
     * Same flow as paresPostsListResult, but for search pages: parsed on a worker thread with
     * searchPageNo, then on the UI thread either dispatched to the existing list or used to build
     * a new LithoView. A page with no posts leaves searchPageNo alone but still clears both
     * loading flags.
     */
    private void wallSearchResult(final String response) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel searchfeedModel = new FeedModel();
                searchfeedModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurges(getActivity(), mTokenKey, mPrivateKey, response, searchfeedModel, searchPageNo);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (searchfeedModel.feeds.size() > 0) {
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(searchfeedModel);
                                } else {
                                    if (content_frame.getChildCount() > 0) {

                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent.Builder builder = getRecyclerComp(searchfeedModel);

                                        RecyclerCollectionComponent mComponent = builder.build();
                                        lithoview.setComponentAsync(mComponent);
                                    } else {

                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent.Builder builder = getRecyclerComp(searchfeedModel);

                                        RecyclerCollectionComponent mComponent = builder.build();
                                        lithoview = LithoView.create(context, mComponent);
                                        content_frame.addView(lithoview);
                                    }
                                }
                                searchPageNo++;
                            }
                            isRefreshing = false;
                            isLoading = false;
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * After removing the card and the stored row, it reads the rows that remain. When none are
     * left and myWall exists, suggested friends are shown in wall_content_frame on the UI thread.
     */
    private void postHideResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String tokenKeyValue = jsonObject.optString("data");
            if (status) {
                DeleteModel feedsModel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(this.feedsModel);
                feedsModel.feed = feed;
                dataService.getDEventHandler().dispatchEvent(feedsModel);
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExWallLog.ShowELog("Db data count before delete", "" + ExDbClient.getInstance(getContext())
                                    .getAppDatabase()
                                    .homeDao().getAll().size());
                            ExDbClient.getInstance(getContext())
                                    .getAppDatabase()
                                    .homeDao().deletePost(ExPostsListFragment.this.feedsModel.getPostId());
                            final List finalDataList = ExDbClient.getInstance(getContext())
                                    .getAppDatabase()
                                    .homeDao().getAll();
                            ExWallLog.ShowELog("Db data count after delete", "" + finalDataList.size());
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalDataList.size() == 0)
                                            if (WallLibrary.myWall != null)
                                                WallLibrary.myWall.showSuggestedFriends(getFragmentManager(), R.id.wall_content_frame);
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

    private void postEditResult(String response, String tag) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.moreEditClickApiResponseHelper(getActivity(), response, "");
    }

    //----pares posts list response and call listeners to create UI------//
    private void paresPostsListResult(final String response) {
        // Parsing runs on a worker thread, and page_count is read from the top-level JSON; if that
        // read fails, the previous api_page_count stays.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                ExWallApiParser.parsLorreniaResponse(getActivity(), mTokenKey, mPrivateKey, response, responseModel, pageNo);
                ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                try {
                    api_page_count = new JSONObject(response).optInt("page_count");
                } catch (JSONException e) {
                }
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty first page leaves pageNo and paginationLogic unchanged
                                // and shows nothing. Any other page, even an empty later one,
                                // advances both: the first page makes pageNo 2 and paginationLogic
                                // 0.
                                if (pageNo == 1 && responseModel.feeds.size() == 0) {

                                } else {
                                    pageNo++;
                                    paginationLogic++;
                                    // A frame with children already holds the list, so the page is
                                    // appended through the event handler; an empty frame gets a
                                    // newly built LithoView.
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                    } else {
                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder builder = getRecyclerComp(responseModel);
                                            RecyclerCollectionComponent mComponent = builder.build();
                                            lithoview.setComponentAsync(mComponent);
                                        } else {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder builder = getRecyclerComp(responseModel);
                                            RecyclerCollectionComponent mComponent = builder.build();
                                            lithoview = LithoView.create(context, mComponent);
                                            content_frame.addView(lithoview);
                                        }
                                    }
                                }
                                // Both flags are cleared in every branch, which lets the scroll
                                // listener request again.
                                isLoading = false;
                                isRefreshing = false;
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    //---------Creates Litho Recycler View ---------//
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel model) {
        // Builds the list from the page's feeds plus the shared dataService, click listener, clip
        // colour and current api_page_count. The component's own pull-to-refresh is off, so only
        // wallRefresh handles it. The scroll listener turns wallRefresh on only at the top,
        // reports the top card for engagement, and asks for the next page.
        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(Explurges.create(sectionContext)
                        .activity(getActivity())
                        .mItems(model.feeds)
                        .onscr(onScroll)
                        .page_count(api_page_count)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .wallClicksListener(wallClicksListener)
                        .requestedCardClipColor(cardClipColor)
                        .build())
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(-1) is false only at the very top, so the outer pull
                        // refresh cannot start in the middle of the list.
                        if (!recyclerView.canScrollVertically(-1)) {
                            wallRefresh.setEnabled(true);
                        } else {
                            wallRefresh.setEnabled(false);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        System.gc();
                        try {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int positions = layoutManager.getChildCount();
                            int totalCount = layoutManager.getItemCount();
                            mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int findLastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            String mHomeVisibleItemTag = "";
                            int paginationCheck = paginationLogic * 20 + 9;
                            // Pull refresh is enabled only when item 0 is both the first visible
                            // item and fully visible.
                            if (mFirstVisibleItemPosition == 0 && findFirstCompletelyVisibleItemPosition == 0) {
                                wallRefresh.setEnabled(true);
                            } else {
                                wallRefresh.setEnabled(false);
                            }

                            try {
                                // The first attached child is cast to a LithoView, and its tag
                                // names the post for the engagement call. A failed cast or a null
                                // child is ignored, and the call runs only while some item is
                                // fully visible.
                                LithoView lithoView = (LithoView) layoutManager.getChildAt(0);
                                mHomeVisibleItemTag = "" + lithoView.getTag();
                                if (!TextUtils.isEmpty(mHomeVisibleItemTag)) {

                                    if (findFirstCompletelyVisibleItemPosition >= 0) {
                                        if (WallLibrary.myWall != null)
                                            WallLibrary.myWall.postViewEngagementCallHelper(getActivity(), mHomeVisibleItemTag, "");
                                    }
                                }
                            } catch (Exception e) {

                            }

                            if (ExCheckInternet.isNetwork(getContext())) {
                                // Pages only on downward scrolls (dy > 1), with no load running
                                // and search inactive. For example, with paginationLogic 2 the
                                // next page is requested once the first visible position reaches
                                // 49.
                                if (!isLoading && dy > 1) {
                                    if (mFirstVisibleItemPosition >= paginationLogic * 20 + 9) {
                                        ExWallLog.ShowELog("page logic " + mFirstVisibleItemPosition, "" + paginationCheck);
                                        if (!isSearchTabActive)
                                            followAllRequest();
                                    }
                                }
                            } else {
                                // Offline scrolling posts the snackbar 100 ms later, once per
                                // scroll event.
                                Handler abc = new Handler();
                                abc.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                                    }
                                }, 100);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    //-----------------ScrollListener-------------------//
    private onScroll onScroll = new onScroll() {
    };
    private EditText ET_FL_search;
    /**
     * Root container whose background takes cardClipColor in onActivityCreated.
     */
    private LinearLayout ll_main_container;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null)
                    WallLibrary.myWall.startMediaSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, data);
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUI();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            if (mFirstVisibleItemPosition > 2) {
                Handler m = new Handler();
                m.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DataScrollModel scrollModel = new DataScrollModel();
                            scrollModel.dataScrollType = "1";
                            dataService.getDataScrollEventHandler().dispatchEvent(scrollModel);
                        } catch (Exception e) {

                        }
                    }
                }, 50);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Memory-lane screens send the post ID to the memory-lane search endpoint; every other screen
     * type lists the requested user's profile posts. Both replies use the TAG_API_POSTS_LIST tag.
     */
    private void requestCallAPIOnDemand(Context context, String postID, int pageNo) {
        if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            apiMemorySearchDetailsPostList(getActivity(), postID, pageNo);
        } else {
            requestProfilePostListApi(context, postID, pageNo);
        }
    }

    /**
     * When a title is set, hides the logo, shows the centred text view and renders the title as
     * compact HTML, so markup in it is displayed as formatting.
     */
    private void setToolbarTitle(String toolbarTitle) {
        if (mToolbarTitle != null) {
            getView().findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
            getView().findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
            String hex = toolbarTitle;
            ((ExWallTextViewFont) getView().findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(hex, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * The lorreniaId argument is not sent. The request names the profile by mRequestUserTokenKey.
     */
    private void requestProfilePostListApi(Context appContext, String lorreniaId, int pageNo) {
        if (ExCheckInternet.isNetwork(getContext())) {
            // isLoading is set before sending; when offline, no request is sent and only the
            // shimmer and spinner are stopped.
            isLoading = true;
            ArrayList<ExWallRequestModel> paramsData = new ArrayList<>();
            paramsData.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            paramsData.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            paramsData.add(new ExWallRequestModel(ExApiKeys.User_Request_TokenKey, mRequestUserTokenKey));
            paramsData.add(new ExWallRequestModel(ExApiKeys.Page_No, "" + pageNo));

            ExWallApiRequests apiRequests = new ExWallApiRequests();
            apiRequests.MakeStrRequest(getContext(), ExApiTags.TAG_API_POSTS_LIST, ExApiUrls.userProfilePostsList, paramsData, responseListener, "");
        } else {
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
        }
    }

    public void apiMemorySearchDetailsPostList(Activity activity, String postId, int pageNo) {
        // Sends the page with the post ID and no requested-user key. Its reply uses
        // TAG_API_POSTS_LIST, so paresPostsListResult handles it exactly like the profile list.
        ArrayList<ExWallRequestModel> paramsData = new ArrayList<>();
        paramsData.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
        paramsData.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
        paramsData.add(new ExWallRequestModel(ExApiKeys.Page_No, "" + pageNo));
        paramsData.add(new ExWallRequestModel(ExApiKeys.Post_ID, postId));
        ExWallApiRequests DirectUsersRequest = new ExWallApiRequests();
        DirectUsersRequest.MakeStrRequest(activity, ExApiTags.TAG_API_POSTS_LIST, ExApiUrls.memoryLaneSearchResult, paramsData, responseListener, "");
    }

    /*
  BroadCast Receiver
   */
    private void initReceivers() {

    }
}
