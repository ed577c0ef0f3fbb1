/*
 * Shows one user's followers as a paged, scrollable list and lets the viewer follow, unfollow,
 * request to follow, block or open each listed user. Pages are fetched through apiFellowsListV1,
 * and every response, for listing and for row actions alike, comes back to the single
 * responseListener. That listener picks its branch from the type tag and merges rows into
 * mRecyclerDataList, the list the adapter reads. The fields pageHome, isLoadingData, noMoreData
 * and isSwipeRefresh together decide whether a response appends a page, replaces the list or ends
 * paging. Row actions change the row at once and then send the request, and counts go back to the
 * host through static counters and local broadcasts. onViewCreated must build the views, adapter,
 * listeners and receiver, in that order, before any of these paths run.
 */
package com.lordador.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.Wall.Utils.BottomSheetUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity decides behaviour in several places: ProfileFellowUserActivity and
 * FindUserActivity get different tab callbacks, adapter flag, empty-state view and count updates,
 * and any other host gets no tab callback at all.
 */
public class FollowsListFragment extends Fragment {


    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_ITEM_NUMBER = "param1";

    /**
     * Id of the user whose followers are listed, read from the "param1" argument and sent with
     * every page request.
     */
    private String mRequestFellowUserID;
    private String mRequestUserTokenKey;
    /**
     * Root view inflated in onCreateView; most view lookups go through it, so it must be set
     * before any helper below runs.
     */
    private View mFargmentView;
    private RecyclerView mRecyclerView;
    /**
     * Rows shared with the adapter, which was built around this exact list object, so code changes
     * it in place; while a page is loading its last element is a null placeholder row.
     */
    private List<UserModel> mRecyclerDataList;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * One-based number of the last page requested. It is incremented before a scroll or retry
     * request and stepped back when that page fails or comes back empty, so a retry asks for the
     * same page again.
     */
    private int pageHome = 1;
    private int searchPageNo = 1;
    public static VollyRequests vollyRequests;
    private FollowersAdapter mRecycaleAdapter;
    /**
     * getActivity() is still null when field initialisers run, so this starts as null; onAttach
     * and onViewCreated assign the host activity.
     */
    private Activity mContext = getActivity();
    String searchedText = "";
    public MyDialog myDialog;
    private ShimmerFrameLayout mShimmerViewContainer;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Swipe refresh clears pending work on this handler; the delayed calls elsewhere are posted on
     * separate Handler instances, which that clearing does not touch.
     */
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;
    /**
     * True while a refresh from the swipe gesture or the full-screen retry is pending, so the next
     * followers response replaces the list instead of adding to it; the finally block of that
     * response resets it.
     */
    boolean isSwipeRefresh = false;
    /**
     * Scroll metrics recomputed in onScrolled whenever paging is currently allowed.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Index of the row the viewer last acted on, -1 until a row is tapped; the block response
     * removes this row and onActivityResult updates its status.
     */
    int SELECTED_USER_POSITION = -1;
    /**
     * Starts at the configured page limit and is overwritten with the page count the server
     * reports in each followers response.
     */
    int apiPageCount = ExCommonVar.PAGE_LIMIT_FOLLOWING_USER;

    public FollowsListFragment() {
    }

    /**
     * Stores the fellow user id under "param1" and the token key under "param2"; onCreate reads
     * both back, so the fragment must be created through this method rather than the empty
     * constructor, whose getArguments() would be null.
     */
    public static FollowsListFragment newInstance(String param1, String param2) {
        FollowsListFragment fragment = new FollowsListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mRequestFellowUserID = getArguments().getString(ARG_ITEM_NUMBER);
        mRequestUserTokenKey = getArguments().getString("param2");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is stored here so toasts and network checks have a context; onViewCreated
        // assigns it again.
        mContext = getActivity();
        MyLog.ShowELog("FollowsListFragment", "onAttach..");
    }

    String analyticsData;

