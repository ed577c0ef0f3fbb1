/*
 * Shows a searchable list of users the signed-in user can follow. The list starts from users
 * passed in the starting intent and is replaced by server search results as the user types.
 * Keystrokes are debounced through mHandler into apiCallUserSearch. Its replies, and those of the
 * follow, unfollow, block and suggested-friend requests, all reach the shared responceLisnter and
 * are routed by request tag. Scrolling near the end appends more pages, with a null entry in the
 * list as the loading row and pageHome or searchPageNo naming the page to request. The flags
 * isLoadingData, noMoreData and isSwipeRefresh, together with lastSearchKey, coordinate paging,
 * pull-to-refresh and late replies across these callbacks.
 */
package com.lordador.suggestedfriend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.CameraActivity;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.friends.FollowingAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields used here without a declaration, such as context, myDialog, vollyRequests, TOKENKEY,
 * PRIVATEKEY and getFrameContainer, are inherited from BaseActivity, so this activity depends on
 * that base being set up before onCreate's body runs.
 */
@Deprecated
public class FindSuggestedFriendSearchActivity extends BaseActivity {

    /**
     * templist holds the rows parsed from the latest reply and is cleared once they have been
     * copied. mUserList is filled only by a non-paging suggested-friend reply and cleared on swipe
     * refresh. Neither list is the one the adapter shows.
     */
    private List<UserModel> mUserList, templist;
    FrndListModel frndListModel;
    UserApiModel userApiModel;
    private RecyclerView mRecyclerView;
    Activity mContext;
    /**
     * Each page counter is raised before a page request and lowered again when that page comes
     * back empty, fails or times out, so a later scroll asks for the same page again.
     */
    int pageHome = 1;
    int searchPageNo = 1;
    boolean isSearchByKey = false, isSwipeRefresh = false;
    //# Pagintion Variable
    TextView mEmptyList;
    /**
     * These three values are recomputed on every scroll event. visibleThreshold takes the full
     * data list size, so the trigger test compares the item count against the last visible
     * position plus the whole list length.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;

    /**
     * This list is handed to FollowingAdapter at construction, and each change to it is followed
     * by a notify call. While a page loads it ends with a null entry added by
     * showRecyclerViewLoader.
     */
    private List<UserModel> mRecyclerDataList;
    private FollowingAdapter mRecycaleAdapter;
    private TextView lblSearchResult;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private EditText editSearchKey;
    private ImageView imgSearchTextClear;

