/*
 * Shows the session user's blocked users in a paged RecyclerView. Each row can be unblocked or
 * blocked again, or tapped to open a profile, and the list supports pull to refresh and retry
 * after network errors. onViewCreated wires the views, local broadcast receivers, adapter, scroll
 * pagination and retry handlers. The list, unblock and block requests all report to the one shared
 * responseListener, which branches on the model string it receives. Pages are requested through
 * apiCallForAllBlock with the pageHome counter: isLoadingData marks a pending next page so its
 * rows are appended, and noMoreData stops paging. Blocked, follower and following totals live in
 * static HomeSlideActivity fields and are announced to other screens through a local tab-count
 * broadcast.
 */
package com.lordador.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mUserList is the list the fragment edits; each add, remove or clear on it is followed by an
 * adapter notify call so the rows on screen stay in step.
 */
public class BlockListFragment extends Fragment {
    /**
     * Set in onAttach and again in onViewCreated from getActivity(); dialogs, toasts, broadcasts
     * and requests all use it.
     */
    private Activity mContext;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * tempList holds the rows of the latest list response until they are copied into mUserList and
     * cleared.
     */
    private List<UserModel> mUserList, tempList;
    private View mFargmentView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * 1-based number of the last requested list page; it is rolled back by one when a next-page
     * request fails, returns a false status or comes back empty.
     */
    private int pageHome = 1;
    private UserBlockAdapter mRecycaleAdapter;
    private BroadcastReceiver myLocalBroadcastReceiver;
    EditText editSearchKey;
    String searchedText = "";
    /**
     * The three-second row removals after an unblock are posted on this handler, so clearing its
     * callbacks on swipe refresh cancels any that are still pending.
     */
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;  //true when list api call by serach
    boolean isSwipeRefresh = false;// true when user refreshes the list by swipe to refresh

    public static BlockListFragment newInstance() {
        BlockListFragment displayFragment = new BlockListFragment();
        return displayFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cached here so onCreate can build MyDialog before the view exists.
        mContext = getActivity();
        MyLog.ShowELog("Block", "Block onAttach..");
    }

