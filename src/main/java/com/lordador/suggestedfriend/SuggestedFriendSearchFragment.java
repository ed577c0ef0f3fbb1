/*
 * Shows a list of users for the text held in FindSuggestedFriendActivity.searchedText. The list
 * starts from a user list passed in the fragment arguments, and server search pages then replace
 * or extend it. Swipe-to-refresh and the network-error retry restart the search at page one.
 * Scrolling down once a full page is shown appends the next page of either search results or the
 * following list, with a null loader row at the end while it loads. One ResponseListener handles
 * every request by branching on its url type, edits mRecyclerDataList in place, and switches
 * between the list and the empty text; row taps remember SELECTED_USER_POSITION so a later block
 * response or profile result can update that row.
 */
package com.lordador.suggestedfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.friends.FollowingAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be created with an arguments bundle: loadDefaultFriendList calls getArguments() during
 * onViewCreated without a null check.
 */
public class SuggestedFriendSearchFragment extends Fragment {
    FrndListModel frndListModel;
    UserApiModel userApiModel;
    TextView mEmptyList;
    private View mFargmentView;
    /**
     * Not given to the adapter; the rows on screen come only from mRecyclerDataList.
     */
    private List<UserModel> mUserList;
    /**
     * Holds the page just parsed from a response. It is the model's own list, so clearing it after
     * copying also empties the list inside userApiModel.
     */
    private List<UserModel> templist;
    private RecyclerView mRecyclerView;
    private FollowingAdapter mRecycaleAdapter;
    private Activity mContext;
    /**
     * The very instance passed to FollowingAdapter, so it is always changed in place (clear,
     * addAll, add, remove) and followed by a notify call. Reassigning it would leave the adapter
     * on the old list. While a page loads, its last element is null.
     */
    private List<UserModel> mRecyclerDataList;
    /**
     * Page number for the following-list endpoint. It starts at 1, is pre-incremented before each
     * next-page request, and is stepped back on an empty or failed page, never below 1.
     */
    private int pageHome = 1;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    public MyDialog myDialog;
    private TextView lblSearchResult;
    public VollyRequests vollyRequests;
    /**
     * Requests built in this class read BaseActivity.TOKENKEY and BaseActivity.PRIVATEKEY, or
     * ExSession for blocking, rather than these fields.
     */
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";