    /**
     * Adds the Profile_Activity key to the caller's analytics JSON and keeps the result for page
     * requests. For example {"src":"x"} becomes the same object plus "Profile_Activity" set to the
     * followers-list constant.
     */
    public void setAnalyticsData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                jsonObject.put("Profile_Activity", ExAnalyticsUtil.PROFILE_ACTIVITY_Followers_List);
                analyticsData = jsonObject.toString();
            } catch (Exception e) {
                // Unparseable input falls back to an empty object, serialised as "{}", the same as
                // empty input below.
                JsonObject jsonObject = new JsonObject();
                analyticsData = jsonObject.toString();
            }
        } else {
            JsonObject jsonObject = new JsonObject();
            analyticsData = jsonObject.toString();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("FollowsListFragment", "onCreateView..");

        // Inflate the layout for this fragment
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // The dark and light layouts must share the same view ids, since every later lookup
            // uses one set of ids for both.
            mFargmentView = inflater.inflate(R.layout.layout_recyclerview_dark_mode, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        }
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("Block", "Block " + "onViewCreated..");

        mContext = getActivity();
        // Order matters: initView and setupRecyclerView create the list and adapter that the
        // listeners and receiver use, initReceivers must build the receiver before
        // registerLocalBroadcast registers it, and the shimmer view is looked up last.
        initView();
        setupNetworkErrorGif();
        setupRecyclerView();
        initListener();
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();

        // Only these two hosts register a tab callback; each reloads the list when its followers
        // tab is selected.
        if (getActivity() != null && getActivity() instanceof ProfileFellowUserActivity) {
            ((ProfileFellowUserActivity) getActivity()).setFragment2Callback(new ProfileFellowUserActivity.Fragment2Callback() {
                @Override
                public void onTabClick() {
                    // The profile host loads only when the list is still empty and the
                    // "followerTab" click throttle allows it, so returning to a filled tab does
                    // not refetch.
                    if (ClickManager.getInstance().isClickable("followerTab") && mRecyclerDataList.isEmpty()) {
                        if (CheckInternet.isNetwork(mContext)) {
                            searchPageNo = 1;
                            pageHome = 1;
                            showContentPlaceholderAnimation(true);
                            // The 200 ms delay lets the placeholder appear before the request
                            // starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    apiCallForAll(pageHome);
                                }
                            }, 200);
                        } else {
                            // Offline tab click: shows the full-screen error if there are no rows,
                            // else a snackbar over the kept rows.
                            setShowHideErrorList();
                        }
                    }
                }
            });
        } else if (getActivity() instanceof FindUserActivity) {
            ((FindUserActivity) getActivity()).setFragment2Callback(new FindUserActivity.Fragment2Callback() {
                @Override
                public void onTabClick() {
                    // The find-user host compares against the global follower total: a total of
                    // zero or less shows the empty state without a request, and a list already
                    // holding that many rows is left alone. With a total of 25, 25 rows returns at
                    // once, while 10 rows refetches page 1, which replaces the list because
                    // neither the paging nor the swipe flag is set.
                    if (HomeSlideActivity.mFollowsUserTotalCount <= 0 && mFargmentView != null) {
                        isNoDataFound(true);
                    } else if (mRecyclerDataList != null && HomeSlideActivity.mFollowsUserTotalCount <= mRecyclerDataList.size()) {
                        return;
                    } else if (CheckInternet.isNetwork(mContext)) {
                        searchPageNo = 1;
                        pageHome = 1;
                        showContentPlaceholderAnimation(true);
                        // Unlike the profile host, this path calls the API without the 200 ms
                        // delay and without a click throttle.
                        apiCallForAll(pageHome);
                    } else {
                        setShowHideErrorList();
                    }
                }
            });
        }
    }

    @Override
    public void onDetach() {
        MyLog.ShowELog("FollowsListFragment", "onDetach..");

        // Unregisters through the same application-context manager used in registerLocalBroadcast,
        // so the receiver is not called after the fragment detaches.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDetach();
    }

    private void initView() {
        // A fresh request helper and dialog are made each time the view is created; the list
        // created here is replaced in setupRecyclerView before the adapter is built.
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);

        // The shared layout contains a search view that this screen hides.
        View viewById = (View) mFargmentView.findViewById(R.id.searchView);
        viewById.setVisibility(View.GONE);
    }

    /**
     * Wires swipe refresh, the full-screen retry and the bottom-bar retry; it needs
     * mySwipeRefreshLayout from initView and the list and adapter from setupRecyclerView.
     */
    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull resets paging to page 1, clears noMoreData so scrolling can page
                        // again, and sets isSwipeRefresh so the response replaces the current
                        // rows.
                        if (CheckInternet.isNetwork(mContext)) {
                            StaticMethods.freeMemory();
                            if (mHandler != null) {
                                // Cancels anything still queued on mHandler before the new request
                                // goes out.
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            pageHome = 1;
                            noMoreData = false;
                            isSwipeRefresh = true;
                            apiCallForAll(pageHome);

                        } else {
                            // Offline, the spinner is stopped at once and a snackbar shown; the
                            // list is left as it was.
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.internetConnectionErrorSnackbar(mContext);
                        }
                    }
                }
        );

        // Try Again for Network Error
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen retry: hides the error, shows the placeholder for 500 ms, then
                // checks the network again; offline brings the error back, online triggers a
                // refresh of page 1 after a further 200 ms.
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContentPlaceholderAnimation(false);
                        if (!CheckInternet.isNetwork(mContext)) {
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            pageHome = 1;
                            searchPageNo = 1;
                            isSwipeRefresh = true;
                            showContentPlaceholderAnimation(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    apiCallForAll(pageHome);
                                }
                            }, 200);
                        }
                    }
                }, 500);
            }
        });

        //Retry Bottom User List Api Call
        getView().findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom-bar retry after a failed page. The error handler already stepped pageHome
                // back, so ++pageHome asks for the same page again: if page 3 failed, pageHome is
                // 2 and the retry requests 3.
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            apiCallForAll(++pageHome);
                        }
                    }, 500);
                } else {
                    // Offline, the retry icon is swapped for a progress bar for
                    // LIST_BOTTOM_RETRY_DELAY so the tap gives feedback, then restored without a
                    // request.
                    getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }

    /**
     * Builds the vertical list, the adapter with its row-click handling, and the scroll listener
     * that drives paging.
     */
    private void setupRecyclerView() {
        // The adapter receives this list object, so from here on the list must only be changed in
        // place; assigning a new list would leave the adapter showing the old one.
        mRecyclerDataList = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The last adapter argument is false for ProfileFellowUserActivity and true for every
        // other host.
        if (getActivity() instanceof ProfileFellowUserActivity) {
            mRecycaleAdapter = new FollowersAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWERS, mRecyclerView, false);
        } else {
            mRecycaleAdapter = new FollowersAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWERS, mRecyclerView, true);
        }
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // The 500 ms add and remove animations apply to the loader row and to rows removed after
        // blocking.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging runs only when no page is loading, the server has not run out, and the
                // list already holds at least one full page, so a first page shorter than the
                // limit never triggers it.
                if (!isLoadingData && !noMoreData && mRecyclerDataList.size() >= ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();
                    if (dy > 0) {
                        // Loads the next page once the last visible index reaches two before the
                        // end while scrolling down; with 20 rows that is index 18 or later.
                        if (lastVisibleItem >= visibleThreshold - 2) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // Adding the loader row sets isLoadingData, which stops this
                                // listener from firing again until the response arrives; the
                                // request goes out 700 ms later with the page number already
                                // incremented.
                                showInternetErrorOnBottom(false, "");
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        apiCallForAll(++pageHome);
                                    }
                                }, 700);
                            } else {
                                // Offline at the bottom, the retry bar is shown instead and
                                // pageHome stays unchanged.
                                showInternetErrorOnBottom(true, "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Clicks are throttled per view id, so a quick double tap on the same button fires
                // once.
                if (ClickManager.getInstance().isClickable1s(view.getId())) {
                    try {
                        // The position is checked against mFilteredList's size and then used to
                        // index both mFilteredList and mRecyclerDataList; exceptions in this
                        // handler are swallowed.
                        if (getActivity() != null && mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                            if (view.getId() == R.id.btnFollowing) {
                                // Unfollow: the row is switched to the follow state and redrawn
                                // before the request is sent, so the button changes at once
                                // whatever the outcome.
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW);
                                mRecyclerDataList.get(position).setStatus_Msg1(ExApiKeys.FOLLOWERS_STATUS_TWO_MSG);
                                mRecycaleAdapter.notifyItemChanged(position);
                                SELECTED_USER_POSITION = position;
                                apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                            } else if (view.getId() == R.id.btnFollows) {

                                // Follow: a profile needing approval becomes a pending request
                                // sent with request type "2"; any other profile that is not
                                // blocked becomes mutual follow with type "0"; a blocked profile
                                // is left untouched.
                                if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                                    mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                                    mRecyclerDataList.get(position).setStatus_Msg1(ExApiKeys.FOLLOWERS_STATUS_FOUR_MSG);
                                    mRecycaleAdapter.notifyItemChanged(position);
                                    SELECTED_USER_POSITION = position;
                                    apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                } else if (!mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                                    mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER);
                                    mRecyclerDataList.get(position).setStatus_Msg1(ExApiKeys.FOLLOWERS_STATUS_FOUR_MSG);
                                    mRecycaleAdapter.notifyItemChanged(position);
                                    SELECTED_USER_POSITION = position;
                                    apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                }
                            } else if (view.getId() == R.id.imgMenu) {
                                // Block goes through a bottom sheet that posts with the
                                // API_UNBLOCKED_USER tag to this fragment's listener; the matching
                                // response branch removes the row at SELECTED_USER_POSITION.
                                SELECTED_USER_POSITION = position;
                                BottomSheetUtils.showBottomSheetBlockFellow(getActivity(), mRecycaleAdapter.mFilteredList.get(position), ExApiUrls.API_UNBLOCKED_USER, responseListener);
                            } else if (view.getId() == R.id.rowContainer) {
                                // Tapping the row copies the user's profile fields into
                                // frndListModel and opens the profile screen;
                                // SELECTED_USER_POSITION lets onActivityResult update this row
                                // afterward.
                                SELECTED_USER_POSITION = position;
                                frndListModel = new FrndListModel();
                                frndListModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                                frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                                frndListModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                                frndListModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                                frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                                frndListModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());
                                frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                frndListModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());
                                frndListModel.setFellowStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                                frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                ActivityUtills.intentNewProfileScreen(getActivity(), FollowsListFragment.this, frndListModel);
                            } else {
                                // Any other view in the row also opens the profile, with fewer
                                // fields and a request status of "0".
                                SELECTED_USER_POSITION = position;
                                FrndListModel frndListModel = new FrndListModel();
                                frndListModel.setTokenId(mRecyclerDataList.get(position).getUserFriendsTokenKey());
                                frndListModel.setImage(mRecyclerDataList.get(position).getUserPictMediaPath());
                                frndListModel.setFellowStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                                frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                frndListModel.setReqStatus("0");
                                ActivityUtills.intentNewProfileScreen(getActivity(), FollowsListFragment.this, frndListModel);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    FrndListModel frndListModel;

    /**
     * Sends request type "0" tagged API_TAG_FOLLOW; the toast is shown before any reply, and
     * nothing happens offline.
     */
    private void apiCallFollow(String fellowUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Follow_Users);
            isNoDataFound(false);
            ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));

            ExApiRequestUtil.getInstance().requestAddFriendRequest(
                    getActivity(),
                    ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(),
                    fellowUserId,
                    "0",
                    ExApiTags.API_TAG_FOLLOW,
                    responseListener);
        }
    }

    /**
     * Sends request type "1" tagged API_TAG_UNFOLLOW; offline shows a no-connection toast instead.
     */
    private void apiCallUnFollow(String fellowUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Unfollow_Users);
            try {
                if (getActivity() != null) {
                    isNoDataFound(false);
                    ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));

                    ExApiRequestUtil.getInstance().requestAddFriendRequest(
                            getActivity(),
                            ExSession.getInstance(mContext).getTokenId(),
                            ExSession.getInstance(mContext).getPrivateKey(),
                            fellowUserId,
                            "1",
                            ExApiUrls.API_TAG_UNFOLLOW,
                            responseListener);
                }
            } catch (Exception e) {
            }
        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Sends request type "2" tagged API_AddFriendRequest behind a progress dialog, which the
     * matching response branch cancels.
     */
    private void apiCallFollowWithPending(String fellowId) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            isNoDataFound(false);
            if (getActivity() != null) {

                ExApiRequestUtil.getInstance().requestAddFriendRequest(
                        getActivity(),
                        ExSession.getInstance(getActivity()).getTokenId(),
                        ExSession.getInstance(getActivity()).getPrivateKey(),
                        fellowId,
                        "2",
                        ExApiUrls.API_AddFriendRequest,
                        responseListener);
            }
        }
    }

    /**
     * Rows of the most recent followers response; copied into mRecyclerDataList and then cleared.
     */
    private List<UserModel> templist;
    UserApiModel userApiModel;

    /**
     * Single listener for every request this fragment makes; the type tag passed back with the
     * result picks the branch.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String type) {
            showContentPlaceholderAnimation(false);
            // Selected by the followersApiName tag that apiCallForAll sends with each page
            // request.
            if (type.equalsIgnoreCase(ExApiUrls.UserModuleEAN.followersApiName.name())) {
                try {
                    mySwipeRefreshLayout.setRefreshing(false);
                    userApiModel = JsonUtil.convertJsonToModel(result, UserApiModel.class);
                    try {
                        // A missing page count only skips this update; the rest of the response is
                        // still handled.
                        apiPageCount = userApiModel.getPageCount();
                    } catch (Exception e) {
                    }
                    // Fields are decrypted in place before status, counts or rows are read.
                    DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);

                    if (userApiModel.getStatus()) {
                        try {
                            // parseInt throws on a null or non-numeric count; the surrounding
                            // catch drops only the count update, so the rows below are still
                            // processed.
                            if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                                HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                                HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                                HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                                sendBroadcastForTabCount();
                            } else if (getActivity() != null && getActivity() instanceof ProfileFellowUserActivity) {
                                sendBrodToUpdateProfileFellowUserCount(userApiModel.getFollowings_count(), userApiModel.getFollowers_count());
                            }

                        } catch (Exception e) {
                        }
                        templist = userApiModel.getUserModelsList();

                        // Empty page: a pending swipe refresh empties the list, pageHome steps
                        // back one (from 4 to 3, never below 1) so a later request repeats it, the
                        // loader row is removed and noMoreData stops further scroll paging.
                        if (templist.size() == 0) {
                            if (isSwipeRefresh) {
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                            if (pageHome > 1) {
                                pageHome--;
                            } else {
                                pageHome = 1;
                            }
                            hideRecyclerViewLoader();
                            noMoreData = true;
                        } else {

                            // Paging response: the loader row is removed first so the null
                            // placeholder is off the tail before the new rows are appended. A page
                            // shorter than the limit, say 7 rows against 20, is taken as the last
                            // one.
                            if (isLoadingData) {
                                if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }
                                hideRecyclerViewLoader();

                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else if (isSwipeRefresh) {
                                isSwipeRefresh = false;
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }

                    } else if (!userApiModel.getStatus()) {
                        // A false status steps the page back like an empty page, but leaves
                        // noMoreData unchanged so scrolling can try again.
                        if (pageHome > 1) pageHome--;
                        hideRecyclerViewLoader();
                        mySwipeRefreshLayout.setRefreshing(false);
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideRecyclerViewLoader();
                } finally {
                    // Runs for every followers response, including parse failures: clears both
                    // request flags, closes the dialog and spinner, and publishes through a static
                    // flag whether the list holds rows.
                    isSwipeRefresh = false;
                    isLoadingData = false;
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                    if (mRecyclerDataList.size() > 0) {
                        FindUserActivity.isFollowsListLoad = true;
                    } else {
                        FindUserActivity.isFollowsListLoad = false;
                    }
                }

            } else if (type.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                try {
                    myDialog.CancelProgressDialog();

                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean yields false when the status field is missing, so such a reply
                    // counts as failure and changes nothing.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            jsonObject.getJSONObject(ExApiKeys.Data);
                        } catch (Exception e) {
                        }

                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            if (HomeSlideActivity.mFollowsUserTotalCount >= 1) {
                                HomeSlideActivity.mFollowsUserTotalCount--;
                            } else {
                                HomeSlideActivity.mFollowsUserTotalCount = 0;
                            }
                            HomeSlideActivity.mBlockUserTotalCount++;
                            sendBroadcastForTabCount();
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendBroadcastBlockUserListRefresh(null);
                            }
                        }, 400);

                        mRecyclerDataList.remove(SELECTED_USER_POSITION);
                        mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }

            } else if (type.equalsIgnoreCase(ExApiUrls.API_TAG_FOLLOW)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            HomeSlideActivity.mFollowingUserTotalCount++;
                            sendBroadcastForTabCount();
                        }
                    } else {
                        try {
                            ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }

            } else if (type.equalsIgnoreCase(ExApiUrls.API_TAG_UNFOLLOW)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            // Decrements only a positive count, so 3 becomes 2 and 0 stays 0.
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount > 0 ? --HomeSlideActivity.mFollowingUserTotalCount : HomeSlideActivity.mFollowingUserTotalCount;
                            sendBroadcastForTabCount();
                        }

                    } else {
                        try {
                            ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (type.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            HomeSlideActivity.mFollowingUserTotalCount++;
                            sendBroadcastForTabCount();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                }
            }
            // Runs after every branch, so even a follow or block reply resyncs the empty state and
            // list visibility with the row count.
            if (mRecyclerDataList.size() > 0) {
                isNoDataFound(false);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                isNoDataFound(true);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void getResponseError(String result, String type) {
            try {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
                MyLog.ShowELog("Static Data Response", result);
                //Network error
                if (result.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    // isLoadingData is read before hideRecyclerViewLoader clears it, so the page
                    // step-back here applies only to a scroll load.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView textView = (TextView) getView().findViewById(R.id.network);
                        textView.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else
                        ExToast.internetConnectionErrorSnackbar(mContext);
                } else if (result.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView textView = (TextView) getView().findViewById(R.id.network);
                        textView.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else
                        ExToast.internetConnectionErrorSnackbar(mContext);
                } else {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome--;
                    }
                    ExToast.custSnackbar(mContext, "" + getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * True only while the null loader row sits at the end of the list; set by
     * showRecyclerViewLoader and cleared by hideRecyclerViewLoader or the followers finally block.
     */
    boolean isLoadingData = false;
    /**
     * Set when a page comes back empty or short; cleared only by swipe refresh.
     */
    boolean noMoreData = false;

    /**
     * Creates the receiver once; it acts only while the static
     * FindUserActivity.isFollowsFragmentVisible flag is set, so broadcasts arriving while another
     * tab is shown are ignored.
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null)
            return;
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (FindUserActivity.isFollowsFragmentVisible) {
                    if (intent.getAction().equals("ACTION_EVENT_SEARCH_TEXT")) {
                        // A search resets paging and empties the list, then reloads page 1.
                        searchedText = intent.getExtras().getString("searchText");
                        intent.getExtras().getString("screenType");
                        pageHome = 1;
                        isSearchByKey = false;
                        mRecyclerDataList.clear();

                        mRecyclerDataList.addAll(mRecyclerDataList);
                        mRecycaleAdapter.notifyDataSetChanged();

                        apiCallForAll(pageHome);

                    } else if (intent.getAction().equals("ACTION_EVENT_FOLLOWS_LIST_REFRESH")) {
                        // Appends the user sent with the broadcast, marked with the follow status;
                        // the extra must be present, since its setter is called without a null
                        // check.
                        UserModel model = intent.getParcelableExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                        model.setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW);
                        mRecyclerDataList.add(model);
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps a second onViewCreated from registering the same receiver
        // twice; both actions are delivered to the one receiver.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SEARCH_TEXT"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_FOLLOWS_LIST_REFRESH"));
    }

    /**
     * Only adds the loader row when the list has rows, so an empty list never enters the loading
     * state here.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            // a null item is shown as the loading row
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the tail only when a loader row was added. With 21 elements including the loader,
     * index 20 is removed, size becomes 20, and notifying position 20 matches the removed index.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            isLoadingData = false;
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }

    /**
     * The parameter shadows the field; callers pass the field after changing it. An empty
     * analytics value is replaced by "{}" before sending, and the result is forwarded to
     * responseListener under the followersApiName tag its first branch checks.
     */
    private void apiCallForAll(int pageHome) {
        if (CheckInternet.isNetwork(mContext)) {
            isNoDataFound(false);

            if (TextUtils.isEmpty(analyticsData)) {
                JsonObject jsonObject = new JsonObject();
                analyticsData = jsonObject.toString();
            }

            if (getActivity() != null) {
                UserModuleApiRepo.Companion.getInstance().apiFellowsListV1(mContext, pageHome, mRequestFellowUserID, analyticsData, ExApiUrls.UserModuleEAN.followersApiName.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String result, String type) throws JSONException {
                        responseListener.getResponse(result, type);
                    }

                    @Override
                    public void getResponseError(String result, String type) {
                        responseListener.getResponseError(result, type);
                    }
                });
            }

        } else {
            // Offline, only the spinner and placeholder are stopped.
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
    }

    /**
     * Tells listeners of ACTION_EVENT_USER_TAB_COUNT to redraw tab counts; the numbers themselves
     * are not in the intent but were stored in the static HomeSlideActivity counters just before
     * each call.
     */
    private void sendBroadcastForTabCount() {
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "" + ExCommonVar.FOLLOWING);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Same action, but the extras carry the following and follower counts as strings instead of a
     * tab marker.
     */
    private void sendBrodToUpdateProfileFellowUserCount(String followingCunt, String followersCount) {
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, followingCunt);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, followersCount);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Sends ACTION_EVENT_BLOCK_USER_LIST_REFRESH with the given model; the block branch passes
     * null.
     */
    private void sendBroadcastBlockUserListRefresh(UserModel dataModel) {
        if (dataModel == null) {
            Intent intent = new Intent("ACTION_EVENT_BLOCK_USER_LIST_REFRESH");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, dataModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("ACTION_EVENT_BLOCK_USER_LIST_REFRESH");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, dataModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

    }

    private void initContentPlaceholderAnimation() {
        // Must run before showContentPlaceholderAnimation, which uses this view without a null
        // check.
        mShimmerViewContainer = (ShimmerFrameLayout) mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows the placeholder layout and starts its shimmer, or hides it and stops the shimmer.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Toggles the host-specific empty view; on either call it also resets the empty-state texts
     * and wires the contacts-sync button. Lookup failures are swallowed, so a layout lacking one
     * of these views skips the rest.
     */
    private void isNoDataFound(boolean isShow) {
        try {
            if (isShow) {
                if (getActivity() instanceof ProfileFellowUserActivity)
                    mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                else
                    mFargmentView.findViewById(R.id.rlEmptyFollowingUser).setVisibility(View.VISIBLE);
            } else {
                if (getActivity() instanceof ProfileFellowUserActivity)
                    mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                else
                    mFargmentView.findViewById(R.id.rlEmptyFollowingUser).setVisibility(View.GONE);
            }
            mFargmentView.findViewById(R.id.txtheadingStartFollowing).setVisibility(View.VISIBLE);
            ((TextView) mFargmentView.findViewById(R.id.txtheadingStartFollowing)).setText(getResources().getString(com.lorrenia.resources.R.string.follows_no_data_heading));
            ((TextView) mFargmentView.findViewById(R.id.txtlableStartFollowing)).setText(getResources().getString(com.lorrenia.resources.R.string.follows_no_data_text));

            ((TextView) mFargmentView.findViewById(R.id.txtStartFollowing)).setText(getResources().getString(com.lorrenia.contactsmod.R.string.connect_with_contacts));
            mFargmentView.findViewById(R.id.txtStartFollowing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext != null) {
                        ActivityUtills.getInstance().startContactsSyncActivity(mContext);
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Shows or hides the bottom retry bar; a non-empty message only triggers setting a fixed
     * string resource, and the callers here pass "".
     */
    private void showInternetErrorOnBottom(boolean isShow, String message) {
        if (isShow) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);

            if (!message.isEmpty()) {
                TextView textView = (TextView) getView().findViewById(R.id.txtWallListInternetError);
                textView.setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Offline: full-screen error when the list is empty, otherwise a snackbar over the kept rows.
     * Online: the empty state when there are no rows, else the list.
     */
    private void setShowHideErrorList() {
        if (!CheckInternet.isNetwork(mContext)) {
            if (mRecyclerDataList.size() == 0) {
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                isNoDataFound(false);
            } else {
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                ExToast.internetConnectionErrorSnackbar(mContext);
                isNoDataFound(false);
            }
        } else {
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            if (mRecyclerDataList.size() == 0) {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
                isNoDataFound(true);
            } else if (mRecyclerDataList.size() > 0) {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
                isNoDataFound(false);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecycaleAdapter.notifyDataSetChanged();
            } else {
                mFargmentView.findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
                isNoDataFound(false);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * After the profile screen returns, copies its fellow status into the row at
     * SELECTED_USER_POSITION; a null intent or an out-of-range position throws and is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            if (requestCode == ExIntentKeys.INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel responseModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(responseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Matches the network-error texts and animated image to the dark or light theme; Glide loads
     * the drawable as a GIF into the image view.
     */
    private void setupNetworkErrorGif() {
        ImageView imageView = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        try {
            if (getActivity() != null)
                if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                    ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imageView);
                } else {
                    ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imageView);
                }
        } catch (Exception e) {
        }
    }
}
