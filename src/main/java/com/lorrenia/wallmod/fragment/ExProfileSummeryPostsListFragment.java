/*
 * Displays a paged list of wall posts, fetched from either the profile-posts or the memory-lane
 * endpoint, as a Litho RecyclerCollectionComponent inside a pull-to-refresh frame, and reacts to
 * the per-post actions the cards report. onActivityCreated wires the views, creates the
 * DataService and requests page 1. responseListener routes each reply by tag, and
 * paresPostsListResult parses it off the main thread, then either builds the LithoView when the
 * frame is empty or dispatches the new feeds to the list already shown. Scrolling past a threshold
 * asks followAllRequest for the next page, guarded by isLoading. Card clicks remember the targeted
 * post before sending requests, so result handlers and onActivityResult act on the post clicked
 * last.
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
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.EmptyComponent;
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
 * Implements View.OnClickListener only for the toolbar back arrow. The list callbacks live in the
 * anonymous listener fields wallListener, wallClicksListener and responseListener, which all share
 * this fragment's paging and view state.
 */
public class ExProfileSummeryPostsListFragment extends Fragment implements View.OnClickListener {
    /**
     * The post targeted by the latest spread, bucket, more, delete, untag or follow click. Result
     * handlers and onActivityResult read this field rather than receiving the post, so a late
     * response applies to whichever post was clicked last. refreshUI sets it back to null.
     */
    private FeedsModel feedsModel;
    /**
     * Request code for the social login activity started by spreadFacebookClick; onActivityResult
     * compares against it and resumes the pending Facebook spread on RESULT_OK.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    /**
     * Request code for the Twitter login round trip, handled in onActivityResult the same way as
     * the Facebook one.
     */
    public static int REQUEST_TWITTER_LOGIN = 1512;
    /**
     * Created by paresPostsListResult or wallSearchResult only when content_frame has no children;
     * later pages reach the existing list through DataService instead of replacing this view.
     */
    private LithoView lithoview;
    private ComponentContext context;
    private SectionContext sectionContext;
    /**
     * content_frame hosts either the LithoView or the inflated network-error layout, and its child
     * count decides whether a parsed result builds a new list or is dispatched to the current one.
     */
    private FrameLayout content_frame, content_progress;
    /**
     * Event hub handed to the Explurges section in getRecyclerComp; update, delete, follow, bucket
     * and feed events dispatched on it reach the cards. refreshUI replaces it before a rebuild, so
     * the section built for the new page 1 receives a fresh instance.
     */
    private DataService dataService;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private ExWallDialog myDialog;
    private Toolbar mToolbar;
    private PullRefreshLayout wallRefresh;
    /**
     * Chooses the endpoint in requestCallAPIOnDemand; with the default empty value, the profile
     * posts list is requested.
     */
    String mScreenType = "";
    private LinearLayout RL_progress;
    /**
     * Response tag that carries no API data: when getResponse sees it, it opens the search bar
     * instead of parsing a result.
     */
    private String SHEET_SHOW_SEARCH_BAR = "sheet_show_search_bar";
    /**
     * While true, scroll pagination in onScrolled does not request more posts, and refreshUI only
     * reloads when searchedText is empty.
     */
    boolean isSearchTabActive = false;
    /**
     * Next page of the posts list to request. It starts at 1, is advanced in paresPostsListResult
     * when a page is accepted, and is reset to 1 by refreshUI. Checks against 1 decide whether
     * errors replace the whole list with the network view or only show a snackbar.
     */
    private int pageNo = 1;
    /**
     * Sent as Post_ID by the memory-lane request only; the profile posts request does not include
     * it.
     */
    private String mPostID = "";
    private Handler mHandler = new Handler();
    int iTabSelection = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Sent as User_TokenKey and User_Private_Key with the requests built in this class, and passed
     * to the helpers that send requests on its behalf.
     */
    private String mTokenKey,mPrivateKey;
    //startActivityForResult
    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    /**
     * The card view from the latest Facebook or Twitter spread click, kept so the spread can be
     * resumed with the same view after a login round trip.
     */
    private View postView;
    /**
     * Holds SPREAD_TYPE_FACEBOOK or SPREAD_TYPE_TWITTER while a social spread is in progress, and
     * is passed to the share helpers and parseScreenShotResult; refreshUI clears it.
     */
    private String SPREAD_TYPE = "";
    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    public static String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Static, so one value is shared by all instances of this fragment; refreshUI compares it with
     * the empty string to decide whether a search-tab reload may run.
     */
    public static String searchedText = "";
    private EditText ET_FL_search;
    //Search
    int wallSearchType = 1;
    /**
     * Page counter for search results: wallSearchResult increments it only when a search page
     * returns feeds, refreshUI resets it to 1, and getResponseError shows the network view for
     * search errors only while it is 1.
     */
    private int searchPageNo = 1;
    /**
     * cardClipColor paints content_frame and is passed to the list section. feedItemrefresh flips
     * between "0" and "1" on each item update, and cardBackgroundColor alternates between V1 and
     * V2 after each update, follow or bucket event, e.g. V2, V1, V2, so two consecutive events
     * never carry equal values.
     */
    private String cardClipColor = "#DFDDE1", feedItemrefresh = "0", cardBackgroundColor = "",
            cardBackgroundColorV1 = "#FFFFFF", cardBackgroundColorV2 = "#fcfffd";
    /**
     * isLoading blocks scroll pagination while a list request is outstanding; it is set before
     * list requests and cleared when a page is applied or any error arrives. isRefreshing marks a
     * reload started by refreshUI.
     */
    private boolean isLoading = false, isRefreshing = false;
    private ShimmerFrameLayout mShimmerViewContainer;
    String mToolbarTitle = "";