    public MyDialog myDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mContext from onAttach, which runs before onCreate in the fragment lifecycle.
        myDialog = new MyDialog(mContext);
        MyLog.ShowELog("Block", "Block onCreate..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyLog.ShowELog("Block", "Block onCreateView..");
        // Both layouts are read through the same view ids below, so an id used here must exist in
        // each of them.
        if(ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView = inflater.inflate(R.layout.layout_recyclerview_dark_mode, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        }
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("Block", "Block onViewCreated..");
        // Order matters: initView finds the list widgets, setupRecyclerView creates the list and
        // adapter that the callbacks touch, and initContentPlaceholderAnimation must run before
        // showContentPlaceholderAnimation is first called.
        mContext = getActivity();
        initView();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initListener();
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();

        // Hosted by another activity, no tab callback is set, so loading then depends on swipe
        // refresh, the refresh broadcast or the retry button.
        if (getActivity() instanceof FindUserActivity) {
            ((FindUserActivity) getActivity()).setFragment3Callback(new FindUserActivity.Fragment3Callback() {
                @Override
                public void onTabClick() {
                    // A non-positive total means nothing is blocked, so the list is emptied
                    // without a request. Otherwise page 1 is reloaded only when fewer rows are
                    // held than the total: total 5 with 3 rows loaded reloads, while 5 of 5 does
                    // nothing.
                    if (HomeSlideActivity.mBlockUserTotalCount <= 0) {
                        mUserList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        isNoDataFound(true);
                    } else if (mUserList != null && mUserList.size() < HomeSlideActivity.mBlockUserTotalCount) {
                        // Any exception in this block, such as getView() returning null once the
                        // view is gone, is swallowed.
                        try {
                            showContentPlaceholderAnimation(true);
                            if (CheckInternet.isNetwork(getActivity())) {
                                pageHome = 1;
                                apiCallForAllBlock(pageHome);
                            } else {
                                // Offline, the full-screen error shows only over an empty list;
                                // when rows are present a snackbar appears instead and the rows
                                // stay visible.
                                showContentPlaceholderAnimation(false);
                                if (mUserList != null && mUserList.size() == 0)
                                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                else
                                    ExToast.internetConnectionErrorSnackbar(getActivity());
                            }
                        } catch (Exception ignore) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Finds the list widgets and hides the layout's search view for this tab.
     */
    private void initView() {
        myDialog = new MyDialog(mContext);
        mUserList = new ArrayList<>();
        mySwipeRefreshLayout = mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        editSearchKey = mFargmentView.findViewById(R.id.editSearchKey);
        mFargmentView.findViewById(R.id.searchView).setVisibility(View.GONE);
    }

    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resets to page 1 and clears noMoreData so paging can resume after a full
                        // reload. Removing mHandler's callbacks drops any pending three-second row
                        // removal, so those rows stay until the reload replaces the list.
                        if (CheckInternet.isNetwork(mContext)) {
                            StaticMethods.freeMemory();
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            pageHome = 1;
                            noMoreData = false;
                            isSwipeRefresh = true;
                            apiCallForAllBlock(pageHome);
                        } else {
                            // Offline, the spinner started by the gesture is stopped here, because
                            // no response will arrive to stop it.
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.internetConnectionErrorSnackbar(mContext);
                        }
                    }
                }
        );
    }

    private void setupRecyclerView() {
        mUserList = new ArrayList<>();
        tempList = new ArrayList<>();
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The fragment edits mUserList and then calls the adapter's notify methods, while clicked
        // rows are read back through the adapter's mFilteredList.
        mRecycaleAdapter = new UserBlockAdapter(mUserList, mContext, ExCommonVar.BLOCK_USER, mRecyclerView);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        // #region === Pagination ==========

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging runs only when no page is pending, the end has not been reached, and at
                // least PAGE_LIMIT_FOLLOWING_USER rows are loaded, so a list shorter than one full
                // page never asks for more.
                if (!isLoadingData && !noMoreData && mUserList.size() >= ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                    LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mUserList.size();
                    if (dy > 0) {
                        // Fires on downward scroll once the second-to-last row is visible: with 20
                        // rows, visibleThreshold is 20, so position 18 or later triggers a load.
                        if (lastVisibleItem >= visibleThreshold - 2) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // showRecyclerViewLoader sets isLoadingData before the 700 ms
                                // delay, so further scroll events in that window queue no second
                                // request; pageHome is incremented only when the delayed call
                                // runs.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        apiCallForAllBlock(++pageHome);
                                    }
                                }, 700);
                            }
                        }
                    }


                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View view) {
                // ClickManager gates repeated taps per view id, and pos is checked against
                // mFilteredList before any row is read.
                if (ClickManager.getInstance().isClickable1s(view.getId())) {
                    if (mRecycaleAdapter.mFilteredList != null && pos >= 0 && mRecycaleAdapter.mFilteredList.size() > pos) {
                        if (view.getId() == R.id.btnBlockUnblock) {
                            // Positions taken from mFilteredList are also used to index mUserList,
                            // so both lists must hold the same rows in the same order.
                            SELECTED_USER_POSITION = pos;
                            // A selected row is shown as unblocked; tapping it again blocks the
                            // user again, so the pending removal of that row keeps it.
                            if (mRecycaleAdapter.mFilteredList.get(pos).getIsSelected()) {
                                apiCallBlock(mRecycaleAdapter.mFilteredList.get(pos).getFellowUserID());
                                mUserList.get(SELECTED_USER_POSITION).setIsSelected(false);
                                mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                            } else {

                                // The row is marked before the request so it changes at once; if
                                // the server does not confirm, keepRowBlocked clears the mark, and
                                // the delayed removal then leaves the row in place.
                                mUserList.get(SELECTED_USER_POSITION).setIsSelected(true);
                                mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
                                apiCallUnBlock(mRecycaleAdapter.mFilteredList.get(pos).getFellowUserID());
                                // The row object is kept rather than its index, because paging or
                                // other removals can shift indices during the three-second wait.
                                final UserModel unblockedUser = mUserList.get(SELECTED_USER_POSITION);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Any exception from the removal is swallowed; the row
                                            // is looked up again, and is kept if it was blocked
                                            // again or the unblock failed.
                                            int index = mUserList.indexOf(unblockedUser);
                                            if (index >= 0 && unblockedUser.getIsSelected()) {
                                                mUserList.remove(index);
                                                mRecycaleAdapter.notifyItemRemoved(index);
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                }, 3000);
                            }
                        }else if (view.getId() == R.id.rowContainer) {
                            // A tap on the row body opens the profile from the filtered entry; any
                            // other view in the row falls to the last branch, which reads
                            // mUserList and leaves the request status and miles unset.
                            frndListModel = new FrndListModel();
                            frndListModel.setImage(mRecycaleAdapter.mFilteredList.
                                    get(pos).getUserPictMediaPath());
                            frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.
                                    get(pos).getFellowStatus());
                            frndListModel.setCountry(mRecycaleAdapter.mFilteredList.
                                    get(pos).getUserCountry());
                            frndListModel.setCity(mRecycaleAdapter.mFilteredList.
                                    get(pos).getUserCity());
                            frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.
                                    get(pos).getUserFriendsTokenKey());
                            frndListModel.setMiles(mRecycaleAdapter.mFilteredList.
                                    get(pos).getMilesExplurged());
                            frndListModel.setUserId(mRecycaleAdapter.mFilteredList.
                                    get(pos).getFellowUserID());
                            frndListModel.setName(mRecycaleAdapter.mFilteredList.
                                    get(pos).getUserFirstName());
                            frndListModel.setFellowStatus(mRecycaleAdapter
                                    .mFilteredList.get(pos).getFellowStatus());
                            ActivityUtills.intentNewProfileScreen(getActivity(),
                                    frndListModel);
                        } else {
                            frndListModel = new FrndListModel();
                            frndListModel.setName(mUserList.get(pos).getUserFirstName());
                            frndListModel.setUserId(mUserList.get(pos).getFellowUserID());
                            frndListModel.setTokenId(mUserList.get(pos).getUserFriendsTokenKey());
                            frndListModel.setImage(mUserList.get(pos).getUserPictMediaPath());
                            frndListModel.setFellowStatus(mUserList.get(pos).getFellowStatus());
                            frndListModel.setCountry(mUserList.get(pos).getUserCountry());
                            frndListModel.setCity(mUserList.get(pos).getUserCity());
                            ActivityUtills.intentNewProfileScreen(getActivity(),
                                    frndListModel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Last parsed list response; apiPageCount is read from it.
     */
    UserApiModel userApiModel;
    FrndListModel frndListModel;
    /**
     * Row index of the last block-button tap; -1 until the first one.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * Sends the unblock request through a wrapping listener. A response without a true status, a
     * body that does not parse, or an error first deselects the row through keepRowBlocked. The
     * shared responseListener then runs as usual and, on a true status, lowers the blocked total.
     */
    private void apiCallUnBlock(String userId) {
        if (CheckInternet.isNetwork(mContext)) {
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_Unblock_Users);
            myDialog.ShowProgressDialog(true);
            isNoDataFound(false);
            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(),
                    userId, ExApiKeys.API_FOLLOWERS_STATUS_UNBLOCKED_INT, ExApiUrls.API_UNBLOCKED_USER,
                    new ResponseListener() {
                        @Override
                        public void getResponse(String response, String model) throws JSONException {
                            // Starts false, and optBoolean also yields false for a missing key, so
                            // any response that does not confirm counts as a failed unblock.
                            boolean unblocked = false;
                            try {
                                unblocked = new JSONObject(response).optBoolean(ExApiKeys.Key_status);
                            } catch (Exception ignore) {
                            }
                            if (!unblocked) {
                                keepRowBlocked(userId);
                            }
                            responseListener.getResponse(response, model);
                        }

                        @Override
                        public void getResponseError(String errorResponse, String model) {
                            keepRowBlocked(userId);
                            responseListener.getResponseError(errorResponse, model);
                        }
                    });
        } else {
            ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }

    /**
     * Scans the whole list instead of one index, because rows may have moved since the tap. Each
     * selected entry with a matching id is deselected and redrawn; null entries such as the loader
     * row are skipped, and a null userId matches nothing.
     */
    private void keepRowBlocked(String userId) {
        for (int i = 0; i < mUserList.size(); i++) {
            UserModel user = mUserList.get(i);
            if (user != null && userId != null && user.getIsSelected() && userId.equals(user.getFellowUserID())) {
                user.setIsSelected(false);
                mRecycaleAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Blocks the user again with the shared listener directly: the click handler has already
     * deselected the row, and on a true status responseListener raises the blocked total by one.
     */
    private void apiCallBlock(String userId) {
        if (CheckInternet.isNetwork(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_BLOCK_USERS,
                    bundle);
            myDialog.ShowProgressDialog(true);
            isNoDataFound(false);
            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(),
                    userId, ExApiKeys.API_FOLLOWERS_STATUS_BLOCKED_INT, ExApiUrls.API_BLOCKED_USER_TAG,
                    responseListener);
        } else {
            ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }


    /**
     * Shared by the list, unblock and block requests; the model string tells which one answered.
     * The spinner, dialog and shimmer are stopped for every response before the branches run.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String model) {
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (model.equalsIgnoreCase(ExApiUrls.UserModuleEAN.blockedUsersList.name())) {
                try {
                    // If the page count cannot be read, the failure is swallowed and apiPageCount
                    // keeps its last value.
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                    try {
                        apiPageCount = userApiModel.getPageCount();
                    } catch (Exception e) {
                    }

                    DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                    if (userApiModel.getStatus()) {
                        try {
                            // A count that fails to parse skips the assignments after it, but the
                            // broadcast below still goes out with whatever totals are stored.
                            HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                            HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                            HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                        } catch (Exception ignore) {
                        }
                        sendBroadcastForTabCount();

                        tempList = userApiModel.getUserModelsList();
                        mySwipeRefreshLayout.setRefreshing(false);
                        myDialog.CancelProgressDialog();
                        // isLoadingData true means this is a next page: the loader row is removed
                        // first so the new rows follow the last real row.
                        if (isLoadingData) {
                            hideRecyclerViewLoader();
                            // An empty next page rolls pageHome back, for example from 3 to 2 but
                            // never below 1, and stops paging.
                            if (tempList.size() == 0) {
                                pageHome = pageHome > 1 ? pageHome - 1 : 1;
                                noMoreData = true;
                            } else {
                                // A page shorter than getPageCount also ends paging: with
                                // getPageCount 20 and 12 rows returned, the 12 rows are appended
                                // and noMoreData is set.
                                if (tempList.size() < userApiModel.getPageCount()) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                                }
                                mUserList.addAll(tempList);
                                tempList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A first-page or refresh response replaces the list instead of
                            // appending to it.
                            if (mUserList.size() > 0) {
                                mUserList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                            if (tempList.size() > 0) {
                                mUserList.addAll(tempList);
                                tempList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!userApiModel.getStatus()) {
                        // A false status on a next page rolls pageHome back by one, so the next
                        // scroll asks for the same page again.
                        if (isLoadingData) {
                            pageHome -= 1;
                        }
                        hideRecyclerViewLoader();
                        mySwipeRefreshLayout.setRefreshing(false);
                        myDialog.CancelProgressDialog();
                    }else{
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideRecyclerViewLoader();
                } finally {
                    // Runs for every list response, including parse failures: isLoadingData is
                    // always cleared here, and FindUserActivity.isBlockListLoad records whether
                    // any row is now held.
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    if(mUserList.size() > 0){
                        FindUserActivity.isBlockListLoad = true;
                    } else {
                        FindUserActivity.isBlockListLoad = false;
                    }
                }


            } else if (model.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                myDialog.CancelProgressDialog();
                try {
                    if (new JSONObject(response).optBoolean(ExApiKeys.Key_status)) {
                        // Clamped at zero: a total of 5 becomes 4, and a total of 0 stays 0.
                        HomeSlideActivity.mBlockUserTotalCount = HomeSlideActivity.mBlockUserTotalCount > 0 ? (HomeSlideActivity.mBlockUserTotalCount - 1) : HomeSlideActivity.mBlockUserTotalCount;
                        sendBroadcastForTabCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (model.equalsIgnoreCase(ExApiUrls.API_BLOCKED_USER_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    if (new JSONObject(response).optBoolean(ExApiKeys.Key_status)) {
                        // A confirmed block adds one back to the total and announces the new
                        // count.
                        HomeSlideActivity.mBlockUserTotalCount = HomeSlideActivity.mBlockUserTotalCount + 1;
                        sendBroadcastForTabCount();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }
            // Runs after every branch, so an unblock or block answer also brings back the empty
            // state once no rows remain.
            if (mUserList.size() > 0) {
                isNoDataFound(false);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                isNoDataFound(true);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        // Timeouts and network errors follow one rule. During a next-page load, the loader row
        // goes, pageHome is rolled back and the inline retry row appears. Over an empty list, the
        // full-screen error shows. Otherwise a snackbar appears. Any exception, such as from
        // getView() after the view is gone, is swallowed.
        @Override
        public void getResponseError(String errorResponse, String model) {
            try {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
                MyLog.ShowELog("Static Data Response", errorResponse);
                if (errorResponse.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome = pageHome - 1;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mUserList != null && mUserList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network))
                                .setText(getResources().getString(R.string.internet_error_time_out_text));
                    } else
                        ExToast.internetConnectionErrorSnackbar(mContext);

                } else if (errorResponse.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome = pageHome - 1;
                        getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mUserList != null && mUserList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network))
                                .setText(getResources().getString(R.string.internet_error_time_out_text));
                    } else
                        ExToast.internetConnectionErrorSnackbar(mContext);
                } else {
                    // Other errors only roll back a pending page and show a generic snackbar.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageHome = pageHome - 1;
                    }
                    ExToast.custSnackbar(mContext, getString(R.string.alert_something_went_wrong));
                }
            } catch (Exception e) {
            }

        }
    };


    /**
     * isLoadingData is true while the loader row is shown and a next page is pending; noMoreData
     * is set when a page comes back empty or short and is reset only by swipe refresh.
     */
    boolean isLoadingData = false, noMoreData = false;
    /**
     * totalItemCount, lastVisibleItem and visibleThreshold are working values for the scroll
     * listener; apiPageCount starts at the page limit and is overwritten from each list response.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0, apiPageCount = ExCommonVar.PAGE_LIMIT_FOLLOWING_USER;

    /*
     *   @methodName: apiCallForAllBlock
     *   Description: It is basically used to block list user api
     *   Method argument: pageHome -> page for pagination
     *
     * */
    private void apiCallForAllBlock(int pageHome) {
        // The parameter hides the pageHome field, so callers set the field themselves before
        // calling. Offline, the spinner and shimmer are stopped because no response will come back
        // to stop them.
        if (CheckInternet.isNetwork(mContext)) {
            isNoDataFound(false);
            UserModuleApiRepo.Companion.getInstance().apiBlockedUsersList(getActivity(),
                    pageHome, ExApiUrls.UserModuleEAN.blockedUsersList.name(), responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
        }
    }

    @Override
    public void onDetach() {
        // Unregisters from the application-context manager, the same instance
        // registerLocalBroadcast used, so the receiver does not stay registered after the fragment
        // detaches.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                    .getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        super.onDetach();
    }

    /*
     *   @methodName: initReceivers
     *   Description: It is basically used to initialization broadcast strat here
     *
     * */
    private void initReceivers() {
        // An earlier receiver is unregistered before the field is replaced, because the old object
        // could not be reached afterwards to unregister it.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                    .getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both events are ignored unless FindUserActivity marks the block tab as visible.
                if (FindUserActivity.isBlockFragmentVisible) {
                    if (intent.getAction().equals("ACTION_EVENT_SEARCH_TEXT")) {
                        // A search event stores searchText, empties the list and reloads from page
                        // 1.
                        searchedText = intent.getExtras().getString("searchText");
                        intent.getExtras().getString("screenType");
                        mUserList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        isSearchByKey = false;
                        pageHome = 1;
                        apiCallForAllBlock(pageHome);
                    } else if (intent.getAction().equals("ACTION_EVENT_BLOCK_USER_LIST_REFRESH")) {
                        // The reload runs after 100 ms and resets pageHome to 1, but unlike swipe
                        // refresh it leaves noMoreData as it is.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageHome = 1;
                                apiCallForAllBlock(pageHome);
                            }
                        }, 100);
                    }
                }
            }
        };
    }

    /*
     *   @methodName: registerLocalBroadcast
     *   Description: Registers the local receiver for the search text and block list refresh events.
     *
     * */
    private void registerLocalBroadcast() {

        // Unregisters first so a receiver left from an earlier view is removed, then registers it
        // for the search and refresh actions on the application-context manager.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                    .getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                .getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_SEARCH_TEXT"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                .getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_BLOCK_USER_LIST_REFRESH"));

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance()
                .getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_BLOCK_USER_LIST_REFRESH"));
    }

    /**
     * Does nothing on an empty list; otherwise it appends a null entry as the loader row and sets
     * isLoadingData, which hideRecyclerViewLoader and the response handler use to tell that a next
     * page is pending.
     */
    private void showRecyclerViewLoader() {
        if (mUserList.size() > 0) {
            isLoadingData = true;
            mUserList.add(null);
            mRecycaleAdapter.notifyItemInserted(mUserList.size() - 1);
        }
    }

    /*
     *   @methodName: hideRecyclerViewLoader
     *   Description: It is basically used to hide progress bar of recyclerview when there
     *   are data loading.
     *
     * */
    private void hideRecyclerViewLoader() {
        // Removes the last entry, taken to be the loader row: with 21 entries, index 20 is removed
        // and notifyItemRemoved gets 20, the new size.
        if (isLoadingData && mUserList.size() > 0) {
            isLoadingData = false;
            mUserList.remove(mUserList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mUserList.size());
        }
    }

    private void sendBroadcastForTabCount() {
        // The totals are not in the intent; they are the static HomeSlideActivity fields that are
        // updated just before each call.
        Intent broadCastIntent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        broadCastIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "" + ExCommonVar.FOLLOWING);
        broadCastIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadCastIntent);
    }

    //Content Placeholder animation
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Needs initContentPlaceholderAnimation to have set mShimmerViewContainer; it shows or hides
     * the placeholder layout together with its shimmer.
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
    //Content Placeholder animation

    private void isNoDataFound(boolean isDataFound) {
        // True shows the empty-state layout, hides the list and also clears mUserList; false only
        // switches visibility back and keeps the rows.
        if (isDataFound) {
            mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mUserList.clear();
            mRecycaleAdapter.notifyDataSetChanged();
        } else {
            mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs from onViewCreated, where getView() already returns the inflated layout; the text
     * colors and the GIF follow the dark-mode setting.
     */
    private void setupNetworkErrorGif() {
        final ImageView mImgNetworkError = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if(ExSession.getInstance(getActivity()).isScreenDarkMode()){
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg))
                    .setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg))
                    .setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_white_gif).into(mImgNetworkError);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg))
                    .setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg))
                    .setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(R.drawable.wifi_black_gif).into(mImgNetworkError);
        }

        // Network Error Refresh
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry waits 500 ms with the shimmer showing and then checks the network. If
                // connected, page 1 is requested 200 ms later, about 700 ms after the tap; if
                // still offline, the error layout comes back.
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                // create runnable
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The shimmer is stopped first and started again only when connected, so
                        // it is not left running when the network check fails.
                        showContentPlaceholderAnimation(false);
                        if (CheckInternet.isNetwork(mContext)) {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            pageHome = 1;
                            isSwipeRefresh = true;
                            showContentPlaceholderAnimation(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    apiCallForAllBlock(pageHome);
                                }
                            },200);
                        } else {
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }
                };
                // handler for running runnable
                Handler handler = new Handler();
                handler.postDelayed(runnable, 500);
            }
        });
    }
}
