/*
 * Shows a searchable list of users: it opens with the first page of suggested friends, switches to
 * server-side user search once the typed text is long enough, and lets the user follow, unfollow,
 * request to follow, unblock or open a profile from each row. Every request reports back through
 * the single responceLisnter, which picks a branch by apiName and updates the shared
 * mRecyclerDataList (the list the adapter was built on), the page counters and the static counts
 * on HomeSlideActivity. Paging works through a null loader row: showRecyclerViewLoader sets
 * isLoadingData before a next-page request, and the response handler then appends instead of
 * replacing. Typing is debounced through mHandler, and the same handler restores the cached first
 * suggested page when the text is cleared. setupRecyclerView must run before initListener and
 * initToolbarSearch, because both use the views and lists it creates.
 */
package com.lordador.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Wall.Utils.BottomSheetUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen activity on top of BaseActivity; it places its layout inside the frame BaseActivity
 * provides and reuses that base class's myDialog and context for progress dialogs and network
 * checks.
 */
public class FindUserSearchActivity extends BaseActivity {

    //search job start when atless 2 input
    public static int mSearchTextStartMinLength = 2;

    /**
     * Set to this in onCreate before setupRecyclerView, which needs it for the layout manager and
     * the adapter; later used for toasts, broadcasts, Glide and ClickManager-guarded actions.
     */
    Activity mContext;
    /**
     * Empty-list label; each search, follow, unfollow or pending-follow request hides it before it
     * is sent.
     */
    TextView mEmptyList;

    private RecyclerView mRecyclerView;
    private FindUserSearchAdapter mRecycaleAdapter;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * mUserList is only cleared or appended in the following branch. mFirstPageSuggestedFriendList
     * keeps a copy of the first page of suggestions, so clearing the search box can show them
     * again without a new request.
     */
    private List<UserModel> mUserList,mFirstPageSuggestedFriendList;
    /**
     * Backing list handed to FindUserSearchAdapter, so every change here is followed by a notify
     * call. While isLoadingData is true its last element is a null placeholder for the loader row.
     */
    private List<UserModel> mRecyclerDataList;
    /**
     * Holds the list returned by the parsed response; it is cleared right after its elements are
     * copied into the display list.
     */
    private List<UserModel> templist;
    /**
     * The most recent parsed response, overwritten by each suggested, following or search answer.
     */
    UserApiModel userApiModel;
    boolean isSearchByKey = false;
    /**
     * True while a swipe refresh or full-screen retry search is in flight. The swipe listener
     * checks it so that repeated pulls send no second request, and the search response and every
     * error reset it.
     */
    boolean isSwipeRefresh = false;
    /**
     * Reused on each rowContainer tap to carry the tapped user's fields to the profile screen.
     */
    FrndListModel frndListModel;
    /**
     * Page number of the suggested-friends list (also used by the following branch). Scroll paging
     * increments it before the request, and empty or failed pages decrement it so the same page is
     * asked for again.
     */
    int pageHome = 1;
    /**
     * Page number of the current search; reset to 1 for each new search text and on refresh,
     * incremented for each next page and rolled back on empty or failed pages.
     */
    int searchPageNo = 1;

    /**
     * Filled from the layout manager on each qualifying scroll event; the next-page trigger
     * compares lastVisibleItem with totalItemCount.
     */
    int totalItemCount=0;
    int lastVisibleItem=0;
    int visibleThreshold=0;

    private EditText editSearchKey;
    private ImageView imgSearchTextClear;
    private TextView lblSearchResult;
    ImageView toolbarBack;
    /**
     * Unregistered in onDestroy when non-null.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    private boolean	searchHid = false;
    /**
     * searchedText is the current trimmed text in the box. onSearchedText is the text of the last
     * search that got a successful answer; the watcher compares the two so that an unchanged text
     * sends no request.
     */
    public String searchedText = "",onSearchedText="";

    /**
     * One handler for both the debounced search and the delayed restore of suggestions, so a
     * single removeCallbacksAndMessages(null) cancels whichever is pending.
     */
    private Handler mHandler = new Handler();