    /**
     * Sent as User_Request_TokenKey with the profile posts request.
     */
    private String mRequestUserTokenKey;

    /**
     * Registered on the ExWall singleton in onActivityCreated, so updateExplurgeItemUI calls reach
     * this list and its DataService.
     */
    WallListener wallListener = new WallListener() {
        @Override
        public void updateExplurgeItemUI(final FeedsModel explurges) {
            // The JSON edits run on a worker thread; the UI dispatch is posted back with
            // runOnUiThread and skipped when the fragment has no activity, since getActivity() is
            // then null.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //keep the cached post data in sync with the updated counters
                    try {
                        // Copies the model's current share, say and kudos totals into its cached
                        // API JSON. Any failure, for example a null JSON object, is ignored, and
                        // the UI event is still sent with the model as it stands.
                        JSONObject jsonObject = explurges.getApiData();
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Shares, explurges.getTotalPostShare());
                        jsonObject.put(ExApiKeys.Total_Post_Says, explurges.getTotalPostSays());
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, explurges.getTotalPostKudos());
                        explurges.setApiData(jsonObject);
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {

                    }
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UpdateModel updateModel = new UpdateModel();
                                Feed feed = new Feed();
                                feed.setData(explurges);
                                updateModel.feed = feed;
                                // The flipped status and the current color go into this event, and
                                // only afterwards does the color switch, so the next event carries
                                // the other value.
                                if (feedItemrefresh.equals("0")) {
                                    feedItemrefresh = "1";
                                } else {
                                    feedItemrefresh = "0";
                                }
                                updateModel.feedUpdateStatus = feedItemrefresh;
                                updateModel.cardBackgroundColor = cardBackgroundColor;
                                // The rebuilt Feed reaches the matching card through the update
                                // event handler; the whole list is not rebuilt.
                                dataService.getUpdateEventHandler().dispatchEvent(updateModel);
                                if (cardBackgroundColor.equals(cardBackgroundColorV1))
                                    cardBackgroundColor = cardBackgroundColorV2;
                                else
                                    cardBackgroundColor = cardBackgroundColorV1;
                            }
                        });
                }
            }.start();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getSerializable("param1") != null) throw new ClassCastException();
            throw null;
        }
    }



    /**
     * Inflates fragment_ex_posts_list without attaching it to the container; all view lookups
     * happen later in onActivityCreated, once getView() returns this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_posts_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    //ExplurgeUI Loading
    private void initContentPlaceholderAnimation() {
        // Must run before showContentPlaceholderAnimation, which starts and stops the shimmer
        // through this reference.
        mShimmerViewContainer = (ShimmerFrameLayout) getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows and starts, or hides and stops, the shimmer placeholder. Any exception, such as a null
     * view after the fragment's view is gone, is swallowed, so callers in async callbacks need no
     * checks of their own.
     */
    private void showContentPlaceholderAnimation(boolean isStart) {
        try {
            if (isStart) {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Setup order matters: the shimmer reference, the DataService, the refresh listeners and the
     * wall listener all exist before the first request is sent, because responses and callbacks
     * use them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        cardBackgroundColor = cardBackgroundColorV2;
        // Lets ExWall deliver counter updates for posts to this fragment's wallListener.
        ExWall.getInstance().setWallListener(wallListener);
        myDialog = new ExWallDialog(getContext());
        context = new ComponentContext(getContext());
        content_frame = getView().findViewById(R.id.wall_content_frame);
        content_progress = getView().findViewById(R.id.content_progress);
        mToolbar = getView().findViewById(R.id.toolbar);
        wallRefresh = getView().findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.colorPrimary));
        // The frame background uses the same clip color that getRecyclerComp passes to the list
        // section, so gaps between cards match the frame.
        content_frame.setBackgroundColor(Color.parseColor(cardClipColor));

        initContentPlaceholderAnimation();

        // The fragment itself handles this click in onClick, which only checks for this id.
        getView().findViewById(R.id.img_toolbar_back).setOnClickListener(
                (View.OnClickListener) this
        );

        // Created before the first request, so the result handlers always have an event hub to
        // dispatch to.
        dataService = new DataService();
        context = new ComponentContext(getContext());
        content_frame = getView().findViewById(R.id.wall_content_frame);

        RL_progress = getView().findViewById(R.id.RL_progress);
        initReceivers();

        registerLocalBroadcast();
        initListener();
        // Called with the field itself, so the null check inside and the text shown use the same
        // value.
        setToolbarTitle(mToolbarTitle);
        // The placeholder stays visible until getResponse, getResponseError or an offline branch
        // hides it.
        showContentPlaceholderAnimation(true);
        // Online: hide the error include and request page 1 through requestCallAPIOnDemand.
        // Offline: hide the placeholder and show the error include, leaving pageNo at 1 for the
        // retry.
        if (ExCheckInternet.isNetwork(getContext())) {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            requestCallAPIOnDemand(getActivity(), mPostID, pageNo);
        } else {
            showContentPlaceholderAnimation(false);
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pull-to-refresh reloads through refreshUI. The error include's retry button hides the error,
     * shows a progress dialog, and after 200 ms closes the dialog and checks the connection again
     * before requesting.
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
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        myDialog.CancelProgressDialog();
                        // Still offline: hide the refresh layout and show the error include again.
                        // Online: restore the refresh layout, start the placeholder and request
                        // the current page.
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

    /**
     * Full reload: cancels queued requests, resets paging and event state, clears the list and
     * requests page 1 again. Offline, it shows the network view instead and stops the spinner.
     */
    private void refreshUI() {
        (new ExApiRequests()).getRequestQueue(getContext()).cancelAll(new RequestQueue.RequestFilter() {
            // The filter matches every request, so all pending requests in that Volley queue are
            // cancelled and their responses for the old list are not delivered after the reset.
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        if (ExCheckInternet.isNetwork(getContext())) {
            // Resets each piece of paging state: pageNo 1 and paginationLogic -1 put the next
            // scroll threshold back at position 9 once page 1 is accepted, and isLoading stays
            // true until the new page arrives.
            cardBackgroundColor = cardBackgroundColorV2;
            // A new DataService is handed to the section that the page-1 result will build.
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isRefreshing = true;
            isLoading=true;
            feedsModel = null;
            pageNo = 1;
            paginationLogic = -1;
            searchPageNo = 1;
            showContentPlaceholderAnimation(true);
            // Emptying the frame makes the next page-1 result create a new LithoView instead of
            // dispatching to the old one.
            content_frame.removeAllViews();
            // With the search tab active, the reload runs only when searchedText is empty, after
            // showSearchBar is called with false and its returned state stored; with a non-empty
            // query, nothing is requested here.
            if (isSearchTabActive)//In search case show search bar.
            {
                if (searchedText.equals("")) {
                    isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, false, getView(), isSearchTabActive);
                    followAllRequest();
                }
            } else {
                followAllRequest();
            }
            // Returns here, so the spinner keeps running until the response handler stops it.
            return;
        } else {
            showContentPlaceholderAnimation(false);
            showHideNetworkView();
        }
        // Reached only offline, where no response will arrive to stop the spinner.
        wallRefresh.setRefreshing(false);
    }

    /**
     * Next-page loader used by refreshUI and scroll pagination. It sets isLoading before
     * requesting, so onScrolled does not fire again while the page loads, and when offline it
     * stops the placeholder and the spinner. It is synchronized on the fragment instance.
     */
    private synchronized void followAllRequest() {
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;
            ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Page_No, pageNo + ""));
            // Delegates with the current pageNo, so the endpoint still follows mScreenType.
            requestCallAPIOnDemand(getContext(), mPostID, pageNo);
        } else {
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
        }
    }

    /**
     * On page 1, replaces the list with an inflated error layout and hides the keyboard after 200
     * ms; on later pages, the loaded posts stay and only a snackbar is shown.
     */
    private void showHideNetworkView() {
        if (pageNo == 1) {
            wallRefresh.setRefreshing(false);
            content_frame.removeAllViews();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ExWallUtils.hideKeyboard(getActivity());
                }
            }, 200);
            View networkErrorView = getLayoutInflater().inflate(R.layout.ex_wall_frame_network_error, null);
            content_frame.addView(networkErrorView);
            // The retry clears the frame, restarts the placeholder and runs refreshUI after 200
            // ms, which checks the connection again.
            getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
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
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(
                    myLocalBroadcastReceiver);
        }
    }

    private void initReceivers() {

    }


    /**
     * Parses the untag response; any exception, for example a missing data object, is printed and
     * otherwise ignored.
     */
    private void untagResult(String result) {
        try {
            JSONObject jsonRootObj = new JSONObject(result);

            String tag = jsonRootObj.optString("message");
            JSONObject jsonDataObj = jsonRootObj.optJSONObject(ExApiKeys.Data);


            String targetName = jsonDataObj.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String result) {
        try {
            JSONObject jsonRootObj = new JSONObject(result);

            String tag = jsonRootObj.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the server message, then broadcasts the fellow user id and the follow status already
     * set on feedsModel by txtFollowClick or txtFollowingClick. The color alternates as after
     * other events, and the progress dialog is closed in finally even when parsing fails.
     */
    private void followUnfollowResult(String result) {
        try {
            JSONObject jsonRootObj = new JSONObject(result);

            String tag = jsonRootObj.optString("message");

            ExToast.showToast(getContext(), tag, 0);

            FollowModel userModel = new FollowModel();
            userModel.followUserId = feedsModel.get_mFellowUserId();
            userModel.followStatus = feedsModel.getPostFellowStatus();
            userModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(userModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        } catch (Exception e) {
        } finally {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Only when status is true, removes the card through the delete event handler, then deletes
     * the row from the local database on a worker thread, keeping database work off the main
     * thread.
     */
    private void postDeleteResult(String result) {
        try {
            JSONObject jsonRootObject = new JSONObject(result);

            boolean isSuccess = jsonRootObject.optBoolean("status");
            String message = jsonRootObject.optString("data");
            if (isSuccess) {
                DeleteModel deleteModel = new DeleteModel();
                deleteModel.feed = new Feed();
                deleteModel.feed.setData(feedsModel);
                dataService.getDEventHandler().dispatchEvent(deleteModel);

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Reads feedsModel when the thread runs, so the post id deleted is
                            // that of the latest click at that moment; failures are ignored.
                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());
                            ExWallLog.ShowELog("Db data count after delete", "" + feedsModel.getPostId());
                        } catch (Exception e) {

                        }

                    }
                }.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * On success, confirms with a toast and a sound, then reloads the list from page 1 with
     * refreshUI; a false status or bad JSON does nothing.
     */
    private void spreadResult(String result) {
        try {
            JSONObject jsonRootObject = new JSONObject(result);

            boolean isSuccess = jsonRootObject.optBoolean("status");
            String message = jsonRootObject.optString("data");
            if (isSuccess) {
                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_post_is_live_now), 0);
                ExWallUtils.appPlatListenerTune(getContext(), R.raw.sentmessage);
                refreshUI();
            }
        } catch (Exception e) {
        }
    }



    /**
     * Forwards the screenshot response, with the stored post and spread type, to the host's
     * social-share helper; nothing happens when WallLibrary.myWall is null.
     */
    private void parseScreenShotResult(String result) {
        WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
        if (wallInterface != null) {

            wallInterface.startScreeshotSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, result);

        }

    }

    /**
     * Parses search results on a worker thread with searchPageNo, then on the UI thread builds the
     * list if the frame is empty or dispatches to it. An empty page leaves searchPageNo and the
     * view unchanged but still clears isLoading and isRefreshing.
     */
    private void wallSearchResult(final String result) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel searchfeedModel = new FeedModel();
                searchfeedModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurges(getActivity(), mTokenKey, mPrivateKey, result, searchfeedModel, searchPageNo);
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (searchfeedModel.feeds.size() > 0) {
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(searchfeedModel);
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        final RecyclerCollectionComponent.Builder
                                                mainRecylcerComponent = getRecyclerComp(searchfeedModel);
                                        final RecyclerCollectionComponent myComponent = mainRecylcerComponent.build();
                                        lithoview.setComponentAsync(myComponent);

                                    } else {
                                        // Empty frame: the first search results create a new
                                        // SectionContext and LithoView and add it to
                                        // content_frame.
                                        sectionContext = new SectionContext(context);
                                        final RecyclerCollectionComponent.Builder
                                                mainRecylcerComponent = getRecyclerComp(searchfeedModel);
                                        final RecyclerCollectionComponent myComponent = mainRecylcerComponent.build();
                                        lithoview = LithoView.create(context, myComponent);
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
        }.start();
    }

    /**
     * On success, removes the card, deletes the post from the local database, and if no cached
     * posts remain afterwards, asks the host to show suggested friends inside wall_content_frame.
     */
    private void postHideResult(String result) {
        try {
            JSONObject jsonRootObject = new JSONObject(result);

            boolean isSuccess = jsonRootObject.optBoolean("status");
            String message = jsonRootObject.optString("data");
            if (isSuccess) {
                DeleteModel deleteModel = new DeleteModel();
                deleteModel.feed = new Feed();
                deleteModel.feed.setData(feedsModel);
                dataService.getDEventHandler().dispatchEvent(deleteModel);

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExWallLog.ShowELog("Db data count before delete", "" + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());


                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());
                            final List finalDataList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                            ExWallLog.ShowELog("Db data count after delete", "" + finalDataList.size());
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty local table after the deletion is what triggers
                                        // the suggested-friends screen; the call runs on the UI
                                        // thread.
                                        if (finalDataList.size() == 0) {
                                            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                            if (wallInterface != null) {
                                                wallInterface.showSuggestedFriends(getFragmentManager(), R.id.wall_content_frame);
                                            }
                                        }
                                    }
                                });

                        } catch (Exception e) {

                        }

                    }
                }.start();


            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands the post details response to the host's edit helper; limit receives the response tag
     * from getResponse.
     */
    private void postEditResult(String result, String limit) {
        WallLibrary.WallInterface myaplication = WallLibrary.myWall;
        if (myaplication != null)
            myaplication.moreEditClickApiResponseHelper(getActivity(), result, "");
    }

    /**
     * Parsing runs on a worker thread with the current pageNo; the view work is posted to the UI
     * thread and dropped if the activity is gone.
     */
    private void paresPostsListResult(final String result) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                ExWallApiParser.parsLorreniaResponse(getActivity(), mTokenKey, mPrivateKey, result, responseModel, pageNo);
                ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                try {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only an empty first page is rejected: the counters stay and
                                // nothing is drawn. For example, page 1 with 20 feeds makes pageNo
                                // 2 and paginationLogic 0; a later empty page still advances both.
                                if (!(pageNo == 1 && responseModel.feeds.size() == 0)) {
                                    pageNo++;
                                    paginationLogic++;
                                    // A list already on screen receives the new feeds through the
                                    // event handler.
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                    } else {
                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            final RecyclerCollectionComponent.Builder
                                                    mainRecylcerComponent = getRecyclerComp(responseModel);
                                            final RecyclerCollectionComponent myComponent = mainRecylcerComponent.build();
                                            lithoview.setComponentAsync(myComponent);

                                        } else {
                                            // Empty frame, as on first load or after refreshUI:
                                            // builds the section component with a new
                                            // SectionContext and adds a new LithoView.
                                            sectionContext = new SectionContext(context);
                                            final RecyclerCollectionComponent.Builder
                                                    mainRecylcerComponent = getRecyclerComp(responseModel);
                                            final RecyclerCollectionComponent myComponent = mainRecylcerComponent.build();
                                            lithoview = LithoView.create(context, myComponent);
                                            content_frame.addView(lithoview);
                                        }
                                    }
                                }
                                // Cleared even when the page was rejected, so a later scroll or
                                // refresh can request again.
                                isLoading = false;
                                isRefreshing = false;
                            }
                        });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Accepted pages minus one. onScrolled loads the next page once the first visible position
     * reaches 20 * paginationLogic + 9: 9 after page 1, 29 after page 2, 49 after page 3.
     */
    private int paginationLogic = -1;

    /**
     * Builds the recycler with the Explurges section over feedModel.feeds, sharing dataService and
     * wallClicksListener with the cards. The recycler's own pull-to-refresh is disabled because
     * wallRefresh provides it, and the scroll listener gates wallRefresh, reports view engagement
     * and triggers pagination.
     */
    private RecyclerCollectionComponent.Builder
    getRecyclerComp(final FeedModel feedModel) {
        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(
                        Explurges.create(sectionContext)
                                .activity(getActivity())
                                .mItems(feedModel.feeds)
                                .onscr(onScroll)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .wallClicksListener(wallClicksListener)
                                .requestedCardClipColor(cardClipColor)
                                .build()
                ).overScrollMode(View.OVER_SCROLL_NEVER)
                .errorComponent(EmptyComponent.create(context))
                .emptyComponent(EmptyComponent.create(context))
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(-1) is false only when the list is at its top, so
                        // pull-to-refresh is enabled there and disabled anywhere else.
                        if (recyclerView.canScrollVertically(-1)) {
                            wallRefresh.setEnabled(false);
                        } else {
                            wallRefresh.setEnabled(true);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        System.gc();
                        try {
                            // The cast assumes a LinearLayoutManager; any failure in this block is
                            // swallowed, so scrolling never stops on an error here.
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager.getItemCount();
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItemCapletePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int lastVisibleItemPe = layoutManager.findLastVisibleItemPosition();
                            int firstVisibleCompletelyItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            // Pull-to-refresh is allowed only while item 0 is both the first
                            // visible and fully visible item.
                            if (firstVisibleItemPosition == 0 && firstVisibleCompletelyItemPosition == 0) {
                                wallRefresh.setEnabled(true);
                            } else {
                                wallRefresh.setEnabled(false);
                            }
                            /*
                             * Report a view engagement for the item at the top
                            */
                            try {
                                // Reads the tag of the first attached child as text and passes it
                                // to the host's view-engagement helper when some item is fully
                                // visible; a position of -1, meaning none, skips the report.
                                LithoView lithoviewt = (LithoView) layoutManager.getChildAt(0);
                                Object tag = lithoviewt.getTag();
                                String data = "" + tag;
                                //Visiblity Code
                                if (!TextUtils.isEmpty(data)) {
                                    if (firstVisibleCompletelyItemPosition >= 0) {
                                        final WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                                        if (wallInterface != null) {
                                            wallInterface.postViewEngagementCallHelper(getActivity(), data, "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            /*
                             *
                             *Pagination Logic */
                            if (!isLoading) {
                                // Scrolling down by more than 1 px past the threshold asks for the
                                // next page, e.g. with paginationLogic 1, position 29 triggers.
                                // isLoading blocks repeats until the response arrives, and search
                                // mode never paginates here.
                                if (dy > 1
                                        && firstVisibleItemPosition >= (20 * paginationLogic) + 9) {
                                    ExWallLog.ShowELog("page logic " + firstVisibleItemPosition, "" + ((20 * paginationLogic) + 9));
                                    if (!isSearchTabActive)
                                        followAllRequest();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Empty callback handed to the section's onscr prop.
     */
    private onScroll onScroll = new onScroll() {

    };
    /**
     * Card actions from the Explurges section. Most handlers first store the post in ExWall, and
     * network actions check connectivity, showing a snackbar when offline.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(final Context context, final FeedsModel explurges,
                               ShineButton mKG0, ShineButton mKG1, ShineButton mKG2,
                               ShineButton mKG3, ShineButton mKG4, ShineButton mKG5) {

            // Stores the post, then lets WallClickUtils send the kudos with this fragment's
            // dataService, responseListener, credentials and the six shine buttons.
            ExWall.getInstance().setFeedsModel(explurges);
            WallClickUtils.getInstance().postKudosClick(context, dataService,responseListener, mTokenKey, mPrivateKey, explurges, mKG0, mKG1, mKG2, mKG3, mKG4, mKG5);
            // After 2 s, removes ShineView overlays left in the window's decor view, walking
            // children from last to first, so removing one does not shift the indexes still to
            // visit.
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
                        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        try {
                                            View child = rootView.getChildAt(i);
                                            if (child instanceof ShineView) {
                                                View bubble = (ShineView) rootView.getChildAt(i);
                                                if (bubble.getVisibility() != View.GONE) {

                                                    bubble.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }
                                                rootView.removeView(bubble);
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                    ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            }.start();
            //update total kudos in db for same lorrenia
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Writes the new kudos total into the cached JSON and saves it to the
                        // local database row for this post, on a worker thread.
                        JSONObject jsonObject = explurges.getApiData();
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, explurges.getTotalPostKudos());
                        explurges.setApiData(jsonObject);
                        ExWallLog.ShowELog(ExProfileSummeryPostsListFragment.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {

                    }
                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(explurges.getPostId(), explurges.getApiData() + "");
                }
            }.start();
        }

        @Override
        public void sayClick(Context context, View v, FeedsModel explurges) {
            // Opens the say flow through the host helper with the profilePostDetails screen type
            // and this fragment as owner.
            ExWall.getInstance().setFeedsModel(explurges);
            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
            if (wallInterface != null) {
                wallInterface.sayClickHelper(getActivity(), ExProfileSummeryPostsListFragment.this,getFragmentManager(),null,
                        explurges,
                        ExPublicEnumVar.ScreenType.profilePostDetails.toString()
                );

            }
        }

        @Override
        public void spreadClick(Context context, View v, FeedsModel mFeedsModel) {
            // Online only: shows a progress dialog and checks the post's spread privacy; the
            // CHECK_POST_PRIVACY_STATUS reply continues the flow in getResponse.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(mFeedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity(), ExProfileSummeryPostsListFragment.this, v, responseListener, mFeedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void postPrivacyClick(Context context, View v, FeedsModel explurges) {

        }

        @Override
        public void postDetailsClick(Context context, View v, FeedsModel explurges) {
        }

        @Override
        public void spreadFacebookClick(Context context, View v, FeedsModel explurges) {
            // postView, SPREAD_TYPE and feedsModel are kept, so onActivityResult can resume the
            // share with the same post after a login round trip.
            postView = v;
            ExWall.getInstance().setFeedsModel(explurges);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            feedsModel = explurges;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                if (wallInterface != null) {
                    //return true if already login
                    if (!(wallInterface.getFacebookAccessTokenHelper())) {
                        try{
                            Intent intent = new Intent(ExProfileSummeryPostsListFragment.this.getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "facebook");
                            startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                        }catch (ClassNotFoundException e){e.printStackTrace();}

                    } else {
                        if (wallInterface != null) {
                            wallInterface.postSpreadToFacebookHelper(getActivity(), ExProfileSummeryPostsListFragment.this, explurges, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View v, FeedsModel explurges) {
            postView = v;
            ExWall.getInstance().setFeedsModel(explurges);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            feedsModel = explurges;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                if (wallInterface != null) {
                    //return true if already login
                    if (!(wallInterface.getTwitterActiveSessionHelper())) {
                        try{
                            Intent intent = new Intent(ExProfileSummeryPostsListFragment.this.getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "twitter");
                            startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                        }catch (ClassNotFoundException e){e.printStackTrace();}
                    } else {
                        if (wallInterface != null) {
                            wallInterface.postSpreadToTwitterHelper(getActivity(), ExProfileSummeryPostsListFragment.this, explurges, v, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel explurges, int Ctype) {
            ExWall.getInstance().setFeedsModel(explurges);
            // Delegates with the wall screen type and the Ctype given by the card.
            WallClickUtils.postProfileIconClick(getActivity(), explurges, ExCommonVar.ScreenType.wall.toString(), Ctype);
        }

        @Override
        public void bucketClick(Context context, FeedsModel explurges) {
            feedsModel = explurges;
            ExWall.getInstance().setFeedsModel(explurges);
            // Sends the bucket request first, then flips the local state: status 0 becomes 1 with
            // the add tune and toast, and any other value becomes 0 with the remove tune and
            // toast.
            WallClickUtils.bucketIconClick(getActivity(), explurges, ExCommonVar.ScreenType.wall.toString(),responseListener);

            int bucketStatus = 0;
            if (explurges.get_mBucketStatus() == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(getContext(), "Added to Bucket List", 0);

            } else {
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", 0);
            }
            explurges.set_mBucketStatus(bucketStatus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = explurges.getToPlaceId();
            bucketModel.postId = explurges.getPostId();
            bucketModel.bucketStaus = bucketStatus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;
            // Broadcasts place id, post id and the new status with the current color, then
            // alternates the color for the next event.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);

            if (cardBackgroundColor.equals(cardBackgroundColorV1))
                cardBackgroundColor = cardBackgroundColorV2;
            else
                cardBackgroundColor = cardBackgroundColorV1;
        }

        @Override
        public void mapClick(Context context, FeedsModel explurges) {
            ExWall.getInstance().setFeedsModel(explurges);
            WallClickUtils.postMapClick(getActivity(), explurges, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void moreClick(ComponentContext l, Context c, View view, FeedsModel explurges) {
            feedsModel = explurges;
            ExWall.getInstance().setFeedsModel(explurges);
            // Shared posts, whose share status is "1" compared ignoring case, get the shared-post
            // menu; all others get the regular menu.
            if (explurges.getShareStatus().equalsIgnoreCase("1"))
                WallClickUtils.postMoreSharedClick(ExProfileSummeryPostsListFragment.this, l, getActivity(), getFragmentManager(), wallClicksListener, view, responseListener, explurges, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, myDialog);
            else
                WallClickUtils.postMoreClick(true, l, getActivity(), getFragmentManager(), wallClicksListener, view, responseListener, explurges, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, myDialog);
        }

        @Override
        public void moreHideClick(ComponentContext l, Context c, View view, FeedsModel explurges) {
            ExWall.getInstance().setFeedsModel(explurges);
            ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                    // On confirmation, the card is removed at once, before the hide request; when
                    // offline, the card is still removed and only a snackbar appears.
                    if (isYes) {
                        DeleteModel deleteModel = new DeleteModel();
                        deleteModel.feed = new Feed();
                        deleteModel.feed.setData(explurges);
                        dataService.getDEventHandler().dispatchEvent(deleteModel);

                        if (ExCheckInternet.isNetwork(getActivity()))
                            ExApiRequestUtil.getInstance().requestHidePostAPI(mTokenKey, mPrivateKey, explurges.getPostId(), "1", ExApiTags.API_TAG_POST_HIDE, responseListener);
                        else ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                    }
                }
            };
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation), alertDialogCallback);
        }

        @Override
        public void moreReportClick(ComponentContext l, Context c, View view, FeedsModel explurges) {
            ExWall.getInstance().setFeedsModel(explurges);
            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
            if (wallInterface != null) {
                wallInterface.reportMenuClickHelper(getActivity(), getFragmentManager(), postView, explurges, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreAdsClick(ComponentContext l, Context c, View view, FeedsModel explurges) {

        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel explurges) {
            ExWall.getInstance().setFeedsModel(explurges);
            // Online: shows the dialog and requests post details with TAG_API_POSTS_DETAILS, which
            // getResponse routes to postEditResult.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, explurges.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext l, Context c, View view, FeedsModel explurges) {
            feedsModel = explurges;
            ExWall.getInstance().setFeedsModel(explurges);
            ExToast.AlertDialogCallback alertDialogCallback = new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isYes) {
                    // The delete goes through the Retrofit client with the literal tag
                    // API_TAG_POST_DELETE, the same literal getResponse compares against; the card
                    // is removed only in postDeleteResult, once the server reports success.
                    if (isYes) {
                        if (ExCheckInternet.isNetwork(c)) {
                            myDialog.ShowProgressDialog(false);
                            ExpApiClient.enqueueCallback(
                                    ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey, mPrivateKey, explurges.getPostId(), "0"),
                                    "API_TAG_POST_DELETE",
                                    responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            };
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), alertDialogCallback);
        }

        @Override
        public void kudosIconClick(ComponentContext l, Context c, View view, FeedsModel feedsModel) {
            // The kudos, say and spread icon handlers only store the post and open the host's
            // matching detail screen, doing nothing when WallLibrary.myWall is null.
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
            if (wallInterface != null) {
                wallInterface.kudosIconClickHelper(getActivity(), getFragmentManager(), view, feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext l, Context c, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
            if (wallInterface != null) {
                wallInterface.sayIconClickHelper(getActivity(), ExProfileSummeryPostsListFragment.this, getFragmentManager(), view, feedsModel, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext l, Context c, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
            if (wallInterface != null) {
                wallInterface.spreadIconClickHelper(getActivity(), getFragmentManager(), view, feedsModel, "");
            }
        }

        @Override
        public void untagMenuClick(ComponentContext l, Context con, View view, FeedsModel explurges) {
            feedsModel = explurges;
            ExWall.getInstance().setFeedsModel(explurges);
            // Online: sends the untag request for this post with a progress dialog; the reply goes
            // to untagResult.
            if (ExCheckInternet.isNetwork(con)) {
                myDialog.ShowProgressDialog(false);
                ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Post_ID, explurges.getPostId()));
                (new ExWallApiRequests()).MakeStrRequest(getActivity(), ExApiTags.API_TAG_POST_UNTAG_USER, ExApiUrls.Api_postUserUnTagged_URL, nameValuePairs, responseListener, "");

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowClick(ComponentContext l, Context context, View v, FeedsModel explurges) {
            if (ExCheckInternet.isNetwork(context)) {
                feedsModel = explurges;
                ExWall.getInstance().setFeedsModel(explurges);
                ExWallUtils.setVibrateSort(context);
                myDialog.ShowProgressDialog(false);


                // The local follow status is set before the request is sent, and
                // followUnfollowResult later broadcasts that stored status to the list.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, explurges.get_mFellowUserId()));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "0"));//0-Follow,1-UnFollow
                new ExWallApiRequests().MakeStrRequest(context, ExApiTags.API_TAG_FOLLOW, ExApiUrls.API_AddFriendRequest_URL, nameValuePairs, responseListener,"");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext l, Context context, View v, FeedsModel explurges) {
            if (ExCheckInternet.isNetwork(context)) {
                feedsModel = explurges;
                ExWall.getInstance().setFeedsModel(explurges);
                ExWallUtils.setVibrateSort(context);
                myDialog.ShowProgressDialog(false);

                // Same as txtFollowClick, but with FELLOW_STATUS_FOLLOWING, Fellow_Status "1" and
                // the unfollow tag; both use the same URL.
                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, explurges.get_mFellowUserId()));
                nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "1"));//0-Follow,1-UnFollow
                new ExWallApiRequests().MakeStrRequest(context, ExApiTags.API_TAG_UNFOLLOW, ExApiUrls.API_AddFriendRequest_URL, nameValuePairs, responseListener,"");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }
    };
    /**
     * Receives the replies of the requests made from this class and routes each by its tag.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String result, String responseTag) throws JSONException {
            // Every reply closes the dialog, hides the placeholder and stops the spinner before
            // routing, so no branch has to repeat this.
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
            // Tags are compared by string equality; unknown tags and TAG_API_UPDATE_KUDOS do
            // nothing beyond the shared cleanup.
            if (responseTag.equals(ExApiTags.TAG_API_POSTS_LIST)) // performed when we needed all API list
            {
                paresPostsListResult(result);
            } else if (responseTag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {

            } else if (responseTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(result, responseTag);
            } else if (responseTag.equals(ExApiTags.API_TAG_POST_HIDE)) {
                postHideResult(result);
            } else if (responseTag.equals(SHEET_SHOW_SEARCH_BAR)) {
                // This tag carries no API result; it opens the search bar and stores the state
                // that showSearchBar returns.
                isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, true, getView(), isSearchTabActive);
            }
            else if (responseTag.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                wallSearchResult(result);
            } else if (responseTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(result);
            } else if (responseTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(result);
            } else if (responseTag.equals("API_TAG_POST_DELETE")) {
                postDeleteResult(result);
            } else if (responseTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(result);
            } else if (responseTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(result);
            } else if (responseTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST))
                addRemoveBucketResult(result);
            else if (responseTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(result);
            } else if (responseTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // The privacy check reply continues the spread started in spreadClick through
                // ExWallUtils; its exceptions are printed.
                try {
                    myDialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(result, true, getActivity(), null, responseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only first-page timeout or network errors of the list or search replace the content with
        // the network view; later pages keep their posts. Every error shows the generic toast,
        // closes the dialog and resets isLoading, so pagination can retry.
        @Override
        public void getResponseError(String error, String responseTag) {
            if (responseTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                if (pageNo == 1) {
                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    }
                }
            } else if (responseTag.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                if (searchPageNo == 1) {
                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    }
                }
            }
            // This toast is shown once for every error tag.
            ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
            myDialog.CancelProgressDialog();
            isLoading = false;
            wallRefresh.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Unregisters the local receiver when one is set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(
                    myLocalBroadcastReceiver);
        }
    }

    /**
     * Resumes flows that left the fragment, using feedsModel, postView and SPREAD_TYPE stored
     * before the launch: a successful login repeats the Facebook or Twitter spread, the media
     * request passes its result intent to startMediaSocialShare, and a successful spread reloads
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                final WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                if (wallInterface != null) {
                    wallInterface.postSpreadToFacebookHelper(getActivity(), ExProfileSummeryPostsListFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
                return;
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                final WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                if (wallInterface != null) {
                    wallInterface.postSpreadToTwitterHelper(getActivity(), ExProfileSummeryPostsListFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
                return;
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                final WallLibrary.WallInterface wallInterface = WallLibrary.myWall;
                if (wallInterface != null)
                    wallInterface.startMediaSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, data);
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    refreshUI();
                    return;
                }
            }
        }

    }

    /**
     * Only the toolbar back arrow is handled; it forwards to the activity's back press.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Chooses the list endpoint by mScreenType: memorylane uses the memory-lane search, the
     * default the profile posts list. Both reply with TAG_API_POSTS_LIST, so paresPostsListResult
     * handles either.
     */
    private void requestCallAPIOnDemand(Context context, String mPostID, int pageNo) {
        if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString())) {
            apiMemorySearchDetailsPostList(getActivity(),  mPostID,  pageNo);
        } else if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.countryLorreniaList.toString())) {
            getActivity();
            throw null;
        } else if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.cityLorreniaList.toString())) {
            getActivity();
            throw null;
        } else {
          requestProfilePostListApi(context, mPostID, pageNo);
        }
    }

    /**
     * Hides the logo and shows the title parsed as compact HTML; the null check reads the field,
     * while the text comes from the argument.
     */
    private void setToolbarTitle(String mToolbarTitle) {
        if (this.mToolbarTitle != null) {
            getView().findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
            getView().findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
            ((ExWallTextViewFont) getView().findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(mToolbarTitle, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    /**
     * Sets isLoading, then sends the credentials, User_Request_TokenKey and the page number to
     * userProfilePostsList. Offline, it only stops the placeholder and the spinner, so isLoading
     * keeps its previous value.
     */
    private void requestProfilePostListApi(Context context,String mPostID, int pageNo) {
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;
            ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Request_TokenKey, mRequestUserTokenKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Page_No, pageNo + ""));
            new ExWallApiRequests().MakeStrRequest(getContext(), ExApiTags.TAG_API_POSTS_LIST, ExApiUrls.userProfilePostsList, nameValuePairs, responseListener, "");
        } else {
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
        }
    }

    /**
     * Sends the credentials, page and mPostID to the memory-lane endpoint with no connectivity
     * check and without setting isLoading; followAllRequest sets it before calling.
     */
    public void apiMemorySearchDetailsPostList(final Activity activity, String mPostID, int pageNo) {
            ArrayList<ExWallRequestModel> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Page_No, pageNo + ""));
            nameValuePairs.add(new ExWallRequestModel(ExApiKeys.Post_ID, mPostID));
            new ExWallApiRequests().MakeStrRequest(activity, ExApiTags.TAG_API_POSTS_LIST, ExApiUrls.memoryLaneSearchResult, nameValuePairs, responseListener,"");

    }
}
