/*
 * Lets a user choose up to 50 friends to tag on a post being composed, then stores that choice in
 * the local database for the post. A vertical list shows pages of candidates. The pages come from
 * the along-with list API, or from the search API once the search box holds two or more
 * characters. Both responses go through parseAlongWithResponseV1, which replaces or extends
 * mRecycleList and moves requestPageNo. Tapping a row or a recent-search chip toggles the entry in
 * the static mTagFriendList, which also backs the horizontal strip of chosen chips.
 * isNextButtonActive compares that list with the stored tag count to enable the toolbar button,
 * and clickNext saves or clears the tags, asks the preview to refresh and closes the screen.
 */
package com.lordador.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Adapters.AddFrndAdapter;
import com.lordador.Adapters.FrndAlongwithAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyError;
import com.lordador.wallsearch.FellowRecentSearchAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TravellingAlongActivity extends NavigationBaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Public and static, so the selection is held outside any one view binding. initView reloads
     * it from the database for the current post, the chip strip's adapter is built on it directly,
     * and onDestroy clears it.
     */
    public static List<FriendResponseModel> mTagFriendList = new ArrayList<>();
    private MyDialog myDialog;
    TextView lblSearchResult;
    EditText editSearchKey;
    ImageView imgToolbarNext;
    ImageView imgeditSearchClear;
    LinearLayout LL_travellingAlong_search;
    private RecyclerView mRecyclerView, mRecyclerViewAddFrnd;
    private FrndAlongwithAdapter mRecycleAdapter;
    /**
     * mRecycleList holds the visible rows plus, during a load-more, one trailing null footer.
     * mRecycleListTemp holds the latest page before it is merged. userAlongWithFirstPageResult
     * keeps a copy of the last fresh page-1 result.
     */
    private List<FriendResponseModel> mRecycleList, mRecycleListTemp, userAlongWithFirstPageResult;
    /**
     * Page of the last request. Load-more increments it before calling. It is stepped back when a
     * later page comes back empty, fails or reports a false status, so the next attempt asks for
     * the same page again.
     */
    private int requestPageNo = 1;
    /**
     * Kept apart from the throwaway Handlers used elsewhere, so that
     * removeCallbacksAndMessages(null) cancels only pending debounced searches and default-list
     * reloads.
     */
    private Handler mHandler = new Handler();
    private FriendResponseBaseModel friendResponseBaseModel;
    private ShimmerFrameLayout mShimmerViewContainer;
    ConnectivityReceiver connectivityReceiver;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private AddFrndAdapter mRecycleAdapterAddFrnd;
    public static int checkTaggedUser = 0;
    Context mContext;
    /**
     * searchedText is the current query. onSearchedText is the query that last produced a
     * successful response; the text watcher uses it to skip a repeat request for the same text.
     */
    String onSearchedText, searchedText = "";
    /**
     * Last row toggled from the candidate list.
     */
    FriendResponseModel mFrndListModel;
    boolean isSearchByKey = false, isSwipeRefresh = false;
    /**
     * maxTagUser caps the selection: adding is refused once mTagFriendList holds 50 entries.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0, maxTagUser = 50;
    int scrollDirectionY, scrollDirectionMargin = 0;
    /**
     * True while a load-more page is pending. The parser uses it to choose between appending rows
     * and replacing the list, and the loader helpers use it to know whether a footer row is
     * present.
     */
    boolean isLoadingData = false;
    /**
     * IDs gathered in clickNext and written, as the list's text form, to the post row.
     */
    private ArrayList<String> frndIdList = new ArrayList<>();
    boolean isNextButtonActive = false;

    // Recent View Mechanism
    private FellowRecentSearchAdapter mFellowRecentAdapter;
    private RecyclerView mRecycleViewFellowRecent;
    /**
     * Entries shown in the recent strip. The adapter is built on this list, and it is cleared and
     * refilled in place.
     */
    private List<KeywordTagResponse> mAccountRecentList;
    /**
     * Last position tapped in the recent strip; -1 until one is tapped.
     */
    int SELECTED_USER_POSITION = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode picks a separate layout. Both are inflated into the base activity's frame
        // container, so every later findViewById relies on whichever one was inflated holding the
        // same ids.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_travelling_along_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_travelling_along, getFrameContainer());
        }
        setupToolbar(getResources().getString(com.lorrenia.resources.R.string.title_tag_people), "FriendList");
        mContext = this;
        // Order matters here. initView loads the saved tags and finds the views that
        // setupRecyclerViewSelection, initListener and isNextButtonActive use. initReceivers must
        // create the receiver before registerLocalBroadcast registers it.
        initView();
        setupRecyclerView();
        setupRecyclerViewSelection();
        setAdaptorListener();
        initListener();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        // Passing true starts with the toolbar button disabled and grey. It becomes active only
        // after a later selection change is evaluated with false.
        isNextButtonActive(true);
        showShowCaseViewSequence();
        setupNetworkErrorGif();
        setupRecyclerViewRecentView();
        loadRecentSearchFrommDB();
        // When online, page 1 is loaded behind the shimmer placeholder. When offline, the content
        // is hidden and the full-screen network error is shown instead, and no request is made.
        if (CheckInternet.isNetwork(context)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            findViewById(R.id.rl_container).setVisibility(View.VISIBLE);
            requestPageNo = 1;
            showContentPlaceholderAnimation(true);
            friendListForTag(requestPageNo);
        } else {
            showContentPlaceholderAnimation(false);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume so this screen receives connectivity callbacks while it is in
        // front.
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    private void initView() {
        // Database reference
        db = new DatabaseHandler(context);
        myDialog = new MyDialog(context);
        // Any failure while reading the stored tags is swallowed. If it happens after clear(), the
        // screen starts with no selection.
        try {
            if (mTagFriendList != null) {
                mTagFriendList.clear();
                mTagFriendList.addAll(db.getAllTagUserForPostV1(ApplicationClass.getSession().getPostID()));
            }
        } catch (Exception ex) {
            // Capture Exceptions
        }


        // setupRecyclerView replaces these lists again right after this method runs, and the
        // candidate adapter is built on the instances created there.
        mRecycleList = new ArrayList<>();
        mRecycleListTemp = new ArrayList<>();
        userAlongWithFirstPageResult = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        editSearchKey = (EditText) findViewById(R.id.editSearchKey);
        // The cursor stays hidden until the field is touched. dispatchTouchEvent hides it again
        // when focus is cleared.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        // No-suggestions combined with the URI variation asks the keyboard not to offer word
        // suggestions while names are typed.
        editSearchKey.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_URI);
        editSearchKey.setFilters(ExAppValidationUtil.getInputFilterForUserSearch);
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);
        LL_travellingAlong_search = (LinearLayout) findViewById(R.id.LL_travellingAlong_search);
        imgToolbarNext = (ImageView) findViewById(R.id.img_toolbar_next);
    }

    private void initListener() {
        // Retry button of the full-screen network error.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown first. When still offline, it stays up for 500 ms
                // before the error view returns, so the spinner is visible for half a second
                // instead of flickering.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(mContext)) {
                    myDialog.CancelProgressDialog();
                    findViewById(R.id.rl_container).setVisibility(View.VISIBLE);
                    requestPageNo = 1;
                    showContentPlaceholderAnimation(true);
                    friendListForTag(requestPageNo);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_container).setVisibility(View.GONE);
                        }
                    }, 500);

                }
            }
        });
        // The search bar's filter icon has no use on this screen.
        findViewById(R.id.img_search_filter).setVisibility(View.GONE);
        imgeditSearchClear = (ImageView) findViewById(R.id.img_search_text_clear);
        // Returning false lets the EditText still handle the touch normally, placing the cursor
        // and taking focus, after the cursor is made visible.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);
                return false;
            }
        });
        editSearchKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is trimmed, so spaces alone never count toward the two-character
                // threshold. The clear icon shows for any non-empty trimmed text.
                searchedText = s.toString().trim();
                if (searchedText != null && searchedText.length() >= 1) {
                    imgeditSearchClear.setVisibility(View.VISIBLE);
                } else {
                    imgeditSearchClear.setVisibility(View.GONE);
                }


                // Debounced search call
                if (searchedText != null && onSearchedText != null && onSearchedText.equalsIgnoreCase(searchedText)) {
                    // Do Nothing
                } else if (searchedText != null && searchedText.length() >= 2) {
                    // Reached with two or more characters that differ, ignoring case, from the
                    // last answered query. The request waits 600 ms in searchUserByKeyHandler, and
                    // each new keystroke cancels the pending one. For example, typing "anna"
                    // quickly sends one search for "anna". If "Anna" was the last answered query,
                    // retyping "anna" sends nothing.
                    isSearchByKey = true;
                    requestPageNo = 1;
                    searchUserByKeyHandler(searchedText, requestPageNo);
                } else if (searchedText != null || searchedText.isEmpty()) {
                    // Reached with fewer than two characters, including an empty box. Pending work
                    // is cancelled and search mode is dropped. After 600 ms, page 1 of the default
                    // list is loaded again.
                    mHandler.removeCallbacksAndMessages(null);
                    isSearchByKey = false;
                    ExLog.ShowLog("searchUserByKeyHandler 10", "Trigger for friendListForTag");
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            requestPageNo = 1;
                            friendListForTag(requestPageNo);
                        }
                    }, 600);
                } else {
                    showContentPlaceholderAnimation(false);
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgeditSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged synchronously, so the listener still sees the
                // old onSearchedText. Unless that old value is already empty, the listener
                // schedules the default reload before both fields are reset here.
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText = "";
                imgeditSearchClear.setVisibility(View.GONE);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the list scrolled down, and only downward scrolls can
                // trigger a next page.
                scrollDirectionY = dy;
                // No new page is requested while one is already pending.
                if (!isLoadingData) {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold equals the current list size. With 20 items in both the
                    // adapter and the list, and the last visible row at index 3, the check 20 <= 3
                    // + 20 passes, so any downward scroll asks for more.
                    visibleThreshold = mRecycleList.size();
                    if (scrollDirectionY > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (CheckInternet.isNetwork(context)) {
                            // Adds the footer loader and sets isLoadingData, but only when the
                            // list has rows. Once set, the flag blocks further triggers until the
                            // response arrives.
                            showRecyclerViewLoader();
                            // The untrimmed box text decides which API continues. Two or more
                            // characters continue the search; anything shorter continues the
                            // default list.
                            searchedText = editSearchKey.getText().toString();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchedText != null && searchedText.length() >= 2) {
                                        // Search Result loading
                                        isLoadingData = true;
                                        // isLoadingData is set here too, because
                                        // showRecyclerViewLoader leaves it unchanged on an empty
                                        // list. Either way, the parser treats the response as an
                                        // append.
                                        apiCallUserSearch(++requestPageNo, searchedText);
                                    } else {
                                        // Default loading
                                        isLoadingData = true;
                                        friendListForTag(++requestPageNo);
                                    }
                                }
                            }, 600);
                        } else {
                            // When offline, the bottom error row shows only when the last visible
                            // row is the final list item, and is hidden otherwise.
                            if (mRecycleList.size() > 5 && lastVisibleItem == mRecycleList.size() - 1) {
                                showInternetErrorOnBottom(true, "");
                            } else if (lastVisibleItem == mRecycleList.size() - 1) {
                                showInternetErrorOnBottom(true, "");
                            } else {
                                showInternetErrorOnBottom(false, "");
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
        // Retry button of the bottom load-more error row.
        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same paging choice as the scroll listener, after 700 ms. When the
                // failure went through showNetworkError, the page was stepped back there, so the
                // increment asks for the page that failed.
                if (CheckInternet.isNetwork(mContext)) {
                    findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    searchedText = editSearchKey.getText().toString();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length() >= 2) {
                                // Search Result loading
                                apiCallUserSearch(++requestPageNo, searchedText);
                            } else {
                                // Default loading
                                friendListForTag(++requestPageNo);
                            }
                        }
                    }, 700);
                } else {
                    // When offline, the retry icon is swapped for a spinner for
                    // ExCommonVar.LIST_BOTTOM_RETRY_DELAY and then swapped back. No request is
                    // made.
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
     * Builds the vertical candidate list. The list created here is the one later methods mutate
     * before notifying mRecycleAdapter.
     */
    private void setupRecyclerView() {
        mRecycleList = new ArrayList<>();
        mRecycleListTemp = new ArrayList<>();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TravellingAlongActivity.this.context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecycleAdapter = new FrndAlongwithAdapter(mRecycleList, TravellingAlongActivity.this.context);
        // Add and remove animations run for 500 ms; the other two lists on this screen use the
        // same setting.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    /**
     * Horizontal strip of chosen friends, built on the static mTagFriendList. Every add or remove
     * on that list is followed by a notify on mRecycleAdapterAddFrnd. The strip is hidden while
     * the list is empty.
     */
    private void setupRecyclerViewSelection() {
        mRecyclerViewAddFrnd = (RecyclerView) findViewById(R.id.recyclerViewSelection);
        mRecyclerViewAddFrnd.setNestedScrollingEnabled(true);
        mRecyclerViewAddFrnd.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(TravellingAlongActivity.this.context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewAddFrnd.setLayoutManager(mLayoutManager);
        mRecycleAdapterAddFrnd = new AddFrndAdapter(mTagFriendList, TravellingAlongActivity.this.context);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewAddFrnd.setItemAnimator(itemAnimator);
        mRecyclerViewAddFrnd.setAdapter(mRecycleAdapterAddFrnd);
        // The strip is shown and refreshed only when tags were restored from the database.
        if (mTagFriendList.size() > 0) {
            mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
        } else {
            mRecyclerViewAddFrnd.setVisibility(View.GONE);
        }
    }

    /**
     * Two click handlers. A tap on a candidate row either opens a profile or toggles the tag. A
     * tap on a chip in the chosen strip removes that tag.
     */
    private void setAdaptorListener() {
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                try {
                    if (mRecycleAdapter.mFilteredList != null) {
                        // Out-of-range positions are ignored, and any exception inside the handler
                        // is swallowed.
                        if (position >= 0 && mRecycleAdapter.mFilteredList.size() > position) {
                            // The details button copies the row's token, picture, name, ID,
                            // status, city and country into a FrndListModel and opens that user's
                            // profile instead of toggling the tag.
                            if (v.getId() == R.id.TXT_view_details) {
                                FrndListModel frndListModel = new FrndListModel();
                                frndListModel.setTokenId(mRecycleList.get(position).getUserFriendsTokenKey());
                                frndListModel.setImage(mRecycleList.get(position).getUserPictMediaPath());
                                frndListModel.setName(mRecycleList.get(position).getUserFirstName());
                                frndListModel.setUserId(mRecycleList.get(position).getFellowUserID());
                                frndListModel.setFellowStatus(mRecycleList.get(position).getFellowStatus());
                                frndListModel.setCity(mRecycleList.get(position).getUserCity());
                                frndListModel.setCountry(mRecycleList.get(position).getUserCountry());
                                ActivityUtills.intentNewProfileScreen(TravellingAlongActivity.this, frndListModel);
                            } else {
                                // Any other tap toggles the tag. A user not yet chosen is added
                                // while fewer than maxTagUser are chosen. A user already chosen is
                                // removed by matching fellow ID, ignoring case.
                                mFrndListModel = mRecycleAdapter.mFilteredList.get(position);
                                if (!checkFrndAdded(mFrndListModel)) {
                                    // With 50 already chosen, the next add shows an OK-only dialog
                                    // and returns before the strip visibility or the toolbar state
                                    // is touched.
                                    if (mTagFriendList.size() >= maxTagUser) {
                                        // Max Tag Added , Please remove to add
                                        ExToast.alertDialogConfirmOK(TravellingAlongActivity.this, "", "You can't tag more than " + maxTagUser + " friends", new ExToast.AlertDialogCallback() {
                                            @Override
                                            public void alertDialogCallback(boolean state) {
                                            }
                                        });
                                        return;
                                    } else {
                                        // The steps run in this order: add to the selection, mark
                                        // and redraw the row, redraw the strip, then scroll the
                                        // strip to the new last chip.
                                        mTagFriendList.add(mFrndListModel);
                                        mRecycleList.get(position).setSelected(true);
                                        mRecycleAdapter.notifyItemChanged(position);
                                        mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                        scrollToPosition(mTagFriendList.size() - 1);
                                    }
                                } else {
                                    if (mTagFriendList != null && mTagFriendList.size() > 0) {
                                        for (int i = 0; i < mTagFriendList.size(); i++) {
                                            // Every entry with a matching ID is removed, and the
                                            // row's selected mark is cleared.
                                            if (mTagFriendList.get(i).getFellowUserID().equalsIgnoreCase(mFrndListModel.getFellowUserID())) {
                                                mTagFriendList.remove(i);
                                                mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                                mRecycleList.get(position).setSelected(false);
                                                mRecycleAdapter.notifyItemChanged(position);
                                            }
                                        }
                                    }
                                }
                                // The strip is shown only while at least one friend is chosen.
                                if (mTagFriendList.size() == 0) {
                                    mRecyclerViewAddFrnd.setVisibility(View.GONE);
                                } else {
                                    mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
                                }
                                // Recomputes the toolbar button now that the selection has
                                // changed.
                                isNextButtonActive(false);
                            }
                            isNextButtonActive(false);
                        }
                    }
                } catch (Exception ex) {
                    // Capture Exceptions
                }
            }
        });
        // Removing a chip notifies the strip with its exact position, then redraws the whole
        // candidate list.
        mRecycleAdapterAddFrnd.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                try {
                    if (mTagFriendList != null) {
                        if (position >= 0 && mTagFriendList.size() > position) {
                            mTagFriendList.remove(position);
                            mRecycleAdapterAddFrnd.notifyItemRemoved(position);
                            if (mTagFriendList.size() == 0) {
                                mRecyclerViewAddFrnd.setVisibility(View.GONE);
                            } else {
                                mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
                            }
                            mRecycleAdapter.notifyDataSetChanged();
                            isNextButtonActive(false);
                        }
                    }
                } catch (Exception ex) {
                    // Capture Exceptions
                }
            }
        });
    }

    /**
     * Debounces the search. Clearing mHandler drops any earlier pending search or reload, so only
     * the last call within 600 ms reaches apiCallUserSearch. The requestPageNo parameter shadows
     * the field, and its value is captured for the delayed call.
     */
    private void searchUserByKeyHandler(final String sSearchedText, final int requestPageNo) {
        MyLog.ShowDebuggerLog("searchUserByKeyHandler 1", "Trigger");
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallUserSearch(requestPageNo, sSearchedText);
            }
        }, 600);
    }

    /**
     * Requests one page of search results for the key. Success goes to the shared parser; failure
     * maps the error tag to a network or server error view.
     */
    public void apiCallUserSearch(int pageNo, String searchedKey) {
        UserModuleApiRequest.getAlongWithSearchResultApi(mContext,
                pageNo,
                searchedKey,
                ExApiTags.API_ALONG_WITH_SEARCH_RESULT,
                new ResponseListener() {
                    @Override
                    public void getResponse(String response, String tag) throws JSONException {
                        parseAlongWithResponseV1(response);
                    }

                    @Override
                    public void getResponseError(String tag, String error_message) {
                        showContentPlaceholderAnimation(false);
                        myDialog.CancelProgressDialog();
                        ExLog.ShowELog(ExApiTags.API_ALONG_WITH_SEARCH_RESULT, "onResponse Error " + tag);
                        // Timeout and network tags both pass NETWORK_ERROR to showNetworkError,
                        // and a server tag passes SERVER_ERROR. Any other tag only stops the
                        // shimmer and the dialog.
                        if (tag.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                            // Time Out Error Case
                            showNetworkError(ExpApiClient.NETWORK_ERROR);
                        } else if (tag.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            // Internet Error Case
                            showNetworkError(ExpApiClient.NETWORK_ERROR);
                        } else if (tag.equals(ExWallVollyError.SERVER_ERROR)) {
                            // Server Error Case
                            showNetworkError(ExpApiClient.SERVER_ERROR);
                        }
                        // Removes the footer loader here if showNetworkError has not already done
                        // so.
                        if (isLoadingData) {
                            hideRecyclerViewLoader();
                        }
                    }
                });
    }


    /**
     * Loads the default candidate list for the given page. The parameter shadows the requestPageNo
     * field. The response is handled exactly like a search page, so the parser chooses between
     * replacing and appending from isLoadingData alone.
     */
    public void friendListForTag(final int requestPageNo) {
        UserModuleApiRepo.Companion.getInstance().apiUserAlongWithList(mContext,
                requestPageNo,
                ExApiUrls.UserModuleEAN.userAlongwithList.name(),
                new ResponseListener() {
                    @Override
                    public void getResponse(String response, String tag) throws JSONException {
                        parseAlongWithResponseV1(response);
                    }

                    @Override
                    public void getResponseError(String tag, String error_message) {
                        showContentPlaceholderAnimation(false);
                        myDialog.CancelProgressDialog();
                        ExLog.ShowELog(ExApiUrls.UserModuleEAN.userAlongwithList.name(), "onResponse Error " + tag);
                        if (tag.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                            // Time Out Error Case
                            showNetworkError(ExpApiClient.NETWORK_ERROR);
                        } else if (tag.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            // Internet Error Case
                            showNetworkError(ExpApiClient.NETWORK_ERROR);
                        } else if (tag.equals(ExWallVollyError.SERVER_ERROR)) {
                            // Server Error Case
                            showNetworkError(ExpApiClient.SERVER_ERROR);
                        }
                        if (isLoadingData) {
                            hideRecyclerViewLoader();
                        }
                    }
                });
    }

    /**
     * Handles both list APIs. The JSON is mapped to FriendResponseBaseModel and its fields are
     * decrypted in place before use.
     */
    private void parseAlongWithResponseV1(String response) {
        try {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            friendResponseBaseModel = (FriendResponseBaseModel) ExJsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);
            DecryptApiDataUtils.getInstance().decryptFriendResponseBaseModelRes(friendResponseBaseModel);
            // On a true status, the query that produced this response is remembered, so the text
            // watcher can skip repeating it.
            if (friendResponseBaseModel.getStatus()) {
                onSearchedText = searchedText;
                mRecycleListTemp = friendResponseBaseModel.getUserModelsList();
                // An empty page 1 empties the visible list. An empty later page steps the counter
                // back: a load-more for page 4 that returns nothing leaves requestPageNo at 3, so
                // the next scroll asks for page 4 again.
                if (mRecycleListTemp.size() == 0) {
                    if (requestPageNo == 1) {
                        mRecycleList.clear();
                        mRecycleAdapter.notifyDataSetChanged();
                    } else {
                        requestPageNo = requestPageNo > 1 ? requestPageNo - 1 : 1;
                    }
                } else if (mRecycleListTemp.size() > 0) {
                    // On a load-more, the null footer is removed first, so the appended rows
                    // follow the last real row rather than the placeholder.
                    if (isLoadingData) {
                        // Add More Data Into List
                        hideRecyclerViewLoader();
                        mRecycleList.addAll(mRecycleListTemp);
                        mRecycleListTemp.clear();
                        mRecycleAdapter.notifyDataSetChanged();
                    } else {
                        // On a fresh load, the list is emptied and redrawn now, and the new rows
                        // are added 100 ms later. The page-1 copy below is taken before that
                        // delayed step clears mRecycleListTemp.
                        mRecycleList.clear();
                        mRecycleAdapter.notifyDataSetChanged();
                        // Replace with new data
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRecycleList.addAll(mRecycleListTemp);
                                mRecycleListTemp.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                            }
                        }, 100);
                        if (requestPageNo == 1) {
                            userAlongWithFirstPageResult.clear();
                            userAlongWithFirstPageResult.addAll(mRecycleListTemp);
                        }
                    }
                }
            } else if (!friendResponseBaseModel.getStatus()) {
                // A false status steps the page back the same way and removes the footer.
                requestPageNo = requestPageNo > 1 ? requestPageNo - 1 : 1;
                hideRecyclerViewLoader();
            } else {
                hideRecyclerViewLoader();
            }
        } catch (Exception ex) {
            // Parse and decryption failures are printed and otherwise ignored.
            ex.printStackTrace();
        } finally {
            // Runs on every outcome: the dialog is closed and any leftover footer is removed, so a
            // failed load-more does not leave the spinner row in the list.
            isSwipeRefresh = false;
            myDialog.CancelProgressDialog();
            if (isLoadingData) {
                hideRecyclerViewLoader();
            }
        }
    }

    /**
     * Scans mTagFriendList linearly, comparing fellow IDs while ignoring case, and stops at the
     * first match. An exception during the scan, such as a chosen entry with a null ID, gives
     * false.
     */
    public boolean checkFrndAdded(FriendResponseModel userInfo) {
        boolean isAdded = false;
        try {
            for (int i = 0; i < mTagFriendList.size(); i++) {
                if (mTagFriendList.get(i).getFellowUserID().equalsIgnoreCase(userInfo.getFellowUserID())) {
                    isAdded = true;
                    break;
                }
            }
        } catch (Exception ex) {
            isAdded = false;
        }
        return isAdded;
    }

    @Override
    public void onDestroy() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        try {
            // Clearing the static selection makes the next opening start from the database copy
            // loaded in initView, not from unsaved choices.
            mTagFriendList.clear();
            System.gc();
        } catch (Exception ex) {
            // Capture Exceptions
        }

        super.onDestroy();
    }


    /*
    Connectivity Listener
    */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
    }

    /**
     * Registers the receiver created in initReceivers for system CONNECTIVITY_ACTION broadcasts.
     * onDestroy unregisters it.
     */
    private void registerLocalBroadcast() {
        registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Appends a null entry as the footer loader and sets isLoadingData, but only when rows exist.
     * On an empty list nothing is added and the flag is left as it was.
     */
    private void showRecyclerViewLoader() {
        if (mRecycleList.size() > 0) {
            isLoadingData = true;
            mRecycleList.add(null);
            mRecycleAdapter.notifyItemInserted(mRecycleList.size() - 1);
        }
    }

    /**
     * Removes the last entry, which is the footer added by showRecyclerViewLoader, only while
     * isLoadingData is set. It clears the flag, so a second call does nothing. After the removal
     * the new size equals the removed index, which is why it is passed to notifyItemRemoved.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecycleList.size() > 0) {
            isLoadingData = false;
            mRecycleList.remove(mRecycleList.size() - 1);
            mRecycleAdapter.notifyItemRemoved(mRecycleList.size());
        }
    }

    /**
     * Toolbar taps run after 180 ms on the main thread. The right icon and the next icon both lead
     * to clickNext.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onBackPressed();
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_right) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    clickNext();
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_next) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    clickNext();
                }
            }, 180);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that lands outside the focused text field clears its focus, hides its cursor and
        // closes the soft keyboard. The event is still passed on, so the touched view handles it
        // as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    ((EditText) view).setCursorVisible(false);
                    InputMethodManager inputMethodManager = (InputMethodManager) this.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void clickNext() {
        // Does nothing while the toolbar button is inactive.
        if (!isNextButtonActive) {
            return;
        }
        // With friends chosen, the selection replaces whatever tags are already stored for the
        // post.
        if (mTagFriendList.size() != 0) {
            String sAlongWithSubTextDescription = "";
            // An empty post ID means no draft exists yet. A new ID built from the current time in
            // milliseconds is saved along with the say post type and the default text, and a post
            // row is added to the database.
            if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
                String PostId = "" + System.currentTimeMillis();
                ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, PostId);
                ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, "" + ExCommonVar.POST_TYPE_WITH_SAY);
                ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(com.lorrenia.resources.R.string.post_string_for_says));
                db.addPostDataWithPostType(PostId, ExCommonVar.POST_TYPE_WITH_SAY);
            }
            // Builds the preview phrase from first names. One friend gives " along with A", two
            // give " along with A and B", and five give " along with A and 4 others ".
            sAlongWithSubTextDescription = " along with " + mTagFriendList.get(0).getUserFirstName();
            if (mTagFriendList.size() == 2) {
                sAlongWithSubTextDescription += " and " + mTagFriendList.get(1).getUserFirstName();
            } else if (mTagFriendList.size() > 2) {
                sAlongWithSubTextDescription += " and " + (mTagFriendList.size() - 1) + " others ";
            }
            // Saving the data to the app DB
            String PostId = ApplicationClass.getSession().getPostID();
            // Stored tag rows are deleted first, so the new set replaces them rather than adding
            // to them. The post ID was read again above, after any draft was created.
            db.deleteAllTagUserForPost(PostId);
            // Each chosen user is written as a tag row and its ID is collected. The static list is
            // then cleared.
            if (!PostId.equalsIgnoreCase("")) {
                for (int i = 0; i < mTagFriendList.size(); i++) {
                    frndIdList.add(mTagFriendList.get(i).getFellowUserID());
                    db.addTagUserForPostV1(mTagFriendList.get(i), PostId);
                }
                mTagFriendList.clear();
                // The ID list's toString gives its bracketed, comma-separated form, for example
                // "[x, y]", and is stored with the phrase on the post row.
                db.setFrndListId(PostId, frndIdList.toString(), sAlongWithSubTextDescription);
            }
            // Marks the post as edited and asks the preview screen to refresh before closing.
            HomeSlideActivity.isEditPostChanges = true;

            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(TravellingAlongActivity.this);
            onBackPressed();
        } else {
            // Works when there is no user saved in the list
            String PostId = ApplicationClass.getSession().getPostID();
            // Nothing is chosen here. If the post had stored tags, they are all removed, and
            // iDefaultTagUserValue is set to -1 in edit mode and to 0 otherwise. If none were
            // stored either, a toast says no user is selected and the screen stays open.
            if (ApplicationClass.getSession().readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase(SessionKeys.POST_IN_EDIT)) {
                int tagUserTotal = db.getAllTagUserCount(PostId);
                if (tagUserTotal > 0) {
                    db.deleteFrndListId(PostId);
                    db.deleteAllTagUserForPost(PostId);
                    HomeSlideActivity.iDefaultTagUserValue = -1; // This is for removing a tag along with user
                    BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(TravellingAlongActivity.this);
                    onBackPressed();
                } else {
                    ExToast.Smsg(TravellingAlongActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_post_tag_user_no_selected));
                }
            } else {
                int tagUserTotal = db.getAllTagUserCount(PostId);
                if (tagUserTotal > 0) {
                    db.deleteFrndListId(PostId);
                    db.deleteAllTagUserForPost(PostId);
                    HomeSlideActivity.iDefaultTagUserValue = 0; // This is for removing a tag along with user
                    BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(TravellingAlongActivity.this);
                    onBackPressed();
                } else {
                    ExToast.Smsg(TravellingAlongActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_post_tag_user_no_selected));
                }
            }
        }
    }

    /**
     * Sets and returns whether the toolbar button works, tinting it blue when active and grey when
     * not. Passing true forces it inactive. With false, it is active when the chosen count differs
     * from the stored count, when any tags are stored, or when any are chosen. For example, 0
     * chosen and 2 stored is active so the stored tags can be cleared, while 0 and 0 is inactive.
     */
    public boolean isNextButtonActive(boolean important) {
        String PostId = ApplicationClass.getSession().getPostID();
        if (important) {
            isNextButtonActive = false;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
        } else if (mTagFriendList.size() != db.getAllTagUserCount(PostId)) {
            isNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        } else if (db.getAllTagUserCount(PostId) > 0) {
            isNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        } else if (mTagFriendList.size() != 0) {
            isNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        } else {
            isNextButtonActive = false;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
        }
        return isNextButtonActive;
    }

    private void initContentPlaceholderAnimation() {
        //  Placeholder Animation
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Showing the placeholder also hides the no-data layout. Hiding the placeholder stops the
     * shimmer.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        //  Shimmer Animations are called from here
        if (isShow) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Decides where an error appears. During a load-more, the footer is removed, the page counter
     * is stepped back by one, and the bottom error row is shown, so the rows already loaded stay
     * visible. Otherwise, a timeout or an empty list switches to the full-screen error, and the
     * timeout case sets its own text. With rows already shown and any other error type, nothing
     * else changes.
     */
    private void showNetworkError(String errorType) {
        showContentPlaceholderAnimation(false);
        if (isLoadingData) {
            // Load More Error , Please show loader error message at the bottom
            hideRecyclerViewLoader();
            requestPageNo -= 1;
            findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
        } else if (errorType.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
            // Time Out Error Case
            findViewById(R.id.rl_container).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
        } else if (mRecycleList != null && mRecycleList.size() == 0) {
            // Initial Load of List
            findViewById(R.id.rl_container).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the bottom error row. The text is replaced only when sMsg is non-empty, and
     * every call in this class passes an empty message, so the layout's own text is kept.
     */
    private void showInternetErrorOnBottom(boolean isShow, String sMsg) {
        if (isShow) {
            findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
            if (!sMsg.isEmpty()) {
                ((TextView) findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
        }
    }

    private void showShowCaseViewSequence() {
        try {
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception e) {
            // Capture Exceptions
        }
    }

    /**
     * Picks the white or black animated wifi image, and matching text colors for the network error
     * view, according to dark mode.
     */
    private void setupNetworkErrorGif() {
        ImageView imgGifView = (ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(TravellingAlongActivity.this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                    .into(imgGifView);
        } else {
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(TravellingAlongActivity.this)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                    .into(imgGifView);
        }
    }

    /**
     * Sets up the horizontal recent-search strip, which stays hidden until loadRecentSearchFrommDB
     * finds entries.
     */
    private void setupRecyclerViewRecentView() {
        mAccountRecentList = new ArrayList<>();
        findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
        mRecycleViewFellowRecent = (RecyclerView) findViewById(R.id.recyclerView_resent_search);
        mRecycleViewFellowRecent.setNestedScrollingEnabled(true);
        mRecycleViewFellowRecent.setHasFixedSize(true);
        if (ExSession.getInstance(TravellingAlongActivity.this).isScreenDarkMode()) {
            // Dark mode recolors the section background and its texts; normal mode keeps the
            // layout colors.
            findViewById(R.id.layout_recent_search).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((TextView) findViewById(R.id.txtRecentClearAll)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) findViewById(R.id.txtViewType)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewFellowRecent.setLayoutManager(mLayoutManager);
        mFellowRecentAdapter = new FellowRecentSearchAdapter(mAccountRecentList, mContext);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewFellowRecent.setItemAnimator(itemAnimator);
        mRecycleViewFellowRecent.setAdapter(mFellowRecentAdapter);
        // Returning false leaves touch handling to the RecyclerView itself.
        mRecycleViewFellowRecent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        mFellowRecentAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                try {
                    // ClickManager ignores repeated taps on the same view id within one second.
                    if (ClickManager.getInstance().isClickable1s(v.getId())) {
                        if (mFellowRecentAdapter.mMasterDataPopularModelList != null) {
                            if (position >= 0 && mFellowRecentAdapter.mMasterDataPopularModelList.size() > position) {
                                KeywordTagResponse keywordTagResponse = mFellowRecentAdapter.mMasterDataPopularModelList.get(position);
                                SELECTED_USER_POSITION = position;
                                // Turns a recent entry into a FriendResponseModel. Its text
                                // becomes the first name, its icon fills both picture fields, and
                                // its tag ID becomes the fellow ID, so it can be tagged and
                                // matched like a list row.
                                FriendResponseModel mFrndListModelNew = new FriendResponseModel();
                                mFrndListModelNew.setUserFirstName(keywordTagResponse.getKeywordTags());
                                mFrndListModelNew.setUserPictMediaPath(keywordTagResponse.getKeywordTagsIcon());
                                mFrndListModelNew.setUserThumbProfilePic(keywordTagResponse.getKeywordTagsIcon());
                                mFrndListModelNew.setFellowUserID(keywordTagResponse.getTagID());
                                // Applies the same toggle and 50-user cap as the candidate list.
                                // Matching rows in mRecycleList are marked by ID through
                                // setRecentUserSelected rather than by position.
                                if (!checkFrndAdded(mFrndListModelNew)) {
                                    try {
                                        if (mTagFriendList.size() >= maxTagUser) {
                                            // Max Tag Added , Please remove to add
                                            ExToast.alertDialogConfirmOK(TravellingAlongActivity.this, "", "You can't tag more than " + maxTagUser + " friends", new ExToast.AlertDialogCallback() {
                                                @Override
                                                public void alertDialogCallback(boolean state) {
                                                }
                                            });
                                            return;
                                        } else {
                                            mTagFriendList.add(mFrndListModelNew);
                                            setRecentUserSelected(mFrndListModelNew.getFellowUserID(), true);
                                            mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                            scrollToPosition(mTagFriendList.size() - 1);
                                        }
                                    } catch (Exception ex) {
                                        // Capture Exceptions
                                    }
                                } else {
                                    if (mTagFriendList != null && mTagFriendList.size() > 0) {
                                        for (int i = 0; i < mTagFriendList.size(); i++) {
                                            if (mTagFriendList.get(i).getFellowUserID().equalsIgnoreCase(mFrndListModelNew.getFellowUserID())) {
                                                mTagFriendList.remove(i);
                                                mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                                setRecentUserSelected(mFrndListModelNew.getFellowUserID(), false);
                                            }
                                        }
                                    }
                                }
                                if (mTagFriendList.size() == 0) {
                                    mRecyclerViewAddFrnd.setVisibility(View.GONE);
                                } else {
                                    mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
                                }
                                isNextButtonActive(false);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Capture Exceptions
                }
            }
        });
        // Clear all deletes the stored along-with recent entries on a background thread. The strip
        // is emptied and hidden at once, without waiting for the delete to finish.
        findViewById(R.id.txtRecentClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread() {
                    public void run() {
                        try {
                            ExDbClient.getInstance(mContext).getAppDatabase().recentSearchDao().deleteRecordByLookupType(CommonDao.Recent_Search_Type_Along_With_User);
                        } catch (Exception ex) {
                            // Capture Exceptions
                        }
                    }
                }.start();
                mAccountRecentList.clear();
                mFellowRecentAdapter.notifyDataSetChanged();
                findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the stored along-with recent entries off the main thread. Then, on the main thread, it
     * turns each one into a KeywordTagResponse for the strip.
     */
    private void loadRecentSearchFrommDB() {
        final List responseArrayList = new ArrayList<KeywordTagResponse>();
        new Thread() {
            public void run() {
                try {
                    List<RecentSearch> recentSearchListDB = ExDbClient.getInstance(TravellingAlongActivity.this).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Along_With_User);
                    final List<RecentSearch> recentSearchList = new ArrayList<>();
                    // At most the first 10 entries are kept: 14 stored entries show as the first
                    // 10 in the order the query returned them. A null result makes addAll throw,
                    // the outer catch swallows it, and the section stays hidden.
                    if (recentSearchListDB != null && recentSearchListDB.size() > 10) {
                        recentSearchList.addAll(recentSearchListDB.subList(0, 10));
                    } else {
                        recentSearchList.addAll(recentSearchListDB);
                    }
                    // Views are touched only inside runOnUiThread, because this code runs on a
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recentSearchList != null && recentSearchList.size() > 0) {
                                for (RecentSearch recentSearch : recentSearchList) {
                                    String decodedKeyword = recentSearch.getLookupValue();
                                    try {
                                        // If decoding fails, the stored value is shown as it is.
                                        decodedKeyword = EncodeUtils.decodeString(decodedKeyword);
                                    } catch (Exception ex) {
                                        // Keep the stored value when it cannot be decoded
                                    }
                                    KeywordTagResponse popularHashTagResponse = new KeywordTagResponse();
                                    popularHashTagResponse.setTagID(recentSearch.getLookupCode());
                                    popularHashTagResponse.setKeywordTags(decodedKeyword);
                                    popularHashTagResponse.setKeywordTagsType(recentSearch.getLookupType());
                                    popularHashTagResponse.setKeywordTagsCount(recentSearch.getLookupCount());
                                    popularHashTagResponse.setTagsRecentSaveDate(recentSearch.getCreatedDate());
                                    popularHashTagResponse.setKeywordTagsIcon(recentSearch.getLookupImg());
                                    popularHashTagResponse.setKeywordTagsCategories("");
                                    popularHashTagResponse.setKeywordTagsStatus(recentSearch.getStatus());
                                    // Marks the entry as coming from local storage rather than the
                                    // server.
                                    popularHashTagResponse.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.local.toString());
                                    responseArrayList.add(popularHashTagResponse);
                                }
                            }
                            // The section is shown only when at least one entry was built.
                            if (responseArrayList.size() > 0) {
                                mAccountRecentList.clear();
                                mAccountRecentList.addAll(responseArrayList);
                                mFellowRecentAdapter.notifyDataSetChanged();
                                findViewById(R.id.layout_recent_search).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception ex) {
                    // Capture Exceptions
                }
            }
        }.start();
    }

    /**
     * Marks every row of mRecycleList whose fellow ID matches, ignoring case, and redraws each
     * changed row. The null footer row is skipped.
     */
    private void setRecentUserSelected(String fellowUserID, boolean isSelected) {
        for (int i = 0; i < mRecycleList.size(); i++) {
            FriendResponseModel model = mRecycleList.get(i);
            if (model != null && fellowUserID != null && fellowUserID.equalsIgnoreCase(model.getFellowUserID())) {
                model.setSelected(isSelected);
                mRecycleAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Scrolls the chosen strip only from the fourth chip onward, when the position is above 2:
     * adding the fourth friend passes 3 and scrolls, while the first three do not. Posting runs
     * the scroll after the current main-thread work, which comes after the caller has notified the
     * adapter.
     */
    public void scrollToPosition(int position) {
        if (mRecyclerViewAddFrnd != null) {
            if (position > 2) {

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerViewAddFrnd.smoothScrollToPosition(position);
                    }
                });
            }
        }
    }
}
