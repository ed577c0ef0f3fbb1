/*
 * Runs the account part of a wall search. It shows one paged user list that holds suggested
 * fellows when the search text is short or empty and search results otherwise. It also shows a
 * horizontal strip of recent account searches read from the local database, plus placeholder,
 * empty and network-error states. Every request shares one responseListener, which branches on the
 * request tag and updates the list, the page counters, the loading-footer flag and the static
 * follow counts on HomeSlideActivity. The first page of suggestions is cached in MasterData;
 * onResume and a short search text read that cache first and request suggestions only when nothing
 * is cached. onViewCreated must build the views, lists and listeners before onResume reads the
 * database.
 */
package com.lordador.wallsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Wall.Utils.BottomSheetUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.friends.FindUserSearchAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallAccountSearchFragment extends Fragment {

    /**
     * All four lists are created in setupRecyclerView, so they stay null until onViewCreated has
     * run; onResume checks mRecyclerDataList for null for this reason.
     */
    private List<UserModel> mUserList;
    private List<UserModel> templist;
    /**
     * The same list instance is handed to FindUserSearchAdapter, so it is changed in place with
     * clear, add and remove, each followed by a notify call; reassigning it would detach the
     * adapter from the data.
     */
    private List<UserModel> mRecyclerDataList;
    private List<UserModel> mFirstPageSearchedData;
    /**
     * Holds the last parsed user response. The suggestion and search branch writes it from a
     * background executor thread; the following branch and the cache reader write it on the UI
     * thread.
     */
    UserApiModel userApiModel;
    /**
     * Used only by updateSuggestedFriDataFromDB, on its AsyncTask thread, to hold the parsed cache
     * while one entry is looked up.
     */
    UserApiModel userApiModelDB;
    /**
     * Set true when a swipe refresh or the full-screen retry sends a request. onRefresh returns
     * early while it is true, so a second pull cannot send a duplicate request. Responses and
     * errors reset it.
     */
    boolean isSwipeRefresh = false;

    private FindUserSearchAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    private View mFragmentView;


    /**
     * Page counters start at 1. The next-page paths increment them before requesting, and empty or
     * failed pages decrement them, so a counter names the last page actually shown. For example,
     * scrolling from page 3 increments to 4, and an empty page 4 brings it back to 3.
     */
    int pageHome = 1;
    int searchPageNo = 1;
    /**
     * Its length picks the mode: searches at or above the activity's minimum length and
     * suggestions below it. onSearchedText is compared against it so a repeated identical search
     * is skipped while results are on screen.
     */
    public String searchedText = "";
    public String onSearchedText = "";

    /**
     * Debounces searches. searchUserByKeyHandler removes any pending callback before posting a new
     * one, and a short search text removes it as well, so only the latest text within the delay is
     * sent.
     */
    private Handler mHandler = new Handler();

    /**
     * Scratch values rewritten on every scroll event by the paging check in onScrolled.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    TextView mEmptyList;
    MyDialog myDialog;
    Activity mContext;

    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Index of the row last acted on. It is -1 until the first tap, and the unblock response and
     * onActivityResult read it to pick a row. An index of -1 or one that is out of range makes
     * those list calls throw, and the surrounding catch absorbs the exception.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * Receives every response this fragment requests. Because the request helpers all report to
     * this single object, the tag passed with each request is the only thing that routes a
     * response to its branch.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(final String response, final String tag) {
            // Each response stops the pull-to-refresh spinner first, whatever its tag, so a branch
            // that throws still leaves the spinner stopped.
            mySwipeRefreshLayout.setRefreshing(false);
            mySwipeRefreshLayout.setRefreshing(false);
            try {
                // A response arriving at all means the network is reachable, so the full-screen
                // error is hidden before any branch runs.
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                // Suggestion pages and search pages share this branch. An empty or failed page of
                // either kind decrements pageHome, and searchPageNo is not changed here.
                if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name()) || tag.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {

                    // This branch never sets noMoreData to true, so scrolling to the end can
                    // request another page even after an empty one.
                    noMoreData = false;
                    isSwipeRefresh = false;

                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                    try {
                        // Parsing runs on the app executor to keep JSON work off the main thread.
                        // The list and adapter changes are then posted back with runOnUiThread,
                        // because a RecyclerView adapter must be changed on the main thread.
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                final UserApiModel parsedModel = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), response);
                                userApiModel = parsedModel;

                                // Only suggestion responses with a true status reach the cache.
                                // The model is serialized back to JSON and must also carry a true
                                // status key and a non-empty "data" array. A missing "data" key
                                // makes getJSONArray throw, and the empty catch then skips the
                                // write.
                                if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name()) && parsedModel.getStatus()) {
                                    try {
                                        final String decryptUserApiModelRes = JsonUtil.convertModelToJson(parsedModel);

                                        JSONObject obj = new JSONObject(decryptUserApiModelRes);
                                        JSONArray data = obj.getJSONArray("data");

                                        if (obj.optBoolean(ExApiKeys.Key_status)) {
                                            if (data != null) {
                                                if (data.length() > 0) {
                                                    // Only page 1 is cached, so a reload from MasterData
                                                    // always shows the first page. For example, a
                                                    // response to pageHome 3 is shown but not stored.
                                                    if (pageHome == 1) {

                                                        if (parsedModel.getUserModelsList().size() > 0 && decryptUserApiModelRes != null) {
                                                            // The database write runs on a separate AsyncTask so
                                                            // the UI update below does not wait for it. A failed
                                                            // write is swallowed, and the old cache stays in
                                                            // place.
                                                            AsyncTask.execute(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                        MasterData masterData = new MasterData();
                                                                        masterData.setData(decryptUserApiModelRes);
                                                                        masterData.setMasterDataType(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                                                                        CommonDao.insertOrUpdateMasterData(mContext, masterData);
                                                                    } catch (Exception ex) {}
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e){}
                                }

                                // If the fragment has been detached by the time parsing finishes,
                                // getActivity returns null and the UI update is skipped entirely.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            try {
                                                if (parsedModel.getStatus()) {
                                                    templist = parsedModel.getUserModelsList();
                                                    if (templist.size() == 0) {
                                                        // An empty page undoes the increment that requested
                                                        // it and removes the loading footer. The list itself
                                                        // stays as it was.
                                                        pageHome--;
                                                        hideRecyclerViewLoader();
                                                    } else {
                                                        // isLoadingData is true only while the null footer
                                                        // from showRecyclerViewLoader is the last row. In
                                                        // that case the page is a next page, so the footer
                                                        // is removed first and the rows are appended.
                                                        // Otherwise the page replaces the list, as for a
                                                        // first page, a refresh or a new search.
                                                        if (isLoadingData) {
                                                            hideRecyclerViewLoader();
                                                            mRecyclerDataList.addAll(templist);
                                                            templist.clear();
                                                            mRecycaleAdapter.notifyDataSetChanged();
                                                        } else {
                                                            mRecyclerDataList.clear();
                                                            mRecyclerDataList.addAll(templist);
                                                            templist.clear();
                                                            mRecycaleAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                } else {
                                                    if (!parsedModel.getStatus()) {
                                                        // A false status is treated like an empty page: the
                                                        // page counter is rolled back and the footer
                                                        // removed.
                                                        pageHome--;
                                                        hideRecyclerViewLoader();
                                                        myDialog.CancelProgressDialog();
                                                        myDialog.CancelProgressDialog();
                                                    } else {
                                                        myDialog.CancelProgressDialog();
                                                    }
                                                }
                                                // The no-data view follows the final list size, so
                                                // an empty page after earlier pages keeps the
                                                // existing rows visible.
                                                if (mRecyclerDataList.size() > 0) {
                                                    showHideNoDataFound(View.GONE);
                                                } else {
                                                    showHideNoDataFound(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                            } finally {
                                                // Runs even when the update throws, so the shimmer
                                                // placeholder never keeps running after a response.
                                                showContentPlaceholderAnimation(false);
                                            }
                                        }
                                    });

                                }

                            }
                        });
                    } catch (Exception ex) {
                        // This catch covers only the hand-off to the executor. Exceptions thrown
                        // inside the runnable are caught there and never reach this block.
                        ex.printStackTrace();

                        myDialog.CancelProgressDialog();
                        hideRecyclerViewLoader();
                        mySwipeRefreshLayout.setRefreshing(false);
                        showContentPlaceholderAnimation(false);
                    } finally {
                        // Runs as soon as the task is queued, before parsing has finished, so
                        // onRefresh can accept a new pull while the response is still being
                        // handled.
                        isSwipeRefresh = false;
                    }
                } else if (tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    try {
                        userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);

                        try {

                            HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                            HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                            HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                        } catch (Exception ex) { }
                        sendBroadcastForTabCount();
                        if (userApiModel.getStatus()) {
                            templist = userApiModel.getUserModelsList();
                            if (templist.size() == 0) {
                                // The page counter never drops below 1. For example, an empty page
                                // 5 sets it to 4, while an empty page 1 keeps it at 1.
                                pageHome = pageHome > 1 ? pageHome - 1 : 1;
                                noMoreData = true;
                                hideRecyclerViewLoader();
                            } else {
                                if (isLoadingData) {
                                    // A next page shorter than PAGE_LIMIT_FOLLOWING_USER means the
                                    // server has no more rows, so noMoreData stops further scroll
                                    // paging and a toast tells the user.
                                    if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                        noMoreData = true;
                                        ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                    }
                                    hideRecyclerViewLoader();
                                    mRecyclerDataList.addAll(templist);
                                    templist.clear();
                                    mUserList.addAll(templist);
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    // Cleared here as well as in hideRecyclerViewLoader, so the
                                    // footer state is reset even though the footer was already
                                    // removed above.
                                    isLoadingData = false;
                                } else if (isSwipeRefresh) {
                                    // A swipe refresh replaces both lists with the fresh page and
                                    // clears the flag, so the next pull is accepted.
                                    isSwipeRefresh = false;
                                    mRecyclerDataList.clear();
                                    mUserList.clear();
                                    mRecyclerDataList.addAll(templist);
                                    mRecycaleAdapter.notifyDataSetChanged();

                                    templist.clear();
                                } else {
                                    // The first notify is sent with the list empty and the second
                                    // with the new rows, so the adapter sees the full replacement.
                                    mRecyclerDataList.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                    mRecyclerDataList.addAll(templist);
                                    templist.clear();
                                    mRecycaleAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (!userApiModel.getStatus()) {
                                pageHome = pageHome > 1 ? pageHome - 1 : 1;
                                hideRecyclerViewLoader();
                                mySwipeRefreshLayout.setRefreshing(false);

                                myDialog.CancelProgressDialog();
                            } else {
                                hideRecyclerViewLoader();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                    // Records on FindUserActivity whether the following list ended up non-empty
                    // after this response.
                    if (mRecyclerDataList.size() > 0) {
                        FindUserActivity.isFollowingListLoad = true;
                    } else {
                        FindUserActivity.isFollowingListLoad = false;
                    }
                } else if (tag.equalsIgnoreCase(ExApiTags.API_TAG_UNFOLLOW)) {

                    // An unfollow response carries the fellow id and new status in its data
                    // object; a false status changes nothing.
                    myDialog.CancelProgressDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            JSONObject data = jsonObject.optJSONObject(ExApiKeys.Data);

                            String fellowStatus = data.optString(ExApiKeys.Fellow_Status);
                            String fellowUserId = data.optString(ExApiKeys.Fellow_UserID);

                            // The count is decremented only from 1 or more, so it never goes
                            // negative. For example, a count of 1 becomes 0 and a count of 0 stays
                            // 0.
                            if (HomeSlideActivity.mFollowingUserTotalCount >= 1) {
                                HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount - 1;;
                                sendBroadcastForTabCount();
                            }
                            // Other screens learn of the change through ExBroadcastUtil, which
                            // receives the fellow id read from the response rather than the row
                            // position.
                            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, ExApiKeys.WALL_FELLOW_STATUS_NOT_FOLLOWING, fellowUserId);
                            // The cached suggestions are updated for this fellow so that a page
                            // reloaded from MasterData matches the new state.
                            updateSuggestedFriDataFromDB(fellowUserId , fellowStatus);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (tag.equalsIgnoreCase(ExApiTags.API_TAG_FOLLOW)) {

                    // The row was already switched to following before the request was sent, so
                    // this branch only adjusts counts, broadcasts the change and updates the
                    // cache.
                    myDialog.CancelProgressDialog();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            JSONObject data = jsonObject.optJSONObject(ExApiKeys.Data);

                            String fellowStatus = data.optString(ExApiKeys.Fellow_Status);
                            String fellowUserId = data.optString(ExApiKeys.Fellow_UserID);

                            // The count is raised after every successful follow, from 0 as well.
                            if (HomeSlideActivity.mFollowingUserTotalCount >= 0) {
                                HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount + 1;;
                                sendBroadcastForTabCount();
                            }
                            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, ExApiKeys.WALL_FELLOW_STATUS_FOLLOWING, fellowUserId);
                            updateSuggestedFriDataFromDB(fellowUserId , fellowStatus);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (tag.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                    try {
                        // Unblock requests come from the bottom sheet opened by the imgMenu tap,
                        // which passes this listener and the API_UNBLOCKED_USER tag.
                        myDialog.CancelProgressDialog();
                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                // getJSONObject throws when the data object is missing, so the
                                // count updates and the broadcast are skipped together. The row is
                                // still removed below, because that step sits in its own try.
                                JSONObject data = jsonObject1.getJSONObject(ExApiKeys.Data);
                                // The fellow id is read from the top-level response object, while
                                // the three counts come from the nested data object.
                                String fellowUserId = jsonObject1.optString(ExApiKeys.Fellow_UserID);
                                ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, "3", fellowUserId);
                                HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(data.optString(ExApiKeys.Following_Count));
                                HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(data.optString(ExApiKeys.Followers_Count));
                                HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(data.optString(ExApiKeys.Blocked_Users_Count));

                                sendBroadcastForTabCount();
                                ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                            } catch (Exception ex) { }

                            try {
                                // Removes the row whose menu was tapped, using the index stored in
                                // SELECTED_USER_POSITION at that tap. A stale or -1 index throws,
                                // is caught, and leaves the list as it was.
                                mRecyclerDataList.remove(SELECTED_USER_POSITION);
                                mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                myDialog.CancelProgressDialog();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        myDialog.CancelProgressDialog();
                    }
                } else if (tag.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                    // The pending-follow request answers here. The row was already changed before
                    // the call, so only the progress dialog shown by apiCallFollowWithPending
                    // needs closing.
                    myDialog.CancelProgressDialog();
                }
            } catch (Exception ex){}
        }

        @Override
        public void getResponseError(String response, String tag) {
            try {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                MyLog.ShowELog("Static Data Response", response);
            } catch (Exception ex) {}
            isSwipeRefresh = false;
            mySwipeRefreshLayout.setRefreshing(false);

            try {
                if (response.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        // Both counters are decremented whichever one was advanced. The bottom
                        // retry then increments again, so a failed page 3 becomes 2 here and is
                        // requested as 3 once more on retry.
                        searchPageNo--;
                        pageHome--;
                        mFragmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) mFragmentView.findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                } else if (response.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo--;
                        pageHome--;
                        mFragmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) mFragmentView.findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }
                } else {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo--;
                        pageHome--;
                    }
                    ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
                }
            } catch (Exception e) {}
        }
    };

    /**
     * isLoadingData is true exactly while a null footer row ends mRecyclerDataList, and it blocks
     * scroll paging during that time. noMoreData also blocks scroll paging; only the following
     * branch sets it to true.
     */
    boolean isLoadingData = false;
    boolean noMoreData = false;

    /**
     * Needs mySwipeRefreshLayout, mRecyclerView and mFragmentView, which are set in onCreateView
     * and setupRecyclerView, so onViewCreated calls it after setupRecyclerView.
     */
    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while an earlier refresh request is still unanswered, and
                // the spinner is stopped straight away.
                if (isSwipeRefresh) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                if (CheckInternet.isNetwork(mContext)) {
                    // StaticMethods.freeMemory is called before each refresh request.
                    StaticMethods.freeMemory();
                    // Text at or above the minimum length refreshes the search. Empty text
                    // refreshes suggestions. Text between these lengths stops the spinner and
                    // sends no request.
                    if (searchedText.length() >= WallSearchJActivity.mWallSearchTextStartMinLength) {
                        // A search refresh restarts at page 1 and goes through the debounced
                        // handler, so it waits the same 600 ms as typing.
                        searchPageNo = 1;
                        isSearchTabActive = true;
                        isSwipeRefresh = true;
                        mEmptyList.setVisibility(View.GONE);
                        searchUserByKeyHandler(searchedText, searchPageNo);
                    } else if (searchedText.length() == 0) {
                        mEmptyList.setVisibility(View.GONE);
                        // A suggestion refresh calls the API directly for page 1 without the
                        // debounce delay.
                        pageHome = 1;
                        isSearchTabActive = false;
                        isSwipeRefresh = true;
                        apiCallSuggestedFriend(1);
                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.Lmsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            }
        });

        // Touching the list asks the listener to hide the keyboard. Returning false lets the
        // RecyclerView still receive the touch and scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (wallSearchListener != null) {
                    wallSearchListener.showHideKeyboard(false);
                }
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A page is requested only when no page is loading, paging has not ended, the
                // scroll is downward, and the last visible row is within 4 of the end. For
                // example, with 20 items, reaching position 16 qualifies because 16 >= 20 - 4.
                if (!isLoadingData && !noMoreData) {
                    // The cast throws if the layout manager is not a LinearLayoutManager;
                    // setupRecyclerView installs a vertical one.
                    LinearLayoutManager manager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = manager.getItemCount();
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();

                    if (dy > 0) {
                        if (lastVisibleItem >= totalItemCount - 4) {
                            if (CheckInternet.isNetwork(mContext)) {
                                showInternetErrorOnBottom(false, "");
                                // The footer is added before the delayed request, so isLoadingData
                                // turns true at once and further scroll events during the 700 ms
                                // wait send nothing. With an empty list no footer is added and the
                                // flag stays false.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This uses a length above 1, as the bottom retry does,
                                        // while refresh and filter updates use the activity's
                                        // minimum lengths. The same text can therefore page the
                                        // search results here but page suggestions elsewhere.
                                        if (searchedText != null && searchedText.length() > 1) {
                                            searchPageNo++;
                                            apiCallUserSearch(searchedText, searchPageNo);
                                        } else {
                                            pageHome++;
                                            apiCallSuggestedFriend(pageHome);
                                        }
                                    }
                                }, 700);
                            } else {
                                // When offline, no request is sent and the bottom error bar
                                // appears with its default text, because an empty message leaves
                                // the text unchanged.
                                showInternetErrorOnBottom(true, "");
                            }
                        }
                    }
                }
            }
        });

        // The full-screen retry shows the progress dialog, resets both page counters to 1 and,
        // after 200 ms, reloads the first page of search results or suggestions. Its search test
        // uses WallSearchJActivity.mSearchTextStartMinLength, not the
        // mWallSearchTextStartMinLength used by onRefresh.
        mFragmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(Boolean.TRUE);
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(mContext)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);

                    pageHome = 1;
                    searchPageNo = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length() >= WallSearchJActivity.mSearchTextStartMinLength) {
                                isSwipeRefresh = true;
                                apiCallUserSearch(searchedText, searchPageNo);
                            } else {
                                apiCallSuggestedFriend(pageHome);
                            }
                        }
                    }, 200);

                } else {
                    // When offline, the dialog stays up for 500 ms before the error view returns
                    // and the dialog is closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });

        // The bottom retry advances the counter of the current mode and requests that page.
        // Because the error handler rolled the counter back, this repeats the failed page.
        mFragmentView.findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mContext)) {
                    mFragmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length() > 1) {
                                searchPageNo++;
                                apiCallUserSearch(searchedText, searchPageNo);
                            } else {
                                pageHome++;
                                apiCallSuggestedFriend(pageHome);
                            }
                        }
                    }, 500);

                } else {
                    // When offline, the retry icon is swapped for a progress bar for
                    // LIST_BOTTOM_RETRY_DELAY and then restored, without sending any request.
                    mFragmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    mFragmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            mFragmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }


    /**
     * onActivityResult acts only on results carrying this request code.
     */
    int INTENT_PROFILE_REQUEST_CODE = 200;
    FrndListModel frndListModel;
    /**
     * The same list instance is handed to FellowRecentSearchAdapter, so loadRecentSearchFrommDB
     * and the clear-all action change it in place.
     */
    private List<KeywordTagResponse> mAccountRecentList;
    private FellowRecentSearchAdapter mFellowRecentAdapter;
    private RecyclerView mRecycleViewFellowRecent;

    /**
     * Builds the horizontal recent-search strip and keeps it hidden until loadRecentSearchFrommDB
     * finds entries. It calls getView, so it can only run once the view has been created, as it
     * does from onViewCreated.
     */
    private void setupRecyclerViewRecentView() {
        mAccountRecentList = new ArrayList<>();
        mFragmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
        mRecycleViewFellowRecent = mFragmentView.findViewById(R.id.recyclerViewSelection);
        mRecycleViewFellowRecent.setNestedScrollingEnabled(true);
        mRecycleViewFellowRecent.setHasFixedSize(true);

        // Dark mode only recolors the strip's background and two labels; the light colors come
        // from the layout.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            getView().findViewById(R.id.layout_recent_search).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((TextView) getView().findViewById(R.id.txtRecentClearAll)).setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((TextView) getView().findViewById(R.id.txtViewType)).setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRecycleViewFellowRecent.setLayoutManager(layoutManager);
        mFellowRecentAdapter = new FellowRecentSearchAdapter(mAccountRecentList, mContext);

        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewFellowRecent.setItemAnimator(itemAnimator);
        mRecycleViewFellowRecent.setAdapter(mFellowRecentAdapter);

        mRecycleViewFellowRecent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (wallSearchListener != null) {
                    wallSearchListener.showHideKeyboard(false);
                }
                return false;
            }
        });

        // Opening a recent entry builds a FrndListModel from the fields stored for it.
        // ClickManager ignores repeated taps on the same view id within one second, and the
        // position is bounds-checked against the adapter's own list before use.
        mFellowRecentAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (ClickManager.getInstance().isClickable1s(view.getId())) {
                    if (mFellowRecentAdapter.mMasterDataPopularModelList != null && position >= 0 && mFellowRecentAdapter.mMasterDataPopularModelList.size() > position) {
                        KeywordTagResponse tagResponse = (KeywordTagResponse) mFellowRecentAdapter.mMasterDataPopularModelList.get(position);

                        frndListModel = new FrndListModel();
                        frndListModel.setImage(tagResponse.getKeywordTagsIcon());
                        frndListModel.setReqStatus("0");
                        frndListModel.setCountry("");
                        frndListModel.setCity("");
                        frndListModel.setTokenId(tagResponse.getTagID());
                        frndListModel.setMiles("");
                        frndListModel.setUserId(tagResponse.getTagFellowId());
                        frndListModel.setName(tagResponse.getKeywordTags());

                        // Refreshes the stored dates of this entry. The tag id holds the token key
                        // that addRecentSearch saved as the lookup code.
                        updateRecentSearchDate(tagResponse.getTagID());
                        SELECTED_USER_POSITION = position;
                        ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
                    }
                }
            }
        });

        // Clear-all deletes every account-type recent entry on a background thread. The on-screen
        // list is emptied and hidden at once, without waiting for the delete, and a failed delete
        // is swallowed.
        mFragmentView.findViewById(R.id.txtRecentClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().deleteRecordByLookupType(CommonDao.Recent_Search_Type_Account);
                        } catch (Exception ex) { }
                    }
                };
                thread.start();
                mAccountRecentList.clear();
                mFellowRecentAdapter.notifyDataSetChanged();
                mFragmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
            }
        });
    }

    /**
     * The framework recreates fragments through this public no-argument constructor. In that case
     * wallSearchListener stays null, which is why each use of it is null-checked.
     */
    public WallAccountSearchFragment() { }
    public WallAccountSearchFragment(WallSearchListener wallSearchListener) {
        this.wallSearchListener = wallSearchListener;
    }

    public static WallAccountSearchFragment newInstance(WallSearchListener wallSearchListener) {
        return new WallAccountSearchFragment(wallSearchListener);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onCreate ==============================");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here and again in onViewCreated. Both assignments use getActivity, so
        // mContext is the host activity rather than the context passed in.
        mContext = getActivity();
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onAttach..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.frame_wall_account_search, container, false);
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onCreateView..");

        return mFragmentView;
    }

    /**
     * Order matters here. setupRecyclerView creates the lists, adapter and swipe layout that
     * initListener and setAdaptorListener use. setupRecyclerViewRecentView creates the
     * recent-strip list and adapter that onResume's loadRecentSearchFrommDB fills.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onViewCreated..");
        mContext = getActivity();
        myDialog = new MyDialog(mContext);

        initView();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        setupRecyclerViewRecentView();
        setupNetworkErrorGif();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onResume..");
        // The row click listener is reinstalled on every resume, replacing the previous one.
        setAdaptorListener();
        loadRecentSearchFrommDB();

        // An empty list on resume shows the shimmer and loads cached suggestions, which fall back
        // to a network request when nothing is cached. A list that already has rows is left as it
        // is.
        try {
            if (mRecyclerDataList != null) {
                if (mRecyclerDataList.size() == 0) {
                    showContentPlaceholderAnimation(true);
                    getSuggestedFriDataFromDB();
                }
            }
        } catch (Exception e) { }
    }

    public WallSearchListener wallSearchListener;

    /**
     * Creates the four lists and the vertical adapter and installs 500 ms add and remove
     * animations. The adapter receives mRecyclerDataList itself, so later in-place changes show up
     * after a notify call.
     */
    private void setupRecyclerView() {
        mUserList = new ArrayList<>();
        mFirstPageSearchedData = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();

        mySwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.swipeRefreshLayout);

        mEmptyList = (TextView) mFragmentView.findViewById(R.id.textViewEmptyList);
        mRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecycaleAdapter = new FindUserSearchAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING, mRecyclerView);

        final RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        setAdaptorListener();
    }

    /**
     * Routes taps by the id of the view tapped inside a row. Bounds are checked against the
     * adapter's mFilteredList, status changes are written to mRecyclerDataList at the same index,
     * and fellow ids are read from mFilteredList.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                    // Unfollow is applied before the request: the row shows the no-follow status
                    // at once, and the unfollow branch of the response only adjusts counts and the
                    // cache.
                    if (view.getId() == R.id.btnFollowing) {
                        ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));
                        mRecyclerDataList.get(position).setIsSelected(true);
                        mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                        mRecycaleAdapter.notifyItemChanged(position);

                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (view.getId() == R.id.btnFollows) {
                        // The follow button has three outcomes by privacy status. An
                        // approval-required account becomes pending behind a progress dialog, a
                        // blocked account gets no action at all, and any other account switches to
                        // following at once before the request.
                        if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                            mRecycaleAdapter.notifyItemChanged(position);

                            SELECTED_USER_POSITION = position;
                            apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                        } else if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) { } else {
                            ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                            mRecycaleAdapter.notifyItemChanged(position);

                            SELECTED_USER_POSITION = position;
                            apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        }
                    } else if (view.getId() == R.id.txtUnFollow) {
                        // This unfollow path sends the request without changing the row first.
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (view.getId() == R.id.imgMenu) {
                        SELECTED_USER_POSITION = position;
                        // The bottom sheet receives responseListener and the unblock tag, so its
                        // request is answered in the API_UNBLOCKED_USER branch, which removes the
                        // row at SELECTED_USER_POSITION.
                        BottomSheetUtils.showBottomSheetBlockFellow(mContext, mRecycaleAdapter.mFilteredList.get(position), ExApiUrls.API_UNBLOCKED_USER, responseListener);
                    } else if (view.getId() == R.id.btnPending) {
                    } else {
                        // Any other tap opens the profile, guarded against taps repeated within
                        // one second, and records the user as a recent account search on a
                        // background thread.
                        if (ClickManager.getInstance().isClickable1s(view.getId())) {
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

                            addRecentSearch(mRecycaleAdapter.mFilteredList.get(position));

                            ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends nothing when offline. The tag is the enum name that getResponse compares against to
     * reach the suggestion branch.
     */
    private void apiCallSuggestedFriend(int pageHomeYX) {
        if (ExCheckInternet.isNetwork(getActivity())) {
            UserModuleApiRepo.Companion.getInstance().apiCallForSuggestedFriend(getActivity(), pageHomeYX, ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responseListener, true);
        }
    }

    /**
     * When online, the request goes out with the searchPageNo field. When offline, every loading
     * indicator is cleared and the full-screen network error is shown.
     */
    private void apiCallUserSearch(String searchedText, int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);
            UserModuleApiRequest.getUserSearchResultApi(getActivity(), searchedText, searchPageNo, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING, ExApiUrls.API_USER_SEARCH, responseListener);
        } else {
            try {
                myDialog.CancelProgressDialog();
            } catch (Exception ex) { }

            hideRecyclerViewLoader();
            showContentPlaceholderAnimation(false);
            if (mySwipeRefreshLayout != null) {
                mySwipeRefreshLayout.setRefreshing(false);
            }
            if (mFragmentView != null) {
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Follow, unfollow and pending follow all go through requestAddFriendRequest with different
     * request values. Their tags decide which branch of responseListener handles the answer.
     */
    private void apiCallFollow(String fellowUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);

            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(), fellowUserId, String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
        } else { ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection)); }
    }

    private void apiCallUnFollow(String fellowUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);
            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(), fellowUserId, String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);
        } else { ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection)); }
    }

    /**
     * The only follow path that shows a progress dialog; the API_AddFriendRequest branch closes
     * it.
     */
    private void apiCallFollowWithPending(String fellowUserId) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);

            ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext, ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(), fellowUserId, String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW_PENDING), ExApiUrls.API_AddFriendRequest, responseListener);
        } else { ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection)); }
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Unregisters the local receiver if one is set, before the parent teardown runs.
     */
    @Override
    public void onDestroy() {
        ExLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onDestroy...");
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        destroyMaxView();
        super.onDestroy();
    }

    private void initReceivers() { }

    /**
     * Any earlier registration is removed before registering again, so repeated calls never leave
     * the same receiver registered twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_SEARCH_TEXT"));
        }
    }

    private void destroyMaxView() { }
    private void initView() { }

    /**
     * A null entry appended to the list serves as the loading footer. This happens only when the
     * list has rows, so an empty list never enters the loading state. For example, 20 rows become
     * 21 with the footer at index 20.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the last entry, which is the footer while isLoadingData is true. After the removal,
     * the size equals the footer's old index, so the notify call names the right row: 21 entries
     * become 20, and index 20 is reported removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            isLoadingData = false;
            mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
        }
    }

    /**
     * The intent carries only the FOLLOWING tab id and a "tab" marker. The counts themselves sit
     * in the static HomeSlideActivity fields, which each caller sets before sending.
     */
    private void sendBroadcastForTabCount() {
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "" + ExCommonVar.FOLLOWING);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2,  "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    private ShimmerFrameLayout mShimmerViewContainer;
    private void initContentPlaceholderAnimation() {

        mShimmerViewContainer = (ShimmerFrameLayout) mFragmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Does nothing until both the root view and the shimmer exist. Showing the placeholder also
     * hides the no-data view, so the two never appear together.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (mFragmentView != null && mShimmerViewContainer != null) {
            if (isShow) {
                showHideNoDataFound(View.GONE);
                mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        }
    }

    /**
     * A non-empty msg replaces the bar's text with the fixed no-more-items string; an empty msg
     * keeps the current text. The text color follows dark mode whenever the bar is shown.
     */
    private void showInternetErrorOnBottom(boolean isShow, String msg) {
        if (isShow) {
            mFragmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            ((TextView) mFragmentView.findViewById(R.id.txtWallListInternetError)).setTextColor(DarkModeOnOffUtils.getSubTextColor(getActivity()));
            if (!msg.isEmpty()) {
                ((TextView) mFragmentView.findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            mFragmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Set true when a search runs and false when the list returns to suggestions.
     */
    boolean isSearchTabActive = true;

    /**
     * Copies the fellow status returned by the profile screen into the row at
     * SELECTED_USER_POSITION. Null data, a missing extra or a bad index throws and is swallowed,
     * leaving the row unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode "+requestCode);
        try {
            if (requestCode == INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel mProfileDetailsResponseModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(mProfileDetailsResponseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex){ }
    }

    /**
     * The host passes new text through this method. Offline, it does nothing and searchedText is
     * not updated. Text at or above mWallSearchTextStartMinLength starts a fresh debounced search
     * from page 1, unless it equals onSearchedText and results are already shown. Shorter text,
     * including empty text, cancels any pending search and shows cached suggestions again.
     */
    public void updateFilterForAccountSearch(String updatedAccountSearchText) {
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment updateAccountSearchText "+updatedAccountSearchText);
        if (ExCheckInternet.isNetwork(getActivity())) {
            // Uses getView, so it must not be called before the view has been created.
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

            searchedText = updatedAccountSearchText;
            if (searchedText.length() >= WallSearchJActivity.mWallSearchTextStartMinLength) {
                // The repeat check ignores case, so "Ann" after "ann" sends no new request while
                // rows are on screen.
                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText) && mRecyclerDataList.size() > 0) { } else {
                    searchPageNo = 1;
                    isSearchTabActive = true;
                    if (mRecyclerDataList != null && mRecycaleAdapter != null) {
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }

                    showContentPlaceholderAnimation(true);
                    searchUserByKeyHandler(searchedText, searchPageNo);
                }
            } else {
                // Cancelling here keeps a search typed just before the text was shortened from
                // landing after the suggestions.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                showHideNoDataFound(View.GONE);

                pageHome = 1;
                isSearchTabActive = false;
                isSwipeRefresh = false;
                onSearchedText = "";
                getSuggestedFriDataFromDB();
            }
        }
    }

    /**
     * Debounces the search. Each call cancels the pending one and waits 600 ms, so typing "a",
     * "an" and "ann" within that time sends only "ann".
     */
    private void searchUserByKeyHandler(String searchKeyName, int searchPage) {
        showContentPlaceholderAnimation(true);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallUserSearch(searchKeyName, searchPage);
            }
        }, 600);
    }

    /**
     * Reads the cached suggestions on an AsyncTask and handles them on the UI thread. Cached data
     * with a true status and at least one row replaces the list. If nothing is cached, page 1 is
     * requested when connected; when offline, the full-screen error is shown. If getActivity
     * returns null, the outer catch swallows the failure and nothing changes.
     */
    private void getSuggestedFriDataFromDB() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.suggestedFriend.toString());

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0){
                                String response = masterData.getData();
                                // The shimmer stops as soon as cached text exists. A cached
                                // response that then fails to parse, or has a false status or no
                                // rows, leaves the list unchanged.
                                showContentPlaceholderAnimation(false);

                                if (response != null && response.length() > 0) {
                                    try {
                                        userApiModel = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), response);

                                        if (userApiModel != null && userApiModel.getStatus()) {
                                            if (userApiModel.getUserModelsList().size() > 0) {
                                                showHideNoDataFound(View.GONE);

                                                mRecyclerDataList.clear();
                                                mRecyclerDataList.addAll(userApiModel.getUserModelsList());
                                                mRecycaleAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ExLog.ShowELog("WallAccountSearchFragment", "WallAccountSearchFragment Exception ex "+ex.getMessage());
                                    }
                                }
                            } else {
                                if (CheckInternet.isConnectedNetwork(mContext)) {
                                    mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                                    showContentPlaceholderAnimation(true);
                                    // The fetched page 1 passes through the suggestion branch of
                                    // getResponse, which writes it back to this cache.
                                    pageHome = 1;
                                    searchPageNo = 1;
                                    apiCallSuggestedFriend(1);
                                } else {
                                    showContentPlaceholderAnimation(false);
                                    mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                } catch (Exception e) {}
            }
        });
    }

    ImageView ivSearch;
    /**
     * VISIBLE shows the no-data layout and hides the list; any other value shows the list and
     * applies that value to the no-data layout.
     */
    private void showHideNoDataFound(int visibility) {
        if (mFragmentView != null) {
            if (visibility == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            ivSearch = (ImageView) mFragmentView.findViewById(R.id.imgNoDataFound);
            mFragmentView.findViewById(R.id.layout_no_data_found).setVisibility(visibility);
        }
    }

    /**
     * Reads account-type recent entries on the app executor and converts them on the UI thread.
     * Each stored name is decoded with EncodeUtils, and the stored text is kept when decoding
     * throws. The strip becomes visible only when at least one entry exists; with none, the
     * adapter list keeps its old contents but stays hidden.
     */
    private void loadRecentSearchFrommDB() {
        final List<KeywordTagResponse> responseArrayList = new ArrayList<>();

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<RecentSearch> recentSearchList = ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Account);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (recentSearchList != null && recentSearchList.size() > 0) {
                                    for (RecentSearch recentSearch : recentSearchList) {
                                        String actName = recentSearch.getLookupValue();
                                        try {
                                            actName = EncodeUtils.decodeString(actName);
                                        } catch (Exception ex) { }
                                        KeywordTagResponse tagResponse = new KeywordTagResponse();
                                        tagResponse.setTagID(recentSearch.getLookupCode());
                                        tagResponse.setKeywordTags(actName);
                                        tagResponse.setKeywordTagsType(recentSearch.getLookupType());
                                        tagResponse.setKeywordTagsCount(recentSearch.getLookupCount());
                                        tagResponse.setTagsRecentSaveDate(recentSearch.getCreatedDate());
                                        tagResponse.setKeywordTagsIcon(recentSearch.getLookupImg());
                                        tagResponse.setKeywordTagsCategories("");
                                        tagResponse.setKeywordTagsStatus(recentSearch.getStatus());
                                        tagResponse.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.local.toString());
                                        responseArrayList.add(tagResponse);
                                    }
                                }
                                if (responseArrayList.size() > 0) {
                                    mAccountRecentList.clear();
                                    mAccountRecentList.addAll(responseArrayList);
                                    mFellowRecentAdapter.notifyDataSetChanged();
                                    mFragmentView.findViewById(R.id.layout_recent_search).setVisibility(View.VISIBLE);
                                } else {
                                    mFragmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Saves the tapped user as a recent account search on a new thread. The token key becomes the
     * lookup code, which later identifies the entry in updateRecentSearchDate and the recent-click
     * handler.
     */
    private void addRecentSearch(UserModel userModel) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String actName = userModel.getUserFirstName();
                    RecentSearch hashTagRecentSearch = new RecentSearch();
                    hashTagRecentSearch.setLookupCode(userModel.getUserFriendsTokenKey());
                    hashTagRecentSearch.setLookupCount(userModel.getMilesExplurged());
                    hashTagRecentSearch.setLookupValue(actName);
                    hashTagRecentSearch.setLookupImg(userModel.getUserThumbProfilePic());
                    hashTagRecentSearch.setLookupDescription(userModel.getCityCountryStr());
                    hashTagRecentSearch.setLookupType(CommonDao.Recent_Search_Type_Account);
                    hashTagRecentSearch.setCreatedDate(CommonDao.getCurrentDate());
                    hashTagRecentSearch.setModifyDate(CommonDao.getCurrentDate());

                    // The badge status decides the stored value: verified plus a business profile
                    // gives verifiedBusinessAccount, verified alone gives verified, and anything
                    // else gives nonVerified. A null badge status throws, and the entry is not
                    // saved.
                    if (userModel.getBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction()) && userModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                        hashTagRecentSearch.setStatus(ExCommonVar.BadgeStatus.verifiedBusinessAccount.getAction());
                    } else if (userModel.getBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                        hashTagRecentSearch.setStatus(ExCommonVar.BadgeStatus.verified.getAction());
                    } else {
                        hashTagRecentSearch.setStatus(ExCommonVar.BadgeStatus.nonVerified.getAction());
                    }

                    CommonDao.addAccountRecentSearch(mContext, hashTagRecentSearch);
                } catch (Exception e) {}
            }
        };
        thread.start();
    }

    /**
     * Sets both the created and the modified date of the entry with this lookup code to the
     * current date, on a new thread; failures are swallowed.
     */
    private void updateRecentSearchDate(String tokenID) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ExDbClient.getInstance(mContext).getAppDatabase().recentSearchDao().updateRecentSearchDate(tokenID, CommonDao.getCurrentDate(), CommonDao.getCurrentDate());
                } catch (Exception e) { }
            }
        };
        thread.start();
    }


    /**
     * Reads the cached suggestions and looks for the first entry whose fellow id equals fellowId.
     * On a match, the whole model is serialized again and saved under the same master-data type.
     * Without a cache or without a match, nothing is written.
     */
    private  void updateSuggestedFriDataFromDB(String fellowId, String fellowStatus) {
        ExLog.ShowLog("updateSuggestedFriDataFromDB", " fellowId "+fellowId +" fellowStatus "+fellowStatus);

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0){
                        String response = masterData.getData();

                        ExLog.ShowLog("updateSuggestedFriDataFromDB", " Before Update response ");
                        if (response != null && response.length() > 0) {
                            userApiModelDB = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), response);

                            if (userApiModelDB.getStatus() && userApiModelDB.getUserModelsList().size() > 0) {

                                for (int index=0; index < userApiModelDB.getUserModelsList().size(); index++) {
                                    if (userApiModelDB.getUserModelsList().get(index).getFellowUserID().equals(fellowId)) {

                                        // Set the cached follow state of the matched fellow
                                        String followStatus = userApiModelDB.getUserModelsList().get(index).getFellowStatus();
                                        // Stores the fellowStatus the server sent. Only the
                                        // first entry with a matching fellow id is changed,
                                        // because the loop breaks after the write.
                                        userApiModelDB.getUserModelsList().get(index).setFellowStatus(fellowStatus);
                                        // The stored string is rebuilt from the parsed model, so
                                        // it is written in the same format that JsonParserUtil
                                        // reads back in getSuggestedFriDataFromDB.
                                        String convertModelToJsonStr = JsonUtil.convertModelToJson(userApiModelDB);

                                        ExLog.ShowLog("updateSuggestedFriDataFromDB", " After Update response ");
                                        masterData.setData(convertModelToJsonStr);
                                        masterData.setMasterDataType(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                                        CommonDao.insertOrUpdateMasterData(getActivity(), masterData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {}
            }
        });
    }

   /**
    * Colors the two network-error texts for dark or light mode and loads the matching animated
    * GIF. Glide.with(this) binds the load to the fragment's lifecycle, so the load stops when the
    * fragment is destroyed.
    */
   private void setupNetworkErrorGif() {
       ImageView imgNoInternet = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
       if (ExSession.getInstance(mContext).isScreenDarkMode()) {
           ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
           ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
           Glide.with(WallAccountSearchFragment.this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgNoInternet);
       } else {
           ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
           ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
           Glide.with(WallAccountSearchFragment.this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgNoInternet);
       }
    }

}