    boolean isSwipeRefresh = false;
    /**
     * totalItemCount, lastVisibleItem and visibleThreshold are recomputed on each qualifying
     * onScrolled call and are only read there.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Page number for the search endpoint, kept apart from pageHome. It is reset to 1 by refresh
     * or retry and rolled back the same way on empty or failed pages.
     */
    private int searchPageNo = 1;
    private boolean searchHid = false;
    private Handler mHandler = new Handler();
    /**
     * Index into mRecyclerDataList of the last row acted on, -1 until then. It is read when a
     * block succeeds and when a profile result returns.
     */
    int SELECTED_USER_POSITION = -1;
    /**
     * Shared by every request in this class. The url type passed back with each response picks the
     * branch, and the visibility step at the end runs for all of them.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String urlType) {
            // Runs before any branch, so any response, even a follow or block reply, ends the
            // refresh spinner and lets the next swipe start a search.
            mySwipeRefreshLayout.setRefreshing(false);
            isSwipeRefresh = false;

            // Response to apiCallForAll, used only for paging once the search text is 3 characters
            // or shorter.
            if (urlType.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {

                myDialog.CancelProgressDialog();
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response,
                            UserApiModel.class);
                    try {
                        // Tab counts are parsed one by one. A missing or non-numeric value throws
                        // and skips any counts after it, but the list update below still runs.
                        HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                        HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                        HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                    } catch (Exception ex) {
                    }
                    // Sent before the status check, so tabs refresh their counts even when the
                    // list part of the response reports failure.
                    sendBroadcastForTabCount();

                    if (userApiModel.getStatus()) {

                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            // Undoes the pre-increment done before the request. For example, a
                            // request for page 3 that comes back empty sets pageHome back to 2,
                            // and noMoreData stops further scroll paging.
                            pageHome = pageHome > 1 ? pageHome - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                            isLoadingData = false;
                        } else {
                            // isLoadingData means a loader row was appended, so this is a
                            // next-page reply. hideRecyclerViewLoader must run before addAll,
                            // because it removes the last element; in the other order it would
                            // drop a real row and leave the null.
                            if (isLoadingData) {
                                // load next
                                if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mUserList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();

                                isLoadingData = false;
                            } else if (mySwipeRefreshLayout.isRefreshing()) {
                                // Replaces the whole list with this page, clearing both lists
                                // first.
                                mRecyclerDataList.clear();
                                mUserList.clear();
                                mRecyclerDataList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();

                                templist.clear();
                            } else {//load first time list
                                // First-page load with no loader row or spinner: any rows from the
                                // arguments are replaced by this page.
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!userApiModel.getStatus()) {
                        //----remove empty space when loading recyclerview not record loaded
                        pageHome = pageHome > 1 ? pageHome - 1 : 1;
                        // Removes the loader row and unblocks paging when the server reports
                        // failure, so the list has no empty slot at the end.
                        hideRecyclerViewLoader();
                        isLoadingData = false;
                        mySwipeRefreshLayout.setRefreshing(false);
                        myDialog.CancelProgressDialog();
                    } else {
                        hideRecyclerViewLoader();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                }

                // Publishes through FindUserActivity whether the following list now has rows. The
                // count includes rows that came from the fragment arguments.
                if (mRecyclerDataList.size() > 0)
                    FindUserActivity.isFollowingListLoad = true;
                else
                    FindUserActivity.isFollowingListLoad = false;
            } else if (urlType.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {

                // Response to apiCallUserSearch, from a refresh, a retry or scroll paging with a
                // search text longer than 3 characters.
                myDialog.CancelProgressDialog();

                mySwipeRefreshLayout.setRefreshing(false);
                // Hides the shimmer placeholder for any search reply. mShimmerViewContainer must
                // already be set by initContentPlaceholderAnimation.
                showContentPlaceholderAnimation(false);
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response,
                            UserApiModel.class);

                    if (userApiModel.getStatus()) {
                        FindSuggestedFriendActivity.searchedText = FindSuggestedFriendActivity.searchedText;
                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            // Same rollback as for pageHome. A request made with ++searchPageNo
                            // that returns no rows steps the counter back so the same page can be
                            // asked for again.
                            searchPageNo = searchPageNo > 1 ? searchPageNo - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                            isLoadingData = false;
                        } else {
                            // Next-page reply: the loader row is removed first, then the rows are
                            // appended after the existing ones.
                            if (isLoadingData) { //load n paging
                                if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();

                                isLoadingData = false;
                            } else {
                                // A reply with no loader row, such as page 1 after a swipe refresh
                                // or retry, replaces the list, including any rows from the
                                // fragment arguments.
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (!userApiModel.getStatus()) { //remove empty space when loading recyclerview when record not loaded
                        searchPageNo = searchPageNo > 1 ? searchPageNo - 1 : 1;
                        hideRecyclerViewLoader();
                        isLoadingData = false;
                        myDialog.CancelProgressDialog();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    myDialog.CancelProgressDialog();
                    hideRecyclerViewLoader();
                    mySwipeRefreshLayout.setRefreshing(false);
                }
                // Runs after success, failure and exceptions alike, so the result label always
                // shows the current row count next to the searched text.
                CommonMethods.recyclerViewSearchResult(lblSearchResult, mRecyclerDataList.size() + "", FindSuggestedFriendActivity.searchedText);

            } else if (urlType.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                // Reply to follow, unfollow and pending requests. The row was already changed
                // before the request, so only the progress dialog is closed here.
                myDialog.CancelProgressDialog();
                try {
                    new JSONObject(response).optBoolean(ExApiKeys.Key_status);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (urlType.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                try {
                    myDialog.CancelProgressDialog();
                    if (new JSONObject(response).optBoolean(ExApiKeys.Key_status)) {
                        try {
                            JSONObject jsonData = new JSONObject(response).getJSONObject(ExApiKeys.Data);

                        } catch (Exception e) {
                        }
                        // Moves one user from the following count to the blocked count, flooring
                        // at zero. For example, a following count of 0 stays 0 while the blocked
                        // count still rises by 1.
                        if (HomeSlideActivity.mFollowingUserTotalCount >= 1)
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount - 1;
                        else
                            HomeSlideActivity.mFollowingUserTotalCount = 0;
                        HomeSlideActivity.mBlockUserTotalCount = HomeSlideActivity.mBlockUserTotalCount + 1;
                        sendBroadcastForTabCount();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 400);
                        // remove selected user
                        mRecyclerDataList.remove(SELECTED_USER_POSITION);
                        // Depends on SELECTED_USER_POSITION, which the popup menu sets before
                        // apiCallBlock. An index of -1 or past the end throws, and the outer catch
                        // logs it and closes the dialog.
                        mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }
            MyLog.ShowELog(urlType, response);

            // Runs for every url type, so a follow or block reply that empties the list also
            // switches to the empty text.
            if (mRecyclerDataList.size() > 0) {
                mEmptyList.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mEmptyList.setText("No Record Found...");
                mEmptyList.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }

        @Override
        public void getResponseError(String response, String urlType) {
            myDialog.CancelProgressDialog();
            if (urlType.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH) || urlType.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                isSwipeRefresh = false;
                mySwipeRefreshLayout.setRefreshing(false);
                hideRecyclerViewLoader();
                isLoadingData = false;
            }
            MyLog.ShowELog("Static Data Response", response);
        }
    };

    /**
     * True from showRecyclerViewLoader until a list reply or error clears it. While true,
     * onScrolled sends no new page request.
     */
    boolean isLoadingData = false;
    /**
     * Once true it is reset only by a swipe refresh, so an empty or short page ends scroll paging
     * for the rest of the search.
     */
    boolean noMoreData = false;

