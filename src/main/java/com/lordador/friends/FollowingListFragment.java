/*
 * Shows a paged, pull-to-refresh list of the users a given user follows, hosted by either
 * ProfileFellowUserActivity or FindUserActivity, and lets the viewer follow or unfollow a row,
 * open a row's profile, or open a block menu. onViewCreated builds the views and the RecyclerView,
 * then hands the host a callback whose onInit and onTabClick start the first load through
 * apiCallForAll. Scrolling near the end appends a null loader row and asks for the next page after
 * a delay. Every reply, whether a list page or a follow action, comes back through the one
 * responseListener, which dispatches on the tag, edits mRecyclerDataList, updates the static
 * counters in HomeSlideActivity and sends local broadcasts so tabs can redraw their counts. The
 * flags pageNo, isLoadingData, isSwipeRefresh and noMoreData are shared by the scroll listener,
 * the refresh paths and the response handler, and they decide whether a reply appends to, replaces
 * or clears the list.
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
import android.widget.EditText;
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
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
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

import org.json.JSONObject;

public class FollowingListFragment extends Fragment {

    /**
     * Holds the host activity, set in onAttach and again in onViewCreated; it is the context for
     * network checks, toasts and local broadcasts.
     */
    private Activity mContext;
    private View mFargmentView;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FollowingAdapter mRecycaleAdapter;

    /**
     * Static, so every instance of this fragment shares these two; initView replaces both each
     * time a view is created, so the most recently created instance's dialog is the one all
     * instances cancel.
     */
    public static VollyRequests vollyRequests;
    public static MyDialog myDialog;


    /**
     * One-based page number sent by apiCallForAll; the scroll listener raises it before a
     * load-more, and it is stepped back by one when a page comes back empty, with a false status,
     * or fails while loading more.
     */
    private int pageNo = 1;
    private int searchPageNo = 1;
    /**
     * Filled from the searchText extra of the ACTION_EVENT_SEARCH_TEXT broadcast.
     */
    String searchedText = "";
    /**
     * Pull-to-refresh clears only this handler's queue; the delayed loads in onStart, the scroll
     * listener and the refresh button each post through a new Handler of their own.
     */
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;
    /**
     * These three scroll metrics are recomputed on each qualifying scroll event and kept in fields
     * only for the log line.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Set once a page returns no rows or a load-more page is shorter than
     * PAGE_LIMIT_FOLLOWING_USER; while true the scroll listener asks for no more pages, and
     * pull-to-refresh clears it.
     */
    boolean noMoreData = false;
    /**
     * Tells the list response handler to replace the rows instead of appending; set by
     * pull-to-refresh and the network-error refresh button, and reset in that handler's finally
     * block.
     */
    boolean isSwipeRefresh = false;
    /**
     * True while the null loader row sits at the end of the list; only showRecyclerViewLoader sets
     * it, and hideRecyclerViewLoader and the list reply's finally block clear it.
     */
    boolean isLoadingData = false;
    /**
     * Adapter position of the last row acted on, read later when a result arrives: the unblock
     * reply removes that row and onActivityResult updates its status. It stays -1 until a row is
     * tapped.
     */
    int SELECTED_USER_POSITION = -1;
    EditText editSearchKey;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Positions of rows unfollowed through the follow button; a position is dropped again when
     * that row is re-followed on the approval path in FindUserActivity.
     */
    List<Integer> removePositionList = new ArrayList<>();
    UserApiModel userApiModel;
    /**
     * Starts at PAGE_LIMIT_FOLLOWING_USER and is replaced by the page count each list reply
     * carries; the scroll listener considers paging only once the list holds at least this many
     * rows.
     */
    int apiPageCount = ExCommonVar.PAGE_LIMIT_FOLLOWING_USER;

    /**
     * The rows parsed from the latest list reply, before they are moved into mRecyclerDataList.
     */
    private List<UserModel> templist;
    /**
     * The list passed to FollowingAdapter; it is changed in place and each change is followed by a
     * notify call, so the adapter must keep being built on this same instance.
     */
    private List<UserModel> mRecyclerDataList;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private List<UserModel> mUserList;
    FrndListModel frndListModel;

    /**
     * Read from the "param1" argument and sent as the user ID with every list request.
     */
    private String mRequestFellowUserID;
    private String mRequestUserTokenKey;
    /**
     * JSON string sent with each list request; when empty at request time it becomes "{}", the
     * text of an empty Gson JsonObject.
     */
    String analyticsData;

    public FollowingListFragment() {
    }

    /**
     * Packs the two strings under "param1" and "param2", which onCreate reads back as the fellow
     * user ID and token key; onCreate calls getArguments() with no null check, so the fragment
     * must be created with these arguments.
     */
    public static FollowingListFragment newInstance(String param1, String param2) {
        FollowingListFragment fragment = new FollowingListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestFellowUserID = getArguments().getString("param1");
        mRequestUserTokenKey = getArguments().getString("param2");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity() is non-null once attached; onViewCreated assigns mContext again before the
        // views are set up.
        mContext = getActivity();
        MyLog.ShowELog("Following", "onAttach..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("Following", "onCreateView..");
        // The session's dark-mode flag picks the layout; both layouts are searched with the same
        // view ids throughout, so each must contain every id this fragment looks up.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode())
            return mFargmentView = inflater.inflate(R.layout.layout_recyclerview_dark_mode,
                    container, false);
        else
            return mFargmentView = inflater.inflate(R.layout.layout_recyclerview,
                    container, false);
    }

    /**
     * Parses the given JSON, adds a Profile_Activity entry and keeps the result as a string. Null
     * or empty input leaves analyticsData as it was, and text that does not parse as a JSON object
     * sets it to "{}".
     */
    public void setAnalyticsData(String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject mJsonObject = new JSONObject(data);
                mJsonObject.put("Profile_Activity",
                        ExAnalyticsUtil.PROFILE_ACTIVITY_Following_LIst_Clicked);
                analyticsData = mJsonObject.toString();
            }
        } catch (Exception e) {
            analyticsData = new JsonObject().toString();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("Following", "Following onViewCreated..");
        mContext = getActivity();

        // Order matters here: initView creates mRecyclerDataList and finds the views the later
        // steps use, initReceivers must build the receiver before registerLocalBroadcast registers
        // it, and initContentPlaceholderAnimation must set the shimmer view before any callback
        // calls showContentPlaceholderAnimation.
        initView();
        setupNetworkErrorGif();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initListener();
        initContentPlaceholderAnimation();

        // The host decides when loading starts; each host type gets its own callback, and a host
        // of any other type gets none, so no host-triggered load happens for it.
        if (getActivity() != null && getActivity() instanceof ProfileFellowUserActivity) {
            ((ProfileFellowUserActivity) getActivity()).setFragment1Callback(new ProfileFellowUserActivity.Fragment1Callback() {
                @Override
                public void onTabClick() {
                    // ClickManager gates repeated taps under the "followingTab" key.
                    if (ClickManager.getInstance().isClickable("followingTab")) {
                        // A tab click reloads only while nothing has been loaded, so returning to
                        // a filled tab keeps its rows and scroll position.
                        if (mRecyclerDataList.isEmpty()) {
                            if (CheckInternet.isNetwork(mContext)) {
                                pageNo = 1;
                                searchPageNo = 1;
                                showContentPlaceholderAnimation(true);
                                apiCallForAll(pageNo);
                            } else {
                                // Offline with an empty list, this shows the full network-error
                                // layout.
                                setShowHideErrorList();
                            }
                        }
                    }
                }

                @Override
                public void onInit() {
                    // The host's first-load signal: start from page 1 behind the shimmer
                    // placeholder, or, offline, stop the spinner and shimmer and leave the list as
                    // it is.
                    if (CheckInternet.isNetwork(mContext)) {
                        pageNo = 1;
                        searchPageNo = 1;
                        showContentPlaceholderAnimation(true);
                        apiCallForAll(pageNo);
                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                        showContentPlaceholderAnimation(false);
                    }
                }
            });
        } else if (getActivity() instanceof FindUserActivity) {
            ((FindUserActivity) getActivity()).setFragment1Callback(new FindUserActivity.Fragment1Callback() {
                @Override
                public void onTabClick() {
                    // A global following count of zero shows the empty state without any request.
                    if (HomeSlideActivity.mFollowingUserTotalCount == 0) {
                        isNoDataFound(true);
                    } else {
                        // Reloads page 1 only when fewer rows are held than the global count: 12
                        // rows against a count of 15 reloads, 15 against 15 keeps the list.
                        // Because isSwipeRefresh and isLoadingData are false, the reply lands in
                        // the branch that clears and refills the list.
                        if (mRecyclerDataList != null && mRecyclerDataList != null && mRecyclerDataList.size() < HomeSlideActivity.mFollowingUserTotalCount) {
                            if (CheckInternet.isNetwork(mContext)) {
                                pageNo = 1;
                                searchPageNo = 1;
                                showContentPlaceholderAnimation(true);
                                apiCallForAll(pageNo);
                            } else {
                                mySwipeRefreshLayout.setRefreshing(false);
                                showContentPlaceholderAnimation(false);
                                setShowHideErrorList();
                            }
                        }
                        // Runs on each such tab click: it builds a new adapter over the same
                        // mRecyclerDataList and attaches a further scroll listener to the same
                        // RecyclerView.
                        setupRecyclerView();
                    }
                }

                @Override
                public void onInit() {
                    if (CheckInternet.isNetwork(mContext)) {
                        pageNo = 1;
                        searchPageNo = 1;
                        showContentPlaceholderAnimation(true);
                        apiCallForAll(pageNo);
                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                        showContentPlaceholderAnimation(false);
                    }
                }
            });
        }
    }

    //region *** Reload***
    private void setShowHideErrorList() {
        // Chooses the visible state from connectivity and row count: offline and empty shows the
        // full network error; offline with rows keeps the list and shows a snackbar; online and
        // empty hides the toolbar menu and shows the empty state; online with rows shows the list
        // and redraws it.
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
    //endregion

    @Override
    public void onStart() {
        super.onStart();
        MyLog.ShowELog("Following", "onStart..");
        // The first-load decision reads the static count in HomeSlideActivity, which the
        // FindUserActivity path of the list reply and the follow-action replies keep up to date.
        if (HomeSlideActivity.mFollowingUserTotalCount == 0) {
            isNoDataFound(true);
        } else {
            if (CheckInternet.isNetwork(mContext)) {
                pageNo = 1;
                searchPageNo = 1;
                // Returns before loading when the count is positive or no view exists, which
                // leaves the first load to the host's onInit or onTabClick callback.
                if (HomeSlideActivity.mFollowingUserTotalCount > 0 || mFargmentView == null)
                    return;
                showContentPlaceholderAnimation(true);
                // The 100 ms delay posts the load to run after onStart has returned.
                new Handler().postDelayed(() -> {
                    apiCallForAll(pageNo);
                }, 100);
            } else {
                // Offline, this only stops the spinner and the shimmer; the error layout is not
                // shown here.
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.ShowELog("Following", "onPause..");
    }

    private void initView() {
        // Creates fresh static request and dialog helpers and an empty list each time the view is
        // built, then hides the searchView, since search text reaches this fragment by broadcast
        // instead.
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        mUserList = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        editSearchKey = (EditText) mFargmentView.findViewById(R.id.editSearchKey);
        mFargmentView.findViewById(R.id.searchView).setVisibility(View.GONE);
    }

    private void initListener() {
        // Pull-to-refresh clears this handler's queue, restarts at page 1, allows paging again and
        // sets isSwipeRefresh so the reply replaces the rows instead of appending them.
        mySwipeRefreshLayout.setOnRefreshListener(() -> {
            if (CheckInternet.isNetwork(mContext)) {
                StaticMethods.freeMemory();
                if (mHandler != null)
                    mHandler.removeCallbacksAndMessages(null);//drop any pending callbacks
                pageNo = 1;
                noMoreData = false;
                isSwipeRefresh = true;
                apiCallForAll(pageNo);
            } else {
                // Offline, the spinner must be stopped by hand, since no reply will arrive to stop
                // it.
                mySwipeRefreshLayout.setRefreshing(false);
                ExToast.internetConnectionErrorSnackbar(mContext);
            }
        });
    }

    /**
     * Resets mUserList and templist and sets up a vertical LinearLayoutManager; the adapter's two
     * trailing flags are false when the host is ProfileFellowUserActivity and true for any other
     * host.
     */
    private void setupRecyclerView() {
        mUserList = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new
                LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (getActivity() instanceof ProfileFellowUserActivity)
            mRecycaleAdapter = new FollowingAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING,
                    mRecyclerView, false, false);
        else
            mRecycaleAdapter = new FollowingAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING,
                    mRecyclerView, true, true);
        // A 500 ms add and remove animation, used when the loader row appears or goes and when a
        // row is removed.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Paging is considered only when no load-more is in flight, more data is expected
                // and the list holds at least a full page: with apiPageCount 20 and 15 rows,
                // scrolling never asks for page 2.
                if (!isLoadingData && !noMoreData && mRecyclerDataList.size() >= apiPageCount) {
                    LinearLayoutManager layoutManager = LinearLayoutManager.class
                            .cast(recyclerView.getLayoutManager());
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The threshold is the current row count, so the trigger fires when the last
                    // visible position is within two of the end: with 20 rows, last visible index
                    // 18 passes because 18 >= 18.
                    visibleThreshold = mRecyclerDataList.size();
                    // Only downward scrolls, where dy is positive, can trigger a load.
                    if (dy > 0) {
                        if (lastVisibleItem >= (visibleThreshold - 2)) {
                            ExLog.ShowELog(FollowingListFragment.class.getSimpleName(), "totalItemCount : " + totalItemCount +
                                    " lastVisibleItem : " + lastVisibleItem +
                                    " apiPageCount*pageNo-2 : " + (apiPageCount * pageNo - 2) +
                                    " visibleThreshold : " + visibleThreshold +
                                    " dy : " + dy +
                                    " pageNo : " + pageNo +
                                    " apiPageCount : " + apiPageCount);
                            if (CheckInternet.isNetwork(mContext)) {
                                // showRecyclerViewLoader sets isLoadingData at once, so scroll
                                // events during the 700 ms wait fail the guard above and cannot
                                // queue a second load.
                                showInternetErrorOnBottom(false, "");
                                showRecyclerViewLoader();
                                new Handler().postDelayed(() -> {
                                    // pageNo rises only when the delayed runnable runs, just
                                    // before the request that uses it.
                                    pageNo++;
                                    apiCallForAll(pageNo);
                                }, 700);
                            } else {
                                // Offline, the bottom error bar is shown; the empty error string
                                // keeps its default text.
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
        // Every row click comes here; the clicked view's id selects the action, and ClickManager
        // gates repeated taps per view id.
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                if (ClickManager.getInstance().isClickable1s(v.getId())) {
                    // The bounds check uses the adapter's mFilteredList, while the branches also
                    // index mRecyclerDataList at the same position, so the two lists are expected
                    // to line up.
                    if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                        // The row is updated first: marked selected, set to FOLLOWERS_STATUS_NONE
                        // and redrawn, and then the unfollow request goes out, so the row changes
                        // before the server answers.
                        if (v.getId() == R.id.btnFollowing) {  //UnFollow
                            mRecyclerDataList.get(position).setIsSelected(true);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                            mRecycaleAdapter.notifyItemChanged(position);
                            SELECTED_USER_POSITION = position;
                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            removePositionList.add(SELECTED_USER_POSITION);
                        } else if (v.getId() == R.id.btnFollows) {//Follow or Access After Approval or Public Profile
                            // Profiles needing approval show FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL
                            // at once and are sent through the pending-follow request.
                            if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                                mRecycaleAdapter.notifyItemChanged(position);
                                SELECTED_USER_POSITION = position;
                                apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                if (getActivity() != null && getActivity() instanceof FindUserActivity)
                                    removePositionList.remove(Integer.valueOf(SELECTED_USER_POSITION));
                            } else {
                                // A row whose privacy status is PRIVACY_STATUS_ACCESS_BLOCKED
                                // ignores the tap; any other status follows directly and shows
                                // FOLLOWERS_STATUS_FOLLOWING.
                                if (!mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                                    mRecyclerDataList.get(position).setIsSelected(false);
                                    mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                                    mRecycaleAdapter.notifyItemChanged(position);
                                    SELECTED_USER_POSITION = position;
                                    apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                                }
                            }

                        } else if (v.getId() == R.id.btnPending) {
                            // pending requests need no action here

                        } else if (v.getId() == R.id.rowContainer) {
                            // Builds a FrndListModel from the adapter's filtered row and opens the
                            // profile screen, passing this fragment; SELECTED_USER_POSITION is
                            // kept so onActivityResult can update this row's status.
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
                            ActivityUtills.intentNewProfileScreen(getActivity(), FollowingListFragment.this, frndListModel);
                        } else if (v.getId() == R.id.txtUnFollow) { //UnFollow
                            SELECTED_USER_POSITION = position;
                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        } else if (v.getId() == R.id.imgMenu) {
                            // Opens the block bottom sheet with API_UNBLOCKED_USER and this
                            // fragment's responseListener, so its reply is handled by the
                            // API_UNBLOCKED_USER branch of responseListener.
                            SELECTED_USER_POSITION = position;
                            BottomSheetUtils.showBottomSheetBlockFellow(getActivity(),
                                    mRecycaleAdapter.mFilteredList.get(position),
                                    ExApiUrls.API_UNBLOCKED_USER, responseListener);
                        } else {
                            // Any other clicked view opens the profile from mRecyclerDataList with
                            // ReqStatus "0" and fewer fields than the rowContainer branch.
                            SELECTED_USER_POSITION = position;
                            FrndListModel frndListModel = new FrndListModel();
                            frndListModel.setTokenId(mRecyclerDataList.get(position).getUserFriendsTokenKey());
                            frndListModel.setImage(mRecyclerDataList.get(position).getUserPictMediaPath());
                            frndListModel.setFellowStatus(mRecyclerDataList.get(position).getFellowStatus());
                            frndListModel.setUserId(mRecyclerDataList.get(position).getFellowUserID());
                            frndListModel.setReqStatus("0");
                            ActivityUtills.intentNewProfileScreen(getActivity(), FollowingListFragment.this, frndListModel);
                        }
                    }

                }

            }
        });
    }


    //Follow
    private void apiCallFollow(String fellowUserID) {
        // The toast appears before the request is sent; follow, unfollow and pending-follow all
        // use requestAddFriendRequest, differing only in the code string and the reply tag.
        if (CheckInternet.isNetwork(mContext)) {
            ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ApplicationClass.getSession().getTokenId(),
                    ApplicationClass.getSession().getPrivateKey(), fellowUserID,
                    "0",  ExApiUrls.API_TAG_FOLLOW, responseListener);
        } else {
            ExToast.custSnackbar(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection),
                    mFargmentView);
        }
    }

    //UnFollow
    private void apiCallUnFollow(String fellowUserID) {
        // Once the fragment is detached, getActivity() is null and nothing happens, not even the
        // offline snackbar.
        if (getActivity() != null)
            if (CheckInternet.isNetwork(getActivity())) {
                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));
                ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), fellowUserID,
                        "1",  ExApiUrls.API_TAG_UNFOLLOW, responseListener);
            } else {
                ExToast.custSnackbar(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_no_connection),
                        mFargmentView);
            }
    }

    /**
     * Only this follow path shows the progress dialog; responseListener cancels it, and any
     * exception while sending is swallowed.
     */
    private void apiCallFollowWithPending(String fellowUserID) {
        try {
            if (CheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(Boolean.TRUE);
                ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), fellowUserID,
                        "2",  ExApiUrls.API_TAG_FOLLOW_FOR_PENDDING, responseListener);

            } else {
                ExToast.custSnackbar(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection),
                        mFargmentView);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sends the page number, the fellow user ID, the analytics JSON and the followingUsers tag,
     * which routes the reply to the list branch of responseListener. Offline, it only stops the
     * spinner and shows a snackbar.
     */
    private void apiCallForAll(int page) {
        try {
            if (CheckInternet.isNetwork(mContext)) {
                if (TextUtils.isEmpty(analyticsData)) {
                    analyticsData = new JsonObject().toString();
                }
                UserModuleApiRepo.Companion.getInstance().apiFollowingListV1(mContext, mRequestFellowUserID, page,
                        analyticsData, ExApiUrls.UserModuleEAN.followingUsers.name(), responseListener);
            } else {
                mySwipeRefreshLayout.setRefreshing(false);
                ExToast.internetConnectionErrorSnackbar(mContext);
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * The one listener for every request this fragment makes: the tag is compared
     * case-insensitively to choose a branch, and afterwards, whatever the tag, the empty state is
     * toggled from the current row count.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String result, String tag) {
            if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.followingUsers.name())) {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                try {
                    // After parsing, the page count is copied when available; a missing value is
                    // ignored and apiPageCount keeps its previous number.
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(result, UserApiModel.class);
                    try {
                        apiPageCount = userApiModel.getPageCount();
                    } catch (Exception ignored) {
                    }
                    // The reply is decrypted in place before its status or rows are read.
                    DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                    if (userApiModel.getStatus()) {
                        //interface
                        try {
                            // A FindUserActivity host gets the three global counters overwritten
                            // and a tab-count broadcast, while a ProfileFellowUserActivity host
                            // gets the raw following and followers strings. A count that fails
                            // Integer.parseInt throws into the catch, and counters parsed before
                            // it keep their new values.
                            if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                                HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                                HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                                HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                                sendBroadcastForTabCount();
                            } else if (getActivity() != null && getActivity() instanceof ProfileFellowUserActivity) {
                                sendBrodToUpdateProfileFellowUserCount(userApiModel.getFollowings_count(), userApiModel.getFollowers_count());
                            }
                        } catch (Exception ignore) {
                        }
                        templist = userApiModel.getUserModelsList();
                        // An empty page steps back the page that was just asked for, so page 3
                        // empty becomes 2 and page 1 stays 1, and paging stops; after a
                        // pull-to-refresh an empty reply clears the list.
                        if (templist.size() == 0) {
                            //adjust Page No.
                            pageNo = pageNo > 1 ? pageNo - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                            if (isSwipeRefresh) {
                                isSwipeRefresh = false;
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // isLoadingData marks a load-more, so rows are appended after the
                            // loader row is removed. A page shorter than the limit ends paging:
                            // with a limit of 20, a page of 7 rows sets noMoreData and shows the
                            // no-more-data toast.
                            if (isLoadingData) {
                                if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mUserList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else if (isSwipeRefresh) {
                                isSwipeRefresh = false;
                                mySwipeRefreshLayout.setRefreshing(false);
                                mRecyclerDataList.clear();
                                mUserList.clear();
                                mRecyclerDataList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                                templist.clear();
                            } else {
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        //adjust Page No.
                        if (!userApiModel.getStatus()) {
                            // A false status steps back the page number and stops the loader row,
                            // spinner and dialog.
                            pageNo = pageNo > 1 ? pageNo - 1 : 1;
                            hideRecyclerViewLoader();
                            mySwipeRefreshLayout.setRefreshing(false);
                            myDialog.CancelProgressDialog();
                        } else {
                            hideRecyclerViewLoader();
                        }

                    }

                } catch (Exception e) {
                    // A reply that fails to parse still removes the loader row so the list does
                    // not end in a spinner.
                    e.printStackTrace();
                    hideRecyclerViewLoader();
                } finally {
                    // Runs whatever happens above: clears the refresh and load-more flags so the
                    // next scroll can page again, and records in
                    // FindUserActivity.isFollowingListLoad whether any rows are held.
                    isSwipeRefresh = false;
                    isLoadingData = false;
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                    if (mRecyclerDataList.size() > 0) {
                        FindUserActivity.isFollowingListLoad = true;
                    } else {
                        FindUserActivity.isFollowingListLoad = false;
                    }
                }
            } else if (tag.equalsIgnoreCase( ExApiUrls.API_TAG_FOLLOW)) {
                // On success with a FindUserActivity host the global following count rises by one
                // and tabs are told; on failure the server message goes to showToastDebug.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            ++HomeSlideActivity.mFollowingUserTotalCount;
                            sendBroadcastForTabCount();
                        }
                    } else {
                        try {
                            ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                        } catch (Exception ignore) {
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    myDialog.CancelProgressDialog();
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_UNFOLLOW)) {
                // On success with a FindUserActivity host the global following count drops by one;
                // then the user ID under data.Fellow_UserID is broadcast to the wall
                // suggested-friends list with FELLOW_STATUS_FOLLOWING.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            --HomeSlideActivity.mFollowingUserTotalCount;
                            sendBroadcastForTabCount();
                        }
                        try {
                            String jsonData = jsonObject.optString("data");
                            JSONObject jsonObject1 = new JSONObject(jsonData);
                            String userID = jsonObject1.optString("Fellow_UserID");
                            ExBroadcastUtil.getInstance().sendWallSuggestedFriendsFollowStatusBroadcast(getActivity(),
                                    (ExCommonVar.FELLOW_STATUS_FOLLOWING + ""), userID);
                        } catch (Exception ignore) {
                        }
                    } else {
                        try {
                            ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                        } catch (Exception ignore) {
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_FOLLOW_FOR_PENDDING)) {
                // A successful pending-follow reply lowers the global following count by one for a
                // FindUserActivity host and shows the server message through showToastDebug.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            --HomeSlideActivity.mFollowingUserTotalCount;
                            sendBroadcastForTabCount();
                        }
                        ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                // On success with a FindUserActivity host the following count drops by one but not
                // below zero, so a count of 0 stays 0, and the blocked count rises by one.
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            jo.getJSONObject(ExApiKeys.Data);
                        } catch (Exception ignore) {
                        }
                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            if (HomeSlideActivity.mFollowingUserTotalCount >= 1) {
                                --HomeSlideActivity.mFollowingUserTotalCount;
                            } else {
                                HomeSlideActivity.mFollowingUserTotalCount = 0;
                            }
                            ++HomeSlideActivity.mBlockUserTotalCount;
                            sendBroadcastForTabCount();
                        }

                        // The block-list refresh broadcast goes out after 400 ms, with a null
                        // model as its extra.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendBroadcastBlockUserListRefresh(null);
                            }
                        }, 400);

                        if (getActivity() != null && getActivity() instanceof FindUserActivity) {
                            // Removes the row at SELECTED_USER_POSITION, which must still match
                            // the tapped row; an index out of range throws and is caught just
                            // below.
                            mRecyclerDataList.remove(SELECTED_USER_POSITION);
                            mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                } finally {
                    myDialog.CancelProgressDialog();
                }
            }
            MyLog.ShowELog(tag, result);

            // An empty list after any reply shows the empty state and hides the RecyclerView;
            // otherwise the list is shown.
            if (mRecyclerDataList.size() == 0) {
                mRecyclerDataList.clear();
                mRecycaleAdapter.notifyDataSetChanged();
                isNoDataFound(true);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                isNoDataFound(false);
                mRecyclerView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void getResponseError(String error, String tag) {
            // Timeout and network errors are handled the same way: during a load-more the loader
            // row goes, the page steps back and the bottom error bar appears; otherwise an empty
            // list gets the full error layout with the timeout text and a filled list gets a
            // snackbar. getView() is null once the view is destroyed, and the exception it causes
            // is swallowed.
            try {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
                MyLog.ShowELog("Static Data Response", error);
                if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageNo--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else {
                        if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            TextView txtError = getView().findViewById(R.id.network);
                            txtError.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                        } else {
                            ExToast.internetConnectionErrorSnackbar(mContext);
                        }
                    }

                } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageNo--;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else {
                        if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            TextView txtError = getView().findViewById(R.id.network);
                            txtError.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                        } else {
                            ExToast.internetConnectionErrorSnackbar(mContext);
                        }
                    }
                } else {
                    // Any other error steps back the page only during a load-more, then shows the
                    // generic snackbar.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageNo--;
                    }
                    ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
                }
            } catch (Exception ignore) {
            }

        }
    };


    @Override
    public void onDetach() {
        // Unregisters from the same application-context LocalBroadcastManager used to register, so
        // the receiver stops when the fragment leaves its activity.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }


    private void initReceivers() {
        // Builds the receiver only once per fragment instance, so it survives view recreation and
        // is re-registered by registerLocalBroadcast.
        if (myLocalBroadcastReceiver != null)
            return;
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Acts only while FindUserActivity reports the following tab as visible; a search
                // broadcast then restarts at page 1 with an empty list and reloads.
                if (FindUserActivity.isFollowingFragmentVisible) {
                    if (intent.getAction().equals("ACTION_EVENT_SEARCH_TEXT")) {
                        searchedText = intent.getExtras().getString("searchText");
                        pageNo = 1;
                        isSearchByKey = false;
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        mRecycaleAdapter.notifyDataSetChanged();

                        apiCallForAll(pageNo);
                    }
                }
            }
        };
    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps a second onViewCreated from registering the same receiver
        // twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SEARCH_TEXT"));
    }


    /**
     * A null entry added at the end stands for the loader row; with an empty list nothing is added
     * and isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the last entry, taken to be the null loader row, only while isLoadingData is set;
     * the index passed to notifyItemRemoved is the size after removal, so 21 entries remove index
     * 20 and leave a size of 20.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            isLoadingData = false;
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }

    private void sendBroadcastForTabCount() {
        // The tab-count broadcast carries the FOLLOWING constant and "tab" instead of counts; the
        // counts themselves are in the static fields of HomeSlideActivity.
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.FOLLOWING + "");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void sendBrodToUpdateProfileFellowUserCount(String countFollowing, String countFollowers) {
        // Same action as the tab-count broadcast, but the extras carry the following and followers
        // count strings for a ProfileFellowUserActivity host.
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, countFollowing);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, countFollowers);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Sends ACTION_EVENT_BLOCK_USER_LIST_REFRESH with the given model, null from the unblock path,
     * as its extra.
     */
    private void sendBroadcastBlockUserListRefresh(UserModel userModel) {
        if (userModel == null) {
            Intent intent = new Intent("ACTION_EVENT_BLOCK_USER_LIST_REFRESH");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, userModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("ACTION_EVENT_BLOCK_USER_LIST_REFRESH");
            intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, userModel);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }


    private void initContentPlaceholderAnimation() {
        //ShimmerFrameLayout
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    private void showContentPlaceholderAnimation(boolean isShowPlaceHolderAnimation) {
        // The placeholder layout is shown and the shimmer started together, and hidden and stopped
        // together.
        if (isShowPlaceHolderAnimation) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    private void isNoDataFound(boolean isFoundNoData) {
        // The empty-state views differ by host: ProfileFellowUserActivity uses
        // layout_no_data_found, and any other host uses rlEmptyFollowingUser with a heading and
        // label.
        if (isFoundNoData) {
            if (getActivity() instanceof ProfileFellowUserActivity) {
                mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
            } else {
                mFargmentView.findViewById(R.id.rlEmptyFollowingUser).setVisibility(View.VISIBLE);
                mFargmentView.findViewById(R.id.txtheadingStartFollowing).setVisibility(View.VISIBLE);
                TextView txtLable = (TextView) mFargmentView.findViewById(R.id.txtlableStartFollowing);
                txtLable.setText(getString(com.lorrenia.resources.R.string.why_so_lonely_dec));
            }
        } else {
            if (getActivity() instanceof ProfileFellowUserActivity) {
                mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            } else {
                mFargmentView.findViewById(R.id.rlEmptyFollowingUser).setVisibility(View.GONE);
            }
        }
        // The start-following click is attached again on each call and opens
        // FindUserSearchActivity.
        mFargmentView.findViewById(R.id.txtStartFollowing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FindUserSearchActivity.class));
            }
        });

    }

    private void showInternetErrorOnBottom(boolean show, String error) {
        // A non-empty error argument replaces the bar's text with the fixed
        // no_more_lorrenia_available string instead of the error itself.
        if (show) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if (!error.isEmpty()) {
                TextView textView = getView().findViewById(R.id.txtWallListInternetError);
                textView.setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    //region ***onActivityResult***

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            // A profile result copies the returned fellow status onto the row at
            // SELECTED_USER_POSITION; null data or a position of -1 throws and is swallowed.
            if (requestCode == ExIntentKeys.INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel profileDetailsResponseModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(profileDetailsResponseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
    }
    //endregion

    //region *** Network Error Layout Methods***
    //Gif
    private void setupNetworkErrorGif() {
        // Sets the error texts' colour and the wifi GIF from the dark-mode flag. The refresh click
        // hides the error, shows the shimmer for 500 ms and checks the network again; when online
        // it sets isSwipeRefresh so the reply replaces the rows, and loads page 1 after a further
        // 200 ms.
        ImageView imgNetworkError = getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            TextView txtNetworkErrorMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkErrorMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            TextView txtNetworkErrorSubMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkErrorSubMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgNetworkError);
        } else {
            TextView txtNetworkErrorMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkErrorMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            TextView txtNetworkErrorSubMsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkErrorSubMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgNetworkError);
        }
        //Click events to refresh
        TextView txtNetworkErrorRefresh = getView().findViewById(R.id.txt_network_error_refresh);
        txtNetworkErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                            pageNo = 1;
                            searchPageNo = 1;
                            isSwipeRefresh = true;
                            showContentPlaceholderAnimation(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    apiCallForAll(pageNo);
                                }
                            }, 200);
                        }
                    }
                }, 500);

            }
        });
    }

}