    /**
     * Index of the row last acted on; -1 until the first tap. The unblock answer removes this row
     * and onActivityResult updates it.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * Shared callback for every request on this screen; the apiName passed with each answer
     * decides which branch handles it, and the empty-state toggle at the end runs for all of them.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        @Override
        public void getResponse(String response, String apiName) {

            // The swipe spinner is stopped for every kind of answer, including follow and
            // unfollow.
            mySwipeRefreshLayout.setRefreshing(false);

            // Suggested-friends page: the first page from onCreate or a retry, or a later page
            // from scrolling or the bottom retry.
            if (apiName.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name())){
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                try {
                    userApiModel = JsonParserUtil.parseAccountSearchUserResponse(FindUserSearchActivity.this, response);

                    if (userApiModel.getStatus()) {
                        // The search box container is made visible only after a successful
                        // suggestions answer.
                        findViewById(R.id.searchView).setVisibility(View.VISIBLE);

                        templist = userApiModel.getUserModelsList();
                        // An empty page rolls pageHome back, for example page 3 empty gives
                        // pageHome 2, so the next scroll asks for page 3 again. noMoreData is not
                        // set here.
                        if(templist.size() == 0){
                            pageHome = pageHome - 1;
                            hideRecyclerViewLoader();
                            ExToast.showToast(mContext, userApiModel.getMessage());
                        }else {
                            // isLoadingData means a null loader row was appended;
                            // hideRecyclerViewLoader removes it before the new page is added, so
                            // the placeholder never lands mid-list.
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                // First page (isLoadingData false): the display list is replaced
                                // and the same rows are cached for restoring after the search is
                                // cleared.
                                mRecyclerDataList.clear();
                                mRecyclerDataList.addAll(templist);
                                mFirstPageSuggestedFriendList.clear();
                                mFirstPageSuggestedFriendList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }

                    }else {
                        // A false status also rolls pageHome back and removes the loader; the
                        // progress dialog is closed here because the branch top already did so
                        // only before parsing.
                        if (!userApiModel.getStatus()) {
                            pageHome = pageHome - 1;
                            hideRecyclerViewLoader();
                            ExToast.custSnackbar(mContext,userApiModel.getMessage());
                            myDialog.CancelProgressDialog();
                            myDialog.CancelProgressDialog();
                        }else
                        {
                            ExToast.custSnackbar(mContext,userApiModel.getMessage());
                            myDialog.CancelProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }


            // Following-list answer: besides the rows it carries the user's following, follower
            // and blocked counts.
            if (apiName.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                try {
                    userApiModel = JsonParserUtil.parseAccountSearchUserResponse(FindUserSearchActivity.this, response);
                    // The three counts are parsed in order; a value that is not a number throws,
                    // the empty catch keeps it silent, and the counts after it keep their old
                    // values. The tab broadcast is sent either way.
                    try{
                        HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count()) ;
                        HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count()) ;
                        HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count()) ;
                    }catch (Exception e){ }
                    sendBroadcastForTabCount();

                    if (userApiModel.getStatus()) {
                        templist = userApiModel.getUserModelsList();

                        if(templist.size() == 0){
                            // Rolled back but never below 1: pageHome 4 becomes 3, pageHome 1
                            // stays 1. noMoreData then stops onScrolled from asking again.
                            pageHome = pageHome > 1 ? --pageHome : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                        }else {
                            if (isLoadingData) {
                                // A page shorter than PAGE_LIMIT_FOLLOWING_USER is taken as the
                                // last one; noMoreData stops further paging and a toast says so.
                                if(templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER)
                                {
                                    noMoreData = true;
                                    ExToast.showToast(mContext,getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }

                                hideRecyclerViewLoader();

                                mRecyclerDataList.addAll(templist);
                                templist.clear();

                                mUserList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                                // Cleared explicitly even though hideRecyclerViewLoader already
                                // clears it when a loader row existed.
                                isLoadingData = false;
                            } else {
                                // A swipe refresh replaces everything with page 1 and resets the
                                // flag so the next pull is allowed.
                                if(isSwipeRefresh)
                                {
                                    isSwipeRefresh = false;
                                    mRecyclerDataList.clear();
                                    mUserList.clear();
                                    mRecyclerDataList.addAll(templist);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    templist.clear();
                                }else
                                {
                                    // The empty-list notify comes before the add, so the adapter
                                    // first sees an empty list and then the new rows.
                                    mRecyclerDataList.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    mRecyclerDataList.addAll(templist);
                                    templist.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        if (!userApiModel.getStatus()) {
                            pageHome = pageHome > 1 ? --pageHome : 1;
                            hideRecyclerViewLoader();
                            mySwipeRefreshLayout.setRefreshing(false);
                            myDialog.CancelProgressDialog();
                        }else
                            hideRecyclerViewLoader();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                }

                // Publishes on FindUserActivity whether any row is currently shown after a
                // following answer.
                if (mRecyclerDataList.size() > 0) {
                    FindUserActivity.isFollowingListLoad = true;
                } else {
                    FindUserActivity.isFollowingListLoad = false;
                }
            }else if (apiName.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {

                // Reset before parsing so a swipe or retry can start another search whatever this
                // answer contains.
                isSwipeRefresh = false;
                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);

                try {
                    userApiModel = JsonParserUtil.parseAccountSearchUserResponse(FindUserSearchActivity.this, response);
                    if (userApiModel.getStatus()) {
                        // Recorded only on success, so after a failed search the same text still
                        // counts as new and the watcher will search again.
                        onSearchedText = searchedText;
                        templist = userApiModel.getUserModelsList();

                        if(templist.size() == 0){
                            // Same floor-at-1 rollback as the following branch, here on
                            // searchPageNo: page 2 empty gives 1, and noMoreData ends paging for
                            // this text.
                            searchPageNo = searchPageNo > 1 ? --searchPageNo : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                        }else {
                            if (isLoadingData) {
                                // Search pages use the same page-size limit as the following list
                                // to detect the last page.
                                if(templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER)
                                {
                                    noMoreData = true;
                                    ExToast.showToast(mContext,getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }

                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                // A first search page replaces whatever was shown, including
                                // suggestions.
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        if (!userApiModel.getStatus()) {
                            searchPageNo = searchPageNo > 1 ? --searchPageNo : 1;
                            hideRecyclerViewLoader();
                            myDialog.CancelProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    hideRecyclerViewLoader();
                    mySwipeRefreshLayout.setRefreshing(false);
                }
                // The result label is refreshed with the row count and the searched text on every
                // search answer, success or failure.
                CommonMethods.recyclerViewSearchResult(lblSearchResult, ""+
                        mRecyclerDataList.size(), searchedText);
            }else if (apiName.equalsIgnoreCase(ExApiTags.API_TAG_UNFOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean eventStatus = jObj.optBoolean(ExApiKeys.Key_status);
                    if (eventStatus) {
                        JSONObject jData = jObj.optJSONObject(ExApiKeys.Data);
                        String status = jData.optString(ExApiKeys.Fellow_Status);
                        String id= jData.optString(ExApiKeys.Fellow_UserID);
                        // The following count is lowered only when it is at least 1, so it stays
                        // at 0 or above.
                        if(HomeSlideActivity.mFollowingUserTotalCount >= 1)
                        {
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount - 1;
                            sendBroadcastForTabCount();
                        }

                        // Broadcasts the new fellow status and user id so other screens holding
                        // this user can update it.
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext,status,id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (apiName.equalsIgnoreCase(ExApiTags.API_TAG_FOLLOW)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean eventStatus = jObj.optBoolean(ExApiKeys.Key_status);
                    if (eventStatus) {
                        JSONObject jData = jObj.optJSONObject(ExApiKeys.Data);
                        String status = jData.optString(ExApiKeys.Fellow_Status);
                        String id= jData.optString(ExApiKeys.Fellow_UserID);

                        // The count is incremented after every successful follow, from 0 as well.
                        if(HomeSlideActivity.mFollowingUserTotalCount >= 0 )
                        {
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount + 1 ;
                            sendBroadcastForTabCount();
                        }

                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext,status,id);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (apiName.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jObj = new JSONObject(response);
                    boolean eventStatus = jObj.optBoolean(ExApiKeys.Key_status);
                    if (eventStatus) {
                        // The three counts are replaced with the server's values; any parse or
                        // lookup failure is swallowed by the empty catch, and the row removal
                        // below still runs.
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject jsonData = json.getJSONObject(ExApiKeys.Data);
                            String fellowUserID = json.optString(ExApiKeys.Fellow_UserID);

                            // Sends the fixed status "3" together with the fellow id read from the
                            // top-level object.
                            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext,
                                    "3", fellowUserID);

                            HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(jsonData.optString(ExApiKeys.Following_Count));
                            HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(jsonData.optString(ExApiKeys.Followers_Count));
                            HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(jsonData.optString(ExApiKeys.Blocked_Users_Count));

                            sendBroadcastForTabCount();

                        } catch (Exception e) {
                        }
                        // Removes the row at the last selected index; an index out of range throws
                        // and lands in the outer catch.
                        mRecyclerDataList.remove(SELECTED_USER_POSITION);
                        mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }else if (apiName.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                // The pending-follow answer only closes the dialog; the row was already marked as
                // pending when tapped.
                myDialog.CancelProgressDialog();
            }

            MyLog.ShowELog(apiName, response);

            // After every answer the no-data layout and the list swap visibility by whether any
            // row (or loader placeholder) remains.
            if (mRecyclerDataList.size() > 0) {
                findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void getResponseError(String error, String apiName) {
            myDialog.CancelProgressDialog();
            isSwipeRefresh = false;
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            MyLog.ShowELog("Static Data Response", error);

            // Timeout: while paging, the loader row goes and the bottom retry strip appears;
            // otherwise an empty list gets the full-screen error with the timeout text, and a
            // non-empty list keeps its rows with a snackbar.
            if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                if(isLoadingData)
                {
                    hideRecyclerViewLoader();
                    // Both counters drop because the error does not say which list was paging; for
                    // example a failed search page 3 gives searchPageNo 2 and also lowers
                    // pageHome.
                    searchPageNo--;
                    pageHome--;

                    findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                }
                else {
                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView description = findViewById(R.id.network);
                        description.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                }

            } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {

                // A network error is handled the same way as a timeout, including the timeout
                // description text.
                if(isLoadingData)
                {
                    hideRecyclerViewLoader();
                    searchPageNo--;
                    pageHome--;
                    findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                }
                else {
                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView description = findViewById(R.id.network);
                        description.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                }

            } else {
                // Errors other than timeout and network errors remove the loader row, roll back
                // the page counters and show a generic snackbar.
                if(isLoadingData)
                {
                    hideRecyclerViewLoader();
                    searchPageNo--;
                    pageHome--;
                }
                ExToast.custSnackbar(mContext,getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
            }
        }
    };

    /**
     * isLoadingData is true from showRecyclerViewLoader until the loader row is removed; it blocks
     * onScrolled and makes answers append. noMoreData stops paging until a new search text or the
     * clear button resets it.
     */
    boolean isLoadingData = false;
    boolean noMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes into BaseActivity's frame container, so it must be inflated before any
        // findViewById below.
        super.onCreate(savedInstanceState);