    public void onAttach(Context context) {
        super.onAttach(context);
        // Set again in onViewCreated, which is the value the rest of the fragment uses.
        mContext = getActivity();
        MyLog.ShowELog("Following", "onAttach..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because every init method and the error-panel handlers find their views
        // through it.
        mFargmentView = inflater.inflate(R.layout.layout_recyclerview, container, false);
        MyLog.ShowELog("Following", "onCreateView..");
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("Following", "Following onViewCreated..");
        mContext = getActivity();
        myDialog = new MyDialog(mContext);
        initView();
        setupRecyclerView();
        initListener();
        initContentPlaceholderAnimation();
    }

    private void initView() {
        // setupRecyclerView looks up the same view again, so either lookup fills this field.
        mySwipeRefreshLayout = mFargmentView.findViewById(R.id.swipeRefreshLayout);
    }

    private void initListener() {

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no search text there is nothing to refresh, so the spinner is stopped right
                // away.
                if (FindSuggestedFriendActivity.searchedText == null) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    return;
                }

                if (CheckInternet.isNetwork(mContext)) {
                    // Resets both page counters and noMoreData, so paging can resume after a short
                    // or empty page.
                    StaticMethods.freeMemory();
                    // isSwipeRefresh is set to true here and cleared when a search response or
                    // error arrives, so a swipe made while a search is running does not start a
                    // second one.
                    if (!isSwipeRefresh) {
                        pageHome = 1;
                        searchPageNo = 1;
                        noMoreData = false;
                        isSwipeRefresh = true;
                        apiCallUserSearch(FindSuggestedFriendActivity.searchedText, searchPageNo);
                    }
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.Lmsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            }
        });

        // Drives paging. Depending on the search text length, the next page comes from search or
        // from the following list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Paging only starts once the list already holds at least one full page
                // (PAGE_LIMIT_FOLLOWING_USER) and no load is in progress. noMoreData stays true
                // once set, so a short or empty page stops further paging.
                if (!isLoadingData && !noMoreData && mRecyclerDataList.size() >= ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                    // The cast relies on the LinearLayoutManager set in setupRecyclerView.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold is the whole list size, so the check below passes for almost
                    // any position. For example, with 20 rows and item 5 as the last one visible,
                    // 20 <= 5 + 20 triggers a load.
                    visibleThreshold = mRecyclerDataList.size();

                    // Only downward scrolls page; upward or sideways scrolls never request more.
                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // The loader row sets isLoadingData at once, so further scroll
                                // events during the 700 ms delay do not queue more requests.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Search text longer than 3 characters pages the search;
                                        // otherwise the following list pages. For example, "abc"
                                        // (3 characters) loads ++pageHome from the following
                                        // endpoint.
                                        String searchedText = FindSuggestedFriendActivity.searchedText;
                                        if (searchedText != null && searchedText.length() > 3)
                                            apiCallUserSearch(FindSuggestedFriendActivity.searchedText, ++searchPageNo);
                                        else
                                            apiCallForAll(++pageHome);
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

        // network error refresh
        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry button on the network-error panel. It shows the dialog and hides the
                // panel. If online, it restarts the search at page 1 after 200 ms; if offline, it
                // shows the panel again after 500 ms.
                myDialog.ShowProgressDialog(Boolean.TRUE);
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(mContext)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                    pageHome = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no search text nothing is requested, and the progress dialog
                            // shown above stays until a later reply or error closes it.
                            if (FindSuggestedFriendActivity.searchedText == null) {
                                mySwipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            StaticMethods.freeMemory();
                            // Skips the search while a swipe refresh spinner is active, so the two
                            // paths do not both start page 1.
                            if (!mySwipeRefreshLayout.isRefreshing()) {
                                pageHome = 1;
                                searchPageNo = 1;
                                isSwipeRefresh = true;
                                apiCallUserSearch(FindSuggestedFriendActivity.searchedText, searchPageNo);
                            }
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            myDialog.CancelProgressDialog();
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * The lists are created before the adapter because the adapter is built on mRecyclerDataList.
     * The default rows are loaded only after the adapter and its listener are attached.
     */
    private void setupRecyclerView() {

        mUserList = new ArrayList<UserModel>();
        templist = new ArrayList<UserModel>();
        mRecyclerDataList = new ArrayList<UserModel>();

        mySwipeRefreshLayout = mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) mFargmentView.findViewById(R.id.textViewEmptyList);

        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // The RecyclerView keeps its own size when rows change, so row inserts and removals do not
        // trigger a relayout of it.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecycaleAdapter = new FollowingAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING, mRecyclerView, true, false);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Insert and remove animations, such as the loader row or a blocked user leaving the list,
        // each take 500 ms.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        // listener
        setAdaptorListener();
        loadDefaultFriendList();

    }


    private void loadDefaultFriendList() {
        // The argument must be an ArrayList of UserModel, or the cast throws. A missing entry
        // leaves the list empty until a search reply arrives.
        List<UserModel> list = (ArrayList<UserModel>) getArguments().getSerializable(ExIntentKeys.INTENT_DATA1);
        if (list != null) {
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerDataList.clear();
            mRecyclerDataList.addAll(list);
            mRecycaleAdapter.notifyDataSetChanged();
        }
    }

    private void setAdaptorListener() {

        // Every row view the adapter reports comes here, and the branches choose the action by
        // view id.
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(final int position, View v) {

                // The position is checked against the adapter's mFilteredList, so a click that
                // arrives after rows change cannot index past its end.
                if (mRecycaleAdapter.mFilteredList != null)
                    if (position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {

                        // Unfollow is shown at once: the row is marked and redrawn before the
                        // request, and the follow reply does not change it again.
                        if (v.getId() == R.id.btnFollowing) {
                            // unFollow
                            mRecyclerDataList.get(position).setIsSelected(true);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                            mRecycaleAdapter.notifyItemChanged(position);
                            SELECTED_USER_POSITION = position;
                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        } else if (v.getId() == R.id.btnFollows) {

                            // Accounts that need approval get a pending state instead of
                            // following, and the pending request is sent.
                            if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                                mRecycaleAdapter.notifyItemChanged(position);
                                SELECTED_USER_POSITION = position;
                                apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            } else if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                                // blocked users cannot be followed
                            } else {
                                // Open accounts switch straight to following before the follow
                                // request is sent.
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                                mRecycaleAdapter.notifyItemChanged(position);
                                SELECTED_USER_POSITION = position;
                                apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            }
                        } else if (v.getId() == R.id.btnPending) {
                            // nothing to do for a pending request
                        } else if (v.getId() == R.id.rowContainer) {
                            // Tapping the row copies the fields the profile screen shows into a
                            // FrndListModel. SELECTED_USER_POSITION lets onActivityResult update
                            // this row with the follow status sent back.
                            frndListModel = new FrndListModel();
                            frndListModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                            frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                            frndListModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                            frndListModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                            frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                            frndListModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());

                            frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            frndListModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());
                            SELECTED_USER_POSITION = position;
                            // user profile
                            Intent intent = new Intent(getActivity(), ExUserProfileActivity.class);
                            intent.putExtra("profileData", frndListModel);
                            startActivityForResult(intent, INTENT_PROFILE_REQUEST_CODE);

                        } else if (v.getId() == R.id.txtUnFollow) {
                            // Sends unfollow without changing the row locally, unlike the
                            // btnFollowing branch.
                            SELECTED_USER_POSITION = position;
                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        } else if (v.getId() == R.id.imgMenu) {
                            adopterMoreMenu(position, mRecycaleAdapter.mFilteredList.get(position), v);
                        } else {
                            // Any other view opens the profile with only the token, picture and a
                            // request status of "0". It reads mRecyclerDataList, not
                            // mFilteredList.
                            SELECTED_USER_POSITION = position;
                            FrndListModel frndList = new FrndListModel();
                            frndList.setTokenId(mRecyclerDataList.get(position).getUserFriendsTokenKey());
                            frndList.setImage(mRecyclerDataList.get(position).getUserPictMediaPath());
                            frndList.setReqStatus("0");
                            // user profile
                            Intent intent = new Intent(getActivity(), ExUserProfileActivity.class);
                            intent.putExtra("profileData", frndList);
                            startActivityForResult(intent, INTENT_PROFILE_REQUEST_CODE);
                        }
                    }
            }
        });
    }

    /**
     * Popup for a row. Block records the position so the block reply can remove the row. Follow
     * sends the request without changing the row or SELECTED_USER_POSITION.
     */
    private void adopterMoreMenu(final int position, final UserModel data, View v) {
        PopupMenu popup = new PopupMenu(mContext, v);
        popup.getMenuInflater().inflate(R.menu.user_block, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.user_item_block) {
                    // call api user block
                    SELECTED_USER_POSITION = position;
                    apiCallBlock(data.getFellowUserID());
                } else if (item.getItemId() == R.id.user_item_follow) {
                    apiCallFollow(data.getFellowUserID());
                    // Follow consumes the click by returning true; block falls through and returns
                    // false.
                    return true;
                }
                return false;
            }
        });
    }

    // call api

    private void apiCallUserSearch(String query, int page) {
        // No progress dialog is shown here; callers show spinners or loader rows themselves. When
        // offline, every loading visual is cleared at once, because no reply or error will arrive
        // to do it.
        if (CheckInternet.isNetwork(mContext)) {

            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> mnList = new ArrayList<RequestModel>();
            mnList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            mnList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            mnList.add(new RequestModel(ExApiKeys.Search_Keywords, query));
            mnList.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(page)));
            // The search type is fixed to the following-search value, so every page of this
            // fragment's search uses the same mode.
            mnList.add(new RequestModel(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING));

            // The first argument is the url type that comes back to responceLisnter and selects
            // the API_USER_SEARCH branch.
            vollyRequests.MakeStrRequest(ExApiUrls.API_USER_SEARCH, ExApiUrls.API_USER_SEARCH_URL, mnList, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.internetConnectionErrorToastCenter(mContext);
            myDialog.CancelProgressDialog();
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            hideRecyclerViewLoader();
        }
    }

    /**
     * Follow, unfollow and pending use the same endpoint and url type and differ only in the
     * Fellow_Status value. All their replies reach the API_AddFriendRequest branch.
     */
    private void apiCallFollow(String id) {// action 0:follow
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> mnList = new ArrayList<RequestModel>();
            mnList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            mnList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            mnList.add(new RequestModel(ExApiKeys.Fellow_UserID, id));
            mnList.add(new RequestModel(ExApiKeys.Fellow_Status, "0"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, mnList, responceLisnter, CameraActivity.HeaderKey);

        } else
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
    }

    /**
     * Used by both unfollow entry points in the row listener.
     */
    private void apiCallUnFollow(String id) {// action 1:unFollow
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> mnList = new ArrayList<RequestModel>();
            mnList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            mnList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            mnList.add(new RequestModel(ExApiKeys.Fellow_UserID, id));
            mnList.add(new RequestModel(ExApiKeys.Fellow_Status, "1"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, mnList, responceLisnter, CameraActivity.HeaderKey);

        } else
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
    }

    /**
     * Used when the target account needs approval before it can be followed.
     */
    private void apiCallFollowWithPending(String id) {// action 2:pending
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> mnList = new ArrayList<RequestModel>();
            mnList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            mnList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            mnList.add(new RequestModel(ExApiKeys.Fellow_UserID, id));
            mnList.add(new RequestModel(ExApiKeys.Fellow_Status, "2"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, mnList, responceLisnter, CameraActivity.HeaderKey);

        } else
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
    }

    /**
     * Next page of the following list. It has no search keyword, shows no progress dialog, and is
     * called only from scroll paging.
     */
    private void apiCallForAll(int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            ArrayList<RequestModel> mnList = new ArrayList<RequestModel>();
            mnList.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            mnList.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            mnList.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(pageNo)));
            vollyRequests.MakeStrRequest(ExApiUrls.API_FOLLOWING, ExApiUrls.API_FOLLOWING_URL, mnList, responceLisnter, CameraActivity.HeaderKey);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    private void apiCallBlock(String id) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);
            // Credentials here come from ExSession, not BaseActivity. The url type
            // API_UNBLOCKED_USER routes the reply to the branch that updates counts and removes
            // the row.
            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(), id, ExApiKeys.API_FOLLOWERS_STATUS_BLOCKED_INT, ExApiUrls.API_UNBLOCKED_USER, responceLisnter);
        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Appends a null entry as the loader row and sets isLoadingData. With an empty list nothing is
     * added and isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    private void hideRecyclerViewLoader() {
        // Removes the last element only while isLoadingData is true. For example, with 21 entries
        // and the null at index 20, it removes index 20 and notifies position 20. Callers clear
        // isLoadingData themselves.
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            // The index is taken after the removal, so the new size equals the removed position.
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }


    private void sendBroadcastForTabCount() {
        // The intent carries only the tab id and a "tab" marker. The counts themselves are in
        // HomeSlideActivity's static fields, which callers set before sending.
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.FOLLOWING + "");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void initContentPlaceholderAnimation() {
        // Must run before any search reply, since showContentPlaceholderAnimation calls the
        // shimmer view found here.
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Toggles the placeholder layout and its shimmer together, so the animation never runs while
     * hidden.
     */
    private void showContentPlaceholderAnimation(boolean isShow){
        if(isShow){
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        }else{
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Request code for both profile launches in the row listener; onActivityResult matches on it.
     */
    int INTENT_PROFILE_REQUEST_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            if (requestCode == INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel responseModel = (ProfileDetailsResponseModel) data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(responseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }
}