    /**
     * searchedText is the trimmed box text, updated on every keystroke. onSearchedText is the key
     * whose results are on screen. lastSearchKey is the key of the most recent search request
     * sent.
     */
    private boolean searchHid = false;
    public String searchedText = "", onSearchedText = "";
    private String lastSearchKey = "";
    /**
     * With a value of 2, typing "a" only shows the clear icon, while "ab" schedules a search. The
     * scroll listener also uses this length to choose between paging search results and paging
     * suggested friends.
     */
    public static int mSearchTextStartMinLength = 2;
    /**
     * Only debounced searches are posted to mHandler. removeCallbacksAndMessages(null) can
     * therefore cancel a pending search without touching other delayed work, which each uses a
     * fresh Handler.
     */
    private Handler mHandler = new Handler();
    ImageView toolbarBack;
    private ShimmerFrameLayout mShimmerViewContainer;
    TabLayout mTabLayout;
    TextView tabSelection1, tabSelection2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_friend_search_list, getFrameContainer());
        setupToolbar("Fellow Explurgers", "BackAndTitle");
        mContext = this;
        // initListener attaches to mySwipeRefreshLayout and mRecyclerView, so setupRecyclerView
        // must run before it. setupRecyclerView also loads the intent's list, which the network
        // check below reads.
        initView();
        setupRecyclerView();
        initListener();
        initToolbarSearch();
        initContentPlaceholderAnimation();
        initTab();

        // The full-screen error panel appears only when the device is offline and the intent
        // provided no users. An offline start that was given a list still shows that list.
        if (!CheckInternet.isConnectedNetwork(mContext) && mRecyclerDataList.size() == 0) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
        }
    }

    private void initView() {
    }

    private void initTab() {
        tabSelection1 = (TextView) findViewById(R.id.tabSelection1);
        tabSelection2 = (TextView) findViewById(R.id.tabSelection2);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        CommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        // The tab strip is hidden at start. Its listener only toggles the list: tab 0 shows the
        // RecyclerView and any other tab hides it.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    private void initListener() {

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (searchedText == null) {
                    mySwipeRefreshLayout.setRefreshing(false);
                } else {
                    // An empty search box is not null, so refreshing with no text still sends a
                    // search with an empty key for page 1. The search reply then replaces the
                    // whole list.
                    if (CheckInternet.isNetwork(context)) {
                        StaticMethods.freeMemory();
                        // isSwipeRefresh blocks a second refresh from starting while one is
                        // pending. It is cleared when the search reply or the API_FOLLOWING
                        // reply that replaces the list arrives.
                        if (!isSwipeRefresh) {
                            pageHome = 1;
                            searchPageNo = 1;
                            isSwipeRefresh = true;
                            apiCallUserSearch(searchedText, 1);
                        }
                    } else {
                        // When offline, the spinner is stopped here, because no reply will arrive
                        // to stop it.
                        mySwipeRefreshLayout.setRefreshing(false);
                        ExToast.Lmsg(getApplicationContext(), getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Paging starts only when the list holds at least one full page
                // (PAGE_LIMIT_FOLLOWING_USER), no page is loading and the last page has not been
                // seen. Lists loaded from the intent that are smaller than that never page.
                if (!isLoadingData && !noMoreData && mRecyclerDataList.size() >= ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                    // This cast throws if the layout manager is not linear. setupRecyclerView
                    // installs a LinearLayoutManager, so the two must stay in step.
                    LinearLayoutManager mLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = mLayoutManager.getItemCount();
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();
                    // Only downward scrolls can start a load. Upward scrolls and layout passes
                    // with dy of 0 are ignored.
                    if (dy > 0) {

                        // Example: if the layout manager reports 20 items, the list holds 20 rows
                        // and the last visible position is 4, then 20 <= 4 + 20 holds. With this
                        // threshold a downward scroll on a full page almost always triggers a
                        // load.
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(context)) {
                                // showRecyclerViewLoader sets isLoadingData, which keeps this
                                // listener from firing again until a reply or error clears it. The
                                // request itself goes out 700 ms later. When offline nothing is
                                // shown or sent.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Keys shorter than mSearchTextStartMinLength, or a null
                                        // key, page the suggested-friend list. Other keys page the
                                        // search results. Each counter is pre-incremented, so it
                                        // already points at the requested page.
                                        if (searchedText == null || searchedText.length() < mSearchTextStartMinLength) {
                                            apiCallForSuggestedFriend(++pageHome);
                                        } else {
                                            apiCallUserSearch(searchedText, ++searchPageNo);
                                        }

                                    }
                                }, 700);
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


        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button hides the error panel at once. On a connection, it repeats the
                // swipe-refresh steps after 200 ms. Offline, it closes the dialog and shows the
                // panel again after 500 ms.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(context)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                    // pageHome is reset here, and again inside the delayed block when a refresh
                    // actually starts.
                    pageHome = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText == null) {
                                mySwipeRefreshLayout.setRefreshing(false);
                            } else {
                                StaticMethods.freeMemory();
                                if (!isSwipeRefresh) {
                                    pageHome = 1;
                                    searchPageNo = 1;
                                    isSwipeRefresh = true;
                                    apiCallUserSearch(searchedText, 1);
                                }
                            }
                        }
                    }, 200);
                } else {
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
    }

    private void initToolbarSearch() {

        // The search box is made focusable in touch mode with a visible cursor. dispatchTouchEvent
        // hides that cursor again when the user taps elsewhere.
        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setCursorVisible(true);
        editSearchKey.setFocusable(true);
        editSearchKey.setFocusableInTouchMode(true);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);

        toolbarBack = findViewById(R.id.img_toolbar_back);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        editSearchKey.setHint("Find Fellow Lorrenia");
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setCursorVisible(true);
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces are ignored, so "  ab " counts as 2 characters and
                // can start a search.
                int lengthofEnterText = s.toString().trim().length();

                // searchedText changes even for keys too short to search. The scroll listener
                // reads it at load time to choose which list to page.
                searchedText = s.toString().trim();

                if (lengthofEnterText >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }

                // The comparison ignores case. Once results for "ab" are shown, typing "AB" starts
                // no new request.
                if (!onSearchedText.isEmpty() && onSearchedText.equalsIgnoreCase(searchedText)) {
                    // results for this text are already shown
                } else {
                    // A single character matches neither branch, so the previous results stay on
                    // screen unchanged.
                    if (lengthofEnterText >= mSearchTextStartMinLength) {
                        lblSearchResult.setVisibility(View.VISIBLE);
                        // The label is shown first with an empty count. The search reply fills in
                        // the row count later.
                        CommonMethods.recyclerViewSearchResult(lblSearchResult, "", searchedText);
                        // Each keystroke restarts the 600 ms wait in searchUserByKeyHandler.
                        // Quickly typing "abc" cancels the search scheduled for "ab", so only
                        // "abc" is sent.
                        searchUserByKeyHandler(searchedText.trim(),1);
                    } else if (lengthofEnterText == 0) {

                        // Cancelling here keeps a search scheduled for the earlier text from
                        // clearing the default list after it has been restored.
                        mHandler.removeCallbacksAndMessages(null);
                        showContentPlaceholderAnimation(false);

                        searchedText = "";
                        onSearchedText = "";
                        // If the intent carried no list, loadDefaultFriendList changes nothing,
                        // and the last search results stay visible.
                        loadDefaultFriendList();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which already cancels the
                // pending search and reloads the default list. The lines after it reset the same
                // fields and load that list once more.
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText = "";
                loadDefaultFriendList();
            }
        });
    }


    private void setupRecyclerView() {

        // All three lists must exist before the adapter is built, because the adapter receives
        // mRecyclerDataList.
        mUserList = new ArrayList<UserModel>();
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) findViewById(R.id.textViewEmptyList);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The click listener below reads rows from both mRecyclerDataList and the adapter's
        // mFilteredList using the same position.
        mRecycaleAdapter = new FollowingAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING, mRecyclerView, true, false);
        RecyclerView.ItemAnimator recyclerViewItemAnimator = new DefaultItemAnimator();
        // The 500 ms durations apply to the loading row being inserted or removed and to a blocked
        // user's row being removed.
        recyclerViewItemAnimator.setAddDuration(500);
        recyclerViewItemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(recyclerViewItemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        // The click listener is attached before the first rows load, so every row shown is
        // clickable.
        setAdaptorListener();

        loadDefaultFriendList();


    }

    private void loadDefaultFriendList() {
        // The user list travels in the intent as a serialized ArrayList under INTENT_DATA1. When
        // it is absent the cast yields null and the current list is left as it is.
        ArrayList<UserModel> userModelsList = (ArrayList<UserModel>) getIntent().getSerializableExtra(ExIntentKeys.INTENT_DATA1);
        if (userModelsList != null) {
            // Every call sets pageHome to 2, the value the first load has always given, so
            // clearing the search text does not advance it.
            pageHome = 2;
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing before adding replaces the rows, so reloading the default list never
            // duplicates them.
            mRecyclerDataList.clear();
            mRecyclerDataList.addAll(userModelsList);
            mRecycaleAdapter.notifyDataSetChanged();
        }

    }

    private void setAdaptorListener() {

        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(final int position, View v) {


                // Only the position is checked against mFilteredList. mRecyclerDataList is indexed
                // with the same position without its own size check.
                if (mRecycaleAdapter.mFilteredList != null && position >= 0 && mRecycaleAdapter.mFilteredList.size() > position) {
                    // The row changes on screen before the request is sent. It shows as not
                    // following once unfollow is tapped.
                    if (v.getId() == R.id.btnFollowing) {
                        mRecyclerDataList.get(position).setIsSelected(true);
                        mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                        mRecycaleAdapter.notifyItemChanged(position);
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (v.getId() == R.id.btnFollows) {
                        // Users whose privacy needs approval get a pending status and a
                        // Fellow_Status of "2". Blocked users get no change at all. Every other
                        // user becomes following at once, with a Fellow_Status of "0".
                        if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                            mRecycaleAdapter.notifyItemChanged(position);
                            SELECTED_USER_POSITION = position;
                            apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        } else if (!mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                            mRecycaleAdapter.notifyItemChanged(position);
                            SELECTED_USER_POSITION = position;
                            apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        }
                    } else if (v.getId() == R.id.btnPending) {
                        // pending requests are not changed from here
                    } else if (v.getId() == R.id.rowContainer) {
                        // The profile screen receives a FrndListModel copied field by field from
                        // the tapped row of mFilteredList, including its current follow status.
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
                        ActivityUtills.intentNewProfileScreen(mContext, frndListModel);

                    } else if (v.getId() == R.id.txtUnFollow) {
                        // Unlike the following button, this sends the unfollow request without
                        // changing the row first.
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (v.getId() == R.id.imgMenu) {
                        adopterMoreMenu(position, mRecycaleAdapter.mFilteredList.get(position), v);
                    } else {
                        // Any other view in the row opens the profile by the user's friends token
                        // key and picture path, both read from mRecyclerDataList.
                        ActivityUtills.intentPofileActivity(mContext, mRecyclerDataList.get(position).getUserFriendsTokenKey(), mRecyclerDataList.get(position).getUserPictMediaPath());
                    }
                }
            }
        });

    }


    /**
     * Set by the click and menu handlers just before a request. The block reply removes the row at
     * this index, so it refers to the row as it was when tapped.
     */
    int SELECTED_USER_POSITION = -1;

    /**
     * One listener serves every request tag. Each reply first stops the pull-to-refresh spinner
     * and finally toggles the empty-list message against the current row count.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String url) {
            mySwipeRefreshLayout.setRefreshing(false);
            if (url.equalsIgnoreCase(ExApiUrls.Api_suggestedFriendList_TAG)) {
                myDialog.CancelProgressDialog();
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                    // Paged suggested-friend results are appended to mRecyclerDataList, which
                    // the adapter shows. A reply that is not paging fills mUserList.
                    if (userApiModel.getStatus()) {
                        // If the reply's list is null, size() throws and the catch below only
                        // closes the dialog.
                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            // An empty page lowers pageHome, so the next scroll requests that page
                            // number again.
                            --pageHome;
                            hideRecyclerViewLoader();
                            isLoadingData = false;
                        } else {
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                isLoadingData = false;
                            } else {
                                mUserList.clear();
                                mUserList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (!userApiModel.getStatus()) {
                            // When the server reports failure, pageHome steps back and the
                            // server's message is shown in a snackbar.
                            --pageHome;
                            ExToast.custSnackbar(mContext, userApiModel.getMessage());
                            myDialog.CancelProgressDialog();

                            myDialog.CancelProgressDialog();
                        } else {
                            ExToast.custSnackbar(mContext, userApiModel.getMessage());
                            myDialog.CancelProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }


            } else if (url.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                myDialog.CancelProgressDialog();
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);

                    //  Update the following, follows and blocked user counts
                    try {
                        // The counts arrive as strings. If one is missing or not numeric, the
                        // parse throws, the counts after it are left unchanged, and the broadcast
                        // below still goes out.
                        HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                        HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                        HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                    } catch (Exception e) {
                    }
                    sendBroadcastForTabCount();


                    if (userApiModel.getStatus()) {
                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            // The counter steps back but never drops below 1: pageHome 3 becomes
                            // 2, and 1 stays 1.
                            pageHome = (pageHome > 1) ? pageHome - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                        } else {
                            if (isLoadingData) {
                                // A page with fewer rows than PAGE_LIMIT_FOLLOWING_USER is taken
                                // as the last page. noMoreData then stops the scroll listener from
                                // requesting more.
                                if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                    noMoreData = true;
                                    ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                                }
                                // The loading row is removed before appending, so new rows follow
                                // the real rows rather than the trailing null.
                                hideRecyclerViewLoader();

                                mRecyclerDataList.addAll(templist);
                                templist.clear();

                                mUserList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                                isLoadingData = false;
                            } else {
                                // A swipe refresh replaces the whole list and clears
                                // isSwipeRefresh, so another refresh can start.
                                if (isSwipeRefresh) {
                                    isSwipeRefresh = false;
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
                        }
                    } else {
                        if (!userApiModel.getStatus()) {
                            pageHome = (pageHome > 1) ? pageHome - 1 : 1;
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
                // This static flag records whether the list has any rows after this reply, and it
                // is updated even when parsing failed.
                if (mRecyclerDataList.size() > 0) {
                    FindUserActivity.isFollowingListLoad = true;

                } else {
                    FindUserActivity.isFollowingListLoad = false;
                }
            } else if (url.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {

                // Search replies close every loading indicator and clear isSwipeRefresh before
                // parsing, whatever the outcome.
                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
                isSwipeRefresh = false;
                showContentPlaceholderAnimation(false);

                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);

                    if (userApiModel.getStatus()) {
                        // Marks this key as shown so retyping the same key is skipped. It takes
                        // the key the latest search request was sent with.
                        onSearchedText = lastSearchKey;

                        templist = userApiModel.getUserModelsList();
                        if (templist.size() == 0) {
                            // The search counter steps back but never below 1. For example, an
                            // empty page 3 sets searchPageNo back to 2.
                            searchPageNo = (searchPageNo > 1) ? searchPageNo - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                            isLoadingData = false;
                        } else {
                            // isLoadingData is reset to false once the page is appended.
                            if (isLoadingData) {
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
                                // A first-page result replaces the list. The debounced search has
                                // already cleared it, but a swipe-refresh search has not.
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (!userApiModel.getStatus()) {
                            searchPageNo = (searchPageNo > 1) ? searchPageNo - 1 : 1;
                            hideRecyclerViewLoader();
                            isLoadingData = false;

                            myDialog.CancelProgressDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    hideRecyclerViewLoader();
                    mySwipeRefreshLayout.setRefreshing(false);
                }


                // The label shows the row count after the loading row is removed. For example, 12
                // results show "12" next to the searched text.
                CommonMethods.recyclerViewSearchResult(lblSearchResult, "" + mRecyclerDataList.size(), searchedText);

            } else if (url.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                // Follow, unfollow and pending replies only close the dialog. The row already
                // changed when it was tapped, and nothing here changes it back.
                myDialog.CancelProgressDialog();
                try {
                    new JSONObject(response).optBoolean(ExApiKeys.Key_status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {

                try {
                    myDialog.CancelProgressDialog();
                    JSONObject jobj = new JSONObject(response);
                    boolean mstatus = jobj.optBoolean(ExApiKeys.Key_status);
                    // On success the following count drops by one, but never below 0, and the
                    // blocked count rises by one. For example, 5 and 2 become 4 and 3, and the
                    // tabs are then told to refresh their counts.
                    if (mstatus) {
                        JSONObject dataJObj = null;
                        try {
                            dataJObj = new JSONObject(response).getJSONObject(ExApiKeys.Data);
                        } catch (Exception e) {
                        }

                        if (HomeSlideActivity.mFollowingUserTotalCount >= 1) {
                            HomeSlideActivity.mFollowingUserTotalCount = (HomeSlideActivity.mFollowingUserTotalCount - 1);
                        } else {
                            HomeSlideActivity.mFollowingUserTotalCount = 0;
                        }
                        HomeSlideActivity.mBlockUserTotalCount++;
                        sendBroadcastForTabCount();


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 400);
                        // The blocked user's row is removed at the saved position. If that index
                        // is out of range, the exception is caught and only the dialog is closed.
                        mRecyclerDataList.remove(SELECTED_USER_POSITION);
                        mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }


            // Every reply is logged with its tag, whichever branch handled it.
            MyLog.ShowELog(url, response);

            // The empty message is toggled after every reply, including follow and block replies,
            // so removing the last row shows "No Record Found...".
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
        public void getResponseError(String e, String url) {
            // The dialog and placeholder close on every error before the error text is checked.
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);

            MyLog.ShowELog("Static Data Response", e);
            // On a timeout or network failure during paging, the page counter of the list named
            // by the request tag steps back and paging is allowed again.
            if (e.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    isLoadingData = false;
                    if (ExApiUrls.API_USER_SEARCH.equalsIgnoreCase(url)) {
                        --searchPageNo;
                    } else {
                        --pageHome;
                    }
                    findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                    findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            } else if (e.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                // Network errors are handled the same way as timeouts, with the same message text
                // in the full-screen panel.
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    isLoadingData = false;
                    if (ExApiUrls.API_USER_SEARCH.equalsIgnoreCase(url)) {
                        --searchPageNo;
                    } else {
                        --pageHome;
                    }
                    findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                    findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            } else {
                // Any other error shows only a generic snackbar. The counters, the loading row and
                // isLoadingData are left as they are.
                ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
            }
        }
    };


    /**
     * The parameter shadows the field, so the key is fixed when the search is scheduled. The
     * placeholder appears at once, but the list is cleared only when the 600 ms delay passes with
     * no newer keystroke.
     */
    private void searchUserByKeyHandler(final String searchedText, final int pageNo) {
        showContentPlaceholderAnimation(true);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerDataList.clear();
                mRecycaleAdapter.notifyDataSetChanged();
                apiCallUserSearch(searchedText, pageNo);
            }
        }, 600);
    }

    /**
     * isLoadingData is true from showing the loading row until a reply or error resets it.
     * noMoreData is set by an empty or short page and is cleared only when a search for page 1 is
     * sent.
     */
    boolean isLoadingData = false, noMoreData = false;

    /**
     * A follow from this menu neither sets SELECTED_USER_POSITION nor changes the row. Block saves
     * the position first, because the block reply removes that row.
     */
    private void adopterMoreMenu(final int position, final UserModel dataRequest, final View v) {
        PopupMenu popupMenu = new PopupMenu(mContext, v);
        popupMenu.getMenuInflater().inflate(R.menu.user_block, popupMenu.getMenu());
        popupMenu.show();

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.user_item_block) {
                    SELECTED_USER_POSITION = position;
                    apiCallBlock(dataRequest.getFellowUserID());
                    return true;
                } else if (item.getItemId() == R.id.user_item_follow) {
                    apiCallFollow(dataRequest.getFellowUserID());
                    return true;
                }

                return false;
            }
        });
    }

    // ########## User Search ##########
    private void apiCallUserSearch(String searchKeywords, int pageNumber) {
        if (CheckInternet.isNetwork(context)) {
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> parameter = new ArrayList<RequestModel>();
            parameter.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            parameter.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            parameter.add(new RequestModel(ExApiKeys.Search_Keywords, searchKeywords));
            // Sending page 1 for any key clears noMoreData, so a new search can page again after
            // an earlier list ran out.
            if (pageNumber == 1) {
                noMoreData = false;
            }
            parameter.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(pageNumber)));
            parameter.add(new RequestModel(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING));
            // The reply is matched in responceLisnter by the API_USER_SEARCH tag. The search type
            // sent is the following type. Replies for a key that is no longer the latest sent
            // are dropped.
            lastSearchKey = searchKeywords;
            // requestKey captures the key for this request only. TextUtils.equals treats two nulls
            // as equal, so a reply is forwarded only while no other key has been sent since.
            final String requestKey = searchKeywords;
            vollyRequests.MakeStrRequest(ExApiUrls.API_USER_SEARCH, ExApiUrls.API_USER_SEARCH_URL, parameter, new ResponseListener() {
                @Override
                public void getResponse(String response, String url) throws org.json.JSONException {
                    if (TextUtils.equals(requestKey, lastSearchKey)) {
                        responceLisnter.getResponse(response, url);
                    }
                }

                @Override
                public void getResponseError(String e, String url) {
                    if (TextUtils.equals(requestKey, lastSearchKey)) {
                        responceLisnter.getResponseError(e, url);
                    }
                }
            }, CameraActivity.HeaderKey);
        } else {
            // When offline, every loading indicator is closed here, because no reply will arrive
            // to do it.
            ExToast.internetConnectionErrorToastCenter(context);
            myDialog.CancelProgressDialog();
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            hideRecyclerViewLoader();
        }
    }

    /**
     * Follow, unfollow and pending requests share the API_AddFriendRequest tag and differ only in
     * Fellow_Status: "0" here, "1" for unfollow and "2" for pending. Each sends the row's fellow
     * user ID under Fellow_UserID.
     */
    private void apiCallFollow(String tokenID) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> parameter = new ArrayList<RequestModel>();
            parameter.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            parameter.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            parameter.add(new RequestModel(ExApiKeys.Fellow_UserID, tokenID));
            parameter.add(new RequestModel(ExApiKeys.Fellow_Status, "0"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, parameter, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    private void apiCallUnFollow(String tokenID) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> parameter = new ArrayList<RequestModel>();
            parameter.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            parameter.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            parameter.add(new RequestModel(ExApiKeys.Fellow_UserID, tokenID));
            parameter.add(new RequestModel(ExApiKeys.Fellow_Status, "1"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, parameter, responceLisnter, CameraActivity.HeaderKey);

        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * The suggested-friend request is built by the UserRequestApi singleton. Its reply comes back
     * with the Api_suggestedFriendList_TAG tag, and only the page number is chosen here.
     */
    private void apiCallForSuggestedFriend(int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.getInstance().apiCallForSuggestedFriend(pageNo, ExApiUrls.Api_suggestedFriendList_TAG, responceLisnter);
        } else {
            ExToast.custSnackbar(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }


    private void apiCallFollowWithPending(String tokenID) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);
            ArrayList<RequestModel> parameter = new ArrayList<RequestModel>();
            parameter.add(new RequestModel(ExApiKeys.User_TokenKey, TOKENKEY));
            parameter.add(new RequestModel(ExApiKeys.User_Private_Key, PRIVATEKEY));
            parameter.add(new RequestModel(ExApiKeys.Fellow_UserID, tokenID));
            parameter.add(new RequestModel(ExApiKeys.Fellow_Status, "2"));
            vollyRequests.MakeStrRequest(ExApiUrls.API_AddFriendRequest, ExApiUrls.API_AddFriendRequest_URL, parameter, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * The block request takes its token and private key from ExSession rather than the inherited
     * TOKENKEY and PRIVATEKEY. Its reply returns under the API_UNBLOCKED_USER tag, which
     * responceLisnter handles as a completed block.
     */
    private void apiCallBlock(String userToken) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(true);
            mEmptyList.setVisibility(View.GONE);
            ExApiRequestUtil.getInstance().requestBlockUnblockAPI(mContext,
                    ExSession.getInstance(mContext).getTokenId(),
                    ExSession.getInstance(mContext).getPrivateKey(),
                    userToken, ExApiKeys.API_FOLLOWERS_STATUS_BLOCKED_INT,
                    ExApiUrls.API_UNBLOCKED_USER, responceLisnter);
        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }


    /**
     * The null row and the isLoadingData flag are added only when the list already has rows. For
     * an empty list, nothing is inserted and paging stays off.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * This removes the last entry, assumed to be the null added by showRecyclerViewLoader, and
     * leaves resetting isLoadingData to the caller. For example, 20 rows plus the loading row is
     * 21 entries, and index 20 is removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData) {
            if (mRecyclerDataList.size() > 0) {
                int loaderIndex = mRecyclerDataList.size() - 1;
                mRecyclerDataList.remove(loaderIndex);
                mRecycaleAdapter.notifyItemRemoved(loaderIndex);
            }
        }
    }


    /**
     * The broadcast is local to the app process. It carries the FOLLOWING constant as a string and
     * the word "tab" so receivers can update the follow-tab counts.
     */
    private void sendBroadcastForTabCount() {
        Intent dwIt = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        dwIt.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, ExCommonVar.FOLLOWING + "");
        dwIt.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(dwIt);
    }


    /**
     * A touch that starts outside the focused EditText clears its focus, hides its cursor and
     * closes the keyboard. The event is always passed on, so the tapped view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so the box
                // test works wherever the field sits in the layout.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    ((EditText)v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The shimmer container is looked up once here. showContentPlaceholderAnimation uses it, so
     * this must run before any search can start.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * true shows the placeholder layout and starts the shimmer. false hides the layout and stops
     * the shimmer, so calling false twice does no harm.
     */
    private void showContentPlaceholderAnimation(boolean onoff) {
        if (onoff){
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        }else{
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

}