        // The session's dark-mode setting chooses between two layouts.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_friend_search_list_dark_mode, getFrameContainer());
        }else{
            getLayoutInflater().inflate(R.layout.activity_friend_search_list, getFrameContainer());
        }
        setupToolbar("Search", "FindUserSearchActivity");

        // Order matters: setupRecyclerView creates the lists, adapter and swipe layout that
        // initListener and initToolbarSearch attach to, and the shimmer view must be looked up
        // before showContentPlaceholderAnimation runs.
        mContext = this;
        initView();
        setupRecyclerView();

        initListener();
        initToolbarSearch();

        initContentPlaceholderAnimation();
        setupNetworkErrorGif();

        // Offline at start: only the full-screen error shows and nothing is requested; its retry
        // button starts the first load later.
        if (!CheckInternet.isConnectedNetwork(mContext)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            showContentPlaceholderAnimation(true);
            pageHome = 1;
            // Loads suggested-friends page 1; the answer fills the list and caches the first page.
            UserModuleApiRepo.Companion.getInstance().apiCallForSuggestedFriend(this,pageHome,
                    ExApiUrls.UserModuleEAN.suggestedFriendList.name(),responceLisnter,false);
        }
    }

    /**
     * Holds no code; the views are found in setupRecyclerView and initToolbarSearch.
     */
    private void initView() {

    }

    private void initListener() {

        // Pull-to-refresh always reloads through the user search, page 1, using whatever
        // searchedText holds at that moment.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // searchedText starts as "" and the watcher and clear button set it to strings, so
                // this branch runs only if it was nulled elsewhere.
                if (searchedText == null) {
                    mySwipeRefreshLayout.setRefreshing(false);
                } else {
                    if (CheckInternet.isNetwork(context)) {
                        StaticMethods.freeMemory();
                        // While one refresh search is running, further pulls send nothing until
                        // its answer or error resets the flag.
                        if (!isSwipeRefresh) {
                            pageHome = 1;
                            searchPageNo =1;
                            isSwipeRefresh = true;
                            apiCallUserSearch(searchedText,1);
                        }
                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                        ExToast.Lmsg(FindUserSearchActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            }
        });

        // Endless scrolling: near the end of the list the next page of either the search or the
        // suggestions is requested.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No paging while a page is loading or after the last page was reached.
                if (!isLoadingData && !noMoreData) {
                    LinearLayoutManager linearLayoutManager =
                            LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount=  linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();

                    if (dy > 0) {
                        // Fires when the last visible row is within 4 of the end, for example 20
                        // items and last visible position 16 or more.
                        if (lastVisibleItem >= totalItemCount - 4) {
                            if (CheckInternet.isNetwork(context)) {
                                showInternetErrorOnBottom(false,"");
                                // The loader row is added first; it sets isLoadingData, which
                                // blocks further triggers and tells the answer to append.
                                showRecyclerViewLoader();

                                // The page counter is incremented only when the delayed request
                                // runs, 700 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // More than one character means a search page, matching
                                        // mSearchTextStartMinLength of 2; otherwise the next
                                        // suggested page.
                                        if(searchedText != null && searchedText.length() > 1)
                                        {
                                            apiCallUserSearch(searchedText,++searchPageNo);
                                        }else
                                        {
                                            UserModuleApiRepo.Companion.getInstance().apiCallForSuggestedFriend(FindUserSearchActivity.this,++pageHome,
                                                    ExApiUrls.UserModuleEAN.suggestedFriendList.name(),responceLisnter,false);
                                        }
                                    }
                                }, 700);
                            }
                            else
                                showInternetErrorOnBottom(true,"");
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // The full-screen retry resets both page counters to 1. It searches when the text is
        // longer than 1 character, the same rule as the scroll listener.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Full-screen retry: shows a progress dialog and hides the error layout before
                // checking the connection.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                if (CheckInternet.isNetwork(context)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                    pageHome = 1;
                    searchPageNo =1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(searchedText != null && searchedText.length() > 1)
                            {
                                isSwipeRefresh = true;
                                apiCallUserSearch(searchedText,searchPageNo);
                            }else
                            {
                                UserModuleApiRepo.Companion.getInstance().apiCallForSuggestedFriend(FindUserSearchActivity.this,pageHome,
                                        ExApiUrls.UserModuleEAN.suggestedFriendList.name(),responceLisnter,false);
                            }
                        }
                    }, 200);

                } else {
                    // Still offline: the dialog closes and the error layout comes back after 500
                    // ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });

        // The bottom retry re-requests the page that failed. The search branch increments
        // searchPageNo again because the error handler rolled it back. The suggested branch
        // increments pageHome the same way.
        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bottom-strip retry: the strip hides and the loader row comes back before the
                // delayed page request.
                if(CheckInternet.isNetwork(mContext)){
                    findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(searchedText != null && searchedText.length() > 1)
                            {
                                apiCallUserSearch(searchedText,++searchPageNo);
                            }else
                            {
                                UserModuleApiRepo.Companion.getInstance().apiCallForSuggestedFriend(FindUserSearchActivity.this,++pageHome,
                                        ExApiUrls.UserModuleEAN.suggestedFriendList.name(),responceLisnter,false);
                            }
                        }
                    }, 500);

                }else{
                    // Offline: the retry icon is swapped for a progress bar for
                    // LIST_BOTTOM_RETRY_DELAY and then restored; no request is sent.
                    findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }

    /**
     * Wires the toolbar search box, its clear icon and back arrow; depends on mRecyclerDataList
     * and mRecycaleAdapter already existing.
     */
    private void initToolbarSearch() {

        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setCursorVisible(true);
        editSearchKey.setFocusable(true);
        editSearchKey.setFocusableInTouchMode(true);

        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        toolbarBack = findViewById(R.id.img_toolbar_back);

        editSearchKey.setHint("Search Fellow Explurgers");
        // The box gets focus with its cursor hidden; a touch shows the cursor again, and
        // dispatchTouchEvent hides it when the user taps elsewhere.
        editSearchKey.setCursorVisible(false);

        lblSearchResult = findViewById(R.id.lblSearchResult);
        editSearchKey.requestFocus();

       toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returns false so the EditText still handles the touch itself, such as placing the cursor
        // and opening the keyboard.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    editSearchKey.setCursorVisible(true);
                    editSearchKey.setFocusable(true);
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Length is measured on trimmed text, so "  a " counts as 1 and a box of only
                // spaces counts as 0.
                int strLength =s.toString().trim().length();
                searchedText = s.toString().trim();
                // The clear icon shows for any non-blank text; the result label hides only when
                // the text is blank.
                if(strLength >= 1)
                {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                }
                else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }

                //if search text and onSearchedText are not equal then call api
                if(!onSearchedText.equalsIgnoreCase(searchedText))
                {
                    //check if searchedText length greater than and equal mSearchTextStartMinLength
                    //if less than mSearchTextStartMinLength don't call api
                    if(strLength >= mSearchTextStartMinLength)
                    {
                        // Example: the box goes from "a" to "ab" while onSearchedText is "": the
                        // list empties, searchPageNo and noMoreData reset, and a page-1 search is
                        // scheduled. Each further keystroke reschedules it.
                        lblSearchResult.setVisibility(View.VISIBLE);
                        CommonMethods.recyclerViewSearchResult(lblSearchResult,"",searchedText);

                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();

                        searchPageNo = 1;
                        noMoreData = false;
                        searchUserByKeyHandler(searchedText.trim(), 1);
                    }
                    else if(strLength == 0)
                    {
                        // Blank text cancels any pending search or restore, resets to suggestions
                        // mode and empties the list. A single character falls into neither branch
                        // and leaves the list as it is.
                        mHandler.removeCallbacksAndMessages(null);
                        showContentPlaceholderAnimation(false);

                        searchedText = "";
                        onSearchedText  ="";
                        pageHome = 1;
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();

                        if(mFirstPageSuggestedFriendList != null && mFirstPageSuggestedFriendList.size() > 0)
                        {
                            mHandler.removeCallbacksAndMessages(null);
                            // The cached first page returns after 600 ms; typing again within that
                            // time cancels it through the same handler.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRecyclerDataList.addAll(mFirstPageSuggestedFriendList);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }
                            },600);

                        }


                    }


                }

            }
        });


        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noMoreData = false;
                // Setting empty text fires the watcher, which restores the suggestions; the fields
                // are then set to "" again.
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText  ="";
            }
        });
    }

    /**
     * Creates all lists before the adapter, which receives mRecyclerDataList itself, so later list
     * changes reach the adapter through notify calls.
     */
    private void setupRecyclerView() {

        mUserList = new ArrayList<>();
        mFirstPageSuggestedFriendList = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();

        mySwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mEmptyList = findViewById(R.id.textViewEmptyList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adapter created in FOLLOWING mode; row clicks come back through setAdaptorListener.
        mRecycaleAdapter = new FindUserSearchAdapter(mRecyclerDataList,
                mContext, ExCommonVar.FOLLOWING, mRecyclerView);

        // Rows fade in and out over 500 ms, which covers loader insertion and unblock removal.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();
    }

    /**
     * Handles taps on row buttons by view id; each action records the row index in
     * SELECTED_USER_POSITION for its answer or for onActivityResult.
     */
    private void setAdaptorListener() {

        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {

            @Override
            public void onItemClickListener(int position, View view) {

                // The tap is handled only when ClickManager accepts this view id; otherwise it is
                // ignored.
                if(ClickManager.getInstance().isClickable1s(view.getId())) {

                    // The index is checked against the adapter's mFilteredList, while the local
                    // state changes below are made on mRecyclerDataList at the same position.
                    if (mRecycaleAdapter.mFilteredList != null && position >= 0
                            && mRecycaleAdapter.mFilteredList.size() > position) {
                        if (view.getId() == R.id.btnFollowing) {

                            // Unfollow: the row shows the none status before the request is sent;
                            // the answer only adjusts counts and broadcasts.
                            mRecyclerDataList.get(position).setIsSelected(true);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                            mRecycaleAdapter.notifyItemChanged(position);

                            SELECTED_USER_POSITION = position;
                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                        } else if (view.getId() == R.id.btnFollows) {
                            // An account with approval-based privacy gets the pending status and a
                            // pending-follow request; blocked accounts get nothing; any other
                            // account is followed directly.
                            if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                                mRecycaleAdapter.notifyItemChanged(position);

                                SELECTED_USER_POSITION = position;
                                apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            } else if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                                //do nothing for blocked
                            } else {
                                mRecyclerDataList.get(position).setIsSelected(false);
                                mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                                mRecycaleAdapter.notifyItemChanged(position);

                                SELECTED_USER_POSITION = position;
                                apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                            }

                        } else if (view.getId() == R.id.btnPending) {

                        } else if (view.getId() == R.id.btnBlockUnblock) {
                            // A blocked fellow's Unblock: the answer's handler (API_UNBLOCKED_USER) sets the tabs' counts.
                            SELECTED_USER_POSITION = position;
                            // Sends the unblock request; its answer removes this row from the
                            // list.
                            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext, ExSession.getInstance(mContext).getTokenId(),
                                    ExSession.getInstance(mContext).getPrivateKey(), mRecycaleAdapter.mFilteredList.get(position).getFellowUserID(),
                                    ExApiKeys.API_FOLLOWERS_STATUS_UNBLOCKED_INT, ExApiUrls.API_UNBLOCKED_USER, responceLisnter);

                        } else if (view.getId() == R.id.rowContainer) {

                            // Opens the tapped user's profile with a model built from the
                            // adapter's row; the saved index lets onActivityResult update the row
                            // later.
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
                            ActivityUtills.intentNewProfileScreen(mContext,frndListModel);

                        } else if (view.getId() == R.id.txtUnFollow) {
                            SELECTED_USER_POSITION = position;

                            apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        } else if (view.getId() == R.id.imgMenu) {

                            SELECTED_USER_POSITION = position;
                            // The bottom sheet reports under API_UNBLOCKED_USER, so its answer
                            // removes the row at SELECTED_USER_POSITION.
                            BottomSheetUtils.showBottomSheetBlockFellow(mContext, mRecycaleAdapter.mFilteredList.get(position),
                                    ExApiUrls.API_UNBLOCKED_USER, responceLisnter);

                        } else {
                            // Any other view in the row also opens the profile, with the same
                            // fields as rowContainer.
                            SELECTED_USER_POSITION = position;
                            FrndListModel frndListModel = new FrndListModel();
                            frndListModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                            frndListModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                            frndListModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                            frndListModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                            frndListModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                            frndListModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());
                            frndListModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                            frndListModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());
                            ActivityUtills.intentNewProfileScreen(mContext,frndListModel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Debounce: the placeholder shows at once, and the request runs only after 600 ms with no
     * newer call. Typing "a", "ab", "abc" quickly sends one search, for "abc".
     */
    private void searchUserByKeyHandler(final String searchKey, final int pageNumber)
    {
        showContentPlaceholderAnimation(true);

        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallUserSearch(searchKey, pageNumber);
            }
        },600);
    }

    /**
     * Builds the search request with session credentials, keyword, page and the following search
     * type; the answer comes back as API_USER_SEARCH.
     */
    private void apiCallUserSearch(String userSearchId, int pageNo) {

        if (CheckInternet.isNetwork(context)) {
            mEmptyList.setVisibility(View.GONE);
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            parameters.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            parameters.put(ExApiKeys.Search_Keywords, userSearchId);
            parameters.put(ExApiKeys.Page_No, String.valueOf(pageNo) );
            parameters.put(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING);

            ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, parameters, ExApiUrls.userSearchResultApiName, ExApiUrls.API_USER_SEARCH, responceLisnter);
        } else {
            // Offline: every loading indicator stops and the full-screen error appears; the page
            // counters are not rolled back on this path.
            myDialog.CancelProgressDialog();
            hideRecyclerViewLoader();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    //follow to another user
    private void apiCallFollow(String userId) {

        // Follow, unfollow and pending follow all send requestAddFriendRequest; they differ in the
        // string code argument and the tag, and the tag picks the answer branch.
        if (CheckInternet.isNetwork(mContext)) {

            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);

            // Tagged API_TAG_FOLLOW, so the answer raises the following count and broadcasts the
            // new status.
            ExApiRequestUtil.getInstance().requestAddFriendRequest(this,
                    ApplicationClass.getSession().getTokenId(),
                    ApplicationClass.getSession().getPrivateKey(), userId, "0",
                    ExApiTags.API_TAG_FOLLOW, responceLisnter);
        } else {
            ExToast.Smsg(mContext,getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }


    /**
     * Tagged API_TAG_UNFOLLOW; called from the btnFollowing and txtUnFollow taps.
     */
    private void apiCallUnFollow(String userId) {

        if (CheckInternet.isNetwork(mContext)) {

            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);

            ExApiRequestUtil.getInstance().requestAddFriendRequest(this,
                    ApplicationClass.getSession().getTokenId(),
                    ApplicationClass.getSession().getPrivateKey(),
                    userId, "1", ExApiTags.API_TAG_UNFOLLOW, responceLisnter);

        } else {
            ExToast.Smsg(mContext,getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    //follow with pending request
    private void apiCallFollowWithPending(String userId) {
        // Reports under API_AddFriendRequest, whose answer only closes the progress dialog.
        if (CheckInternet.isNetwork(mContext)) {

            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);

            ExApiRequestUtil.getInstance().requestAddFriendRequest(this,
                    ApplicationClass.getSession().getTokenId(),
                    ApplicationClass.getSession().getPrivateKey(),
                    userId,"2", ExApiUrls.API_AddFriendRequest, responceLisnter);

        } else {
            ExToast.Smsg(mContext,getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    @Override
    public void onDestroy() {

        // Unregistered only if a receiver was assigned, since unregistering one that was never
        // registered would throw.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Adds a null row as the loader and marks loading. On an empty list it does nothing and
     * isLoadingData stays false, so the answer replaces rows. Example: 10 rows give the null at
     * index 10.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the trailing null only when a loader was added: 11 entries with the null at 10
     * become 10, and index 10 is reported as removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            isLoadingData = false;
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }

    /**
     * Sends a local broadcast on the action "ACTION_EVENT_USER_TAB_COUNT" with the FOLLOWING tab
     * id and "tab"; receivers read the new counts from HomeSlideActivity's static fields.
     */
    private void sendBroadcastForTabCount()
    {
        Intent intent1 = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent1.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ""+ExCommonVar.FOLLOWING);
        intent1.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1);
    }

    /**
     * A tap outside the focused EditText clears its focus, hides its cursor and closes the
     * keyboard; the event is still passed on, so the tapped view gets it too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent( event );
    }


    /**
     * Shimmer placeholder shown while a first page or a new search is loading; looked up in
     * initContentPlaceholderAnimation.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    private void initContentPlaceholderAnimation(){
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows and starts, or hides and stops, the placeholder; hiding is called from every answer
     * and error path.
     */
    private void showContentPlaceholderAnimation(boolean flag){
        if(flag){
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        }else{
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Shows or hides the bottom retry strip; a non-empty msg sets a fixed string resource, not the
     * text of msg.
     */
    private void showInternetErrorOnBottom(boolean flag,String msg)
    {
        if(flag)
        {
            findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if(!msg.isEmpty())
                ((TextView)findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        }else
        {
            findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }


    /**
     * Request code compared with requestCode in onActivityResult.
     */
    int INTENT_PROFILE_REQUEST_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode "+requestCode);

        try {
            if (requestCode == INTENT_PROFILE_REQUEST_CODE)
            {
                ProfileDetailsResponseModel profileDetailsResponseModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(profileDetailsResponseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){}
    }

    /**
     * Loads the animated network-error image, white in dark mode and black otherwise, through
     * Glide.
     */
    private void setupNetworkErrorGif() {
        ImageView gifImageView = (ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(gifImageView);
        } else {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(gifImageView);
        }
    }
}
